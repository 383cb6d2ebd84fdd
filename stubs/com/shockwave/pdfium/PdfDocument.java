// Stand-in for pdfium-android: an open PDF document (held by Apache PDFBox) and its opened pages.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.util.HashSet;
import java.util.Set;

public class PdfDocument {

    final PDDocument document;
    final Set<Integer> openPages = new HashSet<>();

    PdfDocument(PDDocument document) {
        this.document = document;
    }
}
