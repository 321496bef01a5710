/*
 * Sends card transactions to an HTTP gateway as form POSTs and parses its &-separated key=value
 * replies into CreditRs. Every request starts from getBasic, which adds the credentials and
 * software fields; each method then appends its own command fields and posts to xGate.
 * getCreditResult reads the status, reference number, token, error text and last four digits. The
 * charge and token methods catch exceptions and return a CreditRs with ERR_EXCEPTION and the
 * message.
 */
package clients.creditImp;

import clients.credit.CreditHandler;
import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.DtCommon;
import func.HttpCommon;
import func.StrCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import lanlaFen.struct.StructCredit;


public class CardKnox implements CreditINF {

	/**
	 * Sent as xName on charge requests and compared with BLOCK_DUPLICATE to set xAllowDuplicate.
	 */
	private String xName;
	private String xKey;
	/**
	 * Sent both as xUserName and as xCustom01.
	 */
	private String xTermNo;
	
	private static final String X_VERSION = "4.5.3";
	private static final String X_SOFTWARE_NAME = "PaymentKiosk";
	private static final String X_SOFTWARE_VERSION = "1.0";

	/**
	 * Default gateway host; the constructor replaces it when a marchant value is given.
	 */
	private String xGate = "https://x1.cardknox.com/gateway";
	/**
	 * An xName equal to this value sends xAllowDuplicate=false on charge requests.
	 */
	private static final String BLOCK_DUPLICATE = "999";

	public CardKnox(StructCredit structCredit) {
		// Takes the credentials from StructCredit, with cashier used as the terminal value.
		this(structCredit.login,structCredit.pass,structCredit.cashier,structCredit.marchant);
	}
	
