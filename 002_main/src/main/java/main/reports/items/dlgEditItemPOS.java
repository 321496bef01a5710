package main.reports.items;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Edition dialog for the default POS items (product POS): name, price, status,
 * description, quantity to sell, days of sale and sale time window.
 * Table items; only rows with terminal_id -1 are updated.
 */
public class dlgEditItemPOS extends JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    private final JCheckBox[] cbxDays = new JCheckBox[7];

    public dlgEditItemPOS(zArray row) {
        super(zGlobals.frmMain, true);
        initComponents();
        Cmb.fill(ArrayHolder.getInst().getHashItemTypes(), cmbStatus);
        txtName.setDocument(new JTextFieldLimit(64));
        txtDesc.setDocument(new JTextFieldLimit(255));

        txtID.setText("" + row.get("id"));
        txtName.setText("" + row.get("item_name"));
        txtPrice.setText(("" + row.get("price")).replace(",", ""));
        Cmb.setComboSelectionByText(cmbStatus, "" + row.get("product_type"));
        txtDesc.setText("" + row.get("item_desc"));
        spnToSell.setValue(Str.getNum(row.get("pos_to_sell")));
        int mask = Str.getNum(row.get("pos_mask_days"));
        for (int i = 0; i < 7; i++) {
            cbxDays[i].setSelected((mask & (1 << i)) != 0);
        }
        setTime(spnStart, "" + row.get("pos_start_time"));
        setTime(spnEnd, "" + row.get("pos_end_time"));

        Win.popDlg(this, bundle.getString("Edit_item"), true);
    }

    private static void setTime(JSpinner spn, String time) {
        try {
            spn.setValue(new SimpleDateFormat("HH:mm").parse(time.matches("\\d{1,2}:\\d{2}.*") ? time.substring(0, time.indexOf(':') + 3) : "00:00"));
        } catch (java.text.ParseException ex) {
            // keeps 00:00
        }
    }

    private int getMaskDays() {
        int mask = 0;
        for (int i = 0; i < 7; i++) {
            mask += cbxDays[i].isSelected() ? (1 << i) : 0;
        }
        return mask;
    }

    private void cmdOKActionPerformed(ActionEvent evt) {
        if (txtName.getText().trim().isEmpty()) {
            dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.INFO);
            return;
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        String sql = "UPDATE items SET item_name = ?, price = ?, product_type = ?, item_desc = ?,"
                + " pos_start_time = ?, pos_end_time = ?, pos_mask_days = ?, pos_to_sell = ?"
                + " WHERE id = ? AND terminal_id = -1";
        DBConn.executeStatement(sql, Arrays.asList(
                txtName.getText(),
                "" + Str.getSum(txtPrice.getText().isEmpty() ? "0" : txtPrice.getText()),
                Cmb.getSelectedComboId(cmbStatus),
                txtDesc.getText(),
                time.format((Date) spnStart.getValue()),
                time.format((Date) spnEnd.getValue()),
                "" + getMaskDays(),
                "" + spnToSell.getValue(),
                txtID.getText()));
        setVisible(false);
    }

    private JPanel row(String key, java.awt.Component... components) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING));
        p.setOpaque(false);
        JLabel lbl = new JLabel(bundle.getString(key));
        lbl.setPreferredSize(new java.awt.Dimension(110, 20));
        p.add(lbl);
        for (java.awt.Component c : components) {
            p.add(c);
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        txtID = new JTextField(5);
        txtName = new JTextField(20);
        txtPrice = new JFormattedTextField(Regex.getFormatter(3, 2));
        cmbStatus = new JComboBox<>();
        txtDesc = new JTextField(25);
        spnToSell = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
        spnStart = new JSpinner(new SpinnerDateModel());
        spnEnd = new JSpinner(new SpinnerDateModel());
        JButton cmdOK = new JButton();
        JButton cmdCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JPanel pnl = new JPanel(new GridLayout(0, 1));
        pnl.setBackground(new Color(214, 223, 247));

        txtID.setEditable(false);
        txtPrice.setColumns(6);
        spnStart.setEditor(new JSpinner.DateEditor(spnStart, "HH:mm"));
        spnEnd.setEditor(new JSpinner.DateEditor(spnEnd, "HH:mm"));
        JPanel pnlDays = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
        pnlDays.setOpaque(false);
        String[] days = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            cbxDays[i] = new JCheckBox(days[i + 1]);
            cbxDays[i].setOpaque(false);
            pnlDays.add(cbxDays[i]);
        }

        pnl.add(row("Number", txtID));
        pnl.add(row("Status", cmbStatus));
        pnl.add(row("Item_name", txtName));
        pnl.add(row("Price", txtPrice, new JLabel(zGlobals.CurrencySign)));
        pnl.add(row("Description", txtDesc));
        pnl.add(row("To_sell", spnToSell));
        pnl.add(row("Mask_days", pnlDays));
        pnl.add(row("Start_time", spnStart, new JLabel(bundle.getString("End_time")), spnEnd));

        cmdOK.setText(bundle.getString("OK"));
        cmdOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });
        cmdCancel.setText(bundle.getString("Cancel"));
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });
        JPanel pnlButtons = new JPanel();
        pnlButtons.add(cmdOK);
        pnlButtons.add(cmdCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnl, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.PAGE_END);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cmbStatus;
    private JSpinner spnEnd;
    private JSpinner spnStart;
    private JSpinner spnToSell;
    private JTextField txtDesc;
    private JTextField txtID;
    private JTextField txtName;
    private JFormattedTextField txtPrice;
    // End of variables declaration//GEN-END:variables
}
