/*
 * Picks the CreditINF adapter for a company id and converts between company ids and names.
 * getCredit either parses a serialized StructCredit or takes one directly, then switches on its
 * company field to build a new adapter on every call. getCompanyName and getCompanyId search the
 * arrCompany table in opposite directions.
 */
package clients.credit;

import clients.creditImp.CardKnox;
import clients.creditImp.CreditGaurd;
import clients.creditImp.EasyCard;
import clients.creditImp.Kesher;
import clients.creditImp.NedarimPlus;
import clients.creditImp.RestPelecard;
import clients.creditImp.USAEPay;
import clients.creditImp.ZNullCredit;

import func.StrCommon;

import lanlaFen.struct.StructCredit;

public class CreditHandler {
	public static final int OTOT_SERVER = 0 ;
	public static final int EASYCARD = 1 ;
	public static final int PELECARD = 3 ; 
	public static final int USAEPAY	 = 4 ; 
	public static final int CARDKNOX = 5 ;
	public static final int NEDARIM = 6 ; 
	public static final int KESHER  = 7 ;  
	public static final int GAURD  = 8 ;  
	public static final int ASHRAIT    = 10 ;  
	public static final int CARDKNOX_EMV    = 11 ;
	
	static CreditCompany  c = new CreditCompany(CreditHandler.EASYCARD,"easycard"); 
	/**
	 * Lookup table for the name and id conversions. OTOT_SERVER, ASHRAIT and CARDKNOX_EMV have no
	 * entry, so those ids have no name, and an unknown name maps back to OTOT_SERVER.
	 */
	static CreditCompany[] arrCompany = { 
		new CreditCompany(CreditHandler.EASYCARD,"easycard"),
		new CreditCompany(CreditHandler.PELECARD,"pelecard"),
		new CreditCompany(CreditHandler.USAEPAY,	 "usaepay"),
		new CreditCompany(CreditHandler.CARDKNOX,"cardknox"),
		new CreditCompany(CreditHandler.NEDARIM,	"nedarim"),
		new CreditCompany(CreditHandler.KESHER,	"kesher") ,
		new CreditCompany(CreditHandler.GAURD,	"creditguard")
	} ;
	
	/**
	 * Parses the serialized form into a StructCredit and delegates to the overload below.
	 */
	public static CreditINF getCredit(String StructCreditStr) {
		StructCredit StructCredit1 = new StructCredit(StructCreditStr) ;
		return getCredit(StructCredit1) ;
	}
	
	/**
	 * OTOT_SERVER, ASHRAIT, CARDKNOX_EMV and any unknown id fall through the switch and get a
	 * ZNullCredit instead of null.
	 */
	public static CreditINF getCredit(StructCredit StructCredit1) {
		switch (StructCredit1.company) {
			case EASYCARD:	return new EasyCard(StructCredit1) ;
			case PELECARD:	return new RestPelecard(StructCredit1) ;
			case USAEPAY:		return new USAEPay(StructCredit1) ;
			case CARDKNOX:		return new CardKnox(StructCredit1) ;
			case NEDARIM: return new NedarimPlus(StructCredit1) ;
			case KESHER: return new Kesher(StructCredit1) ;
			case GAURD: return new CreditGaurd(StructCredit1) ;
		}
		return new ZNullCredit();
	}

	public static String getCompanyName(int companyId

			) {
		// Linear scan of arrCompany; an id with no entry, such as 11 (CARDKNOX_EMV), returns an
		// empty string.
		for (CreditCompany c : arrCompany) if (c.companyId  == companyId) return c.company;
		return ""  ;
		}
	public static int getCompanyId(String company	) {
		// Case-sensitive match, so "CardKnox" finds nothing and yields OTOT_SERVER (0), while
		// "cardknox" yields 5.
		for (CreditCompany c : arrCompany) if (c.company.equals(company)) return c.companyId;
		return CreditHandler.OTOT_SERVER  ;
		}

	  // card expiry as zero-padded month followed by year
	  public  static String getExp(String valMonth, String valYear) {
		  return StrCommon.padLeft(valMonth) + StrCommon.padLeft(valYear);
	  }
}
