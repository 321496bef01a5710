package main.A_users.restrictGroups;

import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Adds (row == null) or edits a restriction group (table restrict_groups):
 * entry limits, discount / surcharge (negative = discount), Friday discount,
 * short stay refund and re-entry time limit. Amounts in cents. Its entry hours
 * (restrict_groups_entry_hours) are managed beside it and written with it.
 */
public class DlgAddEditRestrictGroup extends javax.swing.JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    private String id = "";
    private boolean isSaved = false;
    PnlEntryHoursDetailed pnlEntryHours;

    public DlgAddEditRestrictGroup(zArray row) {
        super(zGlobals.frmMain, true);
        initComponents();
        Cmb.fill(ArrayHolder.getInst().getHashCardTypes(), cmbCardType);
        String title;
        if (row == null) {
            title = bundle.getString("Add") + " " + bundle.getString("Restrict_group");
        } else {
            title = bundle.getString("Edit") + " " + bundle.getString("Restrict_group");
            load("" + row.get("id"));
        }
        pnlEntryHours = row == null ? new PnlEntryHoursDetailed() : new PnlEntryHoursDetailed(id, PnlEntryHoursDetailed.ViewType.Manage);
        pnlEntryHours.setPreferredSize(new java.awt.Dimension(650, 324));
        getContentPane().add(pnlEntryHours, java.awt.BorderLayout.EAST);
        pack();
        lblTitle.setText(title);
        Win.popDlg(this, title, false);
    }

    public boolean getIsSaved() {
        return isSaved;
    }

    private void load(String groupId) {
        zArray g = DBConn.queryAs_zArray("SELECT * FROM restrict_groups WHERE id = " + Str.getNum(groupId), true);
        id = "" + g.get("id");
        txtTitle.setText(g.get("title") == null ? "" : "" + g.get("title"));
        Cmb.setComboSelectionByID(cmbCardType, "" + g.get("card_type"));
        spnDaily.setValue(g.getInt("entries_daily"));
        spnFriday.setValue(g.getInt("entries_friday"));
        spnMonthBonus.setValue(g.getInt("entries_month_bonus"));
        spnPercent.setValue(g.getInt("price_diff_percent"));
        txtAmount.setText(Str.getCash(g.get("price_diff_amount")));
        txtAmountFriday.setText(Str.getCash(g.get("price_diff_amount_friday")));
        txtShortStay.setText(Str.getCash(g.get("short_stay_refund")));
        String reentry = g.get("reentry") == null ? "" : "" + g.get("reentry");
        txtReentry.setText(reentry.length() >= 5 ? reentry.substring(0, 5) : "");
    }

    /**
     * writes the group; false (nothing written) when the title or the time is
     * not valid
     */
    boolean doSave() {
        String reentry = txtReentry.getText().trim();
        if (txtTitle.getText().trim().isEmpty() || !(reentry.isEmpty() || reentry.matches("([01]\\d|2[0-3]):[0-5]\\d"))) {
            return false;
        }
        String cols = " title = ?, card_type = ?, entries_daily = ?, entries_friday = ?, entries_month_bonus = ?, price_diff_percent = ?,"
                + " price_diff_amount = ?, price_diff_amount_friday = ?, short_stay_refund = ?, reentry = ? ";
        java.util.List<Object> params = new java.util.ArrayList<Object>(Arrays.asList(
                txtTitle.getText().trim(),
                Cmb.getSelectedComboIdAsNumber(cmbCardType),
                spnDaily.getValue(), spnFriday.getValue(), spnMonthBonus.getValue(), spnPercent.getValue(),
                Str.getSum(txtAmount.getText()), Str.getSum(txtAmountFriday.getText()), Str.getSum(txtShortStay.getText()),
                reentry.isEmpty() ? null : reentry + ":00"));
        if (id.isEmpty()) {
            params.add(zGlobals.uid);
            int newId = DBConn.executeStatementLastInsert("INSERT INTO restrict_groups SET " + cols + ", is_active = 1, created_on = NOW(), created_by = ?", params);
            isSaved = newId > 0;
            id = isSaved ? "" + newId : "";
        } else {
            params.add(id);
            isSaved = DBConn.executeStatement("UPDATE restrict_groups SET " + cols + " WHERE id = ?", params);
        }
        if (isSaved) {
            pnlEntryHours.doSave(id);
        }
        return isSaved;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTitle = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlContent = new javax.swing.JPanel();
        txtTitle = new JTextField();
        cmbCardType = new javax.swing.JComboBox<>();
        spnDaily = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        spnFriday = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        spnMonthBonus = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        spnPercent = new JSpinner(new SpinnerNumberModel(0, -100, 100, 1));
        txtAmount = new JTextField("0.00");
        txtAmountFriday = new JTextField("0.00");
        txtShortStay = new JTextField("0.00");
        txtReentry = new JTextField();
        pnlButtons = new javax.swing.JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlTitle.setBackground(new java.awt.Color(102, 198, 214));
        pnlTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitle.setPreferredSize(new java.awt.Dimension(200, 41));
        pnlTitle.setLayout(new java.awt.BorderLayout());

        lblTitle.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pnlTitle.add(lblTitle, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitle, java.awt.BorderLayout.NORTH);

        pnlContent.setBackground(new java.awt.Color(200, 220, 220));
        pnlContent.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlContent.setLayout(new java.awt.GridLayout(11, 2, 10, 6));

        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        String sign = " " + zGlobals.CurrencySign;
        addRow(bundle.getString("Name"), txtTitle);
        addRow(bundle.getString("Card_type"), cmbCardType);
        addRow(bundle.getString("Entry_limit") + " - " + bundle.getString("One_day"), spnDaily);
        addRow(bundle.getString("Entry_limit") + " - " + bundle.getString("Day6"), spnFriday);
        addRow(bundle.getString("Entry_limit") + " - " + bundle.getString("One_month"), spnMonthBonus);
        addRow(bundle.getString("Discount_surcharge") + " %", spnPercent);
        addRow(bundle.getString("Discount_surcharge") + sign, txtAmount);
        addRow(bundle.getString("Friday_discount") + sign, txtAmountFriday);
        addRow(bundle.getString("Short_stay_refund") + sign, txtShortStay);
        addRow(bundle.getString("Reentry_time_limit") + " (HH:mm)", txtReentry);

        getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);

        pnlButtons.setBackground(new java.awt.Color(200, 220, 220));
        pnlButtons.setLayout(new java.awt.GridBagLayout());

        btnSave.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSave.setText(bundle.getString("Save")); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 35;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        pnlButtons.add(btnSave, gridBagConstraints);

        btnCancel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel")); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        pnlButtons.add(btnCancel, gridBagConstraints);

        getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void addRow(String label, java.awt.Component comp) {
        javax.swing.JLabel lbl = new javax.swing.JLabel(label);
        lbl.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        comp.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pnlContent.add(lbl);
        pnlContent.add(comp);
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (doSave()) {
            setVisible(false);
        } else {
            dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.INFO);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        setVisible(false);
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton btnCancel;
    javax.swing.JButton btnSave;
    javax.swing.JComboBox<String> cmbCardType;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlContent;
    private javax.swing.JPanel pnlTitle;
    JSpinner spnDaily;
    JSpinner spnFriday;
    JSpinner spnMonthBonus;
    JSpinner spnPercent;
    JTextField txtAmount;
    JTextField txtAmountFriday;
    JTextField txtReentry;
    JTextField txtShortStay;
    JTextField txtTitle;
    // End of variables declaration//GEN-END:variables
}
