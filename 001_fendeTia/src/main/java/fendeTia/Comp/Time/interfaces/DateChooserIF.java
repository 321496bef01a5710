/*
 * Contract for a date chooser that holds either one date or a start and end range, can be filled
 * from Calendar values, and returns its value as Calendar objects and as several string forms. It
 * also accepts DateChooserEventIF listeners and an Action call that carries a StatusSelected.
 */
package fendeTia.Comp.Time.interfaces;

import java.awt.Dimension;
import java.util.Calendar;

public interface DateChooserIF {
	public void setProperties(boolean is_long_date, boolean is_choose_range);

	public void init();

	public int getWidth();

	public int getHeight();

	public Dimension getPreferredSize();

	public void addStateChangedListener(final DateChooserEventIF listener);

	public void Action(DateChooserEventIF.StatusSelected status);

	public String getDateStr();

	public String getDateStrHeb();

	public String getDBStartTime();

	public String getDBEndTime();

	public String getFormattedDate();

	public String getFormattedDateStart();

	public String getFormattedDateEnd();

	public void setCalendarValue(Calendar calendar);

	public void setCalendarValue(Calendar calendarStart, Calendar calendarEnd);

	public Calendar getCalendar();

	public Calendar getCalendarStart();

	public Calendar getCalendarEnd();

}
