/*
 * Charges cards through an HTTP gateway that takes every field as a query parameter. Each charge
 * method starts from the shared fields of getBasic, adds card, installment and amount fields,
 * turns the list into a URL with buildLink, posts it through HttpCommon, and passes the reply to
 * getCreditResult. A false isCharge returns ERR_NOT_ACCEPTED before any request is made. Token,
 * validation and approval calls only answer "not supported" or false. The three instance fields
 * are set once by a constructor and read by every request.
 */
package clients.creditImp;

import clients.credit.CreditHandler;
import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.HttpCommon;
import func.StrCommon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import lanlaFen.struct.StructCredit;

public class NedarimPlus implements CreditINF {
    /**
     * xName is sent as Mosad and xClient as both Groupe and Avour. CVV is added to swipe requests
     * when it is not empty.
     */
    private String xName, xClient, CVV;
    private static final String X_GATE = "https://www.matara.pro/nedarimplus/V6/Files/WebServices/DebitCard.aspx";

    /**
     * Takes login as the user name, cashier as the terminal and marchant as the value stored in
     * CVV.
     */
    public NedarimPlus(StructCredit structCredit) {
        this(structCredit.login, structCredit.cashier, structCredit.marchant);
    }

    public NedarimPlus(String userName, String terminal, String cvv) {
        this.xName = userName;
        // The terminal is appended to a fixed prefix, and the same text later fills two request
        // fields.
        this.xClient = "מקוה" + terminal;
        this.CVV = cvv;
    }

