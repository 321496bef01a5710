/*
 * Holds application-wide settings, mostly as static fields: user ids, date-format flags, colors,
 * language, entry-type field lengths and screen size. One lazily created instance carries the
 * locale, the resource bundle, the logo image and the error texts. setCommons runs at startup and
 * configures logging, look and feel, bundle, icon, splash and tooltip timing. The setLocale
 * variants change the JVM default locale and reload the static BundleLocal. The date-format
 * getters choose a US or a day-first pattern from useUSFormat, in both %-style and Java pattern
 * forms.
 */
package fendeTia.Utils;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import lanlaFen.OtotErrors;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;

/**
 * Private Data- Globale Arguments
 */

public class zGlobals {
    public enum e_Language{Custom,Hebrew,English,French,Spanish,Bosnian}
    /**
     * Numeric levels 10, 25, 50 and 100 are the same codes that zArrayHolder.getSecurityId labels.
     */
    public enum PermissionLevel {
        CLERK(10),
        SECRETARY(25),
        MANAGER(50),
        ADMIN(100);

        private int permissionLevel;

        private PermissionLevel(int permissionLevel) {
            this.permissionLevel = permissionLevel;
        }

        public int getPermissionLevel() {
            return this.permissionLevel;
        }
    }

    private static zGlobals _instance;
    /**
     * Starts as Hebrew/Israel; getOrientation and getError both depend on this value.
     */
    private Locale appLocale = new Locale("he", "IL"); /* "en","US" /"fr","FR" */
    public static JFrame frmMain = null;

    public static String CurrencySign = "₪";

    public static long uid = 0L;
    public static long usg = 0L;

    public static String ApplicationVersion = "";
    public static long SystemID = 1;

    public static int hourDelta = 0;
    public static int Blank = -100;
    public static boolean useUSFormat = false;
    public static boolean startCalendarFromMonday = false;
    public static boolean tableHeaderBold = false;
    public static boolean allowTouchScreen = false;
    public static boolean showHebDate = false;
    public static boolean isHebDate = false;

    public static final String TABLE_MULTILIST = "fix_multilist";
    public static final String TABLE_TIME_SEG = "fix_time_segments";
    public static final String HTML = "<html>";
    public static final String rangeSeparator = " - ";
    public static final String separator = "-";

    public static e_Language Lang = e_Language.Hebrew;

    /**
     * Loaded once when the class initializes, using the default locale at that moment; setLocale
     * reloads it after changing the default.
     */
    public static ResourceBundle BundleLocal = ResourceBundle.getBundle("resources/Bundle");

    /**
     * Per-instance bundle, separate from BundleLocal; setBundle replaces it, and getString reads
     * only this one.
     */
    public ResourceBundle Bundle = ResourceBundle.getBundle("resources/Bundle");
    public Image logoIcon = new ImageIcon(getClass().getResource("/resources/icons/logo-icon.png")).getImage();

    public static final int MAX_RAND_UPDATE = 50;
    // entry type -> field length
    public static final HashMap<Integer, Integer> hashEntryTypeToLength = new HashMap<Integer, Integer>() {{
        put(2, 5);
        put(6, 5);
        put(7, 10);
        put(8, 8);
        put(14, 4);
        put(9, 6);
    }};

    public static Color COLOR_RED = new Color(153, 0, 0);
    public static Color COLOR_GREEN = new Color(0, 102, 0);
    public static Color COLOR_BLUE = new Color(0, 0, 200);
    //calculate size of screen
    public static final boolean isSmallScreen = Toolkit.getDefaultToolkit().getScreenSize().height<900;

    /**
     * Built lazily by getError.
     */
    public OtotErrors errHolder;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized zGlobals getInstance() {
        if (_instance == null) _instance = new zGlobals();
        return _instance;
    }

    public void setCommons(String ver, ResourceBundle bundle, String iconPath, boolean isLog) {
        // Logging is configured before the first note, so the start message already follows the
        // isLog setting.
        ToLog.getInstance().setLoger(isLog);
        ApplicationVersion = ver;

        ToLog.note("Program start - Version: " + ApplicationVersion);
        try {
            // Set System Look&Feel
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            ToLog.printStack(e);
        }

        setBundle(bundle);
        // The icon path is resolved as a class-path resource relative to this class and replaces
        // the default logo.
        setLogoIcon(new ImageIcon(getClass().getResource(iconPath)).getImage());

        //run splash
        Win.runSplash();

        // Tooltips appear and reappear immediately and stay visible for 15 seconds.
        ToolTipManager.sharedInstance().setDismissDelay(15000);
        ToolTipManager.sharedInstance().setReshowDelay(0);
        ToolTipManager.sharedInstance().setInitialDelay(0);
    }

