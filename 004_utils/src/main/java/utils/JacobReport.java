/*
 * Builds a monthly revenue-split report as a modal Swing dialog, from the log_incoming table, for
 * the month chosen in a Hebrew month-year panel. Pressing Go runs onClick. It weights the month's
 * days, sums what member cards (types 3 and 6) and cash cards (type 5) were loaded with in cash
 * and credit, and shares the member money among terminals by their entry counts, where Friday
 * entries after a terminal's friday_noon_time count twice. Cash-card usage is then added per
 * terminal, and whatever each pool has left is shown as the central share. The report text fills a
 * list one line per row, and Copy puts those rows on the clipboard.
 */
package utils;

import func.hebrewCal.HebrewCal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import fendeTia.Comp.Time.pnlMonthYearHeb;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zProperties;

public class JacobReport extends javax.swing.JDialog {


   /**
    * Opens under the global main frame with isSelf false, so none of the standalone setup runs.
    */
   public JacobReport() {
      this(zGlobals.frmMain, false);
   }
   /**
    * The dialog is always modal. With isSelf true the constructor sets up a standalone run
    * (connection properties, English locale, dollar sign, US number format, logging) before
    * Win.popDlg is reached.
    */
   public JacobReport(JFrame frm, boolean isSelf) {
      super(frm, true);
      initComponents();


      // debug
      if(isSelf) {
         // local load props debug
         zProperties properties = new zProperties();
         DBConn.getInstance().setConnectionInfo(properties);
         zGlobals.getInstance().setLocale(zGlobals.e_Language.English);
         Locals.customLang = zGlobals.e_Language.English;
         zGlobals.CurrencySign = "$";
         zGlobals.useUSFormat = true;
         ToLog.getInstance().setLoger(true);

         // Only in standalone mode does closing the window end the whole JVM.
         this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
               System.exit(0);
            }
         });
      }
      Win.popDlg(this, "Report", true);
   }

   /**
    * Walks day by day from a copy of the panel's start calendar until it equals the end calendar,
    * so the end day itself is never counted. Saturdays and Yom Tov days weigh 0, other days 1, and
    * a Friday that is not Erev Yom Tov weighs 3 (1 plus 2). Example: 22 plain weekdays, 4 such
    * Fridays and 4 Saturdays give 22 + 12 = 34.
    */
   private int calcDaysOfMonth() {
      Calendar start = Dt.doClone(pnlMonthYear.getCalendarStart());
      Calendar end = pnlMonthYear.getCalendarEnd();

      int count = 0;
      while(!start.equals(end)) {

         //check not shabbos
         if(start.get(Calendar.DAY_OF_WEEK) !=  Calendar.SATURDAY) {

            //check not yomtove
            if(!HebrewCal.checkIsYomTov(start)) {

               //save all days
               count++;

               //save extra friday
               if(start.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY &&
                     !HebrewCal.checkIsErevYomTov(start))
                  count += 2;
            }
         }

         start.add(Calendar.DAY_OF_MONTH, 1);
      }
      return count;
   }
   /**
    * Cash loaded is the cash taken minus the change given back. card_type is pasted raw into the
    * SQL IN list, for example "3,6".
    */
   private int calcCashFilledBy(String card_type) {
      return calcFilledByCommon(card_type,"cash_delta  - change_delta");
   }
   /**
    * Credit loads are measured by the cashless_delta column alone.
    */
   private int calcCreditFilledBy(String card_type) {
      return calcFilledByCommon(card_type,"cashless_delta");
   }
   /**
    * Sums the given expression over the panel's date range for trans_type 1 or 2 and the listed
    * card types. Str.getNum turns the single result into an int.
    */
   private int calcFilledByCommon(String card_type, String sumBy) {
      String sql = " SELECT SUM("+sumBy+")"+
            " FROM log_incoming WHERE " +
            pnlMonthYear.getDBRangeTerm("date_time") +
            " AND trans_type IN (1 ,2) AND card_type in ("+card_type+")";

      ToLog.note(sql);
      int paid = Str.getNum(DBConn.querySingleValue(sql));
      return paid;
   }
   /**
    * Returns one row per terminal, [terminal_id, count], counting type-3 entries that are not
    * self-charging and have status 0.
    */
   private List calcEntriesByMembers() {
      //get all entries at this time, return hash by id
      String sql  = "SELECT terminal_id ,COUNT(*) FROM log_incoming WHERE " +
            pnlMonthYear.getDBRangeTerm("date_time")
            + " AND card_type = "+3
            +" AND is_selfcharging != 1 "
            +" AND status = 0 "
            +"  GROUP BY terminal_id ";

      zArray arr = new zArray();
      return arr.addHashRows(DBConn.queryAsArray(sql, false)).getList();
   }
   /**
    * Applies the same filters as calcEntriesByMembers, narrowed to Fridays (DAYOFWEEK 6) whose
    * hour is strictly after that terminal's friday_noon_time, looked up by a correlated subquery.
    * It returns a zArray so onClick can look up counts by terminal_id.
    */
   private zArray calcEntriesByMembersOמFriday() {
      String sql  = "SELECT terminal_id ,COUNT(*) FROM log_incoming WHERE " +
            pnlMonthYear.getDBRangeTerm("date_time")
            + " AND card_type = "+3
            +" AND is_selfcharging != 1 "
            +" AND status = 0 "
            +" AND DAYOFWEEK(date_time) = 6 " //friday
            //get friday noon
            +" AND HOUR(date_time) > (SELECT friday_noon_time from terminals WHERE terminal_id = log_incoming.terminal_id)"
            +" GROUP BY terminal_id ";

      return new zArray(DBConn.queryAsArray(sql, false));
   }



   /**
    * Returns [terminal_id, SUM(card_delta)] rows for type-5 cards, using the same self-charging
    * and status filters as the member entry query.
    */
   private List calcSumByValueEntries() {
      //get all entries at this time, return hash by id
      String sql  = "SELECT terminal_id ,SUM(card_delta) FROM log_incoming WHERE " +
            pnlMonthYear.getDBRangeTerm("date_time")

            + " AND card_type = "+5
            +" AND is_selfcharging != 1 "
            +" AND status = 0 "
            +"  GROUP BY terminal_id ";

      ToLog.note(sql);
      zArray arr = new zArray();
      return arr.addHashRows(DBConn.queryAsArray(sql, false)).getList();
   }




   /**
    * Counts distinct type-3 card numbers in the range. Unlike the entry queries, it applies no
    * is_selfcharging or status filter.
    */
   private int calcParticipants() {
      int participants = Str.getNum(DBConn.querySingleValue("SELECT COUNT(DISTINCT(card_number)) FROM log_incoming WHERE " +
            pnlMonthYear.getDBRangeTerm("date_time") +
            "  AND card_type = "+3));
      return participants;
   }
   private void onClick() {
      int daysInMonth = calcDaysOfMonth();
      int membersPaidCash = calcCashFilledBy("3,6");
      int membersPaidCredit =calcCreditFilledBy("3,6");
      int participants = calcParticipants();
      // Example: 34 weighted days × 50 participants = 1700 possible entries. If 170000 cents were
      // paid, valuePerEntry is 100 cents. A zero possibleEntry makes the double division give
      // Infinity or NaN rather than throw.
      int possibleEntry = daysInMonth * participants;
      int membersPaidTotal = membersPaidCash + membersPaidCredit;
      double valuePerEntry = ((double)membersPaidTotal)/possibleEntry;


      String msg = " **** MEMBER CARDS **** \n \n";
      msg +=  "Possibility of entries of this month : "+daysInMonth +"\t\t\t *(regular day = 1, friday-erev =3 , shabbos-yomtov = 0) \n";
      msg +=  "Paid member cash \\ credit: "+Str.SumFormatDiv(membersPaidCash) + "\\" + Str.SumFormatDiv(membersPaidCredit) + "\n";
      msg +=  "Paid in total: " +Str.SumFormatDiv(membersPaidTotal) +"\t\t\t *(total paid for selfcharge) \n";
      msg +=  "Participants : " +participants +"\t\t\t *(unique member cards used this month) \n";
      msg +=  "Possible entries : " + possibleEntry +"\t\t\t *(Possible entries of month * Participants) \n";
      msg +=  "ValuePerEntry : "+valuePerEntry+"\t\t\t *(Paid in total / Possible entries IN CENTS) \n";

      // every known terminal starts at zero
      LinkedHashMap<String,Double> hashTerminal = new LinkedHashMap();
      for(Object terminal_id : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)) {
         hashTerminal.put(""+terminal_id, 0D);
      }
      String tmp = "";
      int sumCountMember = 0;
      int entriesPreformed = 0;
      List memberEntries = calcEntriesByMembers();
      zArray fridayEntries = calcEntriesByMembersOמFriday();

      tmp += "-- Now we sum all entries per terminal(with friday) and add friday entries again(each friday entry count twice) --  \n";
      // Friday-afternoon entries are already inside entries, so adding entriesPerFriday counts
      // them a second time. Example: 40 entries with 4 after Friday noon gives 44 × 100 = 4400
      // cents.
      for(Object obj : memberEntries) {
         List ter = (List) obj;
         String terminal_id = ""+ter.get(0);
         int entries = Str.getNum(ter.get(1));
         int entriesPerFriday = fridayEntries.getInt(terminal_id);

         //sum entries to sum
         int entriesTotal = entries + entriesPerFriday;

         double sum = entriesTotal * valuePerEntry;
         tmp +="Terminal "+ terminal_id+" get "+entries +" entries " +" friday " + entriesPerFriday +" total "+ entriesTotal +" , sum = "+Str.SumFormatDiv(sum) +" \n";
         entriesPreformed += entriesTotal;

         // The compound assignment casts the double sum back to int, so the fraction of each
         // terminal's share is dropped from sumCountMember.
         sumCountMember += sum;
         // Replaces the zero placeholder. A terminal missing from the known list is added at the
         // end.
         hashTerminal.put(""+ter.get(0), sum);
      }
      msg +=  "Entries performed : " + entriesPreformed +"\t\t\t *(total entries by members out of "+possibleEntry+" possible entries) \n";
      msg += tmp+"\n";
      // The central share of member money is the member payments minus the truncated sum given to
      // terminals.
      msg += "Central gets " + Str.SumFormatDiv(membersPaidTotal - sumCountMember) + " of members \t\t\t *(Paid in total - paid to terminals)";


      // -- Entry Cards calc -----

      msg += " \n \n **** CASH CARDS **** \n \n";
      // Passing card type 5 measures cash cards through the same two SQL helpers.
      int valuePaidCash = calcCashFilledBy("5");
      int valuePaidCredit = calcCreditFilledBy("5");
      int valuePaidTotal = valuePaidCash + valuePaidCredit;

      List sumValuePaid = calcSumByValueEntries();
      int sumCountValue = 0;
      tmp ="";
      for(Object obj : sumValuePaid) {
         List ter = (List) obj;
         String terNum =  ""+ter.get(0) ;
         // The SUM is read through Str.getNum, so the per-terminal card usage is a whole number
         // before it is added.
         double sum = Str.getNum(ter.get(1));
         tmp += "Terminal "+terNum+" sum = "+Str.SumFormatDiv(sum) +" \n";
         sumCountValue += sum;

         Double d = hashTerminal.get(terNum);
         // Adds cash-card usage to a terminal's member share, or inserts the terminal with the
         // cash-card sum alone if it has no entry yet.
         if(d != null)hashTerminal.put(terNum, hashTerminal.get(terNum) + sum);
         else hashTerminal.put(terNum, sum);
      }

      msg += "Cash card paid in cash \\ credit: "+Str.SumFormatDiv(valuePaidCash) + "\\" + Str.SumFormatDiv(valuePaidCredit) + "\n";
      msg += "Cash card paid in total : "+Str.SumFormatDiv(valuePaidTotal)+"\n";
      msg += tmp+"\n";
      // The central share of cash cards is everything loaded minus everything spent at terminals.
      msg += "Central gets in cash " + Str.SumFormatDiv(valuePaidCash + valuePaidCredit - sumCountValue) + " of cash cards \t\t\t *(Paid in total - used in terminals)";


      // -- Both Calc -----
      msg += " \n \n **** IN TOTAL **** \n \n";
      // Both pools are added, and each terminal's combined total is printed in map order.
      int totalSum = valuePaidTotal+membersPaidTotal;
      int totalPaidToTerminals = 0;
      for(Map.Entry<String,Double> set : hashTerminal.entrySet()) {
         msg+="Terminal "+set.getKey() +" gets "+Str.SumFormatDiv(set.getValue()) +"\n";
         // Unboxes the Double, and the int compound assignment truncates each terminal's amount
         // before the central remainder is worked out.
         totalPaidToTerminals += set.getValue();
      }
      msg += " \nPaid in total :  "+Str.SumFormatDiv(totalSum) + "\n";
      msg += "Central gets:  "+Str.SumFormatDiv(totalSum-totalPaidToTerminals)+" out of "+Str.SumFormatDiv(totalSum) + "\n";

      // one list row per line, indented by a space
      ToLog.note(msg);
      // Each line of the message becomes one list row with a leading space. Tabs inside a line
      // stay in the text.
      ArrayList<String> arrStrRows = new ArrayList<String>();
      for(String str : msg.split("\n"))
         arrStrRows.add(" "+str);
      
      jList.setListData(arrStrRows.toArray());
   }



  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      pnlTop = new JPanel();
      Run = new JButton();
      pnlMonthYear = new pnlMonthYearHeb();
      jScrollPane1 = new JScrollPane();
      jList = new JList<>();
      pnlBottom = new JPanel();
      btnCopy = new JButton();
      btnYes = new JButton();

      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setPreferredSize(new Dimension(600, 700));

      // Go is the only control that builds the report, and it runs onClick on the event thread.
      Run.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
      Run.setText("Go");
      Run.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            RunActionPerformed(evt);
         }
      });

      GroupLayout pnlTopLayout = new GroupLayout(pnlTop);
      pnlTop.setLayout(pnlTopLayout);
      pnlTopLayout.setHorizontalGroup(
            pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(pnlTopLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pnlMonthYear, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(Run, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
      );
      pnlTopLayout.setVerticalGroup(
            pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(pnlTopLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                              .addComponent(pnlMonthYear, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .addComponent(Run, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
      );

      getContentPane().add(pnlTop, BorderLayout.NORTH);

      jScrollPane1.setViewportView(jList);

      getContentPane().add(jScrollPane1, BorderLayout.CENTER);

      btnCopy.setFont(new java.awt.Font("Tahoma", 0, 18));
      btnCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/brush-xxl.png")));
      // The Copy and OK labels come from the resources/Bundle resource bundle.
      ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
      btnCopy.setText(bundle.getString("Copy")); // NOI18N
      btnCopy.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            btnCopyActionPerformed(evt);
         }
      });

      btnYes.setFont(new java.awt.Font("Tahoma", 0, 18));
      btnYes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png")));
      btnYes.setText(bundle.getString("OK")); // NOI18N
      btnYes.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            btnYesActionPerformed(evt);
         }
      });

      GroupLayout pnlBottomLayout = new GroupLayout(pnlBottom);
      pnlBottom.setLayout(pnlBottomLayout);
      pnlBottomLayout.setHorizontalGroup(
            pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(pnlBottomLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(btnCopy, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnYes, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                        .addContainerGap())
      );
      pnlBottomLayout.setVerticalGroup(
            pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(pnlBottomLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(btnYes)
                              .addComponent(btnCopy))
                        .addContainerGap())
      );

      getContentPane().add(pnlBottom, BorderLayout.SOUTH);

      pack();
   }// </editor-fold>//GEN-END:initComponents

   private void RunActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RunActionPerformed
      onClick();
   }//GEN-LAST:event_RunActionPerformed

   private void btnCopyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCopyActionPerformed
      String s = "";
      // Joins every list row in model order before the markup is stripped.
      for(int i = 0;i<jList.getModel().getSize();i++) {
         s += jList.getModel().getElementAt(i) + "\r\n";// \r\n = copy to txt editor - else only on text box
      }
      // The rows onClick builds contain none of these tags, so this stripping only matters for
      // HTML-formatted rows.
      s = s.replaceAll("<br>", "");
      s = s.replaceAll("<html><p align='right'><font size = 5>", "");
      s = s.replaceAll("</font>", "");


      Str.copyToClipboard(s);
   }//GEN-LAST:event_btnCopyActionPerformed

   /**
    * Hides the dialog without disposing of it.
    */
   private void btnYesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnYesActionPerformed
      setVisible(false);
   }//GEN-LAST:event_btnYesActionPerformed


   /**
    * Starts the dialog standalone with a fresh frame and isSelf true. The listener added here
    * duplicates the exit-on-close one the constructor installs.
    */
   public static void main(String args[]) {

      JacobReport dialog = new JacobReport(new javax.swing.JFrame(), true);
      dialog.addWindowListener(new java.awt.event.WindowAdapter() {
         @Override
         public void windowClosing(java.awt.event.WindowEvent e) {
            System.exit(0);
         }
      });
   }

// Variables declaration - do not modify//GEN-BEGIN:variables
   private JButton Run;
   private JButton btnCopy;
   private JButton btnYes;
   private JList jList;
   private JScrollPane jScrollPane1;
   private JPanel pnlBottom;
   /**
    * Supplies the start and end calendars for the day count and the date_time range term shared by
    * every query.
    */
   private pnlMonthYearHeb pnlMonthYear;
   private JPanel pnlTop;
// End of variables declaration//GEN-END:variables

}
