/*
 * Builds a payments statistics panel: the user picks a date range, payment source, paid-by mode,
 * terminals and groups, and the panel turns them into SQL over a log table that
 * Locals.getIncomingTableName chooses from the range start. The search buttons call doShow, which
 * reloads the per-period table, reloads the per-card table once its tab has been opened, and then
 * calls loadChart, which reads the reloaded table to draw a bar chart and the totals. When
 * comparison is on, a second range is queried directly and drawn as a second series. The time
 * field is shared state: a drill-down on a period row writes it, and getTerms() reads it to choose
 * the log table.
 */
package main.reports;

import func.ArrayCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;

import main.cards.dlgAddEditCard;
import main.dialogs.dlgGridPopup;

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
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Swing panel holding the filter header and a tabbed area: graph, payments per period, payments
 * per card, and two extra tabs used only for the laundry product.
 */
public class pnlStatisticsPayments extends javax.swing.JPanel{
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Starts false so the per-card query is not built or run until the user first selects that
     * tab; tbPaneStateChanged sets it to true.
     */
    private boolean isShowCustomerTab = false;
    /**
     * Holds the most recent drill-down popup opened from a period row; each EDIT event replaces it
     * with a new instance.
     */
    private dlgGridPopup dlgGridPopup = null;
    private Locals locals = Locals.getInstance();
    /**
     * Totals strip placed on this panel by the constructor; loadChart refills it with one set of
     * labels, or two when comparison is on.
     */
    private PnlTotals pTotal = new PnlTotals();
    /**
     * Period value of the last drilled-down row, such as an hour or a day number, kept as text;
     * getTerms() passes it to getStart to choose the log table, so it stays "" until the first
     * drill-down.
     */
    private String time = "";
    /**
     * Added to the per-card table's toolbar; when selected, buildCustomersSQL returns only cards
     * that have payments instead of joining against every card.
     */
    JCheckBox cbxShowAllCards = new javax.swing.JCheckBox(bundle.getString("Do_not_display_cards_without_payments"));
    private javax.swing.JButton btnInfo;
    private javax.swing.JButton btnOK;
    private javax.swing.JButton btnOKrevarse;
    private javax.swing.JCheckBox cbxCompare;
    private javax.swing.JComboBox cmbPaidBy;
    private javax.swing.JComboBox cmbSource;
    private aParentChooseRange dater;
    private aParentChooseRange daterCompare;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel lblStatus1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlByCustomer;
    private javax.swing.JPanel pnlByMachine;
    private javax.swing.JPanel pnlByUnit;
    private javax.swing.JPanel pnlGraphicsContainer;
    private javax.swing.JPanel pnlHeader;
    private pnlLists pnlLists_2;
    private javax.swing.JPanel pnlPayments;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JTabbedPane tbPane;
    private tableDisplay ixtaViaCustomers;
    private tableDisplay ixtaViaPaymentsPerTime;
    /**
     * Creates new form pnlStatisticsPayments
     */
    public pnlStatisticsPayments() 
    {
        // Start and end notes bracket construction in the log, so a slow first query shows up as a
        // gap between them.
        ToLog.note("constructor start");
        // Must run first: every combo, chooser and table used below is created inside
        // initComponents.
        initComponents();
        // Replaces the generated placeholder items with the real payment sources and paid-by
        // options; getTerms and buildPaymentsPerTimeSQL branch on the numeric IDs of these
        // entries.
        Cmb.fill(ArrayHolder.getInst().getHashSerialPaymentSources(), cmbSource);
        Cmb.fill(ArrayHolder.getInst().getHashPaidBy(), cmbPaidBy);
        
        // Paid-by ID 3 is the default, so the first query adds both cashless and cash sums and
        // keeps only rows with a positive cash or cashless delta.
        Cmb.setComboSelectionByID(cmbPaidBy, "3");
        // First list holds terminals and second list holds groups; getTerms reads them in that
        // order as ChkList.First and ChkList.Second.
        pnlLists_2.setInfo(bundle.getString("Terminals"),ArrayHolder.getInst().getHashTerminals(), bundle.getString("Groups"), ArrayHolder.getInst().getHashGroupNames());
        pTotal.addTo(this);
        
        // Mirrors the layout for right-to-left default locales.
        this.applyComponentOrientation(java.awt.ComponentOrientation.getOrientation(java.util.Locale.getDefault()));
        // Outside the laundry product the two machine tabs are removed, which leaves the per-card
        // tab at index 2, the index tbPaneStateChanged checks.
        if(Locals.getInstance().getCustomProduct() !=  Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY)
        {
          tbPane.remove(pnlByMachine);
          tbPane.remove(pnlByUnit);
        }
        // Period table must be built before loadChart, because the chart and the totals read its
        // loaded data and its income sum.
        setIxtaVia();
        // Does nothing here because isShowCustomerTab is still false.
        setIxtaViaCustomer();
        // Keeps the comparison chooser on the same calendar type as the main chooser whenever the
        // main one changes, so both series are grouped by the same unit.
        dater.addStateChangedListener( new ParentEventIF() {

            @Override
            public void doCalendar() {
               if (cbxCompare.isSelected()) 
               {
                  daterCompare.doCalendar(dater.getCalendarType());
                }
            }
        });
        loadChart();
        // A non-zero terminal ID locks the terminal list to this single terminal and disables it,
        // so reports on this station cannot include other terminals.
        if(Locals.terminalID != 0)
        {
            pnlLists_2.setSelectedArray(pnlLists.ChkList.First, Arrays.asList(Locals.terminalID));
            pnlLists_2.setEnabled(pnlLists.ChkList.First, false);
            pnlLists_2.setComp2InFront();
        }
        // Comparison starts unchecked, so the reverse-search button starts hidden;
        // cbxCompareActionPerformed toggles it later.
        btnOKrevarse.setVisible(cbxCompare.isSelected());
        ToLog.note("constructor end");
    }
    
