/*
 * Builds a printable document, such as a receipt, as an iText table and then writes it to a file
 * or sends it to a Java printer, with an optional preview dialog. A constructor picks the page
 * size, which fixes the table's column count and width, and it also picks the output: an in-memory
 * buffer, a file, or a named print service. The add and print methods then append cells to that
 * one shared table, in call order. Print, printPreview, popPrintYesNo or popPrintDisable lays the
 * table onto one PDF. When the output is a buffer, the PDF bytes are parsed again and printed or
 * previewed through a timed command executor.
 */
package fendeTia.Utils.Print;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.sun.pdfview.PDFFile;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.nio.ByteBuffer;
import java.util.List;

import javax.swing.event.EventListenerList;

import lanlaFen.OtotBarcode;

import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Str;
import fendeTia.Func.zBarcode;
import fendeTia.Utils.Print.pack.PDFTranslatorPrintable;
import fendeTia.Utils.Print.pack.PrintPreviewEventIF;
import fendeTia.Utils.Print.pack.TimedOutCommandExecutor;
import fendeTia.Utils.Print.pack.cellPrint;
import fendeTia.Utils.Print.pack.zDlgPrintPreview;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zSystem;

public class zPrint {

    private String fontPath = "/fendeTia/Utils/Print/pack/arial.ttf";
    private BaseFont unicode;
    private Font font;
    /**
     * Width applied to every cell border; at 0 no cell borders are drawn.
     */
    private float BORDER_WIDTH = 0f;
    private final int NUMBERS_OF_COPIES = 1;
    boolean isEnglish = zGlobals.getInstance().isOrientationLeftToRight();
    private final String PRINT_JOB_TITLE = "Sample Devices Co. - Simple Printing Utility";
    /**
     * Output target; it stays an in-memory buffer unless the file constructor opens a file, and
     * PrintCommon uses its runtime type to choose between printing and writing a file.
     */
    private OutputStream fos = new ByteArrayOutputStream();
    private final PrinterJob printJob = PrinterJob.getPrinterJob();
    private Book book;
    /**
     * Points per inch as a fraction; dividing an inch value by Unit turns it into 1/72-inch units.
     */
    static double Unit = 1 / 72d;
    static double InchInMM = 25.4;
    /**
     * Page width, used directly as the table and PDF page width and, in calculatePaper, treated as
     * millimetres.
     */
    private Double printableWidth = 70d;
    private int columns = 3;

    public static String BreakLine = "                  ";
    private String userEmail;

    public enum PageSize {

        Invoice, A4, A4_Invoice, A4_Invoice_18
    }

    public enum FirstColomn {

        Narrow, Wide
    }

    public enum Colomn {

        Add, None
    }
    private PageSize Page_Size;
    PdfPTable table;
    int align;
    /**
     * Sets align as a side effect: left-to-right orientation gives align 0 (Element.ALIGN_LEFT)
     * and RTL true; otherwise align is 2 (Element.ALIGN_RIGHT) and RTL is false.
     */
    boolean RTL = (zGlobals.getInstance().isOrientationLeftToRight() ? (align = 0) == 0 : (align = 2) == 0);
    /**
     * Rows counted so far by goToMidPage; only addRow(List), printBlockSeparator, printLine and
     * printSpace increase it.
     */
    private int count = 0;
    private enum Preview { None,Action,Display };
    /**
     * None lets the preview dialog print, Action and Display switch it to other views; only
     * popPrintYesNo and popPrintDisable change it.
     */
    Preview preview = Preview.None;

    public zPrint(PageSize pageSize) {
        common(pageSize);
    }

    /**
     * If the file can't be opened, the error is logged and output stays in the in-memory buffer,
     * so printing goes to the printer instead.
     */
    public zPrint(PageSize pageSize, File file) {
        try {
            if (file != null) {
                fos = new java.io.FileOutputStream(file);
            }
        } catch (java.io.FileNotFoundException ex) {
            ToLog.printStack(ex);
        }
        common(pageSize);
    }

