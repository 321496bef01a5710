/*
 * Shows a modal dialog in which one entry-hours row is added or edited: a set of weekdays, a
 * from-to time range and a terminal chosen from a combo box that also offers an All element with
 * id 0. A null row set opens it in add mode, with the given entry count as the id. Otherwise the
 * row's id, terminal, day mask and times preload the fields. The constructor builds the
 * components, fills and preloads them, then passes the dialog to popDlg. The caller then asks
 * isSaved and, only if it is true, reads the edited values from getRowInfo as one flat list.
 */
package main.A_users.restrictGroups;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import utils.ArrayHolder;

import fendeTia.Func.Cmb;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class DlgAddEditEntryDetailed extends javax.swing.JDialog {

    /**
     * Field initializers run in textual order, so this must stay above postTitle, which reads from
     * it; initComponents loads its own local bundle by name and does not use this field.
     */
    private java.util.ResourceBundle bundle = utils.Locals.Bundle;
    /**
     * Set once in the constructor from whether a row set was passed, and read only by the switch
     * there.
     */
    private Mode mode;

    private enum Mode {
        ADD, EDIT
    }
    /**
     * Identifier placed first in getRowInfo's list; the constructor replaces this default with
     * countEntries in add mode or with the row's id in edit mode, both as strings.
     */
    private String id = "0";
    /**
     * Suffix for the header and window title, placed after the Add or Edit string and a space.
     */
    private String postTitle = bundle.getString("Entry_hours");
    /**
     * Becomes true only when Save passes validation; Cancel or closing the window leaves it false,
     * and getRowInfo then returns null.
     */
    private boolean isSaved = false;

    /**
     * rowSet is null for a new entry, otherwise a row read with the keys id, terminal, mask_days,
     * start and end; mask_days must hold an Integer or the cast throws ClassCastException, and
     * countEntries is used only in add mode, as the new id.
     */
    public DlgAddEditEntryDetailed(zArray rowSet, int countEntries) {
        // Modal child of the main frame, so the main window cannot be used while the dialog is
        // visible.
        super(zGlobals.frmMain, true);
        // The components must exist before the combo is filled and the edit fields are preloaded
        // below.
        initComponents();

        // Loads the terminals into the combo plus an extra element with id 0, labelled with the
        // All string; this must happen before edit mode selects the row's terminal.
        Cmb.fill(ArrayHolder.getInst().getHashTerminals(), cmbAccess, new zElement("0", bundle.getString("All")));
        String title = "";
        // The assignment inside the switch stores the mode and branches on it in one step.
        switch (mode = (rowSet == null ? Mode.ADD : Mode.EDIT)) {
            case ADD:
                title = bundle.getString("Add") + " " + postTitle;
                // For example, with countEntries 3 the new id is the string 3.
                id = "" + countEntries;
                break;
            case EDIT:
                title = bundle.getString("Edit") + " " + postTitle;

                id = "" + rowSet.get("id");
                // The selection uses the row's terminal value turned into text, so the row must
                // carry the terminal as it appears in the combo.
                Cmb.setComboSelectionByText(cmbAccess, "" + rowSet.get("terminal"));
                pnlDaysInWeek.setMask((Integer) rowSet.get("mask_days"));
                // The "" + turns each value into text, so a null start or end reaches the field as
                // the text null.
                txtTimeRange.setTimeRange("" + rowSet.get("start"), "" + rowSet.get("end"));
                break;
        }
        // Replaces the placeholder header text set in initComponents.
        lblHeader.setText(title);
        // Called last so the dialog appears with every field preloaded; because the dialog is
        // modal, once it is shown the caller continues only after Save or Cancel hides it.
        fendeTia.Func.Win.popDlg(this, title, true);

    }

    boolean isSaved() {
        return this.isSaved;
    }

    /**
     * Returns twelve values in a fixed order that the caller relies on: id, the day values for
     * indexes 0 to 6, the from and to times with seconds appended, the selected combo id, and the
     * whole day mask; returns null after a cancel or a window close.
     */
    List getRowInfo() {
        if (!isSaved) {
            return null;
        }
        // Appending :00 adds a seconds part, so if getTimeFrom returns 08:30 the list holds
        // 08:30:00; because the array is Serializable[], the compiler requires every element to be
        // Serializable, and boxed primitives and Strings meet that.
        return Arrays.asList(new Serializable[]{id, pnlDaysInWeek.getDay(0), pnlDaysInWeek.getDay(1), pnlDaysInWeek.getDay(2), pnlDaysInWeek.getDay(3), pnlDaysInWeek.getDay(4), pnlDaysInWeek.getDay(5), pnlDaysInWeek.getDay(6),
            txtTimeRange.getTimeFrom() + ":00", txtTimeRange.getTimeTo() + ":00", Cmb.getSelectedComboId(cmbAccess), pnlDaysInWeek.getMask()});
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlMain = new javax.swing.JPanel();
        pnlHeader = new javax.swing.JPanel();
        lblHeader = new javax.swing.JLabel();
        pnlCenter = new javax.swing.JPanel();
        pnlDaysInWeek = new  fendeTia.Comp.Time.pnlDaysInWeek();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        cmbAccess = new javax.swing.JComboBox<>();
        txtTimeRange = new fendeTia.Comp.Time.txtTimeRange();
        pnlButtons = new javax.swing.JPanel();
        btnSave = new  fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_SUCCESS);
        btnCancel = new  fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_ERROR);

        // Closing the window disposes the dialog without setting isSaved, so a close counts as a
        // cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlMain.setBackground(new java.awt.Color(200, 220, 220));
        pnlMain.setPreferredSize(new java.awt.Dimension(580, 285));
        pnlMain.setLayout(new java.awt.BorderLayout(0, 10));

        pnlHeader.setBackground(new java.awt.Color(102, 198, 214));
        pnlHeader.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        lblHeader.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        lblHeader.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder only; the constructor overwrites it with the mode-specific title.
        lblHeader.setText("Entry times");

        javax.swing.GroupLayout pnlHeaderLayout = new javax.swing.GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
            pnlHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlHeaderLayout.setVerticalGroup(
            pnlHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addContainerGap())
        );

        pnlMain.add(pnlHeader, java.awt.BorderLayout.NORTH);

        pnlCenter.setOpaque(false);
        // GridBag grid: row 0 holds jLabel1 and the terminal combo, row 1 holds the day panel
        // across both columns, and row 2 holds jLabel2 and the time range field.
        pnlCenter.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlCenter.add(pnlDaysInWeek, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        // This local bundle, loaded by name, shadows the field for the rest of the method.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        jLabel2.setText(bundle.getString("Entry_hours")); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(120, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlCenter.add(jLabel2, gridBagConstraints);

        jLabel1.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        jLabel1.setText(bundle.getString("Entry_to")); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(90, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlCenter.add(jLabel1, gridBagConstraints);

        cmbAccess.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlCenter.add(cmbAccess, gridBagConstraints);

        txtTimeRange.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.PAGE_END;
        pnlCenter.add(txtTimeRange, gridBagConstraints);

        pnlMain.add(pnlCenter, java.awt.BorderLayout.CENTER);

        pnlButtons.setOpaque(false);
        pnlButtons.setLayout(new java.awt.GridBagLayout());

        btnSave.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSave.setText(bundle.getString("Save")); // NOI18N
        btnSave.setPreferredSize(new java.awt.Dimension(160, 45));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 53;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlButtons.add(btnSave, gridBagConstraints);

        btnCancel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel")); // NOI18N
        btnCancel.setPreferredSize(new java.awt.Dimension(160, 45));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 39;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlButtons.add(btnCancel, gridBagConstraints);

        pnlMain.add(pnlButtons, java.awt.BorderLayout.SOUTH);

        getContentPane().add(pnlMain, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Save requires a filled time range and a non-zero day mask; if either is missing, an error
     * remark is shown and the dialog stays open for correction.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (!txtTimeRange.isFilled() || pnlDaysInWeek.getMask() == 0) {
            fendeTia.Dlg.dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), fendeTia.Dlg.dlgRemark.RemarkType.ERROR);
        } else {
            // Set before hiding, so it is already true when control returns to the code that
            // showed the modal dialog.
            isSaved = true;
            // Hides rather than disposes, so the components stay alive for getRowInfo to read
            // afterwards.
            this.setVisible(false);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Hides without setting isSaved, so getRowInfo returns null.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        this.setVisible(false);

    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JComboBox cmbAccess;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlCenter;
    private  fendeTia.Comp.Time.pnlDaysInWeek pnlDaysInWeek;
    private javax.swing.JPanel pnlHeader;
    private javax.swing.JPanel pnlMain;
    private  fendeTia.Comp.Time.txtTimeRange txtTimeRange;
    // End of variables declaration//GEN-END:variables
}
