/*
 * Shared codes grouped into nested classes by category, read as OtotCommon.Category.NAME without
 * creating an instance. Values are unique only within a category: ENTRY is 0 in Direction and
 * Source, 1 in SysMode and -6 in UpdateBy. Accept, MoreBtnMask and ConfigMask hold single-bit
 * values meant to be combined with | and tested with &.
 */
package lanlaFen;

public class OtotCommon
{
	/**
	 * -100 lies outside every range in this class, including UpdateBy's -1 to -9.
	 */
	public static final int BLANK = -100;
	
	public static final int FACTOR_FINGER = 100000;
	
	public class Option
	{
		public static final int NO = 0; 
		public static final int YES = 1; 
	}
	
	public class Direction
	{
		public static final int ENTRY = 0; 
		public static final int EXIT = 1;
		public static final int REQUEST = 2;
	}
	
	/**
	 * Codes are not contiguous (2, 6 to 9, 14 to 18), so they cannot be used directly as indexes
	 * into a small array.
	 */
	public class Media
	{
		public static final int MIFARE = 2;
		public static final int BARCODE = 6;
		public static final int EM_CARD = 7;
		public static final int MAGNETIC = 8;
		public static final int FINGER = 9; 
		public static final int CREDIT_CARD = 14;
		public static final int CALYPSO = 15;
		public static final int EMV = 16;
		public static final int FACE = 17;
		public static final int CODE = 18;
	}
	
	public class CardType
	{
		public static final int MEMBER = 3;
		public static final int VIP = 4;
		public static final int VALUE = 5;
		public static final int SPECIAL = 6;
	}
	
	public class Source
	{
		public static final int ENTRY = 0;
		public static final int SC = 1;
		public static final int SC_CHILD = 2; 
		public static final int DONATE = 3;
		public static final int PAY_DEBT = 4;
		public static final int BUY_CARD = 5;
		public static final int REFUND = 6;
		public static final int REFILL = 7;
		public static final int CHARGE_ANNUAL = 8;
	}
	
	public class UpdateBy
	{
		/**
		 * All values are negative, from -1 to -9.
		 */
		public static final int SERVER = -1; 
		public static final int TERMINAL = -2; 
		public static final int D_MANAGER = -3;
		public static final int WEB = -4;
		public static final int SELFCHARGE = -5;
		public static final int ENTRY = -6;
		public static final int WEB_TOPUP = -7; 
		public static final int IVR_TOPUP = -8;
		public static final int USER_RECOVER = -9;
	}
	
	
	public class Entry
	{
		public static final int NORMAL = 0; 
		public static final int OPEN = 1; 
		public static final int CLOSED = 2;
		public static final int VIP_ONLY = 3;
		public static final int HOMELESS = 4; 
		public static final int CUSTOM = 5;
		
		/**
		 * These start at 10, leaving a gap after CUSTOM = 5.
		 */
		public static final int SHABBAT = 10;
		public static final int SHABBAT_CLOSE = 11;
	}
	
	public class PriceDiff
	{
		public static final int BASIC = 0; 
		public static final int DISCOUNT = 1; 
		public static final int SURCHARGE = 2;
	}

	public class GateMode
	{	
		public static final int NORNAL = 0; 
		public static final int OPEN = 1; 
		public static final int O_SINGLE = 2;
		public static final int CLOSE = 3;
	}
	
	public class Payment
	{
		public static final int MDB_BILL = 0; 
		public static final int MDB_COIN = 1; 
		public static final int MDB_BOX = 2;
		public static final int MDB_CREDIT = 3;
		public static final int CREDIT = 4;
		public static final int COIN = 5;
		public static final int MIFARE_CASH = 6;
		public static final int MDB_RECYCLER = 7;
	}

	public class CurrencySpec
	{
		public static final int SHEKEL = 1;
		public static final int DOLLAR = 2;
		public static final int EURO = 3;
		public static final int RAND = 4;
		public static final int SWISS_FRANC = 5;
		public static final int POUND = 6;
	}
	
	public class Menu
	{
		public static final int MANAGER = 1;
		public static final int TECH = 2;
		public static final int CASHIER = 3;
		public static final int EXIT = 4;
		public static final int RESTART = 5;
	}
	
	public class AddMonthBy
	{
		public static final int GRE_HEAD = 1;
		public static final int HEB_HEAD = 2;
		public static final int GRE_TODAY = 3;
		public static final int HEB_TODAY = 4;
		public static final int HEB_HEAD_STRICT = 5;
	}
	
	public class Trigger
	{
		public static final int CARD = 0;
		public static final int PRESS = 1;
	}
	
	public class Action
	{
		
