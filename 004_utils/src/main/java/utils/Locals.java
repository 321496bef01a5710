/*
 * Holds process-wide settings for the application in one lazily created instance reached through
 * getInstance, plus a few static values and helpers. Setters take raw strings from configuration
 * and turn them into enums, flags, masks, entry-type lengths or SQL fragments that the getters
 * later hand out; several of them write straight into zGlobals instead of local fields. The alert
 * flag, calendar type and face-recognition flag are read from the settings table on first use and
 * then cached. Other members do UI or database work: opening a user dialog, sending a logo to a
 * terminal, computing a group's monthly fee.
 */
package utils;

import func.FuncCommon;
import func.UtilCommon;

import java.awt.FileDialog;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import main.A_users.PnlUsers;
import main.A_users.addEditPerson.DlgAddEditUser;
import main.F_hardware.terminal.AtbPnlTerminal;

import lanlaFen.struct.StructFirmware;

import fendeTia.Common.zDlgConfirmPermission;
import fendeTia.Comp.WebCam.pnlImageCap;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zPic;

public class Locals {

	/**
	 * The single instance, created on the first getInstance call.
	 */
	private static Locals _instance;
	private ArrayList arrCustomer;

	public static final int ListUsers = 1;
	public static final int ListItems = 2;
	public static final int ListDepletion = 3;
	public static final int ListPayments = 4;
	public static final int ListStatisticEntry = 5;

	/**
	 * Loaded once when the class loads; its getString lookups supply UI messages such as the error
	 * text in doSendPic.
	 */
	public static ResourceBundle Bundle = ResourceBundle.getBundle("main/resources/bundle");
	public static zGlobals.e_Language customLang = zGlobals.e_Language.Hebrew;
	private pnlImageCap pnlImageCap = new pnlImageCap();

	private enum e_FixedCardType {Custom, All, Member, VIP, Cash, Barcode, EM, MagneticCard}
	/**
	 * Starts as All, so calls with isFromCustom true are ignored until a plain call has set
	 * Custom.
	 */
	private e_FixedCardType FixedCardType = e_FixedCardType.All;
	
	private boolean isStaticCardLengthCustom = false;
	/**
	 * Zero means no masking, so getCardAfterMask returns the number unchanged.
	 */
	private int staticCardMask = 0;
	public static Integer systemType = 1;
	private String ValidatorIP = "192.168.10.9";
	public static int rowsOnCommonReport = 5000;
	public static String WEB_IDENTIFIER = null;
	/**
	 * Null means not yet loaded; isAlertAllowed and getCaledarType test for null to decide whether
	 * to call fillCommons.
	 */
	private Integer isAlertAllowed = null;
	private Integer calendarType = null;
	private boolean useSpeedDonate = false;
	public boolean showItemFillup = false;
	public boolean allowAddUser = true;

	private String addedSubnet = "";
	private String  terminalsAllowedTerm;

	/**
	 * Each entry is a two-element list of user id and name, kept in the order added by
	 * addToLastOpenUsers.
	 */
	private ArrayList <List> last_users = new ArrayList<>();

	/**
	 * Fingerprint reader devices: HID or Futronic
	 * */
	public enum FingerRecDevice { HID, FUTRONIC }

	private FingerRecDevice fingerRecDevice = FingerRecDevice.FUTRONIC;

	// Is used for identifiing if specific product is available;
	// Declare any new custom product here
	public enum OTOT_CUSTOM_PRODUCTS {NONE , MIKVE, MIKVE_JACOB , MIKVE_EURO, MIKVE_ENGLAND, ACCEPT_EM}
	private OTOT_CUSTOM_PRODUCTS customProduct =  OTOT_CUSTOM_PRODUCTS.NONE;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized Locals getInstance() {
		if (_instance == null) {
			_instance = new Locals();
		}
		return _instance;
	}

	/**
	 * Connects only when the panel reports a camera; otherwise nothing happens.
	 */
	public void setCamera() {
		if (pnlImageCap.isCameraExists()) {
			pnlImageCap.doConnect();
		}
	}
	
	public pnlImageCap getCamera() {
		return pnlImageCap;
	}
	
