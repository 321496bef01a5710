/*
 * Builds an XML sale request for a terminal reached by IP address, frames it with a length header
 * and posts it over HTTP. The nested MTI, Currency and Terms classes hold the codes placed in the
 * request, and the reply is passed to getResult.
 */
package clients.creditImp;

import clients.credit.CreditRs;

import func.HttpCommon;
import func.StrCommon;

public class CreditCaspitEMV {

	/**
	 * "@@@" is replaced by the ip argument in do_EMV.
	 */
	private static final String URL = "http://@@@:80" ;
	private static final String ASHRAIT_EMV = "52" ;
	private static final String SOURCE_ECR = "02" ;
	class MTI{
		private static final String REGULAR = "100"	 ;
		private static final String CANCEL =  "400" ;
		@SuppressWarnings("unused")
		private static final String CANCEL_J5 =  "420" ;
	}
	
	class Currency{
		private static final String SHEKEL =  "376" ; 
		private static final String DOLLAR =  "840" ; 
		@SuppressWarnings("unused")
		private static final String EURO =  "978" ; 
	}
	
	class Terms{
		private static final String REGULAR =  "1" ; 
		@SuppressWarnings("unused")
		private static final String SPECIAL =  "2" ; 
		@SuppressWarnings("unused")
		private static final String IMMEDIATE =  "3" ; 
		@SuppressWarnings("unused")
		private static final String CREDIT =  "6" ; 
		@SuppressWarnings("unused")
		private static final String INSTALLMENTS =  "8" ; 
		
	}

	
	public CreditRs do_EMV(String ip,String TerminalId, String TermNo,
Integer total, Integer invoice_id, 	Integer request_id )
	{ 
	 
		// The total goes in unchanged as Amount, and invoice_id goes in XField.
		final String data = 
		"<Request>" + 
		"<Command>001</Command>" + 
		"<TerminalId>" + TerminalId + "</TerminalId>" +
		"<TimeoutInSeconds>60</TimeoutInSeconds>" +
		"<Mti>" + MTI.REGULAR + "</Mti>" +
		"<TranType>1</TranType>" +
		"<Amount>" + total + "</Amount>" +
		"<TermNo>" + TermNo + "</TermNo>" +
		"<PanEntryMode>PinPad</PanEntryMode>" +
		"<Currency>" + Currency.SHEKEL + "</Currency>" +
		 "<XField>"+ invoice_id +"</XField>"
	    + "<CreditTerms>"+Terms.REGULAR+"</CreditTerms>"   
	   + "<ParameterJ>4</ParameterJ>"
	   + "<RequestId>"+request_id+"</RequestId>"
	   +"</Request>" ;
		
		// header: 4-digit payload length, message type and source
		final String pre = "^PTL!00#<LLLL><TT><FF>".
				replace("<LLLL>", 	StrCommon.pad(data.getBytes().length,"0",4)) ;
		
		// Type and source are filled in after the length is computed, so the length counts only
		// the XML body, in bytes of the platform default charset.
		final String preAndData = pre.replace("<TT>", ASHRAIT_EMV).
								replace("<FF>", SOURCE_ECR) + data ;
	System.out.println(preAndData);
		try {
			// Any exception becomes ERR_EXCEPTION carrying its message.
			String answer = HttpCommon. sendRestRequest(
			URL.replace("@@@" ,ip),null,preAndData,120000);	
							
			return getResult(answer) ;
			
		} catch (Exception e) {
			return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
		}
	}
	
	private CreditRs getResult(String answer) {
	
System.out.println(answer);
return new CreditRs().setRemark("error occur");
	}

	 /**
	  * Returns the integer as is, without dividing by 100; 1250 stays "1250".
	  */
	 public String getSum(Integer total) {
		return "" + total ;
	}
		
	public static void main(String[] args) {
		// Takes the terminal address from the caspit.ip system property, falling back to a fixed
		// address.
		new CreditCaspitEMV().do_EMV(System.getProperty("caspit.ip", "192.168.10.37"), "0883069", "13",1,123,1234);
	}	

}
