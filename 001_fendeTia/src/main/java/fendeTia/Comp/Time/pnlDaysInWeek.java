/*
 * A Swing panel of seven day check boxes and one toggle button that stores the chosen days as a
 * seven-bit mask. setMask and getMask convert between an int and the boxes using the parallel
 * maskArr table, where bit i belongs to box i. Each box has a change listener that paints it with
 * color_selected or color_normal, so changes made in code and by the user recolor the same way.
 * The button alternately selects all days and clears them, and its style shows which action comes
 * next.
 */
package fendeTia.Comp.Time;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fendeTia.Func.graphics.ButtonStyle;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

public class pnlDaysInWeek extends javax.swing.JPanel {

    /**
     * Passed to the second constructor: Keep leaves the select-all button visible and Drop hides
     * it.
     */
    public enum BtnMark {
        Keep, Drop
    }

    /**
     * True while the next button click will select every day. It flips after each click and
     * follows only the button's own clicks, not boxes ticked by hand.
     */
    private boolean isMarkAll = true;
    private JCheckBox[] cbArr;
    /**
     * Bit weights for days 1 to 7 in cbArr order. Together they sum to 127, the value the button
     * uses to select all days.
     */
    private Integer[] maskArr = {1, 2, 4, 8, 16, 32, 64};

    private java.awt.Color color_selected = new java.awt.Color(159, 182, 205);
    private java.awt.Color color_normal = new java.awt.Color(200, 220, 220);

