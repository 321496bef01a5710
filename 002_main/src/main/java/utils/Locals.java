/*
 * Holds one shared instance for the whole process. It keeps session state: the logged-in uid and
 * usg, some boolean flags, the chosen custom product, a camera panel and a cached customer list.
 * setUid and setUsg also copy their values into zGlobals, so code that reads the globals sees the
 * same values. Static members hold fixed card-type codes, colours, the resource bundle, and a
 * helper that picks which incoming-log table to query.
 */
package utils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import fendeTia.Comp.WebCam.pnlImageCap;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class Locals {
    /**
     * Created lazily by getInstance. The same object is returned on every later call.
     */
    private static Locals _instance;
    private long uid = 0;
    private long usg = 0;
    private String usgText;
    private String admin;
    private boolean PrintInvoice = false;
    private boolean QuickCardInfo = false;
    private boolean BlockUpdates = false;
    private boolean isDebtEnabled;
    public static int terminalID;
    public static int rowsOnCommonReport;

    public final static int SOAP_CASH_TYPE = 0;
    public final static int SOAP_MIFARE_CARD_TICKET = 1;
    public final static int SOAP_MIFARE_CARD_GROUP = 2;
    public final static int SOAP_MIFARE_CARD_MONTHLY = 3;
    public final static int SOAP_MIFARE_CARD_VIP = 4;
    public final static int SOAP_MIFARE_CARD_CASH = 5;
    public final static int SOAP_BARCODE_CARD_TICKET = 6;
    public final static int SOAP_EM_CARD = 7;
    public final static int SOAP_MAGNETIC_CARD = 8;
    public final static int SOAP_UNKNOWN_CARD_TYPE = 9;

    public static Color COLOR_RED = new Color(153, 0, 0);
    public static Color COLOR_GREEN = new Color(0, 102, 0);
    public static Color COLOR_LIGHT_BLUE = new Color(214, 223, 247);
    public static Color COLOR_DARK_BLUE = new Color(100, 119, 215);
    public static final int POS_ITEMS = 6;
    public static final boolean IS_RAMOT_ALON = false;

    public static String WEB_IDENTIFIER = "";
    /**
     * Created together with the singleton. setCamera connects it only when a camera is found.
     */
    private pnlImageCap pnlImageCap = new pnlImageCap();

    /**
     * Loaded when the class is initialised, so a missing bundle makes Locals itself fail to load.
     */
    public static ResourceBundle Bundle = ResourceBundle.getBundle("main/resources/bundle");
    /**
     * Cached rows from getArrCustomer. null means they have not been loaded yet. setArrCustomer
     * and removeFromArrCustomer change this same list.
     */
    private ArrayList arrCustomer;

    public enum OTOT_CUSTOM_PRODUCTS {ISRAEL, SHOMER, ENGLAND, LAUNDRY, POS};
    private OTOT_CUSTOM_PRODUCTS customProduct = OTOT_CUSTOM_PRODUCTS.ISRAEL;

    /**
     * synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public static synchronized Locals getInstance() {
        if (_instance == null) {
            _instance = new Locals();
        }
        return _instance;
    }

    /**
     * An empty start returns log_incoming_mem without querying. Otherwise the query counts the
     * settings row with id 1 whose incoming_tmp_table_start_date is on or before start: a count of
     * 0 picks log_incoming, any other value picks log_incoming_mem. If no row comes back, the
     * default log_incoming is kept. start must not be null, because isEmpty is called on it.
     */
    public static String getIncomingTableName(String start) {
    	String result = "log_incoming";

        if(start.isEmpty()) {
            return "log_incoming_mem";
        }
        ArrayList rs1 = DBConn.queryStatement("SELECT count(id)  FROM `settings` WHERE incoming_tmp_table_start_date<=? AND id=1;", Arrays.asList(start), true);
        if(!rs1.isEmpty()) {
            result = (rs1.get(0).equals(0L))? "log_incoming": "log_incoming_mem";
        }
        ToLog.note(result);
        return result;
    }

    public void setCamera() {
        if (pnlImageCap.isCameraExists()) {
            pnlImageCap.doConnect();
        }
    }

    public pnlImageCap getCamera() {
        return pnlImageCap;
    }

    public String getSecurityId() {
        // A null value from the lookup becomes the text "null" through string concatenation. usg
        // is cast down to int for the lookup.
        return "" + ArrayHolder.getInst().getHashSecurityId().getValue((int) usg);
    }

    public ArrayList getArrCustomer() {
        if (arrCustomer != null) {
            return arrCustomer;
        }
        // Each row holds the id and a display string such as "lname fname #id #tel". Only users
        // with security_group_id below 10 are included, sorted by last name and then first name.
        String sql = "SELECT id, CONCAT( lname ," + "' '" + ",fname,"
                + "' #'" + ",id ,"
                + "' #'" + ",tel ) FROM users WHERE `security_group_id`<10  ORDER BY `lname`,`fname`";
        arrCustomer = DBConn.queryAsArray(sql, false);
        return arrCustomer;
    }

	public OTOT_CUSTOM_PRODUCTS getCustomProduct() {
        return customProduct;
	}

	public void setCustomProduct(OTOT_CUSTOM_PRODUCTS customProduct) {
		this.customProduct = customProduct;
	}


    public void setArrCustomer(ArrayList arrCustomer) {
        this.arrCustomer = arrCustomer;
    }

    /**
     * Removes every cached row whose first element (the id) is in the given list. Does nothing if
     * the cache has not been loaded.
     */
    public void removeFromArrCustomer(ArrayList arrCustomerIdToDelete) {
        if (arrCustomer != null) {
            for (int i = 0; i < arrCustomer.size(); i++) {
                if (arrCustomerIdToDelete.contains(((ArrayList) arrCustomer.get(i)).get(0))) {
                    // i-- makes the loop re-check the slot that the next row shifts into. With
                    // rows [5,7,9] and ids [5,7], both 5 and 7 are removed and 9 stays.
                    arrCustomer.remove(i--);
                }
            }
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        zGlobals.uid = uid;
        this.uid = uid;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public boolean isPrintInvoice() {
        return PrintInvoice;
    }

    public void setPrintInvoice(boolean PrintInvoice) {
        this.PrintInvoice = PrintInvoice;
    }

    public boolean isQuickCardInfo() {
        return QuickCardInfo;
    }

    public void setQuickCardInfo(boolean QuickCardInfo) {
        this.QuickCardInfo = QuickCardInfo;
    }

    public boolean isBlockUpdates() {
        return BlockUpdates;
    }

    public void setBlockUpdates(boolean BlockUpdates) {
        this.BlockUpdates = BlockUpdates;
    }

    /**
     * Despite its name, this sets zGlobals.isHebDate from the string. An empty string leaves the
     * current value unchanged.
     */
    public void isShowHebDate(String showHebDate) {
        if (!showHebDate.isEmpty()) {
            zGlobals.isHebDate = Str.getBool(showHebDate);
        }
    }

    public void setHourDelta(String hourDelta) {
        // Non-numeric or empty input leaves zGlobals.hourDelta unchanged.
        if (!hourDelta.isEmpty() && Str.isNumeric(hourDelta)) {
            zGlobals.hourDelta = Str.getNum(hourDelta);
        }
    }

    public long getUsg() {
        return usg;
    }

    public void setUsg(long usg) {
        zGlobals.usg = usg;
        this.usg = usg;
    }

    public String getUsgText() {
        return usgText;
    }

    public void setUsgText(String usgText) {
        this.usgText = usgText;
    }

    public boolean getIsDebtEnabled() {
        return isDebtEnabled;
    }

    public void setIsDebtEnabled(boolean isDebtEnabled) {
        this.isDebtEnabled = isDebtEnabled;
    }

    public boolean isAshdodWonen() {
    	return zGlobals.SystemID == 3378L;
    }
}
