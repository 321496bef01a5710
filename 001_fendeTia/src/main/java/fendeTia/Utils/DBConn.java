package fendeTia.Utils;

import fendeTia.Func.Cipher;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The JDBC helper of the whole program: one shared connection (auto-commit),
 * so START TRANSACTION / COMMIT / ROLLBACK sent through execute apply to the
 * statements that follow. No method throws: errors are logged and reported
 * through the return value.
 */
public class DBConn {

    private static final DBConn instance = new DBConn();
    private static final String DB_PASSWORD_KEY = "1234";
    /** Failure value of executeStatementLastInsert (the value of zGlobals.Blank, without loading the UI globals). */
    private static final int NO_ID = -100;

    private static Connection conn;
    private static String driver = "com.mysql.jdbc.Driver";
    private static String url = "";
    private static String user = "";
    private static String password = "";
    private static String DBhost = "";
    private static String DBname = "";
    private static boolean transactionFailed = false;

    private DBConn() {
    }

    public static DBConn getInstance() {
        return instance;
    }

    /**
     * Connection from the properties file (DBHost, DBPort, DBName, DBUser and
     * the RC4-encrypted DBPassword).
     */
    public void setConnectionInfo(zProperties properties) {
        String host = properties.getAPropByKey("DBHost").trim();
        String port = properties.getAPropByKey("DBPort").trim();
        String name = properties.getAPropByKey("DBName").trim();
        String pw = properties.getAPropByKey("DBPassword").trim();
        setConnectionInfo("com.mysql.cj.jdbc.Driver",
                "jdbc:mysql://" + host + ":" + port + "/" + name + "?useUnicode=true&autoReconnect=true&characterEncoding=UTF-8",
                properties.getAPropByKey("DBUser").trim(),
                pw.isEmpty() ? "" : Cipher.doRC4Decryption(pw, DB_PASSWORD_KEY));
    }

    public void setConnectionInfo(String driver, String url, String user, String password) {
        synchronized (DBConn.class) {
            close();
            DBConn.driver = driver;
            DBConn.url = url;
            DBConn.user = user;
            DBConn.password = password;
            // jdbc:mysql://HOST:PORT/NAME?...
            String rest = url.replaceFirst("^jdbc:[a-z]+://", "");
            int slash = rest.indexOf('/');
            String hostPort = slash < 0 ? rest : rest.substring(0, slash);
            DBhost = hostPort.contains(":") ? hostPort.substring(0, hostPort.lastIndexOf(':')) : hostPort;
            String name = slash < 0 ? "" : rest.substring(slash + 1);
            DBname = name.contains("?") ? name.substring(0, name.indexOf('?')) : name;
        }
    }

