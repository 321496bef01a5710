package main.terminal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Utils.zGlobals;

/**
 * One item of a payment terminal (items tab, BsubPnlProductsSettings): status,
 * name, price and the most that may be bought. Type 1 = disabled.
 */
public class pnlRowItemInfo extends javax.swing.JPanel {

    protected ResourceBundle bundle = Locals.Bundle;

    public pnlRowItemInfo(int id) {
        initComponents();
        lblNumber.setText("" + id);
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        Cmb.fill(ArrayHolder.getInst().getHashItemTypes(), cmbStatus);
        Cmb.setComboSelectionByID(cmbStatus, "1");
        setPriceEnabled(1);
        txtPrice.setToolTipText(bundle.getString("Hint_add_value"));
    }

    void setInfo(String name, int price, int max_allowed, int type) {
        txtName.setText(name);
        txtPrice.setText("" + price / 100 + (price % 100 != 0 ? String.format(".%02d", Math.abs(price % 100)) : ""));
        spnMaxAllowed.setValue(max_allowed);
        Cmb.setComboSelectionByID(cmbStatus, "" + type);
        setPriceEnabled(type);
    }

    String getID() {
        return lblNumber.getText();
    }

    String getItemName() {
        return txtName.getText();
    }

    Integer getPrice() {
        String price = txtPrice.getText().trim();
        return (int) Math.round(Double.parseDouble(price.isEmpty() ? "0" : price) * 100);
    }

    String getMax() {
        return "" + spnMaxAllowed.getValue();
    }

    String getType() {
        return Cmb.getSelectedComboId(cmbStatus);
    }

    protected void setPriceEnabled(int type) {
        lblPrice.setEnabled(type != 1);
        txtPrice.setEnabled(type != 1);
        lblMaxItems.setEnabled(type != 1);
        spnMaxAllowed.setEnabled(type != 1);
        txtName.setEnabled(type != 1);
        setBackground((type != 1) ? new Color(200, 220, 220) : new Color(240, 240, 240));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblNumber = new JLabel();
        cmbStatus = new JComboBox<>();
        txtName = new JTextField();
        lblPrice = new JLabel();
        txtPrice = new JFormattedTextField(Regex.getFormatter(5, 2));
        lblCurrency = new JLabel();
        lblMaxItems = new JLabel();
        spnMaxAllowed = new JSpinner();

        setLayout(new FlowLayout(FlowLayout.LEADING, 6, 3));

        lblNumber.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblNumber.setPreferredSize(new Dimension(22, 20));
        add(lblNumber);

        cmbStatus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbStatusActionPerformed(evt);
            }
        });
        add(cmbStatus);

        txtName.setPreferredSize(new Dimension(120, 22));
        add(txtName);

        lblPrice.setText(bundle.getString("Price")); // NOI18N
        add(lblPrice);

        txtPrice.setText("0");
        txtPrice.setPreferredSize(new Dimension(55, 22));
        add(txtPrice);

        lblCurrency.setText(zGlobals.CurrencySign); // NOI18N
        add(lblCurrency);

        lblMaxItems.setText(bundle.getString("Max_allowed")); // NOI18N
        add(lblMaxItems);

        spnMaxAllowed.setModel(new SpinnerNumberModel(250, 0, 250, 1));
        spnMaxAllowed.setPreferredSize(new Dimension(55, 22));
        add(spnMaxAllowed);
    }// </editor-fold>//GEN-END:initComponents

    private void cmbStatusActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbStatusActionPerformed
        if (cmbStatus.getSelectedIndex() >= 0) {
            setPriceEnabled(Cmb.getSelectedComboIdAsNumber(cmbStatus));
        }
    }//GEN-LAST:event_cmbStatusActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected JComboBox cmbStatus;
    private JLabel lblCurrency;
    protected JLabel lblMaxItems;
    private JLabel lblNumber;
    private JLabel lblPrice;
    protected JSpinner spnMaxAllowed;
    private JTextField txtName;
    private JFormattedTextField txtPrice;
    // End of variables declaration//GEN-END:variables
}
