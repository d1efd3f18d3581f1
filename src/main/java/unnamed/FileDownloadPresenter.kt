package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.FileBean
import com.sc.icbc.utils.FileUtil
import com.sc.icbc.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * The user's documents, kept under the app's file root as <company>/<file> (where the signing
 * screens save them). Opening one that is not on the device first fetches it from the file host.
 */
class FileDownloadPresenter(mActivity: Activity, mView: FileDownloadView) :
    BasePresenter<FileDownloadView>(mActivity, mView) {

    /**
     * One FileBean per company folder, with the names of its files, both in name order.
     */
    fun loadFileList(): List<FileBean>? {
        val companies = FileUtil.getDeviceRootFile(activity, null).listFiles { file -> file.isDirectory }
        val files = companies.orEmpty().sortedBy { it.name }.mapNotNull { company ->
            val names = company.list()?.sorted()
            if (names.isNullOrEmpty()) null else FileBean(company.name, names)
        }
        view.showViewState(if (files.isEmpty()) 2 else 0)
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
        Observable.fromCallable { fetch(ConfigConstant.BASE_URL_HEADER + path, file) }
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

    private fun fetch(url: String, target: File): File {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("${response.code()}")
            target.parentFile?.mkdirs()
            target.outputStream().use { body.byteStream().copyTo(it) }
        }
        return target
    }
}
