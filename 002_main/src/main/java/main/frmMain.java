/*
 * Main application window. On construction it reads the navigation tree nodes that the logged-in
 * security group may see, builds the menu bar, and swaps the center panel whenever a tree node is
 * chosen. A listener on pnlContainer maps each node's tag to a view method. Most view methods
 * create their panel once, keep it in a field and reuse it; queue and update-log views are built
 * new each time. setCustomProduct trims the menus for the product variant and creates the splash
 * panel, so it must run before the splash is shown. A 10-second Swing timer shares the
 * hardwareMonitoringViewActive flag and the laundry fields with the listener, and background
 * threads refill the incoming memory table and queue terminal updates.
 */
package main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import main.cards.dlgAddEditCard;
import main.cards.pnlGroupUpdate;
import main.dialogs.DlgSeeUsage;
import main.dialogs.chargeCredit.DlgChargeCredit;
import main.dialogs.dlgAddAmountToCard;
import main.dialogs.dlgAshdodChange;
import main.dialogs.dlgGenerateBarcodes;
import main.dialogs.dlgPerson.dlgAddEditPerson;
import main.dialogs.dlgSendTopupWebUser;
import main.grids.pnlCards;
import main.grids.pnlIncoming;
import main.grids.pnlQueue;
import main.grids.pnlUpdates;
import main.grids.pnlUsers;
import main.panels.pnlCreateMasav;
import main.panels.pnlDeleteLogs;
import main.panels.pnlImportUsers;
import main.panels.pnlManageTokens;
import main.panels.pnlUpdateCards;
import main.reports.debt.pnlDebtManagement;
import main.reports.items.pnlItems;
import main.reports.permissions.pnlSetPermissions;
import main.reports.pnlCharges;
import main.reports.pnlDepletionReport;
import main.reports.pnlPaymentsCommon;
import main.reports.pnlStatisticsEntries;
import main.reports.pnlStatisticsPayments;
import main.reports.pnlUpdatesLog;
import main.terminal.AParentPnl;
import main.terminal.Communication.pnlCommunicationView;
import main.usersgroups.parentGroupsView;

import utils.AllowWomenMikve;
import utils.ArrayHolder;
import utils.DlgSys5219;
import utils.Locals;
import utils.checkDepletion.pnlCheckDepletion;
import utils.dlgConfirmSec;

import ixtaVia.tableDisplay;

import fendeTia.Common.settings.zDlgMainSettings;
import fendeTia.Common.zDlgConfirmPermission;
import fendeTia.Common.zDlgExportPic;
import fendeTia.Common.zDlgReportError;
import fendeTia.Common.zDlgSendMessage;
import fendeTia.Common.zFrmMainBottom;
import fendeTia.Common.zPnlSplash;
import fendeTia.Comp.Tree.compSplitPnl;
import fendeTia.Comp.Tree.interfaces.SplitEventIF;
import fendeTia.Comp.Tree.zTree;
import fendeTia.Dlg.dlgAbout;
import fendeTia.Dlg.dlgPassword;
import fendeTia.Dlg.dlgPropertiesDisplay;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.Print.PrintWindow;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zFile;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zSystem;

/**
 * This is the main class of the application.
 * This is a borderLayout panel
 * on the top is the ultra-main menu
 * on the center is the tree and the container panel 
 * on the bottom is the bottom panel
 */
public class frmMain extends javax.swing.JFrame {
    
    /**
     * Set to true only by hardwareMonitoringView and cleared at the start of every tree selection.
     * The timer reads it on each tick to decide whether to refresh the terminal list.
     */
    private boolean hardwareMonitoringViewActive = false;
    /**
     * Holds the add-card dialog only while addCard runs. addCard sets it back to null right after
     * building it, so every call constructs a new dialog.
     */
    private dlgAddEditCard dlgAddEditCard = null;

   /**
    * Same lifecycle as dlgAddEditCard: it is non-null only inside dlgAddAmountToCardShow.
    */
   private dlgAddAmountToCard dlgAddAmountToCard = null;

    /**
     * Resource bundle from Locals, used for titles and button text outside initComponents.
     * initComponents loads its own local bundle from the resource path, and that local shadows
     * this field inside that method.
     */
    private ResourceBundle bundle = Locals.Bundle;
    
    /**
     * A single listener instance, registered with the 10-second timer in the constructor and read
     * by nothing else.
     */
    private final pnlTerminalStatusClockListener clockTerminalStatusChecker = new pnlTerminalStatusClockListener();
    
    /**
     * the up and down splash screen in case of no tree item is chosen
     */
    private zPnlSplash splash;
    
    /**
     * this is an address to email a massage
     */
    private String email = "";  
    
    /**
     * Each panel field from here on starts null and is created the first time its show method
     * runs, then reused. A panel therefore keeps its state between tree selections for the life of
     * the frame.
     */
    private pnlImportUsers pnlImportUsers = null;
    private pnlUpdateCards pnlUpdateCards = null;
    private pnlDeleteLogs pnlDeleteLogs = null;

    private pnlCheckDepletion pnlCheckDepletion = null;
    private pnlUsers pnlUsers = null;
    /**
     * A second pnlUsers instance, built with the STUFF person type for the stuff_management node.
     * It is kept apart from pnlUsers, which uses CUSTOMER.
     */
    private pnlUsers pnlUsersAuthorized = null;
    private parentGroupsView pnlGroupsView = null;
    private pnlGroupUpdate pnlGroupUpdate = null;
    private pnlPaymentsCommon pnlPaymentsCommon = null;
    
    private pnlCards pnlCardsGrid = null;
    private pnlIncoming pnlIncoming = null;
    
    private pnlStatisticsEntries pnlStatisticsEntries = null;
    private pnlStatisticsPayments pnlStatisticsPayments = null;
    private pnlCharges pnlCharges = null;
    private pnlDepletionReport pnlDepletionReport = null;
    
    private pnlCommunicationView pnlCommunicationView = null;
    private pnlDebtManagement pnlDebtManagement = null;
    /**
     * Has no initializer, but as an object field it still starts null, so the null check in
     * pnlItemsShow behaves like the others.
     */
    private pnlItems pnlItems;
    private pnlSetPermissions pnlSetPermissions = null;
    private pnlCreateMasav pnlCreateMasav = null;
    private pnlManageTokens pnlManageTokens = null;
    /**
     * Panel for the hardware tree node, created lazily by hardwareView.
     */
    private AParentPnl AParentPnl = null;
    
    /**
     * The stacker state last shown on screen. The timer compares it with the state it has just
     * queried and changes the label only when the two differ.
     */
    private boolean laundry_isStackerFull = false;
    /**
     * Set to true only by setCustomProduct for the LAUNDRY product. While it is false the timer
     * never runs the stacker query.
     */
    private boolean is_laundry = false;
    
