/*
 * Prints the main application frame on a single page. sendFrameToPrint shows the printer dialog
 * and, if the user confirms, the PrinterJob calls print, which shifts and scales the frame's
 * painting so that the whole frame fills the imageable area of the page.
 */
package fendeTia.Utils.Print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class PrintWindow implements Printable {
    public int print(Graphics g, PageFormat pf, int page)
                                                        throws PrinterException {
        if (zGlobals.frmMain == null)
            return Printable.NO_SUCH_PAGE;
        // Only page index 0 exists, so the job stops after one page.
        if (page > 0)
            return Printable.NO_SUCH_PAGE;
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        // Width and height get separate factors, so the frame is stretched to the page's shape;
        // for example, 468 imageable points over a 936-pixel-wide frame gives sx = 0.5.
        double sx= pf.getImageableWidth() / zGlobals.frmMain.getWidth();
        double sy= pf.getImageableHeight() / zGlobals.frmMain.getHeight();
        
        // fit the whole main frame onto the printable area
        g2d.scale(sx, sy);
        // g and g2d are the same object, so the translate and scale set above apply to this
        // painting.
        zGlobals.frmMain.printAll(g);
        return Printable.PAGE_EXISTS;
     }
     public void sendFrameToPrint() {
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(this);
        // This is false when the user cancels, and then nothing is printed.
        boolean don = pj.printDialog();
        if (don) {
            try {
                pj.print();
            } catch (PrinterException ex) {
                ToLog.printStack(ex);
            }
        }
    }
}
