/*
 * Stand-in for pdfium-android (com.shockwave.pdfium.PdfiumCore), which Maven Central does not serve:
 * opens a PDF with the platform's PdfRenderer, tells its page count and page sizes and draws a page
 * into a bitmap.
 */
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return new PdfDocument(fd, new PdfRenderer(fd));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.renderer.getPageCount();
    }

    /**
     * Width and height of a page in points.
     */
    public int[] getPageSizePoint(PdfDocument doc, int index) {
        synchronized (doc) {
            try (PdfRenderer.Page page = doc.renderer.openPage(index)) {
                return new int[]{page.getWidth(), page.getHeight()};
            }
        }
    }

    /**
     * Draws the page scaled to fill the bitmap.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex) {
        synchronized (doc) {
            try (PdfRenderer.Page page = doc.renderer.openPage(pageIndex)) {
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (doc) {
            doc.renderer.close();
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
                // the renderer has already let go of the file
            }
        }
    }
}
