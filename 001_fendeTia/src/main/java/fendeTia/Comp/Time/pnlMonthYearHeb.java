/*
 * Offers a combo box of consecutive Jewish months, newest first, and reports the Gregorian span of
 * the chosen month as text, as Calendar objects or as an SQL-style range condition. init steps a
 * Calendar forward one Gregorian month at a time, takes the Jewish month start for each step from
 * JewishCalendar, and pairs each start with the next one, so each row runs from one month start up
 * to the following start. Labels are written into the combo in reverse, so the getters turn a
 * combo index i back into row montCnt - i. Every combo action is passed on to registered
 * DaterCompEventIF listeners.
 */
package fendeTia.Comp.Time;

import func.DtCommon;
import func.hebrewCal.pack.JewishCalendar;

import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JLabel;

import fendeTia.Comp.Time.interfaces.DaterCompEventIF;
import fendeTia.Comp.Time.interfaces.RangeChooserIF;
import fendeTia.Func.Dt;
import fendeTia.Utils.zGlobals;

public class pnlMonthYearHeb extends javax.swing.JPanel implements RangeChooserIF {

    /**
     * Column indices into each arr_time row: Start holds the month's first day, End the first day
     * of the following month.
     */
    private final int Start = 0, End = 1;
    /**
     * One row per listed month, oldest at row 0; filled by init and read by every range getter.
     */
    private GregorianCalendar arr_time[][];
    /**
     * Index of the last and newest row, montCount - 1; the getters subtract the combo index from
     * it.
     */
    private int montCnt;

    public pnlMonthYearHeb() {
        // The default lists 40 months, counted backward from now.
        init(40, RangeChooserIF.CountDir.Backward);
    }

    public pnlMonthYearHeb(int montCount) {
        init(montCount, RangeChooserIF.CountDir.Backward);
    }

    private void init(int montCount, RangeChooserIF.CountDir count) {
        initComponents();
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // Align cmbMonthYear label.
        ((JLabel) cmbMonthYear.getRenderer()).setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        String format = zGlobals.getJavaDMY_DateFormat();
    Calendar c;
        montCnt = montCount - 1;
        arr_time = new GregorianCalendar[montCount][2];
    JewishCalendar jc;
        GregorianCalendar gc,gcFormer = null;
        String arr[] = new String[montCount];
        switch (count) {
            case Backward:
                c = Calendar.getInstance();
                c.add(Calendar.MONTH, montCount * -1);
                // Example with montCount 3: c starts three months back, and the four passes (i =
                // 0..3) step it to two months back, one back, now and one ahead. Pass 0 only
                // records a start. Passes 1 to 3 fill rows 0 to 2 with [previous start, current
                // start] and labels 2, 1 and 0, so combo index 0 shows the newest month, which is
                // row 2 = montCnt - 0.
                for (int i = 0; i < montCount + 1; i++) {
                    c.add(Calendar.MONTH, 1);
                    jc = new JewishCalendar(c);
                    if (i != 0) {
                        // Cloned so the stored calendars are separate objects from what
                        // JewishCalendar returns, and the start kept in gcFormer for the next pass
                        // is its own copy.
                        gc = DtCommon.doClone(jc.getJewishMonthStart());
                        int x = i - 1;
                        arr_time[x][Start] = gcFormer;
                        arr_time[x][End] = gc;
                        // The label is the month text from jc followed by its date span; for
                        // right-to-left orientation the two dates are swapped in the string.
                        arr[montCount - i] = jc.getJewishMonthStrformer() + " " + (zGlobals.getInstance().isOrientationLeftToRight() ? Dt.DateFormat(arr_time[x][Start], format) + " - " + Dt.DateFormat(arr_time[x][End], format) : Dt.DateFormat(arr_time[x][End], format) + " - " + Dt.DateFormat(arr_time[x][Start], format));
                    }
                    gcFormer = DtCommon.doClone(jc.getJewishMonthStart());
                }

                break;
        }
        cmbMonthYear.setModel(new javax.swing.DefaultComboBoxModel<>(arr));
    }

    @Override
    public String getDBRangeTerm(String date_itentifier) {
        // Half-open range: start inclusive, end exclusive. End is the next month's first day, so
        // the term covers exactly the chosen month's days. For identifier d it yields '<start>' <=
        // d AND d < '<end>' with both dates as yyyy-MM-dd; the identifier is inserted as given.
        return "'" + getDBStartTime() + "' <= " + date_itentifier + " AND " + date_itentifier + " < '" + getDBEndTime() + "' ";
    }

    @Override
    public String getDBStartTime() {
        return Dt.DateFormat(arr_time[montCnt - cmbMonthYear.getSelectedIndex()][Start], "yyyy-MM-dd");
    }

