/*
 * Answers every card operation with a CreditRs whose remark and full response are "No provider
 * set" and whose status is ERR_EXCEPTION, and makes no network call. getSum still formats totals
 * as hundredths, so 250 becomes "2.5", and isTransactionApproved always answers false.
 */
package clients.creditImp;

import clients.credit.CreditINF;
import clients.credit.CreditRs;

import func.StrCommon;

public class ZNullCredit implements CreditINF {

	/**
	 * The arguments are never read, so null inputs cause no exception here or in the other
	 * operations.
	 */
	@Override
	public CreditRs do_Swipe(String Track, Integer total, boolean isCharge) {
		return new CreditRs().setRemark("No provider set")
				.setFullRs("No provider set")
				.setStatus(CreditRs.ERR_EXCEPTION);
	}

	@Override
	public CreditRs do_Deal(String cardNumber, String valMonth, String valYear,
			String cvv, Integer total, boolean isCharge) {
		return new CreditRs().setRemark("No provider set")
				.setFullRs("No provider set")
				.setStatus(CreditRs.ERR_EXCEPTION);
	}

	@Override
	public CreditRs do_Deal_Payments(String cardNumber, String valMonth,
			String valYear, String cvv, Integer total, Integer numOfPayments,
			Integer firstPaymentSum, Integer otherPaymentsSum, boolean isCharge) {
		return new CreditRs().setRemark("No provider set")
				.setFullRs("No provider set")
				.setStatus(CreditRs.ERR_EXCEPTION);
	}

	@Override
	public CreditRs get_Token(String cardOrKey, String valMonth,
			String valYear, String cvv) {
		return new CreditRs().setRemark("No provider set")
				.setFullRs("No provider set")
				.setStatus(CreditRs.ERR_EXCEPTION);
	}

	@Override
	public CreditRs do_Deal_By_Token(String Token, Integer total,
			boolean isCharge) {
		return new CreditRs().setRemark("No provider set")
				.setFullRs("No provider set")
				.setStatus(CreditRs.ERR_EXCEPTION);
	}

	@Override
	public CreditRs ValidateCard(String cardNumber, String valMonth, String valYear, String cvv) {
		return new CreditRs().setRemark("No provider set")
				.setFullRs("No provider set")
				.setStatus(CreditRs.ERR_EXCEPTION);
	}

	@Override
	public String getSum(Integer total) {
		return StrCommon.getDouble(total) / 100 + "";
	}

	@Override
	public Boolean isTransactionApproved(String last4digits) {
		return false;
	}

}
