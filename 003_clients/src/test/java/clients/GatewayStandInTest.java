package clients;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import clients.credit.CreditHandler;
import clients.credit.CreditINF;
import clients.credit.CreditRs;
import clients.creditImp.CardKnoxEMV;
import clients.creditImp.CreditCaspitEMV;
import clients.creditImp.Pelecard;
import clients.creditImp.RestPax300;
import clients.creditImp.RestUSAEPay;
import func.CipherCommon;
import stubs.billing.BillingStandIn;

/** Each gateway class against the billing stand-in (stubs.billing), reached through credit.gateway.url. */
public class GatewayStandInTest {

    static final String TRACK = "4580000000001234=25121010000000000000";
    /** company id as in settings.credit_settings -> the path its requests must reach */
    static final Map<String, String> GATEWAYS = Map.of(
            "1@@@client@@@pass@@@@@@7", "/Service/Service.asmx",
            "3@@@user@@@pass@@@0962210@@@1", "/services/DebitRegularType",
            "4@@@key@@@pin@@@@@@7", "/gate",
            "5@@@name@@@longapikey123@@@@@@7", "/gateway",
            "6@@@1000001@@@@@@@@@7", "/nedarimplus/V6/Files/WebServices/DebitCard.aspx",
            "7@@@user@@@pass@@@10@@@7", "/ConnectToKesher/ConnectToKesher",
            "8@@@user@@@pass@@@0880000@@@7", "/xpo/services/Relay");

    static BillingStandIn billing;

    @BeforeAll
    static void start() throws Exception {
        billing = new BillingStandIn(0);
        System.setProperty("credit.gateway.url", billing.getBaseUrl());
    }

    @AfterAll
    static void stop() {
        System.clearProperty("credit.gateway.url");
        billing.close();
    }

    private String lastPath() {
        List<BillingStandIn.Request> r = billing.requests();
        return r.get(r.size() - 1).path;
    }

    @Test
    void everyGatewayReadsADeclineAsNotAccepted() {
        billing.setApprove(false);
        GATEWAYS.forEach((settings, path) -> {
            CreditRs rs = CreditHandler.getCredit(settings).do_Swipe(TRACK, 150, true);
            assertFalse(rs.isAccepted, settings + " " + rs.fullResult);
            assertEquals(path, lastPath());
        });
    }

    @Test
    void everyGatewayReadsAnApprovalThroughItsOwnFormat() {
        billing.setApprove(true);
        GATEWAYS.forEach((settings, path) -> {
            CreditRs rs = CreditHandler.getCredit(settings).do_Swipe(TRACK, 150, true);
            assertTrue(rs.isAccepted, settings + " " + rs.fullResult);
            assertEquals(path, lastPath());
        });
        CreditRs rs = CreditHandler.getCredit("3@@@user@@@pass@@@0962210@@@1").do_Swipe(TRACK, 150, true);
        assertEquals("1234", rs.cardNum4Digit);
        assertFalse(rs.transactionNumber.isEmpty());
    }

    @Test
    void tokenIsMadeAndCharged() {
        billing.setApprove(true);
        for (String settings : new String[]{"3@@@user@@@pass@@@0962210@@@1", "5@@@name@@@longapikey123@@@@@@7"}) {
            CreditINF credit = CreditHandler.getCredit(settings);
            CreditRs token = credit.get_Token("4580000000001234", "12", "29", "123");
            assertTrue(token.token.length() > 6, settings + " " + token.fullResult);
            assertTrue(credit.do_Deal_By_Token(token.token, 500, true).isAccepted, settings);
        }
        billing.setApprove(false);
        assertFalse(CreditHandler.getCredit("5@@@name@@@longapikey123@@@@@@7").get_Token("4580000000001234", "12", "29", "123").isAccepted);
    }

    @Test
    void easyCardRefundIsSentWithTheRefundOptOnly() {
        billing.setApprove(true);
        CreditHandler.getCredit("1@@@client@@@pass@@@@@@7").do_Swipe(TRACK, 150, false);
        String body = billing.requests().get(billing.requests().size() - 1).body;
        assertTrue(body.contains("<Opt>51</Opt>"), body);
        assertFalse(body.contains("<Opt>01</Opt>"), body);
    }

    @Test
    void usaEPayRefundHashIsMadeForTheRefundCommand() {
        billing.setApprove(true);
        CreditHandler.getCredit("4@@@key@@@pin@@@@@@7").do_Swipe(TRACK, 150, false);
        Map<String, String> p = billing.requests().get(billing.requests().size() - 1).params;
        assertEquals("refund", p.get("UMcommand"));
        String[] hash = p.get("UMhash").split("/");
        assertEquals(CipherCommon.sha1("refund:pin:1.5:10:" + hash[1]), hash[2]);
    }

    @Test
    void gatewaysOutsideTheSelectionAndTheirMainsReachTheStandIn() {
        billing.setApprove(true);
        assertTrue(new CardKnoxEMV("serial", "key", "1").do_EMV(100, false).isAccepted);
        assertTrue(new RestPax300().do_EMV(100, "192.0.2.1", 1, true).isAccepted);
        assertTrue(new Pelecard("user", "pass", "0962210", "1").do_Swipe(TRACK, 100, true).isAccepted);
        CreditRs usa = new RestUSAEPay("user", "key", "1").do_Swipe(TRACK, 100, true);
        assertTrue(usa.isAccepted);
        assertTrue(usa.transactionNumber.matches("\\d+"), usa.fullResult);
        assertEquals("sale", billing.requests().get(billing.requests().size() - 1).params.get("command"));
        assertEquals("1.0", billing.requests().get(billing.requests().size() - 1).params.get("total"));
        billing.setApprove(false);
        assertFalse(new RestUSAEPay("user", "key", "1").do_Swipe(TRACK, 100, true).isAccepted);
        billing.setApprove(true);
        int before = billing.requests().size();
        RestPax300.main(new String[0]);
        assertEquals("/SPICy", lastPath());
        CreditCaspitEMV.main(new String[0]);
        assertTrue(billing.requests().get(billing.requests().size() - 1).body.startsWith("^PTL!00#"));
        assertEquals(before + 2, billing.requests().size());
    }
}
