package main.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;
import main.dialogs.dlgGridPopup;
import stubs.billing.BillingStandIn;
import utils.Locals;

/** Charging the member cards of customers with a stored token (Credit -> token charge) at the gateway of settings.credit_settings: the billing stand-in. */
public class pnlManageTokensTest {

    static final String DB = "t002x_tokens";
    static BillingStandIn billing;

    @BeforeAll
    static void setUp() throws Exception {
        billing = new BillingStandIn(0);
        System.setProperty("credit.gateway.url", billing.getBaseUrl());
        TestSupport.setUp(DB, 0, "SHOMER");
        TestSupport.sql("UPDATE settings SET credit_settings = '3@@@user@@@pass@@@0962210@@@1' WHERE id = 1",
                "INSERT INTO users (id, fname, lname, token) VALUES (5, 'Dan', 'Levi', 'TK4580000000001234'), (6, 'Rina', 'Cohen', 'TK5326100000000000'), (7, 'No', 'Token', ''), (8, 'Tal', 'Ben', 'TK4580000000005678')",
                "INSERT INTO cards (id, card_number, card_type) VALUES (11, 2001, 3), (12, 2002, 3), (13, 2003, 3), (14, 2004, 5)",
                "INSERT INTO users2cards (user_id, card_id) VALUES (5, 11), (6, 12), (7, 13), (8, 14)",
                "INSERT INTO users2groups (user_id, group_id) VALUES (5, 1), (6, 1), (7, 1), (8, 1)");
    }

    @AfterAll
    static void tearDown() {
        System.clearProperty("credit.gateway.url");
        billing.close();
        TestSupport.drop(DB);
    }

    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            T t = (T) f.get(o);
            return t;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** presses "charge", confirms the card list and waits for the end of the run */
    static void charge(pnlManageTokens pnl, int logRows) throws Exception {
        TestSupport.on(dlgGridPopup.class, d -> ((AbstractButton) field(d, "btnUpdate")).doClick());
        JLabel remark = field(pnl, "lblRemark");
        SwingUtilities.invokeAndWait(() -> remark.setText(""));
        SwingUtilities.invokeLater(((AbstractButton) field(pnl, "cmdShowClients"))::doClick);
        for (int i = 0; i < 200 && !remark.getText().equals(Locals.Bundle.getString("Operation_complete_successfully")); i++) {
            Thread.sleep(100);
        }
        assertEquals("" + logRows, TestSupport.value("SELECT COUNT(*) FROM log_token"));
    }

    @Test
    void declinedTokensAddNoMonthsAndApprovedOnesAreLoggedAndQueued() throws Exception {
        pnlManageTokens[] pnl = new pnlManageTokens[1];
        SwingUtilities.invokeAndWait(() -> {
            pnl[0] = new pnlManageTokens();
            ((JTextField) field(pnl[0], "txtChargeSum")).setText("30");
            ((JTextField) field(pnl[0], "txtMonthAdd")).setText("1");
        });

        billing.setApprove(false);
        charge(pnl[0], 2);
        assertEquals("0 0", TestSupport.value("SELECT CONCAT(SUM(`sum`), ' ', SUM(months)) FROM log_token"));
        assertEquals("0", TestSupport.value("SELECT COUNT(*) FROM queue"));

        billing.setApprove(true);
        charge(pnl[0], 4);
        assertEquals("2001:3000:1,2002:3000:1", TestSupport.value("SELECT GROUP_CONCAT(card, ':', `sum`, ':', months ORDER BY card) FROM log_token WHERE status = 0"));
        assertEquals("2001:1,2002:1", TestSupport.value("SELECT GROUP_CONCAT(cards_number, ':', value_int ORDER BY cards_number) FROM queue WHERE parameter_id = 79"));
        assertEquals("TK4580000000001234", billing.requests().get(2).params.get("Token"));

        // value cards: an approved charge queues the sum as added value
        SwingUtilities.invokeAndWait(((AbstractButton) field(pnl[0], "rbtnCashCard"))::doClick);
        charge(pnl[0], 5);
        assertEquals("2004:3000", TestSupport.value("SELECT GROUP_CONCAT(cards_number, ':', value_int) FROM queue WHERE parameter_id = 4"));
    }
}
