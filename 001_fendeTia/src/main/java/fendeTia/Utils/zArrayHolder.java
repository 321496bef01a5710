/*
 * Lazily creates one shared holder that builds code-to-label tables as zArray objects from
 * Object[][] pairs, with labels taken from the localized zGlobals.BundleLocal. The days-of-week
 * and security-id tables are built on first request through their getters and then reused.
 * Calendar-type tables are rebuilt on every call. The bundle is captured once, when the holder is
 * created, so a later zGlobals.setLocale that reloads BundleLocal does not change the labels this
 * instance produces.
 */
package fendeTia.Utils;

import java.util.ResourceBundle;

public class zArrayHolder {
    private static zArrayHolder _instance;
    private ResourceBundle bundle = zGlobals.BundleLocal;
    private zArray hashDaysOfWeek;
    private zArray hashSecurityId;

    public static synchronized zArrayHolder getInst() {
        if (_instance == null) {
            _instance = new zArrayHolder();
        }
        return _instance;
    }

    public zArray getHashDaysOfWeek() {
        // Built only on the first call; later calls return the same zArray, so its labels keep the
        // language that was active at that first call.
        hashDaysOfWeek = (hashDaysOfWeek != null) ? hashDaysOfWeek : getDaysOfWeek();
        return hashDaysOfWeek;
    }

    public zArray getHashSecurityId() {
        hashSecurityId = (hashSecurityId != null) ? hashSecurityId : getSecurityId();
        return hashSecurityId;
    }

    private zArray getDaysOfWeek() {
        return new zArray(new Object[][]{
                {1, bundle.getString("Day1")},
                {2, bundle.getString("Day2")},
                {3, bundle.getString("Day3")},
                {4, bundle.getString("Day4")},
                {5, bundle.getString("Day5")},
                {6, bundle.getString("Day6")},
                {7, bundle.getString("Sat")},
        });
    }

    public zArray getCalendarType() {
        return getCalendarType(false);
    }

    public zArray getCalendarType(boolean addHtml) {
        // Passing true puts the "<html>" prefix on every label, so an empty prefix leaves the
        // bundle texts unchanged.
        String pre = addHtml ? "<html>" : "";
        return new zArray(new Object[][]{
                {1, pre + bundle.getString("Gregorian_month_end")},
                {2, pre + bundle.getString("Hebrew_month_end")},
                {3, pre + bundle.getString("Gregorian_month_from_current_day")},
                {4, pre + bundle.getString("Hebrew_month_from_current_day")},
                {5, pre + bundle.getString("Hebrew_month_end_strict")},
        });
    }

    public zArray getSecurityId() {
        // The codes 10, 25, 50 and 100 match the values of zGlobals.PermissionLevel, and each
        // label repeats its code after "#", for example "Manager #50" when the bundle holds
        // "Manager".
        return new zArray(new Object[][]{
                {10, bundle.getString("User") + " #10"},
                {25, bundle.getString("Secretary") + " #25"},
                {50, bundle.getString("Manager") + " #50"},
                {100, bundle.getString("Administrator") + " #100"},
        });
    }
}
