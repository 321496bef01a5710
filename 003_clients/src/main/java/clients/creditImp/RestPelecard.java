/*
 * Sends card charges, refunds, tokenizations and authorization holds to a REST payment gateway,
 * and turns its JSON replies into CreditRs results. Each operation builds a list of name/value
 * pairs and passes it through addBasic to append the shared fields. It then posts the list to the
 * base URL plus a method name and hands the reply to getResult. PARAMX is a static field that
 * every constructor call overwrites and that addBasic reads on each request, so all instances send
 * the value from the latest construction.
 */
package clients.creditImp;

import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.DtCommon;
import func.HttpCommon;
import func.StrCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import lanlaFen.struct.StructCredit;

public class RestPelecard implements CreditINF {
	// Url
	private static final String URL = "https://gateway20.pelecard.biz/services/";

	// Functions
	private static final String METHOD_DEBIT_REGULAR = "DebitRegularType";
	private static final String METHOD_LOCK_CREDIT = "AuthorizeCreditCard";
	private static final String METHOD_CREATE_TOKEN = "ConvertToToken";

	// static const
	private static final String CURRENCY = "1";
	private static final String ID = "";
	private static String PARAMX = "";

	/**
	 * Read by addBasic on every request: marchant is sent as terminalNumber and shopNo as
	 * shopNumber.
	 */
	String userName, password, marchant, shopNo;

	public RestPelecard(StructCredit structCredit) {
		// The cashier field of the credential record acts as the terminal string.
		this(structCredit.login, structCredit.pass, structCredit.marchant, structCredit.cashier);
	}

	public RestPelecard(String userName, String pass, String marchant, String terminal) {
		this.userName = userName;
		this.password = pass;
		this.marchant = marchant;

		// A dashed terminal loses its dashes and then its first two characters, so "12-3456"
		// becomes "123456" and then "3456". Without a dash the terminal is used as is. After the
		// dashes are removed at least two characters must remain, or substring throws.
		PARAMX = terminal.contains("-") ? terminal.replace("-", "").substring(2) : terminal;
		// A six-character value keeps only its last two characters as the shop number, so "001234"
		// gives "34". Any other length is used whole.
		shopNo = PARAMX.length() == 6 ? PARAMX.substring(4) : PARAMX;
		// credit_debug
		System.out.println("" + shopNo);

	}

