/*
 * Shows cards in a tableDisplay grid in one of four views and lets the user act on them. Each
 * constructor sets the view and either a WHERE term for getSQL or a caller's list of card entries.
 * initTable then builds the Swing parts, applies product settings, wires a per-view event
 * listener, declares the columns and loads the grid. MIFARE and USER_CARDS read straight from the
 * database, edit through dlgAddEditCard and delete with SQL, queuing two update records per card
 * and optionally printing a slip. GROUP_UPDATE and CREDIT_CHARGE load rows for the ids in the
 * caller's list, delete only from memory, and hand the result back through getList.
 */
package main.grids;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import main.cards.dlgAddEditCard;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.Print.zPrint;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlCards extends JPanel {

    private tableDisplay ixtaVia_2 = new tableDisplay();
    private Locals locals = Locals.getInstance();
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Query text from getSQL that the grid uses as its data source in MIFARE and USER_CARDS; the
     * list constructor leaves it null, and its views build their own query instead.
     */
    private String cardsViewSelect;
    /**
     * Card dialog for add or edit; each handler creates it only while the field is null, then
     * clears the field again right after construction and reloads the grid.
     */
    private dlgAddEditCard dlgCard = null;
    /**
     * Header for the cash_left column; setCustomProduct may replace it for LAUNDRY before the
     * columns are declared.
     */
    private String cashLeft = bundle.getString("Cash_left_br");
    /**
     * Caller's card entries for GROUP_UPDATE and CREDIT_CHARGE; each entry is a list whose element
     * 0 is the card id read by returnGroupTerm, and for CREDIT_CHARGE element 4 holds the charge
     * amount.
     */
    private ArrayList vecCardNumToID;
    /**
     * In-memory rows the grid shows in GROUP_UPDATE and CREDIT_CHARGE; deleting a row removes the
     * same position from this list and from vecCardNumToID.
     */
    private ArrayList vecCardsInfo;

    /**
     * Chooses the buttons, the data source and the delete behaviour that initTable sets up.
     */
    public static enum View_type {

        MIFARE, USER_CARDS, GROUP_UPDATE, CREDIT_CHARGE,
    }
    private View_type viewType;

    /**
     * Lists every card of the current system whose number is not zero; the hide-inactive checkbox
     * later rebuilds the same term with an is_valid filter.
     */
    public pnlCards(View_type vt) {
        ToLog.note("constructor start");

        viewType = vt;

        cardsViewSelect = getSQL(" c.card_number<>0 ");

        initTable();
        
       
        ToLog.note("constructor end");
    }

    /**
     * Patron's card
     */
    public pnlCards(Long uid) {
        ToLog.note("constructor start");

        viewType = View_type.USER_CARDS;

        // Restricts the query to cards linked through users2cards to the given user id.
        cardsViewSelect = getSQL(" u.id = " + uid);

        initTable();

        // Removes the export button, whose query is not limited to this patron's cards.
        remove(btnExportAll);

        ToLog.note("constructor end");
    }

    /**
     * cardsViewSelect stays null here; only GROUP_UPDATE and CREDIT_CHARGE read mylist, building
     * their query from its ids.
     */
    public pnlCards(ArrayList mylist, View_type vt) {
        ToLog.note("constructor start");

        vecCardNumToID = mylist;
        viewType = vt;

        initTable();

        ToLog.note("constructor end");
    }

    private void initTable() {

        // Components must exist before the switch, which adds cbxHideInactive to the grid and
        // removes btnExportAll.
        initComponents();
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        // Runs before the columns are declared, so a LAUNDRY header in cashLeft is already in
        // place for the cash_left column.
        setCustomProduct();
        
        // ixtaVia
        switch (viewType) {
            case MIFARE:

                // MIFARE shows every grid button and places the hide-inactive checkbox inside the
                // grid.
                ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.All);
                ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.addComponent, cbxHideInactive);
                ToLog.note(cardsViewSelect);
                ixtaVia_2.setDataSource(DBConn.ObtainConnection(), cardsViewSelect);

                ixtaVia_2.addEventsListener(new eventsIF() {

                    @Override
                    public void action(eventsIF.actionType action_type, Table t, zArray list, int first, int last) {
                        switch (action_type) {
                            case ADD:
                                if (dlgCard == null) {
                                    // Add mode passes 0 to the dialog, while edit in doEdit passes
                                    // 1 together with the card's keys.
                                    dlgCard = new dlgAddEditCard(0, bundle.getString("Add_card"));
                                }
                                // The field is cleared straight after the dialog is constructed,
                                // and the grid is reloaded from the database so changes show.
                                dlgCard = null;
                                ixtaVia_2.createTable();
                                break;
                            case EDIT:

                                doEdit(bundle.getString("Edit_card"), list);

                                break;
                            case DELETE:
                                // While updates are blocked, a delete shows an error remark and
                                // returns before any row is touched.
                                if (Locals.getInstance().isBlockUpdates()) {
                                    dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.ERROR);
                                    return;
                                }
                                doDelete(first, last);
                                break;
                        }
                    }
                });

                break;
            case USER_CARDS:
                // USER_CARDS hides the add button; edit and delete otherwise work as in MIFARE,
                // but delete is not checked against blocked updates.
                ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.No_add);
                ixtaVia_2.setDataSource(DBConn.ObtainConnection(), cardsViewSelect);
                ixtaVia_2.addEventsListener(new eventsIF() {

                    @Override
                    public void action(eventsIF.actionType action_type, Table t, zArray list, int first, int last) {
                        switch (action_type) {
                            case EDIT:

                                doEdit(bundle.getString("Edit_card_form"), list);

                                break;
                            case DELETE:

                                doDelete(first, last);

                                break;
                        }

                    }
                });
                break;
            case GROUP_UPDATE:

                if (vecCardsInfo == null) {
                    // Rows are read for the card ids in vecCardNumToID through returnGroupTerm, so
                    // the grid holds data in memory rather than a live query.
                    vecCardsInfo = DBConn.queryAsArray(getSQL(returnGroupTerm()), false);
                }

                // Both list-based views offer only display and delete.
                ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_delete);
                ixtaVia_2.setDataSource(vecCardsInfo);
                remove(btnExportAll);

                ixtaVia_2.addEventsListener(new eventsIF() {

                    @Override
                    public void action(eventsIF.actionType action_type, Table t, zArray list, int first, int last) {
                        switch (action_type) {
                            case DELETE:
                                // Each index the grid reports for the range is removed by position
                                // from both lists, then the grid redraws from memory; nothing is
                                // deleted in the database.
                                for (int num : (ArrayList<Integer>) (ArrayList) ixtaVia_2.getDeleteList(first, last)) {
                                    vecCardNumToID.remove(num);
                                    vecCardsInfo.remove(num);
                                }
                                ixtaVia_2.createTable(vecCardsInfo);
                                break;
                        }
                    }
                });

                break;
            case CREDIT_CHARGE:

                // Same query as GROUP_UPDATE, but getSQL appends "0 AS charge" for this view,
                // which lands at index 16 after the sixteen regular columns; row i then receives
                // element 4 of entry i of vecCardNumToID, paired by position.
                vecCardsInfo = DBConn.queryAsArray(getSQL(returnGroupTerm()), false);

                // add charge amount on column 16
                for (int i = 0; i < vecCardsInfo.size(); i++) {
                    ((List) vecCardsInfo.get(i)).set(16, ((List) vecCardNumToID.get(i)).get(4));
                }

                ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_delete);
                ixtaVia_2.setDataSource(vecCardsInfo);
                remove(btnExportAll);

                ixtaVia_2.addEventsListener(new eventsIF() {

                    @Override
                    public void action(eventsIF.actionType action_type, Table t, zArray list, int first, int last) {
                        switch (action_type) {
                            case DELETE:
                                // Walking from last down to first keeps earlier removals from
                                // shifting the positions still to be removed; for first 1 and last
                                // 3 it removes 3, then 2, then 1.
                                for (int i = last; i >= first; i--) {
                                    vecCardNumToID.remove(i);
                                    vecCardsInfo.remove(i);
                                }
                                ixtaVia_2.createTable(vecCardsInfo);
                                break;
                        }
                    }
                });

                break;
        }
     
        // card_id stays in the model though hidden, because edit, delete and getList read it by
        // name.
        ixtaVia_2.setTableColumn("card_id", "<html>kk<br>kk", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("card_number", bundle.getString("Card_number_br"), tableDisplay.RendererType.LeftPad, 5);
        // Card type codes are shown through a cloned map of card types from ArrayHolder with the
        // arrType rows added.
        ixtaVia_2.setTableColumn("card_type", bundle.getString("Card_type"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCardTypes().getClonedAddRows(ArrayHolder.getInst().arrType));
        ixtaVia_2.setTableColumn("system_id", bundle.getString("System_id"), tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("queue_sent", bundle.getString("Updates_sent_br"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("is_valid", bundle.getString("Is_valid_br"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("cash_left", cashLeft, tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("is_expiration_date_set", bundle.getString("Is_expiration_date_set_br"), tableDisplay.RendererType.Hide, null);
        // getSQL already returns NULL here unless the expiry flag is set and the year is after
        // 2010.
        ixtaVia_2.setTableColumn("validity_end_date", bundle.getString("Validity_end_date_br"), tableDisplay.RendererType.Date, "is_expiration_date_set");
        ixtaVia_2.setTableColumn("name", bundle.getString("Customer"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("group", bundle.getString("Group"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashGroupNames());
        ixtaVia_2.setTableColumn("discount_surcharge", bundle.getString("Discount_surcharge_br"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("tel", bundle.getString("Tel"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("entry_limit", bundle.getString("Entry_limit_br"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("last_updated", bundle.getString("Last_updated"), tableDisplay.RendererType.Hide, null);
        // debt_left is hidden but feeds the row colour condition set below.
        ixtaVia_2.setTableColumn("debt_left", "", tableDisplay.RendererType.Hide, null);

        if (viewType == View_type.CREDIT_CHARGE) {
            // Editable currency column matching the "0 AS charge" select column; getList reads the
            // edited values back.
            ixtaVia_2.setTableColumn("charge", bundle.getString("Charge_sum"), tableDisplay.EditorType.Currency, null);
        }

        // GROUP_UPDATE gets its own title; every other view shows Registered_cards.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString(viewType == View_type.GROUP_UPDATE ? "Card_list_for_update" : "Registered_cards"));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Cards");
        // Row colouring is bound to debt_left against "0" with pink and the Card_in_debt label,
        // using the debt sum from getSQL.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList(new Serializable[]{"debt_left", "0", false, Color.PINK, bundle.getString("Card_in_debt")}));
        ixtaVia_2.createTable();
        // The grid fills the centre, leaving the south area to the export button where it was not
        // removed.
        add(ixtaVia_2, java.awt.BorderLayout.CENTER);

    }

    //----------------------------------------------------------
    private String getSQL(String term) {

        // One row per card through GROUP BY c.id; the user, group and debt joins are LEFT joins,
        // so unlinked cards still appear with NULL name and group. Amounts are stored in
        // hundredths and divided by 100 for display, dates from 2010 or earlier become NULL,
        // queue_sent counts queue rows with uuid above zero, and debt_left sums all debt_manage
        // rows or gives 0 when there are none. The term must be a full condition because AND
        // system_id follows it.
        String SQL = "SELECT     "
                + "c.id  AS card_id, "
                + "c.card_number, "
                + "c.card_type, "
                + " c.system_id,"
                + "( SELECT COUNT(*) FROM queue WHERE uuid > 0 AND cards_number = c.card_number) AS queue_sent, "
                + "c.is_valid, "
                + "c.cash_left, "
                + "c.is_expiration_date_set, "
                + "IF(c.is_expiration_date_set && YEAR(c.validity_end_date)  > 2010   , c.validity_end_date , NULL) AS validity_end_date, "
                + "CONCAT( u.lname ,' ',u.fname )AS `name`,  "
                + " u2g.group_id AS `group`, "
                + "IF(c.is_discount_set, "
                + "        CONCAT('" + bundle.getString("Discount") + "',c.discount_percent,'%, ','" + zGlobals.CurrencySign + "', FORMAT(c.discount_amount/100,2) ),"
                + " IF(c.is_supplement_set, CONCAT('" + bundle.getString("Surcharge") + "',c.supplement_percent,'%, ','" + zGlobals.CurrencySign + "', FORMAT(c.supplement_amount/100,2) ),'' )"
                + ") AS `discount_surcharge`, "
                + " u.tel AS tel,"
                + " IF(c.is_entries_limit_set,CONCAT(c.monthly_bonus_entries,'-',c.friday_extra_entries,'-',c.entries_day_limit),'') AS entry_limit, "
                + " IF(YEAR(c.last_updated) > 2010  , c.last_updated , NULL) AS last_updated,"
                + " IFNULL(SUM(dm.debt_left),0) AS debt_left "
                + (viewType == View_type.CREDIT_CHARGE ? ",0 AS charge" : "")
                + " FROM cards c  "
                + " LEFT JOIN users2cards u2c ON u2c.card_id = c.id "
                + " LEFT JOIN users u ON u.id = u2c.user_id "
                + " LEFT JOIN users2groups u2g ON u2g.user_id = u.id "
                + " LEFT JOIN debt_manage dm ON dm.card_num = c.card_number "
                + " WHERE " + term
                + " AND c.system_id = " + zGlobals.SystemID
                + " GROUP BY c.id "
                + " ORDER BY c.card_number";

        ToLog.note(SQL);
        return SQL;
    }

    private void doEdit(String title, zArray list) {

        if (dlgCard == null) {

            // Values are turned into strings by appending "", so a null cell arrives as the text
            // "null".
            dlgCard = new dlgAddEditCard(1, list.get("card_number") + "", list.get("system_id") + "", list.get("debt_left") + "", title);
        }
        dlgCard = null;
        // Reload so edits made in the dialog appear in the grid.
        ixtaVia_2.createTable();

    }

    private void doDelete(int first, int last) {

        // Each row in the inclusive range is queued and, if invoices are on, printed before the
        // DELETE runs, since sendDeletedCardToPrint reads the card by id and would find nothing
        // afterwards.
        for (int i = first; i <= last; i++) {
            zArray list = ixtaVia_2.getRow(i);
            sendDeletedCardToQueue(list.get("card_number") + "", list.get("system_id") + "");
            if (locals.isPrintInvoice()) {
                sendDeletedCardToPrint(list.get("card_id") + "");
            }
        }
        // One DELETE covers the whole range, using the id list the grid builds from the card_id
        // column over the same rows; the queue results are not checked first.
        DBConn.execute("DELETE FROM `cards` WHERE id IN " + ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("card_id"), first, last));

        ixtaVia_2.createTable();

    }

    private boolean sendDeletedCardToQueue(String card_number, String system_id) {

        boolean success = true;

        // Both queue records share record_type, card number, system id, the current user id and
        // value_int 0; they differ only in parameter_id, 2 first and then 1.
        StringBuilder sql1 = new StringBuilder("INSERT INTO queue SET record_type='update_card_data' , cards_number=");

        sql1.append(card_number);
        sql1.append(" , ");
        sql1.append("system_id=");
        sql1.append(system_id);
        sql1.append(" , ");
        sql1.append("user_id=");
        sql1.append(locals.getUid());
        sql1.append(" , ");
        sql1.append("parameter_id='2', ");
        sql1.append("value_int='0'");

        success = DBConn.execute(sql1.toString());

        // The second record is written only if the first insert succeeded; the method returns the
        // result of the last insert it ran.
        if (success) {
            sql1 = new StringBuilder("INSERT INTO queue SET record_type='update_card_data' ,  cards_number=");

            sql1.append(card_number);
            sql1.append(" , ");
            sql1.append(" system_id=");
            sql1.append(system_id);
            sql1.append(" , ");
            sql1.append(" user_id=");
            sql1.append(locals.getUid());
            sql1.append(" , ");
            sql1.append(" parameter_id='1', ");
            sql1.append(" value_int='0'");

            success = DBConn.execute(sql1.toString());
        }
        return success;
    }

    private void sendDeletedCardToPrint(String card_id) {

        // Reads the one card by id, formatting times with zGlobals' date pattern and giving user
        // id 0 when no user is linked.
        String sql = "SELECT "
                + "     DATE_FORMAT(NOW(),'" + zGlobals.getDmYHi_DateFormat() + "') , "
                + " c.card_number ,"
                + " IFNULL(u2c.user_id,0),"
                + " cash_left,"
                + " getPaymentType(0,c.card_type,0,0) AS card_type, "
                + " IF(c.is_expiration_date_set, DATE_FORMAT(c.validity_end_date,'" + zGlobals.getDmYHi_DateFormat() + "'), '' ) AS validity_end_date "
                + " FROM cards c  "
                + " LEFT JOIN users2cards u2c ON c.id = u2c.card_id "
                + " WHERE  c.id=" + card_id
                + " ORDER BY card_number ";
        ToLog.note(sql);

        // rs is read by column position, 0 to 5 in select order.
        ArrayList rs = DBConn.queryAsArray(sql, true);

        // Builds an A4 slip with a centred title, a dashed rule and one label-value row per field.
        zPrint p = new zPrint(zPrint.PageSize.A4);

        p.addCenter((String) bundle.getString("Card_deleted"), 8);
        p.printLine('-');
        p.addRow(bundle.getString("Datetime"), rs.get(0), zPrint.FirstColomn.Narrow, zPrint.Colomn.Add, 4);
        p.addRow(bundle.getString("Card"), Str.pad(rs.get(1), "0", 4), zPrint.FirstColomn.Narrow, zPrint.Colomn.Add, 4);
        // The user id goes through its string form and Integer.parseInt to look up the customer
        // name; 0 stands for no linked user.
        p.addRow(bundle.getString("Customer"), ArrayHolder.getInst().getHashCustomerName().getValue(Integer.valueOf(Integer.parseInt(rs.get(2) + ""))), zPrint.FirstColomn.Narrow, zPrint.Colomn.Add, 4);
        p.addRow(bundle.getString("Sum"), Str.SumFormatDiv(rs.get(3)), zPrint.FirstColomn.Narrow, zPrint.Colomn.Add, 4);
        p.addRow(bundle.getString("Card_type"), rs.get(4), zPrint.FirstColomn.Narrow, zPrint.Colomn.Add, 4);
        p.addRow(bundle.getString("Validity_end_date"), Str.getStr(rs.get(5)), zPrint.FirstColomn.Narrow, zPrint.Colomn.Add, 4);
        // Sends the finished slip to print.
        p.Print();
    }

    // builds an "IN" term from the ids in vecCardNumToID
    private String returnGroupTerm() {
        // For ids 5, 7 and 9 the loop yields ",5,7,9" and the term becomes " c.id in (0,5,7,9) ";
        // a single id 5 gives ",5".
        String tmp = "";
        for (int i = 0; i < vecCardNumToID.size(); i++) {

            ArrayList vec = (ArrayList) vecCardNumToID.get(i);

            tmp += (i == 0 ? "," : "") + vec.get(0) + (i != vecCardNumToID.size() - 1 ? "," : "");
        }
        // The leading 0 keeps the IN list valid when vecCardNumToID is empty, giving "(0)".
        return " c.id in (0" + tmp + ") ";
    }

    public ArrayList getList() {

        if (viewType == View_type.CREDIT_CHARGE) {
            // Charge values come back in grid row order and are written into element 4 of each
            // entry, paired by position, and the same list is returned.
            ArrayList l = ixtaVia_2.getEditorColumnAsArray("charge");
            for (int i = 0; i < vecCardsInfo.size(); i++) {
                ((List) vecCardNumToID.get(i)).set(4, l.get(i));
            }
            return vecCardNumToID;
        }
        // The other views return card_id and card_number for the selected rows.
        return ixtaVia_2.getSelectedColumnsNameArray(Arrays.asList(new String[]{"card_id", "card_number"}));
    }

    // refresh grid
    public void doRefresh() {
        // Reloads the grid from its current source.
        ixtaVia_2.createTable();
    }
    
    /**
     * Null unless the product is SHOMER; then it holds subquery text spliced into the export's IN
     * clause.
     */
    private String termForShomer;
        
    private void initComponents() {

        cbxHideInactive = new JCheckBox();
        btnExportAll = new JButton();
        // Labels here come from main/resources/bundle through a local variable, not from the
        // bundle field.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        cbxHideInactive.setText(bundle.getString("Hide_inactive"));
        cbxHideInactive.setOpaque(false);
        cbxHideInactive.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                pnlCards.this.cbxHideInactiveActionPerformed(evt);
            }
        });

        // Fixes minimum and preferred width at 740 and leaves height to the layout.
        setMinimumSize(new Dimension(740, 0));
        setPreferredSize(new Dimension(740, 0));
        setLayout(new BorderLayout());

        btnExportAll.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/page_white_excel.png"))); // NOI18N
        btnExportAll.setText(bundle.getString("Export_all_records_to_excel"));
        btnExportAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                pnlCards.this.btnExportAllActionPerformed(evt);
            }
        });

        // Placed south; the patron and list views remove it again.
        add(btnExportAll, BorderLayout.SOUTH);
    }    
    
    private JButton btnExportAll;
    private JCheckBox cbxHideInactive;
        
    private void btnExportAllActionPerformed(ActionEvent evt) {

        // Exports every card joined with its user and group, one row per card number, cash divided
        // by 100; for SHOMER only card numbers seen in log_incoming in the past year are kept.
        String SQL = " SELECT c.card_number, "
                + " u.lname, "
                + " u.fname, "
                + " u.passport, "
                + " u.tel, "
                + " u.pel, "
                + " g.title, "
                + " getPaymentType(0,c.card_type,0,0) AS card_type, "
                + " IF(c.is_valid,'" + bundle.getString("Yes") + "',''),"
                + " (IFNULL(c.cash_left,0) /100 ),"
                + "c.validity_start_date,"
                + "c.validity_end_date,"
                + " CONVERT (IF(c.is_reentry_time_limit_set,c.reentry_time_limit,'')USING utf8),"
                + " IF(c.is_discount_set,CONVERT(CONCAT('" + bundle.getString("Discount") + "',c.discount_percent,'%, ',FORMAT(c.discount_amount/100,2),'" + zGlobals.CurrencySign + "') USING utf8),"
                + " IF(c.is_supplement_set,CONVERT(CONCAT('" + bundle.getString("Surcharge") + "',c.supplement_percent,'%, ',FORMAT(c.supplement_amount/100,2),'" + zGlobals.CurrencySign + "') USING utf8),"
                + "'')) AS `discount_surcharge`,"
                + " CONVERT (IF(c.is_entries_limit_set,entries_day_limit,'')USING utf8),"
                + " c.friday_extra_entries,"
                + " c.monthly_bonus_entries,"
                + " CONVERT (IF(c.is_entry_time_limit_set,CONCAT(c.weekdays_limit_start,' - ',c.weekdays_limit_end),'')USING utf8),"
                + " CONVERT (IF(c.is_entry_time_limit_set,CONCAT(c.friday_afternoon_limit_start,' - ',c.friday_afternoon_limit_end),'')USING utf8),"
                + " DATE_FORMAT(c.created_on,  '%d/%m/%Y %H:%i'), "
                + " DATE_FORMAT(c.last_updated,'%d/%m/%Y %H:%i'),"
                + " template_name "
                + " FROM cards c   "
                + " LEFT JOIN users2cards u2c ON c.id = u2c.card_id "
                + " LEFT JOIN users u ON u.id = u2c.user_id "
                + " LEFT JOIN users2groups u2g ON u.id = u2g.user_id "
                + " LEFT JOIN groups g ON g.id = u2g.group_id "
                + (termForShomer != null ? "WHERE c.card_number IN (" + termForShomer + ")" : "")
                + " GROUP BY c.card_number "
                + " ORDER BY c.card_number";

        System.out.println(SQL);

        // The 22 headers follow the order of the 22 select columns.
        String b[] = {bundle.getString("Card_number"), bundle.getString("Lname"), bundle.getString("Fname"), bundle.getString("Passport"), bundle.getString("Tel"), bundle.getString("Pel"), bundle.getString("Group"), bundle.getString("Card_type"), bundle.getString("Is_valid"), bundle.getString("Cash_left"), bundle.getString("Validity_start_date"), bundle.getString("Validity_end_date"), bundle.getString("Reentry_time_limit"), bundle.getString("Discount_surcharge"), bundle.getString("Entries_day_limit"), bundle.getString("Friday_extra_entries"), bundle.getString("Monthly_bonus_entries"), bundle.getString("Weekdays_limit"), bundle.getString("Friday_afternoon_limit"), bundle.getString("Created_on"), bundle.getString("Last_updated"), bundle.getString("Template_name")};

        ExportTableToExcel ex = new ExportTableToExcel();
        // Rows, headers and the name "Excel" go to ExportTableToExcel.
        ex.export(DBConn.queryAsArray(SQL, false), b, "Excel");
    }

    private void cbxHideInactiveActionPerformed(ActionEvent evt) {

        // Rebuilds from a fresh getSQL term rather than cardsViewSelect; unchecking returns to all
        // non-zero cards.
        ixtaVia_2.createTable(getSQL(" c.card_number<>0 " + (cbxHideInactive.isSelected() ? " AND c.is_valid = 1" : "")));

    }
    
    
    private void setCustomProduct() {
        // LAUNDRY changes only the cash header and SHOMER only the export filter; other products
        // keep the defaults.
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
                cashLeft = "<html><p align='center'>cash left <br> <font color='#990000'>according to last add value transaction";    
                break;
            case SHOMER:
                termForShomer = "SELECT DISTINCT card_number FROM log_incoming WHERE date_time > NOW() - INTERVAL 1 YEAR";
                break;
        }
    }
}
