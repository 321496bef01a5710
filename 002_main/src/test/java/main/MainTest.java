package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Comp.Checkbox.compPnlList2List;
import fendeTia.Comp.Tree.compSplitPnl;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zProperties;
import main.cards.PnlCardEdit;
import fendeTia.Dlg.dlgRemark;
import main.dialogs.dlgAddAmountToCard;
import main.dialogs.dlgAuth;
import main.dialogs.dlgPerson.dlgAddEditPerson;
import main.dialogs.dlgPerson.subPnlPersonalDetails;
import utils.ArrayHolder;
import utils.Locals;

/**
 * The start's set-up on a new database t002_main, the login, every view of the tree,
 * and adding a customer and a card through their dialogs.
 */
class MainTest {
    private static frmMain frame;
    /** Rows the list views show from the seed and seedActivity() */
    private static final java.util.Map<String, Integer> MIN_ROWS = java.util.Map.ofEntries(
            java.util.Map.entry("personal", 1), java.util.Map.entry("groups", 1), java.util.Map.entry("stuff_management", 1),
            java.util.Map.entry("cards_in_the_system", 1), java.util.Map.entry("step1", 1), java.util.Map.entry("step3", 1),
            java.util.Map.entry("step1_terminals", 1), java.util.Map.entry("step2_terminals", 1), java.util.Map.entry("payments", 2),
            java.util.Map.entry("incoming_common", 2), java.util.Map.entry("charges_report", 1), java.util.Map.entry("emptying_report", 1),
            java.util.Map.entry("debt_manage", 1), java.util.Map.entry("Items", 1));
    private static final List<String> errors = Collections.synchronizedList(new ArrayList<>());

    @BeforeAll
    static void start() throws Exception {
        File props = File.createTempFile("t002_main", ".properties");
        props.deleteOnExit();
        try (FileWriter w = new FileWriter(props)) {
            w.write("DBHost=127.0.0.1\nDBPort=" + System.getProperty("test.db.port", "3399") + "\nDBName=t002_main\nDBUser=root\nDBPassword=\n"
                    + "SystemID=0\nProduct=ISRAEL\nLanguage=English\nLog=0\nInput=0\nRowsOnCommonReport=1000\n");
        }
        zProperties properties = new zProperties(props.getPath());
        assertTrue(Main.createDatabase(properties, true));
        Main.setUp(properties);
        Logger.getLogger("fendeTia").addHandler(new Handler() {
            public void publish(LogRecord r) {
                if (r.getLevel() == Level.SEVERE && !r.getMessage().contains("LookAndFeel") && !r.getMessage().contains("camera")) errors.add(r.getMessage());
            }
            public void flush() { }
            public void close() { }
        });

        // the staff user of the seed logs in through the login dialog
        whenShown(dlgAuth.class, d -> {
            ((JTextField) get(d, "txtLogin")).setText("admin");
            ((JTextField) get(d, "txtPassword")).setText("admin");
            ((AbstractButton) get(d, "btnSubmit")).doClick();
        });
        boolean[] auth = new boolean[1];
        onEdt(() -> auth[0] = new dlgAuth(false).isQuth());
        assertTrue(auth[0]);
        for (int i = 0; i < 50 && count("log_logins") == 0; i++) Thread.sleep(100);
        assertEquals(1L, Locals.getInstance().getUid());
        assertEquals(100L, Locals.getInstance().getUsg());
        assertEquals(1L, count("log_logins WHERE user_id = 1"));

        onEdt(() -> { frame = new frmMain(); zGlobals.frmMain = frame; });
        shot("main");
    }

    @Test
    void everyViewOfTheTreeOpens() throws Exception {
        compSplitPnl container = (compSplitPnl) get(frame, "pnlContainer");
        List<String> tags = new ArrayList<>();
        for (Object row : DBConn.queryAsArray("SELECT tag FROM tree WHERE is_active = 1 ORDER BY ord", false)) {
            tags.add("" + ((List) row).get(0));
        }
        assertEquals(29, tags.size());
        seedActivity();
        for (String tag : tags) {
            errors.clear();
            if (tag.equals("add_card") || tag.equals("add_amount")) {
                // these two open a modal dialog: seen, then closed
                whenShown(JDialog.class, d -> { shot(tag); d.setVisible(false); });
            }
            onEdt(() -> container.doClick(tag));
            Thread.sleep(600);
            shot(tag);
            assertEquals("[]", errors.toString(), "view " + tag);
            assertTrue(openDialogs().isEmpty(), "view " + tag + " left " + openDialogs());
            if (MIN_ROWS.containsKey(tag)) {
                assertTrue(tableRows(frame.getContentPane()) >= MIN_ROWS.get(tag), "rows of view " + tag);
            }
        }
    }

