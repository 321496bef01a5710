/*
 * Builds the main administration window: a tree of buttons on the left selects which content panel
 * fills the centre, a status bar sits at the bottom, and a menu bar opens dialogs and runs
 * database maintenance. The constructor loads the tree rows allowed for the current security
 * group, and each tree click stops the auto-refresh of the panel being left before a fresh panel
 * instance is created by reflection. Menu items are pruned by credit support, security group and
 * custom product, and `setCustomProduct` must run before the splash is shown because it creates
 * it. Most maintenance actions go straight to the database through `DBConn`, and several then
 * queue per-terminal updates.
 */
package main;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import main.A_users.PnlGroupUpdate;
import main.A_users.PnlUserUpdates;
import main.A_users.PnlUsers;
import main.A_users.restrictGroups.EntryHoursHandler;
import main.A_users.restrictGroups.PnlRestrictGroupManage;
import main.D_reports.PnlTopup;
import main.D_reports.ReportEmptyRegister;
import main.D_reports.debt.pnlDebtManagement;
import main.D_reports.item.pnlItems;
import main.D_reports.pnlIncoming;
import main.D_reports.pnlPaymentsCommon;
import main.E_statistics.pnlStatisticsEntries;
import main.E_statistics.pnlStatisticsPayments;
import main.F_hardware.Communication.pnlCommunicationView;
import main.F_hardware.share.pnlScreenShare;
import main.F_hardware.terminal.AParentPnl;
import main.F_hardware.terminal.AtbPnlTerminal;
import main.F_hardware.updates.ReportsUpdatesToTerminal;
import main.common.DlgChargeCredit;
import main.common.DlgLastUsers;
import main.common.DlgManageUserLbl;
import main.common.DlgSeeUsage;
import main.common.DlgSendTopupWebUser;
import main.common.DlgSetLanguage;
import main.common.DlgSetPopUpRemark;
import main.common.PnlDeleteLogs;

import utils.AllowWomenMikve;
import utils.ArrayHolder;
import utils.ConvertZones;
import utils.JacobReport;
import utils.Locals;
import utils.importerGui.DlgImportUsers;

import ixtaVia.tableDisplay;

import fendeTia.Common.permissions.zPnlSetPermissions;
import fendeTia.Common.settings.pack.SingleUpdate;
import fendeTia.Common.settings.zDlgMainSettings;
import fendeTia.Common.usersAuthorized.zPnlUsersAuthorized;
import fendeTia.Common.zDlgExportPic;
import fendeTia.Common.zDlgReportError;
import fendeTia.Common.zFrmMainBottom;
import fendeTia.Common.zPnlSplash;
import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Comp.Tree.interfaces.btnPnlEventIF;
import fendeTia.Comp.Tree.pnlBtnContainer;
import fendeTia.Dlg.dlgAbout;
import fendeTia.Dlg.dlgList;
import fendeTia.Dlg.dlgPassword;
import fendeTia.Dlg.dlgPropertiesDisplay;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.clients.Credit;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zArrayHolder;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zSystem;

public class FrmMain extends javax.swing.JFrame {

	/**
	 * Strings for the menus and dialogs are looked up through this bundle once the frame is built;
	 * `initComponents` uses its own local bundle for the generated texts.
	 */
	private ResourceBundle bundle = Locals.Bundle;
	//	---------------------------------------------  my variables  ---------------------------------------------

	private String email = "";
	/**
	 * Created in `setCustomProduct`, so it stays null until that method has run; the constructor
	 * shows it only afterwards.
	 */
	private zPnlSplash splash;
	/**
	 * Tree tags that the click listener switches on. They must stay compile-time `final int`
	 * constants, otherwise they cannot be used as `case` labels; a new tree entry needs a new
	 * constant here and a new case in the listener.
	 */
	private final int usersView = 3,
					   restrictGroup = 4,
					   groupUpdateView = 5,
					   usersLog = 6,
					   usersViewAuthorized = 8,
					   pnlSetPermissionsShow = 9,
					   paymentsView = 11,
					   pnlIncomingCommonShow = 12,
					   pnlDepletionReportShow = 13, pnlDebtManagementShow = 14,
					   pnlItemsShow = 15,
					   pnlTopup = 16,
					   pnlEntriesStatisticsShow = 21,
					   pnlPaymentsStatisticsShow = 22,
					   hardwareView = 31,
					   hardwareMonitoringView = 32,
					   pnlTerminalUpdatesShow = 33,
					   pnlScreenShare = 34;
	/**
	 * Guard that keeps a second "sync all data" thread from starting its body while one is still
	 * running; it is set back to false only after `sendAllUpdates` returns.
	 */
	private boolean isSendAllRunning = false;
	//	---------------------------------------------  end --- my variables  --------------------------------------
	private JPanel currentPanel;
	/**
	 * Maps a tree tag to its container.
	 */
	private HashMap<Integer, ContainerIF> hashPnl = new HashMap<Integer, ContainerIF>();

