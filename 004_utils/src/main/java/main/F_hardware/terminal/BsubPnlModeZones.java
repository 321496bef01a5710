/*
 * Shows and edits the list of mode zones for one terminal, which is kept as a single
 * comma-separated string in the mode_zones column of the terminals table. doShow builds the
 * widgets and calls loadModeZones, which splits the stored string into one pnlRowModeZone per
 * entry; createRows then lays those rows out in the scrolling grid. Adding, removing and choosing
 * a default each rebuild arrPnlModeZone, renumber its rows and redraw them. isDefaultVipOnly
 * decides whether numbering starts at 0, with a locked VIP-only row, or at 1. setModeZones joins
 * the rows back into one string and writes it only if every row's time checks pass.
 */
package main.F_hardware.terminal;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import lanlaFen.struct.StructMode;

import utils.Locals;

import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class BsubPnlModeZones extends javax.swing.JPanel implements fendeTia.Func.interfaces.tbPaneIF {

    AtbPnlTerminal.Mode display_mode;
    private String terminal_id;
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Row panels in display order; each row's number is its index, or its index plus one when
     * there is no VIP-only default row.
     */
    ArrayList<pnlRowModeZone> arrPnlModeZone = new ArrayList<>();

    /**
     * Used both to split the stored column and to join it on save, so a single entry must never
     * contain this character.
     */
    private String delimiter = ",";
    /**
     * Column name shared by the SELECT in loadModeZones and the UPDATE in setModeZones.
     */
    private String Field = "mode_zones";

    /**
     * The grid always has at least this many rows, so short lists still fill the scroll area with
     * evenly sized slots.
     */
    int rows_min = 8;

    /**
     * Entries for the default combo, each an id, a label and a colour; setDefault treats id 3 as
     * VIP-only.
     */
    private zArray arrDefault = new zArray(new Object[][]{
        {0, bundle.getString("Normal_mode"), Cmb.colorBlue},
        {3, bundle.getString("VIP_Only_mode"), Cmb.colorGreen},});

    /**
     * True when row 0 is the disabled VIP-only row; addRow and removeRow start numbering from 0
     * rather than 1 in that case.
     */
    boolean isDefaultVipOnly = false;

    /**
     * Only stores the mode and terminal id; widgets are built later in doShow.
     */
    public BsubPnlModeZones(AtbPnlTerminal.Mode mode, String systemID, String terminalID) {
        display_mode = mode;

        terminal_id = terminalID;
    }

    @Override
    public void doShow() {
        // Must run first, since cmbDefault and pnlContainer are created here and used by the next
        // calls.
        initComponents();

        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        Cmb.fill(arrDefault, cmbDefault);
        loadModeZones();
    }

    /**
     * Each call rebuilds the list from the database and throws away rows that were not saved.
     */
    void loadModeZones() {
        arrPnlModeZone = new ArrayList<>();
        String sql = " SELECT  " + Field + " FROM terminals "
                + " WHERE terminal_id=" + terminal_id
                + " AND system_id=" + zGlobals.SystemID;

        ToLog.note(sql);
        // Prefixing "" turns the result into a String, so a null from the query becomes the text
        // "null", not a null reference.
        String rs = "" + DBConn.querySingleValue(sql);
        if (!rs.isEmpty()) {
            String[] structArr = ("" + DBConn.querySingleValue(sql)).split(delimiter);
            pnlRowModeZone pnlRowModeZone;

            // The numbering offset: rows read as A,B,C become 1,2,3, but if A matches the VIP-only
            // struct they become 0,1,2.
            int added = 1;
            for (int i = 0; i < structArr.length; i++) {
                pnlRowModeZone = new pnlRowModeZone(this);

                // Only the first entry is checked, so a VIP-only struct later in the list loads as
                // an ordinary editable row.
                if (i == 0 && structArr[i].equals(getStructVipOnly())) {
                    isDefaultVipOnly = true;
                    added = 0;
                    pnlRowModeZone.setDisabled();
                }

                pnlRowModeZone.loadData(i + added, structArr[i]);
                arrPnlModeZone.add(pnlRowModeZone);
            }
        }

        createRows();
    }

    /**
     * Replaces the form-built GroupLayout of pnlContainer with a single-column grid and sets the
     * height from the row count.
     */
    private void createRows() {
        pnlContainer.removeAll();

        // Example: 3 rows give max(3, 8) = 8 slots and a height of 8 × 60 = 480; 10 rows give 10
        // slots and 600.
        int rows = arrPnlModeZone.size() < rows_min ? rows_min : arrPnlModeZone.size();
        pnlContainer.setPreferredSize(new Dimension(zGlobals.frmMain.getSize().width, rows * 60));
        pnlContainer.setLayout(new GridLayout(rows, 0, 1, 0));

        for (int i = 0; i < arrPnlModeZone.size(); i++) {
            pnlContainer.add(arrPnlModeZone.get(i));
        }

        fendeTia.Func.Win.fill(pnlContainer, rows);
    }

    /**
     * Returns false and writes nothing as soon as any row fails isTimeOk; rows after the failing
     * one are not checked.
     */
    public boolean setModeZones(String terminal) {
        boolean flag = true;
        String ModeZoneStr = "";
        for (pnlRowModeZone pnlRowModeZone : arrPnlModeZone) {
            flag = pnlRowModeZone.isTimeOk();
            if (!flag) {
                break;
            }
            ModeZoneStr += pnlRowModeZone.getStrStruct() + delimiter;
        }

        if (flag) {
            // Drops the trailing delimiter left by the loop, so "a,b," becomes "a,b".
            ModeZoneStr = Str.snipEnd(ModeZoneStr, 1);

            String sql = "UPDATE terminals SET " + Field + " ='" + ModeZoneStr + "' WHERE system_id=" + zGlobals.SystemID + " AND terminal_id=" + terminal;
            ToLog.note(sql);
            DBConn.execute(sql);
            // Runs after the database write and gets the same joined string.
            AtbPnlTerminal.setUpdate(terminal, 122, ModeZoneStr);
        }

        return flag;
    }

    /**
     * Appends a row holding a default StructMode; with a VIP-only default and rows 0,1,2 the new
     * row is number 3, without one and rows 1,2 it is also 3.
     */
    private void addRow() {
        pnlRowModeZone pnlRowModeZone = new pnlRowModeZone(this);
        pnlRowModeZone.loadData(arrPnlModeZone.size() + (isDefaultVipOnly ? 0 : 1), "" + new StructMode());

        arrPnlModeZone.add(pnlRowModeZone);

        createRows();
    }

    /**
     * Drops every row whose number equals rowNum, then renumbers the remaining rows without gaps
     * from the current base, so removing 2 from 1,2,3 leaves 1,2.
     */
    public void removeRow(int rowNum) {
        ArrayList<pnlRowModeZone> arrPnlModeZoneTmp = new ArrayList<>();
        int cnt = isDefaultVipOnly ? 0 : 1;
        for (pnlRowModeZone pnlRowModeZone : arrPnlModeZone) {
            if (pnlRowModeZone.getNumber() != rowNum) {
                arrPnlModeZoneTmp.add(pnlRowModeZone.setNumber(cnt++));
            }
        }

        arrPnlModeZone = arrPnlModeZoneTmp;
        createRows();
    }

    /**
     * Runs whenever the default combo changes; any row numbered 0 is dropped, the others are
     * renumbered from 1, and a new locked VIP-only row is put first if id 3 is chosen.
     */
    private void setDefault() {
        ArrayList<pnlRowModeZone> arrPnlModeZoneTmp = new ArrayList<>();

        isDefaultVipOnly = (Cmb.getSelectedComboIdAsNumber(cmbDefault).intValue() == 3);
        if (isDefaultVipOnly) {
            arrPnlModeZoneTmp.add(getPnlVipOnly(0));
        }

        int cnt = 1;
        for (pnlRowModeZone pnlRowModeZone : arrPnlModeZone) {
            if (pnlRowModeZone.getNumber() != 0) {
                arrPnlModeZoneTmp.add(pnlRowModeZone.setNumber(cnt++));
            }
        }

        arrPnlModeZone = arrPnlModeZoneTmp;
        createRows();
    }

    /**
     * Builds the locked default row: it holds the VIP-only struct and is disabled so it cannot be
     * edited.
     */
    private pnlRowModeZone getPnlVipOnly(int cnt) {
        pnlRowModeZone pnlRowModeZoneDefault = new pnlRowModeZone(this);

        pnlRowModeZoneDefault.loadData(cnt, getStructVipOnly());
        pnlRowModeZoneDefault.setDisabled();

        return pnlRowModeZoneDefault;
    }

    // All days, until 23:59, VIP-only entry
    private String getStructVipOnly() {
        // The string form of this struct is compared against stored entries in loadModeZones, so
        // changing any field here stops existing VIP-only defaults from being recognised.
        return "" + new StructMode()
                .setMaskDays(127)
                .setTimeTo("23:59")
                .setModeCustom(0)
                .setModeEntry(3);
    }

    /**
     * Builds a top strip holding the default combo, the add button and three remark labels, with
     * pnlContainer inside a scroll pane below it.
     */
    private void initComponents() {

        pnlRemarkMode = new javax.swing.JPanel();
        jLabel32 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        btnSet = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_SUCCESS);
        cmbDefault = new javax.swing.JComboBox<String>();
        jLabel35 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        pnlContainer = new javax.swing.JPanel();

        setBackground(new java.awt.Color(200, 220, 220));
        setLayout(new java.awt.BorderLayout());

        pnlRemarkMode.setOpaque(false);
        pnlRemarkMode.setPreferredSize(new java.awt.Dimension(763, 70));

        jLabel32.setForeground(new java.awt.Color(153, 0, 0));
        // Labels are read from this bundle by path; this local variable shadows the field of the
        // same name inside this method.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        jLabel32.setText(bundle.getString("Remark_mode_zone_priority")); // NOI18N

        jLabel34.setForeground(new java.awt.Color(153, 0, 0));
        jLabel34.setText(bundle.getString("Remark_mode_zone_friday")); // NOI18N

        btnSet.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        btnSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/plus.png"))); // NOI18N
        btnSet.setText(bundle.getString("Add_row")); // NOI18N
        btnSet.setBorder(null);
        btnSet.setPreferredSize(new java.awt.Dimension(150, 40));
        btnSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetActionPerformed(evt);
            }
        });

        cmbDefault.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // Placeholder items, replaced by Cmb.fill in doShow.
        cmbDefault.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbDefault.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0), bundle.getString("Default"))); // NOI18N
        cmbDefault.setPreferredSize(new java.awt.Dimension(190, 40));
        cmbDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbDefaultActionPerformed(evt);
            }
        });

        jLabel35.setForeground(new java.awt.Color(153, 0, 0));
        jLabel35.setText(bundle.getString("Remark_mode_zone_open_mode")); // NOI18N

        javax.swing.GroupLayout pnlRemarkModeLayout = new javax.swing.GroupLayout(pnlRemarkMode);
        pnlRemarkMode.setLayout(pnlRemarkModeLayout);
        pnlRemarkModeLayout.setHorizontalGroup(
            pnlRemarkModeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRemarkModeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmbDefault, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlRemarkModeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel32, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel34, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel35, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlRemarkModeLayout.setVerticalGroup(
            pnlRemarkModeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRemarkModeLayout.createSequentialGroup()
                .addGroup(pnlRemarkModeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlRemarkModeLayout.createSequentialGroup()
                        .addComponent(jLabel32)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel34)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel35))
                    .addGroup(pnlRemarkModeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(cmbDefault, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 16, Short.MAX_VALUE))
        );

        add(pnlRemarkMode, java.awt.BorderLayout.NORTH);

        // Only vertical scrolling is allowed, which matches the container width taken from the
        // main frame in createRows.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setOpaque(false);

        pnlContainer.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Mode_zone_list"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        pnlContainer.setOpaque(false);
        // Temporary size that createRows replaces according to the row count.
        pnlContainer.setPreferredSize(new java.awt.Dimension(10, 550));

        javax.swing.GroupLayout pnlContainerLayout = new javax.swing.GroupLayout(pnlContainer);
        pnlContainer.setLayout(pnlContainerLayout);
        pnlContainerLayout.setHorizontalGroup(
            pnlContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pnlContainerLayout.setVerticalGroup(
            pnlContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(pnlContainer);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

    /**
     * The "Add row" button only appends; nothing is saved until setModeZones is called.
     */
    private void btnSetActionPerformed(java.awt.event.ActionEvent evt) {
        addRow();
    }

    /**
     * Every combo change rebuilds the rows through setDefault, so choosing the same value again
     * still renumbers them.
     */
    private void cmbDefaultActionPerformed(java.awt.event.ActionEvent evt) {
        setDefault();
    }

    private javax.swing.JButton btnSet;
    private javax.swing.JComboBox<String> cmbDefault;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Holds the row panels; createRows empties and refills it on every change.
     */
    private javax.swing.JPanel pnlContainer;
    private javax.swing.JPanel pnlRemarkMode;

}
