/*
 * Shows a side bar of terminal buttons and a center area showing remote screen views of those
 * terminals. buildList reads the current system's terminals and creates a TerminalBtn per row,
 * each owning a RemoteView and a button. updateView then lays out the center according to how many
 * views are running and the landscape or portrait choice in the combo box. Clicking a terminal's
 * button starts or stops its view, sends the connection details (or an empty record) through
 * AtbPnlTerminal.setUpdate, and calls updateView again. setCustomProduct runs before buildList so
 * the views are created with the chosen logo path.
 */
package main.F_hardware.share;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import main.F_hardware.terminal.AtbPnlTerminal;

import lanlaFen.struct.StructConnect;
import lanlaFen.struct.StructFirmware;

import utils.Locals;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Comp.remote.RemoteEventIF;
import fendeTia.Comp.remote.RemoteView;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.ButtonStyle;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * getPnl hands back this panel itself, and initial rebuilds the terminal list from the database.
 */
public class pnlScreenShare extends JPanel implements ContainerIF {

    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Number of grid rows in the terminal list; Win.fill also receives this count after the
     * buttons are added.
     */
    private final int button_num = 9;
    /**
     * One TerminalBtn per terminal row, replaced on every buildList; updateView looks only at
     * entries whose isViewRunning is set.
     */
    private ArrayList<TerminalBtn> arrView = new ArrayList<>();
    /**
     * Land matches combo id "1" filled in the constructor; updateView treats any other selection
     * as portrait.
     */
    private final int Land = 1, Portrait = 2; //UI display type
    /**
     * Passed to every RemoteView and into StructConnect by sendUpdate.
     */
    private final int FACTOR = 4; //applies to connection string and view pic_size
    //
    private boolean isLandscape = true;