	/**
	 * The track is sent as creditCard with the total unscaled, so a refund of 500 goes out as
	 * "-500". total must not be null, because the negation runs before the try and a null would
	 * escape as an exception instead of an error result.
	 */
	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
		// a refund is sent as a negative total
		if (!isCharge)
			total = -1 * total;
		try {
			ArrayList<List<String>> lstData = new ArrayList<List<String>>(Arrays.asList(
							Arrays.asList("creditCard", Track),
							Arrays.asList("total", getSum(total))));

			String answer = HttpCommon.sendRestRequest(URL + METHOD_DEBIT_REGULAR, null, addBasic(lstData));

			return getResult(answer);
		} catch (Exception e) {
			return new CreditRs().setRemark(e.getMessage()).setCardNum4Digit(CreditRs.calcLast4Digits(Track)).setStatus(CreditRs.ERR_EXCEPTION);
		}
	}

	/**
	 * Month and year are each padded with StrCommon.padLeft and joined into creditCardDateMmYy.
	 * The sign rule and the null precondition are the same as in do_Swipe.
	 */
	@Override
	public CreditRs do_Deal(String cardNumber, String valMonth, String valYear,
			String cvv, Integer total, boolean isCharge) {
		// a refund is sent as a negative total
		if (!isCharge)
			total = -1 * total;
		try {
			ArrayList<List<String>> lstData = new ArrayList<List<String>>(Arrays.asList(
					Arrays.asList("creditCard", cardNumber),
					Arrays.asList("creditCardDateMmYy", StrCommon.padLeft(valMonth) + StrCommon.padLeft(valYear)),
					Arrays.asList("cvv2", cvv),
					Arrays.asList("total", getSum(total))));

			String answer = HttpCommon.sendRestRequest(URL + METHOD_DEBIT_REGULAR, null, addBasic(lstData));

			return getResult(answer);
		} catch (Exception e) {
			return new CreditRs().setRemark(e.getMessage()).setCardNum4Digit((StrCommon.getStrLmt(cardNumber, 4, false))).setStatus(CreditRs.ERR_EXCEPTION);
		}
	}

	@Override
	public CreditRs do_Deal_Payments(String cardNumber, String valMonth,
			String valYear, String cvv, Integer total, Integer numOfPayments,
			Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge) {
		return new CreditRs().setRemark("not supported");
	}

	/**
	 * Asks for a token with addFourDigits set to "false". getResult takes the token from
	 * ResultData-Token.
	 */
	@Override
	public CreditRs get_Token(String cardOrKey, String valMonth,
			String valYear, String cvv) {
		try {
			ArrayList<List<String>> lstData = new ArrayList<List<String>>(Arrays.asList(
					Arrays.asList("creditCard", cardOrKey),
					Arrays.asList("creditCardDateMmYy", StrCommon.padLeft(valMonth) + StrCommon.padLeft(valYear)),
					Arrays.asList("addFourDigits", "false")));

			String answer = HttpCommon.sendRestRequest(URL + METHOD_CREATE_TOKEN, null, addBasic(lstData));

			return getResult(answer);
		} catch (Exception e) {
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
	}

	/**
	 * Sends the token under "Token" in place of card data, through the same debit method and with
	 * the same sign rule.
	 */
	@Override
	public CreditRs do_Deal_By_Token(String Token, Integer total,
			boolean isCharge) {
		// a refund is sent as a negative total
		if (!isCharge)
			total = -1 * total;
		try {
			ArrayList<List<String>> lstData = new ArrayList<List<String>>(Arrays.asList(
					Arrays.asList("Token", Token),
					Arrays.asList("total", getSum(total))));

			String answer = HttpCommon.sendRestRequest(URL + METHOD_DEBIT_REGULAR, null, addBasic(lstData));

			return getResult(answer);
		} catch (Exception e) {
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
	}

	/**
	 * With an empty auth_num this sends an AuthorizeCreditCard hold. With a number it sends a
	 * debit that carries it as authorizationNumber. A null auth_num throws inside the try and
	 * yields ERR_EXCEPTION. The total is never negated here.
	 */
	public CreditRs do_Credit_Frame(String Track, Integer total, String auth_num) {
		// debit_regualar or lock_credit only
		try {
			ArrayList<List<String>> lstData = new ArrayList<List<String>>(Arrays.asList(
					Arrays.asList("creditCard", Track),
					Arrays.asList("total", getSum(total))));

			String func1 = METHOD_LOCK_CREDIT;
			if (!auth_num.isEmpty()) {
				func1 = METHOD_DEBIT_REGULAR;
				lstData.add(Arrays.asList("authorizationNumber", auth_num));
			}
			String answer = HttpCommon.sendRestRequest(URL + func1, null, addBasic(lstData));

			return getResult(answer);
		} catch (Exception e) {
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
	}

	@Override
	public CreditRs ValidateCard(String cardNumber, String valMonth, String valYear, String cvv) {
		return new CreditRs().setRemark("not supported");
	}

	/**
	 * Amounts are not scaled, so 1250 stays "1250". A null total gives "null".
	 */
	@Override
	public String getSum(Integer total) {
		return total + "";
	}

	/**
	 * Approval means the raw reply text of the recent-transactions query contains five asterisks
	 * followed by the digits. A failed query returns an empty string, which gives false.
	 */
	@Override
	public Boolean isTransactionApproved(String last4digits) {
		return getLast5MinDataData().contains("*****" + last4digits);
	}

	/**
	 * The reply is not checked for success: any non-empty map builds a result, with StatusCode
	 * converted by StrCommon.getNum as the status and the full text kept in fullRs. An empty map
	 * is reported as ERR_TIMEOUT.
	 */
	private CreditRs getResult(String answer) {
		System.out.println(answer);
		HashMap<String, String> map = HttpCommon.JsonToHash(answer);
		if (!map.isEmpty())
			// TODO check that success
			return new CreditRs().setStatus(StrCommon.getNum(map.get("StatusCode")))
					.setCardNumber(map.get("CreditCardNumber"))
					.setCreditCompany(map.get("CreditCardCompanyIssuer"))
					.setType(map.get("CreditType"))
					.setTransactionNumber(map.get("PelecardTransactionId"))
					.setRemark(map.get("ErrorMessage"))
					.setAuth(map.get("ResultData-DebitApproveNumber"))
					.setToken(map.get("ResultData-Token"))
					.setFullRs(answer);
		else {
			return new CreditRs().setRemark("error occur - map is empty(TIMEOUT)").setStatus(CreditRs.ERR_TIMEOUT);
		}
	}

	/**
	 * Appends to the given list and returns that same list, so the per-call fields come first.
	 */
	private ArrayList<List<String>> addBasic(
			ArrayList<List<String>> arr) {
		arr.add(Arrays.asList("user", userName));
		arr.add(Arrays.asList("password", password));
		arr.add(Arrays.asList("terminalNumber", marchant));
		arr.add(Arrays.asList("shopNumber", shopNo));
		arr.add(Arrays.asList("currency", CURRENCY));

		arr.add(Arrays.asList("id", ID));
		arr.add(Arrays.asList("paramx", PARAMX));
		return arr;
	}

	/**
	 * The window runs from ten minutes before now up to now, both to the minute. The end is
	 * formatted before the calendar is moved back, and swapping those two steps would make both
	 * bounds equal. Any exception yields an empty string.
	 */
	public String getLast5MinDataData() {
		Calendar c = Calendar.getInstance();
		String format = "dd/MM/yyyy HH:mm";
		String end = DtCommon.DateFormat(c, format);
		c.add(Calendar.MINUTE, -10);
		String start = DtCommon.DateFormat(c, format);

		System.out.println("start =" + start + " end = " + end);
		try {
			ArrayList<List<String>> lstData = new ArrayList<List<String>>(Arrays.asList(
					Arrays.asList("startDate", start),
					Arrays.asList("endDate", end)));
			String answer = HttpCommon.sendRestRequest(URL + "GetTransData", null, addBasic(lstData));
			return answer;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Manual run that performs a one-unit swipe charge from a sample credential string and prints
	 * the result.
	 */
	public static void main(String[] args) {
		StructCredit StructCredit = new StructCredit("3@@@demouser@@@PASSWORD@@@0000000000@@@1" );
		RestPelecard c = new RestPelecard(StructCredit);

		// sale credit swipe
		System.out.println(c.do_Swipe("5326100000000000=24082015472790468509", 1, true));
	}
}
