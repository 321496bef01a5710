/*
 * Works out a renewal period as a two-entry list [start, end] from an old end date, a month count
 * and a calendar mode. Modes 1 and 2 round to the next Gregorian or Jewish month start, and
 * getTiming decides from the old end whether the partial month is added free and whether a start
 * is set. Modes 3 and 4 just add months, and mode 5 adds Jewish months directly to a recent end.
 */
package func.hebrewCal;

import func.DtCommon;
import func.hebrewCal.pack.JewishCalendar;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalcDate {
	
	/**
	 * Width of the window before a month start: getTiming treats a dateDiff of 1 to 9 as inside
	 * it.
	 */
	private static int DaysInMiddle = 10;

	
	public static List<Calendar> calcValidityRange(Calendar valid_end, int numOfMonths, int calendarType ) {
		return calcValidityRange(Calendar.getInstance(), valid_end, numOfMonths, calendarType);
	}
	
	//set valid dates
	public static List<Calendar> calcValidityRange(Calendar now, Calendar validEnd, int numOfMonths, int calendarType) {
		// validEnd is cloned so the add calls below leave the caller's Calendar alone; start stays
		// null unless an expired end falls in the window.
		Calendar start=null, end=null, valid_end = (Calendar) validEnd.clone(); 
		
		boolean isValid = DtCommon.diff(valid_end,now, Calendar.DATE)>=0;
		Calendar nextStart;
		
		switch (calendarType) {
			case 1 : //G
				Calendar calTmp = isValid ? valid_end : now; 
				// Month+1 relies on lenient GregorianCalendar, so a December date rolls over to
				// January 1 of the next year.
				nextStart = new GregorianCalendar(calTmp.get(Calendar.YEAR),calTmp.get(Calendar.MONTH)+1,1);;
				long dateDiff = DtCommon.diff(nextStart,calTmp, Calendar.DATE);
				
	            switch(getTiming(isValid, valid_end, dateDiff)) {
		            // Falls through on purpose: an expired end in the window also gets a start,
		            // then both window cases end numOfMonths after nextStart.
		            case ExpiredFilledInDaysInMiddle:
		            	start = nextStart;
		            case ValidInDaysInMiddle:
		            	end = (Calendar) nextStart.clone();
		            	end.add(Calendar.MONTH, numOfMonths);
		                break;
		            // Outside the window nextStart counts as the first month. Example with
		            // nextStart Feb 1 and numOfMonths 3: inside the window end is May 1, otherwise
		            // Apr 1.
		            case ExpiredFilledBeforeDaysInMiddle:
		            case ValidExpiresBeforeDaysInMiddle:
		            	end = nextStart;
		            	if (numOfMonths >1) end.add(Calendar.MONTH,numOfMonths-1);
		                break;
		            default:
		            	break;
	            }
				break;
				
			case 5 : //J year
				// Checks against the real current year, not the now argument; only an end in this
				// year or later is extended directly.
				if (valid_end.get(Calendar.YEAR)>Calendar.getInstance().get(Calendar.YEAR)-1) {
					end = new JewishCalendar(validEnd).getJewishNextMonthStart(numOfMonths);
					break;
				}
				// an older end date is handled as in case 2
				
			case 2 ://J
				// Mirrors case 1 with Jewish month starts, and numOfMonths-1 again counts
				// nextStart as the first month.
				nextStart = (new JewishCalendar(isValid ? valid_end : now)).getJewishNextMonthStart(1);
				dateDiff = DtCommon.diff(nextStart , isValid ? valid_end : now, Calendar.DATE);
				
	            switch(getTiming(isValid, valid_end, dateDiff)) {
		            case ExpiredFilledInDaysInMiddle:
		            	start = nextStart;
		            case ValidInDaysInMiddle:
		            	end = (new JewishCalendar(nextStart)).getJewishNextMonthStart(numOfMonths);
		                break;
		            case ExpiredFilledBeforeDaysInMiddle:
		            case ValidExpiresBeforeDaysInMiddle:
		            	end = (new JewishCalendar(nextStart)).getJewishNextMonthStart(numOfMonths-1);
		                break;
		            default:
		            	break;
	            }
				break;
				
			case 3 : //months
				end = isValid ? valid_end : now; 
				end.add(Calendar.MONTH, numOfMonths);
				break;
				
			case 4 : //Jmonths
				end = isValid ? (new JewishCalendar(valid_end)).getJewishAddedMonth(numOfMonths) :(new JewishCalendar(Calendar.getInstance())).getJewishAddedMonth(numOfMonths);
				break;
	}
			
		// Any other calendarType leaves both entries null.
		return Arrays.asList(start,end);
	}
  
	private static Timing getTiming(boolean isValid, Calendar valid_end, long dateDiff) {
		// Both bounds are exclusive, so a dateDiff of 0, or of 10 and up, counts as before the
		// window.
		boolean	isInMiddleDays = 0 < dateDiff && dateDiff < DaysInMiddle;
		Timing result = null;
		if (isValid) result = isInMiddleDays ? Timing.ValidInDaysInMiddle : Timing.ValidExpiresBeforeDaysInMiddle;
		else result = isInMiddleDays ? Timing.ExpiredFilledInDaysInMiddle : Timing.ExpiredFilledBeforeDaysInMiddle;
	   	System.out.println("valid_end = " + DtCommon.viewDate(valid_end,false) + " isValid = " + isValid + " dateDiff = " + dateDiff + " isInMiddleDays = " + isInMiddleDays + " t = " + result);
	    return result;
	}
  
  
    private static enum Timing {
        ExpiredFilledBeforeDaysInMiddle, ExpiredFilledInDaysInMiddle, ValidExpiresBeforeDaysInMiddle, ValidInDaysInMiddle;
    }
    
	/**
	 * Prints whether the current moment is an erev yom tov under the default static settings.
	 */
	public static void main(String[] s) {

		System.out.println(HebrewCal.checkIsErevYomTov(Calendar.getInstance()));
	}
	

}