    /**
     * Creates new form frmMain
     */
    public frmMain() {
        // Closing the window exits the JVM. initComponents sets the same close operation again.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // initComponents must run first. It creates pnlBottom, lblStackerIsFull, pnlContainer and
        // the menus, which every later step of the constructor dereferences.
        initComponents();
        pnlBottom.initConnectionPnl();
        // The warning label starts hidden. The timer shows it only after a laundry terminal
        // reports a full stacker.
        lblStackerIsFull.setVisible(false);
        // Applies the global orientation to the whole component tree, so right-to-left setups
        // mirror the menus and panels.
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        
        /**
         * builds the side tree from the active nodes the user's
         * security group is permitted to see, in hierarchy order
         */
        String sql = new StringBuilder()
                .append(" SELECT t.pid,  t.id,   t.tag, ")                 //columns pid - node id - tag
                .append(zGlobals.getInstance().isOrientationLeftToRight() ? " t.eng_val" : "t.heb_val")   //column title
                .append(",").append(" CONCAT('/main/resources/img/',t.icon ) ")
                .append(" FROM tree t ")
                .append(" LEFT JOIN tree_permissions tp ON t.id=tp.tree_id ")
                .append(" WHERE t.is_active=1 AND tp.security_group_id=")
                .append(Locals.getInstance().getUsg()).append(" AND tp.is_permitted=1 ORDER BY ord ASC;")
                .toString();

        System.out.println(sql);
        // arr holds one ArrayList per permitted active node, in ord order. Its columns are pid,
        // id, tag, localized title and icon path; zTree consumes all of them, and
        // isAddCardAvailable reads the tag at index 2.
        ArrayList arr = DBConn.queryAsArray(sql , false);

        // The tree built from these rows is handed to the split panel, which calls getTag on the
        // listener below whenever a node is chosen.
        pnlContainer.setTree(new zTree(arr, false));


        // Dispatches on the chosen node's tag string. A tag with no matching branch leaves the
        // current view in place and runs only the common cursor and bottom-panel steps.
        pnlContainer.addStateChangedListener(new SplitEventIF() {
            @Override
            public void getTag(compSplitPnl c, String tag) {
                // Cleared on every choice so the timer stops refreshing terminals once the user
                // leaves the monitoring view. Only the hardware_monitoring branch turns it back
                // on.
                hardwareMonitoringViewActive = false;
                CursorToolkitOne.startWaitCursor(pnlContainer.getRootPane());
                // Turns off the payments grid auto-refresh before switching, so the grid does not
                // keep polling while hidden. paymentsView turns it back on at 5000 ms when that
                // view is chosen again.
                stopAutoRefreshing();
                if (tag.equals("root")) {
                    // The root node shows the bare splash panel, without the button strip used at
                    // startup.
                    pnlContainer.setView(splash);
                    
                } 
                else if (tag.equals("hardware")) {
                    hardwareView();
                }
                else if (tag.equals("personal")) {
                    usersView();
                }
                else if (tag.equals("stuff_management")) {
                    usersViewAuthorized();
                }
                else if (tag.equals("groups")) {
                    groupsView();
                }
                else if (tag.equals("cards_in_the_system")) {
                    cardsView();
                }
                else if(tag.equals("add_card")) {
                    addCard();
                }
                else if (tag.equals("step1")) {
                    // No cache field exists for queue views, so a new pnlQueue is built on every
                    // selection of the step1, step2 and step1_terminals nodes.
                    queueView(pnlQueue.Type.Step1);
                }
                else if (tag.equals("step2")) {
                    queueView(pnlQueue.Type.Step2);
                }else if (tag.equals("step3")) {
                    // The update-log views for step3 and step2_terminals are also built new on
                    // every selection and differ only in the pnlUpdates type passed in.
                    pnlContainer.setView(new pnlUpdatesLog(pnlUpdates.Type.Cards));
                }
                else if (tag.equals("step1_terminals")) {
                    queueView(pnlQueue.Type.Terminals);
                }
                else if (tag.equals("step2_terminals")) {
                    pnlContainer.setView(new pnlUpdatesLog(pnlUpdates.Type.Terminals));
                }
                else if (tag.equals("group_update")) {
                    groupUpdateView();
                }
                else if (tag.equals("payments")) {
                    paymentsView();
                }                
                else if(tag.equals("incoming_common")){
                    pnlIncomingCommonShow();
                }
                else if(tag.equals("hardware_monitoring")){
                    hardwareMonitoringView();
                }
                else if (tag.equals("add_amount")) {
                    dlgAddAmountToCardShow();
                }
                else if (tag.equals("entries_monthly_grouped_by_day")) {
                    pnlEntriesStatisticsShow();
                }else if(tag.equals("Payments statistics")){
                    pnlPaymentsStatisticsShow();
                }else if(tag.equals("charges_report")){
                    pnlChargesShow();
                }else if(tag.equals("emptying_report")){
                    pnlDepletionReportShow();
                }else if(tag.equals("debt_manage")){
                    pnlDebtmanagementShow();
                }else if(tag.equals("Items")){
                    pnlItemsShow();
                }else if(tag.equals("Permissions")){
                    pnlSetPermissionsShow();
                }
                
                // Refreshes the bottom connection panel after every selection, whichever branch
                // ran.
                pnlBottom.initConnectionPnl();
                // Ends the wait cursor started at the top of the handler.
                CursorToolkitOne.stopWaitCursor(pnlContainer);

            }
        });
        
        /*
         * every 10 seconds refreshes the terminal monitoring view
         * and the laundry stacker state
         */
        new javax.swing.Timer(10000,  clockTerminalStatusChecker).start();
        // Must run before splashWrapper because it assigns splash and trims the menu bar for the
        // product. The root branch of the listener also relies on splash having been set here.
        setCustomProduct();
        // The startup view is the splash wrapped with quick-action buttons. The add-amount button
        // appears only if the permitted tree contains an add_amount tag.
        pnlContainer.setView(splashWrapper(splash , isAddCardAvailable(arr)));
        // Runs the background refill check once, at startup.
        doFillLogIncomingMem();
        this.setCursor(Cursor.getDefaultCursor());
        // Passes the frame, its container and the localized title to Win.popFrame for display.
        Win.popFrame(this, pnlContainer, bundle.getString("Title"));
    }

    /**
     * Checks each tree row's tag column, index 2 of the tree query, and returns true at the first
     * tag containing add_amount. For example, rows tagged root, payments and add_amount give true
     * at the third row, while an empty arr gives false. Because contains is used, a tag such as
     * add_amount_x also matches. The ""+ turns the cell into text before the check.
     */
    private boolean isAddCardAvailable(ArrayList arr) {
        for(Object l : arr){
            if((""+((ArrayList)l).get(2)).contains("add_amount")){
                return true;
            }
        }
        return false;
    }  
    