    /**
     * Builds the grouped income query: one row per month, day or hour bucket with income and the
     * bucket number. isOrigin picks between dater and daterCompare for the table and range; terms
     * must start with " AND" or be empty, since it is appended after the status filter.
     */
    private String buildPaymentsPerTimeSQL(String terms, boolean isOrigin)
    {
        String calcCredit = " ";
        // Paid-by IDs 0, 2 and 3 add the cashless sum in front of the card sum.
        if(Arrays.asList (0, 2, 3).contains(Cmb.getSelectedComboIdAsNumber(cmbPaidBy)))
        {
            calcCredit = " SUM(cashless_delta) + ";         
        }
        
        String calcCash = " ";
        // Paid-by IDs 0, 1, 3 and 4 add cash minus change after the card sum. For example ID 1
        // gives card sum + cash − change, ID 2 gives cashless + card sum, ID 3 gives all three
        // parts.
        if(Arrays.asList (0, 1, 3, 4).contains(Cmb.getSelectedComboIdAsNumber(cmbPaidBy)))
        {
            calcCash = " + SUM(cash_delta)- SUM(change_delta) ";   
        }
        
        // Each range may live in a different table, so the table name is derived from that range's
        // own start time.
        String table = Locals.getIncomingTableName(isOrigin ? dater.getDBStartTime() : daterCompare.getDBStartTime());
        String rangeTerm =    isOrigin ? dater.getDBRangeTerm("date_time") : daterCompare.getDBRangeTerm("date_time");
        // Card deltas count only for rows that are not self-charging. The origin query returns the
        // raw sum for the table's currency renderer; the compare query divides by 100 and formats
        // to two decimals, because its rows go straight to the chart and to
        // ArrayCommon.getSumFromArray.
        String Sum =  isOrigin ?  calcCredit + " SUM(IF(!is_selfcharging,card_delta,0)) " + calcCash + "            AS `income` "
        
                                    : " FORMAT((" + calcCredit + " SUM(IF(!is_selfcharging,card_delta,0)) " + calcCash + " )/100 , 2) AS `income` ";
    // Both the date format and the bucket expression come from the main chooser even for the
    // compare query; the constructor listener and cbxCompareActionPerformed keep the two choosers
    // on the same calendar type.
    String dateFormat = ChartBarTime.getDateFormat(dater);
    String time = getDBTime();
        // Rows with status 5, 10 or 257 are left out of every income query in this panel.
        String sql = 
           "     SELECT  DATE_FORMAT(date_time,'" + dateFormat + "') AS payment_datetime, " 
          + Sum 
          + "," + time + " AS `time` " 
          + " FROM " + table 
          + " WHERE status NOT IN (5,10,257) " + terms
          + " AND " + rangeTerm 
          + " GROUP BY DATE_FORMAT(date_time,'" + dateFormat + "')    ";
        ToLog.note(sql);
        return sql ;
    }
    
