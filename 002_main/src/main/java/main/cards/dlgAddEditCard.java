/*
 * Shows a modal dialog for adding one card or a numbered range of cards, or for editing an
 * existing card, together with template handling and, when editing, a read-only summary of the
 * card's stored settings. A constructor stores the card number, site id and optional preset
 * customer, then runDlgAddEditCard builds the components, binds a cardEntity to the PnlCardEdit
 * panel, fills the template combo and, for edits, loads the card before showing the dialog. Saving
 * goes through btnUpdateActionPerformed, which opens a database transaction, inserts or updates
 * card rows, writes one queue row per setting through sendUpdatesToQueue and insertUpdate, stamps
 * the template name, and then commits or rolls back as one unit. The cardEntity field ce is the
 * shared state: the panel fills it, and the save, template and summary steps all read it.
 */
package main.cards;

import static javax.swing.GroupLayout.Alignment.BASELINE;
import static javax.swing.GroupLayout.Alignment.LEADING;
import static javax.swing.GroupLayout.Alignment.TRAILING;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import main.dialogs.dlgGridPopup;
import main.dialogs.dlgPerson.dlgAddEditPerson;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgInfo;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgSetName;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * Every constructor ends in runDlgAddEditCard, which shows the dialog modally, so constructing
 * this class blocks the caller until the dialog is hidden or disposed, or returns at once if an
 * edited card cannot be loaded.
 */
public final class dlgAddEditCard extends JDialog {

    /**
     * Chooses the flow: 0 runs the add branch in runDlgAddEditCard and the insert branch when
     * saving, and any other value is handled as an edit of an existing card.
     */
    private Integer mode;
    /**
     * Source of the title, message and error texts used outside initComponents; initComponents
     * loads its own local bundle for the component captions.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Number of the card being edited. The add constructors leave it at 0, and it then reaches the
     * panel only as the text "0".
     */
    private Long card_number = 0L;
    /**
     * Site id used to load the card and to fill the summary panel; the add branch overwrites it
     * with zGlobals.SystemID before anything is saved.
     */
    private Long system_id = 0L;
    /**
     * Sum of outstanding debt as text. The default "0" means no debt, and the summary then leaves
     * the debt label empty.
     */
    private String debtLeft = "0";
    private Locals locals = Locals.getInstance();
    /**
     * The add size is small because the summary panel is removed in add mode. The larger size
     * below is applied by fillPnlLastKnownCardInfo only after an edited card has loaded.
     */
    private final Dimension dlgSizeAdd = new Dimension(900, 380);
    private final Dimension dlgSizeEditWithPnl = new Dimension(900, 580);
    private final Dimension dlgSizeEdit = new Dimension(900, 380);
    /**
     * Holder for the entries and card-updates grid popups. Each handler creates it, shows its grid
     * and sets it back to null straight away, so a new popup is built on every click.
     */
    private dlgGridPopup dlgGridPopup = null;
    /**
     * Holder for the person dialog opened from the customer button, reset to null right after that
     * dialog is constructed.
     */
    private dlgAddEditPerson dlgAddEditPersonPopup = null;
    /**
     * Card data model bound to cePnl. runDlgAddEditCard creates it after initComponents, so it
     * stays null until then, and every save, template and summary step reads it.
     */
    private cardEntity ce;
    /**
     * Customer id to preset on a new card. Only the constructor that takes a parent dialog sets
     * it, and an empty value means no customer is preset.
     */
    private String fixUserId = "";

    /**
     * Opens in the given mode with card_number and system_id left at 0 and the caller's title.
     */
    public dlgAddEditCard(Integer mode, String title) {
        super(zGlobals.frmMain, true);
        setTitle(title);
        runDlgAddEditCard(mode); 

    }
    
    /**
     * Parses the card and site ids from text before runDlgAddEditCard reads them. Long.parseLong
     * throws NumberFormatException on non-numeric text, in which case no dialog is built.
     */
    public dlgAddEditCard(Integer mode, String card_num, String sys_id, String debt_left, String title) {
        super(zGlobals.frmMain, true);
        card_number = Long.parseLong(card_num);
        system_id = Long.parseLong(sys_id);
        // The debt sum is queried only when the passed debt value reads as positive through
        // Str.getNum. IFNULL makes the query yield 0 when the card has no debt_manage rows, so the
        // summary then shows no debt line.
        if (Str.getNum(debt_left) > 0) {
            debtLeft = "" + DBConn.querySingleValue("SELECT IFNULL(SUM(debt_left),0) FROM debt_manage WHERE card_num = " + card_num);
        }
        setTitle(title);
        runDlgAddEditCard(mode);
    }

    /**
     * Edit entry point that takes the site from zGlobals.SystemID and uses the fixed edit title
     * instead of one passed by the caller.
     */
    public dlgAddEditCard(Integer mode, Long card_number) {
        super(zGlobals.frmMain, true);
        this.card_number = card_number;
        system_id = zGlobals.SystemID;
        setTitle(bundle.getString("Edit_card"));
        runDlgAddEditCard(mode);

    }

    /**
     * Add entry point owned by another dialog. It always uses mode 0 and records the given user id
     * so that the new card starts with that customer preset.
     */
    public dlgAddEditCard(JDialog dlg, String user_id) {
        super(dlg, true);
        setTitle(bundle.getString("Add_card"));
        fixUserId = user_id;
        runDlgAddEditCard(0);
    }

