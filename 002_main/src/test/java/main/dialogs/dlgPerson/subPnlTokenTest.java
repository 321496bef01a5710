package main.dialogs.dlgPerson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;
import stubs.billing.BillingStandIn;

/** The customer's token (dlgAddEditPerson, Token pane): made at the gateway of settings.credit_settings, the billing stand-in. */
public class subPnlTokenTest {

    static final String DB = "t002x_token";
    static BillingStandIn billing;

    @BeforeAll
    static void setUp() throws Exception {
        billing = new BillingStandIn(0);
        System.setProperty("credit.gateway.url", billing.getBaseUrl());
        TestSupport.setUp(DB, 0, "SHOMER");
        TestSupport.sql("UPDATE settings SET credit_settings = '3@@@user@@@pass@@@0962210@@@1' WHERE id = 1",
                "INSERT INTO users (id, fname, lname) VALUES (5, 'Dan', 'Levi')");
    }

    @AfterAll
    static void tearDown() {
        System.clearProperty("credit.gateway.url");
        billing.close();
        TestSupport.drop(DB);
    }

    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T t = (T) f.get(o);
        return t;
    }

    @Test
    void aRefusedCardStoresNothingAndAnAcceptedOneStoresTheToken() throws Exception {
        subPnlToken pnl = new subPnlToken();
        AbstractButton create = field(pnl, "btnGetToken");
        SwingUtilities.invokeAndWait(() -> {
            pnl.changeStatus("");
            pnl.id = "5";
            try {
                ((JTextField) field(pnl, "txtCardNumber")).setText("4580000000001234");
                ((JTextField) field(pnl, "txtCardMonthExp")).setText("12");
                ((JTextField) field(pnl, "txtCardYearExp")).setText("29");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });

        billing.setApprove(false);
        TestSupport.seen.clear();
        SwingUtilities.invokeAndWait(create::doClick); // the refusal pops the program's error message
        assertTrue(TestSupport.seen.get(0).contains("Declined"), "" + TestSupport.seen);
        assertEquals("", TestSupport.value("SELECT token FROM users WHERE id = 5"));

        billing.setApprove(true);
        SwingUtilities.invokeAndWait(create::doClick);
        String token = TestSupport.value("SELECT token FROM users WHERE id = 5");
        assertTrue(token.startsWith("TK"), token);
        assertEquals("/services/ConvertToToken", billing.requests().get(1).path);
        assertEquals(utils.Locals.Bundle.getString("Token_delete"), create.getText());
    }
}