    /**
     * Turns a bucket number into the start of that bucket as text for the drill-down popup and for
     * choosing a table. Yearly and monthly ranges give "<start>-<padded time>", daily gives
     * "<start> <padded time>:00"; any other calendar type gives "".
     */
    private String getStart(String time) 
    {
    switch (dater.getCalendarType()) 
    {
      case YEARLY:
      case MONTHLY:
        return dater.getDBStartTime() + "-" + Str.padLeft(time);
      case DAILY:
        return dater.getDBStartTime() + " " + Str.padLeft(time) + ":00";
      default:
        return "";
   
    }
  }

/**
 * SQL expression returning the bucket number for the current calendar type: month for yearly, day
 * of month for monthly, hour for daily. It is both the hidden `time` column and the filter used on
 * drill-down, so the two always match.
 */
private String getDBTime() 
{
    switch (dater.getCalendarType()) 
    {
      case YEARLY:
        return " MONTH(date_time) ";
      case MONTHLY:
        return " DAYOFMONTH(date_time) ";
      case DAILY:
        return " HOUR(date_time) ";
      default:
        return "";
    }
  }
    /**
     * Per-card payment totals for the main range. The name column, the join condition and the card
     * filter are chosen by the log table's name; only log_incoming and log_incoming_mem set them.
     */
    private String buildCustomersSQL(String terms)
    {
        String tableName = Locals.getIncomingTableName(dater.getDBStartTime());
        String customer = "";
        String joinOn = "";
        String paySource = "";
        if (tableName.equalsIgnoreCase("log_incoming")) 
        {
            customer = " CONCAT(lname,' ',fname) ";
            joinOn = " c.card_number = t.card_number ORDER by t.entries_amount DESC";
            paySource = " card_type != 0";
        }
        else if (tableName.equalsIgnoreCase("log_incoming_mem")) 
        {
            customer = " customer ";
            joinOn =" c.card_number = t.card_number ORDER by t.entries_amount DESC";
            paySource = " payment_source !='Credit card' ";
        }
        // Inner query: one row per card with a non-zero number, adding cashless, non-self-charging
        // card, and cash minus change, with the same status exclusions as the period query.
        String internalSQL = "SELECT   card_number, "
                + customer + " AS customer , "
                + " SUM(cashless_delta)+ SUM(if(!is_selfcharging,card_delta,0)) + SUM(cash_delta)- SUM(change_delta)  AS entries_amount"
                + " FROM " + tableName 
                + " WHERE " + dater.getDBRangeTerm("date_time")
                + " AND  status NOT IN (5,10,257)  AND card_number != 0 AND " + paySource + terms
                + " GROUP BY card_number";
        // Outer query starts from the cards table with a LEFT JOIN, so cards without payments in
        // the range still appear with an empty amount, ordered by amount descending.
        String sql = "SELECT c.card_number,  t.customer,  t.entries_amount  FROM cards c LEFT JOIN (" + internalSQL + ") t ON " + joinOn;
        ToLog.note("internalSQL = " +internalSQL);
        ToLog.note("sql = " + sql);
        // Both SQL strings are logged even though only one is returned, chosen by the checkbox.
        return cbxShowAllCards.isSelected() ? internalSQL + " ORDER BY entries_amount DESC" : sql;
    }
  
    /**
     * List of DB terms used in main query
     */
    private String getTerms()
    {
        // Chooses the table from the start of the last drilled-down bucket held in the time field,
        // not directly from the range.
        return getTerms(Locals.getIncomingTableName(getStart(time)));
    }

