/*
 * Modal dialog with two tabs that report over a chosen date range: a table of card entry counts
 * per customer and a Jasper payments summary per terminal. The constructor builds the form,
 * configures the customer table with its first query, then shows the dialog. The find button runs
 * doShow, which reloads the table and refills the Jasper report from the same dater range. The
 * send button exports the table to an Excel file and mails it. The incoming log table that Locals
 * picks from the range start decides which columns and filters getCustomersSQL and getTerms use.
 */
package utils;

import java.util.HashMap;
import java.util.ResourceBundle;

import main.cards.dlgAddEditCard;
import main.reports.jasperReports.jasperUtils;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import lanlaFen.struct.StructEmail;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;
import ixtaVia.tableDisplay.RendererType;
import ixtaVia.tableDisplay.TableAttribute;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zProperties;

public class DlgSys5219 extends javax.swing.JDialog {

    /**
     * Localized strings for column titles and report titles.
     */
    private ResourceBundle bundle = Locals.Bundle;
    
    /**
     * Creates new form DlgSys5219
     */
    public DlgSys5219() {
        // Passing true makes the dialog modal over the main frame.
        super(zGlobals.frmMain, true);
        // Must run first, because setIxtaViaCustomer uses ixtaViaCustomers and dater, which
        // initComponents creates.
        initComponents();
        setIxtaViaCustomer();
        Win.popDlg(this, "דוחות מרכז הדוגמה" , true , 80);
    }
    
        /**
         * Standalone launcher: connects the shared DBConn from the properties file and turns
         * logging on only when the Log property equals "1".
         */
        public static void main(String args[]) {
    
        zProperties props = new zProperties();
        DBConn dbcon = DBConn.getInstance();
        dbcon.setConnectionInfo(props);
        ToLog.getInstance().setLoger(props.getAPropByKey("Log").equals("1"));
        
        new DlgSys5219();
    }
        
        /**
         * Binds the customer table to a live connection and to the customer query for the current
         * dater range, defines four columns and wires the edit action to the card dialog.
         */
        private void setIxtaViaCustomer(){
       
           ixtaViaCustomers.setDataSource( DBConn.ObtainConnection(), getCustomersSQL(getTerms()) );
           
           ixtaViaCustomers.setTableColumn("card_number", bundle.getString("Card_number" ), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
           ixtaViaCustomers.setTableColumn("customer", bundle.getString("Customer"), tableDisplay.RendererType.UniText, null);
           ixtaViaCustomers.setTableColumn("entries_amount", bundle.getString("Entries_amount"), tableDisplay.RendererType.UniText, null);
           // The user_id column is shown through the map from ArrayHolder rather than as the raw
           // id.
           ixtaViaCustomers.setTableColumn("user_id", "מספר עובד", RendererType.Hashmap , ArrayHolder.getInst().gethashUserToNote2());
           
           ixtaViaCustomers.setTableAttribute(TableAttribute.SetTitle,"");
           ixtaViaCustomers.setTableAttribute(TableAttribute.ButtonView,tableDisplay.ButtonView.Display_edit);
           ixtaViaCustomers.setTableAttribute(TableAttribute.PropertiesFile, "Statistic_entries_by_customer");
           
           // On EDIT the row's card_number is converted through its string form to a long and
           // opened in dlgAddEditCard; other action types are ignored.
           ixtaViaCustomers.addEventsListener(new eventsIF() {
               @Override
               public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                   switch(action_type){
                       case EDIT :
                            new dlgAddEditCard(1, Long.parseLong( row.get("card_number")+"" ) );
                       break;
                   }
               }
           });
           
           // Built once from the data source set above; doShow later rebuilds it with a fresh
           // query.
           ixtaViaCustomers.createTable();
       }

       /**
        * Reruns the customer query for the current range and rebuilds the payments report, with a
        * wait cursor shown meanwhile. showPDFreport catches its own exceptions, so a report
        * failure still reaches the cursor reset.
        */
       private void doShow(){
            CursorToolkitOne.startWaitCursor(getRootPane());
            ixtaViaCustomers.createTable(getCustomersSQL(getTerms()));
            showPDFreport();
            CursorToolkitOne.stopWaitCursor(getRootPane());
        }

