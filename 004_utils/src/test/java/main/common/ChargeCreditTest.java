package main.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Dlg.dlgRemark;
import stubs.billing.BillingStandIn;
import utils.TestSupport;

/** Charging a card in DlgChargeCredit (swipe) through the gateway of settings.credit_settings, here the billing stand-in. */
class ChargeCreditTest {

    static final String DB = "t004x_credit";
    static final String TRACK = "4580000000001234=25121010000000000000";
    static BillingStandIn billing;

    @BeforeAll
    static void setUp() throws Exception {
        billing = new BillingStandIn(0);
        System.setProperty("credit.gateway.url", billing.getBaseUrl());
        TestSupport.createDb(DB);
        TestSupport.setUp(DB);
        TestSupport.exec(DB, "UPDATE settings SET credit_settings = '3@@@user@@@pass@@@0962210@@@1' WHERE id = 1");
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
    void declinedSwipeShowsTheGatewayMessageAndAnApprovedOneIsLogged() throws Exception {
        DlgChargeCredit dlg = TestSupport.open(DlgChargeCredit.class, DlgChargeCredit::new);
        JTextField cash = field(dlg, "txtCash");
        JTextField track = field(dlg, "txtCredit");
        JButton swipe = field(dlg, "btnRunCredit");
        JLabel message = field(dlg, "lblCreditData");

        billing.setApprove(false);
        TestSupport.edt(() -> {
            cash.setText("12.50");
            swipe.doClick();
            track.setText(TRACK);
            track.postActionEvent();
        });
        assertEquals("Declined", message.getText());
        assertEquals(0L, ((Number) TestSupport.value(DB, "SELECT COUNT(*) FROM log_items")).longValue());
        assertEquals("/services/DebitRegularType", billing.requests().get(billing.requests().size() - 1).path);

        billing.setApprove(true);
        dlgRemark ok = TestSupport.open(dlgRemark.class, track::postActionEvent);
        TestSupport.edt(ok::dispose);
        TestSupport.edt(() -> { }); // the click's handler goes on once the message is closed
        assertEquals(1250, ((Number) TestSupport.value(DB, "SELECT SUM(price_total) FROM log_items")).intValue());
        assertFalse(dlg.isVisible());
    }

    @Test
    void switchingToRefundAfterPressingSwipeSendsNoRefund() throws Exception {
        DlgChargeCredit dlg = TestSupport.open(DlgChargeCredit.class, DlgChargeCredit::new);
        JTextField cash = field(dlg, "txtCash");
        JTextField track = field(dlg, "txtCredit");
        JButton swipe = field(dlg, "btnRunCredit");
        JComboBox<?> mode = field(dlg, "cmbChargeRefund");
        int sent = billing.requests().size();

        billing.setApprove(false);
        TestSupport.edt(() -> {
            cash.setText("12.50");
            swipe.doClick(); // charge: no password asked
            mode.setSelectedIndex(1); // refund
            track.setText(TRACK);
            track.postActionEvent();
        });
        assertEquals(sent, billing.requests().size());
        assertEquals(0L, ((Number) TestSupport.value(DB, "SELECT COUNT(*) FROM log_items WHERE price_total < 0")).longValue());
        TestSupport.edt(dlg::dispose);
    }
}
