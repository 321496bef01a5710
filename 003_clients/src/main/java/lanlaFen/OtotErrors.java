package lanlaFen;

import lanlaFen.pack.LngChoice;

/**
 * Maps the numeric error codes below to a message in one language. The language index is fixed per
 * instance by the constructor, so a caller needing another language creates another instance.
 */
public class OtotErrors {
	private int lng;
	/**
	 * The value is kept unchanged and only used as the argument to LngChoice.get when a message is
	 * built.
	 */
	public OtotErrors(int lng) {
		this.lng = lng;
	}
	/**
	 * These are compile-time constants, so getErr can use them as case labels. Every value must
	 * stay distinct: two constants with the same value both used as cases in getErr would stop the
	 * switch compiling.
	 */
	public final static int OK = 0x0000;
	public final static int MIFARE_ERR = 0x0101;
	public final static int GENERAL_ERR = 0x0086;
	public final static int TimeOut = 0x0005; // time out ended
	public final static int CardNotExist = 0x0011; // card doesn't exist
	public final static int MifareInitFailed = 0x017c; // card init failure
	public final static int TrunstileSpin = 0x0212; // turnstile spin
	public final static int GateClosed = 0x0f04; // gate closed
	public final static int GateOpen = 0x0f05; // gate is open
	public final static int WrongEvent = 0x0f40; // wrong event id
	public final static int NotAllowed = 0x0f49; // not allowed
	public final static int AlreadyEntered = 0x0f4a; // user already entered
	public final static int CardNotApproved = 0x0f64; // card not approved
	public final static int ReentryErr = 0x0f6c; // reentry time wasn't
	// expired
	public final static int CardNotAscribed = 0x0f6e; // card not ascribed
	public final static int NoEntriesLeft = 0x0f6f; // no entries left
	public final static int BarcodeUsed = 0x0f80; // barcode already used
	public final static int WrongClient = 0x1002; // wrong client number
	public final static int WrongSys = 0x1003; // wrong system identification
	public final static int CardExp = 0x1004; // card expired
	public final static int DailyEntriesFin = 0x1008; // no daily entries left
	public final static int WrongGate = 0x100a; // wrong gate
	public final static int NotEnoughMoney = 0x100c; // not enough money in
	// card.
	public final static int CardNotActive = 0x100e; // card not active
	public final static int StartDateErr = 0x1014; // start date is next month
	public final static int NotAllowedMember = 0x101c; // member cards not
	// allowed
	public final static int NotAllowedVIP = 0x101d; // vip cards not allowed
	public final static int NotAllowedValue = 0x101e; // cash cards not allowed
	public final static int NotAllowedGroup = 0x101f; // group not allowed
	public final static int CardDoNotMatch = 0x1022; // insert card in use
	public final static int NotEnoughCharged = 0x1025; // not enough charged
	public final static int MemberFreeze = 0x1026; // member card on freeze
	public final static int MedicalExp = 0x1027; // no medical certificate
	public final static int VipChargeNotAllowed = 0x1028; // vip charge not
	// allowed
	public final static int MemberNoExpChargeNotAllowed = 0x1029; //member without expiration can't be charged
	public final static int DirectionErr = 0x1037; //Unauthorized Direction
	public final static int RestrictGroupDisabled = 0x1038;
	public final static int ChangeNotAllowed = 0x1039;
	public final static int NoEntryMade = 0x1068; // no entry made
	public final static int MinChargeNotReached = 0x1069; // minimum charge not
	// reached
	public final static int NoChargesLeft = 0x106a; // enter new annual card
	/**
	 * There is no case for this code in getErr, so it gets the generic text with its number in
	 * decimal, for example "#10498" for 0x2902.
	 */
	public final static int MdbRxTimeOut = 0x2902; //mdb time out
	public final static int NoChange = 0x2a06;
	/**
	 * getErr matches this value through the literal 10760 rather than this name. Adding a "case
	 * InvalidCoin" there as well would be a duplicate label and would not compile.
	 */
	public final static int InvalidCoin = 0x2a08; //invalid coin
	public final static int BillDispenseNotSupported = 0x2b06; //dispency not supported.
	public final static int NotEnoughBillsForChange = 0x2b08; //not enough bills for change.
	public final static int BillPayoutDiffernce = 0x2b09;
	public final static int BillNotIdentified = 0x2b0b; //bill not identified
	public final static int BillValidtorBusy = 0x2b0c; //bill validator busy.
	public final static int BillValidtorErr = 0x2b0e; //bill validtor error.
	public final static int PriorityErr = 0x421c; // priority error
	public final static int CanceledByCutomer = 0x421d; // canceled by customer
	public final static int FingerUnrecognized = 0x4222; // finger unrecognized
	public final static int CreditErr = 0x4701; // credit error
	public final static int EntryWithoutExit = 0x4702;
	public final static int ExitWithoutEntry = 0x4703;
	public final static int PlaceFull = 0x4704; // place is full.
	
