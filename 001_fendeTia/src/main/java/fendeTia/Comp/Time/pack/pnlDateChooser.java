/*
 * Provides a Swing panel for picking one date, and optionally a time, where the start and end of
 * the range are the same day. setProperties must run before init, which builds the widgets,
 * attaches a day grid and a time panel, loads the month names and fills the fields with today's
 * date. The selected year, month and day fields are the shared state. The month and year buttons,
 * the day grid callback, the Now button and setCalendarValue change them, and updateCalendar then
 * clamps the day, redraws the grid and rewrites the result label. Property changes on that label
 * notify DateEventIF listeners, while OK and Cancel notify DateChooserEventIF listeners through
 * the same listener list.
 */
package fendeTia.Comp.Time.pack;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Time.interfaces.DateChooserEventIF;
import fendeTia.Comp.Time.interfaces.DateChooserIF;
import fendeTia.Comp.Time.interfaces.DateEventIF;
import fendeTia.Comp.Time.interfaces.DayGridEventIF;
import fendeTia.Comp.Time.interfaces.TimeEventIF;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

/**
 *
 * Date chooser component for 1 selected date (start=end).
 *
 */
public class pnlDateChooser extends javax.swing.JPanel implements DateChooserIF {

    /*======================================================
	 * Variables
    ^======================================================*/
    private boolean justDate = false;
    /**
     * Read only by the day grid constructor in init, so changing it after init has no effect on
     * the grid.
     */
    private boolean startFromMonday = false;
    /**
     * Selected date parts. The month is kept 1 to 12, unlike Calendar's zero-based MONTH, so every
     * conversion to or from a Calendar adds or subtracts one.
     */
    private int selectedYear;
    private int selectedMonth;
    /**
     * May briefly exceed the month's length after a month or year change; compDayOfMonth lowers it
     * before it is drawn or formatted.
     */
    private int selectedDay;
    /**
     * Created in init, so anything that reaches updateCalendar before init finds it null.
     */
    private subPnlDayGrid subPnlDayGrid; // the calendar location
    /**
     * Keys 1 to 12 match selectedMonth directly, so monthLabel lookups need no index shift; the
     * map stays null until init calls initHashMonth.
     */
    private HashMap<Integer, String> hashMonth; // month number to localized month name

    /**
     * Chooses which time setCalendar writes into the time panel; the date part is today in every
     * case.
     */
    public static enum TimeFrom {

        Day_start,
        Current_time,
        Day_end
    }
    /**
     * Read only by init, so setTime_from must be called before init to change the starting time;
     * the Now button ignores it and uses the current time.
     */
    private TimeFrom time_from = TimeFrom.Current_time;

    /*======================================================
	 * Constructor
    ^======================================================*/
    /** Creates new form pnlDateChooser */
    public pnlDateChooser() {
    }

    /** (INTERFACE) sets the calendar properties, must be called before init().
     *
     * @param justDate
     * @param startFromMonday */
    @Override
    public void setProperties(boolean justDate, boolean startFromMonday) {
        // Only stores the flags. In init, justDate decides whether the time row is shown, and
        // afterwards it decides whether the strings and Calendars carry a time. startFromMonday is
        // handed to the day grid built in init.
        this.justDate = justDate;
        this.startFromMonday = startFromMonday;
    }

