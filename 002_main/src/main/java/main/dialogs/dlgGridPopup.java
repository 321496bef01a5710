/*
 * Shows one of several grid panels in a modal popup. Each pop method sets the title and label,
 * adds a panel to the centre and calls common, which centres and shows the dialog and blocks until
 * it is hidden. The footer is hidden by default and serves two purposes: approve and cancel
 * buttons for group card updates, or a totals label for depletion entries. For group updates,
 * prepareCardListForGroupUpdate must be called first and getList afterwards. getList shows the
 * dialog and returns the edited list only if the update button was pressed. A static list offers a
 * read-once hand-off through getSelectedList.
 */
package main.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import main.grids.pnlCards;
import main.grids.pnlIncoming;
import main.grids.pnlUsers;
import main.reports.items.pnlItems;
import main.reports.pnlSmartCardUpdates;

import utils.Locals;

import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class dlgGridPopup extends JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    private pnlCards pnlCards = null;
    /**
     * Set only by the update button. getList checks it after the modal show returns to decide
     * between the panel's list and an empty one.
     */
    private boolean isApproved = false;
    /**
     * Percentage passed to Win.setToCenter. getList lowers it to 70 before showing the dialog.
     */
    private int screenPercentSize = 89;
    /**
     * Shared by all instances. getSelectedList clears it on read, so a value is returned once and
     * a second call returns null until it is assigned again.
     */
    public static zArray SelectedLst;

    /**
     * The footer is hidden after initComponents has packed the dialog, so only the methods that
     * need it make it visible again.
     */
    public dlgGridPopup() {
        super(zGlobals.frmMain, true);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        initComponents();

        pnlFooter.setVisible(false);
    }


    public static zArray getSelectedList(){
        zArray selected = SelectedLst;
        SelectedLst = null;
        return selected;
    }

    /**
     * Every pop method adds its panel before calling common last, because common's
     * setVisible(true) blocks on this modal dialog. Any code after that call would run only once
     * the dialog closes.
     */
    public void popEntrieslist(String uname, Integer uid) {
        this.setTitle(bundle.getString("Users_entries"));
        this.lblName.setText(bundle.getString("Entries_of") + " " + uname);

        pnlIncoming incoming = new pnlIncoming(pnlIncoming.EntryBy.User, "" + uid);
        incoming.load();
        add(incoming, BorderLayout.CENTER);

        common();
    }

    /**
     * Passes a raw SQL condition that lists the newest entries first and caps the result at 50
     * rows.
     */
    public void popEntrieslist(Integer card_number) {
        this.setTitle(bundle.getString("Cards_entries"));
        this.lblName.setText(bundle.getString("Entries_of_card") + " " + card_number);

        pnlIncoming incoming = new pnlIncoming(pnlIncoming.EntryBy.Card, " card_number = " + card_number + " ORDER BY date_time DESC LIMIT 50");
        incoming.load();
        add(incoming, BorderLayout.CENTER);

        common();
    }

    public void popEntriesPerDepletionID(String terminal_id, String depletion_id, String Total_value , String fromDate) {
        
        this.lblName.setText(bundle.getString("Entries_for_depletion_id") + " "+ depletion_id + " "+bundle.getString("Terminal")+" : " + terminal_id);
                
        String sql;
        // The ids are parsed as long, so a non-numeric value throws NumberFormatException before
        // any panel is added. The condition also limits rows to this system's id.
        sql = " li.depletion_number = " + Long.parseLong(depletion_id.trim()) + " AND li.terminal_id = " + Long.parseLong(terminal_id.trim()) + " AND li.system_id = " + zGlobals.SystemID + " ORDER BY li.date_time DESC " ;
        
        System.out.println(sql);System.out.println(fromDate);
        
        pnlIncoming incoming = new pnlIncoming(pnlIncoming.EntryBy.Depletion, sql);
        incoming.load();
        add(incoming, BorderLayout.CENTER);
        // Replaces the footer's buttons with a single total label and makes the footer visible.
        addTotalLabel(bundle.getString("Total_cash_paid"), Total_value);

        common();
    }
    
    public void popEntriesPerDateDayAndTerminalID(String timeRangeTerm, String start , String payment_source ){    
        
         this.lblName.setText(bundle.getString("Entries") );
         
        pnlIncoming incoming = new pnlIncoming(true);
        incoming.load(timeRangeTerm, start , "" , payment_source,  payment_source, 5000);
        add(incoming, BorderLayout.CENTER);
        common();
    }
    
    
    public void popCardsUpdatesSmart(Integer card_number) {
        this.setTitle(bundle.getString("Cards_updates"));
        this.lblName.setText(bundle.getString("Cards_updates_for") + " " + card_number);

        pnlSmartCardUpdates smartCardUpdates = new pnlSmartCardUpdates(" AND cards_number = " + card_number, "" + card_number);
        add(smartCardUpdates, BorderLayout.CENTER);

        common();
    }

    public void popUserChildren(Integer parent_id) {
        String title = bundle.getString("Users_children");
        this.setTitle(title);
        this.lblName.setText(title);

        pnlUsers users = new pnlUsers(" WHERE parent_id = " + parent_id, title, false);
        add(users, BorderLayout.CENTER);

        common();
    }

    public void popUsersCardsList(String uname, Long uid) {
        this.setTitle(bundle.getString("Users_cards"));
        this.lblName.setText(bundle.getString("Cards_list_of") + " " + uname);

        pnlCards pCards = new pnlCards(uid);
        add(pCards, BorderLayout.CENTER);

        common();
    }

    public void popItemsPerIncomingId(int incoming_id) {
        this.setTitle(bundle.getString("Items_sold_report"));
        // Fetches transaction_number and used_coins of that one log_incoming row only to show them
        // in the label.
        zArray arr = DBConn.queryAs_zArray("SELECT transaction_number , used_coins FROM log_incoming WHERE id = "+incoming_id,true);
        lblName.setText(bundle.getString("Items_sold_report")+" : " + incoming_id + "   "+arr.get("transaction_number")+" - "+arr.get("used_coins"));

        pnlItems items = new pnlItems(incoming_id);
        add(items.getItemsSoldForIncomingId(), BorderLayout.CENTER);
        common();
    }
    
    public void popGetTotalSoldPerTime(String timeRangeTerm)
    {
        lblName.setText(bundle.getString("Total_items_sold"));

        pnlItems items = new pnlItems(timeRangeTerm);
        add(items.getItemsSoldTotal(), BorderLayout.CENTER);
        common();
    }

    /**
     * Unlike the pop methods, this does not show the dialog. It removes the title panel, shows the
     * update and cancel footer, and stores the card panel in the field so getList can read it.
     * Call getList next to display the dialog.
     */
    public void prepareCardListForGroupUpdate(ArrayList list, pnlCards.View_type viewType) {
        this.setTitle(bundle.getString("Card_list_for_update"));
        pnlFooter.setVisible(true);
        remove(pnlTitle);

        pnlCards = new pnlCards(list, viewType);
        add(pnlCards, BorderLayout.CENTER);
    }

    public void popCustumersList(){
        String title = bundle.getString("Select_customer");
        this.setTitle(title);
        pnlFooter.setVisible(false);
        lblName.setText(title);

        pnlUsers users = new pnlUsers(this, title);
        add(users, BorderLayout.CENTER);

        common();
    }

    /**
     * Shows the prepared dialog at 70 percent and blocks. After it closes, returns the card
     * panel's list if the update button was pressed, otherwise a new empty list.
     */
    public ArrayList getList() {
        screenPercentSize = 70;
        common();

        return isApproved ? pnlCards.getList() : new ArrayList();
    }

    /**
     * Clears the wait cursor on this dialog's root pane, centres the dialog at screenPercentSize
     * percent and shows it. For this modal dialog, setVisible(true) returns only after the dialog
     * is hidden.
     */
    private void common() {
        CursorToolkitOne.stopWaitCursor(getRootPane());
        Win.setToCenter(this, screenPercentSize);
        setVisible(true);
    }

    /**
     * Removes the footer's buttons and puts a FlowLayout in place of the GroupLayout built for
     * them, then adds the label. After this, the approve and cancel buttons are gone from this
     * instance.
     */
    private void addTotalLabel(String Total_name,String Total_value){
        
        JLabel lblTotal = new JLabel();

        lblTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); 
        lblTotal.setText(Total_name + " : " + zGlobals.CurrencySign + Total_value);
        lblTotal.setBackground(new java.awt.Color(204, 255, 204));
        lblTotal.setOpaque(true);
             
        pnlFooter.removeAll();
        pnlFooter.setLayout(new FlowLayout());
        pnlFooter.add(lblTotal);
        pnlFooter.setVisible(true);

    }

    private void initComponents() {

        pnlTitle = new JPanel();
        lblName = new JLabel();
        pnlFooter = new JPanel();
        cmdCancel = new JButton();
        btnUpdate = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(800, 400));

        lblName.setFont(new Font("Tahoma", 1, 14));

        lblName.setText("title");
        pnlTitle.add(lblName);

        getContentPane().add(pnlTitle, BorderLayout.PAGE_START);

        pnlFooter.setPreferredSize(new Dimension(400, 40));

        cmdCancel.setFont(new Font("Tahoma", 0, 14));
        cmdCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png")));

        // This local bundle loads main/resources/bundle directly and shadows the field taken from
        // Locals.Bundle, so the footer button texts come from it.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        cmdCancel.setText(bundle.getString("Cancel_changes"));

        cmdCancel.setPreferredSize(new Dimension(290, 35));
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        btnUpdate.setFont(new Font("Tahoma", 0, 14));
        btnUpdate.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png")));
        btnUpdate.setText(bundle.getString("Apply_changes_and_save_to_queue"));
        btnUpdate.setPreferredSize(new Dimension(290, 35));
        btnUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpdateActionPerformed(evt);
            }
        });

        GroupLayout pnlFooterLayout = new GroupLayout(pnlFooter);
        pnlFooter.setLayout(pnlFooterLayout);
        pnlFooterLayout.setHorizontalGroup(
            pnlFooterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFooterLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(92, Short.MAX_VALUE))
        );

        pnlFooterLayout.setVerticalGroup(
            pnlFooterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFooterLayout.createSequentialGroup()
                .addGroup(pnlFooterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnUpdate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnlFooter, BorderLayout.SOUTH);

        pack();
    }


    /**
     * Hides without setting approval, so a waiting getList returns an empty list.
     */
    private void cmdCancelActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Sets the approval flag before hiding, so the blocked getList call sees it once setVisible
     * returns.
     */
    private void btnUpdateActionPerformed(ActionEvent evt) {
        isApproved = true;
        setVisible(false);
    }

    private JButton btnUpdate;
    private JButton cmdCancel;
    private JLabel lblName;
    private JPanel pnlFooter;
    private JPanel pnlTitle;
}
