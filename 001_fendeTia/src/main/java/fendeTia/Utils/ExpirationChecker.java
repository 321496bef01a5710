package fendeTia.Utils;

import fendeTia.Dlg.dlgRemark;
import java.awt.GraphicsEnvironment;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * The licence expiry check made at start: the system expiry date
 * (settings.exp) must be present and not past, else the program stops.
 */
public class ExpirationChecker {

    /**
     * Where the validity is read: LOCALE = the local database.
     */
    public enum CheckIn {
        LOCALE
    }

    /**
     * The product line whose texts apply.
     */
    public enum SYS_TYPE {
        OTOT, SHOMER
    }

    public static SYS_TYPE TYPE = SYS_TYPE.OTOT;

    static final int EXIT_EXPIRED = 1;
    static final int WARNING_DAYS = 14;

    /**
     * Checks the expiry date; when it is absent or past, tells the user and
     * ends the program.
     *
     * @param where where the date is kept
     * @param warnBeforeExpiry also warn in the last WARNING_DAYS days
     */
    public ExpirationChecker(CheckIn where, boolean warnBeforeExpiry) {
        LocalDate exp = readExpiry(where);
        LocalDate today = LocalDate.now();
        if (!isValid(exp, today)) {
            String msg = TYPE == SYS_TYPE.SHOMER
                    ? "The system licence has expired" + (exp == null ? "" : " on " + format(exp)) + ". Please contact your supplier."
                    : "System expired" + (exp == null ? "" : " (" + format(exp) + ")") + ". Please contact the vendor to renew the licence.";
            ToLog.err(msg);
            if (!GraphicsEnvironment.isHeadless()) {
                dlgRemark.pop(msg, dlgRemark.RemarkType.ERROR);
            }
            System.exit(EXIT_EXPIRED);
        } else if (warnBeforeExpiry && ChronoUnit.DAYS.between(today, exp) < WARNING_DAYS) {
            String msg = "The system licence expires on " + format(exp) + ".";
            ToLog.note(msg);
            if (!GraphicsEnvironment.isHeadless()) {
                dlgRemark.pop(msg, dlgRemark.RemarkType.INFO);
            }
        }
    }

    private static String format(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /**
     * The expiry date, or null when it is missing or cannot be read.
     */
    static LocalDate readExpiry(CheckIn where) {
        Object v = DBConn.querySingleValue("SELECT exp FROM settings WHERE id = 1");
        if (v instanceof java.sql.Date) {
            return ((java.sql.Date) v).toLocalDate();
        }
        if (v instanceof LocalDate) {
            return (LocalDate) v;
        }
        String s = String.valueOf(v).trim();
        try {
            return s.length() >= 10 ? LocalDate.parse(s.substring(0, 10)) : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Valid up to and including the expiry day.
     */
    static boolean isValid(LocalDate exp, LocalDate today) {
        return exp != null && !today.isAfter(exp);
    }
}