        /**
         * Builds a per card entry count over the incoming log table for the dater range, leaving
         * out self-charging rows and card 0 and adding the caller's terms. The customer expression
         * and pay source filter depend on the table name: log_incoming uses lname and fname with
         * card_type, and log_incoming_mem uses customer with payment_source.
         */
        private String getCustomersSQL(final String terms){
            
            // The table is chosen from the start of the selected range only.
            String tableName = Locals.getIncomingTableName(dater.getDBStartTime());
            String customer = "";
            String joinOn = "";
            String paySource = "";
            
           if (tableName.equalsIgnoreCase("log_incoming")){
               
               customer = "CONCAT(lname,' ',fname)";
               joinOn = "c.card_number=t.card_number ORDER by t.entries_amount DESC";
               paySource = " card_type != 0";
               
           }else if (tableName.equalsIgnoreCase("log_incoming_mem")){
                
               customer = "customer";
               joinOn = "c.card_number=t.card_number ORDER by t.entries_amount DESC";
               paySource = " payment_source !='Credit card' ";
           }
           
            // paySource follows a literal AND and terms begin with their own AND, so for
            // log_incoming the condition reads ... AND card_type != 0 AND status='0' AND
            // card_type=4, grouped per card_number.
            String internalSQL = 
                           "SELECT "
                                 + " card_number, "
                                 + " " + customer + " AS customer ," 
                                 + " COUNT(card_number) AS entries_amount "
                                 + ",user_id "
                    + "FROM " + tableName
                    + " WHERE " + dater.getDBRangeTerm("date_time")
                    + " AND is_selfcharging = 0 AND card_number != 0 AND "+paySource
                    + terms
                    + " GROUP BY card_number";
                    
                           
            // Wraps internalSQL in a LEFT JOIN from cards, with IFNULL turning a missing count
            // into 0.
            String sql =  
            "SELECT c.card_number, "
                    + " t.customer, "
                    + " IFNULL(t.entries_amount,0) AS entries_amount,t.user_id "
                    + " FROM cards c "
                    + "LEFT JOIN (" + internalSQL + ") t "
                    + "ON "+joinOn;
            
        // the joined query is only logged, the table shows the internal query
        ToLog.note("internalSQL = " + internalSQL);
        ToLog.note("sql = " + sql);
        // Orders the grouped rows by entry count, highest first, so a card with 12 entries lists
        // above one with 3.
        return internalSQL+" ORDER BY entries_amount DESC";
    }
        
        /**
         * Returns a status filter and a source filter, each starting with AND, for the table
         * Locals picks from the range start. Any table other than log_incoming gets the
         * payment_status and payment_source forms.
         */
        private String getTerms(){
            
            String tableName = Locals.getIncomingTableName(dater.getDBStartTime());
            String status ; 
            String source;
           
           if (tableName.equalsIgnoreCase("log_incoming")){
               
               status = " AND status='0' ";
                
           } else {
                
               status = " AND payment_status='OK' ";
           }
           
           if (tableName.equalsIgnoreCase("log_incoming")){
               
               source = " AND card_type=4 ";
                
           } else {
                
               // Either of two source labels is accepted.
               source = " AND payment_source IN ('VIP','אח\"מ') ";
           }
           
           return  status+source;
        }

        /**
         * Fills reports/Total_report.jasper with the range dates, the currency sign and two bundle
         * titles, using rows from getJasperSQL shaped by jasperUtils for Total_report, then places
         * the viewer in the report tab. Any exception is only logged, and the viewer is not
         * placed.
         */
        private void showPDFreport(){
           
            try {
               HashMap parameterMap = new HashMap();
               
                parameterMap.put("From_dateTime",dater.getFormattedDateStart());
                parameterMap.put("To_dateTime",dater.getFormattedDateEnd());
                parameterMap.put("sign",zGlobals.CurrencySign);

                parameterMap.put("title",bundle.getString("Japser_Total_report"));
                parameterMap.put("title2",bundle.getString("Jasper_Company_name"));
                
                JRDataSource dataSource = jasperUtils.getDataSourceByArray(jasperUtils.Report.Total_report,DBConn.queryAsArray(getJasperSQL(), false));

                JasperPrint jp = JasperFillManager.fillReport("reports/Total_report.jasper", parameterMap, dataSource);
                
                Win.Contain(pnljZReport, new JRViewer(jasperUtils.fixOrientation( jp )));
           
            } catch (Exception e) {
                ToLog.printStack(e);
            }
        }
        
