/*
 * Sends card charges and refunds to an HTTP gateway as GET requests with URL-encoded query
 * parameters and turns the plain-text reply into a CreditRs. do_Swipe and do_Deal start from the
 * fixed parameter list of getBasic, add the transaction type, card data and total, build the URL
 * with buildLink and parse the reply with getCreditResult. The other deal and token operations
 * return a CreditRs carrying only a remark.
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

public class Kesher implements CreditINF
{

	/**
	 * Fixed at construction and sent with every request by getBasic; xClient goes out as the
	 * comment parameter.
	 */
	private String xName;
	private String xPass;
	private String xProject;
	private String xClient;

	private static final String X_GATE = "https://kesherhk.info/ConnectToKesher/ConnectToKesher";

	public Kesher(StructCredit structCredit)
	{
		// Maps StructCredit login, pass, marchant and cashier onto user name, password, project
		// and terminal.
		this(structCredit.login, structCredit.pass, structCredit.marchant, structCredit.cashier);
	}

	/**
	 * 
	 * @param userName	שם משתמש
	 * @param pass	סיסמה
	 * @param project מספר פרוייקט
	 * @param terminal - מספר קוד מכשיר
	 */
	public Kesher(String userName, String pass, String project, String terminal)
	{
		xName = userName;
		xPass = pass;
		xProject = project;
		// The terminal number is prefixed with a fixed Hebrew word.
		xClient = "מקוה" + terminal;
	}

	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge)
	{
		// Created before the try so the catch can put the message and ERR_EXCEPTION into it; on
		// success it is replaced by the parsed result.
		CreditRs creditRs = new CreditRs();
		try
		{
			List<BasicNameValuePair> nameValuePairs = getBasic();
			// 01 marks a charge and 51 a refund; the track is passed through convTrack, which
			// returns it as is.
			nameValuePairs.add(new BasicNameValuePair("transactionType", isCharge ? "01" : "51"));
			nameValuePairs.add(new BasicNameValuePair("creditNum", convTrack(Track)));
			nameValuePairs.add(new BasicNameValuePair("total", getSum(total)));
			String ans = HttpCommon.getHttpGetReply(buildLink(X_GATE, nameValuePairs));
			creditRs = getCreditResult(ans, Track);
		}
		catch (Exception e)
		{
			creditRs.setRemark(e.getMessage());
			creditRs.setStatus(CreditRs.ERR_EXCEPTION);
		}
		return creditRs;
	}

	@Override
	public CreditRs do_Deal(String cardNumber, String valMonth, String valYear, String cvv, Integer total,
			boolean isCharge)
	{
		CreditRs creditRs = new CreditRs();
		try
		{
			List<BasicNameValuePair> nameValuePairs = getBasic();
			nameValuePairs.add(new BasicNameValuePair("transactionType", isCharge ? "01" : "51"));
			nameValuePairs.add(new BasicNameValuePair("creditNum", cardNumber));
			// expiry is built from year and month by CreditHandler.getExp.
			nameValuePairs.add(new BasicNameValuePair("expiry", CreditHandler.getExp(valYear, valMonth)));
			nameValuePairs.add(new BasicNameValuePair("total", getSum(total)));
			String ans = HttpCommon.getHttpGetReply(buildLink(X_GATE, nameValuePairs));
			// Here the card number, not a track, supplies the last four digits of the result.
			creditRs = getCreditResult(ans, cardNumber);
		}
		catch (Exception e)
		{
			creditRs.setRemark(e.getMessage());
			creditRs.setStatus(CreditRs.ERR_EXCEPTION);
		}
		return creditRs;
	}

	@Override
	public CreditRs do_Deal_Payments(String cardNumber, String valMonth, String valYear, String cvv, Integer total,
			Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum,
			boolean isCharge)
	{
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs get_Token(String cardOrKey, String valMonth, String valYear, String cvv)
	{
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs do_Deal_By_Token(String Token, Integer total, boolean isCharge)
	{
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs ValidateCard(String cardNumber, String valMonth, String valYear, String cvv)
	{
		return new CreditRs().setRemark("not supported");
	}
	
	@Override
	public String getSum(Integer total)
	{
		// The total is sent unchanged as text, e.g. 150 becomes "150".
		return total + "";
	}
	
	@Override
	public Boolean isTransactionApproved(String last4digits)
	{
		return false;
	}

	/**
	 * Returns a new list on each call, so each request appends its own fields without touching
	 * another's.
	 */
	private List<BasicNameValuePair> getBasic()
	{
		List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userName", xName));
		nameValuePairs.add(new BasicNameValuePair("password", xPass));
		nameValuePairs.add(new BasicNameValuePair("projectId", xProject));
		nameValuePairs.add(new BasicNameValuePair("comment", xClient));
		nameValuePairs.add(new BasicNameValuePair("func", "PTransaction"));
		nameValuePairs.add(new BasicNameValuePair("currency", "1"));
		nameValuePairs.add(new BasicNameValuePair("creditType", "1"));
		nameValuePairs.add(new BasicNameValuePair("paramJ", "4"));
		return nameValuePairs;
	}

	/**
	 * Each pair is written as encoded name, '=', encoded value and '&', so the URL ends with '&';
	 * a value "a b" is written as a+b.
	 */
	private String buildLink(String link, List<BasicNameValuePair> list)
	{
		link += "?";
		for (BasicNameValuePair writeLine : list)
		{
			link += encodeParam(writeLine.getName()) + "=" + encodeParam(writeLine.getValue()) + "&";
		}
		return link;
	}

	/**
	 * String.valueOf turns a null value into the text "null"; Java always provides UTF-8, so the
	 * checked exception is rethrown unchecked.
	 */
	private static String encodeParam(String s)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private String convTrack(String track)
	{
		return track;
	}

	/**
	 * Quotes are stripped and the text trimmed before its length is tested. A reply under four
	 * characters is read whole as the status, e.g. "000" in quotes gives status 0; a reply of 4 to
	 * 60 characters sets no status. Finally the remark is set from getRemark(true).
	 */
	private CreditRs getCreditResult(String ans, String track)
	{
		System.out.println("ans =" + ans);
		CreditRs creditRs = new CreditRs().setFullRs(ans).setCardNum4Digit(CreditRs.calcLast4Digits(track));
		ans = ans.replaceAll("\"", "").trim();
		if (ans.length() < 4)
		{
			creditRs.setStatus(StrCommon.getNum(ans));
		}
		else if (ans.length() > 60)
		{
			// long answers carry the status code in their first three characters
			String rs = ans.substring(0, 3);
			int rsInt = 0;
			// Only digit bytes count, so "012" gives 12 and "0a5" gives 5.
			for (byte b : rs.getBytes())
			{
				if (('0' <= b && b <= '9'))
				{
					rsInt = rsInt * 10 + StrCommon.getNum((char) b);
				}
			}
			creditRs.setStatus(rsInt);
			creditRs.setType("i m in..");
		}
		creditRs.setRemark(creditRs.getRemark(true));
		return creditRs;
	}

	/**
	 * Runs one sample charge swipe of total 1 and prints the result.
	 */
	public static void main(String[] args)
	{
		StructCredit structCredit = new StructCredit("2@@@USERNAME@@@PASSWORD@@@10@@@1");
		Kesher c = new Kesher(structCredit);
		System.out.println(c.do_Swipe("TRACK2_PLACEHOLDER", 1, true));
	}

}
