package main.dialogs.chargeCredit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;
import stubs.billing.BillingStandIn;

import fendeTia.Dlg.dlgPassword;
import fendeTia.Func.Cmb;

/** Charging a value card by credit card (swipe) in DlgChargeCredit, through the gateway of settings.credit_settings: the billing stand-in. */
public class ChargeCreditTest {

    static final String DB = "t002x_credit";
    static final String TRACK = "4580000000001234=25121010000000000000";
    static BillingStandIn billing;

    @BeforeAll
    static void setUp() throws Exception {
        billing = new BillingStandIn(0);
        System.setProperty("credit.gateway.url", billing.getBaseUrl());
        TestSupport.setUp(DB, 0, "SHOMER");
        TestSupport.sql("UPDATE settings SET credit_settings = '3@@@user@@@pass@@@0962210@@@1' WHERE id = 1",
                "INSERT INTO cards (id, card_number, card_type, cash_left) VALUES (9, 1001, 5, 100)",
                "INSERT INTO cards (id, card_number, card_type, cash_left) VALUES (10, 1002, 5, 5000)");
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

    @Test
    void aDeclinedSwipeShowsTheMessageAndAnApprovedOneLoadsTheCard() {
        String[] declined = new String[2];
        TestSupport.on(DlgChargeCredit.class, d -> {
            JTextField track = field(d, "txtCredit");
            ((JTextField) field(d, "txtCardNumber")).setText("1001");
            ((JTextField) field(d, "txtCash")).setText("12.50");
            ((AbstractButton) field(d, "btnRunCredit")).doClick();
            track.setText(TRACK);
            track.postActionEvent();
            declined[0] = ((JLabel) field(d, "lblCreditData")).getText();
            declined[1] = TestSupport.value("SELECT CONCAT((SELECT COUNT(*) FROM log_items), (SELECT COUNT(*) FROM queue), (SELECT cash_left FROM cards WHERE id = 9))");
            billing.setApprove(true);
            SwingUtilities.invokeLater(track::postActionEvent); // pops the program's "saved" message
        });
        new DlgChargeCredit();
        assertEquals("Declined", declined[0]);
        assertEquals("00100", declined[1]);
        assertEquals("1250", TestSupport.value("SELECT SUM(price_total) FROM log_items"));
        assertEquals("1250", TestSupport.value("SELECT value_int FROM queue WHERE cards_number = 1001 AND parameter_id = 2"));
        assertEquals("1350", TestSupport.value("SELECT cash_left FROM cards WHERE id = 9"));
        assertTrue(billing.requests().stream().allMatch(r -> r.path.equals("/services/DebitRegularType")));
    }

    @Test
    void anApprovedRefundTakesTheSumOffTheCashCard() {
        billing.setApprove(true);
        TestSupport.on(dlgPassword.class, p -> {
            ((JPasswordField) field(p, "jPasswordField")).setText("REFUND_PASSWORD");
            ((AbstractButton) field(p, "btnYes")).doClick();
        });
        TestSupport.on(DlgChargeCredit.class, d -> {
            JTextField track = field(d, "txtCredit");
            ((JTextField) field(d, "txtCardNumber")).setText("1002");
            ((JTextField) field(d, "txtCash")).setText("12.50");
            Cmb.setComboSelectionByID((JComboBox) field(d, "cmbChargeRefund"), "4");
            SwingUtilities.invokeLater(() -> { // the password dialog and the "saved" message are answered meanwhile
                ((AbstractButton) field(d, "btnRunCredit")).doClick();
                track.setText(TRACK);
                track.postActionEvent();
            });
        });
        try {
            new DlgChargeCredit();
            assertEquals("3750", TestSupport.value("SELECT cash_left FROM cards WHERE id = 10"));
        } finally { // leaves the stand-in and the tables as the other case expects them
            billing.setApprove(false);
            TestSupport.sql("DELETE FROM log_items", "DELETE FROM queue");
        }
    }
}
