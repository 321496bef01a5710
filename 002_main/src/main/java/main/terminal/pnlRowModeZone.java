/*
 * Shows and edits one mode zone of a terminal as a Swing row panel. The row holds a number, seven
 * weekday toggles, a time range, a mode chosen from a combo box and five payment-source
 * checkboxes. loadData pushes stored values into the controls. The getters read time range, mode,
 * days and payment sources back from the controls, while number, terminal ID and system ID live
 * only in fields. Weekdays are packed into a seven-bit mask from Booleans, and payment sources
 * into a bit mask mapped one bit per checkbox. The payment checkboxes are editable only while mode
 * 5 is selected, which is applied both when data is loaded and whenever the combo fires an action.
 */
package main.terminal;

import utils.ArrayHolder;

import fendeTia.Func.Cmb;

/**
 * pnlRowModeZone.java
 * Description: row to edit a mode zone of a certain terminal
 * (days in week, time range, mode and allowed payment sources)
 *
 */
public class pnlRowModeZone extends javax.swing.JPanel
{

    //region Variables
    private Long number = 0L;
    /**
     * Terminal and system IDs are held only in fields for callers to read back; no control
     * displays them.
     */
    private String terminalID;
    private String systemID;
    /**
     * Payment-source bits, one per checkbox: Cash 1, VIP 2, Member card 4, Value card 8 and Credit
     * 128. Bits 16, 32 and 64 have no checkbox here, so setMask ignores them and
     * getCustomPaymentSourceMask never sets them.
     */
    private final long ATV_MODE_ZONE_MASK_CASH_BIT =1;
    private final long ATV_MODE_ZONE_MASK_VIP_BIT =1<<1;
    private final long ATV_MODE_ZONE_MASK_MONTHLY_BIT =1<<2;
    private final long ATV_MODE_ZONE_MASK_CASH_CARD_BIT =1<<3;
    private final long ATV_MODE_ZONE_MASK_CREDIT_CARD_BIT =1<<7;
    private java.awt.Color color_selected =new java.awt.Color(210,210,210);
    private java.awt.Color color_normal = new java.awt.Color(239,239,239);
    //endregion
    
    //region constructor
     public pnlRowModeZone()
     {
         //----- internal Constructor
         createGUI();
         // init must come after createGUI, because Cmb.fill works on cmbMode, which is null until
         // initComponents creates it.
         init();
     }

     /**
      * Builds the components, then draws a one-pixel grey line along the bottom edge only, so that
      * consecutive rows appear separated.
      */
     private void createGUI()
    {
         //create GUI elements
         initComponents();
         //perform other settings / decorations
         setBorder(javax.swing.BorderFactory.
                  createMatteBorder(0, 0, 1, 0,
                  new java.awt.Color(102, 102, 102)));


    }
    /**
     * Being public, it can be called again after construction to refill the mode combo from
     * ArrayHolder's mode table.
     */
    public void init()
    {
        //----- Fill data to Combo boxes
        Cmb.fill(ArrayHolder.getInst().gethashModes(), cmbMode);
    
    }
    //endregion

    public void loadData( 
     Long number,
     String system_id, 
     String terminal_id, 
     Boolean day_1,
     Boolean day_2,
     Boolean day_3,
     Boolean day_4,
     Boolean day_5,
     Boolean day_6,
     Boolean day_7,
     String time_from,
     String time_to,
     Long mode,
     Long mask)
    {
        // Every value below is unboxed or dereferenced somewhere. A null number, any null day
        // flag, a null mode or a null mask therefore throws NullPointerException, and the steps
        // before it stay applied.
        setNumber(number);
        setTerminalID(terminal_id);
        setSystemID(system_id);
        // The seven day flags are converted to the bit mask that pnlDaysInWeek takes; see getmask.
        pnlDaysInWeek.setMask(getmask(day_1,day_2,day_3,day_4,day_5,day_6,day_7));
        setMode(mode);
        setMask(mask);
        // Repeats the selection setMode made just above; both build the combo ID as the decimal
        // text of mode, e.g. 5 becomes "5".
        Cmb.setComboSelectionByID(cmbMode,mode+""); 
        setTimeRange(time_from, time_to);
        // Sets the checkbox enabled state directly from mode, so it holds whether or not the
        // selection above ran cmbModeActionPerformed. Mode 5 makes the five checkboxes editable
        // and any other value disables them, even on a row that setDisabled has already locked.
        setPaymentSourcesEnabled(mode.longValue()==5);
    }

