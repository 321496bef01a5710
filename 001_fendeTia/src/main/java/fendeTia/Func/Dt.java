/*
 * Adds date helpers on top of DtCommon, whose convertToGC turns the Object arguments into
 * Calendars. The helpers build quoted timestamp text, reformat date strings between patterns, test
 * dates and ranges against a period, count whole days between calendars, and shift or truncate
 * calendars. They return new Calendar objects rather than changing the ones passed in.
 */
package fendeTia.Func;

import func.DtCommon;
import func.hebrewCal.HebrewCal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import fendeTia.Utils.zGlobals;

public class Dt extends DtCommon{
	
	public static String convertCalToDB(Object obj) {
		if(obj!=null){
			Calendar c = convertToGC(obj);
			// Calendar months count from 0, so a MONTH of 2 is written as 3; each field goes
			// through Str.padLeft and the whole value is wrapped in single quotes.
			return "'"+c.get(Calendar.YEAR)+"-"+Str.padLeft(c.get(Calendar.MONTH)+1)+"-"+Str.padLeft(c.get(Calendar.DAY_OF_MONTH))+" "
				                        +Str.padLeft(c.get(Calendar.HOUR_OF_DAY))+":"+Str.padLeft(c.get(Calendar.MINUTE))+":"+Str.padLeft(c.get(Calendar.SECOND))
				   +"'";
		}else{
			return null;
		}
	}
	
	
	public static String formatDateString(String source, String patternFrom, String patternTo){	
		Date d1 = null;
		
		// Null or empty input and unparsable input all return "", so callers cannot tell them
		// apart.
		if (source != null && !source.equals("")) {
			//PARSING
			DateFormat f1 = new SimpleDateFormat(patternFrom, zGlobals.getInstance().getLocale());
			try{
				d1 = f1.parse(source);
			}catch (ParseException e){
				e.printStackTrace();
				return "";
			}					
			//FORMATTING
			DateFormat formatterOUT = new SimpleDateFormat(patternTo, zGlobals.getInstance().getLocale());
			return formatterOUT.format((d1.getTime()));
		}else{
			return "";
		}
		
	}	

	public static String formatDate(Date date, String patternTo){	
		// Unlike formatDateString, this uses the default locale, not the global one.
		SimpleDateFormat format = new SimpleDateFormat(patternTo);
		return format.format(date);
	}
	
	public static String convHeb(int day, int month, int year){		
		// The month argument counts from 1 and is turned into the 0-based month GregorianCalendar
		// expects.
		return HebrewCal.getHebDateString(new GregorianCalendar(year, month-1, day));
	}

	public static boolean isDateRangeBetween(Object date, Object Pstart, Object Pend) {
		// A null date or bound counts as inside; comparisons are strict, so a date equal to either
		// bound is outside.
		if (date==null || Pstart==null || Pend==null)
			return true;
		else
			return convertToGC(date).compareTo(convertToGC(Pstart))>0 && convertToGC(date).compareTo(convertToGC(Pend))<0;
	}
	
	public static boolean isDateRangeBetween(Object start, Object end, Object Pstart, Object Pend) {		
		// Overlap test: the start lies inside, the end lies inside, or the range covers the whole
		// period. Any null argument gives true through the first two calls.
		return isDateRangeBetween(start, Pstart, Pend) || isDateRangeBetween(end, Pstart, Pend) || (convertToGC(start).compareTo(convertToGC(Pstart))<=0 && convertToGC(end).compareTo(convertToGC(Pend))>=0);
	}	
	
	public static long diff(Object first, Object second, int cal) {
	    return diff(convertToGC(first), convertToGC(second), cal);
	}
	
    public static int daysBetween(Calendar day1, Calendar day2){
        // Clones are needed because the loop below moves dayOne back year by year.
        Calendar dayOne = (Calendar) day1.clone(), dayTwo = (Calendar) day2.clone();
       
        if (dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR)) {
            return Math.abs(dayOne.get(Calendar.DAY_OF_YEAR) - dayTwo.get(Calendar.DAY_OF_YEAR));
        } else {
            if (dayTwo.get(Calendar.YEAR) > dayOne.get(Calendar.YEAR)) {
                //swap them
                Calendar temp = dayOne;
                dayOne = dayTwo;
                dayTwo = temp;
            }
            int extraDays = 0;
            int dayOneOriginalYearDays = dayOne.get(Calendar.DAY_OF_YEAR);
            // After the swap dayOne is later. Example: day 2 of a year against day 365 of the
            // non-leap year before gives one step, extraDays 365, and 365 - 365 + 2 = 2.
            while (dayOne.get(Calendar.YEAR) > dayTwo.get(Calendar.YEAR) ) {
                dayOne.add(Calendar.YEAR, -1);
                // getActualMaximum() important for leap years
                extraDays += dayOne.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
           return extraDays - dayTwo.get(Calendar.DAY_OF_YEAR) + dayOneOriginalYearDays ;
        }

    }
    
    public static Calendar addToCal(Calendar cal, int field, int value){
    	if (cal!=null){
    		Calendar c = (Calendar)cal.clone();
            c.add(field, value);
    		return c;
    	}else
    		return new GregorianCalendar(2000,1,1);
    }
    
   
	public static boolean dayMatch(Calendar ca, Calendar cb) {
    	// Both sides are rebuilt at midnight, so the time of day is ignored.
    	return getDayStart(ca).equals(getDayStart(cb));
    }
    
    public static Calendar getDayStart(Calendar c) {
    	// Only year, month and day are copied, so the result is midnight in the default time zone.
    	return new GregorianCalendar(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
    }
    
	

}