    /**
     * A failure to set the service is only logged, and the job keeps its default printer.
     */
    public zPrint(PageSize pageSize, String PrinterService) {
        try {
            printJob.setPrintService(zSystem.getPrintService(PrinterService));
        } catch (PrinterException ex) {
            ToLog.printStack(ex);
        }
        common(pageSize);
    }

    /**
     * The table is created here with the column count chosen by the page size, so every add method
     * depends on a constructor having run common first.
     */
    private void common(PageSize pageSize) {
        Page_Size = pageSize;
        switch (pageSize) {
            case Invoice:
                printableWidth = 70d;
                columns = 3;
                break;
            case A4:
                printableWidth = 210d;
                columns = 3;
                break;
            case A4_Invoice:
                printableWidth = 200d;
                columns = 10;
                break;
            case A4_Invoice_18:
                printableWidth = 200d;
                columns = 18;
                break;
        }
        table = new PdfPTable(columns);
    }

    public void addImage(String picPath, float size) {
        Image img = null;
        try {
            // The path is resolved as a classpath resource relative to this class; errors are
            // logged, and img is passed on either way.
            img = Image.getInstance(this.getClass().getResource(picPath));
        } catch (BadElementException ex) {
            ToLog.printStack(ex);
        } catch (MalformedURLException ex) {
            ToLog.printStack(ex);
        } catch (IOException ex) {
            ToLog.printStack(ex);
        }
        addImage(img, size);
    }

    public void addImage(byte[] picPath, float size) {
        if (picPath != null) {
            try {
                addImage(Image.getInstance(picPath), size);
            } catch (BadElementException ex) {
                ToLog.printStack(ex);
            } catch (IOException ex) {
                ToLog.printStack(ex);
            }
        }
    }

    /**
     * The image cell spans every column and is fixed to the given height, so it always fills a row
     * by itself.
     */
    public void addImage(Image img, float size) {
        PdfPCell cell = new PdfPCell();
        cell.setFixedHeight(size);
        cell.setImage(img);
        System.out.println("mg.getWidth() = " + img.getWidth() + " img.getHeight() = " + img.getHeight() + " size = " + size + " img.getAlignment() = " + img.getAlignment());
        cell.setBorderWidth(BORDER_WIDTH);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(1f);
        cell.setColspan(columns);
        table.addCell(cell);
    }

    public void addCenter(String str, int size) {
        PdfPCell cell = CreateCell(str, size, PdfWriter.RUN_DIRECTION_LTR, Element.ALIGN_CENTER, Font.NORMAL);
        cell.setColspan(columns);
        table.addCell(cell);
    }

    /**
     * The name and value become two cells over three columns: whichever cell gets calcCellWidth
     * true spans 2. Working through both orientations, the name cell is the wide one when fcolomn
     * is Wide, and the value cell is wide otherwise. RTL only swaps which of the two is added
     * first.
     */
    public void addRow(String name, Object Info, FirstColomn fcolomn, Colomn cln, int size) {
        String info = "" + Info;
        PdfPCell cell;

        name = addColomn(name, cln);
        cell = CreateCell(RTL ? name : info, size, PdfWriter.RUN_DIRECTION_LTR, align, Font.NORMAL);
        calcCellWidth(cell, ((fcolomn == FirstColomn.Wide) == RTL));
        table.addCell(cell);

        cell = CreateCell(RTL ? info : name, size, PdfWriter.RUN_DIRECTION_LTR, align, Font.NORMAL);
        calcCellWidth(cell, ((fcolomn == FirstColomn.Wide) != RTL));
        table.addCell(cell);
        // Pads the rest of the row on the end; for example, A4_Invoice (10 columns) gets one empty
        // cell spanning 7, while Invoice (3 columns) gets none.
        fillSpace(true, columns - 3);
    }

