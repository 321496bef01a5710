/*
 * Builds a Swing panel for managing terminals. It reads every row of the terminals table into
 * terminalEntity objects keyed by row id, and fills a combo box with one entry per terminal plus
 * an all-terminals entry whose id is 0. Choosing an entry shows that terminal's board, firmware
 * and Android details in the header strip and swaps a new AtbPnlTerminal into the center, in
 * single or all-terminals mode. The save and request buttons forward to that sub panel. While
 * loading, it also collects ids of current-system terminals that qualify for two group updates,
 * exposed through protected getters.
 */
package main.terminal;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgInfo;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/**
 * Uses a BorderLayout with pnlTitle on top (title, combo, info strip, buttons) and pnlCenter
 * below, which holds only the current AtbPnlTerminal.
 */
public class AParentPnl extends javax.swing.JPanel {

    private ResourceBundle bundle;
    private Locals locals;
    /**
     * Keyed by the terminals.id column (result column 0), not by terminal_id. buildTerminals
     * replaces the whole map on each call, so any reference taken earlier goes stale.
     */
    public HashMap<Long, terminalEntity> hashTerminals;
    /**
     * Each element is a two-item list of [row id as Long, HTML label], the shape handed to
     * Cmb.fill. The id is what cmbTerminalChoiceActionPerformed reads back from the selection.
     */
    private ArrayList arrterminalForComboDisplay;
    /**
     * Row id of the first row in terminal_id order. The all-terminals mode uses it to pick the
     * entity passed to AtbPnlTerminal, and getFirstTerminalID reads it.
     */
    private Long firstTerminal;
    /**
     * The sub panel currently shown in pnlCenter. It is replaced on every combo action and stays
     * null until the first one has run.
     */
    private AtbPnlTerminal AtbPnlTerminal_2;
    /**
     * Like the list below, it is rebuilt empty at the start of each buildTerminals call.
     */
    ArrayList<String> arrTerminalsIdForMikveGroupUpdate;//contains the terminal ids for the Mikve group update
    /**
     * Holds terminal_id values of current-system terminals with firmware type 4 whose Str.getNum
     * value of the version exceeds 7770.
     */
    ArrayList<String> arrTerminalsIdForPaymentProductsGroupUpdate;
    /**
     * Maps numeric firmware type codes to the name shown in brackets in lblTypeDesc.
     */
    private HashMap<Long, String> hashFirmwareTypes;

    /**
     * The order of steps matters. initComponents creates cmbTerminalChoice and btnSet before
     * anything touches them. initFirmwareTypes must run before buildTerminals, because selecting
     * the first terminal fires the combo handler, whose setInfo reads hashFirmwareTypes.
     */
    public AParentPnl() {

        bundle = Locals.Bundle;
        locals = Locals.getInstance();
        initComponents();
        // Lays out the components right-to-left or left-to-right to match the default locale's
        // orientation.
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        initFirmwareTypes();
        buildTerminals(true);
        // When updates are blocked, only saving is disabled; the request button keeps its state.
        if (Locals.getInstance().isBlockUpdates()) {
            btnSet.setEnabled(false);
        }
    }

