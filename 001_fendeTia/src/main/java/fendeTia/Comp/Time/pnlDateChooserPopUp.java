package fendeTia.Comp.Time;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Time.interfaces.DateChooserEventIF;
import fendeTia.Comp.Time.interfaces.DateChooserIF;
import fendeTia.Comp.Time.interfaces.DaterCompEventIF;
import fendeTia.Comp.Time.interfaces.RangeChooserIF;
import fendeTia.Comp.Time.pack.pnlDateChooser;
import fendeTia.Comp.Time.pack.pnlDateChooserRange;
import fendeTia.Func.Dt;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

/**
 * This is a Pop up calendar component with all the great functions and ways of use<br>
 * as the dateChooser plus it has the look of the calendar at the borderless textField<br><br>
 * 
 * Has the option of getting the right formats for the DB all built in.
 */
public class pnlDateChooserPopUp extends JPanel implements RangeChooserIF{

    private DateChooserIF dc;
    private boolean active = false;
    private Popup m;
    
    public enum DateType{Single,Range}
    
    DateType dt = DateType.Single;
    
    /** 
     * Creates new form pnlDateChooser with the picker type of a single date
     */
    public pnlDateChooserPopUp() {
        init();
    }
    
    /** 
     * Creates new form pnlDateChooser with a type of a use
     * 
     * @param dt Either single calendar or double calendar type
     */
    public pnlDateChooserPopUp(DateType dt) {
        this.dt = dt;
        init();
    }
    
    /**
     * Creates new form pnlDateChooserPopUp
     * 
     * @param dt Either single calendar or double calendar type
     */
    public pnlDateChooserPopUp(DateType dt,boolean justDate) {
        this.dt = dt;
        this.justDate = justDate;
        init();
    }
    
    /**
     * Initialize the component
     * 
     * @return The class
     */
    private pnlDateChooserPopUp init(){
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // The date text stays left-to-right even when the panel follows a right-to-left
        // orientation. It is applied after the panel-wide call, which would otherwise override it.
        lblDateTime.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        btnDrop.setToolTipText(zGlobals.BundleLocal.getString("zShow_calendar"));
        dc = getDateType(dt);
        dc.setProperties(justDate,zGlobals.startCalendarFromMonday);
        dc.init();
        lblDateTime.setText(dc.getDateStr());
        // Any close of the chooser hides the popup and resets active so the next click opens a new
        // one. Only OK updates the text and drops the added-time base, but listeners are told on
        // every close, OK or not.
        dc.addStateChangedListener(new DateChooserEventIF(){
            public void getDate(DateChooserEventIF.StatusSelected status_selected){
                m.hide();
                active = false;
                lblDateTime.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                if(status_selected == DateChooserEventIF.StatusSelected.OK){
                    calEndmem = null;
                    lblDateTime.setText(dc.getDateStr());
                }
                fireChange();
            }
        });
        
        return this;
    }
    
    /**
     * Returns for ot DB The term that will be between "WHERE" and "AND".
     * 
     * @param date_itentifier The term will include therein the term in order to know what will be its value in the DB
     * @return Well formatted term for DB
     */
    @Override
    public String getDBRangeTerm(String date_itentifier){
        // The range is half-open: start inclusive, end exclusive. With identifier d it yields 'S'
        // <= d AND d < 'E', where S and E are the chooser's DB start and end strings.
        return "'"+dc.getDBStartTime() + "' <= " + date_itentifier + " AND " + date_itentifier + " < '" + dc.getDBEndTime()+"'";
    }
    
    /**
     * Returns the start date of the calendar as a DB string
     */
    @Override
    public String getDBStartTime(){
        return dc.getDBStartTime();
    }
    
    /**
     * Returns the end date of the calendar as a DB string
     */
    @Override
    public String getDBEndTime(){
        return dc.getDBEndTime();
    }
    
    @Override
    public String getDBInRangeTerm(String date_start, String date_end){
        // True when the record's start or end lies in the range, or when the record encloses it.
        // BETWEEN is inclusive at both ends, unlike getDBRangeTerm. The three parts are joined by
        // OR without outer parentheses, so a caller combining this with AND must wrap it, since
        // AND binds tighter.
        return date_start+" BETWEEN '"+getDBStartTime()+"' AND '"+getDBEndTime()+"' OR "+
                date_end+" BETWEEN '"+getDBStartTime()+"' AND '"+getDBEndTime()+"' OR "+
                "("+date_start+" <= '"+getDBStartTime()+"' AND '"+getDBEndTime()+"' <= "+date_end+" )";
    }
    
