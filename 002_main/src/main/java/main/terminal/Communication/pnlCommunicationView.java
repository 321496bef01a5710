/*
 * Stacks the terminal status list above the availability chart in a vertical split pane. The
 * constructor creates both panels, fills the list and draws the chart once, then sets the divider
 * 300 pixels from the top. refreshTerminalsList forwards to the status panel only, so the chart
 * changes only through its own button.
 */
package main.terminal.Communication;

import fendeTia.Utils.ToLog;

public class pnlCommunicationView extends javax.swing.JPanel {

    private pnlAvailabilityReport pnlAvailabilityReport = null;
    private pnlTerminalStatus pnlTerminalStatus = null;

    public pnlCommunicationView() {
        ToLog.note("constructor start");

        initComponents();

        pnlAvailabilityReport = new pnlAvailabilityReport();
        pnlTerminalStatus = new pnlTerminalStatus();

        // The first chart uses whatever combo selection the availability panel's constructor left,
        // which is the locked terminal when Locals.terminalID is non-zero.
        pnlTerminalStatus.refreshTerminalsList();
        pnlAvailabilityReport.loadGUI();

        pnlSplit.setLeftComponent(pnlTerminalStatus);
        pnlSplit.setRightComponent(pnlAvailabilityReport);

        pnlSplit.setDividerLocation(300);

        ToLog.note("constructor end");
    }

    public void refreshTerminalsList() {
        pnlTerminalStatus.refreshTerminalsList();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        pnlSplit = new javax.swing.JSplitPane();

        setLayout(new java.awt.BorderLayout());

        pnlSplit.setBorder(null);
        pnlSplit.setDividerSize(10);
        // With VERTICAL_SPLIT, the left component is drawn on top and the right component below.
        pnlSplit.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        pnlSplit.setOneTouchExpandable(true);
        pnlSplit.setOpaque(false);
        add(pnlSplit, java.awt.BorderLayout.CENTER);
    }
    private javax.swing.JSplitPane pnlSplit;
}
