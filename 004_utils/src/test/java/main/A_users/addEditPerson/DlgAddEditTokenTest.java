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
import utils.T004x;

/** A customer's card token made at the gateway of settings.credit_settings (here the billing stand-in) and stored. */
class DlgAddEditTokenTest {

    static final String DB = "t004x_token";
    static BillingStandIn billing;

    @BeforeAll
    static void setUp() throws Exception {
        billing = new BillingStandIn(0);
        System.setProperty("credit.gateway.url", billing.getBaseUrl());
        T004x.createDb(DB);
        T004x.setUp(DB);
        T004x.exec(DB, "UPDATE settings SET credit_settings = '3@@@user@@@pass@@@0962210@@@1' WHERE id = 1",
                "INSERT INTO users (id, card_number, fname) VALUES (41, 9041, 'Token')");
    }

    @AfterAll
    static void tearDown() throws Exception {
        System.clearProperty("credit.gateway.url");
        billing.close();
        T004x.drop(DB);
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
        DlgAddEditToken dlg = T004x.open(DlgAddEditToken.class, () -> new DlgAddEditToken("41", ""));
        JButton create = field(dlg, "btnGetToken");
        T004x.edt(() -> {
            ((JTextField) field(dlg, "txtCardNumber")).setText("4580000000001234");
            ((JTextField) field(dlg, "txtCardMonthExp")).setText("12");
            ((JTextField) field(dlg, "txtCardYearExp")).setText("29");
            ((JTextField) field(dlg, "txtCardCVV")).setText("123");
        });

        billing.setApprove(false);
        dlgRemark refused = T004x.open(dlgRemark.class, create::doClick);
        assertTrue(((JLabel) field(refused, "lblQ")).getText().contains("Declined"));
        T004x.edt(refused::dispose);
        assertEquals("", T004x.value(DB, "SELECT token FROM users WHERE id = 41"));
        assertEquals("/services/ConvertToToken", billing.requests().get(billing.requests().size() - 1).path);

        billing.setApprove(true);
        dlgRemark done = T004x.open(dlgRemark.class, create::doClick);
        T004x.edt(done::dispose);
        String token = "" + T004x.value(DB, "SELECT token FROM users WHERE id = 41");
        assertTrue(token.startsWith("TK"), token);
        assertEquals(token, dlg.getResult());
        assertFalse(dlg.isVisible());
    }

    @Test
    void deletingAStoredTokenClearsItAndGivesBackNoToken() throws Exception {
        T004x.exec(DB, "INSERT INTO users (id, card_number, fname, token) VALUES (43, 9043, 'Stored', 'TK43434343')");
        DlgAddEditToken dlg = T004x.open(DlgAddEditToken.class, () -> new DlgAddEditToken("43", "TK43434343"));
        JButton delete = field(dlg, "btnGetToken");
        T004x.edt(delete::doClick);
        assertEquals("", T004x.value(DB, "SELECT token FROM users WHERE id = 43"));
        assertEquals("", dlg.getResult());
        assertFalse(dlg.isVisible());
    }
}
