/*
 * Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.scroll.ScrollHandle), which Maven
 * Central does not serve: a view that the PDFView places over its pages and keeps told of the page.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    void setupLayout(PDFView pdfView);

    void setPageNum(int pageNum);
}