	//create new FrmMain
	public FrmMain() {
		// Constructor order matters: the global frame reference is published first, the components
		// must exist before the bottom panel and menu bar are touched, and the tree is loaded
		// before its listener is attached.
		ToLog.note("frmMain constructor start ");
		// Publishes this frame through `zGlobals`, so other code can reach it from here on.
		zGlobals.frmMain = this;
		initComponents();
		// `initComponents` creates `pnlBottom`, so this call can only come after it.
		pnlBottom.initConnectionPnl(true);
		mainMenu.applyComponentOrientation(zGlobals.getInstance().getOrientation());
		
		// Selects only active tree rows whose permission column for the current security group is
		// 1, where the column name is `p` followed by `zGlobals.usg` (for example usg 100 reads
		// column `p100`). The rows are ordered by `ord`, and each yields parent id, id, a `Tree_`
		// prefixed tag key and an icon path under the image resources.
		String sql = " SELECT   pid,  id,   CONCAT('Tree_',tag), CONCAT('/main/resources/img/',icon )  FROM tree WHERE is_active = 1  AND p" + zGlobals.usg + " = 1 ORDER BY ord ASC;";
		ArrayList arr = DBConn.queryAsArray(sql, false);
		// The container builds its buttons from these rows; the tag later passed to `getTag` is
		// what the switch below matches against the view constants.
		pnlContainer.setTree(arr);
		pnlContainer.addStateChangedListener(new btnPnlEventIF() {

			// Runs on every tree click. It shows a wait cursor, stops the old panel's refresh,
			// swaps in the new panel and resets the connection panel. A tag with no matching case
			// leaves the current view unchanged.
			public void getTag(int tag) {
				// The wait cursor is started on the container's root pane but stopped on the
				// container itself.
				CursorToolkitOne.startWaitCursor(pnlContainer.getRootPane());
				// This has to run before `showTab` replaces `currentPanel`; once the reference is
				// overwritten, the old panel can no longer be reached to stop its timer.
				stopAutoRefreshing();
				switch (tag) {
					// Example: a click on tag 3 creates a new `PnlUsers`, and a click on tag 11
					// creates a new `pnlIncoming`.
					case usersView:
						showTab(tag, PnlUsers.class);
						break;
					case restrictGroup:
						showTab(tag, PnlRestrictGroupManage.class);
						break;
					case groupUpdateView:
						showTab(tag, PnlGroupUpdate.class);
						break;
					case usersLog:
						showTab(tag, PnlUserUpdates.class);
						break;
					case usersViewAuthorized:
						showTab(tag, zPnlUsersAuthorized.class);
						break;
					case pnlSetPermissionsShow:
						showTab(tag, zPnlSetPermissions.class);
						break;
					case paymentsView:
						showTab(tag, pnlIncoming.class);
						break;
					case pnlIncomingCommonShow:
						showTab(tag, pnlPaymentsCommon.class);
						break;
					case pnlDepletionReportShow:
						showTab(tag, ReportEmptyRegister.class);
						break;
					case pnlDebtManagementShow:
						showTab(tag, pnlDebtManagement.class);
						break;
					case pnlItemsShow:
						showTab(tag, pnlItems.class);
						break;
					case pnlTopup:
						showTab(tag, PnlTopup.class);
						break;
					case pnlEntriesStatisticsShow:
						showTab(tag, pnlStatisticsEntries.class);
						break;
					case pnlPaymentsStatisticsShow:
						showTab(tag, pnlStatisticsPayments.class);
						break;
					case hardwareView:
						showTab(tag, AParentPnl.class);
						break;
					case hardwareMonitoringView:
						showTab(tag, pnlCommunicationView.class);
						break;
					case pnlTerminalUpdatesShow:
						showTab(tag, ReportsUpdatesToTerminal.class);
						break;
					case pnlScreenShare:
						showTab(tag, pnlScreenShare.class);
						break;
				}
				// Re-initialises the bottom connection panel after every navigation, the same way
				// the constructor does at startup.
				pnlBottom.initConnectionPnl(true);
				CursorToolkitOne.stopWaitCursor(pnlContainer);
			}
		});

		// Must come before `setView(splash)`, because `splash` is only assigned inside
		// `setCustomProduct`.
		setCustomProduct();
		// The charge-credit item and its Ctrl+Z accelerator are removed when credit support does
		// not exist.
		if (!Credit.getIns().isExists()) {
			toolsMenu.remove(MenuChargeCredit);
		}
		pnlContainer.setView(splash);
		// Starts the background check that refills the incoming memory table.
		doFillLogIncomingMem();
		// Shows the frame with the localised title; until this call the window has been built but
		// not popped.
		Win.popFrame(this, bundle.getString("Title"));
		ToLog.note("frmMain constructor end ");
	}

//---------------------------------------------  start --- my functions  ---------------------------------------------

	//	show the panel and keep prev panel from refresh
	private void showTab(int pnlId, Class panelClass) {
		// Each call creates a brand-new instance through its no-argument constructor, so nothing
		// carries over from a panel that was shown before. The class must implement `ContainerIF`.
		// Any failure, whether a missing public constructor or a failed cast, is logged and the
		// previous view stays on screen.
		try {
			// `currentPanel` stores the `JPanel` returned by `getPnl()`, and that object is what
			// `stopAutoRefreshing` later tests with `instanceof`.
			currentPanel = ((ContainerIF) panelClass.newInstance()).getPnl();
			pnlContainer.setView(currentPanel);
		}
		catch (Exception ex) {
			ToLog.printStack(ex);
		}
	}

	//stop the auto refresh of the panel that is being left
	private void stopAutoRefreshing() {
		// A null `currentPanel` means no tree panel has been opened yet, for example while only
		// the splash is showing.
		if (currentPanel != null) {
			// Incoming-payments panels refresh through their grid's `AutoRefresh` attribute, and
			// setting it to 0 stops that; communication views have their own `stopRefresh`. No
			// other panel type is touched.
			if (currentPanel instanceof pnlIncoming) {
				((pnlIncoming) currentPanel).getDataGrid().setTableAttribute(tableDisplay.TableAttribute.AutoRefresh, 0);
			}
			if (currentPanel instanceof pnlCommunicationView) {
				((pnlCommunicationView) currentPanel).stopRefresh();
			}
		}
	}