    /**
     * Returns the date of the shown data
     */
    @Override
    public String getFormattedDate(){
        return dc.getFormattedDate();
    }
    
    /**
     * Returns the date of the shown data according to Hebrew format
     */
    public String getFormattedDateHeb(){
        return dc.getDateStrHeb();
    }
    
    /**
     * Returns the formatted start date
     */
    @Override
    public String getFormattedDateStart(){
        return dc.getFormattedDateStart();
    }
    
    /**
     * Returns the formatted end date
     */
    @Override
    public String getFormattedDateEnd(){
        return dc.getFormattedDateEnd();
    }
    
    /**
     * Update the date chooser
     */
    public void setCalendarValue(Object c){
        dc.setCalendarValue(Dt.convertToGC(c));
        // A new value resets the added-time base, so later setAddedTime calls measure from the new
        // end.
        calEndmem = null;
        lblDateTime.setText(dc.getDateStr());
    }
    
    /**
     * Update the date chooser (RANGE type!)
     */
    public void setCalendarValue(Object c_start,Object c_end){
        dc.setCalendarValue(Dt.convertToGC(c_start), Dt.convertToGC(c_end));
        calEndmem = null;
        lblDateTime.applyComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        lblDateTime.setText(dc.getDateStr());
    }
    
    /**
     * Add time to the the (End date)
     * @add_time Using integers
     *  0 ->None<br>
     *  1 ->Day<br>
     *  2 ->2 Weeks<br>
     *  3 ->Month<br>
     *  4 ->3 Months<br>
     *  5 ->Half Year<br>
     *  6 ->Year
     */
    public void setAddedTime(int addTime){
        // Integers outside 0..6 map to null, which setAddedTime cannot switch on.
        setAddedTime(convAddTime(addTime));
    }
    
