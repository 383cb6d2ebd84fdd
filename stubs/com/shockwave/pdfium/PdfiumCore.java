// Stand-in for pdfium-android (native): hands on to Apache PDFBox to open documents, measure pages
// (in pixels at the screen's density, as pdfium does) and render them into Android bitmaps.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    private final int dpi;

    public PdfiumCore(Context ctx) {
        dpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole file; the descriptor stays open. */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return new PdfDocument(PDDocument.load(new FileInputStream(fd.getFileDescriptor()).readAllBytes()));
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (doc) {
            return doc.document.getNumberOfPages();
        }
    }

    /**
     * Returns the page index as the handle, where pdfium returns a native page pointer.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            doc.document.getPage(pageIndex);
            doc.openPages.add(pageIndex);
            return pageIndex;
        }
    }

    /** Width in pixels of an opened page; 0 if the page is not open. */
    public int getPageWidth(PdfDocument doc, int index) {
        return (int) (pageSizePoints(doc, index)[0] * dpi / 72);
    }

    /** Height in pixels of an opened page; 0 if the page is not open. */
    public int getPageHeight(PdfDocument doc, int index) {
        return (int) (pageSizePoints(doc, index)[1] * dpi / 72);
    }

    private float[] pageSizePoints(PdfDocument doc, int index) {
        synchronized (doc) {
            if (!doc.openPages.contains(index)) {
                return new float[]{0, 0};
            }
            PDPage page = doc.document.getPage(index);
            PDRectangle box = page.getCropBox();
            boolean turned = page.getRotation() % 180 != 0;
            return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
        }
    }

    /** Draws the opened page, scaled to drawSizeX by drawSizeY, on white at (startX, startY) in the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        float[] size = pageSizePoints(doc, pageIndex);
        if (size[0] == 0 || drawSizeX <= 0 || drawSizeY <= 0) {
            return;
        }
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, drawSizeX, drawSizeY);
        g.scale(drawSizeX / size[0], drawSizeY / size[1]);
        try {
            synchronized (doc) {
                new PDFRenderer(doc.document).renderPageToGraphics(pageIndex, g);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            g.dispose();
        }
        int[] pixels = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX);
        int left = Math.max(0, startX), top = Math.max(0, startY);
        int right = Math.min(bitmap.getWidth(), startX + drawSizeX), bottom = Math.min(bitmap.getHeight(), startY + drawSizeY);
        if (right > left && bottom > top) {
            bitmap.setPixels(pixels, (top - startY) * drawSizeX + (left - startX), drawSizeX, left, top, right - left, bottom - top);
        }
    }
}
