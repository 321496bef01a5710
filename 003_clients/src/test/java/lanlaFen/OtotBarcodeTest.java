package lanlaFen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lanlaFen.OtotBarcode.BarcodeType;

class OtotBarcodeTest {

	@Test
	void encryptedBarcodeDecodesBackWithTheSiteKey() {
		for (int card : new int[] { 12345, 7, 99999 }) {
			String barcode = new OtotBarcode().setSite(17).setGate(3).setCard(card).setEvent(42).setCustomerType(5)
					.create(BarcodeType.Encrypted);
			assertTrue(barcode.matches("\\d+"), barcode);
			OtotBarcode back = new OtotBarcode();
			String dec = back.decode(BarcodeType.Encrypted, barcode, "0017");
			assertEquals("03", back.Gate);
			assertEquals(String.format("%05d", card), back.Card);
			assertEquals("042", back.Event);
			assertEquals("5", back.CustomerType);
			// last digit: repeated digit sum of gate+card+event+type
			String digits = "03" + String.format("%05d", card) + "0425";
			int sum = 0;
			for (char c : digits.toCharArray()) sum += c - '0';
			while (sum > 9) sum = sum / 10 + sum % 10;
			assertEquals("" + sum, dec.substring(dec.length() - 1));
		}
		String barcode = new OtotBarcode().setSite(17).setGate(3).setCard(12345).setEvent(42).create(BarcodeType.Encrypted);
		OtotBarcode other = new OtotBarcode();
		try {
			other.decode(BarcodeType.Encrypted, barcode, "0018");
			assertNotEquals("12345", other.Card);
		} catch (RuntimeException wrongKeyGivesNoDigits) {
			// a wrong site key does not give back the card
		}
	}

	@Test
	void expoBarcodeIsValidOnlyWithItsChecksumAndSite() {
		String barcode = new OtotBarcode().setSite(1).setDechipher(4).setEventDayStart(266).setEventDayEnd(18)
				.setGate(16).setCard(99900).setCustomerType(1).create(BarcodeType.Expo_colombia);
		assertEquals(20, barcode.length());
		assertEquals("4266018160999001", barcode.substring(0, 16));

		OtotBarcode read = new OtotBarcode().getData(barcode, BarcodeType.Expo_colombia, "1");
		assertTrue(read.isValid);
		assertEquals("266", read.EventDayStart);
		assertEquals("018", read.EventDayEnd);
		assertEquals("099900", read.Card);

		assertFalse(new OtotBarcode().getData(barcode, BarcodeType.Expo_colombia, "2").isValid);
		String changed = barcode.substring(0, 10) + (barcode.charAt(10) == '9' ? '8' : '9') + barcode.substring(11);
		assertFalse(new OtotBarcode().getData(changed, BarcodeType.Expo_colombia, "1").isValid);
	}
}
