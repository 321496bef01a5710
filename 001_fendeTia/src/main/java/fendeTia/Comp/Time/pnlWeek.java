/*
 * Offers one combo box of Sunday-to-Saturday weeks and reports the chosen week as date text, an
 * SQL range condition or Calendar copies. init fills two parallel structures in one pass: the
 * display strings handed to the combo model, and arr_time, whose row i holds the Sunday and
 * Saturday Calendars behind entry i. Every getter reads the row at the combo's selected index, so
 * the strings and the rows must stay in the same order. Picking an entry raises an action event,
 * which fireChange passes on to each registered DaterCompEventIF.
 */
package fendeTia.Comp.Time;

import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;

import fendeTia.Comp.Time.interfaces.DaterCompEventIF;
import fendeTia.Comp.Time.interfaces.RangeChooserIF;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

public class pnlWeek extends javax.swing.JPanel implements RangeChooserIF {

    /**
     * Column indices into each arr_time row: 0 holds the week's Sunday and 1 its Saturday.
     */
    private int week_start = 0;
    private int week_end = 1;
    /**
     * One row per combo entry at the same index; assigned only in init.
     */
    private Calendar[][] arr_time;
    /**
     * Display pattern shared by the combo text and the getFormattedDate methods.
     */
    private String ptn = zGlobals.getJavaDMY_DateFormat();


    /**
     * Defaults to the current week followed by the 19 weeks before it.
     */
    public pnlWeek() {
        init(20,CountDir.Backward);
    }

    public pnlWeek(int weeksCount) {
        init(weeksCount,CountDir.Backward);
    }

    public pnlWeek(int weeksCount, CountDir count) {
        init(weeksCount,count);
    }

    /**
     * Builds the week list from today's week. Backward lists the current week first and then older
     * weeks. Forward lists the current week first and then later weeks. Middle starts two months
     * back, runs forward and preselects the current week. weeksCount must be at least 1: with 0
     * the combo has no selection, and the getters would index arr_time with -1.
     */
    private void init(int weeksCount, 	 CountDir count){
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        ((JLabel) cmbWeeks.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
        String[] arr = new String[weeksCount];
        arr_time = new Calendar[weeksCount][2];
        Calendar c = Calendar.getInstance();
        // Only hour and minute are zeroed; seconds and milliseconds keep the construction time.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        int middleIndex = 0;
        String middleStart = "";


        switch(count){
            case Middle:
                // Records the current week's Sunday text, then steps back two months. MONTH is
                // lenient, so January minus 2 becomes November of the previous year. There is no
                // break, so control falls through into the Forward loop.
                c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                middleStart = Dt.DateFormat(c,ptn);
                c.set(Calendar.MONTH,c.get(Calendar.MONTH)-2);
            case Forward:
                for (int i = 0; i < weeksCount; i++) {
                    // Moving to Sunday and then Saturday of the same week gives the inclusive
                    // bounds; clones are stored because c keeps moving.
                    c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    String weekStart = Dt.DateFormat(c,ptn);
                    arr_time[i][week_start] = (Calendar) c.clone();
                    c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                    String weekEnd = Dt.DateFormat(c,ptn);
                    arr_time[i][week_end] = (Calendar) c.clone();

                    // Left-to-right orientation shows "start - end", otherwise "end - start";
                    // setValue must be given text in this same order.
                    arr[i] = zGlobals.getInstance().isOrientationLeftToRight() ? weekStart + " - " + weekEnd : weekEnd + " - " + weekStart;
                    // Advances one week, and the next pass snaps back to that week's Sunday.
                    c.set(Calendar.WEEK_OF_YEAR, c.get(Calendar.WEEK_OF_YEAR) + 1);
                    // Matching on formatted text finds the current week; if it is not within the
                    // listed span, middleIndex stays 0 and the first week is selected.
                    if (middleStart.equals(weekStart))
                        middleIndex = i;
                }
                break;
            case Backward:
                for (int i = 0; i < weeksCount; i++) {
                    c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    String weekStart = Dt.DateFormat(c,ptn);
                    arr_time[i][week_start] = (Calendar) c.clone();
                    c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                    String weekEnd = Dt.DateFormat(c,ptn);
                    arr_time[i][week_end] = (Calendar) c.clone();

                    arr[i] = zGlobals.getInstance().isOrientationLeftToRight() ? weekStart + " - " + weekEnd : weekEnd + " - " + weekStart;
                    // Steps back one week, so index 0 is the current week and higher indices are
                    // older.
                    c.set(Calendar.WEEK_OF_YEAR, c.get(Calendar.WEEK_OF_YEAR) - 1);
                }
                break;
        }


        // DefaultComboBoxModel selects its first item when the array is non-empty, so Backward and
        // Forward start on index 0.
        cmbWeeks.setModel(new DefaultComboBoxModel<String>(arr));

        if (count == CountDir.Middle)
            cmbWeeks.setSelectedIndex(middleIndex);

    }

    @Override
    public String getDBRangeTerm(String date_itentifier) {
        // Half-open range: the start is the Sunday and the end is the day after Saturday, so the
        // whole Saturday is included at any time of day. With identifier d the result reads
        // 'start' <= d AND d < 'end', with the identifier inserted as given.
        return "'"+getDBStartTime()+"' <= "+date_itentifier+" AND "+date_itentifier+" < '"+getDBEndTime()+"'";
    }

    @Override
    public String getDBInRangeTerm(String date_start, String date_end){
        System.out.println("Not supported yet");
        return "";
    }

    @Override
    public String getDBStartTime() {
        // Built as year-month-day; Calendar.MONTH is zero-based, hence the +1.
        Calendar c = arr_time[cmbWeeks.getSelectedIndex()][week_start];
        return c.get(Calendar.YEAR)+"-"+Str.padLeft(c.get(Calendar.MONTH)+1)+"-"+Str.padLeft(c.get(Calendar.DATE));
    }

    @Override
    public String getDBEndTime() {
        // Cloned before adding a day so the stored Saturday does not move; add rolls over month
        // and year, so a Saturday on the 31st yields the 1st of the next month.
        Calendar c = (Calendar)arr_time[cmbWeeks.getSelectedIndex()][week_end].clone();
        c.add(Calendar.DAY_OF_WEEK,1);
        return c.get(Calendar.YEAR)+"-"+Str.padLeft(c.get(Calendar.MONTH)+1)+"-"+Str.padLeft(c.get(Calendar.DATE));
    }

    @Override
    public String getFormattedDate() {
        // Same text as getFormattedDateStart: the week's Sunday.
        return Dt.DateFormat(arr_time[cmbWeeks.getSelectedIndex()][week_start],ptn);
    }

    @Override
    public String getFormattedDateStart() {
        return Dt.DateFormat(arr_time[cmbWeeks.getSelectedIndex()][week_start],ptn);
    }

    @Override
    public String getFormattedDateEnd() {
        return Dt.DateFormat(arr_time[cmbWeeks.getSelectedIndex()][week_end],ptn);
    }

    @Override
    public Calendar getCalendarStart() {
        // A copy, so callers can change it without affecting the list.
        return (Calendar)arr_time[cmbWeeks.getSelectedIndex()][week_start].clone();
    }

    @Override
    public Calendar getCalendarEnd() {
        Calendar c = (Calendar)arr_time[cmbWeeks.getSelectedIndex()][week_end].clone();
        // Ends the range at 23:59 on Saturday; seconds and milliseconds remain as captured in
        // init.
        c.set(Calendar.HOUR_OF_DAY,23);
        c.set(Calendar.MINUTE,59);
        return c;
    }

    @Override
    public void setValue(String val){
        // On a non-editable combo, text that matches no entry leaves the current selection
        // unchanged.
        cmbWeeks.setSelectedItem(val);
    }
    
    @Override
    public String getValue(){
        // Concatenation turns a null selection into the text "null".
        return ""+cmbWeeks.getSelectedItem();
    }

    /////////////////////////// Events ///////////////////////////
    protected javax.swing.event.EventListenerList CustomEventsListenerList = new javax.swing.event.EventListenerList();
    @Override
    public void addStateChangedListener(DaterCompEventIF listener) {
        // Listeners are stored under the DaterCompEventIF class key.
        CustomEventsListenerList.add(DaterCompEventIF.class, listener);
    }
    void fireChange() {
        // getListenerList alternates class and listener, so the loop steps by two and notifies
        // listeners in registration order.
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2)
            if (listeners[i] == DaterCompEventIF.class)
                ((DaterCompEventIF) listeners[i + 1]).doChanged();
    }

    
    @Override
    public void setFont(Font font) {
        // JPanel's constructor installs look-and-feel font and colours before cmbWeeks exists, so
        // this override and setForeground must tolerate null.
        if(cmbWeeks!=null)
            cmbWeeks.setFont(font);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Only the combo is enabled or disabled, not the panel.
        cmbWeeks.setEnabled(isEnabled);
    }

