/*
 * Charges the stored payment token of every card of the chosen type in the checked groups, and
 * shows a date-filtered log of those charges with a running total. The constructor builds the
 * form, applies per-product settings, then sets up the log table and loads it; the find button
 * reloads it through refresh(). The charge button runs go(), which builds a card query from the
 * form, lets the user prune the rows in a popup, and hands what remains to TokenWorker. The worker
 * charges each token on a background thread, writes a log_token row for each card and a queue row
 * for accepted charges, then refreshes the log. The isMemberCard flag, set by the radio buttons,
 * is shared by the query builder and the worker.
 */
package main.panels;

import clients.credit.CreditRs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import main.dialogs.dlgGridPopup;
import main.dialogs.dlgPerson.dlgAddEditPerson;
import main.grids.pnlCards;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Checkbox.compChkBoxList;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.clients.Credit;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

@SuppressWarnings({"unchecked", "UnusedAssignment"})
public class pnlManageTokens extends javax.swing.JPanel {

    private ResourceBundle bundle = Locals.Bundle;
    // Chooses the card_type filter in go(), whether the worker reads months from txtMonthAdd, and
    // which value and parameter_id go into the queue row; starts true to match rbtnMemberCard
    // being selected by default.
    private boolean isMemberCard = true;
    // Renderers for the status column and its duplicate status1: by default status is shown
    // through the credit-error map and the raw copy is hidden. setCustomProduct may swap them, so
    // they must be final before the constructor configures the columns.
    private tableDisplay.RendererType rndStatus = tableDisplay.RendererType.Hashmap;
    private tableDisplay.RendererType rndStatus1 = tableDisplay.RendererType.Hide;
    // Set by setCustomProduct for the SHOMER and LAUNDRY products; decides which form of the
    // status value the error-row colouring compares against.
    private boolean isShomer = false;