        /**
         * Per terminal totals over the dater range, always read from log_incoming whatever table
         * Locals picks for the customer tab. Money sums are divided by 100 while month_delta is
         * not: cash 12550 with change 550 gives 120. Card amounts count only non self-charging
         * rows, and rows with status 5, 10 or 257 are left out. A terminal with no matching
         * terminals row is labelled with an empty description, such as " #4".
         */
        private String getJasperSQL(){
            
          String sql = "";
          
          sql =" SELECT CAST( CONCAT( IFNULL(t.description,'') ,' #', li.terminal_id) AS CHAR CHARSET utf8) AS terminal, "
                                + "SUM(li.cash_delta - li.change_delta)/100 AS cash_delta, "
                                + "SUM( IF( li.is_selfcharging=0, IFNULL( li.card_delta,0) , 0 )) / 100 AS card_delta, "
                                + "SUM(li.cashless_delta)/100 AS cashless_delta , "
                                + "SUM(li.month_delta) AS month_delta " +
                                
                              "  FROM log_incoming li LEFT JOIN terminals t "
                                + "ON (li.system_id = t.system_id AND li.terminal_id = t.terminal_id) "+
                                "WHERE " + dater.getDBRangeTerm("li.date_time") +
                                " AND status NOT IN (5,10,257) ";
          
          // Grouped by terminal id only, so each group gets a single label.
          sql += " GROUP BY li.terminal_id";
          ToLog.note(sql);

          return sql;
  }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlHeader = new javax.swing.JPanel();
        pnlTop = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlButtons = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        // Date range chooser with the range fields first; its range drives every query in this
        // dialog.
        dater = new aParentChooseRange(fendeTia.Comp.Time.aParentChooseRange.displayOrder.RangeFirst);
        jLabel1 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnlByCustomer = new javax.swing.JPanel();
        ixtaViaCustomers = new ixtaVia.tableDisplay();
        pnljZReport = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlHeader.setPreferredSize(new java.awt.Dimension(740, 140));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        pnlTop.setPreferredSize(new java.awt.Dimension(0, 30));
        pnlTop.setLayout(new java.awt.BorderLayout());

        lblTitle.setBackground(new java.awt.Color(220, 220, 220));
        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitle.setText("דוחות מרכז הדוגמה");
        pnlTop.add(lblTitle, java.awt.BorderLayout.CENTER);

        pnlHeader.add(pnlTop, java.awt.BorderLayout.PAGE_START);

        pnlButtons.setPreferredSize(new java.awt.Dimension(842, 200));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        jButton1.setMaximumSize(new java.awt.Dimension(50, 25));
        jButton1.setMinimumSize(new java.awt.Dimension(50, 25));
        jButton1.setPreferredSize(new java.awt.Dimension(50, 30));
        // The find button reloads both tabs through doShow.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setText("שלח במייל"); // NOI18N

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton2.setText("שלח");
        jButton2.setMaximumSize(new java.awt.Dimension(50, 25));
        jButton2.setMinimumSize(new java.awt.Dimension(50, 25));
        jButton2.setPreferredSize(new java.awt.Dimension(50, 30));
        // The send button exports and mails the customer table only, not the payments report.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlButtonsLayout.createSequentialGroup()
                        .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, 521, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlButtonsLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(txtEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 281, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(205, Short.MAX_VALUE))
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jButton2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtEmail)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        pnlHeader.add(pnlButtons, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        pnlByCustomer.setLayout(new java.awt.BorderLayout());
        pnlByCustomer.add(ixtaViaCustomers, java.awt.BorderLayout.CENTER);

        // First tab holds the customer entries table.
        jTabbedPane1.addTab("Entries by customer", pnlByCustomer);

        pnljZReport.setLayout(new java.awt.BorderLayout());
        // Second tab is filled by showPDFreport with the Jasper viewer.
        jTabbedPane1.addTab("Payments summary report", pnljZReport);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        doShow();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
         String email = txtEmail.getText();
         boolean isValidEmail = email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
         
         if(isValidEmail){
             // The export is written under a fixed relative name and then attached by that same
             // name.
             String filename = "VendPayReport.xls";
             ixtaViaCustomers.fireExportExcel( filename);
             
             // doSend's result chooses between the success remark and the error remark.
             boolean flag = new fendeTia.Utils.clients.zMail(StructEmail.MAIL_CLOUD)
                                        .setSendToEmail(email)
                                        .setSender("מרכז הדוגמה")
                                        .setSubject("דוחות ארוחות")
                                        .setBody("דוחות ארוחות")
                                        .setAttachFiles(filename)
                                        .doSend();
             
             if(flag)
                 dlgRemark.pop( "נשלח בהצלחה" , dlgRemark.RemarkType.SUCCESS);
             else
                 dlgRemark.pop( "שגיאה בעת השליחה" , dlgRemark.RemarkType.ERROR);
       }else dlgRemark.pop("אימייל שגוי" , dlgRemark.RemarkType.ERROR);
       
    }//GEN-LAST:event_jButton2ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private fendeTia.Comp.Time.aParentChooseRange dater;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlByCustomer;
    private javax.swing.JPanel pnlHeader;
    private javax.swing.JPanel pnlTop;
    /**
     * Report tab whose content showPDFreport replaces on each run.
     */
    private javax.swing.JPanel pnljZReport;
    private javax.swing.JTextField txtEmail;
    /**
     * Customer entries table, configured once in setIxtaViaCustomer and reloaded by doShow.
     */
    private ixtaVia.tableDisplay ixtaViaCustomers;
    // End of variables declaration//GEN-END:variables
}