    @Override
    public void setForeground(Color color) {
        if(cmbWeeks!=null)
            cmbWeeks.setForeground(color);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cmbWeeks = new javax.swing.JComboBox<String>();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setMinimumSize(new java.awt.Dimension(210, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(210, 26));
        setLayout(new java.awt.BorderLayout());

        cmbWeeks.setMaximumSize(new java.awt.Dimension(32767, 24));
        cmbWeeks.setMinimumSize(new java.awt.Dimension(160, 25));
        cmbWeeks.setPreferredSize(new java.awt.Dimension(160, 25));
        // Every selection change on the combo reaches fireChange through this listener.
        cmbWeeks.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbWeeksActionPerformed(evt);
            }
        });
        add(cmbWeeks, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void cmbWeeksActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbWeeksActionPerformed
        fireChange();
    }//GEN-LAST:event_cmbWeeksActionPerformed


    /**
     * Demo: opens a 100-week Middle list, prints each getter, then selects an entry by its display
     * text.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        pnlWeek p = new pnlWeek(100, CountDir.Middle);
        frame.add(p);
        frame.setSize(400, 100);
        frame.setVisible(true);
        System.out.println("p.getDBRangeTerm(hello) = " + p.getDBRangeTerm("hello"));
        System.out.println("p.getDBStartTime() = " + p.getDBStartTime());
        System.out.println("p.getDBEndTime() = " + p.getDBEndTime());
        System.out.println("p.getFormattedDate() = " + p.getFormattedDate());
        System.out.println("p.getFormattedDateStart() = " + p.getFormattedDateStart());
        System.out.println("p.getFormattedDateEnd() = " + p.getFormattedDateEnd());
        System.out.println("p.getDateStart() = " + Dt.viewDate(p.getCalendarStart()));
        System.out.println("p.getDateEnd() = " + Dt.viewDate(p.getCalendarEnd()));

        // This text is in "end - start" order, which matches an entry only under right-to-left
        // orientation; otherwise the selection stays where it was.
        p.setValue("22/08/2020 - 16/08/2020");
        System.out.println(p.getValue());
        System.out.println(p.getDBStartTime());

    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> cmbWeeks;
    // End of variables declaration//GEN-END:variables
}
