/*
 * Static helpers that turn loosely typed values into strings, numbers and booleans, pad, trim and
 * format text, validate common text shapes, build quoted time and date literals, and swap letters
 * with fixed two-character sequences. Most conversions first turn their input into text, with null
 * becoming "" through getStr or "null" through string concatenation, and then parse that text.
 * Non-numeric input usually yields 0 or false, but some paths throw instead. The class also has
 * one piece of instance state, billsInEscrow, which getSumInEscrow fills and getSum then reads, so
 * those two calls must run in that order on the same object.
 */
package func;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/*
This Has All Basic Functions , Common Used
 */
public class StrCommon {
    ///////////////////////////FORMAT PADDINGS//////////////////////////////////
    public static String strNull = "null";

    /**
     * Right-aligns the text to width 2 and then turns every space into "0", including spaces
     * inside the value. For example, 5 becomes "05" and "a b" becomes "a0b".
     */
    public static String padLeft(Object s) {
        return String.format("%1$2s", "" + s).replace(" ", "0");
    }

    /**
     * Left-aligns the text to width 2 and fills with zeros on the right, so 5 becomes "50". Text
     * of two or more characters keeps its length.
     */
    public static String padRight(Object s) {
        return String.format("%1$-2s", "" + s).replace(" ", "0");
    }

    /**
     * The width comes from places, and every space, including those already in s, is replaced by
     * pad. For example, pad(7, "*", 3) gives "**7".
     */
    public static String pad(Object s, String pad, int places) {
        return String.format("%1$" + places + "s", "" + s).replace(" ", pad);
    }

    /**
     * Works like pad but aligns to the left, so padRight(7, "*", 3) gives "7**".
     */
    public static String padRight(Object s, String pad, int places) {
        return String.format("%1$-" + places + "s", "" + s).replace(" ", pad);
    }

    /////////////////////////////////////////////////////////////////////////////
    public static String snipEnd(Object str, int digits) {
        //Cuts Last X
        String str1 = "" + str;
        // Drops the last digits characters, so ("12345", 2) gives "123". When the text is no
        // longer than digits the result is "". A null input is first turned into "null".
        return str1.length() > digits ? str1.substring(0, str1.length() - digits) : "";
    }

