/*
 * Builds the point-of-sale settings tab for one terminal, which shows six item rows backed by the
 * `items` table plus receipt-text and sale start/stop commands. The constructor only stores the
 * terminal id and parent, and `doShow` builds the widgets and then calls `updateView`, which
 * creates the six `pnlRowItemPos` rows and fills them from the database. The Save button writes
 * each editable row with an insert or update through `saveTerminalInfoAndGetUpdateString`, then
 * hands the returned record string to `parent.updateDataAddToQueue`. The receipt and sale buttons
 * skip the database and queue values straight to the parent. `arrItems` is filled only by
 * `updateView`, so the item buttons depend on `doShow` having run first.
 */
package main.terminal;

import java.awt.ComponentOrientation;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;

/**
 * Implements `tbPaneIF`, so the hosting tab builds the widgets through `doShow` instead of the
 * constructor.
 */
public class BsubPnlPOS extends javax.swing.JPanel implements tbPaneIF {

    /**
     * Bundle used for the confirmation dialogs; `initComponents` loads its own local bundle for
     * the button and border labels.
     */
    ResourceBundle bundle = Locals.Bundle;
    /**
     * Six fixed slots, where slot k holds item number k+1. They stay null until `updateView`
     * creates the rows, and each refresh replaces them.
     */
    pnlRowItemPos[] arrItems = new pnlRowItemPos[6];
    /**
     * Concatenated straight into the SELECT text in `updateView` and the save lookup, but passed
     * as a bound parameter in the INSERT and UPDATE statements.
     */
    String terminalID;
    /**
     * Receives every queued update from this panel through `updateDataAddToQueue`.
     */
    AtbPnlTerminal parent;

    /**
     * Builds no components, so `pnlItems` and `arrItems` are unusable until `doShow` runs.
     */
    public BsubPnlPOS(String terminal_id, AtbPnlTerminal parent) {
        this.parent = parent;
        this.terminalID = terminal_id;
    }

    @Override
    public void doShow() {
        // Must come before `updateView`, which clears and refills the `pnlItems` created here.
        initComponents();
        // Runs after the widgets exist so that the default locale's orientation reaches every
        // child component.
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        updateView(terminalID);
    }

    /**
     * Rebuilds the six rows and loads them from the database, discarding any unsaved edits. The
     * SQL uses the `terminal_id` argument while the rows get the `terminalID` field, and every
     * caller in this class passes the field.
     */
    @SuppressWarnings("unchecked")
    protected void updateView(String terminal_id) {

        // Replaces the GroupLayout that `initComponents` set on `pnlItems` with a single column of
        // six equal rows.
        pnlItems.removeAll();
        pnlItems.setLayout(new GridLayout(6, 1));

        for (int i = 0; i < 6; i++) {
            // Rows are numbered 1..6, matching the `item_number` values used to pick a slot below.
            arrItems[i] = new pnlRowItemPos(i + 1, terminalID);
            pnlItems.add(arrItems[i]);
        }

        // Reads at most six rows. The start and end times come back as "HH:MM" text, and the
        // column order fixes the indices read below: 0 item_number, 1 name, 2 price, 3
        // pos_to_sell, 4 product_type, 5 mask days, 6 start, 7 end, 8 pos_sell_left.
        ArrayList rs = DBConn.queryAsArray("SELECT item_number ,  item_name, price, pos_to_sell, product_type, pos_mask_days, CONVERT( DATE_FORMAT( pos_start_time,'%H:%i') USING UTF8) AS pos_start_time, CONVERT( DATE_FORMAT( pos_end_time,  '%H:%i') USING UTF8) AS pos_end_time , pos_sell_left  FROM items WHERE terminal_id = " + terminal_id + " LIMIT " + 6, false);

        for (int i = 0; i < rs.size(); i++) {
            ArrayList rs2 = (ArrayList) rs.get(i);
            // Rows whose product_type reads "1" are not loaded, so their slot keeps whatever the
            // new row shows by default. `String.valueOf` lets the test work whether the driver
            // returns a number or text.
            if (!String.valueOf(rs2.get(4)).equals("1")) {
                // The item number picks the slot, so item 4 goes to `arrItems[3]`. A number
                // outside 1..6 throws an index exception, and any numeric column that is not an
                // `Integer` throws a cast exception.
                arrItems[(Integer) rs2.get(0) - 1].setInfo("" + rs2.get(1), (Integer) rs2.get(2), (Integer) rs2.get(3), (Integer) rs2.get(4), (Integer) rs2.get(5), "" + rs2.get(6), "" + rs2.get(7), (Integer) rs2.get(8));
            }
        }
    }