    public void setSystemID(String propSystemID) {
        // Concatenating with "" turns the query result into text, so it can be compared with the
        // property string.
        String System_ID = "" + DBConn.querySingleValue("SELECT system_id FROM settings WHERE id = 1");
        if (!System_ID.equals(propSystemID)) {
            // Long.parseLong throws for non-numeric input before the update runs, so the database
            // value is only replaced by a number.
            DBConn.execute("UPDATE settings SET system_id=" + Long.parseLong(propSystemID) + " WHERE id=1");
            dlgRemark.pop("SystemID was changed to: " + propSystemID, dlgRemark.RemarkType.INFO);
        }
        // The static SystemID is always set from the property, whether or not the database already
        // matched.
        SystemID = Long.parseLong(propSystemID);
    }

    public Locale getLocale() {
        return appLocale;
    }

    public void setLocale(Locale Locale1) {
        appLocale = Locale1;
        // The default must be set before getBundle, because the one-argument getBundle looks up
        // the bundle for the current default locale.
        Locale.setDefault(Locale1);
        BundleLocal = ResourceBundle.getBundle("resources/Bundle");
    }

    public void setLocale(e_Language custlng) {
        // The global Lang wins unless it is Custom; only then is custlng used, so
        // setLocale(French) leaves Hebrew in place when Lang is Hebrew.
        e_Language lng = (Lang != e_Language.Custom) ? Lang : custlng;
        // Spanish, Bosnian and Custom have no case here, so appLocale keeps its previous value for
        // them.
        switch (lng) {
            case Hebrew:
                appLocale = new Locale("he", "IL");
                break;
            case English:
                appLocale = new Locale("en", "US");
                break;
            case French:
                appLocale = new Locale("fr", "FR");
                break;
        }
        Locale.setDefault(appLocale);
        BundleLocal = ResourceBundle.getBundle("resources/Bundle");
    }

    public String getError(int err) {
        if (errHolder == null)
            errHolder = new OtotErrors(isOrientationLeftToRight() ? 2 : 1);
        return errHolder.getErr(err);
    }

    public static void setLang(String language) {
        // Matching ignores case; any other name, including "Bosnian", leaves Lang unchanged.
        if (language.equalsIgnoreCase("Custom")) Lang = e_Language.Custom;
        else if (language.equalsIgnoreCase("English")) Lang = e_Language.English;
        else if (language.equalsIgnoreCase("Hebrew")) Lang = e_Language.Hebrew;
        else if (language.equalsIgnoreCase("French")) Lang = e_Language.French;
        else if (language.equalsIgnoreCase("Spanish")) Lang = e_Language.Spanish;
    }

    public static void setEntyTypeLength(int entryType, int length) {
        hashEntryTypeToLength.put(entryType, length);
    }

    public ComponentOrientation getOrientation() {
        // Derived from appLocale, so the default he_IL gives right-to-left and en_US gives
        // left-to-right.
        return ComponentOrientation.getOrientation(appLocale);
    }

    public boolean isOrientationLeftToRight() {
        return getOrientation().isLeftToRight();
    }

    public ResourceBundle getBundle() {
        return Bundle;
    }

    public String getString(String key) {
        return Bundle.getString(key);
    }

    public void setBundle(ResourceBundle Bundle) {
        this.Bundle = Bundle;
    }

    public Image getLogoIcon() {
        return logoIcon;
    }

    public void setLogoIcon(Image logoIcon) {
        this.logoIcon = logoIcon;
    }

    public static String getDmY_DateFormat() {
        // With useUSFormat true this yields "%m/%d/%Y", otherwise "%d/%m/%Y"; the other %-style
        // getters follow the same switch.
        return useUSFormat ? "%m/%d/%Y" : "%d/%m/%Y";
    }

    public static String getDmYH_DateFormat() {
        return useUSFormat ? "%p %h:00 %m/%d/%Y" : "%H:00 %d/%m/%Y";
    }

    public static String getDmYHi_DateFormat() {
        return useUSFormat ? "%h:%i %p %m/%d/%Y" : "%H:%i %d/%m/%Y";
    }

    public static String getJavaHi_DateFormat() {
        return "HH:mm";
    }

    public static String getJavaMY_DateFormat() {
        return "MM/yyyy";
    }

    public static String getJavaDM_DateFormat() {
        return useUSFormat ? "MM/dd" : "dd/MM";
    }

    public static String getJavaDMY_DateFormat() {
        return useUSFormat ? "MM/dd/yyyy" : "dd/MM/yyyy";
    }

    public static String getJavaDMYHI_DateFormat() {
        // In the US form, "a" adds the AM/PM marker next to a 12-hour "hh" clock; the other form
        // uses a 24-hour "HH" clock.
        return useUSFormat ? "a hh:mm MM/dd/yyyy" : "HH:mm dd/MM/yyyy";
    }

    public static String getJavaDMYHIs_DateFormat() {
        return useUSFormat ? "a hh:mm:ss MM/dd/yyyy" : "HH:mm:ss dd/MM/yyyy";
    }

    public static String getJavaDMY_DateFileFormat() {
        return useUSFormat ? "MM-dd-yyyy" : "dd-MM-yyyy";
    }
}
