/*
 * Shows a terminal-management screen: it loads the allowed terminals from the database and lets
 * the user pick one terminal, or all of them, from a combo box. For the pick it shows board,
 * firmware and Android details and places a new AtbPnlTerminal in the centre area. buildTerminals
 * fills the shared map, combo list and group-update id lists, and the combo handler reads that map
 * to build the centre panel. The save and request buttons pass their clicks to whatever
 * AtbPnlTerminal the last combo selection created, so a selection has to happen before either
 * button can work.
 */
package main.F_hardware.terminal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

import main.F_hardware.terminal.pack.DlgTerminalsUpdateCheck;

import lanlaFen.struct.StructFirmware;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Implements ContainerIF by returning itself from getPnl. The title area holds the terminal combo,
 * a refresh button and an update-check button; below it are the info labels, the remarks and the
 * request and save buttons; pnlCenter holds the per-terminal editor.
 */
public class AParentPnl extends javax.swing.JPanel implements ContainerIF {

    /**
     * Resource bundle for the texts set after construction, taken from Locals. initComponents uses
     * its own local bundle for the design-time texts.
     */
    private java.util.ResourceBundle bundle = Locals.Bundle;

    /**
     * Keyed by the database row id (the query's id column), not by terminal_id. The combo item ids
     * use the same key, so a combo selection maps straight to an entity here.
     */
    private HashMap<Long, terminalEntity> hashTerminals;
    /**
     * One entry per terminal, each a two-element list of row id and HTML label, in the query's
     * terminal_id order; Cmb.fill turns it into combo items.
     */
    private ArrayList arrterminalForComboDisplay;
    /**
     * Row id of the first terminal the query returned. It is reused as the template terminal when
     * "all terminals" is selected, and it is only set when the query returns at least one row.
     */
    private Long firstTerminal;
    /**
     * Editor panel for the current combo selection. It stays null until
     * cmbTerminalChoiceActionPerformed first runs, and a new one replaces it on each selection.
     */
    private AtbPnlTerminal atbPnlTerminal;
    /**
     * Array List for Mikve Group Update
     */
    ArrayList<String> arrTerminalsIdForMikveGroupUpdate;
    /**
     * Terminal_id values of this system's terminals whose firmware type is not 7. They are filled
     * alongside the mikve list in buildTerminals, and each rebuild starts them empty.
     */
    ArrayList<String> arrTerminalsIdForPaymentProductsGroupUpdate;

    public AParentPnl() {

        // Must run before buildTerminals, because buildTerminals reads and fills
        // cmbTerminalChoice, which is created here.
        initComponents();
        // Applies the application-wide orientation to every component built above, before the
        // combo is filled.
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        /* to build terminal array and displaying first terminal */
        buildTerminals(true);
    }

    /**
     * Holds one terminal's row, copied into display-ready values. Most columns are kept as text
     * built with "" + value, so a SQL NULL shows as the text "null". The firmware fields come from
     * parsing the firmware_current_info column with StructFirmware, not from separate columns.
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
        String CalendarType;
        String Fridaynoon;
        String BasicPrice;
        String FridayAfternoonPrice;
        String HolidayEveningPrice;
        String EntryCommission;
        String SelfChargingCommission;
        String MaxChange;
        String TowelPrice;
        String Month12Discount;
        String MinimumLoadCash;
        /**
         * The int fields are converted with Str.getNum from the raw column values.
         */
        int ValidityExtra;
        int FingerFarm;
        String TowelMonth;
        int MemberAddedEntry;
        /**
         * Bit mask from the pos_mask column, read and changed through isConfig and setConfig.
         */
        int TerminalConfig;
        String MemberPrice;
        String ShabbatSettings;
        String YomTovModeZone;
        int BtnMoreMask;
        String Registered;
        /**
         * Parsed with Boolean.parseBoolean, so it is true only when the column's text is "true" in
         * any letter case. A value that prints as "1" gives false.
         */
        boolean isGateOpened;

        /**
         * True when any bit of mask is set in TerminalConfig. For example, config 5 (binary 101)
         * with mask 4 gives 4, so the result is true; with mask 2 it gives 0, so the result is
         * false.
         */
        protected boolean isConfig(int mask) {
            return (this.TerminalConfig & mask) > 0;
        }

