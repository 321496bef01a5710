/*
 * A modal login dialog, owned by the main frame, checks a login and password against a database
 * table before the caller goes on to a restricted action. Each constructor first sets the table,
 * the login column name or the required security group, and then calls common(), which builds the
 * components and hands the dialog to Win.popDlg with a localized title. Pressing Enter in the
 * password field and clicking the entry button both run checkIfApply. A matching row sets the
 * result flag and hides the dialog, while no match shows an error and keeps the dialog open.
 * Cancel only hides the dialog, so callers reading getResult afterwards see false unless a check
 * succeeded.
 */
package fendeTia.Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zGlobals.PermissionLevel;

/**
 * Confirm the Permission Level
 *
 */
public class zDlgConfirmPermission extends JDialog {
	/**
	 * Starts false and is set true only by a successful checkIfApply. Nothing resets it, so one
	 * success stays true for the life of the dialog.
	 */
	private boolean isManager = false;
	/**
	 * Defaults for the table and login column used by constructors that don't pass them. Both are
	 * joined into the SQL text as written, while the typed login and password are bound as
	 * parameters.
	 */
	private String table = "users_authorized", login = "login";
	/**
	 * The required group: its getPermissionLevel() value must equal the row's security_group_id
	 * for the check to pass.
	 */
	private PermissionLevel permissionLevel = PermissionLevel.MANAGER;

	/**
	 * Constructor
	 * 
	 * @param table - table name
	 */
	public zDlgConfirmPermission( String table ) {
		// The second argument makes the dialog modal over zGlobals.frmMain.
		super( zGlobals.frmMain, true );
		// Only the table changes here; the login column stays "login" and the level stays MANAGER.
		this.table = table;

		// The fields are assigned before common() so the query settings are in place before the
		// dialog is shown and can take input.
		common();
	}

	/**
	 * Constructor
	 * 
	 * @param permissionLevel - Permission Level
	 */
	public zDlgConfirmPermission( PermissionLevel permissionLevel ) {
		super( zGlobals.frmMain, true );

		this.permissionLevel = permissionLevel;
		common();
	}

	/**
	 * Constructor
	 * 
	 * @param table - table name
	 * @param login - login param name
	 */
	public zDlgConfirmPermission( String table, String login ) {
		super( zGlobals.frmMain, true );

		this.table = table;
		this.login = login;
		common();
	}


	/**
	 * Default constructor
	 */
	public zDlgConfirmPermission() {
		super( zGlobals.frmMain, true );
		common();
	}

	/**
	 * Common function for all constructors
	 */
	private void common()
	{
		initComponents();

		// The title comes from zGlobals.BundleLocal, while the labels inside initComponents come
		// from resources/Bundle.
		Win.popDlg( this, zGlobals.BundleLocal.getString("Authorization_form"), false );
	}

	/**
	 * return the result of the manager authorization
	 * @return boolean
	 */
	public boolean getResult() {
		// Returns false after Cancel, after closing the window, or while no valid account has been
		// entered.
		return isManager;
	}

	/**
	 * if authentication user is from specific table
	 */
	private void checkIfApply()
	{
		// bind params
		List<String> param = Arrays.asList(
				txtLogin.getText(),
				new String( txtPassword.getPassword() ) );

		// build sql string
		String sql = "SELECT id FROM " + table + " WHERE " + login + " = ? " +
					" AND password = PASSWORD(?)" +
					" AND security_group_id = " + permissionLevel.getPermissionLevel();

		// The two user values fill the two '?' placeholders in order: the login first, then the
		// password, which the database hashes with PASSWORD() before comparing.
		ArrayList<ArrayList<String>> check = DBConn.queryStatement( sql, param, true, false );

		// Any returned row counts as success, so duplicate matches give the same result as one.
		if (!check.isEmpty())
		{
			// The flag is set before hiding so that a caller reading getResult once the dialog
			// closes already sees true.
			isManager = true;
			setVisible( false );
		} else
			lblError.setText( zGlobals.BundleLocal.getString("Please_insert_a_valid_manager_account") );
	}

