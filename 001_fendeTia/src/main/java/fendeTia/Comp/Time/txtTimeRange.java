package fendeTia.Comp.Time;

import java.awt.Font;

import fendeTia.Utils.zGlobals;

/**
 * A time range "From" - "To" typed in two txtTime fields.
 */
public class txtTimeRange extends javax.swing.JPanel {

    public txtTimeRange() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    /** @param from "HH:mm" or "HH:mm:ss" @param to "HH:mm" or "HH:mm:ss" */
    public void setTimeRange(String from, String to) {
        txtTimeFrom.setTime(from);
        txtTimeTo.setTime(to);
    }

    /** @return "HH:mm" */
    public String getTimeFrom() {
        return txtTimeFrom.getTime();
    }

    /** @return "HH:mm" */
    public String getTimeTo() {
        return txtTimeTo.getTime();
    }

    /** @return true when both times are valid (a wrong one is marked) */
    public boolean isFilled() {
        if (!txtTimeFrom.isValidTime()) {
            return txtTimeFrom.setError();
        }
        if (!txtTimeTo.isValidTime()) {
            return txtTimeTo.setError();
        }
        return true;
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        if (lblFrom != null) {
            lblFrom.setFont(font);
            lblTo.setFont(font);
            txtTimeFrom.setFont(font);
            txtTimeTo.setFont(font);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (lblFrom != null) {
            lblFrom.setEnabled(enabled);
            lblTo.setEnabled(enabled);
            txtTimeFrom.setEnabled(enabled);
            txtTimeTo.setEnabled(enabled);
        }
    }

    private void initComponents() {
        lblFrom = new javax.swing.JLabel();
        txtTimeFrom = new fendeTia.Comp.Time.txtTime();
        lblTo = new javax.swing.JLabel();
        txtTimeTo = new fendeTia.Comp.Time.txtTime();

        setOpaque(false);
        setLayout(new java.awt.GridLayout(1, 4, 4, 0));

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        lblFrom.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblFrom.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblFrom.setText(bundle.getString("From")); // NOI18N
        add(lblFrom);
        add(txtTimeFrom);

        lblTo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblTo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTo.setText(bundle.getString("To")); // NOI18N
        add(lblTo);
        txtTimeTo.setText("23:59");
        add(txtTimeTo);
    }

    private javax.swing.JLabel lblFrom;
    private javax.swing.JLabel lblTo;
    private fendeTia.Comp.Time.txtTime txtTimeFrom;
    private fendeTia.Comp.Time.txtTime txtTimeTo;
}
