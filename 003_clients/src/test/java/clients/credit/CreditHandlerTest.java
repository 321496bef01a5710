package clients.credit;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import clients.creditImp.*;

class CreditHandlerTest {

	@Test
	void gatewayIsChosenByTheCompanyOfCreditSettings() {
		assertInstanceOf(EasyCard.class, CreditHandler.getCredit("1@@@CLIENT@@@PASS@@@@@@TERMINAL"));
		assertInstanceOf(RestPelecard.class, CreditHandler.getCredit("3@@@USER@@@PASS@@@TERMINAL_NO@@@1"));
		assertInstanceOf(USAEPay.class, CreditHandler.getCredit("4@@@API_KEY@@@@@@@@@"));
		assertInstanceOf(CardKnox.class, CreditHandler.getCredit("5@@@k@@@@@@@@@"));
		assertInstanceOf(NedarimPlus.class, CreditHandler.getCredit("6@@@1@@@@@@@@@"));
		assertInstanceOf(Kesher.class, CreditHandler.getCredit("7@@@u@@@p@@@1@@@c"));
		assertInstanceOf(CreditGaurd.class, CreditHandler.getCredit("8@@@u@@@p@@@m@@@c"));
		assertInstanceOf(ZNullCredit.class, CreditHandler.getCredit("11@@@x@@@@@@@@@"));
		assertInstanceOf(ZNullCredit.class, CreditHandler.getCredit(""));
	}

	@Test
	void kesherChargeWithNoGatewayReachableIsNotAccepted() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) { // a port nothing listens on once closed
			System.setProperty("credit.gateway.url", "http://127.0.0.1:" + closed.getLocalPort());
		}
		try {
			CreditRs rs = CreditHandler.getCredit("7@@@u@@@p@@@1@@@c").do_Swipe("4580000000001234=25121010000000000000", 150, true);
			assertFalse(rs.isAccepted, rs.toString());
		} finally {
			System.clearProperty("credit.gateway.url");
		}
	}
}