		public static final int UPDATE_USER = 1;
		public static final int REGISTER_FINGER = 2;
		public static final int ASCRIBE_FINGER = 3;
		public static final int REGISTER_CARD = 4;
		public static final int UPDATE_DEBT = 5;
	}
	
	public class Do
	{
		public static final int ADD = 1; 
		public static final int SET = 2; 
		public static final int EDIT = 3;
		public static final int DEC = 4;
	}
	
	public class Orientation
	{
		public static final int LANDSCAPE = 0;
		public static final int PORTRAIT = 1;
		public static final int PORTRAIT_R = 9;
	}
	
	public class SysMode
	{
		public static final int ENTRY = 1; 
		public static final int SELFCHARGE = 2; 
		public static final int COMBO = 3;
		public static final int ACCESS_CONTROL = 4;
	}
	
	public class Accept
	{
		public static final int CASH = 1; // 2^0
		public static final int VIP = 2; // 2^1
		public static final int MONTHLY = 4; // 2^2
		public static final int CASH_CARD = 8; // 2^3
		public static final int CREDIT = 16; // 2^4
		/**
		 * 8 | 4 | 2 = 14, which is every accepted kind except CASH and CREDIT.
		 */
		public static final int ALL_MIFARE = CASH_CARD | MONTHLY | VIP;
	}
	
	public class MoreBtnMask
	{
		public static final int ENROLL_FINGER = 1; // 2^0
		public static final int PAY_DEBT = 2; // 2^1
		public static final int DONATE = 4; // 2^2
		public static final int FILL_SON = 8; // 2^3
		public static final int BUY_CARD = 16; // 2^4
		public static final int FILL_UP = 32; // 2^5
		public static final int REGISTER_CREDIT = 64; // 2^6
		public static final int REGISTER_SON = 128; // 2^7
		/**
		 * 256 is 2^8, the next bit after REGISTER_SON.
		 */
		public static final int REGISTER_CODE = 256;
	}

	public class ConfigMask
	{
		public static final int IS_V3 = 1; // 2^0
		/**
		 * USE_GPC, USE_NFC and LOGO_OVAL fill bits 1 to 3, so each of the seven flags has its own
		 * bit.
		 */
		public static final int USE_GPC = 2;
		public static final int USE_NFC = 4;
		public static final int LOGO_OVAL = 8;

		public static final int IS_RECYCLER = 16; // 2^4
		public static final int IS_CREDIT_DIRECT = 32; // 2^5
		public static final int KEEP_CASH_ON_CARD = 64; // 2^6
	}
	
	public class LogoType
	{
		/**
		 * Unlike the other categories, these codes are strings.
		 */
		public static final String NONE = "NONE";
		public static final String IMG = "IMG";
		public static final String GIF = "GIF";
	}
	
	public class ItemType
	{
		public static final int ACTIVE = 0; 
		public static final int NOT_ACTIVE = 1; 
		public static final int NEED_NOTE = 2;
		public static final int FILLUP = 3;
		public static final int RELAY = 4;
	}
	
	public class ManagerCard
	{
		/**
		 * These sit just under 65535, the largest unsigned 16-bit value, while GLOBAL_SYSTEM is a
		 * separate 9999.
		 */
		public static final int CASHIER_CARD = 65525;
		public static final int VIEW_CARD = 65530;
		public static final int QUICK_MODE_ZONE = 65532;
		public static final int MANAGER_CARD_LUANDRY = 65533;
		public static final int MANAGER_CARD = 65534;
		public static final int STOP_SYSTEM_CARD = 65535;
		
		public static final int GLOBAL_SYSTEM = 9999;
	}
	
	
	public class DeviceGateRelay
	{
		public static final int GPC = 0;
		public static final int USB = 1;
		public static final int MODBUS = 2;
		public static final int GRAPERAIN = 4;
	}
	
	public class DeviceMDB
	{
		public static final int USB = 1;
		public static final int SERIAL = 2;
	}
	
	public class DeviceNFC
	{
		public static final int USB = 1;
		public static final int SERIAL = 2;
	}
	
	public class DeviceFinger
	{
		public static final int FUTRONIC = 1;
		public static final int DIGITAL_PERSONA = 2;
	}
	
	public class ChangeMode
	{
		public static final int RETURN = 1;
		public static final int KEEP = 2;
		public static final int BLOCK = 3;
		public static final int RETURN_1_MONTH = 4;
	}
	
	public class MifareWrite
	{
		public static final int NEVER = 1;
		public static final int BACKUP = 2;
		public static final int SIMULATE = 3;
		public static final int REGISTER_ONLY = 4;
	}
	
	public OtotCommon(){};
	
}
