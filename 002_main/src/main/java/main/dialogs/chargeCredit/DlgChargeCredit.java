/*
 * Modal dialog that charges or refunds an amount through the credit service held by
 * Credit.getIns() and can also credit a loyalty card looked up by number. getCardInfo reads the
 * optional card, fills the title and amount, and locks the controls. A payment then takes one of
 * two paths. In the first, preperToSwipe arms the thin txtCredit field so that its Enter handler
 * sends the reader's track data. In the second, btnTypeCreditActionPerformed asks DlgGetCreditCard
 * for typed card details. On an accepted result doSave signs the amount, updates the card through
 * doCardUdate and inserts a log_items row. The handlers share state through priceCredit,
 * swipeCharge, swipeType, card_number and card_type. A refund always needs the dlgPassword check
 * first.
 */
package main.dialogs.chargeCredit;

import clients.credit.CreditRs;

import func.UtilCommon;

import java.util.Arrays;
import java.util.ResourceBundle;

import utils.Locals;

import fendeTia.Dlg.dlgPassword;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Dt;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.clients.Credit;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class DlgChargeCredit extends javax.swing.JDialog {

    private Locals locals = Locals.getInstance();
    /**
     * Used for messages outside initComponents, which loads its own bundle into a local of the
     * same name.
     */
    private ResourceBundle bundle = Locals.Bundle;

    /**
     * Amount parsed from txtCash when a payment is armed or typed. doSave negates it in place for
     * refunds, so after a refund it holds the negative value.
     */
    private int priceCredit;
    /**
     * Charge or refund mode captured when the swipe was armed. txtCreditActionPerformed refuses to
     * send if the combo no longer matches it.
     */
    private boolean swipeCharge = true; // mode set when swipe was pressed

    /**
     * Key handed to dlgPassword before any refund may proceed.
     */
    private final String PASS = "REFUND_PASSWORD";
    
    public DlgChargeCredit() {
        super(zGlobals.frmMain, true);
        initComponents();
        // Combo ids are 1 for charge (green) and 4 for refund (red). isCharge compares the
        // selected id with 1, so any other id counts as a refund.
        zArray arr = new zArray(new Object[][]{
            {1, bundle.getString("Charge_credit"), Cmb.colorGreen},
            {4, bundle.getString("Refund_credit"), Cmb.colorRed}
        });
        Cmb.fill(arr, cmbChargeRefund);
        // Focus goes to the card number first, so the optional card lookup can be done by typing
        // and pressing Enter.
        txtCardNumber.requestFocus();
        Win.popDlg(this, bundle.getString("Create_range"), true);
    }

    private boolean isCharge() {
        // Uses the id of the selected combo entry, not its label, so translated texts do not
        // affect the mode.
        return Cmb.getSelectedComboIdAsNumber(cmbChargeRefund).intValue() == 1;
    }

    private void doSave() {
        // Refunds are stored negative. For example, 2500 becomes -2500, and that signed value is
        // used for the card update and both price columns.
        if (!isCharge()) {
            priceCredit *= -1;
        }
        // Must run before the insert because it receives the already signed amount. For a cash
        // card it changes the stored balance by that amount.
        doCardUdate(priceCredit);

        // The amounts are concatenated into the statement text. Only the remark is bound, through
        // the single placeholder.
        String sql
                = new StringBuilder()
                .append("INSERT INTO log_items SET ")
                .append("date_time =  NOW(), ")
                .append("incoming_id = 0, ")
                .append("transaction_number = 0, ")
                .append("terminal_id = 0, ")
                .append("depletion_number = 0, ")
                .append("item_id = 0, ")
                .append("total_sold = 1, ")
                .append("price_per_item = ").append(priceCredit).append(",")
                .append(" remark = ? ,")
                .append(" price_total = ").append(priceCredit).toString();

        // The one-element list supplies the remark for the single ? in the statement.
        DBConn.executeStatement(sql, Arrays.asList(setRemark())
        );
        dlgRemark.popSuccess();
        // Hides the dialog only after the log row is written. A failed or rejected payment leaves
        // it open for another try.
        setVisible(false);
    }

    /**
     * Null means no card is linked to this payment, and doCardUdate then does nothing. getCardInfo
     * sets it to null on every rejection path.
     */
    String card_number = null;
    /**
     * Type read by the last successful query. It selects the branch taken in doCardUdate.
     */
    int card_type;

    /**
     * Set by preperToSwipe to the path that armed the swipe. txtCreditActionPerformed reads it to
     * decide how to send the track data.
     */
    SwipeType swipeType;

    /**
     * Regular sends the raw track to do_Swipe. CardToType cuts a card number and two-digit fields
     * out of the track and sends them to do_Deal with an empty CVV.
     */
    enum SwipeType {
        Regular,
        CardToType
    }

    private void getCardInfo() {
        // Rereads the field on every call, so a lookup repeated before payment replaces the
        // earlier card_number.
        this.card_number = txtCardNumber.getText().trim();

        // An empty field means no card. The method returns without a query and leaves card_type as
        // it was.
        if (card_number.isEmpty()) {
            return;
        }
        // Only all-digit input reaches the query below, where the number is concatenated unquoted.
        if (!card_number.matches("\\d+")) {
            card_number = null;
            dlgRemark.pop("Card not found in system", dlgRemark.RemarkType.ERROR);
            return;
        }
        String sql = "SELECT " +
                "   card_type , is_valid , cash_left , is_expiration_date_set , validity_end_date , IF (is_discount_set , 1,0) AS is_discount_set , " +
                "discount_percent , discount_amount , IF (is_supplement_set , 1,0) AS is_supplement_set , " +
                "supplement_percent , supplement_amount  FROM cards WHERE card_number= " + card_number + " LIMIT 1";
        ToLog.note(sql);

        // Reads the first row only; the query itself is limited to one row.
        zArray rs2 = DBConn.queryAs_zArray(sql, true);
     card_type = rs2.getInt("card_type");
        // Type 3 is a member card, type 4 a VIP card (refused), and type 5 a cash card. Any other
        // type is reported as not found. The default label comes before case 5, which Java allows
        // because each case ends in break.
        switch (card_type) {
            case 3:
                // A member card without an expiry date is refused, because its title shows that
                // date.
                if (!Str.getBool(rs2.get("is_expiration_date_set"))) {
                    card_number = null;
                    dlgRemark.pop("Member has no Exp...", dlgRemark.RemarkType.ERROR);
                    break;
                }
                lblTitle.setText("Member card " + txtCardNumber.getText() + " Exp: " + Dt.DateFormat((Object) rs2.get("validity_end_date"), zGlobals.getJavaDMY_DateFormat()));
                // Forces charge mode, since the amount for a member card is a monthly price and is
                // never refunded here.
                Cmb.setComboSelectionByID(cmbChargeRefund, "1");

                // Takes the member price and commission from the terminal with the highest id.
                sql = " SELECT   member_price , self_charging_commission  FROM terminals ORDER BY terminal_id DESC LIMIT 1 ";
                ToLog.note(sql);

                zArray result = DBConn.queryAs_zArray(sql, true);
                // Works out the card's monthly price from the base member price and the card's
                // discount and supplement flags, percents and amounts.
                int monthPrice = UtilCommon.calcMontlyPriceV1(result.getInt("member_price"),
                        rs2.getInt("is_discount_set"), rs2.getInt("discount_percent"), rs2.getInt("discount_amount"),
                        rs2.getInt("is_supplement_set"), rs2.getInt("supplement_percent"),
                        rs2.getInt("supplement_amount"));
                // A positive price is shown with the commission added. For example, a price of
                // 10000 and a commission of 500 put Str.getCash(10500) into txtCash.
                if (monthPrice > 0) {
                    txtCash.setText(Str.getCash(monthPrice + result.getInt("self_charging_commission")));
                    disableControllers(card_type);
                } else {
                    card_number = null;
                    dlgRemark.popGet("Price can not be zero", dlgRemark.RemarkType.ERROR);
                }
                break;

            case 4:
                card_number = null;
                dlgRemark.pop("VIP card can not be charged", dlgRemark.RemarkType.ERROR);
                break;

            default:
                card_number = null;
                dlgRemark.pop("Card not found in system", dlgRemark.RemarkType.ERROR);
                break;
            case 5:
                // Shows the stored balance and locks the card and mode, but leaves txtCash
                // editable so the user enters the amount to load.
                lblTitle.setText("Cash card " + txtCardNumber.getText() + ", Last known value: " + Str.SumFormatDiv(rs2.get("cash_left")));
                disableControllers(card_type);
                break;
        }
    }

    /**
     * Locks the card, mode and lookup once a card is accepted, so the payment cannot drift from
     * the card that was looked up. Nothing in this class enables them again.
     */
    private void disableControllers(int type) {
        cmbChargeRefund.setEnabled(false);
        btnGetCardInfo.setEnabled(false);
        txtCardNumber.setEnabled(false);

        // Only a member card locks the amount, because getCardInfo has already computed it.
        if (type == 3) {
            txtCash.setEnabled(false);
        }

    }

    /**
     * Records the card side of a payment. It always returns true. For a member card it queues a
     * flag update and does not use the amount. For a cash card it queues the signed amount and
     * also adjusts cash_left directly.
     */
    private boolean doCardUdate(int cashAdded) {
        if (card_number == null) {
            return true;
        }
        switch (card_type) {
            case 3:
                // Queues parameter 79 with value 1 for the card. The card number is bound, and the
                // system and user ids are concatenated.
                String sql = "INSERT INTO queue SET  record_type='update_card_data' ,  cards_number= ? , " +
                        " system_id=" + zGlobals.SystemID + " , " +
                        " user_id=" + Locals.getInstance().getUid() + " , " +
                        " parameter_id=79 ,  value_int=1 ";

                DBConn.executeStatement(sql, Arrays.asList(card_number));
                break;
            case 5:
                sql = "INSERT INTO queue SET " +
                        "record_type=       'update_card_data' ,"
                        + " cards_number= ? , "
                        + "system_id=" + zGlobals.SystemID + " , "
                        + "user_id=" + Locals.getInstance().getUid() + " , "
                        + "parameter_id=2 , "
                        + "value_int='" + cashAdded + "'";

                DBConn.executeStatement(sql, Arrays.asList(card_number));
                // Adds the signed amount to the stored balance. For example, a balance of 3000
                // with a refund of 1000 (cashAdded -1000) leaves 2000.
                DBConn.executeStatement("UPDATE cards SET cash_left= cash_left + " + cashAdded + " WHERE card_number= ? AND system_id=" + zGlobals.SystemID, Arrays.asList(card_number));
                break;
        }
        return true;
    }

    protected String setRemark() {
        // Newlines become '|' so the note stays on one line, and Str.getStrLmt cuts it to the
        // 100-character limit.
        return Str.getStrLmt(tAreaNote.getText().replace("\n", "|"), 100);
    }

    /**
     * Arms a swipe. The card lookup runs again so a typed number is applied even without the
     * lookup button. A failed lookup only clears card_number, and the payment goes on without a
     * card.
     */
    private void preperToSwipe(SwipeType swipe) {
        if (Credit.getIns().isExists()) {
            getCardInfo();
            boolean isCharge = isCharge();

            if (!isCharge) {
                // A refund needs the password. If the dialog is declined, nothing is armed and
                // swipeType and priceCredit keep their earlier values.
                boolean allowed = new dlgPassword(PASS).getResult();

                if (!allowed) {
                    return;
                }
            }
            // Saved so that a later mode change can be detected when the track data arrives.
            swipeCharge = isCharge;
            priceCredit = Str.getSum(txtCash.getText());
            // Zero or a negative amount is refused. The sign of the payment comes only from the
            // combo.
            if (priceCredit > 0) {
                lblCreditData.setText(bundle.getString("Price") + ": " + Str.SumFormatDiv(priceCredit) + ", " + bundle.getString("Please_swipe"));
                swipeType = swipe;
                // Focus on txtCredit sends the reader's keystrokes, ending in Enter, to
                // txtCreditActionPerformed.
                txtCredit.requestFocus();
            } else {
                lblCreditData.setText(bundle.getString("Price_incorrect"));
            }
        } else {
            lblCreditData.setText("No credit source key set");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        btnCardToType = new OtotButton(OtotButton.COLOR_SUCCESS);
        pnlTitle = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlCredit = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        cmbChargeRefund = new javax.swing.JComboBox<>();
        txtCash = new javax.swing.JFormattedTextField(Regex.getFormatter(5, 2));
        jPanel3 = new javax.swing.JPanel();
        txtCardNumber = new javax.swing.JFormattedTextField(Regex.getFormatter(5));
        btnGetCardInfo = new OtotButton(OtotButton.COLOR_SUCCESS);
        jScrollPane1 = new javax.swing.JScrollPane();
        tAreaNote = new javax.swing.JTextArea();
        pnlCreditLbl = new javax.swing.JPanel();
        pnlCreditButton = new javax.swing.JPanel();
        btnRunCredit = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnTypeCredit = new OtotButton(OtotButton.COLOR_SUCCESS);
        lblCreditData = new javax.swing.JLabel();
        txtCredit = new javax.swing.JTextField();

        btnCardToType.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnCardToType.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard.png"))); // NOI18N
        btnCardToType.setText("card to type");
        btnCardToType.setPreferredSize(new java.awt.Dimension(200, 45));
        btnCardToType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCardToTypeActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(100, 100));
        setPreferredSize(new java.awt.Dimension(600, 350));

        pnlTitle.setBackground(new java.awt.Color(102, 198, 214));
        pnlTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitle.setMinimumSize(new java.awt.Dimension(200, 41));
        pnlTitle.setPreferredSize(new java.awt.Dimension(200, 41));
        pnlTitle.setLayout(new java.awt.BorderLayout());

        lblTitle.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Local bundle that shadows the field. It is loaded directly by path rather than through
        // Locals.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblTitle.setText(bundle.getString("Charge_credit"));
        lblTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTitle.add(lblTitle, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitle, java.awt.BorderLayout.NORTH);

        pnlCredit.setBackground(new java.awt.Color(200, 220, 220));
        pnlCredit.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlCredit.setMinimumSize(new java.awt.Dimension(211, 100));
        pnlCredit.setPreferredSize(new java.awt.Dimension(122, 320));

        jPanel1.setLayout(new java.awt.BorderLayout());

        cmbChargeRefund.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        cmbChargeRefund.setBorder(null);
        cmbChargeRefund.setMinimumSize(new java.awt.Dimension(90, 28));
        cmbChargeRefund.setPreferredSize(new java.awt.Dimension(90, 28));

        // Start value for the amount. Str.getSum on it gives a non-positive amount, so no payment
        // is armed until the user enters a value.
        txtCash.setText("0.00");
        txtCash.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtCash.setMinimumSize(new java.awt.Dimension(60, 28));
        txtCash.setName("");
        txtCash.setPreferredSize(new java.awt.Dimension(110, 28));

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmbChargeRefund, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtCash, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cmbChargeRefund, javax.swing.GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
                    .addComponent(txtCash, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Card_number_optional"))));
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtCardNumber.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtCardNumber.setPreferredSize(new java.awt.Dimension(110, 28));
        txtCardNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCardNumberActionPerformed(evt);
            }
        });
        jPanel3.add(txtCardNumber, java.awt.BorderLayout.CENTER);

        btnGetCardInfo.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnGetCardInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard_arrow.png"))); // NOI18N
        btnGetCardInfo.setPreferredSize(new java.awt.Dimension(40, 45));
        btnGetCardInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetCardInfoActionPerformed(evt);
            }
        });
        jPanel3.add(btnGetCardInfo, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel3, java.awt.BorderLayout.LINE_END);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Note"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N

        tAreaNote.setColumns(20);
        tAreaNote.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
        tAreaNote.setRows(3);
        tAreaNote.setTabSize(3);
        jScrollPane1.setViewportView(tAreaNote);

        pnlCreditLbl.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Charge_options"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14))); // NOI18N
        pnlCreditLbl.setOpaque(false);
        pnlCreditLbl.setPreferredSize(new java.awt.Dimension(134, 65));
        pnlCreditLbl.setLayout(new java.awt.BorderLayout());

        pnlCreditButton.setPreferredSize(new java.awt.Dimension(300, 100));
        pnlCreditButton.setLayout(new java.awt.GridLayout(1, 0));

        btnRunCredit.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnRunCredit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard.png"))); // NOI18N
        btnRunCredit.setText(bundle.getString("Swipe"));
        btnRunCredit.setPreferredSize(new java.awt.Dimension(200, 45));
        btnRunCredit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRunCreditActionPerformed(evt);
            }
        });
        pnlCreditButton.add(btnRunCredit);

        btnTypeCredit.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnTypeCredit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard.png"))); // NOI18N
        btnTypeCredit.setText(bundle.getString("Credit_data"));
        btnTypeCredit.setPreferredSize(new java.awt.Dimension(200, 45));
        btnTypeCredit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTypeCreditActionPerformed(evt);
            }
        });
        pnlCreditButton.add(btnTypeCredit);

        pnlCreditLbl.add(pnlCreditButton, java.awt.BorderLayout.LINE_START);

        lblCreditData.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lblCreditData.setForeground(new java.awt.Color(0, 100, 0));
        lblCreditData.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pnlCreditLbl.add(lblCreditData, java.awt.BorderLayout.CENTER);

        // Placeholder text. txtCreditActionPerformed strips this 11-character prefix when the
        // reader's data is appended after it.
        txtCredit.setText("jTextField1");
        // One pixel high, so the field is nearly invisible while still able to take focus and
        // receive reader input.
        txtCredit.setPreferredSize(new java.awt.Dimension(59, 1));
        txtCredit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCreditActionPerformed(evt);
            }
        });
        pnlCreditLbl.add(txtCredit, java.awt.BorderLayout.PAGE_END);

        javax.swing.GroupLayout pnlCreditLayout = new javax.swing.GroupLayout(pnlCredit);
        pnlCredit.setLayout(pnlCreditLayout);
        pnlCreditLayout.setHorizontalGroup(
            pnlCreditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlCreditLbl, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        pnlCreditLayout.setVerticalGroup(
            pnlCreditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreditLayout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlCreditLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(pnlCredit, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnRunCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRunCreditActionPerformed
        // Standard swipe: the whole track is sent to do_Swipe.
        preperToSwipe(SwipeType.Regular);
    }//GEN-LAST:event_btnRunCreditActionPerformed

    private void btnTypeCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTypeCreditActionPerformed
        // Same gate and amount check as preperToSwipe, but the card details are typed into
        // DlgGetCreditCard. swipeCharge and swipeType are not touched, because no track data is
        // expected.
        if (Credit.getIns().isExists()) {
            getCardInfo();
            boolean isCharge = isCharge();

            if (!isCharge) {
                boolean allowed = new dlgPassword(PASS).getResult();

                if (!allowed) {
                    return;
                }
            }

            priceCredit = Str.getSum(txtCash.getText());
            if (priceCredit > 0) {
                DlgGetCreditCard dlgGetCreditCard = new DlgGetCreditCard();
                // A null result means the card dialog was left without data, and nothing is
                // charged.
                CreditData creditData = dlgGetCreditCard.getResult();

                if (creditData != null) {
                    // Sends the typed number, expiry and CVV with the positive amount. The mode
                    // goes as a separate flag, and doSave signs the amount only after acceptance.
                    CreditRs rs = Credit.getIns().do_Deal(creditData.creditNum, creditData.month, creditData.year, creditData.cvv, priceCredit, isCharge);
                    if (rs.isAccepted) {
                        doSave();
                    } else {
                        lblCreditData.setText(rs.getRemark());
                    }
                }

            } else {
                lblCreditData.setText(bundle.getString("Price_incorrect"));
            }
        } else {
            lblCreditData.setText("No credit source key set");
        }
    }//GEN-LAST:event_btnTypeCreditActionPerformed

    private void txtCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCreditActionPerformed
        // Reader output typed into the field, ending in Enter, arrives here as a single string.
        String Track2 = txtCredit.getText();

        // Logs only the length and whether the placeholder is present, never the track content.
        ToLog.note(" Track2 length : " + Track2.length() + " dd: " + Track2.startsWith("jTextField"));
        if (Track2.startsWith("jTextField")) {
            // Removes "jTextField1" (11 characters) when the reader's data was appended after the
            // placeholder, then trims spaces.
            Track2 = Track2.substring(11).trim();
        }

        // Strips every '?' character from the track data.
        Track2 = Track2.replaceAll("\\?", "");

        // Input without '=' after its first character is rejected as a wrong card number.
        if (Track2 != null && !Track2.isEmpty() && Track2.indexOf('=') > 0) {
            // Guards against track data arriving before a valid amount was armed.
            if (priceCredit <= 0) {
                lblCreditData.setText(bundle.getString("Price_incorrect"));
                return;
            }
            // If the combo was switched after arming, the refund password check may have been
            // bypassed, so the user must arm again.
            if (isCharge() != swipeCharge) {
                lblCreditData.setText("Press swipe again");
                return;
            }

            CreditRs rs = null;
            switch (swipeType) {
                case Regular:
                    rs = Credit.getIns().do_Swipe(Track2, priceCredit, isCharge());
                    break;

                case CardToType:
                    // Takes the 16 characters at indexes 2 to 17 as the card number.
                    String card = Track2.substring(2, 18);
                    // Searches for '^' from index 20. The two characters after it go to dd and the
                    // next two to mm. For example, with '^' at index 30, dd holds indexes 31 and
                    // 32 and mm holds 33 and 34.
                    String dd = Track2.substring(Track2.indexOf("^", 20) + 1, Track2.indexOf("^", 20) + 3);
                    String mm = Track2.substring(Track2.indexOf("^", 20) + 3, Track2.indexOf("^", 20) + 5);

                    // Logs only the last four digits of the 16-character number.
                    ToLog.note(" card : ****" + card.substring(12) + " dd: " + dd + " mm: " + mm);
                    // mm goes as the month argument and dd as the year argument, with an empty
                    // CVV.
                    rs = Credit.getIns().do_Deal(card, mm, dd, "", priceCredit, isCharge());
                    break;
            }

            // Only an accepted result saves and closes the dialog. Otherwise the service's remark
            // is shown and the dialog stays open.
            if (rs != null && rs.isAccepted) {
                doSave();
            } else {
                lblCreditData.setText(rs.getRemark());
            }
        } else {
            lblCreditData.setText(bundle.getString("Wrong_credit_number"));
        }
    }//GEN-LAST:event_txtCreditActionPerformed

    private void btnGetCardInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetCardInfoActionPerformed
        getCardInfo();
    }//GEN-LAST:event_btnGetCardInfoActionPerformed

    private void txtCardNumberActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCardNumberActionPerformed
        // Enter in the card field runs the same lookup as the button.
        getCardInfo();
    }//GEN-LAST:event_txtCardNumberActionPerformed

    private void btnCardToTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCardToTypeActionPerformed
        // Arms a swipe whose track data is parsed and sent as typed-card data.
        preperToSwipe(SwipeType.CardToType);
    }//GEN-LAST:event_btnCardToTypeActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCardToType;
    private javax.swing.JButton btnGetCardInfo;
    private javax.swing.JButton btnRunCredit;
    private javax.swing.JButton btnTypeCredit;
    private javax.swing.JComboBox cmbChargeRefund;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Status line for the armed price, price errors and remarks returned by the service.
     */
    private javax.swing.JLabel lblCreditData;
    /**
     * Starts as the charge title and is replaced by the card description after a successful
     * lookup.
     */
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlCredit;
    private javax.swing.JPanel pnlCreditButton;
    private javax.swing.JPanel pnlCreditLbl;
    private javax.swing.JPanel pnlTitle;
    private javax.swing.JTextArea tAreaNote;
    /**
     * Disabled after a successful lookup, but getCardInfo still reads its text when preperToSwipe
     * or the typed-card path calls it.
     */
    private javax.swing.JFormattedTextField txtCardNumber;
    /**
     * Source of priceCredit for every payment path. It is filled and locked for member cards.
     */
    private javax.swing.JFormattedTextField txtCash;
    /**
     * Receives the swiped track data. Its Enter handler sends the payment.
     */
    private javax.swing.JTextField txtCredit;
    // End of variables declaration//GEN-END:variables
}
