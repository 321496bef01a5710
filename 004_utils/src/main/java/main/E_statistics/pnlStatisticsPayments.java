/*
 * Shows payment income for a chosen date range as a chart, a per-period table and, once its tab is
 * opened, a per-customer table. Each is fed by SQL built here from the range chooser dater and the
 * filter dialog dlgLists. doShow is the single refresh path: it rebuilds the queries, reloads the
 * tables, then loadChart draws the chart and totals from the per-period table's loaded rows.
 * Ticking compare shows a second chooser, daterCompare, with its own filter dialog; loadChart then
 * queries that range directly and adds a second series and totals set. The flip button swaps the
 * two ranges before reloading.
 */
package main.E_statistics;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Chart.ChartBarTime;
import fendeTia.Comp.Checkbox.dlgMultiLists;
import fendeTia.Comp.Pane.collasiblePane;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Time.interfaces.ParentEventIF;
import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Comp.price.PnlTotals;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Holds all the state the queries read: the two range choosers, the two filter dialogs, the
 * show-all-cards box and the flag saying whether the customer table has been set up. Each doShow
 * rebuilds the SQL from these and reloads.
 */
public class pnlStatisticsPayments extends javax.swing.JPanel implements ContainerIF {

    private java.util.ResourceBundle bundle = Locals.Bundle;    
    /**
     * False until the user first selects the third tab. While false, setIxtaViaCustomer returns at
     * once, doShow skips the customer query, and loadChart shows cash and credit totals instead of
     * the operation count.
     */
    private boolean isShowCustomerTab = false;
    /**
     * Filter dialog for the main range; its DB term goes into every main query through getTerms
     * and into both drill-down terms.
     */
    private dlgMultiLists dlgLists;
    /**
     * Separate filter dialog for the compare range, read only by loadChart's compare query, so the
     * two ranges can be filtered differently.
     */
    private dlgMultiLists dlgListsCompare;
    /**
     * Totals strip; loadChart replaces its labels on each refresh, with one label set or, in
     * compare mode, two.
     */
    private PnlTotals pTotal = new PnlTotals();
        
    
    /** Creates new form pnlStatisticsPayments */
    public pnlStatisticsPayments() {
        ToLog.note("constructor start");
        initComponents();
        // initial must build the filter dialogs before setIxtaVia runs, because getTerms reads
        // dlgLists and would hit a null dialog otherwise.
        initial();
        pTotal.addTo(this);
        // The compare controls sit in the top part of the collapsible pane above the tabs, and the
        // pane starts collapsed, so compare mode stays out of sight until the user opens it.
        colPane.setTop(pnlCompareParent,80);
        colPane.setBaseComponent(jTabbedPan);
        colPane.setTitle(bundle.getString("Compare_to"));
        colPane.setCollapsed(true);
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        pnlCompareParent.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        jTabbedPan.applyComponentOrientation(zGlobals.getInstance().getOrientation());        
        // Only the per-period table is really configured here; the customer call returns
        // immediately because isShowCustomerTab is still false.
        setIxtaVia();
        setIxtaViaCustomer();
        // Fires when the main calendar changes. While compare is ticked, it pushes the same
        // calendar type to daterCompare so both series use one bucket size. When compare is off
        // nothing syncs here, and cbxCompareActionPerformed copies the type at the moment the box
        // is ticked.
        dater.addStateChangedListener(new ParentEventIF() {  // this controls days of second part 
            @Override
            public void doCalendar() {
                if(cbxCompare.isSelected()){
                    daterCompare.doCalendar(dater.getCalendarType());
                }
            }
        });
        // First load without swapping ranges, so the panel opens with the table, chart and totals
        // already filled.
        doShow(false);
        ToLog.note("constructor end");
    }
    
    
    /**
     * Builds one row per formatted date bucket for either range; isOrigin picks dater or
     * daterCompare for both the table name and the range condition. The origin form returns
     * income, net cash, cashless and card sums. The compare form returns only income, divided by
     * 100 and formatted to two decimals. In the compare form payment_datetime is column 0 and
     * income column 1, which loadChart's getSumFromArray(..., 1) depends on.
     */
    private String buildPaymentsPerTimeSQL(String terms, boolean isOrigin){ 
        // The table name is derived from the range's start time, so one query reads a single table
        // for the whole range.
        String table = Locals.getIncomingTableName(isOrigin?dater.getDBStartTime():daterCompare.getDBStartTime());
        String rangeTerm = isOrigin?dater.getDBRangeTerm("date_time"):daterCompare.getDBRangeTerm("date_time");        
        // Example for one bucket with cashless 1000, card 500, cash 2000 and change 250: income is
        // 1000+500+2000-250 = 3250 and cash is 2000-250 = 1750. The compare form turns the same
        // 3250 into 32.50.
        String sum =  isOrigin? " SUM(cashless_delta + card_delta + cash_delta - change_delta) AS `income` , "
                            + "SUM(cash_delta - change_delta ) AS cash , "
                            + "SUM(cashless_delta) AS cashless_delta, SUM(card_delta)  AS card_delta":
                " FORMAT( SUM(cashless_delta + card_delta + cash_delta - change_delta)/100 , 2) AS `income` " ;        
        // The same date format is used in the select and in the GROUP BY, so each output row is
        // exactly one bucket labelled by that bucket's formatted date.
        String dateFormat = ChartBarTime.getDateFormat(dater);        
        // The time column holds the bucket number (month, day or hour). It is hidden in the table,
        // but the EDIT drill-down reads it to re-select that bucket's entries.
        String time =getDBTime() ;
        // terms is appended straight after the range condition with no connective of its own, so
        // it must be empty or begin with AND.
        String sql = new StringBuilder().append("     SELECT  DATE_FORMAT(date_time,'") .append( dateFormat).append("') AS payment_datetime, ").append(sum)
                .append(" ,").append(time).append(" AS `time` ")
                .append(" FROM ").append(table).append(" WHERE ").append(rangeTerm).append(terms)
                .append(" GROUP BY DATE_FORMAT(date_time,'").append(dateFormat).append("')  ")
                .toString();                      
        // Every built query is logged before use, giving the exact SQL of each refresh.
        ToLog.note(sql);       
        return sql;            
    }
    
