/*
 * Draws a one-week availability chart for a single terminal. The constructor fills the terminal
 * combo. When Locals.terminalID is non-zero, it selects that terminal and locks the combo. loadGUI
 * builds a query over terminals_log from the selected terminal id and the week range held by the
 * dater panel, then runs it through DBConn. It passes the rows and seven day labels from
 * getDaysArray to ChartGanttWeek. The resulting component replaces whatever pnlGraphicsContainer
 * held before. The show button calls loadGUI between starting and stopping a wait cursor.
 */
package main.terminal.Communication;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Chart.ChartGanttWeek;
import fendeTia.Func.Cmb;
import fendeTia.Func.Dt;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class pnlAvailabilityReport extends javax.swing.JPanel {

    /**
     * loadGUI and getDaysArray read their chart and day labels from this bundle. initComponents
     * shadows it with a local bundle loaded by name, so the form labels come from a different
     * lookup.
     */
    private java.util.ResourceBundle bundle = Locals.Bundle;

    public pnlAvailabilityReport() {
        ToLog.note("constructor start");

        initComponents();

        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // The combo must be filled before the selection call, because setComboSelectionByID looks
        // up an existing entry by the id passed as a string.
        Cmb.fill(ArrayHolder.getInst().getHashTerminals(), combo);
        // A terminalID of 0 leaves the combo enabled so the user can pick any terminal.
        if (Locals.terminalID != 0) {
            Cmb.setComboSelectionByID(combo, "" + Locals.terminalID);
            combo.setEnabled(false);
        }
        ToLog.note("constructor end");
    }

    public void loadGUI() {
        // Each row describes one interval: the DAYOFWEEK number of prev_checked (MySQL counts 1
        // for Sunday to 7 for Saturday), its time as HH:mm, and the HH:mm time of last_checked.
        // The terminal id comes straight from the combo selection. dater.getDBRangeTerm supplies
        // the date condition on last_checked.
        String sql = " SELECT DAYOFWEEK(prev_checked), DATE_FORMAT(prev_checked,'%H:%i'), DATE_FORMAT(last_checked,'%H:%i')"
                + "  FROM terminals_log"
                + "  WHERE terminal_id = " + Cmb.getSelectedComboId(combo)
                + " AND "
                + dater.getDBRangeTerm("last_checked");

        // The query goes to standard output here, while pnlTerminalStatus sends its query to
        // ToLog.
        System.out.println(sql);

        // The row list is passed unchanged to the chart, so its column order must match what
        // ChartGanttWeek reads.
        ArrayList rs = DBConn.queryAsArray(sql, false);

        // The subtitle reads From, the formatted start, To, the formatted end, so it always
        // matches the range used in the query's WHERE clause.
        ChartGanttWeek chart = new ChartGanttWeek(bundle.getString("Availability_report"),
                bundle.getString("From") + " " + dater.getFormattedDateStart()
                + " " + bundle.getString("To") + " " + dater.getFormattedDateEnd(),
                bundle.getString("Availability"),
                bundle.getString("Dates"));


        // removeAll makes repeated clicks replace the chart instead of stacking charts. The
        // GroupLayout set in initComponents has no group for the chart, so BorderLayout is
        // installed to let the added chart take the center.
        pnlGraphicsContainer.removeAll();
        pnlGraphicsContainer.setLayout(new BorderLayout());

        pnlGraphicsContainer.add(chart.getChart(rs, getDaysArray()));
        // Both revalidate and repaint are needed after swapping children of a visible container;
        // without them the old chart can stay on screen.
        pnlGraphicsContainer.revalidate();
        pnlGraphicsContainer.repaint();
    }

    /**
     * Builds seven labels, each made of a date in the DMY format plus a localized Day key. The key
     * is chosen by position, not by weekday. For example, i=0 yields the start date with Day1, and
     * i=6 yields the start date plus six days with Day7, whatever weekday the range starts on.
     */
    private String[] getDaysArray() {
        String[] days = new String[7];

        Calendar c = dater.getCalendarStart();
        for (int i = 0; i < 7; i++) {
            days[i] = Dt.DateFormat(c, zGlobals.getJavaDMY_DateFormat()) + " " + bundle.getString("Day" + (i + 1));
            // Adding 1 to DAY_OF_WEEK moves the calendar forward one day and rolls over month and
            // year ends.
            c.add(Calendar.DAY_OF_WEEK, 1);

        }

        return days;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        pnlHeader = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmdShow = new javax.swing.JButton();
        dater = new fendeTia.Comp.Time.pnlWeek(6);
        combo = new JComboBox();
        pnlGraphicalOutlook = new javax.swing.JPanel();
        pnlGraphicsContainer = new javax.swing.JPanel();

        // This local bundle hides the field of the same name for the rest of initComponents.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Availability_report"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setPreferredSize(new java.awt.Dimension(787, 35));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText(bundle.getString("Choose_terminal")); // NOI18N

        cmdShow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        cmdShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdShowActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        combo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        combo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(combo, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(cmdShow, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(163, Short.MAX_VALUE))
        );
        pnlHeaderLayout.setVerticalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addGroup(pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(cmdShow, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dater, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(combo, GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        pnlGraphicalOutlook.setPreferredSize(new java.awt.Dimension(720, 340));
        pnlGraphicalOutlook.setLayout(new java.awt.BorderLayout());

        pnlGraphicsContainer.setMinimumSize(new java.awt.Dimension(700, 400));

        GroupLayout pnlGraphicsContainerLayout = new GroupLayout(pnlGraphicsContainer);
        pnlGraphicsContainer.setLayout(pnlGraphicsContainerLayout);
        pnlGraphicsContainerLayout.setHorizontalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 779, Short.MAX_VALUE)
        );
        pnlGraphicsContainerLayout.setVerticalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 436, Short.MAX_VALUE)
        );

        pnlGraphicalOutlook.add(pnlGraphicsContainer, java.awt.BorderLayout.CENTER);

        add(pnlGraphicalOutlook, java.awt.BorderLayout.CENTER);
    }

/**
 * The wait cursor is started on the root pane and stopped on this panel. The query and chart build
 * run on the event thread, so the window blocks until loadGUI returns.
 */
private void cmdShowActionPerformed(java.awt.event.ActionEvent evt) {
    fendeTia.Utils.CursorToolkitOne.startWaitCursor(getRootPane());
    loadGUI();

    fendeTia.Utils.CursorToolkitOne.stopWaitCursor(this);
}
    private javax.swing.JButton cmdShow;
    private javax.swing.JComboBox combo;
    private fendeTia.Comp.Time.pnlWeek dater;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel pnlGraphicalOutlook;
    private javax.swing.JPanel pnlGraphicsContainer;
    private javax.swing.JPanel pnlHeader;
}
