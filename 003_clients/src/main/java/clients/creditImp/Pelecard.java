/*
 * Charges a swiped card through a SOAP web service. do_Swipe lists the track and amount as
 * name/value pairs, addBasic appends the credential and terminal fields,
 * HttpCommon.getHttpSoapReply calls DebitRegularType, and getResult reads the reply by fixed
 * character positions. Every other operation answers "not supported" without making a request. The
 * constructor derives shopNo and PARAMX from the terminal before any call reads them.
 */
package clients.creditImp;

import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.HttpCommon;
import func.StrCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanlaFen.struct.StructCredit;

public class Pelecard implements CreditINF {
    private static final String NAMESPACE = "https://ws101.pelecard.biz/";

    private static final String URL = "https://ws101.pelecard.biz/webservices.asmx?wsdl";
    private static final String METHOD_DEBIT_REGULAR = "DebitRegularType";
    private static final String METHOD_LOCK_CREDIT = "AuthorizeCreditType";

    private static final String CURRENCY = "1";
    private static final String ID = "";
    private static final String AUTHNUM = "";
    /**
     * Holds the terminal with its dashes removed. It is sent as the param field.
     */
    private static String PARAMX = "";

    /**
     * marchant is sent as termNo. shopNo is derived from the terminal.
     */
    String userName, password, marchant, shopNo;

    /**
     * Maps login, pass, marchant and cashier to the user name, password, merchant and terminal.
     */
    public Pelecard(StructCredit structCredit) {
        this(structCredit.login, structCredit.pass, structCredit.marchant, structCredit.cashier);
    }

    public Pelecard(String userName, String pass, String marchant, String terminal) {
        this.userName = userName;
        this.password = pass;
        this.marchant = marchant;
        // Dashes are removed first. A six-character result takes shopNo from its last two
        // characters: "1234-56" gives param "123456" and shopNo "56". Any other length uses the
        // whole value, so "12-3" gives "123".
        PARAMX = terminal.replace("-", "");
        this.shopNo = PARAMX.length() == 6 ? PARAMX.substring(4) : PARAMX;
    }

    /**
     * Sends the track unchanged. The SOAP call and the parsing of its reply both run inside the
     * try, so any failure in either ends as ERR_EXCEPTION.
     */
    @Override
    public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
        if (!isCharge)
            return new CreditRs().setRemark("not supported").setStatus(CreditRs.ERR_NOT_ACCEPTED);
        try {
            ArrayList<List<String>> lstData = new ArrayList<>(Arrays.asList(
                    Arrays.asList("creditCard", Track),
                    Arrays.asList("total", getSum(total))));
            String answer = HttpCommon.getHttpSoapReply(URL, NAMESPACE, METHOD_DEBIT_REGULAR, addBasic(lstData));
            return getResult(answer);
        } catch (Exception e) {
            return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
        }
    }

    @Override
    public CreditRs do_Deal(String cardNumber, String valMonth, String valYear, String cvv, Integer total, boolean isCharge) {
        return new CreditRs().setRemark("not supported");
    }

    @Override
    public CreditRs do_Deal_Payments(String cardNumber, String valMonth, String valYear, String cvv, Integer total, Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge) {
        return new CreditRs().setRemark("not supported");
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
     * The total is sent unscaled, as an integer string.
     */
    @Override
    public String getSum(Integer total) {
        return "" + total;
    }

    @Override
    public Boolean isTransactionApproved(String last4digits) {
        return false;
    }

    //----------------

    private CreditRs getResult(String answer) {
        System.out.println(answer);
        // The status is parsed from the first three characters, so a non-numeric prefix throws and
        // do_Swipe reports ERR_EXCEPTION. The other fields are fixed slices, such as the card
        // number at indexes 5 to 22 and the transaction number at 70 to 76.
        if (answer.length() > 77) // this is the full answer without error message
            return new CreditRs().setStatus(Integer.parseInt(answer.substring(0, 3)))
                    .setCardNumber(answer.substring(5, 23))
                    .setCreditCompany(answer.substring(59, 60))
                    .setType(answer.substring(60, 62))
                    .setTransactionNumber(answer.substring(70, 77))
                    .setFullRs(answer);
        // A short reply made only of digits is read as an error code, which gives both the status
        // and the CreditRs.getRemarkHeb text. Any other short reply becomes ERR_NOT_ACCEPTED with
        // an empty remark.
        return new CreditRs().setStatus(StrCommon.isNumeric(answer) ? StrCommon.getNum(answer) : CreditRs.ERR_NOT_ACCEPTED)
                .setRemark(StrCommon.isNumeric(answer) ? CreditRs.getRemarkHeb(StrCommon.getNum(answer)) : "")
                .setFullRs(answer);
    }

    /**
     * Appends to the same list and returns it, so the credential fields follow creditCard and
     * total in this order.
     */
    private ArrayList<List<String>> addBasic(ArrayList<List<String>> arr) {
        arr.add(Arrays.asList("userName", userName));
        arr.add(Arrays.asList("password", password));
        arr.add(Arrays.asList("termNo", marchant));
        arr.add(Arrays.asList("shopNo", shopNo));
        arr.add(Arrays.asList("currency", CURRENCY));
        arr.add(Arrays.asList("id", ID));
        arr.add(Arrays.asList("authNum", AUTHNUM));
        arr.add(Arrays.asList("param", PARAMX));
        return arr;
    }

    /**
     * Builds a client from a delimited configuration string and prints the result of a swipe with
     * a total of 1.
     */
    public static void main(String[] args) {
        StructCredit structCredit = new StructCredit("3@@@USER_NAME@@@PASSWORD@@@TERMINAL_NO@@@1");
        Pelecard c = new Pelecard(structCredit);
        System.out.println(c.do_Swipe("4580000000000000=25120000000000000000", 1, true));
    }
}
