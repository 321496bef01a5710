package main;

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
import java.util.concurrent.TimeUnit;

import fendeTia.Utils.zProperties;

/** Test databases t004_*: created by the program itself (main.Main with an argument) from the shipped main.default.properties. */
class T004 {

    static final String PORT = System.getProperty("test.db.port", "3399");

    /** a working folder holding the shipped settings pointed at the given test database */
    static Path workDir(String dbName) throws Exception {
        Path dir = Files.createTempDirectory("t004");
        String props = Files.readString(Path.of("main.default.properties"), StandardCharsets.ISO_8859_1)
                .replaceFirst("(?m)^DBName=[^<]*", "DBName=" + dbName)
                .replaceFirst("(?m)^DBPort=[^<]*", "DBPort=" + PORT);
        Files.writeString(dir.resolve("main.default.properties"), props, StandardCharsets.ISO_8859_1);
        return dir;
    }

    /** runs main.Main in its own JVM (no display) from the given folder, as the README starts it; returns the exit code */
    static int runMain(Path dir, String... args) throws Exception {
        String[] cmd = new String[5 + args.length];
        cmd[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        cmd[1] = "-Djava.awt.headless=true";
        cmd[2] = "-cp";
        cmd[3] = classPath();
        cmd[4] = "main.Main";
        System.arraycopy(args, 0, cmd, 5, args.length);
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(new File(dir.toFile(), "out.log")).start();
        if (!p.waitFor(180, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            return -1;
        }
        return p.exitValue();
    }

    /** the class path of this test run (a launcher may hold it in its own class loader) */
    static String classPath() throws Exception {
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        if (Thread.currentThread().getContextClassLoader() instanceof URLClassLoader)
            for (URL url : ((URLClassLoader) Thread.currentThread().getContextClassLoader()).getURLs())
                cp.append(File.pathSeparator).append(Path.of(url.toURI()));
        return cp.toString();
    }

    /** creates (or updates) the schema of the test database through the program's own start */
    static void createDb(String dbName, String... args) throws Exception {
        int rc = runMain(workDir(dbName), args.length == 0 ? new String[] { "update" } : args);
        if (rc != 0)
            throw new IllegalStateException("main.Main update ended with " + rc);
    }

    static Connection jdbc(String dbName) throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/" + dbName, "root", "");
    }

    static long count(Connection c, String sql) throws Exception {
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getLong(1);
        }
    }

    static void exec(Connection c, String... sqls) throws Exception {
        try (Statement st = c.createStatement()) {
            for (String sql : sqls)
                st.execute(sql);
        }
    }

    static void drop(String dbName) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/", "root", "")) {
            exec(c, "DROP DATABASE IF EXISTS " + dbName);
        }
    }

    /** the shipped settings with the test database in place of DBName/DBPort */
    static zProperties properties(String dbName) {
        return new zProperties() {
            @Override
            public String getAPropByKey(String key) {
                switch (key) {
                    case "DBName": return dbName;
                    case "DBPort": return PORT;
                    default: return super.getAPropByKey(key);
                }
            }
        };
    }
}