    /**
     * Reloads all terminals from the database and refills the combo. If isDisplayFirstTerminal is
     * true, it selects the first real terminal. Otherwise it restores the index that was selected
     * before the refill. Every collection is recreated here, so repeated calls don't accumulate
     * entries.
     */
    public void buildTerminals(boolean isDisplayFirstTerminal) {
        hashTerminals = new HashMap<Long, terminalEntity>();
        arrterminalForComboDisplay = new ArrayList();
        arrTerminalsIdForMikveGroupUpdate = new ArrayList<String>();
        arrTerminalsIdForPaymentProductsGroupUpdate = new ArrayList<String>();

        // Divides money and price columns by 100 and formats them to two decimals, so a stored
        // 1250 arrives as "12.50". MySQL FORMAT also adds thousands separators, so 123456 arrives
        // as "1,234.56". Dates use the global day-month-year format and friday_noon_time
        // hours:minutes. The five laundry columns are appended only for the LAUNDRY product, as
        // result indexes 30 to 34.
        String sql =
                "SELECT id, terminal_id ,  system_id ,  description , address, board_ip, board_gateway, FORMAT(money_in_tubes/100,2), DATE_FORMAT(money_in_tubes_datetime,'" + zGlobals.getDmYHi_DateFormat() + "'), "
                + " firmware_version ,"
                + " firmware_dest_board_name,"
                + " firmware_dest_board_version,"
                + " firmware_dest_system_name,"
                + " firmware_dest_system_type_id,"
                + " android_name,"
                + " android_version,"
                + " DATE_FORMAT(last_checked,'" + zGlobals.getDmYHi_DateFormat() + "'), "
                + " calendar_type,"
                + " DATE_FORMAT(`friday_noon_time`,'%H:%i')  , "
                + " FORMAT(basic_price/100,2),  "
                + " FORMAT(friday_afternoon_price/100,2),  "
                + " FORMAT(holiday_evening_price/100,2),  "
                + " FORMAT(entry_commission/100,2),  "
                + " FORMAT(self_charging_commission/100,2),  "
                + " FORMAT(minimum_load_price /100,2),  "
                + " FORMAT(minimum_load_credit/100,2),  "
                + " FORMAT(member_price/100,2), "
                + " FORMAT(surplus_entry/100,2), "
                + " is_gate_open ,"
                + " used_memory "
                + ((locals.getCustomProduct() == Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY) ? (",discount_levels"
                + ",  credit_charges"
                + ",  accept_bills"
                + ",  emv_serial"
                + ",  machines_attached ") : "")
                + " FROM `terminals`  ORDER BY terminal_id";
        // Returns one ArrayList per row. Column positions follow the SELECT order exactly, so the
        // index reads below must change together with the column list.
        ArrayList rs = DBConn.queryAsArray(sql,false);// get all terminals

        for (int i = 0; i < rs.size(); i++) {
            ArrayList singleTerminal = (ArrayList) rs.get(i);
            terminalEntity t = new terminalEntity();
            // Each value is turned into a String by concatenation with "", so a null column
            // becomes the text "null" rather than a Java null.
            t.Terminal_id = "" + singleTerminal.get(1);
            t.System_id = "" + singleTerminal.get(2);
            t.Description = "" + singleTerminal.get(3);
            t.IP = "" + singleTerminal.get(4);
            t.IP_Local = "" + singleTerminal.get(5);
            t.IP_DefaultGateway = "" + singleTerminal.get(6);
            t.CoinsInTubes = "" + singleTerminal.get(7);
            t.CoinsInTubesLastUpdated = "" + singleTerminal.get(8);
            t.Version = "" + singleTerminal.get(9);
            t.Board = "" + singleTerminal.get(10);
            t.BoardNum = "" + singleTerminal.get(11);
            t.FirmwareSystemName = "" + singleTerminal.get(12);
            t.FirmwareType = "" + singleTerminal.get(13);
            t.AndroidName = "" + singleTerminal.get(14);
            t.AndroidVer = "" + singleTerminal.get(15);
            t.LastChecked = "" + singleTerminal.get(16);
            // Cast directly, not converted through a string, so the column must come back as a
            // Long or null.
            t.CalendarType = (Long) singleTerminal.get(17);
            t.Fridaynoon = "" + singleTerminal.get(18);
            t.BasicPrice = "" + singleTerminal.get(19);
            t.FridayAfternoonPrice = "" + singleTerminal.get(20);
            t.HolidayEveningPrice = "" + singleTerminal.get(21);
            t.EntryCommission = "" + singleTerminal.get(22);
            t.SelfChargingCommission = "" + singleTerminal.get(23);
            t.MinimumLoadCash = "" + singleTerminal.get(24);
            t.MinimumLoadCredit = "" + singleTerminal.get(25);
            t.MemberPrice = "" + singleTerminal.get(26);
            t.SurplusEntry = "" + singleTerminal.get(27);
            // Gives true only when the column's text equals "true" ignoring case; any other text
            // gives false.
            t.isGateOpened = Boolean.parseBoolean("" + singleTerminal.get(28));
            t.usedMemory = "" + singleTerminal.get(29);
            // Guarded by the same product check that added the extra columns; without it, get(30)
            // would run past the row. A null accept_bills or machines_attached becomes "null" and
            // makes parseInt throw.
            if (locals.getCustomProduct() == Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY) {
                t.discount_levels = "" + singleTerminal.get(30);
                t.credit_charges = "" + singleTerminal.get(31);
                t.accept_bills = Integer.parseInt("" + singleTerminal.get(32));
                t.emv_serial = "" + singleTerminal.get(33);
                t.machine_cnt = Integer.parseInt("" + singleTerminal.get(34));
            }

            // Keys and combo ids both come from column 0, so the combo selection maps straight
            // back to this map.
            hashTerminals.put((Long) singleTerminal.get(0), t);
            // The label is HTML, so the combo renders the bracketed system id in a smaller font,
            // e.g. "Main #3 [12]".
            ArrayList al = new ArrayList<Serializable>(Arrays.asList(new Serializable[]{
                        (Long) singleTerminal.get(0),
                        "<html>" + t.Description + " #" + t.Terminal_id + "   <font size =2> [" + t.System_id + "]"
                    }));
            arrterminalForComboDisplay.add(al);

            //Situations where there is a group update
            if (t.System_id.equalsIgnoreCase("" + zGlobals.SystemID)) {//only terminals of the current system
                //Situation 1: Mikve terminals (Type = 7)
                if (t.FirmwareType.equals("7")) {
                    arrTerminalsIdForMikveGroupUpdate.add(t.Terminal_id);
                } //Situation 2: payment terminals (Type = 4)
                //with a version higher than 7770
                else if (t.FirmwareType.equals("4") && Str.getNum(t.Version) > 7770) {
                    arrTerminalsIdForPaymentProductsGroupUpdate.add(t.Terminal_id);
                }

            }

            // With no rows this never runs, and firstTerminal keeps whatever value it had before.
            if (i == 0) {
                firstTerminal = (Long) singleTerminal.get(0);
            }

        }//for looping each terminal

        // Read before Cmb.fill so a refresh that keeps the current view can restore the same
        // position afterwards.
        int currentChoice = cmbTerminalChoice.getSelectedIndex();
        // Passes an extra element with id "0". cmbTerminalChoiceActionPerformed treats id 0 as the
        // all-terminals choice.
        Cmb.fill(arrterminalForComboDisplay, cmbTerminalChoice, new zElement("0", "<html><b><font color = #009600>" + bundle.getString("All_terminals")));
        // Selecting an index through JComboBox fires its action listener, so this is what builds
        // the center sub panel after a load.
        if (isDisplayFirstTerminal) {

            // Index 1 is chosen only when more than one item exists; a combo holding a single item
            // is disabled.
            if (cmbTerminalChoice.getItemCount() > 1) {
                cmbTerminalChoice.setSelectedIndex(1);
                cmbTerminalChoice.setEnabled(true);
            } else {
                cmbTerminalChoice.setEnabled(false);
            }
        } else {
            cmbTerminalChoice.setSelectedIndex(currentChoice);
        }

    }

