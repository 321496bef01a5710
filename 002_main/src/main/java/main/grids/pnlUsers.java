/*
 * Shows people from the users table in an editable grid, as staff or as customers, and exports all
 * users who belong to groups to Excel. Each constructor sets the mode fields (person type, extra
 * SQL term, shared-only flag, title, select mode) and then calls commonInit. commonInit applies
 * the locale orientation and calls load. load builds the layout, gives the grid the SQL from
 * getSQL, declares its columns, and routes add, edit and delete events to the person dialog, to
 * the popup selection or to a database delete. reload later swaps the title and the query without
 * redoing the column setup.
 */
package main.grids;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import main.dialogs.dlgGridPopup;
import main.dialogs.dlgPerson.dlgAddEditPerson;
import main.dialogs.dlgPerson.dlgAddEditPerson.dlgPersonType;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;
import ixtaVia.tableDisplay.ButtonView;
import ixtaVia.tableDisplay.TableAttribute;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlUsers extends javax.swing.JPanel {

    /**
     * Created at declaration, before any constructor body runs, so load can configure it.
     */
    private tableDisplay ixtaVia_2 = new tableDisplay();
    private Locals locals = Locals.getInstance();
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Extra SQL text spliced into getSQL. It stays empty unless the filtering constructor supplies
     * it.
     */
    private String term = "";
    private String title = "";
    /**
     * Edit dialog reference. The event handler opens a dialog only while this is null and clears
     * it right after the dialog's constructor returns.
     */
    private dlgAddEditPerson dlgAddEditPerson_2 = null;
    private dlgPersonType dlgPerson;
    /**
     * When true, getSQL appends term on its own instead of its group join and security-group
     * filter.
     */
    private boolean isShowOnlyShared = false;
    private dlgGridPopup dlgGridPop;
    /**
     * Set only by the popup constructor. In that mode, add and edit hand the clicked row to the
     * popup instead of opening the person dialog.
     */
    private boolean isForSelect = false;

    /**
     * constructor
     *
     * @param dlgPersonType type of persons to show
     */
    public pnlUsers(dlgPersonType dlgPersonType) {
        ToLog.note("constructor start");
        dlgPerson = dlgPersonType;
        // The title depends on the person type, so dlgPerson must be assigned before this line.
        title = bundle.getString(isStuffOnly() ? "Staff_data" : "Personal_data");
        commonInit();
        ToLog.note("constructor end");
    }

    /**
     * constructor for customers filtered by a query term
     *
     * @param groupTerms SQL term appended to the query
     * @param titleText table title
     * @param isShowOnlyShared whether the term replaces the default filter
     */
    public pnlUsers(String groupTerms, String titleText, boolean isShowOnlyShared) {
        ToLog.note("constructor start");
        term = groupTerms;
        title = titleText;
        this.isShowOnlyShared = isShowOnlyShared;
        dlgPerson = dlgPersonType.CUSTOMER;
        commonInit();
        // The export button exists only after commonInit has run initComponents through load, so
        // hiding it has to come after commonInit.
        btnExportAll.setVisible(false);
        ToLog.note("constructor end");
    }

    /**
     * constructor for selecting a customer in a popup
     *
     * @param dlgGridPopup popup that receives the selected row
     * @param titleText table title
     */
    public pnlUsers(dlgGridPopup dlgGridPopup, String titleText) {
        ToLog.note("constructor start");
        title = titleText;
        dlgGridPop = dlgGridPopup;
        isForSelect = true;
        dlgPerson = dlgPersonType.CUSTOMER;
        commonInit();
        // Select mode hides the export button as well, after the button has been created.
        btnExportAll.setVisible(false);
        ToLog.note("constructor end");
    }

    private void commonInit() {
        // Orientation follows the default locale, so right-to-left locales mirror the layout
        // before load adds the grid.
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        load();
    }

    private String getSQL(boolean isShowOnlyShared, String term) {

        String name;
        // The two listed custom products show first name before last name. Every other product
        // shows last name first.
        if (Arrays.asList(
                Locals.OTOT_CUSTOM_PRODUCTS.SHOMER,
                Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY)
                .contains(Locals.getInstance().getCustomProduct())) {
            name = "u.`fname`,' ',u.`lname`";
        } else {
            name = "u.`lname`,' ',u.`fname`";
        }

        String sql = "SELECT        u.`id`, "
                + " CONCAT(" + name + ") AS `users_name`, "
                + " name_" + (zGlobals.getInstance().isOrientationLeftToRight() ? "eng" : "heb") + " AS security_group, "
                + " u2g_1.group_id AS `group` ,"
                + " (SELECT COUNT(card_id) FROM users2cards WHERE user_id = u.`id`) AS `cards_owned` ,"
                + " u.`passport`,"
                + " u.`tel`,"
                + " u.`pel`,"
                + " u.`email`,"
                + " u.`city`,"
                + " u.`address`,"
                + " u.`zip`,"
                + " u.`country`,"
                + " u.`deposit`,"
                + " u.`note1`,"
                + " u.`note2`,"
                + " u.`note3`,"
                + " u.`fname` AS fn,"
                + " u.`lname` AS ln, "
                + " IF(u.`is_export_masav`,1,0) AS is_export_masav,"
                + " u.`bank_code` ,"
                + " u.`bank_branch` ,"
                + " u.`bank_account` ,"
                + " u.`masav_reference` ,"
                + " u.`masav_charge` ,"
                + " u.`masav_added_charge`,"
                + " u.`masav_added_until` ,"
                + " u.token "
                + " FROM `users` `u`"
                + " LEFT JOIN `security_groups` `sg` ON `u`.`security_group_id` = `sg`.`id` ";

        // Default mode joins users2groups as u2g_1 and appends term, then WHERE if term is empty
        // or AND if it is not, so a non-empty term must carry its own WHERE. Staff have
        // security_group_id 10 or more; customers are below 10. With an empty term for customers,
        // the query ends with WHERE u.security_group_id < 10 GROUP BY id ORDER BY lname.
        if (!isShowOnlyShared) {
            sql += " LEFT JOIN users2groups u2g_1 ON u2g_1.user_id = u.id "
                    + term + (term.equals("") ? " WHERE " : " AND ") // if groups choosen use and else where
                    + " u.security_group_id " + (isStuffOnly() ? ">=10" : "< 10")
                    + " GROUP BY id"
                    + " ORDER BY lname ";
        } else {
            // Shared mode: term supplies everything after the security_groups join, including the
            // u2g_1 alias that the column list refers to, plus any filter, grouping and ordering.
            sql += term;
        }

        ToLog.note(sql);

        return sql;
    }

    private void load() {

        // initComponents runs first, so the layout and the export button exist before the grid is
        // added.
        initComponents();

        // The column names declared below must match the aliases in the getSQL column list.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSQL(isShowOnlyShared, term));

        ixtaVia_2.setTableColumn("id", bundle.getString("ID"), tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("users_name", bundle.getString(isStuffOnly() ? "Worker" : "Customer"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("security_group", bundle.getString("Security_group_id"), tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("group", bundle.getString("Group"), isStuffOnly() ? tableDisplay.RendererType.Hide : tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashGroupNames());
        ixtaVia_2.setTableColumn("cards_owned", bundle.getString("Cards"), isStuffOnly() ? tableDisplay.RendererType.Hide : tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("passport", bundle.getString("Passport"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("tel", bundle.getString("Tel"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("pel", bundle.getString("Pel"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("email", bundle.getString("Email"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("city", bundle.getString("City"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("address", bundle.getString("Address"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("zip", bundle.getString("Zip"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("country", bundle.getString("Country"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("deposit", bundle.getString("Deposit"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("note1", bundle.getString("Note1"), tableDisplay.RendererType.Align, null);
        ixtaVia_2.setTableColumn("note2", bundle.getString("Note2"), tableDisplay.RendererType.Align, null);
        ixtaVia_2.setTableColumn("note3", bundle.getString("Note3"), tableDisplay.RendererType.Align, null);
        // Name parts, Masav bank fields and token are hidden but stay in each row, so the row
        // passed to the person dialog or the popup carries them.
        ixtaVia_2.setTableColumn("fn", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("ln", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("is_export_masav", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("bank_code", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("bank_branch", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("bank_account", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("masav_reference", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("masav_charge", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("masav_added_charge", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("masav_added_until", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("token", "", tableDisplay.RendererType.Hide, null);

        // Select mode gets the Display_edit button set; every other mode gets all buttons.
        ixtaVia_2.setTableAttribute(TableAttribute.ButtonView, isForSelect ? ButtonView.Display_edit : ButtonView.All);
        ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile, "Users");
        ixtaVia_2.setTableAttribute(TableAttribute.SetTitle, title);

        // link event action listener
        ixtaVia_2.addEventsListener(new eventsIF() {
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case ADD:
                    case EDIT:
                        // In select mode, the clicked row goes into the popup's static SelectedLst
                        // and the popup is hidden. Nothing is written to the database.
                        if (isForSelect) {
                            dlgGridPopup.SelectedLst = row;
                            dlgGridPop.setVisible(false);
                        } else {
                            if (dlgAddEditPerson_2 == null) {
                                // Opens the person dialog with the clicked row and the person
                                // type, then clears the reference and reloads the grid so changes
                                // show.
                                dlgAddEditPerson_2 = new dlgAddEditPerson(row, dlgPerson);
                                dlgAddEditPerson_2 = null;
                                ixtaVia_2.createTable();
                            }
                        }
                        break;
                    // Ids of rows first through last are read before the reload, because
                    // createTable replaces the rows. The cached customer list is trimmed first,
                    // then the users rows with those ids are deleted.
                    case DELETE:
                        //remove from localized array
                        locals.removeFromArrCustomer(ixtaVia_2.getColumnAsArray(ixtaVia_2.convertColumnNameToInt("id"), first, last));
                        //delete selected rows
                        DBConn.execute("DELETE FROM `users` WHERE id IN " + ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last));
                        //reload table
                        ixtaVia_2.createTable();
                        break;
                }
            }
        });

        ixtaVia_2.createTable();

        add(ixtaVia_2, BorderLayout.CENTER);

    }

    /**
     * reload with new query
     */
    public void reload(String term, String title, boolean isShowOnlyShared) {
        // The given term and flag apply to this query only; the fields set by the constructor keep
        // their values. The column setup from load stays in place.
        ixtaVia_2.setTableAttribute(TableAttribute.SetTitle, title);
        ixtaVia_2.createTable(getSQL(isShowOnlyShared, term));
    }

    private javax.swing.JButton btnExportAll;

    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {

        btnExportAll = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(740, 0));
        setPreferredSize(new java.awt.Dimension(740, 300));
        setLayout(new java.awt.BorderLayout());

        // The icon is loaded from the classpath resource path.
        btnExportAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/page_white_excel.png"))); // NOI18N
        // A local bundle loaded by path shadows the bundle field for this label.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        btnExportAll.setText(bundle.getString("Export_all_records_to_excel"));
        btnExportAll.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportAllActionPerformed(evt);

            }
        });
        // Places the button below the grid.
        add(btnExportAll, java.awt.BorderLayout.PAGE_END);

    }//</editor-fold>                        

    private void btnExportAllActionPerformed(java.awt.event.ActionEvent evt) {
        // 22 is the number of fixed header labels below and of the fixed columns in the export
        // query, in the same order. One extra slot is added per group.
        int column_num = 22;
        ArrayList rs = DBConn.queryAsArray("SELECT id, title FROM groups", false);
        Object[] b = new Object[column_num + rs.size()];
        int j = 0;
        b[j++] = bundle.getString("Lname");
        b[j++] = bundle.getString("Fname");
        b[j++] = bundle.getString("Cards");
        b[j++] = bundle.getString("Passport");
        b[j++] = bundle.getString("Tel");
        b[j++] = bundle.getString("Pel");
        b[j++] = bundle.getString("Email");
        b[j++] = bundle.getString("City");
        b[j++] = bundle.getString("Address");
        b[j++] = bundle.getString("Zip");
        b[j++] = bundle.getString("Country");
        b[j++] = bundle.getString("Note1");
        b[j++] = bundle.getString("Note2");
        b[j++] = bundle.getString("Note3");
        b[j++] = bundle.getString("Export_to_report");
        b[j++] = bundle.getString("Bank_code");
        b[j++] = bundle.getString("Bank_branch_number");
        b[j++] = bundle.getString("Bank_account");
        b[j++] = bundle.getString("Reference");
        b[j++] = bundle.getString("Charge_sum");
        b[j++] = bundle.getString("Charge_added_sum");
        b[j++] = bundle.getString("To");

        //series of groups ids formated as SQL query:
        //" MAX(u2g.group_id in (1)), MAX(u2g.group_id in (2)),,, "
        String Groups = "";
        // For each group, adds a query column that is 1 when any of the user's group rows has that
        // id and 0 otherwise, plus the group's title as a header. With groups (1, A) and (2, B),
        // headers A and B land in b[22] and b[23]. No comma follows the last entry, because FROM
        // comes next.
        for (int i = 0; i < rs.size(); i++) {
            ArrayList vec = (ArrayList) rs.get(i);
            Groups += " MAX(u2g.group_id in (" + vec.get(0) + "))"
                    + (i == rs.size() - 1 ? "" : ",");
            b[j++] = (String) vec.get(1);
        }
        // The inner join on users2groups keeps only users in at least one group, and grouping by
        // user gives one row each. Charge sums are divided by 100 and the date is written
        // day/month/year.
        String SQL = " SELECT  "
                + " u.lname, "
                + " u.fname, (SELECT COUNT(card_id) FROM users2cards WHERE user_id = u.`id`) AS `cards_owned` , "
                + " u.passport, "
                + " u.tel, "
                + " u.pel, "
                + " u.email, "
                + " u.city, "
                + " u.address, "
                + " u.zip, "
                + " u.country, "
                + " u.note1, "
                + " u.note2, "
                + " u.note3, "
                + " IF(u.`is_export_masav`,1,0), "
                //bank masav
                + " u.`bank_code` , "
                + " u.`bank_branch` , "
                + " u.`bank_account` , "
                + " u.`masav_reference` , "
                + " u.`masav_charge`/100, "
                + " u.`masav_added_charge`/100, "
                + " DATE_FORMAT(u.`masav_added_until`,  '%d/%m/%Y'), "
                + Groups
                + " FROM  users u"
                + " JOIN users2groups u2g on u.id=u2g.user_id "
                + " group by u2g.user_id";

        // Exports the query rows with the header array, passing "Excel" as the third argument.
        ExportTableToExcel ex = new ExportTableToExcel();
        ex.export(DBConn.queryAsArray(SQL, false), b, "Excel");
    }

    /**
     * @return whether the panel shows staff only
     */
    public boolean isStuffOnly() {
        // True only for the STUFF person type. It decides the title, the name column header,
        // whether the group and cards columns are hidden, and the security_group_id filter of 10
        // or more.
        return dlgPerson == dlgPersonType.STUFF;
    }
}
