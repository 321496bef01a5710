/*
 * Splits the screen vertically into a terminal status list on top and the availability report
 * below. The constructor draws the report once with its default terminal and week. It then starts
 * a Swing timer that refreshes the terminal list every ten seconds until stopRefresh is called.
 */
package main.F_hardware.Communication;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.Timer;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Utils.ToLog;

public class pnlCommunicationView extends JPanel implements ContainerIF {
    private pnlAvailabilityReport pnlAvailabilityReport = null;
    private pnlTerminalStatus pnlTerminalStatus = null;
    private Timer timer;
    
    public pnlCommunicationView() {
        ToLog.note("constructor start");
        initComponents();
        
        pnlAvailabilityReport = new pnlAvailabilityReport();
        pnlTerminalStatus = new pnlTerminalStatus();
        
        // Draws the report once at start, using whatever terminal and week the report's controls
        // hold by default.
        pnlAvailabilityReport.loadGUI();

        pnlSplit.setLeftComponent(pnlTerminalStatus);
        pnlSplit.setRightComponent(pnlAvailabilityReport);
        // Places the divider 180 pixels from the top, giving the status list the upper part.
        pnlSplit.setDividerLocation(180);
        initial();
        
        ToLog.note("constructor end");
    }
    
    /**
     * Setting timer to null after stopping makes later calls do nothing.
     */
    public void stopRefresh() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }
    
    @Override
    public JPanel getPnl() {
        return this;
    }
    
    public void initial(){
        // The interval is 10000 ms; javax.swing.Timer fires on the event dispatch thread, so the
        // refresh may update Swing components directly.
        timer = new Timer(10000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pnlTerminalStatus.refreshTerminalsList();
            }
        });
        timer.start();
    }
    
    private void initComponents() {

        pnlSplit = new JSplitPane();

        setLayout(new BorderLayout());

        pnlSplit.setBorder(null);
        pnlSplit.setDividerSize(10);
        pnlSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        pnlSplit.setOneTouchExpandable(true);
        pnlSplit.setOpaque(false);

        add(pnlSplit, java.awt.BorderLayout.CENTER);
    }
    
    private JSplitPane pnlSplit;
}