    /**
     * Fills the info strip for a selection. Each pair of labels is hidden when its value is empty,
     * which is how the all-terminals mode, passing "", clears them. type must be "" or a decimal
     * number: "7" shows "[ATV_MIKVE_TYPE]", and a code with no map entry, such as 13, shows
     * "[null]".
     */
    private void setInfo(String Board, String version, String type, String a_name, String a_ver, AtbPnlTerminal.Mode mode) {
        setInfo(lBoard, lblBoard, bundle.getString("Board"), Board);
        setInfo(lVer, lblVer, bundle.getString("Version"), version);
        setInfo(lType, lblType, bundle.getString("Type"), type);
        setInfo(lAndName, lblAndName, bundle.getString("Name"), a_name);
        setInfo(lAndver, lblAndver, bundle.getString("Revision"), a_ver);
        lblTypeDesc.setText(type.equals("") ? "" : "[" + hashFirmwareTypes.get(Long.parseLong(type)) + "]");

        // The two red remark labels carry text only in all-terminals mode, and are cleared for a
        // single terminal.
        switch (mode) {
            case singleTerminal:
                lblRemark1.setText("");
                lblRemark2.setText("");
                break;
            case allTerminals:
                lblRemark1.setText(bundle.getString("Remark_all_terminals_info"));
                lblRemark2.setText(bundle.getString("Remark_all_terminals_no_self_charge"));
                break;
        }
    }

