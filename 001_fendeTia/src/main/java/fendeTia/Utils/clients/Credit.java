package fendeTia.Utils.clients;

import clients.credit.CreditHandler;
import clients.credit.CreditINF;
import clients.credit.CreditRs;
import clients.creditImp.ZNullCredit;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;

/**
 * The credit-card processor configured in settings.credit_settings.
 */
public class Credit {

    private static final Credit instance = new Credit();
    private CreditINF handler = new ZNullCredit();

    private Credit() {
    }

    /**
     * The facade over the processor of the current settings.
     */
    public static Credit getIns() {
        instance.handler = CreditHandler.getCredit("" + DBConn.querySingleValue("SELECT credit_settings FROM settings WHERE id = 1"));
        return instance;
    }

    public boolean isExists() {
        return !(handler instanceof ZNullCredit);
    }

    public CreditRs do_Deal(String card, String mm, String yy, String cvv, Integer total, boolean isCharge) {
        return handler.do_Deal(card, mm, yy, cvv, total, isCharge);
    }

    public CreditRs do_Swipe(String track2, Integer total, boolean isCharge) {
        return handler.do_Swipe(track2, total, isCharge);
    }

    public CreditRs get_Token(String card, String mm, String yy, String cvv) {
        return handler.get_Token(card, mm, yy, cvv);
    }

    public CreditRs doDealBy_Token(String token, String sum, boolean isCharge) {
        return handler.do_Deal_By_Token(token, Str.getNum(sum), isCharge);
    }
}
