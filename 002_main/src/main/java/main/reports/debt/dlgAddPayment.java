package main.reports.debt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/**
 * A payment against an open debt (debt_manage): the sum (not more than what is
 * left), the means of payment and a note go to debt_payments and are taken
 * off debt_manage.debt_left.
 */
public class dlgAddPayment extends JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    private final int debtId;
    private Float debtLeft;

    /**
     * @param debtId debt_manage.id
     * @param debtLeft what is left of the debt, in currency units
     */
    public dlgAddPayment(int debtId, Float debtLeft) {
        super(zGlobals.frmMain, true);
        this.debtId = debtId;
        this.debtLeft = debtLeft;
        initComponents();
        Cmb.fill(ArrayHolder.getInst().getHashPayMeans(), cmbPayMeans);
        txtNote.setDocument(new JTextFieldLimit(64));
        txtSum.setText(Str.getCash(Math.round(debtLeft * 100)));
        lblDebtLeft.setText(zGlobals.CurrencySign + Str.getCash(Math.round(debtLeft * 100)));
        Win.popDlg(this, bundle.getString("Debts_left"), false);
    }

    /**
     * @return what is left of the debt after the payment (unchanged when cancelled)
     */
    public Float getDebtLeft() {
        return debtLeft;
    }

    /**
     * Saves the payment
     *
     * @return false when the sum is not above zero or more than what is left
     */
    boolean addPayment(int sum, String payMeans, String note) {
        if (sum <= 0 || sum > Math.round(debtLeft * 100)) {
            return false;
        }
        DBConn.executeStatement("INSERT INTO debt_payments SET debt_id = ?, date_time = NOW(), pay_means = ?, sum = ?, reporter = ?, note = ?",
                Arrays.asList("" + debtId, payMeans, "" + sum, Locals.getInstance().getAdmin(), note));
        DBConn.execute("UPDATE debt_manage SET debt_left = debt_left - " + sum + " WHERE id = " + debtId);
        debtLeft = Float.parseFloat("" + DBConn.querySingleValue("SELECT debt_left / 100 FROM debt_manage WHERE id = " + debtId));
        return true;
    }

    private void btnOKActionPerformed(ActionEvent evt) {
        if (addPayment(Str.getSum(txtSum.getText().isEmpty() ? "0" : txtSum.getText()), Cmb.getSelectedComboId(cmbPayMeans), txtNote.getText())) {
            setVisible(false);
        } else {
            dlgRemark.pop(bundle.getString("Price_incorrect"), dlgRemark.RemarkType.ERROR);
        }
    }

    private JPanel row(String key, java.awt.Component c) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING));
        p.setOpaque(false);
        JLabel lbl = new JLabel(bundle.getString(key));
        lbl.setPreferredSize(new java.awt.Dimension(120, 20));
        p.add(lbl);
        p.add(c);
        return p;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        txtSum = new JFormattedTextField(Regex.getFormatter(5, 2));
        cmbPayMeans = new JComboBox<>();
        txtNote = new JTextField(20);
        lblDebtLeft = new JLabel();
        JButton btnOK = new JButton();
        JButton btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JPanel pnl = new JPanel(new GridLayout(0, 1));
        pnl.setBackground(new Color(198, 226, 255));
        txtSum.setColumns(8);
        lblDebtLeft.setFont(new java.awt.Font("Tahoma", 1, 14));
        pnl.add(row("Debts_left", lblDebtLeft));
        pnl.add(row("Sum", txtSum));
        pnl.add(row("Payment_source", cmbPayMeans));
        pnl.add(row("Note", txtNote));

        btnOK.setText(bundle.getString("OK"));
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        btnCancel.setText(bundle.getString("Cancel"));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });
        JPanel pnlButtons = new JPanel();
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnl, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.PAGE_END);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cmbPayMeans;
    private JLabel lblDebtLeft;
    private JTextField txtNote;
    private JFormattedTextField txtSum;
    // End of variables declaration//GEN-END:variables
}
