package main.A_users.addEditPerson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Dlg.dlgRemark;
import stubs.billing.BillingStandIn;
import utils.TestSupport;

/** A customer's card token made at the gateway of settings.credit_settings (here the billing stand-in) and stored. */
class DlgAddEditTokenTest {

    static final String DB = "t004x_token";
    static BillingStandIn billing;

    @BeforeAll
    static void setUp() throws Exception {
        billing = new BillingStandIn(0);
        System.setProperty("credit.gateway.url", billing.getBaseUrl());
        TestSupport.createDb(DB);
        TestSupport.setUp(DB);
        TestSupport.exec(DB, "UPDATE settings SET credit_settings = '3@@@user@@@pass@@@0962210@@@1' WHERE id = 1",
                "INSERT INTO users (id, card_number, fname) VALUES (41, 9041, 'Token')");
    }

    @AfterAll
    static void tearDown() throws Exception {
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
    void aRefusedCardStoresNothingAndAnAcceptedOneStoresTheGatewaysToken() throws Exception {
        DlgAddEditToken dlg = TestSupport.open(DlgAddEditToken.class, () -> new DlgAddEditToken("41", ""));
        JButton create = field(dlg, "btnGetToken");
        TestSupport.edt(() -> {
            ((JTextField) field(dlg, "txtCardNumber")).setText("4580000000001234");
            ((JTextField) field(dlg, "txtCardMonthExp")).setText("12");
            ((JTextField) field(dlg, "txtCardYearExp")).setText("29");
            ((JTextField) field(dlg, "txtCardCVV")).setText("123");
        });

        billing.setApprove(false);
        dlgRemark refused = TestSupport.open(dlgRemark.class, create::doClick);
        assertTrue(((JLabel) field(refused, "lblQ")).getText().contains("Declined"));
        TestSupport.edt(refused::dispose);
        assertEquals("", TestSupport.value(DB, "SELECT token FROM users WHERE id = 41"));
        assertEquals("/services/ConvertToToken", billing.requests().get(billing.requests().size() - 1).path);

        billing.setApprove(true);
        dlgRemark done = TestSupport.open(dlgRemark.class, create::doClick);
        TestSupport.edt(done::dispose);
        TestSupport.edt(() -> { }); // the click's handler goes on once the message is closed
        String token = "" + TestSupport.value(DB, "SELECT token FROM users WHERE id = 41");
        assertTrue(token.startsWith("TK"), token);
        assertEquals(token, dlg.getResult());
        assertFalse(dlg.isVisible());
    }

    @Test
    void deletingAStoredTokenClearsItAndGivesBackNoToken() throws Exception {
        TestSupport.exec(DB, "INSERT INTO users (id, card_number, fname, token) VALUES (43, 9043, 'Stored', 'TK43434343')");
        DlgAddEditToken dlg = TestSupport.open(DlgAddEditToken.class, () -> new DlgAddEditToken("43", "TK43434343"));
        JButton delete = field(dlg, "btnGetToken");
        TestSupport.edt(delete::doClick);
        assertEquals("", TestSupport.value(DB, "SELECT token FROM users WHERE id = 43"));
        assertEquals("", dlg.getResult());
        assertFalse(dlg.isVisible());
    }
}