	/**
	 * Opens the users view and filters it by the given parent. This only works if `currentPanel`
	 * holds a `PnlUsers` once the click has gone through the listener's `usersView` case;
	 * otherwise the cast throws.
	 */
	public void showUsersFromParent(String parent) {
		pnlContainer.doClick(2, usersView); // opens the users panel of the 2nd container
		((PnlUsers) currentPanel).setParent(parent);
	}

	/**
	 * Resynchronises the `users.is_finger` flag from the fingerprint mapping table. Users in the
	 * mapping get 1 and all others get 0.
	 */
	private void updateFinger2user() {
		ArrayList l = DBConn.queryAsArray("SELECT user_id FROM user_to_fingerprint", false);
		// With an empty mapping no update runs, so existing flags are left as they are.
		if (!l.isEmpty()) {
			// Example: mapped users 4 and 9 produce `IF (id in (4,9), 1, 0)` over the whole users
			// table.
			String sql = "UPDATE users SET is_finger = IF (id in (" + Str.convertLstToString(l, ",") + "), 1, 0)";
			ToLog.note(sql);
			DBConn.execute(sql);
		}
	}

	/**
	 * The count query and the stored procedure run on their own thread, posted through
	 * `invokeLater`, so the constructor returns without waiting on the database.
	 */
	private void doFillLogIncomingMem() {
		// this method check if needed and fill the incoming memory table

		javax.swing.SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						int count = Str.getNum(DBConn.querySingleValue("SELECT COUNT(id) FROM log_incoming_mem"));
						// Example: 499 rows triggers `fillIncomingMemoryTable()`, while 500 or
						// more skips it.
						if (count < 500) {
							DBConn.execute("CALL fillIncomingMemoryTable()");
						}
					}
				}).start();
			}
		});
	}

	/**
	 * Queues an entry for every fingerprint user on every terminal and then clears the fingerprint
	 * data locally. The queue has to be built first, because the `is_finger` query would return
	 * nothing once the final update has reset the flag.
	 */
	private void doEraseAllFingers(){
		zArray arr = DBConn.queryAs_zArray("SELECT id FROM users WHERE is_finger != 0", false);
		// Reads each user id at indices 1 through `ColumnsCount() - 1` of the `zArray` result.
		for (int i = 1; i < arr.ColumnsCount(); i++) {
			String user_id = ""+arr.getValue("id", i);
			// One upsert per user and terminal pair: 3 users on 4 terminals gives 12 statements.
			for(Object terminal_id : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)){
				// Builds an insert-or-update on `queue_map`. The three entries flagged `true` are
				// terminal, card number (set to the user id) and media 9; user id and added date
				// are plain values.
				String sql = DBConn.getOnDuplicateKeySql("queue_map",new Object[][] {
						{"terminal_id",terminal_id,true},
						{"card_number",user_id,true},
						{"card_media",9,true},
						{"user_id",user_id},
						{"added_date","NOW()"},
				});
				DBConn.execute(sql); 
			}
		}
		// Runs only after every queue row has been written. The mapping table is emptied and every
		// user's flag is reset, then a success popup is shown.
		DBConn.execute("DELETE FROM user_to_fingerprint ");
		DBConn.execute("UPDATE users SET is_finger = 0 ");
		dlgRemark.popSuccess();
	}

	/**
	 * Opens the settings dialog with the given code and sends each returned update to every
	 * terminal, using the per-id rules below. Afterwards the cached common values are refreshed
	 * through `fillCommons`.
	 */
	private void setGeneralInfo(int infSettings) {
		ArrayList<SingleUpdate> updates =
				new zDlgMainSettings(infSettings).getUpdates();
		// Work grows as updates times terminals; 5 updates for 10 terminals means 50 `setUpdate`
		// calls, minus those the switch skips.
		for (SingleUpdate update:updates) {
			for (Object terminal : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)) {
				switch(update.Id){
					// not sent to POS terminals
					case 154:
						// The terminal id is cast straight to `int`, so the terminal list has to
						// hold `Integer` values for this check to work.
						if(!ArrayHolder.getInst().getPosList().contains((int)terminal))
							AtbPnlTerminal.setUpdate(""+terminal, update.Id, update.data);
					break;
					// sent only when alerts are allowed
					case 156:
						if( Locals.getInstance().isAlertAllowed())
							AtbPnlTerminal.setUpdate(""+terminal, update.Id, update.data);
					break;
					default:
						AtbPnlTerminal.setUpdate(""+terminal, update.Id, update.data);
					break;
				}
			}
		}
		// Runs once after all terminals have been queued, not once per update.
		Locals.getInstance().fillCommons();
	}

