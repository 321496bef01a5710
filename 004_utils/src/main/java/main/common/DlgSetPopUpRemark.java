package main.common;

import java.util.Arrays;
import java.util.ResourceBundle;

import main.F_hardware.terminal.AtbPnlTerminal;

import utils.Locals;

import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/**
 * The message the kiosks pop up to customers: kept in settings.popup_remark
 * and queued to every terminal (parameter 185 RemarkPop).
 */
public class DlgSetPopUpRemark extends javax.swing.JDialog {

	private ResourceBundle bundle = Locals.Bundle;

	public DlgSetPopUpRemark() {
		super(zGlobals.frmMain, true);
		initComponents();
		txtRemark.setDocument(new JTextFieldLimit(255));
		txtRemark.setText("" + DBConn.querySingleValue("SELECT popup_remark FROM settings"));
		Win.popDlg(this, bundle.getString("Kiosk_Info_Message"), false);
	}

	boolean doSet() {
		String remark = txtRemark.getText().trim();
		if (!DBConn.executeStatement("UPDATE settings SET popup_remark = ?", Arrays.asList(remark))) {
			return false;
		}
		AtbPnlTerminal.setUpdateAll("", 185, remark);
		return true;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlContent = new javax.swing.JPanel();
		txtRemark = new javax.swing.JTextField();
		pnlButtons = new javax.swing.JPanel();
		btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
		btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		pnlContent.setBackground(new java.awt.Color(200, 220, 220));
		pnlContent.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnlContent.setLayout(new java.awt.BorderLayout());

		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		txtRemark.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
		txtRemark.setPreferredSize(new java.awt.Dimension(600, 55));
		txtRemark.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Popup_Remark"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
		pnlContent.add(txtRemark, java.awt.BorderLayout.CENTER);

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
		if (doSet()) {
			setVisible(false);
		}
	}//GEN-LAST:event_btnSaveActionPerformed

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
		setVisible(false);
	}//GEN-LAST:event_btnCancelActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	javax.swing.JButton btnCancel;
	javax.swing.JButton btnSave;
	private javax.swing.JPanel pnlButtons;
	private javax.swing.JPanel pnlContent;
	javax.swing.JTextField txtRemark;
	// End of variables declaration//GEN-END:variables
}
