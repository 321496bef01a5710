/*
 * Runs a card-present sale on a payment device through the gateway. do_EMV first posts a cc:sale
 * or ebtfs:sale command naming the device. It then follows the returned verify URL with a GET that
 * returns the outcome. initConnection and getCreditResult turn the first reply into a ServerReply,
 * and do_EMV turns it and the second reply into a CreditRs. The other CreditINF operations answer
 * "not supported", and isTransactionApproved returns false.
 */
package clients.creditImp;

import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.HttpCommon;
import func.StrCommon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import lanlaFen.struct.StructCredit;



public class CardKnoxEMV implements CreditINF {

  /**
   * Posted as both xName and xSerialNumber, and compared with BLOCK_DUPLICATE.
   */
  private String xName;
  private String xKey;
  private String xTermNo;

  private static final String X_VERSION = "4.5.8";
  private static final String X_SOFTWARE_NAME = "PaymentKiosk";
  private static final String X_SOFTWARE_VERSION = "1.0";
  private static final String xCommand = "cc:sale";
  private static final String xCommandEBT = "ebtfs:sale";
  
  private static final String X_GATE = "https://x1.cardknox.com/gateway";
  private static final String BLOCK_DUPLICATE = "999";

  /**
   * Leaves the credentials null. do_EMV then throws inside getBasic at xName.equals,
   * initConnection catches it, and the caller gets a not-accepted CreditRs.
   */
  public CardKnoxEMV() {}  
  
  public CardKnoxEMV(StructCredit structCredit) {
    this(structCredit.login,structCredit.pass,structCredit.cashier);
  }
  
  public CardKnoxEMV(String userName, String pass, String terminal) {
    xName = userName;
    xKey = pass;
    xTermNo = terminal; 
  }

  // starts the transaction on the device, then polls the verify URL for the outcome
  public CreditRs do_EMV(Integer total, boolean isEBT) {
    ServerReply sReply = initConnection(total,isEBT) ;
    // Continues only when the error code is 0, the status is Verify and a verify URL came back.
    // Otherwise it returns the first reply's fields as text with ERR_NOT_ACCEPTED.
    if(!sReply.isAccepted() || StrCommon.getStr(sReply.xVerifyURL).isEmpty()) {
      return new CreditRs()
          .setFullRs(sReply.read()).setStatus(CreditRs.ERR_NOT_ACCEPTED)
                  .setTransactionNumber(sReply.xRefNum);
    }
    // The outcome of the sale comes from this second call, made with a 60000 timeout argument.
    String ans = HttpCommon.getHttpGetReply(sReply.xVerifyURL, 60000);  
    System.out.println("ans2 = " + ans);
    if(!StrCommon.getStr(ans).isEmpty()) {
      final boolean isDuplicate = ans.contains("DUP TRANSACTION")  ;
      // Approved without "DUP TRANSACTION" gives 0, and Approved with it gives 1332. Any reply
      // lacking "Approved" gives ERR_NOT_ACCEPTED. The reference number always comes from the
      // first reply.
      return new CreditRs()
          .setFullRs(ans).setStatus(ans.contains("Approved") ? (! isDuplicate ? 0 : 1332) 
                  : CreditRs.ERR_NOT_ACCEPTED  )
                  .setTransactionNumber(sReply.xRefNum);
      
    }
    // Reached when the verify call returned nothing.
    return new CreditRs().setRemark("not supported");
  }


