/*
 * A Swing panel of five tabs for editing card settings. It handles three cases: a new card, one
 * existing card, or a whole group of cards picked by card type. After construction the caller runs
 * setComponents with a mode, which fills the combos and locks every dependent field. From then on,
 * each "show" combo's action handler enables or disables the fields it governs. setCompAsTemplate
 * can copy a cardEntity into the fields and lock them. The chosen customer id is held in
 * mCustomer_id, set from a popup list or the add-customer dialog, and the public getters hand
 * field values and components back to the caller.
 */
package main.cards;

import java.awt.ComponentOrientation;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import main.dialogs.dlgGridPopup;
import main.dialogs.dlgPerson.dlgAddEditPerson;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Spinner.spnRangeChoice;
import fendeTia.Comp.Time.pnlDateChooserPopUp;
import fendeTia.Comp.Time.pnlTime;
import fendeTia.Comp.Time.pnlTimeRange;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Panel for editing a card, either a new card, an existing card or a group of cards.
 */
public class PnlCardEdit extends javax.swing.JPanel {

    /**
     * default constructor
     */
    public PnlCardEdit() {
        // Both constructors share init(), so the panel is built the same way whichever one is
        // used.
        init();
    }

    /**
     * creation of the object when the Customers component is needed
     * @param txtNewCustomerId - not used
     */
    public PnlCardEdit(JTextField txtNewCustomerId) {
        // The text field argument is neither stored nor read; this constructor builds exactly what
        // the no-argument one does.
        init();
    }
    // Local Variables
    private dlgAddEditPerson dlgNewPerson = null;
    /**
     * Used by returnError and setComponents for message and "No_change" texts. Inside
     * initComponents a local variable with the same name, loaded from "main/resources/bundle",
     * hides this field, so labels and tab titles may come from a different bundle object than
     * these messages.
     */
    private ResourceBundle bundle = Locals.Bundle;
    // tab indexes
    static int TAB_GENERAL = 0;
    /**
     * These indexes must match the order in which initComponents calls addTab: General, reentry,
     * discount, entries limit, entry time limits. setVIPView and returnError address tabs only
     * through them, so reordering the tabs means updating these values too.
     */
    static int TAB_REENTRY = 1;
    static int TAB_DISCOUNT = 2;
    static int TAB_ENTRIES_LIMIT = 3;
    static int TAB_ENTRIES_HOUR_LIMIT = 4;
    /**
     * Read from the ArrayHolder singleton as the fields are initialized, before the constructor
     * body runs. That is why setCustomProductOption can already remove entries from it during
     * init, and why setComponents fills cmbCardTypes from it in new and edit modes.
     */
    public zArray hashCardTypes = ArrayHolder.getInst().getHashCardTypes();
    /**
     * Card-type list used only for group mode (mode 2) in setComponents; setCustomProductOption
     * may remove an entry from it first.
     */
    public zArray hashCardTypesGroup = ArrayHolder.getInst().getCardTypesEditGroup();
    /**
     * Upper bound passed to spnCardNumber.init in every mode, so card numbers range from 1 to
     * 99999.
     */
    private int maxCardNum = 99999;
    /**
     * Holds the selected customer's id as text. setCustomer writes it and getCustomer parses it
     * back to a Long. It stays "" until a customer is picked from the popup or created through the
     * add dialog.
     */
    String mCustomer_id = "";

    /**
     * <p/> This method initiates the component and all it's sub-components,
     * setting it's properties as new.
     */
    private void init() {
        // have netbeans's generated code to create components.
        initComponents();
        //set orientation to the language
        this.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        // Has to run after initComponents, because it hides labels and fields that initComponents
        // creates. It also has to run before setComponents, so the card-type entries it removes
        // never reach cmbCardTypes.
        setCustomProductOption();
    }

    /**
     * Set enabled state
     *
     * @param show
     */
    public void enableEntriesLimit(boolean show) {
        // Called by cmbUpdateEntriesLimitShowActionPerformed and by setComponents (with false), so
        // the three entry-count fields follow the entries-limit combo.
        getTxtMonthlyEntryBonus().setEnabled(show);
        getTxtExtraFridayEntries().setEnabled(show);
        getTxtEntriesDailyLimit().setEnabled(show);
    }

    /**
     * Set enabled state
     *
     * @param show
     */
    public void enableEntriesTimeLimit(boolean show) {
        // Both the weekday and the Friday range panels are toggled together. Only one combo
        // (cmbUpdateEntryTimeLimitsShow) governs the two of them.
        pnlWeekdaysTimeRange.setEnabled(show);
        pnlFridayTimeRange.setEnabled(show);
    }

    /**
     * Set enabled state
     *
     * @param show
     */
    public void enableReentryTimeLimit(boolean show) {
        // Toggles only the time picker. The reentry combo itself stays enabled so the user can
        // switch the limit back on.
        pnlTimeReentry.setEnabled(show);
    }

    /**
     * Set enabled state
     *
     * @param show
     */
    public void enableUpdateDiscountType(boolean show) {
        // Percent spinner and amount field are enabled as a pair.
        // cmbUpdateDiscountSurchargeTypeShowActionPerformed passes true when the selected id is 1
        // or 2.
        spnDiscountSurchargePercent.setEnabled(show);
        txtDiscountSurchargeAmount.setEnabled(show);
    }

    /**
     * Set the panel view according to the member level
     * @param vip if VIP then whill disable some of the controls
     */
    public void setVIPView(boolean vip) {
        // VIP view is the inverse of enabled. Tabs 1 to 4 are greyed out and their inner "Show"
        // panels hidden, while the General tab (TAB_GENERAL) is never touched. Passing false
        // reverses every step, so switching the card type back restores the full view.
        boolean enabled = !vip;
        pnlTabs.setEnabledAt(TAB_REENTRY, enabled);
        pnlTabs.setEnabledAt(TAB_DISCOUNT, enabled);
        pnlTabs.setEnabledAt(TAB_ENTRIES_LIMIT, enabled);
        pnlTabs.setEnabledAt(TAB_ENTRIES_HOUR_LIMIT, enabled);
        pnlUpdateDiscountTypeShow.setVisible(enabled);
        pnlUpdateEntriesLimitShow.setVisible(enabled);
        pnlUpdateEntryTimeLimitsShow.setVisible(enabled);
        pnlReentryTimeLimitShow.setVisible(enabled);
    }

    /**
     * return an error,
     * 1. change  the view to the needed tab
     * 2. request Focus
     * 3. Pop Error.
     * @param msgKey
     * @param tabIndex
     * @param comp
     * @return
     */
    public boolean returnError(String msgKey, int tabIndex, JComponent comp) {
        // The tab holding the faulty component is selected first, so that component is showing
        // when focus is requested on the next line.
        pnlTabs.setSelectedIndex(tabIndex);
        // comp must be non-null; it is dereferenced without a check.
        comp.requestFocus();
        // msgKey is looked up in the field bundle, so a key missing from it makes getString throw
        // before any dialog appears. The boolean returned is whatever dlgRemark.popGet returns,
        // passed on unchanged to the caller.
        return dlgRemark.popGet(bundle.getString(msgKey), dlgRemark.RemarkType.ERROR);
    }