    /**
     * Persists every row whose type is not "1" and returns one text record per saved row, each
     * ending in ':'. Rows are processed in slot order 1..6.
     */
    protected String saveTerminalInfoAndGetUpdateString() {
        // Stays empty, and is returned empty, when every row has type "1".
        String strUpdate = "";
        for (int i = 0; i < 6; i++) {
            // Uses the same type test as `updateView`, so type-1 rows are neither loaded nor
            // saved.
            if (!arrItems[i].getType().equals("1")) {
                // Checks whether this terminal already has a row for this item number. The result
                // is turned into text, and the insert branch runs only when that text is empty.
                String rs = "" + DBConn.querySingleValue("SELECT id FROM items WHERE terminal_id = " + terminalID + " AND item_number = " + arrItems[i].getID());
                // Eight-column SET list shared by both statements. Each parameter list below must
                // follow this exact order after whatever each branch adds in front.
                String sql = "`item_number`= ?," + "`item_name`= ?,"
                        + "`price`= ?,"
                        + "`pos_to_sell`= ?,"
                        + "`pos_mask_days`= ?,"
                        + "`pos_start_time`= ?,"
                        + "`pos_end_time`= ?,"
                        + "`product_type`= ?";
                if (rs.isEmpty()) {
                    // The insert prepends `terminal_id` and `pos_sell_left`, so its first two
                    // parameters are the terminal and `getMax()`. A new row therefore starts with
                    // its sell-left count equal to its `pos_to_sell`.
                    sql = "INSERT INTO `items` SET `terminal_id` = ?,"
                            + "`pos_sell_left`= ?," + sql;
                    DBConn.executeStatement(sql, Arrays.asList(terminalID,
                            String.valueOf(arrItems[i].getMax()),
                            String.valueOf(arrItems[i].getID()),
                            arrItems[i].getItemName(),
                            String.valueOf(arrItems[i].getPrice()),
                            String.valueOf(arrItems[i].getMax()),
                            String.valueOf(arrItems[i].getMaskDays()),
                            String.valueOf(arrItems[i].getStart()),
                            String.valueOf(arrItems[i].getEnd()),
                            String.valueOf(arrItems[i].getType())));
                } else {
                    // The update leaves `pos_sell_left` untouched and adds two WHERE placeholders
                    // after the eight SET values.
                    sql = "UPDATE `items` SET " + sql + " WHERE terminal_id = ? AND item_number = ?";
                    // Ten values: the eight SET columns in list order, then the terminal id and
                    // the item number for the WHERE clause.
                    DBConn.executeStatement(sql, Arrays.asList(String.valueOf(arrItems[i].getID()),
                            arrItems[i].getItemName(),
                            String.valueOf(arrItems[i].getPrice()),
                            String.valueOf(arrItems[i].getMax()),
                            String.valueOf(arrItems[i].getMaskDays()),
                            String.valueOf(arrItems[i].getStart()),
                            String.valueOf(arrItems[i].getEnd()),
                            String.valueOf(arrItems[i].getType()),
                            terminalID,
                            String.valueOf(arrItems[i].getID())));
                }

                // The record is id, name, price, max and type separated by commas, followed by the
                // mask, start and end hex forms joined with no separator, then ':'. For item 2
                // named "Tea", price 150, max 10, type 0, it begins "2,Tea,150,10,0,". Commas or
                // colons inside the name are not removed.
                strUpdate += arrItems[i].getID() + "," + arrItems[i].getItemName()
                        + "," + arrItems[i].getPrice() + "," + arrItems[i].getMax()
                        + "," + arrItems[i].getType() + "," + arrItems[i].getMaskDaysHex()
                        + arrItems[i].getStartHex() + arrItems[i].getEndHex()
                        + ":";
                // Runs after the row has been written, so the row can show the updated count.
                arrItems[i].refreshLeftToSell();
            }
        }
        // `substring(0, length)` returns the whole string, trailing ':' included.
        return strUpdate.substring(0, strUpdate.length());
    }