  @Override
  public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
    return  new CreditRs().setRemark("not supported");
  }

  @Override
  public CreditRs do_Deal(  String cardNumber, String valMonth, String valYear, String cvv, Integer total, boolean isCharge) {
    return new CreditRs().setRemark("not supported");
  }

  @Override
  public CreditRs do_Deal_Payments( String cardNumber, String valMonth, String valYear, String cvv, Integer total, 
      Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge) 
  { return  new CreditRs().setRemark("not supported");
  }

  @Override
  public CreditRs get_Token(String cardOrKey, String valMonth, String valYear, String cvv) {
    return  new CreditRs().setRemark("not supported");

  }

  @Override
  public CreditRs do_Deal_By_Token(String Token, Integer total, boolean isCharge) {
    // Goes to do_Swipe, which is not supported here either.
    return do_Swipe(Token,total,isCharge);
  }

  @Override    
  public CreditRs ValidateCard( String cardNumber, String valMonth, String valYear, String cvv) {
    return  new CreditRs().setRemark("not supported"); 
  }

  @Override
  public String getSum(Integer total) {
    return "" + (StrCommon.getDouble(total) / 100.0);
  }

  @Override
  public Boolean isTransactionApproved(String last4digits ) {
    return false ;
  }



  /**
   * Any exception while building or posting yields an empty ServerReply, which do_EMV treats as
   * not accepted.
   */
  private ServerReply initConnection(Integer total, boolean isEBT) {
    try {
      List<BasicNameValuePair> nameValuePairs = getBasic();
      nameValuePairs.add(new BasicNameValuePair("xKey", xKey));
      nameValuePairs.add(new BasicNameValuePair("xCommand", isEBT ? xCommandEBT : xCommand));
      nameValuePairs.add(new BasicNameValuePair("xAmount", getSum(total)));
      nameValuePairs.add(new BasicNameValuePair("xSerialNumber", xName));
      String ans = HttpCommon.getHttpPostReply(X_GATE, nameValuePairs);
      return getCreditResult(ans);
    } catch (Exception e) {
      e.printStackTrace();
      e.getMessage();
    }
    return new ServerReply();
  }

  private List<BasicNameValuePair> getBasic() {
    List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
    nameValuePairs.add(new BasicNameValuePair("xName",      xName));
    nameValuePairs.add(new BasicNameValuePair("xKey",       xKey));
    nameValuePairs.add(new BasicNameValuePair("xCustom01",  xTermNo));	
    nameValuePairs.add(new BasicNameValuePair("xUserName",  xTermNo)); 
    nameValuePairs.add(new BasicNameValuePair("xVersion",   X_VERSION)); 
    nameValuePairs.add(new BasicNameValuePair("xSoftwareName",      X_SOFTWARE_NAME));
    nameValuePairs.add(new BasicNameValuePair("xSoftwareVersion",   X_SOFTWARE_VERSION)); 

    // xName "999" sends false here, and any other name sends true.
    nameValuePairs.add(new BasicNameValuePair("xAllowDuplicate",    ((! xName.equals(BLOCK_DUPLICATE)) + "")));
    nameValuePairs.add(new BasicNameValuePair("xDeviceType",  "Pax")); 
    return nameValuePairs;
  }

  @Override
  public String toString() {
    return "CardKnox xName = " + xName + " xKey = ***";
  }

  /**
   * Fills a ServerReply with raw field values through getValue. The verify URL and date also go
   * through convUnicode before use.
   */
  private ServerReply getCreditResult(String ans) {
    System.out.println("ans = " + ans);
    ServerReply mtry = new ServerReply() ;
    String[]Answer = ans.split("&");

    for(int i=0;i<Answer.length;i++) { 
      if(Answer[i].contains("xVerifyURL=")) 
        mtry.xVerifyURL = StrCommon.convUnicode(getValue(Answer[i])) ; 
      else if(Answer[i].contains("xStatus=")) 
        mtry.xStatus = getValue(Answer[i]).trim() ; 
      else if(Answer[i].contains("xError=")) 
        mtry.xError = getValue(Answer[i])  ;
      else if(Answer[i].contains("xErrorCode=")) 
        mtry.xErrorCode = getValue(Answer[i])  ;
      else if(Answer[i].contains("xRefNum=")) 
        mtry.xRefNum = getValue(Answer[i]) ;
      else if(Answer[i].contains("xEntryMethod=")) 
        mtry.xEntryMethod = getValue(Answer[i]) ;
      else if(Answer[i].contains("xDate=")) 
        mtry.xDate = StrCommon.convUnicode(getValue(Answer[i])) ;
      
    }
    return mtry ;
  }

  /**
   * "xRefNum=123" gives "123", "xStatus=" gives "", and a pair with two = signs such as "a=b=c"
   * also gives "".
   */
  private String getValue(String str){
    String[] srtArr = str.split("=");
    return srtArr.length == 2 ?  srtArr[1] : "" ;
  }

  /**
   * With the defaults, the empty xStatus alone keeps isAccepted false, so an unparsed reply counts
   * as rejected.
   */
  class ServerReply{
    String xResult = "";
    String xStatus = "";
    String xError  = "" ;
    String	xErrorCode    = "-1";
    String	xRefNum       = "";
    String xVerifyURL = "";
    String xEntryMethod = "" ;
    String xDate = "" ;

    boolean isAccepted(){
      return StrCommon.getNum(xErrorCode) == 0 && xStatus.equalsIgnoreCase("Verify");
    }
    /**
     * Text used as fullRs when the first reply is rejected, with fields separated by "\n\r".
     */
    String read() {
      return "xResult = " + xResult + "\n\r" +
      "xRefNum = " 	+  	xRefNum + "\n\r" +
      "xVerifyURL = " 	+  	xVerifyURL + "\n\r" 
      + "xDate = " + xDate ;
    }
  }

  public static void main(String[] args) {

    // Runs one EBT sale of total 100 with credentials taken from the serialized StructCredit.
    CardKnoxEMV c = new CardKnoxEMV(
        new StructCredit("11@@@00000000@@@YOUR_API_KEY@@@2@@@")); 
 
    
           CreditRs credit_rs = c.do_EMV(100,true);
           System.out.println(credit_rs);
        }

}
