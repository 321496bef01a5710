/*
 * Exports payment records from the database into fixed-width text files, driven by a date range
 * the user picks in this dialog. A button click runs CreateFile. It resets the shared line counter
 * and creates a three-level folder under C:\OPENFRMT. It then queries the payments in the range
 * and builds BKMVDATA.TXT in memory: an A100 line, then for each payment C100, D110, D120, B100,
 * B110 and M100 lines, then a closing Z900. convertZIP replaces that file with BKMVDATA.ZIP, and
 * INI.TXT is written last with an A000 line and per-type counts. Every line builder pads its
 * fields through fill and stamps BKMVDATA_counter, so the order of calls fixes the line numbers.
 */
package main.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

import utils.Locals;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * Dialog holding a date-range chooser and one button; all export state lives in its fields, so
 * RandomID stays the same for every export started from one instance while BKMVDATA_counter is
 * reset by each run.
 */
public class DlgFileExport extends JDialog {

    /**
     * Supplies the localized texts for the title, the button and the result messages.
     */
    private ResourceBundle bundle = Locals.Bundle;
    Locals locals = Locals.getInstance();

    //details we store in this software
    private Calendar cal;
    private String DATE_FORMAT_yy = "yy";
    private String DATE_FORMAT_MMddhhmm = "MMddhhmm";
    private String DATE_FORMAT_yyyyMMdd = "yyyyMMdd";
    private String DATE_FORMAT_hhmm = "hhmm";
    /**
     * Drive and Sap join into Windows-style paths, so folder1 becomes C:\OPENFRMT.
     */
    private String Drive = "C:";
    private String Sap = "\\";
    /**
     * Set by CreateFile to the two-digit year of cal, and needed by createDirectories for the
     * middle folder's name.
     */
    private String YearHanpaka;
    /**
     * The fixed values from here through BranchNum are written into the records as they stand;
     * fill pads or cuts each one to its field width, e.g. SoftwareName becomes 20 chars
     * right-aligned with leading spaces.
     */
    private String rishomTohna = "12345678";
    private String OTOT_HP = "500000000";
    private String OTOT_name = "Sample Devices";
    private String SoftwareRev = "Rev1.1";
    private String SoftwareName = "Sample Cashier";
    private String TikNikoimNumber = "123456789";
    private String costumer_HP = "123456789";
    private String businessName = "Sample";
    private String businessStreet = "Main Street";
    private String businessHouseNum = "Sample";
    private String businessCity = "Sampletown";
    private String businessZipCode = "100000";
    private String businessState = "Israel";
    private String businessStateCode = "I";
    private String businessPhone = "035550000";
    private String BranchNum = "ff";
    /**
     * Drawn once per dialog instance from 0 to Integer.MAX_VALUE - 1, so it is never negative; in
     * 15-wide fields it fits whole, while in 7-wide fields fill keeps only its first 7 digits
     * (1234567890 becomes 1234567).
     */
    private Integer RandomID = new Random().nextInt(Integer.MAX_VALUE);
    /**
     * Every record line in both files ends with CR LF.
     */
    String endLine = "\r\n";

    //counts lines in files
    int INI_TXT_counter = 1;
    /**
     * Running line number of BKMVDATA.TXT: each record builder stamps the current value and most
     * of them advance it, so after a run it equals the total line count of that file (see
     * formLineZ900).
     */
    int BKMVDATA_counter = 1;

    //folders in the hierarchy
    private String folder1, folder2, folder3;

    /**
     * Constructor
     */
    public DlgFileExport() {
        // Modal dialog owned by the main frame.
        super(zGlobals.frmMain, true);
        ToLog.note("constructor start");
        // Components must exist before the orientation is applied, because
        // applyComponentOrientation only reaches components already added.
        initComponents();
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        ToLog.note("constructor end");
        Win.popDlg(this, bundle.getString("Format_file"), true);
    }

