package func;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Base64, compression of stored pictures and fingerprint templates, random numbers and hex.
 */
public class FuncCommon {

	private static final Random RANDOM = new Random();

	public static String BytesTo64(byte[] bytes) {
		return bytes == null ? "" : Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] BytesFrom64(String str64) {
		return Base64.getMimeDecoder().decode(StrCommon.getStr(str64).trim());
	}

	/** Base64 to UTF-8 text. */
	public static String StrFrom64(String str64) {
		return new String(BytesFrom64(str64), StandardCharsets.UTF_8);
	}

	public static byte[] getBytesUTF8(String str) {
		return StrCommon.getStr(str).getBytes(StandardCharsets.UTF_8);
	}

	/** zlib (Deflater) compression, the form pictures and templates are stored in. */
	public static byte[] BytesCompress(byte[] data) {
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 64);
		byte[] buf = new byte[8192];
		while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		return out.toByteArray();
	}

	/** Reverse of {@link #BytesCompress}; data that is not compressed is returned as it is. */
	public static byte[] BytesDecompress(byte[] data) {
		if (data == null) return null;
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 64);
		byte[] buf = new byte[8192];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) return data;
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (DataFormatException e) {
			return data;
		} finally {
			inflater.end();
		}
	}

	public static long GetRandom() {
		return Math.abs(RANDOM.nextLong() % 1000000000000L);
	}

	/** Payload of a relay frame (Base64 text) to bytes. */
	public static byte[] StreamToBytes(String stream) {
		return BytesFrom64(StrCommon.getStr(stream).replaceAll("\\s", ""));
	}

	public static String byteToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
		return sb.toString();
	}
}