    /**
     * Shows the title and the value together, or neither. Values built by concatenating with a
     * space, like board plus board number, are never empty, so their titles always appear.
     */
    private void setInfo(JLabel lblTitle, JLabel lblInfo, String title, String info) {
        lblTitle.setText(info.isEmpty() ? "" : title);
        lblInfo.setText(info.isEmpty() ? "" : info);
    }

    /**
     * btnSet is enabled exactly when isFrimware is false. btnRequest is enabled only when both
     * isRequestAllowed and isFrimware are false, so passing (false, false) enables both buttons.
     */
    protected void enableButtons(boolean isFrimware, boolean isRequestAllowed) {
        btnSet.setEnabled(!isFrimware);
        btnRequest.setEnabled(isRequestAllowed ? false : !isFrimware);
    }
//a function that returns array list which contains the terminals id of all terminals for mikve update

    protected ArrayList<String> getArrTerminalsIdForMikveGroupUpdate() {
        // Returns the live list, not a copy; the next buildTerminals call replaces it with a new
        // list.
        return arrTerminalsIdForMikveGroupUpdate;
    }

    //return array list which contains the terminals id of all terminals for product commission update.
    protected ArrayList<String> getArrTerminalsIdForPaymentProductsGroupUpdate() {
        // Like the getter above, this is the list rebuilt on each buildTerminals call.
        return arrTerminalsIdForPaymentProductsGroupUpdate;
    }

    //gets a list of terminal ids and returns a list of terminal names
    protected String[] getTerminalsName(ArrayList<String> arrTerminal) {
        // The result keeps the input's order and length. Each id must parse as an int, or parseInt
        // throws.
        String[] arr = new String[arrTerminal.size()];

        for (int i = 0; i < arrTerminal.size(); i++) {
            // Looks the id up in ArrayHolder's terminal table, not in hashTerminals, and turns the
            // returned value into text.
            arr[i] = "" + ArrayHolder.getInst().getHashTerminals().getValue(Integer.parseInt(arrTerminal.get(i)));
        }
        return arr;
    }

    //return terminal id of the first terminal
    protected String getFirstTerminalID() {
        // Looks up by row id and returns the terminal_id text. It relies on firstTerminal being a
        // key of the current map, which holds after a load that returned at least one row.
        return hashTerminals.get(firstTerminal).Terminal_id;
    }

    //initialize hashmap of firmaware types names with key to value
    private void initFirmwareTypes() {
        // Codes run from 1 to 19, with no entry for 13.
        hashFirmwareTypes = new HashMap<Long, String>();
        hashFirmwareTypes.put(1l, "BACK_CONTROLLER_DEVICE_TYPE");
        hashFirmwareTypes.put(2l, "LOCAL_CONTROLLER_LAN_DEVICE_TYPE");
        hashFirmwareTypes.put(3l, "ATV_CLASSIC_LAN_DEVICE_TYPE");
        hashFirmwareTypes.put(4l, "PAYMENT_WOMANS_MIKVE");
        hashFirmwareTypes.put(5l, "LOADER_STAND_ALONE_TYPE");
        hashFirmwareTypes.put(6l, "ATV_VALIDATOR_ON_LINE");
        hashFirmwareTypes.put(7l, "ATV_MIKVE_TYPE");
        hashFirmwareTypes.put(8l, "ATV_TCP_IP_TYPE");
        hashFirmwareTypes.put(9l, "ATV_IDS_TYPE");
        hashFirmwareTypes.put(10l, "ATV_SELF_CHARGER_TYPE");
        hashFirmwareTypes.put(11l, "PAYMENT_TYPE");
        hashFirmwareTypes.put(12l, "ATV_METULA_CENTER_TYPE");
        hashFirmwareTypes.put(14l, "ATV_ICSC_TYPE");
        hashFirmwareTypes.put(15l, "NET_COUNTING_TYPE");
        hashFirmwareTypes.put(16l, "STADIUM_COUNTING_TYPE");
        hashFirmwareTypes.put(17l, "PAYMENT_MIFARE_TYPE");
        hashFirmwareTypes.put(18l, "NAMAL_ASHDOD_TYPE");
        hashFirmwareTypes.put(19l, "ATV_CLASSIC_UART");

    }

