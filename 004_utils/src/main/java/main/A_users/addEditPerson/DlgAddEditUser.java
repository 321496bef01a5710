/*
 * Presents a modal Swing dialog that creates or edits one row of the users table. Each row covers
 * card number and media, validity period, cash value, debt, picture, fingerprints, parent link,
 * message and an optional card payment. The constructor fills the form, in edit mode from the
 * passed row plus a fresh query, and then shows it. Save, or an accepted card payment, goes
 * through doSave, which checks card ownership and card-type warnings, and then through
 * saveUserAccount, which writes everything inside one database transaction. On commit it refreshes
 * the shared name and phone caches, writes a user log entry and broadcasts a UDP card update.
 * Fields such as id, c_start, c_end, currentCashValue, currentDebtValue, parent_id, priceCredit
 * and monthAdded carry state from the load, through the button handlers, to the save.
 */
package main.A_users.addEditPerson;

import clients.credit.CreditRs;

import func.FuncCommon;
import func.HttpCommon;
import func.NetCommon;
import func.UtilCommon;
import func.hebrewCal.CalcDate;
import func.hebrewCal.pack.JewishCalendar;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;

import main.A_users.addEditPerson.pack.CreditData;
import main.A_users.addEditPerson.pack.finger2cnt;
import main.A_users.addEditPerson.pack.fingerHandler;
import main.F_hardware.terminal.AtbPnlTerminal;
import main.FrmMain;
import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Combo.cmbPick;
import fendeTia.Comp.Time.pnlDateChooserPopUp;
import fendeTia.Comp.WebCam.pnlGetPic;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Dt;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.ButtonStyle;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.UtilDB;
import fendeTia.Utils.clients.Credit;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zPic;

/**
 * Callers build it with a result row, or null for a new user, and afterwards can only read
 * isUpdated. All other state stays in the fields below and in the shared caches of ArrayHolder.
 */
public class DlgAddEditUser extends JDialog {

	// -----------------------------------------------------------------------------------------------
	private ResourceBundle bundle = Locals.Bundle;
	/**
	 * Row id as text, so it can be concatenated straight into SQL and messages. It stays empty for
	 * a new user until saveUserAccount reserves a row id. Str.getNum(id) gives 0 while it is
	 * empty, which txtParentMouseClicked uses to refuse picking a parent before the first save.
	 */
	private String id = "";
	private String postTitle = bundle.getString("User_account");
	private String table = "users";
	private byte[] emptyByte = { (byte) 1 };
	/**
	 * Validity range of the card. A null c_end means no expiration, which setDates shows and which
	 * doSave and btnRunCreditActionPerformed test for. It is set from the database, from
	 * DlgSetDateRange, or by an accepted member payment, and it is written back through
	 * Dt.convertCalToDB.
	 */
	Calendar c_start;
	Calendar c_end;
	/**
	 * Set only by the remove-card button. On save it makes each terminal get a queue_map row with
	 * card number -100 when no new card was typed, and an AtbPnlTerminal update with code 0x88.
	 */
	private boolean isCardErased = false;
	/**
	 * card_value as loaded in edit mode (0 for a new user). It is the base for the add and deduct
	 * modes of getNewCardValue and part of getPriceToPay. CreditAccepted zeroes it for member
	 * cards.
	 */
	private int currentCashValue = 0;
	/**
	 * debt as loaded in edit mode. getCalcDebt adds to it in add mode, and
	 * cmbDebtActionActionPerformed shows it again when leaving add mode.
	 */
	private int currentDebtValue = 0;
	/**
	 * Id of the user this one is ascribed to; 0 means none. It is written to parent_id on save and
	 * used by the view-children button.
	 */
	private int parent_id = 0;
	/**
	 * Months added in this session, passed to the user log as added_months. It is set by the date
	 * dialog, or to 1 by an accepted member-card payment.
	 */
	private Integer monthAdded = 0;
	/**
	 * setCustomProduct can overwrite this with 7 or a fixed card type. It runs before common
	 * selects the value in cmbMedia for a new user.
	 */
	private int defaultMedia = 2; // 2 - 7 - default card media , 14 = credit card;
	/**
	 * Read once at construction; sendToFaceRec does nothing when it is false.
	 */
	private boolean isFaceRec = Locals.getInstance().isFaceRecognitionTerminalsExists();
	/**
	 * True when the loaded row had a picture. sendToFaceRec uses it to send a delete request when
	 * the picture has since been cleared.
	 */
	private boolean isFaceExisted = false;
	/**
	 * True when the loaded row had a real message. It lets a cleared message field be saved as
	 * "-100" instead of an empty string, so the stored value still records that a message was
	 * removed.
	 */
	private boolean hasMsg = false;
	/**
	 * Turns true only after a committed save. It is read by the creator through isUpdated.
	 */
	private boolean isUpdated = false;
	/**
	 * Holds the fingerprints enrolled or deleted in this session. In edit mode it is bound to the
	 * user with setUser, and saveUserAccount reads its array and deleted flag.
	 */
	private fingerHandler fHandler = new fingerHandler();
	/**
	 * Token string loaded from the row. It only decides the initial style of btnSetToken and is
	 * passed to DlgAddEditToken.
	 */
	private String token = "";
	/**
	 * Card number loaded in edit mode; it stays -100 when there is none. checkIfCardEverUsed
	 * searches log_incoming for this value.
	 */
	private int card_number = -100;
	// -----------------------------------------------------------------------------------------------

	private enum Mode {
		/**
		 * ADD when the constructor got a null row, EDIT otherwise.
		 */
		ADD, EDIT
	}

	/**
	 * Set once in common. It decides whether the save reserves a new id and whether
	 * isCardAvailable excludes this user's own row.
	 */
	Mode mode;

	/**
	 * Amount of the current card payment. It is set by getPriceToPay from either credit button,
	 * charged by Credit, and written to the user log by addToLog.
	 */
	private int priceCredit = 0;
	/**
	 * Set by setCustomProduct for MIKVE_JACOB. It makes card conflicts a hard error, requires an
	 * earlier entry before enrolling a fingerprint, and makes card removal also delete
	 * fingerprints.
	 */
	private boolean isShomer = false;

	/**
	 * The dialog is modal and has no owner frame. A null row opens it in add mode.
	 */
	public DlgAddEditUser(zArray row) {
		super((Frame) null, true);
		common(row);
	}

	// -----------------------------------------------------------------------------------------------
	private void common(zArray row) {

		// Order matters: components must exist before setFieldsLength swaps their documents.
		// setCustomProduct must set defaultMedia and isShomer before the mode branches read them.
		initComponents();
		setFieldsLength();
		setCustomProduct();
		String title = "";
		// Each combo is filled from a shared ArrayHolder hash, and later selections are made by id
		// string, such as "2" for the set mode of cmbAddSetValue.
		Cmb.fill(ArrayHolder.getInst().getHashCardMedia(), cmbMedia);
		Cmb.fill(ArrayHolder.getInst().getIsValid(), cmbIsValid);
		Cmb.fill(ArrayHolder.getInst().getHashDebtAction(), cmbDebtAction);
		Cmb.fill(ArrayHolder.getInst().getAddSetDecAmount(), cmbAddSetValue);
		Cmb.fill(ArrayHolder.getInst().getHashUserLabel(), cmbUserLbl, new zElement("0", ""));

		// Loads the restrict-group choices. saveUserAccount refuses to save while no group is
		// chosen (choice number 0).
		ArrayHolder.getInst().setCmbPick(cmbPickRestrict, DlgGridPopup.popView.Restrict_group_choice);
		cbxSetAlert.setVisible(Locals.getInstance().isAlertAllowed());

		// Hands the configured camera to the picture panel. closeDialog and formWindowClosed pause
		// the capture again.
		pnlGetPic.setCamera(Locals.getInstance().getCamera());

		// The mode is fixed here for the dialog's lifetime; a save in add mode does not switch it
		// to EDIT.
		mode = row == null ? Mode.ADD : Mode.EDIT;

		switch (mode) {

		case ADD:

			// ------------

			title = bundle.getString("Add") + " " + postTitle;

			// A new user has no update history, so the updates button is hidden. The picture
			// starts empty.
			btnUpdates.setVisible(false);
			pnlGetPic.setPhoto(null);
			// New users start in set mode, and the combo is disabled so the typed cash becomes the
			// absolute card value.
			Cmb.setComboSelectionByID(cmbAddSetValue, "2");

			// defaultMedia is 2 unless setCustomProduct changed it, for example to 7 for
			// ACCEPT_EM.
			Cmb.setComboSelectionByID(cmbMedia, defaultMedia + "");

			// Set mode is locked for a new user, and the token button is hidden because a token
			// needs a saved id.
			cmbAddSetValue.setEnabled(false);
			btnSetToken.setVisible(false);

			break;

		case EDIT:

			// ------------

			id = row.get("id") + "";
			// The title shows the display name and id from the passed row. Personal fields also
			// come from the row, while card and money fields come from the fresh query below.
			title = bundle.getString("Edit") + " " + postTitle + " " + row.get("uName") + " #" + id;

			txtPassport.setText(row.get("passport") + "");
			txtTel.setText(row.get("tel") + "");
			txtPel.setText(row.get("pel") + "");
			txtEmail.setText(row.get("email") + "");
			txtCity.setText(row.get("city") + "");
			txtAddress.setText(row.get("address") + "");
			txtZip.setText(row.get("zip") + "");
			txtNote1.setText(row.get("note1") + "");
			txtNote2.setText(row.get("note2") + "");
			txtNote3.setText(row.get("note3") + "");

			// Binds the fingerprint handler to this user, so setFingerPrintCmd can show whether
			// prints are attached and enable the remove button.
			fHandler.setUser(id);
			setFingerPrintCmd();

			Cmb.setComboSelectionByID(cmbIsValid, "" + row.get("is_active"));

			cmbPickRestrict.setChoiceCommon(row.get("restrict_id"));

			// Reads the card, money, name, parent, message, token, payment and picture columns
			// directly from the table, so the form uses the stored values rather than the possibly
			// reduced grid row.
			zArray arr = DBConn.queryAs_zArray(//
					"SELECT  card_number, card_media, date_start, date_end, card_value, debt ," //
							+ " fname, lname,  parent_id, msg, alert, date_birth, label, value_unusable, token, next_payment, picture " //
							+ " FROM " + table + " WHERE id = " + id, true);

			// A non-zero card number is shown read-only and kept in card_number. The remove-card
			// button is the only way to make the field editable again.
			int card = Str.getNum(arr.get("card_number"));
			if (card != 0) {
				txtCardNumber.setText((card_number = card) + "");
				txtCardNumber.setEditable(false);
			}

			Cmb.setComboSelectionByID(cmbMedia, arr.get("card_media") + "");
			Cmb.setComboSelectionByID(cmbUserLbl, arr.get("label") + "");

			// parent_id is stored as a side effect of the test. The parent's display name comes
			// from the customer-name cache, not from a query.
			if ((parent_id = arr.getInt("parent_id")) != 0)
				txtParent.setText(ArrayHolder.getInst().getHashCustomerName().get(arr.getInt("parent_id")) + "");

			// Both dates go through Dt.convertToGC; a null end leaves c_end null, and setDates
			// shows no expiration.
			c_start = Dt.convertToGC(arr.get("date_start"), null);
			c_end = Dt.convertToGC(arr.get("date_end"), null);
			setDates();

			// The birth date is only pushed into the picker when it parses. Otherwise the picker
			// keeps its own default.
			if (Dt.convertToGC(arr.get("date_birth"), null) != null)
				dateBirth.setCalendarValue(arr.get("date_birth"));

			// Money columns are read as numbers and shown with Str.getCash. currentCashValue and
			// currentDebtValue stay as the base for later add, deduct and price computations.
			currentCashValue = Str.getNum(arr.get("card_value"));
			currentDebtValue = Str.getNum(arr.get("debt"));

			txtDebt.setText(Str.getCash(currentDebtValue));
			txtUnusable.setText(Str.getCash(arr.get("value_unusable")));

			txtFName.setText(arr.get("fname") + "");
			txtLName.setText(arr.get("lname") + "");

			// The button is green when a token is stored and in warning style when it is empty.
			token = arr.get("token") + "";
			((OtotButton) btnSetToken).setButtonStyle(!token.isEmpty() ? ButtonStyle.SUCCESS : ButtonStyle.WARNING);

			// -----------------------------------------------------

			if (!Locals.getInstance().allowAddUser && zGlobals.SystemID == 517) { // site-specific lock on value and name edits

				// Under this lock the value mode, cash and name fields are disabled, and
				// btnPriodActionPerformed only allows the limited extension.
				cmbAddSetValue.setEnabled(false);
				txtCash.setEnabled(false);
				txtLName.setEnabled(false);
				txtFName.setEnabled(false);

			}

			// A null next_payment shows the not-set text. Otherwise the date is formatted with the
			// site's day-month-year format.
			lblAnnualPayDate.setText(arr.get("next_payment") != null
					? bundle.getString("Next_annual_payment") + " " + Dt.DateFormat(arr.get("next_payment"), zGlobals.getJavaDMY_DateFormat())
					: bundle.getString("Annual_payment_not_set"));

			// -----------------------------------------------------

			cbxSetAlert.setSelected(Str.getBool(arr.get("alert")));

			// The stored picture bytes go to the panel as they are. isFaceExisted remembers that a
			// picture existed so sendToFaceRec can later ask for its deletion.
			byte pic[] = (byte[]) arr.get("picture");
			pnlGetPic.setPhoto(pic);
			isFaceExisted = pic != null;

			// "-100" is the stored marker for a cleared message and is treated like no message.
			// For example a row with msg "-100" loads an empty field and leaves hasMsg false.
			String msg = arr.get("msg") + "";
			if (!msg.isEmpty() && !msg.equals("-100")) {
				hasMsg = true;
				txtMsg.setText(msg);
			}

			// -----------------------------------------------------

			Locals.getInstance().addToLastOpenUsers(Str.getNum(id), row.get("uName") + "");
			break;

		}
		// Drops the credit panel from the actions tab when no credit source is configured.
		setCreditComp();

		lblTitle.setText(title);
		// Shows the dialog only after every field is filled, so the user never sees a half-loaded
		// form.
		Win.popDlg(this, title, true);
	}

