/*
 * Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener.OnPageChangeListener),
 * which Maven Central does not serve: told the page now at the top of the view.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
