package fendeTia.Utils.clients;

import clients.credit.CreditRs;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import java.util.ArrayList;

/**
 * Stand-in for the SMS gateway client: the provider and its protocol are not
 * part of the sources. isExists tells whether settings.SMS_settings is
 * filled; sendSms reaches no gateway and answers "not accepted".
 */
public class zSMS {

    private static final zSMS instance = new zSMS();
    public boolean isExists = false;

    private zSMS() {
    }

    public static zSMS getIns() {
        instance.isExists = !("" + DBConn.querySingleValue("SELECT SMS_settings FROM settings WHERE id = 1")).trim().isEmpty();
        return instance;
    }

    public CreditRs sendSms(String text, ArrayList phones) {
        ToLog.err("SMS not sent to " + phones + ": no SMS gateway in this build");
        return new CreditRs().setStatus(CreditRs.ERR_NOT_ACCEPTED).setRemark("No SMS gateway");
    }
}