    /**
     * Aggregates payments per user for rows with a nonzero card number inside the main range.
     * sum_paid uses the same income formula as the per-period query, and user_op counts that
     * user's rows. user_id1 repeats user_id so one column can show the customer name and the other
     * the raw id. With show-all ticked, the aggregate is left-joined onto every user with a
     * nonzero card, so users without payments in the range appear with empty sums. Otherwise only
     * paying users return. Both forms sort by sum_paid descending.
     */
    private String buildCustomersSQL(String terms){
        String internalSQL = "SELECT "
                + "  card_number,  user_id ,  user_id AS user_id1, "
                + " SUM(cashless_delta + card_delta + cash_delta - change_delta)  AS sum_paid, "
                + "COUNT(user_id) AS user_op "
                + " FROM " +  Locals.getIncomingTableName(dater.getDBStartTime()) 
                + " WHERE "+ dater.getDBRangeTerm("date_time") +" AND card_number != 0 " + terms
                + " GROUP BY user_id";
         
        ToLog.note(internalSQL);  
        
        String sql =  "SELECT t.card_number,  u.id,  u.id  AS user_id1 , "
                + "t.sum_paid , t.user_op "
                + " FROM users u LEFT JOIN (" + internalSQL + ") t ON u.id = t.user_id"
                + " WHERE u.card_number != 0  "
                + " ORDER by sum_paid DESC ";        
        ToLog.note(sql);  
        
        // The show-all box is read only here, so a change to it shows up when the customer query
        // is next built; the customer list always uses dater, never the compare range.
        return cbxShowAllCards.isSelected()?sql : internalSQL + " ORDER BY sum_paid DESC";
    }
        
    /**
     * Joins the main dialog's filter term with the allowed-terminal restriction. It is used by
     * both table queries and both drill-downs, while the compare query builds the same shape from
     * dlgListsCompare.
     */
    private String getTerms(){
       return dlgLists.getDBTerm() + Locals.getInstance().getTerminalsAllowed(" AND ") + " ";
    }  
    
