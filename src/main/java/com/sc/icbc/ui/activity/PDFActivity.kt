/*
 * Displays a local PDF named by the "FILE_NAME" extra and lets the user share it. onCreate builds
 * the title from the last path segment. loadDocument then resolves the file through FileUtil and
 * configures the PDFView, with this activity as the load, page-change and page-error listener.
 * Page changes update currentPage, which loadDocument uses as the opening page. The title button
 * asks the presenter to share filePath. shareFile, the view callback, resolves the path again and
 * passes the file to ShareUtils.shareWechatFriend.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.utils.FileUtil
import com.sc.icbc.utils.ShareUtils
import com.shockwave.pdfium.PdfDocument

import java.io.File

import unnamed.PdfShareView
import unnamed.PDFPresenter
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import unnamed.setVisible
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener

class PDFActivity : BaseMvpActivity<PDFPresenter>(), PdfShareView, OnLoadCompleteListener,
        OnPageChangeListener, OnPageErrorListener {

    companion object launcher {
        /**
         * The extra key must match the one read in onCreate.
         */
        fun start(activity: Activity, fileName: String?) {
            val intent = Intent(activity, PDFActivity::class.java)
            intent.putExtra("FILE_NAME", fileName)
            activity.startActivity(intent)
        }
    }

    private var filePath: String? = null
    /**
     * Starts at index 0; loadDocument passes it to defaultPage, so the first load opens page index
     * 0.
     */
    private var currentPage: Int

    init {
        currentPage = 0
    }

    override fun createPresenter(): PDFPresenter = PDFPresenter(this, this)

    private fun loadDocument(filePath: String?) {
        val file: File? = FileUtil.getDeviceRootFile(this, filePath)
        // Pages are drawn 10 apart with annotations rendered, and a default scroll handle is
        // attached.
        findViewById<PDFView>(R.id.pdfView)
                .fromFile(file)
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load()
    }

    override fun shareFile(filePath: String?) {
        val file: File? = FileUtil.getDeviceRootFile(this, filePath)
        ShareUtils.shareWechatFriend(this, file)
    }

    override fun loadComplete(pagesCount: Int) {
        // On load, the document metadata is written to the log at error level.
        val meta = findViewById<PDFView>(R.id.pdfView).documentMeta
        Log.e(TAG, "title = ${meta.title}")
        Log.e(TAG, "author = ${meta.author}")
        Log.e(TAG, "subject = ${meta.subject}")
        Log.e(TAG, "keywords = ${meta.keywords}")
        Log.e(TAG, "creator = ${meta.creator}")
        Log.e(TAG, "producer = ${meta.producer}")
        Log.e(TAG, "creationDate = ${meta.creationDate}")
        Log.e(TAG, "modDate = ${meta.modDate}")
        // The bookmark walk starts with a single "-" prefix.
        printBookmarks(findViewById<PDFView>(R.id.pdfView).tableOfContents, "-")
    }

    /**
     * Logs the bookmark tree recursively
     */
    fun printBookmarks(tree: List<PdfDocument.Bookmark>, sep: String) {
        // Each nesting level adds one "-" to the prefix ("-", "--", "---"). Recursion happens only
        // when b.hasChildren() is true.
        for (b in tree) {
            // A child bookmark titled Intro at page index 2 is logged as "-- Intro, p 2".
            Log.e(TAG, String.format("%s %s, p %d", sep, b.title, b.pageIdx))
            if (b.hasChildren()) {
                printBookmarks(b.children, "$sep-")
            }
        }
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // Keeps the last page reported; only loadDocument reads it.
        currentPage = page
    }

    override fun onPageError(page: Int, t: Throwable?) {
        // Only the page number is logged; the Throwable is dropped.
        Log.e(TAG, "Cannot load page $page")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_view)
        filePath = intent.getStringExtra("FILE_NAME")
        // split always returns at least one element, so only a null path reaches the null branch.
        // For example, "docs/report.pdf" gives the last segment "report.pdf".
        val fileNames = filePath?.split("/")
        val fileName: String? = when {
            fileNames.isNullOrEmpty() -> {
                null
            }
            else -> {
                fileNames[fileNames.size - 1]
            }
        }
        initActivityTitle()
        // The last four characters are cut whatever the extension, so "report.pdf" (10 chars)
        // becomes "report"; names of four characters or fewer use the fallback title.
        if (fileName != null && fileName.length > 4) {
            setActivityTitle(fileName.substring(
                    0,
                    fileName.length - 4
            ))
        } else {
            setActivityTitle(getString(R.string.download_manager))
        }
        // Shows the right-hand text view as the share button; its clicks arrive in
        // onTitleRightBtnClick.
        findViewById<TextView>(R.id.tvRightText).setVisible(true)
        setTvRightTitle(getString(R.string.label_share))
        findViewById<PDFView>(R.id.pdfView).setBackgroundColor(Color.LTGRAY)
        loadDocument(filePath)
    }

    override fun onTitleRightBtnClick() {
        // Passes the raw path from the intent; shareFile resolves it to a File.
        getPresenter()?.shareFile(this.filePath)
    }
}
