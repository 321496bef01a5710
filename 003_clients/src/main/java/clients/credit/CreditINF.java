/*
 * Common contract the processor adapters implement, so callers can charge, refund, tokenize and
 * check cards without knowing the gateway. Totals are Integers that getSum turns into the
 * gateway's amount text, and isCharge picks a charge over a refund.
 */
package clients.credit;

public interface CreditINF {
	
	 CreditRs do_Swipe(String Track, Integer total, boolean isCharge);

	 CreditRs do_Deal(String cardNumber, String valMonth, String valYear, String cvv, Integer total, boolean isCharge);

	 CreditRs do_Deal_Payments(String cardNumber, String valMonth, String valYear, String cvv, Integer total,
			Integer numOfPayments, Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge);
	 
	 CreditRs get_Token(String cardOrKey, String valMonth, String valYear, String cvv);
	
	 CreditRs do_Deal_By_Token(String Token, Integer total, boolean isCharge);
	
	 CreditRs ValidateCard(String cardNumber, String valMonth, String valYear, String cvv);
	
	 String getSum(Integer total);
	 
	 /**
	  * Boxed Boolean, so an implementation can return null when it could not find out.
	  */
	 Boolean isTransactionApproved(String last4digits);

}
