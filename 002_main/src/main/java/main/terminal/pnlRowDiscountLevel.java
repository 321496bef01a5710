package main.terminal;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * One laundry discount level row ("Set_discount_levels" box of BsubPnlLaundry).
 * A level is kept in terminals.discount_levels as "level:a:b:c"; this row shows
 * and returns the three numbers a:b:c, the level number is added by the caller.
 */
public class pnlRowDiscountLevel extends javax.swing.JPanel {

    public pnlRowDiscountLevel() {
        initComponents();
    }

    /**
     * @param data one element of terminals.discount_levels, e.g. "1:0:0:0"
     */
    public void setdata(String data) {
        String[] parts = data.split(":");
        lblLevel.setText(parts[0].trim());
        JSpinner[] spinners = {spnValue1, spnValue2, spnValue3};
        for (int i = 0; i < spinners.length; i++) {
            int value = 0;
            if (parts.length > i + 1) {
                try {
                    value = Integer.parseInt(parts[i + 1].trim());
                } catch (NumberFormatException ex) {
                    value = 0;
                }
            }
            spinners[i].setValue(value);
        }
    }

    /**
     * @return the three numbers of the level as "a:b:c"
     */
    public String getdata() {
        return spnValue1.getValue() + ":" + spnValue2.getValue() + ":" + spnValue3.getValue();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblLevel = new JLabel();
        spnValue1 = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
        spnValue2 = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
        spnValue3 = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));

        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.LEADING, 10, 2));

        lblLevel.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblLevel.setText("0");
        lblLevel.setPreferredSize(new java.awt.Dimension(30, 20));
        add(lblLevel);

        spnValue1.setPreferredSize(new java.awt.Dimension(80, 22));
        add(spnValue1);
        spnValue2.setPreferredSize(new java.awt.Dimension(80, 22));
        add(spnValue2);
        spnValue3.setPreferredSize(new java.awt.Dimension(80, 22));
        add(spnValue3);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lblLevel;
    private JSpinner spnValue1;
    private JSpinner spnValue2;
    private JSpinner spnValue3;
    // End of variables declaration//GEN-END:variables
}