    /** (INTERFACE) initializes calendar after setting properties. */
    @Override
    public void init() {
        // The order matters here. The widgets must exist before they are oriented and placed. The
        // day grid must exist before listeners attach and before updateCalendar runs. hashMonth
        // must be filled before setCalendar reads month names.
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // set lable
        if (zGlobals.showHebDate) {
            // With the Hebrew date enabled, the result area becomes two rows, with the regular
            // label above the Hebrew one; otherwise it holds only the regular label.
            pnlDateTime.setLayout(new GridLayout(2, 0));
            pnlDateTime.add(lblChoosenDateTime);
            pnlDateTime.add(lblChoosenDateTimeHeb);
        } else {
            Win.Contain(pnlDateTime, lblChoosenDateTime);
        }

        subPnlDayGrid = new subPnlDayGrid(startFromMonday);
        pnlSetDay.add(subPnlDayGrid, BorderLayout.CENTER);

        // add listeners
        pnlTime.addStateChangedListener(new TimeEventIF() {
            @Override
            public void action() {
                // A time edit leaves the date alone, but the result label includes the time, so
                // the grid and label are refreshed.
                updateCalendar();
            }
        });
        // A grid click reports a day number, which becomes the selected day in the month and year
        // now shown before the view is refreshed.
        subPnlDayGrid.addStateChangedListener(new DayGridEventIF() {
            @Override
            public void getDay(int day) {
                selectedDay = day;
                updateCalendar();
            }
        });

        // set calendar
        initHashMonth();
        // Loads today's date and the time chosen by time_from. This must follow initHashMonth
        // because setCalendar looks up monthLabel's text there.
        setCalendar(time_from);
        // In date-only mode the time row is hidden, but pnlTime still exists and keeps the time
        // setCalendar gave it.
        pnlSetTime.setVisible(!justDate);

        // set translations
        setTranslations();

        // update calendar (subpanel)
        updateCalendar();
    }

    private void initHashMonth() {
        // Each of the twelve month keys is looked up in zGlobals.BundleLocal, so the names follow
        // that bundle's locale.
        hashMonth = new HashMap<>();
        hashMonth.put(1, zGlobals.BundleLocal.getString("January"));
        hashMonth.put(2, zGlobals.BundleLocal.getString("February"));
        hashMonth.put(3, zGlobals.BundleLocal.getString("March"));
        hashMonth.put(4, zGlobals.BundleLocal.getString("April"));
        hashMonth.put(5, zGlobals.BundleLocal.getString("May"));
        hashMonth.put(6, zGlobals.BundleLocal.getString("June"));
        hashMonth.put(7, zGlobals.BundleLocal.getString("July"));
        hashMonth.put(8, zGlobals.BundleLocal.getString("August"));
        hashMonth.put(9, zGlobals.BundleLocal.getString("September"));
        hashMonth.put(10, zGlobals.BundleLocal.getString("October"));
        hashMonth.put(11, zGlobals.BundleLocal.getString("November"));
        hashMonth.put(12, zGlobals.BundleLocal.getString("December"));
    }

    /** update the calendar, draw the grid again */
    private void updateCalendar() {
        // check that the selectedDay is valid (after selecting a month/year, the day might be 31, but there are only 30 days in that month..)
        int selectedDayTmp = compDayOfMonth();
        // The grid is rebuilt for the shown month and year with the clamped day. Setting the label
        // text next also raises the property change that makes fireGetDate notify DateEventIF
        // listeners.
        subPnlDayGrid.buildDaysGrid(selectedYear, selectedMonth, selectedDayTmp);

        // update panel contents
        lblChoosenDateTime.setText(getDateStr());
        if (zGlobals.showHebDate) {
            // The Hebrew label uses the same clamped day as the grid.
            lblChoosenDateTimeHeb.setText(Dt.convHeb(selectedDayTmp, selectedMonth, selectedYear));
        }
    }

    /** @return - the correct day of the month (from the total days in this month) */
    private int compDayOfMonth() {
        int lastDayOfMonth = Dt.getLastDayOfMonth(selectedMonth, selectedYear);
        // Lowers selectedDay in place, not only in the return value, so every later reader also
        // sees a valid day. For example, day 31 after moving to a month for which Dt reports 30
        // days becomes 30. Smaller days are left alone.
        selectedDay = (selectedDay > lastDayOfMonth) ? lastDayOfMonth : selectedDay;
        return selectedDay;
    }

