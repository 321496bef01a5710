package main.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;

import fendeTia.Utils.DBConn;

/**
 * Extra -> Delete data.
 */
public class pnlDeleteLogsTest {

    static final String DB = "t002x_delete";

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
    }

    @AfterAll
    static void drop() {
        TestSupport.drop(DB);
    }

    @Test
    void chosenDataOfThePeriodIsDeletedTheRestStays() {
        TestSupport.sql("INSERT INTO log_incoming (id, date_time) VALUES (1, NOW()), (2, NOW() - INTERVAL 2 YEAR)",
                "INSERT INTO log_updates (id, date_time) VALUES (1, NOW())",
                "INSERT INTO debt_manage (id, date_time_debt) VALUES (1, NOW())",
                "INSERT INTO debt_payments (debt_id, `sum`) VALUES (1, 100)",
                "INSERT INTO cards (card_number) VALUES (1001)");
        pnlDeleteLogs pnl = new pnlDeleteLogs();
        for (String sql : pnlDeleteLogs.getDeleteSql(pnl.dater.getDBRangeTerm("%s"), true, false, false, true, false, false, false)) {
            DBConn.execute(sql);
        }
        assertEquals("2", TestSupport.value("SELECT GROUP_CONCAT(id) FROM log_incoming"));
        assertEquals("1", TestSupport.value("SELECT COUNT(*) FROM log_updates"));
        assertEquals("00", TestSupport.value("SELECT COUNT(*) FROM debt_manage") + TestSupport.value("SELECT COUNT(*) FROM debt_payments"));
        assertEquals("1", TestSupport.value("SELECT COUNT(*) FROM cards"));
    }
}
