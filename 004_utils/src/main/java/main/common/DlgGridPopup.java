/*
 * Modal dialog that shows one grid panel chosen by a popView value and passes back a selection
 * through static fields. The static pop method replaces any earlier instance and calls the
 * matching pop* builder. Each builder sets the title, adds its panel to pnlContent and ends in
 * common(). common shows the modal dialog, so pop returns only after the dialog is hidden.
 * Selected and SelectedLst are public statics. getSelected and getSelectedList read and reset
 * them, so each value can be read once.
 */
package main.common;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import main.A_users.PnlUsers;
import main.A_users.restrictGroups.PnlRestrictGroupManage;
import main.D_reports.pnlIncoming;
import main.common.userEntryUpdate.TbUserEntryUpdates;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.price.PnlTotals;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Modal dialog that pops a grid panel for the chosen view
 *
 */
public class DlgGridPopup extends javax.swing.JDialog {

	private ResourceBundle bundle = Locals.Bundle; // get lang bundle prop
	/**
	 * Percent of the screen handed to Win.setToCenter in common. popUserEntriesUpdates raises it
	 * to 90 before that call.
	 */
	private int screenPercentSize = 70; // dialog screen size percent
	/**
	 * The sentinel -100 means no selection; getSelected restores it after each read.
	 */
	public static int Selected = -100; // selected user, group, terminal ID, will be -100 if non selected
	public static zArray SelectedLst; // selected lst, null of non selected
	/**
	 * Totals strip that only popEntriesPerDepletionID attaches to pnlContent.
	 */
	private PnlTotals pTotal = new PnlTotals();

	/**
	 * Instance held by pop while it builds and shows the dialog, and cleared again once the dialog
	 * is hidden.
	 */
	private static DlgGridPopup dlgGridPopup = null;
	private javax.swing.JButton btnUpdate;
	private javax.swing.JButton cmdCancel;
	private javax.swing.JLabel lblName;
	private javax.swing.JPanel pnlButtons;
	private javax.swing.JPanel pnlContent;
	private javax.swing.JPanel pnlTitle;
	private javax.swing.JTabbedPane tbPane;


	/**
	 * C'tor
	 */
	public DlgGridPopup() {
		super(zGlobals.frmMain, true);
		setIconImage(new ImageIcon(getClass().getResource("/main/resources/img/logo-icon.png")).getImage());
		applyComponentOrientation(zGlobals.getInstance().getOrientation());
		initComponents();
	}

	/**
	 * Pop the dialog with the given view; the selection can be read
	 * afterwards with DlgGridPopup.getSelected().
	 *
	 * @param pop_view - View to show
	 * @param lst - arguments of the view
	 */
	public static void pop(popView pop_view, List lst) {

		// Cursor codes 3 and 0 bracket the whole build-and-show. common also stops the wait cursor
		// on this dialog's root pane once the content is in place.
		CursorToolkitOne.setCursor(3);

		// An earlier instance that is still referenced is hidden and dropped, so pop works on a
		// single fresh dialog.
		if (dlgGridPopup != null) {
			dlgGridPopup.setVisible(false);
			dlgGridPopup = null;
		}
		dlgGridPopup = new DlgGridPopup();

		switch (pop_view) {
			case User_entries_updates:
				// This branch casts both list items to String. The other branches build text with
				// "" +, so any element type works there. Restrict_group_choice and Users_choice
				// read nothing from lst. Deplition_detailed needs four items, in the order
				// terminal, depletion id, uuid, total.
				dlgGridPopup.popUserEntriesUpdates((String) lst.get(0), (String) lst.get(1));
				break;
			case Entries_by_term:
				dlgGridPopup.popEntrieslistByTerm("" + lst.get(0), "" + lst.get(1));
				break;
			case Restrict_group_choice:
				dlgGridPopup.popRestrictGroup();
				break;
			case Deplition_detailed:
				dlgGridPopup.popEntriesPerDepletionID("" + lst.get(0), "" + lst.get(1), "" + lst.get(2), "" + lst.get(3));
				break;
			case Users_choice:
				dlgGridPopup.popUsersChoice();
				break;
			case User_to_group:
				dlgGridPopup.popUsersToGroup("" + lst.get(0));
				break;
			// Any other view builds nothing, and no dialog is shown.
			default: // do nothing;
		}

		// Reached after the modal dialog is hidden, because setVisible(true) in common blocks
		// until then.
		dlgGridPopup = null;
		CursorToolkitOne.setCursor(0);
	}

