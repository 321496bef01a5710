/*
 * Swing panel that loads one terminal's settings from its entity into a form, and reads them back
 * through public getters in the shapes the entity stores them: a comma list of discount levels, a
 * colon list of credit charges and a bit mask of accepted bills. The constructor only keeps
 * references. doShow must run before anything else, because it builds every component, fills the
 * fields and wires the five discount rows and five charge fields into index arrays that the
 * getters walk. Each button handler passes one value and a parameter number to the parent's
 * updateDataAddToQueue, then shows a success or error popup.
 */
package main.terminal;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;

import lanlaFen.struct.StructCredit;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/**
 * Implements tbPaneIF through its two overridden methods. doShow builds and fills the form.
 * setData refreshes the read-only money fields, so it needs doShow to have run first.
 */
public class BsubPnlLaundry extends javax.swing.JPanel implements tbPaneIF   {

    /**
     * Entity for the terminal being edited. doShow reads its description, prices, commissions,
     * serial, discount and charge lists, bill mask and machine count. When the discount or charge
     * list is empty, doShow writes a default list back into it. The handlers use its Terminal_id
     * and System_id to address queued commands and the serial update.
     */
    AParentPnl.terminalEntity terminal;
    /**
     * Bundle used by setData and the handlers for label and popup text. initComponents loads its
     * own local bundle from main/resources/bundle under the same name, which hides this field
     * inside that method.
     */
    ResourceBundle bundle = Locals.Bundle;
    /**
     * Slot i holds the row for discount level i+1. doShow fills the slots after initComponents, so
     * getDiscoutLevels and the loading loop find null slots if doShow has not run.
     */
    pnlRowDiscountLevel[] arrRowDiscount = new pnlRowDiscountLevel[5];
    /**
     * Slot i holds the charge field labelled i+1 in the form. getCreditCharges reads the slots in
     * index order, so a value's position in the colon list matches the number shown beside its
     * field.
     */
    JFormattedTextField arrCreditCharge[] = new JFormattedTextField[5];
    /**
     * Owning tab; every button handler sends its command through this object's
     * updateDataAddToQueue.
     */
    AtbPnlTerminal parent;

    /**
     * Stores references only. No Swing component exists until doShow calls initComponents, so
     * calling a getter or setData earlier dereferences null fields.
     */
    public BsubPnlLaundry(AParentPnl.terminalEntity terminal, AtbPnlTerminal parent) {
        this.parent = parent;
        this.terminal = terminal;
    }

    @Override
    public void doShow() {
        // Must run first: every component that the following lines write to is created inside this
        // call.
        initComponents();
        // Applies the app-wide orientation from zGlobals to this panel and its children after they
        // exist, so generated left-to-right layouts can mirror when the global setting asks for
        // it.
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // The length limit is installed before the description is written, so the stored
        // description passes through the limited document. Installing it replaces the field's
        // original document.
        txtName.setDocument(new JTextFieldLimit(16));
        txtName.setText(terminal.Description);
        txtBasicPrice.setText(terminal.BasicPrice);
        txtEntryCommission.setText(terminal.EntryCommission);
        txtSelfChargingCommission.setText(terminal.SelfChargingCommission);
        txtEmvSerial.setText(terminal.emv_serial);

        // Wires the generated rows into the array in level order, so the loop below and
        // getDiscoutLevels can address level n as slot n-1.
        arrRowDiscount[0] = pnlRowDiscountLevel1;
        arrRowDiscount[1] = pnlRowDiscountLevel2;
        arrRowDiscount[2] = pnlRowDiscountLevel3;
        arrRowDiscount[3] = pnlRowDiscountLevel4;
        arrRowDiscount[4] = pnlRowDiscountLevel5;

        // Same wiring for the charge fields. Field txtAddSumN goes to slot N-1, the order
        // getCreditCharges uses when it joins them.
        arrCreditCharge[0] = txtAddSum1;
        arrCreditCharge[1] = txtAddSum2;
        arrCreditCharge[2] = txtAddSum3;
        arrCreditCharge[3] = txtAddSum4;
        arrCreditCharge[4] = txtAddSum5;

        // An empty list becomes five zeroed levels, and the result is assigned back to the entity,
        // so after doShow the entity itself carries the default. Entries are comma separated and
        // each has the form level:value:value:value, with the level number first.
        terminal.discount_levels = !terminal.discount_levels.isEmpty() ? terminal.discount_levels : ("1:0:0:0,2:0:0:0,3:0:0:0,4:0:0:0,5:0:0:0");
        // The default is five zero charges joined by colons. As on the line above, it is stored
        // back into the entity before splitting.
        terminal.credit_charges = !terminal.credit_charges.isEmpty() ? terminal.credit_charges : ("0:0:0:0:0");
        // With the defaults, the discount split gives five strings from 1:0:0:0 to 5:0:0:0, and
        // the charge split gives five strings of 0.
        String discount_levels[] = terminal.discount_levels.split(",");
        String credit_charges[] = terminal.credit_charges.split(":");

        // The loop count comes from the number of charges, and the same index selects the discount
        // entry, so the two lists are read as pairs. With the defaults, i runs from 0 to 4. Row i
        // receives the whole entry, level number included, and field i receives the charge
        // formatted by Str.getCash.
        for (int i = 0; i < credit_charges.length; i++) {
            arrRowDiscount[i].setdata(discount_levels[i]);
            arrCreditCharge[i].setText(Str.getCash(credit_charges[i]));
        }
        // Each checkbox reflects one bit of accept_bills: 1 for the 1 bill, 2 for 2, 4 for 5, 8
        // for 10, 16 for 20, 32 for 50 and 64 for 100. Example: a mask of 73 is 64+8+1, so only
        // cbx1, cbx10 and cbx100 start checked. getBillsAccepted uses the same mapping, so the two
        // must change together.
        cbx1.setSelected((terminal.accept_bills & 1) > 0);
        cbx2.setSelected((terminal.accept_bills & 2) > 0);
        cbx5.setSelected((terminal.accept_bills & 4) > 0);
        cbx10.setSelected((terminal.accept_bills & 8) > 0);
        cbx20.setSelected((terminal.accept_bills & 16) > 0);
        cbx50.setSelected((terminal.accept_bills & 32) > 0);
        cbx100.setSelected((terminal.accept_bills & 64) > 0);
        // The spinner was limited to 1 through 100 in initComponents before this value is applied.
        spnMachineCnt.setNum(terminal.machine_cnt);

        // The FTP button and the orientation controls appear only when zGlobals.usg equals 100. In
        // any other case the orientation panel is hidden and its combo is never filled.
        BtnUploadToFTP.setVisible(zGlobals.usg == 100);
        if (zGlobals.usg == 100) {
            // Each combo item pairs an id with a label. btnSetOrientation queues the id of the
            // selected item, so 0, 1 or 9 is the value that gets sent.
            Cmb.fill(new String[][]{{"0", "Landscape"}, {"1", "Portrait"}, {"9", "Portrait_r"}}, cmbOrientation);
        } else {
            pnlOrientation.setVisible(false);
        }

        // pnlEmv and pnlEnd are built in initComponents but added to no layout there. This call
        // hands pnlFiller the EMV serial panel when usg is 100, and otherwise the machine-count
        // panel. The spinner keeps the value set above in either case, so getMachineCnt still
        // returns it when its panel is not the one chosen.
        Win.Contain(pnlFiller, zGlobals.usg == 100 ? pnlEmv : pnlEnd);
    }