    /**
     * Sets the per-period table's data source, column renderers and properties file once, then
     * registers the drill-down; later refreshes only hand new SQL to createTable.
     */
    private void setIxtaVia(){
        ixtaViaPaymentsPerTime.setDataSource(DBConn.ObtainConnection(), buildPaymentsPerTimeSQL(getTerms(), true));
        ixtaViaPaymentsPerTime.setTableColumn("payment_datetime",bundle.getString("Payment_datetime"), tableDisplay.RendererType.UniText, null);
        ixtaViaPaymentsPerTime.setTableColumn("income",bundle.getString("Total"),tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.BoldHideZero);
        ixtaViaPaymentsPerTime.setTableColumn("cash",bundle.getString("Cash"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.BoldHideZero);
        ixtaViaPaymentsPerTime.setTableColumn("cashless_delta",bundle.getString("Credit"),tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.BoldHideZero);
        ixtaViaPaymentsPerTime.setTableColumn("card_delta",bundle.getString("Card"),tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.BoldHideZero);
        // Hidden from view but kept in the row data, because the EDIT handler reads
        // row.get("time").
        ixtaViaPaymentsPerTime.setTableColumn("time", "", tableDisplay.RendererType.Hide, null);
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.SetTitle,"");
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile,"Statistic_payments");
        ixtaViaPaymentsPerTime.addEventsListener(new eventsIF() {
            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                // Only EDIT is handled; every other action type passes through the switch with no
                // effect.
                switch(action_type){ 
                    case EDIT:
                        // Narrows the range to the clicked bucket. For a daily calendar and a row
                        // whose time is 14, the term ends with AND HOUR(date_time) = 14, so the
                        // popup lists that hour's entries under the current filters.
                        String terms =  dater.getDBRangeTerm("date_time") +
                                 getTerms() + " AND " + getDBTime() + " = " + row.get("time");
                        // The popup gets the term together with the range start time, the same
                        // value the query used to choose its table.
                        DlgGridPopup.pop(DlgGridPopup.popView.Entries_by_term , Arrays.asList(terms, dater.getDBStartTime()));
                    break;
                }                               
            }
        });         
        // Runs with the SQL set above; doShow replaces it with freshly built SQL on every refresh.
        ixtaViaPaymentsPerTime.createTable();        
    }
    
    /**
     * Set up lazily: the body runs only once isShowCustomerTab is true, which first happens on the
     * first visit to the customer tab.
     */
    private void setIxtaViaCustomer(){
        if(!isShowCustomerTab) return;
        ixtaViaCustomers.setDataSource(DBConn.ObtainConnection(), buildCustomersSQL(getTerms()));
        ixtaViaCustomers.setTableColumn("card_number",bundle.getString("Card_number"), tableDisplay.RendererType.LeftPad, 5);
        // Shows the customer name looked up by id through the customer map; the id itself appears
        // in the user_id1 column.
        ixtaViaCustomers.setTableColumn("user_id",bundle.getString("Customer"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCustomerName());
        ixtaViaCustomers.setTableColumn("user_id1",bundle.getString("Customer_id"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaViaCustomers.setTableColumn("sum_paid",bundle.getString("Payments_amount"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        ixtaViaCustomers.setTableColumn("user_op",bundle.getString("User_operation"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.SetTitle,"");
        ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
        ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile,"Statistic_payments_by_customer");
        // Attaches the show-all-cards box to the customer table, which is the only place it is
        // shown.
        ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.addComponent, cbxShowAllCards);
        ixtaViaCustomers.addEventsListener(new eventsIF() {
            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                switch(action_type){ 
                    case EDIT:
                        // Drill-down for one customer: same range and filters as the table,
                        // narrowed to the clicked row's user id.
                        String terms =  dater.getDBRangeTerm("date_time") +
                                 getTerms() + " AND user_id = " + row.get("user_id1");
                        DlgGridPopup.pop(DlgGridPopup.popView.Entries_by_term , Arrays.asList(terms, dater.getDBStartTime()));                        
                    break;
                }                               
            }
        });         
        ixtaViaCustomers.createTable();        
    }
    
    /**
     * Rebuilds the chart from scratch on each call. It takes the main series from rows already
     * loaded into the per-period table, so doShow must reload that table before calling it.
     */
    private void loadChart(){
        pnlGraphicsContainer.removeAll();
        ChartBarTime chart = new ChartBarTime(bundle.getString("Total_items_sold"), bundle.getString("Items"));
        chart.setBarTime(dater);
        // This green matches the main range chooser's background, and the compare series below
        // uses the compare strip's colour, so each series reads as belonging to its chooser.
        chart.addTimeSeries(bundle.getString("Income"), new Color(0, 200, 0), dater.getDBStartTime(), ixtaViaPaymentsPerTime.getTableData() );   
        // With the customer tab in use, the totals are total paid plus the summed operation count
        // from the customer table. Otherwise they are total paid, cash and credit from the
        // per-period table. Each entry is a label, a value and the way PnlTotals should show it.
        List lstTolals = isShowCustomerTab?
                Arrays.asList(
                    Arrays.asList(bundle.getString("Total_paid"),ixtaViaPaymentsPerTime.getSum("income") , PnlTotals.TotalView.Sum),
                    Arrays.asList(bundle.getString("User_operation"), ixtaViaCustomers.getSum("user_op"), PnlTotals.TotalView.Count)):
                Arrays.asList(  
                        Arrays.asList(bundle.getString("Total_paid"),ixtaViaPaymentsPerTime.getSum("income") , PnlTotals.TotalView.Sum),
                        Arrays.asList(bundle.getString("Cash"), ixtaViaPaymentsPerTime.getSum("cash") , PnlTotals.TotalView.Sum),
                        Arrays.asList(bundle.getString("Credit"), ixtaViaPaymentsPerTime.getSum("cashless_delta"), PnlTotals.TotalView.Sum)); 
        // Compare mode reads straight from the database rather than through a table, using the
        // compare dialog's filters and daterCompare's range and table.
        if (cbxCompare.isSelected()) {
            chart.setCompareTo(daterCompare.getFormattedDate());   //set range compare text
            ArrayList paymentsCompare = DBConn.queryAsArray(buildPaymentsPerTimeSQL(dlgListsCompare.getDBTerm() + Locals.getInstance().getTerminalsAllowed(" AND ") + " ",false), false); //get compared db data
            chart.addTimeSeries(bundle.getString("Income"), new Color(0, 200, 200), daterCompare.getDBStartTime(), paymentsCompare);  
            // Column 1 of the compare rows is income, so this single entry is the compare range's
            // total paid.
            List lstTolalsCompare = Arrays.asList(Arrays.asList(bundle.getString("Total_paid"), zArray.getSumFromArray(paymentsCompare, 1) , PnlTotals.TotalView.Sum));
            String sub = chart.getSubHeader();
            // Each label set is titled with the chart's sub-header followed by that range's
            // formatted date.
            pTotal.setLabels(sub+dater.getFormattedDate(), lstTolals , sub+daterCompare.getFormattedDate(), lstTolalsCompare);
        } else {                 
            pTotal.setLabels(lstTolals);            
        }
        // Puts the new chart into the container emptied at the top of this method.
        Win.Contain(pnlGraphicsContainer,  chart.getChart());
    }         
    
    
    /**
     * Single refresh path, used by the constructor, the Show button and the flip button; isRevarse
     * asks for the two ranges to be swapped first.
     */
    private void doShow(boolean isRevarse){
        CursorToolkitOne.startWaitCursor(this);
        // The swap happens before any SQL is built, so both queries and the chart already see the
        // exchanged ranges.
        if(isRevarse) dater.switchData(daterCompare);
        ixtaViaPaymentsPerTime.createTable(buildPaymentsPerTimeSQL(getTerms(), true));
        // The customer query is skipped until that tab has been set up.
        if(isShowCustomerTab) ixtaViaCustomers.createTable(buildCustomersSQL(getTerms()));
        loadChart();
        CursorToolkitOne.stopWaitCursor(this);
    }
    
    /**
     * Bucket number that matches the calendar type: yearly gives the month (1 to 12), monthly the
     * day of the month (1 to 31), daily the hour (0 to 23). Any other type gives an empty string.
     */
    private String getDBTime(){
        switch(dater.getCalendarType()){
            case YEARLY: return " MONTH(date_time) ";
            case MONTHLY : return " DAYOFMONTH(date_time) ";
            case DAILY : return " HOUR(date_time) ";
        }
        return "";
    }
    
    
    /**
     * Hands the panel itself to the ContainerIF host that embeds it.
     */
    @Override
    public JPanel getPnl() { return this;}

    /**
     * Builds two separate dialogs so the main and compare filters never share selections.
     */
    public void initial(){
        dlgLists = setDlgList();
        dlgListsCompare = setDlgList();
    }    
    
    /**
     * Each list pairs a label with a database column and a value map, except Status and
     * Action_type, which are added without a column name. setInfo is called only after every list
     * has been added.
     */
    private dlgMultiLists setDlgList(){
        dlgMultiLists dlgLists = new dlgMultiLists(5);
        dlgLists.addList(bundle.getString("Terminal"), "terminal_id", ArrayHolder.getInst().getHashTerminals());
        dlgLists.addList(bundle.getString("Media"), "card_media" , ArrayHolder.getInst().getHashCardMedia());
        dlgLists.addList(bundle.getString("Card_type"), "card_type", ArrayHolder.getInst().getHashCardTypes());
        dlgLists.addList(bundle.getString("Selfcharging"), "is_selfcharging", ArrayHolder.getInst().getHashIsSelfCharge());
        dlgLists.addList(bundle.getString("Direction"), "direction", ArrayHolder.getInst().getHashDirection());
        dlgLists.addList(bundle.getString("Status"), ArrayHolder.getInst().getStatus());        
        dlgLists.addList(bundle.getString("Restrict_group"),"restrict_id", ArrayHolder.getInst().getHashRestrictGroups());
        dlgLists.addList(bundle.getString("Action_type"), ArrayHolder.getInst().getHashActionType());
        dlgLists.setInfo();
        return dlgLists;
    }
    
   
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        // The show-all-cards box is created here but placed in no layout of this panel;
        // setIxtaViaCustomer hands it to the customer table.
        cbxShowAllCards = new javax.swing.JCheckBox();
        jTabbedPan = new javax.swing.JTabbedPane();
        pnlGraphicsContainer = new javax.swing.JPanel();
        pnlPayments = new javax.swing.JPanel();
        ixtaViaPaymentsPerTime = new tableDisplay();
        pnlByCustomer = new javax.swing.JPanel();
        ixtaViaCustomers = new tableDisplay();
        pnlCompareParent = new javax.swing.JPanel();
        pnlCompare1 = new javax.swing.JPanel();
        cbxCompare = new javax.swing.JCheckBox();
        daterCompare = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        btnReportFilterCompare = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnClearCompare = new OtotButton(OtotButton.COLOR_WARNING);
        btnFlipCal = new OtotButton(OtotButton.COLOR_DEFAULT_SUCCESS);
        pnlHeader = new JPanel();
        lblHeadline = new javax.swing.JLabel();
        pnlButtons = new javax.swing.JPanel();
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        btnReportFilter = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnClear = new OtotButton(OtotButton.COLOR_WARNING);
        colPane = new collasiblePane();

        cbxShowAllCards.setBackground(new java.awt.Color(204, 204, 255));
        cbxShowAllCards.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cbxShowAllCards.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Display_all_users")); // NOI18N

        jTabbedPan.setBackground(new java.awt.Color(200, 220, 220));
        jTabbedPan.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jTabbedPan.setOpaque(true);
        // This listener sets up the customer table on its first visit.
        jTabbedPan.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPanStateChanged(evt);
            }
        });

        javax.swing.GroupLayout pnlGraphicsContainerLayout = new javax.swing.GroupLayout(pnlGraphicsContainer);
        pnlGraphicsContainer.setLayout(pnlGraphicsContainerLayout);
        pnlGraphicsContainerLayout.setHorizontalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1032, Short.MAX_VALUE)
        );
        pnlGraphicsContainerLayout.setVerticalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 344, Short.MAX_VALUE)
        );

        // The tab order fixes the indexes: graph is 0, payments 1 and by-customer 2, which
        // jTabbedPanStateChanged checks.
        jTabbedPan.addTab(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Payments_graph"), pnlGraphicsContainer); // NOI18N

        pnlPayments.setLayout(new java.awt.BorderLayout());
        pnlPayments.add(ixtaViaPaymentsPerTime, java.awt.BorderLayout.CENTER);

        jTabbedPan.addTab(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Payments"), pnlPayments); // NOI18N

        pnlByCustomer.setLayout(new java.awt.BorderLayout());
        pnlByCustomer.add(ixtaViaCustomers, java.awt.BorderLayout.CENTER);

        jTabbedPan.addTab(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Payments_customer"), pnlByCustomer); // NOI18N
        jTabbedPan.getAccessibleContext().setAccessibleName(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Entries")); // NOI18N

        // This strip is not added to any container here; the constructor puts it at the top of
        // colPane.
        pnlCompareParent.setBackground(new java.awt.Color(200, 220, 220));
        pnlCompareParent.setPreferredSize(new java.awt.Dimension(842, 200));

        // The compare strip's colour matches the compare chart series.
        pnlCompare1.setBackground(new java.awt.Color(0, 200, 200));
        pnlCompare1.setMaximumSize(new java.awt.Dimension(500, 50));
        pnlCompare1.setMinimumSize(new java.awt.Dimension(500, 50));
        pnlCompare1.setPreferredSize(new java.awt.Dimension(500, 49));

        cbxCompare.setBackground(new java.awt.Color(200, 200, 200));
        cbxCompare.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cbxCompare.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Compare_to")); // NOI18N
        cbxCompare.setOpaque(false);
        cbxCompare.setPreferredSize(new java.awt.Dimension(100, 30));
        cbxCompare.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxCompareActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        // The compare chooser starts hidden and is shown only while the compare box is ticked.
        daterCompare.setMirrorView();
        daterCompare.setVisible(false);
        daterCompare.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 3, 7, 3));
        daterCompare.setPreferredSize(new java.awt.Dimension(450, 49));

        javax.swing.GroupLayout pnlCompare1Layout = new javax.swing.GroupLayout(pnlCompare1);
        pnlCompare1.setLayout(pnlCompare1Layout);
        pnlCompare1Layout.setHorizontalGroup(
            pnlCompare1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCompare1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbxCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(daterCompare, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlCompare1Layout.setVerticalGroup(
            pnlCompare1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCompare1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbxCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(pnlCompare1Layout.createSequentialGroup()
                .addComponent(daterCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        btnReportFilterCompare.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnReportFilterCompare.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        btnReportFilterCompare.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Create_filter_by")); // NOI18N
        btnReportFilterCompare.setToolTipText("");
        btnReportFilterCompare.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnReportFilterCompare.setMaximumSize(new java.awt.Dimension(185, 35));
        btnReportFilterCompare.setMinimumSize(new java.awt.Dimension(185, 35));
        btnReportFilterCompare.setPreferredSize(new java.awt.Dimension(185, 49));
        btnReportFilterCompare.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReportFilterCompareActionPerformed(evt);
            }
        });

        btnClearCompare.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnClearCompare.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter_clear.png"))); // NOI18N
        btnClearCompare.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Clear_filters")); // NOI18N
        btnClearCompare.setToolTipText("");
        // The clear buttons start disabled, and each is enabled when its filter button is pressed.
        btnClearCompare.setEnabled(false);
        btnClearCompare.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnClearCompare.setMaximumSize(new java.awt.Dimension(185, 35));
        btnClearCompare.setMinimumSize(new java.awt.Dimension(185, 35));
        btnClearCompare.setPreferredSize(new java.awt.Dimension(185, 49));
        btnClearCompare.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearCompareActionPerformed(evt);
            }
        });

        btnFlipCal.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnFlipCal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/25_update.png"))); // NOI18N
        btnFlipCal.setToolTipText("");
        // Flip stays disabled until compare is ticked, because it needs a compare range to swap
        // with.
        btnFlipCal.setEnabled(false);
        btnFlipCal.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnFlipCal.setMaximumSize(new java.awt.Dimension(185, 49));
        btnFlipCal.setMinimumSize(new java.awt.Dimension(185, 49));
        btnFlipCal.setPreferredSize(new java.awt.Dimension(185, 49));
        btnFlipCal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFlipCalActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlCompareParentLayout = new javax.swing.GroupLayout(pnlCompareParent);
        pnlCompareParent.setLayout(pnlCompareParentLayout);
        pnlCompareParentLayout.setHorizontalGroup(
            pnlCompareParentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCompareParentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlCompare1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnClearCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnReportFilterCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnFlipCal, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(80, Short.MAX_VALUE))
        );
        pnlCompareParentLayout.setVerticalGroup(
            pnlCompareParentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCompareParentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCompareParentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnFlipCal, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlCompare1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlCompareParentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnClearCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnReportFilterCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(140, Short.MAX_VALUE))
        );

        setMinimumSize(new java.awt.Dimension(740, 127));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setMaximumSize(new java.awt.Dimension(740, 100));
        pnlHeader.setMinimumSize(new java.awt.Dimension(740, 100));
        pnlHeader.setPreferredSize(new java.awt.Dimension(740, 100));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        lblHeadline.setBackground(new java.awt.Color(102, 198, 214));
        lblHeadline.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
        lblHeadline.setHorizontalAlignment(0);
        lblHeadline.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Payments_statistics")); // NOI18N
        lblHeadline.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lblHeadline.setOpaque(true);
        pnlHeader.add(lblHeadline, java.awt.BorderLayout.PAGE_START);

        pnlButtons.setBackground(new java.awt.Color(200, 220, 220));
        pnlButtons.setPreferredSize(new java.awt.Dimension(842, 200));

        dater.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        // Same green as the main chart series.
        dater.setBackground(new java.awt.Color(0, 200, 0));
        dater.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        dater.setMaximumSize(new java.awt.Dimension(500, 50));
        dater.setMinimumSize(new java.awt.Dimension(500, 50));
        dater.setOpaque(true);
        dater.setPreferredSize(new java.awt.Dimension(500, 50));

        btnReportFilter.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnReportFilter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        btnReportFilter.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Create_filter_by")); // NOI18N
        btnReportFilter.setToolTipText("");
        btnReportFilter.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnReportFilter.setMaximumSize(new java.awt.Dimension(185, 49));
        btnReportFilter.setMinimumSize(new java.awt.Dimension(185, 49));
        btnReportFilter.setPreferredSize(new java.awt.Dimension(185, 49));
        btnReportFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReportFilterActionPerformed(evt);
            }
        });

        btnSreach.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSreach.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnSreach.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Show")); // NOI18N
        btnSreach.setToolTipText("");
        btnSreach.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnSreach.setMaximumSize(new java.awt.Dimension(185, 49));
        btnSreach.setMinimumSize(new java.awt.Dimension(185, 49));
        btnSreach.setPreferredSize(new java.awt.Dimension(185, 49));
        btnSreach.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSreachActionPerformed(evt);
            }
        });

        btnClear.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter_clear.png"))); // NOI18N
        btnClear.setText(java.util.ResourceBundle.getBundle("main/resources/bundle").getString("Clear_filters")); // NOI18N
        btnClear.setToolTipText("");
        btnClear.setEnabled(false);
        btnClear.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnClear.setMaximumSize(new java.awt.Dimension(185, 49));
        btnClear.setMinimumSize(new java.awt.Dimension(185, 49));
        btnClear.setPreferredSize(new java.awt.Dimension(185, 49));
        btnClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(dater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlHeader.add(pnlButtons, java.awt.BorderLayout.CENTER);

        // The header with the title and main controls goes on top; the collapsible pane holding
        // the compare strip and the tabs fills the rest.
        add(pnlHeader, java.awt.BorderLayout.PAGE_START);
        add(colPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only the first selection of the by-customer tab does any work: it sets the flag and builds
     * the customer table. After that the flag stays true and doShow keeps that table current.
     */
    private void jTabbedPanStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPanStateChanged
      if (((JTabbedPane) evt.getSource()).getSelectedIndex() == 2 && !isShowCustomerTab) {
            isShowCustomerTab = true;
            setIxtaViaCustomer();
        }
    }//GEN-LAST:event_jTabbedPanStateChanged

    /**
     * When ticked, copies the main calendar type to the compare chooser. Unticking only hides the
     * chooser and disables flip, and loadChart leaves out the compare series from the next
     * refresh.
     */
    private void cbxCompareActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxCompareActionPerformed
        if (cbxCompare.isSelected()) {
            daterCompare.doCalendar(dater.getCalendarType());
        }
        daterCompare.setVisible(cbxCompare.isSelected());
        btnFlipCal.setEnabled(cbxCompare.isSelected());
    }//GEN-LAST:event_cbxCompareActionPerformed

    /**
     * Opens the compare filter dialog and shows the border it returns on the button; the new
     * filters apply only from the next refresh.
     */
    private void btnReportFilterCompareActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReportFilterCompareActionPerformed
        btnClearCompare.setEnabled(true);
        btnReportFilterCompare.setBorder(dlgListsCompare.popGet());
    }//GEN-LAST:event_btnReportFilterCompareActionPerformed

    /**
     * Clears the compare filters and the button's border without reloading; the change shows on
     * the next refresh.
     */
    private void btnClearCompareActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClearCompareActionPerformed
        btnClearCompare.setEnabled(false);
        dlgListsCompare.clear();
        btnReportFilterCompare.setBorder(null);
    }//GEN-LAST:event_btnClearCompareActionPerformed

    /**
     * Opens the main filter dialog and shows the border it returns on the button; nothing reloads
     * until Show is pressed.
     */
    private void btnReportFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReportFilterActionPerformed
        btnClear.setEnabled(true);
        btnReportFilter.setBorder(dlgLists.popGet());
    }//GEN-LAST:event_btnReportFilterActionPerformed

    /**
     * Reloads everything with the ranges as they stand.
     */
    private void btnSreachActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSreachActionPerformed
        doShow(false);
    }//GEN-LAST:event_btnSreachActionPerformed

    /**
     * Clears the main filters without reloading; Show must be pressed to see the unfiltered data.
     */
    private void btnClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
        btnClear.setEnabled(false);
        dlgLists.clear();
        btnReportFilter.setBorder(null);
    }//GEN-LAST:event_btnClearActionPerformed

    /**
     * Reloads after swapping the main and compare ranges.
     */
    private void btnFlipCalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFlipCalActionPerformed
        doShow(true);
    }//GEN-LAST:event_btnFlipCalActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnClearCompare;
    private javax.swing.JButton btnFlipCal;
    private javax.swing.JButton btnReportFilter;
    private javax.swing.JButton btnReportFilterCompare;
    private javax.swing.JButton btnSreach;
    private javax.swing.JCheckBox cbxCompare;
    private javax.swing.JCheckBox cbxShowAllCards;
    private collasiblePane colPane;
    /**
     * Main range chooser. It is public, so code outside this panel can read or set the range the
     * next refresh uses.
     */
    public aParentChooseRange dater;
    /**
     * Compare range chooser, used only while compare is ticked and as the partner in the flip
     * swap.
     */
    private aParentChooseRange daterCompare;
    private javax.swing.JTabbedPane jTabbedPan;
    private javax.swing.JLabel lblHeadline;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlByCustomer;
    private javax.swing.JPanel pnlCompare1;
    private javax.swing.JPanel pnlCompareParent;
    private javax.swing.JPanel pnlGraphicsContainer;
    private JPanel pnlHeader;
    private javax.swing.JPanel pnlPayments;
    /**
     * Per-customer table, configured only after the first visit to its tab.
     */
    private tableDisplay ixtaViaCustomers;
    /**
     * Per-period table; its loaded rows also feed the main chart series and the totals.
     */
    private tableDisplay ixtaViaPaymentsPerTime;
    // End of variables declaration//GEN-END:variables
    
}
