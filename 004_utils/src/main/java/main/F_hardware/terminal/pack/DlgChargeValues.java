package main.F_hardware.terminal.pack;

import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;

import utils.Locals;

import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

/**
 * Edits the preset amounts a kiosk offers when charging a card by credit
 * (queue parameter 167 SetCreditChargeOptions).<br>
 * Result: the amounts in cents, comma separated, in the order entered ("" =
 * cancelled).
 */
public class DlgChargeValues extends javax.swing.JDialog {

	private ResourceBundle bundle = Locals.Bundle;
	private String result = "";
	static final int OPTIONS = 6;
	JFormattedTextField[] txtValues = new JFormattedTextField[OPTIONS];

	public DlgChargeValues() {
		super(zGlobals.frmMain, true);
		initComponents();
		Win.popDlg(this, bundle.getString("Charge_options"), false);
	}

	public String getResult() {
		return result;
	}

	/**
	 * collects the filled amounts; empty and zero fields are skipped
	 */
	void doSet() {
		String rs = "";
		for (JFormattedTextField txt : txtValues) {
			int cents = Str.getSum(txt.getText());
			if (cents > 0) {
				rs += (rs.isEmpty() ? "" : ",") + cents;
			}
		}
		result = rs;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlTitle = new javax.swing.JPanel();
		lblTitle = new javax.swing.JLabel();
		pnlContent = new javax.swing.JPanel();
		pnlButtons = new javax.swing.JPanel();
		btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
		btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		pnlTitle.setBackground(new java.awt.Color(102, 198, 214));
		pnlTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		pnlTitle.setPreferredSize(new java.awt.Dimension(200, 41));
		pnlTitle.setLayout(new java.awt.BorderLayout());

		lblTitle.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
		lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		lblTitle.setText(bundle.getString("Charge_options"));
		pnlTitle.add(lblTitle, java.awt.BorderLayout.CENTER);

		getContentPane().add(pnlTitle, java.awt.BorderLayout.NORTH);

		pnlContent.setBackground(new java.awt.Color(200, 220, 220));
		pnlContent.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnlContent.setLayout(new java.awt.GridLayout(OPTIONS, 2, 10, 10));
		for (int i = 0; i < OPTIONS; i++) {
			javax.swing.JLabel lbl = new javax.swing.JLabel(bundle.getString("Value") + " " + (i + 1) + " " + zGlobals.CurrencySign);
			lbl.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
			pnlContent.add(lbl);
			txtValues[i] = new JFormattedTextField(Regex.getFormatter(4, 2));
			txtValues[i].setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
			txtValues[i].setHorizontalAlignment(javax.swing.JTextField.CENTER);
			txtValues[i].setPreferredSize(new java.awt.Dimension(100, 28));
			pnlContent.add(txtValues[i]);
		}

		getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);

		pnlButtons.setBackground(new java.awt.Color(200, 220, 220));
		pnlButtons.setLayout(new java.awt.GridBagLayout());

		btnSave.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
		btnSave.setText(bundle.getString("Save")); // NOI18N
		btnSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.ipadx = 35;
		gridBagConstraints.ipady = 10;
		gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
		pnlButtons.add(btnSave, gridBagConstraints);

		btnCancel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
		btnCancel.setText(bundle.getString("Cancel")); // NOI18N
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});
		pnlButtons.add(btnCancel, gridBagConstraints);

		getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
		doSet();
		setVisible(false);
	}//GEN-LAST:event_btnSaveActionPerformed

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
		result = "";
		setVisible(false);
	}//GEN-LAST:event_btnCancelActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	javax.swing.JButton btnCancel;
	javax.swing.JButton btnSave;
	private javax.swing.JLabel lblTitle;
	private javax.swing.JPanel pnlButtons;
	private javax.swing.JPanel pnlContent;
	private javax.swing.JPanel pnlTitle;
	// End of variables declaration//GEN-END:variables
}
