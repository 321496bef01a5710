package fendeTia.Utils;

import static org.junit.jupiter.api.Assertions.*;

import fendeTia.Func.Cipher;
import fendeTia.Utils.xls.ExportTableToExcel;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** DBConn against the test MariaDB: result shapes, the shared transaction, failure values. */
class DBConnTest {

    static final String PORT = System.getProperty("test.db.port", "3399");
    static final String DB = "t001_core";

    static void connect(String db) {
        DBConn.getInstance().setConnectionInfo("com.mysql.jdbc.Driver",
                "jdbc:mysql://127.0.0.1:" + PORT + "/" + db + "?useUnicode=true&characterEncoding=UTF-8", "root", "");
    }

    @BeforeAll
    static void createDb() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/", "root", "");
             Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + DB);
            st.execute("CREATE DATABASE " + DB);
            for (String host : new String[]{"%", "localhost"}) {   // the anonymous ''@localhost would win otherwise
                st.execute("CREATE USER IF NOT EXISTS 't001_user'@'" + host + "' IDENTIFIED BY 'pw-t001'");
                st.execute("GRANT ALL ON " + DB + ".* TO 't001_user'@'" + host + "'");
            }
        }
    }

    @BeforeEach
    void fill() {
        connect(DB);
        assertTrue(DBConn.execute("DROP TABLE IF EXISTS items"));
        assertTrue(DBConn.execute("CREATE TABLE items (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20) UNIQUE,"
                + " qty INT, added DATETIME, pic BLOB) ENGINE=InnoDB"));
        assertTrue(DBConn.execute("INSERT INTO items (name, qty, added) VALUES ('a', 1, '2024-05-06 07:08:09'), ('b', 2, NULL)"));
    }

    @Test
    void queryShapes() {
        ArrayList rows = DBConn.queryAsArray("SELECT name, qty FROM items ORDER BY id", false);
        assertEquals(Arrays.asList(Arrays.asList("a", 1), Arrays.asList("b", 2)), rows);
        assertEquals(Arrays.asList("a", 1, "b", 2), DBConn.queryAsArray("SELECT name, qty FROM items ORDER BY id", true));
        assertTrue(DBConn.queryAsArray("SELECT name FROM items WHERE id < 0", false).isEmpty());

        assertEquals(2L, DBConn.querySingleValue("SELECT COUNT(*) FROM items"));
        assertEquals("", DBConn.querySingleValue("SELECT name FROM items WHERE id < 0"));
        assertEquals("", DBConn.querySingleValue("SELECT nothing FROM no_table"));
        // DATETIME comes back as a Timestamp, which the date helpers read
        assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), DBConn.querySingleValue("SELECT added FROM items WHERE name = 'a'"));

        assertEquals(Arrays.asList(Arrays.asList(2)),
                DBConn.queryStatement("SELECT qty FROM items WHERE name = ?", Arrays.asList("b"), false));
        assertNull(DBConn.queryStatement("SELECT qty FROM no_table WHERE name = ?", Arrays.asList("b"), false, false));
    }

    @Test
    void zArrayColumnsFromQuery() {
        zArray arr = DBConn.queryAs_zArray("SELECT id, name, qty FROM items ORDER BY id", false);
        assertEquals(3, arr.size());                 // one list a column
        assertEquals(3, arr.ColumnsCount());         // header + 2 rows
        assertEquals("b", arr.getValue("name", 2));
        assertEquals("name", arr.get(1, 0));
        assertEquals(1, arr.getInt("qty"));          // first row by column name
        assertEquals("a", arr.get_zRow(1).get("name"));
        assertEquals(2, arr.getValue_zRow(2).getInt("qty"));

        zArray one = DBConn.queryAs_zArray("SELECT id, name FROM items ORDER BY id DESC", true);
        assertEquals(2, one.ColumnsCount());
        assertEquals("b", one.get("name"));
        assertFalse(one.isEmpty());

        zArray none = DBConn.queryAs_zArray("SELECT id, name FROM items WHERE id < 0", false);
        assertTrue(none.isEmpty());
        assertEquals(1, none.ColumnsCount());        // headers only
        assertEquals(0, DBConn.queryAs_zArray("SELECT x FROM no_table", false).ColumnsCount());
    }

    @Test
    void rawTransactionStatementsShareTheConnection() {
        assertTrue(DBConn.execute("START TRANSACTION;"));
        assertTrue(DBConn.execute("UPDATE items SET qty = 9"));
        assertTrue(DBConn.execute("ROLLBACK;"));
        assertEquals(3L, ((Number) DBConn.querySingleValue("SELECT SUM(qty) FROM items")).longValue());
    }

    @Test
    void transactionEndCommitsOnlyWhenAllSucceeded() {
        DBConn.transactionStart();
        assertTrue(DBConn.execute("UPDATE items SET qty = 5 WHERE name = 'a'"));
        assertFalse(DBConn.execute("UPDATE no_table SET x = 1"));
        assertFalse(DBConn.transactionEnd());
        assertEquals(1, DBConn.querySingleValue("SELECT qty FROM items WHERE name = 'a'"));

        DBConn.transactionStart();
        assertTrue(DBConn.execute("UPDATE items SET qty = 5 WHERE name = 'a'"));
        assertTrue(DBConn.transactionEnd());
        assertEquals(5, DBConn.querySingleValue("SELECT qty FROM items WHERE name = 'a'"));
        // auto-commit again: a later failure does not undo earlier work
        assertFalse(DBConn.execute("bad sql"));
        assertEquals(5, DBConn.querySingleValue("SELECT qty FROM items WHERE name = 'a'"));
    }

    @Test
    void statementsWithParameters() {
        byte[] pic = {1, 2, 3};
        int id = DBConn.executeStatementLastInsert("INSERT INTO items (name, qty, pic) VALUES (?, ?, ?)", Arrays.asList("c", 3, pic));
        assertEquals(3, id);
        assertArrayEquals(pic, (byte[]) DBConn.querySingleValue("SELECT pic FROM items WHERE id = 3"));
        assertEquals(-100, DBConn.executeStatementLastInsert("INSERT INTO items (name) VALUES (?)", Arrays.asList("a")));
        assertTrue(DBConn.executeStatement("UPDATE items SET pic = ? WHERE id = ?", Arrays.asList(null, 3)));
        assertEquals(2, DBConn.executeCount("UPDATE items SET qty = 0 WHERE id < 3"));
    }

    @Test
    void onDuplicateKeyUpdatesOnlyNonKeyColumns() {
        String sql = DBConn.getOnDuplicateKeySql("items", new Object[][]{
            {"name", "'a'", true}, {"qty", 7}, {"pic", "?"}});
        byte[] pic = {4};
        assertTrue(DBConn.executeStatement(sql, Arrays.asList(pic, pic)));
        assertEquals(Arrays.asList(Arrays.asList(1, 7)), DBConn.queryAsArray("SELECT id, qty FROM items WHERE name = 'a'", false));
        assertEquals(2L, DBConn.querySingleValue("SELECT COUNT(*) FROM items"));
    }

    @Test
    void connectionFromPropertiesWithEncryptedPassword() throws Exception {
        File f = File.createTempFile("t001", ".properties");
        f.deleteOnExit();
        Files.write(f.toPath(), Arrays.asList("DBHost=127.0.0.1", "DBPort=" + PORT, "DBName=" + DB,
                "DBUser=t001_user", "DBPassword=" + Cipher.doRC4Encryption("pw-t001", "1234")));
        DBConn.getInstance().setConnectionInfo(new zProperties(f.getPath()));
        assertEquals(DB, DBConn.getDBname());
        assertEquals("127.0.0.1", DBConn.getDBhost());
        assertTrue(("" + DBConn.querySingleValue("SELECT CURRENT_USER()")).startsWith("t001_user@"));
        List names = DBConn.queryAsArray("SELECT name FROM items", true);
        assertTrue(names.contains("a"));
    }

    @Test
    void exportAllToExcelWritesBigintUnsignedCells() throws Exception {
        assertTrue(DBConn.execute("ALTER TABLE items ADD card_number BIGINT(20) UNSIGNED"));
        assertTrue(DBConn.execute("UPDATE items SET card_number = 4000000001 WHERE name = 'a'"));
        File xls = File.createTempFile("t001", ".xls");
        xls.deleteOnExit();
        // as the customers view's "export all" does
        new ExportTableToExcel().setFile(xls).exportToFile(DBConn.queryAs_zArray("SELECT * FROM items ", false));
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
            assertEquals(4000000001d, wb.getSheetAt(0).getRow(1).getCell(5).getNumericCellValue());
        }
    }
}