//---------------------------------------------  end ---  my functions  ---------------------------------------------

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Generated layout: the bottom status panel goes at the page end and the tree container in
		// the centre. Menu items created as locals here (exit, last users, backup, about) cannot
		// be removed later by `setCustomProduct`.
		pnlBottom = new zFrmMainBottom();
		pnlContainer = new pnlBtnContainer();
		mainMenu = new javax.swing.JMenuBar();
		fileMenu = new javax.swing.JMenu();
		MenuItemSetGeneralInfo = new javax.swing.JMenuItem();
		MenuItemDeleteLogs = new javax.swing.JMenuItem();
		MenuExportPic = new javax.swing.JMenuItem();
		MenuImportUsers = new javax.swing.JMenuItem();
		javax.swing.JMenuItem MenuItemExit = new javax.swing.JMenuItem();
		toolsMenu = new javax.swing.JMenu();
		MenuItemRefreshIncoming = new javax.swing.JMenuItem();
		MenuCreateUserLbl = new javax.swing.JMenuItem();
		MenuItemSendWebToCustomer = new javax.swing.JMenuItem();
		MenuLanguage = new javax.swing.JMenuItem();
		MenuPopRemark = new javax.swing.JMenuItem();
		MenuSendLogo = new javax.swing.JMenuItem();
		MenuKiryatYoelReport = new javax.swing.JMenuItem();
		MenuChargeCredit = new javax.swing.JMenuItem();
		techMenu = new javax.swing.JMenu();
		MenuItemLog = new javax.swing.JMenuItem();
		MenuItemOptions = new javax.swing.JMenuItem();
		MenuResetRestrictGroups = new javax.swing.JMenuItem();
		MenuItemSetZones = new javax.swing.JMenuItem();
		MenuItemSentAllStaticCards = new javax.swing.JMenuItem();
		MenuItemAllowWmikve = new javax.swing.JMenuItem();
		MenuItemDeleteFingers = new javax.swing.JMenuItem();
		MenuCheckDuplicate = new javax.swing.JMenuItem();
		helpMenu = new javax.swing.JMenu();
		javax.swing.JMenuItem MenuLast10Users = new javax.swing.JMenuItem();
		MenuItemReportError = new javax.swing.JMenuItem();
		javax.swing.JMenuItem MenuItemDoBackup = new javax.swing.JMenuItem();
		javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
		MenViewUsage = new javax.swing.JMenuItem();

		// Closing the window ends the whole process, without the yes/no confirmation the Exit menu
		// item asks for.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		// This local bundle shadows the field, and generated texts are resolved from
		// `main/resources/bundle`.
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		setTitle(bundle.getString("Title"));
		setMinimumSize(new java.awt.Dimension(500, 500));

		pnlBottom.setAdmin(Locals.getInstance().getAdminName());
		// The security group description comes from a lookup keyed by `zGlobals.usg`; string
		// concatenation turns a missing entry into the text "null" instead of throwing.
		pnlBottom.setSecurityGroupDesc(""+zArrayHolder.getInst().getHashSecurityId().getValue((int) zGlobals.usg));
		getContentPane().add(pnlBottom, java.awt.BorderLayout.PAGE_END);
		getContentPane().add(pnlContainer, java.awt.BorderLayout.CENTER);

		fileMenu.setText(bundle.getString("File"));
		fileMenu.setFont(new java.awt.Font("Arial", 0, 18)); // NOI18N

		MenuItemSetGeneralInfo.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemSetGeneralInfo.setText(bundle.getString("Set_general_information"));
		MenuItemSetGeneralInfo.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemSetGeneralInfoActionPerformed(evt);
			}
		});
		fileMenu.add(MenuItemSetGeneralInfo);

		MenuItemDeleteLogs.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemDeleteLogs.setText(bundle.getString("Delete_logs"));
		MenuItemDeleteLogs.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemDeleteLogsActionPerformed(evt);
			}
		});
		fileMenu.add(MenuItemDeleteLogs);

		MenuExportPic.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuExportPic.setText(bundle.getString("Export_user_pic"));
		MenuExportPic.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuExportPicActionPerformed(evt);
			}
		});
		fileMenu.add(MenuExportPic);

		MenuImportUsers.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuImportUsers.setText(bundle.getString("Import_users"));
		MenuImportUsers.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuImportUsersActionPerformed(evt);
			}
		});
		fileMenu.add(MenuImportUsers);

		MenuItemExit.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemExit.setText(bundle.getString("Exit"));
		MenuItemExit.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemExitActionPerformed(evt);
			}
		});
		fileMenu.add(MenuItemExit);

		mainMenu.add(fileMenu);

		toolsMenu.setText(bundle.getString("Tools"));
		toolsMenu.setFont(new java.awt.Font("Arial", 0, 18)); // NOI18N

		MenuItemRefreshIncoming.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemRefreshIncoming.setText(bundle.getString("Refresh_incoming"));
		MenuItemRefreshIncoming.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemRefreshIncomingActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuItemRefreshIncoming);

		MenuCreateUserLbl.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuCreateUserLbl.setText(bundle.getString("User_label"));
		MenuCreateUserLbl.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuCreateUserLblActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuCreateUserLbl);

		MenuItemSendWebToCustomer.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemSendWebToCustomer.setText(bundle.getString("Issue_web_topup_code"));
		MenuItemSendWebToCustomer.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemSendWebToCustomerActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuItemSendWebToCustomer);

		MenuLanguage.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuLanguage.setText(bundle.getString("Language"));
		MenuLanguage.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuLanguageActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuLanguage);

		MenuPopRemark.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuPopRemark.setText(bundle.getString("Kiosk_Info_Message"));
		MenuPopRemark.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuPopRemarkActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuPopRemark);

		MenuSendLogo.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		// This text is a literal, not a bundle key, so it is not localised. The same holds for
		// "Report", "Set Zones", "Allow Donation", "Check Duplicate" and "View usage".
		MenuSendLogo.setText("Send Logo");
		MenuSendLogo.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuSendLogoActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuSendLogo);

		MenuKiryatYoelReport.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuKiryatYoelReport.setText("Report");
		MenuKiryatYoelReport.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuKiryatYoelReportActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuKiryatYoelReport);

		// Ctrl+Z opens the charge-credit dialog. The accelerator is removed together with the item
		// when credit support is absent.
		MenuChargeCredit.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.event.InputEvent.CTRL_MASK));
		MenuChargeCredit.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuChargeCredit.setText(bundle.getString("Charge_credit"));
		MenuChargeCredit.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuChargeCreditActionPerformed(evt);
			}
		});
		toolsMenu.add(MenuChargeCredit);

		mainMenu.add(toolsMenu);

		techMenu.setText(bundle.getString("Tech"));
		techMenu.setFont(new java.awt.Font("Arial", 0, 18)); // NOI18N

		MenuItemLog.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemLog.setText(bundle.getString("Show_log"));
		MenuItemLog.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemLogActionPerformed(evt);
			}
		});
		techMenu.add(MenuItemLog);

		MenuItemOptions.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemOptions.setText(bundle.getString("Options"));
		MenuItemOptions.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemOptionsActionPerformed(evt);
			}
		});
		techMenu.add(MenuItemOptions);

		MenuResetRestrictGroups.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuResetRestrictGroups.setText(bundle.getString("Reset_restrict_groups"));
		MenuResetRestrictGroups.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuResetRestrictGroupsActionPerformed(evt);
			}
		});
		techMenu.add(MenuResetRestrictGroups);

		MenuItemSetZones.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemSetZones.setText("Set Zones");
		MenuItemSetZones.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemSetZonesActionPerformed(evt);
			}
		});
		techMenu.add(MenuItemSetZones);

		MenuItemSentAllStaticCards.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemSentAllStaticCards.setText(bundle.getString("Sync_all_data"));
		MenuItemSentAllStaticCards.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemSentAllStaticCardsActionPerformed(evt);
			}
		});
		techMenu.add(MenuItemSentAllStaticCards);

		MenuItemAllowWmikve.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemAllowWmikve.setText("Allow Donation");
		MenuItemAllowWmikve.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemAllowWmikveActionPerformed(evt);
			}
		});
		techMenu.add(MenuItemAllowWmikve);

		MenuItemDeleteFingers.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemDeleteFingers.setText(bundle.getString("Delete_all_fingers"));
		MenuItemDeleteFingers.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemDeleteFingersActionPerformed(evt);
			}
		});
		techMenu.add(MenuItemDeleteFingers);

		MenuCheckDuplicate.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuCheckDuplicate.setText("Check Duplicate");
		MenuCheckDuplicate.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuCheckDuplicateActionPerformed(evt);
			}
		});
		techMenu.add(MenuCheckDuplicate);

		mainMenu.add(techMenu);

		helpMenu.setText(bundle.getString("Help"));
		helpMenu.setFont(new java.awt.Font("Arial", 0, 18)); // NOI18N

		// Ctrl+D opens the recent users dialog.
		MenuLast10Users.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_MASK));
		MenuLast10Users.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuLast10Users.setText(bundle.getString("Show_last"));
		MenuLast10Users.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuLast10UsersActionPerformed(evt);
			}
		});
		helpMenu.add(MenuLast10Users);

		MenuItemReportError.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemReportError.setText(bundle.getString("Report_error"));
		MenuItemReportError.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemReportErrorActionPerformed(evt);
			}
		});
		helpMenu.add(MenuItemReportError);

		MenuItemDoBackup.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		MenuItemDoBackup.setText(bundle.getString("Create_backup"));
		MenuItemDoBackup.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenuItemDoBackupActionPerformed(evt);
			}
		});
		helpMenu.add(MenuItemDoBackup);

		aboutMenuItem.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
		aboutMenuItem.setText(bundle.getString("About"));
		aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutMenuItemActionPerformed(evt);
			}
		});
		helpMenu.add(aboutMenuItem);

		MenViewUsage.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
		MenViewUsage.setText("View usage");
		MenViewUsage.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MenViewUsageActionPerformed(evt);
			}
		});
		helpMenu.add(MenViewUsage);

		mainMenu.add(helpMenu);

		setJMenuBar(mainMenu);

		pack();
	}// </editor-fold>//GEN-END:initComponents

