package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import utils.Locals;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.zProperties;

/**
 * Set-up shared by the t002x tests: a fresh database from the program's schema,
 * then the start's own set-up (Main.setUp) as after a login of the administrator;
 * and an answerer for the modal dialogs the jobs pop.
 */
public class TestSupport {

    /** texts of the dialogs answered */
    public static final List<String> seen = new ArrayList<String>();
    private static final Map<Class<?>, Consumer<JDialog>> handlers = new ConcurrentHashMap<Class<?>, Consumer<JDialog>>();
    private static Thread answerer;

    public static zProperties setUp(String db, long systemId, String product) throws Exception {
        int port = Integer.getInteger("test.db.port", 3399);
        File f = File.createTempFile("t002x", ".properties");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) {
            w.write("DBHost=127.0.0.1\nDBPort=" + port + "\nDBName=" + db + "\nDBUser=root\nDBPassword=\nSystemID=" + systemId
                    + "\nProduct=" + product + "\nLanguage=English\nLog=0\nInput=0\n");
        }
        zProperties p = new zProperties(f.getPath());
        if (!Main.createDatabase(p, true)) {
            throw new IllegalStateException("database " + db + " not created");
        }
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/" + db, "root", "");
             Statement st = c.createStatement()) {
            st.execute("UPDATE settings SET system_id = " + systemId + " WHERE id = 1");
        }
        Main.setUp(p);
        Locals.getInstance().setUid(1);
        Locals.getInstance().setUsg(100);
        Locals.getInstance().setAdmin("System Administrator");
        startAnswerer();
        return p;
    }

    public static void drop(String db) {
        DBConn.execute("DROP DATABASE IF EXISTS `" + db + "`");
    }

    public static void sql(String... statements) {
        for (String s : statements) {
            if (!DBConn.execute(s)) {
                throw new IllegalStateException("failed: " + s);
            }
        }
    }

    public static String value(String sql) {
        return "" + DBConn.querySingleValue(sql);
    }

    /** how the next modal dialog of that class is answered (else: OK / Yes is pressed) */
    public static void on(Class<?> dialogClass, Consumer<JDialog> handler) {
        handlers.put(dialogClass, handler);
    }

    private static synchronized void startAnswerer() {
        if (answerer != null) {
            return;
        }
        answerer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(150);
                    SwingUtilities.invokeAndWait(TestSupport::answer);
                } catch (Exception ex) {
                    // keeps answering
                }
            }
        });
        answerer.setDaemon(true);
        answerer.start();
    }

    private static void answer() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing()) {
                continue;
            }
            synchronized (w.getTreeLock()) { } // sees the fields its constructor's thread set
            Consumer<JDialog> handler = handlers.remove(w.getClass());
            if (handler != null) {
                handler.accept((JDialog) w);
                continue;
            }
            if (!((JDialog) w).isModal()) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            AbstractButton ok = find((JDialog) w, text);
            synchronized (seen) {
                seen.add(text.toString());
            }
            if (ok != null) {
                ok.doClick();
            } else {
                w.setVisible(false);
            }
        }
    }

    private static AbstractButton find(Container c, StringBuilder text) {
        AbstractButton ok = null;
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                text.append(((JLabel) child).getText()).append(' ');
            }
            if (child instanceof AbstractButton && ok == null) {
                String t = "" + ((AbstractButton) child).getText();
                if (t.equalsIgnoreCase("OK") || t.equalsIgnoreCase("Yes")) {
                    ok = (AbstractButton) child;
                }
            }
            if (child instanceof Container) {
                AbstractButton inner = find((Container) child, text);
                ok = ok == null ? inner : ok;
            }
        }
        return ok;
    }
}
