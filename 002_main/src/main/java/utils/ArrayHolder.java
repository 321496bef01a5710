package utils;

import java.util.ArrayList;
import java.util.ResourceBundle;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Singleton that holds code-to-label tables for lists and filters. Tables read from the database
 * are loaded on first request and then kept for the life of the instance. Fixed tables take their
 * labels from the resource bundle.
 */
public class ArrayHolder {

    private static ArrayHolder _instance;
    /**
     * Must stay declared above arrTerminal, arrItem, arrType and arrAdmin. Field initializers run
     * in declaration order, so those arrays read bundle while they are built. Moving this line
     * below them would leave bundle null at that point and throw during construction.
     */
    private ResourceBundle bundle = Locals.Bundle;
    private zArray hashCardTypes;
    private zArray hashGroupNames;
    private zArray hashPayMeans;
    private zArray hashCustomerName;
    private zArray hashCreditError;
    private zArray hashTerminals;
    private zArray hashItems;
    private zArray hashAdmins;
    private zArray hashItemTypes;
    private zArray hashAddSetAmount;
    private zArray hashIsValid;
    private zArray hashDateLimited;
    private zArray hashLimited;
    private zArray hashDiscountSurcharge;
    private zArray hashSecurityId;
    private zArray hashUpdateBy;
    private zArray hashStatuses;
    private zArray hashSerialPaymentSources;
    private zArray hashPaidBy;
    private zArray hashEntrySource;
    private zArray hashDebtStatuses;
    private zArray hashCalendarType;
    private zArray hashShbbatCity;
    private zArray hashModes;
    private zArray hashCard2User;
    /**
     * The -1 row is the only entry in each of these arrays; its label is looked up once, when the
     * instance is built.
     */
    public Object[][] arrTerminal = {
        {-1, bundle.getString("Terminal")}};
    public Object[][] arrItem = {
        {-1, bundle.getString("Item")}};
    public Object[][] arrType = {
        {-1, bundle.getString("Type")}};
    /**
     * Keys are zero or negative. -2 and -4 share the same Web_user label, so a reverse lookup by
     * label cannot tell them apart.
     */
    public Object[][] arrAdmin = {
        {-1, bundle.getString("User")},
        {-2, bundle.getString("Web_user")}, {-4, bundle.getString("Web_user")}, {-7, bundle.getString("Web_selfcharge")},
        {0, bundle.getString("Terminal_made")}};
    /**
     * Filled on the first call to getItemsImmesion and never cleared.
     */
    ArrayList itemsImmersion;
	private zArray hashUserToNote2;

    /**
     * Synchronized so that two threads calling first cannot each create their own instance. After
     * the first call this always returns the same object.
     */
    public static synchronized ArrayHolder getInst() {
        if (_instance == null) {
            _instance = new ArrayHolder();
        }
        return _instance;
    }

    /**
     * Each getHash... getter follows the same pattern. The first call builds the table and stores
     * it; later calls return the stored table without querying again. Rows added to the database
     * after that first call are not seen by this instance. These getters are not synchronized.
     */
    public zArray getHashCardTypes() {
        hashCardTypes = hashCardTypes == null ? getCardTypes() : hashCardTypes;
        return hashCardTypes;
    }

    public zArray getHashGroupNames() {
        hashGroupNames = hashGroupNames == null ? getGroupNames() : hashGroupNames;
        return hashGroupNames;
    }

    public zArray getHashPayMeans() {
        hashPayMeans = hashPayMeans == null ? getPayMeans() : hashPayMeans;
        return hashPayMeans;
    }

    public zArray getHashCustomerName() {
        hashCustomerName = hashCustomerName == null ? getCustomersName() : hashCustomerName;
        return hashCustomerName;
    }

    public zArray getHashCreditError() {
        hashCreditError = hashCreditError == null ? getCreditError() : hashCreditError;
        return hashCreditError;
    }