    public pnlDaysInWeek() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        common();
    }

    public pnlDaysInWeek(BtnMark btnMrk) {
        initComponents();
        // setEnabled later sets the button's visibility to match the enabled flag, so a later
        // setEnabled(true) shows it even after Drop.
        btnMark.setVisible(btnMrk == BtnMark.Keep);
        common();
    }

    /**
     * Must run after initComponents, because it gathers the boxes that method creates into cbArr.
     * Every other method indexes cbArr, and setFont and setBackground do nothing until it exists.
     */
    private void common() {
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        cbArr = new JCheckBox[]{chkDay_1, chkDay_2, chkDay_3, chkDay_4, chkDay_5, chkDay_6, chkDay_7};
        for (int i = 0; i < 7; i++) {
            // The listener reads the box from the event source, so one body serves all seven
            // boxes. It also runs for setSelected calls made by setMask.
            cbArr[i].addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent evt) {
                    ((JCheckBox) evt.getSource()).setBackground(((JCheckBox) evt.getSource()).isSelected() ? color_selected : color_normal);
                }
            });
        }
    }

    /**
     * Selects each day's check box whose bit is set in the mask.
     *
     * @param Mask bit i stands for day i + 1
     */
    public void setMask(int Mask) {
        // Each bit is tested on its own and bits above 64 are ignored. For example, Mask 5 is 1 +
        // 4 and selects days 1 and 3 only.
        for (int i = 0; i < 7; i++) {
            cbArr[i].setSelected((Mask & maskArr[i]) > 0);
        }
    }

    /**
     * Builds a mask from the selected check boxes.
     *
     * @return bit i is set when day i + 1 is selected
     */
    public int getMask() {
        int mask = 0;
        for (int i = 0; i < 7; i++) {
            // The weights are distinct powers of two, so the sum equals a bitwise OR and ranges
            // from 0 to 127. For example, days 1 and 3 give 5.
            mask += cbArr[i].isSelected() ? maskArr[i] : 0;
        }
        return mask;
    }

    /**
     * The index is zero-based from 0 to 6, so getDay(0) reports day 1, and any other index throws
     * ArrayIndexOutOfBoundsException. The result is 1 or 0 instead of a boolean.
     */
    public int getDay(int day) {
        return cbArr[day].isSelected() ? 1 : 0;
    }

    /**
     * super is not called, so only the boxes and the button change. Disabling also hides the
     * button completely.
     */
    public void setEnabled(boolean enabled) {
        for (JCheckBox c : cbArr) {
            c.setEnabled(enabled);
        }
        btnMark.setVisible(enabled);

    }

    @Override
    public void setFont(java.awt.Font font) {
        // The JPanel constructor installs a font before cbArr and btnMark exist, and this guard
        // lets that early call pass. The panel's own font is never set.
        if (cbArr != null) {
            for (JCheckBox c : cbArr) {
                c.setFont(font);
            }
            btnMark.setFont(font);
        }
    }

    @Override
    public void setBackground(java.awt.Color color) {
        // The color is stored first so that later deselections paint with it. Every box, selected
        // or not, takes the new color right away, and the panel's own background is left
        // unchanged.
        color_normal = color;
        if (cbArr != null) {
            for (int i = 0; i < cbArr.length; i++) {
                cbArr[i].setBackground(color_normal);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        chkDay_1 = new javax.swing.JCheckBox();
        chkDay_2 = new javax.swing.JCheckBox();
        chkDay_3 = new javax.swing.JCheckBox();
        chkDay_4 = new javax.swing.JCheckBox();
        chkDay_5 = new javax.swing.JCheckBox();
        chkDay_6 = new javax.swing.JCheckBox();
        chkDay_7 = new javax.swing.JCheckBox();
        // The field is typed JButton, so btnMarkActionPerformed casts it back to OtotButton to
        // restyle it.
        btnMark = new OtotButton(OtotButton.COLOR_PRIMARY);

        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(555, 50));

        chkDay_1.setBackground(new java.awt.Color(200, 220, 220));
        chkDay_1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // A missing key makes getString throw MissingResourceException.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        chkDay_1.setText(bundle.getString("Day1")); // NOI18N

        chkDay_2.setBackground(new java.awt.Color(200, 220, 220));
        chkDay_2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        chkDay_2.setText(bundle.getString("Day2")); // NOI18N

        chkDay_3.setBackground(new java.awt.Color(200, 220, 220));
        chkDay_3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        chkDay_3.setText(bundle.getString("Day3")); // NOI18N

        chkDay_4.setBackground(new java.awt.Color(200, 220, 220));
        chkDay_4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        chkDay_4.setText(bundle.getString("Day4")); // NOI18N

        chkDay_5.setBackground(new java.awt.Color(200, 220, 220));
        chkDay_5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        chkDay_5.setText(bundle.getString("Day5")); // NOI18N

        chkDay_6.setBackground(new java.awt.Color(200, 220, 220));
        chkDay_6.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        chkDay_6.setText(bundle.getString("Day6")); // NOI18N

        chkDay_7.setBackground(new java.awt.Color(200, 220, 220));
        chkDay_7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        chkDay_7.setText(bundle.getString("Sat")); // NOI18N

        btnMark.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btnMark.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        btnMark.setToolTipText(bundle.getString("Remark_mark_all")); // NOI18N
        btnMark.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        btnMark.setMaximumSize(new java.awt.Dimension(60, 25));
        btnMark.setMinimumSize(new java.awt.Dimension(60, 25));
        btnMark.setPreferredSize(new java.awt.Dimension(60, 25));
        btnMark.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMarkActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The boxes sit in one row, with the button 18 pixels after the last box and a trailing
        // gap of at least 109 that stretches to absorb extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(chkDay_1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkDay_2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkDay_3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkDay_4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkDay_5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkDay_6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkDay_7)
                                .addGap(18, 18, 18)
                                .addComponent(btnMark, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(109, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(chkDay_1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkDay_2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkDay_3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkDay_4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkDay_5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkDay_6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(chkDay_7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnMark, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnMarkActionPerformed(java.awt.event.ActionEvent evt) {
        // The first click passes 127 and selects all seven days, and the next click passes 0 and
        // clears them. Each box's listener then repaints it.
        setMask(isMarkAll ? 127 : 0);
        // After the flip, PRIMARY means the next click selects all days and WARNING means it
        // clears them.
        isMarkAll = !isMarkAll;
        ((OtotButton) btnMark).setButtonStyle(isMarkAll ? ButtonStyle.PRIMARY : ButtonStyle.WARNING);
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnMark;
    private javax.swing.JCheckBox chkDay_1;
    private javax.swing.JCheckBox chkDay_2;
    private javax.swing.JCheckBox chkDay_3;
    private javax.swing.JCheckBox chkDay_4;
    private javax.swing.JCheckBox chkDay_5;
    private javax.swing.JCheckBox chkDay_6;
    private javax.swing.JCheckBox chkDay_7;
    // End of variables declaration//GEN-END:variables

    public static void main(String[] s) {
        JFrame frame = new JFrame();
        pnlDaysInWeek pnlDaysInWeek1 = new pnlDaysInWeek();
        frame.add(pnlDaysInWeek1);
        pnlDaysInWeek1.setMask(5);
        frame.setSize(400, 100);
        frame.setVisible(true);
    }
}
