/*
 * Pairs two pnlTime editors as a From/To time span and keeps From no later than To. Each editor's
 * TimeEventIF listener compares both values through isHigher; when From passes To, the other
 * editor is set to the same time. An edit to From therefore pulls To forward, and an edit to To
 * pulls From back. The starting span comes from the Range value: All_day gives 00:00 to 23:59,
 * Day_start 00:00 to 00:00.
 */
package fendeTia.Comp.Time;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import fendeTia.Comp.Time.interfaces.TimeEventIF;
import fendeTia.Utils.zGlobals;

public class pnlTimeRange extends javax.swing.JPanel {

    /**
     * Only chooses the starting span that setRange applies in init.
     */
    public enum Range {

        All_day, Day_start
    }
    /**
     * Set by the Range constructor before init reads it; the other constructors keep All_day.
     */
    Range range = Range.All_day;
    /**
     * The Font constructor sets it before init, which hands it to both time editors and the
     * labels.
     */
    private Font font = new java.awt.Font("Tahoma", 0, 12);

    /**
     Creates new form pnlTimeRange
     */
    public pnlTimeRange() {
        init();
    }

    public pnlTimeRange(Range r) {
        range = r;
        init();
    }

    public pnlTimeRange(Font f) {
        font = f;
        init();
    }

    /**
     * Sets From, then To, straight through setTime, which does not call fireAction, so these calls
     * do not themselves run the ordering listeners; callers must pass From no later than To to
     * keep the order.
     */
    public void setTimeRange(String From, String To) {
        pnlTimeFrom.setTime(From);
        pnlTimeTo.setTime(To);
    }

    public String getTimeFrom() {
        return pnlTimeFrom.getTime();
    }

    public String getTimeTo() {
        return pnlTimeTo.getTime();
    }

    private void init() {
        initComponents();
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // Texts from zGlobals.BundleLocal replace those initComponents took from resources/Bundle.
        lblFrom.setText(zGlobals.BundleLocal.getString("From"));
        lblTo.setText(zGlobals.BundleLocal.getString("To"));
        // The starting span is set before the listeners below are added, so it is applied without
        // any clamping.
        setRange(range);
        // Replaces the 14-point font initComponents gave the labels with the panel's font.
        setFont(font);
        pnlTimeFrom.addStateChangedListener(new TimeEventIF() {
            public void action() {
                // Example: From moved to 10:30 while To shows 10:15, so To becomes 10:30; equal
                // times are left alone.
                if (isHigher(pnlTimeFrom, pnlTimeTo)) {
                    pnlTimeTo.setTime(pnlTimeFrom.getTime());
                }
            }
        });
        pnlTimeTo.addStateChangedListener(new TimeEventIF() {
            public void action() {
                if (isHigher(pnlTimeFrom, pnlTimeTo)) {
                    // The mirror case: To moved below From drags From down to To's time.
                    pnlTimeFrom.setTime(pnlTimeTo.getTime());
                }
            }
        });
    }

    private void setRange(Range range) {
        switch (range) {
            case All_day:
                pnlTimeFrom.setTime("00:00");
                pnlTimeTo.setTime("23:59");
                break;
            case Day_start:
                pnlTimeFrom.setTime("00:00");
                pnlTimeTo.setTime("00:00");
                break;
        }
    }

    @Override
    public void setFont(Font font) {
        // Guard for the call from the JPanel superclass constructor before the labels exist; only
        // the labels take the font, while the time editors keep the one given at construction.
        if (lblFrom != null) {
            lblFrom.setFont(font);
            lblTo.setFont(font);
        }
    }

    private boolean isHigher(pnlTime first, pnlTime second) {

        // Both times are placed on the same fixed date, so only the hour and minute decide the
        // comparison.
        java.util.GregorianCalendar c1 = new java.util.GregorianCalendar(2000, 1, 1, first.getIHour(), first.getIMinute());
        java.util.GregorianCalendar c2 = new java.util.GregorianCalendar(2000, 1, 1, second.getIHour(), second.getIMinute());

        // compareTo gives 1 only when the first is later; equal times give 0, so an equal From and
        // To, as in Day_start, is not counted as higher.
        return c1.compareTo(c2) == 1;
    }

    @Override
    public void setEnabled(boolean f) {
        // Covers the labels and both editors, including their 15-minute buttons; the panel's own
        // enabled flag is untouched.
        lblFrom.setEnabled(f);
        lblTo.setEnabled(f);
        pnlTimeFrom.setEnabled(f);
        pnlTimeTo.setEnabled(f);
    }

    private void initComponents() {

        lblFrom = new javax.swing.JLabel();
        lblTo = new javax.swing.JLabel();
        // font must already hold the chosen value here, since each pnlTime keeps it for its
        // spinner.
        pnlTimeFrom = new pnlTime(font);
        pnlTimeTo = new pnlTime(font);

        setOpaque(false);

        lblFrom.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblFrom.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        lblFrom.setText(bundle.getString("From"));
        lblFrom.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        lblTo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblTo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTo.setText(bundle.getString("To"));
        lblTo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        // From label, From editor, To label and To editor in one horizontal row, all four sharing
        // one vertical group.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblFrom)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTimeFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTimeTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(pnlTimeFrom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblFrom, javax.swing.GroupLayout.Alignment.TRAILING,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pnlTimeTo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
    }

    /**
     @param args the command line arguments
     */
    public static void main(String args[]) {
        // Demo with a 40-point font.
        JFrame frame = new JFrame();
        pnlTimeRange p = new pnlTimeRange(new java.awt.Font("Tahoma", 0, 40));
        frame.add(p);

        frame.setSize(400, 100);
        frame.setVisible(true);
    }
    // Variables declaration - do not modify
    private javax.swing.JLabel lblFrom;
    private javax.swing.JLabel lblTo;
    private pnlTime pnlTimeFrom;
    private pnlTime pnlTimeTo;
    // End of variables declaration
}