	/**
	 * Reflects the fingerprint handler in the status label and enables removal only when prints
	 * are attached. It is called after load, enrollment, removal and card removal.
	 */
	private void setFingerPrintCmd() {
		boolean isFinger = !fHandler.isEmpty();
		lblFingerprintStatus.setText(bundle.getString(isFinger ? "Attached" : "Not_attached"));

		btnRemoveFingerprint.setEnabled(isFinger);
	}

	/**
	 * Validates the form, computes the new value and debt, then writes the user, fingerprints and
	 * terminal queue rows between transactionStart and transactionEnd. Caches, log, UDP broadcast
	 * and closing follow only when the commit succeeds. An early return or failed validation
	 * leaves the dialog open with the user's input.
	 */
	private void saveUserAccount(int card_num, String card_media) {

		// Media 14 is refused here even though doSave lets it through, so a user can never be
		// stored with that media.
		if (Str.getNum(card_media) == 14) {
			dlgRemark.pop("Error - media is set to credit card !!!", dlgRemark.RemarkType.ERROR);
			return;
		}

		// A row needs either a first name or a card number, and always a restrict group. For
		// example an empty first name with card 0 fails, while an empty first name with card 1234
		// passes if a group is chosen.
		if ((txtFName.getText().isEmpty() && card_num == 0) || cmbPickRestrict.getChoiceAsNumber() == 0) {

			txtFName.setBackground(Color.PINK);
			txtCardNumber.setBackground(Color.PINK);
			cmbPickRestrict.blink(Color.PINK);

			dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.ERROR);

		} else {

			// -100 is the sentinel from getNewCardValue for a deduction larger than the current
			// value, or for an unknown mode. It is checked before the transaction starts, so
			// nothing is written.
			int newCrdVal = getNewCardValue();
			if (newCrdVal == -100) {
				dlgRemark.pop(bundle.getString("Can_not_deduct_more_than_value"), dlgRemark.RemarkType.ERROR);
				return;
			}

			// Everything from here to transactionEnd, including the id reservation, the
			// fingerprint rows and every queue_map row, commits or fails together.
			DBConn.transactionStart();

			// -----------------------------------------------------

			String name = txtLName.getText() + " " + txtFName.getText() + " #" + id;
			String namePhone = txtLName.getText() + " " + txtFName.getText() + "" + txtTel.getText() + " #" + id;

			switch (mode) {

			case ADD:

				// The stored procedure reserves the new row id. From here on both modes share the
				// single UPDATE below, so a new user is written by updating the reserved row.
				id = DBConn.querySingleValue(" CALL getInsertRowID('" + table + "') ") + "";

				// add user id , name to stat hashes
				ArrayHolder.getInst().getHashCustomerName().addRow(Arrays.asList(new String[] { id, name }));
				ArrayHolder.getInst().getHashCustomerTel().addRow(Arrays.asList(new String[] { id, namePhone }));

			// ADD has no break and falls into EDIT, so a new user's entries are first added and
			// then also set in both caches.
			case EDIT:

				// updates user name , tel in stat hashes
				ArrayHolder.getInst().getHashCustomerName().set(id, name);
				ArrayHolder.getInst().getHashCustomerTel().set(id, namePhone);

				break;

			}

			// The new value from getNewCardValue is netted against the debt field according to the
			// debt mode. The returned pair is what gets stored.
			CashHandler cashHandler = getCalcDebt(newCrdVal);
			int isAlert = (cbxSetAlert.isSelected() && Locals.getInstance().isAlertAllowed()) ? 1 : 0;

			// Runs inside the open transaction and before the UPDATE. A face-service failure is
			// only logged and does not stop the save.
			sendToFaceRec();

			// Free-text fields are bound as parameters, in the order of the list passed to
			// executeStatement. Numeric and combo values are concatenated. uuid is incremented on
			// every save, and updateUdp later reads it back into the broadcast.
			String sql = " UPDATE " + table + " SET fname = ?, "

					+ " lname =  ?,   "

					+ " passport =  ?, "

					+ " tel =   ?,"

					+ " pel = ?, "

					+ " email =  ?, "

					+ " city =  ?,  "

					+ " address =  ?,"

					+ " zip =   ?,  "

					+ " note1 =  ?,"

					+ " note2 =  ?,"

					+ " note3 =  ?,"

					+ " msg =      ?,"

					+ " picture =  ?,"

					+ " uuid =  uuid + 1, "

					+ " card_number = " + card_num + " ,"

					+ " card_media = " + card_media + " ,"

					+ " is_active = " + Cmb.getSelectedComboId(cmbIsValid) + " ," //

					+ " label = " + Cmb.getSelectedComboId(cmbUserLbl) + " ,"

					+ " restrict_id =" + cmbPickRestrict.getChoice() + " ,"

					+ " date_start = " + Dt.convertCalToDB(c_start) + " ," //

					+ " date_end = " + Dt.convertCalToDB(c_end) + " ," //

					+ (Dt.diff(Calendar.getInstance(), dateBirth.getCalendar(), 5) != 0
							? " date_birth = '" + dateBirth.getDBStartTime() + "' ," : "")

					+ " alert = " + isAlert + " ,"

					+ " card_value = " + cashHandler.newCrdVal + " ,"

					+ " debt = " + cashHandler.debt + " ,"

					+ " value_unusable = " + Str.getSum(txtUnusable.getText()) + " ,"

					+ " is_finger = " + (fHandler.isEmpty() ? "0" : "1") + " ,"

					+ " parent_id = " + parent_id

					+ " WHERE id = " + id;

			// The logged statement shows the placeholders, not the bound personal values.
			ToLog.note(sql);
			{

				// Fourteen values for the fourteen placeholders, in column order. The message slot
				// writes the typed text, otherwise "-100" when a loaded message was cleared,
				// otherwise an empty string.
				DBConn.executeStatement(sql, Arrays.asList(new Serializable[] {

						txtFName.getText()

						, txtLName.getText()

						, txtPassport.getText()

						, txtTel.getText()

						, txtPel.getText()

						, txtEmail.getText()

						, txtCity.getText()

						, txtAddress.getText()

						, txtZip.getText()

						, txtNote1.getText()

						, txtNote2.getText()

						, txtNote3.getText(),

						(!txtMsg.getText().isEmpty()) ? txtMsg.getText() : (hasMsg ? (-100 + "") : ""),

						pnlGetPic.getPhotoImage() }));

				// ------------

			}

			// Each enrolled finger is compressed and upserted into user_to_fingerprint keyed by
			// user and finger number. b_size keeps the raw length and b_size_zip the compressed
			// length.
			for (finger2cnt f : fHandler.getArray()) {

				byte[] finger = FuncCommon.BytesCompress(f.fingerData);

				sql = DBConn.getOnDuplicateKeySql(

						"user_to_fingerprint",

						new Object[][] {

								{ "user_id", id, true

								}, { "finger_num", f.cnt, true

								}, { "b_size", f.fingerData.length

								}, { "b_size_zip", finger.length

								}, { "fingerprint_template", "?"

								},

						}

				);
				ToLog.note(sql);

				DBConn.executeStatement(sql, Arrays.asList(finger, finger));

			}

			// Runs after the upsert loop, so a delete request removes every stored print of the
			// user, including any just written, and resets is_finger.
			if (fHandler.isDeleted()) {

				DBConn.execute("DELETE FROM user_to_fingerprint WHERE user_id = " + id);

				DBConn.execute("UPDATE " + table + " SET is_finger = 0 WHERE id = " + id);

			}

			// Column 0 of the terminals hash holds terminal ids. Each terminal gets a user queue
			// entry and, as needed, a card, erase and fingerprint entry.
			for (Object terminal_id : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)) {

				sql = UtilDB.getInsertUserQueue(terminal_id + "", id + "");
				ToLog.note(sql);

				DBConn.execute(sql);

				// -------- insert card
				if (card_num != 0) {

					insertCard(terminal_id + "", card_num, card_media);

				} else {

					// With no card typed but a card removed, the terminal gets card number -100
					// under the current media, replacing the user's earlier card entry.
					if (isCardErased) {
						insertCard(terminal_id + "", -100, card_media);
					}

				}

				// ---------------------

				if (isCardErased) {
					// The erase notice goes to every terminal after the queue rows. 0x88 is the
					// code AtbPnlTerminal.setUpdate receives.
					AtbPnlTerminal.setUpdate(terminal_id + "", 0x88, id);
				}

				// Fingerprint changes are queued as a card entry whose card number is the user id,
				// under media 9.
				if (!fHandler.isEmpty() || fHandler.isDeleted()) {

					sql = DBConn.getOnDuplicateKeySql("queue_map",

							new Object[][] {

									{ "terminal_id", terminal_id, true },

									{ "card_number", id, true },

									{ "card_media", 9, true },

									{ "user_id", id },

									{ "added_date", "NOW()" }

							}

					);

				}

				ToLog.note(sql);

				DBConn.execute(sql);

			}

