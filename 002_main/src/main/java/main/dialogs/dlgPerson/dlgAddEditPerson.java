/*
 * Adds or edits one row of the users table, either as a CUSTOMER (with group memberships) or as
 * STUFF (with security group, login and password), inside a modal dialog. All three constructors
 * set type and mode and then hand over to Constructor, which builds the form, chooses task panes
 * by the SHOMER product flag and, in EDIT mode, fills every field from a row keyed by column
 * alias. The OK button runs createUser. It validates through checkNewMember, isEmailValid and the
 * Masav panel, then writes the person, the group links and the bank fields in one START
 * TRANSACTION, and commits or rolls back by a single error flag. After the dialog closes,
 * getCustomerId gives the saved id, or 0 when an ADD did not succeed.
 */
package main.dialogs.dlgPerson;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import main.cards.dlgAddEditCard;
import main.dialogs.dlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Checkbox.compPnlList2List;
import fendeTia.Comp.Pane.taskPanel;
import fendeTia.Comp.WebCam.pnlGetPic;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Dt;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Used for adding and editing of both Customers and Stuff
 */
public class dlgAddEditPerson extends javax.swing.JDialog {

    private Locals locals = Locals.getInstance();
    /**
     * Shared resource bundle for every message and label text set outside initComponents;
     * initComponents loads its own local bundle under the same name.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Stays 0 in ADD mode until insertCustomer returns the new id; set from the row in EDIT mode;
     * put back to 0 when a failed ADD is rolled back. It is the key for every later query and for
     * the card and grid popups.
     */
    private Long customer_id = 0L;
    /**
     * Built as "last first" only in EDIT mode and passed as the caption to the grid popups; it
     * stays empty in ADD mode, where those buttons are hidden.
     */
    private String customer_name = "";
    /**
     * Non-null only while a show-cards or show-entries handler runs; each handler sets it back to
     * null once the popup call returns.
     */
    private dlgGridPopup dlgGridPopup = null;
    /**
     * All five sub-panels are always created, even the ones not added as task panes, because
     * createUser reads subPnlMasab and subPnlNotes in every mode.
     */
    private subPnlMasab subPnlMasab = new subPnlMasab();
    private subPnlNotes subPnlNotes = new subPnlNotes();
    private subPnlPersonalDetails subPnlPD = new subPnlPersonalDetails();
    private subPnlToken subPnlToken = new subPnlToken();
    private subPnlParentId subPnlParentId = new subPnlParentId();
    /**
     * Applied in Constructor by type: customers get the taller 700 pixel height, STUFF 600.
     */
    private final Dimension dlgSizeCustomer = new Dimension(730, 700);
    private final Dimension dlgSizeStuff = new Dimension(730, 600);
    /**
     * Set only by setCustomProduct. It must be known before the task panes are added, because it
     * decides which panes appear and whether parent and token data are handled.
     */
    private boolean isShomer = false;

    /**
     * ADD is chosen whenever no row is given. It selects insertCustomer or updateCustomer in
     * createUser and which buttons stay visible.
     */
    public enum Mode {
        ADD, EDIT
    }
    Mode mode;

    /**
     * STUFF uses the security-group, login and password row and needs a unique login. CUSTOMER
     * uses the group list and needs at least one selected group.
     */
    public enum dlgPersonType {
        CUSTOMER, STUFF
    }
    dlgPersonType type;

    /**
     * called for adding or editing of the customer
     * @param row contains current record's id,name,last name,etc of the customer; null for adding
     */
    public dlgAddEditPerson(zArray row, dlgPersonType t) {
        // Modal child of the main frame. A null row means ADD; otherwise the title is the
        // Edit_user text followed by the row's ln and fn, e.g. ln "A", fn "B" gives "<Edit_user> A
        // B".
        super(zGlobals.frmMain, true);
        type = t;
        mode = row == null ? Mode.ADD : Mode.EDIT;
        Constructor(row, mode == Mode.ADD ? bundle.getString("Add_user") : bundle.getString("Edit_user") + " " + row.get("ln") + " " + row.get("fn"));
    }

    /**
     * called for adding a customer
     */
    public dlgAddEditPerson(dlgPersonType t) {
        // Pure ADD entry point; no row is read, so every field starts empty.
        super(zGlobals.frmMain, true);
        type = t;
        mode = Mode.ADD;
        Constructor(null, bundle.getString("Add_user"));
    }

