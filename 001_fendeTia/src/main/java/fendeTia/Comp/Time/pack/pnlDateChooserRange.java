/*
 * Combines two date choosers into one range picker: a start chooser set to the day's start and an
 * end chooser set to the day's end, laid side by side above summary labels and OK/Cancel buttons.
 * Callers set options with setProperties and then call init, which builds the components,
 * configures and adds both choosers, and hooks their change events. Each chooser's listener
 * refreshes its summary labels. When the start passes the end, the listener moves the other
 * chooser so the range never runs backwards. The DateChooserIF getters take start values from the
 * start chooser and end values from the end chooser, and the buttons send an OK or Cancel status
 * to registered listeners.
 */
package fendeTia.Comp.Time.pack;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Calendar;

import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Time.interfaces.DateChooserEventIF;
import fendeTia.Comp.Time.interfaces.DateChooserIF;
import fendeTia.Comp.Time.interfaces.DateEventIF;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

public class pnlDateChooserRange extends javax.swing.JPanel implements DateChooserIF{

    public pnlDateChooserRange() {

    }
    /**
     * Both flags are read only inside init, where they are passed on to each chooser, so
     * setProperties must be called before init; later changes reach neither chooser.
     */
    private boolean justDate = false;
    private boolean startFromMonday = false;
    /**
     * Created with the panel but not configured or shown until init; the start chooser's value
     * also serves as the range's single calendar in getCalendar.
     */
    private final pnlDateChooser dcFrom = new pnlDateChooser();
    private final pnlDateChooser dcTo = new pnlDateChooser();
  
    public void setProperties(boolean justDate, boolean startFromMonday){
        this.justDate = justDate;
        this.startFromMonday = startFromMonday;
    }
    
    /**
     * Must run before any label or button is touched, because those fields start null and only
     * initComponents creates them. Within it, order matters: setTranslations runs after
     * initComponents so the bundle text replaces the hard-coded button captions, and each chooser
     * gets its properties and time-of-day mode before its own init. The Hebrew view is applied
     * before the listeners are attached, so its labels show the initial dates without waiting for
     * a change.
     */
    public void init(){
        initComponents();     
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        setTranslations();
        dcFrom.setProperties(justDate, startFromMonday);
        dcFrom.setTime_from(pnlDateChooser.TimeFrom.Day_start);
        dcFrom.init();
        dcFrom.dropBottom();
        dcFrom.setTitle(zGlobals.BundleLocal.getString("From_date"));
        pnlFromTo.add(dcFrom);
        dcTo.setProperties(justDate, startFromMonday);
        dcTo.setTime_from(pnlDateChooser.TimeFrom.Day_end);
        dcTo.init();
        dcTo.dropBottom();
        dcTo.setTitle(zGlobals.BundleLocal.getString("To_date"));
        pnlFromTo.add(dcTo);
        // These first texts are the bare date strings; after a change the listeners prefix them
        // with the localized From or To word.
        lblVarStart.setText(dcFrom.getDateStr());
        lblVarEnd.setText(dcTo.getDateStr());
        // When the flag is off, the Hebrew labels keep their placeholder text until a chooser
        // fires its first change.
        if (zGlobals.showHebDate){
            changeToHebView();
        }
        dcFrom.addStateChangedListener(new DateEventIF() {
            @Override
            public void getDate(String Date, String DateHeb) {
                lblVarStart.setText(zGlobals.BundleLocal.getString("From")+" - "+Date);
                lblVarStartHeb.setText(DateHeb);
                // Calendar.compareTo returns 1 only when the start is strictly later than the end,
                // so equal dates are left alone; e.g. picking a start of 10 March while the end is
                // 5 March drags the end to 10 March.
                if (dcFrom.getCalendar().compareTo(dcTo.getCalendar())==1)
                    dcTo.setCalendarValue(dcFrom.getCalendar());
            }
        });
        dcTo.addStateChangedListener(new DateEventIF() {
            @Override
            public void getDate(String Date, String DateHeb) {
                lblVarEnd.setText(zGlobals.BundleLocal.getString("To")+" - "+Date);
                lblVarEndHeb.setText(DateHeb);
                // Mirror rule for the end chooser: moving the end before the start pulls the start
                // back to the end, so whichever side the user changed wins.
                if (dcFrom.getCalendar().compareTo(dcTo.getCalendar())==1)
                    dcFrom.setCalendarValue(dcTo.getCalendar());
            }
        });
    }
    
    @Override
    public String getDateStr() {
        // Joins the two choosers' strings through Str.getDateStr, start first.
        return Str.getDateStr(dcFrom.getDateStr(), dcTo.getDateStr());
    }

    @Override
    public String getDateStrHeb() {
        return Str.getDateStr(dcFrom.getDateStrHeb(), dcTo.getDateStrHeb());
    }
  
    @Override
    public String getDBStartTime(){
        return dcFrom.getDBStartTime();
    }
    @Override
    public String getDBEndTime(){
        return dcTo.getDBEndTime();
    }
    @Override
    public String getFormattedDate() {
        return getDateStr();
    }
    @Override
    public String getFormattedDateStart(){
        return dcFrom.getFormattedDateStart();
    }
    @Override
    public String getFormattedDateEnd(){
        return dcTo.getFormattedDateEnd();
    }
    
