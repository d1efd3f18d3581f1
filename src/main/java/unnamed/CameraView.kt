package unnamed

import java.io.File

/**
 * 文件获取接口
 */
interface CameraView : LoadingView {

    /**
     * 文件获取完成
     */
    fun onFileReady(file: File)

    /**
     * 取消
     */
    fun onCancelled()
}