    /**
     * <p> Set the components according to the Card
     * Object 1. update the components. 2. set their 'editable' state.
     *
     * @param enable_comp - True to leave the components editable, false to fill them from the card and disable them.
     * @param ce - a card entity holding the card information.
     */
    public void setCompAsTemplate(boolean enable_comp, cardEntity ce) {
        // Use methods below to reduce code size
        setComp(cmbCardTypes, ce.getCardType(), enable_comp);
        // Every setComp call below follows one rule: with enable_comp false, the card's value is
        // written and the component is locked; with enable_comp true, the current value is kept
        // and the component is enabled. The Java overload is picked by component type, for example
        // a JComboBox takes a Number id and a pnlTime takes a Date.
        setComp(cmbIsValid, ce.Is_Valid(), enable_comp);
        setComp(cmbIsExpDateSet, ce.Is_ExpirationDateSet(), enable_comp);
        setComp(cmbReentryTimeLimitShow, ce.Is_ReentryTimeLimit(), enable_comp);

        // The Date goes through getTime inside the pnlTime overload, so only its hour and minute
        // reach the picker.
        setComp(pnlTimeReentry, ce.getReentryTimeLimit(), enable_comp);

        // Discount type, percent and amount are copied together, so a locked template shows all
        // three matching the card.
        setComp(cmbUpdateDiscountSurchargeTypeShow, ce.getDiscountSurcharge(), enable_comp);
        setComp(spnDiscountSurchargePercent, ce.getDiscountSurchargePercent(), enable_comp);
        // The stored amount is divided by 100 in int arithmetic before it becomes text. For
        // example 1250 gives 12, then "12", so any remainder below 100 is dropped from the field.
        setComp(txtDiscountSurchargeAmount, ce.getDiscountSurchargeAmount().intValue() / 100 + "", enable_comp);
        setComp(cmbUpdateEntriesLimitShow, ce.Is_EntriesLimitSet(), enable_comp);

        // Each count is turned into a String by concatenation, so it matches the
        // JFormattedTextField overload, which sets the String as the field's value.
        setComp(txtEntriesDailyLimit, ce.getEntriesDailyLimit() + "", enable_comp);
        setComp(txtExtraFridayEntries, ce.getFridayExtraEntries() + "", enable_comp);
        setComp(txtMonthlyEntryBonus, ce.getMonthlyBonusEntries() + "", enable_comp);
        setComp(cmbUpdateEntryTimeLimitsShow, ce.Is_EntriesTimeLimitSet(), enable_comp);
        // Start and end Dates are each reduced to "hour:minute" by getTime; for example 08:05 and
        // 22:30 become "8:5" and "22:30".
        setComp(pnlWeekdaysTimeRange, getTime(ce.getWeekdaysLimitStart()), getTime(ce.getWeekdaysLimitEnd()),
                enable_comp);
        setComp(pnlFridayTimeRange, getTime(ce.getFridayAfternoonLimitStart()), getTime(ce.getFridayAfternoonLimitEnd()),
                enable_comp);

        // Validity dates are copied whatever enable_comp is. The date chooser's enabled state is
        // left to setComponents and the expiration-date combo handler.
        pnlValidityDates.setCalendarValue(ce.getValidityStartDate(), ce.getValidityEndDate());
    }

// overloaded methods to refrane from code duplication
    private void setComp(JSpinner comp, Number value, boolean enable_comp) {
        // The value is written only when the component is about to be locked, so an editable
        // component keeps what the user already entered.
        if (!enable_comp) {
            comp.setValue(value);
        }
        comp.setEnabled(enable_comp);
    }

    /**
     * The id is matched as text. A value of 1 is looked up as "1" through
     * Cmb.setComboSelectionByID.
     */
    private void setComp(JComboBox comp, Number value, boolean enable_comp) {
        if (!enable_comp) {
            Cmb.setComboSelectionByID(comp, value + "");
        }
        comp.setEnabled(enable_comp);
    }

    /**
     * getTime drops the date part and keeps the hour and minute, which is what the pnlTime picker
     * takes.
     */
    private void setComp(pnlTime comp, Date value, boolean enable_comp) {
        if (!enable_comp) {
            comp.setTime(getTime(value));
        }
        comp.setEnabled(enable_comp);
    }

    /**
     * The String is passed to setValue, not setText, so it goes through the field's formatter.
     */
    private void setComp(JFormattedTextField comp, String value, boolean enable_comp) {
        if (!enable_comp) {
            comp.setValue(value);
        }
        comp.setEnabled(enable_comp);
    }

    /**
     * Start and end are written together in one setTimeRange call, so the range panel never holds
     * half of an update.
     */
    private void setComp(pnlTimeRange comp, String start, String end, boolean enable_comp) {
        if (!enable_comp) {
            comp.setTimeRange(start, end);
            comp.setEnabled(enable_comp);
        }
        comp.setEnabled(enable_comp);
    }

