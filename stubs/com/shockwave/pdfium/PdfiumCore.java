/*
 * Stand-in for pdfium-android (com.shockwave.pdfium.PdfiumCore), which Maven Central does not serve.
 * A plain reader in place of the native renderer: it checks that the bytes are a PDF, finds its page
 * objects (also inside compressed object streams) with their MediaBox sizes and reads the plain-text
 * entries of the document information. It draws no page content.
 */
package com.shockwave.pdfium;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {

    /** A4 in points, for pages that name no MediaBox. */
    private static final int[] DEFAULT_PAGE_SIZE = {595, 842};

    private static final Pattern OBJECT = Pattern.compile("(?s)\\d+\\s+\\d+\\s+obj\\b(.*?)endobj");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*]");
    private static final Pattern OBJECT_STREAM = Pattern.compile(
            "(?s)/Type\\s*/ObjStm.*?stream\\r?\\n(.*?)endstream");

    public PdfDocument newDocument(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File is not a PDF");
        }
        StringBuilder all = new StringBuilder(text);
        Matcher streams = OBJECT_STREAM.matcher(text);
        while (streams.find()) {
            all.append('\n').append(inflate(streams.group(1).getBytes(StandardCharsets.ISO_8859_1)));
        }
        PdfDocument doc = new PdfDocument();
        int[] inherited = mediaBox(all);
        Matcher objects = OBJECT.matcher(all);
        while (objects.find()) {
            String body = objects.group(1);
            if (PAGE.matcher(body).find()) {
                int[] size = mediaBox(body);
                doc.pageSizes.add(size != null ? size : inherited != null ? inherited : DEFAULT_PAGE_SIZE);
            }
        }
        if (doc.pageSizes.isEmpty()) {
            // Pages kept in object streams written without "obj ... endobj" around each object.
            Matcher pages = PAGE.matcher(all);
            while (pages.find()) {
                doc.pageSizes.add(inherited != null ? inherited : DEFAULT_PAGE_SIZE);
            }
        }
        readInfo(all, doc.meta);
        return doc;
    }

    private static int[] mediaBox(CharSequence text) {
        Matcher m = MEDIA_BOX.matcher(text);
        if (!m.find()) {
            return null;
        }
        float width = Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1));
        float height = Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2));
        return new int[]{Math.round(Math.abs(width)), Math.round(Math.abs(height))};
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // not a Flate stream: its objects stay unread
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void readInfo(CharSequence text, PdfDocument.Meta meta) {
        meta.title = infoString(text, "Title");
        meta.author = infoString(text, "Author");
        meta.subject = infoString(text, "Subject");
        meta.keywords = infoString(text, "Keywords");
        meta.creator = infoString(text, "Creator");
        meta.producer = infoString(text, "Producer");
        meta.creationDate = infoString(text, "CreationDate");
        meta.modDate = infoString(text, "ModDate");
    }

    /**
     * A literal string entry such as /Title (Report); UTF-16 text (after a byte order mark) is
     * decoded, hex strings are not read.
     */
    private static String infoString(CharSequence text, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(text);
        if (!m.find()) {
            return "";
        }
        String value = m.group(1).replaceAll("\\\\([()\\\\])", "$1");
        if (value.startsWith("\u00FE\u00FF")) {
            return new String(value.substring(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_16BE);
        }
        return value;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return doc.pageSizes.get(index)[0];
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return doc.pageSizes.get(index)[1];
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return doc.meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }
}