        /**
         * Sets or clears the mask bits and returns the new config. If a bit is already set and
         * exists is false, XOR removes it; if a bit is not set and exists is true, OR adds it.
         * Other combinations leave the value alone. With config 5: mask 4 and exists false gives
         * 5^4 = 1; mask 2 and exists true gives 5|2 = 7; mask 4 and exists true stays 5.
         */
        protected int setConfig(int mask, boolean exists) {
            if (isConfig(mask)) {
                this.TerminalConfig ^= exists ? 0 : mask;
            } else {
                this.TerminalConfig |= exists ? mask : 0;

            }

            return this.TerminalConfig;
        }
    }

    /**
     * Reloads every terminal from the database and rebuilds all shared state from scratch. With
     * true it selects the first terminal; with false it reselects the combo position that was
     * selected before the reload. It is called from the constructor and from the refresh button.
     */
    public void buildTerminals(boolean isDisplayFirstTerminal) {

        // All four collections are replaced rather than cleared, so nothing from a previous load
        // survives a rebuild.
        hashTerminals = new HashMap<Long, terminalEntity>();
        arrterminalForComboDisplay = new ArrayList<ArrayList>();
        arrTerminalsIdForMikveGroupUpdate = new ArrayList<String>();
        arrTerminalsIdForPaymentProductsGroupUpdate = new ArrayList<String>();
        // Date columns are formatted on the SQL side with the application's day-month-year-hour
        // pattern. The WHERE clause comes from Locals.getTerminalsAllowed, so only the terminals
        // that clause allows are loaded, ordered by terminal_id.
        String sql = "SELECT id, terminal_id ,  system_id ,  description , address, money_in_tubes, DATE_FORMAT(money_in_tubes_datetime,'" + zGlobals.getDmYHi_DateFormat() + "') AS money_in_tubes_datetime, "
                + " DATE_FORMAT(last_checked,           '" + zGlobals.getDmYHi_DateFormat() + "') AS last_checked, "
                + " DATE_FORMAT(`friday_noon_time`,'%H:%i') AS friday_noon_time , "
                + " basic_price , "
                + " friday_afternoon_price  , "
                + " holiday_evening_price, "
                + " entry_commission , "
                + " self_charging_commission , "
                + " towel_price , "
                + " month12_discount , "
                + " max_change , "
                + " minimum_load_price  , "
                + " member_price  , "
                + " validity_extra  , "
                + " finger_farm  , "
                + " towel_month  , "
                + " member_cash_discount  , "
                + " pos_mask  , "
                + " is_gate_open ,"
                + " shabbat_settings ,"
                + " yom_tov_mode_zone ,"
                + " btn_more_mask ,"
                + " registered ,"
                + " firmware_current_info "
                + " FROM terminals  "
                + Locals.getInstance().getTerminalsAllowed("WHERE")
                + " ORDER BY terminal_id";
        zArray terminalArr = DBConn.queryAs_zArray(sql, false);
        // Starts at index 1 and runs while i is below ColumnsCount(), so index 0 of the result is
        // never read as a terminal.
        for (int i = 1; i < terminalArr.ColumnsCount(); i++) {
            terminalEntity t = new terminalEntity();

            t.Terminal_id = "" + terminalArr.getValue("terminal_id", i);
            t.System_id = "" + terminalArr.getValue("system_id", i);
            t.Description = "" + terminalArr.getValue("description", i);
            t.IP = "" + terminalArr.getValue("address", i);
            // Money in the coin tubes goes through Str.getCash, unlike the price columns below,
            // which are kept as raw text.
            t.CoinsInTubes = Str.getCash("" + terminalArr.getValue("money_in_tubes", i));
            t.CoinsInTubesLastUpdated = "" + terminalArr.getValue("money_in_tubes_datetime", i);
            t.LastChecked = "" + terminalArr.getValue("last_checked", i);

            // Calendar type is the same global Locals value for every terminal, not a column of
            // this query.
            t.CalendarType = "" + Locals.getInstance().getCaledarType();
            t.Fridaynoon = "" + terminalArr.getValue("friday_noon_time", i);
            t.BasicPrice = "" + terminalArr.getValue("basic_price", i);
            t.FridayAfternoonPrice = "" + terminalArr.getValue("friday_afternoon_price", i);
            t.HolidayEveningPrice = "" + terminalArr.getValue("holiday_evening_price", i);

            t.EntryCommission = "" + terminalArr.getValue("entry_commission", i);
            t.SelfChargingCommission = "" + terminalArr.getValue("self_charging_commission", i);
            t.TowelPrice = "" + terminalArr.getValue("towel_price", i);
            t.Month12Discount = "" + terminalArr.getValue("month12_discount", i);
            t.MaxChange = "" + terminalArr.getValue("max_change", i);
            t.MinimumLoadCash = "" + terminalArr.getValue("minimum_load_price", i);
            t.ValidityExtra = Str.getNum(terminalArr.getValue("validity_extra", i));
            t.FingerFarm = Str.getNum(terminalArr.getValue("finger_farm", i));
            t.TowelMonth = "" + terminalArr.getValue("towel_month", i);
            t.MemberAddedEntry = Str.getNum(terminalArr.getValue("member_cash_discount", i));
            t.TerminalConfig = Str.getNum(terminalArr.getValue("pos_mask", i));
            t.MemberPrice = "" + terminalArr.getValue("member_price", i);
            t.ShabbatSettings = "" + terminalArr.getValue("shabbat_settings", i);
            t.YomTovModeZone = "" + terminalArr.getValue("yom_tov_mode_zone", i);
            t.BtnMoreMask = Str.getNum(terminalArr.getValue("btn_more_mask", i));
            t.Registered = "" + terminalArr.getValue("registered", i);
            t.isGateOpened = Boolean.parseBoolean("" + terminalArr.getValue("is_gate_open", i));
            /**
             *
             * Firmware info
             */
            StructFirmware firmware = new StructFirmware("" + terminalArr.getValue("firmware_current_info", i));
            // The local IP, gateway, version, board and Android fields all come from the parsed
            // firmware blob. The address column above is a separate value kept in IP.
            t.IP_Local = firmware.BoardIp;
            t.IP_DefaultGateway = firmware.BoardGateway;
            t.Version = firmware.APKfirmwareVersion;
            t.Board = firmware.GPCBoardName;
            t.BoardNum = firmware.GPCBoardVersion;
            t.FirmwareSystemName = firmware.SystemName;
            t.FirmwareType = firmware.SystemTypeID;
            t.AndroidName = firmware.AndroidName;
            t.AndroidVer = firmware.AndroidVersion;
            /*
             * put into Hashmap for easy access
             */
            Long ter_row_num = (Long) terminalArr.getValue("id", i);
            hashTerminals.put(ter_row_num, t);
            /*
             * build terminal combo arr below
             */
            ArrayList al = new ArrayList(Arrays.asList(ter_row_num, "<html>" + t.Description + " #" + t.Terminal_id + "   <font size =2> [" + t.System_id + "]"));
            arrterminalForComboDisplay.add(al);
            /* only terminals of the current system go into the group update lists */
            if (t.System_id.equalsIgnoreCase("" + zGlobals.SystemID)) {
                // Firmware type 7 sends the terminal to the mikve group list. Any other value,
                // including text Str.getNum turns into another number, goes to the payment and
                // products list. Terminals of other systems go to neither list.
                switch (Str.getNum(t.FirmwareType)) {
                    case 7: // mikve terminal
                        arrTerminalsIdForMikveGroupUpdate.add(t.Terminal_id);
                        break;
                    default:
                        arrTerminalsIdForPaymentProductsGroupUpdate.add(t.Terminal_id);
                }
            }

            // Records the first loaded row as the template terminal. With no rows, firstTerminal
            // keeps whatever value it had before: null on the very first load, or an id whose
            // entry no longer exists in the new map.
            if (i == 1) {
                this.firstTerminal = ter_row_num;
            }
        }//for i

        /* put above combo list selected item into a variable, for later re-select */
        int currentChoice = this.cmbTerminalChoice.getSelectedIndex();
        /* fill the terminals combo from the above array, with 0 = all terminals as first item */
        Cmb.fill(this.arrterminalForComboDisplay,
                this.cmbTerminalChoice,
                new zElement("0", "<html><b><font color = #009600>" + bundle.getString("All_terminals")));

        // Item 0 is always the "all terminals" entry that Cmb.fill adds, so more than one item
        // means at least one real terminal exists. Index 1 is then the first terminal in
        // terminal_id order.
        if (isDisplayFirstTerminal) {
            /* select the first terminal */
            if (this.cmbTerminalChoice.getItemCount() > 1) {
                this.cmbTerminalChoice.setSelectedIndex(1);
                this.cmbTerminalChoice.setEnabled(true);
            } else {
                // With no terminals only the "all terminals" item remains, and the combo is
                // disabled so it cannot be opened.
                this.cmbTerminalChoice.setEnabled(false);

            }

        } else {

            // Restores the selection by position, not by row id. If a reload adds or removes
            // terminals before that position, a different terminal ends up selected.
            this.cmbTerminalChoice.setSelectedIndex(currentChoice);

        }
    }

    /**
     * Fills the info labels for the current selection and the two remark lines. In allTerminals
     * mode every value is passed as an empty string, so all info labels and their captions go
     * blank and only the remarks show.
     */
    private void setInfo(String Board, String version, String type, String androidName, String androidVer, AtbPnlTerminal.Mode mode) {
        setInfo(lBoard, lblBoard, bundle.getString("Board"), Board);
        setInfo(lVer, lblVer, bundle.getString("Version"), version);
        setInfo(lType, lblType, bundle.getString("Type"), type);
        setInfo(lAndName, lblAndName, bundle.getString("Name"), androidName);
        setInfo(lAndver, lblAndver, bundle.getString("Revision"), androidVer);
        // The bracketed system name is built from the numeric firmware type and shown unless the
        // product is MIKVE_JACOB; an empty type leaves the label empty.
        if (Locals.getInstance().getCustomProduct() != Locals.OTOT_CUSTOM_PRODUCTS.MIKVE_JACOB) {
            this.lblTypeDesc.setText(type.equals("") ? "" : "[" + lanlaFen.OtotSystems.GetSystemName(Str.getNum(type)) + "]");
        } else {
            this.lblTypeDesc.setText("");
        }

        // singleTerminal clears both remarks, and allTerminals shows the two bundle notes about
        // applying settings to all terminals. No other mode value changes the remarks.
        switch (mode) {
            case singleTerminal:
                this.lblRemark1.setText("");
                this.lblRemark2.setText("");
                break;
            case allTerminals:
                this.lblRemark1.setText(bundle.getString("Remark_all_terminals_info"));
                this.lblRemark2.setText(bundle.getString("Remark_all_terminals_no_self_charge"));
                break;
        }
    }

    /**
     * A caption is shown only next to a non-empty value, so a missing value hides its title too.
     * The board and version values are built as two strings joined by a space, so they are never
     * empty: a board with no name and no number still shows the "Board" caption with a single
     * space.
     */
    private void setInfo(JLabel lblTitle, JLabel lblInfo, String title, String info) {

        lblTitle.setText(info.isEmpty() ? "" : title);
        lblInfo.setText(info.isEmpty() ? "" : info);

    }

    /**
     * Enables the "request terminal info" button unless it is a products
     * terminal or firmware, and the "save settings" button unless it is
     * firmware.
     *
     * @param isFrimware
     * @param isProducts is selected terminal is products terminal
     */
    protected void enableButtons(boolean isFrimware, boolean isProducts) {
        // Truth table: products terminal disables Request; otherwise Request follows not firmware.
        // Save always follows not firmware. For example, (false, true) gives Request off and Save
        // on.
        if (isProducts) {
            this.btnRequest.setEnabled(false);
        } else {
            this.btnRequest.setEnabled(!isFrimware);
        }
        this.btnSet.setEnabled(!isFrimware);
    }

    /**
     * Returns the live list, not a copy; the next buildTerminals replaces it with a new list, so
     * callers holding the old one keep stale data.
     */
    protected ArrayList<String> getArrTerminalsIdForMikveGroupUpdate() {
        return arrTerminalsIdForMikveGroupUpdate;
    }

    protected ArrayList<String> getArrTerminalsIdForPaymentProductsGroupUpdate() {
        return arrTerminalsIdForPaymentProductsGroupUpdate;
    }

    /**
     * Take array of terminal ID and return array of string contain terminals
     * names
     *
     * @param arrTerminal
     * @return array of String contain terminals names
     */
    protected String[] getTerminalsName(ArrayList<String> arrTerminal) {
        // The output keeps the input order and has the same length as the input.
        String[] arr = new String[arrTerminal.size()];
        for (int i = 0; i < arrTerminal.size(); i++) {
            // Looks names up in the shared ArrayHolder terminal table, not in this panel's
            // hashTerminals, keyed by the id parsed as int. A non-numeric id throws
            // NumberFormatException.
            arr[i] = "" + ArrayHolder.getInst().getHashTerminals().getValue(Integer.parseInt((arrTerminal.get(i))));
        }
        return arr;
    }

    protected String getFirstTerminalID() {
        // Depends on buildTerminals having loaded at least one terminal. If firstTerminal is null
        // or has no entry in the map, get returns null and reading Terminal_id throws
        // NullPointerException.
        return hashTerminals.get(firstTerminal).Terminal_id;
    }

    @Override
    public JPanel getPnl() {
        // ContainerIF access point: the panel itself is the component handed to the hosting
        // container.
        return this;
    }

    /**
     * Part of the public API and does nothing; all setup happens in the constructor.
     */
    public void initial() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Designer-built layout: a title strip at the top of the panel (title row, then the info
        // and button row) and pnlCenter below it, where the per-terminal editor is placed.
        pnlTitle = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        cmbTerminalChoice = new javax.swing.JComboBox<>();
        // Refresh button: reloads terminals through jButton1ActionPerformed.
        jButton1 = new OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_DEFAULT);
        lblTypeDesc = new javax.swing.JLabel();
        btnCheckTerminalUpdate = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_DEFAULT);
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
        btnRequest = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_INFO);
        btnSet = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_SUCCESS);
        pnlCenter = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        pnlTitle.setMinimumSize(new java.awt.Dimension(700, 30));
        pnlTitle.setPreferredSize(new java.awt.Dimension(700, 95));
        pnlTitle.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(new java.awt.Color(102, 198, 214));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(210, 210, 210));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(935, 36));

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // This local bundle hides the bundle field within this method, and it is loaded by name
        // from main/resources/bundle instead of Locals.Bundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTitle.setText(bundle.getString("Manage_terminal")); // NOI18N
        lblTitle.setAlignmentX(1.0F);
        lblTitle.setAlignmentY(1.0F);
        lblTitle.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lblTitle.setPreferredSize(new java.awt.Dimension(153, 30));

        cmbTerminalChoice.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        // These fixed items exist only until buildTerminals runs Cmb.fill right after this method
        // returns.
        cmbTerminalChoice.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTerminalChoice.setOpaque(false);
        cmbTerminalChoice.setPreferredSize(new java.awt.Dimension(400, 30));
        // Every selection change, including the ones buildTerminals makes in code, goes through
        // cmbTerminalChoiceActionPerformed, which creates the editor panel.
        cmbTerminalChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTerminalChoiceActionPerformed(evt);
            }
        });

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/arrow_refresh.png"))); // NOI18N
        jButton1.setToolTipText(bundle.getString("Refresh_terminals")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Initial text; setInfo replaces it once a combo selection is handled.
        lblTypeDesc.setText("Type_name");

        btnCheckTerminalUpdate.setToolTipText(bundle.getString("Refresh_terminals")); // NOI18N
        btnCheckTerminalUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCheckTerminalUpdateActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Title row left to right: fixed 128-pixel indent, title, combo, refresh button, type
        // description, then a stretchable gap that pushes the update-check button to the far end.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(128, 128, 128)
                .addComponent(lblTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cmbTerminalChoice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTypeDesc)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 169, Short.MAX_VALUE)
                .addComponent(btnCheckTerminalUpdate, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTypeDesc)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnCheckTerminalUpdate, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmbTerminalChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(4, 4, 4))
        );

        jPanel2.add(jPanel1, java.awt.BorderLayout.CENTER);

        pnlTitle.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setBackground(new java.awt.Color(200, 220, 220));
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

        // Caption labels (l prefix) pair with the value labels (lbl prefix) above. setInfo sets
        // both of each pair together, and blanks both when the value is empty.
        lBoard.setText(bundle.getString("Board")); // NOI18N

        lVer.setText(bundle.getString("Version")); // NOI18N

        lType.setText(bundle.getString("Type")); // NOI18N

        lAndName.setText(bundle.getString("Name")); // NOI18N

        lAndver.setText(bundle.getString("Revision")); // NOI18N

        lblRemark1.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        lblRemark1.setForeground(new java.awt.Color(153, 0, 0));
        // Remark text shown until setInfo sets or clears it on the first selection.
        lblRemark1.setText("a");

        lblRemark2.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        lblRemark2.setForeground(new java.awt.Color(153, 0, 0));
        lblRemark2.setText("a");

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Remarks stack on the left. The info pairs sit in two rows to their right: board, version
        // and type in the first row, Android name and revision in the second.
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
        // Request reaches the current AtbPnlTerminal through btnRequestActionPerformed.
        btnRequest.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRequestActionPerformed(evt);
            }
        });

        btnSet.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        btnSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSet.setText(bundle.getString("Save_settings")); // NOI18N
        // No border, and a 267-pixel width is fixed in the jPanel5 layout below, so the preferred
        // width set here is not what decides its size.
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
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSet, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnRequest, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The request and save buttons sit at the line end of the info row, so their side follows
        // the orientation applied in the constructor.
        jPanel3.add(jPanel5, java.awt.BorderLayout.LINE_END);

        pnlTitle.add(jPanel3, java.awt.BorderLayout.CENTER);

        add(pnlTitle, java.awt.BorderLayout.NORTH);

        pnlCenter.setLayout(new java.awt.BorderLayout());
        // Empty at construction; Win.Contain fills it with the AtbPnlTerminal for each combo
        // selection.
        add(pnlCenter, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSetActionPerformed
        // Delegates saving to the editor panel, so a combo selection must have created
        // atbPnlTerminal before this click.
        this.atbPnlTerminal.setInfo();
    }//GEN-LAST:event_btnSetActionPerformed

    private void btnRequestActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRequestActionPerformed

        // Delegates the info request to the current editor panel, which enableButtons may have
        // disabled for products or firmware terminals.
        this.atbPnlTerminal.request();
    }//GEN-LAST:event_btnRequestActionPerformed

    private void cmbTerminalChoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbTerminalChoiceActionPerformed
        // The combo item id is the database row id from buildTerminals; 0 is the "all terminals"
        // item added by Cmb.fill.
        Long id = Cmb.getSelectedComboIdAsNumber(this.cmbTerminalChoice).longValue();
        if (id == 0) {
            // All-terminals mode builds the editor from the first terminal's entity, so that
            // terminal's values prefill the shared settings form.
            this.atbPnlTerminal = new AtbPnlTerminal(this, hashTerminals.get(firstTerminal), AtbPnlTerminal.Mode.allTerminals);
            this.setInfo("", "", "", "", "", AtbPnlTerminal.Mode.allTerminals);

        } else {
            // Looked up by the same Long row id used as the map key; the entry exists because the
            // combo is built from the same rows as the map.
            terminalEntity t = hashTerminals.get(id);
            // Board and board number, and system name and version, are joined with a space before
            // display; the type is the raw firmware type number.
            this.setInfo(t.Board + " " + t.BoardNum, t.FirmwareSystemName + " " + t.Version,
                    t.FirmwareType,
                    t.AndroidName, t.AndroidVer, AtbPnlTerminal.Mode.singleTerminal);
            this.atbPnlTerminal = new AtbPnlTerminal(this, t, AtbPnlTerminal.Mode.singleTerminal);
        }
        // Places the new editor in pnlCenter; each selection builds a new AtbPnlTerminal rather
        // than reusing the previous one.
        Win.Contain(this.pnlCenter, this.atbPnlTerminal);

    }//GEN-LAST:event_cmbTerminalChoiceActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Full reload that always jumps back to the first terminal instead of keeping the current
        // selection.
        this.buildTerminals(true);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void btnCheckTerminalUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCheckTerminalUpdateActionPerformed
        // Constructs a new update-check dialog; this panel keeps no reference to it.
        new DlgTerminalsUpdateCheck();
    }//GEN-LAST:event_btnCheckTerminalUpdateActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCheckTerminalUpdate;
    private javax.swing.JButton btnRequest;
    private javax.swing.JButton btnSet;
    /**
     * Raw JComboBox whose items come from Cmb.fill; the selected item's id is read through
     * Cmb.getSelectedComboIdAsNumber.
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
    private javax.swing.JLabel lblTitle;
    private javax.swing.JLabel lblType;
    private javax.swing.JLabel lblTypeDesc;
    private javax.swing.JLabel lblVer;
    /**
     * Holds the current AtbPnlTerminal; its content is swapped on every combo selection.
     */
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlTitle;
    // End of variables declaration//GEN-END:variables
}
