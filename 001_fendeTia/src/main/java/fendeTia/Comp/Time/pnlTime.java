/*
 * Edits a 24-hour hour:minute value in a non-editable JSpinner, with buttons that step it by 15
 * minutes, and keeps the value from leaving its day. setTime rebuilds the spinner model on a Date
 * whose day of month is 1 and records the accepted text in currentTime. When a change lands on any
 * other day, spnTimeStateChanged restores currentTime instead of notifying. Accepted spinner
 * changes and button steps notify TimeEventIF listeners through fireAction, and the getters read
 * the spinner's Date afresh through a new Calendar.
 */
package fendeTia.Comp.Time;

import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;

import fendeTia.Comp.Time.interfaces.TimeEventIF;
import fendeTia.Func.Str;

public class pnlTime extends JPanel {

    /**
     * Read by initComponents, so the Font constructor assigns it before the spinner is built.
     */
    private Font font = new java.awt.Font("Tahoma", 0, 12);

    /**
     Creates new form pnlTime
     */
    public pnlTime() {
        initComponents();
    }

    public pnlTime(Font f) {
        font = f;
        initComponents();
    }

    /**
     @param time
     24 HH:mm
     */
    public void setTime(String time) {
// Expects text with at least two numeric parts split by ':'. Otherwise split or parseInt throws
// before the model changes. Parts after the minute are ignored, and leading zeros are optional, so
// "9:5" is 09:05.
String[] str = time.split(":");
// The deprecated Date constructor puts the time on day 1 of a month; spnTimeStateChanged relies on
// that day number to detect stepping over midnight. Null bounds mean the model itself never stops
// the spinner, and MINUTE is the field the arrows step by default.
javax.swing.SpinnerDateModel sm =
            new javax.swing.SpinnerDateModel
(new Date(2000,1,1,Integer.parseInt(str[0]),Integer.parseInt(str[1])), null, null, java.util.Calendar.MINUTE);
        spnTime.setModel(sm);
        JSpinner.DateEditor de = new JSpinner.DateEditor(spnTime, "HH:mm");
        // With the text field read-only, the value changes only through the arrows and the
        // plus/minus buttons.
        de.getTextField().setEditable(false);
        spnTime.setEditor(de);
        // currentTime is the restore point spnTimeStateChanged falls back to.
        currentTime = getTime();
    }

    public String getTime() {
        java.util.Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime((Date) spnTime.getValue());
        // Also updates currentTime, so any call to getTime moves the restore point to whatever the
        // spinner shows.
        currentTime = Str.padLeft(Integer.valueOf(calendar.get(java.util.Calendar.HOUR_OF_DAY))) + ":" + Str.padLeft(Integer.valueOf(calendar.get(java.util.Calendar.MINUTE)));
        return currentTime;
    }

    public int getIHour() {
        return Integer.parseInt(getHour());
    }

    public String getHour() {
        java.util.Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime((Date) spnTime.getValue());
        // Unpadded, 0 to 23; getIHour parses this text back to an int.
        return "" + calendar.get(java.util.Calendar.HOUR_OF_DAY);
    }

    public int getIMinute() {
        return Integer.parseInt(getMinute());
    }

    public String getMinute() {
        java.util.Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime((Date) spnTime.getValue());
        // Unpadded, 0 to 59.
        return "" + calendar.get(java.util.Calendar.MINUTE);
    }

    public java.util.Calendar getCalendar() {
        // A new Calendar on each call, so changing it does not move the spinner; its date part is
        // the fixed day set by setTime.
        java.util.Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime((Date) spnTime.getValue());
        return calendar;
    }
    /////////////////////////
    //Support events.
    /////////////////////////
    /**
     Support Event mechanizm for TimeEvents.
     */
    protected javax.swing.event.EventListenerList CustomEventsListenerList = new javax.swing.event.EventListenerList();

    /**
     Add this listener to add it.
     @param listener Listener for listen to the events of this component.
     (see fendeTia.Comp.Time.interfaces.TimeEventIF)
     */
    public void addStateChangedListener(TimeEventIF listener) {
        CustomEventsListenerList.add(TimeEventIF.class, listener);
    }

