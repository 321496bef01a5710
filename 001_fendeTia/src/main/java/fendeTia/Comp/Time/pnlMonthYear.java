/*
 * A Swing panel that acts as a one-month range chooser through a single combo box of month/year
 * entries, built once at construction from the current month in a chosen direction. init fills
 * both the displayed strings and arr_time, a parallel table of year and month numbers. The getters
 * read those numbers at the combo's selected index instead of parsing the text. From that month
 * they build SQL range terms, display strings and Calendar bounds, and every combo action notifies
 * the registered DaterCompEventIF listeners.
 */
package fendeTia.Comp.Time;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Time.interfaces.DaterCompEventIF;
import fendeTia.Comp.Time.interfaces.RangeChooserIF;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

public class pnlMonthYear extends JPanel implements RangeChooserIF {

    /**
     * These are column indexes into each arr_time row.
     */
    private final int Year = 0;
    private final int Month = 1;
    private Integer[][] arr_time;  // 0 -> year(year), 1 -> month(1~12)

    public pnlMonthYear() {
        init(40, RangeChooserIF.CountDir.Backward);
    }

    public pnlMonthYear(int montCount) {
        init(montCount, RangeChooserIF.CountDir.Backward);
    }

    public pnlMonthYear(int montCount, RangeChooserIF.CountDir count) {
        init(montCount, count);
    }