	/** 
	 * set card type (all, vip,  etc)
	 * @param Fixed_Card_Type
	 * @param isFromCustom
	 */
	public void setFixedCardType(String Fixed_Card_Type , boolean isFromCustom) {
		
		// With isFromCustom true the value applies only when the current type is Custom; for
		// example, if the type is All, ("VIP", true) leaves it All. Names match
		// case-insensitively, and an unknown name leaves the type unchanged.
		if (isFromCustom && FixedCardType != e_FixedCardType.Custom) return;
		
		if (Fixed_Card_Type.equalsIgnoreCase("Custom")) {
			this.FixedCardType = e_FixedCardType.Custom;
		} else if (Fixed_Card_Type.equalsIgnoreCase("All")) {
			this.FixedCardType = e_FixedCardType.All;
		} else if (Fixed_Card_Type.equalsIgnoreCase("Member")) {
			this.FixedCardType = e_FixedCardType.Member;
		} else if (Fixed_Card_Type.equalsIgnoreCase("VIP")) {
			this.FixedCardType = e_FixedCardType.VIP;
		} else if (Fixed_Card_Type.equalsIgnoreCase("Cash")) {
			this.FixedCardType = e_FixedCardType.Cash;
		} else if (Fixed_Card_Type.equalsIgnoreCase("Barcode")) {
			this.FixedCardType = e_FixedCardType.Barcode;
		} else if (Fixed_Card_Type.equalsIgnoreCase("EM")) {
			this.FixedCardType = e_FixedCardType.EM;
		} else if (Fixed_Card_Type.equalsIgnoreCase("MagneticCard")) {
			this.FixedCardType = e_FixedCardType.MagneticCard;
		} 
	}
	
	/**
	 * Custom and All both give 0. Barcode, EM and MagneticCard give 6, 7 and 8, the same keys that
	 * setStaticCardLength and getStaticCardLength use in the zGlobals entry-type length table.
	 */
	public Integer getFixedCardType() {
		switch (FixedCardType) {

		case Member:		return 3;
		case VIP:			return 4;
		case Cash:			return 5;
		case Barcode:		return 6;
		case EM:			return 7;
		case MagneticCard:	return 8;

		default:			return 0;
		}
	}

	/**
	 * An empty start gives log_incoming and "mem" gives log_incoming_mem. Any other value is
	 * compared as text with settings.mem_last_date: when that is null or later than start the
	 * answer is log_incoming, otherwise log_incoming_mem. Backslashes and single quotes in start
	 * are escaped before it is inlined into the SQL.
	 */
	public static String getIncomingTableName(String start) {
		if (start.isEmpty()) {
			return "log_incoming";
		} else if (start.equals("mem")) {
			return "log_incoming_mem";
		}

		return "" + DBConn.querySingleValue(
				"SELECT IF (mem_last_date IS NULL OR mem_last_date > '" + start.replace("\\", "\\\\").replace("'", "''") + "', 'log_incoming', "
						+ " 'log_incoming_mem' )  "
						+ " FROM `settings` WHERE id = 1");
	}

	public ArrayList getArrCustomer() {
		return arrCustomer;
	}

	public String getAdminName() {
		// Looks up the current zGlobals.uid in the admins hash; the empty-string prefix turns the
		// value into a String.
		return  "" +ArrayHolder.getInst().getHashAdmins().getValue((int) zGlobals.uid);
	}

	public String getValidatorIP() {
		return ValidatorIP;
	}

	public void setValidatorIP(String ValidatorIP) {
		this.ValidatorIP = ValidatorIP;
	}

	public OTOT_CUSTOM_PRODUCTS getCustomProduct() {
		return customProduct;
	}

