package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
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
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Common.zDlgAuth;
import fendeTia.Comp.Tree.pnlBtnContainer;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Utils.zGlobals;
import main.A_users.PnlUsers;
import main.A_users.addEditPerson.DlgAddEditUser;

/**
 * Behind the licence checks: Main's set-up, the login, FrmMain and each view of the tree on real rows,
 * and the customer card saving its rows and queue entries.
 */
class FrmMainViewsTest {

    static final String DB = "t004_app";
    static final List<String> errors = Collections.synchronizedList(new ArrayList<>());
    static final List<String> remarks = Collections.synchronizedList(new ArrayList<>());
    static FrmMain frame;
    static Thread closer;

    @BeforeAll
    static void startBehindTheChecks() throws Exception {
        System.setProperty("terminal.broadcast.address", "127.0.0.1");
        T004.drop(DB);
        T004.createDb(DB);
        try (Connection c = T004.jdbc(DB)) {
            T004.exec(c,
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
        Main.setUp(T004.properties(DB));
        closer = new Thread(FrmMainViewsTest::closeRemarks, "remark-closer");
        closer.setDaemon(true);
        closer.start();

        zDlgAuth[] auth = new zDlgAuth[1];
        Thread login = new Thread(() -> auth[0] = new zDlgAuth(false));
        login.start();
        Window dlg = waitForWindow(zDlgAuth.class);
        SwingUtilities.invokeAndWait(() -> {
            field(dlg, "txtLogin").setText("a"); // the administrator seeded by clearDB_byAdmin
            field(dlg, "txtPassword").setText("1");
            ((AbstractButton) get(dlg, "btnSubmit")).doClick();
        });
        login.join(20000);
        assertTrue(auth[0].isQuth(), "login a/1");
        assertEquals(100, zGlobals.usg);
        SwingUtilities.invokeAndWait(() -> frame = new FrmMain());
    }

    @AfterAll
    static void close() throws Exception {
        if (frame != null)
            SwingUtilities.invokeAndWait(frame::dispose);
        T004.drop(DB);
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
        pnlBtnContainer tree = find(frame, pnlBtnContainer.class).get(0);
        try (Connection c = T004.jdbc(DB)) {
            for (Map.Entry<Integer, String> view : views.entrySet()) {
                int pid = (int) T004.count(c, "SELECT pid FROM tree WHERE id = " + view.getKey());
                errors.clear();
                SwingUtilities.invokeAndWait(() -> tree.doClick(pid, view.getKey()));
                Thread.sleep(300);
                SwingUtilities.invokeAndWait(() -> { });
                Class<?> type = Class.forName(view.getValue());
                assertTrue(!find(frame, type).isEmpty(), "view " + view.getKey() + " shows " + type.getSimpleName());
                assertEquals(List.of(), new ArrayList<>(errors), "view " + view.getKey());
            }
        }
    }

    @Test
    void savingCustomerWritesRowLogAndQueues() throws Exception {
        remarks.clear();
        Thread open = new Thread(() -> new DlgAddEditUser(null));
        open.start();
        Window dlg = waitForWindow(DlgAddEditUser.class);
        SwingUtilities.invokeAndWait(() -> {
            field(dlg, "txtFName").setText("Noa");
            field(dlg, "txtLName").setText("Katz");
            field(dlg, "txtCardNumber").setText("4321");
            field(dlg, "txtCash").setText("30");
            try {
                Object pick = get(dlg, "cmbPickRestrict");
                pick.getClass().getMethod("setChoiceCommon", Object.class).invoke(pick, 2L); // CASH group: value card, no expiry
            } catch (ReflectiveOperationException ex) {
                throw new AssertionError(ex);
            }
            ((AbstractButton) get(dlg, "btnSave")).doClick();
        });
        open.join(20000);
        assertTrue(remarks.stream().anyMatch(r -> r.contains(zGlobals.BundleLocal.getString("Saved_successfully"))), remarks.toString());
        try (Connection c = T004.jdbc(DB)) {
            long id = T004.count(c, "SELECT id FROM users WHERE fname = 'Noa' AND lname = 'Katz' AND card_number = 4321 AND restrict_id = 2 AND card_value = 3000");
            assertTrue(id > 0);
            assertEquals(2, T004.count(c, "SELECT COUNT(*) FROM queue_users WHERE user_id = " + id + " AND terminal_id IN (1,2)"));
            assertEquals(2, T004.count(c, "SELECT COUNT(*) FROM queue_map WHERE user_id = " + id + " AND card_number = 4321"));
            assertEquals(1, T004.count(c, "SELECT COUNT(*) FROM log_users WHERE user_id = " + id));
        }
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
                        }
                });
            } catch (Exception ex) {
                return;
            }
        }
    }

    static Window waitForWindow(Class<?> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return w;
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
            return assertNotNullAndReturn(f.get(owner), name);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(name, ex);
        }
    }

    static Object assertNotNullAndReturn(Object o, String name) {
        assertNotNull(o, name);
        return o;
    }
}