    @Override
    public String getDBEndTime() {
        return Dt.DateFormat(arr_time[montCnt - cmbMonthYear.getSelectedIndex()][End], "yyyy-MM-dd");
    }

    /**
     Not implemented yet.
     * @param date_start  date start
     * @param date_end  date end
     * @return empty string.
     */
    @Override
    public String getDBInRangeTerm(String date_start, String date_end) {
        return "";
    }

    @Override
    public String getFormattedDate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormattedDateStart() {
        // The printed line always reads row montCnt, the newest month, whatever is selected; only
        // the returned value follows the selection.
        System.out.println("cnt1 " + montCnt + " " + Dt.viewDate(arr_time[montCnt][Start], false) + " " + Dt.viewDate(arr_time[montCnt][End], false));
        return Dt.DateFormat(arr_time[montCnt - cmbMonthYear.getSelectedIndex()][Start], zGlobals.getJavaDMY_DateFormat());
    }

    @Override
    public String getFormattedDateEnd() {
        System.out.println("cnt2 " + montCnt + " " + Dt.viewDate(arr_time[montCnt][Start], false) + " " + Dt.viewDate(arr_time[montCnt][End], false));
        return Dt.DateFormat(arr_time[montCnt - cmbMonthYear.getSelectedIndex()][End], zGlobals.getJavaDMY_DateFormat());
    }

    @Override
    public Calendar getCalendarStart() {
        System.out.println("cnt3 " + montCnt + " " + Dt.viewDate(arr_time[montCnt][Start], false) + " " + Dt.viewDate(arr_time[montCnt][End], false));
        // Returns the stored calendar itself, so a caller that changes it also changes the range
        // this panel reports afterwards.
        return arr_time[montCnt - cmbMonthYear.getSelectedIndex()][Start];
    }

    @Override
    public Calendar getCalendarEnd() {
        System.out.println("cnt4 " + montCnt + " " + Dt.viewDate(arr_time[montCnt][Start], false) + " " + Dt.viewDate(arr_time[montCnt][End], false));
        return arr_time[montCnt - cmbMonthYear.getSelectedIndex()][End];
    }

    public void setValue(String val) {
        // The text must equal one of the labels built in init; a non-editable JComboBox leaves the
        // selection as it was for any other value.
        cmbMonthYear.setSelectedItem(val);
    }

    public String getValue() {
        // The concatenation turns a missing selection into the text "null" instead of returning
        // null.
        return cmbMonthYear.getSelectedItem() + "";
    }

    ///////////
    /// Events
    ///////////
    protected javax.swing.event.EventListenerList CustomEventsListenerList = new javax.swing.event.EventListenerList();

    @Override
    public void addStateChangedListener(DaterCompEventIF listener) {
        CustomEventsListenerList.add(DaterCompEventIF.class, listener);
    }

    void fireChange() {
        // EventListenerList keeps class/listener pairs in one flat array, hence the step of 2 and
        // the class check on even slots.
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == DaterCompEventIF.class) {
                ((DaterCompEventIF) listeners[i + 1]).doChanged();
            }
        }
    }

    @Override
    public void setFont(Font font) {
        // The null check covers calls made while the JPanel superclass constructor installs the
        // look-and-feel font and colors, before initComponents has created the combo. The value
        // goes only to the combo, not to the panel itself.
        if (cmbMonthYear != null) {
            cmbMonthYear.setFont(font);
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Only the combo is enabled or disabled; the panel's own enabled flag is left as it was.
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

    private void initComponents() {

        cmbMonthYear = new javax.swing.JComboBox<>();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setMinimumSize(new java.awt.Dimension(100, 26));
        setPreferredSize(new java.awt.Dimension(100, 26));
        setLayout(new java.awt.BorderLayout());

        cmbMonthYear.setMinimumSize(new java.awt.Dimension(60, 25));
        cmbMonthYear.setPreferredSize(new java.awt.Dimension(90, 25));
        // Every combo action, including each selection change, reaches fireChange.
        cmbMonthYear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMonthYearActionPerformed(evt);
            }
        });
        add(cmbMonthYear, java.awt.BorderLayout.CENTER);
    }

    private void cmbMonthYearActionPerformed(java.awt.event.ActionEvent evt) {
        fireChange();
    }

    /**
     @param args the command line arguments
     */
    public static void main(String args[]) {
        // Demo: ten months, printing the range term for the identifier "hello" on each change.
        JFrame frame = new JFrame();
        pnlMonthYearHeb y = new pnlMonthYearHeb(10);
        frame.add(y);
        y.addStateChangedListener(new DaterCompEventIF() {
            public void doChanged() {
                System.out.println(y.getDBRangeTerm("hello"));
            }
        });
        frame.setSize(400, 100);
        frame.setVisible(true);
    }

    // Variables declaration - do not modify
    private javax.swing.JComboBox cmbMonthYear;
    // End of variables declaration
}
