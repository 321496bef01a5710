package fendeTia.Utils.Print.pack;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPrintPage;

/**
 * The pages of a PDF document as a Printable for a Book.
 */
public class PDFTranslatorPrintable extends PDFPrintPage {

    private final PDFFile pdfFile;

    public PDFTranslatorPrintable(PDFFile pdfFile) {
        super(pdfFile);
        this.pdfFile = pdfFile;
    }

    public PDFFile getPdfFile() {
        return pdfFile;
    }
}