	/**
	 * Get selected
	 *
	 * @return global selected , -100 for a non-selection
	 */
	public static int getSelected() {
		// Read, then reset: a second call without a new selection returns -100.
		int rs = Selected;
		Selected = -100;
		return rs;
	}

	/**
	 * Get selected list
	 *
	 * @return selected global list
	 */
	public static zArray getSelectedList() {
		// Same read-once rule: a second call without a new list returns null.
		zArray rs = SelectedLst;
		SelectedLst = null;
		return rs;
	}

	/**
	 * Pop table of entries
	 */
	private void popEntrieslistByTerm(String term, String start) {

		setTitle(bundle.getString("Entries"));
		lblName.setText(bundle.getString("Entries"));
		pnlIncoming pnlEntries = new pnlIncoming(pnlIncoming.EntryBy.ByTerm);
		pnlEntries.load(term, start);
		pnlContent.add(pnlEntries, BorderLayout.CENTER);

		common();
	}

	/**
	 * Pop choice of restricted groups
	 */
	private void popRestrictGroup() {

		String title = bundle.getString("Restrict_group") + " " + bundle.getString("Management");
		setTitle(title);
		lblName.setText(title);

		// show panel
		pnlContent.add(new PnlRestrictGroupManage(this), BorderLayout.CENTER);

		common();
	}

	/**
	 * Pop choice of Users
	 */
	private void popUsersChoice() {

		String title = bundle.getString("Select_user");
		setTitle(title);
		lblName.setText(title);

		pnlContent.add(new PnlUsers(title, this), BorderLayout.CENTER);

		common();
	}

	/**
	 * Pop choice of Users in one group
	 */
	private void popUsersToGroup(String group_id) {

		// The title shows this group_id's entry from ArrayHolder's restrict groups. The panel
		// filter for group_id "5" is " restrict_id  = 5".
		String title = bundle.getString("Users_of_group") + " " + ArrayHolder.getInst().getRestrictGroups().get(group_id);
		setTitle(title);
		lblName.setText(title);

		pnlContent.add(new PnlUsers(" restrict_id  = " + group_id, PnlUsers.ListType.USER_GROUP_UPDATE), BorderLayout.CENTER);

		common();
	}

	/**
	 * Pop user entries updates panel
	 */
	private void popUserEntriesUpdates(String uname, String uid) {

		// make the screen bigger
		screenPercentSize = 90;

		// The size change above takes effect only because common() runs after it and passes the
		// value to Win.setToCenter.
		String title = bundle.getString("Customer") + " " + uname;
		setTitle(title);
		lblName.setText(title);

		pnlContent.add(new TbUserEntryUpdates(uname, uid), BorderLayout.CENTER);

		common();
	}

