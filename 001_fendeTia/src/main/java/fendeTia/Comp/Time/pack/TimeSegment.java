/*
 * Holds one weekly time window: a bitmask of weekdays plus a start and end time of day. It
 * converts to and from a start#end#mask string, expands into table row values, and builds an SQL
 * condition matching timestamps inside the window.
 */
package fendeTia.Comp.Time.pack;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import fendeTia.Func.Str;

/**
 * Save the data of each time segment
 */
public class TimeSegment {
	public int mask;
	public String time_start;
	public String time_end;

	public TimeSegment(int mask, String time_start, String time_end) {
		this.mask = mask;
		this.time_start = time_start;
		this.time_end = time_end;
	}

	/**
	 * Create a TimeSegment from the string.
	 * 
	 * @param strTimeSegment
	 *            - The string of the time segment, in the format of:
	 *            time#time#number
	 */
	public TimeSegment(String strTimeSegment) {
		// Expects at least three #-separated parts in start, end, mask order; fewer parts throw
		// ArrayIndexOutOfBoundsException.
		String[] data = strTimeSegment.split("#");
		time_start = data[0];
		time_end = data[1];
		mask = Str.getNum(data[2]);
	}

	public boolean isValid() {
		return mask != 0 && !time_start.isEmpty() && !time_end.isEmpty();
	}

	public List getTableList() {
		// Gives seven 0/1 flags for bits 1 to 64, then start, end and the raw mask; for example,
		// mask 5 gives 1,0,1,0,0,0,0.
		return Arrays.asList(new Serializable[] { (mask & 1) > 0 ? 1 : 0, (mask & 2) > 0 ? 1 : 0, (mask & 4) > 0 ? 1 : 0, (mask & 8) > 0 ? 1 : 0, (mask & 16) > 0 ? 1 : 0,
				(mask & 32) > 0 ? 1 : 0, (mask & 64) > 0 ? 1 : 0, time_start, time_end, mask });
	}

	public String getDBTerm(String time_identifier) {
		// DAYOFWEEK yields 1 to 7, so the shift turns each day into bits 1 to 64 to test against
		// mask; the start time is inclusive and the end time exclusive.
		return "  ( 1 << ( DAYOFWEEK( " + time_identifier + "  ) -1 ) ) & " + mask + " > 0 " + " AND TIME('" + time_start + "')          <= TIME(" + time_identifier + ")"
				+ " AND TIME(" + time_identifier + ") <  TIME('" + time_end + "') ";
	}

	public String getSaveString() {
		// The trailing comma lets several segments be joined into one list string.
		return time_start + "#" + time_end + "#" + mask + ",";
	}

	public String getDaysStr() {
		return Str.getDaysStr(mask);
	}
}