    /** A terminal with its zones and a day of entries, updates, an emptying, items and a debt. */
    private static void seedActivity() {
        for (String sql : new String[]{
            "INSERT INTO terminals SET system_id = 0, terminal_id = 1, description = 'Entrance', address = '127.0.0.1', firmware_dest_system_type_id = 7, last_checked = NOW(), basic_price = 1500",
            "INSERT INTO terminals_log SET system_id = 0, terminal_id = 1, address = '127.0.0.1', prev_checked = NOW() - INTERVAL 1 HOUR, last_checked = NOW()",
            "UPDATE price_zones SET price = 1500 WHERE terminal_id = 1",
            "INSERT INTO cards SET card_number = 555, system_id = 0, card_type = 5, cash_left = 3000",
            "SELECT insertCustomer('Avi', 'Cohen', '123', '', '', '', '', '', '', '', '', '', '', 0, '', '', NULL) INTO @avi",
            "INSERT INTO users2groups SET user_id = @avi, group_id = 1",
            "INSERT INTO users2cards (user_id, card_id) SELECT @avi, id FROM cards WHERE card_number = 555",
            "INSERT INTO log_incoming SET date_time = GREATEST(CURDATE(), NOW() - INTERVAL 1 HOUR), server_datetime = NOW(), terminal_id = 1, card_number = 555, card_type = 5, card_delta = 1500, cash_left = 3000, is_valid = 1, lname = 'Cohen', fname = 'Avi'",
            "INSERT INTO log_incoming SET date_time = GREATEST(CURDATE(), NOW() - INTERVAL 30 MINUTE), server_datetime = NOW(), terminal_id = 1, cash_delta = 2000, change_delta = 500, transaction_number = 1",
            "CALL fillIncomingMemoryTable()",
            "INSERT INTO queue SET record_type = 'update_card_data', cards_number = 555, parameter_id = 4, value_int = 1000, user_id = 1",
            "INSERT INTO queue SET record_type = 'update_terminal_data', terminal_id = 1, parameter_id = 114, value_int = 1, user_id = 1",
            "INSERT INTO log_updates SET record_type = 'update_card_data', cards_number = 555, parameter_id = 4, value_int = 1000, user_id = 1, added_date = NOW(), execution_date = NOW(), update_source = 'computer'",
            "INSERT INTO log_updates SET record_type = 'update_terminal_data', terminal_id = 1, parameter_id = 114, value_int = 1, user_id = 1, added_date = NOW(), execution_date = NOW()",
            "INSERT INTO log_depletion SET terminal_id = 1, last_emptying_datetime = NOW() - INTERVAL 1 DAY, current_emptying_datetime = NOW(), CASH_ERASABLE_CNT = 2000, BILLS_IN_BILL_VALIDATOR = 2000",
            "INSERT INTO items SET terminal_id = -1, item_number = 1, item_name = 'Towel', price = 500, item_group = 1",
            "INSERT INTO log_items SET date_time = NOW(), terminal_id = 1, item_id = 1, total_sold = 2, price_per_item = 500, price_total = 1000",
            "INSERT INTO debt_manage SET card_num = '555', client_name = 'Avi Cohen', debt = 1000, debt_left = 1000, date_time_debt = NOW()"}) {
            assertTrue(DBConn.execute(sql), sql);
        }
    }