    /**
     * Packs the flags into bits 0 to 6, day_1 as 1 up to day_7 as 64. For example, day_1 and day_3
     * true with the rest false gives 1 + 4 = 5, and all true gives 127. A null flag throws on
     * unboxing.
     */
    private int getmask(Boolean day_1,Boolean day_2,Boolean day_3,Boolean day_4,Boolean day_5,Boolean day_6,Boolean day_7)
    {
        int mask =0;
        mask += day_1?1:0 ;
        mask += day_2?2:0 ;
        mask += day_3?4:0 ;
        mask += day_4?8:0 ;
        mask += day_5?16:0 ;
        mask += day_6?32:0 ;
        mask += day_7?64:0 ;
        return mask;
    }
   /**
    * Delegates to pnlDaysInWeek, so the meaning of d and of the result is whatever that panel
    * defines; this row keeps no copy of the days.
    */
   public int getDay(int d)
   {
       return pnlDaysInWeek.getDay(d);
   }


    
    //region Properties
    
    protected void setDisabled()
    {
        // Turns off the checkboxes, days panel, combo, labels and sub-panels for a read-only row.
        // loadData still calls setPaymentSourcesEnabled afterwards, so loading a mode-5 row makes
        // the five checkboxes editable again.
        cbxCashCard.setEnabled(false);
        cbxCredit.setEnabled(false);
        cbxMemberCard.setEnabled(false);
        cbxMoney.setEnabled(false);
        cbxVip.setEnabled(false);
        
        pnlDaysInWeek.setEnabled(false);
        cmbMode.setEnabled(false);
        lblNumber.setEnabled(false);
        lblPrice.setEnabled(false);
        pnlPaymentTypes.setEnabled(false);
        pnlTimeRange.setEnabled(false);
   
    }

    /**
     * Changes only whether the five checkboxes can be edited. Their ticked state is kept, so
     * getCustomPaymentSourceMask still reports it while they are disabled.
     */
    private void setPaymentSourcesEnabled(boolean isEnabled){
        cbxMoney.setEnabled(isEnabled);
        cbxVip.setEnabled(isEnabled);
        cbxCashCard.setEnabled(isEnabled);
        cbxMemberCard.setEnabled(isEnabled);
        cbxCredit.setEnabled(isEnabled);
    }
    public Long getNumber() {
        return number;
    }
  
