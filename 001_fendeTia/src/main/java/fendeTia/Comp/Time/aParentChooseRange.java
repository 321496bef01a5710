package fendeTia.Comp.Time;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Time.interfaces.DaterCompEventIF;
import fendeTia.Comp.Time.interfaces.ParentEventIF;
import fendeTia.Comp.Time.interfaces.RangeChooserIF;
import fendeTia.Utils.zGlobals;

/**
 * This is a Full working Calendar Type choose component.<br><br>
 *
 * Has the option of:<br>
 * -- choosing the Order of the types<br>
 * -- choosing one of 8 display orders<br> 
 * -- [E]Get out the selected information ([String]value,start,end and [Calendar]start,end)<br>
 * -- [E]Get out what type of calendar is shown at component<br>
 * -- [E]Set Value from String<br>
 * -- [E]Update what calendar is presented
 * -- [E]Get the selected time for positing at DB!<br>
 * -- [E]Attach a listener.
 */
public class aParentChooseRange extends javax.swing.JPanel {
    
    private ResourceBundle bundle = zGlobals.BundleLocal;
    private RangeChooserIF dater;
    private Font font = new Font("Tahoma", 0, 14);
    private String[]order;
    private boolean fixLengthAutomatically;
    
    public enum displayOrder{
        ALL,RangeFirst,RangeLast,RangeHide,TimeRange,TimeLast,MonthYear,YearFirst;
    }
    
    displayOrder display_order = displayOrder.RangeFirst;
    
    public enum calendarType{
        DAILY,WEEKLY,MONTHLY,YEARLY,RANGE,RANGE_TIME;
    }
    
    /**
     * A constructor that presents the categories by this order:<br>
     * Date Range (For double calendar component),Daily,Monthly,Yearly<br><br>
     * 
     * This constructer will not automatically fix label length automatically!
     */
    public aParentChooseRange(){
        common();
    }
    
    /**
     * A constructor that presents the categories by the chosen DisplayOrder<br><br>
     * 
     * This constructer will not automatically fix label length automatically!
     */
    public aParentChooseRange(displayOrder ct){
        display_order = ct;
        common();
    }
    
    /**
     * A constructor that presents the categories by the chosen DisplayOrder<br><br>
     * 
     * @param fixLengthAutomatically Will fix label length automatically to suit contents.
     */
    public aParentChooseRange(displayOrder ct,boolean fixLengthAutomatically){
        // common() has to run first because it creates the label. The flag is set only afterwards,
        // so it affects this fit and later setLblText calls.
        display_order = ct;
        common();
        this.fixLengthAutomatically = fixLengthAutomatically;
        fixLabelLength();
    }
    
    /**
     * A constructor that presents the categories by the given Sequense<br><br>
     * 
     * This constructer will not automatically fix label length automatically!
     */
    public aParentChooseRange(String[] order){
        // A custom order skips the switch in common(). Each entry must equal one of the bundle
        // texts used in getCalendarType, or that entry maps to a null calendar type.
        this.order = order;
        common();
    }
    
    /**
     * Sets the category order of the choices
     * @param ct The order of what the name category is set as the categories at the component
     * @see common
     */ 
    public void setDisplayOrder(displayOrder ct){
        // order is cleared so the switch in common() rebuilds it from the new display order. A
        // custom array from the String[] constructor is dropped here.
        this.display_order = null;
        this.order = null;
        display_order = ct;
        // initComponents adds a fresh label, combo and switch panel, so the old children are
        // removed first. This also restores the full layout after setMirrorView.
        removeAll();
        common();
    }
    