	/**
	 * Returns the message for errNum in the language chosen at construction. Codes without a case,
	 * including negative or unknown values, never return null. They fall through to the generic
	 * text at the end.
	 */
	public String getErr(int errNum){
		// Stays null only when no case matches. The return statement uses that to choose the
		// generic message.
		LngChoice choice = null;
		switch (errNum) {
			// 10760 is 0x2a08, the same value as InvalidCoin: 2*4096 + 10*256 + 8 = 10760.
			// Changing InvalidCoin does not change this case, so the two must be kept equal by
			// hand.
			case 10760: //= 0x2a08
				choice = new LngChoice("Invalid coin","מטבע לא מזוהה","אומריכטיגע מטבע");
				break;
			case OK:
				choice = new LngChoice("OK","אישור","גוט","Okay");
				break;
			// Several cases supply only English and Hebrew texts, while others add a third or
			// fourth. Callers get whatever LngChoice.get returns for the chosen index, so a new
			// language index has to be checked against the shorter lists.
			case TimeOut: // time out ended
				choice = new LngChoice("Timeout ended",
						"תם זמן המתנה לתגובה");
				break;
			case CardNotExist: // card doesn't exist
				choice = new LngChoice("Card not exist",
						"כרטיס לא קיים","קארטל נישט פארהאן");
				break;
			case GENERAL_ERR: // general error
				choice = new LngChoice("General error", "שגיאה כללית");
				break;
			case MIFARE_ERR:
				choice = new LngChoice("Write to card error","שגיאה בכתיבה לכרטיס");
				break;
			case MifareInitFailed: // card init failure
				choice = new LngChoice("Card write failed",
						"רישום לכרטיס נכשל");
				break;
			case TrunstileSpin: // turnstile spin
				choice = new LngChoice("Turnstile Spin","הקרוסלה הסתובבה");
				break;
			case GateClosed: // gate closed
				choice = new LngChoice("Gate closed","שער סגור","טיר איז פארמאכט");
				break;
			case GateOpen: // gate is open
				choice = new LngChoice("Gate is open","שער פתוח","טיר איז אפן");
				break;
			case WrongEvent: // wrong event id
				choice = new LngChoice("Wrong event", "אירוע שגוי");
				break;
			case NotAllowed: // not allowed
				choice = new LngChoice("Not allowed", "לא מורשה");
				break;
			case AlreadyEntered: // user already entered
				choice = new LngChoice("Already entered",
						"כרטיס כבר ביצע כניסה");
				break;
			case CardNotApproved: // card not approved
				choice = new LngChoice("Card not approved",
						"כרטיס לא מאושר");
				break;
			case ReentryErr: // reentry time wasn't expired
				choice = new LngChoice("Reentry time not expired"
						,"זמן לכניסה חוזרת לא פג"
						,"אריינגאנג נישט ערלויבט אין אזא קורצע צייט");
				break;
			case CardNotAscribed: // card not ascribed
				choice = new LngChoice("Card not Ascribed",
						"כרטיס לא משוייך"
						,"קארטל איז נישט צוזאמגעפארט");
				break;
			case NoEntriesLeft: // no entries left
				choice = new LngChoice("No entries left",
						"לא נותרו כניסות");
				break;
			case BarcodeUsed: // barcode already used
				choice = new LngChoice("Barcode used",
						"כרטיס משומש");
				break;
			case WrongClient: // wrong client number
				choice = new LngChoice("Wrong client","לקוח שגוי");
				break;
			case WrongSys: // wrong system identification
				choice = new LngChoice("Wrong system id",
						"מספר מערכת שגוי"
						,"אומריכטיגע סיסטעם"
						,"Identificación del sistema incorrecta");
				break;
			case CardExp: // card expired
				choice = new LngChoice("Card expired",
						"תם תוקף הכרטיס","אפגעלאפענע דאטום");
				break;
			case DailyEntriesFin: // no daily entries left
				choice = new LngChoice("Daily entries reached",
						"תמו כניסות יומיות",
						"טעגליכע אריינגאנג אויסגעניצט");
				break;
			case WrongGate: // wrong gate
				choice = new LngChoice("Wrong gate number",
						"מספר שער שגוי");
				break;
			case NotEnoughMoney: // not enough money in card.
				choice = new LngChoice(
						"Not enough money to charge",
						"כסף בכרטיס אינו מספיק",
						"נישט אריינגעלייגט גענוג געלט");
				break;
			case CardNotActive: // card not active
				choice = new LngChoice("Card not active",
						"כרטיס אינו פעיל",
						"אינאקטיווע קארטל");
				break;
			case StartDateErr: // start date is next month
				choice = new LngChoice("Your card is scheduled to activate starting next month",
						"תאריך התחלה עדיין לא חל");
				break;
			case VipChargeNotAllowed:
				choice = new LngChoice("Vip charge not allowed",
						"לא ניתן לטעון כרטיס אח\"מ",
						"ווי איי פי אנפילן נישט ערלויבט",
						"");
				break;
			case MemberNoExpChargeNotAllowed:
				choice = new LngChoice("Member without expiration,Add value is not available",
						"לא ניתן לטעון כרטיס מנוי ללא הגבלת זמן",
						"אפלויף דאטום נישט פארהאן");
				break;
			case NotAllowedMember: // member cards not allowed
				choice = new LngChoice(
						"Member cards not allowed now",
						"בקר לא מרשה כעת מנוי");
				break;
			case NotAllowedVIP: // vip cards not allowed
				choice = new LngChoice(
						"VIP cards not allowed now",
						"בקר לא מרשה כעת אח\"מ");
				break;
			case NotAllowedValue: // cash cards not allowed
				choice = new LngChoice(
						"Cash cards not allowed now", "בקר לא מרשה כעת כ.ערך");
				break;
			case NotAllowedGroup: // group not allowed
				choice = new LngChoice("Group not allowed now",
						"ק. הרשאה חסום בשעה נוכחית","קאטאגאריע נישט ערלויבט");
				break;
			case CardDoNotMatch: // insert card in use
				choice = new LngChoice(
						"Insert card in use",
						"אנא הצג הכרטיס בו נעשה שימוש","לייגט צו די קארטל וואס איז אין באניץ",
						"Insertar tarjeta en uso");
				break;
			case NotEnoughCharged: // not enough charged
				choice = new LngChoice(
						"Not enough money charged","לא הוטען מספיק כסף","נישט גערעכנט גענוג געלט",
						"No se carga suficiente dinero");
				break;
			case MemberFreeze: // member card on freeze
				choice = new LngChoice("Member card on freeze","כרטיס בהקפאה");
				break;
			case MedicalExp:
				choice = new LngChoice("No Medical certificate","אין אישור רפואי");
				break;
			case DirectionErr: //Unauthorized Direction
				choice = new LngChoice("Unauthorized Direction","כיוון שגוי","אומערלויבטע ריכטונג");
				break;
			case RestrictGroupDisabled:
				choice = new LngChoice("Restrict group disabled","קבוצת הרשאה לא פעילה","באַגרענעצן גרופּע פאַרקריפּלט");
				break;
			case ChangeNotAllowed:
				choice = new LngChoice("Insert exact amount","עודף לא פעיל","ביטע אריינלייגן פונקטליכע סומע");
				break;
			case NoEntryMade: // no entry made
				choice = new LngChoice("No entry made",
						"לא בוצעה כניסה");
				break;
			case MinChargeNotReached: // minimum charge not
				// reached
				choice = new LngChoice(
						"Minimum charge not reached",
						"הטענה נמוכה מהנדרש");
				break;
			// The label for this code is "Pay annual fee", not the wording of the constant's
			// comment. The text shown to the user is what this case builds.
			case NoChargesLeft: // enter new annual card
				choice = new LngChoice("Pay annual fee",
						"חדש את המנוי השנתי");
				break;
			case NoChange:
				choice = new LngChoice("Insert exact amount",
						"אין מספיק עודף",
						"נישט דא גענוג רעשט",
						"No hay suficiente cambio");
				break;
			case BillDispenseNotSupported:
				choice = new LngChoice("Bill dispense not supported","מתקן עודף לא נתמך");
				break;
			case NotEnoughBillsForChange:
				choice = new LngChoice("Not Enough Bills For Change","אין מספיק עודף");
				break;
			case BillPayoutDiffernce:
				choice = new LngChoice("Can not return change","לא ניתן להחזיר עודף");
				break;
			case BillNotIdentified:
				choice = new LngChoice("Bill not identified", "שטר לא ניתן לזיהוי","געלט איז נישט אנערקענט","Bill no identificado");
				break;
			case BillValidtorBusy:
				choice = new LngChoice("Bill validator busy","מזהה שטרות עמוס","מאשין איז פארנומען","Validador de billetes ocupado");
				break;
			case BillValidtorErr:
				choice = new LngChoice("Bill validator error","מזהה שטרות לא מגיב","מאשין איז פארנומען","Validador de billetes ocupado");
				break;
			case PriorityErr: // priority error
				choice = new LngChoice("Card from server",
						"שגיאת פריוריטי");
				break;
			case CanceledByCutomer: // canceled by customer
				choice = new LngChoice("Canceled by customer",
						"בוטל על ידי לקוח","אפגעשטעלט דורך באצאלער");
				break;
			case FingerUnrecognized: // finger unrecognized
				choice = new LngChoice(
						"Finger unrecognized", "טביעת אצבע לא מזוהה","אומבאקאנטע פינגער");
				break;
			case CreditErr: // credit error
				choice = new LngChoice("Credit error occur",
						"תקלה בחיוב אשראי","קרעדיט\\דעביט ורכפאל","Se produce un error de crédito");
				break;
			case EntryWithoutExit:
				choice = new LngChoice("Entry without exit",
						"ניסיון כניסה ללא יציאה");
				break;
			case ExitWithoutEntry:
				choice = new LngChoice("Exit without entry",
						"ניסיון יציאה ללא כניסה");
				break;
			case PlaceFull:
				choice = new LngChoice("Place full","מקום מלא");
				break;
		}
		// The code is appended only for unknown codes, and it is printed in decimal, not hex. For
		// example, 0x2902 prints as "Error #10498", so reading it against the hex constants needs
		// a conversion. Known codes return their text with no number attached.
		return choice != null? choice.get(lng): new LngChoice("Error","שגיאה","טאעס").get(lng) + " #" + errNum;
	}
}
