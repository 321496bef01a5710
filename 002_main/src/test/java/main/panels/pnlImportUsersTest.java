package main.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;

import utils.Locals;

/**
 * File -> Import users: customers, cards, groups and bank details from an .xls sheet.
 */
public class pnlImportUsersTest {

    static final String DB = "t002x_import";

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
    }

    @AfterAll
    static void drop() {
        TestSupport.drop(DB);
    }

    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void sheetRowsBecomeCustomersWithCardGroupAndBankDetails() throws Exception {
        File f = File.createTempFile("t002x_import", ".xls");
        WritableWorkbook w = Workbook.createWorkbook(f);
        WritableSheet sheet = w.createSheet("users", 0);
        String[] row = {"Dan", "Levi", "1001", "123456789", "1", "", "", "03-1", "050-1", "dan@localhost", "Ashdod", "Main 1", "77000", "Israel",
            "n1", "n2", "n3", "1", "12", "345", "678901", "55", "10000"};
        for (int c = 0; c < row.length; c++) {
            sheet.addCell(new Label(c, 0, "header"));
            sheet.addCell(new Label(c, 1, row[c]));
        }
        w.write();
        w.close();

        TestSupport.on(JDialog.class, d -> {
            JFileChooser fc = find(d, JFileChooser.class, null);
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
        pnlImportUsers pnl = new pnlImportUsers();
        find(pnl, JButton.class, Locals.Bundle.getString("Import")).doClick();
        for (int i = 0; i < 100 && TestSupport.value("SELECT COUNT(*) FROM users2cards").equals("0"); i++) {
            Thread.sleep(200);
        }
        assertEquals("Levi Dan 123456789 1 12 345 678901", TestSupport.value("SELECT CONCAT_WS(' ', lname, fname, passport, is_export_masav, bank_code, bank_branch, bank_account) FROM users WHERE passport = '123456789'"));
        assertEquals("1001", TestSupport.value("SELECT c.card_number FROM cards c JOIN users2cards u2c ON u2c.card_id = c.id JOIN users u ON u.id = u2c.user_id WHERE u.passport = '123456789'"));
        assertEquals("1", TestSupport.value("SELECT u2g.group_id FROM users2groups u2g JOIN users u ON u.id = u2g.user_id WHERE u.passport = '123456789'"));
    }
}