    /**
     * Builds the components and fills the calendar type choices.
     */
    private void common(){
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        ((JLabel)cmbCalendarType.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        
        // Transforming the Displayer order enum into the real display
        if(order == null)
        switch(display_order){
            case ALL:
                order = new String[]{bundle.getString("Time_range"),bundle.getString("Date_range"),bundle.getString("Daily"),
                                    bundle.getString("Weekly"),bundle.getString("Monthly"),bundle.getString("Yearly")};
                break;
            case RangeLast:
                order = new String[]{bundle.getString("Daily"),bundle.getString("Monthly"),
                                    bundle.getString("Yearly"),bundle.getString("Date_range")};
                break;
            case RangeFirst:
                order = new String[]{bundle.getString("Date_range"),bundle.getString("Daily"),
                                    bundle.getString("Monthly"),bundle.getString("Yearly")};
                break;
            case RangeHide: 
                order = new String[]{bundle.getString("Daily"),bundle.getString("Monthly"),
                                    bundle.getString("Yearly")};
                break;
            case TimeRange:
                order = new String[]{bundle.getString("Time_range"),bundle.getString("Daily"),
                                    bundle.getString("Monthly"),bundle.getString("Yearly")};
                break;
            case TimeLast:
                order = new String[]{bundle.getString("Daily"),bundle.getString("Monthly"),
                                    bundle.getString("Yearly"),bundle.getString("Time_range")};
                break;
            case MonthYear: 
                order = new String[]{bundle.getString("Monthly"),
                                    bundle.getString("Yearly"),bundle.getString("Date_range")};
                break;
             case YearFirst:
                order = new String[]{bundle.getString("Yearly"),bundle.getString("Monthly"),bundle.getString("Weekly")};
                break;
        }
        // DefaultComboBoxModel selects its first entry, so the first calendar built is order[0].
        // Setting the model does not raise the combo's action event, so the calendar is built
        // directly here and no ParentEventIF listener is notified.
        cmbCalendarType.setModel(new DefaultComboBoxModel(order));
        doCalendar(getCalendarType());
    }
    
    private void fixLabelLength(){
        // Width is the rendered text width plus 5 pixels of slack, and the height is kept. For
        // example, text 120 px wide gives a preferred width of 125. The label's current font is
        // used for the measurement.
        FontMetrics fontMetric = lblChooseCal.getFontMetrics(lblChooseCal.getFont());
        int lblTextWidth = fontMetric.stringWidth(lblChooseCal.getText());
        lblTextWidth += 5;
        lblChooseCal.setPreferredSize(new Dimension(lblTextWidth, lblChooseCal.getPreferredSize().height));
    }
    
    /**
     * Returns for ot DB The term that will be between "WHERE" and "AND".
     * 
     * @param date_itentifier The term will include therein the term in order to know what will be its value in the DB
     * @return Well formatted term for DB
     */
    public String getDBRangeTerm(String date_itentifier){
        return dater.getDBRangeTerm(date_itentifier);
    }
    
    /**
     * Returns the start date of the selected calendar as a DB string
     */
    public String getDBStartTime(){
        return dater.getDBStartTime();
    }
    
    /**
     * Returns the end date of the selected calendar as a DB string
     */
    public String getDBEndTime(){
        return dater.getDBEndTime();
    }
    
    /**
     * Returns the date of the shown data
     */
    public String getFormattedDate(){
        return dater.getFormattedDate();
    }
    
    /**
     * Returns the formatted start date
     */
    public String getFormattedDateStart(){
        return dater.getFormattedDateStart();
    }
    
    /**
     * Returns the formatted end date
     */
    public String getFormattedDateEnd(){
        return dater.getFormattedDateEnd();
    }
    
    /**
     * Returns the Start Calendar selected at the component
     */
    public Calendar getCalendarStart(){
        return dater.getCalendarStart();
    }
    
    /**
     * Returns the End Calendar selected at the component
     */
    public Calendar getCalendarEnd(){
        return dater.getCalendarEnd();
    }
    
    /**
     * Return what was the calendar type chosen
     */
    public calendarType getCalendarType(){
        // Concatenating with "" turns a null selection into the text "null", which matches no
        // entry, so the result is null instead of an exception. Matching is by localized text, so
        // the combo entries and these keys must come from the same bundle.
        String choice = cmbCalendarType.getSelectedItem() + "";
        if(choice.equals(bundle.getString("Yearly")))return calendarType.YEARLY;
        if(choice.equals(bundle.getString("Monthly")))return calendarType.MONTHLY;
        if(choice.equals(bundle.getString("Weekly")))return calendarType.WEEKLY;
        if(choice.equals(bundle.getString("Daily")))return calendarType.DAILY;
        if(choice.equals(bundle.getString("Date_range")))return calendarType.RANGE;
        if(choice.equals(bundle.getString("Time_range")))return calendarType.RANGE_TIME;
        return null;
    }
    
    /**
     * Shows only the calendar itself, without the label and the type chooser
     */
    public void setMirrorView(){
        // The label and type combo leave the hierarchy but stay as fields, so setEnabled, setFont
        // and setLblText still change them, with no visible effect.
        removeAll();
        setLayout(new BorderLayout());
        add(pnlSwitch);
    }
    
    /**
     * Remove the last calendar type is presenting and will add a new that is to be chosen by this method
     *  
     * @param calendarType1 The calendar that will be chosen
     */
    public void doCalendar(calendarType calendarType1) {
        // calendarType1 must not be null, since a switch on null throws NullPointerException.
        // dater is replaced before the panel swap, and the old chooser and its listener are
        // discarded with it.
        switch(calendarType1){
            case YEARLY:
                dater = new pnlYear(10);
                doCalendar(dater);
            break;
            case MONTHLY:
                dater = new pnlMonthYear(40);
                doCalendar(dater);
            break;
            case WEEKLY:
                dater = new pnlWeek(40);
                doCalendar(dater);
            break;
            case DAILY:
                dater = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Single,true);
                doCalendar(dater);
            break;
            case RANGE:
                dater = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Range,true);
                doCalendar(dater);
            break;
            case RANGE_TIME:
                dater = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Range,false);
                doCalendar(dater);
            break;
        }
        // A new chooser starts with its own font, so the stored font is reapplied. revalidate lays
        // the panel out again after the child change.
        dater.setFont(font);
        revalidate();
    }
    
    /**
     * Rename the main categories label
     */
    public void setLblText(String txt){
        // The label is refit only when automatic fitting was chosen at construction.
        lblChooseCal.setText(txt);
        if(fixLengthAutomatically)fixLabelLength();
    }
    
    /**
     * Switches the value of the selected element at the two categories<br><br>
     * 
     * @param compare The second aParentChooseRange component will take the info from the this component
     */
    public void switchData(aParentChooseRange compare){
        // Values are exchanged as strings, so each side's getValue output must be accepted by the
        // other side's setValue. Both values are read before either is written.
        String val1 = getValue();
        String val2 = compare.getValue();
        setValue(val2);
        compare.setValue(val1);
    }
    
    /**
     * Set the value into the classes
     */
    public void setValue(String val){
        dater.setValue(val);
    }
    
    /**
     * Returns the value into the classes
     */
    public String getValue(){
        return dater.getValue();
    }
    
    /**
     * Show the new category
     */
    private void doCalendar(RangeChooserIF dater){
        // The designer GroupLayout is replaced by a BorderLayout so the single chooser fills the
        // switch panel.
        pnlSwitch.removeAll();
        pnlSwitch.setLayout(new BorderLayout());
        pnlSwitch.add((JPanel)dater,BorderLayout.CENTER);
        
        // Each new chooser gets its own listener, which forwards its changes to this component's
        // listeners.
        dater.addStateChangedListener(new DaterCompEventIF(){
            public void doChanged(){
                fireCalendar();
            }
        });
    }
    
    /**
     * ****************************************<br>
     * CUSTOM EVENT CHANGED
     * ...........................................
     */
            
    // For custom event that is a listener
    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    public void addStateChangedListener(ParentEventIF listener) {
        CustomEventsListenerList.add(ParentEventIF.class, listener);
    }

    /**
     * EventListenerList keeps a flat array of class/listener pairs, so the loop steps by two and
     * the listener sits at i + 1.
     */
    void fireCalendar() {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == ParentEventIF.class) {
                ((ParentEventIF) listeners[i + 1]).doCalendar();
            }
        }
    }
    
    @Override
    public void setEnabled(boolean isEnabled){
        // The call is forwarded to the children only. super.setEnabled is not called, so this
        // panel's own isEnabled() stays unchanged.
        dater.setEnabled(isEnabled);
        lblChooseCal.setEnabled(isEnabled);
        cmbCalendarType.setEnabled(isEnabled);
    }
    
    /**
     * Override to keep the change with the components
     */
    @Override
    public void setFont(Font font){
        // The JPanel constructor installs the look-and-feel font through this method before
        // initComponents has run, so the label is still null then and the early call is skipped.
        // The stored font is reapplied to each newly built chooser.
        if(lblChooseCal != null){
            dater.setFont(font);
            lblChooseCal.setFont(font);
            cmbCalendarType.setFont(font);
            this.font = font;
        }
    }
    
    /**
     * to change fore color of component 
     * @param color 
     */
    @Override
    public void setForeground (Color color) {
        // Same early-call guard as in setFont: the children do not exist yet during the JPanel
        // constructor.
        if(lblChooseCal == null || cmbCalendarType == null);
        else{
            lblChooseCal.setForeground(color);
            cmbCalendarType.setForeground(color);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        lblChooseCal = new JLabel();
        jPanel1 = new JPanel();
        cmbCalendarType = new JComboBox();
        pnlSwitch = new JPanel();

        setOpaque(false);
        setPreferredSize(new Dimension(450, 30));
        setLayout(new BorderLayout(5, 0));

        // This local bundle shadows the field and is loaded separately from zGlobals.BundleLocal,
        // which supplies the combo entries.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        lblChooseCal.setText(bundle.getString("Calendar_type"));
        lblChooseCal.setPreferredSize(new Dimension(140, 30));
        add(lblChooseCal, BorderLayout.BEFORE_LINE_BEGINS);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout(5, 0));

        cmbCalendarType.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCalendarType.setMinimumSize(new Dimension(120, 26));
        cmbCalendarType.setPreferredSize(new Dimension(140, 30));
        cmbCalendarType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbCalendarTypeActionPerformed(evt);
            }
        });
        jPanel1.add(cmbCalendarType, BorderLayout.BEFORE_LINE_BEGINS);

        pnlSwitch.setOpaque(false);
        pnlSwitch.setPreferredSize(new Dimension(232, 30));

        GroupLayout pnlSwitchLayout = new GroupLayout(pnlSwitch);
        pnlSwitch.setLayout(pnlSwitchLayout);
        pnlSwitchLayout.setHorizontalGroup(
            pnlSwitchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pnlSwitchLayout.setVerticalGroup(
            pnlSwitchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 43, Short.MAX_VALUE)
        );

        jPanel1.add(pnlSwitch, BorderLayout.CENTER);

        add(jPanel1, BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void cmbCalendarTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbCalendarTypeActionPerformed
        // The chooser is rebuilt for the new selection, then listeners are notified once, since
        // the fresh chooser has not reported any change yet.
        doCalendar(getCalendarType());
        fireCalendar();
    }//GEN-LAST:event_cmbCalendarTypeActionPerformed

    /**
     * @param s the command line arguments
     */
    public static void main(String[] s) {
        JFrame frame = new JFrame();
        aParentChooseRange p = new aParentChooseRange(displayOrder.TimeLast);
        p.addStateChangedListener(new ParentEventIF(){
            public void doCalendar(){
                System.out.println("ddd");
            }
        });
        frame.add(p);
        frame.setSize(700, 150);
        frame.setVisible(true);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cmbCalendarType;
    private JPanel jPanel1;
    private JLabel lblChooseCal;
    private JPanel pnlSwitch;
    // End of variables declaration//GEN-END:variables
    
}