    /**
     * Add time to the the (End date)<br>
     * @param addTime <ul>
     *  <li>None<br>
     *  <li>Day<br>
     *  <li>Week<br>
     *  <li>2 Weeks<br>
     *  <li>Month<br>
     *  <li>3 Months<br>
     *  <li>Half Year<br>
     *  <li>Year
     */
    public void setAddedTime(AddTime addTime){
        Calendar calStart = dc.getCalendarStart();
        // calEndmem holds the end date that added time is measured from. It survives repeated
        // calls, so choices replace each other instead of adding up. End 2020-08-20 with Week
        // gives 2020-08-27, then Month gives 2020-09-20, not 2020-09-27.
        calEndmem = calEndmem == null ? dc.getCalendarEnd() : calEndmem;
        Calendar calEnd = calEndmem;
        switch(addTime){
            // Building from year, month and day drops the time of day. GregorianCalendar is
            // lenient, so overflow rolls over: Jan 31 plus one Month becomes Feb 31, which is Mar
            // 2 in a leap year.
            case None:calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DATE)); break;
            case Day: calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DATE)+1);  break;
            case Week: calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DATE)+7);   break;
            case Two_Weeks: calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DATE)+14);  break;
            case Month: calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH)+1, calEnd.get(Calendar.DATE));   break;
            case Three_Months: calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH)+3, calEnd.get(Calendar.DATE)); break;
            case Six_Months: calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH)+6, calEnd.get(Calendar.DATE));  break;
            case Year: calEnd = new GregorianCalendar(calEnd.get(Calendar.YEAR)+1, calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DATE));    break;
        }
        // setCalendarValue clears calEndmem, so the base is saved and restored around the call.
        Calendar base = calEndmem;
        setCalendarValue(calStart, calEnd);
        calEndmem = base;
    }
    
    public void addToCal(AddTime addTime){
        // This commits the added time: clearing the base makes the next call measure from the new
        // end date.
        setAddedTime(addTime);
        calEndmem = null;
    }
    
    /**
     * The added time options to include
     */
    public enum AddTime{None,Day,Week,Two_Weeks,Month,Three_Months,Six_Months,Year}
    
    // For the adding mechanism
    private Calendar calEndmem;
    
    /**
     * Returns the calendar selected for this control
     */
    public Calendar getCalendar(){
        return dc.getCalendar();
    }

    /**
     * Returns the Start Calendar selected at the component
     */
    @Override
    public Calendar getCalendarStart(){
        return dc.getCalendarStart();
    }
    
    /**
     * Returns the End Calendar selected at the component
     */
    @Override
    public Calendar getCalendarEnd(){
        return dc.getCalendarEnd();
    }
    
    /**
     * Sent the value into the classes
     */
    @Override
    public void setValue(String val){
        // Only the first 10 characters are used, so val must be at least that long. For example,
        // "2020-08-20 00:00" becomes "2020-08-20", and the time part is dropped.
        setCalendarValue(val.substring(0, 10));
    }
    
    /**
     * Returns the value into the classes
     */
    @Override
    public String getValue(){
        // Returns the DB start string. switchData round-trips values through this method and
        // setValue.
        return dc.getDBStartTime();
    }
    
    /**
     * Find what type of Calendar witch you prefer to use
     * That is to be used at this component
     */
    private DateChooserIF getDateType(DateType dt){
        switch(dt){
            case Single:
                return new pnlDateChooser();
            case Range:
                return new pnlDateChooserRange();
            default : return null;
        }
    }
    
    /**
     * Compares the location at the screen of button position with the size of the calendar
     * 
     * @param width The width of the calendar
     * @return Will the calendar be too big to be shown on the screen?
     */
    private boolean isWiderThanScreen(int width){
        Point point=btnDrop.getLocationOnScreen();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a button at x 1800 with a width of 300 on a 1920-wide screen gives 2100 > 1920,
        // so true.
        return point.x + width > screen.width;
    }
    
    /**
     * Compares the location at the screen of button position with the size of the calendar
     * 
     * @param width The width of the calendar
     * @return Is the button closer to the left screen edge than the given width?
     */
    private boolean isBeforeScreen(int width){
        Point point=btnDrop.getLocationOnScreen();
        return point.x < width;
    }
    
    /**
     * Compares the location at the screen of button position with the size of the calendar
     * 
     * @param height The height of the calendar
     * @return Will the calendar be too high to be shown below the button on the screen?
     */
    private boolean isHigherThanScreen(int height){
        Point point=btnDrop.getLocationOnScreen();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The button height is included because the popup opens below the button.
        return point.y + btnDrop.getHeight() + height > screen.height;
    }
    
    /**
     * Convert from int value to enum AddTime
     */
    private AddTime convAddTime(int add_time){
        switch(add_time){
            case 0: return AddTime.None;
            case 1: return AddTime.Day;
            // Week has no integer code; 2 means Two_Weeks.
            case 2: return AddTime.Two_Weeks;
            case 3: return AddTime.Month;
            case 4: return AddTime.Three_Months;
            case 5: return AddTime.Six_Months;
            case 6: return AddTime.Year;
            default : return null;
        }
    }
    
    /**
     * Shows the popping window for the calendar and putting it on the right place
     * So it will not run off the side, off the screen border.
     * Calculates location of calendar
     */
    public void PopWindow(){
        // Both the button and the text field call this, so the enabled check lives here. isEnabled
        // is this class's own flag, set by setEnabled.
        if(isEnabled){
            if(!active){
                Point point=btnDrop.getLocationOnScreen();
                
                // Last check befor setting the size
                int dc_w = dc.getWidth()==0?dc.getPreferredSize().width:dc.getWidth();
                int dc_h = dc.getHeight()==0?dc.getPreferredSize().height:dc.getHeight();

                // x is computed from the button's screen point, and the button width is added when
                // the popup is created. Left-to-right, a fitting popup starts at the panel's left
                // edge: button at 1000, panel 280, button 30 gives 1000 - 280 + 30 = 750.
                // Otherwise the popup's right edge lines up with the button's right edge.
                int x = zGlobals.getInstance().isOrientationLeftToRight() ?
                        (isWiderThanScreen(dc_w - getWidth()) ? point.x - dc_w    // It will not be wider than screen 
                                                                                  //to the right -> instead put at left
                                                                        : point.x - getWidth() // Put at left :)
                        )
                        :
                        (!isBeforeScreen(dc_w - getWidth()) ? point.x + getWidth()- dc.getPreferredSize().width : point.x - btnDrop.getWidth());
                // The popup opens above the button when it would run past the bottom of the
                // screen, otherwise directly below it.
                int y = isHigherThanScreen(dc_h)?                                      // It will not be higher at press of button on screen
                            point.y - dc_h
                          : point.y + btnDrop.getHeight();
                // A Popup is not shown again after hide, so a new one is requested on every
                // opening. m keeps it for the next toggle or for the chooser listener to hide.
                m = PopupFactory.getSharedInstance().getPopup(btnDrop,(JPanel)dc,x+btnDrop.getWidth(), y);
                m.show();
                
            }else m.hide();
            // active flips on both open and close, and the chooser listener also resets it when it
            // closes the popup.
            active = !active;
        }
    }
    
    /**
     * Is the class returns only date or has time also.
     * @return If the class has only the option to choose date and not precise to the end of the day
     */
    public boolean isJustDate(){
        return justDate;
    }
    /**
     * Instance field initializers run before any constructor body. This default therefore applies
     * to the first two constructors, and the three-argument constructor overwrites it.
     */
    private boolean justDate = true;
    
    private boolean isEnabled = true;
    
    /**
     * ****************************************<br>
     * CUSTOM EVENT CHANGED
     * ...........................................
     */
            
    // For custom event that is a listener
    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    /**
     * Adds listener
     */
    @Override
    public void addStateChangedListener(DaterCompEventIF listener) {  
        CustomEventsListenerList.add(DaterCompEventIF.class, listener);
    }

    void fireChange() {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        // EventListenerList keeps class/listener pairs in a flat array, so the loop steps by two
        // and the listener sits at i + 1.
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == DaterCompEventIF.class) {
                ((DaterCompEventIF) listeners[i + 1]).doChanged();
            }
        }
    }
    
    @Override
    public void setEnabled(boolean isEnabled){
        // The flag is stored for PopWindow. super.setEnabled is not called, so this panel's
        // isEnabled() stays unchanged.
        this.isEnabled = isEnabled;
        btnDrop.setEnabled(isEnabled);
        lblDateTime.setEnabled(isEnabled);
    }
    
    /**
     * Override to keep the change with the components
     */
    @Override
    public void setFont(Font font){
        // The JPanel constructor sets the look-and-feel font through this method before
        // initComponents runs, so the text field is still null then. Only the text field takes the
        // font.
        if(lblDateTime!=null){
            lblDateTime.setFont(font);
        }
    }
    
    /**
     * to change fore color of component 
     * @param color 
     */
    @Override
    public void setForeground (Color color) {
        // Same early-call guard as in setFont.
        if(lblDateTime == null);
        else{
            lblDateTime.setForeground(color);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        lblDateTime = new JTextField();
        btnDrop = new OtotButton(OtotButton.COLOR_INFO);

        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setLayout(new BorderLayout());

        lblDateTime.setEditable(false);
        lblDateTime.setBackground(new Color(247, 242, 255));
        lblDateTime.setFont(new Font("Tahoma", 0, 14));
        lblDateTime.setHorizontalAlignment(SwingConstants.CENTER);
        lblDateTime.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblDateTimeMouseClicked(evt);
            }
        });
        add(lblDateTime, BorderLayout.CENTER);

        btnDrop.setIcon(new ImageIcon(getClass().getResource("/resources/icons/calendar.png")));
        btnDrop.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, null, new Color(212, 208, 200), null, new Color(212, 208, 200)));
        btnDrop.setFocusPainted(false);
        btnDrop.setMargin(new Insets(0, 0, 0, 0));
        btnDrop.setPreferredSize(new Dimension(30, 30));
        btnDrop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDropActionPerformed(evt);
            }
        });
        add(btnDrop, BorderLayout.AFTER_LINE_ENDS);
    }//GEN-END:initComponents

    private void btnDropActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDropActionPerformed
        PopWindow();
    }//GEN-LAST:event_btnDropActionPerformed

    private void lblDateTimeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDateTimeMouseClicked
        PopWindow();
    }//GEN-LAST:event_lblDateTimeMouseClicked

    /** 
     * @param s the command line arguments
     */
    public static void main(String[] s) {
        JFrame frame = new JFrame();
        zGlobals.showHebDate = true;
        final pnlDateChooserPopUp p = new pnlDateChooserPopUp(DateType.Single,false);
        zGlobals.showHebDate = true;
        p.setValue("2020-08-20 00:00");
        System.out.println(p.getValue());
        System.out.println(p.getDBStartTime());
        p.addStateChangedListener(new DaterCompEventIF(){
            public void doChanged(){
                System.out.println(p.getValue());
                System.out.println(p.getDBStartTime());
            }
        });
        frame.add(p);
        frame.setSize(280, 70);
        frame.setVisible(true);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnDrop;
    private JTextField lblDateTime;
    // End of variables declaration//GEN-END:variables
}
