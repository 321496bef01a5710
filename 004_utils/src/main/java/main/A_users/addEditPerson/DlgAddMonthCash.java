/*
 * Modal dialog that extends a user's validity by a chosen number of months and adds to, or sets,
 * the card value in one SQL update. The user is found by id or by card number, depending on the
 * type combo. On save, the code reads the current end date and builds SET fragments that each end
 * with a comma, then appends the uuid increment last. When a row is updated, the id found during
 * the lookup is queued to each terminal in the ArrayHolder terminals list and a log entry is
 * written, so the lookup must run before those two steps.
 */
package main.A_users.addEditPerson;

import func.UtilCommon;
import func.hebrewCal.CalcDate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Dt;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.UtilDB;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * @noinspection CloneableClassWithoutClone
 */
public class DlgAddMonthCash extends JDialog {
	/**
	 * Table name used by both the lookup query and the UPDATE.
	 */
	private final String table = "users";
	/**
	 * Calendar type read once at construction and passed to CalcDate when the end date is
	 * extended.
	 */
	private final int calType;
	/**
	 * Starts as zGlobals.Blank and is set from the looked-up row in getCalcDate; updateTerminals
	 * and addToLog read it afterwards, so their results depend on a lookup that found a row.
	 */
	private int user_id;
	private ResourceBundle bundle = Locals.Bundle;

	/**
	 * Owner is the main frame and the dialog is modal. Combos are filled after initComponents
	 * creates them, and the title set here replaces the one set in initComponents, this time from
	 * the field bundle.
	 */
	public DlgAddMonthCash() {
		super(zGlobals.frmMain, true);
		user_id = zGlobals.Blank;
		calType = Locals.getInstance().getCaledarType();
		initComponents();

		Cmb.fill(ArrayHolder.getInst().getHashUserOrCard(), cmbType);
		Cmb.fill(ArrayHolder.getInst().getAddSetAmount(), cmbAddSetValue);

		String title = bundle.getString("Add_cash_month");
		lblTitle.setText(title);
		Win.popDlg(this, title, false);
	}

	/**
	 * Parses the counter, steps it by one and writes it back, e.g. "3" with isAdd true becomes
	 * "4". The counter field is not editable, so these buttons are what change it.
	 */
	private void doSetMonth(boolean isAdd) {
		int monthAdded = Str.getNum(txtMonthAdded.getText());
		txtMonthAdded.setText("" + (isAdd ? ++monthAdded : --monthAdded));
		setButtonsByAddedMonth(monthAdded);
	}

	/**
	 * Keeps the button-driven counter within 0 to 20: minus is disabled at 0 and plus at 20.
	 */
	private void setButtonsByAddedMonth(int monthAdded) {
		boolean isApply = monthAdded != 0;
		btnMonthDec.setEnabled(isApply);
		btnMonthAdd.setEnabled(monthAdded != 20);
	}

	/**
	 * A user value of 0 marks the field pink and stops before any query runs.
	 */
	private void doSave() {
		int user_def = Str.getNum(txtUser.getText());
		if (user_def != 0) {
			// null means getCalcDate has already shown an error; an empty string means no months
			// were chosen and date_end is left as is.
			String updateCal = getCalcDate(user_def);
			if (updateCal != null) {
				// Each SET fragment ends in its own comma so the uuid increment can close the
				// list, e.g. 2 months, add mode and id 123 give "date_end = <new end> , card_value
				// = card_value + <sum>, uuid = uuid + 1 WHERE id = 123".
				String sql = " UPDATE " + table + " SET  " + updateCal + getAddSetValue()
						+ " uuid =  uuid + 1 " + " WHERE " + getByType() + user_def;
				ToLog.note(sql);
				int effected = DBConn.executeCount(sql);
				// Side effects run only when at least one row was updated; a zero count leaves the
				// dialog open with an error.
				if (effected > 0) {
					// These two calls rely on user_id having been set by getCalcDate in this save.
					updateTerminals();
					addToLog();
					dlgRemark.popSuccess();
					this.setVisible(false);
				} else
					dlgRemark.pop(bundle.getString("User_does_not_exists"), dlgRemark.RemarkType.ERROR);
			}
		} else
			txtUser.setBackground(Color.PINK);
	}

