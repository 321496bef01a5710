/*
 * Provides a text field for typing a full date, or only day and month in DayMonth mode, with the
 * order of day and month set by zGlobals.useUSFormat. A placeholder of spaces and slashes stands
 * for an empty field: gaining focus clears it, and getStrDate and getDBDate treat it as no date.
 * Key handling inserts slashes and drops other characters while typing. On focus loss a two-digit
 * year is expanded and the date is checked against yearMin, and callers read the result as SQL
 * text through getDBDate or as a GregorianCalendar through getCal.
 */
package fendeTia.Comp.Time;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

public class txtDate extends JFormattedTextField{

    public enum DateMode{
        Date,
        DayMonth
    }

    private DateMode dateMode = DateMode.Date;
    /**
     * A value of 0 turns the minimum-year check off.
     */
    private int yearMin = 0;
    /**
     * Placeholder for an empty field; common replaces it with the shorter form in DayMonth mode.
     */
    private String strDate = "  /  /  " ;


    public txtDate(){
        common();
    }

    public txtDate(DateMode date_mode){
        dateMode=date_mode;
        common();
    }

    private void common(){
        setHorizontalAlignment(CENTER);
        
        // Formatter pattern and placeholder are chosen per mode, so dateMode must be set before
        // common runs, as the second constructor does.
        switch (dateMode){
            case Date:
                setToolTipText(zGlobals.BundleLocal.getString("Hint_use_format_date"));
                setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(zGlobals.useUSFormat? "MM/dd/yyyy" : "dd/MM/yyyy"))));
                setText(strDate);
            break;
            case DayMonth:
                setToolTipText(zGlobals.BundleLocal.getString("Hint_use_format_month"));
                setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(zGlobals.useUSFormat? "MM/dd" : "dd/MM"))));
                strDate = "  /  " ;
                setText("  /  ");
            break;
        }

        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                // Only the untouched placeholder is cleared; the white background also undoes the
                // pink set by a failed minimum-year check.
                if (getText().equals(strDate))
                    setText("");
                setBackground(Color.WHITE);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                // Eight characters in Date mode are taken as a day, a month and a two-digit year.
                if (getText().length() == 8 && dateMode==DateMode.Date)
                    autoSetYear();
                checkIsDateFitMinYear();
            }
        });
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Any property change forces left-to-right, keeping digits and slashes in order
                // inside a right-to-left container; setting the same orientation again fires no
                // event, so this does not loop.
                setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Backspace is skipped so that deleting a slash does not immediately add it back.
                if (evt.getKeyChar() != KeyEvent.VK_BACK_SPACE)

                    switch (dateMode) {
                        case Date:
                            // Runs after the key is already in the text: a digit that brings the
                            // length to 2 or 5 gets a slash appended, so typing 1 then 2 gives
                            // "12/". An eleventh character, a typed slash or any other printable
                            // non-digit goes to the else branch, which removes the last character,
                            // capping the text at 10.
                            if (Character.isDigit(evt.getKeyChar()) && getText().length() < 11) {
                                if (getText().length() == 2 || getText().length() == 5)
                                    if (!getText().endsWith("/"))
                                        setText(getText() + "/");
                            } else if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(evt.getKeyChar())) {
                                if (!getText().isEmpty())
                                    setText(getText().substring(0, getText().length() - 1));
                            }
                            break;
                        case DayMonth:
                            // Same scheme for the five-character day/month form: one slash after
                            // two digits, and a sixth character is removed.
                            if (Character.isDigit(evt.getKeyChar()) && getText().length() < 6) {
                                if (getText().length() == 2)
                                    if (!getText().endsWith("/"))
                                        setText(getText() + "/");
                            } else if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(evt.getKeyChar())) {
                                if (!getText().isEmpty())
                                    setText(getText().substring(0, getText().length() - 1));
                            }
                            break;
                    }
            }
        });
    }

    public void setDate(Object date){
        // java.sql.Date prints as year-month-day, so dt[0] is the year, dt[1] the month and dt[2]
        // the day.
        if(date!=null && date instanceof Date){
            String[] dt = date.toString().split("-");
            setText(dateMode == DateMode.Date? Str.padLeftDayMonth(dt[2], "/", dt[1] )+ "/" + dt[0] :
                                               Str.padLeftDayMonth(dt[2], "/", dt[1] ) );
        }
        // A Calendar is converted through its millisecond time and handled by the branch above;
        // null and other types leave the text unchanged.
        if(date!=null && date instanceof Calendar)
            setDate(new Date( ((Calendar)date).getTimeInMillis() ));
    }
    public String getStrDate(){
        // The placeholder reads as an empty string.
        return getText().equals(strDate)? "":getText();
    }
    public String getDBDate(){
        String[] dt = getText().split("/");
        switch (dateMode){
            case Date:
                int month = zGlobals.useUSFormat? 0 : 1;
                int day = zGlobals.useUSFormat? 1 : 0;
                // All three parts must be non-blank digits. The placeholder splits into three
                // blank parts and yields "null", and a text ending in a slash loses its trailing
                // empty part and fails the length check. With dd/MM, "07/03/…" gives month 03 and
                // day 07, output in quotes as year-03-07.
                if(dt.length == 3 && !dt[0].trim().isEmpty() && !dt[1].trim().isEmpty() && !dt[2].trim().isEmpty()
                        && isNumeric(dt[0], dt[1], dt[2]))
                    return "'" + Str.pad(dt[2],"0",4) +"-"+ dt[month] +"-"+ dt[day] + "'";
            break;
            // Same checks on two parts; the year is always the current one from the system clock.
            case DayMonth:
                month = zGlobals.useUSFormat? 0 : 1;
                day = zGlobals.useUSFormat? 1 : 0;
                if(dt.length == 2 && !dt[0].trim().isEmpty() && !dt[1].trim().isEmpty()
                        && isNumeric(dt[0], dt[1]))
                    return "'"+ new GregorianCalendar().get(Calendar.YEAR) +"-"+ dt[month] +"-"+ dt[day] + "'";
            break;
        }
        // Unquoted, unlike the dates above, so it reads as the SQL keyword NULL.
        return "null";
    }

    private static boolean isNumeric(String... parts){
        for (String part : parts)
            if (!part.trim().matches("\\d+"))
                return false;
        return true;
    }
    public GregorianCalendar getCal(){
        String[] dt = getText().split("/");
        int month = zGlobals.useUSFormat? 0 : 1;
        int day = zGlobals.useUSFormat? 1 : 0;
        // Unlike getDBDate there is no digit check, so a non-numeric part makes Integer.parseInt
        // throw NumberFormatException. Months are zero-based, hence the -1, and the lenient
        // calendar rolls 31/02 into March. DayMonth text has two parts and always gives null.
        if(dt.length == 3 && !dt[0].trim().isEmpty() && !dt[1].trim().isEmpty() && !dt[2].trim().isEmpty()) {
            return new GregorianCalendar(Integer.parseInt(Str.pad(dt[2], "0", 4)),
                    Integer.parseInt(dt[month].trim()) - 1, Integer.parseInt(dt[day].trim()));
        }
        return null;
    }

    public void setYearMin(int yearMin) {
        this.yearMin = yearMin;
    }

    /**
     * Restores the placeholder for the current mode.
     */
    public void clear(){
        setText(strDate);
    }

    private void checkIsDateFitMinYear() {
        // Clears the text and marks the field pink when the parsed date falls before 1 January of
        // yearMin; that day itself compares equal and is kept.
        if(yearMin!=0) {
            if (getCal() != null) {
                if (new GregorianCalendar(yearMin, Calendar.JANUARY, 1).compareTo(getCal()) == 1) {
                    setText("");
                    setBackground(Color.PINK);
                }
            }
        }
    }

    private void autoSetYear(){
        // Expects the last part to be a two-digit number. Values above 40 map to the 1900s and the
        // rest to the 2000s, so 41 becomes 1941 and 40 becomes 2040. The last two characters are
        // then replaced by the four-digit year.
        int year = Integer.parseInt(getText().split("/")[2]);
        year = year>40? 1900+year : 2000+year;
        setText(getText().substring(0,getText().length()-2)+year);
    }

    /**
     * Demo window with one field for each mode.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setLayout(new GridLayout(2,1));
        frame.add(new txtDate(DateMode.Date));
        frame.add(new txtDate(DateMode.DayMonth));
        frame.setSize(200,200);
        frame.setVisible(true);
    }

}