    /**
     * Builds the filter suffix shared by all the main queries. Each fragment begins with " AND",
     * so the result can follow an existing WHERE condition, and an unselected option adds nothing.
     */
    private String getTerms(String tableName)
    {
        boolean isIncoming = tableName.equals("log_incoming");
        String Source = "";
        // Source 1 keeps rows that are not self-charging, 2 keeps only self-charging rows, 3 keeps
        // card payments, tested by card_type in log_incoming and by the listed payment_source text
        // in other tables; any other ID adds no filter.
        switch (Cmb.getSelectedComboIdAsNumber(cmbSource)) 
        {
            case 1:
                Source = " AND is_selfcharging != 1 ";
                break;
            case 2:
                Source = " AND is_selfcharging = 1 ";
                break;
            case 3:
                // These literals must match the payment_source values stored in the table exactly,
                // including the translated ones.
                Source = isIncoming ? " AND card_type !=0 " : " AND (payment_source = 'Member card' OR payment_source = 'Cash card' OR payment_source = 'VIP' OR payment_source = 'כרטיס מנוי' OR payment_source = 'כרטיס ערך' OR payment_source = 'אח\"מ') ";
                break;
            default:
        }
        // Paid-by 1 needs a positive cash delta, 2 a positive cashless delta, 3 either of them, 4
        // a positive card delta that is not self-charging; 0 adds no filter. These conditions
        // narrow the rows, while buildPaymentsPerTimeSQL separately chooses which sums are added.
        switch (Cmb.getSelectedComboIdAsNumber(cmbPaidBy)) 
        {
            case 1:
                Source += " AND cash_delta > 0 ";
                break;
            case 2:
                Source += " AND cashless_delta > 0 ";
                break;
            case 3:
                Source += " AND ( cash_delta > 0  OR cashless_delta > 0 )"; //ALL
                break;
            case 4:
                Source += " AND ( card_delta > 0  AND is_selfcharging != 1)"; //Membership
                break;
            default:
        }
        
                // terminal terms
        String terminals = pnlLists_2.getDBTerm(pnlLists.ChkList.First, "terminal_id");
        String groups = pnlLists_2.getDBGroupsTerm(pnlLists.ChkList.Second, "gid"); 
        return Source + terminals + groups;
    }


