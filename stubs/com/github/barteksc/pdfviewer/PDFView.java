/*
 * Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.PDFView), which Maven Central does
 * not serve. Written from the app's callers: opens a PDF file (through the pdfium stand-in, i.e. the
 * platform's PdfRenderer), shows its pages one under another at the view's width with the given
 * spacing, starting at the default page, and reports load, page changes and page errors.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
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
    private OnPageErrorListener onPageErrorListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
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

    private void load(Configurator configurator) {
        recycle();
        if (configurator.file == null) {
            Log.e(TAG, "load pdf error: no file");
            return;
        }
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfDocument = pdfiumCore.newDocument(fd);
            int count = pdfiumCore.getPageCount(pdfDocument);
            pageSizes = new int[count][];
            for (int i = 0; i < count; i++) {
                pageSizes[i] = pdfiumCore.getPageSizePoint(pdfDocument, i);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "load pdf error", e);
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            } else if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                    // nothing was opened on it
                }
            }
            pdfDocument = null;
            pageSizes = new int[0][];
            return;
        }
        spacingPx = (int) (configurator.spacing * getResources().getDisplayMetrics().density);
        onPageChangeListener = configurator.onPageChangeListener;
        onPageErrorListener = configurator.onPageErrorListener;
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
     * Closes the document and clears the pages.
     */
    public void recycle() {
        pagesView.setAdapter(null);
        if (pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfDocument = null;
        }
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
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            int width = pagesView.getWidth() > 0 ? pagesView.getWidth() : getResources().getDisplayMetrics().widthPixels;
            int[] size = pageSizes[position];
            int height = Math.max(1, Math.round(width * (float) size[1] / Math.max(1, size[0])));
            imageView.getLayoutParams().height = height;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            try {
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, position);
            } catch (RuntimeException e) {
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(position, e);
                }
            }
            imageView.setImageBitmap(bitmap);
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
        private OnPageErrorListener onPageErrorListener;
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
         * PdfRenderer draws a page's annotations whenever it renders for display, so this changes
         * nothing here.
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

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