    public zArray getHashTerminals() {
        hashTerminals = hashTerminals == null ? getTerminals() : hashTerminals;
        return hashTerminals;
    }

    public zArray getHashItems() {
        hashItems = hashItems == null ? getItems() : hashItems;
        return hashItems;
    }

    public zArray getHashAdmins() {
        hashAdmins = hashAdmins == null ? getAdmins() : hashAdmins;
        return hashAdmins;
    }

    public zArray getHashItemTypes() {
        hashItemTypes = hashItemTypes == null ? getItemTypes() : hashItemTypes;
        return hashItemTypes;
    }

    public zArray getHashAddSetAmount() {
        hashAddSetAmount = hashAddSetAmount == null ? getAddSetAmount() : hashAddSetAmount;
        return hashAddSetAmount;
    }

    public zArray getHashIsValid() {
        hashIsValid = hashIsValid == null ? getIsValid() : hashIsValid;
        return hashIsValid;
    }

    public zArray getHashDateLimited() {
        hashDateLimited = hashDateLimited == null ? getDateLimited() : hashDateLimited;
        return hashDateLimited;
    }

    public zArray getHashLimited() {
        hashLimited = hashLimited == null ? getLimited() : hashLimited;
        return hashLimited;
    }

    public zArray getHashDiscountSurcharge() {
        hashDiscountSurcharge = hashDiscountSurcharge == null ? getDiscountSurcharge() : hashDiscountSurcharge;
        return hashDiscountSurcharge;
    }

    public zArray getHashSecurityId() {
        hashSecurityId = hashSecurityId == null ? getSecurityId() : hashSecurityId;
        return hashSecurityId;
    }

    public zArray getHashUpdateBy() {
        hashUpdateBy = hashUpdateBy == null ? getUpdateBy() : hashUpdateBy;
        return hashUpdateBy;
    }

    public zArray getHashStatuses() {
        hashStatuses = hashStatuses == null ? getStatuses() : hashStatuses;
        return hashStatuses;
    }

    public zArray getHashSerialPaymentSources() {
        hashSerialPaymentSources = hashSerialPaymentSources == null ? getSerialPaymentSources() : hashSerialPaymentSources;
        return hashSerialPaymentSources;
    }

    public zArray getHashPaidBy() {
        hashPaidBy = hashPaidBy == null ? getPaidBy() : hashPaidBy;
        return hashPaidBy;
    }

    public zArray getHashEntrySource() {
        hashEntrySource = hashEntrySource == null ? getEntrySource() : hashEntrySource;
        return hashEntrySource;
    }

    public zArray getHashDebtStatuses() {
        hashDebtStatuses = hashDebtStatuses == null ? getDebtStatuses() : hashDebtStatuses;
        return hashDebtStatuses;
    }

    public zArray getHashCalendarType() {
        hashCalendarType = hashCalendarType == null ? getCalendarType() : hashCalendarType;
        return hashCalendarType;
    }

    public zArray getHashShbbatCity() {
        hashShbbatCity = hashShbbatCity == null ? getShbbatCity() : hashShbbatCity;
        return hashShbbatCity;
    }

    /**
     * Same caching pattern as the getHash... getters, despite the lowercase "hash" in the name.
     */
    public zArray gethashModes() {
        hashModes = hashModes == null ? getModes() : hashModes;
        return hashModes;
    }
    
    public zArray gethashCard2User() {
        hashCard2User = hashCard2User == null ? getCardToUser() : hashCard2User;
        return hashCard2User;
    }
    