    /**
     * called for editing of customer
     *
     * @param dlg this is the dialog from which the dialog poped.
     * @param uid the current record's customer id
     */
    public dlgAddEditPerson(JDialog dlg, String uid, dlgPersonType t) {
        // Modal child of the calling dialog, always in EDIT mode. The SELECT aliases fname/lname
        // to fn/ln and turns is_export_masav into 1 or 0, matching the keys and the "1" test in
        // Constructor. users_name, security_group, group and cards_owned come back as empty
        // strings. The title here uses fn before ln, the reverse of the row constructor.
        super(dlg, true);
        type = t;
        mode = Mode.EDIT;
        String select = "SELECT    u.`id`,  '' AS `users_name`,  '' AS `security_group`,  '' AS `group`, '' AS `cards_owned`, u.`passport`, u.`tel`, u.`pel`, u.`email`, u.`city`, u.`address`, u.`zip`, u.`country`, u.`deposit`, u.`note1`, u.`note2`, u.`note3`, u.`fname` AS fn, u.`lname` AS ln,  IF(u.`is_export_masav`,1,0) AS is_export_masav,  u.`bank_code` , u.`bank_branch` , u.`bank_account` , u.`masav_reference` , u.`masav_charge`, u.`masav_added_charge`, u.`masav_added_until` , u.token  FROM `users` `u` LEFT JOIN `security_groups` `sg` ON `u`.`security_group_id` = `sg`.`id`   WHERE u.`id`=" + uid;
        zArray row = DBConn.queryAs_zArray(select, true);
        Constructor(row, bundle.getString("Edit_user") + " " + row.get("fn") + " " + row.get("ln"));
    }

    /**
     * In ADD mode this is the new id after a successful save, and 0 after a cancel or a
     * rolled-back save.
     */
    public Long getCustomerId() {
        return customer_id;
    }

