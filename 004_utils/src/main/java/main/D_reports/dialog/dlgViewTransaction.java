/*
 * Shows one transaction row from a report table as a modal dialog of labelled fields, three
 * columns wide. The dialog can page up and down through that table and open the transaction's
 * customer. The constructor stores the table and the current row index, then calls setView.
 * setView merges the row's own cells with extra columns read from log_incoming by id, and rebuilds
 * the field grid. page moves the index, calls setView again and updates the table's selection, so
 * the dialog and the table stay on the same row.
 */
package main.D_reports.dialog;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class dlgViewTransaction extends javax.swing.JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Source table for paging; getRow and setSelectedRow on it are addressed by RowId.
     */
    private tableDisplay data;
    /**
     * Zero-based index of the shown row in data; the arrow buttons keep it within 0 to tableSize -
     * 1.
     */
    private int RowId;
    /**
     * Row count captured once in the constructor; if the table grows or shrinks while the dialog
     * is open, paging still uses this old count.
     */
    private int tableSize;
    /**
     * Transaction id from the current row, kept as text because it is concatenated straight into
     * the SQL in setView.
     */
    private String id;
    /**
     * Customer id as text, shared by the edit-user and updates handlers; a value Str.getNum reads
     * as zero or less disables both buttons.
     */
    private String user_id;

    /**
     * Paging direction passed from the arrow buttons to page.
     */
    private enum Page {

        UP, DOWN
    };
    /**
     * Customer display name, left empty when the row has no positive customer id, and passed on to
     * the updates grid.
     */
    private String user_name = "";

    public dlgViewTransaction(zArray row, tableDisplay ixtaVia1, int rowId) {
        super(zGlobals.frmMain, true);
        initComponents();
        data = ixtaVia1;
        RowId = rowId;
        // tableSize is read before setView so the boundary checks below use the same count that
        // page uses later.
        tableSize = data.getTableData().size();
        setView(row);
        // Up is disabled on the first row and down on the last row, so page can never step outside
        // the table.
        btnUp.setEnabled(RowId != 0);
        btnDown.setEnabled(RowId != tableSize - 1);
        // The bundle key gives the dialog title; the dialog was made modal by the true passed to
        // super.
        Win.popDlg(this, bundle.getString("Transaction_view"), false);
    }

    /**
     * Rebuilds the whole view for one row, whether called on open or on each page step. The values
     * come from two sources: row holds the table's cells, and rs holds log_incoming columns
     * fetched by id.
     */
    private void setView(zArray row) {
        id = "" + row.get("id");
        user_id = "" + row.get("user_id1");
        String title = bundle.getString("Row") + " " + id;
        lblHeader.setText(title);
        int uid = Str.getNum(user_id);
        btnEditUser.setEnabled(uid > 0);
        btnUpdates.setEnabled(uid > 0);
        // The name comes from the user_id column and the numeric id from user_id1, so the two
        // columns of the same row hold different data.
        user_name = uid > 0 ? "" + row.get("user_id") : "";
        // For the MIKVE_JACOB product the coin-tube sum is neither selected nor shown, and the
        // field count drops from 34 to 33.
        boolean isShomer = Locals.getInstance().getCustomProduct() == Locals.OTOT_CUSTOM_PRODUCTS.MIKVE_JACOB;
        // The sum_in_tubes alias exists only when isShomer is false; for trans_type 7 it takes
        // sum_in_tubes_calc instead. The uuid column comes after that optional part, so a leading
        // space keeps it apart from the previous column.
        String sql = ""
                + "SELECT server_datetime , parent_id , cash_erasable_cnt , sc_cash_erasable_cnt , used_coins , register_empty_id , credit_error , entry_cnt , entry_cnt_month , trans_type , card_number ,"
                + ( ! isShomer ? " IF(trans_type = 7, sum_in_tubes_calc , sum_in_tubes) AS sum_in_tubes, " : "")
                + " uuid "
                + " FROM log_incoming WHERE id = " + id + "";
        ToLog.note(sql);
        zArray rs = DBConn.queryAs_zArray(sql, true);
        // Read from the table row, not from rs; zero means no card digits are shown.
        int last4 = Str.getNum(row.get("credit_last4"));

        // setView runs again on every page step, so the old field panels must be removed first or
        // the new ones would be added after them.
        pnlGeneral.removeAll();
        int rows = 11;
        int columns = 3;

        // This temporary layout is replaced once the real field count is known below.
        pnlGeneral.setLayout(new java.awt.GridLayout(rows, columns - 1));
        pnlGeneral.setBackground(new Color(200, 220, 220));
        ArrayList<PnlTransRow> arrPnl = new ArrayList<PnlTransRow>();
        arrPnl.add(new PnlTransRow(bundle.getString("Payment_datetime"), Dt.DateFormat((Object) row.get("date_time"), zGlobals.getJavaDMYHIs_DateFormat())));
        arrPnl.add(new PnlTransRow(bundle.getString("Transaction_type"), "" + ArrayHolder.getInst().getHashTransType().get(rs.get("trans_type"))));

        // Each money field goes through CashFormat, so a zero amount shows as a blank cell rather
        // than a formatted zero.
        arrPnl.add(new PnlTransRow(bundle.getString("Paid"), CashFormat(row.get("cash_delta"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Card_paid"), CashFormat(row.get("card_delta"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Credit"), CashFormat(row.get("cashless_delta"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Change_returned"), CashFormat(row.get("change_delta"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Cash_left"), CashFormat(row.get("cash_left"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Cash_entry_counter"), Str.SumFormatDiv(rs.get("cash_erasable_cnt"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Cash_sc_counter"), Str.SumFormatDiv(rs.get("sc_cash_erasable_cnt"))));
        // Guarded because rs has no sum_in_tubes column when isShomer is true.
        if (!isShomer) {
            arrPnl.add(new PnlTransRow(bundle.getString("Coin_changer_in_tubes"), Str.SumFormatDiv(rs.get("sum_in_tubes"))));
        }
        arrPnl.add(new PnlTransRow(bundle.getString("Coins_used"), "" + rs.get("used_coins")));

        arrPnl.add(new PnlTransRow(bundle.getString("Add_month"), "" + row.get("month_delta")));
        arrPnl.add(new PnlTransRow(bundle.getString("Transaction_number"), "" + row.get("transaction_number")));
        arrPnl.add(new PnlTransRow(bundle.getString("Terminal"), "" + row.get("terminal_id")));
        arrPnl.add(new PnlTransRow(bundle.getString("Customer"), user_name));
        arrPnl.add(new PnlTransRow(bundle.getString("Customer_id"), user_id));
        arrPnl.add(new PnlTransRow(bundle.getString("Status"), "" + row.get("status")));
        arrPnl.add(new PnlTransRow(bundle.getString("Status_num"), Str.getNum(row.get("status1"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Card_number"), "" + rs.get("card_number")));
        // A nonzero last4 is prefixed with xxxx and passed through Str.pad with "0" and width 4;
        // zero leaves the cell blank.
        arrPnl.add(new PnlTransRow(bundle.getString("Last_4_digits"), (last4 != 0) ? "xxxx" + Str.pad(last4, "0", 4) : ""));
        arrPnl.add(new PnlTransRow(bundle.getString("Credit_error"), "" + rs.get("credit_error")));
        arrPnl.add(new PnlTransRow(bundle.getString("Update_serial"), "" + rs.get("uuid")));
        arrPnl.add(new PnlTransRow(bundle.getString("Is_valid"), "" + row.get("is_valid")));
        arrPnl.add(new PnlTransRow(bundle.getString("Entries_cnt"), "" + rs.get("entry_cnt")));
        arrPnl.add(new PnlTransRow(bundle.getString("Entries_cnt_monthly"), "" + rs.get("entry_cnt_month")));
        arrPnl.add(new PnlTransRow(bundle.getString("Expired"), Dt.DateFormat((Object) row.get("validity_end_date"), zGlobals.getJavaDMY_DateFormat())));
        arrPnl.add(new PnlTransRow(bundle.getString("Media"), "" + row.get("card_media")));
        arrPnl.add(new PnlTransRow(bundle.getString("Selfcharging"), "" + row.get("is_selfcharging")));
        arrPnl.add(new PnlTransRow(bundle.getString("Restrictions"), "" + row.get("restrict_id")));
        arrPnl.add(new PnlTransRow(bundle.getString("Card_type"), "" + ArrayHolder.getInst().getHashCardTypes().get(row.get("card_type"))));
        arrPnl.add(new PnlTransRow(bundle.getString("Ascribed_to"), "" + rs.get("parent_id")));
        arrPnl.add(new PnlTransRow(bundle.getString("Direction"), "" + row.get("direction")));
        arrPnl.add(new PnlTransRow(bundle.getString("Register_deplete_id"), "" + rs.get("register_empty_id")));
        arrPnl.add(new PnlTransRow(bundle.getString("Server_time"), Dt.DateFormat((Object) rs.get("server_datetime"), zGlobals.getJavaDMYHIs_DateFormat())));

        // Ceiling division gives the row count for three columns: 34 fields give (34 + 2) / 3 = 12
        // rows, and 33 give 11.
        rows = (arrPnl.size() + columns - 1) / columns;
        // With a nonzero row count, GridLayout works out the column count from the number of
        // components, so the 2 here is ignored: 36 cells over 12 rows give 3 columns.
        pnlGeneral.setLayout(new java.awt.GridLayout(rows, columns - 1));
        // GridLayout fills row by row, so each cell position is converted to a field index that
        // runs down each column. Positions past the last field get transparent fillers, so the
        // grid keeps rows * columns cells.
        for (int i = 0; i < rows * columns; i++) {
            int idx = getNext(i, rows, columns);
            if (idx < arrPnl.size()) {
                pnlGeneral.add(arrPnl.get(idx));
            } else {
                JPanel filler = new JPanel();
                filler.setOpaque(false);
                pnlGeneral.add(filler);
            }
        }
        Win.fill(pnlGeneral, rows * columns);
        // Needed after the children are swapped so the dialog lays out the new grid.
        revalidate();
    }

    // Maps the grid position to the list index so items fill column by column
    private int getNext(int id, int rows, int col) {
        // The result is id / col + (id % col) * rows. With rows = 12 and col = 3, positions 0, 1,
        // 2 map to 0, 12, 24 and position 3 maps to 1. Positions 32 and 35 map to 34 and 35, which
        // are past the end of a 34-item list and become fillers.
        return id / col + 1 + id % col * rows - 1;
    }

    /**
     * Str.getNum decides if the amount counts as zero; a nonzero amount is formatted by
     * Str.SumFormat from the original object, not from the parsed number.
     */
    private String CashFormat(Object cash) {
        int sum = Str.getNum(cash);
        return sum != 0 ? Str.SumFormat(cash) : "";
    }

    /**
     * The index is changed before getRow, so UP shows RowId - 1 and DOWN shows RowId + 1. Stepping
     * away from one end always re-enables the opposite button. The button for the new end is
     * disabled when RowId reaches 0 or tableSize - 1.
     */
    private void page(Page page) {
        switch (page) {
            case UP:
                setView(data.getRow(--RowId));
                btnUp.setEnabled(RowId != 0);
                btnDown.setEnabled(true);
                break;
            case DOWN:
                setView(data.getRow(++RowId));
                btnUp.setEnabled(true);
                btnDown.setEnabled(RowId != tableSize - 1);
                break;
            default:
                break;
        }
        // Keeps the table's selection on the row the dialog now shows.
        data.setSelectedRow(RowId);
    }

    /**
     * Builds the header with the arrow buttons on each side of the title, the field grid, and the
     * bottom row of action buttons. The 11 by 2 grid set here is always replaced by setView.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlMain = new javax.swing.JPanel();
        pnlHeader = new javax.swing.JPanel();
        btnDown = new OtotButton(OtotButton.COLOR_DEFAULT);
        lblHeader = new javax.swing.JLabel();
        btnUp = new OtotButton(OtotButton.COLOR_DEFAULT);
        pnlGeneral = new javax.swing.JPanel();
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);
        btnEditUser = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnUpdates = new OtotButton(OtotButton.COLOR_WARNING);

        // The window's close control disposes the dialog, while the close button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        pnlMain.setBackground(new java.awt.Color(200, 220, 220));
        pnlMain.setMaximumSize(new java.awt.Dimension(32767, 520));
        pnlMain.setMinimumSize(new java.awt.Dimension(0, 200));
        pnlMain.setPreferredSize(new java.awt.Dimension(1000, 400));

        pnlHeader.setMinimumSize(new java.awt.Dimension(126, 40));
        pnlHeader.setOpaque(false);
        pnlHeader.setPreferredSize(new java.awt.Dimension(97, 40));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        // The down arrow sits at the line start and the up arrow at the line end of the header,
        // and each icon is loaded from the classpath.
        btnDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ArrowDown_small.png"))); // NOI18N
        btnDown.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDownActionPerformed(evt);
            }
        });
        pnlHeader.add(btnDown, java.awt.BorderLayout.LINE_START);

        lblHeader.setBackground(new java.awt.Color(102, 198, 214));
        lblHeader.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        lblHeader.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblHeader.setText("Header");
        lblHeader.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lblHeader.setOpaque(true);
        pnlHeader.add(lblHeader, java.awt.BorderLayout.CENTER);

        btnUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ArrowUp_small.png"))); // NOI18N
        btnUp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUpActionPerformed(evt);
            }
        });
        pnlHeader.add(btnUp, java.awt.BorderLayout.LINE_END);

        pnlGeneral.setBackground(new java.awt.Color(200, 220, 220));
        pnlGeneral.setMaximumSize(new java.awt.Dimension(8, 8));
        pnlGeneral.setLayout(new java.awt.GridLayout(11, 2));

        btnCancel.setBackground(new java.awt.Color(204, 204, 204));
        btnCancel.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Close"));
        btnCancel.setPreferredSize(new java.awt.Dimension(210, 50));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnEditUser.setBackground(new java.awt.Color(204, 204, 204));
        btnEditUser.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnEditUser.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/kuser16.png"))); // NOI18N
        btnEditUser.setText(bundle.getString("Edit_user"));
        btnEditUser.setPreferredSize(new java.awt.Dimension(210, 50));
        btnEditUser.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditUserActionPerformed(evt);
            }
        });

        btnUpdates.setBackground(new java.awt.Color(204, 204, 204));
        btnUpdates.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnUpdates.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/book_done.png"))); // NOI18N
        btnUpdates.setText(bundle.getString("Updates"));
        btnUpdates.setPreferredSize(new java.awt.Dimension(210, 50));
        btnUpdates.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUpdatesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlMainLayout = new javax.swing.GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        // Edit-user and updates are placed on the left, and a stretchable gap pushes the close
        // button to the right edge. The grid and the header span the full width.
        pnlMainLayout.setHorizontalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlMainLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(btnEditUser, javax.swing.GroupLayout.PREFERRED_SIZE, 255, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnUpdates, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 398, Short.MAX_VALUE)
                        .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pnlGeneral, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlHeader, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The field grid takes the spare height, and the header and the button row keep their
        // preferred heights.
        pnlMainLayout.setVerticalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlHeader, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlGeneral, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnEditUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnUpdates, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13))
        );

        getContentPane().add(pnlMain, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Hides the dialog instead of disposing it.
        this.setVisible(false);
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * The dialog closes only when popUser returns true; otherwise it stays open and shows an error
     * remark.
     */
    private void btnEditUserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditUserActionPerformed
        if (Locals.getInstance().popUser(user_id)) {
            this.setVisible(false);
        } else {
            dlgRemark.pop(bundle.getString("User_does_not_exists"), dlgRemark.RemarkType.ERROR);
        }
    }//GEN-LAST:event_btnEditUserActionPerformed

    private void btnUpdatesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUpdatesActionPerformed
        // The dialog is hidden before the updates grid opens, which gets the customer name and id
        // in that order.
        this.setVisible(false);
        DlgGridPopup.pop(DlgGridPopup.popView.User_entries_updates, Arrays.asList(user_name, user_id));
    }//GEN-LAST:event_btnUpdatesActionPerformed

    private void btnDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDownActionPerformed
        // This button can only be pressed when RowId is below tableSize - 1, so the step stays in
        // range.
        page(Page.DOWN);
    }//GEN-LAST:event_btnDownActionPerformed

    private void btnUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUpActionPerformed
        // Enabled only when RowId is above 0, so the decrement in page cannot go below zero.
        page(Page.UP);
    }//GEN-LAST:event_btnUpActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnDown;
    private JButton btnEditUser;
    private JButton btnUp;
    private JButton btnUpdates;
    private JLabel lblHeader;
    private JPanel pnlGeneral;
    private JPanel pnlHeader;
    private JPanel pnlMain;
    // End of variables declaration//GEN-END:variables
}
