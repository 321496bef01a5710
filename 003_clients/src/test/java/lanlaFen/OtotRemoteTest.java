package lanlaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class OtotRemoteTest {

	@Test
	void packetCarriesTypeCommandValuesAndXorChecksum() {
		// 'D'^'0'^'2' = 0x44^0x30^0x32 = 0x46
		assertEquals("D02|46", OtotRemote.getCommand(OtotRemote.Commnads.WD_START));
		String click = "" + OtotRemote.getPacket(OtotRemote.Commnads.SEND_CLICK, "12", "34");
		assertEquals("D0812#34|" + OtotRemote.calcCheckSum("D0812#34"), click);
		assertEquals("D11", ("" + OtotRemote.getPacket(OtotRemote.Commnads.SEND_SWIPE, "1", "2", "3", "4")).substring(0, 3));
		assertTrue(OtotRemote.isCheckSumCorrect(click));
		assertEquals("0a", OtotRemote.calcCheckSum("AK"));   // one hex digit is padded
	}

	@Test
	void receivedPacketIsParsedOnlyWhenChecksumMatches() {
		OtotRemote.Packet p = OtotRemote.getPacket("" + OtotRemote.getPacket("09", "hello", "x"));
		assertEquals("D", p.type);
		assertEquals("09", p.cmd);
		assertArrayEquals(new String[] { "hello", "x" }, p.val);

		OtotRemote.Packet bad = OtotRemote.getPacket("D09hello#x|00");
		assertEquals(OtotRemote.Commnads.NONE, bad.cmd);
		assertFalse(OtotRemote.isCheckSumCorrect("D09hello#x|00"));
	}

	@Test
	void updateDataIsSplitIntoLinesOfKeyValuePairs() {
		ArrayList<HashMap<String, String>> rows = OtotProtocol.GetDataFromUpdate("id==1@@@name==a%%%id==2@@@name==b");
		assertEquals(2, rows.size());
		assertEquals("a", rows.get(0).get("name"));
		assertEquals("2", rows.get(1).get("id"));
	}

	@Test
	void updateDataFieldWithEmptyValueIsReadAsEmpty() {
		ArrayList<HashMap<String, String>> rows = OtotProtocol.GetDataFromUpdate("id==1@@@name==");
		assertEquals("1", rows.get(0).get("id"));
		assertEquals("", rows.get(0).get("name"));
	}

	@Test
	void dailyTokenDependsOnTheData() {
		assertEquals(OtotProtocol.GetToken("12"), OtotProtocol.GetToken("12"));
		assertNotEquals(OtotProtocol.GetToken("12"), OtotProtocol.GetToken("13"));
	}
}
