package fendeTia.Func;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BarcodeQRCode;
import fendeTia.Utils.ToLog;
import lanlaFen.OtotBarcode;

/**
 * QR codes of an entry barcode, as images for the printed PDF.
 */
public class zBarcode {

    private static final int QR_SIZE = 200;
    private final OtotBarcode bar;

    public zBarcode() {
        this(new OtotBarcode());
    }

    public zBarcode(OtotBarcode bar) {
        this.bar = bar;
    }

    /**
     * The QR code of the barcode text of that type, null on failure.
     */
    public Image createQR(OtotBarcode.BarcodeType type) {
        try {
            return new BarcodeQRCode(bar.create(type), QR_SIZE, QR_SIZE, null).getImage();
        } catch (BadElementException ex) {
            ToLog.printStack(ex);
            return null;
        }
    }
}