    /**
     * Constructor for this dialog. All dialog constructors lead here.
     */
    private void Constructor(zArray row, String title) {
        initComponents();

        setCustomProduct();
        // Field length limits
        txtLogin.setDocument(new JTextFieldLimit(20));
        txtPassword.setDocument(new JTextFieldLimit(20));

        // The camera choice comes from the Locals settings, so the photo panel can capture before
        // the user does anything.
        pnlGetPic.setCamera(locals.getCamera());

        // Personal details and notes are always added. The bank report and token panes are added
        // only without SHOMER, and the parent pane only with it, so a user sees four panes without
        // SHOMER and three with it.
        taskPanel tp = new taskPanel();

        tp.addTaskPane(subPnlPD, bundle.getString("Customer_details"), "/main/resources/img/kuser16.png"); // Task 1
        tp.addTaskPane(subPnlNotes, bundle.getString("Notes"), "/main/resources/img/page_white_edit.png"); // Task 2
        if (!isShomer) {
            tp.addTaskPane(subPnlMasab, bundle.getString("Bank_report"), "/main/resources/img/btn_coins.png"); // Task 3
        }
        if (!isShomer) {
            tp.addTaskPane(subPnlToken, bundle.getString("Token"), "/main/resources/img/btn_passcard.png"); // Task 4
        }
        if (isShomer) {
            tp.addTaskPane(subPnlParentId, bundle.getString("Parent"), "/main/resources/img/group.png"); // Task 5
        }
        pnlData.add(tp.getPane(), BorderLayout.CENTER);

        // Re-parents generated panels by type; it needs initComponents to have run.
        switchControls();

        switch (type) {
            case STUFF:
                // Hide button
                cmdAddCard.setVisible(false);
                // For STUFF, the combo is refilled with id/title pairs from security_groups,
                // newest id first. The title column is name_eng in left-to-right orientation and
                // name_heb otherwise, and it replaces the designer's placeholder items.
                Cmb.fill(DBConn.queryAsArray("SELECT id , " + (zGlobals.getInstance().isOrientationLeftToRight() ? "name_eng" : "name_heb") + " AS title FROM security_groups ORDER BY id DESC;", false), cmbSecurityGroups);
                if (mode == Mode.EDIT) {
                    // The combo is matched by the row's security_group text, which skips the
                    // selection when that value is null.
                    if (!row.isEmpty())
                    {
                        if (row.get("security_group") != null) {
                            Cmb.setComboSelectionByText(cmbSecurityGroups, "" + row.get("security_group"));
                        }
                    }
                    // The login is read with its own query because the row handed in does not
                    // carry the login_ column; it is shown only when the first value is non-null.
                    ArrayList rs = DBConn.queryAsArray("SELECT login_ FROM users WHERE id=" + row.get("id"), true);
                    if (rs != null && rs.get(0) != null) {
                        txtLogin.setText(rs.get(0).toString());
                    }
                }
                // STUFF never shows the card or entry lists, whatever the mode.
                cmdShowCards.setVisible(false);
                cmdShowEntries.setVisible(false);
                this.setSize(dlgSizeStuff);
                break;
            case CUSTOMER:
                this.setSize(dlgSizeCustomer);
                break;
        }

        switch (mode) {
            // A new person has no id yet, so the card and list buttons are hidden. The group list
            // starts with every group on the source side and none selected.
            case ADD:
                // Hide buttons
                cmdAddCard.setVisible(false);
                cmdShowCards.setVisible(false);
                cmdShowEntries.setVisible(false);
                // fill first box
                l2lGroups.fill(ArrayHolder.getInst().getHashGroupNames(), null);
                pnlGetPic.setPhoto(null);
                // Without SHOMER, the token panel is put into its "do_save" status for a new
                // person.
                if (!isShomer) {
                    subPnlToken.changeStatus("do_save");
                }
                break;
            case EDIT:
                // The row's id must be a Long, as the cast requires; every later query and the
                // popups use this value.
                customer_id = (Long) row.get("id");
                // Personal details page                
                subPnlPD.getTxtPassport().setText("" + row.get("passport"));
                subPnlPD.getTxtTel().setText("" + row.get("tel"));
                subPnlPD.getTxtPel().setText("" + row.get("pel"));
                subPnlPD.getTxtEmail().setText("" + row.get("email"));
                subPnlPD.getTxtCity().setText("" + row.get("city"));
                subPnlPD.getTxtAddress().setText("" + row.get("address"));
                subPnlPD.getTxtZip().setText("" + row.get("zip"));
                subPnlPD.getTxtCountry().setText("" + row.get("country"));
                // Notes page
                subPnlNotes.getTxtDeposit().setText("" + row.get("deposit"));
                subPnlNotes.getTxtNote1().setText("" + row.get("note1"));
                subPnlNotes.getTxtNote2().setText("" + row.get("note2"));
                subPnlNotes.getTxtNote3().setText("" + row.get("note3"));
                subPnlPD.getTxtFName().setText("" + row.get("fn"));
                subPnlPD.getTxtLName().setText("" + row.get("ln"));

                // Same "last first" order as the name cache updated in createUser.
                customer_name = row.get("ln") + " " + row.get("fn");
                // The picture is fetched separately from the row. Anything that is not a byte
                // array, such as a null column, leaves the photo panel empty.
                Object o = DBConn.querySingleValue("SELECT picture FROM users WHERE id =" + customer_id);
                pnlGetPic.setPhoto(o instanceof byte[] ? (byte[]) o : null);
                // Masav page
                enableMasav(row.get("is_export_masav").toString().equals("1"));
                subPnlMasab.setBankCode("" + row.get("bank_code"));
                subPnlMasab.setBankBranch("" + row.get("bank_branch"));
                subPnlMasab.setBankAccount("" + row.get("bank_account"));
                subPnlMasab.setReference("" + row.get("masav_reference"));
                subPnlMasab.setChargeSum("" + row.get("masav_charge"));
                subPnlMasab.setChargeAddedSum("" + row.get("masav_added_charge"));
                // The stored date is turned into a calendar value by Dt.convertToGC before the
                // panel shows it.
                subPnlMasab.setAddedUntil(Dt.convertToGC(row.get("masav_added_until")));
                // Token
                subPnlToken.changeStatus("" + row.get("token"));
                subPnlToken.id = "" + customer_id;
                // Parent-Id
                if (isShomer) {
                    // Only with SHOMER does the parent panel load this user's parent link, with
                    // this dialog as its owner.
                    subPnlParentId.setUser(customer_id, this);
                }

                //====================================================================================================
                
                // Is the user a member in any groups?        
                ArrayList resultset = DBConn.queryAsArray(
                        new StringBuilder()
                        .append("SELECT group_id FROM  ")
                        .append("users2groups ")
                        .append("WHERE  user_id = ")
                        .append(customer_id)
                        .toString(), true);
                // fill both boxes
                l2lGroups.fill(ArrayHolder.getInst().getHashGroupNames(), resultset);
                break;
        }
        // Labels and the final title are set last, and Win.popDlg is the closing step, so every
        // field is filled before the dialog is presented.
        l2lGroups.setLabels(bundle.getString("Source"), bundle.getString("Destination"));
        lblTitle.setText(title);
        Win.popDlg(this, title, true);
    }