    /**
     * Null gives "", and a byte[] is decoded as UTF-8 rather than printed as an array reference.
     * Any other object gives its toString text.
     */
    public static String getStr(Object value) {
        try {
            if (value == null) {
                return "";
            }
            return (value instanceof byte[]) ? new String((byte[]) value,"UTF-8") : "" + value;
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Keeps the first digits characters.
     */
    public static String getStrLmt(Object str, int digits) {
        return getStrLmt(str, digits, true);
    }

    /**
     * A null input is handled as the text "null".
     */
    public static String getStrLmt(Object str, int digits, boolean isFromStart) {
        //Returns at most "digits" characters, from the start or from the end
        String str1 = "" + str;
        if (str1.length() <= digits) {
            return str1;
        }
        // For example, ("abcdef", 3, false) gives "def", and ("abcdef", 3, true) gives "abc".
        return isFromStart ? str1.substring(0, digits) : str1.substring(str1.length() - digits, str1.length());
    }

    public static int getNum(Object num) {
        // The double is truncated toward zero, so "1,234.9" gives 1234 and "-2.7" gives -2.
        // Non-numeric text gives 0.
        return (int) getDouble(num);
    }

    public static int getNum(Object num, int returnOnErr) {
        // returnOnErr is used only for null or ""; any other non-numeric text makes parseDouble
        // throw. Unlike getDouble, commas are not removed here.
        return (num == null || num.equals("")) ? returnOnErr : (int) Double.parseDouble("" + num);
    }

    public static long getNumLong(Object num) {
        // Passes through getLong, so "12.5" or non-numeric text throws instead of giving 0.
        return getLong(num);
    }

    public static double getDouble(Object num) {
        // Removes thousands commas before the check, so "1,234.5" parses as 1234.5. Text that
        // isNumeric rejects, such as "1e3", ".5" or "+5", gives 0.
        String sum = getStr(num).replace(",", "");
        return (num == null || sum.trim().equals("") || sum.equalsIgnoreCase("null") ||
                !isNumeric(sum)) ? 0 : Double.parseDouble("" + sum);
    }

    public static String SumFormat(Object sum, String currencySign) {
        return SumFormat(sum, currencySign, false);
    }

    public static String SumFormat(Object sum, String currencySign, boolean isDiv) {
        // The pattern puts the currency sign and a space before the number and always shows two
        // decimals. Grouping and decimal symbols follow the default locale.
        DecimalFormat myFormatter = new DecimalFormat(currencySign + " ###,##0.00");
        // With isDiv set, the value counts hundredths. For example, (123456, "$", true) gives
        // 1234.56, formatted as "$ 1,234.56".
        Double d_sum = isDiv ? StrCommon.getDouble(sum) / 100 : StrCommon.getDouble(sum);
        return myFormatter.format(d_sum);
    }

    public static String convCash(Object sum) {
        // Blank text is treated as 0, so the result is "0.00". Other non-numeric text reaches
        // parseDouble and throws.
        sum = ("" + sum).trim().isEmpty() ? 0 : sum;
        return new DecimalFormat("####0.00").format(Double.parseDouble("" + sum));
    }

    public static String convNum(String str) {
        String rs = "";
        for (char c : str.toCharArray()) {
            // A single character passes isNumeric only when it is a digit, so every sign, point
            // and other character is dropped.
            rs += (isNumeric("" + c) ? c : "");
        }
        return rs;
    }

    public static Boolean getBool(Object obj) {
        String s = getStr(obj);
        // Empty text, including null, gives false. Numeric text is truncated first, so "2" gives
        // true but "0.5" gives 0 and then false. Other text is true only for "true" in any letter
        // case.
        return s.isEmpty() ? false : isNumeric(s) ? StrCommon.getNum(s) > 0
                : Boolean.parseBoolean(s);
    }

    /**
     * Decimal text is parsed as a long, and anything else is read as hex. The value is ANDed with
     * a mask of the low bitNum bits. For example, "1234" with 4 bits gives 1234 & 15 = 2.
     */
    public static String getCardAfterMask(String cardNumber, int bitNum) {
        return "" + (
                (isNumeric(cardNumber) ? getLong(cardNumber) : getHexToLong(cardNumber))
                        & getBitMasking(bitNum));
    }

    public static long getBitMasking(int num) {
        // Below 31 it adds 1 << i for each bit, so 4 gives 1 + 2 + 4 + 8 = 15, and zero or a
        // negative count gives 0. From 31 up the whole non-negative long range is kept.
        if (num < 31) {
            long rs = 0;
            for (int i = 0; i < num; i++) {
                rs += 1 << i;
            }
            return rs;
        }
        return Long.MAX_VALUE;
    }

    public static String reverseString(String in) {
        String res = "";
        for (int i = 0; i < in.length(); i++) {
            // Builds the result from the last character back to the first.
            res += in.charAt(in.length() - i - 1);
        }
        return res;
    }

    public static String repeat(String str, int times) {
        String s = "";
        for (int i = 0; i < times; i++) {
            // A times value of zero or less gives "".
            s += str;
        }
        return s;
    }

    public static String timeEnc(String time) {
        // Only four digit characters are accepted: "0930" becomes '09:30' with single quotes.
        // Anything else gives the unquoted strNull text.
        return time.length() == 4 && isNumeric(time) ? "'" + time.substring(0, 2) + ":" + time.substring(2) + "'" : strNull;
    }

    public static String dateEnc(String date, String empty) {
        // Input laid out as "aabbcc" becomes '20cc-bb-aa' in single quotes. Null or "null" in any
        // letter case returns empty. Non-null text shorter than six characters throws.
        return ("" + date).equalsIgnoreCase("null") ? empty : "'20" + date.substring(4, 6) + "-" + date.substring(2, 4)
                + "-" + date.substring(0, 2) + "'";
    }

    //////////////////////////Types Checks/////////////////////////////////////
    public static String getHex(Object numDec) {
        // The value goes through getNum first, so fractions are dropped and bad text becomes 0.
        // Negative numbers print as two's complement, so -1 gives "ffffffff".
        return String.format("%x", getNum(numDec));
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional leading minus, digits, and an optional fraction that has at least
        // one digit. "1." and "" are rejected.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isHex(String str) {
        // Requires at least one hex digit, with either letter case allowed.
        return str.matches("^[0-9A-Fa-f]+$");
    }

    public static boolean isIP(String ip) {
        // Each of the four parts must be between 0 and 255, and up to three digits with leading
        // zeros are allowed, as in "010". Null becomes "" and fails.
        return getStr(ip).matches("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    }

    public static boolean isTime(String time) {
        return isTime(time, false);
    }

    public static boolean isTime(String time, boolean isUsaFormat) {
        // The 24-hour form allows 00:00 to 23:59. The other form allows hours 00 to 12 only.
        return time.matches(isUsaFormat ? "^([0][0-9]|[1][0-2]):[0-5][0-9]$" : "^([0-1][0-9]|[2][0-3]):[0-5][0-9]$");
    }

    public static boolean isHeb(char c) {
        return (c >= 1488 && c <= 1514);
    }

    public static boolean isHeb(String str) {
        // True when at least one character in the string falls in that range.
        return str.matches(".*[\\u05d0-\\u05ea].*");
    }

    public static boolean is09(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static String digitsOnly(String str) {
        String strRs = "";
        for (char c : str.toCharArray()) {
            // Keeps only ASCII 0 to 9.
            strRs += (is09(c) ? c : "");
        }
        return strRs;
    }

    public static boolean checkNum(String str) {
        // Besides digits, the default list allows 'O', 'T' and ','.
        return checkNum(str, Arrays.asList('O', 'T', ','));
    }

    public static boolean checkNum(String str, List allowed) {
        // Each char is boxed to Character before contains is called, so the list must hold
        // Character values for anything to match. An empty string returns true.
        for (char c : str.toCharArray()) {
            if (!isNumeric("" + c) && !allowed.contains(c)) {
                return false;
            }
        }
        return true;
    }

    public static String convUnicode(String str) {
        try {
            // "+" becomes a space and %XX sequences are decoded. A malformed % sequence throws
            // IllegalArgumentException, which this method does not catch.
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static long getHexToLong(String hex) {
        // With null, the "null" check short-circuits before hex.isEmpty() runs, so no exception is
        // thrown.
        String num = ("" + hex).equalsIgnoreCase("null") || hex.isEmpty() ? "0" : hex;
        // Non-hex text gives 0, so "ff" gives 255 and "zz" gives 0. A value above the long range
        // throws.
        return isHex(num) ? Long.parseLong(num, 16) : 0;
    }

    public static long getLong(Object s) {
        // Only "null" in exact lowercase is caught here. Decimals and other text make parseLong
        // throw, which is what main shows.
        return s == null || getStr(s).isEmpty() || s.equals("null") ? 0 : Long.parseLong("" + s);
    }

    public static String getKey(String jsonStr, String key, String endKey) {
        // Returns the text between the end of the first key and the next endKey. The endKey search
        // starts at key's own start, so an endKey inside key is found first. For example,
        // ("{\"id\":42,}", "\"id\":", ",") gives "42".
        int start = jsonStr.indexOf(key);
        if (start != -1) {
            // If endKey is absent, end is -1 and substring throws.
            int end = jsonStr.indexOf(endKey, start);
            return jsonStr.substring(start + key.length(), end);
        }
        return "";
    }

    public static String simplify(String jsonStr) {
        // NUL becomes CR and then CR becomes LF, so after all the replacements every NUL, CR, LF
        // and space is removed. Tabs stay.
        return jsonStr.replace((char) 0, (char) 13)
                .replace((char) 13, (char) 10).replace("\r", "")
                .replace("\n", "").replace(" ", "");
    }

    public static String removeBlanks(String str) {
        // Collapses each run of whitespace into a single space without trimming the ends.
        return str.replaceAll("\\s+", " ");
    }

    public static String decodeUtf8(String utf8EncodedString) {
        StringBuilder decodedString = new StringBuilder();
        // Reads two characters per step, so the input length must be even or the last substring
        // throws. A mapped pair that starts at an odd offset is not matched.
        for (int i = 0; i < utf8EncodedString.length(); i += 2) {
            // Each pair listed below becomes one letter. encodeUtf8 writes the same pairs back.
            String cur = utf8EncodedString.substring(i, i + 2);
            switch (cur) {
                case "\u00d7\u0090": {
                    decodedString.append('א');
                    break;
                }
                case "\u00d7\u2018": {
                    decodedString.append('ב');
                    break;
                }
                case "×’": {
                    decodedString.append('ג');
                    break;
                }
                case "×“": {
                    decodedString.append('ד');
                    break;
                }
                case "×”": {
                    decodedString.append('ה');
                    break;
                }
                case "×•": {
                    decodedString.append('ו');
                    break;
                }
                case "×–": {
                    decodedString.append('ז');
                    break;
                }
                case "×—": {
                    decodedString.append('ח');
                    break;
                }
                case "×˜": {
                    decodedString.append('ט');
                    break;
                }
                case "×™": {
                    decodedString.append('י');
                    break;
                }
                case "×›": {
                    decodedString.append('כ');
                    break;
                }
                case "×œ": {
                    decodedString.append('ל');
                    break;
                }
                case "×ž": {
                    decodedString.append('מ');
                    break;
                }
                case "\u00d7\u00a0": {
                    decodedString.append('נ');
                    break;
                }
                case "×¡": {
                    decodedString.append('ס');
                    break;
                }
                case "×¢": {
                    decodedString.append('ע');
                    break;
                }
                case "×¤": {
                    decodedString.append('פ');
                    break;
                }
                case "×¦": {
                    decodedString.append('צ');
                    break;
                }
                case "×§": {
                    decodedString.append('ק');
                    break;
                }
                case "×¨": {
                    decodedString.append('ר');
                    break;
                }
                case "×©": {
                    decodedString.append('ש');
                    break;
                }
                case "×ª": {
                    decodedString.append('ת');
                    break;
                }
                case "\u00d7\u009d": {
                    decodedString.append('ם');
                    break;
                }
                case "×£": {
                    decodedString.append('ף');
                    break;
                }
                case "×š": {
                    decodedString.append('ך');
                    break;
                }
                case "×¥": {
                    decodedString.append('ץ');
                    break;
                }
                case "×Ÿ": {
                    decodedString.append('ן');
                    break;
                }
                default: {
                    // A pair that does not match is copied unchanged as two characters.
                    decodedString.append(cur);
                    break;
                }
            }
        }

        return decodedString.toString();
    }

    public static String encodeUtf8(String utf8EncodedString) {
        StringBuilder decodedString = new StringBuilder();
        // Goes character by character, replacing each listed letter with its two-character pair.
        // Other characters are kept as they are.
        for (char c : utf8EncodedString.toCharArray()) {
            switch (c) {
                case 'א': {
                    decodedString.append("\u00d7\u0090");
                    break;
                }
                case 'ב': {
                    decodedString.append("\u00d7\u2018");
                    break;
                }
                case 'ג': {
                    decodedString.append("×’");
                    break;
                }
                case 'ד': {
                    decodedString.append("×“");
                    break;
                }
                case 'ה': {
                    decodedString.append("×”");
                    break;
                }
                case 'ו': {
                    decodedString.append("×•");
                    break;
                }
                case 'ז': {
                    decodedString.append("×–");
                    break;
                }
                case 'ח': {
                    decodedString.append("×—");
                    break;
                }
                case 'ט': {
                    decodedString.append("×˜");
                    break;
                }
                case 'י': {
                    decodedString.append("×™");
                    break;
                }
                case 'ך': {
                    decodedString.append("×š");
                    break;
                }
                case 'כ': {
                    decodedString.append("×›");
                    break;
                }
                case 'ל': {
                    decodedString.append("×œ");
                    break;
                }
                case 'ם': {
                    decodedString.append("\u00d7\u009d");
                    break;
                }
                case 'מ': {
                    decodedString.append("×ž");
                    break;
                }
                case 'ן': {
                    decodedString.append("×Ÿ");
                    break;
                }
                case 'נ': {
                    decodedString.append("\u00d7\u00a0");
                    break;
                }
                case 'ס': {
                    decodedString.append("×¡");
                    break;
                }
                case 'ע': {
                    decodedString.append("×¢");
                    break;
                }
                case 'ף': {
                    decodedString.append("×£");
                    break;
                }
                case 'פ': {
                    decodedString.append("×¤");
                    break;
                }
                case 'ץ': {
                    decodedString.append("×¥");
                    break;
                }
                case 'צ': {
                    decodedString.append("×¦");
                    break;
                }
                case 'ק': {
                    decodedString.append("×§");
                    break;
                }
                case 'ר': {
                    decodedString.append("×¨");
                    break;
                }
                case 'ש': {
                    decodedString.append("×©");
                    break;
                }
                case 'ת': {
                    decodedString.append("×ª");
                    break;
                }
                default: {
                    decodedString.append(c);
                    break;
                }
            }
        }

        return decodedString.toString();
    }


    /////////////////////////////////////////////////////////////////////////////
    class CurrencyUnit {
        int amount;
        int value;
        int type;

        CurrencyUnit(long amount, int value) {
            this.amount = (int) amount;
            this.value = value;
        }
    }

    /**
     * Set by getSumInEscrow and read by getSum. It starts as null, and getSum treats null as 0.
     */
    List<CurrencyUnit> billsInEscrow;

    /**
     * A reply of 12 characters or fewer returns -1 and leaves billsInEscrow as it was. For
     * example, "0A" at positions 6-8 and "02" at 10-12 give 10 * 100 + 2 * 500 = 2000. Non-hex
     * counts read as 0.
     */
    protected int getSumInEscrow(String recyclerReply) {
        //Bill counts are read as hex: chars 6-8 for value 100, chars 10-12 for value 500
        if (recyclerReply.length() > 12) {
            // The list is replaced before getSum runs, because getSum reads only this field.
            billsInEscrow = Arrays.asList(
                    new CurrencyUnit(
                            getHexToLong(recyclerReply.substring(6, 8)), 100),
                    new CurrencyUnit(
                            getHexToLong(recyclerReply.substring(10, 12)), 500
                    )
            );
            return getSum();
        }
        return -1;
    }

    private int getSum() {
        int sum = 0;
        if (billsInEscrow != null) {
            for (CurrencyUnit bill : billsInEscrow) {
                sum += (bill.amount * bill.value);
            }
        }
        return sum;
    }

    public static void main(String[] args) {
        // Prints 0, because getLong treats "null" as zero.
        System.out.println(getLong("null"));
    }
}