	/**
	 * Looks the user up with the same WHERE clause as the update and records its id. Returns ""
	 * when the counter is 0 or less, a "date_end = ... ," fragment when months are added, or null
	 * after showing an error when the user or its end date is missing.
	 */
	private String getCalcDate(int user_def) {
		zArray arr = DBConn.queryAs_zArray("SELECT id , date_end FROM " + table + " WHERE " + getByType() + user_def, true);
		if (!arr.isEmpty()) {
			// Set before the month check, so a save that only changes cash still has the id for
			// queuing and logging.
			user_id = arr.getInt("id");
			int addMonth = Str.getNum(txtMonthAdded.getText());
			if (addMonth <= 0)
				return "";
			// A null Calendar here is reported as a missing expiration date.
			Calendar c_end = Dt.convertToGC(arr.get("date_end"), null);
			if (c_end != null) {
				CalcDate.calcValidityRange(c_end, addMonth, calType);
				// Index 1 of the returned list is taken as the new end date and written in
				// database format.
				List<Calendar> calArr = CalcDate.calcValidityRange(c_end, addMonth, calType);
				return " date_end = " + Dt.convertCalToDB(calArr.get(1)) + " ,";
			} else
				dlgRemark.pop(bundle.getString("Expiration_date") + " " + bundle.getString("Not_exists"), dlgRemark.RemarkType.ERROR);
		} else
			dlgRemark.pop(bundle.getString("User_does_not_exists"), dlgRemark.RemarkType.ERROR);
		return null;
	}

	/**
	 * Returns the WHERE prefix that the numeric user value is appended to: combo id 1 matches the
	 * primary id, combo id 2 matches a card number among rows with card_media 2.
	 */
	private String getByType() {
		switch (Cmb.getSelectedComboIdAsNumber(cmbType)) {
			case 1:
				return "id = ";
			case 2:
				return " card_media = 2 AND card_number = ";
			default:
				return "";
		}
	}

	/**
	 * Mode 1 adds the amount to card_value only when it is above 0, so 0 yields no fragment; mode
	 * 2 overwrites card_value with the amount, even when it is 0. Other modes leave card_value out
	 * of the update.
	 */
	private String getAddSetValue() {
		switch (Cmb.getSelectedComboIdAsNumber(cmbAddSetValue)) {
			case 1:
				int value = Str.getSum(txtCash.getValue());
				return value > 0 ? (" card_value = card_value + " + Str.getSum(txtCash.getValue()) + ",") : "";
			case 2:
				return " card_value = " + Str.getSum(txtCash.getValue()) + ",";
			default:
				return "";
		}
	}

