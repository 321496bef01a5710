/*
 * Shows one editable price-zone row: a row number, a time range, a set of weekdays and a base
 * price, plus optional member and special prices that each have a mode combo box. The caller
 * builds the row, whose constructor lays out the widgets and fills both combos, and then passes a
 * record to loadData. Later it reads the values back through the getters. Each price getter
 * re-parses its text field and writes the value back through the matching setter. For the member
 * and special prices, a combo id of 1–3 is stored as one of the fixed amounts 99997–99999, and any
 * other amount selects id 0 and keeps the text field editable.
 */
package main.terminal;

import java.awt.ComponentOrientation;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

import utils.Locals;

import fendeTia.Comp.Time.pnlDaysInWeek;
import fendeTia.Comp.Time.pnlTimeRange;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlRowPriceZone extends javax.swing.JPanel {

    /**
     * Field bundle from Locals; initComponents declares a local bundle of the same name, so the
     * Price label text does not come from this field.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Row number, kept in step with lblNumber by setNumber; setNumber calls toString, so it must
     * not be null.
     */
    private Long number = 0L;
    private Long Price = 0L;
    private Long PriceMember = 0L;
    private Long PriceSpiceal = 0L;
    /**
     * terminalID and systemID are only stored and returned, never shown.
     */
    private Long terminalID = 0L;
    private Long systemID = 0L;
    /**
     * priorMem and priorSpe hold the last selected combo id (0–3) of the member and special
     * combos; setCmbA uses them to tell a change back to id 0 from a reselection of id 0.
     */
    private int priorMem = 0;
    private int priorSpe = 0;
    /**
     * Set to true in the constructor only when the custom product is SHOMER. It is public, so a
     * caller can change it before loadData, which reads it to decide whether the member and
     * special prices are loaded or hidden.
     */
    public boolean showShomer = false;

    public pnlRowPriceZone() {
        super();
        createGUI();

    }

    /**
     * initComponents must run first, because the later steps use the widgets it creates.
     */
    private void createGUI() {
        initComponents();
        // Orientation comes from the default locale, so in a right-to-left locale the content
        // panel mirrors its BorderLayout LINE_START/LINE_END children.
        pnlContent.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        // Id/label pairs shared by both combos; the ids "0"–"3" are the values that setCmb selects
        // and setCmbA reads back as numbers.
        zArray arr = new zArray(new String[][]{{"0", "Set"}, {"1", "Close"}, {"2", "Normal"}, {"3", "free"}});
        Cmb.fill(arr, cmbMember);
        Cmb.fill(arr, cmbSpecial);
        setCustomProductOption();
    }

    /**
     * Fills the row from one record; every Boolean day flag must be non-null, because getmask
     * unboxes each one.
     */
    public void loadData(//
            Long number, Long system_id, Long terminal_id, Boolean day_1, Boolean day_2,
            Boolean day_3, Boolean day_4, Boolean day_5, Boolean day_6, Boolean day_7,
            String time_from, String time_to,
            Long price, Long priceMember, Long priceSpecial) {

        setNumber(number);
        setTerminalID(terminal_id);
        setSystemID(system_id);
        // When showShomer is false, the member and special fields keep their defaults, and both
        // panels are hidden instead.
        if (showShomer) {
            setPriceMember(priceMember);
            setPriceSpecial(priceSpecial);
        } else {
            pnlPriceSpecial.setVisible(false);
            pnlPriceMember.setVisible(false);
        }

        pnlDaysInWeek.setMask(getmask(day_1, day_2, day_3, day_4, day_5, day_6, day_7));
        setPrice(price);
        setTimeRange(time_from, time_to);

    }

    /**
     * Packs seven flags into a bit mask, with day_1 as bit 0 and day_7 as bit 6; for example, only
     * day_1 and day_3 true gives 1 + 4 = 5.
     */
    private int getmask(Boolean day_1, Boolean day_2, Boolean day_3, Boolean day_4, Boolean day_5, Boolean day_6, Boolean day_7) {
        int mask = 0;
        mask += day_1 ? 1 : 0;
        mask += day_2 ? 2 : 0;
        mask += day_3 ? 4 : 0;
        mask += day_4 ? 8 : 0;
        mask += day_5 ? 16 : 0;
        mask += day_6 ? 32 : 0;
        mask += day_7 ? 64 : 0;
        return mask;
    }

    /**
     * Delegates to the weekday panel; the meaning of d is defined there.
     */
    public int getDay(int d) {
        return pnlDaysInWeek.getDay(d);
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
        lblNumber.setText(number.toString());
    }

    /**
     * Has a side effect: it parses the text field, stores the result and re-renders the text
     * through setPrice, so a typed value is normalised each time it is read.
     */
    public Long getPrice() {
        setPrice(Str.getSum(txtPrice.getText()).longValue());
        return Price;
    }

    public void setPrice(Long Price) {
        this.Price = Price;
        txtPrice.setText(Str.getCash(Price));
    }

    /**
     * Stores the amount, lets setCmb pick the combo id and enable or disable the field, and then
     * overwrites the text with the formatted amount.
     */
    private void setPriceMember(Long Price) {
        PriceMember = Price;
        setCmb(cmbMember, txtPriceMember, Price.intValue());
        txtPriceMember.setText(Str.getCash(PriceMember));
    }

    private void setPriceSpecial(Long Price) {
        PriceSpiceal = Price;
        setCmb(cmbSpecial, txtPriceSpecial, Price.intValue());
        txtPriceSpecial.setText(Str.getCash(PriceSpiceal));
    }

    /**
     * Re-parses the member text and passes it through setPriceMember, so the combo selection and
     * the field state are also re-derived from the typed amount.
     */
    public Long getPriceMember() {
        setPriceMember(Str.getSum(txtPriceMember.getText()).longValue());
        return PriceMember;
    }

    public Long getPriceSpecial() {
        setPriceSpecial(Str.getSum(txtPriceSpecial.getText()).longValue());
        return PriceSpiceal;
    }

    /**
     * Maps a stored amount to a combo id: 99999 gives "3", 99998 gives "2", 99997 gives "1", and
     * any other value gives "0". The text field stays editable only when the amount is below
     * 99997, so 1500 selects "0" and leaves the field enabled.
     */
    private void setCmb(JComboBox cmb, JFormattedTextField txt, int price) {

        switch (price) {
            case 99999:
                Cmb.setComboSelectionByID(cmb, "3");
                break;
            case 99998:
                Cmb.setComboSelectionByID(cmb, "2");
                break;
            case 99997:
                Cmb.setComboSelectionByID(cmb, "1");
                break;
            default:
                Cmb.setComboSelectionByID(cmb, "0");
                break;
        }
        // Any amount of 99997 or more disables editing, including amounts above 99999, which
        // select id "0".
        txt.setEnabled(price < 99997);


    }

    /**
     * Runs when a combo selection changes. Ids 1–3 write fixed text into the field. Id 0 clears
     * the field to "0.00" only when the previous id was non-zero, so a typed amount survives a
     * reselection of id 0. isMem picks which prior id is read and updated.
     */
    private void setCmbA(JComboBox cmb, JFormattedTextField txt, boolean isMem) {

        switch (Cmb.getSelectedComboIdAsNumber(cmb)) {
            case 3:
                txt.setText("999.99");
                break;
            case 2:
                txt.setText("999.98");
                break;
            case 1:
                txt.setText("999.97");
                break;
            default:
                if (isMem) {
                    if (priorMem != 0) {
                        txt.setText("0.00");
                    }
                } else {
                    if (priorSpe != 0) {
                        txt.setText("0.00");
                    }
                }
                break;
        }
        // The prior id is recorded after the text is set, so the next event compares against this
        // selection.
        if (isMem) {
            priorMem = Cmb.getSelectedComboIdAsNumber(cmb);
        } else {
            priorSpe = Cmb.getSelectedComboIdAsNumber(cmb);
        }
        // The field is editable only at id 0, which matches the rule in setCmb that amounts below
        // 99997 are editable.
        txt.setEnabled(Cmb.getSelectedComboIdAsNumber(cmb) == 0);
    }

    /** Builds the form's components and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlContent = new javax.swing.JPanel();
        pnlFirst = new javax.swing.JPanel();
        lblNumber = new javax.swing.JLabel();
        pnlTimeRange = new pnlTimeRange();
        pnlDaysInWeek = new pnlDaysInWeek();
        pnlPrices = new javax.swing.JPanel();
        pnlPrice = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        // The member and special fields use formatter arguments 3,2, while the base price uses
        // 2,2.
        txtPrice = new javax.swing.JFormattedTextField(Regex.getFormatter(2, 2));
        lblPrice = new javax.swing.JLabel();
        pnlPriceMember = new javax.swing.JPanel();
        txtPriceMember = new javax.swing.JFormattedTextField(Regex.getFormatter(3, 2));
        cmbMember = new javax.swing.JComboBox<String>();
        pnlPriceSpecial = new javax.swing.JPanel();
        txtPriceSpecial = new javax.swing.JFormattedTextField(Regex.getFormatter(3, 2));
        cmbSpecial = new javax.swing.JComboBox<String>();

        pnlContent.setLayout(new java.awt.BorderLayout());

        pnlFirst.setPreferredSize(new java.awt.Dimension(720, 61));
        pnlFirst.setLayout(new java.awt.BorderLayout());

        lblNumber.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblNumber.setText("1");
        pnlFirst.add(lblNumber, java.awt.BorderLayout.LINE_START);
        pnlFirst.add(pnlTimeRange, java.awt.BorderLayout.LINE_END);
        pnlFirst.add(pnlDaysInWeek, java.awt.BorderLayout.CENTER);

        pnlContent.add(pnlFirst, java.awt.BorderLayout.LINE_START);

        pnlPrices.setLayout(new java.awt.BorderLayout());

        jLabel3.setText(zGlobals.CurrencySign+" ");

        // This local bundle shadows the field and is loaded by name from main/resources/bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblPrice.setText(bundle.getString("Price")); // NOI18N

        javax.swing.GroupLayout pnlPriceLayout = new javax.swing.GroupLayout(pnlPrice);
        pnlPrice.setLayout(pnlPriceLayout);
        pnlPriceLayout.setHorizontalGroup(
            pnlPriceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPriceLayout.createSequentialGroup()
                .addComponent(lblPrice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3))
        );
        pnlPriceLayout.setVerticalGroup(
            pnlPriceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPriceLayout.createSequentialGroup()
                .addGroup(pnlPriceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        pnlPrices.add(pnlPrice, java.awt.BorderLayout.LINE_START);

        pnlPriceMember.setPreferredSize(new java.awt.Dimension(120, 42));

        txtPriceMember.setBackground(new java.awt.Color(255, 204, 204));
        txtPriceMember.setPreferredSize(new java.awt.Dimension(43, 25));

        // Placeholder items; createGUI fills this combo from the id/label array after
        // initComponents returns.
        cmbMember.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Every selection change on the member combo goes through setCmbA with isMem true.
        cmbMember.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMemberActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPriceMemberLayout = new javax.swing.GroupLayout(pnlPriceMember);
        pnlPriceMember.setLayout(pnlPriceMemberLayout);
        pnlPriceMemberLayout.setHorizontalGroup(
            pnlPriceMemberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPriceMemberLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cmbMember, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtPriceMember, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlPriceMemberLayout.setVerticalGroup(
            pnlPriceMemberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPriceMemberLayout.createSequentialGroup()
                .addGroup(pnlPriceMemberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtPriceMember, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbMember, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        pnlPrices.add(pnlPriceMember, java.awt.BorderLayout.CENTER);

        pnlPriceSpecial.setPreferredSize(new java.awt.Dimension(120, 42));

        txtPriceSpecial.setBackground(new java.awt.Color(153, 204, 255));
        txtPriceSpecial.setPreferredSize(new java.awt.Dimension(43, 25));

        cmbSpecial.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Same wiring as the member combo, but with isMem false, so priorSpe is tracked instead.
        cmbSpecial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSpecialActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPriceSpecialLayout = new javax.swing.GroupLayout(pnlPriceSpecial);
        pnlPriceSpecial.setLayout(pnlPriceSpecialLayout);
        pnlPriceSpecialLayout.setHorizontalGroup(
            pnlPriceSpecialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPriceSpecialLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmbSpecial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txtPriceSpecial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );
        pnlPriceSpecialLayout.setVerticalGroup(
            pnlPriceSpecialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPriceSpecialLayout.createSequentialGroup()
                .addGroup(pnlPriceSpecialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtPriceSpecial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbSpecial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        pnlPrices.add(pnlPriceSpecial, java.awt.BorderLayout.LINE_END);

        pnlContent.add(pnlPrices, java.awt.BorderLayout.LINE_END);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlContent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlContent, javax.swing.GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
        );
    }

    /**
     * Forwards the event to setCmbA with the member combo and text field; the event itself is not
     * used.
     */
    private void cmbMemberActionPerformed(java.awt.event.ActionEvent evt) {
        setCmbA(cmbMember, txtPriceMember, true);
    }

    private void cmbSpecialActionPerformed(java.awt.event.ActionEvent evt) {
        setCmbA(cmbSpecial, txtPriceSpecial, false);
    }

    public Long getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(Long terminalID) {
        this.terminalID = terminalID;
    }

    /**
     * Returns the start time as the time-range panel formats it; getTo does the same for the end
     * time.
     */
    public String getFrom() {
        return pnlTimeRange.getTimeFrom();
    }

    public String getTo() {
        return pnlTimeRange.getTimeTo();
    }

    /**
     * Passes both strings to the time-range panel unchanged.
     */
    public void setTimeRange(String From, String To) {
        pnlTimeRange.setTimeRange(From, To);
    }

    public Long getSystemID() {
        return systemID;
    }

    public void setSystemID(Long systemID) {
        this.systemID = systemID;
    }

    private void setCustomProductOption() {

        // Only SHOMER sets the flag; every other product leaves showShomer at its false default,
        // so the member and special panels are hidden in loadData.
        switch (Locals.getInstance().getCustomProduct()) {
            case SHOMER:
                showShomer = true;
                break;
        }
    }
    // Variables declaration
    private javax.swing.JComboBox<String> cmbMember;
    /**
     * Both combos hold String items, but the selection is read back by id through Cmb rather than
     * by label.
     */
    private javax.swing.JComboBox<String> cmbSpecial;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel lblNumber;
    private javax.swing.JLabel lblPrice;
    private javax.swing.JPanel pnlContent;
    /**
     * This field and its type share the name pnlDaysInWeek; calls such as pnlDaysInWeek.setMask go
     * through this instance.
     */
    private pnlDaysInWeek pnlDaysInWeek;
    private javax.swing.JPanel pnlFirst;
    private javax.swing.JPanel pnlPrice;
    private javax.swing.JPanel pnlPriceMember;
    private javax.swing.JPanel pnlPriceSpecial;
    private javax.swing.JPanel pnlPrices;
    private pnlTimeRange pnlTimeRange;
    /**
     * txtPrice, txtPriceMember and txtPriceSpecial hold the displayed prices, which the getters
     * parse back into the Long fields.
     */
    private javax.swing.JFormattedTextField txtPrice;
    private javax.swing.JFormattedTextField txtPriceMember;
    private javax.swing.JFormattedTextField txtPriceSpecial;
    // End of variables declaration
}