    private static int tableRows(java.awt.Container c) {
        int rows = 0;
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof javax.swing.JTable && k.isShowing()) rows += ((javax.swing.JTable) k).getRowCount();
            else if (k instanceof java.awt.Container) rows += tableRows((java.awt.Container) k);
        }
        return rows;
    }

    @Test
    void addingACustomerAndACardWritesTheirRowsAndQueue() throws Exception {
        errors.clear();
        whenShown(dlgAddEditPerson.class, d -> {
            subPnlPersonalDetails pd = (subPnlPersonalDetails) get(d, "subPnlPD");
            pd.getTxtFName().setText("Dana");
            pd.getTxtLName().setText("Levi");
            pd.getTxtTel().setText("050-1234567");
            ((compPnlList2List) get(d, "l2lGroups")).fill(ArrayHolder.getInst().getHashGroupNames(), new ArrayList<>(Arrays.asList(1)));
            ((AbstractButton) get(d, "btnOK")).doClick();
        });
        Long[] customers = new Long[1];
        onEdt(() -> customers[0] = new dlgAddEditPerson(dlgAddEditPerson.dlgPersonType.CUSTOMER).getCustomerId());
        Long customer = customers[0];
        assertEquals("[]", errors.toString());
        assertEquals(1L, count("users WHERE id = " + customer + " AND fname = 'Dana' AND lname = 'Levi' AND tel = '050-1234567' AND security_group_id = 0"));
        assertEquals(1L, count("users2groups WHERE user_id = " + customer + " AND group_id = 1"));

        // the add-card view: card 1001 with 25.00 for the new customer
        whenShown(JDialog.class, d -> {
            PnlCardEdit card = (PnlCardEdit) get(d, "cePnl");
            card.getCompRangeChoice().setFixedNum("1001");
            card.setCustomer("" + customer);
            card.getTxtCashLeft().setText("25.00");
            ((AbstractButton) get(d, "btnUpdate")).doClick();
        });
        onEdt(() -> ((compSplitPnl) get(frame, "pnlContainer")).doClick("add_card"));
        assertEquals("[]", errors.toString());
        assertEquals(1L, count("cards WHERE card_number = 1001 AND system_id = 0 AND cash_left = 2500 AND is_valid = 1"));
        assertEquals(1L, count("users2cards u2c JOIN cards c ON c.id = u2c.card_id WHERE c.card_number = 1001 AND u2c.user_id = " + customer));
        // the terminals get the card's money (2 = set cash, the dialog's default), validity (1) and type (10), by the logged-in staff user
        assertEquals(1L, count("queue WHERE record_type = 'update_card_data' AND cards_number = 1001 AND parameter_id = 2 AND value_int = 2500 AND user_id = 1"));
        assertEquals(1L, count("queue WHERE cards_number = 1001 AND parameter_id = 1 AND value_int = 1"));
        assertEquals(1L, count("queue WHERE cards_number = 1001 AND parameter_id = 10"));
        // the card opens for editing with what was saved
        List<String> shown = new ArrayList<>();
        whenShown(JDialog.class, d -> {
            shown.add(((javax.swing.JLabel) get(d, "lblCustomer_card")).getText() + " " + ((javax.swing.JLabel) get(d, "lblCashLeft_card")).getText());
            d.setVisible(false);
        });
        onEdt(() -> new main.cards.dlgAddEditCard(1, "1001", "0", "0", "Edit"));
        assertEquals("[]", errors.toString());
        assertTrue(shown.get(0).matches("Levi Dana \\D*25.00"), shown.get(0));
    }

    @Test
    void paymentViewsOfGuardsShowTheEntries() throws Exception {
        assertTrue(DBConn.execute("INSERT INTO log_incoming SET date_time = NOW(), server_datetime = NOW(), terminal_id = 1, card_number = 555, card_type = 5, card_delta = 1500"));
        Locals.getInstance().setCustomProduct(Locals.OTOT_CUSTOM_PRODUCTS.SHOMER);
        frmMain[] shomers = new frmMain[1];
        onEdt(() -> shomers[0] = new frmMain());
        frmMain shomer = shomers[0];
        try {
            for (String tag : new String[]{"payments", "incoming_common"}) {
                errors.clear();
                onEdt(() -> ((compSplitPnl) get(shomer, "pnlContainer")).doClick(tag));
                assertEquals("[]", errors.toString(), "view " + tag);
                assertTrue(tableRows(shomer.getContentPane()) >= 1, "rows of view " + tag);
            }
        } finally {
            onEdt(shomer::dispose);
            Locals.getInstance().setCustomProduct(Locals.OTOT_CUSTOM_PRODUCTS.ISRAEL);
        }
    }

    @Test
    void addingAmountToACardQueuesItAndRaisesTheCash() throws Exception {
        DBConn.execute("INSERT INTO cards SET card_number = 777, system_id = 0, card_type = 5, cash_left = 1000");
        errors.clear();
        whenShown(dlgAddAmountToCard.class, d -> {
            ((JTextField) get(d, "txtCardNumber")).setText("777");
            ((JTextField) get(d, "txtCashLeft")).setText("12.50");
            whenShown(dlgRemark.class, r -> r.setVisible(false));
            ((AbstractButton) get(d, "btnUpdate")).doClick();
        });
        onEdt(() -> ((compSplitPnl) get(frame, "pnlContainer")).doClick("add_amount"));
        assertEquals("[]", errors.toString());
        assertEquals(1L, count("queue WHERE record_type = 'update_card_data' AND cards_number = 777 AND parameter_id = 4 AND value_int = 1250 AND user_id = 1"));
        assertEquals(1L, count("cards WHERE card_number = 777 AND cash_left = 2250"));
    }

    private static long count(String from) {
        return ((Number) DBConn.querySingleValue("SELECT COUNT(*) FROM " + from)).longValue();
    }

    /** Runs on the event thread as a user's click does, and waits for it and the modal dialogs it opens. */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Runs the action on the EDT once a visible modal dialog of the type shows up (within 20 s). */
    private static void whenShown(Class<? extends Window> type, Consumer<Window> action) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : openDialogs()) {
                    if (type.isInstance(w)) {
                        SwingUtilities.invokeLater(() -> action.accept(w));
                        return;
                    }
                }
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static List<Window> openDialogs() {
        List<Window> list = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) list.add(w);
        }
        return list;
    }

    private static Object get(Object o, String field) {
        try {
            Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** With -Dtest.shots=DIR the screen is saved as DIR/name.png. */
    private static void shot(String name) {
        String dir = System.getProperty("test.shots");
        if (dir == null) return;
        try {
            ImageIO.write(new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), "png",
                    new File(dir, name.replace(' ', '_') + ".png"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
