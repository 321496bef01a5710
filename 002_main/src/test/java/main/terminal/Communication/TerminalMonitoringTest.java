package main.terminal.Communication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

/** The terminal monitoring view (hardware monitoring) on the rows that the terminals table holds. */
public class TerminalMonitoringTest {

    static final String DB = "t002x_monitoring";
    static JFrame frame;

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
        TestSupport.sql("DELETE FROM terminals",
                "INSERT INTO terminals SET system_id = 0, terminal_id = 1, description = 'North', address = '127.0.0.1', last_checked = NOW()",
                "INSERT INTO terminals SET system_id = 0, terminal_id = 2, description = 'South', address = '127.0.0.2', last_checked = NOW() - INTERVAL 1 DAY");
    }

    @AfterAll
    static void drop() {
        SwingUtilities.invokeLater(() -> {
            if (frame != null) {
                frame.dispose();
            }
        });
        TestSupport.drop(DB);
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
        StringBuilder sb = new StringBuilder("|");
        for (JLabel l : all(c, JLabel.class, new ArrayList<>())) {
            sb.append(l.getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    void showsEachTerminalWithItsConnection() throws Exception {
        List<pnlCommunicationStatus> rows = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> { // as frmMain.hardwareMonitoringView opens it
            frame = new JFrame("monitoring");
            frame.setSize(900, 600);
            frame.setVisible(true);
            pnlCommunicationView view = new pnlCommunicationView();
            view.refreshTerminalsList();
            Win.Contain(frame.getContentPane(), view);
            all(view, pnlCommunicationStatus.class, rows);
        });
        assertEquals(2, rows.size());
        String north = texts(rows.get(0)), south = texts(rows.get(1));
        for (String part : new String[] { "|127.0.0.1|", "|North #1|", "|" + zGlobals.getInstance().getBundle().getString("Connected") + "|" }) {
            assertTrue(north.contains(part), north);
        }
        for (String part : new String[] { "|127.0.0.2|", "|South #2|", "|" + zGlobals.getInstance().getBundle().getString("Disconnected") + "|" }) {
            assertTrue(south.contains(part), south);
        }
        assertEquals(new Color(0, 102, 0), rows.get(0).getBackground());
        assertEquals(new Color(153, 0, 0), rows.get(1).getBackground());
    }
}