    /**
     * Builds a fresh list on each call, so a request can add its own fields without touching
     * another one. Blank fields such as ClientName and Phone are still sent, as empty parameters.
     */
    private List<BasicNameValuePair> getBasic() {
        List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("Mosad", xName));
        nameValuePairs.add(new BasicNameValuePair("MasofId", ""));
        nameValuePairs.add(new BasicNameValuePair("Currency", "1"));
        nameValuePairs.add(new BasicNameValuePair("ClientName", ""));
        nameValuePairs.add(new BasicNameValuePair("Adresse", ""));
        nameValuePairs.add(new BasicNameValuePair("Phone", ""));
        nameValuePairs.add(new BasicNameValuePair("Zeout", "900000000"));
        nameValuePairs.add(new BasicNameValuePair("Groupe", xClient));
        nameValuePairs.add(new BasicNameValuePair("Avour", xClient));
        return nameValuePairs;
    }

    /**
     * Sends raw track data instead of a card number, so CardNumber stays empty. A Mosad of 7006276
     * with a total above 20000 (an Amount above 200.0 after getSum) asks for six installments.
     * Every other swipe asks for one. A null total fails on unboxing inside the try and comes back
     * as ERR_EXCEPTION.
     */
    @Override
    public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
        CreditRs creditRs = new CreditRs();
        if (!isCharge) {
            creditRs.setRemark("not supported").setStatus(CreditRs.ERR_NOT_ACCEPTED);
            return creditRs;
        }
        try {
            List<BasicNameValuePair> nameValuePairs = getBasic();
            nameValuePairs.add(new BasicNameValuePair("SwipeData", convTrack(Track)));
            nameValuePairs.add(new BasicNameValuePair("CardNumber", ""));
            if (xName.equals("7006276") && total > 20000)
                nameValuePairs.add(new BasicNameValuePair("Tashloumim", "6"));
            else
                nameValuePairs.add(new BasicNameValuePair("Tashloumim", "1"));
            // The stored value is added only when it is not empty, after passing through
            // StrCommon.pad with "0" and length 3.
            if (!CVV.isEmpty()) nameValuePairs.add(new BasicNameValuePair("CVV", StrCommon.pad(CVV, "0", 3)));
            nameValuePairs.add(new BasicNameValuePair("Amount", getSum(total)));
            String ans = HttpCommon.getHttpPostReply(buildLink(X_GATE, nameValuePairs));
            creditRs = getCreditResult(ans, Track);
        } catch (Exception e) {
            creditRs.setRemark(e.getMessage());
            creditRs.setCardNum4Digit(CreditRs.calcLast4Digits(Track));
            creditRs.setStatus(CreditRs.ERR_EXCEPTION);
        }
        return creditRs;
    }

    /**
     * Keyed entry sends the card number, the expiry from CreditHandler.getExp and the given cvv,
     * always with one installment. Unlike do_Swipe, an exception leaves the card's last four
     * digits unset.
     */
    @Override
    public CreditRs do_Deal(String cardNumber, String valMonth, String valYear, String cvv, Integer total, boolean isCharge) {
        CreditRs creditRs = new CreditRs();
        if (!isCharge) {
            creditRs.setRemark("not supported").setStatus(CreditRs.ERR_NOT_ACCEPTED);
            return creditRs;
        }
        try {
            List<BasicNameValuePair> nameValuePairs = getBasic();
            nameValuePairs.add(new BasicNameValuePair("Tashloumim", "1"));
            nameValuePairs.add(new BasicNameValuePair("Tokef", CreditHandler.getExp(valMonth, valYear)));
            nameValuePairs.add(new BasicNameValuePair("CVV", cvv));
            nameValuePairs.add(new BasicNameValuePair("CardNumber", cardNumber));
            nameValuePairs.add(new BasicNameValuePair("Amount", getSum(total)));
            String ans = HttpCommon.getHttpPostReply(buildLink(X_GATE, nameValuePairs));
            creditRs = getCreditResult(ans, cardNumber);
        } catch (Exception e) {
            creditRs.setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
        }
        return creditRs;
    }

    /**
     * A count of 1 is handed to do_Deal. Any other count is sent as Tashloumim, with the whole
     * total as Amount.
     */
    @Override
    public CreditRs do_Deal_Payments(String cardNumber, String valMonth, String valYear, String
            cvv, Integer total, Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge) {
        if (numOfPayments == 1) return do_Deal(cardNumber, valMonth, valYear, cvv, total, isCharge);
        CreditRs creditRs = new CreditRs();
        if (!isCharge) {
            creditRs.setRemark("not supported").setStatus(CreditRs.ERR_NOT_ACCEPTED);
            return creditRs;
        }
        try {
            List<BasicNameValuePair> nameValuePairs = getBasic();
            nameValuePairs.add(new BasicNameValuePair("Tashloumim", numOfPayments + ""));
            nameValuePairs.add(new BasicNameValuePair("Tokef", CreditHandler.getExp(valMonth, valYear)));
            nameValuePairs.add(new BasicNameValuePair("CVV", cvv));
            nameValuePairs.add(new BasicNameValuePair("CardNumber", cardNumber));
            nameValuePairs.add(new BasicNameValuePair("Amount", getSum(total)));
            String ans = HttpCommon.getHttpPostReply(buildLink(X_GATE, nameValuePairs));
            creditRs = getCreditResult(ans, cardNumber);
        } catch (Exception e) {
            creditRs.setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
        }
        return creditRs;
    }

    @Override
    public CreditRs get_Token(String cardOrKey, String valMonth, String valYear, String cvv) {
        return new CreditRs().setRemark("not supported");
    }

    @Override
    public CreditRs do_Deal_By_Token(String Token, Integer total, boolean isCharge) {
        return new CreditRs().setRemark("not supported");
    }

    @Override
    public CreditRs ValidateCard(String cardNumber, String valMonth, String valYear, String cvv) {
        return new CreditRs().setRemark("not supported");
    }

    /**
     * The total is in hundredths: it is divided by 100 as a double, so 1250 gives "12.5" and 100
     * gives "1.0".
     */
    @Override
    public String getSum(Integer total) {
        return "" + (StrCommon.getDouble(total) / 100);
    }

    @Override
    public Boolean isTransactionApproved(String last4digits) {
        return false;
    }

    //--------- Private

    private String buildLink(String link, List<BasicNameValuePair> nameValuePairs) {
        // Appends each pair as an encoded name=value followed by &. For example, fields Mosad=5
        // and Currency=1 produce gate?Mosad=5&Currency=1&.
        link += "?";
        for (BasicNameValuePair line : nameValuePairs)
            link += encodeParam(line.getName()) + "=" + encodeParam(line.getValue()) + "&";
        return link;
    }

    /**
     * Null becomes an empty value. Every Java platform must support UTF-8, so the checked
     * exception is only rethrown unchecked.
     */
    private String encodeParam(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Wraps the track between the ';' start sentinel and the '?' end sentinel of magnetic track
     * data.
     */
    private String convTrack(String track) {
        return ";" + track + "?"; // ;500062=2809?
    }

    /**
     * Strips braces and quotes, then splits only on commas that are followed by a key, so commas
     * inside a value survive. For example, {"Status":"OK","Message":"a,b","ID":"7"} gives
     * Status:OK, Message:a,b and ID:7. Keys match by contains, with Status checked before Message
     * and Message before ID. Only "OK" maps to status 0. A reply with no Status key keeps the
     * default status of CreditRs.
     */
    private CreditRs getCreditResult(String ans, String track) {
        CreditRs creditRs = new CreditRs();
        creditRs.setFullRs(ans).setCardNum4Digit(CreditRs.calcLast4Digits(track));
        ans = ans.replace("{", "").replace("}", "").replace("\"", "");
        String[] Answer = ans.split(",(?=[^,:]*:)");
        for (int i = 0; i < Answer.length; i++) {
            String[] kv = Answer[i].split(":", 2);
            String key = kv[0];
            String val = kv.length > 1 ? kv[1].trim() : "";
            if (key.contains("Status"))
                creditRs.setStatus(val.equals("OK") ? 0 : CreditRs.ERR_NOT_ACCEPTED);
            else if (key.contains("Message"))
                creditRs.setRemark(val);
            else if (key.contains("ID")) creditRs.setTransactionNumber(val);
        }
        return creditRs;
    }

    /**
     * Builds a client from a delimited configuration string and prints the result of a swipe with
     * a total of 100.
     */
    public static void main(String[] args) {
        StructCredit structCredit = new StructCredit("2@@@MOSAD_ID@@@@@@@@@001");
        NedarimPlus c = new NedarimPlus(structCredit);
        System.out.println(c.do_Swipe("4580000000000000=251000000000000", 100, true));
    }

}
