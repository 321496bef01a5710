package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Common.zDlgAuth;
import fendeTia.Comp.Combo.cmbPick;
import fendeTia.Comp.Tree.pnlBtnContainer;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Dlg.dlgYesNoList;
import fendeTia.Func.Cmb;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;
import main.A_users.PnlGroupUpdate;
import main.A_users.PnlUsers;
import main.A_users.addEditPerson.DlgAddEditUser;
import main.A_users.restrictGroups.PnlEntryHoursDetailed;
import main.A_users.restrictGroups.PnlRestrictGroupManage;
import main.F_hardware.terminal.AParentPnl;
import main.F_hardware.terminal.AtbPnlTerminal;
import main.F_hardware.terminal.pnlRowModeZone;
import main.F_hardware.terminal.pnlRowPriceZone;
import utils.Locals;

/**
 * Behind the licence checks (the tests do Main's set-up, not the checks): the login, FrmMain and each view
 * of the tree on real rows, and the jobs of the customer views (card, restriction groups, group update).
 */
class FrmMainViewsTest {

    static final String DB = "t004_app";
    static final List<String> errors = Collections.synchronizedList(new ArrayList<>());
    static final List<String> remarks = Collections.synchronizedList(new ArrayList<>());
    static FrmMain frame;
    static Thread closer;
    static volatile boolean answerYes;