    /**
     * Sets both ends from the same value, so the range covers a single day; with equal dates the
     * ordering check in the listeners moves neither side.
     */
    public void setCalendarValue(Calendar c) {
        dcFrom.setCalendarValue(c);
        dcTo.setCalendarValue(c);
    }
    /**
     * Passes each value to its own chooser without comparing the two.
     */
    public void setCalendarValue(Calendar c_start, Calendar c_end) {
        dcFrom.setCalendarValue(c_start);
        dcTo.setCalendarValue(c_end);
    }

    @Override
    public Calendar getCalendar() {
        return dcFrom.getCalendar();
    }
    @Override
    public Calendar getCalendarStart() {
        return dcFrom.getCalendarStart();
    }
    @Override
    public Calendar getCalendarEnd() {
        return dcTo.getCalendarEnd();
    }
    
    private void setTranslations(){
        btnCancel.setText(zGlobals.BundleLocal.getString("Cancel"));
        btnDone.setText(zGlobals.BundleLocal.getString("OK"));
    }

    /**
     * Style 1 is Font.BOLD, so the Gregorian labels grow from the bold 14 set in initComponents to
     * bold 16, and the Hebrew labels take the choosers' Hebrew strings.
     */
    private void changeToHebView(){
        lblVarStart.setFont(new java.awt.Font("Arial", 1, 16));
        lblVarEnd.setFont(new java.awt.Font("Arial", 1, 16));
        lblVarStartHeb.setText(dcFrom.getDateStrHeb());
        lblVarEndHeb.setText(dcTo.getDateStrHeb());
    }
            
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    protected EventListenerList CustomEventsListenerList = new EventListenerList();
    /**
     * Listeners are kept in CustomEventsListenerList under the DateChooserEventIF key, and Action
     * notifies them when OK or Cancel is pressed.
     */
    public void addStateChangedListener(DateChooserEventIF listener) {
        CustomEventsListenerList.add(DateChooserEventIF.class, listener);
    }
    public void Action(DateChooserEventIF.StatusSelected status_selected) {
        // getListenerList returns a flat array of key/listener pairs: each even slot holds the
        // class and the following odd slot holds the listener. Stepping by 2 visits each pair, so
        // listeners are called in the order they were added.
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == DateChooserEventIF.class) {
                ((DateChooserEventIF) listeners[i + 1]).getDate(status_selected);
            }
        }
    }
    
    /**
     * Builds the fixed layout: the centre holds an empty 1x2 grid that init fills with the two
     * choosers. The south holds a 2x2 grid of start and end labels above their Hebrew
     * counterparts, with the button row placed below it at gridy 1. The sample date texts are
     * placeholders that init or the listeners overwrite.
     */
    private void initComponents() {

        pnlFromTo = new javax.swing.JPanel();
        pnlBottom = new javax.swing.JPanel();
        pnlDateTime = new javax.swing.JPanel();
        pnlDateGreorgian = new javax.swing.JPanel();
        pnlFromDate = new javax.swing.JPanel();
        lblVarStart = new javax.swing.JLabel();
        pnlToDate = new javax.swing.JPanel();
        lblVarEnd = new javax.swing.JLabel();
        lblVarStartHeb = new javax.swing.JLabel();
        lblVarEndHeb = new javax.swing.JLabel();
        pnlButtons = new javax.swing.JPanel();
        btnDone = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        setBackground(new java.awt.Color(200, 220, 220));
        setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        setPreferredSize(new java.awt.Dimension(730, 380));
        setLayout(new java.awt.BorderLayout());

        pnlFromTo.setOpaque(false);
        pnlFromTo.setLayout(new java.awt.GridLayout(1, 2, 5, 0));
        add(pnlFromTo, java.awt.BorderLayout.CENTER);

        pnlBottom.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 1, 5));
        pnlBottom.setMinimumSize(new java.awt.Dimension(400, 38));
        pnlBottom.setOpaque(false);
        pnlBottom.setLayout(new java.awt.GridBagLayout());

        pnlDateTime.setOpaque(false);
        pnlDateTime.setLayout(new java.awt.BorderLayout());

        pnlDateGreorgian.setBackground(new java.awt.Color(232, 255, 255));
        pnlDateGreorgian.setOpaque(false);
        pnlDateGreorgian.setLayout(new java.awt.GridLayout(2, 2, 5, 0));

        pnlFromDate.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlFromDate.setLayout(new java.awt.GridBagLayout());

        lblVarStart.setFont(new java.awt.Font("Arial", 1, 14));
        lblVarStart.setHorizontalAlignment(SwingConstants.CENTER);
        lblVarStart.setText("01/01/2001");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlFromDate.add(lblVarStart, gridBagConstraints);

        pnlDateGreorgian.add(pnlFromDate);

        pnlToDate.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlToDate.setLayout(new java.awt.GridBagLayout());

        lblVarEnd.setFont(new java.awt.Font("Arial", 1, 14));
        lblVarEnd.setHorizontalAlignment(SwingConstants.CENTER);
        lblVarEnd.setText("01/01/2010");
        lblVarEnd.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lblVarEnd.setMinimumSize(new java.awt.Dimension(176, 34));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 0.14;
        pnlToDate.add(lblVarEnd, gridBagConstraints);

        pnlDateGreorgian.add(pnlToDate);

        lblVarStartHeb.setFont(new java.awt.Font("Arial", 1, 14));
        lblVarStartHeb.setForeground(new java.awt.Color(0, 0, 0));
        lblVarStartHeb.setHorizontalAlignment(SwingConstants.CENTER);
        lblVarStartHeb.setText("01/01/2001");
        pnlDateGreorgian.add(lblVarStartHeb);

        lblVarEndHeb.setFont(new java.awt.Font("Arial", 1, 14));
        lblVarEndHeb.setForeground(new java.awt.Color(0, 0, 0));
        lblVarEndHeb.setHorizontalAlignment(SwingConstants.CENTER);
        lblVarEndHeb.setText("01/01/2010");
        pnlDateGreorgian.add(lblVarEndHeb);

        pnlDateTime.add(pnlDateGreorgian, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        pnlBottom.add(pnlDateTime, gridBagConstraints);

        pnlButtons.setOpaque(false);
        pnlButtons.setLayout(new java.awt.GridBagLayout());

        btnDone.setFont(new java.awt.Font("Arial", 1, 16));
        btnDone.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok_1.png")));
        btnDone.setText("OK");
        btnDone.setBorder(null);
        btnDone.setMargin(new java.awt.Insets(2, 0, 2, 0));
        btnDone.setPreferredSize(new java.awt.Dimension(140, 23));
        btnDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDoneActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        // ipadx and ipady add internal padding to the 140x23 preferred size, so each button lays
        // out at about 220 by 43 pixels.
        gridBagConstraints.ipadx = 80;
        gridBagConstraints.ipady = 20;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlButtons.add(btnDone, gridBagConstraints);

        btnCancel.setFont(new java.awt.Font("Arial", 1, 16));
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel_white.png")));
        btnCancel.setText("Cancel");
        btnCancel.setBorder(null);
        btnCancel.setMargin(new java.awt.Insets(2, 0, 2, 0));
        btnCancel.setPreferredSize(new java.awt.Dimension(140, 23));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 80;
        gridBagConstraints.ipady = 20;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        pnlButtons.add(btnCancel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        pnlBottom.add(pnlButtons, gridBagConstraints);

        add(pnlBottom, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Both buttons only notify listeners; neither closes the panel nor changes the choosers
     * itself.
     */
    private void btnDoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDoneActionPerformed
        Action(DateChooserEventIF.StatusSelected.OK);
    }//GEN-LAST:event_btnDoneActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        Action(DateChooserEventIF.StatusSelected.Cancel);
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnDone;
    private javax.swing.JLabel lblVarEnd;
    private javax.swing.JLabel lblVarEndHeb;
    private javax.swing.JLabel lblVarStart;
    private javax.swing.JLabel lblVarStartHeb;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlDateGreorgian;
    private javax.swing.JPanel pnlDateTime;
    private javax.swing.JPanel pnlFromDate;
    private javax.swing.JPanel pnlFromTo;
    private javax.swing.JPanel pnlToDate;
    // End of variables declaration//GEN-END:variables

    
    public int getWidth() {
        return super.getWidth(); 
    }
    public int getHeight() {
        return super.getHeight();
    }
    public Dimension getPreferredSize() {
        return super.getPreferredSize(); 
    }

 
    /**
     * Demo entry point: showHebDate is set before init because init reads it to choose the Hebrew
     * view, and the Hebrew-Israel default locale is set before the panel is built. The printed
     * getters show the values right after init, before the frame is shown.
     */
    public static void main(String[] args){
        zGlobals.showHebDate = true;
        javax.swing.JFrame frame = new javax.swing.JFrame();
        java.util.Locale.setDefault(new java.util.Locale("he", "IL"));
        pnlDateChooserRange p = new pnlDateChooserRange();
        p.setProperties(false, false);
        p.init();
        frame.add(p);
        System.out.println("p.getDateStr() = " + p.getDateStr());
        System.out.println("p.getDBStartTime() = " + p.getDBStartTime());
        System.out.println("p.getDBEndTime() = " + p.getDBEndTime());
        System.out.println("p.getFormattedDateStart() = " + p.getFormattedDateStart());
        System.out.println("p.getFormattedDateEnd() = " + p.getFormattedDateEnd());
        System.out.println("p.getCalendar() = " + Dt.viewDate(p.getCalendar()));
        System.out.println("p.getDateStart() = " + Dt.viewDate(p.getCalendarStart()));
        System.out.println("p.getDateEnd() = " + Dt.viewDate(p.getCalendarEnd()));
        frame.setSize(800,430);
        frame.setVisible(true);
    }
}