    private void hardwareMonitoringView(){ 
        // The flag is raised before the refresh so the timer keeps the list current every 10
        // seconds. The immediate refresh makes the list current when the view first appears.
        hardwareMonitoringViewActive = true;
        if(pnlCommunicationView == null){
            pnlCommunicationView = new pnlCommunicationView();
        }
        pnlCommunicationView.refreshTerminalsList();
        pnlContainer.setView(pnlCommunicationView);
    }
    
    private void groupUpdateView(){
        if(pnlGroupUpdate == null){
            pnlGroupUpdate = new pnlGroupUpdate();
        }
        pnlContainer.setView(pnlGroupUpdate);
    }
    
    private void usersView(){
        if(pnlUsers == null){
            // The customer list uses the CUSTOMER person type. The stuff list below reuses the
            // same panel class with STUFF.
            pnlUsers = new pnlUsers(dlgAddEditPerson.dlgPersonType.CUSTOMER);
        }
        pnlContainer.setView(pnlUsers);
    }
      private void usersViewAuthorized(){
        if(pnlUsersAuthorized == null){
            pnlUsersAuthorized = new pnlUsers(dlgAddEditPerson.dlgPersonType.STUFF);
        }
        pnlContainer.setView(pnlUsersAuthorized);
    }
    
    private void groupsView(){
        if(pnlGroupsView == null){
            pnlGroupsView = new parentGroupsView();
        }
        pnlContainer.setView(pnlGroupsView);
    }

    private void cardsView(){
        if(pnlCardsGrid == null){
            // The cards grid is created with the MIFARE view type and cached like the other
            // panels.
            pnlCardsGrid = new pnlCards(pnlCards.View_type.MIFARE);
        }
        pnlContainer.setView(pnlCardsGrid);
    }
    
    /**
     * Builds the add-card dialog with id 0 and the localized title, clears the split panel's last
     * choice, then drops the reference. Because the field is nulled at the end and assigned
     * nowhere else, the null check always passes on entry. The cards grid is refreshed afterward
     * only if the cards view was opened earlier.
     */
    private void addCard(){
        if(dlgAddEditCard == null){
            dlgAddEditCard = new dlgAddEditCard(0 , bundle.getString("Add_card"));
            pnlContainer.clearLastChoice();
        }
        dlgAddEditCard = null;
        if(pnlCardsGrid != null){
            pnlCardsGrid.doRefresh();
        }
    }
    
    private void queueView(pnlQueue.Type type){
        // The empty string is passed as the second pnlQueue argument for every queue type.
        pnlContainer.setView(new pnlQueue(type, ""));
    }

    private void paymentsView(){
        if(pnlIncoming == null){
            pnlIncoming = new pnlIncoming();  
        }
        // Reloads the data on every visit, then turns on the grid's auto-refresh every 5000 ms.
        // This is the only place it is switched on; stopAutoRefreshing sets it back to 0.
        pnlIncoming.load();
        pnlIncoming.getIxtaVia().setTableAttribute(tableDisplay.TableAttribute.AutoRefresh , 5000);
        pnlContainer.setView(pnlIncoming);
    }
    
    private void pnlDebtmanagementShow(){
        if(pnlDebtManagement == null){
            pnlDebtManagement = new pnlDebtManagement();
        }
        pnlContainer.setView(pnlDebtManagement);
    }
    
    private void pnlItemsShow(){
        if(pnlItems == null){
            // pnlItems is created with the argument 0.
            pnlItems = new pnlItems(0);
        }
        pnlContainer.setView(pnlItems);
    }
    
    private void pnlSetPermissionsShow(){
        if(pnlSetPermissions == null){
            pnlSetPermissions = new pnlSetPermissions();
        }
        pnlContainer.setView(pnlSetPermissions);
    }
    private void pnlDepletionReportShow(){
        if(pnlDepletionReport == null){
            pnlDepletionReport = new pnlDepletionReport();
        }
        pnlContainer.setView(pnlDepletionReport);
    }
    
    private void pnlIncomingCommonShow(){
        if(pnlPaymentsCommon == null){
            pnlPaymentsCommon = new pnlPaymentsCommon();
        }
        pnlContainer.setView(pnlPaymentsCommon);
    }
    
    /*
     * adds amount to card
     */
    private void dlgAddAmountToCardShow(){
        // Same lifecycle as addCard: a new dialog on each call, the last tree choice is cleared
        // and the field is nulled, but no grid is refreshed afterward.
        if(dlgAddAmountToCard == null){
            dlgAddAmountToCard = new dlgAddAmountToCard();
            pnlContainer.clearLastChoice();
        }
        dlgAddAmountToCard= null;
    }
     
    private void pnlEntriesStatisticsShow(){
        if(pnlStatisticsEntries == null){
            pnlStatisticsEntries = new pnlStatisticsEntries();
        }
        pnlContainer.setView(pnlStatisticsEntries);
    }
    
    private void pnlPaymentsStatisticsShow(){
        if(pnlStatisticsPayments == null){
            pnlStatisticsPayments = new pnlStatisticsPayments();  
        }
        pnlContainer.setView(pnlStatisticsPayments);
    }
    
    private void pnlChargesShow(){
        if(pnlCharges == null){
            pnlCharges = new pnlCharges();
        }
        pnlContainer.setView(pnlCharges);
    }

    
    private void hardwareView(){
        if(AParentPnl == null){
            AParentPnl = new AParentPnl();
        }
        pnlContainer.setView(AParentPnl);
    }
    private void deleteLogs() {
        // Reached only from the Delete data menu after its password check, which also stops
        // auto-refresh before calling here.
        if(pnlDeleteLogs == null) {
            pnlDeleteLogs = new pnlDeleteLogs();
        }
        pnlContainer.setView(pnlDeleteLogs);
    }
    
    private void checkDeplition() {
        // Reached from the help menu handler, which stops auto-refresh and repaints around this
        // call.
        if(pnlCheckDepletion == null){
            pnlCheckDepletion = new pnlCheckDepletion();
        }
        pnlContainer.setView(pnlCheckDepletion);
    }
    
    private void importUsesrs() {
        // Stops auto-refresh itself because menu paths bypass the tree listener, which is what
        // normally stops it. updateCards, createMasavReport and manageToken do the same for the
        // same reason.
        stopAutoRefreshing();
        if(pnlImportUsers == null) {
            pnlImportUsers = new pnlImportUsers();
        }
        pnlContainer.setView(pnlImportUsers);
    }
    
