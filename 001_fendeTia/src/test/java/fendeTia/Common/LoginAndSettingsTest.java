package fendeTia.Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Common.settings.PnlCreditSettings;
import fendeTia.Common.settings.pack.InfSettings;
import fendeTia.Common.settings.pack.SingleUpdate;
import fendeTia.Common.settings.zDlgMainSettings;
import fendeTia.Common.usersAuthorized.dlgAddEditPerson;
import fendeTia.Common.usersAuthorized.zPnlUsersAuthorized;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;
import ixtaVia.tableDisplay;

/** The login of the start and the system settings dialog, driven as a user does, against the test MariaDB. */
class LoginAndSettingsTest {

    static final String PORT = System.getProperty("test.db.port", "3399");
    static final String DB = "t001_ui";

    @BeforeAll
    static void createDb() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/", "root", "");
             Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + DB);
            st.execute("CREATE DATABASE " + DB);
            st.execute("USE " + DB);
            st.execute("CREATE TABLE users_authorized (id INT UNSIGNED AUTO_INCREMENT PRIMARY KEY, lname VARCHAR(64), fname VARCHAR(64),"
                    + " security_group_id INT UNSIGNED, login VARCHAR(64), password VARCHAR(64))");
            st.execute("CREATE TABLE security_groups (id INT UNSIGNED PRIMARY KEY, name_eng VARCHAR(64), description_eng VARCHAR(64),"
                    + " name_heb VARCHAR(64), description_heb VARCHAR(64))");
            st.execute("CREATE TABLE log_logins (user_id INT, security_group_id INT, date_time DATETIME, fname VARCHAR(64), lname VARCHAR(64),"
                    + " app_ver VARCHAR(64), ip_address VARCHAR(64), MAC VARCHAR(64), cpuID VARCHAR(64), SerialDiskNumber VARCHAR(64))");
            st.execute("CREATE TABLE settings (id INT PRIMARY KEY, credit_settings TEXT, email_settings TEXT, exp DATE)");
            st.execute("INSERT INTO security_groups VALUES (50, 'Manager', 'All reports', 'Manager', 'All reports')");
            st.execute("INSERT INTO users_authorized VALUES (7, 'Levi', 'Dana', 50, 'dana', PASSWORD('secret')), (8, 'Cohen', 'Uri', 5, 'uri', PASSWORD('secret'))");
            st.execute("INSERT INTO settings VALUES (1, '', '', '2031-12-31')");
            st.execute("ALTER TABLE users_authorized ADD passport VARCHAR(64), ADD tel VARCHAR(32), ADD pel VARCHAR(32), ADD email VARCHAR(128),"
                    + " ADD city VARCHAR(64), ADD address VARCHAR(255)");
        }
        DBConn.getInstance().setConnectionInfo("com.mysql.jdbc.Driver",
                "jdbc:mysql://127.0.0.1:" + PORT + "/" + DB + "?useUnicode=true&characterEncoding=UTF-8", "root", "");
    }

    static Object sql(String query) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/" + DB, "root", "");
             Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    static <T extends Window> T waitFor(Class<T> cls) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (cls.isInstance(w) && w.isShowing()) {
                    synchronized (w.getTreeLock()) { } // sees the fields its constructor's thread set
                    return cls.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(cls.getSimpleName() + " was not shown");
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static <T> T find(Container c, Class<T> cls) {
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child)) {
                return cls.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** waits for the thread, closing the success remarks that pop on the way */
    static void finish(Thread t) throws Exception {
        for (int i = 0; i < 200 && t.isAlive(); i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof dlgRemark && w.isShowing()) {
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
            t.join(50);
        }
        assertFalse(t.isAlive(), "the dialog did not close");
    }

    @Test
    void loginRefusesAWrongPasswordThenLetsTheUserIn() throws Exception {
        boolean[] result = {false};
        Thread t = new Thread(() -> result[0] = new zDlgAuth(false).isQuth());
        t.start();
        zDlgAuth dlg = waitFor(zDlgAuth.class);

        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextComponent) field(dlg, "txtLogin")).setText("dana");
                ((JTextComponent) field(dlg, "txtPassword")).setText("wrong");
                ((AbstractButton) field(dlg, "btnSubmit")).doClick();
                assertEquals(zGlobals.BundleLocal.getString("Wrong_login_or_password"), ((JLabel) field(dlg, "lblError")).getText());
                ((JTextComponent) field(dlg, "txtPassword")).setText("secret");
                ((AbstractButton) field(dlg, "btnSubmit")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        finish(t);

        assertTrue(result[0]);
        assertEquals(7L, zGlobals.uid);
        assertEquals(50L, zGlobals.usg);
        assertEquals("Dana", sql("SELECT fname FROM log_logins WHERE user_id = 7 AND security_group_id = 50"));
    }

    @Test
    void settingsSaveTheCreditTabAndHandTheTerminalUpdates() throws Exception {
        ArrayList<ArrayList<SingleUpdate>> result = new ArrayList<>();
        Thread t = new Thread(() -> result.add(new zDlgMainSettings(InfSettings.MASK_CREDIT).getUpdates()));
        t.start();
        zDlgMainSettings dlg = waitFor(zDlgMainSettings.class);

        SwingUtilities.invokeAndWait(() -> {
            try {
                PnlCreditSettings credit = find(dlg.getContentPane(), PnlCreditSettings.class);
                assertNotNull(credit);
                assertNull(find(dlg.getContentPane(), fendeTia.Common.settings.PnlEmailSettings.class));
                ((AbstractButton) field(credit, "cbxActive")).doClick();
                ((AbstractButton) field(dlg, "btnSave")).doClick();            // active without login: refused
                assertEquals(zGlobals.BundleLocal.getString("Fill_all_denoted_fields"), ((JLabel) field(dlg, "lblError")).getText());
                ((JTextComponent) field(credit, "txtLogin")).setText("shop1");
                ((JTextComponent) field(credit, "txtPassword")).setText("pw");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        SwingUtilities.invokeLater(() -> {
            try {
                ((AbstractButton) field(dlg, "btnSave")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        finish(t);

        assertEquals("1@@@shop1@@@pw@@@@@@", sql("SELECT credit_settings FROM settings WHERE id = 1"));
        ArrayList<SingleUpdate> updates = result.get(0);
        assertEquals(2, updates.size());
        assertEquals(152, updates.get(0).Id);
        assertEquals("1@@@shop1@@@pw@@@@@@", updates.get(0).data);
        assertEquals(153, updates.get(1).Id);
        assertFalse(updates.get(1).data.isEmpty());
    }

    @Test
    void staffViewAddsALoginThatCanLogInAndEditsIt() throws Exception {
        zPnlUsersAuthorized[] view = {null};
        SwingUtilities.invokeAndWait(() -> view[0] = new zPnlUsersAuthorized());
        tableDisplay grid = find(view[0], tableDisplay.class);
        dlgAddEditPerson dlg = openPerson(grid, "lblAdd");
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextComponent) field(dlg, "txtFname")).setText("Noa");
                ((JTextComponent) field(dlg, "txtLname")).setText("Katz");
                ((JTextComponent) field(dlg, "txtLogin")).setText("noa");
                ((JTextComponent) field(dlg, "txtPassword")).setText("pw");
                fendeTia.Func.Cmb.setComboSelectionByID(field(dlg, "cmbGroup"), "50");
                ((AbstractButton) field(dlg, "btnSave")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the condition of the login dialog
        assertEquals("Noa", sql("SELECT fname FROM users_authorized WHERE security_group_id >= 10 AND login = 'noa' AND password = PASSWORD('pw')"));

        // an edit opens on the row with its group, and saves the change
        for (int i = 0; i < 50 && grid.getRowCount() < 3; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> grid.setSelectedRow("login", "noa"));
        dlgAddEditPerson edit = openPerson(grid, "lblEdit");
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextComponent) field(edit, "txtTel")).setText("050-1234567");
                ((AbstractButton) field(edit, "btnSave")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("050-1234567 50", sql("SELECT CONCAT_WS(' ', tel, security_group_id) FROM users_authorized WHERE login = 'noa'"));
    }

    /** a click on the grid's Add or Edit opens the staff dialog */
    static dlgAddEditPerson openPerson(tableDisplay grid, String label) throws Exception {
        JLabel lbl = field(grid, label);
        SwingUtilities.invokeLater(() -> lbl.dispatchEvent(new MouseEvent(lbl, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        return waitFor(dlgAddEditPerson.class);
    }
}
