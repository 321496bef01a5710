/*
 * Builds a table panel of incoming transaction records read from a database, with columns, colours
 * and query shape chosen by the EntryBy value the panel is created with. common() runs
 * initComponents and defines every column once; load() asks getSql for a query and passes it with
 * a connection to the table component. getSql saves its filter and source in fields so the Show
 * all checkbox handler can rebuild the same query with a changed showAll flag. In Depletion mode
 * four columns and their SQL fields are dropped, the counter columns become visible, the query is
 * narrowed by default and the checkbox is shown. sumBills totals the used_coins values of the rows
 * the table returns for that column.
 */
package main.D_reports;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import main.D_reports.dialog.dlgViewTransaction;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;

/**
 * Swing panel that also serves as a ContainerIF, handing itself out through getPnl.
 */
public class pnlIncoming extends JPanel implements ContainerIF {

    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Renderer types for the money and counter columns; common() overrides RTCash_counter and
     * RTusedCoins in the Depletion case, which works only because the switch runs before the
     * setTableColumn calls read these fields.
     */
    private ixtaVia.tableDisplay.RendererType RTcardDelta = ixtaVia.tableDisplay.RendererType.Currency;
    private ixtaVia.tableDisplay.RendererType RTcashDelta = ixtaVia.tableDisplay.RendererType.Currency;
    private ixtaVia.tableDisplay.RendererType RTchangeDelta = ixtaVia.tableDisplay.RendererType.Currency;
    private ixtaVia.tableDisplay.RendererType RTmonthDelta = ixtaVia.tableDisplay.RendererType.UniText;
    private ixtaVia.tableDisplay.RendererType RTusedCoins = ixtaVia.tableDisplay.RendererType.Hide;
    private ixtaVia.tableDisplay.RendererType RTcashlessDelta = ixtaVia.tableDisplay.RendererType.Currency;
    private ixtaVia.tableDisplay.RendererType RTcashLeft = ixtaVia.tableDisplay.RendererType.Currency;
    private ixtaVia.tableDisplay.RendererType RTvalidityEnd = ixtaVia.tableDisplay.RendererType.Date;
    private ixtaVia.tableDisplay.RendererType RTtransaction_id = ixtaVia.tableDisplay.RendererType.UniText;
    private ixtaVia.tableDisplay.RendererType RTCash_counter = ixtaVia.tableDisplay.RendererType.Hide;
    private ixtaVia.tableDisplay.ButtonView btnView = ixtaVia.tableDisplay.ButtonView.Display_edit;
    /**
     * Passed to the table as its PropertiesFile attribute; Depletion switches to a separate name
     * so its column settings are kept apart.
     */
    private String prop_file = "pnlIncoming";
    private EntryBy entryBy;

    /**
     * Only RealTimeMonitoring, PaymentsCommon and Depletion have cases in common(); User, Card and
     * ByTerm get an empty title and the default column set.
     */
    public static enum EntryBy {

        RealTimeMonitoring, PaymentsCommon, User, Card, Depletion, ByTerm;
    }
    /**
     * When false, getSql appends the condition (transaction_number > 0 OR trans_type = 7);
     * Depletion starts with it false and the checkbox can turn it back on.
     */
    private boolean showAll = true;
    private boolean isDepletion = false;
    /**
     * Both are written by every getSql call and read back by cbxShowAllActionPerformed; until the
     * first load they hold empty strings.
     */
    private String term = "";//current terms - for sql with showAllcheckbox
    private String source = "";//current source - for sql with showAllcheckbox

    private javax.swing.JCheckBox cbxShowAll;
    private ixtaVia.tableDisplay ixtaVia_2;

//<editor-fold defaultstate="collapsed" desc="constructors">
    public pnlIncoming() {
        // The no-argument form is the real-time monitor: it loads the default data and starts a
        // 5000 ms auto-refresh right away.
        common(EntryBy.RealTimeMonitoring);
        initial();
    }

    /**
     * Constructor that sets up the table without loading data
     *
     * @param eb
     */
    public pnlIncoming(EntryBy eb) {
        // Other entry points only configure the table; the caller must call load(terms, start) to
        // fill it.
        common(eb);
    }