    @BeforeAll
    static void startBehindTheChecks() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the windows need a display (Xvfb)");
        System.setProperty("terminal.broadcast.address", "127.0.0.1");
        TestDatabase.drop(DB);
        TestDatabase.createDb(DB);
        try (Connection c = TestDatabase.jdbc(DB)) {
            TestDatabase.exec(c,
                    "INSERT INTO terminals SET system_id = 1, terminal_id = 1, description = 'Gate', basic_price = 2000",
                    "INSERT INTO terminals SET system_id = 1, terminal_id = 2, description = 'Kiosk', basic_price = 2500",
                    "INSERT INTO users SET fname = 'Dana', lname = 'Levi', card_number = 1001, card_media = 2, restrict_id = 1, card_value = 5000, debt = 700, created_on = NOW()",
                    "INSERT INTO users SET fname = 'Rina', lname = 'Cohen', card_number = 1002, card_media = 2, restrict_id = 2, card_value = 1500, created_on = NOW()",
                    "INSERT INTO log_incoming SET date_time = NOW(), transaction_number = 1, terminal_id = 1, user_id = 1, card_number = '1001', card_type = 3, is_valid = 1, cash_delta = 2000, trans_type = 1",
                    "INSERT INTO log_incoming SET date_time = NOW(), transaction_number = 2, terminal_id = 2, user_id = 2, card_number = '1002', card_type = 5, is_valid = 1, card_delta = 2500, trans_type = 1",
                    "INSERT INTO log_emptying SET system_id = 1, terminal_id = 1, register_empty_id = 1, start_on = NOW() - INTERVAL 1 DAY, end_on = NOW(), sum_cash = 4500, server_time = NOW()",
                    "INSERT INTO log_debt_paid SET user_id = 1, debt = 700, date_time = NOW(), date_time_server = NOW()",
                    "INSERT INTO items SET terminal_id = -1, item_number = 1, item_name = 'Towel', price = 500, max_to_buy = 2",
                    "INSERT INTO log_items SET date_time = NOW(), transaction_number = 2, item_id = 1, terminal_id = 2, total_sold = 1, price_per_item = 500, price_total = 500",
                    "INSERT INTO log_users SET date_time = NOW(), user_id = 1, card_number = 1001, fname = 'Dana', lname = 'Levi', added_sum = 5000, created_by = 4",
                    "INSERT INTO web_topup SET date_time = NOW(), card_number = 1002, card_type = 5, amount = 3000, email = 'rina@localhost'");
        }
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                if (r.getLevel() == Level.SEVERE && r.getThrown() != null && !String.valueOf(r.getThrown()).contains("LookAndFeel"))
                    errors.add(r.getThrown().toString());
            }
            @Override public void flush() { }
            @Override public void close() { }
        });
        Main.setUp(TestDatabase.properties(DB));
        closer = new Thread(FrmMainViewsTest::closeRemarks, "remark-closer");
        closer.setDaemon(true);
        closer.start();

        login("m", 50); // the manager seeded by clearDB_byAdmin
    }

    /** logs in through the program's login dialog and opens the main window, as the start does behind its checks */
    static void login(String user, int securityGroup) throws Exception {
        if (frame != null)
            SwingUtilities.invokeAndWait(frame::dispose);
        zDlgAuth[] auth = new zDlgAuth[1];
        Thread login = new Thread(() -> auth[0] = new zDlgAuth(false));
        login.start();
        Window dlg = waitForWindow(zDlgAuth.class);
        SwingUtilities.invokeAndWait(() -> {
            field(dlg, "txtLogin").setText(user);
            field(dlg, "txtPassword").setText("1");
            ((AbstractButton) get(dlg, "btnSubmit")).doClick();
        });
        login.join(20000);
        assertTrue(auth[0].isQuth(), "login " + user);
        assertEquals(securityGroup, zGlobals.usg);
        SwingUtilities.invokeAndWait(() -> frame = new FrmMain());
    }

    @AfterAll
    static void close() throws Exception {
        if (frame != null)
            SwingUtilities.invokeAndWait(frame::dispose);
        TestDatabase.drop(DB);
    }

    @Test
    void opensEveryViewOfTheTree() throws Exception {
        Map<Integer, String> views = new LinkedHashMap<>();
        views.put(3, "main.A_users.PnlUsers");
        views.put(4, "main.A_users.restrictGroups.PnlRestrictGroupManage");
        views.put(5, "main.A_users.PnlGroupUpdate");
        views.put(6, "main.A_users.PnlUserUpdates");
        views.put(8, "fendeTia.Common.usersAuthorized.zPnlUsersAuthorized");
        views.put(9, "fendeTia.Common.permissions.zPnlSetPermissions");
        views.put(11, "main.D_reports.pnlIncoming");
        views.put(12, "main.D_reports.pnlPaymentsCommon");
        views.put(13, "main.D_reports.ReportEmptyRegister");
        views.put(14, "main.D_reports.debt.pnlDebtManagement");
        views.put(15, "main.D_reports.item.pnlItems");
        views.put(16, "main.D_reports.PnlTopup");
        views.put(21, "main.E_statistics.pnlStatisticsEntries");
        views.put(22, "main.E_statistics.pnlStatisticsPayments");
        views.put(31, "main.F_hardware.terminal.AParentPnl");
        views.put(32, "main.F_hardware.Communication.pnlCommunicationView");
        views.put(33, "main.F_hardware.updates.ReportsUpdatesToTerminal");
        views.put(34, "main.F_hardware.share.pnlScreenShare");
        List<Integer> opened = new ArrayList<>();
        try (Connection c = TestDatabase.jdbc(DB)) {
            for (String user : new String[] { "m", "a" }) { // each view as a user whose group sees it (tree.p<group>)
                int group = user.equals("m") ? 50 : 100;
                login(user, group);
                pnlBtnContainer tree = find(frame, pnlBtnContainer.class).get(0);
                for (Map.Entry<Integer, String> view : views.entrySet()) {
                    if (opened.contains(view.getKey()) || TestDatabase.count(c, "SELECT COUNT(*) FROM tree t JOIN tree f ON f.id = t.pid WHERE t.id = " + view.getKey()
                            + " AND t.p" + group + " = 1 AND f.p" + group + " = 1") != 1) // the node and its folder are shown
                        continue;
                    int pid = (int) TestDatabase.count(c, "SELECT pid FROM tree WHERE id = " + view.getKey());
                    errors.clear();
                    SwingUtilities.invokeAndWait(() -> tree.doClick(pid, view.getKey()));
                    Thread.sleep(300);
                    SwingUtilities.invokeAndWait(() -> { });
                    Class<?> type = Class.forName(view.getValue());
                    assertTrue(!find(frame, type).isEmpty(), "view " + view.getKey() + " shows " + type.getSimpleName());
                    assertEquals(List.of(), new ArrayList<>(errors), "view " + view.getKey());
                    opened.add(view.getKey());
                }
            }
        }
        assertEquals(views.size(), opened.size(), "views opened " + opened);
    }

    @Test
    void customerCardAddsEditsAndDeletesWithLogAndQueues() throws Exception {
        login("m", 50);
        pnlBtnContainer tree = find(frame, pnlBtnContainer.class).get(0);
        SwingUtilities.invokeAndWait(() -> tree.doClick(2, 3));
        tableDisplay grid = find(find(frame, PnlUsers.class).get(0), tableDisplay.class).get(0);

        // add: the grid's Add opens the customer card empty
        remarks.clear();
        gridAction(grid, "fireAction", eventsIF.actionType.ADD);
        Window card = waitForWindow(DlgAddEditUser.class);
        SwingUtilities.invokeAndWait(() -> {
            field(card, "txtFName").setText("Noa");
            field(card, "txtLName").setText("Katz");
            field(card, "txtCardNumber").setText("4321");
            field(card, "txtCash").setText("30");
            ((cmbPick) get(card, "cmbPickRestrict")).setChoiceCommon(2L); // CASH group: value card, no expiry
            ((AbstractButton) get(card, "btnSave")).doClick();
        });
        waitClosed(card);
        assertTrue(remarks.stream().anyMatch(r -> r.contains(zGlobals.BundleLocal.getString("Saved_successfully"))), remarks.toString());
        long id;
        try (Connection c = TestDatabase.jdbc(DB)) {
            id = TestDatabase.count(c, "SELECT id FROM users WHERE fname = 'Noa' AND lname = 'Katz' AND card_number = 4321 AND restrict_id = 2 AND card_value = 3000");
            assertTrue(id > 0);
            assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_users WHERE user_id = " + id + " AND terminal_id IN (1,2)"));
            assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_map WHERE user_id = " + id + " AND card_number = 4321 AND card_media = 2"));
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM log_users WHERE user_id = " + id + " AND added_sum = 0 AND created_by = 3"));
            TestDatabase.exec(c, "UPDATE queue_users SET added_date = '2000-01-01' WHERE user_id = " + id);
        }

        // edit: the card opens on the row, adds value and queues the customer again
        select(grid, id);
        gridAction(grid, "fireEdit", null);
        Window edit = waitForWindow(DlgAddEditUser.class);
        // a deduction above the card's value is refused before anything is written or cached
        Object name = utils.ArrayHolder.getInst().getHashCustomerName().get(id);
        SwingUtilities.invokeAndWait(() -> {
            field(edit, "txtFName").setText("Noah");
            Cmb.setComboSelectionByID((JComboBox) get(edit, "cmbAddSetValue"), "4"); // deduct
            field(edit, "txtCash").setText("100");
            ((AbstractButton) get(edit, "btnSave")).doClick();
            field(edit, "txtFName").setText("Noa");
        });
        assertTrue(remarks.stream().anyMatch(r -> r.contains(Locals.Bundle.getString("Can_not_deduct_more_than_value"))), remarks.toString());
        assertEquals(name, utils.ArrayHolder.getInst().getHashCustomerName().get(id));
        assertTrue(fendeTia.Utils.DBConn.ObtainConnection().getAutoCommit());
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Noa", field(edit, "txtFName").getText());
            field(edit, "txtTel").setText("050-1234567");
            Cmb.setComboSelectionByID((JComboBox) get(edit, "cmbAddSetValue"), "1"); // add
            field(edit, "txtCash").setText("5");
            ((AbstractButton) get(edit, "btnSave")).doClick();
        });
        waitClosed(edit);
        try (Connection c = TestDatabase.jdbc(DB)) {
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE id = " + id + " AND tel = '050-1234567' AND card_value = 3500 AND uuid = 2"));
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM log_users WHERE user_id = " + id + " AND added_sum = 500"));
            assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_users WHERE user_id = " + id + " AND added_date > '2000-01-01'"));
        }

        // delete: confirmed, the row goes, the deactivation is logged and every terminal is told
        select(grid, id);
        answerYes = true;
        gridAction(grid, "fireDelete", null);
        try (Connection c = TestDatabase.jdbc(DB)) {
            for (int i = 0; i < 50 && TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE id = " + id) > 0; i++)
                Thread.sleep(200);
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE id = " + id), remarks + " " + errors);
            assertEquals(3, TestDatabase.count(c, "SELECT COUNT(*) FROM log_users WHERE user_id = " + id));
            assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_users WHERE user_id = " + id));
        } finally {
            answerYes = false;
        }
    }

    @Test
    void restrictionGroupsShowEntryHoursAndSendToTerminals() throws Exception {
        login("m", 50);
        pnlBtnContainer tree = find(frame, pnlBtnContainer.class).get(0);
        SwingUtilities.invokeAndWait(() -> tree.doClick(2, 4));
        PnlRestrictGroupManage groups = find(frame, PnlRestrictGroupManage.class).get(0);
        tableDisplay grid = find(groups, tableDisplay.class).get(0);
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { // a click on MEMBER: its entry hours open beside the list
            javax.swing.JTable table = (javax.swing.JTable) get(grid, "table");
            table.getSelectionModel().setValueIsAdjusting(true);
            table.setRowSelectionInterval(0, 0);
            table.getSelectionModel().setValueIsAdjusting(false);
        });
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, find(groups, PnlEntryHoursDetailed.class).size());
        remarks.clear();
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(groups, "btnSendToTerminals")).doClick());
        try (Connection c = TestDatabase.jdbc(DB)) {
            for (int i = 0; i < 50 && remarks.isEmpty(); i++)
                Thread.sleep(200);
            assertTrue(remarks.toString().contains(Locals.Bundle.getString("Updates_sent")), remarks.toString());
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM settings WHERE restrict_data != '' AND restrict_hour_data != ''"));
            for (int parameter : new int[] { 150, 151 })
                assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_terminal q JOIN settings s ON s.id = 1 WHERE q.parameter_id = " + parameter
                        + " AND q.value = IF(q.parameter_id = 150, s.restrict_data, s.restrict_hour_data) AND q.created_by = 3"));
        }
    }

    @Test
    void zonesOfAGateShowTheirRowsAndASavedPriceZoneIsQueued() throws Exception {
        try (Connection c = TestDatabase.jdbc(DB)) { // terminal 1 reports a gate's firmware (type 7): the zone tabs are shown
            TestDatabase.exec(c, "UPDATE terminals SET firmware_current_info = '127.0.0.1@@@127.0.0.254@@@2.1@@@GPC@@@3@@@Mikve@@@7@@@Android@@@9' WHERE terminal_id = 1",
                    "DELETE FROM queue_terminal");
        }
        login("m", 50);
        pnlBtnContainer tree = find(frame, pnlBtnContainer.class).get(0);
        SwingUtilities.invokeAndWait(() -> tree.doClick(30, 31));
        Thread.sleep(500);
        AParentPnl view = find(frame, AParentPnl.class).get(0);
        JTabbedPane tabs = (JTabbedPane) get(find(view, AtbPnlTerminal.class).get(0), "jTabbedPane1");
        String[] tabNames = { "Mode_zones", "Price_zones" };
        Class<?>[] rows = { pnlRowModeZone.class, pnlRowPriceZone.class };
        for (int i = 0; i < tabNames.length; i++) { // each tab's Add row shows a zone row
            String tab = Locals.Bundle.getString(tabNames[i]);
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(tab)));
            SwingUtilities.invokeAndWait(() -> find((Container) tabs.getSelectedComponent(), AbstractButton.class).stream()
                    .filter(b -> Locals.Bundle.getString("Add_row").equals(b.getText())).findFirst().get().doClick());
            assertEquals(1, find((Container) tabs.getSelectedComponent(), rows[i]).size(), tab);
        }
        remarks.clear();
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(view, "btnSet")).doClick()); // Save settings on the price zones tab
        try (Connection c = TestDatabase.jdbc(DB)) {
            for (int i = 0; i < 50 && remarks.isEmpty(); i++)
                Thread.sleep(200);
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_terminal q JOIN terminals t ON t.terminal_id = q.terminal_id"
                    + " WHERE q.terminal_id = 1 AND q.parameter_id = 123 AND q.value = t.price_zones AND t.price_zones != ''"), remarks.toString());
        }
    }

    @Test
    void groupUpdateAddsValueToTheListedCustomersAndQueuesThem() throws Exception {
        login("m", 50);
        long customers, before;
        try (Connection c = TestDatabase.jdbc(DB)) {
            customers = TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE card_number != '' OR is_finger = 1");
            before = TestDatabase.count(c, "SELECT SUM(card_value) FROM users");
            TestDatabase.exec(c, "UPDATE queue_users SET added_date = '2000-01-01'");
        }
        pnlBtnContainer tree = find(frame, pnlBtnContainer.class).get(0);
        SwingUtilities.invokeAndWait(() -> tree.doClick(2, 5));
        PnlGroupUpdate update = find(frame, PnlGroupUpdate.class).get(0);
        Thread.sleep(500);
        answerYes = true; // no filter: every customer; then the list of updates is confirmed
        try {
            SwingUtilities.invokeLater(() -> {
                Cmb.setComboSelectionByID((JComboBox) get(update, "cmbAddSetValue"), "1"); // add
                field(update, "txtCash").setText("10");
                ((AbstractButton) get(update, "btnSave")).doClick();
            });
            try (Connection c = TestDatabase.jdbc(DB)) {
                for (int i = 0; i < 50 && TestDatabase.count(c, "SELECT COUNT(*) FROM queue_users WHERE added_date > '2000-01-01'") < 2 * customers; i++)
                    Thread.sleep(200);
                assertEquals(before + 1000 * customers, TestDatabase.count(c, "SELECT SUM(card_value) FROM users"));
                assertEquals(2 * customers, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_users WHERE added_date > '2000-01-01'"));
                assertEquals(customers, TestDatabase.count(c, "SELECT COUNT(*) FROM log_users WHERE added_sum = 1000 AND created_by = 3"));
            }
        } finally {
            answerYes = false;
        }
    }

    @Test
    void aFewCustomersKeepTheirAddressColumns() throws Exception {
        login("m", 50);
        pnlBtnContainer tree = find(frame, pnlBtnContainer.class).get(0);
        SwingUtilities.invokeAndWait(() -> tree.doClick(2, 3));
        PnlUsers users = find(frame, PnlUsers.class).get(0);
        assertEquals(tableDisplay.RendererType.UniText, get(users, "cityColumn")); // far fewer than 1000 customers
    }

    // ---------------------------------------------------------------- helpers

    /** the program's remarks are modal: note their text and close them, as a user clicking OK */
    static void closeRemarks() {
        while (true) {
            try {
                Thread.sleep(200);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows())
                        if (w instanceof dlgRemark && w.isVisible()) {
                            for (JLabel l : find(w, JLabel.class))
                                remarks.add(String.valueOf(l.getText()));
                            w.setVisible(false);
                        } else if ((w instanceof dlgYesNo || w instanceof dlgYesNoList) && w.isVisible() && answerYes) {
                            ((AbstractButton) get(w, "btnYes")).doClick();
                        }
                });
            } catch (Exception ex) {
                return;
            }
        }
    }

    /** runs a private action of the grid as its buttons do, on the event thread */
    static void gridAction(tableDisplay grid, String method, eventsIF.actionType type) throws Exception {
        java.lang.reflect.Method m = type == null ? tableDisplay.class.getDeclaredMethod(method)
                : tableDisplay.class.getDeclaredMethod(method, eventsIF.actionType.class, Table.class, zArray.class, int.class, int.class);
        m.setAccessible(true);
        SwingUtilities.invokeLater(() -> {
            try {
                if (type == null)
                    m.invoke(grid);
                else
                    m.invoke(grid, type, get(grid, "table"), null, 0, 0);
            } catch (ReflectiveOperationException ex) {
                errors.add(ex.toString());
            }
        });
    }

    static void select(tableDisplay grid, long id) throws Exception {
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> grid.setSelectedRow("id", id));
    }

    static void waitClosed(Window w) throws Exception {
        for (int i = 0; i < 100 && w.isShowing(); i++)
            Thread.sleep(100);
        assertTrue(!w.isShowing(), "closed after saving");
    }

    static Window waitForWindow(Class<?> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) {
                    synchronized (w.getTreeLock()) { } // sees the fields its constructor's thread set
                    return w;
                }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && c.isShowing())
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(find((Container) c, type));
        }
        return found;
    }

    static JTextField field(Object owner, String name) {
        return (JTextField) get(owner, name);
    }

    static Object get(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            Object value = f.get(owner);
            assertNotNull(value, name);
            return value;
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(name, ex);
        }
    }
}
