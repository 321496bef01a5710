package func;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CipherCommonTest {

	@Test
	void rc4DecryptsFourHexDigitsACharacter() {
		// the database password sample of fendeTia.Func.Cipher, key "1234"
		String hex = "00480033003000d500bc00b8004e003e004200710055006000a80033006f00e000ed0052007400ba00ba006d00c8003600cd001b0029005600bc00f600b50051";
		assertEquals("MzAzOTI3MjU0MTk4NjI1NzQ3NTI1MQo=", CipherCommon.doRC4Decryption(hex, "1234"));
		String enc = CipherCommon.doRC4Encryption("secret", "1234");
		assertTrue(enc.matches("(00[0-9a-f]{2}){6}"), enc);
		assertEquals("secret", CipherCommon.doRC4Decryption(enc, "1234"));
		assertEquals("secret", CipherCommon.doRC4EncryptionWithZero(enc.replaceFirst("^0+", ""), "1234"));
	}

	@Test
	void baseConversionAndSha1() {
		assertEquals("z", CipherCommon.convertFromBase10ToBase("61", 62));
		assertEquals("10", CipherCommon.convertFromBase10ToBase("62", 62));
		assertEquals("FF", CipherCommon.convertFromBase10ToBase("255", 16));
		assertEquals("255", "" + CipherCommon.convertFromBaseToBase10("ff", 16));
		assertEquals("123456789012345678901234567890", "" + CipherCommon.convertFromBaseToBase10(
				CipherCommon.convertFromBase10ToBase("123456789012345678901234567890", 62), 62));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CipherCommon.sha1("abc"));
	}
}
