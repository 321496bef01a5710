package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;

/**
 * The stand-alone tools of 002, each run as a user runs it: its own JVM started
 * in a folder whose main.default.properties points at the test database.
 */
public class ToolsTest {

    static final String DB = "t002x_tools";
    static File dir;

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
        dir = Files.createTempDirectory("t002x_tools").toFile();
        try (FileWriter w = new FileWriter(new File(dir, "main.default.properties"))) {
            w.write("DBHost=127.0.0.1\nDBPort=" + Integer.getInteger("test.db.port", 3399) + "\nDBName=" + DB
                    + "\nDBUser=root\nDBPassword=\nLog=0\n");
        }
    }

    @AfterAll
    static void drop() {
        TestSupport.drop(DB);
    }

    /** runs the tool's main() in its own JVM (waits up to seconds), returns its output */
    static String run(int seconds, String tool, String... args) throws Exception {
        return run(seconds, new ArrayList<String>(), tool, args);
    }

    static String run(int seconds, List<String> jvmArgs, String tool, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", classPath()));
        cmd.addAll(jvmArgs);
        cmd.add(tool);
        cmd.addAll(Arrays.asList(args));
        File out = new File(dir, "out.txt");
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        boolean ended = p.waitFor(seconds, TimeUnit.SECONDS);
        p.destroyForcibly().waitFor();
        return (ended ? "" : "[still running]") + new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    /** the test's class path, also when the runner loads the classes in its own class loader */
    static String classPath() throws Exception {
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
        for (ClassLoader l = ToolsTest.class.getClassLoader(); l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                for (URL u : ((URLClassLoader) l).getURLs()) {
                    cp.append(File.pathSeparator).append(new File(u.toURI()).getPath());
                }
            }
        }
        return cp.toString();
    }

    static File xls(String... rows) throws Exception {
        File f = File.createTempFile("t002x", ".xls", dir);
        WritableWorkbook w = Workbook.createWorkbook(f);
        WritableSheet sheet = w.createSheet("s", 0);
        for (int r = 0; r < rows.length; r++) {
            String[] cells = rows[r].split(",", -1);
            for (int c = 0; c < cells.length; c++) {
                sheet.addCell(new Label(c, r, cells[c]));
            }
        }
        w.write();
        w.close();
        return f;
    }

    @Test
    void ascribeUsersToGroupPutsUsersWithoutLoginOrGroupInGroup11() throws Exception {
        TestSupport.sql("INSERT INTO users (id, fname, lname) VALUES (20, 'No', 'Group'), (21, 'Has', 'Group')",
                "INSERT INTO users2groups (user_id, group_id) VALUES (21, 1)");
        run(60, "utils.AscribeUsersToGroup");
        assertEquals("11", TestSupport.value("SELECT group_id FROM users2groups WHERE user_id = 20"));
        assertEquals("1", TestSupport.value("SELECT COUNT(*) FROM users2groups WHERE user_id = 21"));
        assertEquals("0", TestSupport.value("SELECT COUNT(*) FROM users2groups WHERE user_id = 1")); // the administrator has a login
    }

    @Test
    void exslImporterSetsTheEmployeeNumberByPassport() throws Exception {
        TestSupport.sql("INSERT INTO users (id, fname, lname, passport) VALUES (30, 'Em', 'Ployee', '123456789')");
        File f = xls("oved,a,b,c,tz,d", "E77,,,,123456789,", "E78,,,,not a number,");
        String out = run(60, Arrays.asList("-Dxls=" + f.getPath()), "utils.ExslImporter");
        assertEquals("E77", TestSupport.value("SELECT note2 FROM users WHERE id = 30"), out);
    }

    @Test
    void checkCreditTrasListsTheReferencesMissingFromTheEntries() throws Exception {
        TestSupport.sql("INSERT INTO log_incoming SET date_time = NOW(), terminal_id = 1, credit_ref = '000123'");
        File f = xls("ref", "123", "456");
        String out = run(60, Arrays.asList("-Dxls=" + f.getPath()), "utils.checkCreditTras");
        assertTrue(out.contains("000456"), out);
        assertFalse(out.contains("000123"), out);
    }

    @Test
    void checkDeplitionComparesTheCountersOfADepletion() throws Exception {
        TestSupport.sql("INSERT INTO log_incoming (terminal_id, depletion_number, transaction_number, cash_delta, cash_erasable_cnt, date_time) VALUES"
                + " (7, 9, 1, 500, 500, NOW()), (7, 9, 2, 300, 900, NOW()), (7, 9, 3, 200, 1000, NOW())");
        String out = run(60, "utils.checkDepletion.checkDeplition", "7", "9");
        assertTrue(out.contains("ERROR ON"), out); // the second counter is 100 too high
        assertTrue(out.contains("Final correct count: 1000"), out);
    }

    @Test
    void deleteAllCardUpdatesQueuesTheEraseForEveryCard() throws Exception {
        TestSupport.sql("INSERT INTO cards (card_number, system_id) VALUES (1001, 0), (1002, 0)");
        run(60, "utils.DeleteAllCardUpdates");
        assertEquals("2", TestSupport.value("SELECT COUNT(*) FROM queue WHERE record_type = 'update_card_data' AND parameter_id = 98 AND cards_number IN (1001, 1002)"));
    }

    @Test
    void ashdodPriceChangerQueuesTheNightPriceToTheAshdodTerminals() throws Exception {
        TestSupport.sql("INSERT INTO terminals (system_id, terminal_id, description) VALUES (3378, 5, 'Ashdod')",
                "INSERT INTO items (terminal_id, item_number, item_name, price, max_to_buy, product_type) VALUES (-1, 1, 'Entry', 2500, 1, 0), (-1, 3, 'Towel', 800, 2, 0)");
        run(60, "utils.AshdodPriceChanger", "true");
        assertEquals("1,Entry,3300,1,0,7f0000173b:3,Towel,800,2,0,7f0000173b:",
                TestSupport.value("SELECT value_string FROM queue WHERE system_id = 3378 AND terminal_id = 5 AND parameter_id = 102"));
    }

    @Test
    void fillShabbatEntryFillsTheEntryTimes() throws Exception {
        run(240, "utils.fillShabbatEntry");
        int weeks = Integer.parseInt(TestSupport.value("SELECT COUNT(*) FROM shabbat_entry"));
        assertTrue(weeks > 400, "" + weeks);
        assertFalse(TestSupport.value("SELECT in_time_jerusalem FROM shabbat_entry LIMIT 1").isEmpty());
    }

    @Test
    void usageAndSystem5219DialogsOpenOnTheDatabase() throws Exception {
        TestSupport.sql("INSERT INTO log_logins SET user_id = 1, date_time = NOW(), app_ver = 'v2.0'");
        String usage = run(8, "main.dialogs.DlgSeeUsage");
        assertTrue(usage.startsWith("[still running]") && !usage.contains("SQL failed") && !usage.contains("Exception in"), usage);
        String sys5219 = run(8, "utils.DlgSys5219");
        assertTrue(sys5219.startsWith("[still running]") && !sys5219.contains("SQL failed") && !sys5219.contains("Exception in"), sys5219);
    }
}
