/*
 * Charges a card swipe through the USAePay REST API and turns the JSON reply into a CreditRs.
 * do_Swipe builds the request headers, including an Authorization value from calcHash. It then
 * builds the body fields, lets addBasic append the credentials and fixed fields, posts with
 * HttpCommon.sendRestRequest and hands the reply to getResult. The login, key and terminal set in
 * the constructor are shared by addBasic and calcHash. All other card operations return a "not
 * supported" result without any network call.
 */
package clients.creditImp;

import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.CipherCommon;
import func.HttpCommon;
import func.StrCommon;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lanlaFen.struct.StructCredit;

public class RestUSAEPay implements CreditINF {
	// Url
	private static final String URL = "https://usaepay.com/api/v2/";

	// Functions
	private static final String METHOD_DEBIT_REGULAR = "transactions";

	// static const
	private static final String CURRENCY = "1";
	private static final String ID = "";
	private static final String PARAMX = "";
	private final String invoice = "10";
	
	/**
	 * Login, key and terminal, fixed at construction; xKey goes into both the request body and the
	 * Authorization hash.
	 */
	String xName, xKey, xTermNo; 

	/**
	 * Maps the login, pass and cashier fields onto user name, key and terminal.
	 */
	public RestUSAEPay(StructCredit structCredit) {
		this(structCredit.login, structCredit.pass, structCredit.cashier);
	}

	public RestUSAEPay(String userName, String pass, String terminal) {
		this.xName = userName;
		this.xKey = pass;
		this.xTermNo = terminal;

	}

	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
		// Non-charge swipes are rejected before any request is built.
		if (!isCharge)
			return new CreditRs().setRemark("not supported").setStatus(CreditRs.ERR_NOT_ACCEPTED);
		try {
			// The Authorization value is computed fresh on every call, since calcHash draws a new
			// random seed each time.
			List<List<String>> header = new ArrayList<List<String>>(Arrays.asList(
					Arrays.asList("User-Agent", "uelib v6.8"),
					Arrays.asList("Content-Type", "application/json"),
					Arrays.asList("Authorization", calcHash(total))));
			
			ArrayList<List<String>> lstData = new ArrayList<List<String>>(Arrays.asList(
					Arrays.asList("command", "sale"),
					Arrays.asList("magstripe", Track),
					Arrays.asList("total", getSum(total))));

			// addBasic appends to lstData in place, so the credentials follow the command,
			// magstripe and total fields.
			String answer = HttpCommon.sendRestRequest(URL + METHOD_DEBIT_REGULAR, header, addBasic(lstData));

			return getResult(answer);
		} catch (Exception e) {
			// Any failure, whether network or parsing, becomes an ERR_EXCEPTION result that still
			// carries the last four digits taken from the track.
			return new CreditRs().setRemark(e.getMessage()).setCardNum4Digit(CreditRs.calcLast4Digits(Track)).setStatus(CreditRs.ERR_EXCEPTION);
		}
	}

	@Override
	public CreditRs do_Deal(String cardNumber, String valMonth, String valYear,
			String cvv, Integer total, boolean isCharge) {
		// Unsupported operations only set a remark and leave the status unset.
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs do_Deal_Payments(String cardNumber, String valMonth,
			String valYear, String cvv, Integer total, Integer numOfPayments,
			Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge) {
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs get_Token(String cardOrKey, String valMonth,
			String valYear, String cvv) {
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs do_Deal_By_Token(String Token, Integer total,
			boolean isCharge) {
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs ValidateCard(String cardNumber, String valMonth, String valYear, String cvv) {
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public String getSum(Integer total) {
		// Divides cents by 100, so a total of 150 is sent as 1.5 and a total of 1 as 0.01.
		return StrCommon.getDouble(total) / 100 + "";
	}

	@Override
	public Boolean isTransactionApproved(String last4digits) {
		// Never reports a transaction as approved.
		return false;
	}

	private CreditRs getResult(String answer) {
		HashMap<String, String> map = HttpCommon.JsonToHash(answer);
		// Status is 0 only for result_code A; a reply that parses to an empty map falls to the
		// generic remark instead.
		if (!map.isEmpty())
			// result_code A is approved, D declined, E an error
			return new CreditRs().setStatus("A".equals(map.get("result_code")) ? 0 : CreditRs.ERR_NOT_ACCEPTED)
					.setCardNumber(map.get("creditcard-number"))
					.setType(map.get("trantype"))
					.setTransactionNumber(map.get("refnum"))
					.setRemark(map.get("error"))
					.setAuth(map.get("authcode"))
					.setFullRs(answer);
		else {
			return new CreditRs().setRemark("error occur");
		}
	}

	private ArrayList<List<String>> addBasic(ArrayList<List<String>> arr) {
		arr.add(Arrays.asList("user", xName));
		arr.add(Arrays.asList("password", xKey));
		arr.add(Arrays.asList("terminalNumber", xTermNo));
		arr.add(Arrays.asList("currency", CURRENCY));

		arr.add(Arrays.asList("id", ID));
		arr.add(Arrays.asList("paramx", PARAMX));

		return arr;
	}

	public String calcHash(Integer total) {
		// The hash covers the command, key, amount, invoice and seed. The amount comes from the
		// same getSum as the body total, so both carry the same figure.
		String seed = String.valueOf(new SecureRandom().nextDouble());
		String s = "sale" + ":" + xKey + ":" + getSum(total) + ":" + invoice + ":" + seed;
	    // The header takes the form s/seed/hash/, carrying the seed in clear next to its hash.
	    return "s" + "/" + seed + "/" + CipherCommon.sha1(s) + "/";
	}

	public static void main(String[] args) {

		// Runs a single one-cent charge with a sample track and prints the result.
		StructCredit StructCredit = new StructCredit("3@@@demouser@@@PASSWORD@@@0000000@@@001" );
		RestUSAEPay c = new RestUSAEPay(StructCredit);
		System.out.println(c.do_Swipe("%B4000000000000002^DOE/JOHN ^2003201000000000019266425903000?;4000000000000002=200320119266425903?", 1, true));
	}
}