	/**
	 * set custom product
	 * @param pickedCustomProduct
	 * @param customProduct
	 */
	public void setCustomProduct(String pickedCustomProduct, Locals.OTOT_CUSTOM_PRODUCTS customProduct) {
		// Keys match case-sensitively; any key not listed falls back to the enum passed in.
		switch (pickedCustomProduct){
			case "mikve": this.customProduct = OTOT_CUSTOM_PRODUCTS.MIKVE; break;
			case "shomer": this.customProduct = OTOT_CUSTOM_PRODUCTS.MIKVE_JACOB; break;
			case "accept_em": this.customProduct = OTOT_CUSTOM_PRODUCTS.ACCEPT_EM; break;
			case "euro": this.customProduct = OTOT_CUSTOM_PRODUCTS.MIKVE_EURO; break;
			case "england": this.customProduct = OTOT_CUSTOM_PRODUCTS.MIKVE_ENGLAND; break;
			default: this.customProduct = customProduct;
		}
	}

	/**  Set mask for card number (ex 123456789 with mask 6 = 456789)
	 *
	 * @param StaticCardMask
	 */
	public void setStaticCardMask(String StaticCardMask) {
		this.staticCardMask = Str.getNum(StaticCardMask);
	}

	public String getCardAfterMask(String card_num){
		// Non-numeric input yields an empty string, not the original text.
		if (!Str.isNumeric(card_num)) return "";

		return  staticCardMask != 0? Str.getCardAfterMask(card_num, staticCardMask): card_num;
	}

	/**
	 *  This allows us to set static length for cards
	 * @param StaticCardLength
	 */
	public void setStaticCardLength(String StaticCardLength, boolean isFromCustom) {

		// The same gate as setFixedCardType: with isFromCustom true, nothing changes until an
		// earlier call has passed "Custom".
		if (isFromCustom && ! isStaticCardLengthCustom) return;

		if (StaticCardLength.equalsIgnoreCase("Custom")) {
			isStaticCardLengthCustom = true;
		} else {
			// Any value other than "Custom" must parse as an int, or Integer.parseInt throws. The
			// length is applied to entry types 6, 7 and 8 together, so "10" sets all three to 10.
			int staticCardLength = Integer.parseInt(StaticCardLength);
			zGlobals.setEntyTypeLength(6, staticCardLength);
			zGlobals.setEntyTypeLength(7, staticCardLength);
			zGlobals.setEntyTypeLength(8, staticCardLength);
		}
	}
	
	public Integer getStaticCardLength() {
		
		// Reads the length for the entry type matching the card type; every other type, including
		// All and Custom, uses the EM entry, 7.
		switch (FixedCardType) {

		case Barcode:		return (Integer) zGlobals.hashEntryTypeToLength.get(6);
		case EM:			return (Integer) zGlobals.hashEntryTypeToLength.get(7);
		case MagneticCard:	return (Integer) zGlobals.hashEntryTypeToLength.get(8);

		default:			return (Integer) zGlobals.hashEntryTypeToLength.get(7);
		}		
	}

	/**
	 *  This represents if sending of sp_alert is available
	 *
	 * @return
	 */
	public boolean isAlertAllowed() {
		// Loads from settings on the first call. The result is true only when the stored value is
		// exactly 1, so a missing allow_alert (cached as 0) or any other number gives false.
		if (isAlertAllowed == null)
			fillCommons();

		return isAlertAllowed == 1;
	}

	/**
	 * This reps the type of calendar
	 *
	 * @return
	 */
	public int getCaledarType() {
		// A single fillCommons call fills both cached fields, so after isAlertAllowed has run this
		// returns without a query.
		if (calendarType == null)
			fillCommons();

		return calendarType;
	}

	/**
	 * Reads settings row 1 and overwrites both caches, so calling it again refreshes them.
	 */
	public void fillCommons() {
		zArray arr = DBConn.queryAs_zArray("SELECT allow_alert , calendar_type, year_fee , year_charge_cnt FROM settings WHERE id = 1", true);
		Object allow_alert = arr.get("allow_alert");

		isAlertAllowed = allow_alert != null ? Str.getNum(allow_alert) : 0;
		calendarType = arr.getInt("calendar_type");
	}

	/** Return Finger login device: HID or Futronic
	 *
	 * @return
	 */
	public FingerRecDevice getFingerRecognition() { return this.fingerRecDevice; }

