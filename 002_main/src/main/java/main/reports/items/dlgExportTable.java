/*
 * Presents a modal dialog where the user picks a year and a terminal, then writes that year's
 * daily takings to an Excel file. Pressing OK runs doExportByDay. It first collects the item
 * numbers that match fixed terminal, group and type values into a comma list. It then queries
 * log_items for one row per calendar day, holding the summed price_total and the number of rows
 * whose item_id is in that list. doExport lays those rows into a day-by-month grid with a totals
 * row, hands it to ExportTableToExcel through a JTable and closes the dialog; Cancel closes it
 * without exporting.
 */
package main.reports.items;

import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JTable;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class dlgExportTable extends JDialog {
    Locals locals = Locals.getInstance();
    private ResourceBundle bundle = Locals.Bundle;
    
    /**
     * Opens the dialog modally over the main frame. The terminal combo can be filled only after
     * initComponents has created it, and this replaces the placeholder entries set there;
     * Win.popDlg is called last, with the title text.
     */
    public dlgExportTable() {
        super (zGlobals.frmMain, true);
        initComponents();
        
        Cmb.fill(ArrayHolder.getInst().getHashTerminals(), cmbTerminal);
        
        
        Win.popDlg(this, "בחר שנה ליצוא", true);
    }

    /**
     * Runs two queries: the first gives the item numbers counted in the bath column, the second
     * the per-day figures for the chosen year and terminal. When the first finds no items, nothing
     * is exported and the dialog stays open.
     */
    private void doExportByDay(){
        String sql = " SELECT item_number FROM items WHERE terminal_id = -1 AND item_group = 1 AND product_type = 0 ";
        
        ToLog.note(sql);
        
        zArray rs = DBConn.queryAs_zArray(sql, false);
        
        String bathItems = "";
        
        // Reads item_number from index 1 up to ColumnsCount()-1 and appends a comma after each, so
        // items 12 and 15 give "12,15,".
        for (int i = 1; i < rs.ColumnsCount(); i++) { 
            bathItems += rs.getValue("item_number",i) + ",";
        }
        
        if (!bathItems.isEmpty()) {
            // The list goes through Str.snipEnd with 1 before it is placed in IN(...), to deal
            // with the comma the loop leaves at the end. GROUP BY DATE(date_time) yields one row
            // per date, so day and month together pick one grid cell. The year range comes from
            // pnlYear and the terminal id from the combo selection.
            sql = " SELECT DAYOFMONTH(date_time) AS day,  MONTH(date_time) AS month,  SUM(price_total) AS price_total ,  SUM(IF (item_id IN(" + Str.snipEnd(bathItems, 1) + "),1,0)) AS bath  "
                + " FROM log_items WHERE  " + pnlYear.getDBRangeTerm("date_time") + " AND terminal_id = " + Cmb.getSelectedComboId(cmbTerminal)
                  + pnlItems.getTempFixForWomenMikve(pnlYear.getDBRangeTerm("date_time"))
                + " GROUP BY DATE(date_time) ; ";

            ToLog.note(sql);

            rs = DBConn.queryAs_zArray(sql, false);

            doExport(rs);
        }
    }
    
    
    
    /**
     * Builds a 33 by 26 string grid. Row 0 holds the sub-headings, rows 1 to 31 the days of the
     * month and row 32 the totals. Column 0 is the day label, and month m uses column 2m-1 for the
     * summed amount and column 2m for the bath count.
     */
    private void doExport(zArray rs){
        
        int COLUMNS = 26; 
        int ROWS = 33; 

        String[][] table = new String[ROWS][COLUMNS];
        
        String[] headers = {"תאריך", "ינואר", "ינואר", "פברואר", "פברואר", "מרץ", "מרץ", "אפריל", "אפריל", "מאי", "מאי", "יוני", "יוני", "יולי", "יולי", "אוגוסט", "אוגוסט", "ספטמבר", "ספטמבר", "אוקטובר", "אוקטובר", "נובמבר", "נובמבר", "דצמבר", "דצמבר" };
        

        // Rows 1 to 31 are labelled with their day number; the last row is left for the totals
        // label.
        for (int i = 1; i < ROWS-1; i++) {
           table[i][0] = i+""; 
        }
      
        table[ROWS-1][0] = "סה\"כ";
      
        // i runs from 1 to 12, so the pairs of sub-headings fill columns 1 to 24.
        for (int i = 1; i <= COLUMNS / 2 - 1; i++) {
            table[0][i * 2 - 1] = "סכום";
            table[0][i * 2] = "טובלות";
        }
       
       // Each query row lands at [day][month pair]. For day 5, month 3, total 120 and bath count
       // 4, table[5][5] gets the Str.getCash form of 120 and table[5][6] gets "4". Cells for dates
       // with no row stay null.
       for (int i = 1; i < rs.ColumnsCount(); i++) { //fill table
           int day = Str.getNum(rs.getValue("day",i));
           int month = Str.getNum(rs.getValue("month",i));
            
            String price_total = Str.getCash(rs.getValue("price_total",i));
            String bath = "" + rs.getValue("bath",i);
           
            
            table[day][month*2-1] = price_total;
            table[day][month*2] = bath;
                    
       }
       
       //calculate total sum for each month
       for (int i = 1; i < COLUMNS; i++) {
           int sum = 0;
           
           // Adds rows 1 to 31 of column i through Str.getNum, which also receives the null cells
           // of dates without data, and stores the integer sum in the totals row.
           for (int j = 1; j < ROWS-1; j++) {
                sum += Str.getNum(table[j][i]);
           }
           
           table[ROWS-1][i] = "" + sum;
       }
       
       
        // The JTable takes its column names from headers and only carries the grid to the
        // exporter; it is never added to any window.
        JTable jtable = new JTable(table, headers);
        
        ExportTableToExcel excel = new ExportTableToExcel();
        excel.export(jtable,"Excel");
        
        // The dialog closes only after the export call returns.
        dispose();
    }
      
       
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        lblHeader = new javax.swing.JLabel();
        cmdOK = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        pnlYear = new fendeTia.Comp.Time.pnlYear();
        cmbTerminal = new javax.swing.JComboBox();
        lblHeader1 = new javax.swing.JLabel();

        // Closing the window disposes the dialog, as Cancel does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(null);

        lblHeader.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblHeader.setText("בחר שנה");

        cmdOK.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmdOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        // This local bundle supplies the button captions and is separate from the bundle field.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        cmdOK.setText(bundle.getString("OK")); // NOI18N
        cmdOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        cmdCancel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmdCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
        cmdCancel.setText(bundle.getString("Cancel")); // NOI18N
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        // Placeholder entries; the constructor refills the combo with the terminal list
        // afterwards.
        cmbTerminal.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTerminal.setPreferredSize(new java.awt.Dimension(160, 26));

        lblHeader1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblHeader1.setText("בחר מקוה");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cmdOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cmdCancel))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(57, 57, 57)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lblHeader)
                            .addComponent(lblHeader1))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(pnlYear, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmbTerminal, javax.swing.GroupLayout.PREFERRED_SIZE, 239, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeader)
                    .addComponent(pnlYear, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cmbTerminal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblHeader1))
                .addGap(15, 15, 15)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cmdOK)
                    .addComponent(cmdCancel))
                .addContainerGap())
        );

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOKActionPerformed
      // The dialog stays open when the item query returns nothing, since only doExport disposes
      // it.
      doExportByDay();
    }//GEN-LAST:event_cmdOKActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbTerminal;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdOK;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblHeader1;
    private fendeTia.Comp.Time.pnlYear pnlYear;
    // End of variables declaration//GEN-END:variables
    
}