private void MenuItemExitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemExitActionPerformed
		// Asks for confirmation first, then disposes the frame and ends the JVM with status 0.
		if (new dlgYesNo(bundle.getString("Really_exit")).getResult()) {
			dispose();
			System.exit(0);
		}
	}//GEN-LAST:event_MenuItemExitActionPerformed

private void aboutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
	// The MIKVE_JACOB product uses its own logo, chosen by `getUseSpeedDonate()` as the `do` or
	// `sh` file suffix, plus fixed vendor texts. Other products take logo, vendor and home page
	// from the bundle.
	switch(Locals.getInstance().getCustomProduct()){
		case MIKVE_JACOB:
			// The last argument is the `exp` date from the first `settings` row, formatted in SQL
			// with the day-month-year pattern from `zGlobals`.
			new dlgAbout(new ImageIcon(getClass().getResource("/main/resources/img/logo"+(Locals.getInstance().getUseSpeedDonate() ? "do":"sh")+".png")), bundle.getString("Title"), "Northwind Access", "northwind-access.example", ""+DBConn.queryAsArray("SELECT DATE_FORMAT( exp ,'"+zGlobals.getDmY_DateFormat()+"') FROM settings", true).get(0));
			break;
		default:
			new dlgAbout(new ImageIcon(getClass().getResource("/main/resources/img/logo.png")), bundle.getString("Title"), bundle.getString("Lbl_vendor_text"), bundle.getString("Home_page_text"), ""+DBConn.queryAsArray("SELECT DATE_FORMAT( exp ,'"+zGlobals.getDmY_DateFormat()+"') FROM settings", true).get(0));
			break;
	}
}//GEN-LAST:event_aboutMenuItemActionPerformed

