/*
 * Shows when one terminal was available during a chosen week, drawn as a weekly Gantt chart. The
 * constructor builds the header, which holds a terminal combo, a week picker and a show button. It
 * fills the combo with terminals and locks it when Locals names a first allowed terminal. Pressing
 * the button calls loadGUI under a wait cursor. loadGUI reads the selected terminal and the
 * picker's date range and queries terminals_log. It passes the rows and seven day labels to
 * ChartGanttWeek and swaps the resulting chart into the graphics container. The combo must be
 * filled before loadGUI runs, since the query uses its selected id.
 */
package main.F_hardware.Communication;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Chart.ChartGanttWeek;
import fendeTia.Comp.Time.pnlWeek;
import fendeTia.Func.Cmb;
import fendeTia.Func.Dt;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class pnlAvailabilityReport extends JPanel {
    /**
     * Used by loadGUI and getDaysArray; initComponents loads its own local bundle from
     * main/resources/bundle instead.
     */
    private ResourceBundle bundle = Locals.Bundle;
    
    public pnlAvailabilityReport() {
        ToLog.note("constructor start");
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        
        // Replaces the four placeholder items that initComponents put in the combo.
        Cmb.fill(ArrayHolder.getInst().getHashTerminals(), combo);
        // A nonzero first allowed terminal is preselected and the combo disabled, so the report
        // stays on that terminal; 0 leaves the choice open.
        if (Locals.getInstance().getFirstTerminalAllowed() != 0) {
            Cmb.setComboSelectionByID(combo, "" + Locals.getInstance().getFirstTerminalAllowed());
            combo.setEnabled(false);
        }
        
        ToLog.note("constructor end");
    }
    
    public void loadGUI() {
        // Each row gives MySQL DAYOFWEEK of prev_checked (1 is Sunday, 7 is Saturday), then the
        // HH:MM of prev_checked and of last_checked. For example, a check from 08:15 to 09:40 on a
        // Monday gives 2, "08:15", "09:40". Only last_checked is filtered by the picker's date
        // range.
        String sql = " SELECT DAYOFWEEK(prev_checked), DATE_FORMAT(prev_checked,'%H:%i'), DATE_FORMAT(last_checked,'%H:%i') "
                + " FROM terminals_log "
                + " WHERE terminal_id = " + Cmb.getSelectedComboId(combo)
                + " AND " + dater.getDBRangeTerm("last_checked");
        ArrayList rs = DBConn.queryAsArray(sql, false);

        // The subtitle reads "From <start> To <end>" using the picker's formatted dates and
        // localized words.
        ChartGanttWeek chart = new ChartGanttWeek(
                bundle.getString("Availability_report"),
                bundle.getString("From") + " " + dater.getFormattedDateStart() + " " + bundle.getString("To") + " " + dater.getFormattedDateEnd(),
                bundle.getString("Availability"),
                bundle.getString("Dates")     
        );

        // Clearing first stops repeated clicks from stacking charts. The GroupLayout built in
        // initComponents is replaced with BorderLayout so the chart can be added as a single
        // component that fills the area.
        pnlGraphicsContainer.removeAll();
        pnlGraphicsContainer.setLayout(new BorderLayout());
        pnlGraphicsContainer.add(chart.getChart(rs, getDaysArray()));
        // The container's children changed after it was shown, so layout and painting must be
        // redone for the new chart to appear.
        pnlGraphicsContainer.revalidate();
        pnlGraphicsContainer.repaint();
    }
    
    /**
     * Builds one label per day, starting from the picker's start date: the date in the global
     * day-month-year format, a space, and the localized text for keys Day1 to Day7 in order.
     * days[0] pairs the start date with Day1, days[1] pairs the next day with Day2, and so on.
     */
    private String[] getDaysArray() {
        String[] days = new String[7];
        Calendar c = dater.getCalendarStart();
        for (int i = 0; i < 7; i++) {
            days[i] = Dt.DateFormat(c, zGlobals.getJavaDMY_DateFormat()) + " " + bundle.getString("Day" + (i + 1));
            // Calendar.add normalizes larger fields, so adding a day to the last day of a month
            // moves to the 1st of the next month.
            c.add(Calendar.DAY_OF_WEEK, 1);
        }
        
        return days;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlHeader = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmdShow = new OtotButton(OtotButton.COLOR_SUCCESS);
        dater = new pnlWeek(6);
        combo = new javax.swing.JComboBox<>();
        pnlGraphicalOutlook = new javax.swing.JPanel();
        pnlGraphicsContainer = new javax.swing.JPanel();

        setBackground(new java.awt.Color(200, 220, 220));
        // This local bundle shadows the field for the rest of initComponents.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Availability_report"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        setFont(new java.awt.Font("Tahoma", 0, 14));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setOpaque(false);
        pnlHeader.setPreferredSize(new java.awt.Dimension(787, 35));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText(bundle.getString("Choose_terminal")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(100, 25));
        jLabel1.setMinimumSize(new java.awt.Dimension(100, 25));
        jLabel1.setPreferredSize(new java.awt.Dimension(120, 25));

        cmdShow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        cmdShow.setMaximumSize(new java.awt.Dimension(120, 25));
        cmdShow.setMinimumSize(new java.awt.Dimension(120, 25));
        cmdShow.setPreferredSize(new java.awt.Dimension(120, 25));
        cmdShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdShowActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 14));

        combo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model; the constructor replaces it with the terminal list.
        combo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        combo.setMinimumSize(new java.awt.Dimension(70, 25));
        combo.setPreferredSize(new java.awt.Dimension(240, 25));

        javax.swing.GroupLayout pnlHeaderLayout = new javax.swing.GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
            pnlHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(combo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(cmdShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(225, Short.MAX_VALUE))
        );
        pnlHeaderLayout.setVerticalGroup(
            pnlHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addGroup(pnlHeaderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(cmdShow, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dater, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(combo, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        pnlGraphicalOutlook.setOpaque(false);
        pnlGraphicalOutlook.setPreferredSize(new java.awt.Dimension(720, 340));
        pnlGraphicalOutlook.setLayout(new java.awt.BorderLayout());

        pnlGraphicsContainer.setMinimumSize(new java.awt.Dimension(700, 400));
        pnlGraphicsContainer.setOpaque(false);

        javax.swing.GroupLayout pnlGraphicsContainerLayout = new javax.swing.GroupLayout(pnlGraphicsContainer);
        pnlGraphicsContainer.setLayout(pnlGraphicsContainerLayout);
        pnlGraphicsContainerLayout.setHorizontalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 971, Short.MAX_VALUE)
        );
        pnlGraphicsContainerLayout.setVerticalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 436, Short.MAX_VALUE)
        );

        pnlGraphicalOutlook.add(pnlGraphicsContainer, java.awt.BorderLayout.CENTER);

        add(pnlGraphicalOutlook, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdShowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdShowActionPerformed
        // loadGUI runs synchronously on the event thread, so the wait cursor is shown while the
        // query and chart building block the UI.
        CursorToolkitOne.startWaitCursor(getRootPane());
        loadGUI();
        CursorToolkitOne.stopWaitCursor(this);
    }//GEN-LAST:event_cmdShowActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdShow;
    /**
     * Raw combo holding the terminal entries; loadGUI reads its selected id through
     * Cmb.getSelectedComboId.
     */
    private javax.swing.JComboBox combo;
    /**
     * Supplies the SQL range condition, the start calendar and the formatted start and end dates
     * for each report.
     */
    private pnlWeek dater;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel pnlGraphicalOutlook;
    /**
     * Its contents are replaced on every loadGUI call.
     */
    private javax.swing.JPanel pnlGraphicsContainer;
    private javax.swing.JPanel pnlHeader;
    // End of variables declaration//GEN-END:variables

}
