/*
 * Sends a card swipe to a SOAP relay as an XML doDeal request and maps the XML reply into a
 * CreditRs. do_Swipe builds the XML with createXML, posts it with user and password through
 * HttpCommon.getHttpSoapReply, and hands the reply to getResult, which reads single tag values
 * with the two-argument getResult. The other deal and token operations return a CreditRs carrying
 * only a remark, and isTransactionApproved always returns false.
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

public class CreditGaurd implements CreditINF
{

	/**
	 * Endpoint and namespace passed to the SOAP call; METHOD_DO_DEAL is the operation name.
	 */
	private static final String URL = "https://kupot1.creditguard.co.il/xpo/services/Relay?wsdl";
	private static final String NAMESPACE = "http://xpo.xor.com/";

	private static final String METHOD_DO_DEAL = "ashraitTransaction";

	/**
	 * userName and password go as their own SOAP parameters, while createXML puts masof in
	 * terminalNumber and termNo in the user tag.
	 */
	private String userName;
	private String password;
	private String masof;
	private String termNo;

	/**
	 * Maps StructCredit login, pass, marchant and cashier onto userName, password, masof and
	 * termNo, in that order.
	 */
	public CreditGaurd(StructCredit structCredit)
	{
		this(structCredit.login, structCredit.pass, structCredit.marchant, structCredit.cashier);
	}

	public CreditGaurd(String clientID, String pass, String masof, String terminal)
	{
		this.userName = clientID;
		this.password = pass;
		this.masof = masof;
		this.termNo = terminal;
	}

	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge)
	{
		try
		{
			// A refund (isCharge false) is made by swapping the Debit transactionType for Credit
			// in the finished XML, so the replaced text must match createXML exactly.
			ArrayList<List<String>> lstData = new ArrayList<>(
					Arrays.asList(
							Arrays.asList("user", userName),
							Arrays.asList("password", password),
							Arrays.asList("int_in", isCharge ? createXML(getSum(total), Track)
									: createXML(getSum(total), Track).replace(
											"<transactionType>Debit</transactionType>",
											"<transactionType>Credit</transactionType>"))

					));
			// A null reply falls through to ERR_NOT_ACCEPTED; any exception, including one raised
			// while parsing, becomes ERR_EXCEPTION with its message as the remark.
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
	public CreditRs do_Deal(String cardNumber, String valMonth, String valYear, String cvv, Integer total,
			boolean isCharge)
	{
		return new CreditRs().setRemark("not supported");
	}

	@Override
	public CreditRs do_Deal_Payments(String cardNumber, String valMonth, String valYear, String cvv, Integer total,
			Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge)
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

	/**
	 * The total is sent as its plain decimal text, e.g. 150 becomes "150"; a null total gives
	 * "null".
	 */
	@Override
	public String getSum(Integer total)
	{
		return total + "";
	}

	@Override
	public Boolean isTransactionApproved(String last4digits)
	{
		return false;
	}

	/**
	 * Values are appended as they are; transactionType is always Debit here, and only do_Swipe
	 * turns it into Credit.
	 */
	private String createXML(String total, String track2)
	{
		StringBuilder b = new StringBuilder();
		b.append("<ashrait> ");
		b.append("<request>");
		b.append("<command>doDeal</command>");
		b.append("<version>1001</version>");
		b.append("<language>Eng</language>");
		b.append("<mayBeDuplicate>0</mayBeDuplicate>");
		b.append("<doDeal>");
		b.append("<terminalNumber>").append(masof).append("</terminalNumber>");
		b.append("<track2>").append(track2).append("</track2>");
		b.append("<transactionType>Debit</transactionType>");
		b.append("<creditType>RegularCredit</creditType>");
		b.append("<currency>ILS</currency>");
		b.append("<transactionCode>Regular</transactionCode>");
		b.append("<total>").append(total).append("</total>");
		b.append("<validation>AutoComm</validation>");
		b.append("<user>").append(termNo).append("</user>");
		b.append("</doDeal>");
		b.append("</request>");
		b.append("</ashrait>");
		return b.toString();
	}

	private ArrayList<List<String>> addBasic(ArrayList<List<String>> arr)
	{
		return arr;
	}

	/**
	 * An empty result tag gives ERR_NOT_ACCEPTED as the status; every other field comes from its
	 * tag, is empty when the tag is missing, and the whole reply is kept in fullRs.
	 */
	private CreditRs getResult(String rs)
	{
		String status = getResult(rs, "result");
		return new CreditRs()
				.setStatus(StrCommon.getNum(status.isEmpty() ? CreditRs.ERR_NOT_ACCEPTED : status))
				.setCardNumber(getResult(rs, "cardMask"))
				.setCreditCompany(getResult(rs, "creditCompany code=\"10\""))
				.setFullRs(rs)
				.setExpirationDate(getResult(rs, "cardExpiration"))
				.setRemark(getResult(rs, "statusText"))
				.setType(getResult(rs, "creditType code=\"1\""))
				.setTransactionNumber(getResult(rs, "tranId"));
	}

	/**
	 * Returns the text between <get> and </get>; start skips the name plus two for the angle
	 * brackets. For s = "<result>000</result>" and get = "result": indexOf is 0, start = 0 + 6 + 2
	 * = 8, end = 11, giving "000". Without the closing tag end is -1 and "" is returned.
	 */
	private String getResult(String s, String get)
	{
		int start = s.indexOf("<" + get + ">") + get.length() + 2;
		int end = s.indexOf("</" + get + ">");
		if (start > -1 && end > start)
			return s.substring(start, end);
		return "";
	}

	/**
	 * Runs one sample charge swipe of total 1 and prints the result.
	 */
	public static void main(String[] args)
	{
		StructCredit structCredit = new StructCredit("2@@@USERNAME@@@PASSWORD@@@TERMINAL@@@1");
		CreditGaurd c = new CreditGaurd(structCredit);
		System.out.println(c.do_Swipe("TRACK2_PLACEHOLDER", 1, true));
	}

}