private void MenuItemDeleteLogsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemDeleteLogsActionPerformed
		// Password-protected. Refresh is stopped first because the log panel replaces the view
		// directly; `currentPanel` keeps its old value, so the next tree click tests that panel
		// again.
		if (new dlgPassword("ADMIN_PASSWORD").getResult()) {
			stopAutoRefreshing();
			pnlContainer.setView(new PnlDeleteLogs());
			this.repaint();
		}
	}//GEN-LAST:event_MenuItemDeleteLogsActionPerformed

private void MenuItemOptionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemOptionsActionPerformed
		// Only opens when the locale settings report the operator as allowed.
		if (Locals.getInstance().isAllowed()) {
			new dlgPropertiesDisplay();
		}
	}//GEN-LAST:event_MenuItemOptionsActionPerformed

private void MenuItemLogActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemLogActionPerformed

		if (Locals.getInstance().isAllowed()) {
			// The external log viewer runs on its own thread so the menu action returns right
			// away.
			new Thread(new Runnable() {
				//run the win tail to show logs
				public void run() {
					zSystem.runProgram("Logs/WinTail.exe Logs/logger.log.0");
				}
			}).start();
		}
	}//GEN-LAST:event_MenuItemLogActionPerformed

private void MenuItemSentAllStaticCardsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemSentAllStaticCardsActionPerformed

		// Sending all updates is refused while any nonzero card number belongs to more than one
		// user. The same duplicate query drives the Check Duplicate item.
		zArray arr = DBConn.queryAs_zArray("SELECT card_number , COUNT(card_number) AS cnt FROM users WHERE  card_number != 0 GROUP BY card_number HAVING cnt > 1", false);
		if (arr.isEmpty()) {
			new Thread(new Runnable() {

				public void run() {
					// A click that arrives while a run is active starts a thread that ends at once
					// without doing anything.
					if (!isSendAllRunning) {
						isSendAllRunning = true;

						// Entry hours are updated before `sendAllUpdates()` is called, so the
						// procedure works from the refreshed data.
						new EntryHoursHandler().doUpdate();

						DBConn.execute("CALL sendAllUpdates()");
						isSendAllRunning = false;
					}
				}
			}).start();
		} else {
			dlgRemark.pop("duplicate cards found , can not proceed", dlgRemark.RemarkType.ERROR);
		}
	}//GEN-LAST:event_MenuItemSentAllStaticCardsActionPerformed

private void MenuItemSetGeneralInfoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemSetGeneralInfoActionPerformed
		if (Locals.getInstance().isAllowed()) {
			// Opens settings with code 127; the Send Logo item calls the same method with code 64.
			setGeneralInfo(127);
		}
	}//GEN-LAST:event_MenuItemSetGeneralInfoActionPerformed

private void MenuItemRefreshIncomingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemRefreshIncomingActionPerformed
		// Rows whose `date_time` is more than 10 days from `server_datetime` in either direction
		// (for example 20 days behind) take the server time. If any row changed, `mem_last_date`
		// is moved back to the earliest date in the memory table before the refill.
		if ( DBConn.executeCount("UPDATE log_incoming SET date_time = server_datetime WHERE ABS(DATEDIFF(date_time , server_datetime))   > 10") > 0 )
			DBConn.execute("UPDATE settings SET mem_last_date = (SELECT MIN(date_time) FROM log_incoming_mem) WHERE id = 1");
		// Refills the memory table every time, whether or not any dates were corrected.
		DBConn.execute("CALL fillIncomingMemoryTable()");
		// Cards with media 0 lose their number, and the whole send queue is cleared before the
		// duplicate scan.
		DBConn.execute("UPDATE users SET card_number = 0 WHERE card_media = 0");
		DBConn.execute("TRUNCATE queue_map");
		String rs = Str.getListFromDB("SELECT card_number , COUNT(card_number) AS cnt FROM users WHERE  card_number != 0 GROUP BY card_number HAVING cnt > 1");
		// The code treats the string "(-100)" from `getListFromDB` as the no-duplicates result.
		// Any other value is a list that can be placed after SQL `IN`.
		if (!rs.equals("(-100)")) {
			ToLog.note("duplicate cards " + rs);
			rs = rs = Str.getListFromDB("SELECT id FROM users where card_number in " + rs + " GROUP BY card_number");
			ToLog.note("disable users " + rs);
			System.out.println("UPDATE users SET card_number = 0 , card_media = 0 WHERE id IN " + rs);
		}
		// Finishes by resynchronising the fingerprint flags from the mapping table.
		updateFinger2user();
	}//GEN-LAST:event_MenuItemRefreshIncomingActionPerformed

private void MenuExportPicActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuExportPicActionPerformed

		// Shows the picture export dialog for the current restrict groups, in the `MikveV3`
		// layout.
		new zDlgExportPic(ArrayHolder.getInst().getRestrictGroups(), zDlgExportPic.TYPE.MikveV3);
	}//GEN-LAST:event_MenuExportPicActionPerformed

private void MenuItemReportErrorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemReportErrorActionPerformed

		// `email` is empty unless `setCustomProduct` set it for the MIKVE_JACOB product.
		new zDlgReportError(email);
	}//GEN-LAST:event_MenuItemReportErrorActionPerformed

private void MenuResetRestrictGroupsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuResetRestrictGroupsActionPerformed
		if (Locals.getInstance().isAllowed()) {
			// Password-free but gated by the allowed check; restores the default entry
			// restrictions.
			new EntryHoursHandler().setRestrictionToDefault();
		}
	}//GEN-LAST:event_MenuResetRestrictGroupsActionPerformed

private void MenuItemDoBackupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemDoBackupActionPerformed

		// Only a directory can be picked. Each table is written under it with the table name, for
		// example choosing `C:\bk` writes to `C:\bk/users` and `C:\bk/log_incoming`.
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			String path = fileChooser.getSelectedFile().getAbsolutePath();
			ExportTableToExcel ex = new ExportTableToExcel();
			String[] tName = new String[]{"users", "log_incoming"};
			// Zero dates are turned into NULL in the live table before export, so the CSV never
			// holds `0000-00-00` in that column.
			DBConn.execute("UPDATE log_incoming SET validity_end_date = null WHERE validity_end_date = '0000-00-00' ");
			for (String table : tName) {
				ex.setFileCsv(path + "/" + table).exportCsv(DBConn.queryAs_zArray("SELECT * FROM " + table, false));
			}
			System.out.println("finit");
		}
	}//GEN-LAST:event_MenuItemDoBackupActionPerformed

private void MenuItemSendWebToCustomerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemSendWebToCustomerActionPerformed
		new DlgSendTopupWebUser();
	}//GEN-LAST:event_MenuItemSendWebToCustomerActionPerformed

private void MenuItemSetZonesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemSetZonesActionPerformed
		// Runs the zone conversion directly, with no password or permission check.
		new ConvertZones().doSet();
	}//GEN-LAST:event_MenuItemSetZonesActionPerformed

private void MenuCreateUserLblActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuCreateUserLblActionPerformed
		new DlgManageUserLbl();
	}//GEN-LAST:event_MenuCreateUserLblActionPerformed

private void MenuItemAllowWmikveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemAllowWmikveActionPerformed
		// Password-protected; runs `AllowWomenMikve().allow()`.
		if (new dlgPassword("ADMIN_PASSWORD").getResult()) {
			new AllowWomenMikve().allow();
		}
	}//GEN-LAST:event_MenuItemAllowWmikveActionPerformed

private void MenuLanguageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuLanguageActionPerformed

		new DlgSetLanguage();
	}//GEN-LAST:event_MenuLanguageActionPerformed

private void MenuItemDeleteFingersActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuItemDeleteFingersActionPerformed

		// Needs the admin password and then a second yes/no confirmation before the erase runs.
		if (new dlgPassword("ADMIN_PASSWORD").getResult()) {
			if (new dlgYesNo(bundle.getString("Sure_delete_fingers")).getResult()) {
				doEraseAllFingers();
			}
		}
	}//GEN-LAST:event_MenuItemDeleteFingersActionPerformed

private void MenuLast10UsersActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuLast10UsersActionPerformed

		new DlgLastUsers();
	}//GEN-LAST:event_MenuLast10UsersActionPerformed

private void MenuKiryatYoelReportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuKiryatYoelReportActionPerformed

		// Uses the report password key, which is separate from the admin password used elsewhere.
		if (new dlgPassword("REPORT_PASSWORD").getResult()) {
			new JacobReport();
		}
	}//GEN-LAST:event_MenuKiryatYoelReportActionPerformed

private void MenuCheckDuplicateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuCheckDuplicateActionPerformed

		// Lists each duplicated card number once, as right-aligned HTML when the interface runs
		// right to left.
		zArray arr = DBConn.queryAs_zArray("SELECT card_number , COUNT(card_number) AS cnt FROM users WHERE  card_number != 0 GROUP BY card_number HAVING cnt > 1", false);
		ArrayList<String> arrStr = new ArrayList<String>();
		String alg = zGlobals.getInstance().isOrientationLeftToRight() ? "" : "<p align='right'>";
		if (!arr.isEmpty()) {
			// Indices start at 1 and stop before `ColumnsCount()`, matching the other `zArray`
			// loops in this class.
			for (int i = 1; i < arr.ColumnsCount(); i++) {
				arrStr.add("<html>" + alg + "<font size = 5>" + arr.getValue("card_number", i) + "  </font> ");
			}
			new dlgList("Duplicate cards", arrStr);
		} else {
			dlgRemark.pop("No duplicate users",dlgRemark.RemarkType.INFO);
		}
	}//GEN-LAST:event_MenuCheckDuplicateActionPerformed

private void MenuChargeCreditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuChargeCreditActionPerformed

		new DlgChargeCredit();
	}//GEN-LAST:event_MenuChargeCreditActionPerformed

private void MenuImportUsersActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuImportUsersActionPerformed

		new DlgImportUsers();
	}//GEN-LAST:event_MenuImportUsersActionPerformed

private void MenuPopRemarkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuPopRemarkActionPerformed

		new DlgSetPopUpRemark();
	}//GEN-LAST:event_MenuPopRemarkActionPerformed

private void MenuSendLogoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenuSendLogoActionPerformed

		// Sends with settings code 64 through the same per-terminal rules as general information.
		setGeneralInfo(64);
	}//GEN-LAST:event_MenuSendLogoActionPerformed

