/*
 * Builds a Swing report panel of item sales over a chosen period. A date-range chooser and two
 * check lists (items and terminals) drive a grouped SQL query on log_items, and its rows fill a
 * detail table. That table's data then feeds a time bar chart and a totals panel. An optional
 * second range adds a comparison series and comparison totals, using the same query run against
 * the other range. A third tab shows a pie chart of immersion counts built from two more queries.
 * The table must be filled before loadChart runs, since the chart and the totals read the table's
 * rows and sums, and doShow keeps that order on every refresh.
 */
package main.reports;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import main.dialogs.dlgGridPopup;
import main.reports.items.pnlItems;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Chart.ChartBarTime;
import fendeTia.Comp.Chart.ChartPiePnl;
import fendeTia.Comp.Checkbox.pnlLists;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Time.interfaces.ParentEventIF;
import fendeTia.Comp.price.PnlTotals;
import fendeTia.Dlg.dlgInfo;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlStatisticsItems extends javax.swing.JPanel {

    /**
     * Shared resource bundle used for every label and column title in this panel outside
     * initComponents.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Replaced with a fresh dialog each time a detail-table row fires an EDIT event; the panel
     * keeps only the latest one.
     */
    private dlgGridPopup dlgGridPopup = null;
    private Locals locals = Locals.getInstance();
    /**
     * Totals panel attached to this panel in the constructor; loadChart refills its labels on
     * every refresh.
     */
    private PnlTotals pTotal = new PnlTotals();
    /**
     * Holds, as text, the time-bucket value of the last edited table row, for example "14" for the
     * 14:00 hour in a daily view.
     */
    private String time = "";

    public pnlStatisticsItems() {
        ToLog.note("constructor start");

        // Must run first: every component field used below is still null until initComponents
        // creates it.
        initComponents();

        // Fills the first check list with items and the second with terminals; getTerms later
        // reads them back as First and Second.
        pnlLists_2.setInfo(bundle.getString("Items"), ArrayHolder.getInst().getHashItems(),
                bundle.getString("Terminals"), ArrayHolder.getInst().getHashTerminals());

        pTotal.addTo(this);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // The table is set up and filled before loadChart, because loadChart reads
        // ixtaViaPaymentsPerTime's table data and column sums.
        setIxtaVia();

        // Keeps the comparison chooser on the same calendar type as the main one while comparing
        // is on, so both series use matching buckets.
        dater.addStateChangedListener(new ParentEventIF() {
            @Override
            public void doCalendar() {
                if (cbxCompare.isSelected()) {
                    daterCompare.doCalendar(dater.getCalendarType());
                }
            }
        });

        loadChart();

        // Sizes the lists again after initComponents, which set the same 300x130 values before
        // setInfo filled the lists.
        pnlLists_2.setMinimumSize(new Dimension(300, 130));
        pnlLists_2.setPreferredSize(new Dimension(300, 130));

        // Hidden at start to match the unchecked compare box; cbxCompareActionPerformed toggles it
        // later.
        btnOKrevarse.setVisible(false);
        ToLog.note("constructor end");

    }

    /**
     * Builds the per-bucket query: rows of log_items in the main range (isOrigin true) or in the
     * comparison range (false), grouped by the formatted date. Each group yields total_sold,
     * total_paid and the raw bucket number as `time`. The column order (payment_datetime,
     * total_sold, total_paid, time) matters, because loadChart sums the comparison result by
     * column index 1.
     */
    private String buildPaymentsPerTimeSQL(String terms, boolean isOrigin) {
        String table = " log_items ";
        String rangeTerm = isOrigin ? dater.getDBRangeTerm("date_time")
                : daterCompare.getDBRangeTerm("date_time");

        // The date format always comes from the main chooser, even for the comparison query; the
        // two choosers are kept on the same calendar type.
        String dateFormat = ChartBarTime.getDateFormat(dater);
        // Local variable holding the SQL bucket expression, which shadows the time field; for a
        // DAILY view it is HOUR(date_time).
        String time = getDBTime();
        // terms is appended straight after rangeTerm with no separator, so each fragment must
        // supply its own joining keyword.
        String sql = " SELECT "
                + " DATE_FORMAT(date_time,'"
                + dateFormat
                + "') AS payment_datetime, "
                + " SUM(total_sold) AS total_sold ,"
                + " SUM(price_total) AS total_paid ,"
                + time + " AS `time` "
                + " FROM " + table + " WHERE " + rangeTerm + terms
                + " GROUP BY DATE_FORMAT(date_time,'"
                + dateFormat + "')    ";
        ToLog.note(sql);
        return sql;

    }

    private String getStart(String time) {
        switch (dater.getCalendarType()) {
            case YEARLY:
            case MONTHLY:
                return dater.getDBStartTime() + "-" + Str.padLeft(time);
            case DAILY:
                return dater.getDBStartTime() + " " + Str.padLeft(time) + ":00";
        }
        return "";
    }

    /**
     * Maps the calendar type to the SQL function that extracts the bucket number: YEARLY groups by
     * month, MONTHLY by day of month, DAILY by hour. Any other type gives an empty string, and
     * that would leave an empty `time` column expression in the query.
     */
    private String getDBTime() {
        switch (dater.getCalendarType()) {
            case YEARLY:
                return " MONTH(date_time) ";
            case MONTHLY:
                return " DAYOFMONTH(date_time) ";
            case DAILY:
                return " HOUR(date_time) ";
        }
        return "";
    }

    /**
     * Joins the item filter, the terminal filter and the pnlItems.getTempFixForWomenMikve fragment
     * for the main range into one condition suffix. All three are concatenated with no separator,
     * and the result is appended directly after a range term.
     */
    private String getTerms() {
        String items = pnlLists_2.getDBTerm(
                pnlLists.ChkList.First, "item_id");
        String terminals = pnlLists_2.getDBTerm(
                pnlLists.ChkList.Second, "terminal_id");

        return items + terminals + pnlItems.getTempFixForWomenMikve(dater.getDBRangeTerm("date_time"));
    }

    /**
     * Connects the detail table to the database with the main-range query and sets up its columns:
     * the date as text, the counts in bold, the money as currency, and `time` hidden. The hidden
     * `time` column is still read by the EDIT handler to drill into one bucket.
     */
    private void setIxtaVia() {
        ixtaViaPaymentsPerTime.setDataSource(DBConn.ObtainConnection(),
                buildPaymentsPerTimeSQL(getTerms(), true));
        ixtaViaPaymentsPerTime.setTableColumn("payment_datetime",
                bundle.getString("Payment_datetime"),
                tableDisplay.RendererType.UniText, null);
        ixtaViaPaymentsPerTime.setTableColumn("total_sold",
                bundle.getString("Jasper_total_sold"),
                tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaViaPaymentsPerTime.setTableColumn("total_paid",
                bundle.getString("Jasper_total_paid"),
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);


        ixtaViaPaymentsPerTime.setTableColumn("time", "",
                tableDisplay.RendererType.Hide, null);
        // Display-only buttons and an empty title; the properties file name ties the table's saved
        // settings to "Statistic_items".
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.ButtonView,
                tableDisplay.ButtonView.Display_only);
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile,
                "Statistic_items");

        ixtaViaPaymentsPerTime.addEventsListener(new eventsIF() {
            @Override
            public void action(actionType action_type, Table table,
                    zArray row, int first, int last) {

                // Only EDIT is handled; every other table action is ignored.
                switch (action_type) {
                    case EDIT:
                        // Drills into one bucket. With a DAILY view and a row whose time is 14,
                        // the terms become the range term plus the list filters plus " AND
                        // HOUR(date_time)  = 14", and the popup then shows the items sold in that
                        // hour.
                        time = row.get("time") + "";
                        String terms = dater.getDBRangeTerm("date_time") + getTerms() 
                                + " AND " + getDBTime() + " = " + time ;
                        dlgGridPopup = new dlgGridPopup();
                        dlgGridPopup.popGetTotalSoldPerTime(terms);
                        break;
                }
            }
        });

        // First fill of the table; doShow later refills it by calling createTable with a new query
        // string.
        ixtaViaPaymentsPerTime.createTable();
    }

    /**
     * Rebuilds the Sells_graph tab from scratch. It draws the main series from the table's current
     * rows, computes the totals, and, when comparing, runs the comparison query directly and adds
     * a second series and a second set of totals.
     */
    private void loadChart() {

        // Clearing first means repeated refreshes don't stack old charts. BorderLayout replaces
        // the GroupLayout set in initComponents, so the chart fills the tab.
        pnlGraphicsContainer.removeAll();
        pnlGraphicsContainer.setLayout(new BorderLayout());

        ChartBarTime chart = new ChartBarTime(bundle.getString("Total_items_sold"),
                bundle.getString("Items"));
        chart.setBarTime(dater);
        // Uses the rows already loaded into the detail table rather than running the query again,
        // so this must follow createTable.
        chart.addTimeSeries(bundle.getString("Income"),
                new Color(0, 200, 0), dater.getDBStartTime(), ixtaViaPaymentsPerTime.getTableData());

        // Net money taken in the main range, computed per row as cash in, minus change given, plus
        // cashless. For example 100 cash, 20 change and 50 cashless gives 130. This query reads
        // log_incoming with only the date range, so the item and terminal filters don't apply to
        // it.
        int totalSum = Str.getNum(DBConn.querySingleValue(
                "SELECT SUM(cash_delta - change_delta + cashless_delta) FROM log_incoming WHERE " + dater.getDBRangeTerm(" date_time")));


        // Each inner list is a label, a value and a display mode for PnlTotals: a count for items
        // sold and a sum for money.
        List lstTolals = Arrays.asList(new List[]{
            Arrays.asList(new Serializable[]{bundle.getString("Jasper_total_sold"),
                ixtaViaPaymentsPerTime.getSum("total_sold"), PnlTotals.TotalView.Count}),
            Arrays.asList(new Serializable[]{bundle.getString("Total_to_chosen_period_money"), totalSum,
                PnlTotals.TotalView.SumDiv})});


        if (cbxCompare.isSelected()) {
            // The comparison series uses a different colour (0,200,200) and starts at the
            // comparison chooser's start time, so both periods line up on the same time axis.
            chart.setCompareTo(daterCompare.getFormattedDate());

            ArrayList paymentsCompare = DBConn.queryAsArray(
                    buildPaymentsPerTimeSQL(getTerms(), false), false);
            chart.addTimeSeries(bundle.getString("Income"),
                    new Color(0, 200, 200), daterCompare.getDBStartTime(), paymentsCompare);

            // Index 1 is total_sold, the second column of the SELECT built by
            // buildPaymentsPerTimeSQL; changing the column order would change this sum.
            List lstTolalsCompare = Arrays.asList(new List[]{
                Arrays.asList(new Serializable[]{bundle.getString("Jasper_total_sold"),
                    zArray.getSumFromArray(paymentsCompare, 1), PnlTotals.TotalView.Count}),
                Arrays.asList(new Serializable[]{bundle.getString("Total_to_chosen_period_money"),
                    Str.getNum(DBConn.querySingleValue(
                            "SELECT SUM(cash_delta - change_delta + cashless_delta) FROM log_incoming WHERE " + daterCompare.getDBRangeTerm(" date_time"))),
                    PnlTotals.TotalView.SumDiv})});

            // Both total groups share the chart's sub-header as a prefix, followed by each
            // chooser's formatted date, so the two periods can be told apart.
            String sub = chart.getSubHeader();
            pTotal.setLabels(sub + dater.getFormattedDate(), lstTolals,
                    sub + daterCompare.getFormattedDate(), lstTolalsCompare);
        } else {
            pTotal.setLabels(lstTolals);
        }

        pnlGraphicsContainer.add(chart.getChart());


    }

    /**
     * Refreshes every view. When isRevarse is true, dater.switchData(daterCompare) runs first, so
     * the refreshed views reflect the choosers' new state. The wait cursor covers the database
     * work; no try/finally guards it, so an exception here would leave the cursor unrestored.
     */
    private void doShow(boolean isRevarse) {

        CursorToolkitOne.startWaitCursor(this.getRootPane());

        if (isRevarse) {
            dater.switchData(daterCompare);
        }

        // Refills the table before loadChart, which reads the table's data and sums.
        ixtaViaPaymentsPerTime.createTable(buildPaymentsPerTimeSQL(getTerms(), true));
        loadChart();
        // Index 2 is the third tab, Immersion_statistics. The pie chart is only recomputed when
        // that tab is showing; otherwise tbPaneStateChanged computes it on the next switch to the
        // tab.
        if ( tbPane.getSelectedIndex() == 2) {
            showPieChart();
        }
        CursorToolkitOne.stopWaitCursor(this.getRootPane());
    }

    /**
     * Builds the immersion pie chart from three numbers: the men's count from one query and the
     * women's paid and free totals from another. Both queries use the main range and the terminal
     * filter but not the item filter.
     */
    private void showPieChart() {
        String dateTerm = dater.getDBRangeTerm(" date_time");
        pnlLists_2.getDBTerm(pnlLists.ChkList.First, "item_id");
        // The column is qualified as li.terminal_id because both queries alias their main table as
        // li, and the men's query also joins terminals, which has its own terminal_id.
        String terminalblindlyId = pnlLists_2.getDBTerm(pnlLists.ChkList.Second, "li.terminal_id");

        // Counts log_incoming rows with is_selfcharging 0, status 0 and a joined terminal whose
        // firmware_dest_system_type_id is 7.
        String sqlMenImmersion = " SELECT COUNT(li.id) FROM log_incoming li LEFT JOIN terminals t ON li.terminal_id = t.terminal_id "
        + "  WHERE li.is_selfcharging = 0 AND t.firmware_dest_system_type_id = 7  "
        + " AND li.status= 0 "
        + "  AND " + dateTerm + terminalblindlyId ;

        
        // Splits item_group 1 sales by price: rows with a non-zero price_total add their
        // total_sold to the paid sum, and zero-price rows add it to the free sum. For example, a
        // row with price_total 0 and total_sold 3 adds 3 to immersion_women_free.
        String sqlWomenImmersion = " SELECT"
                + " SUM(IF(i.item_group = 1 AND price_total != 0 , total_sold ,0 )) AS immersion_women_paid , "
                + "        SUM(IF(i.item_group = 1 AND price_total = 0  , total_sold ,0 )) AS immersion_women_free "
                + " FROM  log_items li LEFT JOIN  items i ON li.item_id = i.item_number "
                + " WHERE " + dateTerm + terminalblindlyId + pnlItems.getTempFixForWomenMikve(dateTerm);

        ToLog.note(sqlMenImmersion);
        ToLog.note(sqlWomenImmersion);
        
        // Asks DBConn.queryAs_zArray for a zArray so the two sums can be read by column alias
        // below.
        zArray arr = DBConn.queryAs_zArray(sqlWomenImmersion, true);
         ChartPiePnl chartIncome = new ChartPiePnl(300);
                  // Count view, because the slices are quantities of immersions, not money.
                  chartIncome.setChartView(ChartPiePnl.ChartView.Count);
                  chartIncome.addRow(bundle.getString("Immersion_men"),
                        Str.getDouble(DBConn.querySingleValue(sqlMenImmersion)));
                 chartIncome.addRow(bundle.getString("Immersion_women_paid"), 
                      Str.getDouble(arr.get("immersion_women_paid")));
                 chartIncome.addRow(bundle.getString("Immersion_women_free"),
                      Str.getDouble(arr.get("immersion_women_free")));
                 chartIncome.setView(bundle.getString("Total_immersion_report") , 
                         bundle.getString("Immersion_statistics"));
                     
         // Hands the new chart to Win.Contain with pnlCharts, so each call rebuilds the tab's
         // content from fresh query results.
         Win.Contain(pnlCharts, chartIncome);

    }

  /**
   * Creates and lays out every component. The header holds the title and Info button, the filter
   * lists, both range choosers and the action buttons. The tabbed pane holds the bar chart, the
   * detail table and the pie chart, in that order.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    pnlHeader = new javax.swing.JPanel();
    pnlTop = new javax.swing.JPanel();
    lblTitle = new javax.swing.JLabel();
    btnInfo = new javax.swing.JButton();
    pnlButtons = new javax.swing.JPanel();
    pnlLists_2 = new pnlLists();
    btnOK = new javax.swing.JButton();
    dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
    cbxCompare = new javax.swing.JCheckBox();
    daterCompare = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
    btnOKrevarse = new JButton();
    btnImmersion = new JButton() ;
    tbPane = new javax.swing.JTabbedPane();
    pnlGraphicsContainer = new javax.swing.JPanel();
    pnlPayments = new javax.swing.JPanel();
    ixtaViaPaymentsPerTime = new tableDisplay();
    pnlCharts = new javax.swing.JPanel();

    setMinimumSize(new java.awt.Dimension(740, 127));
    setLayout(new java.awt.BorderLayout());

    pnlHeader.setPreferredSize(new java.awt.Dimension(740, 220));
    pnlHeader.setLayout(new java.awt.BorderLayout());

    pnlTop.setPreferredSize(new java.awt.Dimension(0, 30));
    pnlTop.setLayout(new java.awt.BorderLayout());

    lblTitle.setBackground(new java.awt.Color(220, 220, 220));
    lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    // A local bundle loaded by path; within this method it shadows the bundle field.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
    lblTitle.setText(bundle.getString("Items_statistics")); // NOI18N
    lblTitle.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    pnlTop.add(lblTitle, java.awt.BorderLayout.CENTER);

    btnInfo.setFont(new java.awt.Font("Tahoma", 0, 16));
    btnInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/asterisk_orange.png"))); // NOI18N
    btnInfo.setText(bundle.getString("Info")); // NOI18N
    btnInfo.setPreferredSize(new java.awt.Dimension(110, 35));
    btnInfo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnInfoActionPerformed(evt);
      }
    });
    pnlTop.add(btnInfo, java.awt.BorderLayout.LINE_END);

    pnlHeader.add(pnlTop, java.awt.BorderLayout.PAGE_START);

    pnlButtons.setPreferredSize(new java.awt.Dimension(842, 350));

    pnlLists_2.setMinimumSize(new java.awt.Dimension(300, 130));
    pnlLists_2.setPreferredSize(new java.awt.Dimension(300, 130));

    btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
    btnOK.setMaximumSize(new java.awt.Dimension(50, 25));
    btnOK.setMinimumSize(new java.awt.Dimension(50, 25));
    btnOK.setPreferredSize(new java.awt.Dimension(50, 30));
    btnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOKActionPerformed(evt);
      }
    });

    dater.setFont(new java.awt.Font("Tahoma", 0, 14));
    dater.setMinimumSize(new java.awt.Dimension(550, 30));
    dater.setPreferredSize(new java.awt.Dimension(550, 30));

    cbxCompare.setBackground(new java.awt.Color(200, 200, 200));
    cbxCompare.setFont(new java.awt.Font("Tahoma", 0, 14));
    cbxCompare.setText(bundle.getString("Compare_to")); // NOI18N
    cbxCompare.setPreferredSize(new java.awt.Dimension(99, 30));
    cbxCompare.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cbxCompareActionPerformed(evt);
      }
    });

    dater.setFont(new java.awt.Font("Tahoma", 0, 14));

    // The comparison chooser starts hidden and appears only when the compare box is checked.
    daterCompare.setMirrorView();
    daterCompare.setVisible(false);
    daterCompare.setMinimumSize(new Dimension(550, 30));
    daterCompare.setPreferredSize(new Dimension(550, 30));
    btnOKrevarse.setIcon(new ImageIcon(getClass().
            getResource("/main/resources/img/reload_all_tabs.png")));
    btnOKrevarse.setMaximumSize(new Dimension(50, 25));
    btnOKrevarse.setMinimumSize(new Dimension(50, 25));
    btnOKrevarse.setPreferredSize(new Dimension(50, 30));
    btnOKrevarse.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOKrevarseActionPerformed(evt);
      }
    });
    
    // Fills the item check list with a preset selection; see btnImmersionActionPerformed.
    btnImmersion.setIcon(new ImageIcon(getClass().
            getResource("/main/resources/img/pencil.png")));
     btnImmersion.setText("סמן כל מוצרי טבילה");
    btnImmersion.setMaximumSize(new Dimension(50, 25));
    btnImmersion.setMinimumSize(new Dimension(50, 25));
    btnImmersion.setPreferredSize(new Dimension(50, 30));
    btnImmersion.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnImmersionActionPerformed(evt);
      }
    });
    
    javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
    pnlButtons.setLayout(pnlButtonsLayout);
    pnlButtonsLayout.setHorizontalGroup(
      pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(pnlButtonsLayout.createSequentialGroup()
        .addComponent(pnlLists_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
          .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlButtonsLayout.createSequentialGroup()
            .addComponent(cbxCompare, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(daterCompare, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnOKrevarse, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(dater, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlButtonsLayout.createSequentialGroup()
            .addComponent(btnImmersion, javax.swing.GroupLayout.PREFERRED_SIZE, 188, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(btnOK, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addContainerGap(123, Short.MAX_VALUE))
    );
    pnlButtonsLayout.setVerticalGroup(
      pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
        .addComponent(pnlLists_2, javax.swing.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(pnlButtonsLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(pnlButtonsLayout.createSequentialGroup()
            .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(cbxCompare, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(daterCompare, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
          .addComponent(btnOKrevarse, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(btnOK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(btnImmersion, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pnlHeader.add(pnlButtons, java.awt.BorderLayout.CENTER);

    add(pnlHeader, java.awt.BorderLayout.PAGE_START);

    tbPane.setFont(new java.awt.Font("Tahoma", 1, 16));
    tbPane.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        tbPaneStateChanged(evt);
      }
    });

    // Placeholder layout with fixed gaps; loadChart replaces it with a BorderLayout before adding
    // the chart.
    javax.swing.GroupLayout pnlGraphicsContainerLayout = new javax.swing.GroupLayout(pnlGraphicsContainer);
    pnlGraphicsContainer.setLayout(pnlGraphicsContainerLayout);
    pnlGraphicsContainerLayout.setHorizontalGroup(
      pnlGraphicsContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 978, Short.MAX_VALUE)
    );
    pnlGraphicsContainerLayout.setVerticalGroup(
      pnlGraphicsContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 382, Short.MAX_VALUE)
    );

    // Tab order sets the indexes 0, 1 and 2 that doShow and tbPaneStateChanged test; the pie tab
    // must stay third.
    tbPane.addTab(bundle.getString("Sells_graph"), pnlGraphicsContainer); // NOI18N

    pnlPayments.setLayout(new java.awt.BorderLayout());
    pnlPayments.add(ixtaViaPaymentsPerTime, java.awt.BorderLayout.CENTER);

    tbPane.addTab(bundle.getString("Sells_detailed"), pnlPayments); // NOI18N

    // The pie tab's layout works the same as pnlGraphicsContainer's, giving an empty 978x382 area
    // until a chart is added.
    pnlCharts.setPreferredSize(new java.awt.Dimension(900, 600));

    javax.swing.GroupLayout pnlChartsLayout = new javax.swing.GroupLayout(pnlCharts);
    pnlCharts.setLayout(pnlChartsLayout);
    pnlChartsLayout.setHorizontalGroup(
      pnlChartsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 978, Short.MAX_VALUE)
    );
    pnlChartsLayout.setVerticalGroup(
      pnlChartsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 382, Short.MAX_VALUE)
    );

    tbPane.addTab(bundle.getString("Immersion_statistics"), pnlCharts); // NOI18N

    add(tbPane, java.awt.BorderLayout.CENTER);

    tbPane.getAccessibleContext().setAccessibleName(bundle.getString("Entries")); // NOI18N
  }

  /**
   * Runs the report for the current choosers without switching their data.
   */
  private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
      doShow(false);
  }

  /**
   * Opens an info dialog with the text stored under the Info_payment_statistics key.
   */
  private void btnInfoActionPerformed(java.awt.event.ActionEvent evt) {
      new dlgInfo(bundle.getString("Info_payment_statistics"));
  }

    /**
     * Checking the box copies the main calendar type into the comparison chooser before showing
     * it, so both ranges use the same buckets. The chooser and the reverse button are shown or
     * hidden together, following the box.
     */
    private void cbxCompareActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbxCompare.isSelected()) {
            daterCompare.doCalendar(dater.getCalendarType());
        }
        daterCompare.setVisible(cbxCompare.isSelected());
        btnOKrevarse.setVisible(cbxCompare.isSelected());
    }

    /**
     * Same refresh as btnOK, except that the two choosers switch their data first.
     */
    private void btnOKrevarseActionPerformed(java.awt.event.ActionEvent evt) {
        doShow(true);
    }
 /**
  * Selects, in the item list, the items that ArrayHolder.getItemsImmesion returns; the selection
  * takes effect on the next refresh.
  */
 private void btnImmersionActionPerformed(java.awt.event.ActionEvent evt) {
        pnlLists_2.setSelectedArray(pnlLists.ChkList.First ,
                ArrayHolder.getInst().getItemsImmesion() );
    }
    /**
     * Recomputes the pie chart each time the third tab is selected, so it reflects the current
     * filters even if doShow ran while another tab was showing.
     */
    private void tbPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        if (((JTabbedPane)evt.getSource()).getSelectedIndex() == 2) {
            showPieChart();
        }
    }
  // Variables declaration - do not modify                     
  private javax.swing.JButton btnInfo;
  private javax.swing.JButton btnOK;
  private javax.swing.JCheckBox cbxCompare;
  private aParentChooseRange dater, daterCompare;
  private javax.swing.JLabel lblTitle;
  private javax.swing.JPanel pnlButtons;
  private JPanel pnlCharts;
  private javax.swing.JPanel pnlGraphicsContainer;
  private javax.swing.JPanel pnlHeader;
  private pnlLists pnlLists_2;
  private javax.swing.JPanel pnlPayments;
  private javax.swing.JPanel pnlTop;
  private javax.swing.JTabbedPane tbPane;
  private javax.swing.JButton btnOKrevarse;
  private tableDisplay ixtaViaPaymentsPerTime;
  private JButton btnImmersion;
  // End of variables declaration                   
}
