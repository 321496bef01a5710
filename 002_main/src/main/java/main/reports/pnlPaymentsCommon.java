/*
 * Builds a Swing payments report: a filter header (date range, terminal and group lists, payment
 * source, paid-by, status, card number, time segments) is turned into SQL fragments that feed a
 * detail grid, two pie charts and a JasperReports summary. showGrid is the single refresh path. It
 * stores the filter in the fields where and jasperSource, reloads pnlIncoming, and resets the nine
 * totals. It then fills them either from the loaded grid rows or from aggregate SQL, rebuilds the
 * charts and, if that tab is selected, refills the Jasper report. The tab listener also calls
 * showPDFreport, which reads where and jasperSource from the last refresh, so they must be set
 * before it runs. setCustomProduct picks the titles, the excluded status list and the extra
 * card-entries tab per product before the first refresh.
 */
package main.reports;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import main.grids.pnlIncoming;
import main.reports.jasperReports.jasperUtils;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import utils.ArrayHolder;
import utils.ERPExporter;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Comp.Chart.ChartPiePnl;
import fendeTia.Comp.Checkbox.pnlLists;
import fendeTia.Comp.Time.DlgFilterTimeSegments;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Time.pack.TimeSegment;
import fendeTia.Dlg.dlgSetName;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Panel that holds the whole report; its constructor already performs the first refresh, so
 * creating it runs database queries.
 */
public class pnlPaymentsCommon extends JPanel {

    /**
     * Shared label bundle used by the non-generated methods; initComponents shadows it with a
     * local bundle loaded from main/resources/bundle.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * One grid instance is reused across refreshes: showGrid reloads it and re-adds it to
     * pnlGrigContainer, and both calcTotalsFromTable and showPDFreport read its rows and row
     * count.
     */
    private final pnlIncoming pnlIncoming = new pnlIncoming(true);
    /**
     * Card, terminal, group and time-segment conditions from the last showGrid, without the date
     * range; getJasperSQL, setTotalTables and pnlCardEntries append it directly after their own
     * range term.
     */
    private String where;
    /**
     * Source, paid-by, status and card-delta conditions from the last showGrid, kept so
     * getJasperSQL can rebuild the query later when the tab listener fires without a new refresh.
     */
    private String jasperSource = "";
    /**
     * Totals kept in hundredths of the currency unit: getInt multiplies grid values by 100, the
     * SQL path sums stored deltas that getJasperSQL elsewhere divides by 100, and getSum converts
     * back for the charts.
     */
    private int sum_cash_for_entries,
            sum_cash_for_selfcharging,
            sum_cashless_for_entries,
            sum_cashless_for_selfcharging,
            sum_selfcharging_cash_member,
            sum_selfcharging_cash_value,
            sum_selfcharging_cashless_member,
            sum_selfcharging_cashless_value;
    /**
     * Sum of card deductions for non-selfcharging rows, in the same hundredths unit as the other
     * totals.
     */
    private int sum_entry_card;
    private String title;
    private String title2;
    /**
     * Status list excluded when the status combo is on its "-1" All entry; setCustomProduct
     * replaces it for LAUNDRY before the first refresh reads it.
     */
    private String disRegardErrors = "(5,10,257)";
    /**
     * Created lazily on the first refresh for SHOMER and refreshed in place afterwards, so its tab
     * is added to pnlTab once.
     */
    private pnlCardEntries pnlCardEntries;
    /**
     * Set by setCustomProduct and read by every showGrid to decide whether the card-entries tab
     * exists.
     */
    private boolean isShomer = false;