    /**
     * Builds a "level:rowdata" entry for levels 1 to 5, each followed by a comma, then drops the
     * last comma. Example: if every row returns 0:0:0, the result is
     * 1:0:0:0,2:0:0:0,3:0:0:0,4:0:0:0,5:0:0:0, the same shape doShow uses as its default. The loop
     * is fixed at five to match the array size.
     */
    public String getDiscoutLevels() {
        String discount_levels = "";
        for (int i = 0; i < 5; i++) {
            discount_levels += (i + 1) + ":" + arrRowDiscount[i].getdata() + ",";
        }
        // The loop always appends five entries, so the string is never empty here. Cutting its
        // last character removes exactly the trailing comma.
        return discount_levels.substring(0, discount_levels.length() - 1);
    }

    /**
     * Joins Str.getSum of each charge field with colons in field order and drops the trailing
     * colon, giving the five-part shape that doShow splits on colons. Loading shows values through
     * Str.getCash, while saving goes through Str.getSum.
     */
    public String getCreditCharges() {
        String credit_charges = "";
        for (int i = 0; i < 5; i++) {
            credit_charges += Str.getSum(arrCreditCharge[i].getText()) + ":";
        }
        // Five entries are always appended, so the string has at least one character and the final
        // cut removes only the trailing colon.
        return credit_charges.substring(0, credit_charges.length() - 1);
    }

    /**
     * Adds one power of two for each checked bill, the reverse of doShow's bit tests. Every bit is
     * distinct, so addition gives the same result as a bitwise OR. Examples: 2, 5 and 50 checked
     * gives 2+4+32 = 38; all seven checked gives 127; none checked gives 0.
     */
    public int getBillsAccepted() {
        int mask = 0;
        mask += cbx1.isSelected() ? 1 : 0;
        mask += cbx2.isSelected() ? 2 : 0;
        mask += cbx5.isSelected() ? 4 : 0;
        mask += cbx10.isSelected() ? 8 : 0;
        mask += cbx20.isSelected() ? 16 : 0;
        mask += cbx50.isSelected() ? 32 : 0;
        mask += cbx100.isSelected() ? 64 : 0;
        return mask;
    }

    /**
     * Returns the spinner value, which the spinner keeps within the 1 to 100 range set in
     * initComponents.
     */
    public int getMachineCnt() {
        return spnMachineCnt.getNum();
    }

    /**
     * Concatenating with an empty string turns whatever Str.getSum returns into text. The two
     * commission getters below use the same conversion on their own fields.
     */
    public String getBasicPrice() {
        return "" + Str.getSum(txtBasicPrice.getText());
    }

    public String getEntryCom() {
        return "" + Str.getSum(txtEntryCommission.getText());
    }

    public String getSelfChargingCom() {
        return "" + Str.getSum(txtSelfChargingCommission.getText());
    }

    /**
     * Returns the state of the checkbox placed beside the bill options. This panel never reads it
     * itself; it only exposes it.
     */
    public boolean isApplyBills() {
        return cmbApplyChanges.isSelected();
    }

    /**
     * Returns the description as currently typed. It was loaded through the 16-character limited
     * document installed in doShow.
     */
    public String getTerName() {
        return txtName.getText();
    }

    @Override
    public void setData(String cash) {
        txtCoinsInTubes.setText(zGlobals.CurrencySign + terminal.CoinsInTubes);
        lblAccordingTo.setText(bundle.getString("According_to") + " " + terminal.CoinsInTubesLastUpdated);
        txtCash.setText(cash);
    }

