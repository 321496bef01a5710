package utils;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import fendeTia.Utils.DBConn;

/**
 * Test databases t004x_*, made by the program itself (main.Main with an
 * argument, from a working folder holding the shipped settings), stand-alone
 * tools run in their own JVM from such a folder, and modal dialogs driven from
 * a test.
 */
public class TestSupport {

    public static final String PORT = System.getProperty("test.db.port", "3399");

    /** a working folder holding the shipped settings pointed at the given test database */
    public static Path workDir(String db) throws Exception {
        Path dir = Files.createTempDirectory("t004x");
        String props = Files.readString(Path.of("main.default.properties"), StandardCharsets.ISO_8859_1)
                .replaceFirst("(?m)^DBName=[^<]*", "DBName=" + db)
                .replaceFirst("(?m)^DBPort=[^<]*", "DBPort=" + PORT);
        Files.writeString(dir.resolve("main.default.properties"), props, StandardCharsets.ISO_8859_1);
        return dir;
    }

    /** the class path of this test run (the launcher may hold it in its own class loaders) */
    public static String classPath() {
        List<String> cp = new ArrayList<>();
        for (ClassLoader cl = TestSupport.class.getClassLoader(); cl != null; cl = cl.getParent()) {
            if (cl instanceof URLClassLoader) {
                for (URL u : ((URLClassLoader) cl).getURLs()) {
                    try {
                        cp.add(new File(u.toURI()).getPath());
                    } catch (Exception ex) {
                        cp.add(u.getPath());
                    }
                }
            }
        }
        cp.add(System.getProperty("java.class.path"));
        return String.join(File.pathSeparator, cp);
    }

    /** runs a class's main() in its own JVM from the folder; returns what it printed (exit code last) */
    public static String run(Path dir, String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", classPath(), mainClass));
        cmd.addAll(List.of(args));
        File log = new File(dir.toFile(), "out.log");
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        if (!p.waitFor(180, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return Files.readString(log.toPath()) + "\nexit=" + (p.isAlive() ? -1 : p.exitValue());
    }

    /** a fresh test database with the program's schema and seed (main.Main update) */
    public static Path createDb(String db) throws Exception {
        drop(db);
        Path dir = workDir(db);
        String out = run(dir, "main.Main", "update");
        if (!out.endsWith("exit=0")) {
            throw new IllegalStateException("main.Main update failed: " + out);
        }
        return dir;
    }

    /** points the program's connection (DBConn) at the test database, as Main's set-up does from the settings */
    public static void connect(String db) {
        DBConn.getInstance().setConnectionInfo("com.mysql.jdbc.Driver",
                "jdbc:mysql://127.0.0.1:" + PORT + "/" + db + "?useUnicode=true&characterEncoding=UTF-8", "root", "");
    }

    public static Connection jdbc(String db) throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/" + db + "?useUnicode=true&characterEncoding=UTF-8", "root", "");
    }

    public static Object value(String db, String sql) throws Exception {
        try (Connection c = jdbc(db); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    public static void exec(String db, String... sqls) throws Exception {
        try (Connection c = jdbc(db); Statement st = c.createStatement()) {
            for (String sql : sqls) {
                st.execute(sql);
            }
        }
    }

    public static void drop(String db) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/", "root", "");
                Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + db);
        }
    }

    /** Main's set-up (what the start does before the licence check), with the settings pointed at the test database */
    public static void setUp(String db) throws Exception {
        fendeTia.Utils.zProperties props = new fendeTia.Utils.zProperties() {
            @Override
            public String getAPropByKey(String key) {
                return key.equals("DBName") ? db : key.equals("DBPort") ? PORT : super.getAPropByKey(key);
            }
        };
        java.lang.reflect.Method m = Class.forName("main.Main").getDeclaredMethod("setUp", fendeTia.Utils.zProperties.class);
        m.setAccessible(true);
        m.invoke(null, props);
    }

    public interface Job {
        void open() throws Exception;
    }

    /** opens a modal window the way the program does (its constructor blocks until it closes) and returns it once shown */
    public static <T extends Window> T open(Class<T> type, Job ctor) throws Exception {
        Throwable[] err = new Throwable[1];
        SwingUtilities.invokeLater(() -> {
            try {
                ctor.open();
            } catch (Throwable t) {
                err[0] = t;
            }
        });
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            if (err[0] != null) {
                throw new IllegalStateException(err[0]);
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " shown");
    }

    /** runs on the event thread and waits */
    public static void edt(Job job) throws Exception {
        Throwable[] err = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.open();
            } catch (Throwable t) {
                err[0] = t;
            }
        });
        if (err[0] != null) {
            throw new IllegalStateException(err[0]);
        }
    }
}
