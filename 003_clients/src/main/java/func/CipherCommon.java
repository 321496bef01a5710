package func;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-1, base conversion, RC4 (cipher text as 4 hex digits a character) and XTEA.
 */
public class CipherCommon {

	/** Digits of every base up to 62: 0-9, A-Z, a-z. */
	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	private static final int[] XTEA_KEY = { 0x4F544F54, 0x4C54442E, 0x53595354, 0x454D5321 };

	// ================= hash ================================================================

	/** Lower-case hex SHA-1 of the UTF-8 text. */
	public static String sha1(String text) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%040x", new BigInteger(1, d));
		} catch (Exception e) {
			return "";
		}
	}

	/** 4-digit checksum (0..9999) of the barcode digits, bound to the site/system id. */
	public static int calcExpoChecksum(String digits, String siteOrSysId) {
		String s = StrCommon.getStr(digits) + "@" + StrCommon.getNum(siteOrSysId);
		int crc = 0xFFFF; // CRC-16/CCITT
		for (byte b : s.getBytes(StandardCharsets.US_ASCII)) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
		}
		return crc % 10000;
	}

	// ================= base conversion =====================================================

	public static String convertFromBase10ToBase(String decimal, int base) {
		BigInteger n = new BigInteger(StrCommon.getStr(decimal).trim().isEmpty() ? "0" : decimal.trim());
		if (n.signum() == 0) return "0";
		BigInteger b = BigInteger.valueOf(base);
		StringBuilder sb = new StringBuilder();
		while (n.signum() > 0) {
			BigInteger[] qr = n.divideAndRemainder(b);
			sb.append(DIGITS.charAt(qr[1].intValue()));
			n = qr[0];
		}
		return sb.reverse().toString();
	}

	public static BigInteger convertFromBaseToBase10(String digits, int base) {
		BigInteger n = BigInteger.ZERO, b = BigInteger.valueOf(base);
		for (char c : StrCommon.getStr(digits).trim().toCharArray()) {
			int v = DIGITS.indexOf(base <= 36 ? Character.toUpperCase(c) : c);
			if (v < 0 || v >= base) throw new NumberFormatException("'" + c + "' is not a base " + base + " digit");
			n = n.multiply(b).add(BigInteger.valueOf(v));
		}
		return n;
	}

	// ================= RC4 =================================================================

	private static int[] rc4(int[] data, String key) {
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) s[i] = i;
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (k[i % k.length] & 0xFF)) & 0xFF;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		int[] out = new int[data.length];
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xFF;
			j = (j + s[i]) & 0xFF;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			out[n] = data[n] ^ s[(s[i] + s[j]) & 0xFF];
		}
		return out;
	}

	/** RC4 of the text; each cipher character is written as 4 hex digits ("00xx"). */
	public static String doRC4Encryption(String plain, String key) {
		int[] d = plain.chars().toArray();
		StringBuilder sb = new StringBuilder();
		for (int c : rc4(d, key)) sb.append(String.format("%04x", c));
		return sb.toString();
	}

	/** Reverse of {@link #doRC4Encryption}: 4 hex digits a character. */
	public static String doRC4Decryption(String hex, String key) {
		hex = StrCommon.getStr(hex).trim();
		int[] d = new int[hex.length() / 4];
		for (int i = 0; i < d.length; i++) d[i] = Integer.parseInt(hex.substring(i * 4, i * 4 + 4), 16);
		StringBuilder sb = new StringBuilder();
		for (int c : rc4(d, key)) sb.append((char) c);
		return sb.toString();
	}

	/** As {@link #doRC4Decryption} for cipher text whose leading zeros were lost (read back from a number). */
	public static String doRC4EncryptionWithZero(String hex, String key) {
		hex = StrCommon.getStr(hex).trim();
		return doRC4Decryption(StrCommon.pad(hex, "0", (hex.length() + 3) / 4 * 4), key);
	}

	// ================= XTEA ================================================================

	private static long xtea(int v0, int v1, int rounds) {
		int sum = 0, delta = 0x9E3779B9;
		for (int i = 0; i < rounds; i++) {
			v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + XTEA_KEY[sum & 3]);
			sum += delta;
			v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + XTEA_KEY[(sum >>> 11) & 3]);
		}
		return ((long) v0 << 32) | (v1 & 0xFFFFFFFFL);
	}

	/** XTEA (n cycles) of the UTF-8 text in 8-byte blocks, as hex. */
	public static String doXTEAEncryption(String data, int n) {
		byte[] b = data.getBytes(StandardCharsets.UTF_8);
		byte[] p = new byte[(b.length + 7) / 8 * 8];
		System.arraycopy(b, 0, p, 0, b.length);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < p.length; i += 8) {
			int v0 = ((p[i] & 0xFF) << 24) | ((p[i + 1] & 0xFF) << 16) | ((p[i + 2] & 0xFF) << 8) | (p[i + 3] & 0xFF);
			int v1 = ((p[i + 4] & 0xFF) << 24) | ((p[i + 5] & 0xFF) << 16) | ((p[i + 6] & 0xFF) << 8) | (p[i + 7] & 0xFF);
			sb.append(String.format("%016x", xtea(v0, v1, n)));
		}
		return sb.toString();
	}

	/** XTEA (n cycles) of the block (a, b), as hex. */
	public static String doXTEAEncryption(int a, int b, int n) {
		return String.format("%016x", xtea(a, b, n));
	}
}