	public CardKnox(String userName, String pass, String terminal, String marchant) {
		// the longer value is taken as the API key, whichever field it came in
		boolean flag = pass.length() > 10;
		// Only pass length decides. A 6-character pass becomes the name and userName becomes the
		// key, whatever userName's length. A null pass throws NullPointerException here.
		xName = flag ? userName : pass;
		xKey = flag ? pass : userName;
		xTermNo = terminal;	
		// Any non-empty marchant switches to the alternative gateway host; the value itself is not
		// used otherwise.
		if(!marchant.isEmpty()) xGate	= "https://x1.fidelipay.com/gateway";
	}

	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
		CreditRs creditRs = new CreditRs();
		try {
		   List<BasicNameValuePair> nameValuePairs = getBasic();
		   nameValuePairs.add(new BasicNameValuePair("xCardNum", Track));
		   nameValuePairs.add(new BasicNameValuePair("xAmount", getSum(total)));
		   nameValuePairs.add(new BasicNameValuePair("xCommand", "cc:" + (isCharge?"sale":"refund")));
		   String ans = HttpCommon.getHttpPostReply(xGate, nameValuePairs,20000);
		    creditRs = getCreditResult(ans);
		} catch (Exception e) {
			// creditRs is still the fresh object here, because the assignment only happens after a
			// successful parse, so the last four digits must be derived from the input.
			creditRs.setRemark(e.getMessage());
			creditRs.setCardNum4Digit(CreditRs.calcLast4Digits( Track));
			creditRs.setStatus(CreditRs.ERR_EXCEPTION);
		}
		return creditRs;
	}

	@Override
	public CreditRs do_Deal(	String cardNumber, String valMonth, String valYear, String cvv, Integer total, boolean isCharge) {
		CreditRs creditRs = new CreditRs();
		try {
		   List<BasicNameValuePair> nameValuePairs = getBasic() ;
		   nameValuePairs.add(new BasicNameValuePair("xAmount",  getSum(total)));
		   nameValuePairs.add(new BasicNameValuePair("xCardNum", cardNumber));
		   nameValuePairs.add(new BasicNameValuePair("xExp",   		 CreditHandler.getExp( valMonth,   valYear)));
		   nameValuePairs.add(new BasicNameValuePair("xCvv", cvv));
		   nameValuePairs.add(new BasicNameValuePair("xCommand","cc:" + (isCharge?"sale":"refund")));
		   String ans = HttpCommon.getHttpPostReply( xGate, nameValuePairs );
		   creditRs = getCreditResult( ans );
		} catch (Exception e) {
			creditRs.setRemark(e.getMessage());
			creditRs.setStatus(CreditRs.ERR_EXCEPTION);
			creditRs.setCardNum4Digit(CreditRs.calcLast4Digits( cardNumber));
		}
		return creditRs;
	}

	@Override
	public CreditRs do_Deal_Payments(	String cardNumber, String valMonth, String valYear, String cvv, Integer total, 
			Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge) 
	{  return  new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs get_Token(String cardOrKey, String valMonth, String valYear, String cvv) {
		CreditRs creditRs = new CreditRs();
		try {
		   List<BasicNameValuePair> nameValuePairs = getBasic() ;
		   nameValuePairs.add(new BasicNameValuePair("xCardNum", cardOrKey));
		   nameValuePairs.add(new BasicNameValuePair("xExp",   		 CreditHandler.getExp( valMonth,   valYear)));
		   nameValuePairs.add(new BasicNameValuePair("xCommand","cc:save"));
		   String ans = HttpCommon.getHttpPostReply( xGate, nameValuePairs );
		   creditRs = getCreditResult( ans );
		} catch (Exception e) {
			creditRs.setRemark(e.getMessage());
			creditRs.setStatus(CreditRs.ERR_EXCEPTION);
		}
		return creditRs;
	}
	
	@Override
	public CreditRs do_Deal_By_Token(String Token, Integer total, boolean isCharge) {
		return do_Swipe(Token,total,isCharge);
	}

	@Override
	public CreditRs ValidateCard(

			String cardNumber, String valMonth, String valYear, String cvv) {
		return  new CreditRs().setRemark("not supported"); 
	}

	@Override
	public String getSum(Integer total) {
		// Divides by 100 to turn the integer total into a decimal amount. If getDouble yields
		// 1250.0, the text is "12.5", and 100.0 gives "1.0".
		return "" + (StrCommon.getDouble(total) / 100.0);
	}
	
	// checks today's newest transaction in the report against the given card ending
	@Override
	public Boolean isTransactionApproved(String last4digits ) {
		try {
			String today = DtCommon.DateFormat(Calendar.getInstance(), "yyyy-MM-dd");
			List<BasicNameValuePair> nameValuePairs 
						= 		getBasic(false);
			nameValuePairs.add(new BasicNameValuePair("xCommand","report:all"));
			nameValuePairs.add(new BasicNameValuePair("xgetnewest","True"));
			// Only the single newest record of today is compared. If another transaction came
			// after the one being checked, the answer reflects that later one.
			nameValuePairs.add(new BasicNameValuePair("xmaxrecords","1"));
			nameValuePairs.add(new BasicNameValuePair("xBeginDate",	today + " 00:00:00"));
			nameValuePairs.add(new BasicNameValuePair("xEndDate",		today + " 23:59:59"));
			String ans = HttpCommon.getHttpPostReply(
						"https://x1.cardknox.com/report", nameValuePairs,20000);
			final String ansRs = StrCommon.convUnicode(ans);
			final String gotLast4 =  HttpCommon.getKey(ansRs,"xCardLastFour");
			// Both must hold: an approved newest record ending "1234", checked against "4321",
			// gives false.
			final boolean isApproved =  HttpCommon.getKey(ansRs,"xResponseResult").equals("Approved");
			boolean res =  isApproved && gotLast4.equals(last4digits);
			return res;
		} catch (Exception e) {
			// null rather than false, so a caller can tell a failed lookup from a declined one.
			return null ;
		}
	}

	private List<BasicNameValuePair> getBasic() {
		return getBasic(true);
	}
	
	/**
	 * Builds a new list on each call so callers can append their command fields. For example,
	 * xName "999" yields xAllowDuplicate=false, and any other name yields true.
	 */
	private List<BasicNameValuePair> getBasic(boolean isForCharge) {
		List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("xKey", 	xKey ));
		nameValuePairs.add(new BasicNameValuePair("xUserName", 	 xTermNo )); 
		nameValuePairs.add(new BasicNameValuePair("xVersion", 	 X_VERSION)); 
		nameValuePairs.add(new BasicNameValuePair("xSoftwareName",  X_SOFTWARE_NAME));
		nameValuePairs.add(new BasicNameValuePair("xSoftwareVersion", X_SOFTWARE_VERSION)); 
		nameValuePairs.add(new BasicNameValuePair("xSoftwareVersion", X_SOFTWARE_VERSION));
		nameValuePairs.add(new BasicNameValuePair("xSupports64bitrefnum", "True"));
		if(isForCharge) {
			nameValuePairs.add(new BasicNameValuePair("xName" ,    	 xName  ) );
			nameValuePairs.add(new BasicNameValuePair("xCustom01", xTermNo)); 
			nameValuePairs.add(new BasicNameValuePair("xAllowDuplicate", 
						( (! xName.equals(BLOCK_DUPLICATE)  ) + "")));
		}
		return nameValuePairs;
	}
	
	@Override
	public String toString() {
		// Shows the name but masks the key.
		return "CardKnox xName = " + xName + " xKey = ***";
	}
	/**
	 * Splits on & and matches each pair with contains rather than by exact key, so in the else-if
	 * chain the earlier branch wins. Status becomes 0 for xResult A. Any other xResult takes the
	 * number after ErrorCode= when present, otherwise ERR_NOT_ACCEPTED.
	 */
	private CreditRs getCreditResult(String ans) {
		System.out.println("ans = " + ans);
		CreditRs creditRs = new CreditRs();
		creditRs.setFullRs(ans);
		String[]Answer = ans.split("&");
		for(int i=0;i<Answer.length;i++) { 
			if(Answer[i].contains("xResult=")) { 
				// An empty xResult value leaves split with one element, so index 1 throws; the
				// calling methods catch that.
				if(!Answer[i].split("=")[1].equals("A")) { 
					// indexOf returned -1 (+10 = 9) when there is no error code
					int from = ans.indexOf( "ErrorCode=")+10;
					// For "...&xErrorCode=00012&...", from lands just past "ErrorCode=", the
					// substring up to the next & is "00012", and getNum converts it. If ErrorCode
					// is the last pair with no & after it, indexOf returns -1 and substring
					// throws.
					creditRs.setStatus( from != 9  ? 
								StrCommon.getNum(ans.substring(from, ans.indexOf( "&",from))) : 
								CreditRs.ERR_NOT_ACCEPTED
							); }
				else creditRs.setStatus(0);} 
			else if(Answer[i].contains("xRefNum=")) { 
				creditRs.setTransactionNumber(Answer[i].split("=")[1]);} 
			else if(Answer[i].contains("xError=")) { 
				// Keeps everything after "xError=", so messages that themselves contain = stay
				// whole, unlike the split-based fields.
				creditRs.setRemark(Answer[i].substring("xError=".length()));} 
			else if(Answer[i].contains("xToken=")) { 
				creditRs.setToken(Answer[i].split("=")[1]);} 
			else if(Answer[i].contains("xMaskedCardNumber=")) { 
				// Keeps the last four characters: "xxxxxxxxxxxx1111" gives "1111" and an empty
				// value gives "". A value shorter than four characters throws.
				final String cardNum4Digit =  Answer[i].substring(Answer[i].indexOf("=") + 1) ;
				creditRs.setCardNum4Digit(cardNum4Digit.isEmpty() ? "" : 
					cardNum4Digit.substring(cardNum4Digit.length() - 4 )) ;} 
		}
		return creditRs;
	}
	
	public static void main(String[] args) {
	}

	/**
	 * Prints up to 20 newest records dated from 24 days ago through today. Any exception is
	 * ignored and nothing is printed.
	 */
	public void showLast10() {
		 try {
			 	Calendar c = Calendar.getInstance	() ;
			 	String format="yyyy-MM-dd";
			 	String end = DtCommon.DateFormat(c, format);
			 	c.add(Calendar.DATE, -24);
			 	String start = DtCommon.DateFormat(c, format);
			List<BasicNameValuePair> nameValuePairs 
						= 		getBasic(false);
			nameValuePairs.add(new BasicNameValuePair("xCommand","report:all"));
			nameValuePairs.add(new BasicNameValuePair("xgetnewest","True"));
			nameValuePairs.add(new BasicNameValuePair("xmaxrecords","20"));
			nameValuePairs.add(new BasicNameValuePair("xBeginDate",start + " 00:00:00"));
			nameValuePairs.add(new BasicNameValuePair("xEndDate"  ,end + " 23:59:59"	));
			String ans = HttpCommon.getHttpPostReply(
						"https://x1.cardknox.com/report", nameValuePairs,20000);
			final String ansRs = StrCommon.convUnicode(ans);
			// Puts a line break before each xRefNum so each record starts on a new line.
			System.out.println(ansRs.replace("xRefNum", "\n\rxRefNum"));
		} catch (Exception e) {
		}		
	}

}