    private void updateCards() {
        stopAutoRefreshing();
        if(pnlUpdateCards  == null) {
            pnlUpdateCards = new pnlUpdateCards();
        }
        pnlContainer.setView(pnlUpdateCards);
    }
    
    private void createMasavReport(){
        stopAutoRefreshing();
        if(pnlCreateMasav == null){
            pnlCreateMasav = new pnlCreateMasav();
        }
        pnlContainer.setView(pnlCreateMasav);
    }
    
    private void manageToken(){
        stopAutoRefreshing();
        if(pnlManageTokens == null){
            pnlManageTokens = new pnlManageTokens();
        }
        pnlContainer.setView(pnlManageTokens);
    }
    
    private JPanel splashWrapper(JPanel splash , boolean isAddCardAvailable){
        // Builds a 70-pixel-high white button strip and places it above the given splash in a
        // BorderLayout. The preferred width of 0 leaves the width to the layout.
        JPanel pnlBtn = new JPanel();
        pnlBtn.setPreferredSize(new Dimension(0,70));
        pnlBtn.setBackground(Color.WHITE);
        pnlBtn.setOpaque(true);
        // The monitoring button is always present and calls paymentsView directly, so it skips the
        // tree listener and its stopAutoRefreshing and flag reset.
        pnlBtn.add(getButton(bundle.getString("Real_time_monitoring") , OtotButton.COLOR_PRIMARY ,new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
               paymentsView();
            }
        }));
        // The add-amount button is added only when isAddCardAvailable found an add_amount tag in
        // the permitted tree.
        if(isAddCardAvailable){
            pnlBtn.add(getButton(bundle.getString("Add_amount_to_card"), OtotButton.COLOR_INFO  , new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
               dlgAddAmountToCardShow();
            }
            }));
        }
        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(splash,BorderLayout.CENTER);
        wrapper.add(pnlBtn,BorderLayout.NORTH);
        return wrapper;
    }
    
    /**
     * Every quick-action button is 300 by 60 pixels with plain Tahoma 24 (style 0 is Font.PLAIN),
     * coloured by the OtotButton colour constant it receives.
     */
    private OtotButton getButton(String title , Color c , ActionListener e){
        OtotButton btn = new OtotButton(c);
        btn.setText(title);
        btn.setFont(new Font("Tahoma", 0, 24));
        btn.setPreferredSize(new Dimension(300, 60));  
        btn.addActionListener(e);
        return btn;
    }
    
    private void stopAutoRefreshing(){
        // Does nothing until the payments view has been opened once. An interval of 0 is what
        // switches the grid's auto-refresh off.
        if(pnlIncoming != null){
            pnlIncoming.getIxtaVia().setTableAttribute(tableDisplay.TableAttribute.AutoRefresh, 0);
        }
    }
    
    /**
     * refreshes the terminal monitoring view while it is shown and, for laundry,
     * shows or hides the stacker full warning
     */
    private class pnlTerminalStatusClockListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
           // A Swing Timer fires on the event dispatch thread, so this refresh and the stacker
           // query below both run there.
           if(hardwareMonitoringViewActive){
                // Also creates the monitoring panel if it is missing, matching the lazy creation
                // in hardwareMonitoringView.
                if(pnlCommunicationView == null){
                    pnlCommunicationView = new pnlCommunicationView();
                }
                pnlCommunicationView.refreshTerminalsList();
           }
           if(is_laundry){
                // Takes the first terminal flagged is_stacker_full and builds its text as
                // description, a space, # and terminal_id. The ""+ forces the result to text.
                String terminal = "" + DBConn.querySingleValue("SELECT CONCAT(description,' #',terminal_id) FROM terminals WHERE is_stacker_full = 1 LIMIT 1");
                // Empty text is treated as no terminal having a full stacker.
                boolean luandry_current_state = !terminal.isEmpty();
                // Acts only on a change. If the previous state is false and the query returns
                // "Washer #4", the label reads "Stacker is currently full on Washer #4" and is
                // shown. The next tick with the same result changes nothing. When no terminal is
                // flagged any more, the label is hidden.
                if (laundry_isStackerFull != luandry_current_state) {
                    if (luandry_current_state) {
                        lblStackerIsFull.setText("Stacker is currently full on " + terminal);
                        lblStackerIsFull.setVisible(true);
                    } else {
                        lblStackerIsFull.setVisible(false);
                    }
                    // Revalidates so the BorderLayout gives or takes back the PAGE_START space
                    // when the label's visibility changes.
                    frmMain.this.revalidate();
                    // Stored after the label is updated, so the next tick compares against what is
                    // now on screen.
                    laundry_isStackerFull = luandry_current_state;
                }
           }
        }
    }    

    /**
     * Returns the result of a permission dialog, and callers go ahead only on true. SHOMER and
     * LAUNDRY use dlgConfirmSec with "users"; every other product uses zDlgConfirmPermission with
     * "users" and "login_".
     */
    private boolean isAllowed() {
        switch (Locals.getInstance().getCustomProduct()) {
            case SHOMER:
            case LAUNDRY:
             return new dlgConfirmSec("users").getResult();
            default:
                return new zDlgConfirmPermission("users" , "login_").getResult();
        }
    }

    
    private void doFillLogIncomingMem() {
        //refills the incoming memory table in the background when it holds few rows
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int count = Str.getNum(DBConn.querySingleValue("SELECT COUNT(id) FROM log_incoming_mem"));
                        // Str.getNum parses the count. For example, 499 rows triggers the refill,
                        // while 500 or more skips it.
                        if(count < 500) {
                            DBConn.execute("CALL fillIncomingMemoryTable()");
                        } 
                    }
                    
                }).start();
            }
        });
    }
    
    private void checkTerminalLoad() {
        // Does its database work on its own thread. For each index the loop visits, it inserts an
        // update_terminal_data queue row for this system, user and terminal with parameter_id 114
        // and value 1.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                zArray arr = DBConn.queryAs_zArray("SELECT terminal_id , used_memory FROM terminals WHERE system_id = " + zGlobals.SystemID, false);
                boolean flag = false;
                for(int i = 1 ; i < arr.ColumnsCount() ; i ++) {
                    String sql =  new StringBuilder()
                            .append("INSERT INTO queue SET record_type=    'update_terminal_data' , ") 
                            .append(" system_id=").append(zGlobals.SystemID)      .append(" , ")
                            .append(" terminal_id=").append(arr.getValue("terminal_id", i)).append(" , ")
                            .append(" user_id=").append(zGlobals.uid)             .append(" , ")
                            .append(" parameter_id= 114 , ")
                            .append(" value_int='1'")
                            .toString();
                    DBConn.execute(sql);
                    // Any terminal whose used_memory is 30 or more raises the flag. For example,
                    // readings of 12 and 31 give one warning after the loop, not one per terminal.
                    if(Str.getNum(arr.getValue("used_memory", i)) >= 30) {
                        flag = true;
                    }
                }
                        
                // The remark is shown once, after all queue rows have been inserted.
                if(flag) {
                    dlgRemark.pop("OVER LOAD detected on one of the terminals in the system", dlgRemark.RemarkType.INFO);
                }
            }
        
        }).start();            
    }
    
    private void updateClient() {
        // Runs on the calling thread with a wait cursor. It downloads the installer into the
        // working directory, starts it, then removes the updater directory and the downloaded
        // file, and finally asks the user to restart.
        CursorToolkitOne.startWaitCursor(pnlContainer.getRootPane());
        //Downloading installer file and staring it
        String file = "SelsaNor.exe";
        String url = "https://updates.example/downloads/SelsaNor.exe";
        zFile.downloadFileFromURL(url, file);
        zSystem.runProgram("./"+file);
        
        //deleting not necessary files 
        File dir = new File("updater");
        // listFiles returns null when the directory is missing or is not a directory, hence the
        // check before the loop.
        File[] dirFiles = dir.listFiles();
        if (dirFiles != null) {
            for (File fileIn : dirFiles) {
                fileIn.delete();
            }
        }
            // File.delete does not remove a non-empty directory, so this succeeds only if every
            // entry above was deleted.
            dir.delete();
            new File(file).delete();
            CursorToolkitOne.stopWaitCursor(pnlContainer);
            dlgRemark.pop("Please restart app", dlgRemark.RemarkType.INFO);
    }
    
    
    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {

        // Builds the frame: the stacker label at the top, the split container in the center and
        // the bottom panel at the end, followed by the menu bar.
        lblStackerIsFull = new javax.swing.JLabel();
        pnlContainer = new compSplitPnl();
        pnlBottom = new zFrmMainBottom();
        mainMenu = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        MenuItemProperties = new javax.swing.JMenuItem();
        MenuItemSystemSettings = new javax.swing.JMenuItem();
        MenuItemImport = new javax.swing.JMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();
        MenuItemExportPic = new javax.swing.JMenuItem();
        MenuSendToPrint = new javax.swing.JMenuItem();
        javax.swing.JMenuItem MenuItemExit = new javax.swing.JMenuItem();
        ExtraMenu = new javax.swing.JMenu();
        MenuItemLog = new javax.swing.JMenuItem();
        MenuItemDelete = new javax.swing.JMenuItem();
        MenuItemViewTerminalStat = new javax.swing.JMenuItem();
        MenuItemRefreshIncoming = new javax.swing.JMenuItem();
        jMenuItemCredit = new javax.swing.JMenuItem();
        MenuItemMasavActionPerformed = new javax.swing.JMenuItem();
        MenuItemAllowWmikve = new javax.swing.JMenuItem();
        MenuChargeCredit = new javax.swing.JMenuItem();
        MenuSys5219 = new javax.swing.JMenuItem();
        EmailMenu = new javax.swing.JMenu();
        MenuItemSendMassage = new javax.swing.JMenuItem();
        MenuItemReportError = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem MenuItemAbout = new javax.swing.JMenuItem();
        javax.swing.JMenuItem MenuItemDoBackup = new javax.swing.JMenuItem();
        MenuItemCheckDeplition = new javax.swing.JMenuItem();
        MenuUpdateClient = new javax.swing.JMenuItem();
        MenuGenerateBarcodes = new javax.swing.JMenuItem();
        MenViewUsage = new javax.swing.JMenuItem();
        javax.swing.JMenu helpContactUsDirect = new javax.swing.JMenu();
        MenuItemReportError1 = new javax.swing.JMenuItem();
        javax.swing.JMenu topupMenu = new javax.swing.JMenu();
        MenuItemSendWebToCustomer = new javax.swing.JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // This local bundle, loaded from the main resource path, shadows the bundle field for the
        // rest of this method.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        setTitle(bundle.getString("Title")); // NOI18N
        // The frame cannot be shrunk below 1020 by 600 pixels.
        setMinimumSize(new java.awt.Dimension(1020, 600));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        lblStackerIsFull.setBackground(new java.awt.Color(255, 51, 51));
        lblStackerIsFull.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        lblStackerIsFull.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblStackerIsFull.setText("full");
        lblStackerIsFull.setOpaque(true);
        // The label sits at PAGE_START above the container and is hidden by the constructor until
        // the timer needs it.
        getContentPane().add(lblStackerIsFull, java.awt.BorderLayout.PAGE_START);
        getContentPane().add(pnlContainer, java.awt.BorderLayout.CENTER);

        // The bottom panel receives the admin and security id from Locals before it is added.
        pnlBottom.setAdmin(Locals.getInstance().getAdmin());
        pnlBottom.setSecurityGroupDesc(Locals.getInstance().getSecurityId());
        getContentPane().add(pnlBottom, java.awt.BorderLayout.PAGE_END);

        fileMenu.setText(bundle.getString("File")); // NOI18N

        MenuItemProperties.setText(bundle.getString("Properties")); // NOI18N
        MenuItemProperties.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemPropertiesActionPerformed(evt);
            }
        });
        fileMenu.add(MenuItemProperties);

        MenuItemSystemSettings.setText(bundle.getString("System_settings")); // NOI18N
        MenuItemSystemSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemSystemSettingsActionPerformed(evt);
            }
        });
        fileMenu.add(MenuItemSystemSettings);

        MenuItemImport.setText(bundle.getString("Import_users")); // NOI18N
        MenuItemImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemImportActionPerformed(evt);
            }
        });
        fileMenu.add(MenuItemImport);

        jMenuItem1.setText(bundle.getString("Import_card_updates")); // NOI18N
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItem1);

        MenuItemExportPic.setText(bundle.getString("Export_pictures")); // NOI18N
        MenuItemExportPic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemExportPicActionPerformed(evt);
            }
        });
        fileMenu.add(MenuItemExportPic);

        MenuSendToPrint.setText(bundle.getString("Send_to_print")); // NOI18N
        MenuSendToPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuSendToPrintActionPerformed(evt);
            }
        });
        fileMenu.add(MenuSendToPrint);

        MenuItemExit.setText(bundle.getString("Exit")); // NOI18N
        MenuItemExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemExitActionPerformed(evt);
            }
        });
        fileMenu.add(MenuItemExit);

        // The order of the mainMenu.add calls fixes the menu indices: File 0, Extra 1, Messages 2,
        // Help 3, the second Report error menu 4 and Topup 5. removeWebTopup and setCustomProduct
        // remove menus by these numbers.
        mainMenu.add(fileMenu);

        ExtraMenu.setText(bundle.getString("Extra")); // NOI18N

        MenuItemLog.setText(bundle.getString("Show_log")); // NOI18N
        MenuItemLog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemLogActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuItemLog);

        MenuItemDelete.setText(bundle.getString("Delete_data")); // NOI18N
        MenuItemDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemDeleteActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuItemDelete);

        MenuItemViewTerminalStat.setText("מצב עודף בבקרים"); // NOI18N
        MenuItemViewTerminalStat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemViewTerminalStatActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuItemViewTerminalStat);

        MenuItemRefreshIncoming.setText(bundle.getString("Refresh_incoming")); // NOI18N
        MenuItemRefreshIncoming.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemRefreshIncomingActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuItemRefreshIncoming);

        jMenuItemCredit.setText(bundle.getString("Credit_group_charge")); // NOI18N
        jMenuItemCredit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemCreditActionPerformed(evt);
            }
        });
        ExtraMenu.add(jMenuItemCredit);

        MenuItemMasavActionPerformed.setText(bundle.getString("Bank_report")); // NOI18N
        MenuItemMasavActionPerformed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemMasavActionPerformedActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuItemMasavActionPerformed);

        MenuItemAllowWmikve.setText("Allow women mikve");
        MenuItemAllowWmikve.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemAllowWmikveActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuItemAllowWmikve);

        // Key code 90 is KeyEvent.VK_Z and modifier 2 is CTRL_MASK, so Ctrl+Z opens the
        // charge-credit dialog.
        MenuChargeCredit.setAccelerator(KeyStroke.getKeyStroke(90, 2));
        MenuChargeCredit.setFont(new Font("Arial", 0, 16)); // NOI18N
        MenuChargeCredit.setText(bundle.getString("Charge_credit")); // NOI18N
        MenuChargeCredit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuChargeCreditActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuChargeCredit);

        MenuSys5219.setFont(new Font("Arial", 0, 16)); // NOI18N
        MenuSys5219.setText("דוחות הכפר הירוק");
        MenuSys5219.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuSys5219ActionPerformed(evt);
            }
        });
        ExtraMenu.add(MenuSys5219);

        mainMenu.add(ExtraMenu);

        EmailMenu.setText(bundle.getString("Massages")); // NOI18N

        MenuItemSendMassage.setText(bundle.getString("Send_massage")); // NOI18N
        MenuItemSendMassage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemSendMassageActionPerformed(evt);
            }
        });
        EmailMenu.add(MenuItemSendMassage);

        MenuItemReportError.setText(bundle.getString("Report_error")); // NOI18N
        MenuItemReportError.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemReportErrorActionPerformed(evt);
            }
        });
        EmailMenu.add(MenuItemReportError);

        mainMenu.add(EmailMenu);

        helpMenu.setText(bundle.getString("Help")); // NOI18N

        MenuItemAbout.setText(bundle.getString("About")); // NOI18N
        MenuItemAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemAboutActionPerformed(evt);
            }
        });
        helpMenu.add(MenuItemAbout);

        MenuItemDoBackup.setText(bundle.getString("Create_backup")); // NOI18N
        MenuItemDoBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemDoBackupActionPerformed(evt);
            }
        });
        helpMenu.add(MenuItemDoBackup);

        MenuItemCheckDeplition.setText("Check Deplition");
        MenuItemCheckDeplition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemCheckDeplitionActionPerformed(evt);
            }
        });
        helpMenu.add(MenuItemCheckDeplition);

        MenuUpdateClient.setText(bundle.getString("Update_program")); // NOI18N
        MenuUpdateClient.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuUpdateClientActionPerformed(evt);
            }
        });
        helpMenu.add(MenuUpdateClient);

        MenuGenerateBarcodes.setText("הפקת ברקודים");
        MenuGenerateBarcodes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuGenerateBarcodesActionPerformed(evt);
            }
        });
        helpMenu.add(MenuGenerateBarcodes);

        MenViewUsage.setText("View usage");
        MenViewUsage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenViewUsageActionPerformed(evt);
            }
        });
        helpMenu.add(MenViewUsage);

        mainMenu.add(helpMenu);

        helpContactUsDirect.setText(bundle.getString("Report_error")); // NOI18N

        MenuItemReportError1.setText(bundle.getString("Report_error")); // NOI18N
        MenuItemReportError1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemReportError1ActionPerformed(evt);
            }
        });
        helpContactUsDirect.add(MenuItemReportError1);

        // This menu, which holds only the second Report error item, ends up at index 4.
        mainMenu.add(helpContactUsDirect);

        topupMenu.setText(bundle.getString("Topup")); // NOI18N

        MenuItemSendWebToCustomer.setText(bundle.getString("Create_topup_user")); // NOI18N
        MenuItemSendWebToCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuItemSendWebToCustomerActionPerformed(evt);
            }
        });
        topupMenu.add(MenuItemSendWebToCustomer);

        // Topup is added last, at index 5.
        mainMenu.add(topupMenu);

        setJMenuBar(mainMenu);

        // pack sizes the frame to its preferred size, but never below the minimum size set above.
        pack();
    }//GEN-END:initComponents

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
    }//GEN-LAST:event_formComponentResized

    private void MenuItemExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemExitActionPerformed
        // Exits only after the user confirms. The frame is disposed before System.exit(0) ends the
        // JVM.
        if(new dlgYesNo(bundle.getString("Really_exit")).getResult()) {
            this.dispose();
            System.exit(0);
        }
    }//GEN-LAST:event_MenuItemExitActionPerformed

    private void MenuItemAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemAboutActionPerformed
        // SHOMER and LAUNDRY each pass their own logo and fixed vendor text, while other products
        // read the vendor and home page from the bundle. In every case the last argument is the
        // exp column of settings, formatted with the zGlobals day-month-year pattern and taken
        // from the first result.
        switch (Locals.getInstance().getCustomProduct()) {
            case SHOMER:
                new dlgAbout(        //about/license dialog
                        new ImageIcon(getClass().getResource("/main/resources/img/logosh.png")), //logo icon
                         bundle.getString("Title"), //product name
                        "Vendor One", //vendor name
                        "vendor-one.example",
                        ""+DBConn.queryAsArray("SELECT DATE_FORMAT( exp ,'"+ zGlobals.getDmY_DateFormat() +"') FROM settings",true).get(0));  
                break;
            case LAUNDRY:
                new dlgAbout(        //about/license dialog
                        new ImageIcon(getClass().getResource("/main/resources/img/logola.png")), //logo icon
                         bundle.getString("Title"), //product name
                        "Vendor Two", //vendor name
                        "info@vendor-two.example",
                        ""+DBConn.queryAsArray("SELECT DATE_FORMAT( exp ,'"+ zGlobals.getDmY_DateFormat() +"') FROM settings",true).get(0));  
                break;
            default:
                new dlgAbout(        //about/license dialog
                        new ImageIcon(getClass().getResource("/main/resources/img/logo.png")), //logo icon
                         bundle.getString("Title"), //product name
                        bundle.getString("Lbl_vendor_text"), //vendor name
                        bundle.getString("Home_page_text"),
                        ""+DBConn.queryAsArray("SELECT DATE_FORMAT( exp ,'"+ zGlobals.getDmY_DateFormat() +"') FROM settings",true).get(0));  
        }
    
    }//GEN-LAST:event_MenuItemAboutActionPerformed

    private void MenuItemPropertiesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemPropertiesActionPerformed
        // Opens the properties display only when isAllowed returns true.
        if(isAllowed()){
            new dlgPropertiesDisplay();
        }
    }//GEN-LAST:event_MenuItemPropertiesActionPerformed

    private void MenuItemDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemDeleteActionPerformed
        
        // Uses its own password dialog instead of isAllowed. On success it stops auto-refresh,
        // shows the delete-logs panel and repaints.
        if (new dlgPassword("CHANGE_ME").getResult()) {
            stopAutoRefreshing();
            deleteLogs();
            this.repaint();
        }
    }//GEN-LAST:event_MenuItemDeleteActionPerformed

    private void MenuItemImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemImportActionPerformed
        if(isAllowed()){
          importUsesrs();
        }
    }//GEN-LAST:event_MenuItemImportActionPerformed

    private void MenuItemLogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemLogActionPerformed
        if(isAllowed()){
            // Starts the external log viewer on its own thread, off the event dispatch thread.
            // Both paths are relative to the working directory.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    zSystem.runProgram("Logs/WinTail.exe Logs/logger.log.0");
                }
            }).start();
        }
    }//GEN-LAST:event_MenuItemLogActionPerformed

    private void MenuSendToPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuSendToPrintActionPerformed
        new PrintWindow().sendFrameToPrint();
    }//GEN-LAST:event_MenuSendToPrintActionPerformed

    private void MenuItemSendMassageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemSendMassageActionPerformed
        if(isAllowed()){
            // Passes the group names map from ArrayHolder to the message dialog.
            new zDlgSendMessage(ArrayHolder.getInst().getHashGroupNames());
        }
    }//GEN-LAST:event_MenuItemSendMassageActionPerformed

    private void MenuItemSystemSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemSystemSettingsActionPerformed
        boolean flag = false;
        // SHOMER and LAUNDRY ask for a password, while other products use the permission dialog.
        // flag stays false unless the chosen dialog returns true.
        switch (Locals.getInstance().getCustomProduct()) {
            case SHOMER:
            case LAUNDRY:
                flag = new dlgPassword("CHANGE_ME").getResult();
                break;
            default:
                flag = new zDlgConfirmPermission("users" , "login_").getResult();
        }
        if (flag) {
            new zDlgMainSettings();
        }
    }//GEN-LAST:event_MenuItemSystemSettingsActionPerformed

    private void jMenuItemCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItemCreditActionPerformed
        // Despite the item's Credit_group_charge label, this opens the token management panel.
        if(isAllowed()) {
            manageToken();
        }

    }//GEN-LAST:event_jMenuItemCreditActionPerformed

    private void MenuItemRefreshIncomingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemRefreshIncomingActionPerformed
        // Resets date_time to server_datetime where the two are more than 10 days apart or the
        // difference is null. For example, a row 11 days off is reset while a row exactly 10 days
        // off is kept. executeCount returns how many rows changed.
        if (DBConn.executeCount("UPDATE log_incoming SET date_time = server_datetime WHERE ABS(DATEDIFF(date_time , server_datetime)) > 10 OR DATEDIFF(date_time , server_datetime) IS NULL") > 0) {
            // The start date in settings is reset only when at least one row was corrected. It
            // becomes the earliest date_time in the memory table.
            DBConn.execute("UPDATE settings SET incoming_tmp_table_start_date = (SELECT MIN(date_time) FROM log_incoming_mem) WHERE id = 1");
        }
        // The memory table is refilled every time, whether or not any rows were corrected.
        DBConn.execute("CALL fillIncomingMemoryTable()");
    }//GEN-LAST:event_MenuItemRefreshIncomingActionPerformed

    private void MenuItemReportErrorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemReportErrorActionPerformed
        // The email field is empty unless setCustomProduct set it for SHOMER or LAUNDRY.
        new zDlgReportError(email);        
    }//GEN-LAST:event_MenuItemReportErrorActionPerformed

    private void MenuItemMasavActionPerformedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemMasavActionPerformedActionPerformed
        if(isAllowed()) {
            createMasavReport();
        }
    }//GEN-LAST:event_MenuItemMasavActionPerformedActionPerformed

    private void MenuItemExportPicActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemExportPicActionPerformed
        // No permission check is made before opening the picture export.
        new zDlgExportPic(ArrayHolder.getInst().getHashGroupNames());
    }//GEN-LAST:event_MenuItemExportPicActionPerformed

    private void MenuItemDoBackupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemDoBackupActionPerformed
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Runs only when the user approves a directory; cancelling exports nothing.
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            String path = fileChooser.getSelectedFile().getAbsolutePath();
            ExportTableToExcel ex = new ExportTableToExcel();
            String[] tName = {"cards", "users", "users2cards","groups","users2groups","log_incoming"};
            //zero dates are cleared before exporting
            DBConn.execute("UPDATE log_incoming SET validity_end_date = null WHERE validity_end_date = '0000-00-00' ");
            for (String table : tName) {
                // Each table is written to the chosen directory under its own name with no
                // extension added, for example chosen-folder/users for the users table.
                ex.setFileCsv(path+"/"+table).exportCsv(DBConn.queryAs_zArray("SELECT * FROM " + table, false));
            }
        }
    }//GEN-LAST:event_MenuItemDoBackupActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        if(isAllowed()){
           updateCards();
        }
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void MenuItemReportError1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemReportError1ActionPerformed
        new zDlgReportError(email);
    }//GEN-LAST:event_MenuItemReportError1ActionPerformed

    private void MenuItemSendWebToCustomerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemSendWebToCustomerActionPerformed
        new dlgSendTopupWebUser();
    }//GEN-LAST:event_MenuItemSendWebToCustomerActionPerformed

    private void MenuItemCheckDeplitionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemCheckDeplitionActionPerformed
        // Reached without a permission check. It stops auto-refresh itself because menu paths
        // bypass the tree listener.
        stopAutoRefreshing();
        checkDeplition();
        this.repaint();
    }//GEN-LAST:event_MenuItemCheckDeplitionActionPerformed

    private void MenuItemAllowWmikveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemAllowWmikveActionPerformed
        
        // The allow step runs only after the password dialog succeeds.
        if(new dlgPassword("CHANGE_ME").getResult()){  
            new AllowWomenMikve().allow();
        }
    }//GEN-LAST:event_MenuItemAllowWmikveActionPerformed

    private void MenuUpdateClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuUpdateClientActionPerformed
        updateClient();
    }//GEN-LAST:event_MenuUpdateClientActionPerformed

    private void MenuItemViewTerminalStatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuItemViewTerminalStatActionPerformed
        // setCustomProduct removes this item unless isAshdodWonen is true.
        new dlgAshdodChange();
    }//GEN-LAST:event_MenuItemViewTerminalStatActionPerformed

    private void MenuChargeCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuChargeCreditActionPerformed
        new DlgChargeCredit();
    }//GEN-LAST:event_MenuChargeCreditActionPerformed

    private void MenuGenerateBarcodesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuGenerateBarcodesActionPerformed
        new dlgGenerateBarcodes();
    }//GEN-LAST:event_MenuGenerateBarcodesActionPerformed

    private void MenuSys5219ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuSys5219ActionPerformed
       // setCustomProduct removes this item unless zGlobals.SystemID is 5219.
       new DlgSys5219();
    }//GEN-LAST:event_MenuSys5219ActionPerformed

    private void MenViewUsageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenViewUsageActionPerformed
        // setCustomProduct removes this item unless zGlobals.usg is 100.
        new DlgSeeUsage();
    }//GEN-LAST:event_MenViewUsageActionPerformed

    // <editor-fold defaultstate="collapsed" desc="mainMenu mani">
    
    private void removeWebTopup(boolean isCheck) {
        // With isCheck true, it stores web_identifier in Locals.WEB_IDENTIFIER and removes the
        // Topup menu only when that value is blank. With false, it removes the menu without
        // reading settings, and WEB_IDENTIFIER is left unchanged.
        if(isCheck) {
        Locals.WEB_IDENTIFIER = ""+DBConn.querySingleValue("SELECT web_identifier FROM settings");
                if(Locals.WEB_IDENTIFIER.trim().isEmpty()){
                    // Index 5 is the Topup menu, the last one added in initComponents.
                    this.mainMenu.remove(5);
                }
        } else {
            this.mainMenu.remove(5);
        }
    }
    private void setCustomProduct(){
        // The menus are trimmed by item reference first; the index-based removals happen only in
        // the product switch below, after these.
        if(!Locals.getInstance().isAshdodWonen()) {
            ExtraMenu.remove(MenuItemViewTerminalStat);
        }
        
        if(zGlobals.SystemID != 5219) {
            ExtraMenu.remove(MenuSys5219);
        }
        
        if(zGlobals.usg != 100) {
            helpMenu.remove(MenViewUsage);
        }
        
        
        // SHOMER and LAUNDRY drop the Messages Report error, bank report, mikve, depletion and
        // barcode items, but keep the separate Report error menu. Other products keep those items
        // and drop the update-client item and the separate Report error menu.
        switch (Locals.getInstance().getCustomProduct()) {
            case SHOMER:
                splash = new zPnlSplash("/main/resources/img/handssh.png","","Please make sure to backup the system periodically (Help -> create backup)");
                // The report-error dialogs receive this address. For every other product email
                // stays empty.
                email = ",support@helpdesk.example";
                EmailMenu.remove(MenuItemReportError);
                ExtraMenu.remove(MenuItemMasavActionPerformed);
                ExtraMenu.remove(MenuItemAllowWmikve);
                helpMenu.remove(MenuItemCheckDeplition); //check deplition
                helpMenu.remove(MenuGenerateBarcodes); //generate barcodes
                removeWebTopup(true);
                checkTerminalLoad(); //queue terminal data updates and warn on high memory use
                break;
            case LAUNDRY:
                splash = new zPnlSplash("/main/resources/img/handsla.png","","Please make sure to backup the system periodically (Help -> create backup)");
                email = ",support@helpdesk.example";
                // Turns on the stacker query in the timer; no other product sets this.
                is_laundry = true;
                EmailMenu.remove(MenuItemReportError);
                ExtraMenu.remove(MenuItemMasavActionPerformed);
                ExtraMenu.remove(MenuItemAllowWmikve);
                helpMenu.remove(MenuGenerateBarcodes); //generate barcodes
                helpMenu.remove(MenuItemCheckDeplition); //check deplition
                removeWebTopup(true);
                checkTerminalLoad(); //queue terminal data updates and warn on high memory use
                break;
            default:
                splash = new zPnlSplash("/main/resources/img/hands.png","/main/resources/img/logo-Eng.png");
                helpMenu.remove(MenuUpdateClient);    //Update the client version            
                removeWebTopup(false);
                // Must follow removeWebTopup(false). Removing index 5 first leaves the Report
                // error menu at index 4; doing these in the other order would shift Topup down to
                // 4, and remove(5) would then have no menu to remove.
                mainMenu.remove(4);
        }
      }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="mainMenu vars">
      // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JMenu EmailMenu;
    private javax.swing.JMenu ExtraMenu;
    private javax.swing.JMenuItem MenViewUsage;
    private javax.swing.JMenuItem MenuChargeCredit;
    private javax.swing.JMenuItem MenuGenerateBarcodes;
    private javax.swing.JMenuItem MenuItemAllowWmikve;
    private javax.swing.JMenuItem MenuItemCheckDeplition;
    private javax.swing.JMenuItem MenuItemDelete;
    private javax.swing.JMenuItem MenuItemExportPic;
    private javax.swing.JMenuItem MenuItemImport;
    private javax.swing.JMenuItem MenuItemLog;
    private javax.swing.JMenuItem MenuItemMasavActionPerformed;
    private javax.swing.JMenuItem MenuItemProperties;
    private javax.swing.JMenuItem MenuItemRefreshIncoming;
    private javax.swing.JMenuItem MenuItemReportError;
    private javax.swing.JMenuItem MenuItemReportError1;
    private javax.swing.JMenuItem MenuItemSendMassage;
    private javax.swing.JMenuItem MenuItemSendWebToCustomer;
    private javax.swing.JMenuItem MenuItemSystemSettings;
    private javax.swing.JMenuItem MenuItemViewTerminalStat;
    private javax.swing.JMenuItem MenuSendToPrint;
    private javax.swing.JMenuItem MenuSys5219;
    private javax.swing.JMenuItem MenuUpdateClient;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItemCredit;
    private javax.swing.JLabel lblStackerIsFull;
    /**
     * The order of this menu bar's children defines the indices that remove(int) relies on in
     * removeWebTopup and setCustomProduct.
     */
    private javax.swing.JMenuBar mainMenu;
    private zFrmMainBottom pnlBottom;
    private compSplitPnl pnlContainer;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