    void fireAction() {
        // Listeners are called in the order they were added.
        Object[] listeners = CustomEventsListenerList.getListenerList();
        // Each listener occupies two elements - the first is the listener class
        // and the second is the listener instance
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == TimeEventIF.class) {
                ((TimeEventIF) listeners[i + 1]).action();
            }
        }
    }
    /**
     * Support method for plus/minus 15.
     * @param add true to add 15 minutes, false to subtract them
     */
    private void do15(boolean add) {
        // Example: 10:07 plus 15 gives 10:22, shown as 10:15 after getMinute rounds down; 10:07
        // minus 15 gives 09:52, shown as 09:45. A step that changes the day, such as 23:50 plus 15
        // or 00:10 minus 15, is dropped with no event.
        java.util.Calendar calendar = getCalendar();
        int formerDay = calendar.get(java.util.Calendar.DATE);
        calendar.add(java.util.Calendar.MINUTE, add ? 15 : -15);
        if (formerDay == calendar.get(java.util.Calendar.DATE)) {
            // setTime does not call fireAction, so listeners are notified explicitly after it.
            setTime(Str.padLeft(Integer.valueOf(calendar.get(java.util.Calendar.HOUR_OF_DAY))) + ":" + getMinute(calendar.get(java.util.Calendar.MINUTE)));
            this.fireAction();
        }
    }

    private String getMinute(int m) {
        // Rounds down to a multiple of 15; minutes 0 to 59 end at 0, 15, 30 or 45, so 52 becomes
        // 45.
        while (m % 15 != 0) {
            m--;
        }
        return Str.padLeft(m);
    }

    @Override
    public void setEnabled(boolean f) {
        // Guard for calls made before initComponents has built the children; the spinner and both
        // buttons change, but the panel's own enabled flag does not.
        if (spnTime != null) {
            spnTime.setEnabled(f);
            btnPlus15.setEnabled(f);
            btnMinus15.setEnabled(f);
        }
    }

    @Override
    public void setFont(Font font) {
        // Guard for the JPanel superclass constructor, which sets the look-and-feel font before
        // spnTime exists; only the spinner takes the font, not the buttons.
        if (spnTime != null) {
            spnTime.setFont(font);
        }
    }
    private boolean mouseDown = false;

    private void initComponents() {

        pnlCmd = new JPanel();
        btnPlus15 = new JButton();
        btnMinus15 = new JButton();
        spnTime = new JSpinner();

        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        setLayout(new java.awt.BorderLayout());

        pnlCmd.setPreferredSize(new java.awt.Dimension(15, 46));
        pnlCmd.setLayout(new java.awt.GridLayout(2, 0));

        btnPlus15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/up.png"))); 
        // Tooltips come from the bundle at resources/Bundle; getString throws
        // MissingResourceException for a missing key.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnPlus15.setToolTipText(bundle.getString("Plus_15_minutes"));
        btnPlus15.setPreferredSize(new java.awt.Dimension(20, 20));
        btnPlus15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPlus15ActionPerformed(evt);
            }
        });
        pnlCmd.add(btnPlus15);

        btnMinus15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/down.png"))); // NOI18N
        btnMinus15.setToolTipText(bundle.getString("Minus_15_minutes"));
        btnMinus15.setPreferredSize(new java.awt.Dimension(20, 20));
        btnMinus15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMinus15ActionPerformed(evt);
            }
        });
        pnlCmd.add(btnMinus15);

        // BEFORE_LINE_BEGINS follows the component orientation, so the buttons sit at the start of
        // the line on either side.
        add(pnlCmd, java.awt.BorderLayout.BEFORE_LINE_BEGINS);

        spnTime.setFont(font);
        spnTime.setToolTipText(bundle.getString("zRemark_change_minute"));
        spnTime.setOpaque(false);
        spnTime.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spnTimeStateChanged(evt);
            }
        });
        add(spnTime, java.awt.BorderLayout.CENTER);
        Calendar now = Calendar.getInstance();
        // Starts at the current hour and minute; this call also sets currentTime before any user
        // change can need it.
        setTime(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
    }
    private String currentTime;

    private void spnTimeStateChanged(ChangeEvent evt) {
        // Day 1 means the value is still on the date set by setTime. At 23:59 an up arrow moves to
        // 00:00 of day 2, so the old currentTime is put back and no event fires. Stepping down
        // past 00:00 lands on the previous month's last day and is undone the same way.
        if (getCalendar().get(Calendar.DATE) == 1) {
            currentTime = getTime();
            //Fire the event.
            fireAction();
        } else {
            // Restores by rebuilding the model through setTime.
            setTime(currentTime);
            //Cancel the event only by restore the state.
        }
    }

    private void btnMinus15ActionPerformed(java.awt.event.ActionEvent evt) {

        do15(false);
    }

    private void btnPlus15ActionPerformed(java.awt.event.ActionEvent evt) {

        do15(true);
    }

    /**
     @param args the command line arguments
     */
    public static void main(String args[]) {
        // Demo frame showing one editor at the current time.
        JFrame frame = new JFrame();
        pnlTime t = new pnlTime();
        frame.add(t);
        frame.setSize(400, 100);
        frame.setVisible(true);
    }

    private JButton btnMinus15;
    private JButton btnPlus15;
    private JPanel pnlCmd;
    private JSpinner spnTime;
}
