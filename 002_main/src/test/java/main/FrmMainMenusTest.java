package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fendeTia.Common.settings.zDlgMainSettings;
import fendeTia.Common.zDlgConfirmPermission;
import fendeTia.Common.zDlgExportPic;
import fendeTia.Common.zDlgReportError;
import fendeTia.Common.zDlgSendMessage;
import fendeTia.Dlg.dlgAbout;
import fendeTia.Dlg.dlgPassword;
import fendeTia.Dlg.dlgPropertiesDisplay;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import main.dialogs.DlgSeeUsage;
import main.dialogs.chargeCredit.DlgChargeCredit;
import main.dialogs.dlgAshdodChange;
import main.dialogs.dlgGenerateBarcodes;
import utils.DlgSys5219;
import utils.Locals;
import utils.Locals.OTOT_CUSTOM_PRODUCTS;

/**
 * The actions of frmMain's menus (002 §2b) on t002_menus: the items each product and system shows,
 * and what each action writes or shows.
 */
class FrmMainMenusTest {
    private static final String DB = "t002_menus";
    private static frmMain frame;
    /** classes of the dialogs seen by the handlers */
    private static final List<String> shown = new ArrayList<>();
    @TempDir
    static File dir;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
        TestSupport.sql("INSERT INTO users SET id = 2, fname = 'Mira', lname = 'Gold', login_ = 'mgr', `password` = PASSWORD('mgr'), security_group_id = 50",
                "INSERT INTO users SET id = 3, fname = 'Sara', lname = 'Bar', login_ = 'sec', `password` = PASSWORD('sec'), security_group_id = 25",
                "UPDATE settings SET exp = '2031-05-20' WHERE id = 1");
        SwingUtilities.invokeAndWait(() -> frame = new frmMain());
        zGlobals.frmMain = frame;
    }

    @AfterAll
    static void end() {
        frame.dispose();
        TestSupport.drop(DB);
    }

    @Test
    void itemsShownFollowTheProductAndSystem() throws Exception {
        assertEquals(4, bar(frame).getMenuCount());      // File, Extra, Massages, Help
        assertEquals("[false, false, true, false, true, true]",
                has(frame, "MenuItemViewTerminalStat", "MenuSys5219", "MenViewUsage", "MenuUpdateClient", "MenuItemMasavActionPerformed", "MenuGenerateBarcodes"));

        // a guard (SHOMER) at Ashdod with a web top-up site: two terminals get request 114 once each, the full one is reported
        TestSupport.sql("UPDATE settings SET web_identifier = 'site7' WHERE id = 1",
                "INSERT INTO terminals SET system_id = 3378, terminal_id = 1, description = 'Gate', address = '127.0.0.1', used_memory = 10, surplus_entry = 250",
                "INSERT INTO terminals SET system_id = 3378, terminal_id = 2, description = 'Pool', address = '127.0.0.1', used_memory = 35, surplus_entry = 0");
        frmMain shomer = other(OTOT_CUSTOM_PRODUCTS.SHOMER, 3378);
        try {
            assertEquals(6, bar(shomer).getMenuCount()); // + Report error, Topup
            assertEquals("[true, false, true, true, false, false]",
                    has(shomer, "MenuItemViewTerminalStat", "MenuSys5219", "MenViewUsage", "MenuUpdateClient", "MenuItemMasavActionPerformed", "MenuGenerateBarcodes"));
            waitFor(() -> count("queue WHERE parameter_id = 114 AND system_id = 3378") == 2);
            assertEquals(1L, count("queue WHERE parameter_id = 114 AND terminal_id = 2"));
            waitFor(() -> String.join(" ", TestSupport.seen).contains("OVER LOAD"));

            // Extra -> surplus mode lists the surplus of the terminals
            List<String> rows = new ArrayList<>();
            on(dlgAshdodChange.class, d -> { rows.add(tableText(d)); d.dispose(); });
            click(shomer, "MenuItemViewTerminalStat");
            assertEquals("2.5;0.0;", rows.get(0).replaceAll("[^\n]* (\\S+) \n", "$1;"));

            // the top-up menu and Report error, for guards: the report dialog opens, the password protects settings
            on(zDlgReportError.class, d -> d.dispose());
            click(shomer, "MenuItemReportError1");
            on(dlgPassword.class, d -> password(d, "wrong"));
            click(shomer, "MenuItemSystemSettings");
            assertTrue(!shown.contains("zDlgMainSettings"));
        } finally {
            shomer.dispose();
        }

        // laundry at system 5219 without a web site: the 5219 reports, no top-up menu
        TestSupport.sql("UPDATE settings SET web_identifier = '' WHERE id = 1");
        Locals.getInstance().setUsg(50);
        frmMain laundry = other(OTOT_CUSTOM_PRODUCTS.LAUNDRY, 5219);
        try {
            assertEquals(5, bar(laundry).getMenuCount());
            assertEquals("[false, true, false, true]", has(laundry, "MenuItemViewTerminalStat", "MenuSys5219", "MenViewUsage", "MenuUpdateClient"));
            on(DlgSys5219.class, d -> d.dispose());
            click(laundry, "MenuSys5219");
            assertTrue(shown.contains("DlgSys5219"));
        } finally {
            laundry.dispose();
            Locals.getInstance().setUsg(100);
            Locals.getInstance().setCustomProduct(OTOT_CUSTOM_PRODUCTS.ISRAEL);
            zGlobals.SystemID = 0;
        }
    }

    @Test
    void fileMenu() throws Exception {
        // Properties and System settings ask for a manager; the settings are saved
        manager();
        on(dlgPropertiesDisplay.class, d -> d.dispose());
        click(frame, "MenuItemProperties");
        assertTrue(shown.contains("dlgPropertiesDisplay"));
        manager();
        on(zDlgMainSettings.class, d -> {
            ((JTextField) get(find(d, fendeTia.Common.settings.PnlEmailSettings.class), "txtSendAs")).setText("Pool office");
            button(d, "btnSave");
        });
        click(frame, "MenuItemSystemSettings");
        assertTrue(TestSupport.value("SELECT email_settings FROM settings").startsWith("Pool office"));

        manager();
        click(frame, "MenuItemImport");
        assertEquals("pnlImportUsers", view());

        // Import card updates: add 12.50 to card 555, set 20 on 556, a month to 557
        TestSupport.sql("INSERT INTO cards (card_number, system_id, card_type, cash_left) VALUES (555, 0, 5, 1000), (556, 0, 5, 1000), (557, 0, 5, 0)");
        File xls = new File(dir, "updates.xls");
        WritableWorkbook wb = Workbook.createWorkbook(xls);
        WritableSheet sheet = wb.createSheet("cards", 0);
        String[][] cells = {{"card", "add", "set", "month"}, {"555", "12.50", "", ""}, {"556", "", "20", ""}, {"557", "", "", "1"}};
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < 4; c++) {
                sheet.addCell(new Label(c, r, cells[r][c]));
            }
        }
        wb.write();
        wb.close();
        manager();
        click(frame, "jMenuItem1");
        assertEquals("pnlUpdateCards", view());
        choose(xls);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) get(find(frame, main.panels.pnlUpdateCards.class), "btnImport")).doClick());
        waitFor(() -> count("queue WHERE cards_number = 557") == 1);
        assertEquals(1L, count("queue WHERE cards_number = 555 AND parameter_id = 4 AND value_int = 1250 AND user_id = 1"));
        assertEquals(1L, count("queue WHERE cards_number = 556 AND parameter_id = 2 AND value_int = 2000"));
        assertEquals(1L, count("queue WHERE cards_number = 557 AND parameter_id = 79 AND value_int = 100"));
        assertEquals("[2250,2000]", TestSupport.value("SELECT CONCAT('[', GROUP_CONCAT(cash_left ORDER BY card_number), ']') FROM cards WHERE card_number IN (555, 556)"));
        // a file that is no workbook stops the import with a remark
        File bad = new File(dir, "bad.xls");
        Files.write(bad.toPath(), "no workbook".getBytes());
        choose(bad);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) get(find(frame, main.panels.pnlUpdateCards.class), "btnImport")).doClick());
        JLabel remark = (JLabel) get(find(frame, main.panels.pnlUpdateCards.class), "lblRemark");
        waitFor(() -> remark.getText().startsWith(Locals.Bundle.getString("Error_occur")));
        assertTrue(remark.getText().startsWith(Locals.Bundle.getString("Error_occur")), remark.getText());

        // Send to print: the whole window on one page; here no printer is found and the dialog says so
        java.awt.image.BufferedImage page = new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_RGB);
        assertEquals(java.awt.print.Printable.PAGE_EXISTS, new fendeTia.Utils.Print.PrintWindow().print(page.getGraphics(), new java.awt.print.PageFormat(), 0));
        assertEquals(java.awt.print.Printable.NO_SUCH_PAGE, new fendeTia.Utils.Print.PrintWindow().print(page.getGraphics(), new java.awt.print.PageFormat(), 1));
        List<Object> printer = new ArrayList<>();
        TestSupport.on(JDialog.class, d -> { printer.add(find(d, javax.swing.JOptionPane.class).getMessage()); d.dispose(); });
        click(frame, "MenuSendToPrint");
        assertEquals("[No print service found.]", printer.toString());

        // Export pictures writes the picture of each customer of the groups
        byte[] png = Files.readAllBytes(new File(getClass().getResource("/main/resources/img/logo.png").toURI()).toPath());
        DBConn.executeStatement("INSERT INTO users SET id = 20, fname = 'Avi', lname = 'Cohen', picture = ?", Arrays.asList((Object) func.FuncCommon.BytesCompress(png)));
        TestSupport.sql("INSERT INTO users2groups SET user_id = 20, group_id = 1");
        File pics = new File(dir, "pics");
        pics.mkdir();
        on(zDlgExportPic.class, d -> {
            choose(pics);
            button(d, "btnSend");
        });
        click(frame, "MenuItemExportPic");
        assertTrue(new File(pics, "20# Cohen Avi.jpg").length() > 0, Arrays.toString(pics.list()));
    }

    @Test
    void extraMenu() throws Exception {
        // Delete data behind the password
        on(dlgPassword.class, d -> password(d, "wrong"));
        click(frame, "MenuItemDelete");
        assertTrue(!view().equals("pnlDeleteLogs"));
        on(dlgPassword.class, d -> password(d, "CHANGE_ME"));
        click(frame, "MenuItemDelete");
        assertEquals("pnlDeleteLogs", view());

        // Refresh incoming: the wrong terminal clock is replaced by the server's, the memory table refilled
        TestSupport.sql("INSERT INTO log_incoming SET date_time = '2001-01-01 10:00', server_datetime = NOW() - INTERVAL 2 DAY, terminal_id = 1, card_number = 9, cash_delta = 500",
                "DELETE FROM log_incoming_mem");
        click(frame, "MenuItemRefreshIncoming");
        assertEquals(0L, count("log_incoming WHERE YEAR(date_time) = 2001"));
        assertEquals(1L, count("log_incoming_mem WHERE card_number = 9 AND DATE(date_time) = CURDATE() - INTERVAL 2 DAY"));

        manager();
        click(frame, "jMenuItemCredit");
        assertEquals("pnlManageTokens", view());

        // Bank report: the Masav file of the customers who pay by the bank
        TestSupport.sql("INSERT INTO users SET id = 21, fname = 'Dov', lname = 'Ron', passport = '012345674', is_export_masav = 1, bank_code = 12, bank_branch = 345, bank_account = 678901, masav_reference = 'R7', masav_charge = 15000");
        manager();
        click(frame, "MenuItemMasavActionPerformed");
        assertEquals("pnlCreateMasav", view());
        main.panels.pnlCreateMasav masav = find(frame, main.panels.pnlCreateMasav.class);
        ((JTextField) get(masav, "txtInstituteId")).setText("1234567");
        ((JTextField) get(masav, "txtSendInstituteId")).setText("89");
        ((JTextField) get(masav, "txtInstituteName")).setText("Pool");
        File bank = new File(dir, "masav.txt");
        choose(bank);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) get(masav, "btnCreateMasav")).doClick());
        List<String> lines = Files.readAllLines(bank.toPath());
        assertTrue(lines.get(0).startsWith("K0123456700"), lines.get(0));
        assertTrue(lines.get(1).startsWith("101234567") && lines.get(1).contains("0123450000000678901") && lines.get(1).contains("0000000015000                  R7"), lines.get(1));
        assertTrue(lines.get(2).startsWith("501234567") && lines.get(2).contains("000000000015000" + "0000000" + "0000001"), lines.get(2));

        // Allow women mikve: the items view is switched on with 30 items
        TestSupport.sql("UPDATE tree SET is_active = 0 WHERE tag = 'Items'");
        on(dlgPassword.class, d -> password(d, "CHANGE_ME"));
        click(frame, "MenuItemAllowWmikve");
        assertEquals(30L, count("items WHERE terminal_id = -1 AND max_to_buy = 250"));
        assertEquals(1L, count("tree WHERE tag = 'Items' AND is_active = 1"));

        on(DlgChargeCredit.class, d -> d.dispose());
        click(frame, "MenuChargeCredit");
        assertTrue(shown.contains("DlgChargeCredit"));
    }

    @Test
    void reSendOfTheWaitingCardUpdatesFlagsTheTerminals() throws Exception {
        TestSupport.sql("INSERT INTO terminals SET system_id = 0, terminal_id = 5, description = 'Pool', address = '127.0.0.1'");
        SwingUtilities.invokeAndWait(() -> ((fendeTia.Comp.Tree.compSplitPnl) get(frame, "pnlContainer")).doClick("step1"));
        manager();
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) get(find(frame, main.grids.pnlQueue.class), "btnSendStep1Again")).doClick());
        assertEquals(1L, count("terminals WHERE terminal_id = 5 AND card_update_exists = 1"));
    }

    @Test
    void deletingAllCardUpdatesKeepsTheTerminalUpdates() throws Exception {
        TestSupport.sql("INSERT INTO queue SET id = 900, record_type = 'update_terminal_data', terminal_id = 6, parameter_id = 114, value_int = 1",
                "INSERT INTO queue SET id = 901, record_type = 'update_card_data', cards_number = 901, parameter_id = 2, value_int = 100",
                "INSERT INTO queue2terminals SET queue_id = 900, terminal_id = 6",
                "INSERT INTO queue2terminals SET queue_id = 901, terminal_id = 6");
        SwingUtilities.invokeAndWait(() -> ((fendeTia.Comp.Tree.compSplitPnl) get(frame, "pnlContainer")).doClick("step2"));
        manager();
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) get(find(frame, main.grids.pnlQueue.class), "btnDeleteAllCards")).doClick());
        assertEquals(0L, count("queue WHERE id = 901"));
        assertEquals(1L, count("queue WHERE id = 900"));
        assertEquals(1L, count("queue2terminals WHERE queue_id = 900"));
    }

    @Test
    void messagesAndHelpMenus() throws Exception {
        manager();
        on(zDlgSendMessage.class, d -> d.dispose());
        click(frame, "MenuItemSendMassage");
        assertEquals("[zDlgConfirmPermission, zDlgSendMessage]", shown.toString());
        on(zDlgReportError.class, d -> d.dispose());
        click(frame, "MenuItemReportError");
        assertEquals("[zDlgReportError]", shown.toString());

        List<String> about = new ArrayList<>();
        on(dlgAbout.class, d -> { about.add(((JLabel) get(d, "lblExp")).getText()); d.dispose(); });
        click(frame, "About");
        assertTrue(about.get(0).endsWith("20/05/2031"), about.toString());

        // backup: one CSV file per table
        TestSupport.sql("INSERT INTO groups (id, title) VALUES (7, 'Swimmers'), (8, 'Swimmers, men')");
        File backup = new File(dir, "backup");
        backup.mkdir();
        choose(backup);
        click(frame, "Create_backup");
        assertEquals("[cards.csv, groups.csv, log_incoming.csv, users.csv, users2cards.csv, users2groups.csv]",
                Arrays.toString(Arrays.stream(backup.list()).sorted().toArray()));
        assertTrue(Files.readAllLines(new File(backup, "groups.csv").toPath()).containsAll(List.of("7,Swimmers", "8,\"Swimmers, men\"")));

        click(frame, "MenuItemCheckDeplition");
        assertEquals("pnlCheckDepletion", view());

        // barcodes: a PDF of 3 QR codes, the last id kept for the next run
        File last = new File("last barcode");
        boolean hadLast = last.exists();
        byte[] before = hadLast ? Files.readAllBytes(last.toPath()) : null;
        File codes = new File(dir, "codes");
        codes.mkdir();
        try {
            last.delete();
            on(dlgGenerateBarcodes.class, d -> {
                ((JTextComponent) get(d, "txtSumAdd")).setText("10");
                ((JTextComponent) get(d, "txtTerminal")).setText("1");
                ((JTextComponent) get(d, "txtQuantity")).setText("3");
                choose(codes);
                SwingUtilities.invokeLater(() -> {
                    ((AbstractButton) get(d, "btnSave")).doClick();
                    d.dispose();
                });
            });
            click(frame, "MenuGenerateBarcodes");
            assertEquals("3", new String(Files.readAllBytes(last.toPath())).trim());
            File[] pdf = codes.listFiles();
            assertTrue(pdf.length == 1 && pdf[0].getName().endsWith("(1-3).pdf") && pdf[0].length() > 1000, Arrays.toString(pdf));
        } finally {
            if (hadLast) {
                Files.write(last.toPath(), before);
            } else {
                last.delete();
            }
        }

        on(DlgSeeUsage.class, d -> d.dispose());
        click(frame, "MenViewUsage");
        assertTrue(shown.contains("DlgSeeUsage"));
    }

    // ---- helpers

    private static frmMain other(OTOT_CUSTOM_PRODUCTS product, long system) throws Exception {
        Locals.getInstance().setCustomProduct(product);
        zGlobals.SystemID = system;
        frmMain[] f = new frmMain[1];
        SwingUtilities.invokeAndWait(() -> f[0] = new frmMain());
        zGlobals.frmMain = frame;
        return f[0];
    }

    private static JMenuBar bar(frmMain f) {
        return (JMenuBar) get(f, "mainMenu");
    }

    /** whether each item is still in its menu */
    private static String has(frmMain f, String... items) {
        List<Boolean> r = new ArrayList<>();
        for (String item : items) {
            JMenuItem i = (JMenuItem) get(f, item);
            boolean in = false;
            for (int m = 0; m < bar(f).getMenuCount(); m++) {
                JMenu menu = bar(f).getMenu(m);
                in |= menu != null && Arrays.asList(menu.getMenuComponents()).contains(i);
            }
            r.add(in);
        }
        return r.toString();
    }

    /** the item of that field, or of that text key */
    private static JMenuItem item(frmMain f, String item) {
        for (int m = 0; m < bar(f).getMenuCount(); m++) {
            for (Component i : bar(f).getMenu(m).getMenuComponents()) {
                if (((JMenuItem) i).getText().equals(Locals.Bundle.containsKey(item) ? Locals.Bundle.getString(item) : null)) {
                    return (JMenuItem) i;
                }
            }
        }
        return (JMenuItem) get(f, item);
    }

    /** runs the menu item on the event thread and waits for its action to end */
    private static void click(frmMain f, String item) throws Exception {
        shown.clear();
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                item(f, item).doClick(0);
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS), item);
    }

    private static void on(Class<? extends JDialog> type, Consumer<JDialog> handler) {
        TestSupport.on(type, d -> {
            shown.add(type.getSimpleName());
            if (System.getProperty("test.shots") != null) {  // -Dtest.shots=DIR keeps a picture of the dialog
                try {
                    javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(d.getBounds()), "png", new File(System.getProperty("test.shots"), type.getSimpleName() + ".png"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            handler.accept(d);
            keep(type, d);
        });
    }

    /** the dialog is left to its handler's work while it stays open (not closed by TestSupport) */
    private static void keep(Class<? extends JDialog> type, JDialog d) {
        TestSupport.on(type, x -> {
            if (x == d) {
                keep(type, d);
            }
        });
    }

    /** the manager logs in at the next permission check */
    private static void manager() {
        on(zDlgConfirmPermission.class, d -> {
            ((JTextField) get(d, "txtLogin")).setText("mgr");
            ((JPasswordField) get(d, "txtPassword")).setText("mgr");
            button(d, "btnSave");
        });
    }

    private static void password(JDialog d, String pass) {
        ((JPasswordField) get(d, "jPasswordField")).setText(pass);
        button(d, "btnYes");
        SwingUtilities.invokeLater(() -> d.setVisible(false));
    }

    /** the next file chooser picks the file */
    private static void choose(File f) {
        TestSupport.on(JDialog.class, d -> {
            JFileChooser fc = find(d, JFileChooser.class);
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
    }

    /** pressed once the handler has returned (the press may open a modal dialog) */
    private static void button(Object o, String field) {
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(o, field)).doClick());
    }

    private static String view() {
        Container pnlView = (Container) get(get(frame, "pnlContainer"), "pnlView");
        return pnlView.getComponentCount() == 0 ? "" : pnlView.getComponent(0).getClass().getSimpleName();
    }

    private static String tableText(Container c) {
        JTable t = find(c, JTable.class);
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int k = 0; k < t.getColumnCount(); k++) {
                s.append(t.getValueAt(r, k)).append(' ');
            }
            s.append('\n');
        }
        return s.toString();
    }

    private static long count(String from) {
        return ((Number) DBConn.querySingleValue("SELECT COUNT(*) FROM " + from)).longValue();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                return (T) k;
            }
            if (k instanceof Container) {
                T inner = find((Container) k, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static Object get(Object o, String field) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass may hold it
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(field);
    }
}
