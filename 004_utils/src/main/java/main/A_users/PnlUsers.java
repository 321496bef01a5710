/*
 * Shows rows of the users table in a configurable grid, with a collapsible filter header whose
 * controls are assembled into the WHERE clause of one SELECT. The constructor picks a ListType
 * mode, and that mode decides which grid buttons appear and what add, edit and delete do: open an
 * editor, return a chosen id to a popup, open the parent/son dialog, delete users, or just hide
 * rows. commonInit must run after the constructor has set its fields, because it builds the
 * widgets, adjusts column renderers, fills the filter lists and only then binds the grid through
 * setIxtaVia. The mode, the multi-erase flag and the list of excluded ids are shared state that
 * both getTerms/getSql and the grid's event listener read. Toggling multi-erase discards the grid
 * and builds a new one, because the selected column set changes.
 */
package main.A_users;

import func.UtilCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import main.A_users.addEditPerson.DlgAddEditUser;
import main.A_users.addEditPerson.DlgAddMonthCash;
import main.A_users.addEditPerson.DlgManageFingerprints;
import main.A_users.addEditPerson.DlgSetParentSons;
import main.F_hardware.terminal.pack.PnlSetNum;
import main.common.DlgAddCardRange;
import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Checkbox.dlgMultiLists;
import fendeTia.Comp.Checkbox.pnlSelectCardsUsers;
import fendeTia.Comp.Pane.collasiblePane;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Func.Doc.FileFilter;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.ButtonStyle;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.UtilDB;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Swing panel that also satisfies ContainerIF by returning itself from getPnl, so containers can
 * embed it directly.
 */
public class PnlUsers extends JPanel implements ContainerIF {

    /**
     * Filter dialog with several value lists; it is created in initial(), so getTerms and
     * isFilterExists can only run after that.
     */
    private dlgMultiLists dlgLists;
    /**
     * Resource bundle for titles and column headers; initComponents uses its own local bundle
     * loaded from main/resources/bundle instead of this field.
     */
    private ResourceBundle bundle = Locals.Bundle;
    private String title;
    /**
     * Non-null only while the add/edit dialog opened from the grid listener exists; the null check
     * there stops a second editor from opening in the meantime.
     */
    private DlgAddEditUser dlgAddEditPerson = null;
    /**
     * Ids hidden from the grid in USER_GROUP_UPDATE mode; getTerms turns them into an "id NOT IN
     * (...)" clause, and only the clear button resets the list. A repeated id just repeats inside
     * the NOT IN list and does not change the result.
     */
    private ArrayList<Integer> deletedFromUpdate = new ArrayList<>();
    /**
     * Table name is padded with spaces so it can be concatenated straight into SQL text.
     */
    private String Table = " users ";   //# User definitions
    /**
     * Popup that hosts this panel in CHOICE mode; only the two-argument title constructor sets it,
     * and the selected user id is written into its Selected field.
     */
    private DlgGridPopup DlgGridPopup = null;

    //#**************Command what set up the list
    public enum ListType {

        LIST,
        USER_GROUP_UPDATE,
        CHOICE,
        PARENT,
        SONS
    }
    /**
     * LIST is kept only by the no-argument constructor and by the term constructor when it is
     * passed LIST.
     */
    private ListType listType = ListType.LIST;
    /**
     * Which grid buttons are shown; constructors and setCustomProduct may narrow it before
     * setIxtaVia hands it to the grid.
     */
    private tableDisplay.ButtonView bView = tableDisplay.ButtonView.All;
    /**
     * Renderers for optional columns; setCustomProduct switches several of them to Hide for large
     * tables, and setIxtaVia reads them afterwards, so that order matters.
     */
    private tableDisplay.RendererType cityColumn = tableDisplay.RendererType.UniText;
    private tableDisplay.RendererType addressColumn = tableDisplay.RendererType.UniText;
    private tableDisplay.RendererType zipColumn = tableDisplay.RendererType.UniText;
    private tableDisplay.RendererType pelColumn = tableDisplay.RendererType.UniText;
    private tableDisplay.RendererType notesColumn1 = tableDisplay.RendererType.UniText;
    private tableDisplay.RendererType notesColumn = tableDisplay.RendererType.UniText;
    /**
     * Base SQL condition placed right after WHERE; the default " 1 " is true for every row, so by
     * default only the filter controls restrict the list.
     */
    private String term = " 1 ";
    private PnlParentView pnlParentView;
    /**
     * Remembers whether the father/son view is showing, so the toggle button and the multi-erase
     * rebuild can restore the right view.
     */
    private boolean showParentView = false;
    /**
     * When true, the SELECT gains a constant checkbox column and deletions use the checked rows
     * instead of the selected row range.
     */
    private boolean allowMultiErase = false;
    /**
     * Alias of the checkbox column; getSql, setIxtaVia and the delete handler must all use this
     * same name.
     */
    private static String MultiEraseSTR = "erase";

