package utils.importers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import utils.TestSupport;

/**
 * The Excel importers, each run as the README says (own JVM, from a folder
 * holding the settings and the sheet under its hard-coded name).
 */
class ImportersTest {

    static final String DB = "t004x_import";
    static Path dir;

    @BeforeAll
    static void createDb() throws Exception {
        dir = TestSupport.createDb(DB);
    }

    @AfterAll
    static void dropDb() throws Exception {
        TestSupport.drop(DB);
    }

    /** the sheet the importers read: C:\Users\jdoe\Documents\tree.xls, a file of that name in the working folder */
    static void sheet(String[]... rows) throws Exception {
        WritableWorkbook w = Workbook.createWorkbook(new File(dir.toFile(), "C:\\Users\\jdoe\\Documents\\tree.xls"));
        WritableSheet s = w.createSheet("users", 0);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                s.addCell(new Label(c, r, rows[r][c]));
            }
        }
        w.write();
        w.close();
    }

    static Object user(int card, String column) throws Exception {
        return TestSupport.value(DB, "SELECT " + column + " FROM users WHERE card_number = " + card);
    }

    static long users() throws Exception {
        return ((Number) TestSupport.value(DB, "SELECT COUNT(*) FROM users")).longValue();
    }

    @Test
    void importer4EmptiesUsersAndInsertsTheSheetWithGroupsAndValidity() throws Exception {
        TestSupport.exec(DB, "INSERT INTO users SET card_number = 999, fname = 'Old'");
        String[] head = new String[12];
        java.util.Arrays.fill(head, "h");
        sheet(head,
                new String[]{"1001", "Cohen", "Dan", "123", "02-1", "050-1", "כללי", "כרטיס מנוי", "כן", "12.50", "01/01/2025", "31/12/2026"},
                new String[]{"x", "", "", "", "", "", "", "", "", "", "", ""},
                new String[]{"1002", "Levi", "Avi", "", "", "", "קיבוץ", "", "לא", "0", "01/02/2025", "01/02/2026"});
        String out = TestSupport.run(dir, "utils.importers.ExslImporter4");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals(2, users());
        assertEquals("Cohen", user(1001, "fname"));
        assertEquals("Dan", user(1001, "lname"));
        assertEquals(1250L, ((Number) user(1001, "card_value")).longValue());
        assertEquals("1 1 2 2026-12-31", user(1001, "CONCAT(restrict_id,' ',is_active,' ',card_media,' ',date_end)"));
        assertEquals("5 0", user(1002, "CONCAT(restrict_id,' ',is_active)"));
    }

    @Test
    void importer4KeepsARowWithAStartDateAndNoEndDate() throws Exception {
        String[] head = new String[12];
        java.util.Arrays.fill(head, "h");
        sheet(head,
                new String[]{"1003", "Mizrahi", "Yael", "", "", "", "כללי", "כרטיס מנוי", "כן", "5.00", "01/03/2025", ""});
        String out = TestSupport.run(dir, "utils.importers.ExslImporter4");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals(1, users());
        assertEquals("Mizrahi 2025-03-01", user(1003, "CONCAT_WS(' ',fname,DATE(date_start))"));
    }

    @Test
    void importer3SkipsCardsExpiredBefore2024AndMapsDiscounts() throws Exception {
        String[] head = new String[17];
        java.util.Arrays.fill(head, "h");
        sheet(head,
                new String[]{"2001", "Katz", "Moshe", "77", "03", "052", "", "Member card", "Yes", "5.00", "01/01/2024", "31/12/2025", "", "Discount:0%, 5.00$", "1", "0", "2"},
                new String[]{"2002", "Gone", "Old", "", "", "", "", "VIP", "Yes", "", "01/01/2020", "31/12/2023", "", "", "", "", ""},
                new String[]{"2003", "Roth", "Eli", "", "", "", "", "VIP", "No", "", "", "", "", "", "", "", ""});
        String out = TestSupport.run(dir, "utils.importers.ExslImporter3");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals(2, users());
        assertEquals("6 1 500 2025-12-31", user(2001, "CONCAT(restrict_id,' ',is_active,' ',card_value,' ',date_end)"));
        assertEquals("3 0", user(2003, "CONCAT(restrict_id,' ',is_active)"));
    }

    @Test
    void importer11TakesGroupAfterHashAndMonthDayYearExpiry() throws Exception {
        String[] head = new String[14];
        java.util.Arrays.fill(head, "h");
        sheet(head, new String[]{"", "", "Group #4", "", "", "Sara", "Weiss", "3001", "1500", "12/31/2026", "", "", "054-9", "s@example.com"});
        String out = TestSupport.run(dir, "utils.importers.ExslImporter11");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals(1, users());
        assertEquals("Sara Weiss 4 1500 054-9 s@example.com 2026-12-31",
                user(3001, "CONCAT_WS(' ',fname,lname,restrict_id,card_value,pel,email,date_end)"));
    }

    @Test
    void importer12FillsOnlyEmptyNamesAndMessageByCard() throws Exception {
        TestSupport.exec(DB, "TRUNCATE users", "INSERT INTO users SET card_number = 4001, fname = '', lname = 'Keep', msg = ''");
        sheet(new String[]{"h", "h", "h", "h", "h", "h"},
                new String[]{"", "Ruth", "Other", "", "call office", "4001"},
                new String[]{"", "No", "Card", "", "x", "abc"});
        String out = TestSupport.run(dir, "utils.importers.ExslImporter12");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals("Ruth Keep call office", user(4001, "CONCAT_WS(' ',fname,lname,msg)"));
        assertEquals(1, users());
    }

    @Test
    void importer13NamesConsecutiveCardsFrom4451() throws Exception {
        TestSupport.exec(DB, "TRUNCATE users", "INSERT INTO users (card_number) VALUES (4451), (4452), (4453)");
        sheet(new String[]{"h", "h"}, new String[]{"Adler", "Ben"}, new String[]{"Baum", "Gil"}, new String[]{"Cohen", ""});
        String out = TestSupport.run(dir, "utils.importers.ExslImporter13");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals("Ben Adler", user(4451, "CONCAT_WS(' ',fname,lname)"));
        assertEquals("Gil Baum", user(4452, "CONCAT_WS(' ',fname,lname)"));
        assertEquals("", user(4453, "fname"));
    }

    @Test
    void importer2RestoresTheFormerExpiryWhereItChanged() throws Exception {
        TestSupport.exec(DB, "TRUNCATE users", "INSERT INTO users (card_number, date_end) VALUES (5001, '2030-01-01'), (5002, '2030-01-01')");
        sheet(new String[]{"h", "h", "h", "h", "h", "h"},
                new String[]{"", "5001", "01/01/30", "", "", "15/06/25"},
                new String[]{"", "5002", "01/01/30", "", "", "01/01/30"});
        String out = TestSupport.run(dir, "utils.importers.ExslImporter2");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals("2025-06-15", "" + user(5001, "date_end"));
        assertEquals("2030-01-01", "" + user(5002, "date_end"));
    }

    @Test
    void importerPrintsParsedDiscountAndImporter1SumsBills() throws Exception {
        String out = TestSupport.run(dir, "utils.importers.ExslImporter");
        assertTrue(out.startsWith("PriceChange{cent=500, percent=50, mode=1}"), out);
        out = TestSupport.run(dir, "utils.importers.ExslImporter1");
        assertTrue(out.startsWith("20 * 1, 50 * 8, 100 * 2, "), out);
    }
}