	/**
	 * Builds the layout: the title label goes NORTH, the login panel CENTER and the button panel
	 * PAGE_END, and pack() at the end sizes the window from the preferred sizes.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		lblTitle = new JLabel();
		pnlLogin = new JPanel();
		lblLogin = new JLabel();
		txtLogin = new JTextField();
		lblPass = new JLabel();
		txtPassword = new JPasswordField();
		lblError = new JLabel();
		pnlBtn = new JPanel();
		btnCancel = new OtotButton(OtotButton.COLOR_ERROR);
		btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);

		// Closing with the window button disposes the dialog without touching isManager, so it has
		// the same outcome as Cancel.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(400, 250));

		lblTitle.setBackground(new Color(102, 198, 214));
		lblTitle.setFont(new Font("Tahoma", 1, 24));
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		// Label texts are read from resources/Bundle, a different bundle from the
		// zGlobals.BundleLocal used for the title and the error message.
		ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
		lblTitle.setText(bundle.getString("Insert_managers_account_info"));
		lblTitle.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		lblTitle.setOpaque(true);
		lblTitle.setPreferredSize(new Dimension(450, 35));
		getContentPane().add(lblTitle, BorderLayout.NORTH);

		pnlLogin.setBackground(new Color(200, 220, 220));
		pnlLogin.setPreferredSize(new Dimension(200, 160));

		lblLogin.setFont(new Font("Tahoma", 0, 18));
		lblLogin.setText(bundle.getString("Login"));
		lblLogin.setPreferredSize(new Dimension(110, 22));

		txtLogin.setFont(new Font("Tahoma", 0, 18));
		txtLogin.setPreferredSize(new Dimension(250, 28));

		lblPass.setFont(new Font("Tahoma", 0, 18));
		lblPass.setText(bundle.getString("Password"));
		lblPass.setMinimumSize(new Dimension(110, 22));
		lblPass.setPreferredSize(new Dimension(110, 22));

		txtPassword.setFont(new Font("Tahoma", 0, 18));
		txtPassword.setMinimumSize(new Dimension(250, 28));
		txtPassword.setPreferredSize(new Dimension(250, 28));
		// Enter in the password field submits exactly as the entry button does.
		txtPassword.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtPasswordActionPerformed(evt);
			}
		});

		lblError.setFont(new Font("Tahoma", 1, 13));
		lblError.setForeground(new Color(153, 0, 0));
		lblError.setHorizontalAlignment(SwingConstants.CENTER);
		// A single space keeps the error label one text line tall, so a later error message does
		// not push the fields down.
		lblError.setText(" ");

		GroupLayout pnlLoginLayout = new GroupLayout(pnlLogin);
		pnlLogin.setLayout(pnlLoginLayout);
		// Horizontally, the two label-and-field rows share a non-resizable parallel group so the
		// labels line up, and only the login field may stretch. The error label spans the full
		// width.
		pnlLoginLayout.setHorizontalGroup(
			pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlLoginLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addGroup(pnlLoginLayout.createSequentialGroup()
						.addComponent(lblPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(txtPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(pnlLoginLayout.createSequentialGroup()
						.addComponent(lblLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(txtLogin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addContainerGap(52, Short.MAX_VALUE))
			.addGroup(pnlLoginLayout.createSequentialGroup()
				.addComponent(lblError, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		// Vertically, from the top: the error label, then the login row, then the password row.
		// Each row is baseline-aligned so the label text sits level with the field text.
		pnlLoginLayout.setVerticalGroup(
			pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlLoginLayout.createSequentialGroup()
				.addGap(14, 14, 14)
				.addComponent(lblError)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lblLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(txtPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(20, Short.MAX_VALUE))
		);

		getContentPane().add(pnlLogin, BorderLayout.CENTER);

		pnlBtn.setBackground(new Color(200, 220, 220));
		pnlBtn.setPreferredSize(new Dimension(200, 50));

		btnCancel.setFont(new Font("Arial", 1, 20));
		// Icons are loaded from the classpath by absolute resource path.
		btnCancel.setIcon(new ImageIcon(getClass().getResource("/resources/icons/deleteWhite.png")));
		btnCancel.setText(bundle.getString("Close"));
		btnCancel.setMaximumSize(new Dimension(100, 30));
		btnCancel.setMinimumSize(new Dimension(100, 30));
		btnCancel.setPreferredSize(new Dimension(120, 40));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});
		pnlBtn.add(btnCancel);

		btnSave.setFont(new Font("Arial", 1, 20));
		btnSave.setIcon(new ImageIcon(getClass().getResource("/resources/icons/ok_1.png")));
		btnSave.setText(bundle.getString("Entry"));
		btnSave.setMaximumSize(new Dimension(100, 30));
		btnSave.setMinimumSize(new Dimension(100, 30));
		btnSave.setPreferredSize(new Dimension(120, 40));
		btnSave.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});
		pnlBtn.add(btnSave);

		getContentPane().add(pnlBtn, BorderLayout.PAGE_END);

		// pack() must run after every component has been added, or the sizes would not include
		// them.
		pack();
	}//GEN-END:initComponents

	/**
	 * Enter in the password field runs the same check as the entry button.
	 */
	private void txtPasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPasswordActionPerformed
		checkIfApply();
	}//GEN-LAST:event_txtPasswordActionPerformed

	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
		checkIfApply();
	}//GEN-LAST:event_btnSaveActionPerformed

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
		// Hides the dialog without changing isManager, so getResult stays as it was.
		setVisible( false );
	}//GEN-LAST:event_btnCancelActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnCancel;
	private JButton btnSave;
	/**
	 * Blank until a check fails, then shows the localized invalid-account message.
	 */
	private JLabel lblError;
	private JLabel lblLogin;
	private JLabel lblPass;
	private JLabel lblTitle;
	private JPanel pnlBtn;
	private JPanel pnlLogin;
	private JTextField txtLogin;
	private JPasswordField txtPassword;
	// End of variables declaration//GEN-END:variables

}