    /**
     * Picker mode: grid edit selects a user for the popup, and only display and edit buttons are
     * offered.
     */
    public PnlUsers(String title, DlgGridPopup DlgGridPopup) {
        this.title = title;
        this.DlgGridPopup = DlgGridPopup;
        listType = ListType.CHOICE;
        bView = tableDisplay.ButtonView.Display_edit;
        commonInit();
    }

    //#************This will be called for edit update and parenthood
    public PnlUsers(String term, ListType listType) {
        this.term = term;
        this.listType = listType;
        switch (listType) {
            case PARENT:
            case SONS: {
                this.title = bundle.getString(listType == ListType.PARENT ? "List_of_parents" : "List_of_sons");
                bView = tableDisplay.ButtonView.Display_add;
            }
            break;

            default: {
                this.title = bundle.getString("Selected_users_for_update");
            }
            break;

        }

        // commonInit has to come first because initComponents inside it creates btnExportAll.
        commonInit();
        btnExportAll.setVisible(false);
    }

    //#***************Regular use,filter all users
    public PnlUsers() {
        // Full user list: after commonInit has built them, this enables the four buttons that
        // initComponents creates disabled.
        this.title = bundle.getString("Users");
        commonInit();
        btnFatherSonView.setEnabled(true);
        btnAddCashMonth.setEnabled(true);
        btnLocateByFinger.setEnabled(true);
        btnAllowErase.setEnabled(true);
    }

    /**
     * Build order: widgets first, because every later step touches them; setCustomProduct next,
     * because it changes bView and renderer fields that setIxtaVia reads; initial before
     * setIxtaVia, because getTerms needs dlgLists. The collapsible pane is switched to instant
     * mode when users has more than 1000 rows.
     */
    private void commonInit() {
        initComponents();
        setCustomProduct();
        initial();
        colPane.setIsInstante(isOver1000());
        colPane.setTop(pnlHeader, 200);
        colPane.setBaseComponent(pnlCenter);
        colPane.setTitle(bundle.getString("Create_filter"));
        colPane.setCollapsed(true);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlHeader.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlCenter.applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // Without permission to add users, the cash, multi-erase and card range buttons are
        // disabled.
        if (!Locals.getInstance().allowAddUser) {
            btnAddCashMonth.setEnabled(false);
            btnAllowErase.setEnabled(false);
            btnCreateRange.setEnabled(false);
        } else {
            btnCreateRange.setEnabled(true);
        }

        // Grid binding comes last, once filters, renderers and permissions are settled.
        setIxtaVia();
    }