    /**
     * Lays out one row from cells with their own spans. Empty padding goes first and cells go in
     * reverse order when align is right; when align is left, cells go in order and padding goes
     * last. For example, with 10 columns and spans 2 and 3 under left align, the result is the two
     * cells and then one empty 5-column cell. If the spans add up to more than the column count,
     * an error is logged and nothing is added.
     */
    public void addRow(List<cellPrint> arrText) {
        PdfPCell cell;
        int columns_filled = 0;
        for (int i = 0; i < arrText.size(); i++) {
            columns_filled += arrText.get(i).span;
        }
        if (columns_filled <= this.columns) {
            fillSpace(align == Element.ALIGN_RIGHT, columns - columns_filled);
            for (int i = 0; i < arrText.size(); i++) {
                int index = (align == 0) ? i + 1 : arrText.size() - i;
                cellPrint c = arrText.get(index - 1);
                int lalign = (c.isCenter) ? Element.ALIGN_CENTER : align;
                cell = CreateCell(c.text, c.size, PdfWriter.RUN_DIRECTION_LTR, lalign, c.style);
                cell.setColspan(c.span);
                table.addCell(cell);
            }
            fillSpace(align == Element.ALIGN_LEFT, columns - columns_filled);
            count++;
        } else {
            ToLog.err("ERROR - columns to fill exceed the total of " + columns + " columns ");
        }
    }

    /**
     * Draws the separator as a row of underscores in size-3 font: 59 characters on Invoice and 118
     * on the A4 sizes, spanning the full width.
     */
    public void printBlockSeparator() {
        String line = "";
        switch (Page_Size) {
            case Invoice:
                for (int i = 0; i < 59; i++) {
                    line += "_";
                }
                break;
            case A4:
            case A4_Invoice:
            case A4_Invoice_18:
                for (int i = 0; i < 118; i++) {
                    line += "_";
                }
                break;
        }
        PdfPCell cell = CreateCell(line, 3, PdfWriter.RUN_DIRECTION_LTR, align, Font.NORMAL);
        cell.setColspan(columns);
        table.addCell(cell);
        count++;
    }

    public void printLine(Character c) {
        String line = "";
        // A null character leaves the line empty, so the call adds only a blank full-width row.
        if (c != null) {
            switch (Page_Size) {
                case Invoice:
                    for (int i = 0; i < 68; i++) {
                        line += c;
                    }
                    break;
                case A4:
                case A4_Invoice:
                case A4_Invoice_18:
                    for (int i = 0; i < 180; i++) {
                        line += c;
                    }
                    break;
            }
        }
        PdfPCell cell = CreateCell(line, 3, PdfWriter.RUN_DIRECTION_LTR, align, Font.NORMAL);
        cell.setColspan(columns);
        table.addCell(cell);
        count++;
    }

    /**
     * Adds a blank full-width row fixed at 4 units high, used as vertical spacing and as filler by
     * goToMidPage.
     */
    public void printSpace() {
        PdfPCell cell = CreateCell("", 3, PdfWriter.RUN_DIRECTION_LTR, align, Font.NORMAL);
        cell.setColspan(columns);
        cell.setFixedHeight(4f);
        table.addCell(cell);
        count++;
    }

    /**
     * Adds spacer rows until count reaches 28, so rows counted afterwards begin near mid-page. If
     * count is already 28 or more, nothing is added. Rows from addRow(name, ...), addCenter and
     * addImage don't count toward the 28.
     */
    public void goToMidPage() {
        switch (Page_Size) {
            case A4_Invoice:
            case A4_Invoice_18:
                
                for (int i = count; i < 28; i++) {
                    printSpace();
                }
                break;
            default:
                ToLog.err("This function is only supported on A4_Invoice page size");
        }
    }

    public void Print() {
        PrintCommon(false);
    }

    public void printPreview() {
        PrintCommon(true);
    }
    
    public void popPrintYesNo(){
        preview = Preview.Action;
        PrintCommon(true);
    }
    
    public void popPrintDisable(){
        preview = Preview.Display;
        PrintCommon(true);
    }