    /**
     * Runs on OK. It collects the inputs, runs every validation before any write, then does all
     * database work between START TRANSACTION and a single COMMIT or ROLLBACK. The dialog is
     * hidden only on success.
     */
    private void createUser() {

        // The selected ids are the groups to link. The source ids are the remaining ones; together
        // they let checkNewMember tell "no groups exist" from "none chosen".
        ArrayList<Integer> selections = l2lGroups.getSelectedArray();
        ArrayList<Integer> selectionsSource = l2lGroups.getSourceArray();

        // For CUSTOMER these defaults stay as they are: group 0, empty login and password, and no
        // duplicate. They are passed to the stored routines unchanged.
        Integer security_group_id = 0;
        String login = "", pwd = "";
        long userExit = 0L;

        if (type == dlgPersonType.STUFF) {
            try {
                // A combo id that does not parse is logged, and the group id stays 0 instead of
                // aborting the save.
                security_group_id = Cmb.getSelectedComboIdAsNumber(cmbSecurityGroups);
            } catch (NumberFormatException ex) {
                ToLog.printStack(ex);
            }
            login = txtLogin.getText();
            pwd = txtPassword.getText();
            // Counts other users with the same login and a positive security group. In EDIT mode
            // the edited id is excluded, so keeping one's own login does not count as a duplicate;
            // for example, editing id 7 with its unchanged login yields 0.
            ArrayList rs = DBConn.queryStatement("SELECT COUNT(*) FROM users WHERE login_ = ? AND security_group_id > 0 " + (mode == Mode.ADD ? "" : (" AND id<>" + customer_id)), Arrays.asList(new Serializable[]{login}), true);
            userExit = (Long) rs.get(0);
        }

        // Check for some conditions that must be fullfilled
        if (!checkNewMember(selections, selectionsSource, login, pwd, userExit)) {
            return;
        }
        if (!subPnlPD.getTxtEmail().getText().trim().equals("") && !isEmailValid(subPnlPD.getTxtEmail().getText())) {
            return;
        }
        if (!subPnlMasab.checkMasavValidity()) {
            returnError("Masav_validity_error");
            return;
        }

        Integer elt;
        // Collects any database failure; once true, the loops stop, later writes are skipped and
        // the transaction is rolled back.
        boolean ERRflag = false;

        switch (mode) {
            case ADD:
                DBConn.execute("START TRANSACTION");
                // The 17 parameters go in the order the routine expects: ten personal fields,
                // three notes, then security group, login, password and the photo bytes. The first
                // result column is the new id.
                ArrayList rs = DBConn.queryStatement("SELECT insertCustomer(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ", Arrays.asList(new Serializable[]{
                    // 1. user details                        
                    subPnlPD.getTxtFName().getText(), subPnlPD.getTxtLName().getText(), subPnlPD.getTxtPassport().getText(), subPnlPD.getTxtTel().getText(),
                    subPnlPD.getTxtPel().getText(), subPnlPD.getTxtEmail().getText(), subPnlPD.getTxtCity().getText(), subPnlPD.getTxtAddress().getText(),
                    subPnlPD.getTxtZip().getText(), subPnlPD.getTxtCountry().getText(),
                    // 2. notes
                    subPnlNotes.getTxtNote1().getText(), subPnlNotes.getTxtNote2().getText(), subPnlNotes.getTxtNote3().getText(),
                    // 3. security group and credentials
                    security_group_id, login, pwd,
                    // 4. user's picture taken from WEB CAM
                    pnlGetPic.getPhotoImage()}), true);

                // A null result is treated as a failed insert, so no group links are written and
                // the transaction is rolled back.
                if (rs != null) {
                    // Getting new added user id
                    customer_id = ((Integer) rs.get(0)).longValue();
                    //===========================================================================================
                    // Add current member to relevant groups (if any was selected):
                    for (int i = 0, n = selections.size(); (i < n && !ERRflag); i++) {
                        elt = selections.get(i);
                        ERRflag = !DBConn.execute("INSERT INTO users2groups (user_id,group_id)VALUES(" + customer_id + "," + elt + ")");
                    }
                    //===========================================================================================
                    // update Hash
                    ArrayHolder.getInst().getHashCustomerName().addRow(Arrays.asList(new Serializable[]{
                        customer_id, subPnlPD.getTxtLName().getText() + " " + subPnlPD.getTxtFName().getText()}));
                } else {
                    ERRflag = true;
                }

                break;
            case EDIT:
                ERRflag = false;
                DBConn.execute("START TRANSACTION;");

                // Takes 19 parameters: the id first, then the same 16 values as insertCustomer,
                // then the photo and a final 1 when the photo is null (0 otherwise), which tells
                // the routine to delete the stored picture.
                if (!DBConn.executeStatement("CALL updateCustomer(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Arrays.asList(new Serializable[]{
                    //1.
                    customer_id,
                    //2.   
                    // user details                
                    subPnlPD.getTxtFName().getText(), subPnlPD.getTxtLName().getText(), subPnlPD.getTxtPassport().getText(), subPnlPD.getTxtTel().getText(),
                    subPnlPD.getTxtPel().getText(), subPnlPD.getTxtEmail().getText(), subPnlPD.getTxtCity().getText(), subPnlPD.getTxtAddress().getText(),
                    subPnlPD.getTxtZip().getText(), subPnlPD.getTxtCountry().getText(),
                    // notes
                    subPnlNotes.getTxtNote1().getText(), subPnlNotes.getTxtNote2().getText(), subPnlNotes.getTxtNote3().getText(),
                    security_group_id, login, pwd, pnlGetPic.getPhotoImage(),
                    //DELETE PICTURE IF PHOTO IS NULL
                    (pnlGetPic.getPhotoImage() == null ? 1 : 0)
                }))) {
                    ERRflag = true;
                }