    /**
     * Binds the current grid to a fresh connection and the SQL built from the active filters,
     * declares every column with header and renderer, attaches the event listener, then loads
     * rows. It is called again on the new grid object that the multi-erase toggle creates.
     */
    public void setIxtaVia() {
        // Every column name passed to setTableColumn below must match an alias or column that
        // getSql selects.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql(getTerms(), allowMultiErase));
        // The checkbox column is added only when getSql has also selected it, because both depend
        // on the same allowMultiErase value.
        if (allowMultiErase) {
            ixtaVia_2.setTableColumn(MultiEraseSTR, bundle.getString("ID"), tableDisplay.EditorType.CheckBox, tableDisplay.RendererDisplay.Bold);
        }
        ixtaVia_2.setTableColumn("uName", bundle.getString("Customer"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        // Card numbers are padded according to the card_media value of the row, which is why
        // card_media is selected and then declared as a hidden column at the end.
        ixtaVia_2.setTableColumn("card_number", bundle.getString("Card_number"), tableDisplay.RendererType.PadAccording, "card_media");
        ixtaVia_2.setTableColumn("restrict_id", bundle.getString("Group"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashRestrictGroups());    //#Restrict Groups
        ixtaVia_2.setTableColumn("date_end", bundle.getString("Expired"), tableDisplay.RendererType.Date, null);   //#Expiration
        ixtaVia_2.setTableColumn("is_finger", bundle.getString("Finger"), tableDisplay.RendererType.CheckBox, null);    //#Fingerprint
        // Same static flag that makes getSql select the pic column, so column and SQL stay
        // consistent.
        if (isFaceRec) {
            ixtaVia_2.setTableColumn("pic", bundle.getString("Picture"), tableDisplay.RendererType.CheckBox, null);    //# Picture
        }
        ixtaVia_2.setTableColumn("is_active", bundle.getString("Active"), tableDisplay.RendererType.CheckBox, null); //#Status active
        ixtaVia_2.setTableColumn("card_value", bundle.getString("Value"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.BoldHideZero);  //# value
        ixtaVia_2.setTableColumn("id", bundle.getString("Customer_id"), tableDisplay.RendererType.UniText, null); //# id
        ixtaVia_2.setTableColumn("debt", bundle.getString("Debt"), tableDisplay.RendererType.CurrencyColor, zGlobals.COLOR_RED); //# Debt
        ixtaVia_2.setTableColumn("passport", bundle.getString("Passport"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("tel", bundle.getString("Tel"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("pel", bundle.getString("Pel"), pelColumn, null);
        ixtaVia_2.setTableColumn("email", bundle.getString("Email"), pelColumn, null);
        ixtaVia_2.setTableColumn("city", bundle.getString("City"), cityColumn, null);
        ixtaVia_2.setTableColumn("address", bundle.getString("Address"), addressColumn, null);
        ixtaVia_2.setTableColumn("zip", bundle.getString("Zip"), zipColumn, null);
        ixtaVia_2.setTableColumn("msg", bundle.getString("Message"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("note1", bundle.getString("Note1"), notesColumn1, null);
        ixtaVia_2.setTableColumn("note2", bundle.getString("Note2"), notesColumn, null);
        ixtaVia_2.setTableColumn("note3", bundle.getString("Note3"), notesColumn, null);
        ixtaVia_2.setTableColumn("card_media", "", tableDisplay.RendererType.Hide, null); //# media
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, title);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "pnlUsers");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, bView);
        // Rows whose is_active value is "0" are painted pink, and the legend text is the localized
        // "Disabled".
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows,
                Arrays.asList("is_active", "0", true, Color.PINK, bundle.getString("Disabled")));

        ixtaVia_2.addEventsListener(new eventsIF() {

            // Grid callback: row is the current row, and first and last bound the selected row
            // range used by the delete branch.
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case ADD:
                    case EDIT: {
                        switch (listType) {
                            case SONS:
                            case PARENT: {
                                // Parent/son modes open the relationship dialog and reload the
                                // grid as soon as the dialog constructor returns.
                                new DlgSetParentSons();
                                ixtaVia_2.createTable();
                            }
                            break;
                            case LIST: {
                                // The editor opens only if none is already in progress; the field
                                // is cleared afterwards so the next event can open a new one.
                                if (dlgAddEditPerson == null) {
                                    dlgAddEditPerson = new DlgAddEditUser(row);
                                    // Rows are reloaded only when the dialog reports that
                                    // something changed.
                                    if (dlgAddEditPerson.isUpdated()) {
                                        ixtaVia_2.createTable();
                                    }
                                    dlgAddEditPerson = null;
                                }
                            }
                            break;
                            case CHOICE: {
                                // CHOICE hands back the id of the clicked row, converted through a
                                // string into an int, and hides the popup so its owner can read
                                // Selected.
                                DlgGridPopup.Selected = Integer.parseInt("" + row.get("id"));
                                DlgGridPopup.setVisible(false);
                            }
                            break;
                        }
                    }
                    break;

                    case DELETE: {
                        switch (listType) {
                            case LIST: {
                                // Ids come either from the checked boxes (multi-erase) or from
                                // rows first..last; with is_shomer set, only row first is taken.
                                // The result is used right after IN, so it is a parenthesized list
                                // such as "(3,7)".
                                String effected_id = allowMultiErase ? ixtaVia_2.getCbxSelectedString("id", MultiEraseSTR, Str.strType.DB) : ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, is_shomer ? first : last);
                                // Strips the surrounding parentheses and splits on commas, for
                                // example "(3,7)" becomes "3,7" and then the two ids "3" and "7".
                                String[] arr = effected_id.trim().substring(1, effected_id.trim().length() - 1).split(",");
                                // Each id is written to the user log before the rows are deleted.
                                for (Object id : arr) {
                                    addToLog("" + id);
                                }

                                // Deletes the users rows themselves; the fingerprint links of the
                                // same ids are removed next.
                                DBConn.execute("DELETE FROM " + Table + " WHERE id IN " + effected_id);

                                //#Remove the deleted users' fingerprints
                                DBConn.execute("DELETE FROM `user_to_fingerprint` WHERE user_id IN " + effected_id);

                                // One queue entry per terminal per deleted user, from column 0 of
                                // the terminal list; for example 3 terminals and 2 deleted ids
                                // execute 6 statements.
                                for (Object terminal_id : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)) {
                                    for (Object id : arr) {
                                        DBConn.execute(UtilDB.getInsertUserQueue(terminal_id + "", id + ""));
                                    }
                                }
                                ixtaVia_2.createTable();
                            }
                            break;

                            case USER_GROUP_UPDATE: {
                                // Update mode never deletes from the database: the ids of rows
                                // first..last are added to the exclusion list, and the query is
                                // rerun so getTerms hides them.
                                deletedFromUpdate.addAll(zArray.convertArrayToArrayInt(ixtaVia_2.getColumnAsArray(ixtaVia_2.convertColumnNameToInt("id"), first, last)));
                                ToLog.note("first = " + first + " last = " + last + " length = " + deletedFromUpdate.size());
                                ixtaVia_2.createTable(getSql(getTerms(), allowMultiErase));
                            }
                            break;
                        }
                    }
                    break;

                }

            }
        });
        ixtaVia_2.createTable();
    }

    /**
     * Writes one user log record for the given id that records is_active, restrict_id, debt,
     * value_unusable and card_value as 0, with zGlobals.uid as the acting user; the SQL is logged
     * and then executed.
     */
    private void addToLog(String id) {
        //#add the deactivation to the user log
        Object[][] updates = {
            {"is_active", 0},
            {"restrict_id", 0},
            {"debt", 0},
            {"value_unusable", 0},
            {"card_value", 0}
        };

        String sql = UtilCommon.addToUserLogV3(Str.getNum(id), updates, zGlobals.uid);
        ToLog.note(sql);
        DBConn.execute(sql);
    }

    /**
     * Returns the grid that is current now; the multi-erase toggle replaces the object, so a
     * reference obtained earlier then points to the discarded grid.
     */
    public tableDisplay getzTable() {

        return ixtaVia_2;
    }

    /**
     * Overload for callers that never need the checkbox column.
     */
    public static String getSql(String term) {
        return getSql(term, false);
    }

    /**
     * Assembles the user SELECT: aliases match the columns declared in setIxtaVia, and term is
     * appended verbatim after FROM, so it has to carry its own WHERE. With allowMultiErase true
     * the list starts with "0 AS erase", so every row begins unchecked; pic is 1 when a picture is
     * stored and msg is 0 for an empty message, otherwise 1.
     */
    public static String getSql(String term, boolean allowMultiErase) {
        String sql = ""
                + "SELECT " + (allowMultiErase ? "0 AS " + MultiEraseSTR + ", " : "")
                + " CONCAT(`fname`,' ',`lname`) AS `uName`, "
                + " card_number,"
                + " restrict_id,"
                + " date_end,"
                + " is_finger,"
                + (isFaceRec ? " IF(picture IS null,0,1) AS pic," : "")
                + " is_active,"
                + " card_value,"
                + "`id`, "
                + " debt,"
                + " passport,"
                + " tel,"
                + " pel,"
                + " email,"
                + " city,"
                + " address,"
                + " zip,"
                + " IF(msg ='',0,1) AS msg,"
                + " note1,"
                + " note2,"
                + " note3,"
                + " card_media"
                + " FROM `users`  " + term;

        ToLog.note(sql);
        return sql;
    }

    /**
     * Expands the filter header when isShow is true and collapses it otherwise.
     */
    public void showFilter(boolean isShow) {
        colPane.setCollapsed(!isShow);
    }

    /**
     * Counts as filtered when the expiration box is ticked, a list filter produced SQL, cards or
     * users are selected, or ids are excluded; it is evaluated inside getTerms to enable the clear
     * button.
     */
    public boolean isFilterExists() {
        return cbxIsExp.isSelected() || !dlgLists.getDBTerm().isEmpty() || !pnlSelectCardsUsers.isEmpty() || !deletedFromUpdate.isEmpty();
    }

    //#build the WHERE clause from the filters
    private String getTerms() {
        String strTerms = " WHERE " + term;
        // The date range clause is added only while the expiration checkbox is ticked.
        strTerms += cbxIsExp.isSelected() ? " AND " + dater.getDBRangeTerm("date_end") : "";
        strTerms += dlgLists.getDBTerm();
        strTerms += pnlSelectCardsUsers.getDBTerm("card_number", "id");
        // An age of 0 adds no clause; a positive value keeps users whose whole years since
        // date_birth are at least that number.
        if (pnlSetFromAge.getSum() > 0) {
            strTerms += " AND TIMESTAMPDIFF(YEAR, date_birth , NOW() )  >= " + pnlSetFromAge.getSum();
        }
        if (!deletedFromUpdate.isEmpty()) {
            strTerms += " AND id NOT IN (";
            for (Integer userId : deletedFromUpdate) {
                strTerms += userId + ",";
            }
            // The loop leaves a trailing comma after the last id; Str.snipEnd with 1 is applied
            // before the closing parenthesis, so "(4,9," becomes "(4,9)".
            strTerms = Str.snipEnd(strTerms, 1) + ")";
        }

        // Side effect: each query rebuild also refreshes whether the clear button is enabled.
        btnClear.setEnabled(isFilterExists());
        return strTerms;

    }

    /**
     * Opens the father/son view and shows the given parent there; showParentView is not changed by
     * this call.
     */
    public void setParent(String parent_id) {
        switchView(true);
        pnlParentView.setParent(parent_id);
    }

    /**
     * Creates the parent view once and reuses it afterwards, then places either it or the grid
     * wrapper into pnlCenter; the button text names the view it will switch to next.
     */
    private void switchView(boolean fatherSonView) {

        if (pnlParentView == null) {
            pnlParentView = new PnlParentView();
        }

        btnFatherSonView.setText(bundle.getString(fatherSonView ? "Back_to_users_view" : "Father_son_view"));
        Win.Contain(pnlCenter, fatherSonView ? pnlParentView : pnlWrapper);
    }

    /**
     * Fills the filter dialog with its value lists and logs how many milliseconds that took;
     * calling it again replaces dlgLists with a new dialog.
     */
    public void initial() {
        long l = System.currentTimeMillis();
        dlgLists = new dlgMultiLists(1);
        dlgLists.addList(bundle.getString("Is_valid"), "is_active", ArrayHolder.getInst().getHashIsValid());
        dlgLists.addList(bundle.getString("Restrict_group"), "restrict_id", ArrayHolder.getInst().getHashRestrictGroups());
        // Media and debt lists are added through the overload that takes no column name.
        dlgLists.addList(bundle.getString("Media"), ArrayHolder.getInst().getHashCardMedia());
        dlgLists.addList(bundle.getString("Debt"), ArrayHolder.getInst().getHashDebtStatus());
        // The user label list is offered only when at least one label exists.
        if (!ArrayHolder.getInst().getHashUserLabel().isEmpty()) {
            dlgLists.addList(bundle.getString("User_label"), "label", ArrayHolder.getInst().getHashUserLabel());
        }

        dlgLists.setInfo();
        ToLog.note(System.currentTimeMillis() - l);

    }

    /**
     * Cached answer of the row count check; null means the database has not been asked yet, so the
     * query runs at most once per panel.
     */
    private Boolean isOver1000 = null;

    private boolean isOver1000() {

        if (isOver1000 == null) {
            // The SQL comparison returns a 1/0 value that Str.getBool turns into the boolean.
            isOver1000 = Str.getBool(DBConn.querySingleValue("SELECT COUNT(*) > 1000 FROM " + Table));
        }
        return isOver1000;
    }
    //change for specific product
    private static Boolean isFaceRec = Locals.getInstance().isFaceRecognitionTerminalsExists();
    /**
     * Set only by the custom product branch of setCustomProduct; it limits non-multi-erase
     * deletion to the first selected row.
     */
    private boolean is_shomer = false;

    /**
     * Applies product and size specific settings before the grid is bound. The custom product case
     * hides export, sets is_shomer and limits the buttons to display and edit when adding users is
     * not allowed. Above 1000 rows city, address, zip, note2 and note3 are hidden, while pel,
     * email and note1 keep their renderers.
     */
    private void setCustomProduct() {
        switch (Locals.getInstance().getCustomProduct()) {
            case MIKVE_JACOB: {
                btnExportAll.setVisible(false);
                is_shomer = true;
                if (!Locals.getInstance().allowAddUser) {
                    bView = tableDisplay.ButtonView.Display_edit;
                }
            }
            break;
            default: {
            }
            break;

        }

        if (isOver1000()) {
            cityColumn = tableDisplay.RendererType.Hide;
            addressColumn = tableDisplay.RendererType.Hide;
            zipColumn = tableDisplay.RendererType.Hide;
            notesColumn = tableDisplay.RendererType.Hide;
        }
    }

    /**
     * ContainerIF entry point; the panel itself is the container content.
     */
    @Override
    public JPanel getPnl() {

        return this;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlHeader = new JPanel();
        lblHeadline = new JLabel();
        pnlBody = new JPanel();
        btnReportFilter = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        jPanel1 = new JPanel();
        cbxIsExp = new JCheckBox();
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.TimeRange);
        btnClear = new OtotButton(OtotButton.COLOR_WARNING);
        btnLocateByFinger = new JButton();
        btnAddCashMonth = new OtotButton(OtotButton.COLOR_INFO);
        pnlSelectCardsUsers = new pnlSelectCardsUsers();
        btnFatherSonView = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnCreateRange = new OtotButton(OtotButton.COLOR_DEFAULT);
        pnlSetFromAge = new PnlSetNum("From_age",0,0);
        btnAllowErase = new OtotButton(OtotButton.COLOR_DEFAULT_SUCCESS);
        pnlCenter = new JPanel();
        pnlWrapper = new JPanel();
        ixtaVia_2 = new tableDisplay();
        btnExportAll = new OtotButton(OtotButton.COLOR_PRIMARY);
        colPane = new collasiblePane();

        pnlHeader.setBackground(new Color(200, 220, 220));
        pnlHeader.setMinimumSize(new Dimension(971, 100));
        pnlHeader.setPreferredSize(new Dimension(971, 80));
        pnlHeader.setLayout(new BorderLayout());

        lblHeadline.setBackground(new Color(102, 198, 214));
        lblHeadline.setFont(new Font("Arial", 1, 18));
        lblHeadline.setHorizontalAlignment(SwingConstants.CENTER);
        // Local bundle shadows the field of the same name for the rest of the generated code.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblHeadline.setText(bundle.getString("Filter_users"));
        lblHeadline.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lblHeadline.setOpaque(true);
        pnlHeader.add(lblHeadline, BorderLayout.PAGE_START);

        pnlBody.setBackground(new Color(200, 220, 220));

        btnReportFilter.setFont(new Font("Arial", Font.BOLD, 16));
        btnReportFilter.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        btnReportFilter.setText(bundle.getString("Create_filter_by"));
        btnReportFilter.setToolTipText("");
        btnReportFilter.setMargin(new Insets(20, 20, 20, 20));
        btnReportFilter.setMaximumSize(new Dimension(185, 35));
        btnReportFilter.setMinimumSize(new Dimension(185, 35));
        btnReportFilter.setPreferredSize(new Dimension(185, 35));
        btnReportFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReportFilterActionPerformed(evt);
            }
        });

        btnSreach.setFont(new Font("Arial", Font.BOLD, 16));
        btnSreach.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnSreach.setText(bundle.getString("Show"));
        btnSreach.setToolTipText("");
        btnSreach.setMargin(new Insets(20, 20, 20, 20));
        btnSreach.setMaximumSize(new Dimension(185, 35));
        btnSreach.setMinimumSize(new Dimension(185, 35));
        btnSreach.setPreferredSize(new Dimension(300, 35));
        btnSreach.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSreachActionPerformed(evt);
            }
        });

        jPanel1.setBackground(new Color(200, 200, 220));

        cbxIsExp.setFont(new Font("Tahoma", Font.BOLD, 14));
        cbxIsExp.setText(bundle.getString("Expiration_date"));
        cbxIsExp.setBorder(BorderFactory.createEmptyBorder(1, 1, 15, 1));
        cbxIsExp.setOpaque(false);
        cbxIsExp.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cbxIsExpMouseClicked(evt);
            }
        });

        dater.setFont(new Font("Tahoma", Font.PLAIN, 15));
        dater.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The date range starts disabled and is enabled together with the expiration checkbox.
        dater.setEnabled(false);
        dater.setPreferredSize(new Dimension(600, 30));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbxIsExp)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(dater, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(dater, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbxIsExp, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE))
        );

        btnClear.setFont(new Font("Arial", Font.BOLD, 16));
        btnClear.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/filter_clear.png"))); // NOI18N
        btnClear.setText(bundle.getString("Clear_filters"));
        btnClear.setToolTipText("");
        // Clear starts disabled; getTerms enables it once a filter is present.
        btnClear.setEnabled(false);
        btnClear.setMargin(new Insets(20, 20, 20, 20));
        btnClear.setMaximumSize(new Dimension(185, 35));
        btnClear.setMinimumSize(new Dimension(185, 35));
        btnClear.setPreferredSize(new Dimension(185, 35));
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        btnLocateByFinger.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/finger_icon_35x35.png"))); // NOI18N
        btnLocateByFinger.setToolTipText(bundle.getString("Locate_fingerprint"));
        // Finger lookup, monthly cash, father/son and erase toggle start disabled; the
        // constructors and commonInit decide whether to enable them.
        btnLocateByFinger.setEnabled(false);
        btnLocateByFinger.setMaximumSize(new Dimension(70, 35));
        btnLocateByFinger.setMinimumSize(new Dimension(70, 35));
        btnLocateByFinger.setPreferredSize(new Dimension(60, 50));
        btnLocateByFinger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLocateByFingerActionPerformed(evt);
            }
        });

        btnAddCashMonth.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/Add_icon.png"))); // NOI18N
        btnAddCashMonth.setToolTipText(bundle.getString("Add_cash_month"));
        btnAddCashMonth.setEnabled(false);
        btnAddCashMonth.setMaximumSize(new Dimension(70, 35));
        btnAddCashMonth.setMinimumSize(new Dimension(70, 35));
        btnAddCashMonth.setPreferredSize(new Dimension(60, 50));
        btnAddCashMonth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddCashMonthActionPerformed(evt);
            }
        });

        btnFatherSonView.setFont(new Font("Arial", Font.BOLD, 16));
        btnFatherSonView.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/Login_Manager.png"))); // NOI18N
        btnFatherSonView.setText(bundle.getString("Father_son_view"));
        btnFatherSonView.setToolTipText("");
        btnFatherSonView.setEnabled(false);
        btnFatherSonView.setMargin(new Insets(20, 20, 20, 20));
        btnFatherSonView.setMaximumSize(new Dimension(185, 35));
        btnFatherSonView.setMinimumSize(new Dimension(185, 35));
        btnFatherSonView.setPreferredSize(new Dimension(195, 35));
        btnFatherSonView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFatherSonViewActionPerformed(evt);
            }
        });

        btnCreateRange.setFont(new Font("Arial", Font.BOLD, 16));
        btnCreateRange.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/tag_blue_edit.png"))); // NOI18N
        btnCreateRange.setText(bundle.getString("Create_range"));
        btnCreateRange.setToolTipText("");
        btnCreateRange.setEnabled(false);
        btnCreateRange.setMargin(new Insets(20, 20, 20, 20));
        btnCreateRange.setMaximumSize(new Dimension(185, 35));
        btnCreateRange.setMinimumSize(new Dimension(185, 35));
        btnCreateRange.setPreferredSize(new Dimension(180, 35));
        btnCreateRange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCreateRangeActionPerformed(evt);
            }
        });

        pnlSetFromAge.setWidth(90);

        btnAllowErase.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnAllowErase.setToolTipText(bundle.getString("Allow_multi_selection"));
        btnAllowErase.setEnabled(false);
        btnAllowErase.setMaximumSize(new Dimension(70, 35));
        btnAllowErase.setMinimumSize(new Dimension(70, 35));
        btnAllowErase.setPreferredSize(new Dimension(60, 50));
        btnAllowErase.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAllowEraseActionPerformed(evt);
            }
        });

        GroupLayout pnlBodyLayout = new GroupLayout(pnlBody);
        pnlBody.setLayout(pnlBodyLayout);
        pnlBodyLayout.setHorizontalGroup(
            pnlBodyLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlBodyLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlBodyLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(pnlBodyLayout.createSequentialGroup()
                        .addComponent(pnlSelectCardsUsers, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlBodyLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(pnlBodyLayout.createSequentialGroup()
                                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                            .addGroup(pnlBodyLayout.createSequentialGroup()
                                .addComponent(btnFatherSonView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnCreateRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(pnlSetFromAge, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))))
                    .addGroup(pnlBodyLayout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnAddCashMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnLocateByFinger, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnAllowErase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlBodyLayout.setVerticalGroup(
            pnlBodyLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlBodyLayout.createSequentialGroup()
                .addGroup(pnlBodyLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAddCashMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLocateByFinger, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAllowErase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlBodyLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pnlSelectCardsUsers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlBodyLayout.createSequentialGroup()
                        .addGroup(pnlBodyLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(btnFatherSonView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnCreateRange, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pnlSetFromAge, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlBodyLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 35, Short.MAX_VALUE))
        );

        pnlHeader.add(pnlBody, BorderLayout.LINE_START);

        pnlCenter.setMinimumSize(new Dimension(740, 0));
        pnlCenter.setPreferredSize(new Dimension(740, 300));
        pnlCenter.setLayout(new BorderLayout());

        pnlWrapper.setLayout(new BorderLayout());
        // The grid sits inside pnlWrapper, which is the component the multi-erase toggle rebuilds
        // and switchView swaps in and out.
        pnlWrapper.add(ixtaVia_2, BorderLayout.CENTER);

        btnExportAll.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/page_white_excel.png"))); // NOI18N
        btnExportAll.setText(bundle.getString("Export_all_records_to_excel"));
        btnExportAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportAllActionPerformed(evt);
            }
        });
        pnlWrapper.add(btnExportAll, BorderLayout.PAGE_END);

        pnlCenter.add(pnlWrapper, BorderLayout.CENTER);

        setMinimumSize(new Dimension(740, 0));
        setPreferredSize(new Dimension(740, 300));
        setLayout(new BorderLayout());
        // Only the collapsible pane is added here; commonInit later gives it the header as its top
        // and pnlCenter as its body.
        add(colPane, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Exports every row and every column of users through SELECT *, regardless of the active
     * filters, into the file chosen in the save dialog.
     */
    private void btnExportAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExportAllActionPerformed

        JFileChooser fileChooser = new JFileChooser();

        fileChooser.setFileFilter(new FileFilter("xls"));
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            new ExportTableToExcel().setFile(fileChooser.getSelectedFile()).exportToFile(
                    DBConn.queryAs_zArray("SELECT * FROM users ", false));

        }
    }//GEN-LAST:event_btnExportAllActionPerformed

    /**
     * The border returned by the list filter popup marks the button; clearing the filters resets
     * it to null.
     */
    private void btnReportFilterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnReportFilterActionPerformed
        btnReportFilter.setBorder(dlgLists.popGet());
    }//GEN-LAST:event_btnReportFilterActionPerformed

    /**
     * Reruns the query with the current filters and the current checkbox setting.
     */
    private void btnSreachActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSreachActionPerformed
        ixtaVia_2.createTable(getSql(getTerms(), allowMultiErase));
    }//GEN-LAST:event_btnSreachActionPerformed

    /**
     * Mouse click keeps the date range enabled state in step with the checkbox.
     */
    private void cbxIsExpMouseClicked(MouseEvent evt) {//GEN-FIRST:event_cbxIsExpMouseClicked
        dater.setEnabled(cbxIsExp.isSelected());
    }//GEN-LAST:event_cbxIsExpMouseClicked

    /**
     * Resets the expiration box, list filters, card/user selection, button border and exclusion
     * list, then reruns the query; getTerms re-evaluates the clear button at the end.
     */
    private void btnClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
        btnClear.setEnabled(false);
        cbxIsExp.setSelected(false);
        dater.setEnabled(false);
        dlgLists.clear();
        pnlSelectCardsUsers.clear();
        btnReportFilter.setBorder(null);
        deletedFromUpdate = new ArrayList<>();
        ixtaVia_2.createTable(getSql(getTerms(), allowMultiErase));
    }//GEN-LAST:event_btnClearActionPerformed

    /**
     * Opens the fingerprint dialog in FIND mode; the grid is not reloaded afterwards.
     */
    private void btnLocateByFingerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLocateByFingerActionPerformed
        new DlgManageFingerprints(DlgManageFingerprints.FingerMode.FIND);
    }//GEN-LAST:event_btnLocateByFingerActionPerformed

    /**
     * Grid is reloaded right after the monthly cash dialog returns, so added values show up.
     */
    private void btnAddCashMonthActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddCashMonthActionPerformed
        new DlgAddMonthCash();
        ixtaVia_2.createTable();
    }//GEN-LAST:event_btnAddCashMonthActionPerformed

    /**
     * Flips the stored view flag and switches to the matching view in one step.
     */
    private void btnFatherSonViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFatherSonViewActionPerformed
        switchView(showParentView = !showParentView);
    }//GEN-LAST:event_btnFatherSonViewActionPerformed

    /**
     * Multi-erase changes the selected columns, so the grid is replaced instead of reconfigured:
     * the old one is removed, a new one is bound by setIxtaVia and added to the wrapper, and
     * switchView refreshes pnlCenter with whichever view is active.
     */
    private void btnAllowEraseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAllowEraseActionPerformed
        allowMultiErase = !allowMultiErase;
        ((OtotButton) btnAllowErase).setButtonStyle(allowMultiErase ? ButtonStyle.SUCCESS : ButtonStyle.DEFAULT_SUCCESS);
        pnlWrapper.remove(ixtaVia_2);
        ixtaVia_2 = new tableDisplay();
        setIxtaVia();
        pnlWrapper.add(ixtaVia_2, BorderLayout.CENTER);
        switchView(showParentView);
    }//GEN-LAST:event_btnAllowEraseActionPerformed

    /**
     * Grid is reloaded after the card range dialog so new cards show up.
     */
    private void btnCreateRangeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCreateRangeActionPerformed
        new DlgAddCardRange();
        ixtaVia_2.createTable();
    }//GEN-LAST:event_btnCreateRangeActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddCashMonth;
    private JButton btnAllowErase;
    private JButton btnClear;
    private JButton btnCreateRange;
    private JButton btnExportAll;
    private JButton btnFatherSonView;
    private JButton btnLocateByFinger;
    private JButton btnReportFilter;
    private JButton btnSreach;
    private JCheckBox cbxIsExp;
    private collasiblePane colPane;
    /**
     * Public so outside code can read or set the expiration range that getTerms turns into SQL.
     */
    public aParentChooseRange dater;
    private JPanel jPanel1;
    private JLabel lblHeadline;
    private JPanel pnlBody;
    private JPanel pnlCenter;
    private JPanel pnlHeader;
    private pnlSelectCardsUsers pnlSelectCardsUsers;
    private PnlSetNum pnlSetFromAge;
    private JPanel pnlWrapper;
    /**
     * Not final: the multi-erase toggle assigns a new grid here.
     */
    private tableDisplay ixtaVia_2;
    // End of variables declaration//GEN-END:variables

}