    /**
     * Builds and then shows the dialog, and the order of steps matters. initComponents must run
     * first because every later step touches its components, and ce must exist before the edit
     * branch loads data into it. Because the dialog is modal, setVisible(true) at the end blocks
     * until the dialog is hidden, so the constructor that called this returns only then.
     */
    public void runDlgAddEditCard(Integer mode) {
        this.mode = mode;
        boolean displayDialog = true;
        initComponents();

        // Applies the global component orientation, for example right-to-left, to the header,
        // footer and template row. The edit panel placed in the center is not included in this
        // step.
        pnlHeader.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlFooter.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlTemplate.applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // The entity wraps the edit panel so that later calls such as initParameters and
        // setTemplate read from and write to the same components.
        ce = new cardEntity(cePnl);
        // Passes the card number as text, which is "0" in add mode because no constructor on that
        // path sets it.
        cePnl.setComponents(mode, card_number.toString());

        //fill templates
        Cmb.fill(
                DBConn.queryAsArray("SELECT id, template_name FROM cards_template", false),
                cmbTempleate,
                new zElement("0", bundle.getString("Without_template")));

        // Mode 0 is the add flow; every other value loads an existing card by number and site.
        switch (mode) {
            case 0: // ADD NEW
                // These buttons work on an existing card number, so the add flow hides them.
                cmdShowEntries.setVisible(false);
                cmdOpenCustomerDetail.setVisible(false);
                cmdOpenCardUpdates.setVisible(false);
                lblTitle.setText(bundle.getString("Add_card"));
                // Removing pnlCard and shrinking the header to the height of the title row keeps
                // the summary panel out of add mode.
                pnlHeader.remove(pnlCard);
                pnlHeader.setPreferredSize(new Dimension(907, 27));

                // Only the constructor taking a parent dialog fills fixUserId, so only that path
                // presets the customer in the panel.
                if (!fixUserId.isEmpty()) {
                    cePnl.setCustomer(fixUserId);
                }
                // Replaces any system id set by a constructor, so a new card is saved under the
                // current global site.
                system_id = zGlobals.SystemID;

                setSize(dlgSizeAdd);
                break;
            default: // EDIT
                lblTitle.setText(bundle.getString("Edit_card"));
                // getCardEntity fills ce from the database and reports whether the card exists.
                // Card type 4 switches the panel to its VIP view, and the summary panel is then
                // filled from the loaded values.
                if (ce.getCardEntity(card_number, system_id)) {
                    cePnl.setVIPView(ce.getCardType() == 4);
                    fillPnlLastKnownCardInfo();
                } else {
                    // For a missing card the user gets an info message and the dialog is never
                    // shown, so the constructor returns without it appearing.
                    dlgRemark.pop(bundle.getString("Card_does_not_exist"), dlgRemark.RemarkType.INFO);
                    displayDialog = false;
                }
                break;
        }

        // Centering must happen before setVisible, because the modal call blocks until the dialog
        // closes.
        if (displayDialog) {
            Win.setToCenter(this);
            setVisible(true);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout code that creates every component, nests them in GroupLayout panels and
        // packs the dialog. In the GroupLayout size arguments, -1 is GroupLayout.DEFAULT_SIZE and
        // -2 is PREFERRED_SIZE, and Short.MAX_VALUE as a maximum lets a component stretch to fill
        // the space.
        txtNewCustomerId = new JTextField();
        pnlHeader = new JPanel();
        btnInfo = new JButton();
        pnlTitle = new JPanel();
        jPanel4 = new JPanel();
        lblTitle = new JLabel();
        pnlCard = new JPanel();
        jPanel2 = new JPanel();
        jPanel7 = new JPanel();
        lblSiteNumber3 = new JLabel();
        lblSystemID_card = new JLabel();
        lblCustomer3 = new JLabel();
        lblCustomer_card = new JLabel();
        lblCardNumber3 = new JLabel();
        lblCardNumber_card = new JLabel();
        jLabel23 = new JLabel();
        lblCardType_card = new JLabel();
        lblTemplate_name = new JLabel();
        jLabel25 = new JLabel();
        jPanel9 = new JPanel();
        chkIsValid_card = new JCheckBox();
        jLabel24 = new JLabel();
        lblValidity4 = new JLabel();
        lblStartValidityDate_card = new JLabel();
        lblValidity3 = new JLabel();
        lblEndValidityDate_card = new JLabel();
        lblCash1 = new JLabel();
        lblCashLeft_card = new JLabel();
        pnlCardEntriesLimitShow = new JPanel();
        lblValidity5 = new JLabel();
        lblEntriesDayLimit_card = new JLabel();
        lblValidity6 = new JLabel();
        lblExtraFridaysEntries_card = new JLabel();
        lblValidity7 = new JLabel();
        lblMonthlyEntriesBonus_card = new JLabel();
        jPanel1 = new JPanel();
        pnlCardReentryTimeLimitShow = new JLabel();
        lblReentryTimeLimit_card = new JLabel();
        jLabel26 = new JLabel();
        lblDiscountSurchargePercent_card = new JLabel();
        jLabel27 = new JLabel();
        lblDiscountSurchargeAmount_card = new JLabel();
        pnlCardEntryTimeLimitsShow = new JPanel();
        lblValidity8 = new JLabel();
        lblValidity9 = new JLabel();
        lblWeekdaysStart_card = new JLabel();
        lblFridayAfternoonStart_card = new JLabel();
        lblValidity10 = new JLabel();
        lblWeekdaysEnd_card = new JLabel();
        lblValidity11 = new JLabel();
        lblFridayAfternoonEnd_card = new JLabel();
        lblCustomerEntries = new JLabel();
        lblCustomerDebt = new JLabel();
        pnlFooter = new JPanel();
        cmdCancel = new JButton();
        btnUpdate = new JButton();
        jLabel29 = new JLabel();
        cmdShowEntries = new JButton();
        cmdOpenCardUpdates = new JButton();
        cmdOpenCustomerDetail = new JButton();
        pnlCenter = new JPanel();
        pnlTemplate = new JPanel();
        jLabel35 = new JLabel();
        cmbTempleate = new JComboBox<Object>();
        btnAddTemplate = new JButton();
        btnDelTemplate = new JButton();
        // The edit panel receives the customer id text field. That field is never added to any of
        // this dialog's own panels.
        cePnl = new PnlCardEdit(txtNewCustomerId);

        // Closing from the window frame disposes the dialog, while the cancel button only hides
        // it; either one ends the modal wait in the constructor.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        pnlHeader.setPreferredSize(new Dimension(900, 227));
        pnlHeader.setLayout(new BorderLayout());

        btnInfo.setFont(new Font("Tahoma", Font.PLAIN, 16));
        btnInfo.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/asterisk_orange.png")));
        // This local bundle hides the bundle field, and every caption set in this method comes
        // from it.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        btnInfo.setText(bundle.getString("Info"));
        btnInfo.setPreferredSize(new Dimension(110, 35));
        btnInfo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInfoActionPerformed(evt);
            }
        });
        // LINE_END follows the header's component orientation, so once right-to-left orientation
        // is applied the info button moves to the left edge.
        pnlHeader.add(btnInfo, BorderLayout.LINE_END);

        pnlTitle.setPreferredSize(new Dimension(900, 27));

        jPanel4.setPreferredSize(new Dimension(179, 27));

        lblTitle.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text that runDlgAddEditCard replaces with the add or edit title.
        lblTitle.setText("jLabel1");
        lblTitle.setPreferredSize(new Dimension(0, 27));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitle, -1, 159, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(lblTitle, -1, 17, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlTitle.add(jPanel4);

        pnlHeader.add(pnlTitle, BorderLayout.CENTER);

        // fillPnlLastKnownCardInfo casts this border to TitledBorder and appends the last-update
        // time to its title, so the border must stay a TitledBorder.
        pnlCard.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), bundle.getString("Title4"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12))); // NOI18N
        pnlCard.setPreferredSize(new Dimension(900, 200));
        pnlCard.setLayout(new BorderLayout());

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setPreferredSize(new Dimension(900, 0));

        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jPanel7.setOpaque(false);

        lblSiteNumber3.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblSiteNumber3.setText(bundle.getString("Site"));
        lblSiteNumber3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Values shown as "No_update" stay in place whenever the loaded card has no matching
        // setting enabled.
        lblSystemID_card.setText(bundle.getString("No_update"));
        lblSystemID_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblCustomer3.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblCustomer3.setText(bundle.getString("Customer"));
        lblCustomer3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblCustomer_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblCardNumber3.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblCardNumber3.setText(bundle.getString("Card_number"));
        lblCardNumber3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblCardNumber_card.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        lblCardNumber_card.setForeground(new Color(0, 153, 0));
        lblCardNumber_card.setText(bundle.getString("No_update"));
        lblCardNumber_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel23.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel23.setText(bundle.getString("Card_type"));

        lblCardType_card.setText(bundle.getString("No_update"));

        lblTemplate_name.setText(bundle.getString("No_update"));

        jLabel25.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel25.setText(bundle.getString("Template_name"));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(lblCustomer3)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(lblCustomer_card, -1, -1, Short.MAX_VALUE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(TRAILING, false)
                            .addGroup(LEADING, jPanel7Layout.createSequentialGroup()
                                .addComponent(lblSiteNumber3)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(lblSystemID_card, -1, -1, Short.MAX_VALUE))
                            .addGroup(LEADING, jPanel7Layout.createSequentialGroup()
                                .addComponent(lblCardNumber3, -2, 75, -2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblCardNumber_card, -2, 60, -2)))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(LEADING)
                            .addGroup(jPanel7Layout.createSequentialGroup()
                                .addComponent(jLabel23)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblCardType_card))
                            .addGroup(jPanel7Layout.createSequentialGroup()
                                .addComponent(jLabel25)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblTemplate_name)))))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(BASELINE)
                    .addComponent(lblCardNumber_card)
                    .addComponent(jLabel23)
                    .addComponent(lblCardType_card)
                    .addComponent(lblCardNumber3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(BASELINE)
                    .addComponent(lblSiteNumber3)
                    .addComponent(lblSystemID_card)
                    .addComponent(jLabel25)
                    .addComponent(lblTemplate_name))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(BASELINE)
                    .addComponent(lblCustomer3)
                    .addComponent(lblCustomer_card, -2, 16, -2)))
        );

        jPanel9.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jPanel9.setOpaque(false);

        // The captionless checkbox only mirrors the stored validity flag of the edited card.
        chkIsValid_card.setForeground(new Color(0, 102, 0));
        chkIsValid_card.setText("\n");
        // Disabled so the checkbox works as a display and the user cannot toggle it.
        chkIsValid_card.setEnabled(false);
        chkIsValid_card.setOpaque(false);

        jLabel24.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel24.setText(bundle.getString("Is_valid"));

        lblValidity4.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity4.setText(bundle.getString("Validity_start_date"));
        lblValidity4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblStartValidityDate_card.setText(bundle.getString("No_update"));
        lblStartValidityDate_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblValidity3.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity3.setText(bundle.getString("Validity_end_date"));
        lblValidity3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblEndValidityDate_card.setText(bundle.getString("No_update"));
        lblEndValidityDate_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblCash1.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblCash1.setText(bundle.getString("Cash_left"));

        // Left blank here; fillPnlLastKnownCardInfo writes the formatted cash amount.
        lblCashLeft_card.setText(" ");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(jLabel24)
                        .addGap(6, 6, 6)
                        .addComponent(chkIsValid_card, -2, 17, -2)
                        .addGap(18, 18, 18)
                        .addComponent(lblCash1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblCashLeft_card))
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(lblValidity4)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblStartValidityDate_card))
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(lblValidity3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblEndValidityDate_card)))
                .addGap(24, 24, 24))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGroup(jPanel9Layout.createParallelGroup(BASELINE)
                    .addComponent(chkIsValid_card, 0, 18, Short.MAX_VALUE)
                    .addComponent(jLabel24)
                    .addComponent(lblCash1)
                    .addComponent(lblCashLeft_card))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(BASELINE)
                    .addComponent(lblStartValidityDate_card)
                    .addComponent(lblValidity4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(BASELINE)
                    .addComponent(lblEndValidityDate_card)
                    .addComponent(lblValidity3))
                .addGap(11, 11, 11))
        );

        pnlCardEntriesLimitShow.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        pnlCardEntriesLimitShow.setOpaque(false);

        lblValidity5.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity5.setText(bundle.getString("Entries_daily_limit"));
        lblValidity5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblEntriesDayLimit_card.setText(bundle.getString("No_update"));
        lblEntriesDayLimit_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblValidity6.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity6.setText(bundle.getString("Extra_entries_on_friday_afternoon"));
        lblValidity6.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblExtraFridaysEntries_card.setText(bundle.getString("No_update"));
        lblExtraFridaysEntries_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblValidity7.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity7.setText(bundle.getString("Monthly_extra_entries"));
        lblValidity7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblMonthlyEntriesBonus_card.setText(bundle.getString("No_update"));
        lblMonthlyEntriesBonus_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout pnlCardEntriesLimitShowLayout = new GroupLayout(pnlCardEntriesLimitShow);
        pnlCardEntriesLimitShow.setLayout(pnlCardEntriesLimitShowLayout);
        pnlCardEntriesLimitShowLayout.setHorizontalGroup(
            pnlCardEntriesLimitShowLayout.createParallelGroup(LEADING)
            .addGroup(pnlCardEntriesLimitShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCardEntriesLimitShowLayout.createParallelGroup(LEADING)
                    .addGroup(pnlCardEntriesLimitShowLayout.createSequentialGroup()
                        .addComponent(lblValidity5)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblEntriesDayLimit_card))
                    .addGroup(pnlCardEntriesLimitShowLayout.createSequentialGroup()
                        .addComponent(lblValidity6)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblExtraFridaysEntries_card))
                    .addGroup(pnlCardEntriesLimitShowLayout.createSequentialGroup()
                        .addComponent(lblValidity7)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblMonthlyEntriesBonus_card)))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        pnlCardEntriesLimitShowLayout.setVerticalGroup(
            pnlCardEntriesLimitShowLayout.createParallelGroup(LEADING)
            .addGroup(pnlCardEntriesLimitShowLayout.createSequentialGroup()
                .addGroup(pnlCardEntriesLimitShowLayout.createParallelGroup(BASELINE)
                    .addComponent(lblEntriesDayLimit_card)
                    .addComponent(lblValidity5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCardEntriesLimitShowLayout.createParallelGroup(BASELINE)
                    .addComponent(lblExtraFridaysEntries_card)
                    .addComponent(lblValidity6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCardEntriesLimitShowLayout.createParallelGroup(BASELINE)
                    .addComponent(lblMonthlyEntriesBonus_card)
                    .addComponent(lblValidity7))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jPanel1.setOpaque(false);

        pnlCardReentryTimeLimitShow.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        pnlCardReentryTimeLimitShow.setText(bundle.getString("Reentry_time_limit"));

        lblReentryTimeLimit_card.setText(bundle.getString("No_update"));

        // fillPnlLastKnownCardInfo swaps the captions of this label and the next between the
        // discount texts and the supplement texts.
        jLabel26.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel26.setText(bundle.getString("Discount_surcharge_percent"));

        lblDiscountSurchargePercent_card.setText(bundle.getString("No_update"));

        jLabel27.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel27.setText(bundle.getString("Discount_surcharge_amount"));

        lblDiscountSurchargeAmount_card.setText(bundle.getString("No_update"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pnlCardReentryTimeLimitShow)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblReentryTimeLimit_card))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel26)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblDiscountSurchargePercent_card))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel27)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblDiscountSurchargeAmount_card)))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(BASELINE)
                    .addComponent(lblReentryTimeLimit_card)
                    .addComponent(pnlCardReentryTimeLimitShow))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(BASELINE)
                    .addComponent(lblDiscountSurchargePercent_card)
                    .addComponent(jLabel26))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(BASELINE)
                    .addComponent(lblDiscountSurchargeAmount_card)
                    .addComponent(jLabel27)))
        );

        pnlCardEntryTimeLimitsShow.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        pnlCardEntryTimeLimitsShow.setOpaque(false);

        lblValidity8.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity8.setText(bundle.getString("Week_days_start_entry_permition"));
        lblValidity8.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblValidity9.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity9.setText(bundle.getString("Friday_start_time"));
        lblValidity9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblWeekdaysStart_card.setText(bundle.getString("No_update"));
        lblWeekdaysStart_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblFridayAfternoonStart_card.setText(bundle.getString("No_update"));
        lblFridayAfternoonStart_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblValidity10.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity10.setText(bundle.getString("Week_days_end_entry_permition"));
        lblValidity10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblWeekdaysEnd_card.setText(bundle.getString("No_update"));
        lblWeekdaysEnd_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblValidity11.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblValidity11.setText(bundle.getString("Friday_end_time"));
        lblValidity11.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblFridayAfternoonEnd_card.setText(bundle.getString("No_update"));
        lblFridayAfternoonEnd_card.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout pnlCardEntryTimeLimitsShowLayout = new GroupLayout(pnlCardEntryTimeLimitsShow);
        pnlCardEntryTimeLimitsShow.setLayout(pnlCardEntryTimeLimitsShowLayout);
        pnlCardEntryTimeLimitsShowLayout.setHorizontalGroup(
            pnlCardEntryTimeLimitsShowLayout.createParallelGroup(LEADING)
            .addGroup(pnlCardEntryTimeLimitsShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCardEntryTimeLimitsShowLayout.createParallelGroup(LEADING)
                    .addGroup(pnlCardEntryTimeLimitsShowLayout.createSequentialGroup()
                        .addComponent(lblValidity8)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblWeekdaysStart_card)
                        .addGap(18, 18, 18)
                        .addComponent(lblValidity10)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblWeekdaysEnd_card))
                    .addGroup(pnlCardEntryTimeLimitsShowLayout.createSequentialGroup()
                        .addComponent(lblValidity9)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblFridayAfternoonStart_card)
                        .addGap(18, 18, 18)
                        .addComponent(lblValidity11)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lblFridayAfternoonEnd_card)))
                .addContainerGap(60, Short.MAX_VALUE))
        );
        pnlCardEntryTimeLimitsShowLayout.setVerticalGroup(
            pnlCardEntryTimeLimitsShowLayout.createParallelGroup(LEADING)
            .addGroup(pnlCardEntryTimeLimitsShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCardEntryTimeLimitsShowLayout.createParallelGroup(BASELINE)
                    .addComponent(lblValidity8)
                    .addComponent(lblWeekdaysStart_card)
                    .addComponent(lblValidity10)
                    .addComponent(lblWeekdaysEnd_card))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlCardEntryTimeLimitsShowLayout.createParallelGroup(BASELINE)
                    .addComponent(lblValidity9)
                    .addComponent(lblFridayAfternoonStart_card)
                    .addComponent(lblValidity11)
                    .addComponent(lblFridayAfternoonEnd_card))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // The entries and debt lines are filled only when quick card info is enabled; otherwise
        // both are cleared.
        lblCustomerEntries.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblCustomerEntries.setForeground(new Color(0, 100, 0));
        lblCustomerEntries.setText(bundle.getString("No_update"));
        lblCustomerEntries.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblCustomerDebt.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        lblCustomerDebt.setForeground(new Color(153, 0, 0));
        lblCustomerDebt.setText(bundle.getString("No_update"));
        lblCustomerDebt.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(LEADING, false)
                    .addComponent(lblCustomerEntries, -1, -1, Short.MAX_VALUE)
                    .addComponent(jPanel1, -1, -1, Short.MAX_VALUE)
                    .addComponent(jPanel7, -1, -1, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(LEADING, false)
                    .addComponent(lblCustomerDebt, -1, -1, Short.MAX_VALUE)
                    .addComponent(pnlCardEntryTimeLimitsShow, -1, -1, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jPanel9, -2, -1, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(pnlCardEntriesLimitShow, -2, -1, -2)))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jPanel7, -1, -1, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel1, -2, -1, -2))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(LEADING, false)
                            .addComponent(pnlCardEntriesLimitShow, 0, -1, Short.MAX_VALUE)
                            .addComponent(jPanel9, -2, -1, -2))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(pnlCardEntryTimeLimitsShow, 0, 52, Short.MAX_VALUE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(BASELINE)
                    .addComponent(lblCustomerEntries)
                    .addComponent(lblCustomerDebt))
                .addContainerGap())
        );

        pnlCard.add(jPanel2, BorderLayout.CENTER);

        // The summary panel is added to the bottom of the header here, and the add flow removes it
        // again.
        pnlHeader.add(pnlCard, BorderLayout.SOUTH);

        getContentPane().add(pnlHeader, BorderLayout.PAGE_START);

        pnlFooter.setPreferredSize(new Dimension(900, 65));

        cmdCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png")));
        cmdCancel.setText(bundle.getString("Cancel_changes"));
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        // Runs btnUpdateActionPerformed, the only path that writes anything to the database.
        btnUpdate.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png")));
        btnUpdate.setText(bundle.getString("Apply_changes_and_save_to_queue"));
        btnUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpdateActionPerformed(evt);
            }
        });

        jLabel29.setForeground(new Color(153, 0, 0));
        jLabel29.setText(bundle.getString("Mandatory_fields"));

        cmdShowEntries.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/vcard_arrow.png")));
        cmdShowEntries.setText(bundle.getString("Show_persons_entries"));
        // Equal minimum and maximum sizes keep this button at one fixed size.
        cmdShowEntries.setMaximumSize(new Dimension(150, 25));
        cmdShowEntries.setMinimumSize(new Dimension(150, 25));
        cmdShowEntries.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdShowEntriesActionPerformed(evt);
            }
        });

        cmdOpenCardUpdates.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/activity_repoty.png")));
        cmdOpenCardUpdates.setText(bundle.getString("Show_card_updates"));
        cmdOpenCardUpdates.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOpenCardUpdatesActionPerformed(evt);
            }
        });

        cmdOpenCustomerDetail.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/kuser16.png")));
        cmdOpenCustomerDetail.setText(bundle.getString("Show_person"));
        cmdOpenCustomerDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOpenCustomerDetailActionPerformed(evt);
            }
        });

        GroupLayout pnlFooterLayout = new GroupLayout(pnlFooter);
        pnlFooter.setLayout(pnlFooterLayout);
        pnlFooterLayout.setHorizontalGroup(
            pnlFooterLayout.createParallelGroup(LEADING)
            .addGroup(TRAILING, pnlFooterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlFooterLayout.createParallelGroup(LEADING, false)
                    .addGroup(pnlFooterLayout.createSequentialGroup()
                        .addComponent(btnUpdate, -2, 281, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cmdCancel, -2, 233, -2))
                    .addGroup(TRAILING, pnlFooterLayout.createSequentialGroup()
                        .addComponent(cmdShowEntries, -2, 167, -2)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(cmdOpenCardUpdates, -1, -1, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(cmdOpenCustomerDetail)))
                .addGap(18, 18, 18)
                .addComponent(jLabel29)
                .addContainerGap())
        );
        pnlFooterLayout.setVerticalGroup(
            pnlFooterLayout.createParallelGroup(LEADING)
            .addGroup(pnlFooterLayout.createSequentialGroup()
                .addGroup(pnlFooterLayout.createParallelGroup(BASELINE)
                    .addComponent(cmdShowEntries, -2, -1, -2)
                    .addComponent(cmdOpenCustomerDetail)
                    .addComponent(cmdOpenCardUpdates))
                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addGroup(pnlFooterLayout.createParallelGroup(BASELINE)
                    .addComponent(btnUpdate)
                    .addComponent(cmdCancel)
                    .addComponent(jLabel29))
                .addGap(20, 20, 20))
        );

        getContentPane().add(pnlFooter, BorderLayout.PAGE_END);

        pnlCenter.setPreferredSize(new Dimension(900, 235));
        pnlCenter.setLayout(new BorderLayout());

        pnlTemplate.setPreferredSize(new Dimension(900, 35));

        jLabel35.setText(bundle.getString("Select_a_template"));

        // Placeholder items; runDlgAddEditCard replaces them with the rows of cards_template plus
        // the leading no-template entry.
        cmbTempleate.setModel(new DefaultComboBoxModel<Object>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A change of selection runs cmbTempleateActionPerformed, which loads the chosen template
        // into the panel or releases the fields again.
        cmbTempleate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbTempleateActionPerformed(evt);
            }
        });

        btnAddTemplate.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/comment.png")));
        btnAddTemplate.setText(bundle.getString("Save_as_template"));
        btnAddTemplate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddTemplateActionPerformed(evt);
            }
        });

        btnDelTemplate.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/editdelete.png")));
        btnDelTemplate.setText(bundle.getString("Delete_template"));
        btnDelTemplate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDelTemplateActionPerformed(evt);
            }
        });

        GroupLayout pnlTemplateLayout = new GroupLayout(pnlTemplate);
        pnlTemplate.setLayout(pnlTemplateLayout);
        pnlTemplateLayout.setHorizontalGroup(
            pnlTemplateLayout.createParallelGroup(LEADING)
            .addGroup(pnlTemplateLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel35)
                .addGap(18, 18, 18)
                .addComponent(cmbTempleate, -2, 205, -2)
                .addGap(57, 57, 57)
                .addComponent(btnAddTemplate, -2, 145, -2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnDelTemplate)
                .addContainerGap(220, Short.MAX_VALUE))
        );
        pnlTemplateLayout.setVerticalGroup(
            pnlTemplateLayout.createParallelGroup(LEADING)
            .addGroup(pnlTemplateLayout.createSequentialGroup()
                .addGroup(pnlTemplateLayout.createParallelGroup(BASELINE)
                    .addComponent(jLabel35)
                    .addComponent(cmbTempleate, -2, -1, -2)
                    .addComponent(btnAddTemplate)
                    .addComponent(btnDelTemplate))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        pnlCenter.add(pnlTemplate, BorderLayout.NORTH);
        pnlCenter.add(cePnl, BorderLayout.CENTER);

        getContentPane().add(pnlCenter, BorderLayout.CENTER);

        // pack computes preferred sizes, but runDlgAddEditCard then sets a fixed size that depends
        // on the mode.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A template can be saved only when every settings group has a choice. The checks run in a
     * fixed order, and the first combo still on id "-1" opens its tab and flags that combo, so one
     * click reports at most one problem.
     */
    private void btnAddTemplateActionPerformed(ActionEvent evt) {                                               
        if (Cmb.getSelectedComboId(cePnl.getCmbCardTypes()).equals("-1")) {
            cePnl.returnError("Please_set_card_type", PnlCardEdit.TAB_GENERAL, cePnl.getCmbCardTypes());
        } else if (Cmb.getSelectedComboId(cePnl.getCmbIsValid()).equals("-1")) {            
            cePnl.returnError("Please_set_validity", PnlCardEdit.TAB_GENERAL, cePnl.getCmbIsValid());
        } else if (Cmb.getSelectedComboId(cePnl.getCmbIsExpDateSet()).equals("-1")) { 
            cePnl.returnError("Please_set_expiration", PnlCardEdit.TAB_GENERAL, cePnl.getCmbIsExpDateSet());
        } else if (Cmb.getSelectedComboId(cePnl.getCmbReentryTimeLimitShow()).equals("-1")) {
            cePnl.returnError("Please_set_reentry", PnlCardEdit.TAB_REENTRY, cePnl.getCmbReentryTimeLimitShow());
        } else if (Cmb.getSelectedComboId(cePnl.getCmbUpdateDiscountSurchargeTypeShow()).equals("-1")) {            
            cePnl.returnError("Please_set_discount_surcharge", PnlCardEdit.TAB_DISCOUNT, cePnl.getCmbUpdateDiscountSurchargeTypeShow());
        } else if (Cmb.getSelectedComboId(cePnl.getCmbUpdateEntriesLimitShow()).equals("-1")) {
            cePnl.returnError("Please_set_entry_limit", PnlCardEdit.TAB_ENTRIES_LIMIT, cePnl.getCmbUpdateEntriesLimitShow());
        } else if (Cmb.getSelectedComboId(cePnl.getCmbUpdateEntryTimeLimitsShow()).equals("-1")) {           
            cePnl.returnError("Please_set_time_limit", PnlCardEdit.TAB_ENTRIES_HOUR_LIMIT, cePnl.getCmbUpdateEntryTimeLimitsShow());
        } else {            
            // An empty name from the name dialog cancels saving. Otherwise ce stores the template
            // and the combo is reloaded so that the new name appears after the no-template entry.
            String template_name = new dlgSetName(bundle.getString("Insert_Template_name")).getResult();
            if (!template_name.isEmpty()) {
                ce.insertCardTemplate(template_name);
                Cmb.fill(
                        DBConn.queryAsArray("SELECT id, template_name FROM cards_template", false),
                        cmbTempleate,
                        new zElement("0", bundle.getString("Without_template")));
            }
        }
    }                                              

    /**
     * The template to delete is chosen by the trimmed text of the selected entry, not by its id.
     * After the reload, the panel returns to the state used for the no-template entry.
     */
    private void btnDelTemplateActionPerformed(ActionEvent evt) {                                               
        ce.deleteCardTemplate(("" + cmbTempleate.getSelectedItem()).trim());
        Cmb.fill(
                DBConn.queryAsArray("SELECT id, template_name FROM cards_template", false),
                cmbTempleate,
                new zElement("0", bundle.getString("Without_template")));
        cePnl.setCompAsTemplate(true, ce);
    }                                              

    /**
     * Index 0 is treated as the no-template entry passed to Cmb.fill. A real template is loaded
     * into ce by its id and the panel is switched with false; the no-template entry switches it
     * back with true.
     */
    private void cmbTempleateActionPerformed(ActionEvent evt) {                                             
        if (cmbTempleate.getSelectedIndex() > 0) {
            ce.setTemplate("" + Cmb.getSelectedComboId(cmbTempleate));
            cePnl.setCompAsTemplate(false, ce);
        } else {
            cePnl.setCompAsTemplate(true, ce);
        }
    }                                            



    private void btnInfoActionPerformed(ActionEvent evt) {
        // Only the LAUNDRY custom product gets the laundry help text; every other product gets the
        // general card text.
        if (Locals.getInstance().getCustomProduct() != Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY) {
            new dlgInfo(bundle.getString("Info_card_managment"));
        } else {
            new dlgInfo(bundle.getString("Info_card_managment_laundry"));
        }
    }

    /**
     * Shows the entries grid for this card under a wait cursor. The card number is narrowed to int
     * with intValue, and the holder goes back to null as soon as popEntrieslist returns.
     */
    private void cmdShowEntriesActionPerformed(ActionEvent evt) {
        CursorToolkitOne.startWaitCursor(this.getRootPane());
        if (dlgGridPopup == null) {
            dlgGridPopup = new dlgGridPopup();
            dlgGridPopup.popEntrieslist(card_number.intValue());
            dlgGridPopup = null;
        }
        CursorToolkitOne.stopWaitCursor(this.getRootPane());
    }

    /**
     * Hides the dialog without saving, which ends the modal wait in the constructor; nothing is
     * written because only the save handler touches the database.
     */
    private void cmdCancelActionPerformed(ActionEvent evt) {
        this.setVisible(false);
    }

    /**
     * Saves everything as one transaction. ce.initParameters first reads and checks the panel, and
     * when it returns false nothing is written and the dialog stays open. Otherwise autocommit is
     * switched off and a transaction started so that card rows, queue rows and the template stamp
     * commit or roll back together, and autocommit is switched back on afterwards.
     */
    private void btnUpdateActionPerformed(ActionEvent evt) {
        CursorToolkitOne.startWaitCursor(dlgAddEditCard.this.getRootPane());
        boolean ERRFlag = false;
        if (ce.initParameters()) { //start transaction CARDS
            DBConn.execute("SET AUTOCOMMIT=0");
            DBConn.execute("START TRANSACTION");
            // TAB GNERAL
            switch (mode) {
                case 0: // ADD CARD
                    // Range add: every number from getCardNumberFrom to getCardNumberTo, both
                    // included, is inserted and then queued. For 100 to 102 that is three cards;
                    // if 101 fails, the loop stops, 102 is never tried, and the rollback also
                    // removes 100 with its queue rows.
                    if (ce.Is_SingleOrRange() != cardEntity.SINGLE_CARD) {
                        for (int card_num = ce.getCardNumberFrom(); card_num <= ce.getCardNumberTo(); card_num++) {
                            if (!ce.insertCard("" + card_num)) {
                                ERRFlag = true;
                                break;
                            }
                            // sendUpdatesToQueue returns true on error, which is the opposite
                            // sense to insertCard's return value.
                            if (sendUpdatesToQueue(0, "" + card_num)) {
                                ERRFlag = true;
                                break;
                            }
                        }
                        if (!ERRFlag) {
                            // The range is logged only when every card in it was inserted and
                            // queued.
                            ToLog.note("CARD RANGE ADDED");
                        }
                    } else {
                        // Single add: the card row is inserted first, and its settings are queued
                        // only after the insert succeeds.
                        if (ce.insertCard(ce.getCardNumber())) {
                            if (sendUpdatesToQueue(0, ce.getCardNumber())) {
                                ERRFlag = true;
                            }
                        } else {
                            ERRFlag = true;
                        }
                    }
                    break;
                default: //EDIT CARD
                    // Edit updates the existing card row and queues its settings with mode 1,
                    // which reaches ce.addToPrint.
                    if (ce.updateCard()) {
                        if (sendUpdatesToQueue(1, ce.getCardNumber())) {
                            ERRFlag = true;
                        }
                    } else {
                        ERRFlag = true;
                    }
                    break;
            }
            // Stamps the selected template's displayed text on the saved cards. A single card is
            // matched by its quoted number, and a range by BETWEEN with both ends included; both
            // are limited to ce's system id.
            if (!ERRFlag) {
                String template = cmbTempleate.getSelectedItem() != null ? cmbTempleate.getSelectedItem().toString() : "";
                // escape quotes so the name stays inside the SQL literal
                template = template.replace("\\", "\\\\").replace("'", "''");
                // A failed stamp counts as an error like any other, so the cards and queue rows
                // written before it are rolled back as well.
                if (!DBConn.execute(" UPDATE cards SET template_name = '" + template + "' "
                        + " WHERE " + (ce.Is_SingleOrRange() == cardEntity.SINGLE_CARD ? " card_number = " + sqlLiteral(ce.getCardNumber()) : " card_number BETWEEN " + ce.getCardNumberFrom() + " AND " + ce.getCardNumberTo()) + " AND system_id=" + ce.getSystemID())) {
                    ERRFlag = true;
                }
            }
            // Finish
            if (!ERRFlag) {
                // Printing runs only after the commit, and the dialog closes only on success. On
                // error it stays open with the user's input still in place, so the user can try
                // again.
                DBConn.execute("COMMIT;");
                ce.doPrint(mode);
                this.setVisible(false);
            } else {
                DBConn.execute("ROLLBACK;");
                dlgRemark.pop(bundle.getString("Error_try_again"), dlgRemark.RemarkType.ERROR);
            }
            // Puts the shared connection back into autocommit mode after either a commit or a
            // rollback.
            DBConn.execute("SET AUTOCOMMIT=1");
        }
        CursorToolkitOne.stopWaitCursor(dlgAddEditCard.this.getRootPane());
    }

    /**
     * Finds the first user linked to this card number through users2cards, with no site filter,
     * and opens the person dialog for that customer. When no user is linked, the user sees an
     * error instead.
     */
    private void cmdOpenCustomerDetailActionPerformed(ActionEvent evt) {
        CursorToolkitOne.startWaitCursor(this.getRootPane());
        ArrayList rs = DBConn.queryAsArray("SELECT u.id FROM users u "
                + "LEFT JOIN users2cards u2c ON u.id = u2c.user_id "
                + " LEFT JOIN cards c ON c.id = u2c.card_id "
                + " WHERE c.card_number =" + card_number + " LIMIT 1", true);
        if (!rs.isEmpty() && rs.get(0) != null) {
            if (dlgAddEditPersonPopup == null) {
                dlgAddEditPersonPopup = new dlgAddEditPerson(this, "" + rs.get(0), dlgAddEditPerson.dlgPersonType.CUSTOMER);
            }
            dlgAddEditPersonPopup = null;
        } else {
            CursorToolkitOne.stopWaitCursor(this.getRootPane());
            dlgRemark.pop(bundle.getString("No_user_set"), dlgRemark.RemarkType.ERROR);
        }
        CursorToolkitOne.stopWaitCursor(this.getRootPane());
    }

    /**
     * Works like the entries button but opens the card-updates grid for this card number.
     */
    private void cmdOpenCardUpdatesActionPerformed(ActionEvent evt) {
        CursorToolkitOne.startWaitCursor(this.getRootPane());
        if (dlgGridPopup == null) {
            dlgGridPopup = new dlgGridPopup();
            dlgGridPopup.popCardsUpdatesSmart(card_number.intValue());
            dlgGridPopup = null;
        }
        CursorToolkitOne.stopWaitCursor(this.getRootPane());
    }

    /**
     * Writes one queue row per card setting, in a fixed order, for one card number, and returns
     * true on error and false on success. Every step is skipped once the flag is set, and
     * insertUpdate returns an incoming true without writing, so the first failure stops all later
     * rows. The mode argument, 0 for add and 1 for edit, only reaches ce.addToPrint.
     */
    private boolean sendUpdatesToQueue(Integer mode, String Card_number) {
        // user who is logged in is the ADMIN
        Long ADMIN = Locals.getInstance().getUid();
        // When updates are blocked the flag starts out true. No queue rows are written and the
        // method reports an error, which makes the caller roll back the whole save.
        boolean ERRFlag = locals.isBlockUpdates();
        // In add-to-cash mode only a positive amount is queued under parameter 4, so 0 writes
        // nothing. Otherwise the amount goes under parameter 2 even when it is 0.
        if (ce.getIs_AddToCashLeft()) {
            if (!ERRFlag) {
                if (ce.getCashLeft() > 0) {
                    ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getCashLeft(), 4, ERRFlag);
                }
            }
        } else {
            ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getCashLeft(), 2, ERRFlag);
        }
        if (!ERRFlag) {
            // The add-month value is queued only when positive.
            if (ce.getAddMonth() > 0) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getAddMonth(), 79, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // For these flags a negative value skips the row, so 0 and every value above it are
            // queued.
            if (ce.Is_Valid() >= 0) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_Valid(), 1, ERRFlag);
            }
        }
        if (!ERRFlag) {
            if (ce.getCardType() >= 0) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getCardType(), 10, ERRFlag);
            }
        }
        if (!ERRFlag) {
            if (ce.Is_ExpirationDateSet() >= 0) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_ExpirationDateSet(), 11, ERRFlag);
            }
        }
        // Both dates are queued only when the expiration flag is 1 or more, and both go through
        // the String overload into value_date_time. The second call receives the result of the
        // first, so a failed end date also skips the start date.
        if (!ERRFlag) {
            if (ce.Is_ExpirationDateSet() >= 1) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getValidityEndDate(), 3, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getValidityStartDate(), 48, ERRFlag);
            }
        }
        if (!ERRFlag) {
            if (ce.Is_ReentryTimeLimit() >= 0) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_ReentryTimeLimit(), 50, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // The reentry time is queued only when its flag is exactly 1. The time gets the fixed
            // date prefix and ":00" seconds, so "01:30" becomes that date followed by 01:30:00.
            if (ce.Is_ReentryTimeLimit() == 1) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getReentryTimeLimit_str() + ":00", 49, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // The discount flag, percent and amount are queued together, and only when the
            // discount flag is exactly 1.
            if (ce.Is_DiscountSet() == 1) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_DiscountSet(), 53, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getDiscountPercent(), 51, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getDiscountAmount(), 52, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // The supplement flag, percent and amount are queued together, and only when the
            // supplement flag is exactly 1.
            if (ce.Is_PriceSupplementSet() == 1) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_PriceSupplementSet(), 99, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getPriceSupplementPercent(), 100, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getPriceSupplementAmount(), 101, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // When a basic price is set, the current supplement and discount flag values are
            // queued under parameters 99 and 53.
            if (ce.Is_BasicPriceSet() == 1) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_PriceSupplementSet(), 99, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_DiscountSet(), 53, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // The entries-limit flag is queued for any value of 0 or more, and the three counts
            // below only when it is 1.
            if (ce.Is_EntriesLimitSet() >= 0) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_EntriesLimitSet(), 57, ERRFlag);
            }
        }
        if (!ERRFlag) {
            if (ce.Is_EntriesLimitSet() == 1) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getEntriesDailyLimit(), 54, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getFridayExtraEntries(), 55, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getMonthlyBonusEntries(), 56, ERRFlag);
            }
        }
        if (!ERRFlag) {
            if (ce.Is_EntriesTimeLimitSet() >= 0) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_EntriesTimeLimitSet(), 62, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // The four weekday and Friday limits get the fixed date prefix, and their times are
            // used as returned, with no seconds added here.
            if (ce.Is_EntriesTimeLimitSet() == 1) {
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getWeekdaysStart(), 58, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getWeekdaysEnd(), 59, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getFridayStart(), 60, ERRFlag);
                ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getFridayEnd(), 61, ERRFlag);
            }
        }
        if (!ERRFlag) {
            // This only registers the card with ce for printing; btnUpdateActionPerformed prints
            // through ce.doPrint after the commit.
            if (Locals.getInstance().isPrintInvoice()) {

                ce.addToPrint(mode);
            }
        }
        return ERRFlag;
    }

    /**
     * Fills the summary panel from ce after a successful load and switches to the taller edit size
     * so the panel fits. Each optional group is written only when its flag is set; otherwise its
     * labels keep the "No_update" text.
     */
    private void fillPnlLastKnownCardInfo() {
        TitledBorder border = (TitledBorder) pnlCard.getBorder();
        // Appends the last-update time, converted from yyyy-MM-dd HH:mm:ss into the global display
        // format, to the border title; with no timestamp only a space is appended. Every call
        // appends again, so this runs once per dialog.
        border.setTitle(border.getTitle() + " " + (ce.getLastUpdated() != null ? convertDatestring(ce.getLastUpdated().toString() , "yyyy-MM-dd HH:mm:ss", zGlobals.getJavaDMYHI_DateFormat()) : ""));
        setSize(dlgSizeEditWithPnl);

        ArrayList rs = new ArrayList();
        // Customer lookup limited to this card number and site. Only the first row is used, and
        // its name comes from ArrayHolder's customer map; with no row the customer label stays
        // empty.
        rs = DBConn.queryAsArray("SELECT u.id "
                + "FROM users u "
                + "LEFT JOIN users2cards u2c ON u.id = u2c.user_id "
                + "LEFT JOIN cards c ON c.id = u2c.card_id "
                + "WHERE c.card_number = " + card_number + " AND c.system_id = " + system_id, true);
        if (!rs.isEmpty() && rs.get(0) != null) {
            lblCustomer_card.setText(ArrayHolder.getInst().getHashCustomerName().get(rs.get(0)) + "");
        }
        lblSystemID_card.setText(system_id.toString());
        lblCardNumber_card.setText(card_number.toString());
        chkIsValid_card.setSelected(ce.Is_ValidBoolean());
        if (ce.Is_ReentryTimeLimitBoolean()) {
            // The reentry time is stored as HH:mm:ss and shown as HH:mm, so "01:30:00" is shown as
            // "01:30".
            lblReentryTimeLimit_card.setText(convertDatestring(ce.getReentryTimeLimit().toString(), "HH:mm:ss", "HH:mm"));
        }
        if (ce.Is_DiscountSetBoolean()) {
            float tmp1;
            // The amount is stored in hundredths: 250 is shown as the currency sign followed by
            // 2.5, and 0 as the sign followed by 0.00.
            tmp1 = Float.parseFloat(ce.getDiscountAmount().toString());
            tmp1 = tmp1 / 100;
            jLabel26.setText(bundle.getString("Price_discount_percent"));
            jLabel27.setText(bundle.getString("Price_discount_amount"));
            lblDiscountSurchargeAmount_card.setText(zGlobals.CurrencySign + (tmp1 != 0 ? tmp1 : "0.00"));
            lblDiscountSurchargePercent_card.setText(ce.getDiscountPercent().toString() + "%");
            jLabel26.setForeground(new Color(0, 153, 0));
            jLabel27.setForeground(new Color(0, 153, 0));
            lblDiscountSurchargeAmount_card.setForeground(new Color(0, 153, 0));
            lblDiscountSurchargePercent_card.setForeground(new Color(0, 153, 0));
        }
        // This block runs after the discount block, so if both flags are set the supplement
        // captions, values and red color replace the green discount ones.
        if (ce.Is_PriceSupplementSetBoolean()) {
            float tmp1;
            tmp1 = Float.parseFloat(ce.getPriceSupplementAmount().toString());
            tmp1 = tmp1 / 100;
            jLabel26.setText(bundle.getString("Price_supplement_percent"));
            jLabel27.setText(bundle.getString("Price_supplement_amount"));
            lblDiscountSurchargeAmount_card.setText(zGlobals.CurrencySign + (tmp1 != 0 ? tmp1 : "0.00"));
            lblDiscountSurchargePercent_card.setText(ce.getPriceSupplementPercent().toString() + "%");

            jLabel26.setForeground(new Color(153, 0, 0));
            jLabel27.setForeground(new Color(153, 0, 0));
            lblDiscountSurchargeAmount_card.setForeground(new Color(153, 0, 0));
            lblDiscountSurchargePercent_card.setForeground(new Color(153, 0, 0));
        }
        if (ce.Is_ExpirationDateSetBoolean()) {
            // Validity dates are read as yyyy-MM-dd and shown in the global day-month-year format.
            lblStartValidityDate_card.setText(convertDatestring(ce.getValidityStartDate(), "yyyy-MM-dd", zGlobals.getJavaDMY_DateFormat()));
            lblEndValidityDate_card.setText(convertDatestring(ce.getValidityEndDate(), "yyyy-MM-dd", zGlobals.getJavaDMY_DateFormat()));
        }
        if (ce.Is_EntriesLimitSetBoolean()) {
            lblEntriesDayLimit_card.setText(ce.getEntriesDailyLimit().toString());
            lblExtraFridaysEntries_card.setText(ce.getFridayExtraEntries().toString());
            lblMonthlyEntriesBonus_card.setText(ce.getMonthlyBonusEntries().toString());
        }
        if (ce.Is_EntriesTimeLimitSetBoolean()) {
            // Each limit time is read as HH:mm:ss and shown as HH:mm, so 18:00:00 appears as
            // 18:00.
            lblWeekdaysStart_card.setText(convertDatestring(ce.getWeekdaysLimitStart().toString(), "HH:mm:ss", "HH:mm"));
            lblWeekdaysEnd_card.setText(convertDatestring(ce.getWeekdaysLimitEnd().toString(), "HH:mm:ss", "HH:mm"));
            lblFridayAfternoonStart_card.setText(convertDatestring(ce.getFridayAfternoonLimitStart().toString(), "HH:mm:ss", "HH:mm"));
            lblFridayAfternoonEnd_card.setText(convertDatestring(ce.getFridayAfternoonLimitEnd().toString(), "HH:mm:ss", "HH:mm"));
        }

        // Cash left is also stored in hundredths: 1234 is formatted as 12.34 in the default
        // locale's currency, while 0 shows the plain "0.00" with no currency symbol.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        float tmp1;
        tmp1 = Float.parseFloat(ce.getCashLeft().toString());
        lblCashLeft_card.setText(tmp1 != 0 ? nf.format(ce.getCashLeft().doubleValue() / 100.0) : "0.00");
        // The card type name comes from ArrayHolder's type map; an id that isn't in the map falls
        // back to the Type caption plus the number, for example type 7 shows as that caption
        // followed by 7.
        lblCardType_card.setText((ArrayHolder.getInst().getHashCardTypes().get(ce.getCardType()) != null) ? (ArrayHolder.getInst().getHashCardTypes().get(ce.getCardType()) + "") : (bundle.getString("Type") + " " + ce.getCardType()));
        lblTemplate_name.setText(ce.getTemplateName());
        // Panel current card entries
        if (locals.isQuickCardInfo()) {
            // A debt of "0" leaves the label empty; any other sum is formatted through
            // Str.SumFormatDiv after the debt caption.
            lblCustomerDebt.setText(debtLeft.equals("0") ? "" : bundle.getString("Card_in_debt_of") + ": " + Str.SumFormatDiv(debtLeft));
            // The first three values returned by the customerEntries procedure are shown as the
            // counts for today, this week and this month.
            rs = DBConn.queryAsArray("CALL customerEntries(" + card_number + ")", true);
            lblCustomerEntries.setText(rs.get(0) + " " + bundle.getString("Entries_today")
                    + " , " + rs.get(1) + " " + bundle.getString("Entries_this_week")
                    + " , " + rs.get(2) + " " + bundle.getString("Entries_this_month"));
        } else {
            lblCustomerDebt.setText("");
            lblCustomerEntries.setText("");
        }
    }

    /**
     * prepare and execute insert to QUEUE table
     *
     * @return true if an error occurred now or was already flagged
     */
    private boolean insertUpdate(String CardNumber, String SystemID, Long ADMIN, Integer value, Integer parameter, boolean ERRFlag) {
        // Integer overload: writes the value as a quoted value_int, with the card number and site
        // passed through sqlLiteral. When the flag is already true it writes nothing and returns
        // true. On a failed insert it rolls back at once, logs the error and returns true.
        if (ERRFlag == false) {
            String sql = "INSERT INTO queue "
                    + "SET    record_type='update_card_data' , cards_number=" + sqlLiteral(CardNumber) + " , " + "system_id=" + sqlLiteral(SystemID) + " , " + "user_id=" + ADMIN + " , " + "parameter_id='" + parameter + "', "
                    + "value_int='" + value + "' ";
            if (!DBConn.execute(sql)) {
                DBConn.execute("ROLLBACK;");
                ToLog.err("CARD UPDATE CardTypes_value ERROR");
                return true;
            }
        }
        return ERRFlag;
    }

    /**
     * String overload for dates and times: the value goes through sqlLiteral into value_date_time,
     * so a null value is stored as SQL NULL. The flag handling and the rollback on failure are the
     * same as in the Integer overload.
     */
    private boolean insertUpdate(String CardNumber, String SystemID, Long ADMIN, String value, Integer parameter, boolean ERRFlag) {
        if (ERRFlag == false) {
            String sql = "INSERT INTO queue "
                    + "SET record_type='update_card_data' , cards_number=" + sqlLiteral(CardNumber) + " , " + "system_id=" + sqlLiteral(SystemID) + " , " + "user_id=" + ADMIN + " , " + "parameter_id='" + parameter + "', "
                    + "value_date_time=" + sqlLiteral(value);
            if (!DBConn.execute(sql)) {
                DBConn.execute("ROLLBACK;");
                ToLog.err("CARD UPDATE CardTypes_value ERROR");
                return true;
            }
        }
        return ERRFlag;
    }

    /**
     * Turns text into a quoted SQL string by doubling backslashes and single quotes; null becomes
     * an unquoted NULL. For example, it's becomes 'it''s'.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Reformats date or time text from one SimpleDateFormat pattern into another in the default
     * locale. Null or empty input returns "", and "14:30:00" read with HH:mm:ss and written with
     * HH:mm gives "14:30". A parse failure is logged with its stack trace.
     */
    private String convertDatestring(String source, String source_formatter, String dest_formatter) {
        if (source == null || source.equals("")) {
            return "";
        }
        DateFormat f1 = new SimpleDateFormat(source_formatter, Locale.getDefault());
        Date d1 = null;
        try {
            d1 = f1.parse(source);
        } catch (ParseException e) {
            ToLog.printStack(e);
        }
        DateFormat formatterOUT = new SimpleDateFormat(dest_formatter, Locale.getDefault());
        return formatterOUT.format(d1.getTime());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddTemplate;
    private JButton btnDelTemplate;
    private JButton btnInfo;
    private JButton btnUpdate;
    /**
     * Edit panel that holds the input fields; ce reads from it, and the template handlers switch
     * it between template-driven and free editing.
     */
    private PnlCardEdit cePnl;
    private JCheckBox chkIsValid_card;
    /**
     * Holds the no-template entry first, followed by the rows of cards_template, each carrying its
     * id for Cmb.getSelectedComboId.
     */
    private JComboBox cmbTempleate;
    private JButton cmdCancel;
    private JButton cmdOpenCardUpdates;
    private JButton cmdOpenCustomerDetail;
    private JButton cmdShowEntries;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel29;
    private JLabel jLabel35;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel7;
    private JPanel jPanel9;
    private JLabel lblCardNumber3;
    private JLabel lblCardNumber_card;
    private JLabel lblCardType_card;
    private JLabel lblCash1;
    private JLabel lblCashLeft_card;
    private JLabel lblCustomer3;
    private JLabel lblCustomerDebt;
    private JLabel lblCustomerEntries;
    private JLabel lblCustomer_card;
    private JLabel lblDiscountSurchargeAmount_card;
    private JLabel lblDiscountSurchargePercent_card;
    private JLabel lblEndValidityDate_card;
    private JLabel lblEntriesDayLimit_card;
    private JLabel lblExtraFridaysEntries_card;
    private JLabel lblFridayAfternoonEnd_card;
    private JLabel lblFridayAfternoonStart_card;
    private JLabel lblMonthlyEntriesBonus_card;
    private JLabel lblReentryTimeLimit_card;
    private JLabel lblSiteNumber3;
    private JLabel lblStartValidityDate_card;
    private JLabel lblSystemID_card;
    private JLabel lblTemplate_name;
    private JLabel lblTitle;
    private JLabel lblValidity10;
    private JLabel lblValidity11;
    private JLabel lblValidity3;
    private JLabel lblValidity4;
    private JLabel lblValidity5;
    private JLabel lblValidity6;
    private JLabel lblValidity7;
    private JLabel lblValidity8;
    private JLabel lblValidity9;
    private JLabel lblWeekdaysEnd_card;
    private JLabel lblWeekdaysStart_card;
    private JPanel pnlCard;
    private JPanel pnlCardEntriesLimitShow;
    private JPanel pnlCardEntryTimeLimitsShow;
    private JLabel pnlCardReentryTimeLimitShow;
    private JPanel pnlCenter;
    private JPanel pnlFooter;
    private JPanel pnlHeader;
    private JPanel pnlTemplate;
    private JPanel pnlTitle;
    private JTextField txtNewCustomerId;
    // End of variables declaration//GEN-END:variables
}