private void MenViewUsageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MenViewUsageActionPerformed

		new DlgSeeUsage();
	}//GEN-LAST:event_MenViewUsageActionPerformed
	
	// fills default zones for terminals that have none
	void run3446fix() {
		// Scans the terminals for a row missing either zone string. On the first hit it runs a
		// single UPDATE that fills every such row and then stops, because that one statement
		// already covers the rest.
		zArray arr= DBConn.queryAs_zArray(" select mode_zones,price_zones from terminals",false);
		for (int i = 1; i < arr.ColumnsCount(); i++) {
			String mode_zones = ""+arr.getValue("mode_zones", i);
			String price_zones = ""+arr.getValue("price_zones", i);
			if(mode_zones.isEmpty() || price_zones.isEmpty()){
				// The zone strings are fixed default values written as they are; they are not
				// computed here.
				DBConn.execute("UPDATE terminals SET mode_zones='12700:0023:5930,"
						+ "03103:3015:00531,"
						+ "03203:3019:00531,"
						+ "06418:3020:3000', "
						+ "price_zones='03103:2911:590100000000,"
						+ "03112:0013:590200000000,"
						+ "03203:2910:590100000000,"
						+ "03211:0020:000150000000,"
						+ "00014:0019:150100000000,"
						+ "00017:3018:590100000000' "
						+ "WHERE mode_zones = '' OR price_zones = ''");
				break;
			}
		}
	}

	/**
	 * Needs the menus from `initComponents`, and the constructor shows `splash` right after this
	 * returns. Security group 100 keeps the View usage item; every other group loses it.
	 */
	private void setCustomProduct() {
		// System id 3446 triggers the default-zone routine above before anything else.
		if (zGlobals.SystemID == 3446) {
			run3446fix();
		}
		if (zGlobals.usg != 100) {
			helpMenu.remove(MenViewUsage);
		}
		switch (Locals.getInstance().getCustomProduct()) {
			// MIKVE_JACOB gets its own splash and support address, and drops the report item
			// unless adding users is allowed. Groups other than 100 also lose the whole File menu
			// and most Tools and Tech items.
			case MIKVE_JACOB:
				splash = new zPnlSplash("/main/resources/img/hands" + (Locals.getInstance().getUseSpeedDonate() ? "do" : "sh") + ".png", "", "Please make sure to backup the system periodically (Help -> create backup)");
				email = ",support@northwind-access.example";
				if (!Locals.getInstance().allowAddUser) {
					toolsMenu.remove(MenuKiryatYoelReport);
				}
				if (zGlobals.usg != 100) {
					mainMenu.remove(fileMenu);
					toolsMenu.remove(MenuCreateUserLbl);
					toolsMenu.remove(MenuItemSendWebToCustomer);
					toolsMenu.remove(MenuLanguage);
					techMenu.remove(MenuCheckDuplicate);
					techMenu.remove(MenuItemAllowWmikve);
					techMenu.remove(MenuItemDeleteFingers);
					techMenu.remove(MenuItemLog);
					techMenu.remove(MenuItemSetZones);
					techMenu.remove(MenuItemOptions);
					techMenu.remove(MenuResetRestrictGroups);
				}
				break;
			// Every other product loses the report and Send Logo items and gets the standard
			// splash with the English logo.
			default:
				toolsMenu.remove(MenuKiryatYoelReport);
				toolsMenu.remove(MenuSendLogo);
				splash = new zPnlSplash("/main/resources/img/hands.png", "/main/resources/img/logo-Eng.png");
				break;
		}
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JMenuItem MenuChargeCredit;
	private javax.swing.JMenuItem MenuCheckDuplicate;
	private javax.swing.JMenuItem MenuCreateUserLbl;
	private javax.swing.JMenuItem MenuExportPic;
	private javax.swing.JMenuItem MenuImportUsers;
	private javax.swing.JMenuItem MenuItemAllowWmikve;
	private javax.swing.JMenuItem MenuItemDeleteFingers;
	private javax.swing.JMenuItem MenuItemDeleteLogs;
	private javax.swing.JMenuItem MenuItemLog;
	private javax.swing.JMenuItem MenuItemOptions;
	private javax.swing.JMenuItem MenuItemRefreshIncoming;
	private javax.swing.JMenuItem MenuItemReportError;
	private javax.swing.JMenuItem MenuItemSendWebToCustomer;
	private javax.swing.JMenuItem MenuItemSentAllStaticCards;
	private javax.swing.JMenuItem MenuItemSetGeneralInfo;
	private javax.swing.JMenuItem MenuItemSetZones;
	private javax.swing.JMenuItem MenuKiryatYoelReport;
	private javax.swing.JMenuItem MenuLanguage;
	private javax.swing.JMenuItem MenuPopRemark;
	private javax.swing.JMenuItem MenuResetRestrictGroups;
	private javax.swing.JMenuItem MenuSendLogo;
	private javax.swing.JMenuItem MenViewUsage;
	/**
	 * May be removed from the menu bar for the MIKVE_JACOB product when the security group is not
	 * 100.
	 */
	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenu helpMenu;
	private javax.swing.JMenuBar mainMenu;
	/**
	 * Created by `initComponents`; the constructor and every tree click call `initConnectionPnl`
	 * on it.
	 */
	private zFrmMainBottom pnlBottom;
	/**
	 * Holds the button tree and the current view, and shows the splash, the tree panels or the
	 * delete-logs panel.
	 */
	private pnlBtnContainer pnlContainer;
	private javax.swing.JMenu techMenu;
	private javax.swing.JMenu toolsMenu;
	// End of variables declaration//GEN-END:variables
}
