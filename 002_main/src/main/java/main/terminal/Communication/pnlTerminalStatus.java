/*
 * Lists every row of the terminals table as a stack of pnlCommunicationStatus rows inside a scroll
 * pane. refreshTerminalsList queries four columns: address, the description with a terminal id
 * suffix, a connected flag computed in SQL, and the formatted last_checked. It then rebuilds
 * pnlStatuses from the result. Rows are placed with an absolute layout, 26 pixels apart, in
 * terminal_id order. Both the panel and every row take their orientation from the JVM default
 * locale.
 */
package main.terminal.Communication;

import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class pnlTerminalStatus extends javax.swing.JPanel {

    public pnlTerminalStatus() {
        ToLog.note("constructor start");
        initComponents();
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        ToLog.note("constructor end");
    }

    public void refreshTerminalsList() {

        // a terminal counts as connected when it was checked within the last 3 minutes
        String sql = " SELECT address,  CONVERT(CONCAT(description, IF((terminal_id = 0),'',CONCAT(' #',terminal_id))) USING utf8) AS `description`, IF( NOW() - INTERVAL 3"
                + " MINUTE  < last_checked + INTERVAL "
                + zGlobals.hourDelta
                + " HOUR,1,0 )  AS connected, "
                + " DATE_FORMAT(last_checked + INTERVAL "
                + zGlobals.hourDelta
                + " HOUR,'"
                + zGlobals.getDmYHi_DateFormat()
                + "')  AS last_checked   "
                + " FROM terminals ORDER BY terminal_id;";

        ToLog.note(sql);

        ArrayList rows = DBConn.queryAsArray(sql, false);

        int size = rows.size();

        // An empty result skips removeAll, so the previous rows stay on screen unchanged.
        if (size > 0) {
            pnlStatuses.removeAll();
            for (int i = 0; i < size; i++) {
                ArrayList oneRow = new ArrayList();
                oneRow = (ArrayList) rows.get(i);

                // Columns are read by position: 0 is the address, 1 the description, 2 the
                // connected flag (a Number equal to 1 means connected), and 3 the formatted time.
                // These casts throw a ClassCastException if DBConn returns other types.
                pnlCommunicationStatus ss = new pnlCommunicationStatus((String) oneRow.get(0),
                        (String) oneRow.get(1), ((Number) oneRow.get(2)).longValue() == 1, (String) oneRow.get(3));

                ss.setSize(1000, 22); // default values
                ss.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));

                // The y offset is i*22 + i*4, a 22-pixel row plus a 4-pixel gap, so row 3 sits at
                // 78. The -1 height tells AbsoluteLayout to use the row's preferred height.
                pnlStatuses.add(ss, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, i * 22 + i * 4, 800, -1));

            }
            // revalidate lays out the new rows and lets the scroll pane pick up the new view size.
            revalidate();
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
            {
        pnlCommStatus = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        pnlStatuses = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        pnlCommStatus.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Hardware_monitoring"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12)));
        pnlCommStatus.setPreferredSize(new java.awt.Dimension(450, 290));

        jLabel1.setText(bundle.getString("Monitoring_warning")); // NOI18N

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // With no horizontal scrollbar, the 800-pixel rows are clipped when the viewport is
        // narrower.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // AbsoluteLayout is required here because refreshTerminalsList adds every row with
        // AbsoluteConstraints.
        pnlStatuses.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jScrollPane1.setViewportView(pnlStatuses);

        GroupLayout pnlCommStatusLayout = new GroupLayout(pnlCommStatus);
        pnlCommStatus.setLayout(pnlCommStatusLayout);
        pnlCommStatusLayout.setHorizontalGroup(
                pnlCommStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        pnlCommStatusLayout.createSequentialGroup().addContainerGap().addGroup(
                                pnlCommStatusLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                                        jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE).addComponent(
                                        jLabel1,
                                        GroupLayout.Alignment.LEADING)).addContainerGap()));
        pnlCommStatusLayout.setVerticalGroup(
                pnlCommStatusLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        pnlCommStatusLayout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                jScrollPane1, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE).addContainerGap()));

        add(pnlCommStatus, java.awt.BorderLayout.CENTER);
    }
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlCommStatus;
    private javax.swing.JPanel pnlStatuses;
}