	/**
	 * Pop user entries
	 */
	private void popEntriesPerDepletionID(String terminal_id, String depletion_id, String depletion_uuid, String Total_value) {

		pnlIncoming pnlEntries = new pnlIncoming(pnlIncoming.EntryBy.Depletion);
		// The filter joins depletion and terminal, and adds the uuid clause unless depletion_uuid
		// is "0". Ids 7 and 3 with uuid "0" give " register_empty_id = 7 AND terminal_id = 3".
		pnlEntries.load(" register_empty_id = " + depletion_id + " AND terminal_id = " + terminal_id + (!depletion_uuid.equals("0") ? " AND register_empty_uuid = " + depletion_uuid : ""), "");
		// An empty sumBills result leaves the bill-validator line out of the title.
		String bills = pnlEntries.sumBills();

		lblName.setText("<html><p align=center>" + bundle.getString("Entries_for_depletion_id") + " " + depletion_id + " " + bundle.getString("Terminal") + " : " + terminal_id + ((!bills.isEmpty()) ? "<br>" + bundle.getString("Bills_in_bill_validator") + " : " + bills : ""));
		pnlContent.add(pnlEntries, BorderLayout.CENTER);

		// make sums
		pTotal.addTo(pnlContent);
		// One totals row: the Total_cash_paid label, the passed Total_value, shown as a Sum.
		pTotal.setLabels(Arrays.asList(new List[]{Arrays.asList(bundle.getString("Total_cash_paid"), Total_value, PnlTotals.TotalView.Sum)}));

		common();
	}

	/**
	 * Common methods
	 */
	private void common() {

		// Order matters: the cursor and the ESC binding are set before setVisible(true), which
		// blocks for this modal dialog until it is hidden.
		CursorToolkitOne.stopWaitCursor(getRootPane());
		// ESC only hides the dialog, as the buttons do. DISPOSE_ON_CLOSE applies to the window's
		// close button.
		getRootPane().registerKeyboardAction(new ActionListener() { // close on ESC key

			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// show
		Win.setToCenter(this, screenPercentSize);
		setVisible(true);

	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlButtons = new javax.swing.JPanel();
		cmdCancel = new javax.swing.JButton();
		btnUpdate = new javax.swing.JButton();
		tbPane = new javax.swing.JTabbedPane();
		pnlTitle = new javax.swing.JPanel();
		lblName = new javax.swing.JLabel();
		pnlContent = new javax.swing.JPanel();

		pnlButtons.setPreferredSize(new java.awt.Dimension(400, 50));

		cmdCancel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		cmdCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
		cmdCancel.setText(bundle.getString("Cancel")); // NOI18N
		cmdCancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmdCancelActionPerformed(evt);
			}
		});

		btnUpdate.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		btnUpdate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
		btnUpdate.setText(bundle.getString("Apply_changes_and_save_to_queue")); // NOI18N
		btnUpdate.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnUpdateActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
		pnlButtons.setLayout(pnlButtonsLayout);
		pnlButtonsLayout.setHorizontalGroup(
			pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlButtonsLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(btnUpdate)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cmdCancel)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pnlButtonsLayout.setVerticalGroup(
			pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlButtonsLayout.createSequentialGroup()
				.addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(btnUpdate, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(cmdCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		tbPane.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
		tbPane.setComponentOrientation(zGlobals.getInstance().getOrientation());

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(800, 400));

		pnlTitle.setBackground(new java.awt.Color(102, 198, 214));

		lblName.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		lblName.setText("title");
		pnlTitle.add(lblName);

		getContentPane().add(pnlTitle, java.awt.BorderLayout.PAGE_START);

		pnlContent.setLayout(new java.awt.BorderLayout());
		getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
		setVisible(false);
	}//GEN-LAST:event_cmdCancelActionPerformed

	/**
	 * Only hides the dialog, the same as cmdCancel.
	 */
	private void btnUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUpdateActionPerformed
		setVisible(false);
	}//GEN-LAST:event_btnUpdateActionPerformed

	/**
	 * Each constant has its own case in pop, and that case fixes how many lst items the view
	 * needs.
	 */
	public enum popView {

		Entries_by_term, // choice of entries by query term
		Restrict_group_choice, // choice of restrict group
		User_entries_updates, // users entries updates popup is shown to user
		User_to_group, // single group of users
		Deplition_detailed, // view of details of depletions
		Users_choice, // view of users list with choice
	};
}