    //</editor-fold>
    /**
     * Builds the table columns and attributes for the given entry point
     */
    public void common(EntryBy eb) {
        // Must come first, since it creates ixtaVia_2 and cbxShowAll, which every later call here
        // uses.
        initComponents();
        entryBy = eb;
        String title = "";

        // Sets the title and, for Depletion only, the flags that decide which columns and SQL
        // fields appear below.
        switch (entryBy) {
            case RealTimeMonitoring:
                title = "<html>" + bundle.getString("RT_monitoring") + " <small><font color='green'>[" + bundle.getString("Last_records") + "]";
                break;
            case PaymentsCommon:
                title = "<html><p align='center'><small>[" + bundle.getString("Self_charging_description") + "] ";
                break;
            case Depletion:
                title = bundle.getString("Entries");
                prop_file = "pnlIncoming_dep";
                RTCash_counter = ixtaVia.tableDisplay.RendererType.Currency;
                RTusedCoins = ixtaVia.tableDisplay.RendererType.UniText;
                showAll = false;
                isDepletion = true;
                break;
        }
        //fill table

        ixtaVia_2.setTableColumn("id", "<html>k<br>k", ixtaVia.tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("date_time", bundle.getString("Payment_datetime"), ixtaVia.tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("card_number", bundle.getString("Card_number"), ixtaVia.tableDisplay.RendererType.PadAccording, new String[]{"card_media", "credit_last4", "is_selfcharging"});
        if (!isDepletion) {
            ixtaVia_2.setTableColumn("user_id", bundle.getString("Customer"), ixtaVia.tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCustomerName());
            ixtaVia_2.setTableColumn("restrict_id", bundle.getString("Restrictions"), ixtaVia.tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashRestrictGroups());
        }
        ixtaVia_2.setTableColumn("status", bundle.getString("Status"), ixtaVia.tableDisplay.RendererType.Error, "credit_error");
        ixtaVia_2.setTableColumn("is_selfcharging", bundle.getString("Is_selfcharging_br"), ixtaVia.tableDisplay.RendererType.Hide, null);

        // Pairs a renderer type with a display option; BoldHideZero is given for the money columns
        // and hideZero for month_delta.
        ixtaVia_2.setTableColumn("card_delta", bundle.getString("Card_delta_br"), RTcardDelta, ixtaVia.tableDisplay.RendererDisplay.BoldHideZero);
        // The value shown here is computed in SQL as cash_delta - change_delta, so change is
        // already subtracted.
        ixtaVia_2.setTableColumn("cash_delta", bundle.getString("Cash_delta_without_change_br"), RTcashDelta, ixtaVia.tableDisplay.RendererDisplay.BoldHideZero);

        ixtaVia_2.setTableColumn("change_delta", bundle.getString("Change_delta_br"), RTchangeDelta, ixtaVia.tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("cashless_delta", bundle.getString("Cashless_delta_br"), RTcashlessDelta, ixtaVia.tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("cash_left", bundle.getString("Cash_left_br"), RTcashLeft, ixtaVia.tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("month_delta", bundle.getString("Month_delta_br"), RTmonthDelta, ixtaVia.tableDisplay.RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("validity_end_date", bundle.getString("Expired"), RTvalidityEnd, null);
        ixtaVia_2.setTableColumn("trans_type", bundle.getString("Type"), ixtaVia.tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashTransType());
        if (!isDepletion) {
            ixtaVia_2.setTableColumn("terminal_id", bundle.getString("Terminal"), ixtaVia.tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashTerminalsFull());
            ixtaVia_2.setTableColumn("is_valid", bundle.getString("Valid"), ixtaVia.tableDisplay.RendererType.CheckBox, null);
        }
        // user_id1 is the same user_id selected again under an alias, so the raw number appears
        // beside the Hashmap-rendered name; in Depletion mode only this copy is present.
        ixtaVia_2.setTableColumn("user_id1", bundle.getString("Customer_id"), ixtaVia.tableDisplay.RendererType.UniText, ixtaVia.tableDisplay.RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("card_media", bundle.getString("Media"), ixtaVia.tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCardMedia());
        if (!isDepletion) {
            ixtaVia_2.setTableColumn("direction", bundle.getString("Direction"), ixtaVia.tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashDirection());
        }
        ixtaVia_2.setTableColumn("used_coins", bundle.getString("Coins_used"), RTusedCoins, null);
        ixtaVia_2.setTableColumn("transaction_number", bundle.getString("Transaction_number"), RTtransaction_id, null);
        // All four counter columns use RTCash_counter: hidden normally, Currency in Depletion,
        // matching getAddedFields, which supplies empty-string placeholders outside Depletion.
        ixtaVia_2.setTableColumn("cash_sum", bundle.getString("Cash_counter"), RTCash_counter, ixtaVia.tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("sum_in_tubes", bundle.getString("Coin_changer_in_tubes"), RTCash_counter, null);
        ixtaVia_2.setTableColumn("sum_in_tubes_calc", bundle.getString("Coin_gap"), RTCash_counter, ixtaVia.tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("sum_in_box", bundle.getString("Coin_changer_in_cashbox"), RTCash_counter, null);
        ixtaVia_2.setTableColumn("card_type", "", ixtaVia.tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("credit_last4", "", ixtaVia.tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("credit_error", "", ixtaVia.tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("status1", "", ixtaVia.tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, title);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, btnView);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, prop_file);

        // The cast on the first element fixes the list's element type as Serializable for the
        // mixed String and Color values.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorSelectedColumns, Arrays.asList((Serializable) "cash_delta", Color.GREEN));
        // status1 is status selected again under an alias and drives the pink Error rows; the next
        // line colours rows cyan where is_selfcharging equals "true".
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList((Serializable) "status1", 0, false, Color.PINK, bundle.getString("Error")));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList((Serializable) "is_selfcharging", "true", true, Color.cyan, bundle.getString("Self_charging")));
        if (isDepletion) {
            // The checkbox is created in every mode but placed into the table only here, so other
            // modes never show it.
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.addComponent, cbxShowAll);
        }
        // Only the EDIT action is handled; in Depletion mode it is ignored, so rows there open no
        // dialog.
        ixtaVia_2.addEventsListener(new eventsIF() {

            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {

                switch (action_type) {
                    case EDIT:
                        if (!isDepletion) {
                            // Auto-refresh is set to 0 before the dialog opens and back to 5000
                            // after its constructor returns; outside RealTimeMonitoring both calls
                            // have no effect.
                            setAutoRefresh(0);
                            new dlgViewTransaction(row, ixtaVia_2, first);
                            setAutoRefresh(5000);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Generate an SQL report.
     *
     * @param terms filter condition for the WHERE clause, may be empty
     * @param start source used to pick the incoming table
     * @return generated SQL from filter form and report type
     */
    private String getSql(String terms, String start) {
        // Saved so the Show all toggle can rebuild this query without the caller.
        term = terms;
        source = start;
        // terms is inserted verbatim as a SQL condition without the WHERE keyword. Example with
        // showAll false: terms "" gives " WHERE (transaction_number > 0 OR trans_type = 7)", terms
        // "terminal_id=3" gives " WHERE terminal_id=3 AND (...)". Only RealTimeMonitoring adds
        // LIMIT 500 after ORDER BY date_time DESC.
        String sql = " SELECT  id, "
                + " date_time, "
                + " card_number , "
                + (isDepletion ? "" : " user_id, ") //not in depletion table
                + (isDepletion ? "" : " restrict_id, ") //not in depletion table
                + " status,"
                + " is_selfcharging,"
                + " card_delta, "
                + " cash_delta - change_delta AS cash_delta, "
                + " change_delta, "
                + " cashless_delta, "
                + " cash_left,"
                + " month_delta, "
                + " validity_end_date ,"
                + " trans_type,"
                + (isDepletion ? "" : " terminal_id, ") //not in depletion table
                + (isDepletion ? "" : " is_valid, ") //not in depletion table
                + " user_id AS user_id1, "
                + " card_media,"
                + (isDepletion ? "" : " direction, ") //not in depletion table
                + " used_coins,"
                + " transaction_number, "
                + getAddedFields(isDepletion) + ","
                + " card_type, "
                + " credit_last4, "
                + " credit_error, "
                + " status AS status1 "
                + "FROM "
                + Locals.getIncomingTableName(start)
                + (term.isEmpty() ? "" : " WHERE " + term)
                + (showAll ? "" : (term.isEmpty() ? " WHERE " : " AND ") + "(transaction_number > 0 OR trans_type = 7)")
                + " ORDER BY date_time DESC "
                + ((entryBy == EntryBy.RealTimeMonitoring ? " LIMIT 500 " : ""))//only for realtime monitoring
                + "";
        // Logs the full statement before it is returned.
        ToLog.note(sql);
        return sql;
    }

    /**
     * Default load: the allowed-terminal condition from Locals and the "mem" source for the table
     * name.
     */
    public void load() {
        load(Locals.getInstance().getTerminalsAllowed(""), "mem");
    }

    /**
     * Each call obtains a connection, replaces the data source and rebuilds the table.
     */
    public void load(String terms, String start) {
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql(terms, start));
        ixtaVia_2.createTable();
    }

    /**
     * Only RealTimeMonitoring passes the interval on; every other mode ignores it, including 0.
     */
    public void setAutoRefresh(int milli) {
        if (entryBy == EntryBy.RealTimeMonitoring) {
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.AutoRefresh, milli);
        }
    }

    public Integer getRowNum() {
        return ixtaVia_2.getRowCount();
    }

    public tableDisplay getDataGrid() {
        return ixtaVia_2;
    }

    /**
     * Collects the used_coins value of each returned row and lets SumBills combine them into one
     * summary line.
     */
    public String sumBills() {
        SumBills sb = new SumBills();
        ArrayList<List> rows = ixtaVia_2.getSelectedColumnsNameArray(Arrays.asList("used_coins"));
        for (List lst : rows) {
            sb.process("" + lst.get(0));
        }
        return sb.getResult();
    }

    /**
     * Extra counter columns, filled only for depletion
     *
     * @param isDeplition
     */
    private String getAddedFields(boolean isDeplition) {
        // Depletion selects real counters, cash_sum being the sum of two columns; otherwise each
        // alias is an empty-string literal so the column names stay the same. The result has no
        // trailing comma; getSql adds it.
        return (isDeplition ? " cash_erasable_cnt + sc_cash_erasable_cnt " : "''") + " AS cash_sum, "
                + (isDeplition ? " sum_in_tubes " : "''") + " AS sum_in_tubes ,"
                + (isDeplition ? " sum_in_tubes_calc " : "''") + " AS sum_in_tubes_calc ,"
                + (isDeplition ? " sum_in_box " : "''") + " AS sum_in_box";
    }

    /**
     * Give JPanel of actual object
     *
     * @return JPanel
     */
    @Override
    public JPanel getPnl() {
        // Returns this panel itself.
        return this;
    }

    /**
     * Loading first and then enabling refresh means the first refresh runs against a query that is
     * already set.
     */
    public void initial() {
        //fill table
        load();

        //refresh panel
        setAutoRefresh(5000);

    }

    private void initComponents() {
        cbxShowAll = new javax.swing.JCheckBox();
        ixtaVia_2 = new ixtaVia.tableDisplay();
        cbxShowAll.setBackground(new java.awt.Color(0, 255, 255));
        // This local bundle shadows the field and is loaded from main/resources/bundle rather than
        // Locals.Bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        cbxShowAll.setText(bundle.getString("Show_all"));
        cbxShowAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxShowAllActionPerformed(evt);
            }
        });

        // Fixed width of 740 with a small height, letting the BorderLayout centre stretch the
        // table.
        setMinimumSize(new java.awt.Dimension(740, 100));
        setPreferredSize(new java.awt.Dimension(740, 10));
        setLayout(new java.awt.BorderLayout());
        add(ixtaVia_2, java.awt.BorderLayout.CENTER);
    }

    private void cbxShowAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxShowAllActionPerformed
        // showAll is updated before getSql runs, since getSql reads it to decide on the extra
        // condition.
        showAll = cbxShowAll.isSelected();
        // Reuses the term and source saved by the last getSql call.
        ixtaVia_2.createTable(getSql(term, source));
    }//GEN-LAST:event_cbxShowAllActionPerformed

    /**
     * Accumulates denomination counts across all processed strings, then formats them.
     */
    class SumBills {

        /**
         * Maps each denomination to its count; total is filled in by getResult.
         */
        zArray arr = new zArray();
        int total = 0;

        void process(String s) {
            // Blank or whitespace-only values are skipped.
            if (!s.trim().isEmpty()) {

                // Expects comma-separated "value*count" entries; an entry without '*' makes
                // s_split[1] throw ArrayIndexOutOfBoundsException.
                String[] s_type = s.split(",");
                for (String s_val : s_type) {
                    String[] s_split = s_val.split("\\*");
                    int key = Str.getNum(s_split[0].trim());
                    int value = Str.getNum(s_split[1].trim());
                    // Adds to the count stored for that key, so "20*2,50*1" then "20*3" leaves 20
                    // → 5 and 50 → 1.
                    arr.put(key, Str.getNum(arr.get(key)) + value);
                }
            }
        }

        String getResult() {
            String rs = "";
            // Takes the keys from column 0 and sorts them so the summary lists denominations in
            // ascending order.
            Object[] arr1 = arr.getSingleColumnList(0).toArray();
            Arrays.sort(arr1);
            for (Object o : arr1) { //moving through keys (bills)
                int bill = Str.getNum(o);
                // Keys below 20 are left out of both the list and the total.
                if (bill >= 20) { //only values of 20 and above are counted
                    int cnt = Str.getNum(arr.get(bill));// count of this bill
                    rs += Str.SumFormat(bill) + " * " + cnt + ", ";
                    // total grows by count times denomination, e.g. 20 × 5 + 50 × 1 = 150.
                    total += cnt * bill;
                }
            }
            // Drops the trailing ", " and appends the localized Total label, giving for the
            // example above the two entries followed by a total of 150, all formatted with
            // Str.SumFormat.
            return Str.snipEnd(rs, 2) + " " + bundle.getString("Total") + " " + Str.SumFormat(total);
        }
    }
}
