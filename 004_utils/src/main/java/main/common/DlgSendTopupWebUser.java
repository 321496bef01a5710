package main.common;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.ResourceBundle;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Issues the code a customer tops up his card with on the web: finds the
 * customer by card number (or id), keeps his web user (else the card number)
 * and gives him a new web password (users.web_user / web_pass); the code shown
 * to hand on is system web identifier (settings.web_identifier), user and
 * password.
 */
public class DlgSendTopupWebUser extends javax.swing.JDialog {

	private ResourceBundle bundle = Locals.Bundle;
	private zArray user = null;

	public DlgSendTopupWebUser() {
		super(zGlobals.frmMain, true);
		initComponents();
		Win.popDlg(this, bundle.getString("Issue_web_topup_code"), false);
	}

	/**
	 * @return true when a customer with that card number (else id) exists
	 */
	boolean doFind(String card) {
		long num = Str.getNum(card.trim());
		user = null;
		lblCustomer.setText("");
		txtCode.setText("");
		if (num > 0) {
			String sql = "SELECT id, fname, lname, email, card_number, web_user FROM users WHERE ";
			zArray arr = DBConn.queryAs_zArray(sql + "card_number = " + num, true);
			if (arr.isEmpty()) {
				arr = DBConn.queryAs_zArray(sql + "id = " + num, true);
			}
			if (!arr.isEmpty()) {
				user = arr;
				lblCustomer.setText(user.get("fname") + " " + user.get("lname") + "  " + user.get("email"));
			}
		}
		btnIssue.setEnabled(user != null);
		return user != null;
	}

	/**
	 * @return the issued code, "" on failure
	 */
	String doIssue() {
		if (user == null) {
			return "";
		}
		String webUser = ("" + user.get("web_user")).trim();
		if (webUser.isEmpty() || webUser.equals("null")) {
			webUser = "" + (Str.getNum(user.get("card_number")) > 0 ? user.get("card_number") : user.get("id"));
		}
		String webPass = String.format("%06d", new SecureRandom().nextInt(1000000));
		if (!DBConn.executeStatement("UPDATE users SET web_user = ?, web_pass = ? WHERE id = ?", Arrays.asList(webUser, webPass, user.get("id")))) {
			return "";
		}
		String code = DBConn.querySingleValue("SELECT web_identifier FROM settings") + " / " + webUser + " / " + webPass;
		txtCode.setText(code);
		return code;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlContent = new javax.swing.JPanel();
		txtCard = new javax.swing.JTextField();
		btnFind = new OtotButton(OtotButton.COLOR_DEFAULT_SUCCESS);
		lblCustomer = new javax.swing.JLabel();
		btnIssue = new OtotButton(OtotButton.COLOR_SUCCESS);
		txtCode = new javax.swing.JTextField();
		pnlButtons = new javax.swing.JPanel();
		btnClose = new OtotButton(OtotButton.COLOR_ERROR);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		pnlContent.setBackground(new java.awt.Color(200, 220, 220));
		pnlContent.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnlContent.setLayout(new java.awt.GridLayout(3, 2, 10, 10));

		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		java.awt.Font font = new java.awt.Font("Tahoma", 1, 16);
		txtCard.setFont(font);
		txtCard.setPreferredSize(new java.awt.Dimension(250, 55));
		txtCard.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Card_number")));
		pnlContent.add(txtCard);

		btnFind.setFont(font);
		btnFind.setText(bundle.getString("Find"));
		btnFind.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnFindActionPerformed(evt);
			}
		});
		pnlContent.add(btnFind);

		lblCustomer.setFont(font);
		lblCustomer.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("User")));
		pnlContent.add(lblCustomer);

		btnIssue.setFont(font);
		btnIssue.setText(bundle.getString("Issue_web_topup_code"));
		btnIssue.setEnabled(false);
		btnIssue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnIssueActionPerformed(evt);
			}
		});
		pnlContent.add(btnIssue);

		txtCode.setFont(font);
		txtCode.setEditable(false);
		txtCode.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Code")));
		pnlContent.add(txtCode);

		getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);

		pnlButtons.setBackground(new java.awt.Color(200, 220, 220));
		btnClose.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
		btnClose.setText(bundle.getString("Cancel")); // NOI18N
		btnClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setVisible(false);
			}
		});
		pnlButtons.add(btnClose);

		getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btnFindActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFindActionPerformed
		if (!doFind(txtCard.getText())) {
			dlgRemark.pop(bundle.getString("User_does_not_exists"), dlgRemark.RemarkType.INFO);
		}
	}//GEN-LAST:event_btnFindActionPerformed

	private void btnIssueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnIssueActionPerformed
		if (doIssue().isEmpty()) {
			dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
		} else {
			Str.copyToClipboard(txtCode.getText());
		}
	}//GEN-LAST:event_btnIssueActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnClose;
	javax.swing.JButton btnFind;
	javax.swing.JButton btnIssue;
	javax.swing.JLabel lblCustomer;
	private javax.swing.JPanel pnlButtons;
	private javax.swing.JPanel pnlContent;
	javax.swing.JTextField txtCard;
	javax.swing.JTextField txtCode;
	// End of variables declaration//GEN-END:variables
}
