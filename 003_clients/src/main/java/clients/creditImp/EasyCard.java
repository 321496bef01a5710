/*
 * Talks to a SOAP card service whose replies are '&'-separated name=value text. Each deal method
 * builds a mutable list of name/value pairs, lets addBasic append credentials and fixed fields,
 * sends it through HttpCommon.getHttpSoapReply and turns the reply into a CreditRs with getResult
 * and its RsHandler parser. Charges send Opt 01 and refunds Opt 51; addBasic supplies the default
 * Opt only when a method has set none. isTransactionApproved searches the deal history text for a
 * card's last four digits.
 */
package clients.creditImp;

import clients.credit.CreditHandler;
import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.DtCommon;
import func.HttpCommon;
import func.StrCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lanlaFen.struct.StructCredit;

public class EasyCard implements CreditINF
{

	private static final String URL = "https://secure.e-c.co.il/Service/Service.asmx?wsdl";

	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_DO_DEAL = "DoDeal";
	private static final String METHOD_CHECK_VALID = "CheckCard";
	private static final String METHOD_GET_TOKEN = "GetNewToken";
	private static final String METHOD_DO_DEAL_TOKEN = "DoDealWithToken";

	private static final String ACTION_BY_SWIPE = "00";
	private static final String ACTION_BY_PHONE = "50";
	/**
	 * DealType values: TYPE_PAY_ONCE for single deals and TYPE_PAYMENTS for deals split into
	 * payments.
	 */
	private static final String TYPE_PAY_ONCE = "1";
	private static final String TYPE_PAYMENTS = "8";
	private static final String M_TYPE = "1";
	private static final String OPT = "01";

	/**
	 * addBasic sends termNo twice, as Note and as OwnerName.
	 */
	private String clientID;
	private String password;
	private String termNo;

	/**
	 * Uses login, pass and cashier from StructCredit.
	 */
	public EasyCard(StructCredit structCredit)
	{
		this(structCredit.login, structCredit.pass, structCredit.cashier);
	}

