/*
 * Starts the desktop program: it loads properties, lets DBModuleHandler apply any database update
 * with the command-line arguments, then copies property values into the DBConn, Locals and
 * zGlobals singletons through setUp. After an ExpirationChecker is built, and the camera is set
 * when face-recognition terminals exist, the MAC check and then the zDlgAuth password dialog must
 * both pass before FrmMain opens. A failure in either ends the process with status 0. The order
 * inside setUp matters because setCustomProduct reads values stored earlier in it and writes
 * values read later.
 */
package main;

import java.util.ResourceBundle;

import utils.Locals;
import utils.db.DBModuleHandler;

import fendeTia.Common.zDlgAuth;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ExpirationChecker;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zProperties;
import fendeTia.Utils.zSystem;

public class Main {
    private static Locals.OTOT_CUSTOM_PRODUCTS CUSTOM_PRODUCTS = Locals.OTOT_CUSTOM_PRODUCTS.MIKVE;
    private static ExpirationChecker.CheckIn SYSTEM_VALIDITY_CHECK = ExpirationChecker.CheckIn.LOCALE;
    private static String VERSION = "v1.05062025";
    /**
     * Not final: setCustomProduct replaces it for two products before setUp hands it to
     * setCommons.
     */
    private static String LOGO_ICON = "/main/resources/img/logo-icon.png";

    public static void main(String[] args) {
        // load properties
        zProperties properties = new zProperties();

        // check for DB UPDATE
        DBModuleHandler.dbUpdate(args, properties);

        // Runs before the checks below, so Locals is filled before it is queried and
        // ExpirationChecker.TYPE is already set when the checker is built.
        setUp(properties);

        // check versioning
        new ExpirationChecker(SYSTEM_VALIDITY_CHECK, true);

        // check camera
        if (Locals.getInstance().isFaceRecognitionTerminalsExists())
            Locals.getInstance().setCamera();

        // Auth MAC address
        if (zSystem.checkMac(properties.getAPropByKey("MAC")))
            // password auth
            if (new zDlgAuth(properties.getAPropByKey("Input").equals("1")).isQuth())
                // Start System
                new FrmMain();
            else
                System.exit(0);
        else
            System.exit(0);
    }

    /** connection, Locals, product, language pack and globals: everything the start does before its checks */
    static void setUp(zProperties properties) {
        // Building the DB connection string
        DBConn dbconn = DBConn.getInstance();
        dbconn.setConnectionInfo(properties);
        Locals locals = Locals.getInstance();
        // The product and the UseSpeedImg flag stored below must both be set before
        // setCustomProduct reads them back.
        locals.setCustomProduct(properties.getAPropByKey("Product"), CUSTOM_PRODUCTS);
        locals.setFixedCardType(properties.getAPropByKey(("FixedCardType")), false);
        locals.setStaticCardLength(properties.getAPropByKey("StaticCardLength"), false);
        locals.setStaticCardMask(properties.getAPropByKey("StaticCardMask"));
        locals.setFingerRecognition(properties.getAPropByKey("FingerRecognition"));
        locals.setUseSpeenDonate(properties.getAPropByKey("UseSpeedImg"));
        locals.isTouchScreen(properties.getAPropByKey("IsTouchScreen"));
        locals.isShowItemFillup(properties.getAPropByKey("ShowItemFillup"));
        locals.isShowHebDate(properties.getAPropByKey("ShowDateHeb"));
        locals.isAllowAddUser(properties.getAPropByKey("AllowAddUsers"));
        locals.setAddedSubnet(properties.getAPropByKey("AddedSubnet"));
        locals.setTerminalsAllowed(properties.getAPropByKey("TerminalIDs"));
        locals.setHourDelta(properties.getAPropByKey("HourDelta"));
        zGlobals.getInstance().setSystemID(properties.getAPropByKey("SystemID"));
        // Must come before setLocale and setCommons, because it may switch Locals.customLang to
        // English and replace LOGO_ICON.
        setCustomProduct();
        // set language pack
        zGlobals.setLang(properties.getAPropByKey("Language"));
        zGlobals.getInstance().setLocale(Locals.customLang);
        Locals.Bundle = ResourceBundle.getBundle("main/resources/bundle");

        //set globals
        zGlobals.getInstance().setCommons(VERSION, Locals.Bundle, LOGO_ICON, properties.getAPropByKey("Log").equals("1"));
    }

    private static void setCustomProduct() {
        zGlobals.showHebDate = true;
        zGlobals.tableHeaderBold = true;
        switch (Locals.getInstance().getCustomProduct()) {
            case MIKVE_JACOB:
                Locals.customLang = zGlobals.e_Language.English;
                zGlobals.CurrencySign = "$";
                zGlobals.useUSFormat = true;
                // With getUseSpeedDonate true the path becomes
                // /main/resources/img/logo-icondo.png, otherwise
                // /main/resources/img/logo-iconsh.png.
                LOGO_ICON = "/main/resources/img/logo-icon" + (Locals.getInstance().getUseSpeedDonate() ? "do" : "sh") + ".png";
                ExpirationChecker.TYPE = ExpirationChecker.SYS_TYPE.SHOMER;
                break;
            case MIKVE_EURO:
                zGlobals.CurrencySign = "\u20AC";
                break;
            case MIKVE_ENGLAND:
                Locals.customLang = zGlobals.e_Language.English;
                zGlobals.CurrencySign = "\u00A3";
                LOGO_ICON = "/main/resources/img/logo-icon" + (Locals.getInstance().getUseSpeedDonate() ? "do" : "sh") + ".png";
                ExpirationChecker.TYPE = ExpirationChecker.SYS_TYPE.SHOMER;
                // from here on treated as MIKVE_JACOB
                Locals.getInstance().setCustomProduct("", Locals.OTOT_CUSTOM_PRODUCTS.MIKVE_JACOB);
                // The switch is not run again, so this product keeps the pound sign and never gets
                // useUSFormat, even though it now reports MIKVE_JACOB.
                break;
            // Any other product, MIKVE included, gets only the two flags set before the switch and
            // keeps the language and logo it already had.
            default:
                break;
        }
    }
}