    /**
     * Locks the table width before reading its height, because iText can only work out table
     * height once the width is fixed.
     */
    private void PrintCommon(boolean isPreview) {
        try {
            java.awt.print.PageFormat CardPageFormat;
            table.setTotalWidth(printableWidth.floatValue());
            table.setLockedWidth(true);
            CardPageFormat = new PageFormat();
            // Invoice pages are exactly as tall as the table, which suits continuous receipt
            // paper; every other size uses a fixed height of 297.
            Float actualHeight = Page_Size == PageSize.Invoice ? table.getTotalHeight() : 297f;
            com.itextpdf.text.Rectangle pagesize = new com.itextpdf.text.Rectangle(printableWidth.floatValue(), actualHeight);
            // Margins are left 1, right 0, top 10 and bottom 13.
            com.itextpdf.text.Document document = new com.itextpdf.text.Document(pagesize, 1, 0, 10, 13);

            // Clears earlier bytes, so calling a print method again starts a new PDF instead of
            // appending to the last one.
            if (fos instanceof ByteArrayOutputStream) {
                ((ByteArrayOutputStream) fos).reset();
            }
            PdfWriter writer = PdfWriter.getInstance(document, fos);
            writer.setPageEvent(new HeaderFooterPageEvent());
            document.open();
            document.add(table);
            document.close();

            // Builds the Java paper from the same height and width, converted from millimetres to
            // points, with no margins.
            Paper p = calculatePaper(actualHeight.doubleValue(), printableWidth, 0d, 0d, 0d, 0d);
            CardPageFormat.setPaper(p);
            if (fos instanceof ByteArrayOutputStream) {
                byte[] out = ((ByteArrayOutputStream) fos).toByteArray();
                // The PDF just written is read back from the buffer and wrapped as a Printable, so
                // the Java print system renders the exact iText layout.
                PDFFile pdfFile = new PDFFile(ByteBuffer.wrap(out));
                final PDFTranslatorPrintable pages = new PDFTranslatorPrintable(pdfFile);

                book = new Book();
                printJob.setJobName(PRINT_JOB_TITLE);
                // Appends the whole page set once for each copy; with NUMBERS_OF_COPIES at 1 the
                // book holds one copy.
                for (int i = 0; i < NUMBERS_OF_COPIES; i++) {
                    book.append(pages, CardPageFormat, pdfFile.getNumPages());
                }
                printJob.setPageable(book);
                // Local command that captures isPreview and pages, so the executor can run the
                // print or preview later for this job.
                class PrintCommand implements TimedOutCommandExecutor.Command {

                    private PrinterJob prtJob;

                    public PrintCommand(PrinterJob printJob) {
                        prtJob = printJob;
                    }

                    @Override
                    public void Execute() {
                        doPrintEx(isPreview, prtJob, pages);
                    }
                }
                // The print or preview runs through an executor that is given 5000 and the
                // command, not directly on this thread.
                TimedOutCommandExecutor timedOutCommandExecutor = new TimedOutCommandExecutor(5000, new PrintCommand(printJob));
                timedOutCommandExecutor.start();
            } else if (fos instanceof FileOutputStream) {
                ToLog.note("File output performing...");
            }
        } catch (IOException ex) {
            ToLog.err(ex.getMessage());
        } catch (DocumentException ex) {
            ToLog.err(ex.getMessage());
        }
    }

