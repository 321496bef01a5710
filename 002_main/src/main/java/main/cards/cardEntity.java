/*
 * Holds one card's settings in fields, filled either from the edit panel by initParameters, from a
 * stored card row by getCardEntity, or from a template row by setTemplate, and writes them to the
 * cards, users2cards and cards_template tables. The usual path is initParameters to read and check
 * panel input, then insertCard or updateCard, which build SQL only from the fields. That makes the
 * result depend on which loader ran last. addToPrint queues one receipt per call in
 * arrCardToPrint, and doPrint prints the queue. Failures show a localized popup through dlgRemark
 * or the panel and come back as false.
 */
package main.cards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class cardEntity {
    /**
     * Localized strings; every popup and receipt label passes its key through this bundle, so each
     * key used below must exist in it.
     */
    private ResourceBundle bundle = Locals.Bundle;        
        /**
         * Panel that supplies all input read by initParameters and the customer id, and that shows
         * validation errors through its returnError.
         */
        private PnlCardEdit				cePnl;    
		private String					SystemID;
        private String                  CardNumber;
		private String					CardNumberFrom;
		private String					CardNumberTo;
		/**
		 * Re-entry time as typed, in HH:MM form; initParameters rejects "00:00" when the limit is
		 * on, and updateCardCommon appends ":00" before storing it.
		 */
		private String					ReentryTimeLimit_STR;
		private String					WeekdaysStart;		
		private String					WeekdaysEnd;
		private String					FridayStart;
		private String					FridayEnd;
		private Integer					CardType;
		private Integer					CashLeft;
		private Integer					AddMonth;
		private	Integer					DiscountPercent;
		private	Integer					DiscountAmount;
		private	Integer					PriceSupplementPercent;
		private	Integer					PriceSupplementAmount;
		private	Integer					EntriesDailyLimit;
		private	Integer					FridayExtraEntries;
		private	Integer					MonthlyBonusEntries;
		/**
		 * Flags are Integers holding the selected combo id, 1 for on and 0 for off.
		 * Is_ExpirationDateSet may also be 2, which insertCard and updateCardCommon treat
		 * specially; updateCardCommon leaves a column unchanged when its flag is negative.
		 */
		private	Integer					Is_Valid;
		private	Integer					Is_ExpirationDateSet;
		private	Integer					Is_ReentryTimeLimit;
		private	Integer					Is_BasicPriceSet;
		private	Integer					Is_DiscountSet;
		private	Integer					Is_PriceSupplementSet;
		private	Integer					Is_EntriesLimitSet;
		private	Integer					Is_EntriesTimeLimitSet;
                /**
                 * Holds SINGLE_CARD or CARD_RANGE as picked in the panel; it steers range
                 * validation and which duplicate-card popup is shown.
                 */
                private Integer                         Is_SingleOrRange;
		/**
		 * True when the add/set combo id is 0: updateCardCommon then adds CashLeft to the stored
		 * balance instead of replacing it.
		 */
		private Boolean				Is_AddToCashLeft;
		/**
		 * Kept as strings because they are pasted straight into SQL literals; getCardEntity and
		 * setTemplate append " 00:00:00" to the stored date.
		 */
		private String					ValidityStartDate;
		private String					ValidityEndDate;
		/**
		 * Filled only by getCardEntity and setTemplate, by casting the database value directly.
		 */
		private Date					ReentryTimeLimit;
		private Date					WeekdaysLimitStart;
		private Date					WeekdaysLimitEnd;
		private Date					FridayAfternoonLimitStart;
		private Date					FridayAfternoonLimitEnd;
		private Date					LastUpdated;
		/**
		 * Recreated on each initParameters call with the current time; nothing here sets them from
		 * the time strings.
		 */
		private GregorianCalendar	                CalendarWeekdaysStart;
		private GregorianCalendar	                CalendarWeekdaysEnd;
		private GregorianCalendar	                CalendarFridayStart;
		private GregorianCalendar	                CalendarFridayEnd;
		/**
		 * Set only by getCardEntity; a NULL column ends up as the text "null", which
		 * getTemplateName turns into "".
		 */
		private String						TemplateName;
        
		/**
		 * Values for Is_SingleOrRange, compared in initParameters and returnCardAlreadyExistErorr.
		 */
		static Integer SINGLE_CARD = 1;
		static Integer CARD_RANGE = 2;	
		/**
		 * Modes passed to addToPrint and doPrint; addToPrint writes a title only for MODE_ADD and
		 * MODE_EDIT, so MODE_GROUP_UPDATE gets a receipt without one.
		 */
		public static final int MODE_ADD = 0;
		public static final int MODE_EDIT = 1;
		public static final int MODE_GROUP_UPDATE=2;

        
        /**
         * Only stores the panel; fields stay null until a loader or initParameters runs.
         */
        public cardEntity(PnlCardEdit cePnl){
        	this.cePnl = cePnl;
		}
        
        /**
         * Loads the card with this number in this system into the fields and returns true, or
         * returns false and changes nothing when no row matches. IF(...,1,0) turns each stored
         * flag into 0 or 1, and IFNULL gives missing dates the value '2000-01-01'. SystemID and
         * CardNumber are not set here.
         */
        protected boolean getCardEntity(Long card_number, Long system_id) {
            ArrayList rs = DBConn.queryAsArray(
				  " SELECT "
				+ "    card_type, " 
				+ " IF(is_valid,1,0), "
				+ " cash_left, "
				+ " IF(is_expiration_date_set,1,0), "
				+ " IFNULL(validity_start_date,'2000-01-01') AS  validity_start_date,"
				+ " IFNULL(validity_end_date,'2000-01-01')   AS  validity_end_date,"
				+ " IF(is_reentry_time_limit_set,1,0), "
				+ " reentry_time_limit,"
				+ " IF(is_discount_set,1,0),"
				+ " discount_percent,"
				+ " discount_amount,"
				+ " IF(is_supplement_set,1,0),"
				+ " supplement_percent,"
				+ " supplement_amount, "
				+ " IF(is_entries_limit_set,1,0),"
				+ " entries_day_limit,"
				+ " friday_extra_entries,"
				+ " monthly_bonus_entries,"
				+ " IF(is_entry_time_limit_set,1,0),"
				+ " weekdays_limit_start,"
				+ " weekdays_limit_end,"
				+ " friday_afternoon_limit_start,"
				+ " friday_afternoon_limit_end,"
				+ " last_updated, "
                                + " template_name "
				+ " FROM cards "
				+ " WHERE card_number="+card_number+
				" AND system_id="+system_id+";", true);
		// Values are read by position 0 to 24 in the order of the SELECT list, so adding or moving
		// a column shifts every index below.
		if (!rs.isEmpty()){			
			// ""+value turns a NULL column into "null", and parseInt then throws
			// NumberFormatException, so these numeric columns must not be NULL.
			CardType =  Integer.parseInt(""+rs.get(0));
			Is_Valid =  Integer.parseInt(""+rs.get(1));
			CashLeft =  Integer.parseInt(""+rs.get(2));
			Is_ExpirationDateSet =  Integer.parseInt(""+rs.get(3));
			// A NULL date arrives as '2000-01-01' from IFNULL and is stored here with the time
			// part appended.
			ValidityStartDate =  Str.getStr(rs.get(4))+" 00:00:00";
			ValidityEndDate =   Str.getStr(rs.get(5))+" 00:00:00";
			Is_ReentryTimeLimit  =  Integer.parseInt(""+rs.get(6));
			// The cast requires the driver to return this column as a java.util.Date or null; any
			// other type throws ClassCastException.
			ReentryTimeLimit =  (Date)rs.get(7);
			Is_DiscountSet   =  Integer.parseInt(""+rs.get(8));
			DiscountPercent =  Integer.parseInt(""+rs.get(9));
			DiscountAmount  =  Integer.parseInt(""+rs.get(10));
			Is_PriceSupplementSet  =  Integer.parseInt(""+rs.get(11));
			PriceSupplementPercent =  Integer.parseInt(""+rs.get(12));
			PriceSupplementAmount =  Integer.parseInt(""+rs.get(13));
			Is_EntriesLimitSet  =  Integer.parseInt(""+rs.get(14));
			EntriesDailyLimit    =  Integer.parseInt(""+rs.get(15));
			FridayExtraEntries   =  Integer.parseInt(""+rs.get(16));
			MonthlyBonusEntries  =  Integer.parseInt(""+rs.get(17));
			Is_EntriesTimeLimitSet =  Integer.parseInt(""+rs.get(18));			
			WeekdaysLimitStart = (Date) rs.get(19);
			WeekdaysLimitEnd = (Date) rs.get(20);
			FridayAfternoonLimitStart = (Date) rs.get(21);
			FridayAfternoonLimitEnd = (Date) rs.get(22);   			
			LastUpdated = (Date) rs.get(23);
                        // A NULL template_name becomes the string "null" here.
                        TemplateName = ""+rs.get(24);
                        return true;
		}
                return false;
        }

                /*
                * -----------------------------------------------------------------
                * 	Init Parameters
                * -----------------------------------------------------------------	
                */
			
				boolean cardAlreadyExistsErrorIssued = false;	
        /**
         * Copies every panel control into the fields, then validates them and returns false after
         * the panel shows the first failing check. insertCard and updateCard read only fields, so
         * they rely on this having run and returned true. insertCardTemplate calls it itself.
         */
        protected boolean initParameters(){
                // Reset so that, for a range, the "some cards already exist" popup appears at most
                // once per batch started here.
                cardAlreadyExistsErrorIssued = false;
				SystemID = zGlobals.SystemID+"";
				Is_SingleOrRange = cePnl.getCmbSingleOrRange();
				
                // CardNumber and CardNumberFrom both come from the from-field; for a single card
                // that field carries the card number.
                CardNumber = cePnl.getTxtFromCardNumber()+"";
                			
				CardNumberFrom = cePnl.getTxtFromCardNumber()+"";				
								
								
				CardNumberTo = cePnl.getTxtToCardNumber()+"";	
                			
				
				// Combo ids arrive as strings and are parsed; a non-numeric id throws
				// NumberFormatException out of this method.
				CardType  = Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbCardTypes()));
                                CashLeft  = Str.getSum(cePnl.getTxtCashLeft().getText());
				// Combo id 0 means add to the balance; any other id means overwrite it.
				Is_AddToCashLeft= Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbAddSetAmount()))==0;
								
				// Empty text counts as 0 months; any other non-numeric text throws.
				AddMonth = (cePnl.getTxtAddMonth().getText().equals("") ? 0 : Integer.parseInt(cePnl.getTxtAddMonth().getText())); 

				Is_Valid = Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbIsValid()));

									
				Is_ExpirationDateSet= Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbIsExpDateSet()));
					
					
				Is_ReentryTimeLimit = Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbReentryTimeLimitShow()));   
				ReentryTimeLimit_STR = cePnl.getReentryString();				
				
				/*
				==========================================================
				=	Discount/Surcharge available options              	 
				==========================================================
				*/
				Is_BasicPriceSet = Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbUpdateDiscountSurchargeTypeShow()))==0?1:0;
				Is_DiscountSet= Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbUpdateDiscountSurchargeTypeShow()))==1?1:0;
				// The same panel percent is stored as both the discount and the supplement
				// percent; only the flags decide which one is used.
				DiscountPercent = cePnl.getDiscountSurchargePercent();
				// Empty text counts as "0". The amount is parsed as a float, multiplied by 100 and
				// truncated to int: "12.5" gives 1250, "0.015" gives 1.5 and then 1.
				Float da = Float.parseFloat(cePnl.getTxtDiscountSurchargeAmount().getText().equals("")?"0":cePnl.getTxtDiscountSurchargeAmount().getText());
                                da = da*100;
				DiscountAmount = da.intValue();
				Is_PriceSupplementSet =Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbUpdateDiscountSurchargeTypeShow()))==2?1:0;
				PriceSupplementPercent = cePnl.getDiscountSurchargePercent();
				// The supplement amount shares the converted discount value, just as the percent
				// does.
				PriceSupplementAmount = da.intValue();
				
			
				/*
				==========================================================
				=	Number of entries per day available options              	 
				==========================================================
				*/				
				Is_EntriesLimitSet = Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbUpdateEntriesLimitShow()));   
				EntriesDailyLimit = Integer.parseInt(cePnl.getTxtEntriesDailyLimit().getText().equals("") ? "0" : cePnl.getTxtEntriesDailyLimit().getText());  				
                FridayExtraEntries = Integer.parseInt(cePnl.getTxtExtraFridayEntries().getText().equals("") ? "0" : cePnl.getTxtExtraFridayEntries().getText());                
                MonthlyBonusEntries = Integer.parseInt(cePnl.getTxtMonthlyEntryBonus().getText().equals("") ? "0" : cePnl.getTxtMonthlyEntryBonus().getText());
        			
				Is_EntriesTimeLimitSet = Integer.parseInt(Cmb.getSelectedComboId(cePnl.getCmbUpdateEntryTimeLimitsShow()));   
			
				// Time-window bounds as strings from the panel; insertCard and updateCardCommon
				// write them into SQL as they are.
				WeekdaysStart = cePnl.getWeekdaysStart();		
				WeekdaysEnd = cePnl.getWeekdaysEnd();
				FridayStart = cePnl.getFridayStart();
				FridayEnd = cePnl.getFridayEnd();
				
				CalendarWeekdaysStart =  	new GregorianCalendar();	
				CalendarWeekdaysEnd =  		new GregorianCalendar();
				CalendarFridayStart =  		new GregorianCalendar();
				CalendarFridayEnd =  		new GregorianCalendar();
				
				ValidityStartDate=cePnl.getDateValidityStart(); 
				
				ValidityEndDate =cePnl.getDateValidityEnd();
									
				
				/*
				==================================
				|	Error handling				 |
				==================================
				*/
				if(Is_SingleOrRange==CARD_RANGE && (CardNumberFrom.equals("") || CardNumberTo.equals("") )){
					return cePnl.returnError("Fill_all_denoted_fields",cePnl.TAB_GENERAL,cePnl.getCmbIsExpDateSet());				 					
				}else
				if (Is_SingleOrRange==CARD_RANGE && getCardNumberFrom()>getCardNumberTo()) {
					return cePnl.returnError("Start_card_number_greater_then_end_card_number",cePnl.TAB_GENERAL,cePnl.getCmbIsExpDateSet());				 					
				} else 
				if (Is_ReentryTimeLimit ==1 && ReentryTimeLimit_STR.equals("00:00")) {
					return cePnl.returnError("Reentry_time_zero",cePnl.TAB_REENTRY,cePnl.getCmbReentryTimeLimitShow());				 						
				} else 
                if(Is_EntriesLimitSet==1 && EntriesDailyLimit==0 && FridayExtraEntries==0 && MonthlyBonusEntries==0){
					return cePnl.returnError("Card_is_not_allowed_in_all_days_of_the_month",cePnl.TAB_ENTRIES_LIMIT,cePnl.getCmbUpdateEntriesLimitShow());				 										
                }
			return true;				
        }
    
