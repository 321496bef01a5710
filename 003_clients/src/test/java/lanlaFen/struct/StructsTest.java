package lanlaFen.struct;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StructsTest {

	@Test
	void creditSettingsReadAndWriteCompanyLoginPassMarchantCashier() {
		StructCredit c = new StructCredit("3@@@USER@@@PASS@@@TERMINAL_NO@@@1");
		assertEquals(3, c.company.intValue());
		assertEquals("USER", c.login);
		assertEquals("PASS", c.pass);
		assertEquals("TERMINAL_NO", c.marchant);
		assertEquals("1", c.cashier);
		assertEquals("3@@@USER@@@PASS@@@TERMINAL_NO@@@1", "" + c);

		StructCredit easy = new StructCredit("1@@@CLIENT@@@PASS@@@@@@TERMINAL");
		assertEquals("", easy.marchant);
		assertEquals("TERMINAL", easy.cashier);
		assertEquals("5@@@k@@@@@@m@@@", "" + new StructCredit().setCompany(5).setLogin("k").setMarchant("m"));
		StructCredit none = new StructCredit("");
		assertEquals(0, none.company.intValue());
		assertEquals("", none.cashier);
	}

	@Test
	void emailSettingsWithAccountOrOnlySender() {
		String full = "Me@@@me@x.example@@@user@@@pw@@@smtp.x.example@@@587@@@1@@@0";
		StructEmail e = new StructEmail(full);
		assertTrue(e.isMailInit);
		assertEquals("smtp.x.example", e.smtpHost);
		assertEquals("587", e.smtpPort);
		assertTrue(e.smtpAuth);
		assertFalse(e.smtpStarttlsEnable);
		assertEquals(full, "" + e);

		StructEmail only = new StructEmail("Me");
		assertFalse(only.isMailInit);
		assertEquals("Me", only.sendAs);
	}

	@Test
	void terminalStructsKeepTheirFieldOrder() {
		assertEquals("", "" + new StructConnect()); // stop sharing
		assertEquals("t1@@@10.0.0.5@@@4455@@@4", "" + new StructConnect().setName("t1").setIP("10.0.0.5").setPort(4455).setFactor(4));
		assertEquals("7@@@Soap@@@500@@@3@@@2@@@d@@@1@@@0", "" + new StructItem().setItem_id("7").setName("Soap").setPrice("500")
				.setMax("3").setType("2").setDesc("d").setHasImage(true).setGroup("0").setNew_format(true));
		StructFirmware f = new StructFirmware("10.0.0.9@@@10.0.0.1@@@11600");
		assertEquals("10.0.0.9", f.BoardIp);
		assertEquals("11600", f.APKfirmwareVersion);
		assertEquals("", f.AndroidVersion);
	}
}