	/**
	 * Setting the proper Finger login device
	 * @param fingerDevice "HID", otherwise Futronic
	 */
	public void setFingerRecognition(String fingerDevice) {
		// The match is exact and case-sensitive, so "hid" or an empty string selects FUTRONIC.
		switch (fingerDevice){
			case "HID": this.fingerRecDevice = FingerRecDevice.HID; break;
			default: this.fingerRecDevice = FingerRecDevice.FUTRONIC; break;
		}
	}

	public void isTouchScreen( String fingerDevice){
		// This only ever sets the global to true; a false value leaves any earlier setting in
		// place.
		if(Str.getBool(fingerDevice)){
			zGlobals.allowTouchScreen =true;
		}
	}

	public void isShowItemFillup( String showItemFillup){
		// Like isTouchScreen, this can only switch the flag on.
		if(Str.getBool(showItemFillup)){
			this.showItemFillup =true;
		}
	}

	public void isAllowAddUser( String allowAddUser){
		// An empty string keeps the current value, which defaults to true.
		if(!allowAddUser.isEmpty()){
			this.allowAddUser = Str.getBool(allowAddUser);
		}
	}

	public String getAddedSubnet() {
		return addedSubnet;
	}

	public void setAddedSubnet(String addedSubnet) {
		this.addedSubnet = addedSubnet;
	}

	public void setTerminalsAllowed(String TerminalIDs){
		// Each comma-separated part goes through Str.getNum, and the numbers are joined back into
		// " terminal_id IN (...)"; an empty string gives an empty filter. Call this before
		// getTerminalsAllowed or getFirstTerminalAllowed, because the field starts as null.
		ArrayList<Integer> terminalsAllowed =  new ArrayList<>();

		for (String terminalId: TerminalIDs.split(",")){
			terminalsAllowed.add(Str.getNum(terminalId));
		}

		terminalsAllowedTerm = !TerminalIDs.isEmpty() ?
				" terminal_id IN (" + Str.convertLstToString(terminalsAllowed, ",") + ")" :
				"";
	}

	public void setHourDelta(String hourDelta){
		// Only a non-empty numeric value replaces zGlobals.hourDelta; anything else keeps the
		// previous value.
		if(!hourDelta.isEmpty() && Str.isNumeric(hourDelta) ){
			zGlobals.hourDelta = Str.getNum(hourDelta);
		}
	}

		/**
		 * Puts pre and a space in front of the filter; for example, pre "AND" gives "AND
		 * terminal_id IN (3,5)". Returns "" when no terminals are configured, so the caller's SQL
		 * stays as it was.
		 */
		public String getTerminalsAllowed(String pre ){
		return  !terminalsAllowedTerm.isEmpty() ? pre +" " + terminalsAllowedTerm : "";
	}

	/**
	 * return the first id of the allowed terminals
	 * @return
	 */
	public int getFirstTerminalAllowed(){
		// 17 = length of " terminal_id IN ("
		return !terminalsAllowedTerm.isEmpty()  ?
				Str.getNum(terminalsAllowedTerm.substring(17, terminalsAllowedTerm.length() - 1).split(",")[0])
				:
			 	0;
	}

	public void isShowHebDate(String showHebDate) {
		// An empty string leaves zGlobals.isHebDate unchanged.
		if(!showHebDate.isEmpty()){
			zGlobals.isHebDate = Str.getBool(showHebDate);
		}
	}

	public void setUseSpeenDonate(String useSpeedDonate) {
		this.useSpeedDonate = Str.getBool(useSpeedDonate);
	}
	public boolean getUseSpeedDonate(){
		return this.useSpeedDonate;
	}

	private Boolean isFaceRecognitionTerminalsExists = null;
	public boolean isFaceRecognitionTerminalsExists() {
		// Queried once and cached in the Boolean field; later calls reuse the cached value even if
		// settings change.
		if(isFaceRecognitionTerminalsExists == null){
			isFaceRecognitionTerminalsExists =
						Str.getBool(DBConn.querySingleValue(" SELECT is_face_recognition FROM settings "));
		}
		return isFaceRecognitionTerminalsExists;
	}