    /**
     * In preview mode the dialog shows the pages and sends its result to this object's listeners;
     * otherwise the job prints the Book set by PrintCommon.
     */
    private void doPrintEx(boolean isPreview, PrinterJob prtJob, PDFTranslatorPrintable pages) {
        try {
            if (isPreview) {
                zDlgPrintPreview p = new zDlgPrintPreview() {
                    @Override
                    public void onPrintRequested() {
                        // Only plain previews print from the dialog; Print rebuilds the PDF and
                        // sends it straight to the printer. Action and Display modes just hide the
                        // dialog.
                        if(preview == Preview.None)
                            Print();
                        this.setVisible(false);
                    }
                    @Override
                    public void closeWindow(){
                        // Outside Display mode, closing asks for confirmation with a localized
                        // message, and the dialog stays open unless the user answers yes.
                        if(preview != Preview.Display){
                            String str = zGlobals.BundleLocal.getString(preview == Preview.Action ? "Remark_cancel" : "Remark_exit_no_print");
                            dlgYesNo yn = new dlgYesNo(str);
                            if(yn.getResult())
                                this.setVisible(false);
                        }
                        else{
                            this.setVisible(false);
                        }
                    }
                };
                switch(preview){
                    case Action:
                        p.switchViewToAction();
                        break;
                    case Display:
                        p.switchViewToDisplay();
                        break;
                }
                // Forwards the dialog's boolean result to every listener added through
                // addPrintListener.
                p.addStateChangedListener(new PrintPreviewEventIF() {
                    @Override
                    public void getResult(boolean rs) {
                        firePrint(rs);
                    }
                });
                p.setEmail(userEmail);
                p.doCommon(printJob, pages);
            } else {
                prtJob.print();
            }
        } catch (java.awt.print.PrinterException ex) {
            ToLog.err(ex.getMessage());
        }
    }

    public void setEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    public void addPrintListener(PrintPreviewEventIF listener) {
        CustomEventsListenerList.add(PrintPreviewEventIF.class, listener);
    }