    /**
     * Builds the three nested export folders; cal and YearHanpaka must already be set, which
     * CreateFile does first. With costumer_HP 123456789 the middle folder is C:\OPENFRMT\12345678.
     * followed by the two-digit year, since the last digit is dropped; the inner folder is named
     * by month, day, hour and minute of cal.
     */
    private void createDirectories() {
        folder1 = Drive + Sap + "OPENFRMT";
        folder2 = folder1 + Sap + costumer_HP.substring(0, costumer_HP.length() - 1) + "." + YearHanpaka;
        folder3 = folder2 + Sap + new SimpleDateFormat(DATE_FORMAT_MMddhhmm).format(cal.getTime());

        // mkdir creates one level only, so parents go first; its result is ignored, which lets an
        // existing folder be reused.
        new File(folder1).mkdir();
        new File(folder2).mkdir();
        new File(folder3).mkdir();
    }

    /**
     * Format line for INI (it is first string in the file)
     * @return 
     */
    private String formLineA000() {
        // Header line of INI.TXT. It reads BKMVDATA_counter without advancing it, so it must be
        // built after all data lines; CreateFile does that, so the field holds the data file's
        // total line count, zero-padded to 15 digits.
        String INI = "A000";

        INI += "         ";
        INI += fill("" + BKMVDATA_counter, 15, '0');
        INI += fill(costumer_HP, 9, '0');
        INI += fill("" + RandomID, 15, '0'); //verfication
        INI += "&OF1.31&"; // SavechtNum
        INI += fill(rishomTohna, 8, '0'); //originCode
        INI += fill(SoftwareName, 20, ' ');
        INI += fill(SoftwareRev, 20, ' ');
        INI += fill(OTOT_HP, 9, ' ');
        INI += fill(OTOT_name, 20, ' ');
        INI += 2;//supplyTYpe
        // fill keeps only the first 50 characters of folder3 if it is longer, and left-pads it
        // with spaces otherwise.
        INI += fill(folder3, 50, ' ');//deliveryFolder
        INI += 0; // taxPeriod
        INI += 0; // Branch

        INI += fill(costumer_HP, 9, ' ');
        INI += fill(TikNikoimNumber, 9, ' ');
        INI += "          "; //starting of internetsite
        INI += fill(businessName, 50, ' ');
        INI += fill(businessStreet, 50, ' ');
        INI += fill(businessHouseNum, 10, ' ');
        INI += fill(businessCity, 30, ' ');
        INI += fill(businessZipCode, 8, ' ');
        // Start and end come from the dater chooser as yyyyMMdd, the same range the payment query
        // filters on.
        INI += new SimpleDateFormat(DATE_FORMAT_yyyyMMdd).format(dater.getCalendarStart().getTime());//date of start
        INI += new SimpleDateFormat(DATE_FORMAT_yyyyMMdd).format(dater.getCalendarEnd().getTime());//end of range

        INI += "0";
        INI += "1"; //private Company
        INI += fill("winzip", 20, ' ');
        INI += "ILS";
        INI += "0";
        INI += fill("", 46, ' ');
        INI += endLine;
        return INI;
    }