    /**
     * The field is assigned before the label is updated, so a null number is stored first and then
     * throws on toString.
     */
    public void setNumber(Long number) {
        this.number = number;
        lblNumber.setText(number.toString());
    }
    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }
    
    /**
     * Both ends of the range are read fresh from pnlTimeRange on each call; the string format is
     * that panel's.
     */
    public String getFrom() {
        return pnlTimeRange.getTimeFrom();
    }

  
  
    public String getTo() {
        return pnlTimeRange.getTimeTo();
    }

   
    /**
     * Passes both strings to pnlTimeRange unchanged, with no check here on their order or format.
     */
    public void setTimeRange(String From, String To) {
        pnlTimeRange.setTimeRange(From, To);
    }

  
    public String getSystemID() {
        return systemID;
    }
   
  
    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }
 
    /**
     * Reads the selected item's ID through Cmb and converts it to long. The result follows the
     * user's current choice, not the value passed to loadData.
     */
    public Long getMode() {
       return Cmb.getSelectedComboIdAsNumber(cmbMode).longValue();
    }

    /**
     * The combo entry is found by the decimal string form of Mode; a null Mode becomes the text
     * "null".
     */
    public void setMode(Long Mode) {
        Cmb.setComboSelectionByID(cmbMode,""+Mode);
    }
 
    /**
     * Built from the checkboxes alone, whatever mode is selected and whether or not they are
     * enabled. For example, Cash and Credit ticked gives 1 | 128 = 129, and none ticked gives 0.
     */
    public Long getCustomPaymentSourceMask() {
        long mask = 0;

        mask = cbxMoney.isSelected()       ? (mask | ATV_MODE_ZONE_MASK_CASH_BIT) : mask;
        mask = cbxVip.isSelected()         ? (mask | ATV_MODE_ZONE_MASK_VIP_BIT) : mask;
        mask = cbxMemberCard.isSelected()  ? (mask | ATV_MODE_ZONE_MASK_MONTHLY_BIT) : mask;
        mask = cbxCashCard.isSelected()    ? (mask | ATV_MODE_ZONE_MASK_CASH_CARD_BIT) : mask;
        mask = cbxCredit.isSelected()      ? (mask | ATV_MODE_ZONE_MASK_CREDIT_CARD_BIT) : mask;

        return mask;
    }
  
    /**
     * Each checkbox is ticked exactly when its bit is set. For example, Mask 10 (8 + 2) ticks VIP
     * and Value card and clears the rest, while Mask 129 ticks Cash and Credit. A null Mask throws
     * on unboxing.
     */
    public void setMask(Long Mask) {
        cbxMoney.setSelected((Mask&ATV_MODE_ZONE_MASK_CASH_BIT)==ATV_MODE_ZONE_MASK_CASH_BIT);
        cbxVip.setSelected((Mask&ATV_MODE_ZONE_MASK_VIP_BIT)==ATV_MODE_ZONE_MASK_VIP_BIT);
        cbxMemberCard.setSelected((Mask&ATV_MODE_ZONE_MASK_MONTHLY_BIT)==ATV_MODE_ZONE_MASK_MONTHLY_BIT);
        cbxCashCard.setSelected((Mask&ATV_MODE_ZONE_MASK_CASH_CARD_BIT)==ATV_MODE_ZONE_MASK_CASH_CARD_BIT);
        cbxCredit.setSelected((Mask&ATV_MODE_ZONE_MASK_CREDIT_CARD_BIT)==ATV_MODE_ZONE_MASK_CREDIT_CARD_BIT);
    }
    
   
    //endregion
    
   
    //region UI compoponets
    private javax.swing.JComboBox cmbMode;
    private javax.swing.JCheckBox cbxCashCard;
    private javax.swing.JCheckBox cbxCredit;
    private javax.swing.JCheckBox cbxMemberCard;
    private javax.swing.JCheckBox cbxVip;
    private javax.swing.JCheckBox cbxMoney;
    private javax.swing.JLabel lblNumber;
    private javax.swing.JLabel lblPrice;
    private javax.swing.JPanel pnlPaymentTypes;
    /**
     * Library panels that hold the day selection and the time range; this class reads them back
     * through their own getters.
     */
    private fendeTia.Comp.Time.pnlDaysInWeek pnlDaysInWeek;
    private fendeTia.Comp.Time.pnlTimeRange pnlTimeRange;
 
    //endregion

    //region generated code
    private void initComponents()
    {

        lblNumber = new javax.swing.JLabel();
        lblPrice = new javax.swing.JLabel();
        pnlPaymentTypes = new javax.swing.JPanel();
        cbxMoney = new javax.swing.JCheckBox();
        cbxVip = new javax.swing.JCheckBox();
        cbxCashCard = new javax.swing.JCheckBox();
        cbxMemberCard = new javax.swing.JCheckBox();
        cbxCredit = new javax.swing.JCheckBox();
        cmbMode = new javax.swing.JComboBox();
        pnlDaysInWeek = new fendeTia.Comp.Time.pnlDaysInWeek();
        pnlTimeRange = new fendeTia.Comp.Time.pnlTimeRange();

        // Sets both the preferred and the maximum size to 700 by 65, so a layout that honours
        // maximum size cannot stretch the row.
        setMaximumSize(new java.awt.Dimension(700, 65));
        setPreferredSize(new java.awt.Dimension(700, 65));

        lblNumber.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblNumber.setText("1");

        lblPrice.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Every label text is looked up in the main/resources/bundle resource bundle; a missing
        // key throws MissingResourceException while the row is being built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblPrice.setText(bundle.getString("Mode")); // NOI18N

        pnlPaymentTypes.setBackground(new java.awt.Color(255, 255, 255));
        pnlPaymentTypes.setForeground(new java.awt.Color(255, 255, 255));

        cbxMoney.setText(bundle.getString("Cash")); // NOI18N
        cbxMoney.setOpaque(false);

        cbxVip.setText(bundle.getString("VIP")); // NOI18N
        cbxVip.setOpaque(false);

        cbxCashCard.setText(bundle.getString("Value_card")); // NOI18N
        cbxCashCard.setOpaque(false);

        cbxMemberCard.setText(bundle.getString("Member_card")); // NOI18N
        cbxMemberCard.setOpaque(false);

        cbxCredit.setText(bundle.getString("Credit")); // NOI18N
        cbxCredit.setOpaque(false);

        // The checkboxes sit on two lines, with Cash, VIP and Member card on top and Value card
        // and Credit below.
        javax.swing.GroupLayout pnlPaymentTypesLayout = new javax.swing.GroupLayout(pnlPaymentTypes);
        pnlPaymentTypes.setLayout(pnlPaymentTypesLayout);
        pnlPaymentTypesLayout.setHorizontalGroup(
            pnlPaymentTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPaymentTypesLayout.createSequentialGroup()
                .addComponent(cbxMoney, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbxVip, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbxMemberCard)
                .addGap(39, 39, 39))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPaymentTypesLayout.createSequentialGroup()
                .addComponent(cbxCashCard, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbxCredit)
                .addGap(114, 114, 114))
        );
        pnlPaymentTypesLayout.setVerticalGroup(
            pnlPaymentTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPaymentTypesLayout.createSequentialGroup()
                .addGroup(pnlPaymentTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbxMoney)
                    .addComponent(cbxVip)
                    .addComponent(cbxMemberCard))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlPaymentTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbxCashCard)
                    .addComponent(cbxCredit)))
        );

        // These are placeholder items; init fills the combo through Cmb.fill right after this
        // method returns.
        cmbMode.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbMode.addActionListener(new java.awt.event.ActionListener() {
            // Each combo action runs cmbModeActionPerformed, which enables the payment checkboxes
            // only when the selected ID is 5. This covers user choices and any selection made in
            // code that fires an action.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbModeActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // From left to right the row shows the number, the days panel at 476 wide, the time range
        // above the Mode label and combo, and then the payment types.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblNumber)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDaysInWeek, javax.swing.GroupLayout.PREFERRED_SIZE, 476, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlTimeRange, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbMode, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlPaymentTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the payment panel stands alone at full height. To its left, the number, days
        // and time range share one line above the Mode label and combo.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlPaymentTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(pnlTimeRange, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblNumber)
                            .addComponent(pnlDaysInWeek, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblPrice, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cmbMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
    }
    //endregion


    private void cmbModeActionPerformed(java.awt.event.ActionEvent evt) {
        // payment sources are only editable for the custom mode
        if (Cmb.getSelectedComboIdAsNumber(cmbMode).intValue() == 5 /*custom*/)
            setPaymentSourcesEnabled(true);
        else
            setPaymentSourcesEnabled(false);

    }

}