                //===========================================================================================
                // Delete current member from all groups before reinserting them again:
                if (!ERRflag) {
                    // Memberships are replaced, not merged. All links are deleted, then the
                    // current selection is reinserted, so the stored set equals the selection.
                    if (!DBConn.execute("DELETE FROM users2groups WHERE user_id=" + customer_id)) {
                        ERRflag = true;
                    } else {
                        //===========================================================================================
                        // Add current member to relevant groups (if any was selected):
                        for (int i = 0, n = selections.size(); (i < n && !ERRflag); i++) {
                            elt = selections.get(i);
                            ERRflag = !DBConn.execute("INSERT INTO users2groups (user_id,group_id)VALUES(" + customer_id + "," + elt + ")");
                        }
                        //===========================================================================================
                    }
                    // Replaces the cached name for this id once the update succeeded, in the same
                    // "last first" format.
                    ArrayHolder.getInst().getHashCustomerName().set(customer_id, subPnlPD.getTxtLName().getText() + " " + subPnlPD.getTxtFName().getText());
                }
                break;
        }

        // Bank fields and the deposit are written for both modes by one extra UPDATE in the same
        // transaction, so a failure here also rolls back the insert or update above.
        if (!ERRflag) {
            //===========================================================================================
            String sql = "UPDATE users SET  is_export_masav = ? , bank_code =  ? , bank_branch = ? , bank_account = ? , masav_reference = ? , masav_charge = ?,  masav_added_charge = ? , masav_added_until = ?,  deposit = ?  WHERE id = " + customer_id;
            ERRflag = !DBConn.executeStatement(sql, Arrays.asList(new Serializable[]{
                subPnlMasab.getChkExportToReport().isSelected(), subPnlMasab.getBankCode(), subPnlMasab.getBankBranch(), subPnlMasab.getBankAccount(),
                subPnlMasab.getReference(), subPnlMasab.getChargeSum(), subPnlMasab.getChargeAddedSum(), subPnlMasab.getAddedUntil(), subPnlNotes.getSumDeposit()}));

            // With SHOMER, the parent link is saved too; its result does not affect the error
            // flag.
            if (isShomer) {
                subPnlParentId.setParentId();
            }
        }

        // Every path that reached the writes ends here, so the transaction is always closed one
        // way or the other.
        DBConn.execute(ERRflag ? "ROLLBACK;" : "COMMIT;");

        if (ERRflag) {
            // A rolled-back ADD must not leave the never-committed id behind, because callers read
            // it through getCustomerId. EDIT keeps its id so a retry targets the same user.
            if (mode == Mode.ADD) {
                customer_id = 0L;
            }
            ToLog.err("Saving the user failed; the transaction was rolled back.");
            dlgRemark.pop("The changes could not be saved.", dlgRemark.RemarkType.ERROR);
            // The dialog stays open with the user's input, so OK can be pressed again.
            return;
        }

        // Hiding ends the modal wait; callers can then read getCustomerId.
        this.setVisible(false);
    }

    /**
     * Only one of the two generated controls stays in pnlSwitched. STUFF keeps the security-group
     * row at 280x33 and shrinks the upper panel to 65 pixels high; CUSTOMER keeps the group list
     * at 280x180.
     */
    private void switchControls() {
        switch (type) {
            case STUFF:
                pnlSwitched.removeAll();
                pnlSwitched.add(pnlSecurityGroups, BorderLayout.PAGE_START);
                pnlSwitched.setMinimumSize(new Dimension(280, 33));
                pnlSwitched.setPreferredSize(new Dimension(280, 33));
                pnlFirst.setMinimumSize(new Dimension(280, 65));
                pnlFirst.setPreferredSize(new Dimension(280, 65));
                break;
            case CUSTOMER:
                pnlSwitched.removeAll();
                pnlSwitched.add(l2lGroups, BorderLayout.CENTER);
                l2lGroups.setMinimumSize(new Dimension(280, 180));
                l2lGroups.setPreferredSize(new Dimension(280, 180));
                break;
        }
        // Needed after removeAll and add, so the layout is recomputed with the remaining child.
        pnlSwitched.revalidate();
    }

    private boolean isEmailValid(String input) {
        Pattern p = Pattern.compile("^\\.|^\\@");
        Matcher m = p.matcher(input);
        if (m.find()) {
            dlgRemark.pop(bundle.getString("Email_error_01"), dlgRemark.RemarkType.ERROR);
            ToLog.err("Email addresses don't start with dots or @ signs.");
            return false;
        }
        p = Pattern.compile("^www\\.");
        m = p.matcher(input);
        if (m.find()) {
            dlgRemark.pop(bundle.getString("Email_error_02"), dlgRemark.RemarkType.ERROR);
            ToLog.err("Email addresses don't start with `www`, only web pages do.");
            return false;
        }
        p = Pattern.compile(".+@.+\\.[a-z]+");
        m = p.matcher(input);
        boolean result = m.find();
        // The most simple check, extremly ineffective (there are lot more symbols that are invalid in email etc.
        int r = input.indexOf(" ");
        if (!result || r != -1) {
            dlgRemark.pop(bundle.getString("Email_error_03"), dlgRemark.RemarkType.ERROR);
            return false;
        }
        // At this point result is always true, since the false case returned above.
        return result;
    }

    /**
     * The argument is a bundle key, not message text; an unknown key makes ResourceBundle throw
     * MissingResourceException.
     */
    private void returnError(String err) {
        dlgRemark.pop(bundle.getString(err), dlgRemark.RemarkType.ERROR);
    }

    // == == == == == === == == == == == === == = CHECKS  == === == === == =
    private boolean checkNewMember(ArrayList<Integer> selections, ArrayList<Integer> selectionsSource, String login, String pwd, long userExit) {

        boolean flag = true;
        // Only customers must have a group

        if (subPnlPD.getTxtFName().getText().trim().equals("") || subPnlPD.getTxtLName().getText().trim().equals("")
                || (type == dlgPersonType.CUSTOMER && selections.size() <= 0) || // customer must have at least 1 selected group
                (type == dlgPersonType.STUFF && (login.length() == 0 || pwd.trim().length() == 0))) {

            // When a customer has nothing on either side of the group list, no group exists at
            // all, so the user is told to create one instead of being asked to fill fields.
            if (type == dlgPersonType.CUSTOMER && selectionsSource.size() <= 0 && selections.size() <= 0) { // no groups exist at all
                this.returnError("Create_a_group");
            } else {
                this.returnError("Fill_all_denoted_fields");
            }
            flag = false;
        }
        // Refuse a login name that another user already has
        if (type == dlgPersonType.STUFF && userExit != 0L) {
            this.returnError("User_already_exist");
            flag = false;
        }

        return flag;

    }

    /**
     * @param f true/false
     */
    private void enableMasav(boolean f) {
        subPnlMasab.getChkExportToReport().setSelected(f);
        subPnlMasab.enableFields(f);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        pnlFirst = new JPanel();
        pnlTitle = new JPanel();
        lblTitle = new JLabel();
        pnlSwitched = new JPanel();
        pnlSecurityGroups = new JPanel();
        jLabel3 = new JLabel();
        cmbSecurityGroups = new JComboBox<>();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        txtLogin = new JTextField();
        jLabel10 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtPassword = new JPasswordField();
        cmdShowPassword = new JToggleButton();
        l2lGroups = new compPnlList2List();
        pnlCenter = new JPanel();
        pnlFields = new JPanel();
        pnlData = new JPanel();
        pnlButtons = new JPanel();
        cmdShowCards = new JButton();
        cmdShowEntries = new JButton();
        pnlBottom = new JPanel();
        btnCancel = new JButton();
        lblDenotedFields = new JLabel();
        btnOK = new JButton();
        cmdAddCard = new JButton();
        jPanel2 = new JPanel();
        pnlGetPic = new pnlGetPic();

        // Closing the window disposes the dialog without saving, the same outcome as Cancel as far
        // as the database is concerned.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(688, 732));

        jPanel1.setBackground(new java.awt.Color(214, 223, 247));
        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlFirst.setMinimumSize(new java.awt.Dimension(144, 230));
        pnlFirst.setOpaque(false);
        pnlFirst.setPreferredSize(new java.awt.Dimension(600, 160));
        pnlFirst.setLayout(new java.awt.BorderLayout());

        pnlTitle.setMinimumSize(new java.awt.Dimension(144, 33));
        pnlTitle.setOpaque(false);
        pnlTitle.setPreferredSize(new java.awt.Dimension(144, 30));

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14));
        // A local bundle loaded directly by path, separate from the bundle field.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTitle.setText(bundle.getString("Add_customer_form")); // NOI18N
        pnlTitle.add(lblTitle);

        pnlFirst.add(pnlTitle, java.awt.BorderLayout.PAGE_START);

        pnlSwitched.setOpaque(false);
        pnlSwitched.setPreferredSize(new java.awt.Dimension(561, 100));
        pnlSwitched.setLayout(new java.awt.BorderLayout());

        pnlSecurityGroups.setOpaque(false);
        pnlSecurityGroups.setPreferredSize(new java.awt.Dimension(541, 27));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel3.setForeground(new java.awt.Color(153, 0, 0));
        jLabel3.setText("*");
        pnlSecurityGroups.add(jLabel3);

        // Placeholder items; for STUFF they are replaced by Cmb.fill with security groups.
        cmbSecurityGroups.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlSecurityGroups.add(cmbSecurityGroups);

        jLabel7.setText("   ");
        pnlSecurityGroups.add(jLabel7);

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel8.setForeground(new java.awt.Color(153, 0, 0));
        jLabel8.setText("*");
        pnlSecurityGroups.add(jLabel8);

        jLabel9.setText(bundle.getString("Login")); // NOI18N
        pnlSecurityGroups.add(jLabel9);

        txtLogin.setMinimumSize(new java.awt.Dimension(80, 20));
        txtLogin.setPreferredSize(new java.awt.Dimension(80, 20));
        pnlSecurityGroups.add(txtLogin);

        jLabel10.setText("    ");
        pnlSecurityGroups.add(jLabel10);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel5.setForeground(new java.awt.Color(153, 0, 0));
        jLabel5.setText("*");
        pnlSecurityGroups.add(jLabel5);

        jLabel6.setText(bundle.getString("New_password")); // NOI18N
        pnlSecurityGroups.add(jLabel6);

        txtPassword.setMinimumSize(new java.awt.Dimension(80, 20));
        txtPassword.setPreferredSize(new java.awt.Dimension(80, 20));
        pnlSecurityGroups.add(txtPassword);

        // The toggle is not focusable, so clicking it does not pull focus from the password field.
        cmdShowPassword.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/lock_go.png"))); // NOI18N
        cmdShowPassword.setFocusPainted(false);
        cmdShowPassword.setFocusable(false);
        cmdShowPassword.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cmdShowPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdShowPasswordActionPerformed(evt);
            }
        });
        pnlSecurityGroups.add(cmdShowPassword);

        pnlSwitched.add(pnlSecurityGroups, java.awt.BorderLayout.PAGE_START);

        pnlSwitched.add(l2lGroups, java.awt.BorderLayout.CENTER);

        pnlFirst.add(pnlSwitched, java.awt.BorderLayout.CENTER);

        jPanel1.add(pnlFirst, java.awt.BorderLayout.PAGE_START);

        pnlCenter.setOpaque(false);
        pnlCenter.setPreferredSize(new java.awt.Dimension(581, 420));
        pnlCenter.setLayout(new java.awt.BorderLayout());

        pnlFields.setMinimumSize(new java.awt.Dimension(320, 354));
        pnlFields.setOpaque(false);
        pnlFields.setPreferredSize(new java.awt.Dimension(350, 354));
        pnlFields.setLayout(new java.awt.BorderLayout());

        pnlData.setOpaque(false);
        pnlData.setLayout(new java.awt.BorderLayout());
        pnlFields.add(pnlData, java.awt.BorderLayout.CENTER);

        pnlButtons.setOpaque(false);
        pnlButtons.setPreferredSize(new java.awt.Dimension(350, 40));

        cmdShowCards.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/comment.png"))); // NOI18N
        cmdShowCards.setText(bundle.getString("Show_persons_cards")); // NOI18N
        cmdShowCards.setMaximumSize(new java.awt.Dimension(150, 25));
        cmdShowCards.setMinimumSize(new java.awt.Dimension(150, 25));
        cmdShowCards.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdShowCardsActionPerformed(evt);
            }
        });

        cmdShowEntries.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard_arrow.png"))); // NOI18N
        cmdShowEntries.setText(bundle.getString("Show_persons_entries")); // NOI18N
        cmdShowEntries.setMaximumSize(new java.awt.Dimension(150, 25));
        cmdShowEntries.setMinimumSize(new java.awt.Dimension(150, 25));
        cmdShowEntries.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdShowEntriesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmdShowEntries, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmdShowCards, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(68, Short.MAX_VALUE))
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cmdShowEntries, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmdShowCards, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlFields.add(pnlButtons, java.awt.BorderLayout.PAGE_END);

        pnlCenter.add(pnlFields, java.awt.BorderLayout.LINE_START);

        pnlBottom.setOpaque(false);

        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel")); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        lblDenotedFields.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblDenotedFields.setForeground(new java.awt.Color(153, 0, 0));
        lblDenotedFields.setText(bundle.getString("Denoted_fields")); // NOI18N

        btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnOK.setText(bundle.getString("OK")); // NOI18N
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        cmdAddCard.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/plus.png"))); // NOI18N
        cmdAddCard.setText(bundle.getString("Add_card")); // NOI18N
        cmdAddCard.setMaximumSize(new java.awt.Dimension(150, 25));
        cmdAddCard.setMinimumSize(new java.awt.Dimension(150, 25));
        cmdAddCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAddCardActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlBottomLayout = new javax.swing.GroupLayout(pnlBottom);
        pnlBottom.setLayout(pnlBottomLayout);
        pnlBottomLayout.setHorizontalGroup(
            pnlBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlBottomLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnOK, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmdAddCard, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 116, Short.MAX_VALUE)
                .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lblDenotedFields)
                .addContainerGap())
        );
        pnlBottomLayout.setVerticalGroup(
            pnlBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlBottomLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOK)
                    .addComponent(lblDenotedFields)
                    .addComponent(btnCancel)
                    .addComponent(cmdAddCard, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pnlCenter.add(pnlBottom, java.awt.BorderLayout.PAGE_END);

        jPanel2.setPreferredSize(new java.awt.Dimension(360, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());
        jPanel2.add(pnlGetPic, java.awt.BorderLayout.CENTER);

        pnlCenter.add(jPanel2, java.awt.BorderLayout.LINE_END);

        jPanel1.add(pnlCenter, java.awt.BorderLayout.CENTER);

        jScrollPane1.setViewportView(jPanel1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides without saving; in ADD mode customer_id stays 0.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        // All validation and saving happen in createUser; the dialog closes only if that succeeds.
        createUser();
    }//GEN-LAST:event_btnOKActionPerformed

    private void cmdShowPasswordActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdShowPasswordActionPerformed
        // Pressed shows the password as plain text (echo char 0); released restores '*' masking.
        char c = cmdShowPassword.isSelected() ? 0 : "*".charAt(0);
        txtPassword.setEchoChar(c);
    }//GEN-LAST:event_cmdShowPasswordActionPerformed

    private void cmdShowCardsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdShowCardsActionPerformed
        // The wait cursor spans the popup call, and the popup field is cleared right after the
        // call so the next click builds a fresh popup.
        CursorToolkitOne.startWaitCursor(this.getRootPane());

        if (dlgGridPopup == null) {
            dlgGridPopup = new dlgGridPopup();
            dlgGridPopup.popUsersCardsList(customer_name, customer_id);
            dlgGridPopup = null;
        }

        CursorToolkitOne.stopWaitCursor(this.getRootPane());
    }//GEN-LAST:event_cmdShowCardsActionPerformed

    private void cmdShowEntriesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdShowEntriesActionPerformed
        CursorToolkitOne.startWaitCursor(this.getRootPane());

        if (dlgGridPopup == null) {
            dlgGridPopup = new dlgGridPopup();
            // The entries popup takes an int id, so the Long is narrowed with intValue.
            dlgGridPopup.popEntrieslist(customer_name, customer_id.intValue());
            dlgGridPopup = null;
        }

        CursorToolkitOne.stopWaitCursor(this.getRootPane());
    }//GEN-LAST:event_cmdShowEntriesActionPerformed

    private void cmdAddCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdAddCardActionPerformed
        // Opens the card dialog for this person's id. The button is visible only for customers in
        // EDIT mode, so the id is always a saved one there.
        new dlgAddEditCard(this, "" + customer_id);
    }//GEN-LAST:event_cmdAddCardActionPerformed

    /**
     * Only the SHOMER product sets the flag; any other value leaves isShomer false.
     */
    private void setCustomProduct() {
        switch (Locals.getInstance().getCustomProduct()) {
            case SHOMER:
                isShomer = true;
                break;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnOK;
    /**
     * Raw combo filled with id/title pairs; createUser reads the chosen id as a number through
     * Cmb.
     */
    private JComboBox cmbSecurityGroups;
    public JButton cmdAddCard;
    public JButton cmdShowCards;
    private JButton cmdShowEntries;
    private JToggleButton cmdShowPassword;
    private JLabel jLabel10;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    /**
     * Two-sided group list; the right side is the selection saved to users2groups.
     */
    private compPnlList2List l2lGroups;
    private JLabel lblDenotedFields;
    private JLabel lblTitle;
    private JPanel pnlBottom;
    private JPanel pnlButtons;
    private JPanel pnlCenter;
    private JPanel pnlData;
    private JPanel pnlFields;
    private JPanel pnlFirst;
    /**
     * Holds the captured or loaded photo; a null image on save clears the stored picture in EDIT
     * mode.
     */
    private pnlGetPic pnlGetPic;
    private JPanel pnlSecurityGroups;
    private JPanel pnlSwitched;
    private JPanel pnlTitle;
    private JTextField txtLogin;
    private JPasswordField txtPassword;
    // End of variables declaration//GEN-END:variables
}
