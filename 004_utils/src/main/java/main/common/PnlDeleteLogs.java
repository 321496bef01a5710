package main.common;

import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;

/**
 * Deletes logs, entries, debts, customers or terminals, all of them or those
 * of a time range, through the procedure clearDB_byUser.
 */
public class PnlDeleteLogs extends javax.swing.JPanel {

    private ResourceBundle bundle = Locals.Bundle;
    private static final String DATE_TIME = "\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?";

    public PnlDeleteLogs() {
        initComponents();
    }

    /**
     * @return false when the range is asked for but not valid, or the call
     * failed
     */
    boolean doDelete() {
        boolean isRange = cbxRange.isSelected();
        String start = txtFrom.getText().trim(), end = txtTo.getText().trim();
        if (isRange && !(start.matches(DATE_TIME) && end.matches(DATE_TIME))) {
            return false;
        }
        return DBConn.executeStatement("CALL clearDB_byUser(?, ?, ?, ?, ?, ?, ?, ?, ?)", Arrays.asList(
                isRange ? 1 : 0, isRange ? start : null, isRange ? end : null,
                flag(cbxEntries), flag(cbxLogs), flag(cbxCards), flag(cbxUsers), flag(cbxTerminals), flag(cbxDebts)));
    }

    private static int flag(JCheckBox cbx) {
        return cbx.isSelected() && cbx.isEnabled() ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCenter = new javax.swing.JPanel();
        cbxRange = new JCheckBox();
        txtFrom = new javax.swing.JTextField();
        txtTo = new javax.swing.JTextField();
        cbxEntries = new JCheckBox();
        cbxLogs = new JCheckBox();
        cbxCards = new JCheckBox();
        cbxUsers = new JCheckBox();
        cbxTerminals = new JCheckBox();
        cbxDebts = new JCheckBox();
        btnDelete = new OtotButton(OtotButton.COLOR_ERROR);

        setBackground(new java.awt.Color(200, 220, 220));
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 30));

        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        pnlCenter.setOpaque(false);
        pnlCenter.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Delete_logs"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 16))); // NOI18N
        pnlCenter.setLayout(new java.awt.GridLayout(0, 2, 10, 8));

        java.awt.Font font = new java.awt.Font("Tahoma", 1, 14);
        cbxRange.setFont(font);
        cbxRange.setOpaque(false);
        cbxRange.setText(bundle.getString("Dates") + " (yyyy-MM-dd HH:mm)");
        cbxRange.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxRangeActionPerformed(evt);
            }
        });
        pnlCenter.add(cbxRange);
        pnlCenter.add(new javax.swing.JLabel());

        txtFrom.setFont(font);
        txtFrom.setEnabled(false);
        txtFrom.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("From")));
        pnlCenter.add(txtFrom);
        txtTo.setFont(font);
        txtTo.setEnabled(false);
        txtTo.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("To")));
        pnlCenter.add(txtTo);

        for (Object[] c : new Object[][]{{cbxEntries, "Entries"}, {cbxLogs, "Log_updates"}, {cbxCards, "Cards_to_update"},
            {cbxUsers, "Users"}, {cbxTerminals, "Terminal"}, {cbxDebts, "Debt"}}) {
            JCheckBox cbx = (JCheckBox) c[0];
            cbx.setFont(font);
            cbx.setOpaque(false);
            cbx.setText(bundle.getString("" + c[1]));
            pnlCenter.add(cbx);
        }

        btnDelete.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
        btnDelete.setText(bundle.getString("Delete_logs"));
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        pnlCenter.add(new javax.swing.JLabel());
        pnlCenter.add(btnDelete);

        add(pnlCenter);
    }// </editor-fold>//GEN-END:initComponents

    private void cbxRangeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxRangeActionPerformed
        // users, cards and terminals are deleted whole only
        boolean range = cbxRange.isSelected();
        txtFrom.setEnabled(range);
        txtTo.setEnabled(range);
        cbxUsers.setEnabled(!range);
        cbxCards.setEnabled(!range);
        cbxTerminals.setEnabled(!range);
    }//GEN-LAST:event_cbxRangeActionPerformed

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        if (new dlgYesNo(bundle.getString("Delete_logs") + " ?").getResult()) {
            if (doDelete()) {
                dlgRemark.popSuccess();
            } else {
                dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
            }
        }
    }//GEN-LAST:event_btnDeleteActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private OtotButton btnDelete;
    JCheckBox cbxCards;
    JCheckBox cbxDebts;
    JCheckBox cbxEntries;
    JCheckBox cbxLogs;
    JCheckBox cbxRange;
    JCheckBox cbxTerminals;
    JCheckBox cbxUsers;
    private javax.swing.JPanel pnlCenter;
    javax.swing.JTextField txtFrom;
    javax.swing.JTextField txtTo;
    // End of variables declaration//GEN-END:variables
}
