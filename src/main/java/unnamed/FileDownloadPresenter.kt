package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import com.google.gson.Gson
import com.kennyc.view.MultiStateView
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.FileBean
import com.sc.icbc.utils.FileUtil
import com.sc.icbc.utils.SPUtil
import com.sc.icbc.utils.ToastUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The user's documents on the file host, grouped by company (docs/list). A document is kept under
 * the app's file root as <company>/<file>; opening one that is not there yet downloads it first
 * (docs/<company>/<file>).
 */
class FileDownloadPresenter(mActivity: Activity, mView: FileDownloadView) :
    BasePresenter<FileDownloadView>(mActivity, mView) {

    private val client = OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build()

    /**
     * The screen builds its list from the result right away, so the listing is awaited here (it
     * is fetched on the io scheduler). Null when it cannot be had.
     */
    fun loadFileList(): List<FileBean>? {
        val files = try {
            Single.fromCallable { fetchList() }.subscribeOn(Schedulers.io()).timeout(15, TimeUnit.SECONDS).blockingGet()
        } catch (e: RuntimeException) {
            view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            return null
        }
        view.showViewState(if (files.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
        return files
    }

    /**
     * Opens the document at path ("<company>/<file>"), downloading it first when it is missing.
     */
    @SuppressLint("CheckResult")
    fun downloadFile(path: String?) {
        if (path == null) return
        val root = FileUtil.getDeviceRootFile(activity, "")
        val file = FileUtil.getDeviceRootFile(activity, path)
        if (!file.canonicalPath.startsWith(root.canonicalPath + File.separator)) return
        if (file.exists()) {
            view.openPdf(path)
            return
        }
        view.showLoading()
        Single.fromCallable { fetchFile(path, file) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.hideLoading()
                view.openPdf(path)
            }, {
                view.hideLoading()
                ToastUtil.showToastShort(activity, "文件下载失败${it.message}")
            })
    }

    private fun call(path: String): Response {
        val request = Request.Builder().url(ConfigConstant.BASE_URL_HEADER + path)
            .header("uuid", SPUtil.getStringValueByKey("key_uuid")).build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful || response.body() == null) {
            response.close()
            throw IOException("${response.code()} ${response.message()}")
        }
        return response
    }

    private fun fetchList(): List<FileBean> = call("docs/list").use { response ->
        Gson().fromJson(response.body()!!.string(), Array<FileBean>::class.java).toList()
    }

    private fun fetchFile(path: String, target: File): File {
        call("docs/$path").use { response ->
            val temp = File(target.parentFile, target.name + ".part")
            target.parentFile?.mkdirs()
            temp.outputStream().use { response.body()!!.byteStream().copyTo(it) }
            if (!temp.renameTo(target)) throw IOException("cannot save $path")
        }
        return target
    }
}