    /**
     * No leading blank row, unlike getCustomersName. The label is "title #id", so two groups with
     * the same title still show different text.
     */
    private zArray getGroupNames() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT(title,' #',id) FROM groups ", false));
    }

    /**
     * The table starts with a {-1, ""} row so a blank entry comes before the real customers. The
     * query rows are added after it.
     */
    private zArray getCustomersName() {
        zArray arr = new zArray(new Object[][]{{-1, ""}});
        // Only users whose security_group_id is below 10 are listed, which is below the lowest
        // level in getSecurityId. Sorting by id after lname keeps users who share a last name in a
        // fixed order.
        return arr.addHashRows(DBConn.queryAsArray(
                "SELECT id, CONCAT( lname ,' ',fname  ) "
                + "FROM users WHERE `security_group_id`<10  "
                + "ORDER BY `lname`,id", false));
    }

    /**
     * Only terminals of the current zGlobals.SystemID are listed. The value is joined into the SQL
     * text as it stands. Rows are ordered by terminal_id.
     */
    private zArray getTerminals() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT terminal_id, CONCAT(description,' #',terminal_id) "
                + "FROM terminals WHERE system_id = " + zGlobals.SystemID + " "
                + "ORDER BY terminal_id ", false));
    }

    /**
     * Public and uncached, so each direct call runs the query again; getHashItems keeps its own
     * cached copy. It uses the same terminal_id = -1 and product_type != 1 filter as
     * getItemsImmesion, except that the item_group condition is left out.
     */
    public zArray getItems() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT(item_name,' #',id) "
                + "FROM items WHERE terminal_id = -1 AND product_type != 1 ", false));
    }

    /**
     * Lists every user whose security_group_id is not 0, including those below 10 that
     * getCustomersName also lists.
     */
    private zArray getAdmins() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT(`lname`,' ',`fname`) "
                + "FROM users WHERE security_group_id != 0 ", false));
    }

    /**
     * The key is the card number, not the user id, so a user with several cards appears once per
     * card. The LEFT JOINs are followed by a card_number IS NOT NULL filter, so users without a
     * card are dropped.
     */
    private zArray getCardToUser() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT c.card_number, CONCAT(lname, ' ' , u.fname) "
                + "FROM users u "
                + " LEFT JOIN users2cards u2c"
                + " ON u.id = u2c.user_id "
                + " LEFT JOIN cards c"
                + " ON c.id = u2c.card_id "
                + "WHERE c.card_number IS NOT NULL ", false));
    }

    /**
     * Cash is 0 and Credit is 1 here, while getPaidBy uses 1 for Cash and 2 for Credit. The two
     * tables' codes are not interchangeable.
     */
    private zArray getPayMeans() {
        return new zArray(new Object[][]{
                    {0, bundle.getString("Cash")},
                    {1, bundle.getString("Credit")},
                    {2, bundle.getString("Check")}});
    }

    /**
     * Code 1 means "Not_active" in both branches. The POS branch uses 3 for "Ticket" and has no 0
     * or 2. A value valid in one product mode may have no label in the other.
     */
    private zArray getItemTypes() {
        switch (Locals.getInstance().getCustomProduct()) {
            case POS:
                return new zArray(new Object[][]{
                            {1, bundle.getString("Not_active")},
                            {3, bundle.getString("Ticket")}});
            default:
                return new zArray(new Object[][]{
                            {0, bundle.getString("Active")},
                            {1, bundle.getString("Not_active")},
                            {2, bundle.getString("Custom")}});
        }
    }

    /**
     * Keys here are strings, as in the other tables built from String[][]. getPayMeans,
     * getSecurityId and others use integer keys. Keep the key type in line with what callers look
     * up.
     */
    public zArray getAddSetAmount() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("Add_amount")},
                    {"1", bundle.getString("Set_amount")}});
    }

    /**
     * Each label carries its numeric level. For example, 25 shows as the Secretary text followed
     * by " #25".
     */
    private zArray getSecurityId() {
        return new zArray(new Object[][]{
                    {10, bundle.getString("User") + " #10"},
                    {25, bundle.getString("Secretary") + " #25"},
                    {50, bundle.getString("Manager") + " #50"},
                    {100, bundle.getString("Administrator") + " #100"}});
    }

    /**
     * The LAUNDRY branch keeps the same keys, 1 to 4, as the default but gives them empty labels.
     */
    private zArray getCalendarType() {
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
                return new zArray(new Object[][]{
                            {1, ""},
                            {2, ""},
                            {3, ""},
                            {4, ""}
                        });
            default:
                return new zArray(new Object[][]{
                            {1, bundle.getString("Gregorian_month_end")},
                            {2, bundle.getString("Hebrew_month_end")},
                            {3, bundle.getString("Gregorian_month_from_current_day")},
                            {4, bundle.getString("Hebrew_month_from_current_day")}
                        });
        }
    }

    /**
     * There is no card type 1 or 2 here; the codes start at 3.
     */
    private zArray getCardTypes() {
        return new zArray(new Object[][]{
                    {3, bundle.getString("Member_card")},
                    {4, bundle.getString("VIP")},
                    {5, bundle.getString("Value_card")}});
    }

    /**
     * Not cached; a new table is built on every call. -1 stands for "No_change". VIP (4) from
     * getCardTypes is not offered here.
     */
    public zArray getCardTypesEditGroup() {
        return new zArray(new String[][]{
                    {"-1", bundle.getString("No_change")},
                    {"3", bundle.getString("Member_card")},
                    {"5", bundle.getString("Value_card")}});
    }

    private zArray getStatuses() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("Approved")},
                    {"1", bundle.getString("Error")}});
    }

    private zArray getShbbatCity() {
        return new zArray(new String[][]{
                    {"1", bundle.getString("Jerusalem")},
                    {"2", bundle.getString("Tel_aviv")},
                    {"3", bundle.getString("Beer_sheva")},
                    {"4", bundle.getString("Haifa")}});
    }

    private zArray getUpdateBy() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("All_cards")},
                    {"1", bundle.getString("Update_users_in_groups")},
                    {"2", bundle.getString("Update_cards_range")},
                    {"3", bundle.getString("Update_card_list")}});
    }

    /**
     * Listed as 2, 1, 0 so that "All" comes first; "All" is code 2 here, not 0 as in getPaidBy.
     */
    private zArray getDebtStatuses() {
        return new zArray(new String[][]{
                    {"2", bundle.getString("All")},
                    {"1", bundle.getString("Open_debts")},
                    {"0", bundle.getString("Closed_debts")}});
    }

    /**
     * LAUNDRY offers only codes 1, 4, 5 and 6, which keep the same meanings as in the default
     * list. Codes 2, 3 and 7 have no label in that mode.
     */
    private zArray getEntrySource() {
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
                return new zArray(new String[][]{
                            {"1", bundle.getString("All")},
                            {"4", bundle.getString("Cash_card_only")},
                            {"5", bundle.getString("Cash_only")},
                            {"6", bundle.getString("Credit_card_only")}});
            default:
                return new zArray(new String[][]{
                            {"1", bundle.getString("All")},
                            {"2", bundle.getString("All_except_VIP")},
                            {"3", bundle.getString("Members_only")},
                            {"4", bundle.getString("Cash_card_only")},
                            {"5", bundle.getString("Cash_only")},
                            {"6", bundle.getString("Credit_card_only")},
                            {"7", bundle.getString("VIP_only")}});
        }
    }

    private zArray getModes() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("Normal_mode")},
                    {"1", bundle.getString("Open_mode")},
                    {"2", bundle.getString("Closed_mode")},
                    {"3", bundle.getString("VIP_Only_mode")},
                    {"4", bundle.getString("Homeless_mode")},
                    {"5", bundle.getString("Custom_mode")}});
    }

    private zArray getIsValid() {
        return new zArray(new String[][]{
                    {"1", bundle.getString("Set_valid")},
                    {"0", bundle.getString("Set_not_valid")}});
    }

    private zArray getLimited() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("No_limit")},
                    {"1", bundle.getString("Set_limit")}});
    }

    private zArray getDateLimited() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("No_limit")},
                    {"1", bundle.getString("Set_limit")},
                    {"2", bundle.getString("Expired")}});
    }

    private zArray getDiscountSurcharge() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("Basic_price")},
                    {"1", bundle.getString("Set_discount_rate")},
                    {"2", bundle.getString("Set_surcharge_rate")}});
    }

    /**
     * LAUNDRY and SHOMER share one branch, and code 1 is the only label that differs between them.
     * Code 3 ("Cards") exists only in the default branch.
     */
    private zArray getSerialPaymentSources() {
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
            case SHOMER:
                return new zArray(new String[][]{
                            {"0", bundle.getString("All")},
                            {"1", bundle.getString(Locals.getInstance().getCustomProduct() == Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY ? "Dispense" : "Entry")},
                            {"2", bundle.getString("Self_charging")}});
            default:
                return new zArray(new String[][]{
                            {"0", bundle.getString("All")},
                            {"1", bundle.getString("Entry")},
                            {"2", bundle.getString("Self_charging")},
                            {"3", bundle.getString("Cards")}});
        }
    }

    /**
     * Code 0 is "All", so any real payment method uses a code from 1 up.
     */
    private zArray getPaidBy() {
        return new zArray(new String[][]{
                    {"0", bundle.getString("All")},
                    {"1", bundle.getString("Cash")},
                    {"2", bundle.getString("Credit")},
                    {"3", bundle.getString("Cash_and_credit")},
                    {"4", bundle.getString("Reduce_from_cards")}});
    }

    /**
     * Keys are credit response codes, and the list has gaps. A code not listed here has no entry,
     * and only -1 carries the generic bundle "Error" label.
     */
    private zArray getCreditError() {
        // All texts except the -1 entry are fixed strings, not bundle keys, so they do not change
        // with the locale. The inline comments give their meaning.
        return new zArray(new Object[][]{
                    {-1, bundle.getString("Error")},                             // unknown
                    {0, "עסקה תקינה."},                                          // Transaction Approved
                    {1, "חסום החרם כרטיס."},                                    // Card blocked, confiscate card
                    {2, "גנוב החרם כרטיס."},                                    // Stolen card, confiscate card
                    {3, "התקשר לחברת האשראי."},                                 // Call the credit company
                    {4, "סירוב"},                                               // Transaction Declined
                    {5, "מזויף החרם כרטיס."},                                   // Counterfeit card, confiscate card
                    {8, "תקלה בבניית מפתח גישה לקובץ חסומים."},                 // Problem with Blocked file
                    {9, "לא הצליח להתקשר."},                                    // Failed to connect
                    {11, "אין אישור סולק למטבע איזו."},                         // No acquirer approval for this currency
                    {12, "אין אישור למותג למטבע איזו."},                        // No brand approval for this currency
                    {14, "כרטיס לא נתמך."},                                     // Credit Card Not Supported
                    {15, "אין התאמה בין המספר שהוקלד לפס המגנטי."},             // Track 2 Not equal to Keyed in Account Number
                    {17, "לא הוקלדו 4 ספרות האחרונות."},                        // Last four digits were not entered
                    {19, "רשומה בקובץ INT_IN קצרה מ- 16 תווים."},               // Record on INT_IN is less than 16 characters
                    {20, "קובץ קלט {IN_INT} לא קיים."},                         // Input file {IN_INT} does not exist
                    {22, "אחד מקבצי פרמטרים או ווקטורים לא קיימים."},           // One of the parameter or vector files doesn't exist
                    {23, "קובץ תאריכים {DATA} לא קיים."},                       // File {DATA} does not exist
                    {24, "קובץ אתחול {START} לא קיים."},                        // File Start {START} does not exist
                    {33, "כרטיס לא תקין."},                                     // Invalid card
                    {35, "כרטיס לא רשאי לבצע עסקה עם סוג אשראי זה."},           // Card not authorized for this type of Credit Plan
                    {36, "פג תוקף."},                                           // Card has expired
                    {37, "שגיאה בתשלומים - סכום עסקה צריך להיות שווה תשלום ראשון + (תשלום קבוע כפול מס' תשלומים)"}, // Payment Error, Transaction Amount must equal First Installment Amount + (Other Installment Amount *Number of Installments)
                    {39, "סיפרת בקורת לא תקינה."},                              // Invalid check digit
                    {43, "אקראית כאשר קובץ הקלט מכיל J1 {אסור להתקשר}."},        // Random when input file includes J1 {forbidden to contact}
                    {44, "מסוף לא רשאי לבקש אישור ללא עסקה {5J}."},            // Terminal not allowed to request approval without a transaction {5J}
                    {45, "מסוף לא רשאי לבקש אישור ביוזמת קמעונאי {6J}."},     // Terminal not allowed to request retailer-initiated approval {6J}
                    {51, "מספר רכב לא תקין."},                                  // Invalid Vehicle Number.
                    {52, "מד מרחק לא הוקלד."},                                  // Odometer not entered 
                    {57, "לא הוקלד מספר תעודת זהות."},                          // ID was not entered
                    {58, "לא הוקלד CVV2"},                                     // CVV2 was not entered
                    {59, "לא הוקלדו מספר תעודת הזהות ו – CVV2 ."},             // ID number and CVV2 were not entered
                    {60, "צרוף ABS לא נמצא בהתחלת נתוני קלט בזיכרון."},         // ABS combination not found at the start of the input data in memory
                    {61, "מספר כרטיס לא נמצא או נמצא פעמיים."},                 // Cannot find card number or found more than once.
                    {62, "סוג עסקה לא תקין."},                                  // Bad Transaction Type
                    {63, "קוד עסקה לא תקין."},                                  // Bad Transaction Code
                    {64, "סוג אשראי לא תקין."},                                 // Bad Credit Plan
                    {65, "מטבע לא תקין."},                                      // Bad currency
                    {67, "קיים מספר תשלומים לסוג אשראי שאינו דורש זה."},        // Installments specified for credit plan which doesn't require them.
                    {69, "אורך הפס המגנטי קצר מידי."},                          // Magnetic stripe length too short.
                    {70, "לא מוגדר מכשיר להקשת מספר סודי."},                    // No PIN entry device defined
                    {71, "חובה להקליד מספר סודי."},                             // PIN required.
                    {72, "קכ\"ח לא זמין – העבר בקורא מגנטי."},                   // PDL Not available - use magnetic reader
                    {73, "חובה להעביר כרטיס בקכ\"ח."},                          // Card must be swiped at PDL
                    {74, "דחייה – כרטיס נעול."},                                // Declined - card locked
                    {75, "דחייה – פעולה עם קכ\"ח לא הסתיימה בזמן הראוי."},    // Declined - PDL did not complete in time.
                    {77, "הוקלד מספר סודי שגוי.  "},                            // Wrong PIN
                    {79, "מטבע לא קיים בווקטור 59."},                          // Currency not in vector 59.
                    {80, "הוכנס \"קוד מועדון\" לסוג אשראי לא מתאים."},           // "Club Code" supplied for inappropriate credit type.
                    {92, "עסקת ביטול אסורה בכרטיס יש לבצע עסקת זיכוי."},        // Cancel Transaction is not allowed for this card use a Credit Voucher
                    {99, "לא מצליח לקרוא/ לכתוב/ לפתוח קובץ TRAN."},            // Can't read/write/open TRAN file
                    {101, "אין אישור מחברת אשראי לעבודה."},                      // No Credit Company Authorization
                    {107, "סכום העסקה גדול מידי - חלק במספר העסקאות."},         // Transaction amount too big - split into separate transactions
                    {108, "למסוף אין אישור לבצע עסקאות מאולצות."},               // Terminal not enabled for forced transactions
                    {109, "למסוף אין אישור לכרטיס עם קוד השרות 587."},           // Terminal does not allow cards with service code 587
                    {110, "למסוף אין אישור לכרטיס חיוב מיידי."},                 // Terminal does not allow immediate debit cards
                    {111, "למסוף אין אישור לעסקה בתשלומים."},                   // Terminal does not allow installment transactions
                    {113, "למסוף אין אישור לעסקה טלפונית."},                    // Terminal does not allow phone orders
                    {114, "למסוף אין אישור לעסקה חתימה בלבד."},                 // Terminal does not allow signature-only transactions
                    {115, "למסוף אין אישור לעסקה בדולרים."},                    // Terminal does not allow dollar transactions
                    {116, "למסוף אין אישור לעסקת מועדון."},                     // Terminal does not allow club deal
                    {117, "למסוף אין אישור לעסקת כוכבים/נקודות/מיילים."},       // Terminal does not allow stars/points/miles transactions
                    {118, "למסוף אין אישור לאשראי ישראקרדיט."},                  // Terminal does not allow Isracard Credit
                    {119, "למסוף אין אישור לאשראי אמקס קרדיט."},                 // Terminal does not allow Amex credit
                    {120, "למסוף אין אישור להצמדה לדולר."},                      // Terminal does not allow dollar linking
                    {121, "למסוף אין אישור להצמדה למדד."},                      // Terminal does not allow Madad linkage
                    {122, "למסוף אין אישור להצמדה למדד לכרטיסי חו\"ל."},   // Terminal does not allow Madad linkage for foreign cards
                    {124, "למסוף אין אישור לאשראי ישרא 36.      "},             // Terminal does not allow Isracard 36
                    {125, "למסוף אין אישור לאשראי אמקס 36."},                   // Terminal does not allow Amex 36
                    {126, "למסוף אין אישור לקוד מועדון זה."},                   // Terminal does not allow this club code
                    {129, "למסוף אין אישור לבצע עסקת זכות מעל תקרה."},          // Terminal does not allow credit exceeding limit
                    {130, "כרטיס לא רשאי לבצע עסקת מועדון."},                  // Card not allowed to do club deal
                    {131, "כרטיס לא רשאי לבצע עסקת כוכבים/נקודות/מיילים."},     // Card not allowed to do deal paid by points 
                    {146, "לכרטיס חיוב מיידי אסור לבצע עסקת זכות."},            // Immediate card not allowed to do credit transaction
                    {150, "אשראי לא מאושר לכרטיסי חיוב מיידי."},               // Credit not allowed for immediate debit cards
                    {151, "אשראי לא מאושר לכרטיסי חו\"ל."},                        // Credit not allowed for foreign cards
                    {152, "קוד מועדון לא תקין."},                               // invalid club code
                    {155, "סכום לתשלום בעסקת קרדיט קטן מידי."},                  // Credit amount too small
                    {156, "מספר תשלומים לעסקת קרדיט לא תקין."},                  // Invalid number of installments for credit transaction
                    {160, "תקרה 0 לסוג כרטיס זה בעסקה טלפונית."},                // Limit 0 for this card type in a phone order
                    {161, "תקרה 0 לסוג כרטיס זה בעסקת זכות."},                   // Limit 0 for this card type in a credit transaction
                    {162, "תקרה 0 לסוג כרטיס זה בעסקת תשלומים."},                // Limit 0 for this card type in an installment transaction
                    {164, "כרטיסי JCB רשאים לבצע עסקאות רק באשראי רגיל."},      // JCB card type is allowed to perform regular credit only
                    {165, "סכום בכוכבים/נקודות/מיילים גדול מסכום העסקה."},      // Amount paid by points is greater than total transaction amount
                    {166, "כרטיס מועדון לא בתחום של המסוף."},                    // Club card not within company's boundaries
                    {168, "למסוף אין אישור לעסקה דולרית עם סוג אשראי זה."},     // Terminal does not allow dollar deal with this credit type
                    {169, "לא ניתן לבצע עסקת זכות עם אשראי שונה מהרגיל"},       // Cannot perform credit transaction with credit type other than normal
                    {170, "סכום הנחה בכוכבים/נקודות/מיילים גדול מהמותר."},      // Discount amount in points is greater than allowed
                    {173, "עסקה כפולה."},                                       // Duplicate transaction.
                    {174, "למסוף אין אישור להצמדה למדד לאשראי זה."},            // Terminal does not allow Linkage to Madad for this credit type.
                    {175, "למסוף אין אישור להצמדה לדולר לאשראי זה."},           // Terminal doesn't allow Linkage to Dollar for this credit type.
                    {178, "אסור לבצע עסקת זכות בכוכבים/נקודות/מיילים."},        // Not allowed to perform credit transaction using points.
                    {179, "אסור לבצע עסקת זכות בדולר בכרטיס תייר."},            // Dollar credit transaction not allowed on a tourist card
                    {180, "בכרטיס מועדון לא ניתן לבצע עסקה טלפונית."},           // No phone transactions can be made on a club card
                    {200, "שגיאה יישומית."},                                   // Application error
                    {205, "סכום העסקה חסר או אפס."},                           // Transaction amount missing or zero
                    {306, "אין תקשורת לפלא-קארד."},                             // No communication to plus card
                    {308, "עסקה כפולה {DOS}"},                                  // Duplicate transaction {DOS}
                    {502, "פג תוקף סיסמת המשתמש אנא פנה למחלקת התמיכה."},       // User Password Expired. Please contact customer support
                    {503, "משתמש נעול אנא פנה למחלקת התמיכה."},                 // User locked. Please contact customer support 
                    {505, "מסוף חסום אנא פנה להנהלת חשבונות."},                 // Terminal blocked please contact the accountants 
                    {506, "מספר טוקן לא תקין."},                                // Invalid Token Number.
                    {507, "משתמש לא רשאי לבצע פעולות במסוף זה."},                // User is not allowed to perform this action in this terminal.
                    {508, "מבנה תוקף לא תקין יש להשתמש במבנה MMYY בלבד."},      // Invalid expiration format use MMYY only
                    {510, "לא קיימים נתונים."},                                 // There are no data
                    {597, "שגיאה כללית אנא פנה למחלקת התמיכה."},                 // General Error, please contact company support 
                    {598, "ערכים נחוצים חסרים."},                               // Required values missing
                    {599, "שגיאה כללית אנא פנה למחלקת התמיכה."},                 // General Error, please contact company support
                    {999, "ערכים נחוצים חסרים לעסקת תשלומים."}
                }); // Transaction of payments: Missing required values
    }
    
    /**
     * Returns a flat list of item_number values rather than a code-to-label table. The filter is
     * the same as getItems plus item_group = 1. The list is loaded once and then reused, like the
     * getHash... getters.
     */
    public ArrayList getItemsImmesion() {
        if (itemsImmersion == null) {
			itemsImmersion = zArray.convertOneItemListsToOneList(DBConn.queryAsArray(
					"SELECT item_number FROM items WHERE terminal_id = -1 AND product_type != 1 AND item_group = 1", false));
		}
		return itemsImmersion;
	}

	/**
	 * Same caching pattern as the getHash... getters.
	 */
	public zArray gethashUserToNote2() {
        hashUserToNote2 = hashUserToNote2 == null ? getUserToNote2() : hashUserToNote2;
        return hashUserToNote2;
	}
	
	/**
	 * All users are included, with no security_group_id filter. Each maps its id to the raw note2
	 * column.
	 */
	private zArray getUserToNote2() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, note2 FROM users ", false));
	}   
}