    /**
     * Sets up the period table once: data source, visible payment time and total columns, a hidden
     * time column, display-only buttons, and the drill-down listener. It then loads the data;
     * doShow later reloads it with new SQL.
     */
    private void setIxtaVia()
    {
        ixtaViaPaymentsPerTime.setDataSource(DBConn.ObtainConnection(), buildPaymentsPerTimeSQL(getTerms(), true));
        ixtaViaPaymentsPerTime.setTableColumn("payment_datetime", bundle.getString("Payment_datetime"), tableDisplay.RendererType.UniText, null);
        ixtaViaPaymentsPerTime.setTableColumn("income", bundle.getString("Total"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        // Hidden, but the EDIT handler reads it to know which bucket the clicked row stands for.
        ixtaViaPaymentsPerTime.setTableColumn("time", "", tableDisplay.RendererType.Hide, null);
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaViaPaymentsPerTime.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Statistic_payments");
        ixtaViaPaymentsPerTime.addEventsListener(new eventsIF() {

            @Override
            public void action(actionType action_type, Table table, zArray row, int first, int last) 
            {
                switch (action_type) 
                {
                    case EDIT:
                        // Writing the field first matters: the getTerms() call on the next line
                        // reads it to choose the table.
                        time = "" + row.get("time");
                        // Adds the bucket filter. For example a daily range with the hour-14 row
                        // clicked adds " AND HOUR(date_time) = 14".
                        String terms = getTerms()+ " AND " + getDBTime() + " = " + time;
                        dlgGridPopup = new dlgGridPopup();
                        
                        dlgGridPopup.popEntriesPerDateDayAndTerminalID(dater.getDBRangeTerm("date_time"), getStart(time), terms);
                        break;
                }
            }
        });
        
        ixtaViaPaymentsPerTime.createTable();
    }
    
    /**
     * Runs only after the per-card tab has been opened; it configures the columns, adds the
     * show-all checkbox to the table, wires EDIT to open the card dialog, and loads the data.
     */
    private void setIxtaViaCustomer()
    {
        if(isShowCustomerTab)
        {
            ixtaViaCustomers.setDataSource(DBConn.ObtainConnection(), buildCustomersSQL(getTerms()));
            // Card numbers are shown with LeftPad and the argument 4.
            ixtaViaCustomers.setTableColumn("card_number", bundle.getString("Card_number"), tableDisplay.RendererType.LeftPad, 4);
            ixtaViaCustomers.setTableColumn("customer", bundle.getString("Customer"), tableDisplay.RendererType.UniText, null);
            ixtaViaCustomers.setTableColumn("entries_amount", bundle.getString("Payments_amount"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Statistic_payments_by_customer");
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.addComponent, cbxShowAllCards);
            ixtaViaCustomers.addEventsListener(new eventsIF() {

            @Override
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
             switch(action_type)
             {
                 case EDIT:
                   // The card number is turned into a long by Long.parseLong, which throws
                   // NumberFormatException if the cell is not numeric.
                   new dlgAddEditCard(1, Long.parseLong("" + row.get("card_number")));
                   break;
                }
            }
        });
            ixtaViaCustomers.createTable();
        }
    }
    
    /**
     * Rebuilds the graph tab from scratch: clears the container, draws the main series from the
     * period table's already loaded rows, and fills the totals. doShow and the constructor both
     * load the table before calling this.
     */
    private void loadChart() {
        pnlGraphicsContainer.removeAll();
        // The generated GroupLayout is replaced by BorderLayout here so the chart fills the tab.
        pnlGraphicsContainer.setLayout(new BorderLayout());
        ChartBarTime chart = new ChartBarTime(bundle.getString("Payments_report"), bundle.getString("Income"));
        chart.setBarTime(dater);
        chart.addTimeSeries(bundle.getString("Income"), new Color(0, 200, 0), dater.getDBStartTime(), ixtaViaPaymentsPerTime.getTableData());

        // One totals entry: label, the sum of the table's income column, and Sum view mode.
        List lstTolals = Arrays.asList((List) Arrays.asList((Serializable) (bundle.getString("Total_to_chosen_period_money")), ixtaViaPaymentsPerTime.getSum("income"), PnlTotals.TotalView.Sum));

        if (cbxCompare.isSelected()) 
        {
            chart.setCompareTo(daterCompare.getFormattedDate());

            // The compare series is not held in a table; it is queried directly with the compare
            // range's own table and the divided, formatted income column.
            ArrayList paymentsCompare = DBConn.queryAsArray(buildPaymentsPerTimeSQL(getTerms(Locals.getIncomingTableName(daterCompare.getDBStartTime())), false), false);
            chart.addTimeSeries(bundle.getString("Income"), new Color(0, 200, 200), daterCompare.getDBStartTime(), paymentsCompare);
            // Column index 1 is income, the second column selected by buildPaymentsPerTimeSQL.
            List lstTolalsCompare = Arrays.asList((List) Arrays.asList((Serializable) (bundle.getString("Total_to_chosen_period_money")), (Serializable) ArrayCommon.getSumFromArray(paymentsCompare, 1), PnlTotals.TotalView.Sum));

            String sub = chart.getSubHeader();
            // In compare mode each totals label is the chart's sub-header followed by that range's
            // formatted date.
            pTotal.setLabels(sub + dater.getFormattedDate(), lstTolals, sub + daterCompare.getFormattedDate(), lstTolalsCompare);

        } else 
        {
            pTotal.setLabels(lstTolals);
        }
        pnlGraphicsContainer.add(chart.getChart());

        //chart per machines (incomes) 
        if (Locals.getInstance().getCustomProduct() == Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY) {
            loadLaundryChart();
            loadLaundryChartUnit();
        }
    }
    
    /**
     * Pie chart of income per terminal for the main range, read only from log_incoming, with each
     * terminal's total divided by its attached machine count and by 100.
     */
    private void loadLaundryChart()
    {
        ChartPiePnl chartIncome = new ChartPiePnl(300);
        chartIncome.setChartView(ChartPiePnl.ChartView.Sum);
        chartIncome.setViewSummery(false);
        // Correlated subquery: for each grouped terminal it reads that terminal's machine count in
        // the current system.
        String sqlMachineCnt = "SELECT machines_attached FROM terminals WHERE terminal_id = log_incoming.terminal_id AND system_id = " +  zGlobals.SystemID;
        
        // IFNULL turns a NULL result into 0, such as when the subquery finds no terminal row.
        String sqlPerMachine = "SELECT   terminal_id,  "
                + "IFNULL((SUM(cashless_delta)+ SUM(cash_delta)- SUM(change_delta))/(" + sqlMachineCnt  
                + ")/100,0)  AS payments " 
                + " FROM log_incoming WHERE " 
                + dater.getDBRangeTerm("date_time") 
                + " AND  status NOT IN (5,10,257)  GROUP BY terminal_id";
        
        ToLog.note(sqlPerMachine);
        zArray arrMachines = DBConn.queryAs_zArray(sqlPerMachine,false);
        for (int i = 1; i < arrMachines.ColumnsCount(); i++) 
        {
            // Slice labels come from the terminal names held in ArrayHolder, looked up by terminal
            // ID.
            chartIncome.addRow(ArrayHolder.getInst().getHashTerminals().get(arrMachines.getValue("terminal_id", i)) + "" , Str.getNum(arrMachines.getValue("payments", i)));
        }
        chartIncome.setView(bundle.getString("Total_income_report"), bundle.getString("Income_chart"));
        // Places the finished chart into the machine tab through Win.Contain.
        Win.Contain(pnlByMachine, chartIncome);
    }
    
    /**
     * Pie chart of card spending per machine ID for the main range from log_incoming, divided by
     * 100; rows with machine_id 0 are left out.
     */
    private void loadLaundryChartUnit()
    {
        ChartPiePnl chartIncome = new ChartPiePnl(200);
        chartIncome.setChartView(ChartPiePnl.ChartView.Sum);
        String sqlPerMachine = "SELECT machine_id , SUM(card_delta)/100 AS payments FROM log_incoming WHERE " 
                + dater.getDBRangeTerm("date_time")  
                + " AND machine_id !=0 GROUP BY machine_id ;";
        
        ToLog.note(sqlPerMachine);
        zArray arrMachines = DBConn.queryAs_zArray(sqlPerMachine,false);
        for (int i = 1; i < arrMachines.ColumnsCount(); i++) 
        {
            // Slices are labelled "machine #" plus the raw machine ID, not a looked-up name.
            chartIncome.addRow("machine #" + arrMachines.getValue("machine_id", i), arrMachines.getValue("payments", i));
        }
        chartIncome.setView("Total dispense report", bundle.getString("Income_chart"));
        Win.Contain(pnlByUnit, chartIncome);
    }
    
/**
 * Shared by both search buttons. The reverse flag makes dater.switchData(daterCompare) run before
 * any SQL is built, so every query below reads the dater as it is after that call.
 */
private void doShow(boolean isRevarse) 
{  
  // Wait cursor covers the whole refresh, which runs on the calling thread.
  CursorToolkitOne.startWaitCursor(getRootPane());

  if(isRevarse)
  {
      dater.switchData(daterCompare);
  }
  // Rebuilds the period SQL from the current filters; loadChart later reads the rows loaded here.
  ixtaViaPaymentsPerTime.createTable(buildPaymentsPerTimeSQL(getTerms(), true));

  // The per-card table is reloaded only once it has been set up; before that its tab triggers
  // setup on first selection.
  if(isShowCustomerTab)
  {
      ixtaViaCustomers.createTable(buildCustomersSQL(getTerms()));
  }

  loadChart();
  CursorToolkitOne.stopWaitCursor(getRootPane());
} 
        
        
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlHeader = new javax.swing.JPanel();
        pnlTop = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        btnInfo = new javax.swing.JButton();
        pnlButtons = new javax.swing.JPanel();
        btnOK = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        cmbSource = new javax.swing.JComboBox<>();
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        pnlLists_2 = new pnlLists();
        cbxCompare = new javax.swing.JCheckBox();
        daterCompare = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        lblStatus1 = new javax.swing.JLabel();
        cmbPaidBy = new javax.swing.JComboBox<>();
        btnOKrevarse = new javax.swing.JButton();
        tbPane = new javax.swing.JTabbedPane();
        pnlGraphicsContainer = new javax.swing.JPanel();
        pnlPayments = new javax.swing.JPanel();
        ixtaViaPaymentsPerTime = new tableDisplay();
        pnlByCustomer = new javax.swing.JPanel();
        ixtaViaCustomers = new tableDisplay();
        pnlByMachine = new javax.swing.JPanel();
        pnlByUnit = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(740, 127));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setPreferredSize(new java.awt.Dimension(740, 200));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        pnlTop.setPreferredSize(new java.awt.Dimension(0, 30));
        pnlTop.setLayout(new java.awt.BorderLayout());

        lblTitle.setBackground(new java.awt.Color(220, 220, 220));
        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Local bundle is loaded here by getBundle and is the one used for the texts in this
        // method.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTitle.setText(bundle.getString("Payments_Statistics")); // NOI18N
        lblTitle.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlTop.add(lblTitle, java.awt.BorderLayout.CENTER);

        btnInfo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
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

        pnlButtons.setPreferredSize(new java.awt.Dimension(842, 200));

        btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnOK.setMaximumSize(new java.awt.Dimension(50, 25));
        btnOK.setMinimumSize(new java.awt.Dimension(50, 25));
        btnOK.setPreferredSize(new java.awt.Dimension(50, 30));
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText(bundle.getString("Payment_source")); // NOI18N
        jLabel2.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel2.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel2.setPreferredSize(new java.awt.Dimension(100, 30));
        jLabel2.setRequestFocusEnabled(false);

        cmbSource.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder items; the constructor replaces them with Cmb.fill.
        cmbSource.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSource.setMaximumSize(new java.awt.Dimension(110, 20));
        cmbSource.setMinimumSize(new java.awt.Dimension(110, 20));
        cmbSource.setPreferredSize(new java.awt.Dimension(110, 30));

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        pnlLists_2.setPreferredSize(new java.awt.Dimension(210, 130));

        cbxCompare.setBackground(new java.awt.Color(200, 200, 200));
        cbxCompare.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cbxCompare.setText(bundle.getString("Compare_to")); // NOI18N
        cbxCompare.setPreferredSize(new java.awt.Dimension(99, 30));
        cbxCompare.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxCompareActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        // Comparison chooser starts hidden; cbxCompareActionPerformed shows it only while
        // comparison is checked.
        daterCompare.setMirrorView();
        daterCompare.setVisible(false);

        lblStatus1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblStatus1.setText(bundle.getString("Paid_by")); // NOI18N
        lblStatus1.setPreferredSize(new java.awt.Dimension(45, 30));

        cmbPaidBy.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmbPaidBy.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbPaidBy.setPreferredSize(new java.awt.Dimension(150, 30));

        btnOKrevarse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/reload_all_tabs.png"))); // NOI18N
        btnOKrevarse.setMaximumSize(new java.awt.Dimension(50, 25));
        btnOKrevarse.setMinimumSize(new java.awt.Dimension(50, 25));
        btnOKrevarse.setPreferredSize(new java.awt.Dimension(50, 30));
        btnOKrevarse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKrevarseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addComponent(pnlLists_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(btnOK, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dater, javax.swing.GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE)
                        .addGroup(pnlButtonsLayout.createSequentialGroup()
                            .addComponent(cbxCompare, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(daterCompare, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(btnOKrevarse, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(pnlButtonsLayout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cmbSource, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lblStatus1, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cmbPaidBy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlLists_2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlButtonsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmbSource, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblStatus1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmbPaidBy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(cbxCompare, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(daterCompare, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnOKrevarse, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(btnOK, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        pnlHeader.add(pnlButtons, java.awt.BorderLayout.CENTER);

        add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        tbPane.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        tbPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tbPaneStateChanged(evt);
            }
        });

        javax.swing.GroupLayout pnlGraphicsContainerLayout = new javax.swing.GroupLayout(pnlGraphicsContainer);
        pnlGraphicsContainer.setLayout(pnlGraphicsContainerLayout);
        pnlGraphicsContainerLayout.setHorizontalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 994, Short.MAX_VALUE)
        );
        pnlGraphicsContainerLayout.setVerticalGroup(
            pnlGraphicsContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 405, Short.MAX_VALUE)
        );

        // Tabs are added in the order graph, payments, per card, per machine, per unit, so the
        // per-card tab sits at index 2.
        tbPane.addTab(bundle.getString("Payments_graph"), pnlGraphicsContainer); // NOI18N

        pnlPayments.setLayout(new java.awt.BorderLayout());
        pnlPayments.add(ixtaViaPaymentsPerTime, java.awt.BorderLayout.CENTER);

        tbPane.addTab(bundle.getString("Payments"), pnlPayments); // NOI18N

        pnlByCustomer.setLayout(new java.awt.BorderLayout());
        pnlByCustomer.add(ixtaViaCustomers, java.awt.BorderLayout.CENTER);

        tbPane.addTab(bundle.getString("Payments_card"), pnlByCustomer); // NOI18N

        javax.swing.GroupLayout pnlByMachineLayout = new javax.swing.GroupLayout(pnlByMachine);
        pnlByMachine.setLayout(pnlByMachineLayout);
        pnlByMachineLayout.setHorizontalGroup(
            pnlByMachineLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 994, Short.MAX_VALUE)
        );
        pnlByMachineLayout.setVerticalGroup(
            pnlByMachineLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 405, Short.MAX_VALUE)
        );

        tbPane.addTab(bundle.getString("Sales_per_machine"), pnlByMachine); // NOI18N

        javax.swing.GroupLayout pnlByUnitLayout = new javax.swing.GroupLayout(pnlByUnit);
        pnlByUnit.setLayout(pnlByUnitLayout);
        pnlByUnitLayout.setHorizontalGroup(
            pnlByUnitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 994, Short.MAX_VALUE)
        );
        pnlByUnitLayout.setVerticalGroup(
            pnlByUnitLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 405, Short.MAX_VALUE)
        );