			// Only a committed transaction reaches the follow-up steps. When it fails, isUpdated
			// stays false and the dialog stays open.
			if (DBConn.transactionEnd()) {
				ArrayHolder.getInst().getHashCustomerName().put(id, txtLName.getText() + " " + txtFName.getText());// addin edit customer list hash

				addToLog();

				ArrayHolder.getInst().getHashCustomerTel().put(id,
						txtLName.getText() + " " + txtFName.getText() + " " + txtTel.getText() + " #" + id); // addin edit customer list hash

				// Clears the fingerprint dialog's shared state once the prints are stored.
				DlgManageFingerprints.resetFingers();

				isUpdated = true;

				// The broadcast uses the committed card number, the stored value after debt
				// netting, and the end date.
				updateUdp(card_num + "", cashHandler.newCrdVal, c_end);

				Locals.getInstance().addToLastOpenUsers(Str.getNum(id), txtFName.getText() + " " + txtLName.getText());

				dlgRemark.popSuccess();
				closeDialog();

			}

		}

	}

	/**
	 * True only after a committed save.
	 */
	public boolean isUpdated() {
		return isUpdated;
	}

	/**
	 * Combines the cash field with currentCashValue by the mode of cmbAddSetValue. With a current
	 * value of 5000 and a typed 1500, add gives 6500, set gives 1500 and deduct gives 3500.
	 * Deducting 6000 gives -100. Mode 3 or any other id also gives -100.
	 */
	private int getNewCardValue() {

		int sumDelta = Str.getSum(txtCash.getText());

		switch (Cmb.getSelectedComboIdAsNumber(cmbAddSetValue)) {
		case 1: // add
			return sumDelta + currentCashValue;

		case 2: // set
			return sumDelta;

		case 4: // deduct
			// A deduction may bring the value to exactly zero, but never below it.
			return (currentCashValue >= sumDelta) ? currentCashValue - sumDelta : -100;

		}

		return -100;

	}

	/**
	 * Builds one comma-separated card-update line and sends it by UDP on a background thread, so
	 * the dialog does not wait for the network.
	 */
	private void updateUdp(String card_number, int valueLeft, Calendar date_end) {

		Locals.getInstance().isVerAllowed();

		final int etries;

		// The retry count is -100 when isVerAllowed is set, otherwise 1, and it fills two fields
		// of the message.
		if (Locals.getInstance().isVerAllowed())
			etries = -100;
		else
			etries = 1;

		// broadcast the card update to the terminals
		String txData = String.format("D%s%d,%s,%s,%d,%d,%d,%d,%d,%d,%s,%s,%d,%d", "CE", 0, id, card_number,
				cmbPickRestrict.getChoiceAsNumber(), Cmb.getSelectedComboIdAsNumber(cmbMedia), valueLeft, -100, etries, etries,
				date_end != null ? new SimpleDateFormat("yyyy-MM-dd").format(date_end.getTime()) : "", "0", -3,
				Str.getNum("" + DBConn.querySingleValue("SELECT uuid FROM users WHERE id = " + id)));

		// The line starts with "DCE0," and then lists id, card number, restrict group, media,
		// value, -100, the two retry fields, the end date or nothing, "0", -3 and the current
		// uuid. For id 42, card 1234, group 5, media 2, value 3000, retries 1, no end date and
		// uuid 7 it reads DCE0,42,1234,5,2,3000,-100,1,1,,0,-3,7.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Sends to port 60500. The target is the system property
				// terminal.broadcast.address, or the limited broadcast address when the property
				// is not set.
				NetCommon.sendToUDP(Locals.getInstance().getAddedSubnet(), System.getProperty("terminal.broadcast.address", "255.255.255.255"), 60500, txData, true);
			}

		}, "CardUpdateMsg").start();
		// ------------

	}

	/**
	 * Upserts one queue_map row for a terminal and card. An existing row for the same key only
	 * gets the user id and time refreshed. All values are concatenated into the SQL text.
	 */
	private void insertCard(String terminal_id, int card_num, String card_media) {

		String sql = " INSERT INTO queue_map SET " + "   terminal_id = " + terminal_id + ", " + " card_number  = " + card_num + ", "
				+ " card_media   = " + card_media + ", " + " user_id   = " + id + ", " + " added_date = NOW() "
				+ " ON DUPLICATE KEY UPDATE user_id   = " + id + ", " + "added_date = NOW() ";

		ToLog.note(sql);
		DBConn.execute(sql);

	}

	/**
	 * Returns true when no other user holds this card and media. When one does, the shomer mode
	 * returns whatever the error dialog yields, and other modes ask whether to move the card.
	 */
	private boolean isCardAvailable(int card_num, String card_media) {

		String sql = "SELECT id FROM " + table + " WHERE card_number  = " + card_num + " AND card_media = " + card_media;
		// In edit mode the user's own row is excluded, so keeping an unchanged card never counts
		// as a conflict.
		if (mode == Mode.EDIT)
			sql += " AND id != " + this.id;

		ToLog.note(sql);
		// The local id is the other owner's id and hides the field; this.id above is the dialog's
		// own user.
		int id = Str.getNum(DBConn.querySingleValue(sql));

		if (id != 0) {

			// In this mode a card cannot be taken from its owner; the error names the owner and
			// id.
			if (isShomer) {

				return dlgRemark.popGet(bundle.getString("Card_belong_to") //
						+ ArrayHolder.getInst().getCustomersName().get(id) + " #" + id, dlgRemark.RemarkType.ERROR);

			} else {

				// user may move the card to this owner
				boolean userAns = //

						new dlgYesNo(bundle.getString("Card_belong_to") //
								+ ArrayHolder.getInst().getCustomersName().get(id) + " #" + id //
								+ "<br>" + bundle.getString("Would_you_like_change_owner") + " ?").getResult();

				// Moving the card clears the other owner's card number at once, outside the save
				// transaction and before saveUserAccount's checks. The result of that update
				// becomes the answer.
				if (userAns) //
					return DBConn.execute("UPDATE users SET card_number = 0 WHERE id = " + id);
				else
					return false;

			}

		}

		// No other owner was found.
		return true;

	}

	/**
	 * Pair of the card value and debt that saveUserAccount writes.
	 */
	class CashHandler {
		int newCrdVal;
		int debt;

		CashHandler(int newCrdVal, int debt) {
			this.newCrdVal = newCrdVal;
			this.debt = debt;
		}
	}

	/**
	 * In add mode (1) the typed debt is added to the loaded debt, and in set mode (2) the typed
	 * debt is stored. Any other mode nets the typed debt against the new card value. In those
	 * first two modes the card value passes through unchanged.
	 */
	private CashHandler getCalcDebt(int newCrdVal) {

		int debt = Str.getSum(txtDebt.getText());

		switch (Cmb.getSelectedComboIdAsNumber(cmbDebtAction)) {

		case 1: // add debt
			debt = Str.getSum(txtDebt.getText()) + currentDebtValue;
			break;

		case 2: // set debt
			break;

		default: // automatic

			// Automatic netting: value 3000 and debt 1000 give value 2000 and debt 0, while value
			// 500 and debt 1200 give value 0 and debt 700.
			debt = Str.getSum(txtDebt.getText());

			if (newCrdVal >= debt) {
				newCrdVal = newCrdVal - debt;
				debt = 0;
			} else {
				debt = debt - newCrdVal;
				newCrdVal = 0;
			}

			break;

		}

		// The caller's newCrdVal is unchanged; only the returned pair carries the netted numbers.
		return new CashHandler(newCrdVal, debt);
	}

	/**
	 * Runs before any setText, because setDocument swaps in a new, empty document and would drop
	 * text already in the field. The limits are character counts per field.
	 */
	private void setFieldsLength() {

		txtFName.setDocument(new JTextFieldLimit(32));
		txtLName.setDocument(new JTextFieldLimit(32));
		txtPassport.setDocument(new JTextFieldLimit(16));
		txtTel.setDocument(new JTextFieldLimit(32));
		txtPel.setDocument(new JTextFieldLimit(32));
		txtEmail.setDocument(new JTextFieldLimit(128));
		txtCity.setDocument(new JTextFieldLimit(32));
		txtAddress.setDocument(new JTextFieldLimit(100));
		txtZip.setDocument(new JTextFieldLimit(20));
		txtNote1.setDocument(new JTextFieldLimit(256));
		txtNote2.setDocument(new JTextFieldLimit(256));
		txtNote3.setDocument(new JTextFieldLimit(256));
	}

	/**
	 * Shows the period as a start-end text in the site's date format. It colors the button green
	 * when the end is later than now and in warning style otherwise. With no end date only the
	 * text changes.
	 */
	private void setDates() {
		if (c_end != null) {
			String format = zGlobals.getJavaDMY_DateFormat();
			btnPriod.setText(Str.getDateStr(Dt.DateFormat(c_start, format), Dt.DateFormat(c_end, format)));

			((OtotButton) btnPriod).setButtonStyle(
					c_end.compareTo(Calendar.getInstance()) == 1 ? ButtonStyle.SUCCESS //
							: ButtonStyle.WARNING);
		} else {
			btnPriod.setText(bundle.getString("No_expiration_set"));
		}
	}

	/**
	 * Hiding does not fire windowClosed, so the camera is paused here as well as in
	 * formWindowClosed.
	 */
	private void closeDialog() {
		pnlGetPic.pauseCapture();
		setVisible(false);
	}

	/**
	 * Writes the cash change and months added to the user log. Add logs the typed amount, deduct
	 * logs its negative (typed 1500 gives -1500), and set logs 0. The operator id and priceCredit
	 * are passed along.
	 */
	private void addToLog() {

		int added = 0;

		switch (Cmb.getSelectedComboIdAsNumber(cmbAddSetValue)) {

		case 1:
			added = Str.getSum(txtCash.getText());
			break;

		case 4:
			added = Str.getSum(txtCash.getText()) * -1;
			break;

		}

		// The keys carry a leading space as they stand.
		Object updates[][] = { { " added_sum", added + "" }, { " added_months", monthAdded } };

		DBConn.execute(UtilCommon.addToUserLogV3(Str.getNum(id), updates, zGlobals.uid, priceCredit));

	}

	// -----------------------------------------------------------------------------------------------
	private void sendToFaceRec() {

		// Sends the picture to the face service only when face terminals exist. delFlag is 0 when
		// a picture is present, 1 when the stored one was cleared, and -100 when there never was
		// one, in which case nothing is sent.
		if (isFaceRec) {

			BufferedImage bi = pnlGetPic.getBufferedImage();
			int delFlag = (bi != null) ? 0 : (isFaceExisted ? 1 : -100);

			if (delFlag != -100) {

				String base64Pic = FuncCommon.BytesTo64(zPic.convToByteArr(bi));

				try {

					ArrayList<List<String>> lstData = new ArrayList<>(Arrays.asList(

							Arrays.asList(new String[] { "userId", "" + id }),

							Arrays.asList(new String[] { "deptName", "" + zGlobals.SystemID }),

							Arrays.asList(new String[] { "cardNum", "" + id }),

							Arrays.asList(new String[] { "name", "" + id }),

							Arrays.asList(new String[] { "base64", base64Pic }),

							Arrays.asList(new String[] { "delFlag", "" + delFlag })

					));

					// The id is sent as user id, card number and name alike, with the system id as
					// department. The reply is only printed.
					String answer = HttpCommon.sendRestRequest("http://facerec.example:28561/smartClub/rest/uploadFace", null, lstData);

					System.out.println(answer);

				} catch (Exception e) {
					ToLog.printStack(e);
				}

			}

		}

	}

	/**
	 * Maps the chosen restrict group to its card type through the shared hash. Type 3 is treated
	 * as a member card elsewhere in this dialog.
	 */
	private int getCardType() {
		return ArrayHolder.getInst().getHashRestrictToType().getInt(cmbPickRestrict.getChoiceAsNumber());

	}

	/**
	 * Handles the result of a swipe or typed payment. An accepted payment adjusts the form for the
	 * card type and saves at once through doSave. A refused one only shows the remark.
	 */
	private void CreditAccepted(CreditRs rs) {
		ToLog.note("Credit got : " + rs);

		if (rs.isAccepted) {

			if (getCardType() == 3) { // member card

				// Extends the end date by one period in the configured calendar. Element 1 of the
				// returned list is taken as the new end.
				List<Calendar> calendar = CalcDate.calcValidityRange(c_end, 1, Locals.getInstance().getCaledarType());
				c_end = calendar.get(1);
				monthAdded = 1;
				setDates();

				txtDebt.setText("0");
				txtUnusable.setText("0");
				// A paid membership clears debt and unusable value and stores a value of 0 in set
				// mode. currentCashValue is zeroed first so the set mode shows 0.
				txtCash.setText((currentCashValue = 0) + "");
				Cmb.setComboSelectionByID(cmbAddSetValue, "2");

			} else { // value card

				// A value card adds the paid amount to the current value in add mode. For example
				// priceCredit 5000 on a value of 1000 saves 6000 before debt netting.
				Cmb.setComboSelectionByID(cmbAddSetValue, "1");
				txtCash.setText(Str.getCash(priceCredit));

			}

			// The paid amount is saved immediately. If doSave stops at a warning or validation,
			// the payment has already been made and only the form keeps the change.
			doSave();

		} else {

			lblCreditData.setText(rs.getRemark());

		}

	}

	/**
	 * Reads the card number and media from the form and masks swipe cards. It checks availability
	 * only for a non-zero card, asks about unusual card type and expiration combinations, then
	 * hands over to saveUserAccount.
	 */
	private void doSave() {

		int card_num = Str.getNum(txtCardNumber.getText());
		String card_media = Cmb.getSelectedComboId(cmbMedia);

		// Media 7 numbers are passed through the site's card mask before the check and the save.
		if (Str.getNum(card_media) == 7) { // sweap card
			card_num = Str.getNum(Locals.getInstance().getCardAfterMask(card_num + ""));
		}

		// Card 0 means no card and needs no check.
		if (card_num == 0 || isCardAvailable(card_num, card_media)) {

			// WARNINGS
			int card_type = Str.getNum(DBConn.querySingleValue("SELECT card_type FROM restrict_groups WHERE id =" + cmbPickRestrict.getChoice()));

			// A cancel on either question returns without saving, and the form stays open.
			if (c_end == null && card_type == 3) { // member type without expiration
				if (!new dlgYesNo(bundle.getString("Remark_set_member_no_exp")).getResult()) {
					return;
				}
			} else if (c_end != null && card_type == 5) { // value type with expiration
				if (!new dlgYesNo(bundle.getString("Remark_set_value_with_exp")).getResult()) {
					return;
				}

			}

			// ACTUAL SAVE
			saveUserAccount(card_num, card_media);

		}
	}

	/**
	 * Member cards (type 3) pay the monthly fee plus debt plus the commission of terminal 1, minus
	 * unusable value and current value. For example 10000 + 2000 + 300 - 500 - 1000 gives 10800.
	 * Other types ask for the amount in DlgGetPrice.
	 */
	private int getPriceToPay() {
		return (getCardType() == 3)

				? Locals.calcMonthlyFee(cmbPickRestrict.getChoice()) //
						+ currentDebtValue //
						+ Str.getNum(DBConn.querySingleValue("SELECT self_charging_commission FROM terminals WHERE terminal_id = 1")) //
						- Str.getSum(txtUnusable.getText()) //
						- currentCashValue

				: new DlgGetPrice().getResult();
	}

	/**
	 * Removing the panel hides the swipe, typed-card and token controls when no credit source
	 * exists.
	 */
	private void setCreditComp() {

		if (!Credit.getIns().isExists()) { //

			pnlAddActions.remove(pnlCredit);

		}

	}

	// -----------------------------------------------------------------------------------------------
	// ---------
	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Builds the three tabs (general, added details, added actions) and the bottom buttons,
		// and wires each listener to its handler method below.
		jLabel2 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		pnlFirst = new javax.swing.JPanel();
		lblTitle = new javax.swing.JLabel();
		tbCenter = new javax.swing.JTabbedPane();
		pnlGeneral = new javax.swing.JPanel();
		pnlInfo = new javax.swing.JPanel();
		pnlPersonalData = new javax.swing.JPanel();
		pnlLables = new javax.swing.JPanel();
		lblFName = new javax.swing.JLabel();
		lblLName = new javax.swing.JLabel();
		lblPassport = new javax.swing.JLabel();
		tel = new javax.swing.JLabel();
		pel = new javax.swing.JLabel();
		email = new javax.swing.JLabel();
		pnlInputs = new javax.swing.JPanel();
		txtFName = new javax.swing.JTextField();
		txtLName = new javax.swing.JTextField();
		txtPassport = new javax.swing.JTextField();
		txtTel = new javax.swing.JTextField();
		pnlSMSInputs = new javax.swing.JPanel();
		txtPel = new javax.swing.JTextField();
		PnlEmailInput = new javax.swing.JPanel();
		txtEmail = new javax.swing.JTextField();
		pnlCardData = new javax.swing.JPanel();
		lblFinger = new javax.swing.JLabel();
		lblFingerprintStatus = new javax.swing.JLabel();
		btnAddFingerprint = new OtotButton(OtotButton.COLOR_PRIMARY);
		btnRemoveFingerprint = new OtotButton(OtotButton.COLOR_PRIMARY);
		lblCardNum = new javax.swing.JLabel();
		// The card number field uses a formatter sized by the configured static card length.
		txtCardNumber = new javax.swing.JFormattedTextField(Regex.getFormatter(Locals.getInstance().getStaticCardLength()));
		btnAddCard = new OtotButton(OtotButton.COLOR_PRIMARY);
		btnRemoveCard = new OtotButton(OtotButton.COLOR_PRIMARY);
		lblCardMedia = new javax.swing.JLabel();
		cmbMedia = new javax.swing.JComboBox<>();
		lblIsActive = new javax.swing.JLabel();
		cmbIsValid = new javax.swing.JComboBox<>();
		pnlValue = new javax.swing.JPanel();
		cmbAddSetValue = new javax.swing.JComboBox<>();
		txtCash = new javax.swing.JFormattedTextField(Regex.getFormatter(5, 2));
		lblResctirct = new javax.swing.JLabel();
		// The restrict picker is built over the shared filtered restrict groups; common later
		// loads its choices.
		cmbPickRestrict = new cmbPick(ArrayHolder.getInst().getRestrictGroupsFilter());
		lblValidityPeriod = new javax.swing.JLabel();
		btnPriod = new OtotButton(OtotButton.COLOR_SUCCESS);
		cbxSetAlert = new javax.swing.JCheckBox();
		lblAnnualPayDate = new javax.swing.JLabel();
		pnlPicture = new javax.swing.JPanel();
		pnlGetPic = new pnlGetPic();
		pnlAddedDetails = new javax.swing.JPanel();
		pnlAddress = new javax.swing.JPanel();
		pnlLables1 = new javax.swing.JPanel();
		city = new javax.swing.JLabel();
		address = new javax.swing.JLabel();
		zip = new javax.swing.JLabel();
		pnlInputs1 = new javax.swing.JPanel();
		txtCity = new javax.swing.JTextField();
		txtAddress = new javax.swing.JTextField();
		txtZip = new javax.swing.JTextField();
		pnlNotes = new javax.swing.JPanel();
		pnlLables2 = new javax.swing.JPanel();
		lblNote1 = new javax.swing.JLabel();
		lblLNote2 = new javax.swing.JLabel();
		lblNote3 = new javax.swing.JLabel();
		pnlInputs2 = new javax.swing.JPanel();
		txtNote1 = new javax.swing.JTextField();
		txtNote2 = new javax.swing.JTextField();
		txtNote3 = new javax.swing.JTextField();
		pnlRelations = new javax.swing.JPanel();
		pnlUserCustom1 = new javax.swing.JPanel();
		pnlLables3 = new javax.swing.JPanel();
		lblAscribed = new javax.swing.JLabel();
		pnlInputs3 = new javax.swing.JPanel();
		txtParent = new javax.swing.JTextField();
		pnlUserCustomButton = new javax.swing.JPanel();
		btnViewChildren = new OtotButton(OtotButton.COLOR_INFO);
		btnRemoveParent = new OtotButton(OtotButton.COLOR_PRIMARY);
		pnlBirth = new javax.swing.JPanel();
		// Single-date picker for the birth date; saveUserAccount reads it with getCalendar and
		// getDBStartTime.
		dateBirth = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Single, true);
		pnlAddActions = new javax.swing.JPanel();
		pnlMsg = new javax.swing.JPanel();
		txtMsg = new javax.swing.JTextField();
		jPanel2 = new javax.swing.JPanel();
		pnlDebt = new javax.swing.JPanel();
		txtDebt = new javax.swing.JFormattedTextField(Regex.getFormatter(4, 2));
		cmbDebtAction = new javax.swing.JComboBox<>();
		pnlUnusable = new javax.swing.JPanel();
		txtUnusable = new javax.swing.JFormattedTextField(Regex.getFormatter(4, 2));
		pnlUserLbl = new javax.swing.JPanel();
		cmbUserLbl = new javax.swing.JComboBox<>();
		pnlCredit = new javax.swing.JPanel();
		btnSetToken = new OtotButton(OtotButton.COLOR_SUCCESS);
		pnlCreditLbl = new javax.swing.JPanel();
		pnlCreditButton = new javax.swing.JPanel();
		btnRunCredit = new OtotButton(OtotButton.COLOR_SUCCESS);
		btnTypeCredit = new OtotButton(OtotButton.COLOR_SUCCESS);
		lblCreditData = new javax.swing.JLabel();
		txtCredit = new javax.swing.JTextField();
		pnlBottom = new javax.swing.JPanel();
		btnUpdates = new OtotButton(OtotButton.COLOR_WARNING);
		btnCancel = new OtotButton(OtotButton.COLOR_ERROR);
		btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);

		jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		jLabel2.setForeground(new java.awt.Color(153, 0, 0));
		jLabel2.setText("*");

		jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		jLabel4.setForeground(new java.awt.Color(153, 0, 0));
		jLabel4.setText("*");

		// Dispose on close fires windowClosed, which pauses the camera.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(700, 650));
		setPreferredSize(new java.awt.Dimension(740, 695));
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosed(evt);
			}
		});
		getContentPane().setLayout(new java.awt.BorderLayout(0, 10));

		jPanel1.setBackground(new java.awt.Color(200, 220, 220));
		jPanel1.setPreferredSize(new java.awt.Dimension(757, 680));
		jPanel1.setLayout(new java.awt.BorderLayout(0, 10));

		pnlFirst.setBackground(new java.awt.Color(102, 198, 214));
		pnlFirst.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		pnlFirst.setLayout(new java.awt.BorderLayout());

		lblTitle.setBackground(new java.awt.Color(102, 198, 214));
		lblTitle.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
		lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblTitle.setText("add user account");
		lblTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlFirst.add(lblTitle, java.awt.BorderLayout.CENTER);

		jPanel1.add(pnlFirst, java.awt.BorderLayout.NORTH);

		tbCenter.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N

		pnlGeneral.setBackground(new java.awt.Color(200, 220, 220));
		pnlGeneral.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlGeneral.setPreferredSize(new java.awt.Dimension(500, 320));
		pnlGeneral.setLayout(new java.awt.BorderLayout());

		pnlInfo.setOpaque(false);
		pnlInfo.setPreferredSize(new java.awt.Dimension(400, 600));
		pnlInfo.setLayout(new java.awt.BorderLayout());

		pnlPersonalData.setBackground(new java.awt.Color(153, 187, 255));
		// This local bundle hides the field of the same name inside this method and is loaded by
		// its resource path.
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		pnlPersonalData.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Personal_data"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlPersonalData.setMinimumSize(new java.awt.Dimension(211, 300));
		pnlPersonalData.setOpaque(false);
		pnlPersonalData.setPreferredSize(new java.awt.Dimension(110, 230));
		pnlPersonalData.setLayout(new java.awt.GridBagLayout());

		pnlLables.setMinimumSize(new java.awt.Dimension(99, 300));
		pnlLables.setOpaque(false);
		pnlLables.setPreferredSize(new java.awt.Dimension(74, 300));
		pnlLables.setLayout(new java.awt.GridLayout(6, 0, 0, 9));

		lblFName.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblFName.setText(bundle.getString("Fname"));
		pnlLables.add(lblFName);

		lblLName.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblLName.setText(bundle.getString("Lname"));
		pnlLables.add(lblLName);

		lblPassport.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblPassport.setText(bundle.getString("Passport"));
		pnlLables.add(lblPassport);

		tel.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		tel.setText(bundle.getString("Tel"));
		pnlLables.add(tel);

		pel.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pel.setText(bundle.getString("Pel"));
		pnlLables.add(pel);

		email.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		email.setText(bundle.getString("Email"));
		pnlLables.add(email);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		pnlPersonalData.add(pnlLables, gridBagConstraints);

		pnlInputs.setMinimumSize(new java.awt.Dimension(70, 300));
		pnlInputs.setOpaque(false);
		pnlInputs.setPreferredSize(new java.awt.Dimension(6, 300));
		pnlInputs.setLayout(new java.awt.GridLayout(6, 0, 0, 9));

		txtFName.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs.add(txtFName);

		txtLName.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs.add(txtLName);

		txtPassport.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs.add(txtPassport);

		txtTel.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs.add(txtTel);

		pnlSMSInputs.setOpaque(false);
		pnlSMSInputs.setLayout(new java.awt.BorderLayout());

		txtPel.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlSMSInputs.add(txtPel, java.awt.BorderLayout.CENTER);

		pnlInputs.add(pnlSMSInputs);

		PnlEmailInput.setOpaque(false);
		PnlEmailInput.setLayout(new java.awt.BorderLayout());

		txtEmail.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		PnlEmailInput.add(txtEmail, java.awt.BorderLayout.CENTER);

		pnlInputs.add(PnlEmailInput);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		pnlPersonalData.add(pnlInputs, gridBagConstraints);

		pnlInfo.add(pnlPersonalData, java.awt.BorderLayout.NORTH);

		pnlCardData.setBackground(new java.awt.Color(153, 187, 255));
		pnlCardData.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Card_settings"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlCardData.setOpaque(false);
		pnlCardData.setPreferredSize(new java.awt.Dimension(122, 250));

		lblFinger.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblFinger.setText(bundle.getString("Finger"));
		lblFinger.setPreferredSize(new java.awt.Dimension(100, 28));

		lblFingerprintStatus.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		lblFingerprintStatus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblFingerprintStatus.setText(bundle.getString("Not_attached"));
		lblFingerprintStatus.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		lblFingerprintStatus.setPreferredSize(new java.awt.Dimension(130, 30));

		btnAddFingerprint
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/Add_icon.png"))); // NOI18N
		btnAddFingerprint.setToolTipText(bundle.getString("Change_chip"));
		btnAddFingerprint.setBorder(null);
		btnAddFingerprint.setPreferredSize(new java.awt.Dimension(40, 30));
		btnAddFingerprint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAddFingerprintActionPerformed(evt);
			}
		});

		btnRemoveFingerprint.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
		btnRemoveFingerprint.setToolTipText(bundle.getString("Remove_card"));
		btnRemoveFingerprint.setBorder(null);
		btnRemoveFingerprint.setEnabled(false);
		btnRemoveFingerprint.setMinimumSize(new java.awt.Dimension(49, 35));
		btnRemoveFingerprint.setPreferredSize(new java.awt.Dimension(40, 30));
		btnRemoveFingerprint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnRemoveFingerprintActionPerformed(evt);
			}
		});

		lblCardNum.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblCardNum.setText(bundle.getString("Card_number"));
		lblCardNum.setPreferredSize(new java.awt.Dimension(100, 28));

		txtCardNumber.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtCardNumber.setMinimumSize(new java.awt.Dimension(6, 35));
		txtCardNumber.setPreferredSize(new java.awt.Dimension(130, 25));
		txtCardNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				txtCardNumberKeyTyped(evt);
			}
		});

		btnAddCard.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/Add_icon.png"))); // NOI18N
		btnAddCard.setToolTipText(bundle.getString("Change_chip"));
		btnAddCard.setBorder(null);
		btnAddCard.setEnabled(false);
		btnAddCard.setPreferredSize(new java.awt.Dimension(40, 30));

		btnRemoveCard.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
		btnRemoveCard.setToolTipText(bundle.getString("Remove_card"));
		btnRemoveCard.setBorder(null);
		btnRemoveCard.setEnabled(false);
		btnRemoveCard.setMinimumSize(new java.awt.Dimension(49, 35));
		btnRemoveCard.setPreferredSize(new java.awt.Dimension(40, 30));
		btnRemoveCard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnRemoveCardActionPerformed(evt);
			}
		});

		lblCardMedia.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblCardMedia.setText(bundle.getString("Media"));
		lblCardMedia.setEnabled(false);
		lblCardMedia.setPreferredSize(new java.awt.Dimension(100, 28));

		cmbMedia.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		// Media cannot be changed by the user; common and the loaded row choose it.
		cmbMedia.setEnabled(false);
		cmbMedia.setPreferredSize(new java.awt.Dimension(100, 28));

		lblIsActive.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblIsActive.setText(bundle.getString("Is_valid"));
		lblIsActive.setPreferredSize(new java.awt.Dimension(100, 28));

		cmbIsValid.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		cmbIsValid.setMinimumSize(new java.awt.Dimension(90, 28));
		cmbIsValid.setPreferredSize(new java.awt.Dimension(90, 28));

		pnlValue.setMinimumSize(new java.awt.Dimension(100, 28));
		pnlValue.setPreferredSize(new java.awt.Dimension(100, 28));
		pnlValue.setLayout(new java.awt.GridBagLayout());

		cmbAddSetValue.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		cmbAddSetValue.setMinimumSize(new java.awt.Dimension(120, 28));
		cmbAddSetValue.setPreferredSize(new java.awt.Dimension(120, 28));
		cmbAddSetValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbAddSetValueActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		pnlValue.add(cmbAddSetValue, gridBagConstraints);

		txtCash.setText("0.00");
		txtCash.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtCash.setMinimumSize(new java.awt.Dimension(60, 28));
		txtCash.setName(""); // NOI18N
		txtCash.setPreferredSize(new java.awt.Dimension(60, 28));
		pnlValue.add(txtCash, new java.awt.GridBagConstraints());

		lblResctirct.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblResctirct.setText(bundle.getString("Restrict_group"));
		lblResctirct.setPreferredSize(new java.awt.Dimension(100, 30));

		lblValidityPeriod.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblValidityPeriod.setText(bundle.getString("Period"));
		lblValidityPeriod.setPreferredSize(new java.awt.Dimension(100, 28));

		btnPriod.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnPriod.setText(bundle.getString("No_expiration_set"));
		btnPriod.setPreferredSize(new java.awt.Dimension(200, 35));
		btnPriod.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPriodActionPerformed(evt);
			}
		});

		cbxSetAlert.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		cbxSetAlert.setText(bundle.getString("Set_alert"));
		cbxSetAlert.setOpaque(false);

		lblAnnualPayDate.setText("jLabel1");

		javax.swing.GroupLayout pnlCardDataLayout = new javax.swing.GroupLayout(pnlCardData);
		pnlCardData.setLayout(pnlCardDataLayout);
		pnlCardDataLayout.setHorizontalGroup(pnlCardDataLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pnlCardDataLayout
						.createSequentialGroup()
						.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(lblCardMedia, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(lblCardNum, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(lblFinger, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(pnlCardDataLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
										.addComponent(lblIsActive, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lblResctirct, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lblValidityPeriod, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(cmbPickRestrict, javax.swing.GroupLayout.Alignment.TRAILING,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(pnlCardDataLayout.createSequentialGroup()
										.addComponent(cmbIsValid, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pnlValue, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(cmbMedia, javax.swing.GroupLayout.Alignment.TRAILING, 0,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(btnPriod, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCardDataLayout
										.createSequentialGroup()
										.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(txtCardNumber, javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
												.addComponent(lblFingerprintStatus, javax.swing.GroupLayout.PREFERRED_SIZE,
														1, Short.MAX_VALUE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(pnlCardDataLayout.createSequentialGroup()
														.addComponent(btnAddFingerprint, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGap(5, 5, 5)
														.addComponent(btnRemoveFingerprint,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
												.addGroup(pnlCardDataLayout.createSequentialGroup()
														.addComponent(btnAddCard, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGap(5, 5, 5)
														.addComponent(btnRemoveCard,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))))))
				.addGroup(
						pnlCardDataLayout.createSequentialGroup().addContainerGap().addComponent(cbxSetAlert)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(lblAnnualPayDate, javax.swing.GroupLayout.PREFERRED_SIZE, 171,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
		pnlCardDataLayout.setVerticalGroup(pnlCardDataLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pnlCardDataLayout
						.createSequentialGroup()
						.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(lblFingerprintStatus, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(lblFinger, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addComponent(btnAddFingerprint, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(btnRemoveFingerprint, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(txtCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(lblCardNum, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(btnAddCard, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(btnRemoveCard, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(pnlCardDataLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(cmbMedia, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(lblCardMedia, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(lblIsActive, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(cmbIsValid, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addComponent(pnlValue, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(11, 11, 11)
						.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
								.addGroup(pnlCardDataLayout.createSequentialGroup()
										.addComponent(lblResctirct, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lblValidityPeriod, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGroup(pnlCardDataLayout.createSequentialGroup()
										.addComponent(cmbPickRestrict, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnPriod, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(pnlCardDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(cbxSetAlert).addComponent(lblAnnualPayDate))));

		pnlInfo.add(pnlCardData, java.awt.BorderLayout.CENTER);

		pnlGeneral.add(pnlInfo, java.awt.BorderLayout.LINE_START);

		pnlPicture.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		pnlPicture.setOpaque(false);
		pnlPicture.setPreferredSize(new java.awt.Dimension(360, 300));
		pnlPicture.setLayout(new java.awt.BorderLayout());

		pnlGetPic.setBackground(new java.awt.Color(200, 220, 220));
		pnlGetPic.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlGetPic.setOpaque(false);
		pnlPicture.add(pnlGetPic, java.awt.BorderLayout.CENTER);

		pnlGeneral.add(pnlPicture, java.awt.BorderLayout.CENTER);

		tbCenter.addTab(bundle.getString("General"), pnlGeneral);

		pnlAddedDetails.setBackground(new java.awt.Color(200, 220, 220));

		pnlAddress.setBackground(new java.awt.Color(153, 187, 255));
		pnlAddress.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Address"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlAddress.setMinimumSize(new java.awt.Dimension(211, 700));
		pnlAddress.setOpaque(false);
		pnlAddress.setPreferredSize(new java.awt.Dimension(122, 320));
		pnlAddress.setLayout(new java.awt.GridBagLayout());

		pnlLables1.setMinimumSize(new java.awt.Dimension(99, 300));
		pnlLables1.setOpaque(false);
		pnlLables1.setPreferredSize(new java.awt.Dimension(74, 300));
		pnlLables1.setLayout(new java.awt.GridLayout(3, 0, 0, 10));

		city.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		city.setText(bundle.getString("City"));
		pnlLables1.add(city);

		address.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		address.setText(bundle.getString("Address"));
		pnlLables1.add(address);

		zip.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		zip.setText(bundle.getString("Zip"));
		pnlLables1.add(zip);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		pnlAddress.add(pnlLables1, gridBagConstraints);

		pnlInputs1.setMinimumSize(new java.awt.Dimension(70, 300));
		pnlInputs1.setOpaque(false);
		pnlInputs1.setPreferredSize(new java.awt.Dimension(6, 300));
		pnlInputs1.setLayout(new java.awt.GridLayout(3, 0, 0, 10));

		txtCity.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs1.add(txtCity);

		txtAddress.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs1.add(txtAddress);

		txtZip.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs1.add(txtZip);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 5.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		pnlAddress.add(pnlInputs1, gridBagConstraints);

		pnlNotes.setBackground(new java.awt.Color(153, 187, 255));
		pnlNotes.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Notes"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlNotes.setMinimumSize(new java.awt.Dimension(211, 700));
		pnlNotes.setOpaque(false);
		pnlNotes.setPreferredSize(new java.awt.Dimension(122, 320));
		pnlNotes.setLayout(new java.awt.GridBagLayout());

		pnlLables2.setMinimumSize(new java.awt.Dimension(99, 300));
		pnlLables2.setOpaque(false);
		pnlLables2.setPreferredSize(new java.awt.Dimension(74, 300));
		pnlLables2.setLayout(new java.awt.GridLayout(3, 0, 0, 10));

		lblNote1.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblNote1.setText(bundle.getString("Note1"));
		pnlLables2.add(lblNote1);

		lblLNote2.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblLNote2.setText(bundle.getString("Note2"));
		pnlLables2.add(lblLNote2);

		lblNote3.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblNote3.setText(bundle.getString("Note3"));
		pnlLables2.add(lblNote3);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		pnlNotes.add(pnlLables2, gridBagConstraints);

		pnlInputs2.setMinimumSize(new java.awt.Dimension(70, 300));
		pnlInputs2.setOpaque(false);
		pnlInputs2.setPreferredSize(new java.awt.Dimension(6, 300));
		pnlInputs2.setLayout(new java.awt.GridLayout(3, 0, 0, 10));

		txtNote1.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs2.add(txtNote1);

		txtNote2.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs2.add(txtNote2);

		txtNote3.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		pnlInputs2.add(txtNote3);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 5.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		pnlNotes.add(pnlInputs2, gridBagConstraints);

		pnlRelations.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Relations"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlRelations.setOpaque(false);
		pnlRelations.setPreferredSize(new java.awt.Dimension(744, 130));
		pnlRelations.setLayout(new java.awt.BorderLayout());

		pnlUserCustom1.setBackground(new java.awt.Color(153, 187, 255));
		pnlUserCustom1.setMinimumSize(new java.awt.Dimension(211, 100));
		pnlUserCustom1.setOpaque(false);
		pnlUserCustom1.setPreferredSize(new java.awt.Dimension(122, 100));
		pnlUserCustom1.setLayout(new java.awt.GridBagLayout());

		pnlLables3.setMinimumSize(new java.awt.Dimension(99, 100));
		pnlLables3.setOpaque(false);
		pnlLables3.setPreferredSize(new java.awt.Dimension(74, 100));
		pnlLables3.setLayout(new java.awt.GridLayout(1, 0, 0, 10));

		lblAscribed.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		lblAscribed.setText(bundle.getString("Ascribed_to"));
		pnlLables3.add(lblAscribed);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		pnlUserCustom1.add(pnlLables3, gridBagConstraints);

		pnlInputs3.setMinimumSize(new java.awt.Dimension(70, 100));
		pnlInputs3.setOpaque(false);
		pnlInputs3.setPreferredSize(new java.awt.Dimension(6, 100));
		pnlInputs3.setLayout(new java.awt.GridLayout(1, 0, 0, 10));

		txtParent.setEditable(false);
		txtParent.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		txtParent.setText(bundle.getString("Click_to_look_for_existing_clients"));
		txtParent.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				txtParentMouseClicked(evt);
			}
		});
		pnlInputs3.add(txtParent);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 5.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		pnlUserCustom1.add(pnlInputs3, gridBagConstraints);

		pnlRelations.add(pnlUserCustom1, java.awt.BorderLayout.CENTER);

		pnlUserCustomButton.setOpaque(false);
		pnlUserCustomButton.setPreferredSize(new java.awt.Dimension(100, 50));
		pnlUserCustomButton.setLayout(new java.awt.BorderLayout(10, 10));

		btnViewChildren.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnViewChildren.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/Login_Manager.png"))); // NOI18N
		btnViewChildren.setText(bundle.getString("View_children"));
		btnViewChildren.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 15, 5, 15));
		btnViewChildren.setPreferredSize(new java.awt.Dimension(200, 45));
		btnViewChildren.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnViewChildrenActionPerformed(evt);
			}
		});
		pnlUserCustomButton.add(btnViewChildren, java.awt.BorderLayout.CENTER);

		btnRemoveParent
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
		btnRemoveParent.setToolTipText(bundle.getString("Remove_parent"));
		btnRemoveParent.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 15, 5, 15));
		btnRemoveParent.setMinimumSize(new java.awt.Dimension(49, 35));
		btnRemoveParent.setPreferredSize(new java.awt.Dimension(60, 30));
		btnRemoveParent.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnRemoveParentActionPerformed(evt);
			}
		});
		pnlUserCustomButton.add(btnRemoveParent, java.awt.BorderLayout.LINE_END);

		pnlRelations.add(pnlUserCustomButton, java.awt.BorderLayout.PAGE_END);

		pnlBirth.setBackground(new java.awt.Color(153, 187, 255));
		pnlBirth.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Birth_date"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlBirth.setMinimumSize(new java.awt.Dimension(211, 700));
		pnlBirth.setOpaque(false);
		pnlBirth.setPreferredSize(new java.awt.Dimension(122, 320));

		dateBirth.setMinimumSize(new java.awt.Dimension(220, 23));
		dateBirth.setPreferredSize(new java.awt.Dimension(400, 30));

		javax.swing.GroupLayout pnlBirthLayout = new javax.swing.GroupLayout(pnlBirth);
		pnlBirth.setLayout(pnlBirthLayout);
		pnlBirthLayout.setHorizontalGroup(pnlBirthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlBirthLayout.createSequentialGroup().addContainerGap().addComponent(dateBirth,
						javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		pnlBirthLayout.setVerticalGroup(pnlBirthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlBirthLayout.createSequentialGroup().addContainerGap()
						.addComponent(dateBirth, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		javax.swing.GroupLayout pnlAddedDetailsLayout = new javax.swing.GroupLayout(pnlAddedDetails);
		pnlAddedDetails.setLayout(pnlAddedDetailsLayout);
		pnlAddedDetailsLayout
				.setHorizontalGroup(pnlAddedDetailsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(pnlAddedDetailsLayout.createSequentialGroup().addContainerGap()
								.addGroup(pnlAddedDetailsLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(pnlAddress, javax.swing.GroupLayout.DEFAULT_SIZE, 732,
												Short.MAX_VALUE)
										.addComponent(pnlNotes, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(pnlBirth, javax.swing.GroupLayout.DEFAULT_SIZE, 732,
												Short.MAX_VALUE)
										.addComponent(pnlRelations, javax.swing.GroupLayout.DEFAULT_SIZE, 732,
												Short.MAX_VALUE))
								.addContainerGap()));
		pnlAddedDetailsLayout
				.setVerticalGroup(pnlAddedDetailsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(pnlAddedDetailsLayout.createSequentialGroup().addContainerGap()
								.addComponent(pnlAddress, javax.swing.GroupLayout.PREFERRED_SIZE, 143,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pnlNotes, javax.swing.GroupLayout.PREFERRED_SIZE, 139,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pnlBirth, javax.swing.GroupLayout.PREFERRED_SIZE, 74,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pnlRelations, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(85, Short.MAX_VALUE)));

		tbCenter.addTab(bundle.getString("Added_details"), pnlAddedDetails);

		pnlAddActions.setBackground(new java.awt.Color(200, 220, 220));
		pnlAddActions.setEnabled(false);

		pnlMsg.setBackground(new java.awt.Color(153, 187, 255));
		pnlMsg.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("User_message"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlMsg.setMinimumSize(new java.awt.Dimension(211, 700));
		pnlMsg.setOpaque(false);
		pnlMsg.setPreferredSize(new java.awt.Dimension(122, 320));

		txtMsg.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N

		javax.swing.GroupLayout pnlMsgLayout = new javax.swing.GroupLayout(pnlMsg);
		pnlMsg.setLayout(pnlMsgLayout);
		pnlMsgLayout.setHorizontalGroup(pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlMsgLayout.createSequentialGroup().addContainerGap()
						.addComponent(txtMsg, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
						.addContainerGap()));
		pnlMsgLayout.setVerticalGroup(pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlMsgLayout.createSequentialGroup().addContainerGap()
						.addComponent(txtMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 29,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel2.setOpaque(false);
		jPanel2.setLayout(new java.awt.GridLayout(1, 0));

		pnlDebt.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Debt"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlDebt.setOpaque(false);
		pnlDebt.setPreferredSize(new java.awt.Dimension(134, 65));
		pnlDebt.setLayout(new java.awt.BorderLayout());

		txtDebt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtDebt.setMinimumSize(new java.awt.Dimension(6, 35));
		txtDebt.setPreferredSize(new java.awt.Dimension(130, 28));
		pnlDebt.add(txtDebt, java.awt.BorderLayout.CENTER);

		cmbDebtAction.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		cmbDebtAction.setMinimumSize(new java.awt.Dimension(200, 320));
		cmbDebtAction.setPreferredSize(new java.awt.Dimension(200, 320));
		cmbDebtAction.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbDebtActionActionPerformed(evt);
			}
		});
		pnlDebt.add(cmbDebtAction, java.awt.BorderLayout.LINE_START);

		jPanel2.add(pnlDebt);

		pnlUnusable.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Unusable"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlUnusable.setOpaque(false);
		pnlUnusable.setPreferredSize(new java.awt.Dimension(134, 65));
		pnlUnusable.setLayout(new java.awt.BorderLayout());

		txtUnusable.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		txtUnusable.setMinimumSize(new java.awt.Dimension(6, 35));
		txtUnusable.setPreferredSize(new java.awt.Dimension(130, 28));
		pnlUnusable.add(txtUnusable, java.awt.BorderLayout.CENTER);

		jPanel2.add(pnlUnusable);

		pnlUserLbl.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("User_label"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlUserLbl.setOpaque(false);
		pnlUserLbl.setPreferredSize(new java.awt.Dimension(134, 65));
		pnlUserLbl.setLayout(new java.awt.BorderLayout());

		cmbUserLbl.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		cmbUserLbl.setMinimumSize(new java.awt.Dimension(200, 320));
		cmbUserLbl.setPreferredSize(new java.awt.Dimension(350, 320));
		pnlUserLbl.add(cmbUserLbl, java.awt.BorderLayout.LINE_START);

		pnlCredit.setBackground(new java.awt.Color(153, 187, 255));
		pnlCredit.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Credit"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlCredit.setMinimumSize(new java.awt.Dimension(211, 700));
		pnlCredit.setOpaque(false);
		pnlCredit.setPreferredSize(new java.awt.Dimension(122, 320));

		btnSetToken.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnSetToken.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard_arrow.png"))); // NOI18N
		btnSetToken.setText(bundle.getString("Set_token"));
		// The token button starts disabled.
		btnSetToken.setEnabled(false);
		btnSetToken.setPreferredSize(new java.awt.Dimension(200, 45));
		btnSetToken.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSetTokenActionPerformed(evt);
			}
		});

		pnlCreditLbl.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Charge_options"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Tahoma", 1, 14))); // NOI18N
		pnlCreditLbl.setOpaque(false);
		pnlCreditLbl.setPreferredSize(new java.awt.Dimension(134, 65));
		pnlCreditLbl.setLayout(new java.awt.BorderLayout());

		pnlCreditButton.setPreferredSize(new java.awt.Dimension(300, 100));
		pnlCreditButton.setLayout(new java.awt.GridLayout(1, 0));

		btnRunCredit.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnRunCredit.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard.png"))); // NOI18N
		btnRunCredit.setText(bundle.getString("Swipe"));
		btnRunCredit.setPreferredSize(new java.awt.Dimension(200, 45));
		btnRunCredit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnRunCreditActionPerformed(evt);
			}
		});
		pnlCreditButton.add(btnRunCredit);

		btnTypeCredit.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnTypeCredit.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard.png"))); // NOI18N
		btnTypeCredit.setText(bundle.getString("Enter_details"));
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
		lblCreditData.setText(bundle.getString("Credit"));
		pnlCreditLbl.add(lblCreditData, java.awt.BorderLayout.CENTER);

		// The swipe field starts with this text. txtCreditActionPerformed strips these 11
		// characters when the swiped data is appended after them.
		txtCredit.setText("jTextField1");
		// One pixel high, so the field holds focus for a swipe without taking visible space.
		txtCredit.setPreferredSize(new java.awt.Dimension(59, 1));
		txtCredit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtCreditActionPerformed(evt);
			}
		});
		pnlCreditLbl.add(txtCredit, java.awt.BorderLayout.PAGE_END);

		javax.swing.GroupLayout pnlCreditLayout = new javax.swing.GroupLayout(pnlCredit);
		pnlCredit.setLayout(pnlCreditLayout);
		pnlCreditLayout.setHorizontalGroup(pnlCreditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlCreditLayout.createSequentialGroup().addContainerGap()
						.addGroup(pnlCreditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(pnlCreditLbl, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
										pnlCreditLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
												.addComponent(btnSetToken, javax.swing.GroupLayout.PREFERRED_SIZE, 327,
														javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		pnlCreditLayout.setVerticalGroup(pnlCreditLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlCreditLayout.createSequentialGroup().addGap(7, 7, 7)
						.addComponent(pnlCreditLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 75,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(btnSetToken, javax.swing.GroupLayout.PREFERRED_SIZE, 55,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		javax.swing.GroupLayout pnlAddActionsLayout = new javax.swing.GroupLayout(pnlAddActions);
		pnlAddActions.setLayout(pnlAddActionsLayout);
		pnlAddActionsLayout
				.setHorizontalGroup(pnlAddActionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
								pnlAddActionsLayout.createSequentialGroup().addContainerGap()
										.addGroup(pnlAddActionsLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(pnlCredit, javax.swing.GroupLayout.DEFAULT_SIZE, 732,
														Short.MAX_VALUE)
												.addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(pnlMsg, javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE, 732, Short.MAX_VALUE)
												.addGroup(javax.swing.GroupLayout.Alignment.LEADING,
														pnlAddActionsLayout.createSequentialGroup()
																.addComponent(pnlUserLbl,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 367,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(0, 0, Short.MAX_VALUE)))
										.addContainerGap()));
		pnlAddActionsLayout.setVerticalGroup(pnlAddActionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlAddActionsLayout.createSequentialGroup().addContainerGap()
						.addComponent(pnlMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 78,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(pnlUserLbl, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(pnlCredit, javax.swing.GroupLayout.PREFERRED_SIZE, 189,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(145, Short.MAX_VALUE)));

		pnlCredit.getAccessibleContext().setAccessibleName(bundle.getString("Credit"));

		tbCenter.addTab(bundle.getString("Added_actions"), pnlAddActions);

		jPanel1.add(tbCenter, java.awt.BorderLayout.CENTER);

		pnlBottom.setBackground(new java.awt.Color(214, 223, 247));
		pnlBottom.setOpaque(false);
		pnlBottom.setPreferredSize(new java.awt.Dimension(689, 50));
		pnlBottom.setLayout(new java.awt.GridBagLayout());

		btnUpdates.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnUpdates.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/book_done.png"))); // NOI18N
		btnUpdates.setText(bundle.getString("Updates"));
		btnUpdates.setPreferredSize(new java.awt.Dimension(200, 45));
		btnUpdates.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnUpdatesActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 50;
		gridBagConstraints.ipady = 14;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		pnlBottom.add(btnUpdates, gridBagConstraints);

		btnCancel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnCancel.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
		btnCancel.setText(bundle.getString("Cancel"));
		btnCancel.setPreferredSize(new java.awt.Dimension(200, 45));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 70;
		gridBagConstraints.ipady = 14;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
		pnlBottom.add(btnCancel, gridBagConstraints);

		btnSave.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
		btnSave.setText(bundle.getString("Save"));
		btnSave.setPreferredSize(new java.awt.Dimension(200, 45));
		btnSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 60;
		gridBagConstraints.ipady = 14;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
		pnlBottom.add(btnSave, gridBagConstraints);

		jPanel1.add(pnlBottom, java.awt.BorderLayout.SOUTH);

		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		// Sizes the dialog to its preferred layout before common fills the fields.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Closes without saving; isUpdated stays false.
	 */
	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnCancelActionPerformed
		closeDialog();
	}// GEN-LAST:event_btnCancelActionPerformed

	/**
	 * Shows the update history of this user by display name and id. The button is hidden for new
	 * users.
	 */
	private void btnUpdatesActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnUpdatesActionPerformed

		DlgGridPopup.pop(DlgGridPopup.popView.User_entries_updates, Arrays.asList(new String[] { txtLName.getText() + " " + txtFName.getText(), id }));

	}// GEN-LAST:event_btnUpdatesActionPerformed

	private void formWindowClosed(java.awt.event.WindowEvent evt) {// GEN-FIRST:event_formWindowClosed
		pnlGetPic.pauseCapture();
	}// GEN-LAST:event_formWindowClosed

	/**
	 * Character.getNumericValue is -1 only for characters with no numeric value, so digits and
	 * letters pass. The event is not consumed, so the character still reaches the formatter.
	 */
	private void txtCardNumberKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtCardNumberKeyTyped
		if (Character.getNumericValue(evt.getKeyChar()) == -1) {
			txtCardNumber.requestFocus();
		}
	}// GEN-LAST:event_txtCardNumberKeyTyped

	/**
	 * Under the site lock only a short extension to the next month start is offered, when that
	 * start lies 1 to 9 units after c_end by Dt.diff with argument 5. Otherwise the date range
	 * dialog sets both dates. In both cases setDates refreshes the button.
	 */
	private void btnPriodActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnPriodActionPerformed

		if (!Locals.getInstance().allowAddUser && zGlobals.SystemID == 517) { // site-specific lock on date edits

			// next month start
			Calendar end_month = new JewishCalendar(Calendar.getInstance()).getJewishNextMonthStart(1);

			// The difference is measured from c_end to the start of the next month in the Jewish
			// calendar.
			long diff = Dt.diff(end_month, c_end, 5);
			System.out.println("c_end " + Dt.viewDate(c_end) + " " + diff);

			if (1 <= diff && diff < 10) {

				if (new dlgYesNo("Not allowed to change, would you like to add until Rosh chodesh ?").getResult()) {
					c_end = end_month;
				}

			} else {

				dlgRemark.pop("Can not change date", dlgRemark.RemarkType.ERROR);
			}

		} else {

			// monthAdded takes the dialog's count even when it was cancelled, while the dates
			// change only when a range came back.
			DlgSetDateRange dlg = new DlgSetDateRange(c_start, c_end);
			List<Calendar> lst = dlg.getResult();
			monthAdded = dlg.getMonthAdded();
			if (lst != null) {
				c_start = lst.get(0);
				c_end = lst.get(1);
			}

		}
		setDates();

	}// GEN-LAST:event_btnPriodActionPerformed

	/**
	 * True for non-shomer modes. In shomer mode it requires a log_incoming row for card_number,
	 * which is -100 unless a card was loaded.
	 */
	private boolean checkIfCardEverUsed() {
		return (!isShomer || Str.getBool("" + DBConn.querySingleValue("SELECT id from log_incoming WHERE card_number = " + card_number + " limit 1")));

	}

	/**
	 * Enrollment uses the handler's current finger slot. The new print stays in memory until the
	 * next save.
	 */
	private void btnAddFingerprintActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnAddFingerprintActionPerformed

		if (checkIfCardEverUsed()) {

			byte[] fingerPrint = new DlgManageFingerprints(DlgManageFingerprints.FingerMode.ENROLL, fHandler.getCurrentFinger()).getPrint();
			fHandler.add(fingerPrint);

			setFingerPrintCmd();

		} else {

			dlgRemark.pop("Card never made entry", dlgRemark.RemarkType.ERROR);
		}

	}// GEN-LAST:event_btnAddFingerprintActionPerformed

	/**
	 * Marks all prints for deletion; saveUserAccount removes them from the database.
	 */
	private void btnRemoveFingerprintActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnRemoveFingerprintActionPerformed
		fHandler.deleteFingers();
		setFingerPrintCmd();
	}// GEN-LAST:event_btnRemoveFingerprintActionPerformed

	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnSaveActionPerformed

		doSave();

	}// GEN-LAST:event_btnSaveActionPerformed

	/**
	 * Opens the main frame's list of users under parent_id and hides this dialog without saving.
	 */
	private void btnViewChildrenActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnViewChildrenActionPerformed

		if (parent_id != 0) {
			((FrmMain) zGlobals.frmMain).showUsersFromParent(parent_id + "");
			setVisible(false);
		} else {
			dlgRemark.pop("No parent ascribed", dlgRemark.RemarkType.ERROR);
		}

	}// GEN-LAST:event_btnViewChildrenActionPerformed

	/**
	 * Clears and unlocks the card field and sets isCardErased. In shomer mode the fingerprints are
	 * deleted too, since they go with the card. Nothing is written until the next save.
	 */
	private void btnRemoveCardActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnRemoveCardActionPerformed

		if (isShomer) {
			fHandler.deleteFingers();
			setFingerPrintCmd();
		}

		txtCardNumber.setText("");
		txtCardNumber.setEditable(true);
		isCardErased = true;

	}// GEN-LAST:event_btnRemoveCardActionPerformed

	/**
	 * Add mode blanks the cash field for a new amount, and set mode shows the current value.
	 * Deduct (4) leaves the text as it is.
	 */
	private void cmbAddSetValueActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmbAddSetValueActionPerformed

		switch (Cmb.getSelectedComboIdAsNumber(cmbAddSetValue)) {

		case 1: // ADD

			txtCash.setText("");
			break;

		case 2: // SET

			txtCash.setText(Str.getCash(currentCashValue));
			break;

		}

	}// GEN-LAST:event_cmbAddSetValueActionPerformed

	/**
	 * Add mode blanks the debt field for an amount to add, and every other mode shows the loaded
	 * debt.
	 */
	private void cmbDebtActionActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmbDebtActionActionPerformed

		switch (Cmb.getSelectedComboIdAsNumber(cmbDebtAction)) {

		case 1: // ADD

			txtDebt.setText("");
			break;

		default:

			txtDebt.setText(Str.getCash(currentDebtValue));
			break;

		}
	}// GEN-LAST:event_cmbDebtActionActionPerformed

	/**
	 * Lets a saved user pick a parent from the users grid. A selection of -100 clears the parent,
	 * and picking the user itself is refused.
	 */
	private void txtParentMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_txtParentMouseClicked

		int currentId = Str.getNum(id);

		if (currentId != 0) { // user saved

			// pick parent
			DlgGridPopup.pop(DlgGridPopup.popView.Users_choice, null);

			// get choice
			int selected = DlgGridPopup.getSelected();

			// Only the display text and parent_id change here; the new parent is written on the
			// next save.
			if (currentId != selected) {

				if (selected == -100) {
					parent_id = 0;
					txtParent.setText(bundle.getString("Click_to_look_for_existing_clients"));
				} else {
					txtParent.setText(ArrayHolder.getInst().getHashCustomerName().get(parent_id = selected) + "");
				}

			} else {
				dlgRemark.pop("Father_and_son_the_same", dlgRemark.RemarkType.ERROR);
			}

		} else {
			dlgRemark.pop("Please_save_user_first", dlgRemark.RemarkType.ERROR);
		}

	}// GEN-LAST:event_txtParentMouseClicked

	/**
	 * Opens the token dialog for this user and colors the button by whether a token came back.
	 */
	private void btnSetTokenActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnSetTokenActionPerformed

		if (Credit.getIns().isExists()) {

			String tokenGot = new DlgAddEditToken(id, token).getResult();
			((OtotButton) btnSetToken).setButtonStyle(!tokenGot.isEmpty() ? ButtonStyle.SUCCESS : ButtonStyle.WARNING);

		} else {
			dlgRemark.pop("No credit source key set", dlgRemark.RemarkType.ERROR);
		}

	}// GEN-LAST:event_btnSetTokenActionPerformed

	/**
	 * Clears the link in the form only; the cleared parent is stored on the next save.
	 */
	private void btnRemoveParentActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnRemoveParentActionPerformed
		parent_id = 0;
		txtParent.setText(bundle.getString("Click_to_look_for_existing_clients"));
	}// GEN-LAST:event_btnRemoveParentActionPerformed

	/**
	 * Prepares a swipe payment: it computes priceCredit and moves focus to the hidden swipe field.
	 * The swipe itself is read when txtCredit fires its action.
	 */
	private void btnRunCreditActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnRunCreditActionPerformed

		if (Credit.getIns().isExists()) {

			// A member card without an end date cannot be extended by a month, so no price is
			// asked for.
			if (getCardType() == 3 && c_end == null) {

				lblCreditData.setText(bundle.getString("Can_not_add_month_to_no_expiration_card"));

			} else {

				// A price of 0 or less shows the not-enough-funds text and leaves the focus where
				// it is.
				if ((priceCredit = getPriceToPay()) > 0) {

					lblCreditData
							.setText(bundle.getString("Price") + ": " + Str.SumFormatDiv(priceCredit) + ", " + bundle.getString("Please_swipe"));
					txtCredit.requestFocus();

				} else {
					lblCreditData.setText(bundle.getString("Not_enough_funds"));
				}

			}

		} else {
			lblCreditData.setText("No credit source key set");
		}

	}// GEN-LAST:event_btnRunCreditActionPerformed

	/**
	 * Typed-card payment: it computes priceCredit, asks for the card details, and passes the
	 * deal's result to CreditAccepted. A cancelled details dialog does nothing.
	 */
	private void btnTypeCreditActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnTypeCreditActionPerformed

		if (Credit.getIns().isExists()) {

			if ((priceCredit = getPriceToPay()) > 0) {

				DlgGetCreditCard DlgGetCreditCard1 = new DlgGetCreditCard(this,
						"Pay: " + Str.SumFormatDiv(priceCredit));

				CreditData creditData = DlgGetCreditCard1.getResult(); //
				if (creditData != null) {

					// Card number, expiry month and year, CVV and amount go to the deal call in
					// this order.
					CreditAccepted(Credit.getIns().do_Deal(//
							creditData.creditNum, //
							creditData.month, //
							creditData.year, //
							creditData.cvv, //
							priceCredit, //
							true));

				}

			} else {
				lblCreditData.setText(bundle.getString("Not_enough_funds"));
			}

		} else {
			lblCreditData.setText("No credit source key set");
		}

	}// GEN-LAST:event_btnTypeCreditActionPerformed

	/**
	 * Reads the swiped track text from the hidden field, removes the field's initial text and
	 * every '?', and charges priceCredit when an '=' separator appears after the first character.
	 * Anything else shows the wrong-number text.
	 */
	private void txtCreditActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_txtCreditActionPerformed

		String Track2 = txtCredit.getText();
		ToLog.note(" Track2 length: " + Track2.length() + " dd: " + Track2.startsWith("jTextField"));

		// the field's initial text may precede the swiped data
		if (Track2.startsWith("jTextField"))
			Track2 = Track2.substring(11).trim();

		// replaceAll takes a regex, so the '?' is escaped to remove literal question marks.
		Track2 = Track2.replaceAll("\\?", "");

		if (Track2 != null && !Track2.isEmpty() && Track2.indexOf('=') > 0) {

			// priceCredit is the amount set earlier by btnRunCreditActionPerformed.
			CreditAccepted(Credit.getIns().do_Swipe(Track2, priceCredit, true));

		} else {
			lblCreditData.setText(bundle.getString("Wrong_credit_number"));
		}

	}// GEN-LAST:event_txtCreditActionPerformed

	// -------------------------------------------------------------------------------------------------------
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JPanel PnlEmailInput;
	private javax.swing.JLabel address;
	private javax.swing.JButton btnAddCard;
	private javax.swing.JButton btnAddFingerprint;
	private javax.swing.JButton btnCancel;
	private javax.swing.JButton btnPriod;
	private javax.swing.JButton btnRemoveCard;
	private javax.swing.JButton btnRemoveFingerprint;
	private javax.swing.JButton btnRemoveParent;
	private javax.swing.JButton btnRunCredit;
	private javax.swing.JButton btnSave;
	private javax.swing.JButton btnSetToken;
	private javax.swing.JButton btnTypeCredit;
	private javax.swing.JButton btnUpdates;
	private javax.swing.JButton btnViewChildren;
	private javax.swing.JCheckBox cbxSetAlert;
	private javax.swing.JLabel city;
	/**
	 * Mode ids handled in this dialog: 1 add, 2 set, 4 deduct.
	 */
	private javax.swing.JComboBox cmbAddSetValue;
	private javax.swing.JComboBox cmbDebtAction;
	private javax.swing.JComboBox cmbIsValid;
	private javax.swing.JComboBox cmbMedia;
	private cmbPick cmbPickRestrict;
	private javax.swing.JComboBox cmbUserLbl;
	private pnlDateChooserPopUp dateBirth;
	private javax.swing.JLabel email;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JLabel lblAnnualPayDate;
	private javax.swing.JLabel lblAscribed;
	private javax.swing.JLabel lblCardMedia;
	private javax.swing.JLabel lblCardNum;
	private javax.swing.JLabel lblCreditData;
	private javax.swing.JLabel lblFName;
	private javax.swing.JLabel lblFinger;
	private javax.swing.JLabel lblFingerprintStatus;
	private javax.swing.JLabel lblIsActive;
	private javax.swing.JLabel lblLName;
	private javax.swing.JLabel lblLNote2;
	private javax.swing.JLabel lblNote1;
	private javax.swing.JLabel lblNote3;
	private javax.swing.JLabel lblPassport;
	private javax.swing.JLabel lblResctirct;
	private javax.swing.JLabel lblTitle;
	private javax.swing.JLabel lblValidityPeriod;
	private javax.swing.JLabel pel;
	private javax.swing.JPanel pnlAddActions;
	private javax.swing.JPanel pnlAddedDetails;
	private javax.swing.JPanel pnlAddress;
	private javax.swing.JPanel pnlBirth;
	private javax.swing.JPanel pnlBottom;
	private javax.swing.JPanel pnlCardData;
	private javax.swing.JPanel pnlCredit;
	private javax.swing.JPanel pnlCreditButton;
	private javax.swing.JPanel pnlCreditLbl;
	private javax.swing.JPanel pnlDebt;
	private javax.swing.JPanel pnlFirst;
	private javax.swing.JPanel pnlGeneral;
	private pnlGetPic pnlGetPic;
	private javax.swing.JPanel pnlInfo;
	private javax.swing.JPanel pnlInputs;
	private javax.swing.JPanel pnlInputs1;
	private javax.swing.JPanel pnlInputs2;
	private javax.swing.JPanel pnlInputs3;
	private javax.swing.JPanel pnlLables;
	private javax.swing.JPanel pnlLables1;
	private javax.swing.JPanel pnlLables2;
	private javax.swing.JPanel pnlLables3;
	private javax.swing.JPanel pnlMsg;
	private javax.swing.JPanel pnlNotes;
	private javax.swing.JPanel pnlPersonalData;
	private javax.swing.JPanel pnlPicture;
	private javax.swing.JPanel pnlRelations;
	private javax.swing.JPanel pnlSMSInputs;
	private javax.swing.JPanel pnlUnusable;
	private javax.swing.JPanel pnlUserCustom1;
	private javax.swing.JPanel pnlUserCustomButton;
	private javax.swing.JPanel pnlUserLbl;
	private javax.swing.JPanel pnlValue;
	private javax.swing.JTabbedPane tbCenter;
	private javax.swing.JLabel tel;
	private javax.swing.JTextField txtAddress;
	private javax.swing.JFormattedTextField txtCardNumber;
	private javax.swing.JFormattedTextField txtCash;
	private javax.swing.JTextField txtCity;
	private javax.swing.JTextField txtCredit;
	private javax.swing.JFormattedTextField txtDebt;
	private javax.swing.JTextField txtEmail;
	private javax.swing.JTextField txtFName;
	private javax.swing.JTextField txtLName;
	private javax.swing.JTextField txtMsg;
	private javax.swing.JTextField txtNote1;
	private javax.swing.JTextField txtNote2;
	private javax.swing.JTextField txtNote3;
	private javax.swing.JTextField txtParent;
	private javax.swing.JTextField txtPassport;
	private javax.swing.JTextField txtPel;
	private javax.swing.JTextField txtTel;
	private javax.swing.JFormattedTextField txtUnusable;
	private javax.swing.JTextField txtZip;
	private javax.swing.JLabel zip;
	// End of variables declaration//GEN-END:variables

	// -------------------------------------------------------------------------------------------------------
	private void setCustomProduct() {
		// Adapts the dialog to the configured product. It runs from common before the mode
		// branches, so defaultMedia and isShomer are in place when a new user's media is selected.
		switch (Locals.getInstance().getCustomProduct()) {

		case ACCEPT_EM:

			// ACCEPT_EM uses media 7, blocks fingerprint enrollment and fixes the restrict group
			// to choice 1.
			defaultMedia = 7;

			btnAddFingerprint.setEnabled(false);
			cmbPickRestrict.setChoice("1");
			cmbPickRestrict.setEnabled(false);
			lblFinger.setEnabled(false);

			break;

		// MIKVE_JACOB sets shomer mode, hides the annual payment label, and blocks enrollment when
		// users may be added. It has no break, so the MIKVE settings below also apply.
		case MIKVE_JACOB:

			isShomer = true;
			
			lblAnnualPayDate.setVisible(false);

			if (Locals.getInstance().allowAddUser) {
				btnAddFingerprint.setEnabled(false);
			}

		// Card removal is enabled when adding users is allowed or on system 517.
		case MIKVE:

			if (Locals.getInstance().allowAddUser || zGlobals.SystemID == 517) { // user may add users, or site 517
				btnRemoveCard.setEnabled(true);
			}

			// A non-zero fixed card type replaces the default media for new users.
			if (Locals.getInstance().getFixedCardType() != 0) {
				defaultMedia = Locals.getInstance().getFixedCardType();
			}

			break;

		}
	}

}
