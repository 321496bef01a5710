/*
 * Builds and prints a series of sample receipts, one for each entry in a fixed array. doPrint
 * fills the array with a date, a random time, a rising invoice number and one shared price. For
 * each entry it then splits the price into VAT and net amounts and lays out a zPrint page of
 * centered lines and two-column rows, top to bottom in call order. A new zPrint object is created
 * and printed for every receipt, so nothing carries over between receipts.
 */
package fendeTia.Utils.Print;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

public class printtest {
    public static void main(String[] args) {
  // mydo is an inner non-static class, so its instances need an enclosing printtest object; that
  // is why the work runs in an instance method rather than in main.
  new printtest().doPrint();
    }
    private void doPrint() {
       zGlobals.CurrencySign = "";
       int fontBig = 5;
       int fontsmall = 3;
       // Each array entry adds 433 before it uses the value, so the first invoice is 9912786 and
       // the second is 9913219.
       int september = 9912353;
       String month = "07";
       String year = "2024";
 double mprice = 50;
 
         // Each time string is an hour prefix plus a minute from 0 to 59 that is not zero-padded,
         // so minute 5 gives "13:5 ". Its trailing space separates it from the date where the two
         // are joined on the receipt.
         mydo[] arr = {
        
          new mydo("01/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("02/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("09/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("10/" + month + "/" + year, "14:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("11/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("14/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("15/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("16/" + month + "/" + year, "14:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("17/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("21/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("22/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("23/" + month + "/" + year, "14:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("24/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("25/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("28/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("29/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("30/" + month + "/" + year, "14:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        new mydo("31/" + month + "/" + year, "13:" + (int)(Math.random() * 60) + " ", "" + (september += 433), mprice),
        };

  System.out.println("arr size : " + arr.length);
          for (mydo i : arr) {
        
   String date = i.date;
     String time = i.time;
     String invoice = i.invoice;
    double price = i.price;
   
        // price includes 17% VAT: split it into the VAT share and the net amount
        String prices = Str.SumFormat(price);
        // For a price of 50, the VAT share is 50 / 117 * 17 ≈ 7.26 and the net amount is 50 − 7.26
        // ≈ 42.74, before Str.SumFormat formats them.
        String maam = Str.SumFormat(price / 117.0 * 17.0);
        String left = Str.SumFormat(price - price / 117.0 * 17.0);

        // The order of the add calls below is the printed order. Font sizes come from fontBig (5)
        // and fontsmall (3), with a literal 4 used for the middle headings and the cash row.
        zPrint p = new zPrint(zPrint.PageSize.Invoice);
        p.addCenter("מאפה הכפר", fontBig);
       p.addCenter("מאפה הכפר",fontsmall);
        p.addCenter("רחוב הדוגמה 1",fontsmall);
        p.addCenter("ח.פ. 000000000",fontsmall);     
        // Rows with a single space in both columns print as blank spacer lines between sections.
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        p.addRow(":תאריך ", time + date, zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        p.addRow(":קופה ", "6431771", zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        p.addRow(":מוכר ", "ישראל", zPrint.FirstColomn.Wide, zPrint.Colomn.None,fontsmall);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        p.addCenter("*מקור*", 4);
        p.addCenter(":חשבונית מס קבלה  " + invoice, 4);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        // The column header and the item line are padded with fixed runs of spaces, so their
        // fields line up by character count rather than through zPrint columns.
        p.addCenter("שם        מחיר       כמות       לתשלום       ",fontsmall);
        p.printLine('-');
        p.addCenter("כללי      " + prices + "       " + "1          " + prices + "       ",fontsmall);
        p.printLine('-');
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        p.addCenter(" לתשלום : " + prices, fontBig);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        p.addRow(": סה\"כ חייב במע\"מ", left, zPrint.FirstColomn.Wide, zPrint.Colomn.None,fontsmall);
        p.addRow("מע\"מ 17.0%", maam, zPrint.FirstColomn.Wide, zPrint.Colomn.None,fontsmall);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None,fontsmall);
        p.addCenter(":נתקבל ", fontBig);
        p.addRow("אמצעי תשלום ", "סכום", zPrint.FirstColomn.Wide, zPrint.Colomn.None,fontsmall);
        p.addRow(":מזומן ", prices,zPrint.FirstColomn.Wide, zPrint.Colomn.None,4);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None, fontBig);
        p.addCenter("סה\"כ שולם  " + prices, fontBig);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None, fontBig);
        p.printLine('-');
        p.addCenter("הודפס ביום " + time + date,fontsmall);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None, fontBig);
        p.addRow(" ", " ", zPrint.FirstColomn.Narrow, zPrint.Colomn.None, fontBig);
       // Print is called once per array entry, which is 18 times for this array.
       p.Print();
          }
    }
    /**
     * Holds one receipt's date, time, invoice number and price. The fields are package-private and
     * are read directly in doPrint.
     */
    class mydo{
        String date;
        String time;
        String invoice;
        double price;
        mydo(String date, String time, String invoice, double price){
            this.date = date;
            this.time = time;
            this.invoice = invoice;
            this.price = price;
        }
    }
}
