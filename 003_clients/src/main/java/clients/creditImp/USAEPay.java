/*
 * Sends swipe and keyed card sales and refunds to a payment gateway as form POSTs, and parses its
 * &-separated name=value replies into CreditRs results. do_Swipe and do_Deal start from getBasic,
 * which adds the key, a per-request hash, the terminal name and the invoice. They then add card
 * data, amount and command, post with HttpCommon.getHttpPostReply and pass the reply to
 * getCreditResult. The command in the hash and the one in UMcommand both follow the same isCharge
 * flag, and both use getSum, so the hash matches the amount sent. The remaining operations return
 * "not supported".
 */
package clients.creditImp;

import clients.credit.CreditHandler;
import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.CipherCommon;
import func.HttpCommon;
import func.StrCommon;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import lanlaFen.struct.StructCredit;

public class USAEPay implements CreditINF {
	private static final String X_GATE = "https://www.fideliPay.com/gate";

	private String xName, xKey, xTermNo;
	private final String invoice = "10";

	public USAEPay(StructCredit structCredit) {
		this(structCredit.login, structCredit.pass, structCredit.cashier);
	}

	/**
	 * At ten characters or fewer the order is kept. From eleven on, pass is sent as UMkey and
	 * userName feeds the hash.
	 */
	public USAEPay(String userName, String pass, String terminal) {
		// a long pass is taken as the key given in the user name's place
		boolean flag =  pass.length() <= 10;
		xName = flag ?  userName: pass  ;
		xKey = flag ?  pass: userName  ;
		xTermNo = terminal;
	}

	/**
	 * On an exception the CreditRs made before the try gets the message and ERR_EXCEPTION, with no
	 * card digits set.
	 */
	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
		CreditRs creditRs = new CreditRs();
		try {
			List<BasicNameValuePair> nameValuePairs = getBasic(total, isCharge);

			nameValuePairs.add(new BasicNameValuePair("UMmagstripe", Track));
			nameValuePairs.add(new BasicNameValuePair("UMamount", getSum(total)));
			nameValuePairs.add(new BasicNameValuePair("UMcommand", isCharge ? "sale" : "refund"));

			String ans = HttpCommon.getHttpPostReply(X_GATE, nameValuePairs);

			creditRs = getCreditResult(ans, Track);
		} catch (Exception e) {
			creditRs.setRemark(e.getMessage());
			creditRs.setStatus(CreditRs.ERR_EXCEPTION);
		}
		return creditRs;
	}

	@Override
	public CreditRs do_Deal(String cardNumber, String valMonth, String valYear,
			String cvv, Integer total, boolean isCharge) {
		CreditRs creditRs = new CreditRs();
		try {
			List<BasicNameValuePair> nameValuePairs = getBasic(total, isCharge);

			nameValuePairs.add(new BasicNameValuePair("UMcard", cardNumber));
			nameValuePairs.add(new BasicNameValuePair("UMamount", getSum(total)));
			// The expiry is built by CreditHandler.getExp from month and year.
			nameValuePairs.add(new BasicNameValuePair("UMexpir", CreditHandler.getExp(valMonth, valYear)));
			nameValuePairs.add(new BasicNameValuePair("UMcommand", isCharge ? "sale" : "refund"));

			String ans = HttpCommon.getHttpPostReply(X_GATE, nameValuePairs);

			creditRs = getCreditResult(ans, cardNumber);
		} catch (Exception e) {
			creditRs.setRemark(e.getMessage());
			creditRs.setStatus(CreditRs.ERR_EXCEPTION);
		}
		return creditRs;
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

	/**
	 * Totals are treated as hundredths, so 150 is sent as "1.5" and 100 as "1.0".
	 */
	@Override
	public String getSum(Integer total) {
		return StrCommon.getDouble(total) / 100 + "";
	}

	@Override
	public Boolean isTransactionApproved(String last4digits) {
		return false;
	}

	private List<BasicNameValuePair> getBasic(Integer total, boolean isCharge) {
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("UMkey", xName));
		nameValuePairs.add(new BasicNameValuePair("UMhash", calcHash(total, isCharge ? "sale" : "refund")));
		nameValuePairs.add(new BasicNameValuePair("UMname", xTermNo));
		nameValuePairs.add(new BasicNameValuePair("UMinvoice", invoice));

		return nameValuePairs;
	}

	/**
	 * Checks each &-separated part. UMerrorcode gives the status number, and UMresult marks an
	 * error unless it is "A". UMauthCode becomes the transaction number, and UMerror with its
	 * eight-character prefix cut off becomes the remark.
	 */
	private CreditRs getCreditResult(String ans, String track) {
		System.out.println("ans = " + ans);
		CreditRs creditRs = new CreditRs();
		creditRs.setFullRs(ans);
		String[] Answer = ans.split("&");

		int status = CreditRs.ERR_INIT_VAL;
		boolean isErr = true;
		for (int i = 0; i < Answer.length; i++) {
			if (Answer[i].contains("UMerrorcode="))
				status = StrCommon.getNum(getSingleResult(Answer[i]));
			
			else if (Answer[i].contains("UMresult="))
				isErr = !getSingleResult(Answer[i]).equals("A");

			else if (Answer[i].contains("UMauthCode="))
				creditRs.setTransactionNumber(getSingleResult(Answer[i]));
			
			else if (Answer[i].contains("UMerror="))
				creditRs.setRemark(Answer[i].substring(8));
		}

		// A zero error code with a result other than "A", such as UMerrorcode=0 with UMresult=D,
		// is reported as ERR_INIT_VAL. With UMresult=A the status stays 0. A reply without
		// UMerrorcode also keeps ERR_INIT_VAL.
		creditRs.setStatus((status == 0 && isErr) ? CreditRs.ERR_INIT_VAL : status);

		creditRs.setCardNum4Digit(CreditRs.calcLast4Digits(track));
		return creditRs;
	}

	/**
	 * Returns the value only when the part splits into exactly two pieces: "UMresult=A" gives "A",
	 * while "UMresult=" or "x=a=b" give an empty string.
	 */
	private String getSingleResult(String SingleAnswer) {
		String[] ans = SingleAnswer.split("=");
		return ans.length == 2 ? ans[1] : "";
	}

	// Calc the hash for authorization
	public String calcHash(Integer total) {
		return calcHash(total, "sale");
	}

	/**
	 * Hashes "command:key:sum:invoice:seed" with CipherCommon.sha1 using a fresh SecureRandom
	 * seed, and returns "s/seed/hash/". The command must match the UMcommand sent in the same
	 * request.
	 */
	private String calcHash(Integer total, String command) {
		String seed = String.valueOf(new SecureRandom().nextDouble());
		String s = command + ":" + xKey + ":" + getSum(total) + ":" + invoice + ":" + seed;
	    return "s" + "/" + seed + "/" + CipherCommon.sha1(s) + "/";
	}

	@Override
	public String toString() {
		// Name and key are masked so that printing the object does not show them.
		return "USAEPAY xName = *** xKey = *** xTermNo = " + xTermNo;
	}

	/**
	 * Manual run of a one-unit swipe sale with a sample track.
	 */
	public static void main(String[] args) {
		// credit test
		StructCredit StructCredit = new StructCredit("4@@@API_KEY@@@@@@@@@" );
		USAEPay c = new USAEPay(StructCredit);
		CreditRs credit_rs = c.do_Swipe("%B4000000000000002^DOE/JOHN ^2003201000000000019266425903000?;4000000000000002=200320119266425903?", 1, true);
		
		System.out.println(credit_rs);

	}
}
