/*
 * Applies one set of card edits to many cards at once. The user picks a card type, an optional
 * filter on recent activity and a selection mode (all cards, user groups, a number range or a
 * typed list), then presses apply. updateCards calls getCardsForUpdate to query matching cards,
 * lets the user edit the rows in a grid dialog, checks the edit panel through the cardEntity and
 * asks for confirmation, then starts groupUpdateWorker. Off the event thread, the worker writes
 * queue rows for each card's parameters inside a single transaction and commits only if every
 * insert succeeded. The update_by field, set by the mode combo, is the state shared between the
 * form's handlers and the query builder.
 */
package main.cards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import main.dialogs.dlgGridPopup;
import main.grids.pnlCards;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgInfo;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class pnlGroupUpdate extends JPanel {

    /**
     * Shared resource bundle for messages shown at run time; initComponents declares its own local
     * bundle that shadows this field only inside that method.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Singleton that supplies the block-updates flag read at the start of each worker run.
     */
    private Locals locals = Locals.getInstance();
    /**
     * Built over cePnl in the constructor; the worker calls its getters for every card, so it must
     * exist before any update starts.
     */
    private cardEntity ce;
    /**
     * Selected selection mode; written by the constructor and the mode combo's handler, read by
     * getCardsForUpdate to pick the query.
     */
    updateBy update_by;

    /**
     * The four ways the target cards are chosen; the mode combo's ids 0 to 3 map to these in
     * declaration order.
     */
    private enum updateBy {
        all,
        groups,
        range,
        list
    }

    public pnlGroupUpdate() {
        ToLog.note("constructor start");
        // initComponents must run first, since every later step touches components it creates;
        // afterwards the mode defaults to all and the header container keeps its width while its
        // preferred height drops to 200.
        initComponents();
        // Set defaults
        update_by = updateBy.all;
        // Set height of the header container
        pnlHeaderContainer.setPreferredSize(new Dimension((int) pnlHeaderContainer.getPreferredSize().getWidth(), 200));
        pnlHeaderContainer.repaint();

        // RTL
        if (!zGlobals.getInstance().isOrientationLeftToRight()) {
            // When the global orientation is not left-to-right, the four panels holding inputs are
            // flipped; applyComponentOrientation also reaches their children.
            pnlOperations.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            pnlCardsRangeContainer.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            pnlCardsRange.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            subPnlGroupListCards.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }

        // Passing null as the second argument fills the picker with no preselected groups.
        l2lGroups.fill(ArrayHolder.getInst().getHashGroupNames(), null);
        l2lGroups.setLabels(bundle.getString("Source"), bundle.getString("Destination"));
        // The extra element with id "0" labelled All is what getCardsForUpdate treats as no
        // card-type filter.
        Cmb.fill(ArrayHolder.getInst().getHashCardTypes(), cmbCardTypes, new zElement("0", bundle.getString("All")));
        Cmb.fill(ArrayHolder.getInst().getHashUpdateBy(), cmbUpdateBy);
        // cardEntity is bound to cePnl, the same panel the worker's getters read from.
        ce = new cardEntity(cePnl);
        cePnl.setComponents(2, null);
        ToLog.note("constructor end");
    }

    /**
     * Builds one SQL query for the current mode and returns its rows; every query puts the card
     * number in column 1, which the worker reads. A shared suffix carries the card-type and
     * recent-use filters. When range input is missing or reversed, it shows an error remark and
     * returns an empty list.
     */
    private ArrayList getCardsForUpdate() {
        String sql = "";
        // Integer.parseInt throws NumberFormatException if the selected id is not numeric; id 0 is
        // the All element.
        Integer CardType = Integer.parseInt(Cmb.getSelectedComboId(cmbCardTypes));
        // For card type 3 this yields " AND c.card_type=3"; for 0 it is empty.
        String strCardType = (CardType != 0 ? " AND c.card_type=" + CardType : "");
        // With the checkbox ticked, only cards whose number appears in log_incoming with a
        // date_time in the last two years are kept.
        strCardType += (cbxExclude.isSelected() ? "  AND card_number  IN ( "
                + "SELECT DISTINCT card_number  from log_incoming where date_time > NOW() - INTERVAL 2 YEAR ) " : "");
        switch (update_by) {
            case all: {
                // This query will return list of results.
                sql = "SELECT id,card_number FROM cards c WHERE system_id=" + zGlobals.SystemID + strCardType;
                break;
            }
            // Walks group memberships to users and users to their cards, keeping the groups named
            // by l2lGroups' range term; GROUP BY card_number leaves one row per card even when a
            // card's user is in several chosen groups.
            case groups: {
                sql = "SELECT  u2c.card_id,c.card_number, u2c.user_id,u2g.group_id  "
                        + "FROM users2groups u2g "
                        + "LEFT JOIN users2cards u2c ON u2g.user_id = u2c.user_id  "
                        + "LEFT JOIN cards c         ON u2c.card_id = c.id  "
                        + "WHERE c.system_id=" + zGlobals.SystemID + strCardType + " AND " + l2lGroups.getDBRangeTerm("u2g.group_id") + " GROUP BY c.card_number";
                ToLog.note(sql);
                break;
            }
            case range: {
                // Both fields must be non-empty; otherwise control falls through to the
                // fill-fields error below.
                if (!txtFrom.getText().equals("") && !txtTo.getText().equals("")) {
                    Integer from = Integer.parseInt(txtFrom.getText()),
                            to = Integer.parseInt(txtTo.getText());
                    // A reversed range such as 500 to 100 is rejected with an error and an empty
                    // list; equal bounds select a single number.
                    if (to < from) {
                        dlgRemark.pop(bundle.getString("Start_number_less_then_end_number"), dlgRemark.RemarkType.ERROR);
                        return new ArrayList();
                    }
                    // Bounds are inclusive, so 100 to 105 matches numbers 100 through 105.
                    sql = "SELECT id,card_number FROM cards c WHERE card_number>='" + from + "' AND card_number<='" + to + "' AND system_id=" + zGlobals.SystemID + strCardType;
                    break;
                }
                dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.ERROR);
                return new ArrayList();
            }
            case list: {
                // getCardListStr is inserted as is between the IN parentheses, so it must already
                // be a comma-separated list that is valid SQL.
                sql = "SELECT c.id,c.card_number FROM cards c WHERE c.card_number IN (" + subPnlGroupListCards.getCardListStr() + ") AND system_id=" + zGlobals.SystemID + strCardType;
                break;
            }
        }
        // The worker casts each element of this list to ArrayList, so each row is expected in that
        // form.
        return DBConn.queryAsArray(sql, false);
    }

    /**
     * Passes the queried rows to a grid dialog in GROUP_UPDATE view and returns whatever list the
     * dialog's getList gives back, which replaces the query result in updateCards.
     */
    private ArrayList fireAllowUserToModifyCardList_dlg(ArrayList rs) {
        dlgGridPopup dlgGridPopup1 = new dlgGridPopup();
        dlgGridPopup1.prepareCardListForGroupUpdate(rs, pnlCards.View_type.GROUP_UPDATE);
        ArrayList tmp = dlgGridPopup1.getList();
        dlgGridPopup1 = null;
        return tmp;

    }

    // Queues an integer card parameter update; returns true once an error has occurred
    private boolean insertUpdate(String CardNumber, String SystemID, Long ADMIN, Integer value, Integer parameter, boolean ERRFlag) {
        String sql;
        // When an earlier insert already failed, nothing is written and the flag is passed back,
        // so a chain of calls stops at the first failure.
        if (!ERRFlag) {
            sql = "INSERT INTO queue SET record_type='update_card_data' , "
                    + "cards_number=" + CardNumber + " , "
                    + "system_id=" + SystemID + " , "
                    + "user_id=" + ADMIN + " , "
                    + "parameter_id='" + parameter + "', "
                    + "value_int='" + value + "'";
            ToLog.note(sql);

            // A failed insert rolls the open transaction back right away and returns true, which
            // the caller keeps as its flag.
            if (!DBConn.execute(sql)) {
                DBConn.execute("ROLLBACK;");
                ToLog.note("CARD UPDATE CardTypes_value ERROR");
                return true;
            }
        } else {
            return ERRFlag;
        }
        // Success hands back the incoming false unchanged.
        return ERRFlag;
    }

    // Queues a date/time card parameter update; returns true once an error has occurred
    private boolean insertUpdate(String CardNumber, String SystemID, Long ADMIN, String value, Integer parameter, boolean ERRFlag) {
        String sql;
        // Same flow as the integer overload, except the value lands in value_date_time as a quoted
        // string such as "2000-01-01 08:30:00".
        if (!ERRFlag) {
            sql = "INSERT INTO queue SET   record_type='update_card_data' ,  cards_number=" + CardNumber + " , "
                    + " system_id=" + SystemID + " , "
                    + " user_id=" + ADMIN + " , "
                    + " parameter_id='" + parameter + "', "
                    + " value_date_time='" + value + "'";
            ToLog.note(sql);
            // A failure here also rolls back and returns true.
            if (!DBConn.execute(sql)) {
                DBConn.execute("ROLLBACK;");
                ToLog.note("CARD UPDATE CardTypes_value ERROR");
                return true;
            }
        } else {
            return ERRFlag;
        }
        return ERRFlag;
    }

    /**
     * Returns the form to its starting values: both range fields to 0, the first entry of each
     * combo, a cleared edit panel and a refilled group list.
     */
    private void resetObjects() {
        txtFrom.setText("0");
        txtTo.setText("0");
        cmbCardTypes.setSelectedIndex(0);
        cmbUpdateBy.setSelectedIndex(0);
        cePnl.resetObjects();
        // Refilling with null drops the previous group choice.
        l2lGroups.fill(ArrayHolder.getInst().getHashGroupNames(), null);
    }

    /**
     * Runs when the apply button is pressed: query, let the user edit the list, validate the edit
     * panel, confirm, then start the worker.
     */
    private void updateCards() {
        ArrayList rs = getCardsForUpdate();
        // The dialog is skipped when the query found nothing.
        if (!rs.isEmpty()) {
            rs = fireAllowUserToModifyCardList_dlg(rs);
        }
        // The && chain short-circuits, so initParameters runs only for a non-empty list and the
        // confirmation only when initParameters succeeds; for 12 rows the prompt starts with "12
        // ".
        if (!rs.isEmpty() && ce.initParameters()
                && new dlgYesNo(rs.size() + " " + bundle.getString("Group_update_confirmation_2")).getResult()) {
            // The worker takes rs from here and clears it when done.
            new groupUpdateWorker(rs).execute();
        } else {
            // The same remark appears whether the list was empty, initParameters returned false or
            // the user answered no.
            dlgRemark.pop(bundle.getString("No_cards_met_criteria"), dlgRemark.RemarkType.ERROR);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        pnlTitle = new javax.swing.JPanel();
        lblHeader = new javax.swing.JLabel();
        btnInfo = new javax.swing.JButton();
        scrlContainer = new javax.swing.JScrollPane();
        pnlContainer = new javax.swing.JPanel();
        pnlHeaderContainer = new javax.swing.JPanel();
        pnlOperations = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cmbCardTypes = new javax.swing.JComboBox<>();
        jLabel32 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        cmbUpdateBy = new javax.swing.JComboBox<>();
        cbxExclude = new javax.swing.JCheckBox();
        pnlChoice = new javax.swing.JPanel();
        pnlCardsRangeContainer = new javax.swing.JPanel();
        pnlCardsRange = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        // Both range fields use formatters from Regex.getFormatter, yet getCardsForUpdate still
        // parses their raw text with Integer.parseInt.
        txtFrom = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(5));
        txtTo = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(5));
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        l2lGroups = new fendeTia.Comp.Checkbox.compPnlList2List();
        subPnlGroupListCards = new subPnlGroupListCards();
        pnlCenter = new javax.swing.JPanel();
        cePnl = new PnlCardEdit();
        pnlButtonBar = new javax.swing.JPanel();
        cmdApply = new javax.swing.JButton();
        jLabel31 = new javax.swing.JLabel();
        // Any bound property change fired by this panel itself calls formPropertyChange, which
        // resets the whole form.
        addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                formPropertyChange(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlTitle.setPreferredSize(new java.awt.Dimension(206, 30));
        pnlTitle.setLayout(new BorderLayout());

        lblHeader.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
        // Loaded by path; used for the labels set in this method.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblHeader.setText(bundle.getString("Group_update")); // NOI18N
        lblHeader.setOpaque(true);
        pnlTitle.add(lblHeader, BorderLayout.CENTER);

        btnInfo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/asterisk_orange.png"))); // NOI18N
        btnInfo.setText(bundle.getString("Info")); // NOI18N
        btnInfo.setPreferredSize(new java.awt.Dimension(110, 35));
        btnInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInfoActionPerformed(evt);
            }
        });
        pnlTitle.add(btnInfo, BorderLayout.LINE_START);

        add(pnlTitle, BorderLayout.PAGE_START);

        scrlContainer.setBorder(BorderFactory.createEtchedBorder());
        scrlContainer.setPreferredSize(new Dimension(800, 604));

        pnlContainer.setPreferredSize(new Dimension(800, 450));
        pnlContainer.setLayout(new BorderLayout());

        pnlHeaderContainer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pnlHeaderContainer.setPreferredSize(new Dimension(800, 350));
        pnlHeaderContainer.setLayout(new BorderLayout());

        pnlOperations.setBackground(new Color(200, 200, 200));
        pnlOperations.setPreferredSize(new Dimension(550, 35));

        jLabel4.setText("     ");

        jLabel30.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel30.setForeground(new Color(153, 0, 0));
        jLabel30.setText("*");

        jLabel8.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel8.setText(bundle.getString("Card_type")); // NOI18N

        cmbCardTypes.setFont(new Font("Tahoma", 0, 14));
        cmbCardTypes.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        jLabel32.setFont(new Font("Tahoma", 1, 14));
        jLabel32.setForeground(new Color(153, 0, 0));
        jLabel32.setText("*");

        jLabel9.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel9.setText(bundle.getString("Update_by")); // NOI18N

        cmbUpdateBy.setFont(new Font("Tahoma", 0, 14));
        cmbUpdateBy.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Changing the mode swaps the sub-panel shown in pnlChoice and sets update_by.
        cmbUpdateBy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbUpdateByActionPerformed(evt);
            }
        });

        // Ticking this adds the two-year log_incoming filter to every mode's query.
        cbxExclude.setText(bundle.getString("Exclude_not_used_in_2_years")); // NOI18N
        cbxExclude.setOpaque(false);

        GroupLayout pnlOperationsLayout = new GroupLayout(pnlOperations);
        pnlOperations.setLayout(pnlOperationsLayout);
        pnlOperationsLayout.setHorizontalGroup(pnlOperationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlOperationsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlOperationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel4)
                                .addGroup(pnlOperationsLayout.createSequentialGroup()
                                        .addComponent(jLabel30)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel8)
                                        .addGap(18, 18, 18)
                                        .addComponent(cmbCardTypes, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabel32)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel9)
                                        .addGap(18, 18, 18)
                                        .addComponent(cmbUpdateBy, GroupLayout.PREFERRED_SIZE, 285, GroupLayout.PREFERRED_SIZE)
                                        .addGap(26, 26, 26)
                                        .addComponent(cbxExclude)))
                        .addContainerGap(112, Short.MAX_VALUE))
        );
        pnlOperationsLayout.setVerticalGroup(pnlOperationsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlOperationsLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(pnlOperationsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel8)
                                .addComponent(jLabel30)
                                .addComponent(cmbCardTypes, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel9)
                                .addComponent(jLabel32)
                                .addComponent(cmbUpdateBy, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbxExclude))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4))
        );

        pnlHeaderContainer.add(pnlOperations, BorderLayout.PAGE_START);

        pnlChoice.setLayout(new BorderLayout());

        pnlCardsRangeContainer.setBackground(new Color(211, 255, 211));
        pnlCardsRangeContainer.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));

        pnlCardsRange.setOpaque(false);
        pnlCardsRange.setPreferredSize(new Dimension(500, 35));

        jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText(bundle.getString("From_card_number")); // NOI18N

        txtFrom.setFont(new Font("Tahoma", 0, 18)); // NOI18N

        txtTo.setFont(new Font("Tahoma", 0, 18)); // NOI18N

        jLabel3.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText(bundle.getString("To_card_number")); // NOI18N

        jLabel5.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setForeground(new Color(153, 0, 0));
        jLabel5.setText("*");

        jLabel6.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setForeground(new Color(153, 0, 0));
        jLabel6.setText("*");

        jLabel7.setText("     ");

        GroupLayout pnlCardsRangeLayout = new GroupLayout(pnlCardsRange);
        pnlCardsRange.setLayout(pnlCardsRangeLayout);
        pnlCardsRangeLayout.setHorizontalGroup(pnlCardsRangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCardsRangeLayout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtFrom, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6)
                        .addGap(1, 1, 1)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtTo, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(45, Short.MAX_VALUE))
        );
        pnlCardsRangeLayout.setVerticalGroup(pnlCardsRangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCardsRangeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtTo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtFrom, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );

        pnlCardsRangeContainer.add(pnlCardsRange);

        // Until the mode combo first fires, pnlChoice holds all three selection panels at once;
        // the handler then keeps just one.
        pnlChoice.add(pnlCardsRangeContainer, BorderLayout.PAGE_END);
        pnlChoice.add(l2lGroups, BorderLayout.CENTER);
        pnlChoice.add(subPnlGroupListCards, BorderLayout.PAGE_START);

        pnlHeaderContainer.add(pnlChoice, BorderLayout.CENTER);

        pnlContainer.add(pnlHeaderContainer, BorderLayout.PAGE_START);

        pnlCenter.setLayout(new BorderLayout());

        // The card edit panel sits above the button bar; its values are read through ce.
        cePnl.setPreferredSize(new Dimension(915, 250));
        pnlCenter.add(cePnl, BorderLayout.NORTH);

        pnlButtonBar.setPreferredSize(new Dimension(801, 50));

        cmdApply.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        cmdApply.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        cmdApply.setText(bundle.getString("Display_cards_list_to_be_updated")); // NOI18N
        cmdApply.setPreferredSize(new Dimension(259, 35));
        // The apply button first lists the matching cards, then confirms and starts the update.
        cmdApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdApplyActionPerformed(evt);
            }
        });

        jLabel31.setText("    ");

        GroupLayout pnlButtonBarLayout = new GroupLayout(pnlButtonBar);
        pnlButtonBar.setLayout(pnlButtonBarLayout);
        pnlButtonBarLayout.setHorizontalGroup(pnlButtonBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlButtonBarLayout.createSequentialGroup()
                        .addGap(429, 429, 429)
                        .addComponent(jLabel31)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 190, Short.MAX_VALUE)
                        .addComponent(cmdApply, GroupLayout.PREFERRED_SIZE, 317, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        pnlButtonBarLayout.setVerticalGroup(pnlButtonBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlButtonBarLayout.createSequentialGroup()
                        .addGroup(pnlButtonBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(pnlButtonBarLayout.createSequentialGroup()
                                        .addGap(32, 32, 32)
                                        .addComponent(jLabel31))
                                .addComponent(cmdApply, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(-1, Short.MAX_VALUE))
        );

        pnlCenter.add(pnlButtonBar, BorderLayout.CENTER);

        pnlContainer.add(pnlCenter, BorderLayout.CENTER);

        // The whole form scrolls inside scrlContainer.
        scrlContainer.setViewportView(pnlContainer);

        add(scrlContainer, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Any property change reported for this panel, not for its children, clears the form.
     */
    private void formPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_formPropertyChange
        resetObjects();
    }//GEN-LAST:event_formPropertyChange

    private void cmdApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdApplyActionPerformed
        updateCards();
    }//GEN-LAST:event_cmdApplyActionPerformed

    /**
     * Shows the group-update help text in a dlgInfo.
     */
    private void btnInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnInfoActionPerformed
        new dlgInfo(bundle.getString("Info_group_update"));
    }//GEN-LAST:event_btnInfoActionPerformed

    /**
     * Rebuilds pnlChoice for the chosen mode: all shows nothing, groups shows l2lGroups, range
     * shows the from/to fields and list shows the card list panel.
     */
    private void cmbUpdateByActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbUpdateByActionPerformed
        // removeAll keeps panels from the previous mode from lingering; a fresh BorderLayout is
        // set before adding the new one.
        pnlChoice.removeAll();
        pnlChoice.setLayout(new BorderLayout());
        // Switches on the selected element's numeric id, not its index.
        switch (Cmb.getSelectedComboIdAsNumber(cmbUpdateBy)) {
            case 0:
                update_by = updateBy.all;
                break;
            case 1:
                update_by = updateBy.groups;
                pnlChoice.add(l2lGroups, BorderLayout.CENTER);
                break;
            case 2:
                update_by = updateBy.range;
                pnlChoice.add(pnlCardsRangeContainer, BorderLayout.CENTER);
                break;
            case 3:
                update_by = updateBy.list;
                pnlChoice.add(subPnlGroupListCards, BorderLayout.CENTER);
                break;
            // An unknown id leaves update_by as it was and pnlChoice empty.
            default:
                break;
        }
        // revalidate and repaint make the swapped panel show after removeAll.
        pnlHeaderContainer.revalidate();
        pnlHeaderContainer.repaint();
    }//GEN-LAST:event_cmbUpdateByActionPerformed

    /**
     * Runs the queue inserts for the confirmed card list off the event thread; it touches Swing
     * components only through invokeLater.
     */
    class groupUpdateWorker extends SwingWorker<Integer, Integer> {

        /**
         * Rows chosen in the grid dialog; column 1 of each row holds the card number.
         */
        ArrayList rs;

        private groupUpdateWorker(ArrayList rs) {
            this.rs = rs;
        }

        /**
         * Queues the updates for all cards in one transaction and returns 0. If the block-updates
         * flag is set at the start, no insert is written and the run ends in rollback and the
         * error label. A card for which updateCardCommon returns false gets no inserts.
         */
        @Override
        protected Integer doInBackground() throws Exception {
            // Cursor and label changes are posted to the event thread because this method runs on
            // a worker thread.
            SwingUtilities.invokeLater(() -> CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR));
            // The flag starts as the block-updates setting, so a blocked run passes through the
            // loop without inserting and then rolls back.
            boolean ERRFlag = locals.isBlockUpdates();
            String Card_number;
            Long ADMIN = Locals.getInstance().getUid(), cn;
            // size is read once before the loop.
            int size = rs.size(), i = 0;
            SwingUtilities.invokeLater(() -> {
                // Apply stays disabled until the end of the run, where it is enabled again.
                cmdApply.setEnabled(false);
                lblHeader.setForeground(Locals.getInstance().COLOR_GREEN);
                lblHeader.setBackground(Color.WHITE);
            });
            // Autocommit is turned off and a transaction opened so all queue rows of the run are
            // committed or rolled back together; autocommit is restored after the loop.
            DBConn.execute("SET AUTOCOMMIT=0");
            DBConn.execute("START TRANSACTION;");
            for (i = 0; i < size; i++) {
                // A new local on each pass lets the lambda capture it; for the 3rd of 40 rows the
                // header shows "3 / 40".
                String progress = (i + 1) + " / " + size;
                SwingUtilities.invokeLater(() -> lblHeader.setText(progress));
                ArrayList row_ = new ArrayList();
                row_ = (ArrayList) rs.get(i);
                // The card number from column 1 is read as a Long through Str.getLong and turned
                // back into a string for the SQL.
                cn = Str.getLong("" + row_.get(1));
                Card_number = cn.toString();
                // updateCardCommon decides per card whether the parameter inserts below run.
                if (ce.updateCardCommon(Card_number)) {
                    // With the add-to-cash option, the cash value is queued under 4 only when
                    // above zero; without it, the value is queued under 2 whatever it is,
                    // including zero.
                    if (ce.getIs_AddToCashLeft()) {
                        if (!ERRFlag && ce.getCashLeft() > 0) {
                            ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getCashLeft(), 4, ERRFlag);
                        }
                    } else {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getCashLeft(), 2, ERRFlag);
                    }
                    // Months are queued under 79 only when above zero.
                    if (!ERRFlag && ce.getAddMonth() > 0) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getAddMonth(), 79, ERRFlag);
                    }
                    // Many flags below follow one pattern: a negative value queues nothing, 0 or
                    // more queues the flag itself, and 1 also queues the related details.
                    if (!ERRFlag && ce.Is_Valid() >= 0) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_Valid(), 1, ERRFlag);
                    }
                    if ((!ERRFlag && ce.getCardType() >= 0)) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getCardType(), 10, ERRFlag);
                    }
                    // For example, expiration flag 1 queues 1 under 11, then the end and start
                    // dates under 3 and 48 through the String overload; flag 0 queues only the 0
                    // under 11.
                    if (!ERRFlag && ce.Is_ExpirationDateSet() >= 0) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_ExpirationDateSet(), 11, ERRFlag);
                    }
                    if ((!ERRFlag && ce.Is_ExpirationDateSet() == 1)) {
                        // The second call in a block has no guard of its own; insertUpdate returns
                        // at once if the first one failed.
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getValidityEndDate(), 3, ERRFlag);

                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getValidityStartDate(), 48, ERRFlag);
                    }
                    if (!ERRFlag && ce.Is_ReentryTimeLimit() >= 0) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_ReentryTimeLimit(), 50, ERRFlag);
                    }
                    if ((!ERRFlag && ce.Is_ReentryTimeLimit() == 1)) {
                        // Times are stored as a date-time on a fixed date; if
                        // getReentryTimeLimit_str gives 08:30, the value sent is "2000-01-01
                        // 08:30:00".
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getReentryTimeLimit_str() + ":00", 49, ERRFlag);
                    }
                    // Only when the flag equals 1 are the flag, percent and amount queued, under
                    // 53, 51 and 52.
                    if ((!ERRFlag && ce.Is_DiscountSet() == 1)) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_DiscountSet(), 53, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getDiscountPercent(), 51, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getDiscountAmount(), 52, ERRFlag);
                    }
                    // When the flag is 1, supplement flag, percent and amount go under 99, 100 and
                    // 101.
                    if (!ERRFlag && ce.Is_PriceSupplementSet() == 1) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_PriceSupplementSet(), 99, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getPriceSupplementPercent(), 100, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getPriceSupplementAmount(), 101, ERRFlag);

                    }
                    // When the basic-price flag is 1, the current supplement and discount flags
                    // are queued again under 99 and 53.
                    if (!ERRFlag && ce.Is_BasicPriceSet() == 1) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_PriceSupplementSet(), 99, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_DiscountSet(), 53, ERRFlag);

                    }
                    if (!ERRFlag && ce.Is_EntriesLimitSet() >= 0) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_EntriesLimitSet(), 57, ERRFlag);
                    }
                    // Entries flag 1 adds the daily limit, Friday extra and monthly bonus under
                    // 54, 55 and 56.
                    if ((!ERRFlag && ce.Is_EntriesLimitSet() == 1)) {

                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getEntriesDailyLimit(), 54, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getFridayExtraEntries(), 55, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.getMonthlyBonusEntries(), 56, ERRFlag);

                    }
                    if (!ERRFlag && ce.Is_EntriesTimeLimitSet() >= 0) {
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, ce.Is_EntriesTimeLimitSet(), 62, ERRFlag);
                    }
                    if ((!ERRFlag && ce.Is_EntriesTimeLimitSet() == 1)) {
                        // Unlike the reentry time, these strings get no ":00" suffix, so whatever
                        // format the getters return follows the fixed date.
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getWeekdaysStart(), 58, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getWeekdaysEnd(), 59, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getFridayStart(), 60, ERRFlag);
                        ERRFlag = insertUpdate(Card_number, ce.getSystemID(), ADMIN, "2000-01-01 " + ce.getFridayEnd(), 61, ERRFlag);
                    }
                }
            }
            // The list is emptied after the loop whatever the outcome.
            rs.clear();
            // Commits only when no insert failed and updates were not blocked; on success the form
            // is also reset on the event thread.
            if (!ERRFlag) {
                System.out.println("GROUP UPDATED");
                DBConn.execute("COMMIT;");
                SwingUtilities.invokeLater(() -> {
                    lblHeader.setText(bundle.getString("Operation_complete_successfully"));
                    resetObjects();
                });
            } else {
                // Rolls back every queue row inserted in this run and shows the error in red.
                DBConn.execute("ROLLBACK;");
                SwingUtilities.invokeLater(() -> {
                    lblHeader.setForeground(Locals.getInstance().COLOR_RED);
                    lblHeader.setText(bundle.getString("Error_try_again"));
                });
            }
            // Autocommit is switched back on after either commit or rollback.
            DBConn.execute("SET AUTOCOMMIT=1");
            // The button and cursor are restored on both paths.
            SwingUtilities.invokeLater(() -> {
                cmdApply.setEnabled(true);
                CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
            });
            return 0;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnInfo;
    private javax.swing.JCheckBox cbxExclude;
    /**
     * Edit panel whose values the cardEntity ce reads.
     */
    private PnlCardEdit cePnl;
    private javax.swing.JComboBox cmbCardTypes;
    private javax.swing.JComboBox cmbUpdateBy;
    private javax.swing.JButton cmdApply;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Group picker; getDBRangeTerm builds the group_id condition for the groups query.
     */
    private fendeTia.Comp.Checkbox.compPnlList2List l2lGroups;
    /**
     * Title label that the worker also uses for progress, success and error text.
     */
    private javax.swing.JLabel lblHeader;
    private javax.swing.JPanel pnlButtonBar;
    private javax.swing.JPanel pnlCardsRange;
    private javax.swing.JPanel pnlCardsRangeContainer;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlChoice;
    private javax.swing.JPanel pnlContainer;
    private javax.swing.JPanel pnlHeaderContainer;
    private javax.swing.JPanel pnlOperations;
    private javax.swing.JPanel pnlTitle;
    private javax.swing.JScrollPane scrlContainer;
    /**
     * Supplies the typed card list for the list mode.
     */
    private subPnlGroupListCards subPnlGroupListCards;
    /**
     * Range bounds, set to "0" by resetObjects.
     */
    private javax.swing.JFormattedTextField txtFrom;
    private javax.swing.JFormattedTextField txtTo;
    // End of variables declaration//GEN-END:variables
}
