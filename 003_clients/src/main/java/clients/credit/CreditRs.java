/*
 * Holds the outcome of one credit card transaction and turns its codes into readable text. Callers
 * fill the public fields through chained setters. setStatus keeps isAccepted in step with the
 * status, and setCardNumber derives the masked last four digits. getRemark picks a stored remark
 * or a built-in message from one of two code tables: a Hebrew one keyed by status, and an English
 * one with a different set of codes. calcLast4Digits separately pulls the last four card digits
 * out of raw magnetic stripe track text.
 */
package clients.credit;

import func.StrCommon;

public class CreditRs {
    /**
     * Negative sentinel statuses that cannot collide with any table code 0 or above; ERR_EXCEPTION
     * (-99) is the one code the English table maps to a network message.
     */
    public static final Integer ERR_INIT_VAL = -100;
    public static final Integer ERR_EXCEPTION = -99;
    public static final Integer ERR_NOT_ACCEPTED = -98;
    public static final Integer ERR_TIMEOUT = -97;

    /**
     * Fields are public and also settable through chained setters, so callers may write either
     * way; only the setters keep derived fields (isAccepted, cardNum4Digit) in step.
     */
    public boolean valid = false;
    /**
     * Starts at ERR_INIT_VAL, so a result never given a status reads as not accepted and falls
     * through to the default message in both remark tables.
     */
    public int status = ERR_INIT_VAL;
    public String remark = "";
    public String cardNum4Digit = "";
    public String creditCompany = "";
    public String transactionNumber = "";
    public String token = "";
    public String cardNumber = "";
    public String expirationDate = "";
    public boolean isAccepted = false;
    public String Auth = "";
    public String TransType  = "";
    public String fullResult = "";

    /**
     * Each setter returns this so a result can be built in one chained expression.
     */
    public CreditRs setValid(boolean valid) {
        this.valid = valid;
        return this;
    }

    public CreditRs setStatus(int status) {
        this.status = status;
        // Only status 0 counts as accepted; any sentinel or table code leaves isAccepted false.
        this.isAccepted = (status == 0);
        return this;
    }

    public CreditRs setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public CreditRs setCardNum4Digit(String cardNum4Digit) {
        this.cardNum4Digit = cardNum4Digit;
        return this;
    }

    public CreditRs setCreditCompany(String creditCompany) {
        this.creditCompany = creditCompany;
        return this;
    }

