/*
 * Modal dialog that charges or refunds a sum by credit card and writes each accepted deal as one
 * row in log_items. The user picks charge (id 1) or refund (id 4) in the combo and types the sum
 * in txtCash. A refund first needs the admin password. There are two paths. The swipe button
 * stores the sum and mode, and Enter in the tiny txtCredit field then sends the card text to
 * Credit.do_Swipe. The card-data button gets the card from DlgGetCreditCard and calls
 * Credit.do_Deal at once. Both paths call doSave only when the returned CreditRs is accepted.
 */
package main.common;

import clients.credit.CreditRs;

import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import main.A_users.addEditPerson.DlgGetCreditCard;
import main.A_users.addEditPerson.pack.CreditData;

import utils.Locals;

import fendeTia.Dlg.dlgPassword;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.clients.Credit;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Dlg to charge or refund by credit card
 *
 */
public class DlgChargeCredit extends JDialog {

	private Locals locals = Locals.getInstance(); // get locals class instance
	private ResourceBundle bundle = Locals.Bundle; // get lang bundle prop
	/**
	 * Sum parsed from txtCash by Str.getSum and set by both card buttons. The swipe handler reads
	 * it and refuses while it is zero or below; doSave negates it for refunds.
	 */
	private int priceCredit; // sum to charge/refund
	/**
	 * Charge/refund mode captured when swipe was pressed. The swipe handler compares it with the
	 * current combo, so a mode change after the password check forces a new press.
	 */
	private boolean swipeCharge = true; // mode set when swipe was pressed
	/**
	 * Password handed to dlgPassword before any refund; charges skip this check.
	 */
	private final String PASS = "<ADMIN_PASSWORD>"; // Admin pass

	// Variables declaration - do not modify
	private JButton btnRunCredit;
	private JButton btnTypeCredit;
	private JComboBox cmbChargeRefund;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JLabel lblCreditData;
	private JLabel lblTitle;
	private JPanel pnlCredit;
	private JPanel pnlCreditButton;
	private JPanel pnlCreditLbl;
	private JPanel pnlTitle;
	private JTextArea tAreaNote;
	private JFormattedTextField txtCash;
	private JTextField txtCredit;

	// End of variables declaration
	/**
	 * C'tor
	 */
	public DlgChargeCredit() {
		super(zGlobals.frmMain, true);
		initComponents();

		// Combo rows are id, label, colour: id 1 is charge, id 4 is refund. isCharge tests only
		// for id 1, so any other id counts as refund.
		zArray arr = new zArray(new Object[][]{
			{1, bundle.getString("Charge_credit"), Cmb.colorGreen},
			{4, bundle.getString("Refund_credit"), Cmb.colorRed}
		});
		Cmb.fill(arr, cmbChargeRefund);

		// Runs after initComponents and the combo fill, so every component it works on already
		// exists.
		Win.popDlg(this, bundle.getString("Create_range"), true);
	}

	/**
	 * Check if charge or refund
	 *
	 * @return true if charge, else refund
	 */
	private boolean isCharge() {
		// Reads the combo's selected id on each call, so the answer follows the latest selection,
		// not the mode stored when swipe was pressed.
		return Cmb.getSelectedComboIdAsNumber(cmbChargeRefund) == 1;
	}

	/**
	 * Save the charge/refund as a log item
	 */
	private void doSave() {
		// Negates the field itself. A refund of 2500 is written as -2500 to both price_per_item
		// and price_total, and priceCredit stays -2500 afterwards.
		if (!isCharge()) {
			priceCredit = priceCredit * -1;
		}
		// The remark is the only bound parameter (the single ?), filled from setRemark. The ids
		// are fixed at 0 and total_sold at 1, so each deal becomes one log row.
		String sql = "INSERT INTO log_items SET date_time =  NOW(),"
			+ " incoming_id = 0,"
			+ " transaction_number = 0,"
			+ " terminal_id = 0,"
			+ " depletion_number = 0,"
			+ " item_id = 0,"
			+ " total_sold = 1,"
			+ " price_per_item = " + priceCredit + ","
			+ " remark = ? ,"
			+ " price_total = " + priceCredit;

		// The success popup and hiding follow only after the statement call returns.
		DBConn.executeStatement(sql, Arrays.asList(setRemark()));
		dlgRemark.popSuccess();
		setVisible(false);
	}

