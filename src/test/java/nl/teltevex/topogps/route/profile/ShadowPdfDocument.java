/*
 * Robolectric shadow for PdfDocument that keeps each started page as a white ARGB bitmap, which
 * the caller draws on through the page's canvas; lastPage lets tests inspect the newest one.
 * finishPage and close do nothing. writeTo builds a minimal PDF 1.4 file in memory with one page
 * per bitmap. Each page shows its pixels as a Flate-compressed RGB image, and the file ends with
 * the cross-reference table and trailer.
 */
package nl.teltevex.topogps.route.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the host's PdfDocument, whose natives Robolectric leaves empty (a new document
 * counts as closed): each page is drawn into a bitmap, written as one image per PDF page.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /** The last page started, to look at what was drawn. */
    static Bitmap lastPage;
    /**
     * Every page bitmap of this document, in start order; writeTo turns each into one PDF page,
     * and nothing removes them.
     */
    private final List<Bitmap> pages = new ArrayList<>();

    /**
     * Replaces the native constructor, so no native document is made and all state lives in this
     * shadow.
     */
    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        lastPage = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        // A new bitmap is transparent, so it is filled white; undrawn areas stay white once
        // writeTo drops the alpha channel.
        lastPage.eraseColor(Color.WHITE);
        pages.add(lastPage);
        // Builds the framework Page by reflection around a Canvas on the bitmap, so drawing on the
        // page's canvas ends up in the pixels written out later.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(lastPage)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {}

    @Implementation
    protected void close() {}

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        // Object numbers come from call order in object(): catalog 1, page tree 2, then page 3+3i,
        // contents 4+3i and image 5+3i for page i. With two pages the kids read "3 0 R 6 0 R ".
        for (int i = 0; i < pages.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int w = page.getWidth(), h = page.getHeight();
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>", null);
            // The cm matrix scales the image's unit square to the page; a 100 by 50 page gives "q
            // 100 0 0 50 0 0 cm /Im0 Do Q".
            object(pdf, offsets, "<< ", ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            // The deflater is closed before rgb is read below, which finishes the zlib stream that
            // /FlateDecode expects.
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(rgb)) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int c = page.getPixel(x, y);
                        // Rows go from top to bottom and pixels from left to right, three bytes
                        // each with alpha dropped, as a DeviceRGB image with 8 bits per component
                        // takes them.
                        deflater.write(new byte[]{(byte) Color.red(c), (byte) Color.green(c), (byte) Color.blue(c)});
                    }
                }
            }
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb.toByteArray());
        }
        // All text is US-ASCII, so buffer sizes are byte positions; this one is repeated after
        // startxref.
        int xref = pdf.size();
        // Entry 0 is the free head, so the count is the number of objects plus one, e.g. 9 for two
        // pages.
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        // Each entry is ten offset digits, generation 00000 and n, 20 bytes long with its trailing
        // space and newline.
        for (int offset : offsets) write(pdf, String.format("%010d 00000 n \n", offset));
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    /** A dictionary, or with stream bytes an unclosed dictionary that gets its /Length and stream. */
    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        // The object's number is the size of offsets after adding, so the first call makes object
        // 1.
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + dictionary);
        if (stream != null) {
            // Closes the dictionary that the caller left open, after adding the exact byte count
            // of the stream.
            write(pdf, "/Length " + stream.length + " >>\nstream\n");
            pdf.write(stream);
            write(pdf, "\nendstream");
        }
        write(pdf, "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.US_ASCII));
    }
}