    /**
     * Holds one terminals row as loaded by buildTerminals. Most values are kept as the formatted
     * text returned by the query, so prices are strings like "12.50" rather than numbers.
     */
    class terminalEntity {

        String Terminal_id;
        String System_id;
        String Description;
        String IP;
        String LastChecked;
        String Version;
        String Board;
        String BoardNum;
        String FirmwareSystemName;
        String FirmwareType;
        String AndroidName;
        String AndroidVer;
        String IP_Local;
        String IP_DefaultGateway;
        String CoinsInTubes;
        String CoinsInTubesLastUpdated;
        /**
         * The only field stored as a Long taken straight from the result; the rest are text or
         * parsed values.
         */
        Long CalendarType;
        String Fridaynoon;
        String BasicPrice;
        String FridayAfternoonPrice;
        String HolidayEveningPrice;
        String EntryCommission;
        String SelfChargingCommission;
        String MinimumLoadCash;
        String MinimumLoadCredit;
        String MemberPrice;
        String SurplusEntry;
        /**
         * Derived from the is_gate_open column through Boolean.parseBoolean.
         */
        boolean isGateOpened;
        String usedMemory;
        //LAUNDRY
        String discount_levels = "";
        String credit_charges = "";
        String emv_serial = "";
        int accept_bills = 0;
        int machine_cnt = 0;

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the component tree. pnlTitle holds the grey title bar (title, combo, refresh
        // button, type description and the info button on the line end) and the info strip with
        // the request and save buttons. pnlCenter starts empty.
        pnlTitle = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lblTitle1 = new javax.swing.JLabel();
        cmbTerminalChoice = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        lblTypeDesc = new javax.swing.JLabel();
        btnInfo = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        lblBoard = new javax.swing.JLabel();
        lblVer = new javax.swing.JLabel();
        lblType = new javax.swing.JLabel();
        lblAndName = new javax.swing.JLabel();
        lblAndver = new javax.swing.JLabel();
        lBoard = new javax.swing.JLabel();
        lVer = new javax.swing.JLabel();
        lType = new javax.swing.JLabel();
        lAndName = new javax.swing.JLabel();
        lAndver = new javax.swing.JLabel();
        lblRemark1 = new javax.swing.JLabel();
        lblRemark2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        btnRequest = new javax.swing.JButton();
        btnSet = new javax.swing.JButton();
        pnlCenter = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        pnlTitle.setMinimumSize(new java.awt.Dimension(700, 30));
        pnlTitle.setPreferredSize(new java.awt.Dimension(700, 87));
        pnlTitle.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(210, 210, 210));