	/**
	 * Issues one queue insert per terminal id in the first column of the terminals list, all for
	 * the same user_id.
	 */
	private void updateTerminals() {
		for (Object terminal_id : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)) {
			String sql = UtilDB.getInsertUserQueue("" + terminal_id, "" + user_id);
			ToLog.note(sql);
			DBConn.execute(sql);
		}
	}

	/**
	 * added_sum records the amount only in add mode (combo id 1) and is 0 otherwise; added_months
	 * is the counter text as shown. The entry is attributed to zGlobals.uid.
	 */
	private void addToLog() {
		Object[][] updates = {
				{"added_sum", Cmb.isEqual(cmbAddSetValue, 1) ? Str.getSum(txtCash.getText()).intValue() : 0},
				{"added_months", txtMonthAdded.getText()}};

		DBConn.execute(UtilCommon.addToUserLogV3(user_id, updates, zGlobals.uid));
	}

	private JButton btnCancel;
	private JButton btnMonthAdd;
	private JButton btnMonthDec;
	private JButton btnSave;
	private JComboBox cmbAddSetValue;
	private JComboBox cmbType;
	private JLabel lblTitle;
	private JPanel pnlAddMonthBy;
	private JPanel pnlButtons;
	private JPanel pnlContent;
	private JPanel pnlSetUser;
	private JPanel pnlTitle;
	private JPanel pnlValue1;
	private JFormattedTextField txtCash;
	private JTextField txtMonthAdded;
	private JFormattedTextField txtUser;

	private void initComponents() {

		pnlTitle = new JPanel();
		lblTitle = new JLabel();
		pnlContent = new JPanel();
		pnlSetUser = new JPanel();
		cmbType = new JComboBox<>();
		txtUser = new JFormattedTextField(Regex.getFormatter(6));
		pnlValue1 = new JPanel();
		txtCash = new JFormattedTextField(Regex.getFormatter(5, 2));
		cmbAddSetValue = new JComboBox<>();
		pnlAddMonthBy = new JPanel();
		btnMonthDec = new OtotButton(OtotButton.COLOR_INFO);
		txtMonthAdded = new JTextField();
		btnMonthAdd = new OtotButton(OtotButton.COLOR_INFO);
		pnlButtons = new JPanel();
		btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
		btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

		// Closing through the window frame disposes the dialog, while Cancel and a successful save
		// only hide it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(350, 190));

		pnlTitle.setBackground(new Color(102, 198, 214));
		pnlTitle.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		pnlTitle.setMinimumSize(new Dimension(200, 41));
		pnlTitle.setPreferredSize(new Dimension(200, 41));
		pnlTitle.setLayout(new BorderLayout());

		lblTitle.setFont(new Font("Arial", 1, 24)); // NOI18N
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		// A local bundle, separate from the field, supplies the texts set in this method.
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		lblTitle.setText(bundle.getString("Add_cash_month"));
		lblTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlTitle.add(lblTitle, BorderLayout.CENTER);

		getContentPane().add(pnlTitle, BorderLayout.NORTH);

		pnlContent.setBackground(new Color(200, 220, 220));
		pnlContent.setPreferredSize(new Dimension(200, 227));

		pnlSetUser.setMinimumSize(new Dimension(100, 28));
		pnlSetUser.setPreferredSize(new Dimension(100, 80));
		pnlSetUser.setLayout(new BorderLayout());

		cmbType.setFont(new Font("Tahoma", 1, 18)); // NOI18N
		cmbType.setMinimumSize(new Dimension(120, 28));
		cmbType.setPreferredSize(new Dimension(150, 28));
		pnlSetUser.add(cmbType, BorderLayout.LINE_START);

		txtUser.setHorizontalAlignment(JTextField.CENTER);
		txtUser.setToolTipText("");
		txtUser.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		txtUser.setMinimumSize(new Dimension(60, 28));
		txtUser.setName(""); // NOI18N
		txtUser.setPreferredSize(new Dimension(60, 28));
		pnlSetUser.add(txtUser, BorderLayout.CENTER);

		pnlValue1.setMinimumSize(new Dimension(100, 28));
		pnlValue1.setPreferredSize(new Dimension(100, 80));
		pnlValue1.setLayout(new BorderLayout());

		txtCash.setHorizontalAlignment(JTextField.CENTER);
		// Cash starts at 0.00, so in add mode an untouched field adds nothing.
		txtCash.setText("0.00");
		txtCash.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		txtCash.setMinimumSize(new Dimension(60, 28));
		txtCash.setName(""); // NOI18N
		txtCash.setPreferredSize(new Dimension(60, 28));
		pnlValue1.add(txtCash, BorderLayout.CENTER);

		cmbAddSetValue.setFont(new Font("Tahoma", 1, 18)); // NOI18N
		cmbAddSetValue.setMinimumSize(new Dimension(120, 28));
		cmbAddSetValue.setPreferredSize(new Dimension(150, 28));
		pnlValue1.add(cmbAddSetValue, BorderLayout.LINE_START);

		pnlAddMonthBy.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Add_month_by"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14))); // NOI18N
		pnlAddMonthBy.setOpaque(false);

		btnMonthDec.setFont(new Font("Tahoma", 0, 36)); // NOI18N
		btnMonthDec.setText("-");
		// Disabled at start because the counter starts at 0; setButtonsByAddedMonth manages it
		// after the first click.
		btnMonthDec.setEnabled(false);
		btnMonthDec.setMaximumSize(new Dimension(70, 40));
		btnMonthDec.setMinimumSize(new Dimension(70, 40));
		btnMonthDec.setPreferredSize(new Dimension(70, 40));
		btnMonthDec.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnMonthDecActionPerformed(evt);
			}
		});
		pnlAddMonthBy.add(btnMonthDec);

		// Read-only, so the value changes only through the minus and plus buttons and their range
		// checks.
		txtMonthAdded.setEditable(false);
		txtMonthAdded.setFont(new Font("Tahoma", 0, 24)); // NOI18N
		txtMonthAdded.setHorizontalAlignment(JTextField.CENTER);
		txtMonthAdded.setText("0");
		txtMonthAdded.setPreferredSize(new Dimension(60, 40));
		pnlAddMonthBy.add(txtMonthAdded);

		btnMonthAdd.setFont(new Font("Tahoma", 0, 36)); // NOI18N
		btnMonthAdd.setText("+");
		btnMonthAdd.setMaximumSize(new Dimension(70, 40));
		btnMonthAdd.setMinimumSize(new Dimension(70, 40));
		btnMonthAdd.setPreferredSize(new Dimension(70, 40));
		btnMonthAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnMonthAddActionPerformed(evt);
			}
		});
		pnlAddMonthBy.add(btnMonthAdd);

		GroupLayout pnlContentLayout = new GroupLayout(pnlContent);
		pnlContent.setLayout(pnlContentLayout);
		pnlContentLayout.setHorizontalGroup(
				pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlContentLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(pnlSetUser, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(pnlValue1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(pnlAddMonthBy, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE))
								.addContainerGap())
		);
		// User and value rows are fixed at 50 pixels tall; spare vertical space goes to the
		// trailing container gap.
		pnlContentLayout.setVerticalGroup(
				pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlContentLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(pnlSetUser, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18)
								.addComponent(pnlValue1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(pnlAddMonthBy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		getContentPane().add(pnlContent, BorderLayout.CENTER);

		pnlButtons.setBackground(new Color(200, 220, 220));
		pnlButtons.setMinimumSize(new Dimension(200, 57));
		pnlButtons.setPreferredSize(new Dimension(200, 57));
		pnlButtons.setLayout(new GridBagLayout());

		btnSave.setFont(new Font("Arial", 1, 16)); // NOI18N
		btnSave.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
		btnSave.setText(bundle.getString("Save"));
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 35;
		gridBagConstraints.ipady = 10;
		gridBagConstraints.insets = new Insets(10, 5, 10, 5);
		pnlButtons.add(btnSave, gridBagConstraints);

		btnCancel.setFont(new Font("Arial", 1, 16)); // NOI18N
		btnCancel.setForeground(new Color(255, 255, 255));
		btnCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
		btnCancel.setText(bundle.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 35;
		gridBagConstraints.ipady = 10;
		gridBagConstraints.insets = new Insets(10, 5, 10, 5);
		pnlButtons.add(btnCancel, gridBagConstraints);

		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		// Sizes the dialog from the preferred sizes of the panels built above.
		pack();
	}

	/**
	 * On any failure doSave leaves the dialog open so the input can be corrected.
	 */
	private void btnSaveActionPerformed(ActionEvent evt) {
		doSave();
	}

	/**
	 * Hides the dialog without writing anything to the database.
	 */
	private void btnCancelActionPerformed(ActionEvent evt) {
		setVisible(false);
	}

	private void btnMonthDecActionPerformed(ActionEvent evt) {
		doSetMonth(false);
	}

	private void btnMonthAddActionPerformed(ActionEvent evt) {
		doSetMonth(true);
	}
}
