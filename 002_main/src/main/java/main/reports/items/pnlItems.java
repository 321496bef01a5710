/*
 * A Swing panel that reports item sales from the log_items table in four tabs: a detailed row
 * list, per-item totals, a per-terminal Jasper report and an item management grid, plus a
 * separately built statistics tab. Every sales query takes its WHERE clause from getTerms, which
 * combines the date-range chooser (or a fixed incoming id), the terminal and item check lists, and
 * an exclusion subquery. The search button re-runs the queries and recomputes the totals strip;
 * switching tabs builds the Jasper report on each visit and the management grid only once. All
 * widgets must exist (initComponents) before any query is built, because every query reads their
 * state.
 */
package main.reports.items;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.reports.jasperReports.jasperItemsByTerminalReport;
import main.reports.jasperReports.jasperUtils;
import main.reports.pnlStatisticsItems;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.swing.JRViewer;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Checkbox.pnlLists;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.price.PnlTotals;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Each constructor calls initComponents first; only the int constructor also reads the product
 * mode, fills the filter lists and sets up the totals strip.
 */
public class pnlItems extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;
    private tableDisplay ixtaViaManageItems = null;
    /**
     * Tab positions in tbPane follow the addTab order in initComponents (sold 0, totals 1,
     * by-terminal 2, management 3); reordering the tabs requires changing these two values.
     */
    private int tabIndex_ItemsByTerminal = 2;
    private int tabIndex_ItemsManagment = 3;
    /**
     * Zero means the reports are filtered by the chosen date range; any other value restricts
     * every sales query to rows with that incoming_id instead.
     */
    private int incoming_id;
    /**
     * Set only by setCustomProduct; it decides which extra columns the sold-items and management
     * queries select, so it must be set before those tables are built.
     */
    private boolean isPos = false;
    private pnlStatisticsItems pnlStatisticsItems;
    private PnlTotals pTotal = new PnlTotals();
    private JButton btnCmd;
    private JButton btnExport;
    private aParentChooseRange dater;
    private JLabel lblTitle;
    private JPanel pnlCmd;
    private JPanel pnlHeader;
    private JPanel pnlItemsReports;
    private pnlLists pnlLists_2;
    private JPanel pnlStatistics;
    private JPanel pnlTop;
    private JTabbedPane tbPane;
    private JTabbedPane tbPaneParent;
    private JPanel tbPnlItemsSold;
    private JPanel tbPnlItemsTotal;
    private JPanel tbPnlJasper;
    private JPanel tbPnlManageItems;
    private tableDisplay ixtaViaItemsSold;
    private tableDisplay ixtaViaItemsTotal;

    /**
     * Builds the panel for one incoming id, or for a date-range search when incomingID is 0.
     */
    public pnlItems(int incomingID) {
        initComponents();
        pTotal.addTo(pnlItemsReports);
        incoming_id = incomingID;
        if( incoming_id == 0 )
            applyComponentOrientation(zGlobals.getInstance().getOrientation() );
        // Must run before buildItemsSoldTables, since both the detailed SQL and its column list
        // read isPos.
        setCustomProduct();
        // The lists must be filled before any table is built, because getTerms reads their
        // selections to form the WHERE clause.
        pnlLists_2.setInfo(
                bundle.getString("Terminals"),
                ArrayHolder.getInst().getHashTerminals(),
                bundle.getString("Items"),
                ArrayHolder.getInst().getHashItems());
        // When this station has a terminal id, the terminal list is preselected to that id and
        // locked, so every query is limited to it.
        if (Locals.terminalID != 0) {
            pnlLists_2.setSelectedArray(pnlLists.ChkList.First, Arrays.asList(new Integer[]{Locals.terminalID}));
            pnlLists_2.setEnabled(pnlLists.ChkList.First, false);
            pnlLists_2.setComp2InFront();
        }
        buildItemsSoldTables();
        // With a fixed incoming id the totals table is left unconfigured and the totals strip is
        // not filled here; only date-range mode gets both at construction.
        if (incomingID == 0) {
            buildItemsTotals();
            calcTotals();
        }
        pnlLists_2.setMinimumSize(new Dimension(300, 130));
        pnlLists_2.setPreferredSize(new Dimension(300, 130));
    }

    /**
     * Builds only the per-item totals from a caller-supplied time condition; no terminal or item
     * filter and no exclusion subquery are added, and isPos stays false.
     */
    public pnlItems(String timeRangeTerm) {
        initComponents();
        String InnerSQL = " SELECT item_id , SUM(total_sold) AS total_sold , SUM(price_total) AS total_price  FROM log_items WHERE " + timeRangeTerm + " GROUP BY item_id";
        // The outer select drops groups whose summed total_sold is NULL.
        InnerSQL = " SELECT * FROM ( " + InnerSQL + " ) m WHERE total_sold IS NOT NULL ";
        buildItemsTotals(InnerSQL);
    }

    /**
     * Configures and loads the detailed sold-items table; the column keys must match the aliases
     * selected by getSQLItemsSoldDetailed.
     */
    private void buildItemsSoldTables() {
        ixtaViaItemsSold.setDataSource(DBConn.ObtainConnection(), getSQLItemsSoldDetailed());
        // The id column is kept but hidden because fixRecord reads it from the edited row.
        ixtaViaItemsSold.setTableColumn("id", "id", tableDisplay.RendererType.Hide, null);
        ixtaViaItemsSold.setTableColumn("date_time", bundle.getString("Payment_datetime"), tableDisplay.RendererType.DateTime, null);
        // Terminal and item ids are shown as names through cloned lookup maps, so an edited row
        // carries names, not ids, in these columns.
        ixtaViaItemsSold.setTableColumn("terminal_id", bundle.getString("Terminal"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashTerminals().getClonedAddRows(ArrayHolder.getInst().arrTerminal));
        ixtaViaItemsSold.setTableColumn("item_id", bundle.getString("Item_name"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashItems().getClonedAddRows(ArrayHolder.getInst().arrItem));
        ixtaViaItemsSold.setTableColumn("total_sold", bundle.getString("Items_sold"), tableDisplay.RendererType.UniText, null);
        ixtaViaItemsSold.setTableColumn("price_per_item", bundle.getString("Price_per_item"), tableDisplay.RendererType.Currency, null);
        ixtaViaItemsSold.setTableColumn("price_total", bundle.getString("Total"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        ixtaViaItemsSold.setTableColumn("transaction_number", bundle.getString("Receipt_num"), tableDisplay.RendererType.UniText, null);
        // Added only in POS mode, matching the extra left_to_sell column the query selects only
        // then.
        if( isPos ) {
            ixtaViaItemsSold.setTableColumn("left_to_sell", bundle.getString("To_sell"), tableDisplay.RendererType.UniText, null);
        }
        ixtaViaItemsSold.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Items_sold_detailed"));
        ixtaViaItemsSold.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
        ixtaViaItemsSold.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Items_sold");
        ixtaViaItemsSold.addEventsListener(new eventsIF() {
            @Override 
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case EDIT:
                        // An EDIT action asks for confirmation and then lets fixRecord correct the
                        // row's stored prices.
                        if ((new dlgYesNo("האם לתקן רשומה?")).getResult()) { //Are you sure you want to fix this record?
                            fixRecord(row);
                        }
                        break;
                }
            }
        });
        ixtaViaItemsSold.createTable();
    }

    private void buildItemsTotals() {
        buildItemsTotals(getSQLItemsSoldTotal());
    }

    /**
     * Configures and loads the per-item totals table from any query that yields item_id,
     * total_sold and total_price columns.
     */
    private void buildItemsTotals(String sql) {

        ixtaViaItemsTotal.setDataSource(DBConn.ObtainConnection(), sql);
        ixtaViaItemsTotal.setTableColumn("item_id", bundle.getString("Item_name"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashItems().getClonedAddRows(ArrayHolder.getInst().arrItem));
        ixtaViaItemsTotal.setTableColumn("total_sold", bundle.getString("Items_sold"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaViaItemsTotal.setTableColumn("total_price", bundle.getString("Total"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);

        ixtaViaItemsTotal.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Total_items_sold"));
        ixtaViaItemsTotal.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaViaItemsTotal.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Items_sold_total");
        ixtaViaItemsTotal.createTable();
    }

    /**
     * Fills the totals strip from the detailed table and two queries, so it must run after
     * ixtaViaItemsSold has been reloaded.
     */
    private void calcTotals() {
        int soldCnt = Str.getNum(ixtaViaItemsSold.getSum("total_sold"));
        // Immersions are units of items whose item_group is 1, counted by a separate joined query
        // under the same filters.
        int immersions = getTotalImmersions();
        String items = pnlLists_2.getDBTerm(pnlLists.ChkList.Second, "item_id");
        int totalSum;
        // With no item filter the money total comes from log_incoming (cash minus change plus
        // cashless) over the date range and chosen terminals, not from the sold items.
        if (items.isEmpty()) {
            String s = "SELECT SUM(cash_delta - change_delta + cashless_delta) FROM log_incoming WHERE " + dater.getDBRangeTerm(" date_time") + pnlLists_2.getDBTerm(pnlLists.ChkList.First, "terminal_id");
            System.out.println(s);
            totalSum = Str.getNum(DBConn.querySingleValue(s));
        } else //only the sell of items
        {
            // With an item filter only the listed sales count; their price_total sum is multiplied
            // by 100 before going to the same SumDiv view the log_incoming sum uses.
            totalSum = ixtaViaItemsSold.getSum("price_total").intValue() * 100;
        }
        // Four rows: all units, units minus immersions, immersions, and money; for example 10
        // units with 3 immersions show 10, 7, 3.
        List l = Arrays.asList(
                Arrays.asList(new Serializable[]{bundle.getString("Jasper_total_sold"), soldCnt, PnlTotals.TotalView.Count}),
                Arrays.asList(new Serializable[]{bundle.getString("Total_items_sold"), soldCnt - immersions, PnlTotals.TotalView.Count}),
                Arrays.asList(new Serializable[]{bundle.getString("Total_immersions"), "" + immersions, PnlTotals.TotalView.Count}),
                Arrays.asList(new Serializable[]{bundle.getString("Total_to_chosen_period_money"), totalSum, PnlTotals.TotalView.SumDiv})
        );
        pTotal.setLabels(l);
    }

    /**
     * Returns the detailed query, newest first; price_total here is computed as total_sold *
     * price_per_item, whereas the totals query sums the stored price_total column.
     */
    private String getSQLItemsSoldDetailed() {
        String InnerSQL =
                " SELECT id,  date_time , terminal_id , item_id,  total_sold,  price_per_item,  total_sold * price_per_item AS price_total,  transaction_number " +
                            ((isPos) ? " ,left_to_sell " : "") +
                " FROM log_items WHERE " + getTerms(false) +
                " ORDER BY date_time DESC";
        ToLog.note(InnerSQL);
        return InnerSQL;
    }

    /**
     * Per-item sums of units and stored price_total under the current filters, with NULL-sum
     * groups removed by the outer select.
     */
    private String getSQLItemsSoldTotal() {
        String InnerSQL = " SELECT item_id , SUM(total_sold) AS total_sold , SUM(price_total) AS total_price  FROM log_items WHERE " + getTerms(false) + " GROUP BY item_id";
        InnerSQL = " SELECT * FROM ( " + InnerSQL + " ) m WHERE total_sold IS NOT NULL ";
        ToLog.note(InnerSQL);
        return InnerSQL;
    }

    /**
     * Builds the shared WHERE body: either the date range or the incoming id, then the terminal
     * and item terms, then the exclusion subquery.
     */
    private String getTerms(boolean isJoined) {
        String term = incoming_id == 0 ? dater.getDBRangeTerm(" date_time") : " incoming_id = " + incoming_id;
        String terminals = pnlLists_2.getDBTerm(pnlLists.ChkList.First, "terminal_id");
        String items = pnlLists_2.getDBTerm(pnlLists.ChkList.Second, "item_id");
        // Joined queries alias log_items as li and join items, which also has a terminal_id
        // column, so the filters are rewritten as li-qualified IN lists of the selected keys.
        if (isJoined) {
            terminals = !terminals.isEmpty() ? " AND li.terminal_id IN(" + pnlLists_2.getSelectedString(pnlLists.ChkList.First) + ")" : "";
            items = !items.isEmpty() ? " AND li.item_id IN(" + pnlLists_2.getSelectedString(pnlLists.ChkList.Second) + ")" : "";
        }
        // The exclusion subquery always uses the date range, even when the base term is an
        // incoming id.
        return term + terminals + items
                + getTempFixForWomenMikve(dater.getDBRangeTerm(" date_time"));
    }

    /**
     * Builds the management grid once, on the first visit to its tab; later visits reuse it.
     */
    public void showManageItemsGrid() {
        if (ixtaViaManageItems == null) {
            // Lists item rows whose terminal_id is -1, the same rows fixRecord reads the correct
            // price from; product_type is selected twice so the hidden pt copy can drive the row
            // coloring.
            String sql = new StringBuilder()
                    .append(" SELECT id, item_name,  price,  product_type, item_desc ,")
                    .append(!isPos ? " max_to_buy, IF(item_group,1,0) AS item_group, " :
                        " pos_start_time,  pos_end_time,  pos_mask_days,  pos_to_sell ,")
                    .append(" product_type AS pt")
                    .append(" FROM items WHERE terminal_id = -1")
                            .append(isPos ? " LIMIT 6" : "")
                    .toString();
            ToLog.note(sql);
            ixtaViaManageItems = new tableDisplay();
            ixtaViaManageItems.setDataSource(DBConn.ObtainConnection(), sql);
            ixtaViaManageItems.setTableColumn("id", bundle.getString("ID"), tableDisplay.RendererType.UniText, null);
            ixtaViaManageItems.setTableColumn("item_name", bundle.getString("Item_name"), tableDisplay.RendererType.UniText, null);
            ixtaViaManageItems.setTableColumn("price", bundle.getString("Price"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
            ixtaViaManageItems.setTableColumn("product_type", bundle.getString("Status"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashItemTypes());
            ixtaViaManageItems.setTableColumn("item_desc", bundle.getString("Description"), tableDisplay.RendererType.UniText, null);

            if( !isPos ) {
                ixtaViaManageItems.setTableColumn("max_to_buy", bundle.getString("Max_allowed"), tableDisplay.RendererType.UniText, null);
                // This branch runs only when isPos is false, so the conditional always picks Hide;
                // the column stays in the model for the cyan row rule below.
                ixtaViaManageItems.setTableColumn("item_group", bundle.getString("Ritual_immersion"), isPos ? tableDisplay.RendererType.CheckBox : tableDisplay.RendererType.Hide, null);
            } else {
                ixtaViaManageItems.setTableColumn("pos_start_time", bundle.getString("Start_time"), tableDisplay.RendererType.Time, null);
                ixtaViaManageItems.setTableColumn("pos_end_time", bundle.getString("End_time"), tableDisplay.RendererType.Time, null);
                ixtaViaManageItems.setTableColumn("pos_mask_days", bundle.getString("Mask_days"), tableDisplay.RendererType.UniText, null);
                ixtaViaManageItems.setTableColumn("pos_to_sell", bundle.getString("To_sell"), tableDisplay.RendererType.UniText, null);
            }

            ixtaViaManageItems.setTableColumn("pt", "", tableDisplay.RendererType.Hide, null);

            ixtaViaManageItems.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Items_managment"));
            ixtaViaManageItems.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
            ixtaViaManageItems.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Items_managment");
            // Rows whose pt equals "1" are painted gray with the Disabled legend, and rows whose
            // item_group equals "1" are painted cyan.
            ixtaViaManageItems.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList(new Serializable[]{"pt", "1", true, Color.GRAY, bundle.getString("Disabled")}));
            ixtaViaManageItems.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList(new Serializable[]{"item_group", "1", true, Color.CYAN, bundle.getString("Ritual_immersion")}));
            ixtaViaManageItems.addEventsListener(new eventsIF() {
                @Override
                public void action(actionType action_type, Table table, zArray row, int first, int last) {
                    switch (action_type) {
                        case EDIT:
                            if( !isPos ) {
                                // The edit dialog depends on the product mode; after the dialog
                                // call returns, createTable re-runs the query to show the edited
                                // values.
                                new dlgEditItem(row);
                            } else {
                                new dlgEditItemPOS(row);
                            }
                            ixtaViaManageItems.createTable();
                            break;
                    }
                }
            });
            ixtaViaManageItems.createTable();
            tbPnlManageItems.add(ixtaViaManageItems, BorderLayout.CENTER);
        }
    }

    public tableDisplay getItemsSoldForIncomingId() {
        return ixtaViaItemsSold;
    }

    public tableDisplay getItemsSoldTotal() {
        return ixtaViaItemsTotal;
    }

    /**
     * Returns the number of immersion units under the current filters; an empty result gives a
     * NULL sum, which is returned as 0.
     */
    private int getTotalImmersions() {
        // The WHERE on i.item_group = 1 keeps only log rows that matched an item, so the LEFT JOIN
        // acts as an inner join here.
        String sql = "SELECT SUM(li.total_sold) FROM log_items li LEFT JOIN items i ON li.item_id = i.id WHERE i.item_group = 1 AND " + getTerms(true);
        ArrayList rs = DBConn.queryAsArray(sql, true);
        return (rs.get(0) == null ? 0 : Str.getNum(rs.get(0)));
    }

    /**
     * Rebuilds the by-terminal Jasper view for the current filters, replacing whatever the tab
     * showed before.
     */
    private void doJasperReport() {
        CursorToolkitOne.startWaitCursor(getRootPane());
        JRViewer viewer = null;
        try {
            HashMap parameterMap = new HashMap();

            parameterMap.put("From_dateTime", dater.getFormattedDateStart());
            parameterMap.put("To_dateTime", dater.getFormattedDateEnd());
            parameterMap.put("sign", zGlobals.CurrencySign);

            JasperPrint jp = new JasperPrint();
            // Fills the compiled report from a relative file path with the date bounds and
            // currency sign as parameters and the bean collection as data.
            jp = JasperFillManager.fillReport("reports/Items_by_terminal_report.jasper", parameterMap, getItemsByTerminal());
            viewer = new JRViewer(jasperUtils.fixOrientation(jp));
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
        // Removing the old content first keeps repeated calls from stacking viewers in the tab.
        tbPnlJasper.removeAll();
        tbPnlJasper.setLayout(new BorderLayout());
        if (viewer != null)
            tbPnlJasper.add(viewer, BorderLayout.CENTER);
        CursorToolkitOne.stopWaitCursor(this);
    }

    /**
     * Turns per-terminal, per-item sums into one report bean per terminal, each holding parallel
     * lists of item names, unit counts and formatted sums.
     */
    private JRDataSource getItemsByTerminal() {
        String sql = "SELECT li.terminal_id       AS terminal, " +
                "li.item_id           AS item, " +
                "SUM(li.total_sold)   AS total_sold, " +
                "SUM(li.price_total)  AS price_total, " +
                "i.item_group         AS item_group " +
                " FROM log_items li " +
                "LEFT JOIN items i ON li.item_id = i.id " +
                " WHERE " + getTerms(true) +
                " GROUP BY li.terminal_id, li.item_id ";

        zArray rs = DBConn.queryAs_zArray(sql, false);
        Collection<jasperItemsByTerminalReport> coll = new ArrayList<jasperItemsByTerminalReport>();
        int i = 1;
        // The row index starts at 1 and runs while below ColumnsCount(); the inner loop consumes
        // consecutive rows with the same terminal, so a terminal's rows must arrive together or it
        // yields more than one bean.
        while (i < rs.ColumnsCount()) {
            Integer terminal_id = Str.getNum(rs.getValue("terminal", i));
            ArrayList arr_item = new ArrayList();
            ArrayList arr_item_sold = new ArrayList();
            ArrayList arr_sum = new ArrayList();
            Integer cntImmersion = 0;
            Integer cntItem = 0;
            Integer sumImmersion = 0;
            Integer sumItem = 0;
            for (; i < rs.ColumnsCount() && terminal_id.intValue() == Str.getNum(rs.getValue("terminal", i)); i++) {
                arr_item.add(ArrayHolder.getInst().getHashItems().getValue(rs.getValue("item", i)));
                Integer cItem;
                arr_item_sold.add(cItem = Str.getNum(rs.getValue("total_sold", i)));
                Integer sItem;
                arr_sum.add(Str.SumFormatDiv(sItem = Str.getNum(rs.getValue("price_total", i))));
                // Rows whose item_group equals Boolean true add to the immersion totals, all
                // others to the item totals; for example A (group, 3 units, 300) and B (2 units,
                // 500) give immersions 3/300, items 2/500 and overall 5/800.
                if (rs.getValue("item_group", i).equals(true)) {
                    cntImmersion = cntImmersion + cItem;
                    sumImmersion = sumImmersion + sItem;
                } else {
                    cntItem = cntItem + cItem;
                    sumItem = sumItem + sItem;
                }
            }
            // After a separator line each bean gets three summary rows: immersions, items, then
            // their combined total.
            arr_item.add("--------------------------");
            arr_item_sold.add("--------------------------");
            arr_sum.add("--------------------------");
            arr_item.add(bundle.getString("Total_immersions"));
            arr_item_sold.add(cntImmersion);
            arr_sum.add(Str.SumFormatDiv(sumImmersion));
            arr_item.add(bundle.getString("Total_items_sold"));
            arr_item_sold.add(cntItem);
            arr_sum.add(Str.SumFormatDiv(sumItem));
            arr_item.add(bundle.getString("Jasper_total_sold"));
            arr_item_sold.add(cntItem + cntImmersion);
            arr_sum.add(Str.SumFormatDiv(sumItem + sumImmersion));
            coll.add(new jasperItemsByTerminalReport("" + ArrayHolder.getInst().getHashTerminals().getValue(terminal_id), arr_item, arr_item_sold, arr_sum));
        }
        // With no rows one empty bean is added, so the report's data source is never empty.
        if (coll.isEmpty()) {
            coll.add(new jasperItemsByTerminalReport("", new ArrayList(), new ArrayList(), new ArrayList()));
        }
        return new JRBeanCollectionDataSource(coll);
    }

    /**
     * Re-prices one sold row from the item catalog when its stored unit price differs.
     */
    private void fixRecord(zArray row) {
        int record = row.getInt("id");
        int total_sold = row.getInt("total_sold");
        // The price and item come from the displayed row, so the item name is mapped back to its
        // key through the items lookup map.
        int price_per_item = Str.getSum(row.get("price_per_item"));
        String item_id = "" + ArrayHolder.getInst().getHashItems().getKey(row.get("item_id"));
        // The catalog price is read from the row with that item_number whose terminal_id is -1.
        String sql = " SELECT price FROM items WHERE item_number = " + item_id + " AND terminal_id = -1";
        ToLog.note(sql);
        int price_per_item_should = Str.getNum(DBConn.querySingleValue(sql));
        ToLog.note("the price per item is : " + price_per_item + " but should " + price_per_item_should);
        // Both columns are updated together: for 3 units at a catalog price of 1500,
        // price_per_item becomes 1500 and price_total 4500. The table is not re-queried here.
        if (price_per_item != price_per_item_should) {
            sql = new StringBuilder()
                    .append(" UPDATE log_items SET price_per_item = ").append(price_per_item_should).append(", ")
                    .append("   price_total = ").append(price_per_item_should * total_sold)
                    .append(" WHERE id = ").append(record).toString();
            ToLog.note(sql);
            DBConn.execute(sql);
        }
    }

    /**
     * Returns a condition that drops log rows whose incoming_id belongs to a log_incoming row in
     * the given range with a positive cash_delta equal to change_delta; cash 50 with change 50 is
     * dropped, cash 50 with change 20 is kept.
     */
    public static String getTempFixForWomenMikve(String date) {
        return new StringBuilder()
                .append(" AND incoming_id NOT IN (SELECT id FROM `log_incoming`  WHERE ")
                .append(date)
                .append(" AND  cash_delta = change_delta ").append(" AND cash_delta >0 )")
                .toString();
    }

    /**
     * Creates and lays out every widget; it must run before anything else because all queries and
     * listeners read these fields.
     */
    private void initComponents() {
        this.tbPaneParent = new JTabbedPane();
        this.pnlItemsReports = new JPanel();
        this.pnlTop = new JPanel();
        this.pnlHeader = new JPanel();
        this.lblTitle = new JLabel();
        this.pnlCmd = new JPanel();
        this.btnCmd = new JButton();
        this.dater = new aParentChooseRange();
        this.pnlLists_2 = new pnlLists();
        this.btnExport = new JButton();
        this.tbPane = new JTabbedPane();
        this.tbPnlItemsSold = new JPanel();
        this.ixtaViaItemsSold = new tableDisplay();
        this.tbPnlItemsTotal = new JPanel();
        this.ixtaViaItemsTotal = new tableDisplay();
        this.tbPnlJasper = new JPanel();
        this.tbPnlManageItems = new JPanel();
        this.pnlStatistics = new JPanel();
        this.setMinimumSize(new Dimension(740, 127));
        this.setLayout(new BorderLayout());
        this.tbPaneParent.setFont(new Font("Tahoma", 1, 16));
        this.tbPaneParent.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                tbPaneParentStateChanged(evt);
            }
        });
        this.pnlItemsReports.setLayout(new BorderLayout());
        this.pnlTop.setMinimumSize(new Dimension(180, 20));
        this.pnlTop.setPreferredSize(new Dimension(740, 150));
        this.pnlTop.setLayout(new BorderLayout());
        this.pnlHeader.setBackground(new Color(220, 220, 220));
        this.pnlHeader.setPreferredSize(new Dimension(0, 30));
        this.lblTitle.setFont(new Font("Tahoma", 1, 14));
        // This local bundle is loaded by path and shadows the bundle field for the tab and label
        // texts below.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        this.lblTitle.setText(bundle.getString("Items_sold_report"));
        this.pnlHeader.add(this.lblTitle);
        this.pnlTop.add(this.pnlHeader, BorderLayout.PAGE_START);
        this.pnlCmd.setPreferredSize(new Dimension(842, 200));
        this.btnCmd.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/find.png")));
        this.btnCmd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCmdActionPerformed(evt);
            }
        });
        this.dater.setFont(new Font("Tahoma", 0, 14));
        this.dater.setPreferredSize(new Dimension(650, 30));
        this.pnlLists_2.setPreferredSize(new Dimension(210, 130));
        this.btnExport.setFont(new Font("Tahoma", 0, 14));
        this.btnExport.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/page_white_excel.png")));
        this.btnExport.setText("ייצא קובץ מכירות");
        this.btnExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });
        GroupLayout pnlCmdLayout = new GroupLayout(this.pnlCmd);
        this.pnlCmd.setLayout(pnlCmdLayout);
        // GroupLayout size arguments -2 and -1 are PREFERRED_SIZE and DEFAULT_SIZE, and 32767 lets
        // a gap or component stretch without limit.
        pnlCmdLayout.setHorizontalGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.pnlLists_2, -2, -1, -2)
                        .addGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(pnlCmdLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(this.dater, -2, -1, -2))
                                .addGroup(pnlCmdLayout.createSequentialGroup()
                                        .addGap(53, 53, 53)
                                        .addComponent(this.btnExport, -2, 178, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                        .addComponent(this.btnCmd, -2, 201, -2)))
                        .addContainerGap(67, 32767)));
        pnlCmdLayout.setVerticalGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.dater, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCmdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.btnExport)
                                .addComponent(this.btnCmd))
                        .addGap(0, 48, 32767))
                .addComponent(this.pnlLists_2, -2, 0, 32767));
        this.pnlTop.add(this.pnlCmd, BorderLayout.CENTER);
        this.pnlItemsReports.add(this.pnlTop, BorderLayout.NORTH);
        this.tbPane.setFont(new Font("Tahoma", 1, 16));
        this.tbPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                tbPaneStateChanged(evt);
            }
        });
        this.tbPnlItemsSold.setFont(new Font("Tahoma", 1, 11));
        this.tbPnlItemsSold.setLayout(new BorderLayout());
        this.tbPnlItemsSold.add(this.ixtaViaItemsSold, BorderLayout.CENTER);
        // Tabs are added in the order that tabIndex_ItemsByTerminal and tabIndex_ItemsManagment
        // assume.
        this.tbPane.addTab(bundle.getString("Items_sold"), this.tbPnlItemsSold);
        this.tbPnlItemsTotal.setFont(new Font("Tahoma", 1, 11));
        this.tbPnlItemsTotal.setLayout(new BorderLayout());
        this.tbPnlItemsTotal.add(this.ixtaViaItemsTotal, BorderLayout.CENTER);
        this.tbPane.addTab(bundle.getString("Total_items_sold"), this.tbPnlItemsTotal);
        this.tbPnlJasper.setLayout(new BorderLayout());
        this.tbPane.addTab(bundle.getString("Items_by_terminal"), this.tbPnlJasper);
        this.tbPnlManageItems.setFont(new Font("Tahoma", 1, 11));
        this.tbPnlManageItems.setLayout(new BorderLayout());
        this.tbPane.addTab(bundle.getString("Items_managment"), this.tbPnlManageItems);
        this.pnlItemsReports.add(this.tbPane, BorderLayout.CENTER);
        this.tbPane.getAccessibleContext().setAccessibleName(bundle.getString("Entries"));
        this.tbPaneParent.addTab(bundle.getString("Items_reports"), this.pnlItemsReports);
        // The statistics tab starts as an empty sized placeholder; its content is added on the
        // first selection of the parent's second tab.
        GroupLayout pnlStatisticsLayout = new GroupLayout(this.pnlStatistics);
        this.pnlStatistics.setLayout(pnlStatisticsLayout);
        pnlStatisticsLayout.setHorizontalGroup(pnlStatisticsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 947, 32767));
        pnlStatisticsLayout.setVerticalGroup(pnlStatisticsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 514, 32767));
        this.tbPaneParent.addTab(bundle.getString("Items_statistics"), this.pnlStatistics);
        this.add(this.tbPaneParent, BorderLayout.CENTER);
    }

    /**
     * Re-runs both sales queries with the current filters, then recomputes the totals strip from
     * the reloaded detailed table.
     */
    private void btnCmdActionPerformed(ActionEvent evt) {
        CursorToolkitOne.startWaitCursor(getRootPane());
        ixtaViaItemsSold.createTable(getSQLItemsSoldDetailed());
        ixtaViaItemsTotal.createTable(getSQLItemsSoldTotal());
        // The Jasper report is rebuilt only if its tab is showing; otherwise it is built when that
        // tab is next selected.
        if (tbPane.getSelectedIndex() == tabIndex_ItemsByTerminal)
            doJasperReport();
        calcTotals();
        CursorToolkitOne.stopWaitCursor(this);
    }

    /**
     * Rebuilds the Jasper report on every visit to its tab and creates the management grid on the
     * first visit to its tab.
     */
    private void tbPaneStateChanged(ChangeEvent evt) {
        if (tbPane.getSelectedIndex() == tabIndex_ItemsByTerminal)
            doJasperReport();
        if (tbPane.getSelectedIndex() == tabIndex_ItemsManagment)
            showManageItemsGrid();
    }

    private void tbPaneParentStateChanged(ChangeEvent evt) {
        // The statistics panel is created only once, on the first selection of the parent's second
        // tab, and then kept.
        if (tbPaneParent.getSelectedIndex() == 1 && pnlStatisticsItems == null) {
            pnlStatisticsItems = new pnlStatisticsItems();
            Win.Contain(pnlStatistics, pnlStatisticsItems);
        }
    }

    private void btnExportActionPerformed(ActionEvent evt) {
        new dlgExportTable();
    }

    /**
     * Only the POS product mode sets isPos; every other mode leaves it false.
     */
    private void setCustomProduct() {
        switch( Locals.getInstance().getCustomProduct() ) {
            case POS:
                isPos = true;
                break;
            default:
                break;
        }
    }
}
