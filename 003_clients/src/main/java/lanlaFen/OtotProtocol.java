/*
 * Defines the names, bit flags, delimiters and date patterns that client and server share,
 * together with a few static helpers built on them. GetToken and the Format/Get methods route
 * every date through DtCommon with the TimeFormat patterns. GetDataFromUpdate turns delimited
 * update text into one key/value map per record by splitting three times: records on LINE_DIV,
 * fields on DATA_DIV, and key from value on EQUAL. The file keeps no state, so the helpers can be
 * called in any order.
 */
package lanlaFen;

import func.CipherCommon;
import func.DtCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class OtotProtocol {

    /**
     * Date patterns. DATE_TIME, DATE and TIME are what the Format and Get helpers below pass to
     * DtCommon. DB_TIME and DB_DATE use percent-style specifiers and carry their own surrounding
     * single quotes, so they are a different notation from the other three.
     */
    public class TimeFormat{
        public static final String  DATE_TIME     = "yyyy-MM-dd HH:mm:ss";
        public static final String  DATE          = "yyyy-MM-dd";
        public static final String  TIME          = "HH:mm";
        public static final String  DB_TIME       = "'%H%i'";
        public static final String  DB_DATE       = "'%d%m%y'";
    }
    /**
     * GetDataFromUpdate passes DATA_DIV, LINE_DIV and EQUAL to String.split, which reads them as
     * regular expressions. They match literally only because '%', '@' and '=' are not regex
     * metacharacters, so a new delimiter with characters such as '|' or '.' would need escaping.
     */
    public class Delimiters{
        public static final String  SHORT_DIV      = "#";
        public static final String  SHORT_END_LINE = ",";
        public static final String  DATA_DIV       = "@@@";
        public static final String  LINE_DIV       = "%%%";
        public static final String  EQUAL          = "==";
    }
    /**
     * Each flag is a distinct single bit from 0x01 through 0x1000, thirteen in all, so several can
     * be OR-ed into one int and tested with AND. For example, TERMINAL | CARDS gives 0x101, and
     * (0x101 & CARDS) != 0 shows cards are pending. The next free bit is 0x2000.
     */
    public class WaitingUpdate{
        public final static int TERMINAL     = 0x01;
        public final static int SMART        = 0x02;
        public final static int STATIC       = 0x04;
        public final static int STATIC_FULL  = 0x08;
        public final static int GPC_VER      = 0x10;
        public final static int ANDROID_VER  = 0x20;
        public final static int FINGERS      = 0x40;
        public final static int USERS        = 0x80;
        public final static int CARDS        = 0x100;
        public final static int FULL_SEND    = 0x200;
        public final static int RANGES       = 0x400;
        public final static int DB           = 0x800;
        public final static int USER_DELTA   = 0x1000;
    }
    /**
     * Tag and attribute names. Because the string values are what is matched, renaming a value
     * changes the format on both sides.
     */
    public class XmlTag{
        public static final String FUNCTION="function";
        public static final String PARAM="param";
        public static final String NAME="name";
        public static final String VALUE="value";
        public static final String SET="set";
    }
    /**
     * Keys for totals. Their values are lower-case with underscores, unlike most keys in Variable,
     * so each key must be used exactly as written.
     */
    public class Total{
        public static final String SUM_CASH             = "sum_cash";
        public static final String SUM_CASH_SC          = "sum_cash_sc";
        public static final String SUM_CREDIT           = "sum_credit";
        public static final String CNT_CASH             = "cnt_cash";
        public static final String CNT_CREDIT           = "cnt_credit";
        public static final String CNT_MEMBER           = "cnt_member";
        public static final String CNT_VALUE            = "cnt_value";
        public static final String CNT_VIP              = "cnt_vip";
        public static final String CNT_SMS              = "cnt_sms";
        public static final String SUM_BILLS            = "sum_bills";
        public static final String SUM_IN_TUBES         = "sum_coins_in_tubes";
        public static final String SUM_IN_TUBES_CALC    = "sum_coins_in_tubes_calc";
        public static final String SUM_IN_CASHBOX       = "sum_coins_in_box";
        public static final String SUM_REFILLED         = "sum_refilled";
        public static final String LAST_RECEIPT         = "last_receipt";
        public static final String REGISTER_EMPTY_ID    = "register_empty_id";
        public static final String REGISTER_EMPTY_UUID  = "register_empty_uuid";
        public static final String START_ON             = "start_on";
        public static final String END_ON               = "end_on";
    }
    /**
     * Function names carried as strings. The value, not the constant's name, is what is compared,
     * so editing a value changes the request name.
     */
    public class Func{
        public static final String REGISTER_TERMINAL    ="RegisterTerminal";
        public static final String LOG_TRANSACTION      ="LogTransaction";
        public static final String LOG_EMPTYING         ="LogEmptying";
        public static final String CHECK_CARD_CC        ="CheckCardCC";
        public static final String CHECK_CARD_CC_RECHECK="CheckCardCCRecheck";
        public static final String CHECK_CARD_STATIC_ONLINE ="CheckCardStaticOnline";
        public static final String GET_MAP_FINGER_UPDATES ="GetMapFingerUpdates";
        public static final String GET_MAP_CARD_UPDATES="GetMapCardUpdates";
        public static final String GET_RANGE_UPDATES    ="GetRangeUpdates";
        public static final String GET_CARD_UPDATES     ="GetCardUpdates";
        public static final String GET_UPDATES_ACK      ="GetUpdatesAck";
        public static final String GET_USER_UPDATES     ="GetUserUpdates";
        public static final String GET_TERMINAL_UPDATES ="GetTerminalUpdates";
        public static final String SET_TERMINAL_UPDATES ="SetTerminalUpdates";
        public static final String LOG_COUNTERS         ="LogCounters";
        public static final String SET_USER_UPDATES     ="SetUserUpdates";
        public static final String CHECK_TERMINAL_UPDATES="CheckTerminalUpdates";
        public static final String GET_FIRMWARE_GPC     ="GetFirmwareGPC";
        public static final String GET_TERMINAL_DB      ="GetTerminalDB";
        public static final String GET_FIRMWARE_ANDROID ="GetFirmwareAndroid";
        public static final String GET_FIRMWARE_ANDROID_PACKET ="GetFirmwareAndroidPacket";
        public static final String GET_IMAGE            ="GetImage";
        public static final String CREATE_CC            ="CreateCC";
        public static final String CREATE_DB_USER       ="CreateDBUser";
        public static final String SET_USER_CREDIT_TOKEN="SetUserCreditToken";
        public static final String SET_USER_SONS        ="SetUserSons";
        public static final String SET_USER_CODE        ="SetUserCode";
    }
    /**
     * Parameter keys. Casing differs between entries (e.g. TRANSACTION_NUMBER is
     * "logTransactionNumber" while AMOUNT is "Amount"), so code should refer to the constants
     * rather than retyping the strings.
     */
    public class Variable{
        public static final String SYSTEM_ID        ="SystemID";
        public static final String TERMINAL_ID      ="TerminalID";
        public static final String DB_INDEX         ="DBIndex";
        public static final String FIRMWARE_CURRENT ="FirmwareCurrent";
        public static final String FINGER_PRINT     ="FingerPrint";
        public static final String USER_ID          ="UserID";
        public static final String UPDATE_ACK_TYPE  ="updateAckType";
        public static final String AMOUNT           ="Amount";
        public static final String STATUS           ="Status";
        public static final String TRANSACTION_NUMBER ="logTransactionNumber";
        public static final String TRANSACTION_DATE_TIME ="TransactionDateTime";
        public static final String USED_COINS       ="UsedCoins";
        public static final String CARD_DELTA       ="CardDelta";
        public static final String CASH_DELTA       ="CashDelta";
        public static final String CHANGE_DELTA     ="ChangeDelta";
        public static final String MONTH_DELTA      ="MonthDelta";
        public static final String CASHLESS_DELTA   ="CashLessDelta";
        public static final String CARD_NUMBER      ="CardNumber";
        public static final String CARD_MEDIA       ="CardMedia";
        public static final String CASHLESS_CARD_NUMBER="CashlessCardNumber";
        public static final String CASHLESS_ERROR   ="CashlessError";
        public static final String CASHLESS_REMARK  ="CashlessRemark";
        public static final String CASHLESS_FULL    ="CashlessFullRemark";
        public static final String VALIDITY_END_DATE="ValidityEndDate";
        public static final String VALIDITY_START_DATE="ValidityStartDate";
        public static final String IS_SELF_CHARGING ="IsSelfCharging";
        public static final String IS_VALID         ="IsValid";
        public static final String CASH_LEFT        ="CashLeft";
        public static final String CASH_UNUSABLE    ="CashUnusable";
        public static final String CARD_TYPE        ="CardType";
        public static final String DIRECTION        ="Direction";
        public static final String DEBT_CLOSE       ="debt_close";
        public static final String UUID             ="UUID";
        public static final String ERROR_CODE       ="ErrorCode";
        public static final String ERROR            ="Error";
        public static final String ADD_AMOUNT       ="AddAmount";
        public static final String ADD_MONTH        ="AddMonth";
        public static final String MASK = "Mask";
        public static final String DATE_TIME        ="DateTime";
        public static final String CUSTOMER_TYPE    ="CustomerType";
        public static final String ENTRY_TYPE       ="entryType";
        public static final String SYSTEM_TYPE      ="SystemType";
        public static final String ENTRY_TIME       ="EntryTime";
        public static final String EXIT_TIME        ="ExitTime";
        public static final String TRACK2           ="Track2";
        public static final String ONLINE           ="Online";
        public static final String PROCESS_TYPE     ="ProcessType";
        public static final String CASH_ERASABLE_CNT="CASH_ERASABLE_CNT";
        public static final String MSC_CASH_ERASABLE_CNT="MSC_CASH_ERASABLE_CNT";
        public static final String COINS_IN_TUBE    ="Coins_in_tube";
        public static final String COINS_IN_TUBE_CALC="Coins_in_tube_calc";
        public static final String COINS_IN_BOX     ="Coins_in_box";
        public static final String SEND_ALL         ="sendAll";
        public static final String UPDATE_TIME      ="updateTime";
        public static final String FIRMWARE_GPC     ="firmwareGPC";
        public static final String TERMINAL_DB      ="terminalDB";
        public static final String FIRMWARE_PACKET  ="firmwarePacket";
        public static final String FILE_SIZE        ="fileSize";
        public static final String PACKETS          ="packets";
        public static final String PACKET_NUM       ="packetNum";
        public static final String APK_LOCATION     ="apkLocation";
        public static final String PARENT_ID        ="parentID";
        public static final String RESTRICT_ID      ="restrictID";
        public static final String ENTRY_CNT        ="entryCnt";
        public static final String ENTRY_CNT_MONTH  ="entryCntMonth";
        public static final String TRANSACTION_TYPE ="transType";
        public static final String FNAME            ="fname";
        public static final String LNAME            ="lname";
        public static final String RECORDS_LEFT     ="records_left";
        public static final String TOKEN            ="token";
        public static final String INPUT            ="input";
        public static final String VALUE            ="value";
        public static final String NEIGHNOURS       ="neighbours";
        public static final String VIRTUAL_GATES    ="virtualGateGroup";
        public static final String ITEMS            ="items";
        public static final String ITEMS_PRICES            ="itemsPrices";
        public static final String ANNUAL_PAY_DATE  ="annualDate";
        public static final String RESULT           ="Result";
        public static final String RESULT1          ="Result1";
        public static final String RESULT2          ="Result2";
        public static final String RESULT3          ="Result3";
    }
    /**
     * Appends today's date in the yyyy-MM-dd form to the data and passes the combined string to
     * CipherCommon.doXTEAEncryption with 5. For example, "abc" becomes "abc" followed by a
     * ten-character date before encryption. The same data therefore gives the same token only on
     * the same local calendar day, and two sides that compute it on either side of midnight get
     * different tokens.
     */
    public static String GetToken(String data){
        return CipherCommon.doXTEAEncryption(data+FormatDate(Calendar.getInstance()), 5);
    }
    // <editor-fold defaultstate="collapsed" desc="date time methods">
    public static String FormatDateTime(Calendar c){
      // Gives date and time to the second; milliseconds in the Calendar are not written, so they
      // cannot survive a round trip through GetDateTime.
      return DtCommon.DateFormat(c, OtotProtocol.TimeFormat.DATE_TIME);
    }
    public static String FormatDate(Calendar c){
      // Gives only the date part, as used by GetToken; the time of day is dropped.
      return DtCommon.DateFormat(c, OtotProtocol.TimeFormat.DATE);
    }
    public static String FormatTime(Calendar c){
        // Gives hours and minutes only, so seconds are lost.
        return DtCommon.DateFormat(c, OtotProtocol.TimeFormat.TIME);
    }
    public static Calendar GetDateTime(String dateTime) {
        // The inverse of FormatDateTime; the input must follow the same DATE_TIME pattern to be
        // read back.
        return DtCommon.DateRestore(dateTime, OtotProtocol.TimeFormat.DATE_TIME);
    }
    public static Calendar GetDate(String dateTime){
        // The inverse of FormatDate, using the DATE pattern.
        return DtCommon.DateRestore(dateTime, OtotProtocol.TimeFormat.DATE);
    }
    public static Calendar GetTime(String dateTime){
        // The inverse of FormatTime; the string holds only hours and minutes.
        return DtCommon.DateRestore(dateTime, OtotProtocol.TimeFormat.TIME);
    }
    // </editor-fold>
    public static ArrayList<HashMap<String,String>> GetDataFromUpdate(String data){
		// One map is added per record, in the order the records appear in the input. For example,
		// "CardNumber==123@@@Amount==50%%%CardNumber==456" gives two maps: {CardNumber=123,
		// Amount=50} and {CardNumber=456}.
		ArrayList<HashMap<String,String>> DataSent  =  new ArrayList<HashMap<String,String>>();
		String[] dataArr;
        // String.split drops trailing empty pieces, so a final "%%%" adds no empty record. An
        // empty input still yields one piece, which becomes a single map with an empty key and an
        // empty value.
        dataArr = data.split(Delimiters.LINE_DIV);
		String[] dataLineSingle;
		for (String dataArray : dataArr) {
			// A new map for each record keeps keys from different records apart. Within one
			// record, a repeated key keeps the last value put.
			HashMap<String, String> hash=new HashMap<String,String>();
			dataLineSingle=dataArray.split(Delimiters.DATA_DIV);
			for (String dataSingle : dataLineSingle) {
                // A field containing "==" more than once is split into several pieces and only the
                // second is kept. For example, "Mask==a==b" stores "a", so values must not contain
                // the EQUAL delimiter.
                String[] dataRs = dataSingle.split(Delimiters.EQUAL);
                String dataKey = dataRs[0];
                // A field with no "==", or one that ends in "==", gives a one-element array
                // because the trailing empty piece is dropped. The key is then stored with an
                // empty value rather than causing an index error.
                String dataValue = dataRs.length > 1 ? dataRs[1] : "";
				hash.put(dataKey, dataValue);
			}
			// Every record is added even when all its fields are empty, so the list size always
			// equals the number of record pieces split out above.
			DataSent.add(hash);
		}
		return DataSent;
	}
}