    /** Creates new form pnlPaymentsCommon */
    public pnlPaymentsCommon() {

        ToLog.note("constructor start");
        // Must run first, since every later step reads or changes the generated controls.
        initComponents();

        // Runs before showGrid because it sets isShomer, the titles and disRegardErrors that the
        // refresh reads, and hides cbxFilter for most products.
        setCustomProduct();

        // לטבלת עסקאות זו יש כרגע רק 2 מיונים
        pnlLists_2.setInfo(
                bundle.getString("Terminals"), ArrayHolder.getInst().getHashTerminals(),
                bundle.getString("Groups"), ArrayHolder.getInst().getHashGroupNames());

        // Adds top padding to the grid only; the grid is placed into its container later by
        // showGrid.
        pnlIncoming.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        this.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));

        // The extra element with id "-1" is the All choice; showGrid's status switch maps it to
        // excluding disRegardErrors rather than to no status condition.
        Cmb.fill(ArrayHolder.getInst().getHashStatuses(), cmbStatus, new zElement("-1", bundle.getString("All")));
        Cmb.fill(ArrayHolder.getInst().getHashSerialPaymentSources(), cmbSource);
        Cmb.fill(ArrayHolder.getInst().getHashPaidBy(), cmbPaidBy);


        // טיפ למוצרים מותאמים אישית בקשר לכרטיס ערך
        if (Arrays.asList(Locals.OTOT_CUSTOM_PRODUCTS.SHOMER, Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY).contains(Locals.getInstance().getCustomProduct())) {
            // For SHOMER and LAUNDRY the source combo starts on id 3, which showGrid turns into
            // the card_type condition for the grid and the payment_source labels for the second
            // fragment.
            Cmb.setComboSelectionByID(cmbSource, "3");
        }

        // הגדרה של קוד קופה
        if (Locals.terminalID != 0) {
            // A nonzero Locals.terminalID pins the first list to that single terminal and disables
            // it, so the terminal term built from it in showGrid and in the export covers only
            // that terminal.
            pnlLists_2.setSelectedArray(pnlLists.ChkList.First,
                    Arrays.asList(new Integer[]{Locals.terminalID}));

            pnlLists_2.setEnabled(pnlLists.ChkList.First, false);
            pnlLists_2.setComp2InFront();
        }


        // In right-to-left mode the header's two children are removed and added back at the same
        // positions, after applyComponentOrientation above has been applied to the whole tree.
        if (!zGlobals.getInstance().isOrientationLeftToRight()) {
            pnlHeader.removeAll();
            pnlHeader.add(pnlTitle, java.awt.BorderLayout.PAGE_START);
            pnlHeader.add(pnlFilter, java.awt.BorderLayout.CENTER);
            pnlHeader.repaint();
        }

        // the time segments tab is not shown
        pnlTab.remove(pnlTimeSegments);

        // First refresh; it also sets where and jasperSource before any tab change can call
        // showPDFreport.
        showGrid();

        ToLog.note("constructor end");
    }

    // the data here goes only for the jasper
    private void showPDFreport(int tabNum) {
        // Only the summary-report tab triggers a fill; the index is looked up by component because
        // the constructor removes the time-segment tab and showGrid may append the card-entries
        // tab, so fixed positions would shift.
        if (tabNum != pnlTab.indexOfComponent(pnljZReport)) {
            return;
        }

        // The wait cursor needs a root pane, which is null while the panel is not yet inside a
        // window, as during the constructor's call through showGrid.
        if (getRootPane() != null) {
            CursorToolkitOne.startWaitCursor(getRootPane());
        }

        try {
            // Parameters read by the report: the formatted date range, the currency sign and the
            // two titles chosen by setCustomProduct.
            HashMap parameterMap = new HashMap();


            parameterMap.put("From_dateTime", dater.getFormattedDateStart());
            parameterMap.put("To_dateTime", dater.getFormattedDateEnd());
            parameterMap.put("sign", zGlobals.CurrencySign);

            parameterMap.put("title", this.title);                   // שם הדוח
            parameterMap.put("title2", this.title2);                 // שם הרשת/עסק/מוסד

            // Uses the same threshold as showGrid: below Locals.rowsOnCommonReport loaded rows the
            // data source is built from the grid rows plus the selected terminals, otherwise
            // getJasperSQL aggregates per terminal in the database. Example: with a threshold of
            // 500, a grid of 120 rows uses the table and a grid of 500 rows uses SQL.
            JRDataSource dataSource =
                    Locals.rowsOnCommonReport > pnlIncoming.getRowNum()
                    ? jasperUtils.getDataSource(jasperUtils.Report.Total_report, pnlIncoming.getIxtaVia(), pnlLists_2.getSelectedArray(pnlLists.ChkList.First))
                    : jasperUtils.getDataSourceByArray(jasperUtils.Report.Total_report,
                    DBConn.queryAsArray(getJasperSQL(), false));

            // The compiled report is opened by a path relative to the working directory.
            JasperPrint jp = JasperFillManager.fillReport("reports/Total_report.jasper", parameterMap, dataSource);
            // for hebrew fix to the orientasion
            jp = jasperUtils.fixOrientation(jp);

            Win.Contain(pnljZReport, new JRViewer(jp));
        } catch (Exception ex) {
            // Any failure while building the data source, filling or viewing is logged and
            // execution continues to the wait-cursor reset below.
            ToLog.printStack(ex);
        }

        if (getRootPane() != null) {
            CursorToolkitOne.stopWaitCursor(this);
        }
    }

    // to be called when refreshing the table
    public void showGrid() {
        // source filters the grid rows and source_for_mem is the second fragment given to
        // pnlIncoming.load; both get the same paid-by, status and card-delta conditions and differ
        // only for source ids 0 and 3.
        String source = "";
        String source_for_mem = "";

        // The combo id chooses the source condition; an id outside 0 to 3 adds nothing to either
        // fragment.
        switch (Cmb.getSelectedComboIdAsNumber(cmbSource)) {
            case 0:
                source = "";
                source_for_mem = " ";
                break;
            case 1:
                source = " AND is_selfcharging != 1 ";
                source_for_mem = " AND is_selfcharging != 1 ";
                break;
            case 2:
                source = " AND is_selfcharging = 1 ";
                source_for_mem = " AND is_selfcharging = 1 ";
                break;
            case 3:
                // For id 3 the grid keeps rows with a nonzero card_type, while the second fragment
                // matches payment_source against a fixed set of English and Hebrew labels.
                source = " AND card_type !=0 ";
                source_for_mem = " AND (payment_source = 'Member card' OR"
                        + " payment_source = 'Cash card' OR payment_source = 'VIP' "
                        + "OR payment_source = 'כרטיס מנוי' OR payment_source = 'כרטיס ערך' OR payment_source = 'אח\"מ') ";
                break;
        }
        // Paid-by id 3 accepts rows with either a cash or a cashless delta, and id 4 keeps only
        // non-selfcharging rows with a positive card delta.
        switch (Cmb.getSelectedComboIdAsNumber(cmbPaidBy)) {
            case 0:
                source += " ";
                source_for_mem += " ";
                break;
            case 1:
                source += " AND cash_delta > 0 ";
                source_for_mem += " AND cash_delta > 0 ";
                break;
            case 2:
                source += " AND cashless_delta > 0 ";
                source_for_mem += " AND cashless_delta > 0 ";
                break;
            case 3:
                source += " AND (cash_delta > 0 OR cashless_delta > 0)";
                source_for_mem += " AND (cash_delta > 0 OR cashless_delta > 0)";
                break;
            case 4:
                source += " AND (card_delta > 0 AND is_selfcharging != 1)";
                source_for_mem += " AND (card_delta > 0 AND is_selfcharging != 1)";
                break;
        }

        // Status -1 is the All entry added in the constructor and drops the statuses in
        // disRegardErrors; 0 keeps status 0 rows and 1 keeps every other status.
        switch (Cmb.getSelectedComboIdAsNumber(cmbStatus)) {
            case -1:
                source += " AND status NOT IN " + disRegardErrors;
                source_for_mem += " AND status NOT IN " + disRegardErrors;
                break;
            case 0:
                source += " AND status = 0 ";
                source_for_mem += " AND status = 0 ";
                break;
            case 1:
                source += " AND status != 0 ";
                source_for_mem += " AND status != 0 ";
                break;
        }


        // keep only rows with a positive card delta
        if (cbxFilter.isSelected()) {
            // cbxFilter stays visible only for LAUNDRY, since setCustomProduct hides it in the
            // default branch, so for other products this condition is added only if the box was
            // already selected.
            source += " AND card_delta > 0 ";
            source_for_mem += " AND card_delta > 0 ";
        }

        // Saved before card, terminal and group terms are built, because getJasperSQL adds the
        // rewritten where on its own.
        jasperSource = source;

        String card = txtCardNumber.getText().trim();
        if (!card.equals("")) {
            // Only a string of digits becomes a card_number condition; any other text becomes "
            // AND 1=0", which matches no rows. Example: "00123" gives " AND card_number=00123",
            // and "12a" gives an empty report.
            card = card.matches("\\d+") ? " AND card_number=" + card : " AND 1=0";
        }

        // The terminal condition comes from the first list on column terminal_id and the group
        // condition from the second list on column gid; pnlLists_2 builds the SQL text.
        String terminals = pnlLists_2.getDBTerm(pnlLists.ChkList.First, "terminal_id");
        String groups = pnlLists_2.getDBGroupsTerm(pnlLists.ChkList.Second, "gid");

        // to update the jasper totals according to the changes
        this.where = card + terminals + groups + dlgSetTimeTanges.getDBTerm("date_time");

        // The date range goes in separately from where, and Locals.rowsOnCommonReport is the same
        // threshold later compared with getRowNum to choose how totals are computed.
        pnlIncoming.load(
                dater.getDBRangeTerm("date_time"),
                dater.getDBStartTime(),
                where,
                source,
                source_for_mem,
                Locals.rowsOnCommonReport);

        // The container is emptied and the reused grid added back, then revalidate lays it out
        // again.
        pnlGrigContainer.removeAll();
        pnlGrigContainer.repaint();
        pnlGrigContainer.add(pnlIncoming, java.awt.BorderLayout.CENTER);
        pnlGrigContainer.revalidate();
        // Totals must be zeroed before either calc method, because calcTotalsFromTable only adds
        // to them.
        resetTotals();

        // Below the threshold the totals are summed from the loaded rows; otherwise the same
        // range, where and source conditions are aggregated in SQL.
        if (Locals.rowsOnCommonReport > pnlIncoming.getRowNum()) {
            calcTotalsFromTable();
        } else {
            // doing queries to the db instead of using the data of the table
            calcTotalsFromDB(dater.getDBRangeTerm("date_time") + where + source);
        }

        // The charts read the totals just computed and the where set above, so this must follow
        // the calc step.
        setTotalTables();

        // Refills the Jasper report only if its tab is the one selected now; otherwise the tab
        // listener fills it when it is opened.
        showPDFreport(pnlTab.getSelectedIndex());

        // For SHOMER the card-entries tab gets the date range and where, without the source,
        // paid-by or status fragments.
        if (isShomer) {
            if (null == pnlCardEntries) {
                pnlCardEntries = new pnlCardEntries(dater.getDBRangeTerm("date_time") + where);
                pnlTab.addTab(bundle.getString("Entries_by_card"), pnlCardEntries);
            } else {
                pnlCardEntries.refresh(dater.getDBRangeTerm("date_time") + where);
            }
        }

        repaint();
        revalidate();
    }

    /**
     * Per-terminal aggregate for the Jasper summary: cash minus change, card deductions of
     * non-selfcharging rows, cashless and month deltas, with the money columns divided by 100 to
     * turn stored hundredths into currency units while month_delta is not divided. The label joins
     * the terminal description, or an empty string when the LEFT JOIN finds none, with " #" and
     * the id, e.g. "Gate" and 4 give "Gate #4".
     */
    private String getJasperSQL() {
        // Every terminal_id in where is rewritten to li.terminal_id because the joined terminals
        // table also has that column; the gid and card_number terms stay unqualified.
        String sql =
                " SELECT CAST( CONCAT("
                + " IFNULL(t.description,'') ,' #', li.terminal_id) AS CHAR CHARSET utf8) AS terminal,"
                + " SUM(li.cash_delta - li.change_delta)/100 AS cash_delta,"
                + " SUM( IF("
                + " li.is_selfcharging=0, IFNULL( li.card_delta,0) , 0 )) / 100 AS card_delta,"
                + " SUM(li.cashless_delta)/100 AS cashless_delta ,"
                + " SUM(li.month_delta) AS month_delta  "
                + " FROM log_incoming li LEFT JOIN terminals t"
                + " ON (li.system_id = t.system_id AND li.terminal_id = t.terminal_id)"
                + " WHERE " + dater.getDBRangeTerm("li.date_time")
                + where.replace("terminal_id", "li.terminal_id")
                + jasperSource
                + " GROUP BY li.terminal_id";

        // Logs the full statement before it is run.
        ToLog.note(sql);
        return sql;
    }

    /**
     * Zeroes all nine totals; the accumulating table path depends on this.
     */
    private void resetTotals() {
        this.sum_cash_for_entries = 0;
        this.sum_cash_for_selfcharging = 0;
        this.sum_cashless_for_entries = 0;
        this.sum_cashless_for_selfcharging = 0;
        this.sum_selfcharging_cash_member = 0;
        this.sum_selfcharging_cash_value = 0;
        this.sum_selfcharging_cashless_member = 0;
        this.sum_selfcharging_cashless_value = 0;
        this.sum_entry_card = 0;
    }

    /**
     * The parameter shadows the field and holds the full condition from showGrid: date range,
     * where and source. One row of nine sums in stored hundredths, each split by is_selfcharging
     * and, for four of them, by card_type 5 or 3.
     */
    private void calcTotalsFromDB(String where) {
        String sql =
                "SELECT    "
                + // כסף לכניסות
                "SUM(IF(is_selfcharging=0  ,cash_delta - change_delta,0)) , "
                + // כסף לטעינות
                "SUM(IF(is_selfcharging=1  ,cash_delta - change_delta,0)) , "
                + // אשראי לכניסות
                "SUM(IF(is_selfcharging=0  ,cashless_delta,0)) , "
                + // אשראי טעינת עצמית
                "SUM(IF(is_selfcharging=1  ,cashless_delta,0)) , "
                + // כסף לכרטיס ערך
                "SUM(IF(is_selfcharging=1   AND card_type=5,cash_delta - change_delta,0)) , "
                + // כסף לכרטיס מנוי
                "SUM(IF(is_selfcharging=1   AND card_type=3,cash_delta - change_delta,0)) , "
                + // אשראי לכרטיס ערך
                "SUM(IF(is_selfcharging=1   AND card_type=5,cashless_delta,0)) , "
                + // אשראי לכרטיס מנוי
                "SUM(IF(is_selfcharging=1   AND card_type=3,cashless_delta,0)) , "
                + // הורדות מכרטיסים
                "SUM(IF(is_selfcharging=0 ,card_delta,0))  "
                + " FROM log_incoming WHERE "
                + where + "AND status NOT IN (5,10,257) ";

        ToLog.note(sql);
        // The result is read below as the nine selected columns in select order.
        ArrayList rs = DBConn.queryAsArray(sql, true);

        // since the query order is the same as the params, the indexes here are hardcoded
        this.sum_cash_for_entries = Str.getNum("" + rs.get(0));
        this.sum_cash_for_selfcharging = Str.getNum("" + rs.get(1));
        this.sum_cashless_for_entries = Str.getNum("" + rs.get(2));
        this.sum_cashless_for_selfcharging = Str.getNum("" + rs.get(3));
        this.sum_selfcharging_cash_value = Str.getNum("" + rs.get(4));
        this.sum_selfcharging_cash_member = Str.getNum("" + rs.get(5));
        this.sum_selfcharging_cashless_value = Str.getNum("" + rs.get(6));
        this.sum_selfcharging_cashless_member = Str.getNum("" + rs.get(7));
        this.sum_entry_card = Str.getNum("" + rs.get(8));
    }

    // use the pnlIncoming entries to calculate the totals
    private void calcTotalsFromTable() {
        // Positions of the cells in each row of pnlIncoming's table; they must match the grid's
        // column order or the sums read the wrong cells.
        int col_is_selfcharging = 6;
        int col_card_delta = 7;
        int col_cash_delta = 8;
        int col_cashless = 11;
        int col_terminal = 12;


        // I'm using the data from the previous pnl instead of duplicating all the work
        int col_payment_source = 3;

        // Each loaded row goes to either the selfcharging totals or the entry totals, never both.
        ArrayList<List> data = pnlIncoming.getIxtaVia().getTableData();
        for (int i = 0; i < data.size(); i++) {
            // The selfcharging cell is cast to Boolean, so the grid must hold a Boolean in that
            // column.
            if ((Boolean) data.get(i).get(col_is_selfcharging)) {
                sum_cash_for_selfcharging += getInt(data, i, col_cash_delta);
                sum_cashless_for_selfcharging += this.getInt(data, i, col_cashless);

                // The member and value splits match the shown payment_source text in Hebrew or
                // English; a selfcharging row with any other label counts only in the overall
                // selfcharging totals.
                if (data.get(i).get(col_payment_source).equals("טעינה כ.מנוי")
                        || data.get(i).get(col_payment_source).equals("Charge member")) {
                    sum_selfcharging_cash_member += this.getInt(data, i, col_cash_delta);
                    sum_selfcharging_cashless_member += this.getInt(data, i, col_cashless);
                }
                if (data.get(i).get(col_payment_source).equals("טעינה כ.ערך")
                        || data.get(i).get(col_payment_source).equals("Charge value")) {
                    sum_selfcharging_cash_value += this.getInt(data, i, col_cash_delta);
                    sum_selfcharging_cashless_value += this.getInt(data, i, col_cashless);
                }

            } else {
                // calculate data for entrees
                sum_cash_for_entries += this.getInt(data, i, col_cash_delta);
                // Entry rows add their cashless amount and, on the next line, their card
                // deduction.
                sum_cashless_for_entries += this.getInt(data, i, col_cashless);
                sum_entry_card += this.getInt(data, i, col_card_delta);
            }
        }
    }

    /**
     * Builds both pie charts again on every refresh, replacing the previous ones in pnlCharts.
     */
    private void setTotalTables() {
        // UI graphic charts for payments

        ChartPiePnl chartIncome = new ChartPiePnl(300);
        chartIncome.setChartView(ChartPiePnl.ChartView.Sum);

        // getSum turns hundredths into currency units for display, e.g. 12550 becomes 125.5.
        chartIncome.addRow(bundle.getString("Cash_for_entries"), getSum(sum_cash_for_entries));
        chartIncome.addRow(bundle.getString("Cash_for_self_charging"), getSum(sum_cash_for_selfcharging));
        chartIncome.addRow(bundle.getString("Cashless_entries"), getSum(sum_cashless_for_entries));
        chartIncome.addRow(bundle.getString("Cashless_self_charger"), getSum(sum_cashless_for_selfcharging));
        chartIncome.setView(
                bundle.getString("Total_income_report"),
                bundle.getString("Income_chart"));

        // The second chart always queries the database per terminal, even when totals came from
        // the grid, using the date range and where but not the source fragment.
        ChartPiePnl chartMifareReduce = new ChartPiePnl(300);
        chartMifareReduce.setChartView(ChartPiePnl.ChartView.Sum);

        // create the chart for reduce from cards
        ArrayList arr = DBConn.queryAsArray(
                "SELECT terminal_id , SUM(IF(is_selfcharging=0 ,card_delta,0))  FROM log_incoming WHERE "
                + dater.getDBRangeTerm("date_time") + where + " AND status NOT IN (5,10,257)    GROUP BY  terminal_id ", false);

        // Each result row is a terminal id and its summed card deduction; the id is looked up in
        // the terminal hash for the slice label and the sum divided by 100.
        for (int i = 0; i < arr.size(); i++) {
            List l = (List) arr.get(i);
            chartMifareReduce.addRow(
                    "" + ArrayHolder.getInst().getHashTerminals().get(l.get(0)),
                    Str.getNum(l.get(1)) / 100);
        }
        chartMifareReduce.setView(
                bundle.getString("Reduce_from_cards_per_terminal"),
                bundle.getString("Reduce_from_cards"));

        // Replaces the generated GroupLayout with a two-row grid: income chart on top, card
        // deductions below.
        pnlCharts.removeAll();
        pnlCharts.setLayout(new GridLayout(2, 1));
        pnlCharts.add(chartIncome);
        pnlCharts.add(chartMifareReduce);
    }

    /**
     * Parses a grid cell into hundredths: thousands commas are removed, the value is multiplied by
     * 100 as a float and cut to an int. Example: "1,234.50" gives 1234.5, then 123450. An empty
     * cell counts as 0.
     */
    private Integer getInt(ArrayList<List> data, int row, int col) {
        String str = "" + data.get(row).get(col);
        Float rs = str.equals("") ? 0 : Float.parseFloat(str.replace(",", "")) * 100;
        return rs.intValue();
    }

    /**
     * Converts a hundredths total to currency units for the charts.
     */
    private double getSum(int Sum) {
        return Sum / 100d;
    }

    /**
     * Defines the time-segment table with six columns in the order fillTimeSegment produces rows:
     * days, start time, end time, cash, credit and a bold total.
     */
    private void setTableTimeSegment() {
        // Starts from an empty data source before the columns are declared.
        ixtaViaTimeSegment.setDataSource(new ArrayList());

        ixtaViaTimeSegment.setTableColumn("day", "ימים", tableDisplay.RendererType.UniText, null);
        ixtaViaTimeSegment.setTableColumn("from", "משעה", tableDisplay.RendererType.UniText, null);
        ixtaViaTimeSegment.setTableColumn("to", "עד שעה", tableDisplay.RendererType.UniText, null);
        ixtaViaTimeSegment.setTableColumn("cash", "כסף", tableDisplay.RendererType.Currency, null);
        ixtaViaTimeSegment.setTableColumn("credit", "אשראי", tableDisplay.RendererType.Currency, null);
        ixtaViaTimeSegment.setTableColumn("total", "סהכ", tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);


        ixtaViaTimeSegment.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Total_per_time_segment"));
        ixtaViaTimeSegment.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        // The table's stored settings are kept under the name "setTableTimeSegment".
        ixtaViaTimeSegment.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "setTableTimeSegment");

        ixtaViaTimeSegment.createTable();

    }

    /**
     * Runs one query per time segment from dlgSetTimeTanges, each limited by the date range plus
     * that segment's own term, with no source, terminal or status conditions, and adds one table
     * row per segment.
     */
    private void fillTimeSegment() {

        ArrayList<List> dataSource = new ArrayList<List>();

        String sql =
                "SELECT "
                + " SUM(cash_delta-change_delta)                   AS cash_delta, "
                + "     SUM(cashless_delta)                            AS cashless_delta, "
                + "    SUM(cash_delta-change_delta + cashless_delta)  AS total "
                + "FROM `log_incoming` "
                + " WHERE  " + dater.getDBRangeTerm("date_time");

        for (TimeSegment ts : dlgSetTimeTanges.getTimeSegmentArray()) {
            // Each segment's term is added to the shared range query, so segments are summed
            // independently and may overlap.
            String mysql = sql + " AND " + ts.getDBTerm("date_time");

            // day from to cash credit total

            zArray arr = DBConn.queryAs_zArray(mysql, true);
            // Row values follow the column order of setTableTimeSegment; the three sums are read
            // by their SQL aliases.
            dataSource.add(Arrays.asList(
                    new Object[]{
                        ts.getDaysStr(), ts.time_start, ts.time_end,
                        arr.get("cash_delta"), arr.get("cashless_delta"), arr.get("total")}));
        }

        // Rebuilds the table with the collected rows.
        ixtaViaTimeSegment.createTable(dataSource);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Time-segment dialog kept for the panel's lifetime; its term is read by showGrid and by
        // the segment button.
        dlgSetTimeTanges = new DlgFilterTimeSegments(false);
        pnlHeader = new javax.swing.JPanel();
        pnlTitle = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlFilter = new javax.swing.JPanel();
        pnlLists_2 = new pnlLists();
        lblStatus = new javax.swing.JLabel();
        cmbStatus = new javax.swing.JComboBox<>();
        btnShow = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        // Card number field; showGrid trims it and accepts only digits.
        txtCardNumber = new javax.swing.JFormattedTextField(Regex.getFormatter(5));
        jLabel4 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbSource = new javax.swing.JComboBox<>();
        // Date range control read by every query in this panel.
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.ALL);
        btnERPExport = new javax.swing.JButton();
        lblStatus1 = new javax.swing.JLabel();
        cmbPaidBy = new javax.swing.JComboBox<>();
        btnTimeSegmeng = new javax.swing.JButton();
        cbxFilter = new javax.swing.JCheckBox();
        pnlTab = new javax.swing.JTabbedPane();
        pnlGrigContainer = new javax.swing.JPanel();
        pnlTotalsContainer = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        pnlCharts = new javax.swing.JPanel();
        pnlTimeSegments = new javax.swing.JPanel();
        ixtaViaTimeSegment = new tableDisplay();
        pnljZReport = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(750, 118));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setMinimumSize(new java.awt.Dimension(150, 76));
        pnlHeader.setPreferredSize(new java.awt.Dimension(750, 215));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        pnlTitle.setBackground(new java.awt.Color(220, 220, 220));
        pnlTitle.setPreferredSize(new java.awt.Dimension(0, 30));

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Local bundle that shadows the field for the rest of this method.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTitle.setText(bundle.getString("Payments_total_report")); // NOI18N
        pnlTitle.add(lblTitle);

        pnlHeader.add(pnlTitle, java.awt.BorderLayout.PAGE_START);

        pnlFilter.setPreferredSize(new java.awt.Dimension(0, 130));

        lblStatus.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblStatus.setText(bundle.getString("Status_of_transaction")); // NOI18N

        cmbStatus.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder items; the constructor refills this combo through Cmb.fill.
        cmbStatus.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbStatus.setPreferredSize(new java.awt.Dimension(150, 25));

        btnShow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnShow.setPreferredSize(new java.awt.Dimension(200, 25));
        btnShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText(bundle.getString("Card_number")); // NOI18N

        txtCardNumber.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCardNumber.setPreferredSize(new java.awt.Dimension(150, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText(bundle.getString("Filter_by_card_or_leave_empty")); // NOI18N

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText(bundle.getString("Payment_source")); // NOI18N

        cmbSource.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmbSource.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbSource.setPreferredSize(new java.awt.Dimension(150, 25));

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        btnERPExport.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnERPExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/back.png"))); // NOI18N
        btnERPExport.setText(bundle.getString("Export_to_erp")); // NOI18N
        btnERPExport.setPreferredSize(new java.awt.Dimension(180, 30));
        btnERPExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnERPExportActionPerformed(evt);
            }
        });

        lblStatus1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblStatus1.setText(bundle.getString("Paid_by")); // NOI18N

        cmbPaidBy.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmbPaidBy.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbPaidBy.setPreferredSize(new java.awt.Dimension(150, 25));

        btnTimeSegmeng.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnTimeSegmeng.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/7days.png"))); // NOI18N
        btnTimeSegmeng.setText(bundle.getString("Filter_time_segments")); // NOI18N
        btnTimeSegmeng.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTimeSegmengActionPerformed(evt);
            }
        });

        cbxFilter.setBackground(new java.awt.Color(204, 204, 255));
        cbxFilter.setText(bundle.getString("Filter_by_cash_amount")); // NOI18N

        javax.swing.GroupLayout pnlFilterLayout = new javax.swing.GroupLayout(pnlFilter);
        pnlFilter.setLayout(pnlFilterLayout);
        pnlFilterLayout.setHorizontalGroup(
            pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlLists_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlFilterLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(36, 36, 36)
                        .addComponent(txtCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel4))
                    .addComponent(btnShow, javax.swing.GroupLayout.PREFERRED_SIZE, 736, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlFilterLayout.createSequentialGroup()
                        .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(lblStatus1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2))
                        .addGap(18, 18, 18)
                        .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlFilterLayout.createSequentialGroup()
                                .addComponent(cmbPaidBy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(btnTimeSegmeng, javax.swing.GroupLayout.PREFERRED_SIZE, 280, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(cbxFilter))
                            .addGroup(pnlFilterLayout.createSequentialGroup()
                                .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(pnlFilterLayout.createSequentialGroup()
                                        .addComponent(cmbSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(lblStatus))
                                    .addGroup(pnlFilterLayout.createSequentialGroup()
                                        .addGap(298, 298, 298)
                                        .addComponent(cmbStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnERPExport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlFilterLayout.createSequentialGroup()
                        .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, 734, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)))
                .addGap(326, 326, 326))
        );
        pnlFilterLayout.setVerticalGroup(
            pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlLists_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlFilterLayout.createSequentialGroup()
                        .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlFilterLayout.createSequentialGroup()
                                .addGap(4, 4, 4)
                                .addComponent(jLabel2))
                            .addComponent(cmbStatus, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(cmbSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblStatus)
                                .addComponent(btnERPExport, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblStatus1)
                            .addComponent(cmbPaidBy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnTimeSegmeng)
                            .addComponent(cbxFilter))
                        .addGap(7, 7, 7)
                        .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel3)
                                .addComponent(txtCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlFilterLayout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addComponent(jLabel4)))
                        .addGap(8, 8, 8)
                        .addComponent(btnShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        pnlHeader.add(pnlFilter, java.awt.BorderLayout.CENTER);

        add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        pnlTab.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        pnlTab.setPreferredSize(new java.awt.Dimension(0, 0));
        // Every tab change calls showPDFreport, which acts only when the summary tab is selected.
        pnlTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pnlTabStateChanged(evt);
            }
        });

        pnlGrigContainer.setLayout(new java.awt.BorderLayout());
        // Tabs are added as details, charts, time segments and summary report; the constructor
        // then removes the time-segment tab.
        pnlTab.addTab(bundle.getString("Details_table"), pnlGrigContainer);

        pnlTotalsContainer.setPreferredSize(new java.awt.Dimension(0, 0));
        pnlTotalsContainer.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(null);
        jScrollPane2.setPreferredSize(new java.awt.Dimension(900, 800));

        pnlCharts.setPreferredSize(new java.awt.Dimension(900, 900));

        // This layout is replaced by a GridLayout each time setTotalTables runs.
        javax.swing.GroupLayout pnlChartsLayout = new javax.swing.GroupLayout(pnlCharts);
        pnlCharts.setLayout(pnlChartsLayout);
        pnlChartsLayout.setHorizontalGroup(
            pnlChartsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 992, Short.MAX_VALUE)
        );
        pnlChartsLayout.setVerticalGroup(
            pnlChartsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 900, Short.MAX_VALUE)
        );

        jScrollPane2.setViewportView(pnlCharts);

        pnlTotalsContainer.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        pnlTab.addTab(bundle.getString("Payment_charts"), pnlTotalsContainer);

        pnlTimeSegments.setLayout(new java.awt.BorderLayout());
        pnlTimeSegments.add(ixtaViaTimeSegment, java.awt.BorderLayout.CENTER);

        // Added here but removed again in the constructor.
        pnlTab.addTab(bundle.getString("Total_per_time_segment"), pnlTimeSegments);

        pnljZReport.setLayout(new java.awt.BorderLayout());
        pnlTab.addTab(bundle.getString("Payments_summary_report"), pnljZReport);

        add(pnlTab, java.awt.BorderLayout.CENTER);

        pnlTab.getAccessibleContext().setAccessibleName("total_table");
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reruns the full refresh with the current filter values.
     */
    private void btnShowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowActionPerformed
        showGrid();
    }//GEN-LAST:event_btnShowActionPerformed

    private void pnlTabStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pnlTabStateChanged
        // The source is cast to JTabbedPane because only pnlTab registers this listener.
        JTabbedPane pane = (JTabbedPane) evt.getSource();
        showPDFreport(pane.getSelectedIndex());
    }//GEN-LAST:event_pnlTabStateChanged

    private void btnERPExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnERPExportActionPerformed
        // The prompt text is a fixed Hebrew string; the export runs only when the entered account
        // is non-empty and numeric.
        String hesbon = new dlgSetName("הכנס חשבון זכות").getResult();
        if (!hesbon.isEmpty() && Str.isNumeric(hesbon)) {
            // The export filter uses only the date range and the terminal selection, not where or
            // the source, paid-by and status fragments.
            new ERPExporter(
                    dater.getDBRangeTerm("date_time")
                    + pnlLists_2.getDBTerm(pnlLists.ChkList.First, "terminal_id"),
                    ERPExporter.ERP_TYPE.PAYMENTS).doProcess(hesbon);
        }
    }//GEN-LAST:event_btnERPExportActionPerformed

    private void btnTimeSegmengActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTimeSegmengActionPerformed
        // After the dialog the button turns red when the segment condition is non-empty and black
        // otherwise; the condition takes effect only at the next showGrid, through where.
        dlgSetTimeTanges.pop();
        btnTimeSegmeng.setForeground(
                dlgSetTimeTanges.getDBTerm("").isEmpty()
                ? Color.BLACK : zGlobals.COLOR_RED);

    }//GEN-LAST:event_btnTimeSegmengActionPerformed

    /**
     * LAUNDRY sets its own excluded status list and titles and keeps cbxFilter visible; every
     * other product hides cbxFilter and takes both titles from the bundle.
     */
    private void setCustomProduct() {
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
                disRegardErrors = "(10,257,4101)";
                title = bundle.getString("Laundry");
                title2 = "The Laundry Pass";
                break;

            case SHOMER:
                // No break: SHOMER continues into the default branch after enabling the
                // card-entries tab.
                isShomer = true;
            default:
                cbxFilter.setVisible(false);
                title = bundle.getString("Japser_Total_report");
                title2 = bundle.getString("Jasper_Company_name");
                break;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnERPExport;
    private javax.swing.JButton btnShow;
    private javax.swing.JButton btnTimeSegmeng;
    private javax.swing.JCheckBox cbxFilter;
    /**
     * Paid-by combo whose id picks the cash, cashless or card condition in showGrid.
     */
    private javax.swing.JComboBox cmbPaidBy;
    /**
     * Payment source combo whose id picks the selfcharging or card conditions in showGrid.
     */
    private javax.swing.JComboBox cmbSource;
    /**
     * Status combo; its "-1" All entry excludes disRegardErrors.
     */
    private javax.swing.JComboBox cmbStatus;
    /**
     * Date range control used by every query in this panel.
     */
    private aParentChooseRange dater;
    /**
     * Time-segment filter dialog whose term is added to where.
     */
    private DlgFilterTimeSegments dlgSetTimeTanges;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JLabel lblStatus1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlCharts;
    private javax.swing.JPanel pnlFilter;
    private javax.swing.JPanel pnlGrigContainer;
    private javax.swing.JPanel pnlHeader;
    /**
     * Holds the terminal list (first) and group list (second) used in showGrid.
     */
    private pnlLists pnlLists_2;
    /**
     * Tab pane whose selection decides whether showPDFreport fills the Jasper report.
     */
    private javax.swing.JTabbedPane pnlTab;
    private javax.swing.JPanel pnlTimeSegments;
    private javax.swing.JPanel pnlTitle;
    private javax.swing.JPanel pnlTotalsContainer;
    /**
     * Container that receives the Jasper viewer.
     */
    private javax.swing.JPanel pnljZReport;
    private javax.swing.JFormattedTextField txtCardNumber;
    /**
     * Table for per-segment totals defined by setTableTimeSegment and filled by fillTimeSegment.
     */
    private ixtaVia.tableDisplay ixtaViaTimeSegment;
    // End of variables declaration//GEN-END:variables
}