    /**
     * Sets all the fields in the screen according
     * @param mode, 0- New Card, 1- Edit card, 2- group of cards by card type
     */
    public void setComponents(Integer mode,String card_number) {

        // Filled in every mode, before the mode branches, because mode 0 selects id "1" in this
        // combo straight afterwards.
        Cmb.fill(ArrayHolder.getInst().getHashAddSetAmount(), getCmbAddSetAmount());
        // By Mode
        if (mode.intValue() == 0) { //new Card
            // fill comboboxes
            Cmb.fill(ArrayHolder.getInst().getHashIsValid(), cmbIsValid);
            // In new-card mode the combos are filled with their plain lists and no "No_change"
            // entry, since a new card has no earlier value to keep.
            Cmb.fill(ArrayHolder.getInst().getHashDateLimited(), cmbIsExpDateSet);
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbUpdateEntriesLimitShow);
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbUpdateEntryTimeLimitsShow);
            Cmb.fill(ArrayHolder.getInst().getHashDiscountSurcharge(), cmbUpdateDiscountSurchargeTypeShow);
            Cmb.fill(hashCardTypes, cmbCardTypes);
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbReentryTimeLimitShow);
            // New cards always start from the entry with id "1". The combo is then locked so that
            // choice cannot be changed in this mode.
            Cmb.setComboSelectionByID(cmbAddSetAmount, "1");
            getCmbAddSetAmount().setEnabled(false);
            // Month-adding controls are hidden only for new cards; edit and group modes leave them
            // as initComponents made them.
            lblMonth.setVisible(false);
            txtAddMonth.setVisible(false);
            lbl0to9.setVisible(false);
            // set range model
            spnCardNumber.init(1, maxCardNum,
                    spnRangeChoice.Choices.SingleOrRange, spnRangeChoice.Combo.Display);
        } else if (mode.intValue() == 1) {            //edit card

            // Edit mode adds an extra element with id "-1" and the "No_change" text to each combo.
            // Every "show" handler parses that id as -1, which matches neither 1 nor 2, so
            // choosing it keeps the dependent fields locked.
            Cmb.fill(ArrayHolder.getInst().getHashIsValid(), cmbIsValid, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashDateLimited(), cmbIsExpDateSet, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbUpdateEntriesLimitShow, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbUpdateEntryTimeLimitsShow, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashDiscountSurcharge(), cmbUpdateDiscountSurchargeTypeShow, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(hashCardTypes, cmbCardTypes, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbReentryTimeLimitShow, new zElement("-1", bundle.getString("No_change")));

            // The spinner's combo is hidden and setFixedNum loads the card being edited, so this
            // mode works on that one number.
            spnCardNumber.init(1, maxCardNum,
                    spnRangeChoice.Choices.SingleOrRange, spnRangeChoice.Combo.Hide);
            // card_number is read only in this branch; modes 0 and 2 ignore it.
            spnCardNumber.setFixedNum(card_number);

        } else if (mode.intValue() == 2) {            //group of cards
            // Group mode gets the same "No_change" entries as edit mode on every combo except
            // cmbCardTypes, filled below without one.
            Cmb.fill(ArrayHolder.getInst().getHashIsValid(), cmbIsValid, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashDateLimited(), cmbIsExpDateSet, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbUpdateEntriesLimitShow, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbUpdateEntryTimeLimitsShow, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashDiscountSurcharge(), cmbUpdateDiscountSurchargeTypeShow, new zElement("-1", bundle.getString("No_change")));
            Cmb.fill(ArrayHolder.getInst().getHashLimited(), cmbReentryTimeLimitShow, new zElement("-1", bundle.getString("No_change")));
            // Group mode draws card types from hashCardTypesGroup, not hashCardTypes, and adds no
            // "No_change" entry, so some card type is always selected for the group.
            Cmb.fill(hashCardTypesGroup, cmbCardTypes);
            spnCardNumber.init(1, maxCardNum,
                    spnRangeChoice.Choices.SingleOrRange, spnRangeChoice.Combo.Hide);
            // Card number and customer panels are hidden, because a group is picked by card type
            // and not by number or owner.
            pnlCardNum.setVisible(false);
            pnlCustomer.setVisible(false);

        } else {
            // Any mode other than 0, 1 or 2 only writes a log note. The combos then keep their
            // earlier contents or placeholders, but the shared steps below still run. A null mode
            // throws on intValue() before this point.
            ToLog.note("Error- Check code");
        }

        // calendar validity dates
        pnlValidityDates.setEnabled(false);

        // components that needed to be disabled or "black out"
        enableReentryTimeLimit(false);
        // Whatever the combos now show, all dependent fields start locked. The user unlocks them
        // by changing a combo, which fires its action handler.
        enableEntriesLimit(false);
        enableEntriesTimeLimit(false);
        enableUpdateDiscountType(false);

        // The reentry picker starts at "00:05" in every mode, the same value resetObjects
        // restores.
        pnlTimeReentry.setTime("00:05");
    }

    /**
     * This method resets all the compoents to thier default value.
     */
    public void resetObjects() {
        // Text fields go back to their starting values. The discount amount is cleared to "" here,
        // while initComponents starts it at "0".
        txtAddMonth.setText("");
        txtCashLeft.setText("0");
        txtDiscountSurchargeAmount.setText("");
        txtEntriesDailyLimit.setText("1");
        txtExtraFridayEntries.setText("1");
        txtMonthlyEntryBonus.setText("0");
        // Selection moves to index 0 in each combo. After setComponents, that is whatever Cmb.fill
        // placed first, which may be the "No_change" entry in edit or group mode. A change of
        // selection fires the combo's action handler, which re-enables or re-locks its dependent
        // fields.
        cmbAddSetAmount.setSelectedIndex(0);
        spnDiscountSurchargePercent.setValue(0);

        cmbIsValid.setSelectedIndex(0);
        cmbIsExpDateSet.setSelectedIndex(0);
        cmbReentryTimeLimitShow.setSelectedIndex(0);
        cmbUpdateDiscountSurchargeTypeShow.setSelectedIndex(0);
        cmbUpdateEntriesLimitShow.setSelectedIndex(0);
        cmbUpdateEntryTimeLimitsShow.setSelectedIndex(0);

        // Reentry and both time ranges are restored to "00:05" and the full day "00:00" to
        // "23:59".
        pnlTimeReentry.setTime("00:05");
        pnlWeekdaysTimeRange.setTimeRange("00:00", "23:59");
        pnlFridayTimeRange.setTimeRange("00:00", "23:59");
    }

    /**
     * @param date
     * @return the hour and minute of the date as "hour:minute"
     */
    public String getTime(Date date) {
        // Uses a Calendar in the default time zone, so the hour reported is local time of the
        // running machine.
        Calendar c = GregorianCalendar.getInstance();
        // A null date throws here, because Calendar.setTime reads the date's time value.
        c.setTime(date);
        // Fields are joined without zero padding. For example 09:05 gives "9:5" and 23:59 gives
        // "23:59".
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    /**
     * Stores the customer id and shows the customer's name
     * @param user_id
     */
    public void setCustomer(String user_id) {
        // The assignment inside get() stores user_id in mCustomer_id before the name lookup. With
        // no matching name the map gives null, and the concatenation then shows the text "null".
        txtCustomer.setText("" + ArrayHolder.getInst().getHashCustomerName().get(mCustomer_id = user_id));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every component is created first; layouts, texts and listeners are attached below. The
        // combos get placeholder "Item" models that setComponents later replaces.
        pnlTabs = new javax.swing.JTabbedPane();
        pnlGeneral = new javax.swing.JPanel();
        pnlGeneralEdit = new javax.swing.JPanel();
        pnlCustomer = new javax.swing.JPanel();
        lblCustomer = new javax.swing.JLabel();
        cmdAddNewCustomer = new javax.swing.JButton();
        txtCustomer = new javax.swing.JTextField();
        pnlCardNum = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        spnCardNumber = new spnRangeChoice();
        jPanel13 = new javax.swing.JPanel();
        lblIsValid = new javax.swing.JLabel();
        cmbIsValid = new javax.swing.JComboBox();
        txtCashLeft = new javax.swing.JFormattedTextField(Regex.getFormatter(4, 2));
        lblCurrencySign = new javax.swing.JLabel();
        lblMonth = new javax.swing.JLabel();
        txtAddMonth = new javax.swing.JFormattedTextField(Regex.getFormatter(2));
        lbl0to9 = new javax.swing.JLabel();
        cmbAddSetAmount = new javax.swing.JComboBox();
        pnlCardType = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        cmbCardTypes = new javax.swing.JComboBox();
        jPanel14 = new javax.swing.JPanel();
        cmbIsExpDateSet = new javax.swing.JComboBox();
        lblSetValidityDates = new javax.swing.JLabel();
        pnlValidityDates = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Range, true);
        pnlReenryTimeLimit = new javax.swing.JPanel();
        pnlReentryTimeLimitShow = new javax.swing.JPanel();
        pnlReentryTimeLimitInternal = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        pnlTimeReentry = new pnlTime();
        cmbReentryTimeLimitShow = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        pnlDiscount = new javax.swing.JPanel();
        pnlUpdateDiscountTypeShow = new javax.swing.JPanel();
        pnlUpdateDiscountType = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtDiscountSurchargeAmount = new javax.swing.JFormattedTextField(Regex.getFormatter(3, 2));
        spnDiscountSurchargePercent = new javax.swing.JSpinner();
        cmbUpdateDiscountSurchargeTypeShow = new javax.swing.JComboBox();
        pnlEntriesLimit = new javax.swing.JPanel();
        pnlUpdateEntriesLimitShow = new javax.swing.JPanel();
        pnlUpdateEntriesLimit = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        txtEntriesDailyLimit = new javax.swing.JFormattedTextField(Regex.getFormatter(2));
        lblExatraEntrisFriday = new javax.swing.JLabel();
        txtExtraFridayEntries = new javax.swing.JFormattedTextField(Regex.getFormatter(2));
        jLabel14 = new javax.swing.JLabel();
        txtMonthlyEntryBonus = new javax.swing.JFormattedTextField(Regex.getFormatter(2));
        cmbUpdateEntriesLimitShow = new javax.swing.JComboBox();
        lblComntExatraEntrisFriday = new javax.swing.JLabel();
        lblBoundPerMonth = new javax.swing.JLabel();
        pnlEntryHoursLimit = new javax.swing.JPanel();
        pnlUpdateEntryTimeLimitsShow = new javax.swing.JPanel();
        pnlUpdateEntryTimeLimits = new javax.swing.JPanel();
        lblWeekdaysTimeRange = new javax.swing.JLabel();
        pnlWeekdaysTimeRange = new pnlTimeRange();
        lblFridayRangeTime = new javax.swing.JLabel();
        pnlFridayTimeRange = new pnlTimeRange();
        cmbUpdateEntryTimeLimitsShow = new javax.swing.JComboBox();
        lblCommntHouresForFriday = new javax.swing.JLabel();

        // BorderLayout lets the tabbed pane, added at the end of this method, fill the whole
        // panel.
        setLayout(new java.awt.BorderLayout());

        pnlTabs.setAlignmentX(0.0F);
        pnlTabs.setAlignmentY(0.0F);
        pnlTabs.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Style value 1 is Font.BOLD, so the tab titles are Tahoma bold at 12 points.
        pnlTabs.setFont(new java.awt.Font("Tahoma", 1, 12));
        pnlTabs.setPreferredSize(new java.awt.Dimension(915, 200));

        pnlGeneral.setLayout(new java.awt.BorderLayout());

        pnlGeneralEdit.setBackground(new java.awt.Color(255, 255, 204));
        pnlGeneralEdit.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        pnlCustomer.setOpaque(false);
        pnlCustomer.setPreferredSize(new java.awt.Dimension(738, 30));

        // This local bundle hides the field of the same name for the rest of this method, so every
        // text set here comes from "main/resources/bundle".
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblCustomer.setText(bundle.getString("Select_customer")); // NOI18N

        // The icon is loaded from the classpath; getResource returns null if the image is absent,
        // and ImageIcon then fails.
        cmdAddNewCustomer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/plus.png"))); // NOI18N
        cmdAddNewCustomer.setText(bundle.getString("Add_new_customer")); // NOI18N
        cmdAddNewCustomer.setToolTipText(bundle.getString("Hint_add_customer")); // NOI18N
        // A click runs cmdAddNewCustomerActionPerformed, which opens the add-customer dialog and
        // may store the new customer's id.
        cmdAddNewCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddNewCustomerActionPerformed(evt);
            }
        });

        // The customer field is read-only. The user picks a customer by clicking it, which opens
        // the popup list through the mouse listener below.
        txtCustomer.setEditable(false);
        txtCustomer.setText(bundle.getString("Click_to_look_for_existing_clients")); // NOI18N
        // mouseClicked is used and not an action listener, because a non-editable text field is
        // chosen by a click rather than by typing.
        txtCustomer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtCustomerMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout pnlCustomerLayout = new javax.swing.GroupLayout(pnlCustomer);
        pnlCustomer.setLayout(pnlCustomerLayout);
        pnlCustomerLayout.setHorizontalGroup(
            pnlCustomerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCustomerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblCustomer)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtCustomer, javax.swing.GroupLayout.PREFERRED_SIZE, 322, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(cmdAddNewCustomer)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCustomerLayout.setVerticalGroup(
            pnlCustomerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCustomerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblCustomer)
                .addComponent(cmdAddNewCustomer)
                .addComponent(txtCustomer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        pnlCardNum.setOpaque(false);
        pnlCardNum.setPreferredSize(new java.awt.Dimension(672, 20));
        pnlCardNum.setLayout(new java.awt.BorderLayout());

        jLabel3.setText(bundle.getString("Card_number")); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(80, 14));
        pnlCardNum.add(jLabel3, java.awt.BorderLayout.LINE_START);
        pnlCardNum.add(spnCardNumber, java.awt.BorderLayout.CENTER);

        jPanel13.setOpaque(false);
        jPanel13.setPreferredSize(new java.awt.Dimension(582, 30));

        lblIsValid.setText(bundle.getString("Active")); // NOI18N

        // Placeholder items only; setComponents refills this combo from ArrayHolder before the
        // panel is used.
        cmbIsValid.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbIsValid.setToolTipText(bundle.getString("Hint_set_validity")); // NOI18N
        cmbIsValid.setMinimumSize(new java.awt.Dimension(153, 20));
        cmbIsValid.setPreferredSize(new java.awt.Dimension(157, 22));

        // Starts at "0", the same value resetObjects restores.
        txtCashLeft.setText("0");
        txtCashLeft.setToolTipText(bundle.getString("Hint_add_value")); // NOI18N
        txtCashLeft.setPreferredSize(new java.awt.Dimension(60, 20));

        // Currency symbol comes from zGlobals, so it follows the program's global setting and not
        // the bundle.
        lblCurrencySign.setText(zGlobals.CurrencySign); // NOI18N

        lblMonth.setText(bundle.getString("Add_month")); // NOI18N

        txtAddMonth.setText("0");
        txtAddMonth.setToolTipText(bundle.getString("Hint_add_month")); // NOI18N
        txtAddMonth.setPreferredSize(new java.awt.Dimension(40, 20));

        // Hint text shown next to txtAddMonth. Both are hidden in new-card mode by setComponents.
        lbl0to9.setText("[1-99]");

        // Placeholder model; setComponents fills this combo in every mode.
        cmbAddSetAmount.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        javax.swing.GroupLayout jPanel13Layout = new javax.swing.GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblIsValid)
                .addGap(5, 5, 5)
                .addComponent(cmbIsValid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(49, 49, 49)
                .addComponent(cmbAddSetAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtCashLeft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(lblCurrencySign)
                .addGap(39, 39, 39)
                .addComponent(lblMonth)
                .addGap(5, 5, 5)
                .addComponent(txtAddMonth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(lbl0to9)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(lblMonth))
            .addComponent(txtAddMonth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(lbl0to9))
            .addGroup(jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(txtCashLeft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cmbAddSetAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(lblCurrencySign))
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(lblIsValid))
            .addComponent(cmbIsValid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pnlCardType.setToolTipText(bundle.getString("Hint_card_type")); // NOI18N
        pnlCardType.setOpaque(false);

        jLabel8.setText(bundle.getString("Card_type")); // NOI18N

        // Placeholder model. Card types come from hashCardTypes or hashCardTypesGroup, depending
        // on the mode given to setComponents.
        cmbCardTypes.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Every change of card type runs cmbCardTypesActionPerformed, which switches the VIP view
        // on or off.
        cmbCardTypes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbCardTypesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlCardTypeLayout = new javax.swing.GroupLayout(pnlCardType);
        pnlCardType.setLayout(pnlCardTypeLayout);
        pnlCardTypeLayout.setHorizontalGroup(
            pnlCardTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCardTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addGap(18, 18, 18)
                .addComponent(cmbCardTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
        );
        pnlCardTypeLayout.setVerticalGroup(
            pnlCardTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCardTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(cmbCardTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel14.setToolTipText(bundle.getString("Hint_validity_dates")); // NOI18N
        jPanel14.setOpaque(false);
        jPanel14.setPreferredSize(new java.awt.Dimension(582, 30));

        // Placeholder model; the listener below enables the validity-date chooser only when the
        // selected id is 1.
        cmbIsExpDateSet.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbIsExpDateSet.setPreferredSize(new java.awt.Dimension(65, 20));
        // Links the expiration-date combo to pnlValidityDates, which setComponents locks at first.
        cmbIsExpDateSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbIsExpDateSetActionPerformed(evt);
            }
        });

        lblSetValidityDates.setText(bundle.getString("Set_validity_dates")); // NOI18N

        javax.swing.GroupLayout jPanel14Layout = new javax.swing.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSetValidityDates)
                .addGap(18, 18, 18)
                .addComponent(cmbIsExpDateSet, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlValidityDates, javax.swing.GroupLayout.PREFERRED_SIZE, 374, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addGroup(jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cmbIsExpDateSet, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblSetValidityDates, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pnlValidityDates, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        javax.swing.GroupLayout pnlGeneralEditLayout = new javax.swing.GroupLayout(pnlGeneralEdit);
        pnlGeneralEdit.setLayout(pnlGeneralEditLayout);
        pnlGeneralEditLayout.setHorizontalGroup(
            pnlGeneralEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGeneralEditLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlGeneralEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel13, javax.swing.GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
                    .addComponent(pnlCustomer, javax.swing.GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
                    .addComponent(jPanel14, javax.swing.GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
                    .addGroup(pnlGeneralEditLayout.createSequentialGroup()
                        .addComponent(pnlCardType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(pnlCardNum, javax.swing.GroupLayout.PREFERRED_SIZE, 627, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        pnlGeneralEditLayout.setVerticalGroup(
            pnlGeneralEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGeneralEditLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlGeneralEditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlCardType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlCardNum, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(pnlCustomer, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel14, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The General tab holds a single yellow-backed editing panel in its centre.
        pnlGeneral.add(pnlGeneralEdit, java.awt.BorderLayout.CENTER);

        // Added first, so it takes index TAB_GENERAL (0); the next four addTab calls take indexes
        // 1 to 4 in order.
        pnlTabs.addTab(bundle.getString("General"), pnlGeneral);

        pnlReenryTimeLimit.setLayout(new java.awt.BorderLayout());

        pnlReentryTimeLimitShow.setBackground(new java.awt.Color(255, 255, 204));
        pnlReentryTimeLimitShow.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pnlReentryTimeLimitShow.setPreferredSize(new java.awt.Dimension(823, 48));

        pnlReentryTimeLimitInternal.setToolTipText(bundle.getString("Hint_reentry")); // NOI18N
        pnlReentryTimeLimitInternal.setOpaque(false);

        jLabel2.setText(bundle.getString("Reentry_time_limit")); // NOI18N

        javax.swing.GroupLayout pnlReentryTimeLimitInternalLayout = new javax.swing.GroupLayout(pnlReentryTimeLimitInternal);
        pnlReentryTimeLimitInternal.setLayout(pnlReentryTimeLimitInternalLayout);
        pnlReentryTimeLimitInternalLayout.setHorizontalGroup(
            pnlReentryTimeLimitInternalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReentryTimeLimitInternalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addComponent(pnlTimeReentry, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlReentryTimeLimitInternalLayout.setVerticalGroup(
            pnlReentryTimeLimitInternalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(pnlTimeReentry, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        cmbReentryTimeLimitShow.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbReentryTimeLimitShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbReentryTimeLimitShowActionPerformed(evt);
            }
        });

        // Remark labels are drawn in dark red (153,0,0), like the other remark labels on the
        // entries and time-limit tabs.
        jLabel1.setForeground(new java.awt.Color(153, 0, 0));
        jLabel1.setText(bundle.getString("Reentry_decription")); // NOI18N

        jLabel4.setForeground(new java.awt.Color(153, 0, 0));
        jLabel4.setText(bundle.getString("Remark_reentry")); // NOI18N

        javax.swing.GroupLayout pnlReentryTimeLimitShowLayout = new javax.swing.GroupLayout(pnlReentryTimeLimitShow);
        pnlReentryTimeLimitShow.setLayout(pnlReentryTimeLimitShowLayout);
        pnlReentryTimeLimitShowLayout.setHorizontalGroup(
            pnlReentryTimeLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlReentryTimeLimitShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlReentryTimeLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlReentryTimeLimitShowLayout.createSequentialGroup()
                        .addComponent(cmbReentryTimeLimitShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(81, 81, 81)
                        .addComponent(pnlReentryTimeLimitInternal, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlReentryTimeLimitShowLayout.setVerticalGroup(
            pnlReentryTimeLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReentryTimeLimitShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlReentryTimeLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(cmbReentryTimeLimitShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlReentryTimeLimitInternal, javax.swing.GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addContainerGap(111, Short.MAX_VALUE))
        );

        pnlReenryTimeLimit.add(pnlReentryTimeLimitShow, java.awt.BorderLayout.CENTER);

        // Second tab, index TAB_REENTRY (1).
        pnlTabs.addTab(bundle.getString("Reentry_time_limit"), pnlReenryTimeLimit);

        pnlDiscount.setLayout(new java.awt.BorderLayout());

        pnlUpdateDiscountTypeShow.setBackground(new java.awt.Color(255, 255, 204));
        pnlUpdateDiscountTypeShow.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pnlUpdateDiscountTypeShow.setPreferredSize(new java.awt.Dimension(823, 48));

        pnlUpdateDiscountType.setToolTipText(bundle.getString("Hint_discount_surcharge")); // NOI18N
        pnlUpdateDiscountType.setOpaque(false);

        jLabel7.setText(bundle.getString("Percent")); // NOI18N

        jLabel9.setText("%");

        jLabel10.setText(bundle.getString("Amount")); // NOI18N

        jLabel11.setText(zGlobals.CurrencySign); // NOI18N

        txtDiscountSurchargeAmount.setText("0");

        // Percent spinner holds whole numbers from 0 to 100 in steps of 1, starting at 0.
        // getDiscountSurchargePercent therefore parses a value in that range.
        spnDiscountSurchargePercent.setModel(new javax.swing.SpinnerNumberModel(0, 0, 100, 1));

        javax.swing.GroupLayout pnlUpdateDiscountTypeLayout = new javax.swing.GroupLayout(pnlUpdateDiscountType);
        pnlUpdateDiscountType.setLayout(pnlUpdateDiscountTypeLayout);
        pnlUpdateDiscountTypeLayout.setHorizontalGroup(
            pnlUpdateDiscountTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateDiscountTypeLayout.createSequentialGroup()
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spnDiscountSurchargePercent, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel9)
                .addGap(43, 43, 43)
                .addComponent(jLabel10)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDiscountSurchargeAmount, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11))
        );
        pnlUpdateDiscountTypeLayout.setVerticalGroup(
            pnlUpdateDiscountTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateDiscountTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(jLabel9)
                .addComponent(jLabel11)
                .addComponent(txtDiscountSurchargeAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel10)
                .addComponent(spnDiscountSurchargePercent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        cmbUpdateDiscountSurchargeTypeShow.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbUpdateDiscountSurchargeTypeShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbUpdateDiscountSurchargeTypeShowActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlUpdateDiscountTypeShowLayout = new javax.swing.GroupLayout(pnlUpdateDiscountTypeShow);
        pnlUpdateDiscountTypeShow.setLayout(pnlUpdateDiscountTypeShowLayout);
        pnlUpdateDiscountTypeShowLayout.setHorizontalGroup(
            pnlUpdateDiscountTypeShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateDiscountTypeShowLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmbUpdateDiscountSurchargeTypeShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(93, 93, 93)
                .addComponent(pnlUpdateDiscountType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(344, Short.MAX_VALUE))
        );
        pnlUpdateDiscountTypeShowLayout.setVerticalGroup(
            pnlUpdateDiscountTypeShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateDiscountTypeShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUpdateDiscountTypeShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlUpdateDiscountType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbUpdateDiscountSurchargeTypeShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(166, Short.MAX_VALUE))
        );

        pnlDiscount.add(pnlUpdateDiscountTypeShow, java.awt.BorderLayout.CENTER);

        // Third tab, index TAB_DISCOUNT (2).
        pnlTabs.addTab(bundle.getString("Update_discount_type"), pnlDiscount);

        pnlEntriesLimit.setLayout(new java.awt.BorderLayout());

        pnlUpdateEntriesLimitShow.setBackground(new java.awt.Color(255, 255, 204));
        pnlUpdateEntriesLimitShow.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pnlUpdateEntriesLimitShow.setPreferredSize(new java.awt.Dimension(751, 48));

        pnlUpdateEntriesLimit.setOpaque(false);

        jLabel12.setText(bundle.getString("Entries_daily_limit")); // NOI18N

        txtEntriesDailyLimit.setText("1");
        txtEntriesDailyLimit.setToolTipText(bundle.getString("Hint_daily_entries")); // NOI18N

        lblExatraEntrisFriday.setText(bundle.getString("Extra_entries_on_friday_afternoon")); // NOI18N

        txtExtraFridayEntries.setText("1");
        txtExtraFridayEntries.setToolTipText(bundle.getString("Hint_friday_entries")); // NOI18N

        jLabel14.setText(bundle.getString("Monthly_extra_entries")); // NOI18N

        txtMonthlyEntryBonus.setText("0");
        txtMonthlyEntryBonus.setToolTipText(bundle.getString("Hint_monthly_entries")); // NOI18N

        javax.swing.GroupLayout pnlUpdateEntriesLimitLayout = new javax.swing.GroupLayout(pnlUpdateEntriesLimit);
        pnlUpdateEntriesLimit.setLayout(pnlUpdateEntriesLimitLayout);
        pnlUpdateEntriesLimitLayout.setHorizontalGroup(
            pnlUpdateEntriesLimitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntriesLimitLayout.createSequentialGroup()
                .addComponent(jLabel12)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtEntriesDailyLimit, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lblExatraEntrisFriday)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtExtraFridayEntries, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel14)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtMonthlyEntryBonus, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(219, Short.MAX_VALUE))
        );
        pnlUpdateEntriesLimitLayout.setVerticalGroup(
            pnlUpdateEntriesLimitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntriesLimitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel14)
                .addComponent(txtMonthlyEntryBonus, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(pnlUpdateEntriesLimitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(txtExtraFridayEntries, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblExatraEntrisFriday))
            .addGroup(pnlUpdateEntriesLimitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel12)
                .addComponent(txtEntriesDailyLimit, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        cmbUpdateEntriesLimitShow.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbUpdateEntriesLimitShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbUpdateEntriesLimitShowActionPerformed(evt);
            }
        });

        lblComntExatraEntrisFriday.setForeground(new java.awt.Color(153, 0, 0));
        lblComntExatraEntrisFriday.setText(bundle.getString("Remark_Extra_Entries_friday")); // NOI18N

        lblBoundPerMonth.setForeground(new java.awt.Color(153, 0, 0));
        lblBoundPerMonth.setText(bundle.getString("Remark_Extra_Entries_friday2")); // NOI18N

        javax.swing.GroupLayout pnlUpdateEntriesLimitShowLayout = new javax.swing.GroupLayout(pnlUpdateEntriesLimitShow);
        pnlUpdateEntriesLimitShow.setLayout(pnlUpdateEntriesLimitShowLayout);
        pnlUpdateEntriesLimitShowLayout.setHorizontalGroup(
            pnlUpdateEntriesLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntriesLimitShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUpdateEntriesLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlUpdateEntriesLimit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlUpdateEntriesLimitShowLayout.createSequentialGroup()
                        .addGroup(pnlUpdateEntriesLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cmbUpdateEntriesLimitShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblComntExatraEntrisFriday)
                            .addComponent(lblBoundPerMonth))
                        .addGap(0, 367, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlUpdateEntriesLimitShowLayout.setVerticalGroup(
            pnlUpdateEntriesLimitShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntriesLimitShowLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmbUpdateEntriesLimitShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(pnlUpdateEntriesLimit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lblComntExatraEntrisFriday)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblBoundPerMonth)
                .addContainerGap(71, Short.MAX_VALUE))
        );

        pnlEntriesLimit.add(pnlUpdateEntriesLimitShow, java.awt.BorderLayout.CENTER);

        // Fourth tab, index TAB_ENTRIES_LIMIT (3).
        pnlTabs.addTab(bundle.getString("Update_entries_limit"), pnlEntriesLimit);

        pnlEntryHoursLimit.setLayout(new java.awt.BorderLayout());

        pnlUpdateEntryTimeLimitsShow.setBackground(new java.awt.Color(255, 255, 204));
        pnlUpdateEntryTimeLimitsShow.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        pnlUpdateEntryTimeLimits.setToolTipText(bundle.getString("Hint_time_limit")); // NOI18N
        pnlUpdateEntryTimeLimits.setOpaque(false);

        lblWeekdaysTimeRange.setText(bundle.getString("Weekdays_entry_time_range")); // NOI18N

        lblFridayRangeTime.setText(bundle.getString("Friday_entry_time_range")); // NOI18N

        javax.swing.GroupLayout pnlUpdateEntryTimeLimitsLayout = new javax.swing.GroupLayout(pnlUpdateEntryTimeLimits);
        pnlUpdateEntryTimeLimits.setLayout(pnlUpdateEntryTimeLimitsLayout);
        pnlUpdateEntryTimeLimitsLayout.setHorizontalGroup(
            pnlUpdateEntryTimeLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntryTimeLimitsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUpdateEntryTimeLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblFridayRangeTime, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblWeekdaysTimeRange, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(pnlUpdateEntryTimeLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlWeekdaysTimeRange, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                    .addComponent(pnlFridayTimeRange, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(317, Short.MAX_VALUE))
        );
        pnlUpdateEntryTimeLimitsLayout.setVerticalGroup(
            pnlUpdateEntryTimeLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntryTimeLimitsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUpdateEntryTimeLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlWeekdaysTimeRange, javax.swing.GroupLayout.PREFERRED_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(lblWeekdaysTimeRange, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlUpdateEntryTimeLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblFridayRangeTime, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlFridayTimeRange, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        cmbUpdateEntryTimeLimitsShow.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbUpdateEntryTimeLimitsShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbUpdateEntryTimeLimitsShowActionPerformed(evt);
            }
        });

        lblCommntHouresForFriday.setForeground(new java.awt.Color(153, 0, 0));
        lblCommntHouresForFriday.setText(bundle.getString("Remark_friday_Start_Time")); // NOI18N

        javax.swing.GroupLayout pnlUpdateEntryTimeLimitsShowLayout = new javax.swing.GroupLayout(pnlUpdateEntryTimeLimitsShow);
        pnlUpdateEntryTimeLimitsShow.setLayout(pnlUpdateEntryTimeLimitsShowLayout);
        pnlUpdateEntryTimeLimitsShowLayout.setHorizontalGroup(
            pnlUpdateEntryTimeLimitsShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntryTimeLimitsShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUpdateEntryTimeLimitsShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlUpdateEntryTimeLimitsShowLayout.createSequentialGroup()
                        .addComponent(cmbUpdateEntryTimeLimitsShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(pnlUpdateEntryTimeLimits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(pnlUpdateEntryTimeLimitsShowLayout.createSequentialGroup()
                        .addComponent(lblCommntHouresForFriday)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlUpdateEntryTimeLimitsShowLayout.setVerticalGroup(
            pnlUpdateEntryTimeLimitsShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateEntryTimeLimitsShowLayout.createSequentialGroup()
                .addGroup(pnlUpdateEntryTimeLimitsShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlUpdateEntryTimeLimits, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlUpdateEntryTimeLimitsShowLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cmbUpdateEntryTimeLimitsShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addComponent(lblCommntHouresForFriday)
                .addContainerGap(82, Short.MAX_VALUE))
        );

        pnlEntryHoursLimit.add(pnlUpdateEntryTimeLimitsShow, java.awt.BorderLayout.CENTER);

        // Fifth tab, index TAB_ENTRIES_HOUR_LIMIT (4).
        pnlTabs.addTab(bundle.getString("Update_entry_time_limits"), pnlEntryHoursLimit);

        // The tabbed pane fills the panel's centre; nothing else is added to this panel.
        add(pnlTabs, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdAddNewCustomerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdAddNewCustomerActionPerformed
        // dlgNewPerson is set back to null at the end of every run, so this check passes on each
        // click and a fresh dialog is built each time.
        if (dlgNewPerson == null) {
            dlgNewPerson = new dlgAddEditPerson(dlgAddEditPerson.dlgPersonType.CUSTOMER);
            // The id is read straight after the dialog is constructed. Only a nonzero id is taken
            // as a new customer; 0 leaves the current selection as it was.
            Long customer_id = dlgNewPerson.getCustomerId();
            if (customer_id != 0L) {
                // mCustomer_id is assigned here and again inside setCustomer, to the same value;
                // setCustomer also shows the customer's name.
                setCustomer(mCustomer_id = "" + customer_id);
            }
        }
        // Drops the dialog reference so nothing keeps the finished dialog alive between clicks.
        dlgNewPerson = null;
    }//GEN-LAST:event_cmdAddNewCustomerActionPerformed

    private void cmbCardTypesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbCardTypesActionPerformed
        // Ids are compared as text. Only the entry whose id is "4" switches on the VIP view, and
        // every other id, including "-1" for "No_change", switches it off.
        boolean b = Cmb.getSelectedComboId(getCmbCardTypes()).equals("4");
        setVIPView(b);
    }//GEN-LAST:event_cmbCardTypesActionPerformed

    private void cmbIsExpDateSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbIsExpDateSetActionPerformed
        // The selected combo id is parsed as an int. Only 1 enables the date chooser, and a
        // non-numeric id would throw NumberFormatException.
        String comboId = Cmb.getSelectedComboId(getCmbIsExpDateSet());
        pnlValidityDates.setEnabled(Integer.parseInt(comboId) == 1);
    }//GEN-LAST:event_cmbIsExpDateSetActionPerformed

    private void cmbReentryTimeLimitShowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbReentryTimeLimitShowActionPerformed
        // The same pattern as the other "show" handlers: id 1 unlocks the reentry time picker, and
        // any other id, including -1 for "No_change", locks it.
        String comboId = Cmb.getSelectedComboId(getCmbReentryTimeLimitShow());
        enableReentryTimeLimit(Integer.parseInt(comboId) == 1);
    }//GEN-LAST:event_cmbReentryTimeLimitShowActionPerformed

    private void cmbUpdateDiscountSurchargeTypeShowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbUpdateDiscountSurchargeTypeShowActionPerformed
        // The discount fields unlock for id 1 or 2. The id is parsed twice, once per comparison,
        // and any other id locks them.
        String comboId = Cmb.getSelectedComboId(getCmbUpdateDiscountSurchargeTypeShow());
        enableUpdateDiscountType(Integer.parseInt(comboId) == 1 || Integer.parseInt(comboId) == 2);
    }//GEN-LAST:event_cmbUpdateDiscountSurchargeTypeShowActionPerformed

    private void cmbUpdateEntriesLimitShowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbUpdateEntriesLimitShowActionPerformed
        // Id 1 unlocks the three entry-count fields through enableEntriesLimit; other ids lock
        // them.
        String comboId = Cmb.getSelectedComboId(getCmbUpdateEntriesLimitShow());
        enableEntriesLimit(Integer.parseInt(comboId) == 1);
    }//GEN-LAST:event_cmbUpdateEntriesLimitShowActionPerformed

    private void cmbUpdateEntryTimeLimitsShowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbUpdateEntryTimeLimitsShowActionPerformed
        String comboId = Cmb.getSelectedComboId(getCmbUpdateEntryTimeLimitsShow());
        // Id 1 unlocks both the weekday and Friday time ranges at once.
        enableEntriesTimeLimit(Integer.parseInt(comboId) == 1);
    }//GEN-LAST:event_cmbUpdateEntryTimeLimitsShowActionPerformed

    private void txtCustomerMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtCustomerMouseClicked

        // A fresh popup is made on every click. The selection is then read through a static
        // accessor on dlgGridPopup, not from this instance.
        dlgGridPopup gridPopup = new dlgGridPopup();
        // popCustumersList shows the customer list. The selection is read on the next line, after
        // this call returns.
        gridPopup.popCustumersList();

        // Whatever the "id" entry holds is turned into text and stored; a missing entry would be
        // stored as "null".
        setCustomer("" + dlgGridPopup.getSelectedList().get("id"));
    }//GEN-LAST:event_txtCustomerMouseClicked
    /**
     * Components created by initComponents. The combos are filled by setComponents, and the rest
     * are read or toggled by the methods above and the getters below.
     */
    private javax.swing.JComboBox cmbAddSetAmount;
    private javax.swing.JComboBox cmbCardTypes;
    private javax.swing.JComboBox cmbIsExpDateSet;
    private javax.swing.JComboBox cmbIsValid;
    private javax.swing.JComboBox cmbReentryTimeLimitShow;
    private javax.swing.JComboBox cmbUpdateDiscountSurchargeTypeShow;
    private javax.swing.JComboBox cmbUpdateEntriesLimitShow;
    private javax.swing.JComboBox cmbUpdateEntryTimeLimitsShow;
    private javax.swing.JButton cmdAddNewCustomer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JLabel lbl0to9;
    private javax.swing.JLabel lblBoundPerMonth;
    private javax.swing.JLabel lblCommntHouresForFriday;
    private javax.swing.JLabel lblComntExatraEntrisFriday;
    private javax.swing.JLabel lblCurrencySign;
    private javax.swing.JLabel lblCustomer;
    private javax.swing.JLabel lblExatraEntrisFriday;
    private javax.swing.JLabel lblFridayRangeTime;
    private javax.swing.JLabel lblIsValid;
    private javax.swing.JLabel lblMonth;
    private javax.swing.JLabel lblSetValidityDates;
    private javax.swing.JLabel lblWeekdaysTimeRange;
    private javax.swing.JPanel pnlCardNum;
    private javax.swing.JPanel pnlCardType;
    private javax.swing.JPanel pnlCustomer;
    /**
     * Date-range chooser built in initComponents. It is locked by setComponents, unlocked by the
     * expiration combo when id 1 is selected, and read through getDateValidityStart and
     * getDateValidityEnd.
     */
    private pnlDateChooserPopUp pnlValidityDates;
    private javax.swing.JPanel pnlDiscount;
    private javax.swing.JPanel pnlEntriesLimit;
    private javax.swing.JPanel pnlEntryHoursLimit;
    private pnlTimeRange pnlFridayTimeRange;
    private javax.swing.JPanel pnlGeneral;
    private javax.swing.JPanel pnlGeneralEdit;
    private javax.swing.JPanel pnlReenryTimeLimit;
    private javax.swing.JPanel pnlReentryTimeLimitInternal;
    private javax.swing.JPanel pnlReentryTimeLimitShow;
    private javax.swing.JTabbedPane pnlTabs;
    private pnlTime pnlTimeReentry;
    private javax.swing.JPanel pnlUpdateDiscountType;
    private javax.swing.JPanel pnlUpdateDiscountTypeShow;
    private javax.swing.JPanel pnlUpdateEntriesLimit;
    private javax.swing.JPanel pnlUpdateEntriesLimitShow;
    private javax.swing.JPanel pnlUpdateEntryTimeLimits;
    private javax.swing.JPanel pnlUpdateEntryTimeLimitsShow;
    private pnlTimeRange pnlWeekdaysTimeRange;
    private javax.swing.JSpinner spnDiscountSurchargePercent;
    private spnRangeChoice spnCardNumber;
    private javax.swing.JFormattedTextField txtAddMonth;
    private javax.swing.JFormattedTextField txtCashLeft;
    private javax.swing.JTextField txtCustomer;
    private javax.swing.JFormattedTextField txtDiscountSurchargeAmount;
    private javax.swing.JFormattedTextField txtEntriesDailyLimit;
    private javax.swing.JFormattedTextField txtExtraFridayEntries;
    private javax.swing.JFormattedTextField txtMonthlyEntryBonus;
    // End of variables declaration//GEN-END:variables

    /** @return Selection of cards card types */
    public JComboBox getCmbCardTypes() {
        // Returns the live combo, so callers can read or change the selected card type directly.
        return cmbCardTypes;
    }

    /** @return the Customer id */
    public Long getCustomer() {
        // The stored id text goes through Str.getNum and back through a String before
        // Long.parseLong, so parsing fails if that result is not a plain whole number.
        return Long.parseLong("" + Str.getNum(mCustomer_id));
    }

    /** @return the Discount Surcharge Percent */
    public Integer getDiscountSurchargePercent() {
        // The spinner value is turned into text and parsed, so the result stays in the model's 0
        // to 100 range.
        return Integer.parseInt("" + spnDiscountSurchargePercent.getValue());
    }

    /** @return the weekdays LimitStart hours-minues format*/
    public String getWeekdaysStart() {
        // Start and end come from the range panel as text, the same form setTimeRange and
        // resetObjects write.
        return pnlWeekdaysTimeRange.getTimeFrom();
    }

    /** @return the weekdays LimitEnd hours-minues format*/
    public String getWeekdaysEnd() {
        return pnlWeekdaysTimeRange.getTimeTo();
    }

    /** @return the friday LimitStart hours-minues format*/
    public String getFridayStart() {
        return pnlFridayTimeRange.getTimeFrom();
    }

    /** @return the friday LimitEnd hours-minues format*/
    public String getFridayEnd() {
        return pnlFridayTimeRange.getTimeTo();
    }

    /** @return Date Limit yes/no combo*/
    public JComboBox getCmbIsExpDateSet() {
        return cmbIsExpDateSet;
    }

    /** @return Is Valid yes/no combo*/
    public JComboBox getCmbIsValid() {
        return cmbIsValid;
    }

    /** @return Reentry Time Limit String*/
    public String getReentryString() {
        // Returns the picker's text as it stands, whether or not the reentry limit is enabled.
        return pnlTimeReentry.getTime();
    }

    /** @return Reentry time limit yes/no combo */
    public JComboBox getCmbReentryTimeLimitShow() {
        return cmbReentryTimeLimitShow;
    }

    /** @return Discount yes/no combo*/
    public JComboBox getCmbUpdateDiscountSurchargeTypeShow() {
        return cmbUpdateDiscountSurchargeTypeShow;
    }

    /** @return Entries Limit yes/no*/
    public JComboBox getCmbUpdateEntriesLimitShow() {
        return cmbUpdateEntriesLimitShow;
    }

    /** @return Weekdays/fridays time limit combo*/
    public JComboBox getCmbUpdateEntryTimeLimitsShow() {
        return cmbUpdateEntryTimeLimitsShow;
    }

    /** @return The button used to add new customers when creating a new card*/
    public JButton getCmdAddNewCustomer() {
        return cmdAddNewCustomer;
    }

    /** @return the start time selected for custom date validity limit */
    public String getDateValidityStart() {
        // Start and end are passed on as the date chooser gives them, even when the chooser is
        // disabled.
        return pnlValidityDates.getDBStartTime();
    }

    /** @return the end time selected for custom date validity limit */
    public String getDateValidityEnd() {
        return pnlValidityDates.getDBEndTime();
    }

    /** @return Months to add for the new/existed card*/
    public JFormattedTextField getTxtAddMonth() {
        return txtAddMonth;
    }

    /** @return Value to add for the new/existed card amount*/
    public JFormattedTextField getTxtCashLeft() {
        return txtCashLeft;
    }

    /** @return the value for the new/existed Discount Surcharge Amount*/
    public JFormattedTextField getTxtDiscountSurchargeAmount() {
        return txtDiscountSurchargeAmount;
    }

    /** @return the value for the new/existed daily entries limit*/
    public JFormattedTextField getTxtEntriesDailyLimit() {
        return txtEntriesDailyLimit;
    }

    /** @return the value for the new/existed friday entries limit*/
    public JFormattedTextField getTxtExtraFridayEntries() {
        return txtExtraFridayEntries;
    }

    /** @return the value for the new/existed monthly entries bonus*/
    public JFormattedTextField getTxtMonthlyEntryBonus() {
        return txtMonthlyEntryBonus;
    }

    /** @return a small label used to hint what to put in the text comp*/
    public JLabel getLblMonth() {
        return lblMonth;
    }

    /** @return a small label used to hint what to put in the text comp*/
    public JLabel getLbl0to9() {
        return lbl0to9;
    }

    /** @return the spnRange Object*/
    public spnRangeChoice getCompRangeChoice() {
        return spnCardNumber;
    }

    /** @return Card number range set*/
    public Integer getCmbSingleOrRange() {
        // The next three getters pass through to spnCardNumber. Its range is set in setComponents
        // to 1 through maxCardNum.
        return spnCardNumber.getComboChoice();
    }

    /** @return Beginning of the card numbers range*/
    public Integer getTxtFromCardNumber() {
        // Start and end of the card-number range, as entered in spnCardNumber.
        return spnCardNumber.getNumStart();
    }

    /** @return end of the card numbers range*/
    public Integer getTxtToCardNumber() {
        return spnCardNumber.getNumEnd();
    }

    /** @return the combobox holding add|set holding the amount needs to be added to the card*/
    public JComboBox getCmbAddSetAmount() {
        // Filled in every mode; in new-card mode it is fixed on id "1" and disabled.
        return cmbAddSetAmount;
    }

    /**
     * Adjusts the panel for the product chosen in Locals. It runs once from init, after the
     * components exist and before setComponents fills the card-type combos.
     */
    private void setCustomProductOption() {
        // Only LAUNDRY changes anything; every other product falls through to the default branch
        // and keeps the full panel.
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
                // Entries 3 and 4 are removed from the normal card-type list, and entry 3 from the
                // group list, as zArray.remove interprets its argument. Because this runs before
                // any combo is filled, those card types never appear in cmbCardTypes.
                hashCardTypes.remove(3);
                hashCardTypes.remove(4);
                hashCardTypesGroup.remove(3);
                // Every Friday-related label, field and range panel is hidden, leaving only the
                // daily and monthly entry fields and the weekday range. They stay hidden even when
                // setVIPView shows their parent panels again.
                lblExatraEntrisFriday.setVisible(false);
                lblBoundPerMonth.setVisible(false);
                lblComntExatraEntrisFriday.setVisible(false);
                txtExtraFridayEntries.setVisible(false);
                lblFridayRangeTime.setVisible(false);
                pnlFridayTimeRange.setVisible(false);
                lblCommntHouresForFriday.setVisible(false);
                break;
            // No other product changes the card-type lists or the visible controls.
            default:
                break;
        }
    }
}
