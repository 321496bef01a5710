/*
 * A Swing report panel that lists payment log rows for a chosen date range and filters, then shows
 * totals as pie charts and, on its own tab, as a filled Jasper report. showGrid drives each
 * refresh: it joins the card/user, multi-list, allowed-terminal and time-segment terms into the
 * shared where field, loads the detail grid, and rebuilds the totals and charts. The totals come
 * from the grid rows when there are few of them, and from an aggregate SQL query otherwise.
 * getJasperSQL and setTotalTables reuse the same where field, so all views reflect the filters as
 * of the last showGrid. The constructor must run initComponents and then initial before the first
 * showGrid, because showGrid reads the dialogs and selectors those two create.
 */
package main.D_reports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

import main.common.jasperReports.jasperUtils;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Chart.ChartPiePnl;
import fendeTia.Comp.Checkbox.dlgMultiLists;
import fendeTia.Comp.Checkbox.pnlSelectCardsUsers;
import fendeTia.Comp.Time.DlgFilterTimeSegments;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public final class pnlPaymentsCommon extends javax.swing.JPanel implements ContainerIF {

    /**
     * Row-count threshold for computing totals. When the grid holds fewer rows than this, the rows
     * are summed in memory. At exactly 5000 rows or more, an aggregate query is used instead.
     */
    Integer rowsToDisplay = 5000;
    /**
     * Runtime texts come from this shared bundle. initComponents loads its own local bundle for
     * the header and button texts.
     */
    private java.util.ResourceBundle bundle = Locals.Bundle;
    /**
     * The detail grid shown on the first tab. Its row count and table data also feed the totals
     * and the small-report data source.
     */
    private final pnlIncoming pnlIncoming_2 = new pnlIncoming(pnlIncoming.EntryBy.PaymentsCommon);
    /**
     * Filter fragment built by showGrid and appended directly after the date-range term. It is
     * empty or begins with its own connector, and is reused by getJasperSQL and setTotalTables.
     */
    private String where;
    /**
     * Running totals, held in hundredths of the currency unit (getSum divides by 100).
     * calcTotalsFromTable adds into them, so resetTotals must clear them before each refresh.
     */
    private int sum_cash_for_entries;
    private int sum_cash_for_selfcharging;
    private int sum_cashless_for_entries;
    private int sum_cashless_for_selfcharging;
    private int sum_selfcharging_cash_member;
    private int sum_selfcharging_cash_value;
    private int sum_entry_card;
    
    /**
     * Tab indexes in the order initComponents adds the tabs. The mnemonic of each tab is set to
     * the same number.
     */
    private final int tabIndex_Detailed = 0;
    private final int tabIndex_Jasper = 1;
    private final int tabIndex_Chart = 2;
    private final int tabIndex_Renewer = 3;
    /**
     * Multi-list filter dialog built in initial. Its DB term joins the where fragment, and its
     * list 1 selection feeds the Jasper data source.
     */
    private dlgMultiLists dlgLists;
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnReportFilter;
    private javax.swing.JButton btnSreach;
    private javax.swing.JButton btnTimeSegment;
    /**
     * Date-range chooser whose range term heads every query in this panel.
     */
    public aParentChooseRange dater;
    private DlgFilterTimeSegments dlgSetTimeRanges;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblHeadline;
    private javax.swing.JPanel pnlCardNumber;
    private javax.swing.JPanel pnlChartHead;
    private javax.swing.JPanel pnlCharts;
    private javax.swing.JPanel pnlFilter;
    private javax.swing.JPanel pnlGrigContainer;
    private javax.swing.JPanel pnlHeader;
    private pnlSelectCardsUsers pnlSelectCardsUsers;
    private javax.swing.JTabbedPane pnlTab;
    private javax.swing.JPanel pnljZReport;

    /**
     * Creates new form pnlPaymentsCommon
     */
    public pnlPaymentsCommon() {
        // Must run first, since every later step reads components created here.
        initComponents();
        // the mnemonic of each tab holds its index, read back in showPDFreport
        pnlTab.setMnemonicAt(tabIndex_Detailed, tabIndex_Detailed);
        pnlTab.setMnemonicAt(tabIndex_Jasper, tabIndex_Jasper);
        pnlTab.setMnemonicAt(tabIndex_Chart, tabIndex_Chart);

        // Creates dlgLists, which showGrid dereferences, so it has to come before the first
        // showGrid.
        initial();
        applyComponentOrientation( zGlobals.getInstance().getOrientation() );
        // First load calls showGrid directly, skipping the wait-cursor wrapper of doShowGrid.
        showGrid();
    }

    /**
     * tabNum is the mnemonic of the selected tab, which equals its index. Selecting the Jasper tab
     * rebuilds the report from the current grid or query and disables the card/user selector while
     * the report is shown. Any other tab only re-enables the selector.
     */
    private void showPDFreport(int tabNum) {
        if (tabNum == tabIndex_Jasper) {
            // The root pane is null while the panel is not yet inside a window, so the wait cursor
            // is skipped then.
            if (getRootPane() != null) {
                CursorToolkitOne.startWaitCursor(getRootPane());
            }
            try {
                // Report parameters: the formatted range bounds, the currency sign and two
                // localized titles.
                HashMap parameterMap = new HashMap();
                parameterMap.put("From_dateTime", dater.getFormattedDateStart());
                parameterMap.put("To_dateTime", dater.getFormattedDateEnd());
                parameterMap.put("sign", zGlobals.CurrencySign);
                parameterMap.put("title", bundle.getString("Japser_Total_report"));
                parameterMap.put("title2", bundle.getString("Jasper_Company_name"));

                JRDataSource dataSource;

                // Below Locals.rowsOnCommonReport rows, the data source is built from the grid
                // already loaded plus the selection of list 1. Otherwise, a per-terminal aggregate
                // query supplies the rows.
                if (Locals.rowsOnCommonReport > pnlIncoming_2.getRowNum()) {
                    dataSource = jasperUtils.getDataSource(jasperUtils.Report.Total_report,
                            pnlIncoming_2.getDataGrid(), dlgLists.getSelectedArray(1));
                } else {
                    dataSource = jasperUtils.getDataSourceByArray(jasperUtils.Report.Total_report, DBConn.queryAsArray(getJasperSQL(), false));
                }
                // The compiled report is read from a relative file path, resolved against the
                // working directory.
                JasperPrint jp = JasperFillManager.fillReport("reports/Total_report.jasper", parameterMap, dataSource);
                // The filled print goes through jasperUtils.fixOrientation and is placed, wrapped
                // in a viewer, inside the report tab.
                Win.Contain(pnljZReport, new JRViewer(jasperUtils.fixOrientation(jp)));

            } catch (Exception ex) {
                // A failed fill is only logged. Control still reaches the selector and cursor
                // steps below.
                ToLog.printStack(ex);
            }

            pnlSelectCardsUsers.setEnabled(false);
            if (getRootPane() != null) {
                CursorToolkitOne.stopWaitCursor(this);
            }
        } else {
            pnlSelectCardsUsers.setEnabled(true);
        }
    }

    /**
     * Refresh wrapper used by the Show and Clear buttons. It shows the wait cursor on the window
     * around showGrid.
     */
    public void doShowGrid() {
        CursorToolkitOne.startWaitCursor(getRootPane());
        showGrid();
        CursorToolkitOne.stopWaitCursor(this);
    }

    /**
     * Builds where from four parts, each appended as-is: the card/user term on card_number and
     * user_id, the multi-list term, the allowed-terminals term prefixed with AND, and the
     * time-segment term on date_time. The SQL is only valid if each part is empty or carries its
     * own leading connector.
     */
    public void showGrid() {
        where = pnlSelectCardsUsers.getDBTerm(" card_number ", " user_id ");
        where += dlgLists.getDBTerm() + Locals.getInstance().getTerminalsAllowed(" AND ") + " ";
        where += dlgSetTimeRanges.getDBTerm("date_time");

        btnClear.setEnabled(!where.isEmpty());
        // The grid query is the date-range term followed by the filter fragment, together with the
        // range start time.
        pnlIncoming_2.load(dater.getDBRangeTerm("date_time") + where, dater.getDBStartTime());

        // Clearing is required because the table path accumulates with +=. Without it, each
        // refresh would add onto the previous totals.
        resetTotals();
        // Small grids are summed in memory, avoiding another query. Large ones get a single SUM
        // query with the same condition the grid used.
        if (rowsToDisplay > pnlIncoming_2.getRowNum()) { // in case that the table is not too long
            calcTotalsFromTable();
        } else {
            calcTotalsFromDB(dater.getDBRangeTerm("date_time") + where);
        }
        // Charts are rebuilt only after the totals are final, because the income chart reads them.
        setTotalTables();
        // If the report tab is open, it is refilled so it matches the new filters.
        showPDFreport(pnlTab.getMnemonicAt(pnlTab.getSelectedIndex()));
        // Puts the freshly loaded grid into the first tab.
        Win.Contain(pnlGrigContainer, pnlIncoming_2);
    }

    public pnlIncoming getPnlIncoming() {
        return pnlIncoming_2;
    }

    /**
     * Zeroes all seven totals before a refresh.
     */
    private void resetTotals() {
        sum_cash_for_entries = 0;
        sum_cash_for_selfcharging = 0;
        sum_cashless_for_entries = 0;
        sum_cashless_for_selfcharging = 0;
        sum_selfcharging_cash_member = 0;
        sum_selfcharging_cash_value = 0;
        sum_entry_card = 0;
    }

    /**
     * One row per terminal. The label is the terminal description (empty if absent) plus " #" and
     * the id. Cash is net of change, card delta counts only non-self-charging rows with null taken
     * as 0, and every column is divided by 100 (cash_delta 1500 with change_delta 500 gives 10).
     * The LEFT JOIN keeps terminals that have no terminals row, labelled like " #7".
     */
    private String getJasperSQL() {
        String sql = " SELECT   CAST( CONCAT( IFNULL(t.description,'') ,' #', li.terminal_id) AS CHAR CHARSET utf8) AS terminal,"
                + " SUM(li.cash_delta - li.change_delta)/100 AS cash_delta,"
                + " SUM( IF( li.is_selfcharging=0, IFNULL( li.card_delta,0) , 0 )) / 100 AS card_delta,"
                + " SUM(li.cashless_delta)/100 AS cashless_delta "
                + " FROM (SELECT * FROM log_incoming WHERE " + dater.getDBRangeTerm("date_time") + where + ") li"
                + " LEFT JOIN terminals t ON li.terminal_id = t.terminal_id "
                + " GROUP BY li.terminal_id";
        // The built statement is logged before it runs.
        ToLog.note(sql);
        return sql;
    }

    /**
     * One aggregate row with seven columns, read by position. Columns 0 and 1 are net cash split
     * by is_selfcharging, and 2 and 3 are cashless split the same way. Columns 4 and 5 are cash
     * plus cashless minus change for self-charging rows of card_type 5 and 3. Column 6 is
     * card_delta of non-self-charging rows. The code treats rs as the values of that single row.
     */
    private void calcTotalsFromDB(String where) {
        String sql = "SELECT    SUM(IF(is_selfcharging=0  ,cash_delta - change_delta,0)) , SUM(IF(is_selfcharging=1  ,cash_delta - change_delta,0)) ,"
                + " SUM(IF(is_selfcharging=0  ,cashless_delta,0)) , SUM(IF(is_selfcharging=1  ,cashless_delta,0)) ,"
                + " SUM(IF(is_selfcharging=1   AND card_type=5,cash_delta + cashless_delta - change_delta,0)) ,"
                + " SUM(IF(is_selfcharging=1   AND card_type=3,cash_delta + cashless_delta - change_delta,0)) ,"
                + " SUM(IF(is_selfcharging=0 ,card_delta,0))  "
                + " FROM log_incoming WHERE " + where;
        ArrayList rs = DBConn.queryAsArray(sql, true);
        sum_cash_for_entries = Str.getNum(rs.get(0));
        sum_cash_for_selfcharging = Str.getNum(rs.get(1));
        sum_cashless_for_entries = Str.getNum(rs.get(2));
        sum_cashless_for_selfcharging = Str.getNum(rs.get(3));
        // Column 4 (card_type 5) goes to the value total, and column 5 (card_type 3) goes to the
        // member total.
        sum_selfcharging_cash_value = Str.getNum(rs.get(4));
        sum_selfcharging_cash_member = Str.getNum(rs.get(5));
        sum_entry_card = Str.getNum(rs.get(6));

    }

    /**
     * Turns a grid cell into hundredths. The cell is read as text, commas are removed, and the
     * result is parsed as a float, multiplied by 100 and truncated to int: "1,234.50" becomes
     * 123450. Only an empty string maps to 0.
     */
    private Integer getInt(ArrayList<List> data, int row, int col) {
        String str = "" + data.get(row).get(col);
        Float rs = str.equals("") ? 0F : Float.parseFloat(str.replace(",", "")) * 100;
        return rs.intValue();
    }

    /**
     * Hundredths back to currency units for the charts: 12345 becomes 123.45.
     */
    private double getSum(int Sum) {
        return Sum / 100.0;
    }

    /**
     * Builds two 300-sized pie charts. The first shows income from the four cash and cashless
     * totals. The second shows card reduction per terminal, from a query grouped by terminal_id
     * that leaves out rows with status 5, 10 or 257.
     */
    private void setTotalTables() {
        //***** Totals income
        ChartPiePnl chartIncome = new ChartPiePnl(300);
        chartIncome.setChartView(ChartPiePnl.ChartView.Sum);

        chartIncome.addRow(bundle.getString("Cash_for_entries"), getSum(sum_cash_for_entries));
        chartIncome.addRow(bundle.getString("Cash_for_self_charging"), getSum(sum_cash_for_selfcharging));
        chartIncome.addRow(bundle.getString("Cashless_entries"), getSum(sum_cashless_for_entries));
        chartIncome.addRow(bundle.getString("Cashless_self_charger"), getSum(sum_cashless_for_selfcharging));
        chartIncome.setView(bundle.getString("Total_income_report"), bundle.getString("Income_chart"));

        ChartPiePnl chartMifareReduce = new ChartPiePnl(300);
        chartMifareReduce.setChartView(ChartPiePnl.ChartView.Sum);

        // Uses the same range term and where fragment as the grid, so both charts follow the
        // current filters.
        ArrayList arr = DBConn.queryAsArray("SELECT terminal_id , SUM(IF(is_selfcharging=0 ,card_delta,0))  "
                + "FROM log_incoming WHERE " + dater.getDBRangeTerm("date_time") + where
                + " AND status NOT IN (5,10,257)   "
                + " GROUP BY  terminal_id ", false);
        List l;
        for (int i = 0; i < arr.size(); i++) {
            l = (List) arr.get(i);
            // The terminal id is mapped to its name through the terminal map. An id missing from
            // the map concatenates to the text null, and the card sum is divided by 100.
            chartMifareReduce.addRow("" + ArrayHolder.getInst().getHashTerminals().get(l.get(0)), Str.getDouble(l.get(1)) / 100);
        }
        chartMifareReduce.setView(bundle.getString("Reduce_from_cards_per_terminal"), bundle.getString("Reduce_from_cards"));
        // Old charts must be removed first, or each refresh would stack new charts below them. The
        // GridLayout replaces the placeholder GroupLayout, with income on top and per-terminal
        // reduction below.
        pnlCharts.removeAll();
        pnlCharts.setLayout(new java.awt.GridLayout(2, 1));
        pnlCharts.add(chartIncome);
        pnlCharts.add(chartMifareReduce);

    }

    /**
     * Sums the grid rows that are already loaded. Column positions are resolved once by name. Rows
     * where Str.getBool reads is_selfcharging as true add cash and cashless to the self-charging
     * totals and, by card type, to member or value. All other rows add cash, cashless and
     * card_delta to the entry totals.
     */
    private void calcTotalsFromTable() {
        int col_is_selfcharging = pnlIncoming_2.getDataGrid().convertColumnNameToInt("is_selfcharging");
        int col_card_delta = pnlIncoming_2.getDataGrid().convertColumnNameToInt("card_delta");
        int col_cash_delta = pnlIncoming_2.getDataGrid().convertColumnNameToInt("cash_delta");
        int col_cashless = pnlIncoming_2.getDataGrid().convertColumnNameToInt("cashless_delta");
        int col_card_type = pnlIncoming_2.getDataGrid().convertColumnNameToInt("card_type");

        ArrayList<List> data = pnlIncoming_2.getDataGrid().getTableData();
        for (int i = 0; i < data.size(); i++) {
            if (Str.getBool("" + data.get(i).get(col_is_selfcharging))) {
                sum_cash_for_selfcharging += getInt(data, i, col_cash_delta);
                sum_cashless_for_selfcharging += getInt(data, i, col_cashless);
                // getInt scales by 100, undo it for the type code
                int card_type = getInt(data, i, col_card_type) / 100;
                // A cell of "5" becomes 500 in getInt and 5 here. Types 3 and 6 add to the member
                // total and type 5 to the value total. Any other type adds to neither, though its
                // cash still counts in sum_cash_for_selfcharging.
                switch (card_type) {
                    case 3: // membership card
                    case 6:
                        sum_selfcharging_cash_member += getInt(data, i, col_cash_delta);
                        break;
                    case 5: // value card
                        sum_selfcharging_cash_value += getInt(data, i, col_cash_delta);
                }
            } else {
                sum_cash_for_entries += getInt(data, i, col_cash_delta);
                sum_cashless_for_entries += getInt(data, i, col_cashless);
                sum_entry_card += getInt(data, i, col_card_delta);
            }
        }
    }

    /**
     * Meets ContainerIF by returning this panel itself for embedding.
     */
    @Override
    public JPanel getPnl() {
        return this;
    }

    /**
     * Fills the multi-list dialog with seven filter lists. The order they are added sets their
     * indexes, so list 1, read in showPDFreport, is the second list added. Reordering these calls
     * changes which selection feeds the Jasper data source.
     */
    public void initial() {
        dlgLists = new dlgMultiLists(4);
        dlgLists.addList(bundle.getString("Terminal"), "terminal_id", ArrayHolder.getInst().getHashTerminals());
        dlgLists.addList(bundle.getString("Media"), "card_media", ArrayHolder.getInst().getHashCardMedia());
        dlgLists.addList(bundle.getString("Card_type"), "card_type", ArrayHolder.getInst().getHashCardTypes());
        dlgLists.addList(bundle.getString("Type"), "trans_type", ArrayHolder.getInst().getHashTransType());
        dlgLists.addList(bundle.getString("Status"), ArrayHolder.getInst().getStatus());
        dlgLists.addList(bundle.getString("Restrict_group"), "restrict_id", ArrayHolder.getInst().getHashRestrictGroups());
        dlgLists.addList(bundle.getString("Action_type"), ArrayHolder.getInst().getHashActionType());
        dlgLists.setInfo();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The time-segment dialog is created here, before any other component. showGrid reads its
        // term on every refresh.
        dlgSetTimeRanges = new DlgFilterTimeSegments( true );
        pnlHeader = new javax.swing.JPanel();
        lblHeadline = new javax.swing.JLabel();
        pnlFilter = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        pnlCardNumber = new javax.swing.JPanel();
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.ALL);
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnReportFilter = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnTimeSegment = new OtotButton(OtotButton.COLOR_DEFAULT);
        btnClear =  new OtotButton( OtotButton.COLOR_WARNING );
        pnlSelectCardsUsers = new pnlSelectCardsUsers();
        pnlTab = new javax.swing.JTabbedPane();
        pnlGrigContainer = new javax.swing.JPanel();
        pnljZReport = new javax.swing.JPanel();
        pnlChartHead = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        pnlCharts = new javax.swing.JPanel();

        setBackground(new java.awt.Color(200, 220, 220));
        setMinimumSize(new java.awt.Dimension(750, 118));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setMinimumSize(new java.awt.Dimension(150, 100));
        pnlHeader.setOpaque(false);
        pnlHeader.setPreferredSize(new java.awt.Dimension(966, 210));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        lblHeadline.setBackground(new java.awt.Color(102, 198, 214));
        lblHeadline.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
        lblHeadline.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This local bundle shadows the field and is loaded by name. The header and button texts
        // below come from it, not from Locals.Bundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblHeadline.setText(bundle.getString("Payments_total_report")); // NOI18N
        lblHeadline.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lblHeadline.setOpaque(true);
        pnlHeader.add(lblHeadline, java.awt.BorderLayout.PAGE_START);

        pnlFilter.setMaximumSize(new java.awt.Dimension(32767, 160));
        pnlFilter.setOpaque(false);
        pnlFilter.setLayout(new java.awt.BorderLayout());

        jPanel6.setOpaque(false);
        jPanel6.setPreferredSize(new java.awt.Dimension(966, 190));

        pnlCardNumber.setOpaque(false);
        pnlCardNumber.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING));

        dater.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        dater.setBackground(new java.awt.Color(200, 200, 220));
        dater.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        dater.setOpaque(true);
        dater.setPreferredSize(new java.awt.Dimension(710, 50));

        btnSreach.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSreach.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnSreach.setText(bundle.getString("Show")); // NOI18N
        btnSreach.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnSreach.setMaximumSize(new java.awt.Dimension(185, 35));
        btnSreach.setMinimumSize(new java.awt.Dimension(185, 35));
        btnSreach.setPreferredSize(new java.awt.Dimension(300, 35));
        // The Show button runs the full refresh with a wait cursor.
        btnSreach.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSreachActionPerformed(evt);
            }
        });

        btnReportFilter.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnReportFilter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        btnReportFilter.setText(bundle.getString("Create_filter_by")); // NOI18N
        btnReportFilter.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnReportFilter.setMaximumSize(new java.awt.Dimension(185, 35));
        btnReportFilter.setMinimumSize(new java.awt.Dimension(185, 35));
        btnReportFilter.setPreferredSize(new java.awt.Dimension(185, 35));
        btnReportFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReportFilterActionPerformed(evt);
            }
        });

        btnTimeSegment.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnTimeSegment.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/7days.png"))); // NOI18N
        btnTimeSegment.setText(bundle.getString("Filter_time_segments")); // NOI18N
        btnTimeSegment.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnTimeSegment.setMaximumSize(new java.awt.Dimension(185, 35));
        btnTimeSegment.setMinimumSize(new java.awt.Dimension(185, 35));
        btnTimeSegment.setPreferredSize(new java.awt.Dimension(185, 35));
        btnTimeSegment.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTimeSegmentActionPerformed(evt);
            }
        });

        btnClear.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter_clear.png"))); // NOI18N
        btnClear.setText(bundle.getString("Clear_filters")); // NOI18N
        btnClear.setEnabled(false);
        btnClear.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnClear.setMaximumSize(new java.awt.Dimension(185, 35));
        btnClear.setMinimumSize(new java.awt.Dimension(185, 35));
        btnClear.setPreferredSize(new java.awt.Dimension(185, 35));
        btnClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(pnlSelectCardsUsers, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(btnReportFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnTimeSegment, javax.swing.GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE))
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(btnClear, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSreach, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))))
                    .addComponent(dater, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 95, Short.MAX_VALUE)
                .addComponent(pnlCardNumber, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(btnReportFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnTimeSegment, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(btnSreach, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnClear, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(pnlSelectCardsUsers, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGap(78, 78, 78)
                        .addComponent(pnlCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        pnlFilter.add(jPanel6, java.awt.BorderLayout.CENTER);

        pnlHeader.add(pnlFilter, java.awt.BorderLayout.CENTER);

        add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        pnlTab.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        pnlTab.setPreferredSize(new java.awt.Dimension(0, 0));
        // Each tab switch is routed to showPDFreport through the selected tab's mnemonic. The
        // report is refilled every time the Jasper tab is chosen.
        pnlTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pnlTabStateChanged(evt);
            }
        });

        pnlGrigContainer.setLayout(new java.awt.BorderLayout());
        // The tabs are added in index order: details 0, report 1, charts 2. Changing this order
        // requires changing the tabIndex constants and the mnemonics set in the constructor.
        pnlTab.addTab(bundle.getString("Details_table"), pnlGrigContainer); // NOI18N

        pnljZReport.setLayout(new java.awt.BorderLayout());
        pnlTab.addTab(bundle.getString("Payments_report"), pnljZReport); // NOI18N

        pnlChartHead.setPreferredSize(new java.awt.Dimension(0, 0));
        pnlChartHead.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(null);

        jPanel1.setBackground(new java.awt.Color(200, 220, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(1550, 1000));
        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlCharts.setToolTipText("");
        pnlCharts.setMaximumSize(new java.awt.Dimension(0, 0));
        pnlCharts.setPreferredSize(new java.awt.Dimension(1550, 0));

        // Placeholder layout. setTotalTables replaces it with a two-row GridLayout on each
        // refresh.
        javax.swing.GroupLayout pnlChartsLayout = new javax.swing.GroupLayout(pnlCharts);
        pnlCharts.setLayout(pnlChartsLayout);
        pnlChartsLayout.setHorizontalGroup(
            pnlChartsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1550, Short.MAX_VALUE)
        );
        pnlChartsLayout.setVerticalGroup(
            pnlChartsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Charts sit at the line start of a large inner panel inside a scroll pane, so the two
        // charts can scroll.
        jPanel1.add(pnlCharts, java.awt.BorderLayout.LINE_START);

        jScrollPane2.setViewportView(jPanel1);

        pnlChartHead.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        pnlTab.addTab(bundle.getString("Payment_charts"), pnlChartHead); // NOI18N

        add(pnlTab, java.awt.BorderLayout.CENTER);

        pnlTab.getAccessibleContext().setAccessibleName("total_table");
    }// </editor-fold>//GEN-END:initComponents

    private void pnlTabStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pnlTabStateChanged
        // The constructor set each mnemonic to its tab index, so this passes the selected tab's
        // index.
        showPDFreport(pnlTab.getMnemonicAt(pnlTab.getSelectedIndex()));
    }//GEN-LAST:event_pnlTabStateChanged

    private void btnSreachActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSreachActionPerformed
        doShowGrid();
    }//GEN-LAST:event_btnSreachActionPerformed

    private void btnReportFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReportFilterActionPerformed
        // Opens the multi-list dialog and puts the border it returns on the button. The chosen
        // filters take effect only on the next Show.
        btnReportFilter.setBorder( dlgLists.popGet() );
    }//GEN-LAST:event_btnReportFilterActionPerformed

    private void btnTimeSegmentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTimeSegmentActionPerformed
        // Same pattern for time segments. The border returned by popGet marks the button.
        btnTimeSegment.setBorder( dlgSetTimeRanges.popGet() );
    }//GEN-LAST:event_btnTimeSegmentActionPerformed

    /**
     * Clears the card/user, list and time-segment filters and removes both marker borders, then
     * reloads. The date range in dater is left as it was.
     */
    private void btnClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
        btnClear.setEnabled(false);
        pnlSelectCardsUsers.clear();
        dlgLists.clear();
        dlgSetTimeRanges.clear();
        btnReportFilter.setBorder( null );
        btnTimeSegment.setBorder( null );
        doShowGrid();
    }//GEN-LAST:event_btnClearActionPerformed
}
