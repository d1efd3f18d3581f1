/*
 * Stand-in for pdfium-android (com.shockwave.pdfium.PdfDocument), which Maven Central does not
 * serve: an open PDF file (read with the platform's PdfRenderer), its document information and its
 * outline (bookmarks). PdfRenderer exposes neither, so both stay empty.
 */
package com.shockwave.pdfium;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    final ParcelFileDescriptor parcelFileDescriptor;
    final PdfRenderer renderer;

    PdfDocument(ParcelFileDescriptor parcelFileDescriptor, PdfRenderer renderer) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.renderer = renderer;
    }

    public static class Meta {
        String title = "";
        String author = "";
        String subject = "";
        String keywords = "";
        String creator = "";
        String producer = "";
        String creationDate = "";
        String modDate = "";

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