	/**
	 * Ask operator to confirm permission for the current product
	 *
	 * @return
	 */
	public  boolean isAllowed() {
		// MIKVE_JACOB asks for secretary-level confirmation and every other product asks for
		// manager level; the dialog's result is returned.
		switch (getInstance().getCustomProduct()) {
			case MIKVE_JACOB:
				return new zDlgConfirmPermission(zGlobals.PermissionLevel.SECRETARY).getResult();
			default:
				return new zDlgConfirmPermission(zGlobals.PermissionLevel.MANAGER).getResult();
		}
	}

	Boolean IS_VER_ALLOWED = null;
	public boolean isVerAllowed() {
		if (IS_VER_ALLOWED == null) {

			zArray arr = DBConn.queryAs_zArray("SELECT firmware_current_info FROM terminals", false);

			for (int i = 1; i < arr.ColumnsCount(); i++) {
				StructFirmware obj = new StructFirmware("" + arr.getValue("firmware_current_info", i));

				if (Str.getNum(obj.APKfirmwareVersion) < 11530 ) {
				}
			}
			IS_VER_ALLOWED = false;

			IS_VER_ALLOWED = IS_VER_ALLOWED == null;
		}

		return IS_VER_ALLOWED;

	}

	/**
	 * Returns the live list, so changes made by a caller alter the stored history.
	 */
	public ArrayList<List> getLastOpenUsers() {
		return this.last_users;
	}

	public void addToLastOpenUsers(int user_id, String name) {
		// An id already present, compared through Str.getNum on element 0, stops the add, so the
		// first name recorded for that id is kept.
		for (List user: last_users){
			if (Str.getNum(user.get(0)) == user_id) return;
		}
		last_users.add(Arrays.asList(new Serializable[]{user_id, name}));
	}

	public static boolean popUser(Object user_id) {
		// The id goes through Str.getNum, so only a number is placed into the SQL.
		final String sql = PnlUsers.getSql (" WHERE id = " + Str.getNum(user_id) );
		zArray arr = DBConn.queryAs_zArray(sql, true);
		// An empty result returns false without opening the dialog.
		if (!arr.isEmpty()) {
			new DlgAddEditUser(arr);
			return true;
		} else {
			return false;
		}
	}

	public void doSendPic(String terminal_id, int picSize) {

		byte[] LogoByte = null;

		FileDialog fileDialog = new FileDialog(zGlobals.frmMain, "Open/Save");
		fileDialog.setVisible(true);

		// A null file means the dialog was cancelled, and the stored logo is left as it is.
		if (fileDialog.getFile() != null) {
			String directory = fileDialog.getDirectory();
			// The directory may lack a trailing separator, which is added so the joined path is
			// valid.
			if (!directory.endsWith(File.separator)) {
				directory += File.separator;
			}
			String filePath = directory + fileDialog.getFile();
			// The image is scaled to picSize and compressed before being stored in settings row 1.
			LogoByte = zPic.createThumbnail(filePath, picSize);
			ToLog.note("LogoByte = " + LogoByte.length);

			LogoByte = FuncCommon.BytesCompress(LogoByte);
			DBConn.executeStatement("UPDATE settings SET logo = ? WHERE id = 1", Arrays.asList(new byte[][]{LogoByte}));

		}
		// This runs whether or not a file was chosen; the result of the terminal update decides
		// between the success and error messages.
		if (AtbPnlTerminal.setUpdate(terminal_id, 154, "IMG")) {
			dlgRemark.popSuccess();
		} else {
			dlgRemark.pop(Locals.Bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
		}

	}

	public static int calcMonthlyFee(String group_id) {
		// The base price is member_price of terminal 1. The group's percent and amount differences
		// from restrict_groups are passed with it to UtilCommon.calcMontlyPriceV3, which computes
		// the fee.
		int price = Str.getNum(DBConn.querySingleValue("SELECT member_price FROM terminals WHERE terminal_id = 1"));

		zArray rs = DBConn.queryAs_zArray("SELECT price_diff_percent, price_diff_amount FROM restrict_groups WHERE id = " + Str.getNum(group_id), true);

		return UtilCommon.calcMontlyPriceV3(price, Str.getNum(rs.get("price_diff_percent")), Str.getNum(rs.get("price_diff_amount")));
	}

}
