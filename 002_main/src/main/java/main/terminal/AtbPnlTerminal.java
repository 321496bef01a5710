package main.terminal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNoList;
import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.TbPane;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * The tabs of one terminal (or of all terminals) in the terminal settings view
 * (tree node "hardware", AParentPnl): settings and prices, price zones and mode
 * zones (mikve terminals, firmware type 7), items (payment terminals), POS
 * items (product POS) and laundry settings (product LAUNDRY).
 * "Set" (setInfo) saves the shown tab and queues it to the terminal(s) in the
 * table queue (record_type 'update_terminal_data'); "Request" (request) queues
 * a request for the terminal to send its data.
 */
public class AtbPnlTerminal extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;

    public enum Type {

        String, DateTime, Int
    }

    public enum Mode {

        singleTerminal, allTerminals
    };

    /** parameters of the queue (parameter_id) used here */
    static final int PARAM_DESCRIPTION = 28, PARAM_CALENDAR_TYPE = 80, PARAM_FRIDAY_NOON = 82, PARAM_BASIC_PRICE = 84,
            PARAM_FRIDAY_AFTERNOON_PRICE = 86, PARAM_HOLIDAY_EVENING_PRICE = 88, PARAM_ENTRY_COMMISSION = 90,
            PARAM_SELF_CHARGING_COMMISSION = 92, PARAM_MIN_LOAD_CASH = 94, PARAM_MEMBER_PRICE = 96, PARAM_ITEMS = 102,
            PARAM_GATE = 104, PARAM_EMPTY_REGISTER = 107, PARAM_MIN_LOAD_CREDIT = 110, PARAM_DISCOUNT_LEVELS = 111,
            PARAM_CREDIT_CHARGES = 112, PARAM_ACCEPT_BILLS = 113, PARAM_REQUEST_DATA = 114, PARAM_MACHINES = 115;

    private final int tabIndex_TerminalSettings = 0, tabIndex_PriceZones = 1, tabIndex_ModeZones = 2, tabIndex_Products = 3, tabIndex_POS = 4, tabIndex_Laundry = 5;

    private String terminal_id;
    private String system_id;
    private boolean isGateOpened = false;
    Mode mode = Mode.singleTerminal;
    ArrayList<String> arrTerminals_Mikve, arrTerminals_PaymentProducts; // Terminals to which a group change will apply
    BsubPnlModeZones subPnlModeZones;
    BsubPnlPriceZones subPnlPriceZones;
    BsubPnlProductsSettings subPnlProductsSettings;
    BsubPnlPOS subPnlPOS;
    BsubPnlLaundry subPnlLaundry;
    AParentPnl AParentPnl;
    TbPane TbPane;
    private AParentPnl.terminalEntity terminalEntity;
    /** price fields of the settings tab: {field, terminals column, parameter} */
    private final List<Object[]> arrPrices = new ArrayList<Object[]>();

    public AtbPnlTerminal(AParentPnl APPnl, AParentPnl.terminalEntity terminal, Mode mode) {
        super();
        AParentPnl = APPnl;
        terminalEntity = terminal;
        this.mode = mode;
        doInit(terminal);
    }

    private void doInit(AParentPnl.terminalEntity terminal) {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        txtName.setDocument(new JTextFieldLimit(45));
        switch (mode) {
            case singleTerminal:
                terminal_id = terminal.Terminal_id;
                system_id = terminal.System_id;
                txtID.setText(terminal.Terminal_id);
                txtSystemID.setText(terminal.System_id);
                txtName.setText(terminal.Description);
                txtIP.setText(terminal.IP);
                txtLastChecked.setText(noNull(terminal.LastChecked));
                txtLocalIP.setText(terminal.IP_Local);
                txtDefaultGateway.setText(terminal.IP_DefaultGateway);
                txtCoinsInTubes.setText(zGlobals.CurrencySign + terminal.CoinsInTubes);
                lblAccordingTo.setText(bundle.getString("According_to") + " " + noNull(terminal.CoinsInTubesLastUpdated));
                txtCash.setText(zGlobals.CurrencySign + getCashCollected());
                break;
            case allTerminals:
                terminal_id = AParentPnl.getFirstTerminalID();
                system_id = "" + zGlobals.SystemID;
                txtName.setEnabled(false);
                break;
        }
        arrTerminals_Mikve = AParentPnl.getArrTerminalsIdForMikveGroupUpdate();
        arrTerminals_PaymentProducts = AParentPnl.getArrTerminalsIdForPaymentProductsGroupUpdate();

        Cmb.fill(ArrayHolder.getInst().getHashCalendarType(), cmbCalendarType);
        Cmb.setComboSelectionByID(cmbCalendarType, "" + terminal.CalendarType);
        setTime(spnFridayNoon, terminal.Fridaynoon);

        addPrice("Basic_price", "basic_price", PARAM_BASIC_PRICE, terminal.BasicPrice);
        addPrice("Member_price", "member_price", PARAM_MEMBER_PRICE, terminal.MemberPrice);
        addPrice("Friday_afternoon_price", "friday_afternoon_price", PARAM_FRIDAY_AFTERNOON_PRICE, terminal.FridayAfternoonPrice);
        addPrice("Holiday_evening_price", "holiday_evening_price", PARAM_HOLIDAY_EVENING_PRICE, terminal.HolidayEveningPrice);
        addPrice("Credit_commission_entry", "entry_commission", PARAM_ENTRY_COMMISSION, terminal.EntryCommission);
        addPrice("Self_charging_commission", "self_charging_commission", PARAM_SELF_CHARGING_COMMISSION, terminal.SelfChargingCommission);
        addPrice("Minimum_load_cash", "minimum_load_price", PARAM_MIN_LOAD_CASH, terminal.MinimumLoadCash);
        addPrice("Minimum_load_credit", "minimum_load_credit", PARAM_MIN_LOAD_CREDIT, terminal.MinimumLoadCredit);
        txtSurplusEntry.setText(zGlobals.CurrencySign + terminal.SurplusEntry);

        isGateOpened = terminal.isGateOpened;
        changeGateOpenStatus(false);
        leaveNeededPanelsOnly(terminal);
    }

    private static String noNull(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    private void addPrice(String title, String field, int parameter, String value) {
        JFormattedTextField txt = new JFormattedTextField(Regex.getFormatter(4, 2));
        txt.setText(value == null || value.equals("null") ? "0" : value.replace(",", ""));
        txt.setPreferredSize(new Dimension(70, 24));
        JLabel lbl = new JLabel(bundle.getString(title));
        lbl.setPreferredSize(new Dimension(200, 24));
        JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pnl.setOpaque(false);
        pnl.add(lbl);
        pnl.add(txt);
        pnl.add(new JLabel(zGlobals.CurrencySign));
        pnlPrices.add(pnl);
        arrPrices.add(new Object[]{txt, field, parameter});
    }

    private void leaveNeededPanelsOnly(AParentPnl.terminalEntity terminal) {
        TbPane = new TbPane(jTabbedPane1);
        TbPane.AddToPanel(tabIndex_TerminalSettings, pnlSettings);
        subPnlPriceZones = new BsubPnlPriceZones(mode, system_id, terminal_id);
        subPnlModeZones = new BsubPnlModeZones(mode, system_id, terminal_id);
        subPnlProductsSettings = new BsubPnlProductsSettings(terminal_id);
        TbPane.AddToPanel(tabIndex_PriceZones, pnlPriceZones, subPnlPriceZones);
        TbPane.AddToPanel(tabIndex_ModeZones, pnlModeZones, subPnlModeZones);
        TbPane.AddToPanel(tabIndex_Products, pnlProductsSettings, subPnlProductsSettings);
        subPnlPOS = new BsubPnlPOS(terminal_id, this);
        TbPane.AddToPanel(tabIndex_POS, pnlPOS, subPnlPOS);
        subPnlLaundry = new BsubPnlLaundry(terminal, this);
        TbPane.AddToPanel(tabIndex_Laundry, pnlLaundry, subPnlLaundry);

        Locals.OTOT_CUSTOM_PRODUCTS product = Locals.getInstance().getCustomProduct();
        if (product != Locals.OTOT_CUSTOM_PRODUCTS.POS || mode == Mode.allTerminals) {
            jTabbedPane1.remove(pnlPOS);
        }
        if (product != Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY || mode == Mode.allTerminals) {
            jTabbedPane1.remove(pnlLaundry);
        } else {
            // the laundry tab holds the terminal's own settings (the shown tab goes last, no other tab is shown meanwhile)
            jTabbedPane1.remove(pnlPriceZones);
            jTabbedPane1.remove(pnlModeZones);
            jTabbedPane1.remove(pnlProductsSettings);
            jTabbedPane1.remove(pnlSettings); // shows the laundry tab
            subPnlLaundry.setData(zGlobals.CurrencySign + getCashCollected());
        }
        if (mode == Mode.singleTerminal && product != Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY) {
            if (terminal.FirmwareType.equals("7")) { // mikve
                jTabbedPane1.remove(pnlProductsSettings);
            } else { // payment terminal
                jTabbedPane1.remove(pnlPriceZones);
                jTabbedPane1.remove(pnlModeZones);
            }
        }
        if (jTabbedPane1.getTabCount() > 0) {
            jTabbedPane1.setSelectedIndex(0);
            selectedTabChanged();
        }
    }

    private int getSelectedTab() {
        return jTabbedPane1.getMnemonicAt(jTabbedPane1.getSelectedIndex());
    }

    /**
     * Saves the settings of the selected tab and queues them for the terminals
     */
    void setInfo() {
        ArrayList<String> terminals = new ArrayList<String>();
        int tab = getSelectedTab();
        if (mode == Mode.singleTerminal) {
            terminals.add(terminal_id);
        } else {
            ArrayList<String> group = tab == tabIndex_Products ? arrTerminals_PaymentProducts : arrTerminals_Mikve;
            if (!checkIfApplicable(group)) {
                return;
            }
            terminals.addAll(group);
        }
        for (String terminal : terminals) {
            switch (tab) {
                case tabIndex_TerminalSettings:
                    setTerminalSettings(terminal);
                    break;
                case tabIndex_PriceZones:
                    subPnlPriceZones.setPriceZones(terminal);
                    break;
                case tabIndex_ModeZones:
                    subPnlModeZones.setModeZones(terminal);
                    break;
                case tabIndex_Products:
                    updateDataAddToQueue(terminal, subPnlProductsSettings.saveTerminalInfoAndGetUpdateString(terminal), false, "", PARAM_ITEMS, Type.String);
                    break;
                case tabIndex_POS:
                    updateDataAddToQueue(terminal, subPnlPOS.saveTerminalInfoAndGetUpdateString(), false, "", PARAM_ITEMS, Type.String);
                    break;
                case tabIndex_Laundry:
                    setLaundrySettings(terminal);
                    break;
            }
        }
        dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
    }

    /**
     * Asks the terminal(s) to send the data of the selected tab
     */
    void request() {
        ArrayList<String> terminals = new ArrayList<String>();
        if (mode == Mode.singleTerminal) {
            terminals.add(terminal_id);
        } else {
            terminals.addAll(arrTerminals_Mikve);
        }
        int tab = getSelectedTab();
        for (String terminal : terminals) {
            switch (tab) {
                case tabIndex_PriceZones:
                    for (int zone = 1; zone <= 8; zone++) {
                        subPnlPriceZones.sendRequestPriceZoneSettings(terminal, zone);
                    }
                    break;
                case tabIndex_ModeZones:
                    subPnlModeZones.getModeZonesFromTerminal(terminal);
                    break;
                default:
                    updateDataAddToQueue(terminal, "1", false, "", PARAM_REQUEST_DATA, Type.Int);
                    break;
            }
        }
        if (tab == tabIndex_TerminalSettings) {
            AParentPnl.buildTerminals(false);
        }
        dlgRemark.pop(bundle.getString("Added_to_queue"), dlgRemark.RemarkType.SUCCESS);
    }

    private boolean checkIfApplicable(ArrayList<String> arrTerminal) {
        if (arrTerminal.isEmpty()) {
            dlgRemark.pop(bundle.getString("No_update"), dlgRemark.RemarkType.ERROR);
            return false;
        }
        return new dlgYesNoList(bundle.getString("Remark_all_terminals_info"), AParentPnl.getTerminalsName(arrTerminal)).getResult();
    }

    private void setTerminalSettings(String terminal) {
        if (mode == Mode.singleTerminal) {
            updateDataAddToQueue(terminal, txtName.getText(), true, "description", PARAM_DESCRIPTION, Type.String);
        }
        updateDataAddToQueue(terminal, Cmb.getSelectedComboId(cmbCalendarType), true, "calendar_type", PARAM_CALENDAR_TYPE, Type.Int);
        updateDataAddToQueue(terminal, new SimpleDateFormat("HH:mm").format((Date) spnFridayNoon.getValue()), true, "friday_noon_time", PARAM_FRIDAY_NOON, Type.String);
        for (Object[] price : arrPrices) {
            updateDataAddToQueue(terminal, "" + Str.getSum(((JTextField) price[0]).getText()), true, (String) price[1], (Integer) price[2], Type.Int);
        }
    }

    private void setLaundrySettings(String terminal) {
        updateDataAddToQueue(terminal, subPnlLaundry.getTerName(), true, "description", PARAM_DESCRIPTION, Type.String);
        updateDataAddToQueue(terminal, subPnlLaundry.getBasicPrice(), true, "basic_price", PARAM_BASIC_PRICE, Type.Int);
        updateDataAddToQueue(terminal, subPnlLaundry.getEntryCom(), true, "entry_commission", PARAM_ENTRY_COMMISSION, Type.Int);
        updateDataAddToQueue(terminal, subPnlLaundry.getSelfChargingCom(), true, "self_charging_commission", PARAM_SELF_CHARGING_COMMISSION, Type.Int);
        updateDataAddToQueue(terminal, subPnlLaundry.getDiscoutLevels(), true, "discount_levels", PARAM_DISCOUNT_LEVELS, Type.String);
        updateDataAddToQueue(terminal, subPnlLaundry.getCreditCharges(), true, "credit_charges", PARAM_CREDIT_CHARGES, Type.String);
        if (subPnlLaundry.isApplyBills()) {
            updateDataAddToQueue(terminal, "" + subPnlLaundry.getBillsAccepted(), true, "accept_bills", PARAM_ACCEPT_BILLS, Type.Int);
        }
        updateDataAddToQueue(terminal, "" + subPnlLaundry.getMachineCnt(), true, "machines_attached", PARAM_MACHINES, Type.Int);
    }

    /**
     * Queues one terminal parameter (table queue, record_type 'update_terminal_data').
     *
     * @param terminalId the terminal
     * @param value the value sent
     * @param isUpdateTerminal true to keep the value also in the column field of the terminals table
     * @param field the column of terminals the value belongs to ("" for none)
     * @param parameterId queue parameter
     * @param type the queue column the value goes to: value_string, value_date_time or value_int
     */
    public void updateDataAddToQueue(String terminalId, String value, boolean isUpdateTerminal, String field, int parameterId, Type type) {
        String systemId = mode == Mode.singleTerminal ? system_id : "" + zGlobals.SystemID;
        if (isUpdateTerminal && !field.isEmpty()) {
            DBConn.executeStatement("UPDATE terminals SET `" + field + "` = ? WHERE system_id = ? AND terminal_id = ?", Arrays.asList(value, systemId, terminalId));
        }
        String column = type == Type.String ? "value_string" : type == Type.DateTime ? "value_date_time" : "value_int";
        String sql = "INSERT INTO queue SET record_type = 'update_terminal_data', system_id = ?, terminal_id = ?, user_id = ?, parameter_id = ?, " + column + " = ?";
        ToLog.note(sql + " " + terminalId + " " + parameterId + " " + value);
        DBConn.executeStatement(sql, Arrays.asList(systemId, terminalId, "" + Locals.getInstance().getUid(), "" + parameterId, value));
    }

    /**
     * @return the 7 days (1 = active) as a bit mask (day_1 = 1 ... day_7 = 64) in padded hex
     */
    public static String getDayMaskString(int d1, int d2, int d3, int d4, int d5, int d6, int d7) {
        long mask = d1 + d2 * 2 + d3 * 4 + d4 * 8 + d5 * 16 + d6 * 32 + d7 * 64;
        return Str.padLeft(Long.toHexString(mask));
    }

    /**
     * @param time "HH:mm"
     * @return the hour and the minute, each in padded hex
     */
    public static String getTimeString(String time) {
        String[] parts = time.trim().split(":");
        return Str.padLeft(Long.toHexString(Long.parseLong(parts[0].trim())))
                + Str.padLeft(Long.toHexString(parts.length > 1 ? Long.parseLong(parts[1].trim()) : 0));
    }

    private String getCashCollected() {
        String sql = "SELECT FORMAT((cash_erasable_cnt + sc_cash_erasable_cnt)/100, 2) FROM log_incoming WHERE terminal_id = " + terminal_id + " ORDER BY id DESC LIMIT 1";
        return "" + DBConn.querySingleValue(sql);
    }

    private static void setTime(JSpinner spn, String time) {
        try {
            spn.setValue(new SimpleDateFormat("HH:mm").parse(time != null && time.matches("\\d{1,2}:\\d{2}") ? time : "12:00"));
        } catch (java.text.ParseException ex) {
            ToLog.printStack(ex);
        }
    }

    private void changeGateOpenStatus(boolean updateDB_is_gate_open) {
        if (updateDB_is_gate_open) {
            isGateOpened = !isGateOpened;
        }
        btnOpenGate.setText(bundle.getString(isGateOpened ? "Open_mode" : "Normal_mode"));
        btnOpenGate.setForeground(isGateOpened ? new Color(153, 0, 0) : new Color(0, 100, 0));
    }

    private void selectedTabChanged() {
        int tab = getSelectedTab();
        AParentPnl.enableButtons(false, tab == tabIndex_Products || tab == tabIndex_POS);
    }

    private JTextField addInfo(JPanel pnl, String title) {
        JTextField txt = new JTextField();
        txt.setEditable(false);
        txt.setHorizontalAlignment(JTextField.CENTER);
        txt.setPreferredSize(new Dimension(130, 22));
        JLabel lbl = new JLabel(bundle.getString(title));
        lbl.setFont(new Font("Tahoma", 0, 14));
        pnl.add(lbl);
        pnl.add(txt);
        return txt;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        pnlSettings = new JPanel();
        pnlGeneralSettings = new JPanel();
        pnlTerminlInfo = new JPanel();
        pnlPrices = new JPanel();
        pnlSwitch = new JPanel();
        pnlPriceZones = new JPanel();
        pnlModeZones = new JPanel();
        pnlProductsSettings = new JPanel();
        pnlPOS = new JPanel();
        pnlLaundry = new JPanel();
        txtName = new JTextField();
        cmbCalendarType = new JComboBox();
        spnFridayNoon = new JSpinner(new SpinnerDateModel());
        lblAccordingTo = new JLabel();
        btnEmptyRegister = new JButton();
        btnOpenGate = new JButton();

        setLayout(new BorderLayout());

        jTabbedPane1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                if (jTabbedPane1.getSelectedIndex() >= 0 && AParentPnl != null) {
                    selectedTabChanged();
                }
            }
        });

        pnlSettings.setBackground(new Color(200, 220, 220));
        pnlSettings.setLayout(new javax.swing.BoxLayout(pnlSettings, javax.swing.BoxLayout.PAGE_AXIS));

        pnlGeneralSettings.setOpaque(false);
        pnlGeneralSettings.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), bundle.getString("General")));
        pnlGeneralSettings.setLayout(new GridLayout(0, 6, 8, 4));
        txtSystemID = addInfo(pnlGeneralSettings, "System_id");
        txtID = addInfo(pnlGeneralSettings, "Terminal");
        txtLastChecked = addInfo(pnlGeneralSettings, "Last_successfuly_connection");
        txtIP = addInfo(pnlGeneralSettings, "IP_address");
        txtLocalIP = addInfo(pnlGeneralSettings, "IP_local");
        txtDefaultGateway = addInfo(pnlGeneralSettings, "Default_gateway");
        txtCoinsInTubes = addInfo(pnlGeneralSettings, "Coin_changer_in_tubes");
        txtCash = addInfo(pnlGeneralSettings, "Cash");
        txtSurplusEntry = addInfo(pnlGeneralSettings, "Surplus_entry");
        pnlGeneralSettings.add(lblAccordingTo);
        pnlSettings.add(pnlGeneralSettings);

        pnlTerminlInfo.setOpaque(false);
        pnlTerminlInfo.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), bundle.getString("Description_and_prices")));
        pnlTerminlInfo.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 5));
        pnlTerminlInfo.add(new JLabel(bundle.getString("Description")));
        txtName.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        txtName.setPreferredSize(new Dimension(300, 28));
        pnlTerminlInfo.add(txtName);
        pnlTerminlInfo.add(new JLabel(bundle.getString("Calendar_type")));
        pnlTerminlInfo.add(cmbCalendarType);
        pnlTerminlInfo.add(new JLabel(bundle.getString("Friday_noon_time")));
        spnFridayNoon.setEditor(new JSpinner.DateEditor(spnFridayNoon, "HH:mm"));
        pnlTerminlInfo.add(spnFridayNoon);
        pnlSettings.add(pnlTerminlInfo);

        pnlPrices.setOpaque(false);
        pnlPrices.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), bundle.getString("Price")));
        pnlPrices.setLayout(new GridLayout(0, 2));
        pnlSettings.add(pnlPrices);

        pnlSwitch.setOpaque(false);
        pnlSwitch.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 5));
        btnEmptyRegister.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btnEmptyRegister.setText(bundle.getString("Remote_empty_register")); // NOI18N
        btnEmptyRegister.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEmptyRegisterActionPerformed(evt);
            }
        });
        pnlSwitch.add(btnEmptyRegister);
        btnOpenGate.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btnOpenGate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenGateActionPerformed(evt);
            }
        });
        pnlSwitch.add(btnOpenGate);
        pnlSettings.add(pnlSwitch);

        jTabbedPane1.addTab(bundle.getString("Terminal_settings"), pnlSettings);
        pnlPriceZones.setLayout(new BorderLayout());
        jTabbedPane1.addTab(bundle.getString("Price_zones_list"), pnlPriceZones);
        pnlModeZones.setLayout(new BorderLayout());
        jTabbedPane1.addTab(bundle.getString("Mode_zone_list"), pnlModeZones);
        pnlProductsSettings.setLayout(new BorderLayout());
        jTabbedPane1.addTab(bundle.getString("Items"), pnlProductsSettings);
        pnlPOS.setLayout(new BorderLayout());
        jTabbedPane1.addTab(bundle.getString("Items_managment"), pnlPOS);
        pnlLaundry.setLayout(new BorderLayout());
        jTabbedPane1.addTab(bundle.getString("Laundry"), pnlLaundry);

        jScrollPane1.setViewportView(jTabbedPane1);
        add(jScrollPane1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnEmptyRegisterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEmptyRegisterActionPerformed
        for (String terminal : mode == Mode.singleTerminal ? Arrays.asList(terminal_id) : arrTerminals_Mikve) {
            updateDataAddToQueue(terminal, "1", false, "", PARAM_EMPTY_REGISTER, Type.Int);
        }
        dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
    }//GEN-LAST:event_btnEmptyRegisterActionPerformed

    private void btnOpenGateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOpenGateActionPerformed
        String gateMode = "" + (isGateOpened ? 0 : 1); // 1 open, 0 back to normal
        for (String terminal : mode == Mode.singleTerminal ? Arrays.asList(terminal_id) : arrTerminals_Mikve) {
            updateDataAddToQueue(terminal, gateMode, true, "is_gate_open", PARAM_GATE, Type.Int);
        }
        changeGateOpenStatus(true);
    }//GEN-LAST:event_btnOpenGateActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnEmptyRegister;
    private JButton btnOpenGate;
    private JComboBox cmbCalendarType;
    private javax.swing.JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel lblAccordingTo;
    private JPanel pnlGeneralSettings;
    private JPanel pnlLaundry;
    private JPanel pnlModeZones;
    private JPanel pnlPOS;
    private JPanel pnlPriceZones;
    private JPanel pnlPrices;
    private JPanel pnlProductsSettings;
    private JPanel pnlSettings;
    private JPanel pnlSwitch;
    private JPanel pnlTerminlInfo;
    private JSpinner spnFridayNoon;
    private JTextField txtCash;
    private JTextField txtCoinsInTubes;
    private JTextField txtDefaultGateway;
    private JTextField txtID;
    private JTextField txtIP;
    private JTextField txtLastChecked;
    private JTextField txtLocalIP;
    private JTextField txtName;
    private JTextField txtSurplusEntry;
    private JTextField txtSystemID;
    // End of variables declaration//GEN-END:variables
}