	public EasyCard(String clientID, String pass, String terminal)
	{
		this.clientID = clientID;
		this.password = pass;
		this.termNo = terminal;
	}

	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge)
	{
		try
		{
			// The track goes in CardNumber; the list is copied into an ArrayList because
			// Arrays.asList is fixed-size and addBasic appends to it.
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							Arrays.asList("CardNumber", Track),
							Arrays.asList("TotalSum", getSum(total)),
							Arrays.asList("DealType", TYPE_PAY_ONCE),
							Arrays.asList("Opt", isCharge ? "01" : "51")
					));
			String rs = HttpCommon.getHttpSoapReply(URL, NAMESPACE, METHOD_DO_DEAL, addBasic(lstData));
			if (rs != null)
			{
				CreditRs trashRs = getResult(rs);
				return trashRs;
			}
		}
		catch (Exception e)
		{
			// On this failure path alone the last four digits of Track are recorded.
			return new CreditRs().setRemark(e.getMessage()).setCardNum4Digit(CreditRs.calcLast4Digits(Track)).setStatus(CreditRs.ERR_EXCEPTION);
		}
		// Reached only when the reply is null.
		return new CreditRs().setStatus(CreditRs.ERR_NOT_ACCEPTED);

	}

	@Override
	public CreditRs do_Deal(String cardNumber, String valMonth, String valYear, String cvv, Integer total,
			boolean isCharge)
	{
		try
		{
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							Arrays.asList("CardNumber", cardNumber),
							Arrays.asList("ValMonth", valMonth),
							Arrays.asList("ValYear", valYear),
							Arrays.asList("CVV2", cvv),
							Arrays.asList("TotalSum", getSum(total)),
							Arrays.asList("DealType", TYPE_PAY_ONCE),
							Arrays.asList("Opt", isCharge ? "01" : "51")

					));
			String rs = HttpCommon.getHttpSoapReply(URL, NAMESPACE, METHOD_DO_DEAL, addBasic(lstData));
			if (rs != null)
			{
				CreditRs trashRs = getResult(rs);
				return trashRs;
			}
		}
		catch (Exception e)
		{
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
		return new CreditRs().setStatus(CreditRs.ERR_NOT_ACCEPTED);
	}

	@Override
	public CreditRs do_Deal_Payments(String cardNumber, String valMonth, String valYear, String cvv,
			Integer total, Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum,
			boolean isCharge)
	{
		// A single payment is sent as a regular deal through do_Deal; numOfPayments is unboxed
		// here, outside the try, so a null value throws NullPointerException to the caller.
		if (numOfPayments == 1)
			return do_Deal(cardNumber, valMonth, valYear, cvv, total, isCharge);
		try
		{
			// numeric values are sent as Integer objects
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							Arrays.asList("CardNumber", cardNumber),
							Arrays.asList("ValMonth", valMonth),
							Arrays.asList("ValYear", valYear),
							Arrays.asList("CVV2", cvv),
							Arrays.asList("TotalSum", getSum(total)),
							(List<String>) (List) Arrays.asList("PayNumber", numOfPayments),
							(List<String>) (List) Arrays.asList("FirstPay", firstPaymentSum),
							(List<String>) (List) Arrays.asList("AddPay", otherPaymentsSum),
							Arrays.asList("DealType", TYPE_PAYMENTS),
							Arrays.asList("Opt", isCharge ? "01" : "51")

					));
			String rs = HttpCommon.getHttpSoapReply(URL, NAMESPACE, METHOD_DO_DEAL, addBasic(lstData));
			if (rs != null)
			{
				CreditRs trashRs = getResult(rs);
				return trashRs;
			}
		}
		catch (Exception e)
		{
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
		return new CreditRs().setStatus(CreditRs.ERR_NOT_ACCEPTED);
	}

	@Override
	public CreditRs get_Token(String cardOrKey, String valMonth, String valYear, String cvv)
	{
		try
		{
			// CardNumber is the text before the first '=' in cardOrKey, padded with "0" to 15
			// characters by StrCommon.pad; for "1234=2501" only "1234" is padded. EcPwd is sent
			// empty.
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							Arrays.asList("CardNumber", StrCommon.pad(cardOrKey.split("=")[0], "0", 15)),
							Arrays.asList("EcPwd", ""),
							Arrays.asList("ValMonth", valMonth),
							Arrays.asList("ValYear", valYear),
							Arrays.asList("CVV2", cvv)

					));
			String rs = HttpCommon.getHttpSoapReply(URL, NAMESPACE, METHOD_GET_TOKEN, addBasic(lstData));
			if (rs != null)
			{
				CreditRs trashRs = getResult(rs);
				return trashRs;
			}
		}
		catch (Exception e)
		{
			// Unlike the deal methods, both failure paths here report ERR_TIMEOUT.
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_TIMEOUT);
		}
		return new CreditRs().setStatus(CreditRs.ERR_TIMEOUT);
	}

	@Override
	public CreditRs do_Deal_By_Token(String Token, Integer total, boolean isCharge)
	{
		try
		{
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							Arrays.asList("Token", Token),
							Arrays.asList("TotalSum", getSum(total)),
							Arrays.asList("DealType", TYPE_PAY_ONCE),
							Arrays.asList("Opt", isCharge ? "01" : "51")

					));
			// Uses the DoDealWithToken operation, with the token taking the place of the card
			// number.
			String rs = HttpCommon.getHttpSoapReply(URL, NAMESPACE, METHOD_DO_DEAL_TOKEN, addBasic(lstData));
			if (rs != null)
			{
				CreditRs trashRs = getResult(rs);
				return trashRs;
			}
		}
		catch (Exception e)
		{
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
		return new CreditRs().setStatus(CreditRs.ERR_NOT_ACCEPTED);
	}

	@Override
	public CreditRs ValidateCard(String cardNumber, String valMonth, String valYear, String cvv)
	{
		// Month, year and CVV are sent as numbers from StrCommon.getNum, not as text.
		String soapAction = METHOD_CHECK_VALID;
		try
		{
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							Arrays.asList("CardNumber", cardNumber),
							(List<String>) (List) Arrays.asList("ValMonth", StrCommon.getNum(valMonth)),
							(List<String>) (List) Arrays.asList("ValYear", StrCommon.getNum(valYear)),
							(List<String>) (List) Arrays.asList("CVV2", StrCommon.getNum(cvv))

					));
			String rs = HttpCommon.getHttpSoapReply(URL, NAMESPACE, soapAction, addBasic(lstData));
			// Reads the four characters after "IsCardOK" and one separator: for
			// "...IsCardOK=true..." found at index i, substring(i + 9, i + 13) is "true". Any
			// other value falls to ERR_NOT_ACCEPTED; a null reply throws inside the try and
			// becomes ERR_EXCEPTION.
			if (rs.substring(rs.indexOf("IsCardOK") + 9, rs.indexOf("IsCardOK") + 13).equals("true"))
				return new CreditRs().setStatus(0).setValid(true).setFullRs(rs).setRemark(rs);
		}
		catch (Exception e)
		{
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
		return new CreditRs().setStatus(CreditRs.ERR_NOT_ACCEPTED);
	}

	@Override
	public String getSum(Integer total)
	{
		// The total is divided by 100 before sending, e.g. 1050 gives 10.5.
		return StrCommon.getDouble(total) / 100 + "";
	}

	@Override
	public Boolean isTransactionApproved(String last4digits)
	{
		// The empty text returned on failure never contains the marker, so the answer is then
		// false.
		String s = GetDealHistoryInRange();
		if (s.contains("LAST4DIGITS=" + last4digits))
			return true;
		return false;
	}
	
	/**
	 * Passes the token to do_Swipe, where it is sent as CardNumber in a DoDeal request.
	 */
	public CreditRs do_Lock_Sum(String Token, Integer total, boolean isCharge){
		return do_Swipe(Token, total, isCharge);
	}

	/**
	 * Appends to and returns the same list, so it must run once per request list; a second call
	 * would add every field again.
	 */
	private ArrayList<List<String>> addBasic(ArrayList<List<String>> arr)
	{
		arr.add(Arrays.asList("ClientID", clientID));
		arr.add(Arrays.asList("Password", password));
		arr.add(Arrays.asList("MType", M_TYPE));
		// The scan runs after the credential fields are added, so only an Opt set by the calling
		// method keeps the default OPT out.
		boolean hasOpt = false;
		for (List<String> p : arr)
			if ("Opt".equals(p.get(0)))
				hasOpt = true;
		if (!hasOpt)
			arr.add(Arrays.asList("Opt", OPT));
		arr.add(Arrays.asList("Note", termNo));
		arr.add(Arrays.asList("OwnerName", termNo));
		arr.add(Arrays.asList("ActionMethod", ACTION_BY_PHONE));
		return arr;
	}

	/**
	 * An empty Code maps to ERR_NOT_ACCEPTED; CardNumber fills the last-four-digits field,
	 * ManpikID the credit company, UID the auth and DealID the transaction number.
	 */
	private CreditRs getResult(String rs)
	{
		RsHandler r = new RsHandler(rs);
		return new CreditRs()
				.setStatus(StrCommon.getNum(r.get("Code").isEmpty() ? CreditRs.ERR_NOT_ACCEPTED : r.get("Code")))
				.setCardNum4Digit(r.get("CardNumber"))
				.setCreditCompany(r.get("ManpikID"))
				.setAuth(r.get("UID"))
				.setFullRs(rs)
				.setRemark(r.get("ErrorDesc"))
				.setTransactionNumber(r.get("DealID"));
	}

	/**
	 * Parses replies of name=value pairs joined by '&'. get returns the value of the first pair
	 * whose text starts with name, skipping one separator character: for "Code=000&DealID=77",
	 * get("DealID") is "77"; a missing name gives "".
	 */
	class RsHandler
	{
		String[] rs;

		RsHandler(String text)
		{
			rs = text.split("&");
		}

		String get(String name)
		{
			for (String line : rs)
			{
				if (line.startsWith(name))
					return line.substring(name.length() + 1, line.length());
			}
			return "";
		}
	}

	/**
	 * Builds and prints timestamps for now and 24 days earlier, then requests GetDealHistory with
	 * Results set to 1 plus the fields from addBasic. Exceptions are swallowed and "" is returned.
	 */
	private String GetDealHistoryInRange()
	{
		Calendar c = Calendar.getInstance();
		String format = "dd-MM-yyyy HH:mm:ss";
		String end = DtCommon.DateFormat(c, format);
		c.add(Calendar.DATE, -24);
		String start = DtCommon.DateFormat(c, format);
		System.out.println("start =" + start + " end = " + end);

		try
		{
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							(List<String>) (List) Arrays.asList("Results", 1)
					));
			String rs = HttpCommon.getHttpSoapReply(URL, NAMESPACE, "GetDealHistory", addBasic(lstData));
			System.out.println(rs);
			return rs;
		}
		catch (Exception e)
		{

		}

		return "";
	}

	/**
	 * Sends a sample deal through CreditHandler.getCredit and prints the result; with
	 * numOfPayments 1 it goes through do_Deal.
	 */
	public static void main(String[] args)
	{
		CreditRs rs = CreditHandler.getCredit("1@@@CLIENT_ID@@@PASSWORD@@@@@@TERMINAL")
				.do_Deal_Payments("0000000000000000", "01", "30", "000", 10, 1, 10, 0, true);
		System.out.println(rs);
	}

}
