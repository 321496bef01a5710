package main.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import utils.TestSupport;

/** The FrmMain menu actions that open the new dialogs: delete logs, kiosk message, language, web top-up code. */
class MenuDialogsTest {

    static final String DB = "t004x_menu";

    @BeforeAll
    static void createDb() throws Exception {
        TestSupport.createDb(DB);
        TestSupport.exec(DB, "INSERT INTO terminals (system_id, terminal_id, description) VALUES (1, 1, 'Gate'), (1, 2, 'Kiosk')");
        TestSupport.setUp(DB);
    }

    @AfterAll
    static void dropDb() throws Exception {
        TestSupport.drop(DB);
    }

    static long count(String sql) throws Exception {
        return ((Number) TestSupport.value(DB, "SELECT COUNT(*) FROM " + sql)).longValue();
    }

    @Test
    void deleteLogsOfARangeKeepsOthersAndWholeDeleteEmptiesTheTable() throws Exception {
        TestSupport.exec(DB, "INSERT INTO log_incoming (id, date_time) VALUES (20001, '2024-01-10 10:00'), (20002, '2024-03-01 10:00')",
                "INSERT INTO users SET fname = 'Stays'");
        PnlDeleteLogs pnl = new PnlDeleteLogs();
        pnl.cbxRange.doClick();
        pnl.txtFrom.setText("2024-01-01 00:00");
        pnl.txtTo.setText("2024-01-31 23:59");
        pnl.cbxEntries.setSelected(true);
        pnl.cbxUsers.setSelected(true); // users are deleted whole only: ignored with a range
        assertTrue(pnl.doDelete());
        assertEquals(0, count("log_incoming WHERE id = 20001"));
        assertEquals(1, count("log_incoming WHERE id = 20002"));
        assertEquals(1, count("users"));
        pnl.txtTo.setText("31/01/2024");
        assertFalse(pnl.doDelete());
        pnl.cbxRange.doClick();
        assertTrue(pnl.doDelete());
        assertEquals(0, count("log_incoming"));
        assertEquals(0, count("users"));
    }

    @Test
    void kioskMessageIsKeptAndQueuedToEveryTerminal() throws Exception {
        DlgSetPopUpRemark dlg = TestSupport.open(DlgSetPopUpRemark.class, () -> new DlgSetPopUpRemark());
        TestSupport.edt(() -> {
            dlg.txtRemark.setText("Closed on Friday");
            dlg.btnSave.doClick();
        });
        assertFalse(dlg.isVisible());
        assertEquals("Closed on Friday", TestSupport.value(DB, "SELECT popup_remark FROM settings"));
        assertEquals(2, count("queue_terminal WHERE parameter_id = 185 AND `value` = 'Closed on Friday'"));
    }

    @Test
    void languageIsQueuedToEveryTerminal() throws Exception {
        DlgSetLanguage dlg = TestSupport.open(DlgSetLanguage.class, () -> new DlgSetLanguage());
        TestSupport.edt(() -> {
            dlg.cmbLanguage.setSelectedItem("French");
            dlg.btnSave.doClick();
        });
        assertEquals(2, count("queue_terminal WHERE parameter_id = 175 AND `value` = 'French'"));
    }

    @Test
    void webTopupCodeGivesTheCustomerANewPassword() throws Exception {
        TestSupport.exec(DB, "INSERT INTO users SET id = 40, card_number = 8001, fname = 'Dina', web_user = ''",
                "UPDATE settings SET web_identifier = 'site7'");
        DlgSendTopupWebUser dlg = TestSupport.open(DlgSendTopupWebUser.class, () -> new DlgSendTopupWebUser());
        String[] code = new String[1];
        TestSupport.edt(() -> {
            assertFalse(dlg.doFind("9999"));
            assertTrue(dlg.doFind("8001"));
            code[0] = dlg.doIssue();
            dlg.setVisible(false);
        });
        Object pass = TestSupport.value(DB, "SELECT web_pass FROM users WHERE id = 40");
        assertTrue(("" + pass).matches("\\d{6}"), "" + pass);
        assertEquals("site7 / 8001 / " + pass, code[0]);
        assertEquals("8001", TestSupport.value(DB, "SELECT web_user FROM users WHERE id = 40"));
    }
}