        lblTitle1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // This local bundle hides the bundle field inside this method; both are used only to look
        // up display strings.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTitle1.setText(bundle.getString("Manage_terminal")); // NOI18N
        lblTitle1.setAlignmentX(1.0F);
        lblTitle1.setAlignmentY(1.0F);
        lblTitle1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        cmbTerminalChoice.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        // Whatever the combo holds here is replaced when buildTerminals calls Cmb.fill, which the
        // constructor does straight after this method.
        cmbTerminalChoice.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTerminalChoice.setOpaque(false);
        cmbTerminalChoice.setPreferredSize(new java.awt.Dimension(250, 30));
        // Combo selection changes, including those made in code through setSelectedIndex, go to
        // cmbTerminalChoiceActionPerformed.
        cmbTerminalChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTerminalChoiceActionPerformed(evt);
            }
        });

        // The refresh button reloads terminals through buildTerminals(true).
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/arrow_refresh.png"))); // NOI18N
        jButton1.setToolTipText(bundle.getString("Refresh_terminals")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        lblTypeDesc.setText("Type_name");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(128, 128, 128)
                .addComponent(lblTitle1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cmbTerminalChoice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTypeDesc)
                .addGap(134, 134, 134))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTitle1, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbTerminalChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTypeDesc)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.add(jPanel1, java.awt.BorderLayout.CENTER);

        btnInfo.setBackground(new java.awt.Color(210, 210, 210));
        btnInfo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/asterisk_orange.png"))); // NOI18N
        btnInfo.setText(bundle.getString("Info")); // NOI18N
        btnInfo.setOpaque(false);
        btnInfo.setPreferredSize(new java.awt.Dimension(110, 35));
        btnInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInfoActionPerformed(evt);
            }
        });
        jPanel2.add(btnInfo, java.awt.BorderLayout.LINE_END);

        pnlTitle.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setBackground(new java.awt.Color(225, 225, 225));
        jPanel3.setPreferredSize(new java.awt.Dimension(745, 30));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setOpaque(false);

        lblBoard.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblBoard.setText("Board");

        lblVer.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblVer.setText("Version");

        lblType.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblType.setText("Type");
        lblType.setPreferredSize(new java.awt.Dimension(70, 16));

        lblAndName.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblAndName.setText("AndriodName");

        lblAndver.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblAndver.setText("AndriodVer");

        // These label texts are overwritten by setInfo each time a selection is shown.
        lBoard.setText(bundle.getString("Board")); // NOI18N

        lVer.setText(bundle.getString("Version")); // NOI18N

        lType.setText(bundle.getString("Type")); // NOI18N

        lAndName.setText(bundle.getString("Name")); // NOI18N

        lAndver.setText(bundle.getString("Revision")); // NOI18N

        lblRemark1.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        lblRemark1.setForeground(new java.awt.Color(153, 0, 0));
        lblRemark1.setText("a");

        lblRemark2.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        lblRemark2.setForeground(new java.awt.Color(153, 0, 0));
        lblRemark2.setText("a");

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblRemark2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblRemark1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(lBoard)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblBoard)
                        .addGap(18, 18, 18)
                        .addComponent(lVer)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblVer)
                        .addGap(18, 18, 18)
                        .addComponent(lType)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(lAndName)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblAndName)
                        .addGap(18, 18, 18)
                        .addComponent(lAndver)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblAndver)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(lblRemark1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblRemark2))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblBoard)
                            .addComponent(lBoard)
                            .addComponent(lVer)
                            .addComponent(lblVer)
                            .addComponent(lType)
                            .addComponent(lblType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lAndName)
                            .addComponent(lblAndName)
                            .addComponent(lAndver)
                            .addComponent(lblAndver))))
                .addContainerGap())
        );

        jPanel3.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel5.setOpaque(false);

        btnRequest.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnRequest.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/reload_all_tabs.png"))); // NOI18N
        btnRequest.setText(bundle.getString("Request_terminal_info")); // NOI18N
        btnRequest.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRequestActionPerformed(evt);
            }
        });

        btnSet.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        btnSet.setForeground(new java.awt.Color(0, 100, 0));
        btnSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSet.setText(bundle.getString("Save_settings")); // NOI18N
        btnSet.setBorder(null);
        btnSet.setPreferredSize(new java.awt.Dimension(200, 23));
        btnSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRequest)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSet, javax.swing.GroupLayout.PREFERRED_SIZE, 267, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSet, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnRequest, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        jPanel3.add(jPanel5, java.awt.BorderLayout.LINE_END);

        pnlTitle.add(jPanel3, java.awt.BorderLayout.CENTER);

        add(pnlTitle, java.awt.BorderLayout.PAGE_START);

        // Given a BorderLayout here and again on every selection; the sub panel always fills its
        // center.
        pnlCenter.setLayout(new java.awt.BorderLayout());
        add(pnlCenter, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnInfoActionPerformed
        //show info manage terminal manage
        new dlgInfo(bundle.getString("Info_terminal_management"));
    }//GEN-LAST:event_btnInfoActionPerformed

    private void btnSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSetActionPerformed
        // Delegates to the sub panel built by the last combo action. Nothing happens here before
        // such an action has set AtbPnlTerminal_2.
        AtbPnlTerminal_2.setInfo();
    }//GEN-LAST:event_btnSetActionPerformed

    private void btnRequestActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRequestActionPerformed
        // re check the selected terminal /terminals
        AtbPnlTerminal_2.request();
    }//GEN-LAST:event_btnRequestActionPerformed

    /**
     * Rebuilds the center area for the selected combo entry. Id 0 means all terminals, and any
     * other id is a key of hashTerminals.
     */
    private void cmbTerminalChoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbTerminalChoiceActionPerformed
        //select a terminal to display

        Long id = Cmb.getSelectedComboIdAsNumber(cmbTerminalChoice).longValue();
        if (id == 0) {// all terminals

            // In all-terminals mode, the first terminal's entity is passed as the data the sub
            // panel starts from.
            AtbPnlTerminal_2 = new AtbPnlTerminal(this, hashTerminals.get(firstTerminal), AtbPnlTerminal.Mode.allTerminals);
            setInfo("", "", "", "", "", AtbPnlTerminal.Mode.allTerminals);

        } else {//single terminal
            // The id came from the combo, which was filled from the same rows as hashTerminals, so
            // the lookup finds an entity unless the map was rebuilt in between.
            terminalEntity t = hashTerminals.get(id);
            setInfo(t.Board + " " + t.BoardNum, t.FirmwareSystemName + " " + t.Version, t.FirmwareType, t.AndroidName, t.AndroidVer, AtbPnlTerminal.Mode.singleTerminal);
            AtbPnlTerminal_2 = new AtbPnlTerminal(this, t, AtbPnlTerminal.Mode.singleTerminal);
        }

        //update sub panel 
        pnlCenter.removeAll();
        // removeAll also drops the old sub panel, so it is no longer shown. revalidate and repaint
        // make Swing lay out and draw the new child; without them the old view can stay on screen.
        pnlCenter.setLayout(new BorderLayout());
        pnlCenter.add(AtbPnlTerminal_2, BorderLayout.CENTER);
        revalidate();
        repaint();

    }//GEN-LAST:event_cmbTerminalChoiceActionPerformed

    /**
     * Refreshing always jumps back to the first terminal rather than keeping the current
     * selection.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        //rebuild terminals
        buildTerminals(true);
    }//GEN-LAST:event_jButton1ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnInfo;
    private javax.swing.JButton btnRequest;
    /**
     * Enabled and disabled by the constructor, when updates are blocked, and by enableButtons.
     */
    private javax.swing.JButton btnSet;
    /**
     * Items are [id, label] entries from arrterminalForComboDisplay, plus the id-0 all-terminals
     * element.
     */
    private javax.swing.JComboBox cmbTerminalChoice;
    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel lAndName;
    private javax.swing.JLabel lAndver;
    private javax.swing.JLabel lBoard;
    private javax.swing.JLabel lType;
    private javax.swing.JLabel lVer;
    private javax.swing.JLabel lblAndName;
    private javax.swing.JLabel lblAndver;
    private javax.swing.JLabel lblBoard;
    private javax.swing.JLabel lblRemark1;
    private javax.swing.JLabel lblRemark2;
    private javax.swing.JLabel lblTitle1;
    private javax.swing.JLabel lblType;
    private javax.swing.JLabel lblTypeDesc;
    private javax.swing.JLabel lblVer;
    /**
     * The only child is the current AtbPnlTerminal, swapped on each combo action.
     */
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlTitle;
    // End of variables declaration//GEN-END:variables
}
