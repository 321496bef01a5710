package main.reports.debt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;

/**
 * Debts (tree node "debt_manage") and the payments against them.
 */
public class DebtTest {

    static final String DB = "t002x_debt";

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
        TestSupport.sql("INSERT INTO debt_manage SET id = 1, card_num = '1001', client_name = 'Levi Dan', debt = 5000, debt_left = 5000, date_time_debt = NOW()",
                "INSERT INTO debt_manage SET id = 2, card_num = '1002', client_name = 'Cohen Ruth', debt = 1000, debt_left = 0, date_time_debt = NOW()");
    }

    @AfterAll
    static void drop() {
        TestSupport.drop(DB);
    }

    @Test
    void viewTotalsTheDebtsOfThePeriod() {
        pnlDebtManagement pnl = new pnlDebtManagement();
        assertEquals(60f, pnl.ixtaVia_2.getSum("debt"));
        assertEquals(50f, pnl.ixtaVia_2.getSum("debt_left"));
    }

    @Test
    void paymentLowersWhatIsLeftAndIsNotMoreThanIt() {
        boolean[] results = new boolean[2];
        TestSupport.on(dlgAddPayment.class, d -> {
            results[0] = ((dlgAddPayment) d).addPayment(6000, "0", "too much");
            results[1] = ((dlgAddPayment) d).addPayment(2000, "1", "part");
            d.setVisible(false);
        });
        dlgAddPayment dlg = new dlgAddPayment(1, 50f);
        assertFalse(results[0]);
        assertTrue(results[1]);
        assertEquals(30f, dlg.getDebtLeft());
        assertEquals("3000", TestSupport.value("SELECT debt_left FROM debt_manage WHERE id = 1"));
        assertEquals("2000 1 System Administrator", TestSupport.value("SELECT CONCAT(`sum`, ' ', pay_means, ' ', reporter) FROM debt_payments WHERE debt_id = 1"));
    }
}