    private static void close() {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException ex) {
            ToLog.printStack(ex);
        }
        conn = null;
    }

    /**
     * The live shared connection, (re)connected when needed; null if the
     * database cannot be reached.
     */
    public static synchronized Connection ObtainConnection() {
        try {
            if (conn == null || conn.isClosed()) {
                try {
                    Class.forName(driver);
                } catch (ClassNotFoundException ex) {
                    ToLog.err("JDBC driver not found: " + driver);
                }
                conn = DriverManager.getConnection(url, user, password);
                conn.setAutoCommit(true);
            }
        } catch (SQLException ex) {
            ToLog.printStack(ex);
            conn = null;
        }
        return conn;
    }

    private static Connection connection() throws SQLException {
        Connection c = ObtainConnection();
        if (c == null) {
            throw new SQLException("No connection to the database " + url);
        }
        return c;
    }

    public static String getDBname() {
        return DBname;
    }

    public static String getDBhost() {
        return DBhost;
    }

    public static synchronized boolean execute(String sql) {
        ToLog.note(sql);
        try (Statement st = connection().createStatement()) {
            st.execute(sql);
            return true;
        } catch (SQLException ex) {
            failed(sql, ex);
            return false;
        }
    }

    /**
     * Number of rows affected, -1 on error.
     */
    public static synchronized int executeCount(String sql) {
        ToLog.note(sql);
        try (Statement st = connection().createStatement()) {
            return st.executeUpdate(sql);
        } catch (SQLException ex) {
            failed(sql, ex);
            return -1;
        }
    }

    public static synchronized boolean executeStatement(String sql, List<?> params) {
        ToLog.note(sql);
        try (PreparedStatement st = connection().prepareStatement(sql)) {
            bind(st, params);
            st.execute();
            return true;
        } catch (SQLException ex) {
            failed(sql, ex);
            return false;
        }
    }

    /**
     * Runs the statement and returns the generated id, or -100
     * (zGlobals.Blank) on failure.
     */
    public static synchronized int executeStatementLastInsert(String sql, List<?> params) {
        ToLog.note(sql);
        try (PreparedStatement st = connection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(st, params);
            st.executeUpdate();
            try (ResultSet keys = st.getGeneratedKeys()) {
                return keys.next() ? keys.getInt(1) : 0;
            }
        } catch (SQLException ex) {
            failed(sql, ex);
            return NO_ID;
        }
    }

    /**
     * flat=false: a list of rows (each an ArrayList of the column values);
     * flat=true: all the values of all rows in one list, row after row.
     * An empty list on error.
     */
    public static synchronized ArrayList queryAsArray(String sql, boolean flat) {
        ToLog.note(sql);
        try (Statement st = connection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return toList(rs, flat);
        } catch (SQLException ex) {
            failed(sql, ex);
            return new ArrayList();
        }
    }

    public static ArrayList queryStatement(String sql, List<?> params, boolean flat) {
        return queryStatement(sql, params, flat, true);
    }

    /**
     * Same shapes as queryAsArray, run as a prepared statement; the
     * parameters are logged only when log is true. Null on error.
     */
    public static synchronized ArrayList queryStatement(String sql, List<?> params, boolean flat, boolean log) {
        ToLog.note(log ? sql + " " + params : sql);
        try (PreparedStatement st = connection().prepareStatement(sql)) {
            bind(st, params);
            try (ResultSet rs = st.executeQuery()) {
                return toList(rs, flat);
            }
        } catch (SQLException ex) {
            failed(sql, ex);
            return null;
        }
    }

    /**
     * The result as a column table: one list a column, header at index 0,
     * rows from index 1 (only the first row when singleRow). An empty zArray
     * on error.
     */
    public static synchronized zArray queryAs_zArray(String sql, boolean singleRow) {
        ToLog.note(sql);
        zArray arr = new zArray().asColumns();
        try (Statement st = connection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();
            ArrayList<List> columns = arr.getList();
            for (int c = 1; c <= cols; c++) {
                ArrayList column = new ArrayList();
                column.add(md.getColumnLabel(c));
                columns.add(column);
            }
            while (rs.next()) {
                for (int c = 1; c <= cols; c++) {
                    columns.get(c - 1).add(value(rs, c));
                }
                if (singleRow) {
                    break;
                }
            }
        } catch (SQLException ex) {
            failed(sql, ex);
            return new zArray();
        }
        return arr;
    }

    /**
     * First column of the first row; "" when there is no row (or on error).
     */
    public static synchronized Object querySingleValue(String sql) {
        ToLog.note(sql);
        try (Statement st = connection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? value(rs, 1) : "";
        } catch (SQLException ex) {
            failed(sql, ex);
            return "";
        }
    }

    public static synchronized void transactionStart() {
        transactionFailed = false;
        try {
            connection().setAutoCommit(false);
        } catch (SQLException ex) {
            ToLog.printStack(ex);
            transactionFailed = true;
        }
    }

    /**
     * Commits when nothing failed since transactionStart, else rolls back.
     * True when committed.
     */
    public static synchronized boolean transactionEnd() {
        boolean committed = false;
        try {
            Connection c = connection();
            if (transactionFailed) {
                c.rollback();
                ToLog.err("Transaction rolled back");
            } else {
                c.commit();
                committed = true;
            }
            c.setAutoCommit(true);
        } catch (SQLException ex) {
            ToLog.printStack(ex);
            committed = false;
        }
        transactionFailed = false;
        return committed;
    }

    /**
     * INSERT ... ON DUPLICATE KEY UPDATE over {column, sqlValue[, isKey]}
     * entries; values are SQL fragments, key entries are not updated.
     */
    public static String getOnDuplicateKeySql(String table, Object[][] cols) {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        StringBuilder update = new StringBuilder();
        for (Object[] col : cols) {
            if (names.length() > 0) {
                names.append(", ");
                values.append(", ");
            }
            names.append(col[0]);
            values.append(col[1]);
            boolean isKey = col.length > 2 && Boolean.TRUE.equals(col[2]);
            if (!isKey) {
                if (update.length() > 0) {
                    update.append(", ");
                }
                update.append(col[0]).append(" = ").append(col[1]);
            }
        }
        return "INSERT INTO " + table + " (" + names + ") VALUES (" + values + ")"
                + (update.length() > 0 ? " ON DUPLICATE KEY UPDATE " + update : "");
    }

    private static void bind(PreparedStatement st, List<?> params) throws SQLException {
        if (params == null) {
            return;
        }
        for (int i = 0; i < params.size(); i++) {
            st.setObject(i + 1, params.get(i));
        }
    }

    private static ArrayList toList(ResultSet rs, boolean flat) throws SQLException {
        int cols = rs.getMetaData().getColumnCount();
        ArrayList result = new ArrayList();
        while (rs.next()) {
            ArrayList row = flat ? result : new ArrayList();
            for (int c = 1; c <= cols; c++) {
                row.add(value(rs, c));
            }
            if (!flat) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * The column value as the program reads it: DATETIME as a Timestamp.
     */
    private static Object value(ResultSet rs, int c) throws SQLException {
        Object o = rs.getObject(c);
        if (o instanceof LocalDateTime) {
            return Timestamp.valueOf((LocalDateTime) o);
        }
        return o;
    }

    private static void failed(String sql, SQLException ex) {
        transactionFailed = true;
        ToLog.err("SQL failed: " + sql);
        ToLog.printStack(ex);
    }
}