	/**
	 * Builds the stored remark. Newlines become '|' so the note stays on one line, e.g.
	 * "late\nfee" becomes "late|fee", and then Str.getStrLmt applies the limit of 100.
	 */
	protected String setRemark() {
		return Str.getStrLmt(tAreaNote.getText().replace("\n", "|"), 100);
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlTitle = new JPanel();
		lblTitle = new JLabel();
		pnlCredit = new JPanel();
		jScrollPane1 = new JScrollPane();
		tAreaNote = new JTextArea();
		pnlCreditLbl = new JPanel();
		pnlCreditButton = new JPanel();
		btnRunCredit = new OtotButton(OtotButton.COLOR_SUCCESS);
		btnTypeCredit = new OtotButton(OtotButton.COLOR_SUCCESS);
		lblCreditData = new JLabel();
		txtCredit = new JTextField();
		jPanel1 = new JPanel();
		cmbChargeRefund = new JComboBox();
		// The formatter from Regex.getFormatter(5, 2) governs what txtCash accepts. Its text is
		// later parsed by Str.getSum in both card handlers.
		txtCash = new JFormattedTextField(Regex.getFormatter(5, 2));

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(100, 100));
		setPreferredSize(new java.awt.Dimension(620, 310));

		pnlTitle.setBackground(new java.awt.Color(102, 198, 214));
		pnlTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		pnlTitle.setMinimumSize(new java.awt.Dimension(200, 41));
		pnlTitle.setPreferredSize(new java.awt.Dimension(200, 41));
		pnlTitle.setLayout(new java.awt.BorderLayout());

		lblTitle.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
		lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// This local bundle, loaded from main/resources/bundle, hides the field of the same name
		// inside this method only.
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
		lblTitle.setText(bundle.getString("Charge_credit")); // NOI18N
		lblTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlTitle.add(lblTitle, java.awt.BorderLayout.CENTER);

		getContentPane().add(pnlTitle, java.awt.BorderLayout.NORTH);

		pnlCredit.setBackground(new java.awt.Color(200, 220, 220));
		pnlCredit.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnlCredit.setMinimumSize(new java.awt.Dimension(211, 100));
		pnlCredit.setPreferredSize(new java.awt.Dimension(122, 320));

		jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Note"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14)));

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
		btnRunCredit.setText(bundle.getString("Swipe")); // NOI18N
		btnRunCredit.setPreferredSize(new java.awt.Dimension(200, 45));
		btnRunCredit.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnRunCreditActionPerformed(evt);
			}
		});
		pnlCreditButton.add(btnRunCredit);

		btnTypeCredit.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnTypeCredit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard.png"))); // NOI18N
		btnTypeCredit.setText(bundle.getString("Credit_data")); // NOI18N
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

		// Placeholder text that txtCreditActionPerformed detects by its "jTextField" prefix and
		// strips before reading the card text.
		txtCredit.setText("jTextField1");
		// Preferred height 1 makes this PAGE_END field one pixel tall in the BorderLayout. It can
		// still take focus from the swipe button and fire its action on Enter.
		txtCredit.setPreferredSize(new java.awt.Dimension(59, 1));
		txtCredit.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtCreditActionPerformed(evt);
			}
		});
		pnlCreditLbl.add(txtCredit, java.awt.BorderLayout.PAGE_END);

		cmbChargeRefund.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		cmbChargeRefund.setMinimumSize(new java.awt.Dimension(90, 28));
		cmbChargeRefund.setPreferredSize(new java.awt.Dimension(90, 28));

		txtCash.setText("0.00");
		txtCash.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
		txtCash.setMinimumSize(new java.awt.Dimension(60, 28));
		txtCash.setName(""); // NOI18N
		txtCash.setPreferredSize(new java.awt.Dimension(60, 28));

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(cmbChargeRefund, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(txtCash, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(cmbChargeRefund, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(txtCash, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout pnlCreditLayout = new javax.swing.GroupLayout(pnlCredit);
		pnlCredit.setLayout(pnlCreditLayout);
		pnlCreditLayout.setHorizontalGroup(
			pnlCreditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(pnlCreditLbl, javax.swing.GroupLayout.DEFAULT_SIZE, 577, Short.MAX_VALUE)
			.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
		);
		pnlCreditLayout.setVerticalGroup(
			pnlCreditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlCreditLayout.createSequentialGroup()
				.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(pnlCreditLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE))
		);

		getContentPane().add(pnlCredit, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btnRunCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRunCreditActionPerformed

		// Both card buttons check Credit.getIns().isExists() first. Without it nothing else runs
		// and the label shows the notice.
		if (Credit.getIns().isExists()) {

			boolean isCharge = isCharge();
			// A refund needs the password. When getResult is false the handler returns with
			// priceCredit and swipeCharge untouched.
			if (!isCharge) {
				if (!new dlgPassword(PASS).getResult()) {
					return;
				}
			}

			// Stored before the sum check, so txtCreditActionPerformed can later detect a switch
			// between charge and refund.
			swipeCharge = isCharge;
			// check if sum exists
			if ((priceCredit = Str.getSum(txtCash.getText())) > 0) {
				// For a sum above zero, the label shows it and focus moves to txtCredit, where
				// Enter runs txtCreditActionPerformed. For a zero or negative sum, priceCredit
				// keeps that value and the swipe handler refuses it.
				lblCreditData.setText(bundle.getString("Price") + ": " + Str.SumFormatDiv(Integer.valueOf(priceCredit)) + ", " + bundle.getString("Please_swipe"));
				txtCredit.requestFocus();
			} else {
				lblCreditData.setText(bundle.getString("Price_incorrect"));
			}

		} else {
			lblCreditData.setText("No credit source key set");
		}

	}//GEN-LAST:event_btnRunCreditActionPerformed

	private void btnTypeCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTypeCreditActionPerformed

		if (Credit.getIns().isExists()) {

			boolean isCharge = isCharge();
			if (!isCharge) {
				if (!new dlgPassword(PASS).getResult()) {
					return;
				}
			}

			// DlgGetCreditCard supplies number, month, year and cvv. A null result ends the
			// handler with the price-incorrect message and no deal.
			DlgGetCreditCard dlgGetCreditCard = new DlgGetCreditCard();
			CreditData creditData = dlgGetCreditCard.getResult();

			if (creditData == null) {
				lblCreditData.setText(bundle.getString("Price_incorrect"));
				return;
			}

			// check if sum exists
			if ((priceCredit = Str.getSum(txtCash.getText())) > 0) {
				// do_Deal runs only for a sum above zero; otherwise the handler ends with no deal
				// and no message. isCharge() is read again here, so the combo state at this moment
				// picks charge or refund.
				CreditRs rs = Credit.getIns().do_Deal(creditData.creditNum, creditData.month, creditData.year, creditData.cvv, priceCredit, isCharge());
				if (rs.isAccepted) {
					doSave();
				} else {
					lblCreditData.setText(rs.getRemark());
				}
			}

		} else {
			lblCreditData.setText("No credit source key set");
		}

	}//GEN-LAST:event_btnTypeCreditActionPerformed

	private void txtCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCreditActionPerformed

		// Fires on Enter in txtCredit. The steps are: strip the placeholder, drop every '?',
		// require '=' after the first character, require a positive sum, require the same mode as
		// at swipe time, then call do_Swipe.
		String Track2 = txtCredit.getText();
		ToLog.note(" Track2 dd: " + Track2.startsWith("jTextField"));

		if (Track2.startsWith("jTextField")) {
			// "jTextField1" is 11 characters, so substring(11) removes the whole placeholder:
			// "jTextField1 AB=12" becomes "AB=12" after trim.
			Track2 = Track2.substring(11).trim();
		}

		// After the '?' removal the text must hold '=' at an index above 0. "=12" fails (index 0)
		// and "AB=12" passes.
		Track2 = Track2.replaceAll("\\?", "");
		if (Track2 == null || Track2.isEmpty() || Track2.indexOf('=') <= 0) {
			lblCreditData.setText(bundle.getString("Wrong_credit_number"));
			return;
		}

		if (priceCredit <= 0) {
			lblCreditData.setText(bundle.getString("Price_incorrect"));
			return;
		}
		// Example: swipe pressed as charge, then refund chosen. The user must press swipe again,
		// which also runs the password check for the refund.
		if (isCharge() != swipeCharge) {
			lblCreditData.setText("Press swipe again");
			return;
		}

		// Accepted swipes are logged by doSave; otherwise the remark from CreditRs is shown.
		CreditRs rs = Credit.getIns().do_Swipe(Track2, priceCredit, isCharge());
		if (rs.isAccepted) {
			doSave();
		} else {
			lblCreditData.setText(rs.getRemark());
		}

	}//GEN-LAST:event_txtCreditActionPerformed
}