    /**
     * Creates new form pnlManageTokens
     */
    @SuppressWarnings("Convert2Lambda")
    public pnlManageTokens() {
        // initComponents must run first, because setCustomProduct touches cbxChargeFromMasav and
        // the table setup uses ixtaVia_2 and the dater range.
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // Must precede the column setup, since it may change rndStatus, rndStatus1 and isShomer,
        // which are read a few lines below.
        setCustomProduct();

        // The initial query already carries the dater component's current range in its WHERE
        // clause.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql());
        ixtaVia_2.setTableColumn("id", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("date_time", bundle.getString("Terminal"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("user_id", bundle.getString("Customer"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCustomerName());
        ixtaVia_2.setTableColumn("card", bundle.getString("Card"), tableDisplay.RendererType.LeftPad, 4);
        ixtaVia_2.setTableColumn("sum", bundle.getString("Sum"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("months", bundle.getString("Month"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("status", bundle.getString("Status"), rndStatus, ArrayHolder.getInst().getHashCreditError());
        // getSql selects status twice (status AS status1), so one column can show the mapped text
        // and the other the raw value; rndStatus and rndStatus1 decide which one is visible.
        ixtaVia_2.setTableColumn("status1", bundle.getString("Status"), rndStatus1, null);
        ixtaVia_2.setTableColumn("admin_id", bundle.getString("Admin"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Credit_charge_log"));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Log_token");
        // When the raw status1 column is the visible one, the condition uses the raw "0".
        // Otherwise it passes the map's text for key "0", matching what the Hashmap renderer is
        // set up to show for status. Either way, matching rows are painted pink and labelled
        // Error.
        if (isShomer) {
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList("status", "0", false, Color.PINK, bundle.getString("Error")));
        } else {
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList("status", ArrayHolder.getInst().getHashCreditError().get("0"), false, Color.PINK, bundle.getString("Error")));
        }
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
        // Only EDIT is handled: the row's user_id value is looked up in reverse through the
        // customer-name map, and the resulting key opens the customer dialog; every other action
        // is ignored.
        ixtaVia_2.addEventsListener(new eventsIF() {

            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case EDIT:
                        new dlgAddEditPerson(null, ArrayHolder.getInst().getHashCustomerName().getKey(row.get("user_id")) + "", dlgAddEditPerson.dlgPersonType.CUSTOMER);
                        break;
                    default:
                        break;
                }
            }
        });
        ixtaVia_2.createTable();
        // The total label is recomputed from the "sum" column after each load; refresh() repeats
        // this pair of steps.
        lblAmount.setText(ixtaVia_2.getFormattedSum("sum"));
    }

    // Rebuilds the query so a changed date range takes effect; called by the find button and by
    // TokenWorker.done() after a batch.
    private void refresh() {
        ixtaVia_2.createTable(getSql());
        lblAmount.setText(ixtaVia_2.getFormattedSum("sum"));
    }

    // The WHERE clause is whatever date_time condition dater produces for its chosen range, and
    // rows come newest first.
    private String getSql() {
        String sql =
                " SELECT   id ,  date_time ,  user_id ,  card ,  sum ,  months ,  status ,  status AS status1,  admin_id  FROM log_token WHERE " +
                dater.getDBRangeTerm("date_time") + " ORDER BY date_time DESC ";
        return sql;
    }

    // Only a positive amount proceeds; intValue() truncates, so a typed 0.50 becomes 0 and is
    // refused like an empty field.
    private void go() {
        if (Str.getSum(txtChargeSum.getText()).intValue() > 0) {
            // Column order matters: the worker reads index 1 (u.id), 2 (token), 3 (card_number)
            // and 4 (the amount). With cbxChargeFromMasav checked the amount is computed per user:
            // if masav_charge is non-zero, it is masav_charge plus masav_added_charge while
            // masav_added_until is still ahead of NOW(), else masav_charge alone; a zero
            // masav_charge falls back to the typed sum. For example, 100 and 20 with the date 5
            // days ahead gives 120, or 100 once the date has passed. Unchecked, every row gets the
            // typed sum.
            String SQL = "SELECT c.id, u.id ,  u.token , c.card_number ," +
                         (cbxChargeFromMasav.isSelected() ? (" IF(masav_charge != 0 ,IF (DATEDIFF(masav_added_until,NOW()) > 0, masav_charge + masav_added_charge  ,masav_charge)," + Str.getSum(txtChargeSum.getText()) + ")") : Str.getSum(txtChargeSum.getText())) + "   FROM users u LEFT JOIN users2groups  u2g ON u.id = u2g.user_id " +
                         " LEFT JOIN users2cards u2c ON u2g.user_id = u2c.user_id " +
                         " LEFT JOIN cards c ON u2c.card_id = c.id " +
                         "   WHERE  c.card_type=" + ((isMemberCard) ? "3" : "5") + " AND u.token != '' " +
                         pnlGroupsList.getDBTerm("group_id") + " GROUP BY c.card_number" +
                         " ORDER BY c.card_number";
            ToLog.note(SQL);

            // Both an empty query result and a popup from which the user removed every row end in
            // the same "no cards" remark.
            ArrayList list = DBConn.queryAsArray(SQL, false);
            if (!list.isEmpty()) {
                list = fireAllowUserToModifyCardList_dlg(list);
                if (!list.isEmpty()) {
                    // Only the charging and the inserts run off the event thread; the query and
                    // the popup above run on it.
                    new TokenWorker(list).execute();
                } else {
                    setRemark(bundle.getString("No_cards_met_criteria"), Color.red);
                }
            } else {
                setRemark(bundle.getString("No_cards_met_criteria"), Color.red);
            }

        } else {
            setRemark(bundle.getString("Fill_all_denoted_fields"), Color.red);

        }
    }

    // Posts the label update to the event thread, so the worker's background thread can call this
    // safely for progress messages.
    private void setRemark(String remark, Color c) {
        SwingUtilities.invokeLater(() -> {
            lblRemark.setForeground(c);
            lblRemark.setText(remark);
        });
    }

    // Shows the fetched rows in the grid popup in the CREDIT_CHARGE view; the list read back from
    // it afterwards, not the original rs, is what go() charges.
    private ArrayList fireAllowUserToModifyCardList_dlg(ArrayList rs) {
        dlgGridPopup dlgGridPopup1 = new dlgGridPopup();
        dlgGridPopup1.prepareCardListForGroupUpdate(rs, pnlCards.View_type.CREDIT_CHARGE);
        ArrayList tmp = dlgGridPopup1.getList();
        dlgGridPopup1 = null;
        return tmp;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("UnusedAssignment")
    private void initComponents() {

        cardType = new ButtonGroup();
        pnlHeader = new JPanel();
        // The group checklist is filled from the group-name map; its getDBTerm("group_id")
        // supplies the group condition in go().
        pnlGroupsList = new compChkBoxList(ArrayHolder.getInst().getHashGroupNames());
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        pnlCharge = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        txtChargeSum = new JFormattedTextField(Regex.getFormatter(5, 2));
        txtMonthAdd = new JFormattedTextField(Regex.getFormatter(2));
        jLabel4 = new JLabel();
        pnlDown = new JPanel();
        cmdShowClients = new JButton();
        lblRemark = new JLabel();
        pnlType = new JPanel();
        rbtnCashCard = new JRadioButton();
        rbtnMemberCard = new JRadioButton();
        cbxChargeFromMasav = new JCheckBox();
        lblHeader = new JLabel();
        pnlCenter = new JPanel();
        pnlCmd = new JPanel();
        cmdzTableShow = new JButton();
        lblHeaderLog = new JLabel();
        dater = new aParentChooseRange();
        ixtaVia_2 = new tableDisplay();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        lblTotal = new JLabel();
        lblAmount = new JLabel();

        setLayout(new BorderLayout());

        pnlHeader.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        pnlHeader.setPreferredSize(new Dimension(1039, 180));
        pnlHeader.setLayout(new BorderLayout());

        pnlGroupsList.setOpaque(false);
        pnlGroupsList.setPreferredSize(new Dimension(190, 170));
        pnlHeader.add(pnlGroupsList, "Before");

        jPanel2.setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText(zGlobals.CurrencySign);

        jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // This local bundle shadows the field of the same name and is loaded by resource path; all
        // texts set in this method come from it.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        jLabel3.setText(bundle.getString("Add_month")); // NOI18N
        jLabel3.setPreferredSize(new Dimension(120, 25));

        txtChargeSum.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtChargeSum.setPreferredSize(new Dimension(100, 25));

        txtMonthAdd.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtMonthAdd.setPreferredSize(new Dimension(100, 25));

        jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText(bundle.getString("Charge_sum")); // NOI18N
        jLabel4.setPreferredSize(new Dimension(100, 25));

        GroupLayout pnlChargeLayout = new GroupLayout(pnlCharge);
        pnlCharge.setLayout(pnlChargeLayout);
        pnlChargeLayout.setHorizontalGroup(pnlChargeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChargeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtChargeSum, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtMonthAdd, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlChargeLayout.setVerticalGroup(pnlChargeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChargeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlChargeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtChargeSum, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtMonthAdd, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanel1.add(pnlCharge, "Center");

        pnlDown.setPreferredSize(new Dimension(541, 70));

        cmdShowClients.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        cmdShowClients.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/vcard_arrow.png"))); // NOI18N
        cmdShowClients.setText(bundle.getString("Display_clients_to_be_effected")); // NOI18N
        cmdShowClients.setToolTipText("");
        cmdShowClients.setPreferredSize(new Dimension(225, 30));
        cmdShowClients.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdShowClientsActionPerformed(evt);
            }
        });

        lblRemark.setBackground(new Color(255, 255, 255));
        lblRemark.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lblRemark.setForeground(new Color(0, 100, 0));
        lblRemark.setHorizontalAlignment(SwingConstants.CENTER);
        lblRemark.setText(bundle.getString("Remark_chagre_credit")); // NOI18N
        lblRemark.setOpaque(true);
        lblRemark.setPreferredSize(new Dimension(0, 20));

        GroupLayout pnlDownLayout = new GroupLayout(pnlDown);
        pnlDown.setLayout(pnlDownLayout);
        pnlDownLayout.setHorizontalGroup(pnlDownLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDownLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDownLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(cmdShowClients, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                    .addComponent(lblRemark, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 517, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlDownLayout.setVerticalGroup(pnlDownLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDownLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblRemark, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmdShowClients, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel1.add(pnlDown, "Last");

        pnlType.setPreferredSize(new Dimension(222, 33));

        cardType.add(rbtnCashCard);
        rbtnCashCard.setText(bundle.getString("Value_card")); // NOI18N
        rbtnCashCard.setOpaque(false);
        rbtnCashCard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbtnCashCardActionPerformed(evt);
            }
        });

        cardType.add(rbtnMemberCard);
        // Selected by default, in line with the initial isMemberCard = true.
        rbtnMemberCard.setSelected(true);
        rbtnMemberCard.setText(bundle.getString("Member_card")); // NOI18N
        rbtnMemberCard.setOpaque(false);
        rbtnMemberCard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbtnMemberCardActionPerformed(evt);
            }
        });

        // Read only in go() when building the amount expression; setCustomProduct hides it for
        // SHOMER and LAUNDRY.
        cbxChargeFromMasav.setText(bundle.getString("Get_masav_detailed")); // NOI18N

        GroupLayout pnlTypeLayout = new GroupLayout(pnlType);
        pnlType.setLayout(pnlTypeLayout);
        pnlTypeLayout.setHorizontalGroup(pnlTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbtnMemberCard)
                .addGap(27, 27, 27)
                .addComponent(rbtnCashCard)
                .addGap(77, 77, 77)
                .addComponent(cbxChargeFromMasav)
                .addContainerGap())
        );
        pnlTypeLayout.setVerticalGroup(pnlTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rbtnCashCard)
                    .addComponent(rbtnMemberCard)
                    .addComponent(cbxChargeFromMasav))
                .addContainerGap())
        );

        jPanel1.add(pnlType, "First");

        jPanel2.add(jPanel1, "Center");

        lblHeader.setBackground(new Color(200, 200, 200));
        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText(bundle.getString("Charge_credit_form")); // NOI18N
        lblHeader.setOpaque(true);
        lblHeader.setPreferredSize(new Dimension(195, 35));
        jPanel2.add(lblHeader, "North");

        pnlHeader.add(jPanel2, "Center");

        add(pnlHeader, "North");

        pnlCenter.setLayout(new BorderLayout());

        pnlCmd.setPreferredSize(new Dimension(789, 80));

        cmdzTableShow.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        cmdzTableShow.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdzTableShowActionPerformed(evt);
            }
        });

        lblHeaderLog.setBackground(new Color(220, 220, 220));
        lblHeaderLog.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        lblHeaderLog.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeaderLog.setText(bundle.getString("Credit_charge_log")); // NOI18N
        lblHeaderLog.setOpaque(true);
        lblHeaderLog.setPreferredSize(new Dimension(195, 25));

        dater.setFont(new Font("Tahoma", 0, 14)); // NOI18N

        GroupLayout pnlCmdLayout = new GroupLayout(pnlCmd);
        pnlCmd.setLayout(pnlCmdLayout);
        pnlCmdLayout.setHorizontalGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCmdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlCmdLayout.createSequentialGroup()
                        .addComponent(lblHeaderLog, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                        .addGap(158, 158, 158))
                    .addGroup(pnlCmdLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(dater, GroupLayout.PREFERRED_SIZE, 481, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmdzTableShow, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(189, Short.MAX_VALUE)))
            )
        );
        pnlCmdLayout.setVerticalGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlCmdLayout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(lblHeaderLog, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(dater, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmdzTableShow, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(19, 19, 19))
        );

        pnlCenter.add(pnlCmd, "North");
        pnlCenter.add(ixtaVia_2, "Center");

        jPanel3.setPreferredSize(new Dimension(789, 50));

        jPanel4.setBackground(new Color(204, 255, 204));

        lblTotal.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblTotal.setText(bundle.getString("Total")); // NOI18N

        lblAmount.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        lblAmount.setForeground(new Color(0, 102, 0));
        lblAmount.setHorizontalAlignment(SwingConstants.CENTER);
        // Shows 0 only until the constructor loads the log and writes the formatted total.
        lblAmount.setText("0");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblAmount, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTotal)
                    .addComponent(lblAmount, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
            )
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(546, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        );

        pnlCenter.add(jPanel3, "South");

        add(pnlCenter, "Center");
    }// </editor-fold>//GEN-END:initComponents

    // Starts a charge run; validation and feedback happen inside go() through lblRemark.
    private void cmdShowClientsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdShowClientsActionPerformed
        go();

    }//GEN-LAST:event_cmdShowClientsActionPerformed

    private void cmdzTableShowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdzTableShowActionPerformed
        refresh();
    }//GEN-LAST:event_cmdzTableShowActionPerformed

    // A value card carries no month count: the worker uses 0 months for it, so the months field is
    // made read-only.
    private void rbtnCashCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbtnCashCardActionPerformed
        isMemberCard = false;
        lblRemark.setText(bundle.getString("Remark_chagre_credit_value_card"));
        txtMonthAdd.setEditable(false);
    }//GEN-LAST:event_rbtnCashCardActionPerformed

    // Restores the member-card state: months are read again from txtMonthAdd, and the field
    // becomes editable.
    private void rbtnMemberCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbtnMemberCardActionPerformed
        isMemberCard = true;
        lblRemark.setText(bundle.getString("Remark_chagre_credit"));
        txtMonthAdd.setEditable(true);
    }//GEN-LAST:event_rbtnMemberCardActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup cardType;
    private javax.swing.JCheckBox cbxChargeFromMasav;
    private JButton cmdShowClients;
    private JButton cmdzTableShow;
    private aParentChooseRange dater;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JLabel lblAmount;
    private JLabel lblHeader;
    private JLabel lblHeaderLog;
    private JLabel lblRemark;
    private JLabel lblTotal;
    private JPanel pnlCenter;
    private JPanel pnlCharge;
    private JPanel pnlCmd;
    private JPanel pnlDown;
    private compChkBoxList pnlGroupsList;
    private JPanel pnlHeader;
    private JPanel pnlType;
    private JRadioButton rbtnCashCard;
    private JRadioButton rbtnMemberCard;
    private JTextField txtChargeSum;
    private JTextField txtMonthAdd;
    private tableDisplay ixtaVia_2;

    // End of variables declaration//GEN-END:variables

    class TokenWorker extends SwingWorker<Integer, Integer> {

        /**
         * Rows kept in the popup, each a List in the column order of go()'s SELECT.
         */
        ArrayList arr;
        /**
         * Field initialisers run when go() creates the worker on the event thread, so the month
         * count is fixed at that point; edits made during a run do not change it. A value card
         * always gets 0.
         */
        int months = (isMemberCard) ? Str.getNum(txtMonthAdd.getText()) : 0;

        private TokenWorker(ArrayList arr) {
            this.arr = arr;
        }

        @Override
        protected Integer doInBackground() throws Exception {
            // The cursor change is posted to the event thread; done() sets it back to 0.
            SwingUtilities.invokeLater(() -> CursorToolkitOne.setCursor(3));
            setRemark(bundle.getString("Start_checking_data"), Locals.COLOR_GREEN);
            int i = 1;
            for (Object row : arr) {
                // Progress reads like "3 / 10": i starts at 1 and is incremented as it is printed.
                setRemark(i++ + " / " + arr.size(), Locals.COLOR_GREEN);
                String user_id = ((List) row).get(1) + "";
                String token = ((List) row).get(2) + "";
                String card = ((List) row).get(3) + "";
                // The amount passes through Str.getSum, so the value sent for charging and the one
                // logged have the same form.
                String sum = Str.getSum(((List) row).get(4)) + "";
                // A single charge per card, against its stored token; the result's isAccepted and
                // status drive both inserts below.
                CreditRs creditRs = Credit.getIns().doDealBy_Token(token, sum + "", true);
                ToLog.note("card = " + card + " GOT " + creditRs);

                // Every card is logged, accepted or not; a rejected charge is written with sum 0
                // and months 0 but keeps its status, so only accepted amounts count towards the
                // log's total.
                String sql = "INSERT INTO log_token SET date_time =  NOW() , user_id = " + user_id + "," +
                             " card = " + card + "," +
                             " sum = " + (creditRs.isAccepted ? sum : 0) + "," +
                             " months = " + (creditRs.isAccepted ? months : 0) + "," +
                             " status = " + creditRs.status + "," +
                             " admin_id = " + Locals.getInstance().getUid();
                DBConn.execute(sql);
                // A queue row is added only for accepted charges, and for a member card only when
                // months > 0. For example, an accepted member card with 0 months is charged and
                // logged but gets no queue row. A member card queues its months with parameter_id
                // 79, while a value card queues the charged sum with parameter_id 4.
                if (creditRs.isAccepted && (months > 0 || !isMemberCard)) {
                    sql = "INSERT INTO queue SET  record_type='update_card_data' ," +
                          "  cards_number=" + card + " , " +
                          " system_id=" + zGlobals.SystemID + " , " +
                          " user_id=" + Locals.getInstance().getUid() + " , " +
                          " value_int=" + ((isMemberCard) ? months : sum) + " , " +
                          " parameter_id=" + ((isMemberCard) ? "79" : "4");
                    DBConn.execute(sql);
                }
            }
            // Reached only when the whole loop finishes. An exception from a charge or an insert
            // stops the loop at that card, leaving earlier cards charged and logged, and surfaces
            // in done().
            setRemark(bundle.getString("Operation_complete_successfully"), Locals.COLOR_GREEN);
            return 0;
        }

        /**
         * Runs on the event thread: get() rethrows a background failure as an ExecutionException,
         * which is logged and shown as an error. The log refresh and cursor reset run whether or
         * not the batch failed.
         */
        @Override
        protected void done() {
            try {
                get();
            } catch (InterruptedException | ExecutionException ex) {
                ToLog.printStack(ex);
                setRemark(bundle.getString("Error_occur"), Color.red);
            }
            refresh();
            CursorToolkitOne.setCursor(0);
        }
    }

    // SHOMER and LAUNDRY swap the status renderers so the raw status1 column shows and the mapped
    // status hides, set isShomer for the row colouring, and hide the masav checkbox. Every other
    // product keeps the field defaults.
    private void setCustomProduct() {
        switch (Locals.getInstance().getCustomProduct()) {
            case SHOMER:
            case LAUNDRY:
                rndStatus = tableDisplay.RendererType.Hide;
                rndStatus1 = tableDisplay.RendererType.UniText;
                isShomer = true;
                cbxChargeFromMasav.setVisible(false);
                break;
            default:
                break;
        }
    }
}