    /**
     * montCount sets the list length. With zero the combo is empty and the getters fail when
     * indexing with -1, and a negative count throws NegativeArraySizeException.
     */
    private void init(int montCount, RangeChooserIF.CountDir count) {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        ((JLabel) cmbMonthYear.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
        int currentYear = new GregorianCalendar().get(Calendar.YEAR);
        int currentMonth = new GregorianCalendar().get(Calendar.MONTH) + 1;
        String[] arr = new String[montCount];
        arr_time = new Integer[montCount][2];
        switch (count) {
            case Middle:
                // Middle starts one year back and falls through into the Forward loop, since there
                // is no break.
                currentYear--;
            case Forward:
                // December resets the month to 0 so that the loop's increment makes it 1. For
                // example, starting at month 11 of year Y, three entries give 11/Y, 12/Y and
                // 01/Y+1.
                for (int i = 0; montCount > 0; i++, currentMonth++, montCount--) {
                    arr[i] = Str.padLeft("" + currentMonth) + "/" + currentYear;
                    arr_time[i][Year] = currentYear;
                    arr_time[i][Month] = currentMonth;
                    if (currentMonth == 12) {
                        currentMonth = 0;
                        ++currentYear;
                    }
                }
                break;
            case Backward:
                // January wraps to 13 so that the decrement that follows yields 12 of the previous
                // year. For example, starting at month 2 of year Y, three entries give 02/Y, 01/Y
                // and 12/Y-1.
                for (int i = 0; montCount > 0; i++, montCount--) {
                    arr[i] = Str.padLeft("" + currentMonth) + "/" + currentYear;
                    arr_time[i][Year] = currentYear;
                    arr_time[i][Month] = currentMonth;
                    if (currentMonth == 1) {
                        currentMonth = 13;
                        --currentYear;
                    }
                    currentMonth--;
                }
                break;
        }
        // The new model starts with its first entry selected, which is the current month for
        // Forward and Backward.
        cmbMonthYear.setModel(new DefaultComboBoxModel<>(arr));

        // Middle needs more than 12 entries, or setSelectedIndex throws IllegalArgumentException.
        // The action event this fires reaches no listeners, since none have been added yet.
        if (count == RangeChooserIF.CountDir.Middle) {
            cmbMonthYear.setSelectedIndex(12); // the list starts one year back, so index 12 is the current month
        }
    }

    @Override
    public String getDBRangeTerm(String date_itentifier) {
        // The interval is half-open, from the first of the month up to but not including the first
        // of the next month, so each timestamp in the month matches once.
        return "'" + getDBStartTime() + "' <= " + date_itentifier + " AND " + date_itentifier + " < '"
                + getDBEndTime() + "'";
    }

    @Override
    public String getDBStartTime() {
        return arr_time[cmbMonthYear.getSelectedIndex()][Year] + "-"
                + Str.padLeft(arr_time[cmbMonthYear.getSelectedIndex()][Month]) + "-01";
    }

    @Override
    public String getDBEndTime() {
        int year = arr_time[cmbMonthYear.getSelectedIndex()][Year];
        int month = arr_time[cmbMonthYear.getSelectedIndex()][Month];
        // The end bound is the first of the following month, which is why range terms compare it
        // with a strict less-than.
        return getNextMonth(year, month) + "-01";
    }

    @Override
    public String getDBInRangeTerm(String date_start, String date_end) {
        // Matches items that start or end inside the month, or that span it entirely. BETWEEN is
        // inclusive, so an item ending exactly on the next month's first day also matches.
        return date_start + " BETWEEN '" + getDBStartTime() + "' AND '" + getDBEndTime() + "'"
                + " OR " + date_end + " BETWEEN '" + getDBStartTime() + "' AND '" + getDBEndTime() + "'"
                + " OR " + "(" + date_start + " <= '" + getDBStartTime() + "' AND '" + getDBEndTime()
                + "' <= " + date_end + " )";
    }

    @Override
    public String getFormattedDate() {
        int year = arr_time[cmbMonthYear.getSelectedIndex()][Year];
        int month = arr_time[cmbMonthYear.getSelectedIndex()][Month];
        return Str.padLeft(month) + "/" + year;
    }

    /**
     * get formated date start from Range Chooser.. i,e: 00:00 01/04/2015
     *
     * @return the first minute of the selected month
     */
    @Override
    public String getFormattedDateStart() {
        int year = arr_time[cmbMonthYear.getSelectedIndex()][Year];
        int month = arr_time[cmbMonthYear.getSelectedIndex()][Month];
        return "00:00 " + Str.padLeftDayMonth(1, "/", month) + "/" + year;
    }

    /**
     * get formated date end from Range Chooser.. i,e: 23:59 30/04/2015
     *
     * @return the last minute of the selected month
     */
    @Override
    public String getFormattedDateEnd() {
        int year = arr_time[cmbMonthYear.getSelectedIndex()][Year];
        int month = arr_time[cmbMonthYear.getSelectedIndex()][Month];
        int lasyDaysOfMonth = Dt.getLastDayOfMonth(month, year);
        return "23:59 " + Str.padLeftDayMonth(lasyDaysOfMonth, "/", month) + "/" + year;
    }

    @Override
    public Calendar getCalendarStart() {
        // GregorianCalendar takes zero-based months, so one is subtracted.
        return new GregorianCalendar(arr_time[cmbMonthYear.getSelectedIndex()][Year],
                arr_time[cmbMonthYear.getSelectedIndex()][Month] - 1, 1, 0, 0);
    }

    @Override
    public Calendar getCalendarEnd() {
        int year = arr_time[cmbMonthYear.getSelectedIndex()][Year];
        int month = arr_time[cmbMonthYear.getSelectedIndex()][Month];
        return new GregorianCalendar(year, month - 1, Dt.getLastDayOfMonth(month, year), 23, 59);
    }

    public int lastDayOfMonth() {
        return Dt.getLastDayOfMonth(arr_time[cmbMonthYear.getSelectedIndex()][Month],
                arr_time[cmbMonthYear.getSelectedIndex()][Year]);
    }

    @Override
    public void setValue(String val) {
        // val must match an entry's text exactly. In this non-editable combo, an unknown string
        // leaves the selection unchanged.
        cmbMonthYear.setSelectedItem(val);
    }

    @Override
    public String getValue() {
        // The concatenation turns an empty selection into the text "null" instead of throwing.
        return "" + cmbMonthYear.getSelectedItem();
    }

    /**
     * Returns the month after the given one as "yyyy-MM".
     *
     * @param year
     * @param month , range -> (1-12)
     * @return
     */
    private String getNextMonth(int year, int month) {
        String s;
        // December rolls over to January of the next year. For example, year Y with month 12 gives
        // Y+1-01, while month 5 gives Y with the padded 6.
        if (month != 12) {
            s = year + "-" + Str.padLeft(++month);
        } else {
            s = ++year + "-" + "01";
        }
        return s;
    }

    //<editor-fold defaultstate="collapsed" desc="Event Helper Code"> 
    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    @Override
    public void addStateChangedListener(DaterCompEventIF listener) {
        CustomEventsListenerList.add(DaterCompEventIF.class, listener);
    }

    void fireChange() {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        // The list stores class and listener in adjacent slots, so the loop steps by two and calls
        // the listener that follows each matching class entry.
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == DaterCompEventIF.class) {
                ((DaterCompEventIF) listeners[i + 1]).doChanged();
            }
        }
    }
    //</editor-fold>

    @Override
    public void setFont(Font font) {
        // The JPanel constructor sets a font and foreground before cmbMonthYear exists, so these
        // overrides ignore calls until then. The panel's own properties never change.
        if (cmbMonthYear != null) {
            cmbMonthYear.setFont(font);
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        if (cmbMonthYear != null) {
            cmbMonthYear.setEnabled(isEnabled);
        }
    }

    @Override
    public void setForeground(Color c) {
        if (cmbMonthYear != null) {
            cmbMonthYear.setForeground(c);
        }

    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cmbMonthYear = new JComboBox<>();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setMinimumSize(new java.awt.Dimension(100, 26));
        setPreferredSize(new java.awt.Dimension(100, 26));
        setLayout(new BorderLayout());

        cmbMonthYear.setMinimumSize(new java.awt.Dimension(60, 25));
        cmbMonthYear.setPreferredSize(new java.awt.Dimension(90, 25));
        cmbMonthYear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMonthYearActionPerformed(evt);
            }
        });
        add(cmbMonthYear, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void cmbMonthYearActionPerformed(java.awt.event.ActionEvent evt) {
        // Every combo action, including selections made in code, notifies the listeners.
        fireChange();
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbMonthYear;
    // End of variables declaration//GEN-END:variables

    public static void main(String[] s) {
        JFrame frame = new JFrame();
        // Twenty entries in Middle mode, so index 12, the current month, is selected and printed.
        pnlMonthYear y = new pnlMonthYear(20, RangeChooserIF.CountDir.Middle);
        frame.add(y);
        System.out.println(y.getValue());
        System.out.println(y.getDBStartTime());
        frame.setSize(400, 100);
        frame.setVisible(true);
    }
}
