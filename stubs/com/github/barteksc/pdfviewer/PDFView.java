/*
 * Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.PDFView), which Maven Central does
 * not serve. Written from the app's callers: opens a PDF file through the pdfium stand-in and lays
 * its pages out one under another at the view's width (blank white pages of each page's proportions,
 * as the stand-in renders no content), with the given spacing, starting at the default page; it
 * reports the page count when loaded and the page at the top while scrolling.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends FrameLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final RecyclerView pagesView;
    private final LinearLayoutManager layoutManager;
    private final PdfiumCore pdfiumCore = new PdfiumCore();
    private PdfDocument pdfDocument;
    private int[][] pageSizes = new int[0][];
    private int currentPage = -1;
    private int spacingPx;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        // There is no pinch or double-tap zoom: the pages only scroll at the view's width, where
        // the library can zoom.
        pagesView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        pagesView.setLayoutManager(layoutManager);
        pagesView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.set(0, 0, 0, position < pageSizes.length - 1 ? spacingPx : 0);
            }
        });
        pagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                if (first != RecyclerView.NO_POSITION) {
                    showPage(first);
                }
            }
        });
        addView(pagesView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public PdfDocument.Meta getDocumentMeta() {
        return pdfDocument == null ? null : pdfiumCore.getDocumentMeta(pdfDocument);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return pdfDocument == null ? new ArrayList<PdfDocument.Bookmark>() : pdfiumCore.getTableOfContents(pdfDocument);
    }

    public int getPageCount() {
        return pageSizes.length;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Loading runs on the calling thread here. The whole file is read into memory, the pages are
     * measured, and onLoad is called before load() returns. The library opens the document in a
     * background task and reports through the listeners later.
     */
    private void load(Configurator configurator) {
        recycle();
        if (configurator.file == null) {
            Log.e(TAG, "load pdf error: no file");
            return;
        }
        try {
            pdfDocument = pdfiumCore.newDocument(readFile(configurator.file));
        } catch (IOException e) {
            Log.e(TAG, "load pdf error", e);
            return;
        }
        int count = pdfiumCore.getPageCount(pdfDocument);
        pageSizes = new int[count][];
        for (int i = 0; i < count; i++) {
            pageSizes[i] = new int[]{pdfiumCore.getPageWidthPoint(pdfDocument, i),
                    pdfiumCore.getPageHeightPoint(pdfDocument, i)};
        }
        spacingPx = (int) (configurator.spacing * getResources().getDisplayMetrics().density);
        onPageChangeListener = configurator.onPageChangeListener;
        scrollHandle = configurator.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        pagesView.setAdapter(new PageAdapter());
        int page = Math.max(0, Math.min(configurator.defaultPage, pageSizes.length - 1));
        pagesView.scrollToPosition(page);
        if (pageSizes.length > 0) {
            showPage(page);
        }
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageSizes.length);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void showPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageSizes.length);
        }
    }

    /**
     * Lets go of the document and clears the pages.
     */
    public void recycle() {
        pagesView.setAdapter(null);
        // The document is only dropped, not closed through PdfiumCore as the library's recycle
        // does.
        pdfDocument = null;
        pageSizes = new int[0][];
        currentPage = -1;
        if (scrollHandle instanceof View) {
            removeView((View) scrollHandle);
        }
        scrollHandle = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = new View(parent.getContext());
            page.setBackgroundColor(Color.WHITE);
            page.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int width = pagesView.getWidth() > 0 ? pagesView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            int[] size = pageSizes[position];
            holder.itemView.getLayoutParams().height = Math.max(1, Math.round(width * (float) size[1] / Math.max(1, size[0])));
        }

        @Override
        public int getItemCount() {
            return pageSizes.length;
        }
    }

    public class Configurator {

        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private ScrollHandle scrollHandle;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * No page content is drawn here, annotations included, so this changes nothing.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * Space between pages, in dp.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * The pages here are never drawn from the file, so none can fail and the listener is not
         * called.
         */
        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