        tbPane.addTab("Dispense per machine", pnlByUnit);

        add(tbPane, java.awt.BorderLayout.CENTER);
        tbPane.getAccessibleContext().setAccessibleName(bundle.getString("Entries")); // NOI18N
    }// </editor-fold>//GEN-END:initComponents

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
       // Normal search: the choosers are used as they are.
       doShow(false);
    }//GEN-LAST:event_btnOKActionPerformed

    private void btnInfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnInfoActionPerformed
        new dlgInfo(bundle.getString("Info_payment_statistics"));
    }//GEN-LAST:event_btnInfoActionPerformed

    private void tbPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tbPaneStateChanged
        // Only the first visit to the per-card tab sets it up; later visits do nothing because the
        // flag stays true.
        if(((JTabbedPane)evt.getSource()).getSelectedIndex() == 2 && !isShowCustomerTab)
        {
            isShowCustomerTab = true;
            setIxtaViaCustomer();
        }
    }//GEN-LAST:event_tbPaneStateChanged

    private void cbxCompareActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxCompareActionPerformed
      // Checking comparison first sets the compare chooser to the main calendar type, then shows
      // it and the reverse-search button; unchecking hides both.
      if (cbxCompare.isSelected()) 
      {
          daterCompare.doCalendar(dater.getCalendarType());
      }
      daterCompare.setVisible(cbxCompare.isSelected());
      btnOKrevarse.setVisible(cbxCompare.isSelected());
    }//GEN-LAST:event_cbxCompareActionPerformed

    private void btnOKrevarseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKrevarseActionPerformed
       // Reverse search: calls switchData on the main chooser with the compare chooser, then
       // refreshes everything.
       doShow(true);
    }//GEN-LAST:event_btnOKrevarseActionPerformed

}
