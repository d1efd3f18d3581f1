/*
 * Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener.OnPageErrorListener),
 * which Maven Central does not serve: told a page that could not be drawn.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