    private void firePrint(boolean f) {
        // Guaranteed to return a non-null array
        Object[] listeners = CustomEventsListenerList.getListenerList();
        // Entries are (class, listener) pairs; notify those interested in this event
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == PrintPreviewEventIF.class) {
                ((PrintPreviewEventIF) listeners[i + 1]).getResult(f);
            }
        }
    }

    /**
     * Adds one empty, borderless cell spanning the gap; does nothing when isPerform is false or
     * the gap is zero or negative.
     */
    private void fillSpace(boolean isPerform, int columns_to_fill) {
        PdfPCell cell;
        if (isPerform && columns_to_fill > 0) {
            cell = new PdfPCell();
            cell.setBorderWidth(BORDER_WIDTH);
            cell.setColspan(columns_to_fill);
            table.addCell(cell);
        }
    }

    /**
     * A true flag widens the cell to 2 columns; otherwise it keeps the default single column.
     */
    private void calcCellWidth(PdfPCell cell, boolean align) {
        if (align) {
            cell.setColspan(2);
        }
    }

    private String addColomn(String name, Colomn cln) {
        if (cln == Colomn.Add) {
            // The colon goes after the name when RTL is true and before it otherwise.
            return RTL ? (name += ":") : (":" + name);
        } else {
            return name;
        }
    }

    /**
     * A new font object is built for every cell from fontPath, and each cell is bottom-aligned
     * with 1-unit padding.
     */
    private PdfPCell CreateCell(String phrase, int fontSize, int direction, int alignment, int style) {
        PdfPCell cell = new PdfPCell();
        cell.setPhrase(new com.itextpdf.text.Phrase(phrase, setCurrentFont(fontPath, fontSize, style)));
        cell.setRunDirection(direction);
        cell.setBorderWidth(BORDER_WIDTH);
        cell.setHorizontalAlignment(alignment);
        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        cell.setPadding(1f);
        return cell;
    }

    private Font setCurrentFont(String path, float size, int style) {
        fontPath = path;
        try {
            // Identity-H encoding with embedding lets the TrueType font show Unicode text,
            // including right-to-left scripts. If loading fails, the error is logged and the font
            // from the previous call is returned.
            unicode = BaseFont.createFont(path, BaseFont.IDENTITY_H, true);
            font = new Font(unicode, size, style);
        } catch (DocumentException ex) {
            ToLog.err(ex.getMessage());
        } catch (IOException ex) {
            ToLog.err(ex.getMessage());
        }
        return font;
    }

    // Converts millimetre sizes to 1/72 inch units
    private Paper calculatePaper(Double h, Double w, Double mh, Double mw, Double mx, Double my) {
        Paper p = new Paper();
        // Example: a 70 mm width gives 70 / 25.4 × 72 ≈ 198.4 points, and 297 mm gives about 841.9
        // points.
        h = h / InchInMM / Unit;
        w = w / InchInMM / Unit;
        mh = mh / InchInMM / Unit;
        mw = mw / InchInMM / Unit;
        mx = mx / InchInMM / Unit;
        my = my / InchInMM / Unit;

        p.setSize(w, h);
        // The imageable area starts at the x/y margins and has the paper size minus the
        // width/height margins; with all margins at zero it covers the whole sheet.
        p.setImageableArea(mx, my, w - mw, h - mh);
        return p;
    }
    // Page number footer on every page
    class HeaderFooterPageEvent extends PdfPageEventHelper {

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Writes "- n -" centred at x 100, y 10 in size-5 bold, using the base font loaded
            // most recently by setCurrentFont.
            Phrase p = new Phrase("- " + document.getPageNumber() + " -", new Font(unicode, 5f, Font.BOLD));
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, p, 100, 10, 0);
        }
    }

    /**
     * Sample receipt that writes to hello.pdf; because the output is a file, Print only saves the
     * PDF.
     */
    public static void main(String[] args) {
        String date = "22/03/2023";
        String time = "14:16 ";
        String invoice = "8126451";
        double price = 50;
        zGlobals.CurrencySign = "";
        String prices = Str.SumFormat((double) (price));
        // Takes out the 17% tax included in a gross price: 50 / 117 × 17 ≈ 7.26, which leaves
        // 42.74 on the next line.
        String maam = Str.SumFormat((double) (price / 117 * 17));
        String left = Str.SumFormat(price - (price / 117 * 17));

        int fontBig = 6;
        int fontsmall = 3;
        // With 18 columns, each two-field row leaves 15 columns of padding.
        zPrint p = new zPrint(PageSize.A4_Invoice_18, new File("hello.pdf"));
        zBarcode b = new zBarcode();
        com.itextpdf.text.Image img = b.createQR(OtotBarcode.BarcodeType.Expo_colombia);
        p.addImage(img, 15f);
        p.addCenter("חנות לדוגמה", 6);
        p.addCenter("חנות לדוגמה", fontsmall);
        p.addCenter("רחוב הדוגמה 1 עיר לדוגמה", fontsmall);
        p.addCenter("ח.פ. 000000000", fontsmall);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addRow(":תאריך ", time + date, FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addRow(":קופה ", "6431771", FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addRow(":מוכר ", "ישראל", FirstColomn.Wide, Colomn.None, fontsmall);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addCenter("*מקור*", 4);
        p.addCenter(":חשבונית מס קבלה  " + invoice, 4);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addCenter("שם        מחיר       כמות       לתשלום       ", fontsmall);
        p.printLine('-');
        p.addCenter("כללי      " + prices + "       " + "1          " + prices + "       ", fontsmall);
        p.printLine('-');
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addCenter(" לתשלום : " + prices, fontBig);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addRow(": סה\"כ חייב במע\"מ", left, FirstColomn.Wide, Colomn.None, fontsmall);
        p.addRow("מע\"מ 17.0%", maam, FirstColomn.Wide, Colomn.None, fontsmall);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontsmall);
        p.addCenter(" נתקבל : ", fontBig);
        p.addRow("אמצעי תשלום ", "סכום", FirstColomn.Wide, Colomn.None, fontsmall);
        p.addRow(":מזומן ", prices, FirstColomn.Wide, Colomn.None, 4);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontBig);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontBig);
        p.addCenter("סה\"כ שולם  " + prices, fontBig);
        p.printLine('-');
        p.addCenter("הודפס ביום " + time + date, fontsmall);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontBig);
        p.addRow(" ", " ", FirstColomn.Narrow, Colomn.None, fontBig);
        p.Print();
    }
}