    public CreditRs setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
        return this;
    }

    public CreditRs setToken(String token) {
        this.token = token;
        return this;
    }

    public CreditRs setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        // Overwrites any earlier setCardNum4Digit value, so calling setCardNum4Digit after this is
        // the only way to keep a different masked value.
        this.cardNum4Digit = get4digits(cardNumber);
        return this;
    }

    public CreditRs setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    public CreditRs setAuth(String auth) {
        this.Auth = auth;
        return this;
    }

    public CreditRs setFullRs(String fullResult) {
        this.fullResult = fullResult;
        return this;
    }

    public CreditRs setType(String type) {
        this.TransType = type;
        return this;
    }

    /**
     * Maps the two-character TransType code to a fixed Hebrew label for display; lookup is by
     * exact string match, so "1" or " 01" do not match "01".
     */
    public String getTypeStr() {
        switch(TransType)
        {
            case "00": return "כרטיס חסום";
            case "01": return "עסקת חובה רגילה";
            case "02": return "עסקת חובה מאושרת";
            case "03": return "עסקת מאולצת";

            case "51": return "עסקת זכות";
            case "52": return "עסקת ביטול";
            case "53": return "עסקת זכות מאושרת";

            // Unlisted codes, including the empty default TransType, give an empty label.
            default: return "";
        }
    }



    public String getRemark() {
        // The language flag is derived from the remark itself: an empty remark gives
        // getRemarkHeb(status), e.g. status 36 yields the table text; a non-empty remark takes the
        // English branch and is returned through StrCommon.convUnicode.
        return getRemark(remark.isEmpty());
    }

    /**
     * A non-empty remark always wins over the status tables; the flag only picks which table is
     * used when remark is empty, and whether the stored remark is converted.
     */
    public String getRemark(boolean isHebrew) {
        if (isHebrew) {
            return remark.isEmpty() ? getRemarkHeb(status) : remark;
        } else { //isEng
            return remark.isEmpty() ? getRemarkEng(status) : StrCommon.convUnicode(remark);

        }
    }

    /**
     * Returns the input unchanged when it has four characters or fewer, otherwise the last four;
     * for example "4580123412345678" gives "5678".
     */
    private String get4digits(Object str) {
        // String concatenation lets any object, including numbers, be passed without a cast.
        String str1 = "" + str;
        if (str1.length() <= 4) {
            return str1;
        } else {
            return str1.substring(str1.length() - 4, str1.length());
        }
    }

    /**
     * Keyed by the numeric status; codes not listed break out of the switch and share one fallback
     * message after it.
     */
    public static String getRemarkHeb(int stt) {
        switch (stt) {
            case 0:
                return "עסקה תקינה.";
            case 1:
                return "חסום החרם כרטיס.";
            case 2:
                return "גנוב החרם כרטיס.";
            case 3:
                return "התקשר לחברת האשראי.";
            case 4:
                return "סירוב";
            case 5:
                return "מזויף החרם כרטיס.";
            case 6:
                return "חובה להתקשר לחברת האשראי.";
            case 9:
                return "לא הצליח להתקשר.";
            case 14:
                return "כרטיס לא נתמך.";
            case 33:
                return "כרטיס לא תקין.";
            case 35:
                return "כרטיס לא רשאי לבצע עסקה עם סוג אשראי זה.";
            case 36:
                return "פג תוקף.";
            case 39:
                return "סיפרת בקורת לא תקינה.";
            case 44:
                return "מסוף לא רשאי לבקש אישור ללא עסקה case 5J}.";
            case 57:
                return "לא הוקלד מספר תעודת זהות.";
            case 58:
                return "לא הוקלד CVV2";
            case 59:
                return "לא הוקלדו מספר תעודת הזהות ו – CVV2 .";
            case 61:
                return "מספר כרטיס לא נמצא או נמצא פעמיים.";
            case 62:
                return "סוג עסקה לא תקין.";
            case 63:
                return "קוד עסקה לא תקין.";
            case 64:
                return "סוג אשראי לא תקין.";
            case 67:
                return "קיים מספר תשלומים לסוג אשראי שאינו דורש זה.";
            case 69:
                return "אורך הפס המגנטי קצר מידי.";
            case 72:
                return "קכ\"ח לא זמין – העבר בקורא מגנטי.";
            case 73:
                return "חובה להעביר כרטיס בקכ\"ח.";
            case 74:
                return "דחייה – כרטיס נעול.";
            case 75:
                return "דחייה – פעולה עם קכ\"ח לא הסתיימה בזמן הראוי.";
            case 80:
                return "הוכנס \"קוד מועדון\" לסוג אשראי לא מתאים.";
            case 92:
                return "עסקת ביטול אסורה בכרטיס יש לבצע עסקת זיכוי.";
            case 101:
                return "אין אישור מחברת אשראי לעבודה.";
            case 108:
                return "למסוף אין אישור לבצע עסקאות מאולצות.";
            case 109:
                return "למסוף אין אישור לכרטיס עם קוד השרות 587.";
            case 110:
                return "למסוף אין אישור לכרטיס חיוב מיידי.";
            case 111:
                return "למסוף אין אישור לעסקה בתשלומים.";
            case 113:
                return "למסוף אין אישור לעסקה טלפונית.";
            case 118:
                return "למסוף אין אישור לאשראי ישראקרדיט.";
            case 119:
                return "למסוף אין אישור לאשראי אמקס קרדיט.";
            case 124:
                return "למסוף אין אישור לאשראי ישרא 36.      ";
            case 125:
                return "למסוף אין אישור לאשראי אמקס 36.";
            case 129:
                return "למסוף אין אישור לבצע עסקת זכות מעל תקרה.";
            case 133:
                return "כרטיס לא תקף על פי ישראכרט";
            case 146:
                return "לכרטיס חיוב מיידי אסור לבצע עסקת זכות.";
            case 150:
                return "אשראי לא מאושר לכרטיסי חיוב מיידי.";
            case 151:
                return "אשראי לא מאושר לכרטיסי חו\"ל.";
            case 155:
                return "סכום לתשלום בעסקת קרדיט קטן מידי.";
            case 156:
                return "מספר תשלומים לעסקת קרדיט לא תקין.";
            case 169:
                return "לא ניתן לבצע עסקת זכות עם אשראי שונה מהרגיל";
            case 173:
                return "עסקה כפולה.";
            case 200:
                return "שגיאה יישומית.";
            case 205:
                return "סכום העסקה חסר או אפס.";
            case 306:
                return "אין תקשורת לפלא-קארד.";
            case 308:
                return "עסקה כפולה case DOS}";
            case 437:
                return "קשר - מספר פרוטוקול שגוי";
            case 475:
                return " סכום נמוך מידי";
            case 502:
                return "פג תוקף סיסמת המשתמש אנא פנה למחלקת התמיכה.";
            case 503:
                return "משתמש נעול אנא פנה למחלקת התמיכה.";
            case 505:
                return "מסוף חסום אנא פנה להנהלת חשבונות.";
            case 506:
                return "מספר טוקן לא תקין.";
            case 507:
                return "משתמש לא רשאי לבצע פעולות במסוף זה.";
            default:
                break;
        }
        // Reached for every unlisted status, including ERR_INIT_VAL and the other negative
        // sentinels.
        return "שגיאת תקשורת ";
    }

    /**
     * Uses a different code set from the Hebrew table; several codes share a message (15, 16 and
     * 85 all mean an invalid expiration date, 11 and 13 an invalid card number).
     */
    public static String getRemarkEng(int stt) {
        switch (stt) {
            case 1411:
                return "Insufficient Funds";
            case 0:
                return "OK";
            case 1332:
                return "Duplicate Transactio";
            case 17: //expiration date
                return "Credit card has expired";
            case 85: //invalid expiration date
                return "Invalid expiration date";
            case 50015:
                return "No Such Issuer Exists";

            case 10119:
                return "Unable to parse mag stripe data";
            case 16:
                return "Invalid expiration date";
            case 15:
                return "Invalid expiration date";
            case 1203:
                return "Amount Required";
            case 50096:
                return "Vital Processor Down Temporarily";
            case 1464:
            case 1465:
            case 1479:
                return "Invalid Card";
            case 1334:
                return "DECLINED";
            case 1347:
                return "Expired Card";
            case 1480:
                return "Transaction Requires Voice Authentication";
            case 50005:
                return "Do Not Honor Card";
            case 386:
                return "Invalid amount";
            case 11:
            case 13:
                return "Invalid Card Number";
            case 369:
                return "Insufficient funds";
            case 1777:
            case 1778:
                return "Problem with the account";
            case 388:
                return "Withdrawal limit exceeded";
            case 398:
                return "Do Not Honor";
            case 1808:
                return "Cannot verify the PIN";
            case 346:
                return "Invalid track data";
            // Matches ERR_EXCEPTION.
            case -99:
                return "Check network connection";
            // Any code not listed, including ERR_INIT_VAL, is reported as an invalid card.
            default:
                return "card is invalid";
        }
    }

    /**
     * Finds the digits just before the first field separator of a track string: '=' is tried
     * first, then '^', then the tail of the string. Any index failure is turned into "-100" by the
     * catch. The result is then checked by StrCommon.isNumeric, so a non-numeric result gives
     * "0000".
     */
    public static String calcLast4Digits(String sTrack) {
        final int INTERNATIONAL_CARD_LEN = 16;
        final int ISRAELI_CARD_LEN = 8;
        final String DELIMITER = "=";
        final String DELIMITER2 = "^";
        String result = "";
        try {
            // drop everything up to the ';' sentinel and the last character
            if (sTrack.indexOf(";") > 0)
            {
                // The test is > 0, so a ';' at index 0 leaves the string untouched. Example:
                // "%B...?;4580123412345678=2512?" becomes "4580123412345678=2512", with ';' and
                // the trailing '?' removed.
                sTrack = sTrack.substring(sTrack.indexOf(";") + 1, sTrack.length() - 1);
            }

            int endOfCardNumber = sTrack.indexOf(DELIMITER);
            if (endOfCardNumber != -1) {
                // Takes the four characters before '='; in the example above '=' is at index 16,
                // giving "5678". A '=' at index below 4 makes the start negative and throws into
                // the catch.
                result = sTrack.substring(endOfCardNumber - 4, endOfCardNumber);
            } else
            {
                // Falls back to '^' as the separator; if neither separator is present, a string
                // longer than four characters gives its last four and a shorter one gives "-100".
                endOfCardNumber = sTrack.indexOf(DELIMITER2);
                if (endOfCardNumber != -1) {
                    result = sTrack.substring(endOfCardNumber - 4, endOfCardNumber);
                }
                else if (sTrack.length() > 4)
                    result = sTrack.substring(sTrack.length() - 4);
                else
                    result="-100";
            }
        }
        catch (StringIndexOutOfBoundsException e)
        {
            // Out-of-range substrings, such as a separator too close to the start, end here with
            // the same "-100" result as a too-short string.
            result =  "-100";
        }

        // A numeric result is passed to StrCommon.padRight with "0" and length 4; anything that
        // fails isNumeric becomes "0000".
        return (StrCommon.isNumeric(result) ? StrCommon.padRight(result,"0",4) : "0000");
    }

    /**
     * Writes every field as name=value on its own line in a fixed order, with accepted first; type
     * shows the raw TransType code, not getTypeStr.
     */
    @Override
    public String toString() {
        return "accepted=" + isAccepted + "\n" +
                "status=" + status + "\n" +
                "valid=" + valid + "\n" +
                "remark=" + remark + "\n" +
                "cardNum4Digit=" + cardNum4Digit + "\n" +
                "creditCompany=" + creditCompany + "\n" +
                "transactionNumber=" + transactionNumber + "\n" +
                "token=" + token + "\n" +
                "cardNumber=" + cardNumber + "\n" +
                "type=" + TransType + "\n" +
                "Auth=" + Auth + "\n" +
                "expirationDate=" + expirationDate + "\n" +
                "fullResult=" + fullResult + "\n" ;
    }
}
