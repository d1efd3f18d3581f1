/*
 * Lists downloadable files, lets the user expand or collapse each row, and passes file-name events
 * to the presenter to download. The list comes back directly from the presenter's loadFileList
 * call, and initRecyclerView hands that same list object to the adapter, so a row tap changes the
 * shared item and then redraws the adapter. The presenter reports through showViewState for the
 * loading view and can call openPdf to show a path in PDFActivity.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.FileBean
import com.sc.icbc.ui.adapter.FileDownLoadAdapter
import kotlinx.android.synthetic.main.activity_file_download.*
import unnamed.FileDownloadPresenter
import unnamed.FileDownloadView
import unnamed.MessageEvent
import unnamed.showLoading

class FileDownloadActivity : BaseMvpActivity<FileDownloadPresenter>(), FileDownloadView {
    var downloadAdapter: FileDownLoadAdapter? = null
    /**
     * Starts as an empty list but is replaced by whatever loadFileList returns, which is null if
     * there is no presenter; the adapter and toggleItemShow both read this reference.
     */
    var fileList: List<FileBean>? = ArrayList()
    override fun createPresenter(): FileDownloadPresenter {
        return FileDownloadPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_download)
        initActivityTitle()
        setActivityTitle(getString(R.string.download_manager))
        // loadFiles must run before initRecyclerView, because the adapter is built from the
        // fileList reference held at that moment; in the other order it would keep the initial
        // empty list.
        loadFiles()
        initRecyclerView()
    }

    override fun onMessageEvent(event: MessageEvent) {
        // Only this key is handled; the payload is cast to a nullable String, so a missing file
        // name reaches downloadFile as null.
        if (event.key == "KEY_FILE_NAME") {
            val fileName = event.data as String?
            presenter?.downloadFile(fileName)
        }
    }

    private fun initRecyclerView() {
        rvFiles.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvFiles.setHasFixedSize(true)
        downloadAdapter = FileDownLoadAdapter(R.layout.item_file_download, fileList)
        rvFiles.adapter = downloadAdapter
        downloadAdapter?.setOnItemClickListener { adapter, view, position ->
            toggleItemShow(adapter, view, position)
        }
    }

    private fun loadFiles() {
        mMultiStateView?.showLoading()
        fileList = presenter?.loadFileList()
    }

    override fun openPdf(path: String) {
        PDFActivity.start(this, path)
    }

    override fun showViewState(state: Int) {
        mMultiStateView.viewState = state
    }

    /**
     * Flips the tapped item's isShow flag in place, then redraws every row; a null fileList or
     * null item leaves everything unchanged.
     */
    private fun toggleItemShow(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fileBean = fileList?.get(position)
        if (fileBean != null) {
            fileBean.isShow = !fileBean.isShow
            downloadAdapter?.notifyDataSetChanged()
        }
    }
}
