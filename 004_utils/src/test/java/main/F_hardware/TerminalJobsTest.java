package main.F_hardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.A_users.addEditPerson.DlgAddEditUser;
import main.F_hardware.Communication.pnlCommunicationStatus;
import main.F_hardware.Communication.pnlCommunicationView;
import main.F_hardware.share.pnlScreenShare;
import main.F_hardware.terminal.AParentPnl;

import stubs.terminal.TerminalStandIn;

import utils.Locals;
import utils.TestSupport;

import fendeTia.Comp.remote.RemoteView;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;

/**
 * The jobs that talk to the terminals directly, run from the program against the terminal stand-in
 * (stubs.terminal): the terminals' addresses come from the terminals table (127.0.0.1).
 */
class TerminalJobsTest {

    static final String DB = "t004x_terminal_jobs";
    static final String BOARD = "127.0.0.1@@@127.0.0.254@@@2.1@@@GPC@@@3@@@Mikve@@@7@@@Android@@@9";
    /** a terminal outside this PC's network (no packet goes to it: its view goes through the relay at the database host) */
    static final String FAR = "127.1.0.77@@@127.1.0.1@@@2.1@@@GPC@@@3@@@Pay@@@4@@@Android@@@9";
    static TerminalStandIn terminal;
    static JFrame frame;

    @BeforeAll
    static void setUp() throws Exception {
        TestSupport.createDb(DB);
        TestSupport.exec(DB, "DELETE FROM terminals",
                "INSERT INTO terminals SET system_id = 1, terminal_id = 1, description = 'North', address = '127.0.0.1', last_checked = NOW(), firmware_current_info = '" + BOARD + "'",
                "INSERT INTO terminals SET system_id = 1, terminal_id = 2, description = 'South', address = '127.0.0.2', last_checked = NOW() - INTERVAL 1 DAY, firmware_current_info = '" + FAR + "'",
                "INSERT INTO users SET id = 41, card_number = 5001, card_media = 2, fname = 'Card', lname = 'Holder', restrict_id = 2, card_value = 700, uuid = 6");
        TestSupport.setUp(DB);
        Locals.getInstance().setAddedSubnet("127.0.0."); // the AddedSubnet setting: the terminals are on this PC's network
        System.setProperty("terminal.broadcast.address", "127.0.0.1");
        terminal = TerminalStandIn.start();
        TestSupport.edt(() -> {
            frame = new JFrame("terminal jobs");
            frame.setSize(1000, 700);
            frame.setVisible(true);
        });
    }

    @AfterAll
    static void tearDown() throws Exception {
        terminal.close();
        System.clearProperty("terminal.broadcast.address");
        SwingUtilities.invokeLater(frame::dispose);
        TestSupport.drop(DB);
    }