    //custom variables
    private String pic_loc = "/main/resources/img/logo-Eng.png";
    /**
     * Creates new form pnlScreenShare
     */
    public pnlScreenShare() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // The ids "1" and "2" are the values compared with Land in updateView.
        Cmb.fill(new String[][]{
            {"1", bundle.getString("Landscape")},
            {"2", bundle.getString("Portrait")}}, cmbView);
        // May switch the combo to portrait and change pic_loc; it runs before buildList so the
        // RemoteViews created there get the custom logo.
        setCustomProduct();//customization
        buildList();
    }

    //methods
    private void buildList() {
        pnlTerminals.removeAll();
        pnlTerminals.setLayout(new GridLayout(button_num, 1, 5, 5));
        pnlTerminals.setBackground(new Color(200, 220, 220));
        arrView = new ArrayList<>();
        // connected is 1 when last_checked is under 180 seconds old: 179 s gives 1, 180 s gives 0.
        // Only terminals of zGlobals.SystemID are listed.
        String sql = " SELECT   terminal_id,  CONCAT(description,' #',terminal_id) AS description, address,  firmware_current_info , IF((UNIX_TIMESTAMP(NOW()) - UNIX_TIMESTAMP(last_checked))<180,1,0) AS connected  FROM terminals  WHERE system_id = " + zGlobals.SystemID + " ORDER BY terminal_id ";
        zArray arr = DBConn.queryAs_zArray(sql, false);
        for (int i = 1; i < arr.ColumnsCount(); i++) {
            int ter_id = Str.getNum(arr.getValue("terminal_id", i));
            // The button's IP comes from BoardIp parsed out of firmware_current_info, not from the
            // address column.
            StructFirmware firmware = new StructFirmware(arr.getValue("firmware_current_info", i) + "");
            TerminalBtn terBtn = new TerminalBtn(ter_id,
                    Str.getStr(arr.getValue("description", i)),
                    firmware.BoardIp,
                    Str.getBool(arr.getValue("connected", i)));
            arrView.add(terBtn);
            pnlTerminals.add(terBtn.getBtn());
        }
        updateView();
        Win.fill(pnlTerminals, button_num);
    }

    void updateView() {
        // Orientation is reread from the combo on every call, so views reoriented in getRunning
        // and placeholders created below follow the current choice.
        isLandscape = Cmb.getSelectedComboIdAsNumber(cmbView) == Land; //set updated state
        pnlCenter.removeAll();
        int panelNum = 0;
        ArrayList<TerminalBtn> arrRunning = getRunning();
        // Picks the layout by the number of running views: 0 or 1 gives one full panel; 2 gives
        // stacked rows in landscape or side-by-side columns in portrait; 3 or more gives a 2x2
        // grid.
        switch (arrRunning.size()) {
            case 0:
            case 1:
                //one panel only
                pnlCenter.setLayout(new BorderLayout());
                panelNum = 1;
                break;
            case 2:
                //2 panels
                if (isLandscape) {
                    pnlCenter.setLayout(new GridLayout(2, 1, 5, 5));
                } else {
                    pnlCenter.setLayout(new GridLayout(1, 2, 5, 5));
                }
                panelNum = 2;
                break;
            default:
                //4 panels
                pnlCenter.setLayout(new GridLayout(2, 2, 5, 5));
                panelNum = 4;
                break;
        }
        int i;
        for (i = 0; i < arrRunning.size(); i++) {
            pnlCenter.add(arrRunning.get(i).view);
        }
        // Empty slots get placeholder RemoteViews showing pic_loc; for example, 3 running views
        // leave one placeholder, and 0 running views give a single placeholder.
        for (; i < panelNum; i++) {
            pnlCenter.add(
                    new RemoteView(isLandscape, pic_loc, FACTOR)
            );
        }
        pnlCenter.revalidate();
        pnlCenter.repaint();
    }

    /**
     * Collects running buttons in list order and applies the current isLandscape to each view
     * through setViewTypeAndReturn.
     */
    private ArrayList<TerminalBtn> getRunning() {
        ArrayList<TerminalBtn> arrRunning = new ArrayList<>();
        for (int i = 0; i < arrView.size(); i++) {
            if (arrView.get(i).isViewRunning) {
                arrRunning.add(arrView.get(i).setViewTypeAndReturn());
            }
        }
        return arrRunning;
    }

    @Override
    public JPanel getPnl() {
        return this;
    }

    public void initial() {
        buildList();
    }

    //custom classes
    class TerminalBtn {
        Integer id;
        String name, ip;
        /**
         * isViewRunning is flipped by each button click and cleared by the view's disconnect
         * callback.
         */
        boolean isConnected, isViewRunning = false;
        RemoteView view;
        OtotButton btn;
        /**
         * Connection name returned by doStart; empty when no connection is recorded.
         */
        String conName = "";

        TerminalBtn(Integer id, String name, String ip, boolean isConnected) {
            this.btn = new OtotButton();
            this.id = id;
            this.name = name;
            this.ip = ip;
            this.isConnected = isConnected;
            // The view is built with the orientation current at creation time, the locally added
            // subnet, pic_loc and FACTOR.
            this.view = new RemoteView(id,  ip, isLandscape,Locals.getInstance().getAddedSubnet(), pic_loc, FACTOR);
            view.addStateChangedListener(new RemoteEventIF() {
                @Override
                public void gotCommand(String cmd) {
                    // The label shows the latest command from any view, prefixed with that
                    // terminal's ip and id.
                    lblCmd.setText("<html>" + ip + " # " + id + " : <br>" + cmd);
                }

                @Override
                public void disconneced() {
                    // A disconnect resets only the button style and the flag; updateView is not
                    // called, so the center keeps the view until the next layout.
                    btn.setButtonStyle(ButtonStyle.WARNING);
                    isViewRunning = false;
                }
            });
        }

        OtotButton getBtn() {
            String title = "<HTML><P ALIGN=CENTER>" + this.name + "<BR>" + " IP: " + this.ip;
            // The terminal id is used as the mnemonic key code.
            btn.setMnemonic(id); // can be called with Alt+Key. 
            btn.setText(title);
            btn.setFont(new Font("Tahoma", 1, 14));  // NOI18N
            btn.setButtonStyle(ButtonStyle.WARNING);
            btn.addActionListener(new ActionListener() {//view click handler
                @Override
                public void actionPerformed(ActionEvent evt) {
                    if (!isViewRunning) {//go run
                        // A connection update is sent and the remote started only when doStart
                        // returns a non-empty name.
                        conName = view.doStart();//returns connection name
                        if (!conName.isEmpty()) {
                            sendUpdate(conName);
                            view.startRemote();
                        }
                    } else {//go stop
                        view.doStop();
                        // On stop, an empty update is sent only if a name was recorded; clearing
                        // conName afterwards keeps a later stop from sending again.
                        if (!conName.isEmpty()) {
                            sendUpdate("");
                            conName = "";
                        }
                    }
                    // The style is chosen from the state before the flip: starting (false) gives
                    // SUCCESS, stopping (true) gives WARNING.
                    btn.setButtonStyle(isViewRunning ? ButtonStyle.WARNING : ButtonStyle.SUCCESS);
                    isViewRunning = !isViewRunning;
                    updateView();
                }
            });
            return btn;
        }

        public TerminalBtn setViewTypeAndReturn() {
            this.view.setIsLandscape(isLandscape);
            return this;
        }

        /**
         * An empty name leaves StructConnect unfilled, giving a cleared record; a non-empty name
         * fills in the database host, port 4455 and FACTOR. The record is sent as text under code
         * 164 for this terminal's id.
         */
        private void sendUpdate(String name) {
            StructConnect sc = new StructConnect();
            if (!name.isEmpty()) {
                sc.setName(name)
                        .setIP(DBConn.getDBhost())
                        .setPort(4455)
                        .setFactor(FACTOR);
            }
            AtbPnlTerminal.setUpdate(
                    "" + id,
                    164,
                    "" + sc
            );
        }
    }

    /**
     * Only MIKVE_JACOB changes anything: it selects portrait and picks the logo file by
     * getUseSpeedDonate.
     */
    public void setCustomProduct() {
        //override image logo
        switch (Locals.getInstance().getCustomProduct()) {
            case MIKVE_JACOB:
                Cmb.setComboSelectionByID(cmbView, "2"); //to portrait
                pic_loc = "/main/resources/img/logo" + (Locals.getInstance().getUseSpeedDonate() ? "do" : "sh") + ".png";
                break;
        }
    }

    //GUI
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlSideBar = new JPanel();
        cmbView = new JComboBox<>();
        pnlTerminals = new JPanel();
        lblCmd = new JLabel();
        pnlCenter = new JPanel();

        setLayout(new BorderLayout());

        pnlSideBar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Fixes the side bar width at 180 pixels.
        pnlSideBar.setPreferredSize(new Dimension(180, 0));
        pnlSideBar.setLayout(new BorderLayout());

        cmbView.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        cmbView.setPreferredSize(new Dimension(38, 45));
        cmbView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbViewActionPerformed(evt);
            }
        });
        pnlSideBar.add(cmbView, BorderLayout.PAGE_START);

        // buildList replaces this layout with a button_num-row grid.
        pnlTerminals.setLayout(new GridLayout(5, 0, 1, 3));
        pnlSideBar.add(pnlTerminals, BorderLayout.CENTER);

        lblCmd.setBackground(new Color(204, 255, 204));
        lblCmd.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lblCmd.setHorizontalAlignment(SwingConstants.CENTER);
        lblCmd.setOpaque(true);
        lblCmd.setPreferredSize(new Dimension(0, 60));
        pnlSideBar.add(lblCmd, BorderLayout.PAGE_END);

        add(pnlSideBar, BorderLayout.LINE_START);

        GroupLayout pnlCenterLayout = new GroupLayout(pnlCenter);
        // updateView replaces this GroupLayout on every call.
        pnlCenter.setLayout(pnlCenterLayout);
        pnlCenterLayout.setHorizontalGroup(
            pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 436, Short.MAX_VALUE)
        );
        pnlCenterLayout.setVerticalGroup(
            pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        add(pnlCenter, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A new orientation choice re-lays out the center immediately.
     */
    private void cmbViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbViewActionPerformed
        updateView();
    }//GEN-LAST:event_cmbViewActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> cmbView;
    private JLabel lblCmd;
    private JPanel pnlCenter;
    private JPanel pnlSideBar;
    private JPanel pnlTerminals;
    // End of variables declaration//GEN-END:variables
}
