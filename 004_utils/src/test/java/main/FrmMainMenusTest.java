package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Common.zDlgAuth;
import fendeTia.Common.zDlgConfirmPermission;
import fendeTia.Dlg.dlgList;
import fendeTia.Dlg.dlgPassword;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Utils.zGlobals;

/**
 * Behind the licence checks (Main's set-up, then the login and FrmMain): the menu actions of the main window,
 * each clicked as a user does and checked by what it writes or shows. The new dialogs of the menus
 * (delete logs, kiosk message, language, web top-up code) are in MenuDialogsTest, the card payments in ChargeCreditTest.
 */
class FrmMainMenusTest {

    static final String DB = "t004_menus";
    static final List<String> remarks = Collections.synchronizedList(new ArrayList<>());
    static FrmMain frame;
    static volatile String password = "";

    @BeforeAll
    static void startBehindTheChecks() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the windows need a display (Xvfb)");
        TestDatabase.drop(DB);
        TestDatabase.createDb(DB);
        try (Connection c = TestDatabase.jdbc(DB)) {
            TestDatabase.exec(c, "INSERT INTO terminals SET system_id = 1, terminal_id = 1, description = 'Gate'",
                    "INSERT INTO terminals SET system_id = 1, terminal_id = 2, description = 'Kiosk'",
                    "INSERT INTO users SET id = 1, fname = 'Dana', lname = 'Levi', card_number = 1001, card_media = 2, restrict_id = 1",
                    "INSERT INTO users SET id = 2, fname = 'Rina', lname = 'Cohen', card_number = 1002, card_media = 2, restrict_id = 2",
                    "INSERT INTO users SET id = 3, fname = 'Old', lname = 'Card', card_number = 77, card_media = 0, restrict_id = 2",
                    "UPDATE settings SET exp = '2031-05-17'");
        }
        Main.setUp(TestDatabase.properties(DB));
        Thread closer = new Thread(FrmMainMenusTest::answerDialogs, "dialog-answerer");
        closer.setDaemon(true);
        closer.start();
        zDlgAuth[] auth = new zDlgAuth[1];
        Thread login = new Thread(() -> auth[0] = new zDlgAuth(false));
        login.start();
        Window dlg = waitFor(zDlgAuth.class);
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) get(dlg, "txtLogin")).setText("a"); // the technician (group 100) sees every menu
            ((JTextField) get(dlg, "txtPassword")).setText("1");
            ((AbstractButton) get(dlg, "btnSubmit")).doClick();
        });
        login.join(20000);
        assertTrue(auth[0].isQuth());
        SwingUtilities.invokeAndWait(() -> frame = new FrmMain());
    }

    @AfterAll
    static void close() throws Exception {
        if (frame != null)
            SwingUtilities.invokeAndWait(frame::dispose);
        TestDatabase.drop(DB);
    }

    @Test
    void dataToolsRepairRefillAndSendEverything() throws Exception {
        try (Connection c = TestDatabase.jdbc(DB)) {
            TestDatabase.exec(c, "INSERT INTO log_incoming SET id = 900, date_time = '2040-01-01 10:00', server_datetime = '2026-01-05 10:00', card_number = '1001', terminal_id = 1",
                    "INSERT INTO queue_map SET terminal_id = 1, card_number = 5, card_media = 2, user_id = 1",
                    "INSERT INTO user_to_fingerprint SET user_id = 2, finger_num = 1, fingerprint_template = 'x'");
            // Tools > Refresh transactions: the future date comes back, the memory table fills, stray cards and the map go, fingers are counted
            click("Refresh_incoming");
            waitUntil(c, "SELECT COUNT(*) FROM users WHERE id = 2 AND is_finger = 1");
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM log_incoming WHERE id = 900 AND date_time = server_datetime"));
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM log_incoming_mem WHERE id = 900"));
            assertEquals(0, TestDatabase.count(c, "SELECT card_number FROM users WHERE id = 3"));
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_map"));

            // Tech > Sync all data: every customer and card is queued to every terminal
            click("Sync_all_data");
            waitUntil(c, "SELECT COUNT(*) = 2 FROM terminals WHERE updates_send_all = 1");
            assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_map WHERE card_number = 1001"));
            assertTrue(TestDatabase.count(c, "SELECT COUNT(*) FROM queue_users WHERE user_id = 1") >= 2);

            // with a card held twice Sync refuses, and Check duplicates lists the card
            TestDatabase.exec(c, "UPDATE users SET card_number = 1001 WHERE id = 2", "TRUNCATE queue_map");
            remarks.clear();
            click("Sync_all_data");
            waitRemark("duplicate cards found");
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_map"));
            click("Check Duplicate");
            Window list = waitFor(dlgList.class);
            javax.swing.ListModel<?> cards = ((javax.swing.JList<?>) get(list, "jList")).getModel();
            assertEquals(1, cards.getSize());
            assertTrue(String.valueOf(cards.getElementAt(0)).contains("1001"), String.valueOf(cards.getElementAt(0)));
            SwingUtilities.invokeAndWait(() -> list.setVisible(false));
            TestDatabase.exec(c, "UPDATE users SET card_number = 1002 WHERE id = 2");

            // Tech > Reset restriction groups (a manager confirms): the product's default groups and hours come back
            TestDatabase.exec(c, "UPDATE restrict_groups SET title = 'Changed' WHERE id = 1", "DELETE FROM restrict_groups_entry_hours");
            click("Reset_restrict_groups");
            waitUntil(c, "SELECT COUNT(*) FROM restrict_groups_entry_hours WHERE restrict_id = 5");
            assertEquals(5, TestDatabase.count(c, "SELECT COUNT(*) FROM restrict_groups"));
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM restrict_groups WHERE title = 'Changed'"));

            // Tech > Set zones: the rows of the zone tables become each terminal's zone strings
            TestDatabase.exec(c, "INSERT INTO mode_zones VALUES (1, 1, 1, 127, '06:00', '22:00', 3, 0)",
                    "INSERT INTO price_zones VALUES (1, 1, 1, 31, '08:00', '12:00', 1500, 1000)");
            click("Set Zones");
            waitUntil(c, "SELECT COUNT(*) FROM terminals WHERE terminal_id = 1 AND price_zones != ''");
            assertEquals("12706:0022:0030", value(c, "SELECT mode_zones FROM terminals WHERE terminal_id = 1"));
            assertEquals("03108:0012:000150001000", value(c, "SELECT price_zones FROM terminals WHERE terminal_id = 1"));
        }
    }

    @Test
    void passwordToolsDeleteFingersAndAllowDonation() throws Exception {
        try (Connection c = TestDatabase.jdbc(DB)) {
            TestDatabase.exec(c, "INSERT INTO user_to_fingerprint SET user_id = 1, finger_num = 2, fingerprint_template = 'y'", "UPDATE users SET is_finger = 1 WHERE id = 1",
                    "DELETE FROM queue_map", "UPDATE tree SET is_active = 0 WHERE tag = 'items'");
            // Tech > Delete all fingers: a wrong password does nothing; the right one and a yes delete every template and tell each terminal
            password = "wrong";
            click("Delete_all_fingers");
            waitRemark(zGlobals.BundleLocal.getString("Wrong_password"));
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof dlgPassword)
                        w.setVisible(false);
            });
            assertTrue(TestDatabase.count(c, "SELECT COUNT(*) FROM user_to_fingerprint") > 0);
            password = "ADMIN_PASSWORD";
            click("Delete_all_fingers");
            waitUntil(c, "SELECT COUNT(*) = 0 FROM user_to_fingerprint");
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE is_finger = 1"));
            assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_map WHERE user_id = 1 AND card_number = 1 AND card_media = 9"));

            // Tech > Allow donation: the items view is switched on and the 30 donation items are seeded
            click("Allow Donation");
            waitUntil(c, "SELECT COUNT(*) = 30 FROM items WHERE terminal_id = -1");
            assertEquals(1, TestDatabase.count(c, "SELECT is_active FROM tree WHERE tag = 'items'"));
            assertEquals(1, TestDatabase.count(c, "SELECT p100 FROM tree WHERE tag = 'items'"));
        } finally {
            password = "";
        }
    }

    @Test
    void settingsLabelsAndCustomerImport() throws Exception {
        try (Connection c = TestDatabase.jdbc(DB)) {
            // File > General settings: saved and queued to each terminal
            TestDatabase.exec(c, "DELETE FROM queue_terminal");
            click("Set_general_information");
            Window settings = waitFor(fendeTia.Common.settings.zDlgMainSettings.class);
            SwingUtilities.invokeAndWait(() -> {
                for (Object tab : (List<?>) get(settings, "tabs"))
                    if (tab.getClass().getSimpleName().equals("PnlEmailSettings"))
                        ((AbstractButton) get(tab, "cbxUseDefault")).setSelected(true); // the system's own mail account
                ((AbstractButton) get(settings, "btnSave")).doClick();
            });
            waitUntil(c, "SELECT COUNT(*) = 4 FROM queue_terminal WHERE parameter_id IN (152, 153)");
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_terminal WHERE parameter_id = 154"));

            // Tools > Send logo (shown for other products: its action is run as the item runs it): the chosen picture is stored and sent
            java.lang.reflect.Method sendLogo = FrmMain.class.getDeclaredMethod("MenuSendLogoActionPerformed", java.awt.event.ActionEvent.class);
            sendLogo.setAccessible(true);
            SwingUtilities.invokeLater(() -> {
                try {
                    sendLogo.invoke(frame, (Object) null);
                } catch (ReflectiveOperationException ex) {
                    remarks.add(ex.toString());
                }
            });
            Window logo = waitFor(fendeTia.Common.settings.zDlgMainSettings.class);
            SwingUtilities.invokeAndWait(() -> {
                Object tab = ((List<?>) get(logo, "tabs")).get(0);
                try { // the picture that the file dialog would give
                    java.lang.reflect.Field f = tab.getClass().getDeclaredField("logo");
                    f.setAccessible(true);
                    f.set(tab, new byte[] {1, 2, 3});
                } catch (ReflectiveOperationException ex) {
                    remarks.add(ex.toString());
                }
                ((AbstractButton) get(logo, "btnSave")).doClick();
            });
            waitUntil(c, "SELECT COUNT(*) = 2 FROM queue_terminal WHERE parameter_id = 154 AND `value` = 'IMG'");
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM settings WHERE logo IS NOT NULL"));

            // Tools > User labels: a label added in the dialog is kept
            click("User_label");
            Window labels = waitFor(main.common.DlgManageUserLbl.class);
            SwingUtilities.invokeAndWait(() -> {
                ((JTextField) get(labels, "txtName")).setText("Morning shift");
                ((AbstractButton) get(labels, "btnAddLabel")).doClick();
            });
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM fix_user_lbl WHERE title = 'Morning shift' AND is_active = 1"));
            SwingUtilities.invokeAndWait(() -> labels.setVisible(false));

            // File > Import customers: the sheet's rows replace the customers
            File xls = Files.createTempFile("customers", ".xls").toFile();
            jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(xls);
            jxl.write.WritableSheet sheet = book.createSheet("users", 0);
            String[][] rows = { { "card", "family", "name", "passport", "tel", "mobile", "", "type", "valid", "cash", "from", "to", "", "price" },
                    { "5001", "Mizrahi", "Tova", "123", "02-555", "050-555", "", "Cash card", "Yes", "12.50", "01/02/2026", "12/31/2026", "", "" },
                    { "5002", "Peretz", "Eli", "456", "", "", "", "Member card", "No", "0", "", "", "", "Discount:50%, 5.00$" } };
            for (int r = 0; r < rows.length; r++)
                for (int col = 0; col < rows[r].length; col++)
                    sheet.addCell(new jxl.write.Label(col, r, rows[r][col]));
            book.write();
            book.close();
            click("Import_users");
            Window importer = waitFor(utils.importerGui.DlgImportUsers.class);
            SwingUtilities.invokeAndWait(() -> ((utils.importerGui.DlgImportUsers) importer).doImport(xls));
            waitUntil(c, "SELECT COUNT(*) = 2 FROM users");
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE card_number = 5001 AND lname = 'Tova' AND fname = 'Mizrahi' AND restrict_id = 2"
                    + " AND is_active = 1 AND card_value = 1250 AND date_start = '2026-01-02' AND date_end = '2026-12-31' AND pel = '050-555'"));
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE card_number = 5002 AND restrict_id = 1 AND is_active = 0"));
            SwingUtilities.invokeAndWait(() -> importer.setVisible(false));
        }
    }

    @Test
    void windowsShowTheirDataAndBackupsAreWritten() throws Exception {
        try (Connection c = TestDatabase.jdbc(DB)) {
            // Help > About: the licence date of the settings
            click("About");
            Window about = waitFor(fendeTia.Dlg.dlgAbout.class);
            assertTrue(texts(about).stream().anyMatch(t -> t.endsWith("17/05/2031")), texts(about).toString());
            SwingUtilities.invokeAndWait(() -> about.setVisible(false));

            // Help > View usage: this login
            click("View usage");
            Window usage = waitFor(main.common.DlgSeeUsage.class);
            Thread.sleep(500);
            assertTrue(cells(usage).stream().anyMatch(v -> v.contains(zGlobals.ApplicationVersion)), cells(usage).toString());
            SwingUtilities.invokeAndWait(() -> usage.setVisible(false));

            // Help > Last customers: the customers opened in this run
            utils.Locals.getInstance().addToLastOpenUsers(1, "Dana Levi");
            click("Show_last");
            Window last = waitFor(main.common.DlgLastUsers.class);
            Thread.sleep(500);
            assertTrue(cells(last).contains("Dana Levi"), cells(last).toString());
            SwingUtilities.invokeAndWait(() -> last.setVisible(false));

            // Tech > Options: the settings (shown once the user's own settings file exists; this one holds a default as it is)
            Path own = Path.of("main.application.properties");
            boolean made = !Files.exists(own);
            if (made)
                Files.writeString(own, "Log=0<@>Integer<@>1 = write the log file\n");
            try {
                click("Options");
                Window options = waitFor(fendeTia.Dlg.dlgPropertiesDisplay.class);
                Thread.sleep(500);
                assertTrue(cells(options).contains("Product") && cells(options).contains("mikve"), cells(options).toString());
                SwingUtilities.invokeAndWait(() -> options.setVisible(false));
            } finally {
                if (made)
                    Files.delete(own);
            }

            // File > Export pictures: each customer's picture as a file in the chosen folder
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", png);
            try (PreparedStatement ps = c.prepareStatement("UPDATE users SET picture = ? WHERE id = 1")) {
                ps.setBytes(1, png.toByteArray());
                ps.executeUpdate();
            }
            Path pics = Files.createTempDirectory("pics");
            click("Export_user_pic");
            Window export = waitFor(fendeTia.Common.zDlgExportPic.class);
            SwingUtilities.invokeLater(() -> ((AbstractButton) get(export, "btnSend")).doClick());
            choose(pics);
            for (int i = 0; i < 50 && pics.toFile().list().length == 0; i++)
                Thread.sleep(100);
            assertEquals(List.of("1# " + value(c, "SELECT CONCAT(lname, ' ', fname) FROM users WHERE id = 1") + ".jpg"), List.of(pics.toFile().list()));
            BufferedImage written = null;
            for (int i = 0; i < 50 && written == null; i++, Thread.sleep(100))
                written = ImageIO.read(pics.toFile().listFiles()[0]); // read again while it is still being written
            assertTrue(written != null);

            // Help > Create backup: CSV of the customers and the transactions
            Path backup = Files.createTempDirectory("backup");
            click("Create_backup");
            choose(backup);
            for (int i = 0; i < 50 && backup.toFile().list().length < 2; i++)
                Thread.sleep(100);
            assertTrue(Files.readString(backup.resolve("users.csv")).contains(value(c, "SELECT lname FROM users WHERE id = 1")));
            assertTrue(Files.exists(backup.resolve("log_incoming.csv")));
        }
    }

    @Test
    void monthlyReportCountsTheMembersOfTheMonth() throws Exception {
        try (Connection c = TestDatabase.jdbc(DB)) {
            TestDatabase.exec(c, "INSERT INTO log_incoming SET date_time = NOW(), server_datetime = NOW(), card_number = '1001', card_type = 3, terminal_id = 1, trans_type = 1, cash_delta = 4000",
                    "INSERT INTO log_incoming SET date_time = NOW(), server_datetime = NOW(), card_number = '1002', card_type = 3, terminal_id = 2, trans_type = 1, cashless_delta = 6000");
        }
        // Tools > Report is shown only for the shomer product: its action is run as the item runs it, behind the report password
        password = "REPORT_PASSWORD";
        try {
            java.lang.reflect.Method action = FrmMain.class.getDeclaredMethod("MenuKiryatYoelReportActionPerformed", java.awt.event.ActionEvent.class);
            action.setAccessible(true);
            SwingUtilities.invokeLater(() -> {
                try {
                    action.invoke(frame, (Object) null);
                } catch (ReflectiveOperationException ex) {
                    remarks.add(ex.toString());
                }
            });
            Window report = waitFor(utils.JacobReport.class);
            SwingUtilities.invokeAndWait(((AbstractButton) get(report, "Run"))::doClick);
            javax.swing.ListModel<?> lines = ((javax.swing.JList<?>) get(report, "jList")).getModel();
            List<String> text = new ArrayList<>();
            for (int i = 0; i < lines.getSize(); i++)
                text.add(String.valueOf(lines.getElementAt(i)));
            assertTrue(text.stream().anyMatch(t -> t.trim().startsWith("Participants : 2")), text.toString());
            assertTrue(text.stream().anyMatch(t -> t.trim().startsWith("Paid in total: ") && t.contains("100.00")), text.toString());
            SwingUtilities.invokeAndWait(() -> report.setVisible(false));
        } finally {
            password = "";
        }
    }

    // ---------------------------------------------------------------- helpers

    /** clicks the menu item of the main window with this text (or bundle key), as a user does (the action may open modal dialogs) */
    static void click(String item) {
        String text = utils.Locals.Bundle.containsKey(item) ? utils.Locals.Bundle.getString(item) : item;
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
            for (Component c : frame.getJMenuBar().getMenu(m).getMenuComponents())
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
                    return;
                }
        throw new AssertionError("no menu item " + text);
    }

    /** the program's remarks, passwords, manager confirmations and questions, answered as a user */
    static void answerDialogs() {
        while (true) {
            try {
                Thread.sleep(200);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        if (!w.isVisible())
                            continue;
                        if (w instanceof dlgRemark) {
                            remarks.addAll(texts(w));
                            w.setVisible(false);
                        } else if (w instanceof dlgYesNo) {
                            SwingUtilities.invokeLater(((AbstractButton) get(w, "btnYes"))::doClick);
                        } else if (w instanceof dlgPassword && !password.isEmpty() && ((JPasswordField) get(w, "jPasswordField")).getPassword().length == 0) {
                            ((JPasswordField) get(w, "jPasswordField")).setText(password);
                            SwingUtilities.invokeLater(((AbstractButton) get(w, "btnYes"))::doClick);
                        } else if (w instanceof zDlgConfirmPermission) {
                            ((JTextField) get(w, "txtLogin")).setText("m"); // the manager seeded with the schema
                            ((JTextField) get(w, "txtPassword")).setText("1");
                            SwingUtilities.invokeLater(((AbstractButton) get(w, "btnSave"))::doClick);
                        }
                    }
                });
            } catch (Exception ex) {
                return;
            }
        }
    }

    /** picks the folder in the file chooser the action opened */
    static void choose(Path dir) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isVisible() && !find(w, JFileChooser.class).isEmpty()) {
                    JFileChooser fc = find(w, JFileChooser.class).get(0);
                    SwingUtilities.invokeAndWait(() -> {
                        fc.setSelectedFile(dir.toFile());
                        fc.approveSelection();
                    });
                    return;
                }
            Thread.sleep(100);
        }
        throw new AssertionError("no file chooser");
    }

    static void waitUntil(Connection c, String sql) throws Exception {
        for (int i = 0; i < 100 && TestDatabase.count(c, sql) < 1; i++)
            Thread.sleep(100);
        assertEquals(1, TestDatabase.count(c, sql), sql + " " + remarks);
    }

    static void waitRemark(String text) throws Exception {
        for (int i = 0; i < 100 && remarks.stream().noneMatch(r -> r.contains(text)); i++)
            Thread.sleep(100);
        assertTrue(remarks.stream().anyMatch(r -> r.contains(text)), remarks.toString());
    }

    static String value(Connection c, String sql) throws Exception {
        try (java.sql.Statement st = c.createStatement(); java.sql.ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    static Window waitFor(Class<?> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) {
                    synchronized (w.getTreeLock()) { } // sees the fields its constructor's thread set
                    return w;
                }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " did not open " + remarks);
    }

    static List<String> texts(Container root) {
        List<String> found = new ArrayList<>();
        for (JLabel l : find(root, JLabel.class))
            found.add(String.valueOf(l.getText()));
        return found;
    }

    static List<String> cells(Container root) {
        List<String> found = new ArrayList<>();
        for (JTable t : find(root, JTable.class))
            for (int r = 0; r < t.getRowCount(); r++)
                for (int col = 0; col < t.getColumnCount(); col++)
                    found.add(String.valueOf(t.getValueAt(r, col)));
        return found;
    }

    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(find((Container) c, type));
        }
        return found;
    }

    static Object get(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ex) {
                continue;
            } catch (ReflectiveOperationException ex) {
                throw new AssertionError(name, ex);
            }
        }
        throw new AssertionError("no " + name + " in " + owner.getClass().getSimpleName());
    }
}