    /**
     * Builds the form's components and layouts; called from doShow.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any property or layout is set, so the layout code
        // further down can refer to all of them.
        pnlEnd = new javax.swing.JPanel();
        spnMachineCnt = new fendeTia.Comp.Spinner.zSpinner();
        pnlEmv = new javax.swing.JPanel();
        txtEmvSerial = new javax.swing.JTextField();
        btnSendCreditInfo = new javax.swing.JButton();
        btnSendCreditInfo1 = new javax.swing.JButton();
        pnlTerminlInfo = new javax.swing.JPanel();
        txtSelfChargingCommission = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(2, 2));
        txtEntryCommission = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(2, 2));
        jLabel8 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        txtName = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lblName = new javax.swing.JLabel();
        txtBasicPrice = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(2, 2));
        jLabel20 = new javax.swing.JLabel();
        BtnUploadToFTP = new javax.swing.JButton();
        pnlOrientation = new javax.swing.JPanel();
        btnSetOrientation = new javax.swing.JButton();
        cmbOrientation = new javax.swing.JComboBox<String>();
        pnlDiscountLevels = new javax.swing.JPanel();
        pnlRowDiscountLevel1 = new main.terminal.pnlRowDiscountLevel();
        pnlRowDiscountLevel2 = new main.terminal.pnlRowDiscountLevel();
        pnlRowDiscountLevel3 = new main.terminal.pnlRowDiscountLevel();
        pnlRowDiscountLevel4 = new main.terminal.pnlRowDiscountLevel();
        pnlRowDiscountLevel5 = new main.terminal.pnlRowDiscountLevel();
        pnlSetCreditPrices = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        pnlCreditCharge1 = new javax.swing.JPanel();
        lblNum1 = new javax.swing.JLabel();
        lblCreditSum1 = new javax.swing.JLabel();
        txtAddSum1 = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(3, 2));
        lblCur1 = new javax.swing.JLabel();
        pnlCreditCharge2 = new javax.swing.JPanel();
        lblNum2 = new javax.swing.JLabel();
        lblCreditSum2 = new javax.swing.JLabel();
        txtAddSum2 = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(3, 2));
        lblCur2 = new javax.swing.JLabel();
        pnlCreditCharge3 = new javax.swing.JPanel();
        lblNum3 = new javax.swing.JLabel();
        lblCreditSum3 = new javax.swing.JLabel();
        txtAddSum3 = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(3, 2));
        lblCur3 = new javax.swing.JLabel();
        pnlCreditCharge4 = new javax.swing.JPanel();
        lblNum4 = new javax.swing.JLabel();
        lblCreditSum4 = new javax.swing.JLabel();
        txtAddSum4 = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(3, 2));
        lblCur4 = new javax.swing.JLabel();
        pnlCreditCharge5 = new javax.swing.JPanel();
        lblNum5 = new javax.swing.JLabel();
        lblCreditSum5 = new javax.swing.JLabel();
        txtAddSum5 = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(3, 2));
        lblCur5 = new javax.swing.JLabel();
        pnlSetBillsAccepted = new javax.swing.JPanel();
        cbx1 = new javax.swing.JCheckBox();
        cbx2 = new javax.swing.JCheckBox();
        cbx5 = new javax.swing.JCheckBox();
        cbx50 = new javax.swing.JCheckBox();
        cbx10 = new javax.swing.JCheckBox();
        cbx20 = new javax.swing.JCheckBox();
        cbx100 = new javax.swing.JCheckBox();
        cmbApplyChanges = new javax.swing.JCheckBox();
        pnlContain = new javax.swing.JPanel();
        pnlRemoteEmptyRegister = new javax.swing.JPanel();
        btnEmptyRegister = new javax.swing.JButton();
        lblMoneyInTubes = new javax.swing.JLabel();
        lblMoneyInTubes1 = new javax.swing.JLabel();
        txtCash = new javax.swing.JTextField();
        txtCoinsInTubes = new javax.swing.JTextField();
        lblAccordingTo = new javax.swing.JLabel();
        lblAccordingTo1 = new javax.swing.JLabel();
        pnlFiller = new javax.swing.JPanel();
        // Local bundle that supplies every translated label and border title built in this method;
        // it hides the bundle field until the method returns.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");

        pnlEnd.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("machine_count"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        pnlEnd.setPreferredSize(new java.awt.Dimension(100, 113));

        // Limits the machine count to 1 through 100; doShow applies the entity's count afterwards.
        spnMachineCnt.setSpnRange(1, 100);
        spnMachineCnt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        javax.swing.GroupLayout pnlEndLayout = new javax.swing.GroupLayout(pnlEnd);
        pnlEnd.setLayout(pnlEndLayout);
        // Holds the spinner at 100 wide with free space after it. This panel only becomes visible
        // if doShow passes it to Win.Contain.
        pnlEndLayout.setHorizontalGroup(
            pnlEndLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlEndLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(spnMachineCnt, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlEndLayout.setVerticalGroup(
            pnlEndLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlEndLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(spnMachineCnt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(54, Short.MAX_VALUE))
        );

        // pnlEmv keeps JPanel's default flow layout. The serial field and the two credit buttons
        // are added in that order, and its title is a fixed EMV string, not a bundle key.
        pnlEmv.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "EMV", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14))); // NOI18N
        pnlEmv.setPreferredSize(new java.awt.Dimension(230, 113));

        // The serial field shows its caption as a titled border rather than a separate label.
        // doShow fills it from the entity's emv_serial.
        txtEmvSerial.setBorder(javax.swing.BorderFactory.createTitledBorder("EMV serial"));
        txtEmvSerial.setPreferredSize(new java.awt.Dimension(160, 40));
        pnlEmv.add(txtEmvSerial);

        btnSendCreditInfo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnSendCreditInfo.setForeground(new java.awt.Color(0, 102, 0));
        btnSendCreditInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/comment.png"))); // NOI18N
        btnSendCreditInfo.setText("Send credit info");
        btnSendCreditInfo.setMaximumSize(new java.awt.Dimension(250, 65));
        btnSendCreditInfo.setMinimumSize(new java.awt.Dimension(250, 65));
        btnSendCreditInfo.setPreferredSize(new java.awt.Dimension(190, 40));
        // Generated listener that forwards to the private handler further down. Renaming the
        // handler means renaming this call too, and the same applies to each listener below.
        btnSendCreditInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSendCreditInfoActionPerformed(evt);
            }
        });
        pnlEmv.add(btnSendCreditInfo);

        btnSendCreditInfo1.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnSendCreditInfo1.setForeground(new java.awt.Color(0, 102, 0));
        btnSendCreditInfo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/editdelete.png"))); // NOI18N
        // Despite its variable name, this second button is labelled Erase credit info and runs the
        // handler that queues a single dash.
        btnSendCreditInfo1.setText("Erase credit info");
        btnSendCreditInfo1.setMaximumSize(new java.awt.Dimension(250, 65));
        btnSendCreditInfo1.setMinimumSize(new java.awt.Dimension(250, 65));
        btnSendCreditInfo1.setPreferredSize(new java.awt.Dimension(190, 40));
        btnSendCreditInfo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSendCreditInfo1ActionPerformed(evt);
            }
        });
        pnlEmv.add(btnSendCreditInfo1);

        // Background and outer titled border for the whole panel. The title is a fixed string, not
        // a bundle key.
        setBackground(new java.awt.Color(220, 220, 220));
        setBorder(javax.swing.BorderFactory.createTitledBorder("Send credit info"));

        // Top section with the description, basic price and the two commissions. The main layout
        // holds it at 91 high, which overrides the 160 given here as its preferred height.
        pnlTerminlInfo.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Description_and_prices"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        pnlTerminlInfo.setPreferredSize(new java.awt.Dimension(807, 160));

        // A zero shows until doShow overwrites it with the entity's value; the same applies to the
        // other price fields.
        txtSelfChargingCommission.setText("0");
        txtSelfChargingCommission.setToolTipText(bundle.getString("Hint_credit_commision_charge"));
        txtSelfChargingCommission.setPreferredSize(new java.awt.Dimension(50, 20));

        txtEntryCommission.setText("0");
        txtEntryCommission.setToolTipText(bundle.getString("Hint_credit_commision_entry"));
        txtEntryCommission.setPreferredSize(new java.awt.Dimension(50, 20));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText(bundle.getString("Self_charging_commission"));
        jLabel8.setMinimumSize(new java.awt.Dimension(178, 20));
        jLabel8.setPreferredSize(new java.awt.Dimension(178, 20));

        // Each price field is followed by a currency label read from zGlobals.CurrencySign when
        // the form is built.
        jLabel14.setText(zGlobals.CurrencySign);
        jLabel14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 8, 1, 8));
        jLabel14.setMaximumSize(new java.awt.Dimension(40, 16));
        jLabel14.setMinimumSize(new java.awt.Dimension(40, 16));
        jLabel14.setPreferredSize(new java.awt.Dimension(40, 16));

        txtName.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N

        jLabel13.setText(zGlobals.CurrencySign);
        jLabel13.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 8, 1, 8));
        jLabel13.setMaximumSize(new java.awt.Dimension(40, 16));
        jLabel13.setMinimumSize(new java.awt.Dimension(40, 16));
        jLabel13.setPreferredSize(new java.awt.Dimension(40, 16));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText(bundle.getString("dispenser_commission"));
        jLabel7.setMinimumSize(new java.awt.Dimension(178, 20));
        jLabel7.setPreferredSize(new java.awt.Dimension(178, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText(bundle.getString("Basic_price"));

        lblName.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblName.setText(bundle.getString("Description"));

        txtBasicPrice.setText("0");
        txtBasicPrice.setToolTipText(bundle.getString("Hint_credit_commision_charge"));
        txtBasicPrice.setPreferredSize(new java.awt.Dimension(50, 20));

        jLabel20.setText(zGlobals.CurrencySign);
        jLabel20.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 8, 1, 8));
        jLabel20.setMaximumSize(new java.awt.Dimension(40, 16));
        jLabel20.setMinimumSize(new java.awt.Dimension(40, 16));
        jLabel20.setPreferredSize(new java.awt.Dimension(40, 16));

        // Button visible only when usg is 100; its handler queues parameter 127.
        BtnUploadToFTP.setText("Upload to ftp");
        BtnUploadToFTP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnUploadToFTPActionPerformed(evt);
            }
        });

        btnSetOrientation.setText("Set orientation");
        btnSetOrientation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetOrientationActionPerformed(evt);
            }
        });

        // Combo and set button on one baseline row; doShow hides the whole panel when usg is not
        // 100.
        javax.swing.GroupLayout pnlOrientationLayout = new javax.swing.GroupLayout(pnlOrientation);
        pnlOrientation.setLayout(pnlOrientationLayout);
        pnlOrientationLayout.setHorizontalGroup(
            pnlOrientationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOrientationLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmbOrientation, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSetOrientation)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlOrientationLayout.setVerticalGroup(
            pnlOrientationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOrientationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(btnSetOrientation)
                .addComponent(cmbOrientation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout pnlTerminlInfoLayout = new javax.swing.GroupLayout(pnlTerminlInfo);
        pnlTerminlInfo.setLayout(pnlTerminlInfoLayout);
        // Two rows: the description with the orientation panel pushed to the far side, then the
        // basic price and both commissions with their currency labels. A stretchable gap pushes
        // the FTP button to the end of the second row.
        pnlTerminlInfoLayout.setHorizontalGroup(
            pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTerminlInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTerminlInfoLayout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtBasicPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel20, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtSelfChargingCommission, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtEntryCommission, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(BtnUploadToFTP))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlTerminlInfoLayout.createSequentialGroup()
                        .addComponent(lblName)
                        .addGap(18, 18, 18)
                        .addComponent(txtName, javax.swing.GroupLayout.PREFERRED_SIZE, 306, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlOrientation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        pnlTerminlInfoLayout.setVerticalGroup(
            pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTerminlInfoLayout.createSequentialGroup()
                .addGroup(pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTerminlInfoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblName)
                            .addComponent(txtName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(pnlOrientation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(BtnUploadToFTP)
                    .addGroup(pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtBasicPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel20, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(txtSelfChargingCommission, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlTerminlInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtEntryCommission, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlDiscountLevels.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Set_discount_levels"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14))); // NOI18N
        // Five grid rows stack the discount rows in level order, the same order doShow wires into
        // arrRowDiscount.
        pnlDiscountLevels.setLayout(new java.awt.GridLayout(5, 0));
        pnlDiscountLevels.add(pnlRowDiscountLevel1);
        pnlDiscountLevels.add(pnlRowDiscountLevel2);
        pnlDiscountLevels.add(pnlRowDiscountLevel3);
        pnlDiscountLevels.add(pnlRowDiscountLevel4);
        pnlDiscountLevels.add(pnlRowDiscountLevel5);

        pnlSetCreditPrices.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Set_credit_prices"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14))); // NOI18N
        pnlSetCreditPrices.setLayout(new java.awt.BorderLayout());

        // Two rows of three cells hold the five charge panels: three on the first row, two on the
        // second, leaving the sixth cell empty.
        jPanel1.setLayout(new java.awt.GridLayout(2, 3));

        lblNum1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblNum1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNum1.setText("1.");
        lblNum1.setPreferredSize(new java.awt.Dimension(66, 25));

        lblCreditSum1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblCreditSum1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblCreditSum1.setText(bundle.getString("Credit_charge"));
        lblCreditSum1.setPreferredSize(new java.awt.Dimension(90, 25));

        txtAddSum1.setPreferredSize(new java.awt.Dimension(50, 25));

        lblCur1.setText(zGlobals.CurrencySign);
        lblCur1.setPreferredSize(new java.awt.Dimension(66, 25));

        // Each charge row places its number, caption, amount field and currency label in sequence.
        // The same layout repeats for rows two to five with only the names changed, so a change
        // here must be copied to all five.
        javax.swing.GroupLayout pnlCreditCharge1Layout = new javax.swing.GroupLayout(pnlCreditCharge1);
        pnlCreditCharge1.setLayout(pnlCreditCharge1Layout);
        pnlCreditCharge1Layout.setHorizontalGroup(
            pnlCreditCharge1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreditCharge1Layout.createSequentialGroup()
                .addComponent(lblNum1, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCreditSum1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAddSum1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCur1, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlCreditCharge1Layout.setVerticalGroup(
            pnlCreditCharge1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txtAddSum1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCreditCharge1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblCreditSum1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCur1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblNum1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.add(pnlCreditCharge1);

        lblNum2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblNum2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNum2.setText("2.");
        lblNum2.setPreferredSize(new java.awt.Dimension(66, 25));

        lblCreditSum2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblCreditSum2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblCreditSum2.setText(bundle.getString("Credit_charge"));
        lblCreditSum2.setPreferredSize(new java.awt.Dimension(90, 25));

        txtAddSum2.setPreferredSize(new java.awt.Dimension(50, 25));

        lblCur2.setText(zGlobals.CurrencySign);
        lblCur2.setPreferredSize(new java.awt.Dimension(66, 25));

        javax.swing.GroupLayout pnlCreditCharge2Layout = new javax.swing.GroupLayout(pnlCreditCharge2);
        pnlCreditCharge2.setLayout(pnlCreditCharge2Layout);
        pnlCreditCharge2Layout.setHorizontalGroup(
            pnlCreditCharge2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreditCharge2Layout.createSequentialGroup()
                .addComponent(lblNum2, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCreditSum2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAddSum2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCur2, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlCreditCharge2Layout.setVerticalGroup(
            pnlCreditCharge2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txtAddSum2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCreditCharge2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblCreditSum2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCur2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblNum2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.add(pnlCreditCharge2);

        lblNum3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblNum3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNum3.setText("3.");
        lblNum3.setPreferredSize(new java.awt.Dimension(66, 25));

        lblCreditSum3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblCreditSum3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblCreditSum3.setText(bundle.getString("Credit_charge"));
        lblCreditSum3.setPreferredSize(new java.awt.Dimension(90, 25));

        txtAddSum3.setPreferredSize(new java.awt.Dimension(50, 25));

        lblCur3.setText(zGlobals.CurrencySign);
        lblCur3.setPreferredSize(new java.awt.Dimension(66, 25));

        javax.swing.GroupLayout pnlCreditCharge3Layout = new javax.swing.GroupLayout(pnlCreditCharge3);
        pnlCreditCharge3.setLayout(pnlCreditCharge3Layout);
        pnlCreditCharge3Layout.setHorizontalGroup(
            pnlCreditCharge3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreditCharge3Layout.createSequentialGroup()
                .addComponent(lblNum3, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCreditSum3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAddSum3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCur3, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlCreditCharge3Layout.setVerticalGroup(
            pnlCreditCharge3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txtAddSum3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCreditCharge3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblCreditSum3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCur3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblNum3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.add(pnlCreditCharge3);

        lblNum4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblNum4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNum4.setText("4.");
        lblNum4.setPreferredSize(new java.awt.Dimension(66, 25));

        lblCreditSum4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblCreditSum4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblCreditSum4.setText(bundle.getString("Credit_charge"));
        lblCreditSum4.setPreferredSize(new java.awt.Dimension(90, 25));

        txtAddSum4.setPreferredSize(new java.awt.Dimension(50, 25));

        lblCur4.setText(zGlobals.CurrencySign);
        lblCur4.setPreferredSize(new java.awt.Dimension(66, 25));

        javax.swing.GroupLayout pnlCreditCharge4Layout = new javax.swing.GroupLayout(pnlCreditCharge4);
        pnlCreditCharge4.setLayout(pnlCreditCharge4Layout);
        pnlCreditCharge4Layout.setHorizontalGroup(
            pnlCreditCharge4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreditCharge4Layout.createSequentialGroup()
                .addComponent(lblNum4, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCreditSum4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAddSum4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCur4, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlCreditCharge4Layout.setVerticalGroup(
            pnlCreditCharge4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txtAddSum4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCreditCharge4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblCreditSum4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCur4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblNum4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.add(pnlCreditCharge4);

        lblNum5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblNum5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNum5.setText("5.");
        lblNum5.setPreferredSize(new java.awt.Dimension(66, 25));

        lblCreditSum5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblCreditSum5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblCreditSum5.setText(bundle.getString("Credit_charge"));
        lblCreditSum5.setPreferredSize(new java.awt.Dimension(90, 25));

        txtAddSum5.setPreferredSize(new java.awt.Dimension(50, 25));

        lblCur5.setText(zGlobals.CurrencySign);
        lblCur5.setPreferredSize(new java.awt.Dimension(66, 25));

        javax.swing.GroupLayout pnlCreditCharge5Layout = new javax.swing.GroupLayout(pnlCreditCharge5);
        pnlCreditCharge5.setLayout(pnlCreditCharge5Layout);
        pnlCreditCharge5Layout.setHorizontalGroup(
            pnlCreditCharge5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreditCharge5Layout.createSequentialGroup()
                .addComponent(lblNum5, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCreditSum5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtAddSum5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCur5, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlCreditCharge5Layout.setVerticalGroup(
            pnlCreditCharge5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txtAddSum5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCreditCharge5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblCreditSum5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblCur5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblNum5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.add(pnlCreditCharge5);

        // LINE_START keeps the charge grid at its natural width instead of stretching it across
        // the section.
        pnlSetCreditPrices.add(jPanel1, java.awt.BorderLayout.LINE_START);

        pnlSetBillsAccepted.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Set_accepted_bills"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14))); // NOI18N

        // Each checkbox label shows its bill value and the currency sign. The value must match the
        // bit that doShow and getBillsAccepted assign to that box.
        cbx1.setText(" 1 " + zGlobals.CurrencySign);
        cbx1.setPreferredSize(new java.awt.Dimension(90, 25));

        cbx2.setText(" 2 " + zGlobals.CurrencySign);
        cbx2.setPreferredSize(new java.awt.Dimension(90, 25));

        cbx5.setText(" 5 " + zGlobals.CurrencySign);
        cbx5.setPreferredSize(new java.awt.Dimension(90, 25));

        cbx50.setText(" 50 " + zGlobals.CurrencySign);
        cbx50.setPreferredSize(new java.awt.Dimension(90, 25));

        cbx10.setText(" 10 " + zGlobals.CurrencySign);
        cbx10.setPreferredSize(new java.awt.Dimension(90, 25));

        cbx20.setText(" 20 " + zGlobals.CurrencySign);
        cbx20.setPreferredSize(new java.awt.Dimension(90, 25));

        cbx100.setText(" 100 " + zGlobals.CurrencySign);
        cbx100.setPreferredSize(new java.awt.Dimension(90, 25));

        cmbApplyChanges.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmbApplyChanges.setText(bundle.getString("Check_to_apply_changes"));

        javax.swing.GroupLayout pnlSetBillsAcceptedLayout = new javax.swing.GroupLayout(pnlSetBillsAccepted);
        pnlSetBillsAccepted.setLayout(pnlSetBillsAcceptedLayout);
        // First row: 1, 2, 5, 10 and 20, then the apply checkbox pushed to the end. Second row: 50
        // and 100. cbx50 is created before cbx10, but only this layout decides where each box
        // sits.
        pnlSetBillsAcceptedLayout.setHorizontalGroup(
            pnlSetBillsAcceptedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSetBillsAcceptedLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSetBillsAcceptedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlSetBillsAcceptedLayout.createSequentialGroup()
                        .addComponent(cbx1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cbx2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cbx5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cbx10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cbx20, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cmbApplyChanges, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlSetBillsAcceptedLayout.createSequentialGroup()
                        .addComponent(cbx50, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cbx100, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlSetBillsAcceptedLayout.setVerticalGroup(
            pnlSetBillsAcceptedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSetBillsAcceptedLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlSetBillsAcceptedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbx1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbx2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbx5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbx10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbx20, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbApplyChanges))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlSetBillsAcceptedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbx50, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbx100, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // Container for the bottom area. The register panel sits on the leading side and pnlFiller
        // takes the centre.
        pnlContain.setPreferredSize(new java.awt.Dimension(971, 100));
        pnlContain.setLayout(new java.awt.BorderLayout());

        pnlRemoteEmptyRegister.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Remote_empty_register"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 14))); // NOI18N
        pnlRemoteEmptyRegister.setPreferredSize(new java.awt.Dimension(641, 50));

        btnEmptyRegister.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnEmptyRegister.setForeground(new java.awt.Color(0, 102, 0));
        // Its handler queues the empty-register command for this terminal.
        btnEmptyRegister.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/book_go.png"))); // NOI18N
        btnEmptyRegister.setText(bundle.getString("Remote_empty_register"));
        btnEmptyRegister.setMaximumSize(new java.awt.Dimension(250, 65));
        btnEmptyRegister.setMinimumSize(new java.awt.Dimension(250, 65));
        btnEmptyRegister.setPreferredSize(new java.awt.Dimension(270, 65));
        btnEmptyRegister.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEmptyRegisterActionPerformed(evt);
            }
        });

        lblMoneyInTubes.setText(bundle.getString("Coin_changer_in_tubes"));

        lblMoneyInTubes1.setText(bundle.getString("Cash"));

        // The cash and tube fields are read-only. Only setData writes them.
        txtCash.setEditable(false);
        txtCash.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtCash.setPreferredSize(new java.awt.Dimension(120, 20));

        txtCoinsInTubes.setEditable(false);
        txtCoinsInTubes.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtCoinsInTubes.setPreferredSize(new java.awt.Dimension(120, 20));

        lblAccordingTo.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        // Placeholder text; setData replaces it with the bundle text and the entity's last-update
        // time.
        lblAccordingTo.setText("According to ");

        lblAccordingTo1.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lblAccordingTo1.setText(bundle.getString("According_to_last_transaction"));

        javax.swing.GroupLayout pnlRemoteEmptyRegisterLayout = new javax.swing.GroupLayout(pnlRemoteEmptyRegister);
        pnlRemoteEmptyRegister.setLayout(pnlRemoteEmptyRegisterLayout);
        // The button comes first, then a column of captions, a column with the two value fields
        // and a column with the two "according to" notes, so each caption lines up with its value.
        pnlRemoteEmptyRegisterLayout.setHorizontalGroup(
            pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRemoteEmptyRegisterLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEmptyRegister, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblMoneyInTubes)
                    .addComponent(lblMoneyInTubes1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(txtCash, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtCoinsInTubes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblAccordingTo)
                    .addComponent(lblAccordingTo1))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlRemoteEmptyRegisterLayout.setVerticalGroup(
            pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRemoteEmptyRegisterLayout.createSequentialGroup()
                .addGroup(pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnEmptyRegister, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlRemoteEmptyRegisterLayout.createSequentialGroup()
                        .addGroup(pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblMoneyInTubes1)
                            .addComponent(txtCash, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblAccordingTo1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlRemoteEmptyRegisterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblAccordingTo)
                            .addComponent(lblMoneyInTubes)
                            .addComponent(txtCoinsInTubes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The register panel keeps its natural width on the leading side; the filler below takes
        // the remaining space.
        pnlContain.add(pnlRemoteEmptyRegister, java.awt.BorderLayout.LINE_START);

        pnlFiller.setPreferredSize(new java.awt.Dimension(641, 50));

        javax.swing.GroupLayout pnlFillerLayout = new javax.swing.GroupLayout(pnlFiller);
        pnlFiller.setLayout(pnlFillerLayout);
        // Until doShow runs, pnlFiller holds only a stretchable empty gap, 759 by 100 at minimum
        // preferred size. doShow then passes it to Win.Contain with either pnlEmv or pnlEnd.
        pnlFillerLayout.setHorizontalGroup(
            pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 759, Short.MAX_VALUE)
        );
        pnlFillerLayout.setVerticalGroup(
            pnlFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        pnlContain.add(pnlFiller, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Four sections share the container gaps and stretch to the panel width. The bills panel
        // sits outside that group, so it spans the full width without side gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlDiscountLevels, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlSetCreditPrices, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlTerminlInfo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 1400, Short.MAX_VALUE)
                    .addComponent(pnlContain, javax.swing.GroupLayout.DEFAULT_SIZE, 1400, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(pnlSetBillsAccepted, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Sections stack top to bottom: terminal info at 91 high, discount levels, credit prices,
        // accepted bills, then the register area. A 198-pixel gap at the bottom can grow with the
        // panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlTerminlInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDiscountLevels, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSetCreditPrices, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSetBillsAccepted, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlContain, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(198, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Queues the value 1 as an Int under AtbPnlTerminal.PARAM_EMPTY_REGISTER, labelled
     * empty_register, for this terminal. The success popup follows whenever the queuing call
     * returns normally; no result is checked.
     */
    private void btnEmptyRegisterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEmptyRegisterActionPerformed
        parent.updateDataAddToQueue(terminal.Terminal_id, "1", false, "empty_register", AtbPnlTerminal.PARAM_EMPTY_REGISTER, AtbPnlTerminal.Type.Int);
        dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
    }//GEN-LAST:event_btnEmptyRegisterActionPerformed

    /**
     * Sends the stored credit settings to this terminal, with the typed EMV serial merged in when
     * one is given.
     */
    private void btnSendCreditInfoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSendCreditInfoActionPerformed
        String serial_emv = txtEmvSerial.getText();
        // The settings text is read on every click, even when no serial is typed. The string
        // concatenation turns the returned object into its text form.
        String creditInfo = "" + DBConn.querySingleValue("SELECT credit_settings FROM settings");
        // With a serial, the serial is written to the terminals row that matches both terminal_id
        // and system_id. The settings text is then parsed into StructCredit, given the serial
        // through setLogin, and turned back into text. Without a serial, no row is updated and the
        // settings text is queued unchanged.
        if (!serial_emv.isEmpty()) {
            // single quotes are doubled so the serial stays inside the SQL string literal
            DBConn.execute("UPDATE terminals SET emv_serial = '" + serial_emv.replace("'", "''") + "' WHERE terminal_id = " + terminal.Terminal_id + " AND system_id = " + terminal.System_id);
            StructCredit c = new StructCredit(creditInfo);
            if (!serial_emv.isEmpty()) {
                c.setLogin(serial_emv);
            }
            creditInfo = "" + c;
        }
        // Queues the credit text as a String under parameter 126, using the same empty_register
        // label as the register command. If the text is empty, nothing is queued and the error
        // popup appears instead.
        if (!creditInfo.isEmpty()) {
            parent.updateDataAddToQueue(terminal.Terminal_id, creditInfo, false, "empty_register", 126, AtbPnlTerminal.Type.String);
            dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
        } else {
            dlgRemark.pop("Credit info not set", dlgRemark.RemarkType.ERROR);
        }
    }//GEN-LAST:event_btnSendCreditInfoActionPerformed

    /**
     * Queues a single dash under parameter 126 with the empty_register label, the same parameter
     * and label the send handler uses for credit text. The success popup follows the queuing call.
     */
    private void btnSendCreditInfo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSendCreditInfo1ActionPerformed
        String creditInfo = "-";
        if (!creditInfo.isEmpty()) {
            parent.updateDataAddToQueue(terminal.Terminal_id, creditInfo, false, "empty_register", 126, AtbPnlTerminal.Type.String);
            dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
        } else {
            dlgRemark.pop("Credit info not set", dlgRemark.RemarkType.ERROR);
        }
    }//GEN-LAST:event_btnSendCreditInfo1ActionPerformed

    /**
     * The value queued is the literal 1, sent as a String under parameter 127 with an empty label.
     * creditInfo holds a dash and is used only in the check before the call.
     */
    private void BtnUploadToFTPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BtnUploadToFTPActionPerformed
        String creditInfo = "-";
        if (!creditInfo.isEmpty()) {
            parent.updateDataAddToQueue(terminal.Terminal_id, "1", false, "", 127, AtbPnlTerminal.Type.String);
            dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
        } else {
            dlgRemark.pop("Credit info not set", dlgRemark.RemarkType.ERROR);
        }
    }//GEN-LAST:event_BtnUploadToFTPActionPerformed

    /**
     * Queues the id of the selected orientation item, as returned by Cmb.getSelectedComboId, as a
     * String under parameter 128 with an empty label. The combo is filled only when usg is 100,
     * which is also the only case in which this panel is shown.
     */
    private void btnSetOrientationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSetOrientationActionPerformed
        parent.updateDataAddToQueue(terminal.Terminal_id, Cmb.getSelectedComboId(cmbOrientation), false, "", 128, AtbPnlTerminal.Type.String);
        dlgRemark.pop(bundle.getString("Data_saved_queued"), dlgRemark.RemarkType.SUCCESS);
    }//GEN-LAST:event_btnSetOrientationActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton BtnUploadToFTP;
    private javax.swing.JButton btnEmptyRegister;
    private javax.swing.JButton btnSendCreditInfo;
    /**
     * Button labelled Erase credit info; its handler queues a single dash under parameter 126.
     */
    private javax.swing.JButton btnSendCreditInfo1;
    private javax.swing.JButton btnSetOrientation;
    private javax.swing.JCheckBox cbx1;
    private javax.swing.JCheckBox cbx10;
    private javax.swing.JCheckBox cbx100;
    private javax.swing.JCheckBox cbx2;
    private javax.swing.JCheckBox cbx20;
    private javax.swing.JCheckBox cbx5;
    private javax.swing.JCheckBox cbx50;
    /**
     * Despite its name, this is a checkbox; isApplyBills returns its selected state.
     */
    private javax.swing.JCheckBox cmbApplyChanges;
    /**
     * Holds the orientation id and label pairs that doShow fills when usg is 100.
     */
    private javax.swing.JComboBox<String> cmbOrientation;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblAccordingTo;
    private javax.swing.JLabel lblAccordingTo1;
    private javax.swing.JLabel lblCreditSum1;
    private javax.swing.JLabel lblCreditSum2;
    private javax.swing.JLabel lblCreditSum3;
    private javax.swing.JLabel lblCreditSum4;
    private javax.swing.JLabel lblCreditSum5;
    private javax.swing.JLabel lblCur1;
    private javax.swing.JLabel lblCur2;
    private javax.swing.JLabel lblCur3;
    private javax.swing.JLabel lblCur4;
    private javax.swing.JLabel lblCur5;
    private javax.swing.JLabel lblMoneyInTubes;
    private javax.swing.JLabel lblMoneyInTubes1;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblNum1;
    private javax.swing.JLabel lblNum2;
    private javax.swing.JLabel lblNum3;
    private javax.swing.JLabel lblNum4;
    private javax.swing.JLabel lblNum5;
    private javax.swing.JPanel pnlContain;
    private javax.swing.JPanel pnlCreditCharge1;
    private javax.swing.JPanel pnlCreditCharge2;
    private javax.swing.JPanel pnlCreditCharge3;
    private javax.swing.JPanel pnlCreditCharge4;
    private javax.swing.JPanel pnlCreditCharge5;
    private javax.swing.JPanel pnlDiscountLevels;
    private javax.swing.JPanel pnlEmv;
    private javax.swing.JPanel pnlEnd;
    private javax.swing.JPanel pnlFiller;
    private javax.swing.JPanel pnlOrientation;
    private javax.swing.JPanel pnlRemoteEmptyRegister;
    private main.terminal.pnlRowDiscountLevel pnlRowDiscountLevel1;
    private main.terminal.pnlRowDiscountLevel pnlRowDiscountLevel2;
    private main.terminal.pnlRowDiscountLevel pnlRowDiscountLevel3;
    private main.terminal.pnlRowDiscountLevel pnlRowDiscountLevel4;
    private main.terminal.pnlRowDiscountLevel pnlRowDiscountLevel5;
    private javax.swing.JPanel pnlSetBillsAccepted;
    private javax.swing.JPanel pnlSetCreditPrices;
    private javax.swing.JPanel pnlTerminlInfo;
    /**
     * Spinner limited to 1 through 100; doShow sets it from machine_cnt and getMachineCnt reads it
     * back.
     */
    private fendeTia.Comp.Spinner.zSpinner spnMachineCnt;
    private javax.swing.JFormattedTextField txtAddSum1;
    private javax.swing.JFormattedTextField txtAddSum2;
    private javax.swing.JFormattedTextField txtAddSum3;
    private javax.swing.JFormattedTextField txtAddSum4;
    private javax.swing.JFormattedTextField txtAddSum5;
    private javax.swing.JFormattedTextField txtBasicPrice;
    /**
     * Read-only field showing the cash text passed to setData.
     */
    private javax.swing.JTextField txtCash;
    private javax.swing.JTextField txtCoinsInTubes;
    /**
     * Filled from the entity's emv_serial. The send handler reads it and stores it on the terminal
     * row when it is not empty.
     */
    private javax.swing.JTextField txtEmvSerial;
    private javax.swing.JFormattedTextField txtEntryCommission;
    /**
     * Description field whose document doShow replaces with a 16-character limited one before
     * loading the entity's description.
     */
    private javax.swing.JTextField txtName;
    private javax.swing.JFormattedTextField txtSelfChargingCommission;
    // End of variables declaration//GEN-END:variables
}