    static TerminalStandIn.Frame checked(TerminalStandIn.Frame f) {
        assertNotNull(f, "no frame reached the terminal; got " + terminal.frames());
        assertTrue(f.checksumOk, f.toString());
        return f;
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static <T> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    static String texts(Container c) {
        StringBuilder sb = new StringBuilder();
        for (JLabel l : all(c, JLabel.class, new ArrayList<>())) {
            sb.append(l.getText()).append('|');
        }
        return sb.toString();
    }

    /** opens a view the way the program's tree does (FrmMain.showTab: made and put in the container in one go) */
    static <T extends JPanel> T show(Supplier<T> make) throws Exception {
        List<T> view = new ArrayList<>();
        TestSupport.edt(() -> {
            view.add(make.get());
            Win.Contain(frame.getContentPane(), view.get(0));
        });
        return view.get(0);
    }

    /** the program's remarks are modal: closes them as a user clicking OK, returns their texts */
    static String closeRemarks(long ms) throws Exception {
        StringBuilder seen = new StringBuilder();
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof dlgRemark && w.isVisible()) {
                        seen.append(texts((Container) w));
                        w.setVisible(false);
                    }
                }
            });
        }
        return seen.toString();
    }

    @Test
    void openGateOnceSendsDgoToTheTerminalsAddress() throws Exception {
        AParentPnl parent = show(AParentPnl::new); // shows the first terminal of the table
        Object settings = field(parent, "atbPnlTerminal");
        SwingUtilities.invokeLater(((AbstractButton) field(settings, "btnOpenGateOneTime"))::doClick);
        assertEquals("DGO", checked(terminal.await(TerminalStandIn.PORT_UDP, "DGO|", 3000)).text.substring(0, 3));
        // sent straight to the terminal, not queued for it
        assertNull(TestSupport.value(DB, "SELECT id FROM queue_terminal WHERE parameter_id = 104"));
    }

    @Test
    void savingACustomerBroadcastsItsCard() throws Exception {
        DlgAddEditUser dlg = TestSupport.open(DlgAddEditUser.class, () -> Locals.popUser(41));
        SwingUtilities.invokeLater(((AbstractButton) field(dlg, "btnSave"))::doClick);
        String remarks = closeRemarks(1500);
        assertTrue(remarks.contains(fendeTia.Utils.zGlobals.BundleLocal.getString("Saved_successfully")), remarks);
        String uuid = "" + TestSupport.value(DB, "SELECT uuid FROM users WHERE id = 41");
        TerminalStandIn.Frame f = checked(terminal.await(TerminalStandIn.PORT_UDP, "DCE0,41,5001,", 3000));
        String[] v = f.text.substring(0, f.text.lastIndexOf('|')).split(",");
        assertEquals("2", v[3]); // restrict group
        assertEquals("2", v[4]); // card media (Mifare)
        assertEquals("700", v[5]); // value left
        assertEquals(uuid, v[12]); // the uuid the save gave
    }

    @Test
    void screenShareShowsTheTerminalAndPassesAClick() throws Exception {
        pnlScreenShare share = show(pnlScreenShare::new);
        AbstractButton north = null;
        for (AbstractButton b : all(share, AbstractButton.class, new ArrayList<>())) {
            north = b.getText() != null && b.getText().contains("North") ? b : north;
        }
        assertNotNull(north);
        TestSupport.edt(north::doClick);
        checked(terminal.await(TerminalStandIn.PORT_UDP_SERVICE, "D04", 3000));
        checked(terminal.await(TerminalStandIn.PORT_TCP_SERVICE, "D07", 3000));

        RemoteView view = all(share, RemoteView.class, new ArrayList<>()).get(0);
        assertEquals(0x1E3C6E, waitForPixel(view, 5, 5, 0x1E3C6E, 5000)); // the stand-in's screen
        TestSupport.edt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 60, 1, false)));
        checked(terminal.await(TerminalStandIn.PORT_TCP_SERVICE, "D0850#60|", 3000));
        assertEquals(Color.YELLOW.getRGB() & 0xFFFFFF, waitForPixel(view, 50, 60, Color.YELLOW.getRGB() & 0xFFFFFF, 5000)); // the click shows
        TestSupport.edt(north::doClick); // stop
    }

    @Test
    void screenShareOfAFarTerminalGoesThroughTheRelay() throws Exception {
        Locals.getInstance().setAddedSubnet(""); // no added subnet: only this PC's own network is local
        pnlScreenShare share;
        try {
            share = show(pnlScreenShare::new);
        } finally {
            Locals.getInstance().setAddedSubnet("127.0.0.");
        }
        AbstractButton south = null;
        for (AbstractButton b : all(share, AbstractButton.class, new ArrayList<>())) {
            south = b.getText() != null && b.getText().contains("South") ? b : south;
        }
        TestSupport.edt(south::doClick);
        // the terminal is told through its queue where to meet the view: channel@@@relay host@@@port@@@factor
        String connect = "" + TestSupport.value(DB, "SELECT `value` FROM queue_terminal WHERE terminal_id = 2 AND parameter_id = 164");
        assertTrue(connect.matches("\\d+@@@127\\.0\\.0\\.1@@@4455@@@4"), connect);
        TestSupport.exec(DB, "DELETE FROM queue_terminal WHERE parameter_id = 164"); // the terminal took it

        RemoteView view = all(share, RemoteView.class, new ArrayList<>()).get(0);
        assertEquals(0x1E3C6E, waitForPixel(view, 5, 5, 0x1E3C6E, 12000)); // the stand-in's screen, through the relay
        TestSupport.edt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 60, 1, false)));
        assertTrue(terminal.await(TerminalStandIn.PORT_RELAY, "D08", 3000).checksumOk);
        TestSupport.edt(south::doClick); // stop: the terminal is told to leave the relay
        assertEquals("", TestSupport.value(DB, "SELECT `value` FROM queue_terminal WHERE terminal_id = 2 AND parameter_id = 164"));
    }

    static int waitForPixel(Component view, int x, int y, int rgb, long ms) throws Exception {
        BufferedImage shot = new BufferedImage(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), BufferedImage.TYPE_INT_RGB);
        int got = -1;
        for (long end = System.currentTimeMillis() + ms; got != rgb && System.currentTimeMillis() < end;) {
            Thread.sleep(100);
            TestSupport.edt(() -> view.paint(shot.getGraphics()));
            got = shot.getRGB(x, y) & 0xFFFFFF;
        }
        return got;
    }

    @Test
    void monitoringShowsEachTerminalOfTheTable() throws Exception {
        pnlCommunicationView view = show(pnlCommunicationView::new);
        List<pnlCommunicationStatus> rows = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 5000; rows.size() < 2 && System.currentTimeMillis() < end;) {
            Thread.sleep(100);
            TestSupport.edt(() -> {
                rows.clear();
                all(view, pnlCommunicationStatus.class, rows);
            });
        }
        TestSupport.edt(view::stopRefresh);
        assertEquals(2, rows.size());
        String north = "|" + texts(rows.get(0)), south = "|" + texts(rows.get(1));
        for (String part : new String[] { "|127.0.0.1|", "|North #1|", "|" + Locals.Bundle.getString("Connected") + "|" }) {
            assertTrue(north.contains(part), north);
        }
        for (String part : new String[] { "|127.0.0.2|", "|South #2|", "|" + Locals.Bundle.getString("Disconnected") + "|" }) {
            assertTrue(south.contains(part), south);
        }
        assertEquals(new Color(0, 102, 0), rows.get(0).getBackground());
        assertEquals(new Color(153, 0, 0), rows.get(1).getBackground());
    }
}