    /**
     * format the A100 opening line
     * @return 
     */
    private String formLineA100() {
        // Opening line of BKMVDATA.TXT; it is the first line CreateFile builds after resetting the
        // counter, so it gets number 1 and leaves the counter at 2.
        String INI = "A100";
        INI += fill("" + BKMVDATA_counter++, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += fill("" + RandomID, 15, ' '); //verfication
        INI += "&OF1.31&"; // SavechtNum
        // The remaining field is filled with '!' characters, the filler this code uses for unused
        // fields throughout.
        INI += fill("", 50, '!');
        INI += endLine;
        return INI;

    }

    /**
     * Format header of sale (C100 header)
     * @param transactionDate
     * @param price
     * @param discount
     * @param MAM
     * @param isVoid
     * @param cashierUserName
     * @param invoice_num
     * @return 
     */
    private String formLineC100(String transactionDate, int price, int discount, int MAM, int isVoid, String cashierUserName, int invoice_num) {
        // Header line of one payment. transactionDate must be the 12-char yyyyMMddHHmm string from
        // the query: its first 8 chars are the date, the rest the time, and the full string is
        // repeated near the end.
        String INI = "C100";
        INI += fill("" + BKMVDATA_counter++, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += "305";
        INI += fill("" + invoice_num, 20, ' ');
        INI += transactionDate.substring(0, 8);//invoice Date
        INI += transactionDate.substring(8);//invoice Time
        INI += fill(businessName, 50, ' ');
        INI += fill(businessStreet, 50, ' ');
        INI += fill(businessHouseNum, 10, ' ');
        INI += fill(businessCity, 30, ' ');
        INI += fill(businessZipCode, 8, ' ');
        INI += fill(businessState, 30, ' ');
        INI += fill(businessStateCode, 2, ' ');
        INI += fill(businessPhone, 15, ' ');

        INI += fill(costumer_HP, 9, ' ');

        INI += fill("", 8, '!');
        INI += fill("", 15, '!');
        INI += fill("", 3, '!');
        // Amounts derive from three inputs: price 1000, discount 100 and MAM 150 give 1000, -100,
        // 750 (price less discount and MAM), 150 and 900 (price less discount), each right-aligned
        // in 15 chars.
        INI += fill("" + price, 15, ' ');
        INI += fill("" + (-1 * discount), 15, ' ');
        INI += fill("" + (price - discount - MAM), 15, ' ');
        INI += fill("" + MAM, 15, ' ');
        INI += fill("" + (price - discount), 15, ' ');
        INI += fill("", 15, '!');
        INI += fill("", 15, '!');
        INI += fill("", 10, '!');
        // Written as a single digit, 0 or 1 as CreateFile maps it.
        INI += "" + isVoid;
        INI += transactionDate;
        INI += fill(BranchNum, 7, ' '); //branch 
        INI += fill(cashierUserName, 9, ' '); //cashier name
        INI += fill("" + RandomID, 7, ' ');
        INI += fill("", 13, '!');
        INI += endLine;

        return INI;
    }

    /**
     * format single item in line 
     * @param innerCatalogNum
     * @param itemDescription
     * @param manufacturer
     * @param manufacturerCatalogID
     * @param amount
     * @param pricePerUnit
     * @param VATperUnit
     * @param discount
     * @param VATpercent
     * @param transactionDate
     * @param invoice_num
     * @param invoiceLineNum
     * @return 
     */
    private String formLineD110(String innerCatalogNum, String itemDescription, String manufacturer, String manufacturerCatalogID, int amount, int pricePerUnit, int VATperUnit, int discount, int VATpercent, String transactionDate, int invoice_num, int invoiceLineNum) {
        // Item line; CreateFile calls it once per payment with invoiceLineNum 1.
        String INI = "D110";
        INI += fill("" + BKMVDATA_counter++, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += "305";
        INI += fill("" + invoice_num, 20, ' ');
        INI += fill("" + invoiceLineNum, 4, ' '); //starts from 1
        INI += fill("", 3, '0');
        INI += fill("", 20, '!');
        INI += "3"; //kind of handle
        INI += fill(innerCatalogNum, 20, ' '); //product id
        INI += fill(itemDescription, 30, ' '); //name of product
        INI += fill(manufacturer, 50, ' ');
        INI += fill(manufacturerCatalogID, 30, ' ');
        INI += fill("יחידה", 20, ' ');
        INI += fill("" + amount, 17, ' ');
        // The net unit price is pricePerUnit less VATperUnit, and the line total is that net price
        // times amount: price 1000, VATperUnit 170 and amount 2 give 830 and 1660. The discount is
        // written negated, as in C100.
        INI += fill("" + (pricePerUnit - VATperUnit), 15, ' ');
        INI += fill("" + (-1 * discount), 15, ' ');
        INI += fill("" + (pricePerUnit - VATperUnit) * amount, 15, ' ');
        INI += fill("" + VATpercent, 4, ' ');//vat percentages
        INI += fill(BranchNum, 7, ' ');
        INI += transactionDate;
        INI += fill("" + RandomID, 7, ' ');
        INI += fill("" + BranchNum, 7, ' ');
        INI += fill("", 21, ' ');
        INI += endLine;
        return INI;
    }

    /**
     * line of payment
     * @param paymentType
     * @param bankNum
     * @param branchNum
     * @param accountNum
     * @param checkNum
     * @param checkDate
     * @param Sum
     * @param defrayalCompany
     * @param cardName
     * @param creditPaymentType
     * @param trasactionDate
     * @param invoice_num
     * @return 
     */
    private String formLineD120(int paymentType, String bankNum, String branchNum, String accountNum, String checkNum, String checkDate, int Sum, String defrayalCompany, String cardName, String creditPaymentType, String trasactionDate, int invoice_num) {
        // Payment line. paymentType chooses which optional groups are filled: 2 fills the bank,
        // branch, account, number and date fields; 3 fills the one-char company, the card name and
        // the one-char payment kind; any other value writes '!' in all of them.
        String INI = "D120";
        INI += fill("" + BKMVDATA_counter++, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += fill("305", 15, ' ');
        INI += fill("" + invoice_num, 20, ' ');
        INI += fill("1", 15, ' '); //relation payment to invoice
        INI += paymentType;
        INI += paymentType == 2 ? fill(bankNum, 10, ' ') : fill("", 10, '!');
        INI += paymentType == 2 ? fill(branchNum, 10, ' ') : fill("", 10, '!');
        INI += paymentType == 2 ? fill(accountNum, 15, ' ') : fill("", 15, '!');
        INI += paymentType == 2 ? fill(checkNum, 10, ' ') : fill("", 10, '!');
        INI += paymentType == 2 ? fill(checkDate, 10, ' ') : fill("", 10, '!');
        INI += fill("" + Sum, 15, ' ');
        // Width 1 keeps only the first character of defrayalCompany; for other payment types a
        // single '!' fills the one-char field.
        INI += paymentType == 3 ? fill(defrayalCompany, 1, ' ') : "!";
        INI += paymentType == 3 ? fill(cardName, 20, ' ') : fill("", 20, '!');
        INI += paymentType == 3 ? fill(creditPaymentType, 1, ' ') : "!";
        INI += fill("" + BranchNum, 7, ' ');
        INI += trasactionDate;
        INI += fill("" + RandomID, 7, ' ');
        INI += fill("", 60, ' ');
        INI += endLine;

        return INI;
    }

    /**
     * line of summery
     * @param invoice_num
     * @param trasactionDate
     * @param Sum
     * @param cashierUserName
     * @return 
     */
    private String formLineB100(int invoice_num, String trasactionDate, int Sum, String cashierUserName) {
        // Summary line per payment. The yyyyMMdd part of trasactionDate is written three times,
        // and the invoice number appears both zero-padded to 10 and space-padded to 15.
        String INI = "B100";
        INI += fill("" + BKMVDATA_counter++, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += fill("" + invoice_num, 10, '0'); //invoice
        INI += fill("1", 10, ' ');
        INI += fill("", 8, '!');
        INI += fill("", 15, '!');
        INI += fill("", 20, '!');
        INI += fill("", 3, '!');
        INI += fill("", 20, '!');
        INI += fill("", 3, '!');
        INI += fill("", 50, '!');
        INI += trasactionDate.substring(0, 8);
        INI += trasactionDate.substring(0, 8);
        INI += fill("" + invoice_num, 15, ' ');
        INI += fill("", 15, '!');
        INI += 2;
        INI += fill("", 3, '!');
        INI += fill("" + Sum, 15, ' ');
        INI += fill("", 15, '!');
        INI += fill("", 12, '!');
        INI += fill("", 10, '!');
        INI += fill("", 10, '!');
        INI += fill("" + BranchNum, 7, ' ');
        INI += trasactionDate.substring(0, 8);
        // cashierUserName is appended without fill, so this field's width follows the name's
        // length rather than a fixed size.
        INI += cashierUserName;
        INI += fill("", 25, '!');
        INI += endLine;
        return INI;
    }
/**
 * B110 line of an invoice
 * @param invoice_num
 * @return 
 */
    private String formLineB110(int invoice_num) {
        // Carries only the record number, the business number, the invoice number and BranchNum;
        // every other field is blanks, zeros or '!'.
        String INI = "B110";
        INI += fill("" + BKMVDATA_counter++, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += fill("" + invoice_num, 15, ' ');
        INI += fill("", 50, ' ');
        INI += fill("", 15, '!');
        INI += fill("", 30, '!');
        INI += fill("", 50, '!');
        INI += fill("", 10, '!');
        INI += fill("", 30, '!');
        INI += fill("", 8, '!');
        INI += fill("", 30, '!');
        INI += fill("", 2, '!');
        INI += fill("", 15, '!');
        INI += fill("", 15, ' ');
        INI += fill("", 15, ' ');
        INI += fill("", 15, ' ');
        INI += fill("", 4, ' ');
        INI += fill("", 9, '0');
        INI += fill("" + BranchNum, 7, ' ');
        INI += fill("", 15, '!');
        INI += fill("", 3, '!');
        INI += endLine;
        return INI;
    }
/**
 * M100 summary line
 * @return 
 */
    private String formLineM100() {
        // Has no payment-specific data: apart from the record and business numbers, only the fixed
        // unit text is set.
        String INI = "M100";
        INI += fill("" + BKMVDATA_counter++, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += fill("", 20, '!');
        INI += fill("", 20, '!');
        INI += fill("", 20, '!');
        INI += fill("", 50, '!');
        INI += fill("", 10, '!');
        INI += fill("", 30, '!');
        INI += fill("יחידה", 20, ' ');
        INI += fill("", 12, '!');
        INI += fill("", 12, '!');
        INI += fill("", 12, '!');
        INI += fill("", 10, '!');
        INI += fill("", 10, ' ');
        INI += fill("", 50, '!');
        INI += endLine;
        return INI;
    }

    /**
     * finish of all data in a Z900 closing line
     * @return 
     */
    private String formLineZ900() {
        // Closing line; it reads the counter without advancing it. For one payment with one
        // payment kind, A100 is 1, C100 2, D110 3, D120 4, B100 5, B110 6 and M100 7, so Z900
        // carries 8 in both counter fields, which is its own line number and the file's line
        // count.
        String INI = "Z900";
        INI += fill("" + BKMVDATA_counter, 9, ' ');
        INI += fill(costumer_HP, 9, ' ');
        INI += fill("" + RandomID, 15, ' '); //verfication
        INI += "&OF1.31&"; // SavechtNum
        INI += fill("" + BKMVDATA_counter, 15, ' ');
        INI += fill("", 50, ' ');
        INI += endLine;

        return INI;
    }

    /**
     * forms the record counter lines of the INI file
     */
    private String formLinesCounters(int C100_counter, int D110_counter, int D120_counter, int B100_B110_M100_counter) {
        // Count lines appended to A000, each a 4-char type code followed by its count
        // right-aligned in 15 chars; 3 C100 lines give C100, 14 spaces and 3. B100, B110 and M100
        // share one count because CreateFile writes the three together.
        String INI = "C100";
        INI += fill("" + C100_counter, 15, ' ');
        INI += endLine;
        INI += "D110";
        INI += fill("" + D110_counter, 15, ' ');
        INI += endLine;
        INI += "D120";
        INI += fill("" + D120_counter, 15, ' ');
        INI += endLine;
        INI += "B100";
        INI += fill("" + B100_B110_M100_counter, 15, ' ');
        INI += endLine;
        INI += "B110";
        INI += fill("" + B100_B110_M100_counter, 15, ' ');
        INI += endLine;
        INI += "M100";
        INI += fill("" + B100_B110_M100_counter, 15, ' ');
        INI += endLine;

        return INI;
    }

    /**
     * creates the BKMVDATA and INI files of the open format export
     */
    private void CreateFile() {
        // Runs the whole export: fresh timestamp, counter reset, folders, data file, ZIP, then
        // INI.TXT. The reset makes a repeated export from the same dialog start numbering at 1
        // again.
        cal = Calendar.getInstance(); // current YearHanpaka of the system
        BKMVDATA_counter = 1;
        // Must precede createDirectories, which puts this year into the middle folder's name.
        YearHanpaka = new SimpleDateFormat(DATE_FORMAT_yy).format(cal.getTime());
        try {

            createDirectories();
            // All BKMVDATA lines are collected here and written in one call at the end, so an
            // exception in the loop leaves the data file empty, since FileWriter has already
            // created it.
            String s = "";
            int C100_counter = 0;
            int D110_counter = 0;
            int D120_counter = 0;
            int B100_B110_M100_counter = 0;
            FileWriter fstream = new FileWriter(folder3 + Sap + "BKMVDATA.TXT");
            BufferedWriter out = new BufferedWriter(fstream);

            s += formLineA100();

            // One row per payment whose time lies in the chosen range, both ends included, at
            // minute precision. Columns: 0 time as yyyyMMddHHmm, 1 the sum, 2 the rounded discount
            // (a percentage of the sum for benefit type 1, else the benefit's fixed sum, 0 without
            // a benefit), 3 MAM as a formatted string from settings.vat times the sum over 10000,
            // 4 a 0/1 cancel flag, 5 the login, 6 the payment id.
            String SQL = "SELECT date_format(z.`datetime`,'%Y%m%d%H%i')  as `date`,\n"
                    + "      z.sum as total_prive,\n"
                    + "      ROUND(if((z.benefit_id=0),0, if(b.`type`=1,(z.sum*b.percent)/100,(b.`sum`))),0) as discoint,"
                    + "      format((SELECT vat from settings)*z.sum/10000,0) as MAM,\n"
                    + "      if(z.canceled_by=0,0,1),\n"
                    + "      u.login,\n"
                    + "      z.id\n"
                    + "          FROM z_club_log_payments z"
                    + "         LEFT JOIN z_club_benefits b ON z.benefit_id = b.id \n"
                    + "          LEFT JOIN users_authorized u ON z.admin_id = u.id "
                    + "             WHERE date_format(z.`datetime`,'%Y-%m-%d %H:%i' ) BETWEEN '" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dater.getCalendarStart().getTime()) + "' AND '" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dater.getCalendarEnd().getTime()) + "'";

            ArrayList<ArrayList<Object>> vec = DBConn.queryAsArray(SQL, false);
            ArrayList<Object> vec2, vec3;

            for (int i = 0; i < vec.size(); i++) {
                vec2 = vec.get(i);

                // MySQL FORMAT groups digits with commas, so they are stripped before parsing
                // ("1,234" becomes 1234); the cancel flag arrives as a long, and any value other
                // than 1 maps to 0.
                s += formLineC100((String) vec2.get(0),
                        (int) vec2.get(1),
                        Integer.parseInt("" + vec2.get(2)),
                        Integer.parseInt("" + ((String) vec2.get(3)).replace(",", "")),
                        (long) vec2.get(4) == 1L ? 1 : 0,
                        (String) vec2.get(5),
                        (int) vec2.get(6));
                C100_counter++;

                // Detail query for this payment id. Columns: 1 the number of detail rows, 2 the
                // sum, 3 the sum raised by settings.vat/100 percent and rounded, 4 the discount, 5
                // settings.vat, 6 the date as yyyyMMdd.
                SQL = "   SELECT  ' ' , "
                        + " count(zd.invoice),\n"
                        + "  z.sum,\n"
                        + "  ROUND((z.sum*(100+(SELECT vat from settings)/100)/100),0),\n"
                        + "  ROUND(if((z.benefit_id=0),0, if(b.`type`=1,(z.sum*b.percent)/100,(b.`sum`))),0) as discoint,\n"
                        + "  (SELECT vat from settings) as MAM,\n"
                        + "   DATE_FORMAT(z.datetime,'%Y%m%d')\n"
                        + "     FROM z_club_log_payments z "
                        + "LEFT JOIN z_club_log_payments_detailed zd on z.id = zd.invoice "
                        + " LEFT JOIN z_club_benefits b ON z.benefit_id = b.id "
                        + "\n WHERE z.id = " + vec2.get(6) + " GROUP BY zd.invoice";
                // With true, the result is read below as the columns of a single row, indexed
                // directly.
                vec3 = DBConn.queryAsArray(SQL, true);
                // When nothing comes back, this payment gets only its C100 line, with no D, B or M
                // lines, and it is reported on standard output.
                if (!vec3.isEmpty()) {
                    // Runs exactly once, so each payment gets one D110 line, numbered 1.
                    for (int j = 0; j < 1; j++) {

                        // VATperUnit is the raised sum minus the plain sum: sum 1000 with
                        // settings.vat 1700 gives 1170 - 1000 = 170.
                        s = s + formLineD110(
                                "0",
                                " ",
                                "0",
                                "0", //manufacturerCatalogID
                                Integer.parseInt("" + vec3.get(1)),
                                (int) vec3.get(2),
                                Integer.parseInt("" + ("" + vec3.get(3)).replace(",", "")) - (int) vec3.get(2),
                                Integer.parseInt("" + vec3.get(4)), //discount
                                (int) vec3.get(5),
                                (String) vec3.get(6),
                                (int) vec2.get(6),
                                j + 1);
                        D110_counter++;
                    }

                    // Splits each detail amount into cash, credit and check columns by
                    // payment_type 0, 1 and 2, and adds the date, bank fields, expiry, company and
                    // number.
                    SQL = " SELECT \n"
                            + "if(pd.payment_type=0,pd.money,0) as cash,\n"
                            + "if(pd.payment_type=1,pd.money,0) as cradit,\n"
                            + "if(pd.payment_type=2,pd.money,0) as `check`,\n"
                            + "date_format(pd.`datetime`,'%Y%m%d') as `date`,\n"
                            + "pd.bank_number, pd.bank_branch,pd.bank_account,pd.number,\n"
                            + //bankNum,branchNum,accountNum,checkNum,
                            "pd.credit_expiration,pd.credit_company,pd.number\n"
                            + "FROM z_club_log_payments_detailed pd \n "
                            + " LEFT JOIN z_club_log_payments p ON p.id = pd.invoice\n "
                            + " WHERE p.id =" + vec2.get(6);

                    vec3 = null;
                    vec3 = DBConn.queryAsArray(SQL, true);

                    // D120 lines are written only for nonzero amounts, in the order cash (type 1),
                    // check (type 2), credit (type 3); the counter grows once per line written.
                    if (vec3.size() != 0) {
                        if (Integer.parseInt("" + vec3.get(0)) != 0) {
                            s = s + formLineD120(1, "", "", "", "", "",
                                    Integer.parseInt("" + vec3.get(0)), "", "", "", (String) vec3.get(3), (int) vec2.get(6));
                            D120_counter++;
                        }
                        if (Integer.parseInt("" + vec3.get(2)) != 0) {
                            s = s + formLineD120(2, "" + vec3.get(4), "" + vec3.get(5), "" + vec3.get(6), "" + vec3.get(7),
                                    "" + vec3.get(8), Integer.parseInt("" + vec3.get(2)), "", "", "", (String) vec3.get(3), (int) vec2.get(6));
                            D120_counter++;
                        }
                        if (Integer.parseInt("" + vec3.get(1)) != 0) {
                            // The company and number columns fill the one-char company and
                            // card-name fields, and the payment kind is fixed at 1.
                            s = s + formLineD120(3, "", "", "", "", "", Integer.parseInt("" + vec3.get(1)), "" + vec3.get(9), "" + vec3.get(10), "1", "" + vec3.get(3), (int) vec2.get(6));
                            D120_counter++;
                        }
                    }
                    // Each payment that has details gets one B100, one B110 and one M100, so a
                    // single counter covers all three.
                    s = s + formLineB100((int) vec2.get(6), (String) vec2.get(0), (int) vec2.get(1), (String) vec2.get(5));
                    s = s + formLineB110((int) vec2.get(6));
                    s = s + formLineM100();
                    B100_B110_M100_counter++;
                } else {
                    System.out.println("missing transaction details where invoice num is : " + vec2.get(6) + " in Row :" + i);
                }
            }

            // Z900 must come last so that it picks up the final counter value.
            s = s + formLineZ900();
            out.write(s);
            out.close();
            // Called after out.close(), so the TXT is complete on disk before it is copied and
            // zipped; convertZIP catches its own errors, so INI.TXT is still written if zipping
            // fails.
            convertZIP();

            fstream = new FileWriter(folder3 + Sap + "INI.TXT");
            out = new BufferedWriter(fstream);

            // Built after the data loop, so BKMVDATA_counter already holds the data file's final
            // line count.
            s = formLineA000();
            s += formLinesCounters(C100_counter, D110_counter, D120_counter, B100_B110_M100_counter);
            out.write(s);

            out.close();
            dlgRemark.pop(bundle.getString("Data_saved_successfully"), dlgRemark.RemarkType.SUCCESS);

        } catch (Exception e) {
            // Any exception from a query, a cast, parsing or file I/O ends the export here with an
            // error message; files written before that point stay on disk.
            dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
            ToLog.printStack(e);
        }

    }

    /**
     * pads the value on the left with the fill char up to the given length, cutting it if longer
     * @param str
     * @param length
     * @param c
     * @return 
     */
    private String fill(String str, int length, char c) {
        // Right-aligns str in exactly length chars: it keeps the first length chars, then prefixes
        // c as often as needed. fill("42", 5, '0') gives 00042, fill("abcdef", 3, ' ') gives abc,
        // length 0 gives an empty string, and a null str throws NullPointerException.
        String tmp = "";
        str = str.substring(0, str.length() <= length ? str.length() : length);
        for (int i = str.length(); i < length; i++) {
            tmp += c;
        }
        return tmp + str;
    }

    /**
     * converting the file to ZIP file and delete the TXT
     *
     */
    private void convertZIP() {

        // Zips BKMVDATA.TXT into BKMVDATA.ZIP inside folder3 and removes the TXT. The bare file
        // names resolve against the working directory, so the TXT is copied there, zipped there
        // into one entry named BKMVDATA.TXT, and the ZIP is copied back into folder3.
        byte[] buffer = new byte[1024];
        String inFilename = "BKMVDATA.TXT";
        String outFilename = "BKMVDATA.ZIP";
        try {
            //copy BKMVDATA.TXT from Drives to current

            copyfile(folder3 + Sap + inFilename, inFilename);

            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename));
            out.setLevel(Deflater.DEFAULT_COMPRESSION);
            FileInputStream in = new FileInputStream(inFilename);

            out.putNextEntry(new ZipEntry(inFilename));

            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.closeEntry();
            in.close();
            out.close();
            copyfile(outFilename, folder3 + Sap + outFilename);

            // Only the folder3 copy of the TXT is deleted, after the ZIP has been placed beside
            // it.
            delete(folder3 + Sap + inFilename);
        } catch (IllegalArgumentException iae) {
            // Errors are printed and not rethrown, so CreateFile carries on with INI.TXT.
            iae.printStackTrace();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

    }

    /**
     * copy files from one directory to another by name
     * @param srFile
     * @param dtFile 
     */
    private void copyfile(String srFile, String dtFile) {
        // Byte-for-byte copy in 1 KB chunks that overwrites an existing destination. A missing
        // source or another I/O failure is only printed, so callers cannot tell that it failed.
        try {
            File f1 = new File(srFile);
            File f2 = new File(dtFile);
            InputStream in = new FileInputStream(f1);

            OutputStream out = new FileOutputStream(f2);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException ex) {
            System.out.println(ex.getMessage() + " in the specified directory.");
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * delete file from dirctory
     * @param fileName 
     */
    public static void delete(String fileName) {
        // Reports the outcome on the console instead of throwing: a missing file and a failed
        // delete go to standard error, success to standard output.
        try {
            // Construct a File object for the file to be deleted.

            File target = new File(fileName);
            if (!target.exists()) {
                System.err.println("File " + fileName + " not present to begin with!");
                return;
            }

            if (target.delete()) {
                System.out.println("Deleted " + fileName);
            } else {
                System.err.println("Failed to delete " + fileName);
            }
        } catch (SecurityException e) {
            System.err.println("Unable to delete " + fileName + "(" + e.getMessage() + ")");
        }
    }

    private JButton btnCreareFile;
    private aParentChooseRange dater;

    private void initComponents() {

        // CreateFile reads the start and end calendars of this range chooser, so the range set
        // here decides which payments are exported.
        btnCreareFile = new JButton();
        dater = new aParentChooseRange();

        setBackground(new Color(200, 200, 200));
        setMinimumSize(new Dimension(620, 250));
        btnCreareFile.setBackground(new Color(204, 204, 204));
        btnCreareFile.setFont(new Font("Tahoma", 1, 16));
        btnCreareFile.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/comment.png")));
        btnCreareFile.setText(bundle.getString("Create_open_format_file"));
        btnCreareFile.setPreferredSize(new Dimension(210, 50));
        btnCreareFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Clicks are forwarded to the handler that runs the export.
                btnCreareFileActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The layout stacks the chooser above the button, both left-aligned after a 40 px margin.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(btnCreareFile, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                                .addComponent(dater, GroupLayout.PREFERRED_SIZE, 550, GroupLayout.PREFERRED_SIZE))
                        .addGap(33, 33, 33))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(dater, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCreareFile, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(17, Short.MAX_VALUE))
        );
    }

    /**
     * Runs the export on the event thread with the wait cursor shown; CreateFile catches its own
     * exceptions, so the cursor is restored after a failed export too.
     */
    private void btnCreareFileActionPerformed(ActionEvent evt) {
        CursorToolkitOne.startWaitCursor(getRootPane());
        CreateFile();
        CursorToolkitOne.stopWaitCursor(getRootPane());
    }

}
