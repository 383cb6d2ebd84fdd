/*
 * Carries one request or result between page-rendering code and its listeners over an event bus,
 * as a mutable holder that checks none of its fields.
 */
package com.ixdevan.models.buses;

import android.graphics.Bitmap;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * EventBus message of the page renderer: status 0 asks for a page, 1 carries the rendered page,
 * 2 stops all rendering.
 */
public class PDFLoaderEvent {
    /**
     * Nothing limits status to 0, 1 or 2; a receiver has to ignore or reject any other value
     * itself.
     */
    private int status;
    private int position;
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private String pdfName;
    /**
     * Stays null until it is set, so a handler should not rely on a bitmap unless the sender
     * filled it.
     */
    private Bitmap pdfBitmap;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PdfiumCore getPdfiumCore() {
        return pdfiumCore;
    }

    public void setPdfiumCore(PdfiumCore pdfiumCore) {
        this.pdfiumCore = pdfiumCore;
    }

    public PdfDocument getPdfDocument() {
        return pdfDocument;
    }

    public void setPdfDocument(PdfDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public Bitmap getPdfBitmap() {
        return pdfBitmap;
    }

    public void setPdfBitmap(Bitmap pdfBitmap) {
        this.pdfBitmap = pdfBitmap;
    }
}