    /** set new date on calendar
     * @param Time_from */
    private void setCalendar(TimeFrom Time_from) {
        // The date is always set from now; the TimeFrom argument only selects the time string.
        Calendar c = Calendar.getInstance();

        // get the calendar data
        selectedYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) is stored as 1.
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DAY_OF_MONTH);

        // Only the labels are updated here, not the grid; init and the Now handler run
        // updateCalendar afterwards to redraw it.
        yearLabel.setText("" + selectedYear);
        monthLabel.setText(hashMonth.get(selectedMonth));

        String time = "";
        switch (Time_from) {
            case Day_start:
                time = "00:00";
                break; // start from beginning of day, midnight
            case Day_end:
                time = "23:59";
                break; // end of day
            case Current_time:
                // Hour and minute are joined as plain numbers without padding, so 14:30 gives
                // "14:30". setCalendarValue, by contrast, passes both parts through Str.padLeft.
                time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
                break; // current time
            default:
                break;
        }
        // Written even in date-only mode, where the time row is hidden.
        pnlTime.setTime(time);
    }

    /** @return  - selected calendar date as str (time first unless just a date, then day/month/year) */
    @Override
    public String getDateStr() {
        // Calls compDayOfMonth, so formatting also clamps selectedDay. With a time, the result is
        // the time and a space, then the day and month joined by "/" through Str.padLeftDayMonth,
        // then "/" and the year. In date-only mode the leading time and space are left out.
        return (justDate ? "" : pnlTime.getTime() + " ")
                + Str.padLeftDayMonth(compDayOfMonth(), "/", selectedMonth) + "/" + selectedYear;
    }

    /** @return - the selected calendar date in Hebrew (String) */
    @Override
    public String getDateStrHeb() {
        return Dt.convHeb(selectedDay, selectedMonth, selectedYear);
    }

    /** @return - start DB time (yyyy-MM-nn HH:MM) by selected calendar */
    @Override
    public String getDBStartTime() {
        // Joins the year, month and day with "-", passing the month and day through Str.padLeft.
        // In date-only mode nothing follows; otherwise a space and pnlTime's time are added.
        return selectedYear + "-" + Str.padLeft(selectedMonth) + "-" + Str.padLeft(selectedDay)
                + (justDate ? "" : " " + pnlTime.getTime());
    }

    /** @return - end DB time (yyyy-MM-nn HH:MM) by selected calendar */
    @Override
    public String getDBEndTime() {
        // Has the same date part as getDBStartTime. In date-only mode " 23:59" is appended so an
        // end bound covers the whole day; with a time, start and end carry the same time.
        return selectedYear + "-" + Str.padLeft(selectedMonth) + "-" + Str.padLeft(selectedDay)
                + (justDate ? " 23:59" : " " + pnlTime.getTime());
    }

    // methods for interface DateChooserIF ----------------------------------------------------
    @Override
    public String getFormattedDate() {
        // The panel picks a single date, so the plain, start and end formatted strings all come
        // from getDateStr.
        return getDateStr();
    }

    @Override
    public String getFormattedDateStart() {
        return getDateStr();
    }

    @Override
    public String getFormattedDateEnd() {
        return getDateStr();
    }

    @Override
    public Calendar getCalendar() {
        // GregorianCalendar takes a zero-based month, hence selectedMonth - 1, so March (3) is
        // passed as 2. Date-only mode yields midnight; otherwise hour and minute come from
        // pnlTime. Seconds are zero in both cases.
        if (justDate) {
            return new GregorianCalendar(selectedYear, selectedMonth - 1, selectedDay);
        } else {
            return new GregorianCalendar(selectedYear, selectedMonth - 1, selectedDay, pnlTime.getIHour(), pnlTime.getIMinute());
        }
    }

    @Override
    public void setCalendarValue(Calendar c) {
        // Must be called after init, because hashMonth and subPnlDayGrid are created there and
        // both are used below.
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DAY_OF_MONTH);

        yearLabel.setText("" + selectedYear);
        monthLabel.setText(hashMonth.get((selectedMonth == 0) ? 1 : selectedMonth));
        // In date-only mode the time panel keeps whatever value it had.
        if (!justDate) {
            // pad to be 2 digits
            pnlTime.setTime(Str.padLeft(c.get(Calendar.HOUR_OF_DAY)) + ":" + Str.padLeft(c.get(Calendar.MINUTE)));
        }
        // Redraws the grid and labels, and clamps the day if needed.
        updateCalendar();
    }

    @Override
    public void setCalendarValue(Calendar c_start, Calendar c_end) {
        // With a single date, only the end Calendar is applied and c_start is not read.
        setCalendarValue(c_end);
    }

    @Override
    public Calendar getCalendarStart() {
        // Fixed at 00:00 whatever the time panel holds, unlike getCalendar.
        return new GregorianCalendar(selectedYear, selectedMonth - 1, selectedDay, 0, 0);
    }

    @Override
    public Calendar getCalendarEnd() {
        // Fixed at 23:59 with zero seconds, whatever the time panel holds.
        return new GregorianCalendar(selectedYear, selectedMonth - 1, selectedDay, 23, 59);
    }

    /** hide the bottom panel of the calendar */
    void dropBottom() {
        // Hides the result labels and the OK and Cancel buttons, which all sit in pnlBottom;
        // selection and listeners keep working.
        pnlBottom.setVisible(false);
    }

    public void setTime_from(TimeFrom tf) {
        // Takes effect only if set before init, which is the only reader of time_from.
        time_from = tf;
    }

    /*======================================================
	 * interface Events
    ^======================================================*/
    // custom event listener -----------------------------------------------------------
    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    // This methods allows classes to register for custom events. 
    public void addStateChangedListener(DateEventIF listener) {
        // One list holds both DateEventIF and DateChooserEventIF listeners, each entry tagged with
        // its class. The two fire methods filter on that tag, so a listener only hears its own
        // kind.
        CustomEventsListenerList.add(DateEventIF.class, listener);
    }

    /** fire event for DateIF */
    void fireGetDate() {
        // Runs from the result label's property change listener, so it fires whenever that label's
        // text changes. Each DateEventIF listener gets the formatted date, plus the Hebrew date
        // when zGlobals.showHebDate is set or "" when it is not.
        Object[] listeners = CustomEventsListenerList.getListenerList();
        // Each listener occupies two elements - the first is the listener class and the second is the listener instance
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == DateEventIF.class) {
                ((DateEventIF) listeners[i + 1]).getDate(getDateStr(),
                        zGlobals.showHebDate ? getDateStrHeb() : "");
            }
        }
    }
    // DateChooserEventIF ---------------------------------------------------------------------
    // This methods allows classes to register for DateChooserEventIF

    @Override
    public void addStateChangedListener(DateChooserEventIF listener) {
        // Stored in the same list as DateEventIF listeners, under its own class key.
        CustomEventsListenerList.add(DateChooserEventIF.class, listener);
    }
    // This method is called each time a DateChooserEventIF is detected (CANCEL/OK are selected)

    @Override
    public void Action(DateChooserEventIF.StatusSelected status_selected) {
        // Guaranteed to return a non-null array
        Object[] listeners = CustomEventsListenerList.getListenerList();
        // Each listener occupies two elements - the first is the listener class and the second is the listener instance
        for (int i = 0; i < listeners.length; i += 2) {
            // Only DateChooserEventIF entries are notified; the OK and Cancel handlers call this
            // with the matching status.
            if (listeners[i] == DateChooserEventIF.class) {
                ((DateChooserEventIF) listeners[i + 1]).getDate(status_selected);
            }
        }
    }

    /*======================================================
	 * GUI methods
    ^======================================================*/
    private void setTranslations() {
        // Replaces the tooltips and the OK and Cancel texts set in initComponents with strings
        // from zGlobals.BundleLocal; init runs this after initComponents so the bundle values win.
        btnPrevMonth.setToolTipText(zGlobals.BundleLocal.getString("Previous_month"));
        btnNextMonth.setToolTipText(zGlobals.BundleLocal.getString("Next_month"));
        btnNow.setToolTipText(zGlobals.BundleLocal.getString("zNow"));
        btnPrevYear.setToolTipText(zGlobals.BundleLocal.getString("Previous_year"));
        btnNextYear.setToolTipText(zGlobals.BundleLocal.getString("Next_year"));
        btnDone.setText(zGlobals.BundleLocal.getString("OK"));
        btnCancel.setText(zGlobals.BundleLocal.getString("Cancel"));
    }

    /** set title */
    public void setTitle(String title) {
        // Replaces the default "From date" title set in initComponents.
        lblTitle.setText(title);
    }

    /** This method is called from init() to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds three stacked areas in a BorderLayout. NORTH holds the title above the month
        // stepper, the Now button and the year stepper. CENTER holds the time row above the holder
        // that init fills with the day grid. SOUTH holds the result label area above the OK and
        // Cancel buttons.
        java.awt.GridBagConstraints gridBagConstraints;

        // The Hebrew label is styled here but not placed; init adds it to pnlDateTime only when
        // zGlobals.showHebDate is set.
        lblChoosenDateTimeHeb = new javax.swing.JLabel();
        pnlSetDate = new javax.swing.JPanel();
        monthPane = new javax.swing.JPanel();
        btnPrevMonth = new OtotButton(OtotButton.COLOR_PRIMARY);
        monthLabel = new javax.swing.JLabel();
        btnNextMonth = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnNow = new OtotButton(OtotButton.COLOR_PRIMARY);
        yearPane = new javax.swing.JPanel();
        btnPrevYear = new OtotButton(OtotButton.COLOR_PRIMARY);
        yearLabel = new javax.swing.JLabel();
        btnNextYear = new OtotButton(OtotButton.COLOR_PRIMARY);
        lblTitle = new javax.swing.JLabel();
        pnlCenter = new javax.swing.JPanel();
        pnlSetTime = new javax.swing.JPanel();
        lblCurrent = new javax.swing.JLabel();
        // The constructor receives a 24-point Tahoma font, and setFont further down separately
        // sets the panel's own font to 14-point Arial.
        pnlTime = new fendeTia.Comp.Time.pnlTime(new Font("Tahoma", Font.PLAIN, 24));
        pnlSetDay = new javax.swing.JPanel();
        pnlBottom = new javax.swing.JPanel();
        btnDone = new OtotButton(OtotButton.COLOR_SUCCESS);
        pnlDateTime = new javax.swing.JPanel();
        lblChoosenDateTime = new javax.swing.JLabel();
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        lblChoosenDateTimeHeb.setBackground(new java.awt.Color(255, 255, 255));
        lblChoosenDateTimeHeb.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblChoosenDateTimeHeb.setForeground(new java.awt.Color(0, 100, 0));
        lblChoosenDateTimeHeb.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblChoosenDateTimeHeb.setText("yyyy-mm-dd HH:mm\n");
        lblChoosenDateTimeHeb.setOpaque(true);

        setBackground(new java.awt.Color(200, 220, 220));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setMinimumSize(new java.awt.Dimension(400, 340));
        setPreferredSize(new java.awt.Dimension(400, 340));
        setLayout(new java.awt.BorderLayout());

        pnlSetDate.setMaximumSize(new java.awt.Dimension(100, 20));
        pnlSetDate.setOpaque(false);
        pnlSetDate.setLayout(new java.awt.GridBagLayout());

        monthPane.setMaximumSize(new java.awt.Dimension(10000, 0));
        monthPane.setOpaque(false);
        monthPane.setPreferredSize(new java.awt.Dimension(150, 20));
        monthPane.setLayout(new java.awt.BorderLayout());

        btnPrevMonth.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btnPrevMonth.setText("-");
        btnPrevMonth.setAlignmentY(0.0F);
        btnPrevMonth.setBorder(null);
        btnPrevMonth.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnPrevMonth.setMaximumSize(new java.awt.Dimension(18, 18));
        btnPrevMonth.setMinimumSize(new java.awt.Dimension(18, 18));
        btnPrevMonth.setName("monthPrev");
        btnPrevMonth.setPreferredSize(new java.awt.Dimension(25, 18));
        // Each navigation button forwards to a private handler that changes the selected fields
        // and then redraws.
        btnPrevMonth.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrevMonthActionPerformed(evt);
            }
        });
        monthPane.add(btnPrevMonth, java.awt.BorderLayout.LINE_START);

        monthLabel.setBackground(new java.awt.Color(255, 255, 255));
        monthLabel.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        monthLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text; setCalendar overwrites it with the localized month name during init.
        monthLabel.setText("January");
        monthLabel.setAlignmentY(0.0F);
        monthLabel.setName("January");
        monthLabel.setOpaque(true);
        monthLabel.setPreferredSize(new java.awt.Dimension(34, 20));
        monthPane.add(monthLabel, java.awt.BorderLayout.CENTER);

        btnNextMonth.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btnNextMonth.setText("+");
        btnNextMonth.setAlignmentY(0.0F);
        btnNextMonth.setBorder(null);
        btnNextMonth.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnNextMonth.setMaximumSize(new java.awt.Dimension(18, 18));
        btnNextMonth.setMinimumSize(new java.awt.Dimension(18, 18));
        btnNextMonth.setName("monthNext");
        btnNextMonth.setPreferredSize(new java.awt.Dimension(25, 18));
        btnNextMonth.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextMonthActionPerformed(evt);
            }
        });
        monthPane.add(btnNextMonth, java.awt.BorderLayout.LINE_END);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 1, 5);
        pnlSetDate.add(monthPane, gridBagConstraints);

        btnNow.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        // btnNow's text and lblCurrent's text come from the "resources/Bundle" bundle, while
        // btnNow's tooltip is set later from zGlobals.BundleLocal. ResourceBundle.getBundle throws
        // MissingResourceException if that bundle is absent.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        btnNow.setText(bundle.getString("Now")); // NOI18N
        btnNow.setBorder(null);
        btnNow.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNow.setMargin(new java.awt.Insets(0, 18, 0, 18));
        btnNow.setMaximumSize(new java.awt.Dimension(50, 16));
        btnNow.setMinimumSize(new java.awt.Dimension(50, 16));
        btnNow.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNowActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 1, 5);
        pnlSetDate.add(btnNow, gridBagConstraints);

        yearPane.setMaximumSize(new java.awt.Dimension(100, 20));
        yearPane.setOpaque(false);
        yearPane.setPreferredSize(new java.awt.Dimension(130, 20));
        yearPane.setLayout(new java.awt.BorderLayout());

        btnPrevYear.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btnPrevYear.setText("-");
        btnPrevYear.setBorder(null);
        btnPrevYear.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnPrevYear.setMaximumSize(new java.awt.Dimension(18, 18));
        btnPrevYear.setMinimumSize(new java.awt.Dimension(18, 18));
        btnPrevYear.setName("yearPrev");
        btnPrevYear.setPreferredSize(new java.awt.Dimension(25, 18));
        btnPrevYear.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrevYearActionPerformed(evt);
            }
        });
        yearPane.add(btnPrevYear, java.awt.BorderLayout.LINE_START);

        yearLabel.setBackground(new java.awt.Color(255, 255, 255));
        yearLabel.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        yearLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text; setCalendar overwrites it with the current year during init.
        yearLabel.setText("2008");
        yearLabel.setOpaque(true);
        yearLabel.setPreferredSize(new java.awt.Dimension(34, 20));
        yearPane.add(yearLabel, java.awt.BorderLayout.CENTER);

        btnNextYear.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btnNextYear.setText("+");
        btnNextYear.setBorder(null);
        btnNextYear.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnNextYear.setMaximumSize(new java.awt.Dimension(18, 18));
        btnNextYear.setMinimumSize(new java.awt.Dimension(18, 18));
        btnNextYear.setName("yearNext");
        btnNextYear.setPreferredSize(new java.awt.Dimension(25, 18));
        btnNextYear.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextYearActionPerformed(evt);
            }
        });
        yearPane.add(btnNextYear, java.awt.BorderLayout.LINE_END);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 1, 5);
        pnlSetDate.add(yearPane, gridBagConstraints);

        lblTitle.setBackground(new java.awt.Color(102, 198, 214));
        lblTitle.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        lblTitle.setForeground(new java.awt.Color(0, 0, 0));
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitle.setText("From date");
        lblTitle.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        lblTitle.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The title spans the three columns of row 1: the month pane, the Now button and the year
        // pane.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        pnlSetDate.add(lblTitle, gridBagConstraints);

        add(pnlSetDate, java.awt.BorderLayout.NORTH);

        pnlCenter.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 2, 5));
        pnlCenter.setOpaque(false);
        pnlCenter.setLayout(new java.awt.BorderLayout(0, 2));

        pnlSetTime.setOpaque(false);
        pnlSetTime.setPreferredSize(new java.awt.Dimension(260, 35));
        pnlSetTime.setLayout(new java.awt.GridBagLayout());

        lblCurrent.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        lblCurrent.setForeground(new java.awt.Color(0, 0, 0));
        lblCurrent.setText(bundle.getString("Select_time")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        pnlSetTime.add(lblCurrent, gridBagConstraints);

        pnlTime.setBorder(null);
        pnlTime.setFont(new java.awt.Font("Arial", 0, 14));
        pnlTime.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        pnlSetTime.add(pnlTime, gridBagConstraints);

        pnlCenter.add(pnlSetTime, java.awt.BorderLayout.NORTH);

        pnlSetDay.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlSetDay.setOpaque(false);
        pnlSetDay.setLayout(new java.awt.BorderLayout());
        pnlCenter.add(pnlSetDay, java.awt.BorderLayout.CENTER);

        add(pnlCenter, java.awt.BorderLayout.CENTER);

        pnlBottom.setOpaque(false);
        pnlBottom.setLayout(new java.awt.GridBagLayout());

        btnDone.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        // getResource returns null for a path it cannot find, so this icon must be on the
        // classpath for the button to be built.
        btnDone.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok_1.png"))); // NOI18N
        btnDone.setText("OK");
        btnDone.setBorder(null);
        btnDone.setMargin(new java.awt.Insets(2, 0, 2, 0));
        btnDone.setPreferredSize(new java.awt.Dimension(120, 23));
        btnDone.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDoneActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.ipady = 25;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlBottom.add(btnDone, gridBagConstraints);

        pnlDateTime.setLayout(new java.awt.BorderLayout());

        lblChoosenDateTime.setBackground(new java.awt.Color(255, 255, 255));
        lblChoosenDateTime.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        lblChoosenDateTime.setForeground(new java.awt.Color(0, 100, 0));
        lblChoosenDateTime.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblChoosenDateTime.setText("yyyy-mm-dd HH:mm\n");
        lblChoosenDateTime.setOpaque(true);
        // Listens to every property change on this label, not just its text, and turns each one
        // into a DateEventIF notification.
        lblChoosenDateTime.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                lblChoosenDateTimePropertyChange(evt);
            }
        });
        pnlDateTime.add(lblChoosenDateTime, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The result area spans both button columns, in the row above OK and Cancel.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        pnlBottom.add(pnlDateTime, gridBagConstraints);

        btnCancel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel_white.png"))); // NOI18N
        btnCancel.setText("Cancel");
        btnCancel.setBorder(null);
        btnCancel.setMargin(new java.awt.Insets(2, 0, 2, 0));
        btnCancel.setPreferredSize(new java.awt.Dimension(120, 23));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.ipady = 25;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlBottom.add(btnCancel, gridBagConstraints);

        add(pnlBottom, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void btnNowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNowActionPerformed
        // Resets both the date and the time to now, ignoring time_from.
        setCalendar(TimeFrom.Current_time);

        // The labels are filled from the new fields; updateCalendar then redraws the grid and
        // rewrites them with the clamped day.
        lblChoosenDateTime.setText(getDateStr());
        if (zGlobals.showHebDate) {
            lblChoosenDateTimeHeb.setText(Dt.convHeb(selectedDay, selectedMonth, selectedYear));
        }
        updateCalendar();
    }//GEN-LAST:event_btnNowActionPerformed

    private void btnDoneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDoneActionPerformed
        // OK and Cancel only notify DateChooserEventIF listeners; the panel itself is not closed
        // or changed here.
        Action(DateChooserEventIF.StatusSelected.OK);
    }//GEN-LAST:event_btnDoneActionPerformed

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        Action(DateChooserEventIF.StatusSelected.Cancel);
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * Stepping back from January wraps to December and decrements the year before displaying it,
     * so 1/2024 becomes 12/2023. The day is kept as is and clamped by updateCalendar.
     */
    private void btnPrevMonthActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrevMonthActionPerformed
        // move year if moving from january to december or vise versa!
        if (selectedMonth == 1) {
            selectedMonth = 12;
            yearLabel.setText("" + --selectedYear);
        } else {
            selectedMonth--;
        }
        monthLabel.setText(hashMonth.get(selectedMonth));
        updateCalendar();
    }//GEN-LAST:event_btnPrevMonthActionPerformed

    /**
     * Mirrors the previous-month step, so 12/2024 becomes 1/2025.
     */
    private void btnNextMonthActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNextMonthActionPerformed
        // move year if moving from december to january or vise versa!
        if (selectedMonth == 12) {
            selectedMonth = 1;
            yearLabel.setText("" + ++selectedYear);
        } else {
            selectedMonth++;
        }
        monthLabel.setText(hashMonth.get(selectedMonth));
        updateCalendar();
    }//GEN-LAST:event_btnNextMonthActionPerformed

    /**
     * Only the year changes. updateCalendar then clamps the day, so 29 February becomes the last
     * day Dt reports for February in the new year.
     */
    private void btnPrevYearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrevYearActionPerformed
        yearLabel.setText("" + --selectedYear);
        updateCalendar();
    }//GEN-LAST:event_btnPrevYearActionPerformed

    private void btnNextYearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNextYearActionPerformed
        yearLabel.setText("" + ++selectedYear);
        updateCalendar();
    }//GEN-LAST:event_btnNextYearActionPerformed

    /**
     * Bridges the label's property changes to DateEventIF listeners.
     */
    private void lblChoosenDateTimePropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_lblChoosenDateTimePropertyChange
        fireGetDate(); // fire event with current date
    }//GEN-LAST:event_lblChoosenDateTimePropertyChange

    /**
     * Demonstrates the panel: it enables the Hebrew date, builds a date-only panel, prints each
     * getter's output, then shows the panel in a 400 by 400 frame.
     */
    public static void main(String[] args) {

        zGlobals.showHebDate = true;

        JFrame frame = new JFrame();
        pnlDateChooser p = new pnlDateChooser();
        // setProperties must come before init.
        p.setProperties(true, false);
        p.init();

        System.out.println("p.getDateStr() = " + p.getDateStr());
        System.out.println("p.getDBStartTime() = " + p.getDBStartTime());
        System.out.println("p.getDBEndTime() = " + p.getDBEndTime());
        System.out.println("p.getFormattedDateStart() = " + p.getFormattedDateStart());
        System.out.println("p.getFormattedDateEnd() = " + p.getFormattedDateEnd());
        System.out.println("p.getCalendar() = " + Dt.viewDate(p.getCalendar()));
        System.out.println("p.getDateStart() = " + Dt.viewDate(p.getCalendarStart()));
        System.out.println("p.getDateEnd() = " + Dt.viewDate(p.getCalendarEnd()));

        frame.add(p);
        frame.setSize(400, 400);
        frame.setVisible(true);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnDone;
    private javax.swing.JButton btnNextMonth;
    private javax.swing.JButton btnNextYear;
    private javax.swing.JButton btnNow;
    private javax.swing.JButton btnPrevMonth;
    private javax.swing.JButton btnPrevYear;
    private javax.swing.JLabel lblChoosenDateTime;
    /**
     * Placed in the panel only when zGlobals.showHebDate is set.
     */
    private javax.swing.JLabel lblChoosenDateTimeHeb;
    private javax.swing.JLabel lblCurrent;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JLabel monthLabel;
    private javax.swing.JPanel monthPane;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlDateTime;
    private javax.swing.JPanel pnlSetDate;
    private javax.swing.JPanel pnlSetDay;
    private javax.swing.JPanel pnlSetTime;
    /**
     * The time editor whose getTime, getIHour and getIMinute values feed every result that carries
     * a chosen time.
     */
    private fendeTia.Comp.Time.pnlTime pnlTime;
    private javax.swing.JLabel yearLabel;
    private javax.swing.JPanel yearPane;
    // End of variables declaration//GEN-END:variables
}
