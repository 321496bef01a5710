package func;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Byte array and list helpers.
 */
public class ArrayCommon {

	public static byte[] hexToBytes(String hex) {
		hex = hex.replace(" ", "");
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return b;
	}

	/** Upper-case hex. */
	public static String bytesToHexStr(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}

	public static byte[] concatByteArray(byte[]... arrays) {
		int len = 0;
		for (byte[] a : arrays) len += a.length;
		byte[] res = new byte[len];
		int pos = 0;
		for (byte[] a : arrays) {
			System.arraycopy(a, 0, res, pos, a.length);
			pos += a.length;
		}
		return res;
	}

	/** The low 2 bytes, big-endian: [0] high byte, [1] low byte (as a card value block reads them). */
	public static byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >>> 8), (byte) value };
	}

	/** Futronic record key: 2 bytes, low byte first. */
	public static byte[] toByte_Futronic(int num) {
		return new byte[] { (byte) (num & 0xff), (byte) ((num & 0xff00) >> 8) };
	}

	public static int toInt_Futronic(byte[] recordIdBytes) {
		return (recordIdBytes[0] & 0xFF) + ((recordIdBytes[1] & 0xFF) << 8);
	}

	public static ArrayList<Integer> convertArrayToArrayInt(Object[] arr) {
		return convertArrayToArrayInt(Arrays.asList(arr));
	}

	public static ArrayList<Integer> convertArrayToArrayInt(List<?> arr) {
		ArrayList<Integer> res = new ArrayList<>();
		if (arr != null) for (Object o : arr) res.add(StrCommon.getNum(o));
		return res;
	}

	/** Rows of one column (as from DBConn.queryAsArray) to one list of their values. */
	public static ArrayList<Object> convertOneItemListsToOneList(List<?> rows) {
		ArrayList<Object> res = new ArrayList<>();
		for (Object row : rows) res.add(row instanceof List ? ((List<?>) row).get(0) : row);
		return res;
	}

	/** Sum of column col over the rows; a whole number comes back as Long. */
	public static Object getSumFromArray(ArrayList<?> rows, int col) {
		double sum = 0;
		for (Object row : rows) sum += StrCommon.getDouble(((List<?>) row).get(col));
		return sum == Math.rint(sum) ? (Object) (long) sum : (Object) sum;
	}
}
