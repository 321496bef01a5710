/*
 * Contract for a start and end range picker that gives its range as Calendar objects, display
 * strings and SQL fragments. It can be set from one string value and read back as one, and it
 * accepts DaterCompEventIF listeners.
 */
package fendeTia.Comp.Time.interfaces;

import java.awt.Font;
import java.util.Calendar;

public interface RangeChooserIF {

	public enum CountDir {
		Backward, Forward, Middle
	}

	public String getDBStartTime();
	public String getDBEndTime();
	/**
	 * @param table_prefix - Like "ws2." 
	 */
	public String getDBRangeTerm(String table_prefix);

	public String getDBInRangeTerm(String tableName, String columnName);

	public String getFormattedDate();

	public String getFormattedDateStart();

	public String getFormattedDateEnd();

	public void setFont(Font font);

	public void setEnabled(boolean enabled);

	public Calendar getCalendarStart();

	public Calendar getCalendarEnd();

	public void addStateChangedListener(DaterCompEventIF listener);

	public String getValue();

	public void setValue(String initialValue);


}