/*
* -----------------------------------------------------------------
* 	Add new card to SYSTEM
* -----------------------------------------------------------------	
*/

    public boolean insertCard(String card_num){
            // Empty number: panel error on the general tab. Otherwise, if the number already
            // exists in this system, the duplicate popup is shown. If not, the database function
            // insertCard creates the row and its first returned value is taken as the new id; a
            // positive customer id is then linked in users2cards.
            if(!card_num.equals("") ) {
                String sql="";
                ArrayList rs = DBConn.queryAsArray("SELECT id FROM cards WHERE card_number='"+card_num+"' AND system_id='"+SystemID+"';",true);
                if (rs.isEmpty()) {
                        // Flag 2 replaces the end date with a fixed literal. The field keeps that
                        // value, so later cards in the same batch get it too.
                        if(Is_ExpirationDateSet==2) ValidityEndDate = "2001-01-01 00:0:00";
                        // Arguments are positional and each is a quoted string literal; their
                        // order must match the parameters of the database function.
                        // Is_BasicPriceSet is not passed.
                        sql ="SELECT insertCard("+ 				
                                        "'" +card_num 						+"',"+
                                        "'" +SystemID 						+"'," +

                                        "'" +CardType  				+"'," +
                                        "'" +Is_Valid   					+"' , " +
                                        "'" +CashLeft   					+"' , " +					
                                        "'" +Is_ExpirationDateSet   			+"' , " +								
                                        "'" +ValidityStartDate   			+"' ," +
                                        "'" +ValidityEndDate   				+"' ,    " +							
                                        "'" +Is_ReentryTimeLimit 			+"',"+
                                        "'" + ReentryTimeLimit_STR  			+"',"+								
                                        "'" + Is_DiscountSet 				+"',"+
                                        "'" + DiscountPercent 				+"',"+
                                        "'" + DiscountAmount 				+"',"+								
                                        "'" +Is_EntriesLimitSet   			+"',"+									
                                        "'" + EntriesDailyLimit 			+"',"+
                                        "'" + FridayExtraEntries 			+"',"+
                                        "'" + MonthlyBonusEntries 			+"',"+
                                        "'" + Is_EntriesTimeLimitSet 		+"',"+
                                        "'" +  WeekdaysStart  			+"',"+	
                                        "'" +  WeekdaysEnd  				+"',"+	
                                        "'" +  FridayStart  				+"',"+
                                        "'" +  FridayEnd  				+"',"+
                                        "'" +  Is_PriceSupplementSet  			+"',"+
                                        "'" +  PriceSupplementPercent  		+"',"+									
                                        "'" +  PriceSupplementAmount  		+"'"+
                                    ");";
			rs = DBConn.queryAsArray(sql, true);
			if (!rs.isEmpty()){
                // The new id must come back as an Integer; it is widened to long only after the
                // cast.
                long   new_card_id=(Integer)rs.get(0);
                long new_user_id =0;
                try {
                    // A ClassCastException from the panel's customer lookup becomes the
                    // "No_such_customer_in_list" popup and false. The card row inserted just
                    // before remains.
                    new_user_id = cePnl.getCustomer();
                    } catch (ClassCastException ex){
                        ToLog.printStack(ex);
                        return returnError("No_such_customer_in_list");								
                    }
                    // A customer id of 0 or less means the card is created without a customer
                    // link.
                    if (new_user_id > 0) {
                            sql = "INSERT INTO users2cards (user_id,card_id)VALUES("+new_user_id+","+new_card_id+")";
                            if(!DBConn.execute(sql)) return returnError("DB_error_occur");; 								
                    }							
                    return true;
			} else {
                return returnError("DB_error_occur");
			}	
                } else return returnCardAlreadyExistErorr();
            }else{
                return cePnl.returnError("Fill_all_denoted_fields",cePnl.TAB_GENERAL,cePnl.getCompRangeChoice());
            }       			
	}  
	
	/**
	 * Finds the stored id of CardNumber in SystemID and shows a popup and returns false if there
	 * is none. Otherwise it links a positive customer id through the setNewCustomer2Card
	 * procedure, then writes all settings through updateCardCommon. Both getters return the values
	 * set by initParameters.
	 */
	public boolean updateCard() { 
        	
            Long new_user_id=0L,
            old_card_id=0L;

            String      sql = "SELECT id FROM cards WHERE system_id="+getSystemID()+" AND card_number="+getCardNumber();
            ArrayList rs = DBConn.queryAsArray(sql,true);		

            if(!rs.isEmpty()){				
                // The id column is read here as a Long.
                old_card_id = (Long)rs.get(0); 
                try {new_user_id = cePnl.getCustomer();} catch (ClassCastException ex){
                    ToLog.printStack(ex);
                    return returnError("No_such_customer_in_list");								
                }
                if (new_user_id > 0){
                    // A failed procedure call is shown as the no-such-customer popup.
                    sql = "CALL setNewCustomer2Card("+old_card_id+", "+new_user_id+")"; 															
                    if(!DBConn.execute(sql)) return returnError("No_such_customer_in_list");
            }

                // Its popup has already been shown when this returns false, so nothing is added
                // here.
                if(updateCardCommon(getCardNumber())){
				return true;
				}	
            } else return returnError("No_such_card_in_the_given_System_ID");
		return false;
	}	

	/**
	 * Writes each group of settings with its own UPDATE and returns false at the first failing
	 * statement, leaving earlier statements applied. The parameter is pasted after "card_number="
	 * in every WHERE clause. Appending the system filter makes card "42" in system "3" give WHERE
	 * card_number=42 AND system_id=3.
	 */
	public boolean updateCardCommon(String card_number){
			// restrict every update below to the current system
			card_number = card_number + " AND system_id=" + getSystemID();


			// A negative card type leaves the stored type unchanged.
			if (getCardType()>=0) {
				if(!DBConn.execute("UPDATE cards SET card_type="+getCardType()+" " +
		      					" WHERE card_number="+card_number))	return returnError("DB_error_occur");
			}
			// In add mode only a positive amount is written: stored 500 plus CashLeft 200 gives
			// 700, and CashLeft 0 writes nothing. Set mode always overwrites, even with 0.
			if (getIs_AddToCashLeft()){
				if(getCashLeft()>0)	{
					if(!DBConn.execute("UPDATE cards SET cash_left=cash_left + "+getCashLeft()+" "+
									   " WHERE card_number="+card_number)) return returnError("DB_error_occur");
				}										
			} else {
				if(!DBConn.execute("UPDATE cards SET cash_left= " + getCashLeft() +
                                                    " WHERE card_number="+card_number)) return returnError("DB_error_occur");
			}
												
				// Same rule for each flag below: a value of 0 or more is written, and a negative
				// one leaves the column as it is.
				if (Is_Valid() >= 0) {
					if (!DBConn.execute("UPDATE cards "
										+ " SET is_valid=" + Is_Valid()
										+ " WHERE card_number=" + card_number)) return returnError("DB_error_occur");
				}
											if (Is_ExpirationDateSet() >= 0) {
					if (!DBConn.execute("UPDATE cards "+
								" SET is_expiration_date_set=" + Is_ExpirationDateSet()+
								" WHERE card_number=" + card_number)) return returnError("DB_error_occur");
				}	
				// Flag 2 swaps in the fixed end date, then both dates are written for flag 1 or 2;
				// flag 0 leaves the stored dates untouched.
				if(Is_ExpirationDateSet==2) ValidityEndDate = "2001-01-01 00:0:00";
                                if(Is_ExpirationDateSet() >= 1){
                                    if (!DBConn.execute("UPDATE cards"
                                                            + " SET validity_start_date='"+ValidityStartDate+"'"
                                                            + " WHERE card_number=" + card_number)) return returnError("DB_error_occur");                                          
                                    if (!DBConn.execute("UPDATE cards"
                                                        + " SET validity_end_date='"+ValidityEndDate+"'"
                                                        + " WHERE card_number=" + card_number)) return returnError("DB_error_occur");                                  
                                }
				if (Is_ReentryTimeLimit() >= 0) {
					if (!DBConn.execute("UPDATE cards SET is_reentry_time_limit_set="+Is_ReentryTimeLimit()+
										" WHERE card_number="+card_number)) return returnError("DB_error_occur");
				}
				// The time is written only while the limit is on: "01:30" is stored as "01:30:00".
				if (Is_ReentryTimeLimit() == 1){
					if (!DBConn.execute(" UPDATE cards "
										+ " SET reentry_time_limit='"+ReentryTimeLimit_STR+":00" + "' "
										+ " WHERE card_number=" + card_number)) return returnError("DB_error_occur");	
				} 
				
							
				
				// The discount and supplement updates each clear the other flag, and basic price
				// clears both, so at most one pricing mode stays set. The amounts and percents of
				// the other mode are left in place.
				if(Is_DiscountSet() == 1){
					if (!DBConn.execute("UPDATE cards"
										+ " SET "
										+ " is_discount_set=1, "
										+ " is_supplement_set=0, "
										+ " discount_percent=" + getDiscountPercent() + ","
										+ " discount_amount=" + getDiscountAmount()
										+ " WHERE card_number=" + card_number)) return returnError("DB_error_occur");
				}
				if(Is_PriceSupplementSet() == 1){
					if (!DBConn.execute("UPDATE cards"
										+ " SET "
										+ " is_discount_set=0, "
										+ " is_supplement_set=1, "
										+ " supplement_percent=" + getPriceSupplementPercent() + ","
										+ " supplement_amount=" + getPriceSupplementAmount()
										+ " WHERE card_number=" + card_number)) return returnError("DB_error_occur");
				} 
				if (Is_BasicPriceSet() == 1) {
					if (!DBConn.execute("UPDATE cards"
										+ " SET "
										+ " is_supplement_set=0, "
										+ " is_discount_set=0"
										+ " WHERE card_number=" + card_number)) return returnError("DB_error_occur");
				}
				
				
				// The flag is written first; the three counts are written only while it is 1, so
				// turning the limit off keeps the old counts stored.
				if (Is_EntriesLimitSet() >= 0) {
					if (!DBConn.execute("UPDATE cards"
										+ " SET is_entries_limit_set="+Is_EntriesLimitSet()
										+ " WHERE card_number=" +card_number)) {return returnError("DB_error_occur");}
				}
				if (Is_EntriesLimitSet() == 1) {
					if (!DBConn.execute(" UPDATE cards"
										+ " SET entries_day_limit= " + getEntriesDailyLimit() + ","
										+ " friday_extra_entries= " + getFridayExtraEntries() + ","
										+ " monthly_bonus_entries=" + getMonthlyBonusEntries()
										+ " WHERE card_number=" + card_number)) {return returnError("DB_error_occur");}
				}
				
				//  E   N   T   R   I   E   S   T   I   M   E       L   I   M   I   T   S
				if (Is_EntriesTimeLimitSet() >= 0) {
					if (!DBConn.execute("update cards "
										+ " SET is_entry_time_limit_set="+Is_EntriesTimeLimitSet()
										+ " WHERE card_number=" +card_number)) {return returnError("DB_error_occur");}
				}  
				if (Is_EntriesTimeLimitSet() == 1) {
					if (!DBConn.execute(" UPDATE cards"
										+ " SET "
										+ " weekdays_limit_start='"+WeekdaysStart+"', "
										+ " weekdays_limit_end='"+WeekdaysEnd+"',"
										+ " friday_afternoon_limit_start='"+FridayStart+"',"
										+ " friday_afternoon_limit_end='"+FridayEnd+"'"
										+ " WHERE card_number=" + card_number)) {return returnError("DB_error_occur");}
				}
		return true;
	}
	
	/**
	 * Always returns false. For a single card it always pops the message; for a range it pops only
	 * once until initParameters resets the flag, so a batch of many duplicates shows one popup.
	 */
	private boolean returnCardAlreadyExistErorr(){
		if(Is_SingleOrRange==SINGLE_CARD){								
			dlgRemark.pop(bundle.getString("This_card_already_exists"),dlgRemark.RemarkType.ERROR);
		}else{
			if(!cardAlreadyExistsErrorIssued){
				dlgRemark.pop(bundle.getString("Some_of_the_cards_in_the_list_already_exist"),dlgRemark.RemarkType.ERROR);
				cardAlreadyExistsErrorIssued=true;
			}
		}
		return false;			
	}
			
	/**
	 * Looks err up as a bundle key and shows it as an error popup. ResourceBundle.getString throws
	 * MissingResourceException for an unknown key, so each key passed here must exist.
	 */
	private boolean returnError(String err){
		dlgRemark.pop(bundle.getString(err),dlgRemark.RemarkType.ERROR);
		return false;
	}	

	// escapes a value for use inside a single-quoted SQL literal; null stays null
	private static String escapeSql(String value){
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
/*
* -----------------------------------------------------------------
* Add new Template
* -----------------------------------------------------------------	
*/	
		public void insertCardTemplate(String template_name){
                   if(initParameters()){
                    // check if name already exists
                    String sql = "SELECT id FROM cards_template WHERE template_name = '"+escapeSql(template_name)+"' ";
                    ToLog.note(sql);
                    // The name counts as free only when the string form of the looked-up value is
                    // empty.
                    if(("" + DBConn.querySingleValue(sql)).isEmpty()){
                        sql =
                                                             " INSERT INTO cards_template SET "
                            + " template_name           = ?, "
                            + " card_type               = " + CardType + "," 															
                            + " is_valid                = " + Is_Valid + "," 
                            + " cash_left               = " + CashLeft + ","                                                                                                            
                            + " is_expiration_date_set  = " + Is_ExpirationDateSet + "," 	
                            + " validity_start_date     = '" + ValidityStartDate + "',"			
                            + " validity_end_date       = '" + ValidityEndDate + "'," 	
                            + " is_reentry_time_limit_set   = " + Is_ReentryTimeLimit + "," 	
                            + " reentry_time_limit      = '" + ReentryTimeLimit_STR + "'," 	
                            + " is_discount_set         = " + Is_DiscountSet + "," 	
                            + " discount_percent        = '" + DiscountPercent + "'," 	
                            + " discount_amount         = '" + DiscountAmount + "'," 	
                            + " is_entries_limit_set    = " + Is_EntriesLimitSet + "," 	
                            + " entries_day_limit       = '" + EntriesDailyLimit + "'," 	
                            + " friday_extra_entries    = '" + FridayExtraEntries + "'," 	
                            + " monthly_bonus_entries   = '" + MonthlyBonusEntries + "'," 	
                            + " is_entry_time_limit_set = " + Is_EntriesTimeLimitSet + "," 	
                            + " weekdays_limit_start    = '" + WeekdaysStart + "'," 	
                            + " weekdays_limit_end      = '" + WeekdaysEnd + "'," 	
                            + " friday_afternoon_limit_start= '" + FridayStart + "'," 	
                            + " friday_afternoon_limit_end  ='" + FridayEnd + "'," 	
                            + " is_supplement_set       = " + Is_PriceSupplementSet + "," 	
                            + " supplement_percent      = '" + PriceSupplementPercent + "'," 	
                            + " supplement_amount       = '" + PriceSupplementAmount + "'" ;	
                        ToLog.note(sql); 
                                if(DBConn.executeStatement(sql, Arrays.asList(template_name.trim()))){
                                    dlgRemark.pop(bundle.getString("Template_added_succesfully"),dlgRemark.RemarkType.SUCCESS);
                                }
                            } else
                            {
                                dlgRemark.pop(bundle.getString("Template_name_already_exists"),dlgRemark.RemarkType.ERROR);
                            }
                           }
		}
		
		/**
		 * Loads template row template_id into the fields, in the same column order as
		 * getCardEntity but without last_updated and template_name. When no row matches, every
		 * field keeps its previous value. CardNumber, SystemID and the string time fields are not
		 * touched.
		 */
		public void setTemplate(String template_id){
			ArrayList rs;
			
			
				rs = DBConn.queryAsArray(	" SELECT "
											+ "    card_type, " 
											+ " IF(is_valid,1,0), "
											+ " cash_left, "
											+ " IF(is_expiration_date_set=2,2,IF(is_expiration_date_set,1,0)), "
											+ " IFNULL(validity_start_date,'2000-01-01') AS  validity_start_date,"
											+ " IFNULL(validity_end_date,'2000-01-01')   AS  validity_end_date,"
											+ " IF(is_reentry_time_limit_set,1,0), "
											+ " reentry_time_limit,"
											+ " IF(is_discount_set,1,0),"
											+ " discount_percent,"
											+ " discount_amount,"
											+ " IF(is_supplement_set,1,0),"
											+ " supplement_percent,"
											+ " supplement_amount, "
											+ " IF(is_entries_limit_set,1,0),"
											+ " entries_day_limit,"
											+ " friday_extra_entries,"
											+ " monthly_bonus_entries,"
											+ " IF(is_entry_time_limit_set,1,0),"
											+ " weekdays_limit_start,"
											+ " weekdays_limit_end,"
											+ " friday_afternoon_limit_start,"
											+ " friday_afternoon_limit_end"							
											+ " FROM cards_template "							
											+ " WHERE id="+template_id+""
				, true);	
					
						
            if (!rs.isEmpty()){			
                CardType =  Integer.parseInt(""+rs.get(0));
                Is_Valid =  Integer.parseInt(""+rs.get(1));
                CashLeft =  Integer.parseInt(""+rs.get(2));
                Is_ExpirationDateSet =  Integer.parseInt(""+rs.get(3));
                // Date strings are given the same " 00:00:00" suffix as in getCardEntity.
                ValidityStartDate =  Str.getStr(rs.get(4))+" 00:00:00";
                ValidityEndDate =  Str.getStr(rs.get(5))+" 00:00:00";
                Is_ReentryTimeLimit  =  Integer.parseInt(""+rs.get(6));
                ReentryTimeLimit =  (Date)rs.get(7);
                Is_DiscountSet   =  Integer.parseInt(""+rs.get(8));
                DiscountPercent =  Integer.parseInt(""+rs.get(9));
                DiscountAmount  =  Integer.parseInt(""+rs.get(10));
                Is_PriceSupplementSet  =  Integer.parseInt(""+rs.get(11));
                PriceSupplementPercent =  Integer.parseInt(""+rs.get(12));
                PriceSupplementAmount =  Integer.parseInt(""+rs.get(13));
                Is_EntriesLimitSet  =  Integer.parseInt(""+rs.get(14));
                EntriesDailyLimit    =  Integer.parseInt(""+rs.get(15));
                FridayExtraEntries   =  Integer.parseInt(""+rs.get(16));
                MonthlyBonusEntries  =  Integer.parseInt(""+rs.get(17));
                Is_EntriesTimeLimitSet =  Integer.parseInt(""+rs.get(18));			
                WeekdaysLimitStart = (Date) rs.get(19);
                WeekdaysLimitEnd = (Date) rs.get(20);
                FridayAfternoonLimitStart = (Date) rs.get(21);
                FridayAfternoonLimitEnd = (Date) rs.get(22);		
            }
	} 
	
	
	/**
	 * Deletes by trimmed name, bound as a parameter; the result of executeStatement is ignored.
	 */
	public void deleteCardTemplate(String template_name){
                DBConn.executeStatement("DELETE from cards_template WHERE template_name = ?", Arrays.asList(template_name.trim()));
    } 
	
	/**
	 * Maps the flags back to the pricing combo id used by initParameters: 1 for discount, 2 for
	 * supplement, 0 otherwise. Discount wins if both flags are set.
	 */
	public Integer getDiscountSurcharge(){
		if(Is_DiscountSetBoolean()) 			return 1;
		if(Is_PriceSupplementSetBoolean()) 	return 2;
		return 0;
	}
	 
	/**
	 * Percent of the active mode, discount first, or 0 when neither mode is set.
	 */
	public Integer getDiscountSurchargePercent(){
		if( Is_DiscountSetBoolean()||Is_PriceSupplementSetBoolean()) 
		return (Is_DiscountSetBoolean() ? getDiscountPercent() : getPriceSupplementPercent() );
		return 0;
	}

	/**
	 * Amount of the active mode under the same rule; the value is in the ×100 units produced by
	 * initParameters.
	 */
	public Integer getDiscountSurchargeAmount(){				
		if(Is_DiscountSetBoolean() || Is_PriceSupplementSetBoolean()) 
		return  Is_DiscountSetBoolean() ? getDiscountAmount() : getPriceSupplementAmount();
		return 0;
	}				 

    /**
     * Receipts queued by addToPrint. The list is never cleared, so doPrint prints everything
     * queued during this object's life.
     */
    ArrayList<fendeTia.Utils.Print.zPrint> arrCardToPrint = new ArrayList();
    
    /**
     * Does nothing unless invoice printing is turned on. Builds one A4 receipt with a mode title,
     * the database time, the card number, the cash value and the admin, then queues it.
     */
    public void addToPrint(Integer mode){
            if(Locals.getInstance().isPrintInvoice()){
                fendeTia.Utils.Print.zPrint p = new fendeTia.Utils.Print.zPrint(fendeTia.Utils.Print.zPrint.PageSize.A4);
                switch(mode){
                case MODE_ADD : 
                        p.addCenter(bundle.getString("Card_added"),8); 
                        break;
                case MODE_EDIT : p.addCenter(bundle.getString("Card_edited"),8);
                        break;

                }
                p.printLine('-'); 
                // Time comes from the database server's NOW(), formatted with the global date
                // pattern, not from the local clock.
                p.addRow(bundle.getString("Datetime"), DBConn.querySingleValue("SELECT DATE_FORMAT(NOW(),'" + zGlobals.getDmYHi_DateFormat() + "') "),fendeTia.Utils.Print.zPrint.FirstColomn.Narrow,fendeTia.Utils.Print.zPrint.Colomn.Add,4);
                // CardNumber is the from-field value, so each queued receipt shows whatever
                // CardNumber was when it was queued.
                p.addRow(bundle.getString("Card"), Str.pad(CardNumber,"0",4),fendeTia.Utils.Print.zPrint.FirstColomn.Narrow,fendeTia.Utils.Print.zPrint.Colomn.Add,4);
                p.addRow(bundle.getString("Sum_set"), Str.SumFormatDiv(CashLeft),fendeTia.Utils.Print.zPrint.FirstColomn.Narrow,fendeTia.Utils.Print.zPrint.Colomn.Add,4);
                p.addRow(bundle.getString("Admin"), Locals.getInstance().getAdmin(),fendeTia.Utils.Print.zPrint.FirstColomn.Narrow,fendeTia.Utils.Print.zPrint.Colomn.Add,4);
                arrCardToPrint.add(p);
            }
    }
    
    public void doPrint(Integer mode){
            // Prints only when invoice printing is on, and then for MODE_ADD or when CashLeft is
            // positive; an edit that leaves CashLeft at 0 prints nothing.
            if(Locals.getInstance().isPrintInvoice() && (mode==MODE_ADD || CashLeft > 0)){
                for( fendeTia.Utils.Print.zPrint addOneCardData : arrCardToPrint){ // for each card
                addOneCardData.Print();                        
                }
            }
    }  
		
/*
=========================
=		*  GETTERS  *   =         
=========================
*/	
		public String getSystemID(){
			return SystemID;			
		}
        public String getCardNumber(){
			return CardNumber;			
		}		
		public Integer getCardType(){
			return CardType;
		};
		public Integer getCashLeft(){
			return CashLeft;
		};
		public Integer getAddMonth(){
			return AddMonth;
		};
		public Integer getDiscountPercent(){
			return DiscountPercent;
		};
		public Integer getDiscountAmount(){
			return DiscountAmount;
		};
		public Integer getPriceSupplementPercent(){
			return PriceSupplementPercent;
		};
		public Integer getPriceSupplementAmount(){
			return PriceSupplementAmount;
		};
		public Integer getEntriesDailyLimit(){
			return EntriesDailyLimit;
		};
		public Integer getFridayExtraEntries(){
			return FridayExtraEntries;
		};
		public Integer getMonthlyBonusEntries(){
			return MonthlyBonusEntries;
		};
		/*
		=========================
		=	Boolean parameters    =         
		=========================
		*/	
		public Boolean Is_ValidBoolean(){
			// The boolean views compare the Integer field with 1 by unboxing, so calling one
			// before its field is loaded throws NullPointerException.
			return Is_Valid==1;
		};		
		public Boolean Is_ExpirationDateSetBoolean(){
			// Both 1 and 2 count as an expiration date being set.
			return Is_ExpirationDateSet==1  || Is_ExpirationDateSet==2;
		};		
		public Boolean Is_ReentryTimeLimitBoolean(){
			return Is_ReentryTimeLimit==1;
		};		
		public Boolean Is_BasicPriceSetBoolean(){
			return Is_BasicPriceSet==1;
		};		
		public Boolean Is_DiscountSetBoolean(){
			return Is_DiscountSet==1;
		};		
		public Boolean Is_PriceSupplementSetBoolean(){
			return Is_PriceSupplementSet==1;
		};		
		public Boolean Is_EntriesLimitSetBoolean(){
			return Is_EntriesLimitSet==1;
		};		
		public Boolean Is_EntriesTimeLimitSetBoolean(){
			return Is_EntriesTimeLimitSet==1;
		};		
		/*
		=========================
		=		*  GETTERS  *   =         
		=========================
		*/	
		public Integer Is_Valid(){
			return Is_Valid;
		};		
		public Integer Is_ExpirationDateSet(){
			return Is_ExpirationDateSet;
		};		
		public Integer Is_ReentryTimeLimit(){
			return Is_ReentryTimeLimit;
		};		
		public Integer Is_BasicPriceSet(){
			return Is_BasicPriceSet;
		};		
		public Integer Is_DiscountSet(){
			return Is_DiscountSet;
		};		
		public Integer Is_PriceSupplementSet(){
			return Is_PriceSupplementSet;
		};		
		public Integer Is_EntriesLimitSet(){
			return Is_EntriesLimitSet;
		};		
		public Integer Is_EntriesTimeLimitSet(){
			return Is_EntriesTimeLimitSet;
		};		
		/*
		=========================
		=		*  GETTERS  *   =         
		=========================
		*/	
		public String getValidityStartDate(){
			return ValidityStartDate;
		};		
		public String getValidityEndDate(){
			return ValidityEndDate;
		};			
		public Date getReentryTimeLimit(){
			return ReentryTimeLimit;
		};		
		public Date getWeekdaysLimitStart(){
			return WeekdaysLimitStart;
		};		
		public Date getWeekdaysLimitEnd(){
			return WeekdaysLimitEnd;
		};		
		public Date getFridayAfternoonLimitStart(){
			return FridayAfternoonLimitStart;
		};		
		public Date getFridayAfternoonLimitEnd(){
			return FridayAfternoonLimitEnd;
		};		
		public Date getLastUpdated(){
			return LastUpdated;
		};		
		public GregorianCalendar getCalendarWeekdaysStart(){
			return CalendarWeekdaysStart;
		};	
		public GregorianCalendar getCalendarWeekdaysEnd(){
			return CalendarWeekdaysEnd;
		};	
		public GregorianCalendar getCalendarFridayStart(){
			return CalendarFridayStart;
		};	
		public GregorianCalendar getCalendarFridayEnd(){
			return CalendarFridayEnd;
		};
		public String getReentryTimeLimit_str(){
			return ReentryTimeLimit_STR;
		};
		public String getWeekdaysStart(){
			return WeekdaysStart;
		};
		public String getWeekdaysEnd(){
			return WeekdaysEnd;
		};
		public String getFridayStart(){
			return FridayStart;
		};
		public String getFridayEnd(){
			return FridayEnd;
		}; 
		/**
		 * Parses on each call; empty, non-numeric or out-of-int-range text throws
		 * NumberFormatException.
		 */
		public Integer getCardNumberFrom(){
			return Integer.parseInt(CardNumberFrom);
		};
		public Integer getCardNumberTo(){
			return Integer.parseInt(CardNumberTo);
		};
		public Integer Is_SingleOrRange(){
			return Is_SingleOrRange;
		};
		public Boolean getIs_AddToCashLeft(){
			return Is_AddToCashLeft;
    }; 
    public String getTemplateName(){
      // Both a null field and the text "null" produced by getCardEntity come back as "".
      return ( TemplateName==null || TemplateName.equals("null")) ? "" : TemplateName; 
    }; 
    	
}