    /**
     * Returns the live array, so callers see and change the same row panels this tab shows.
     */
    protected pnlRowItemPos[] getItemPrices() {
        return arrItems;
    }

    /**
     * Queues "1" to resume or "0" to stop under code 122 as an Int value. The success dialog
     * always appears after the call returns, because nothing in this method checks an outcome.
     */
    @SuppressWarnings("unchecked")
    private void controlSale(boolean isResume) {
        parent.updateDataAddToQueue(terminalID, isResume ? "1" : "0", false, "", 122, AtbPnlTerminal.Type.Int);
        dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
    }

    /**
     * This method is called from doShow() to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Widgets are recreated on every call, and the fields below are reassigned each time.
        pnlItemsManage = new javax.swing.JPanel();
        pnlItems = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        pnlItemsBtn = new javax.swing.JPanel();
        btnSync = new javax.swing.JButton();
        btnSet = new javax.swing.JButton();
        btnRefresh = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        pnlSetMsg = new javax.swing.JPanel();
        txtHeader1 = new javax.swing.JTextField();
        txtHeader2 = new javax.swing.JTextField();
        txtHeader3 = new javax.swing.JTextField();
        txtFooter = new javax.swing.JTextField();
        btnSet1 = new javax.swing.JButton();
        pnlCmd = new javax.swing.JPanel();
        btnResumeSale = new javax.swing.JButton();
        btnStopSale = new javax.swing.JButton();

        setBackground(new java.awt.Color(220, 220, 220));
        setLayout(new java.awt.BorderLayout());

        pnlItemsManage.setPreferredSize(new java.awt.Dimension(820, 500));
        pnlItemsManage.setLayout(new java.awt.BorderLayout());

        // `pnlItems` gets a placeholder GroupLayout here, which `updateView` swaps for the six-row
        // grid straight after.
        pnlItems.setPreferredSize(new java.awt.Dimension(0, 650));

        javax.swing.GroupLayout pnlItemsLayout = new javax.swing.GroupLayout(pnlItems);
        pnlItems.setLayout(pnlItemsLayout);
        pnlItemsLayout.setHorizontalGroup(
            pnlItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pnlItemsLayout.setVerticalGroup(
            pnlItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        pnlItemsManage.add(pnlItems, java.awt.BorderLayout.NORTH);

        jPanel2.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 820, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 404, Short.MAX_VALUE)
        );

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel4.setLayout(new java.awt.BorderLayout());

        pnlItemsBtn.setPreferredSize(new java.awt.Dimension(746, 45));
        pnlItemsBtn.setLayout(new java.awt.GridLayout(1, 0));

        btnSync.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnSync.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/reload_all_tabs.png"))); // NOI18N
        // This local bundle shadows the `bundle` field for the rest of the method. Labels here
        // come from "main/resources/bundle", while the dialogs use `Locals.Bundle`.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        btnSync.setText(bundle.getString("Change_prices_to_default")); // NOI18N
        btnSync.setPreferredSize(new java.awt.Dimension(201, 30));
        btnSync.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSyncActionPerformed(evt);
            }
        });
        pnlItemsBtn.add(btnSync);

        btnSet.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        btnSet.setForeground(new java.awt.Color(0, 100, 0));
        btnSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSet.setText(bundle.getString("Save_settings")); // NOI18N
        btnSet.setBorder(null);
        btnSet.setPreferredSize(new java.awt.Dimension(200, 23));
        btnSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetActionPerformed(evt);
            }
        });
        pnlItemsBtn.add(btnSet);

        jPanel4.add(pnlItemsBtn, java.awt.BorderLayout.CENTER);

        btnRefresh.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/arrow_refresh.png"))); // NOI18N
        btnRefresh.setText(bundle.getString("Refresh")); // NOI18N
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        jPanel4.add(btnRefresh, java.awt.BorderLayout.LINE_END);

        jPanel2.add(jPanel4, java.awt.BorderLayout.NORTH);

        pnlItemsManage.add(jPanel2, java.awt.BorderLayout.CENTER);

        // The left side holds the item rows and the Sync, Save and Refresh buttons.
        add(pnlItemsManage, java.awt.BorderLayout.LINE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlSetMsg.setPreferredSize(new java.awt.Dimension(310, 345));

        txtHeader1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The first three text fields together make up the three-part receipt header sent by
        // `btnSet1ActionPerformed`.
        txtHeader1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Set_massage"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtHeader1.setPreferredSize(new java.awt.Dimension(250, 65));

        txtHeader2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtHeader2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Set_massage_offline"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtHeader2.setPreferredSize(new java.awt.Dimension(250, 65));

        txtHeader3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtHeader3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Header"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtHeader3.setPreferredSize(new java.awt.Dimension(250, 65));

        txtFooter.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The footer text is sent as its own queued value.
        txtFooter.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Info"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtFooter.setPreferredSize(new java.awt.Dimension(250, 65));

        btnSet1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        btnSet1.setForeground(new java.awt.Color(0, 100, 0));
        btnSet1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSet1.setText(bundle.getString("Set_massage")); // NOI18N
        btnSet1.setBorder(null);
        btnSet1.setPreferredSize(new java.awt.Dimension(200, 23));
        btnSet1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSet1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlSetMsgLayout = new javax.swing.GroupLayout(pnlSetMsg);
        pnlSetMsg.setLayout(pnlSetMsgLayout);
        pnlSetMsgLayout.setHorizontalGroup(
            pnlSetMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSetMsgLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSetMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtHeader1, javax.swing.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
                    .addComponent(txtHeader2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtHeader3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtFooter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnSet1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlSetMsgLayout.setVerticalGroup(
            pnlSetMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSetMsgLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtHeader1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtHeader2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtHeader3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtFooter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSet1, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The right column stacks the receipt-text fields above the sale command buttons.
        jPanel1.add(pnlSetMsg, java.awt.BorderLayout.NORTH);

        pnlCmd.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Special_operations"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N

        btnResumeSale.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        btnResumeSale.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/door_in.png"))); // NOI18N
        btnResumeSale.setText(bundle.getString("Resume_sale")); // NOI18N
        btnResumeSale.setBorder(null);
        btnResumeSale.setPreferredSize(new java.awt.Dimension(200, 23));
        btnResumeSale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResumeSaleActionPerformed(evt);
            }
        });

        btnStopSale.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        btnStopSale.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/editdelete.png"))); // NOI18N
        btnStopSale.setText(bundle.getString("Stop_sale_now")); // NOI18N
        btnStopSale.setBorder(null);
        btnStopSale.setPreferredSize(new java.awt.Dimension(200, 23));
        btnStopSale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStopSaleActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlCmdLayout = new javax.swing.GroupLayout(pnlCmd);
        pnlCmd.setLayout(pnlCmdLayout);
        pnlCmdLayout.setHorizontalGroup(
            pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCmdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnResumeSale, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnStopSale, javax.swing.GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlCmdLayout.setVerticalGroup(
            pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCmdLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(btnResumeSale, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnStopSale, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(163, Short.MAX_VALUE))
        );

        jPanel1.add(pnlCmd, java.awt.BorderLayout.CENTER);

        // Fills the centre with the receipt and command column, next to the item area placed at
        // LINE_START.
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    // get default prices for items and set the GUI
    private void btnSyncActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSyncActionPerformed

        // Loads the default item set stored under terminal id -1 into the current rows. Unlike
        // `updateView`, it keeps the existing rows, fills type-1 items too, and saves nothing
        // until Save is pressed.
        ArrayList rs = DBConn.queryAsArray("SELECT item_number ,  item_name, price, pos_to_sell, product_type, pos_mask_days ,  CONVERT( DATE_FORMAT( pos_start_time,'%H:%i') USING UTF8) AS pos_start_time, CONVERT( DATE_FORMAT( pos_end_time,  '%H:%i') USING UTF8) AS pos_end_time , pos_sell_left  FROM items WHERE terminal_id = -1 LIMIT 6", false);

        // The null check lets an absent result leave the rows as they are.
        for (int i = 0; rs != null && i < rs.size(); i++) {
            ArrayList rs2 = (ArrayList) rs.get(i);
            // Uses the same column order and item-number slot rule as `updateView`, so an item
            // number outside 1..6 throws here as well.
            arrItems[(Integer) rs2.get(0) - 1].setInfo("" + rs2.get(1), (Integer) rs2.get(2), (Integer) rs2.get(3), (Integer) rs2.get(4), (Integer) rs2.get(5), "" + rs2.get(6), "" + rs2.get(7), (Integer) rs2.get(8));
        }

    }//GEN-LAST:event_btnSyncActionPerformed

    //save prices on DB
    private void btnSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSetActionPerformed
        // Saving happens first because the queued string describes only the rows just written. If
        // a statement fails, nothing after it checks for that.
        String itemsUpdate = saveTerminalInfoAndGetUpdateString();
        // The whole multi-item record string is queued as a single String value under
        // `PARAM_ITEMS`.
        parent.updateDataAddToQueue(terminalID, itemsUpdate, false, "", AtbPnlTerminal.PARAM_ITEMS, AtbPnlTerminal.Type.String);
        dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
    }//GEN-LAST:event_btnSetActionPerformed

    private void btnSet1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSet1ActionPerformed

        // Separator between the three header lines. It is stripped from user text so the receiving
        // side can split on it.
        String saparator = ";";
        // Each part ends with ';', so the headers "Shop", "" and "Hi" give "Shop;;Hi;".
        String receiptHeader = txtHeader1.getText().replace(saparator, "")
                + saparator + txtHeader2.getText().replace(saparator, "")
                + saparator + txtHeader3.getText().replace(saparator, "") + saparator;
        // The footer has ';' removed but gets no trailing separator, unlike the header.
        String receiptFooter = txtFooter.getText().replace(saparator, "");

        // The header and footer are queued as two separate entries, under codes 108 and 109.
        parent.updateDataAddToQueue(terminalID, receiptHeader, false, "", 108, AtbPnlTerminal.Type.String);
        parent.updateDataAddToQueue(terminalID, receiptFooter, false, "", 109, AtbPnlTerminal.Type.String);

        // The same confirmation is shown as for items, right after both entries are queued.
        dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
    }//GEN-LAST:event_btnSet1ActionPerformed

    private void btnResumeSaleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResumeSaleActionPerformed
        // Queues the resume value "1" through the shared sale-control path.
        controlSale(true);
    }//GEN-LAST:event_btnResumeSaleActionPerformed

    private void btnStopSaleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnStopSaleActionPerformed
        // Queues the stop value "0" through the shared sale-control path.
        controlSale(false);
    }//GEN-LAST:event_btnStopSaleActionPerformed

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        // Reloads from the database and throws away unsaved row edits.
        updateView(terminalID);
    }//GEN-LAST:event_btnRefreshActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRefresh;
    private javax.swing.JButton btnResumeSale;
    private javax.swing.JButton btnSet;
    /**
     * Sends the receipt texts. It is separate from `btnSet`, which saves the items.
     */
    private javax.swing.JButton btnSet1;
    private javax.swing.JButton btnStopSale;
    private javax.swing.JButton btnSync;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel pnlCmd;
    /**
     * The container that `updateView` empties and refills with the six row panels.
     */
    private javax.swing.JPanel pnlItems;
    private javax.swing.JPanel pnlItemsBtn;
    private javax.swing.JPanel pnlItemsManage;
    private javax.swing.JPanel pnlSetMsg;
    private javax.swing.JTextField txtFooter;
    /**
     * The first header line, which becomes the first ';'-terminated part of the queued header.
     */
    private javax.swing.JTextField txtHeader1;
    private javax.swing.JTextField txtHeader2;
    private javax.swing.JTextField txtHeader3;
    // End of variables declaration//GEN-END:variables
}
