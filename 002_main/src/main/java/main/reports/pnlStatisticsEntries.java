/*
 * Builds a Swing report panel that counts entries (or, for the laundry product, dispenses) per
 * month, day or hour of a chosen date range. It shows them as a bar chart, a table and a per-card
 * table, and for laundry only a per-machine pie chart. The status, entry-source, terminal, group
 * and range filters are turned into SQL WHERE fragments by getTerms, which buildEntriesPerTimeSQL
 * and getCustomersSQL append to their queries. The constructor wires the filters, builds the
 * entries table and then draws the chart. The search and reverse buttons go through doShow, which
 * reloads the tables before redrawing, because loadChart reads the freshly loaded table data. An
 * optional compare range is queried directly as a second series, and the per-card table is built
 * only the first time its tab is opened.
 */
package main.reports;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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
  * Tab order set in initComponents is graph 0, entries 1, per-card 2 and per-machine 3;
  * setCustomProduct and jTabbedPane1StateChanged address tabs by these indexes, so reordering the
  * tabs needs both updated.
  */
 public class pnlStatisticsEntries extends javax.swing.JPanel {

    /**
     * Shared bundle used for every label and total; the keys looked up through it mostly come from
     * the str* fields below, so swapping those keys changes the shown text.
     */
    private ResourceBundle bundle = Locals.Bundle;

    Locals locals = Locals.getInstance();

    /**
     * Holds the most recent drill-down popup; each EDIT on the entries table replaces it with a
     * new instance.
     */
    private dlgGridPopup dlgGridPopup = null;

    /**
     * These are bundle keys, not texts. setCustomProduct swaps them to the dispense variants for
     * the laundry product, and they are resolved each time a chart, column or dialog is built, so
     * they must be set before setIxtaVia and loadChart run.
     */
    private String strInfo = "Info_entries_statistics" , strEntriesReport = "Entries_report",strEntries = "Entries",strEntriesAmount = "Entries_amount",
            total_cnt = "Total_entries"  ;

    /**
     * isShowCustomerTab stays false until the per-card tab is first selected, and it gates
     * building, refreshing and totalling that table; Is5219 is fixed at construction from
     * zGlobals.SystemID and adds the user_id column and preset filters.
     */
    private boolean isShowCustomerTab = false,
            //special user
            Is5219 = (zGlobals.SystemID == 5219);

    /**
     * Totals strip added to this panel in the constructor; loadChart refills it with one or two
     * sets of totals on every redraw.
     */
    private PnlTotals pTotal = new PnlTotals();
    
    /**
     * Order matters here. The generated components must exist before the combos are filled, and
     * setCustomProduct must run after filling so its entry-source preselection sticks. It must
     * also run before the tables and chart are built so they use the swapped keys, and setIxtaVia
     * must precede loadChart because the chart reads the entries table's data and sums.
     */
    public pnlStatisticsEntries() {
        ToLog.note("constructor start");

        initComponents();
        // getTerms later compares the id selected here with '0' to choose between equal and
        // not-equal status terms.
        Cmb.fill(ArrayHolder.getInst().getHashStatuses(), cmbStatus);

        Cmb.fill(ArrayHolder.getInst().getHashEntrySource(), cmbEntrySource);
        setCustomProduct();

        pnlLists_2.setInfo(bundle.getString("Terminals"), ArrayHolder.getInst().getHashTerminals(),
                bundle.getString("Groups"), ArrayHolder.getInst().getHashGroupNames());

        pTotal.addTo(this);
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));

        // Edit Tabs - according to custom product settings - laundry - machines chart
        if (Locals.getInstance().getCustomProduct() != Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY) {
            jTabbedPane1.remove(pnlByUnit);
        }

        // A nonzero Locals.terminalID preselects that terminal in the first list and disables the
        // list, so getTerms always restricts to that terminal.
        if (Locals.terminalID != 0) {
            pnlLists_2.setSelectedArray(pnlLists.ChkList.First, Arrays.asList(Locals.terminalID));
            pnlLists_2.setEnabled(pnlLists.ChkList.First, false);
            pnlLists_2.setComp2InFront();
        }

        setIxtaVia();
        // Does nothing at this point because isShowCustomerTab is still false; the per-card table
        // is built on the first selection of its tab.
        setIxtaViaCustomer();

        // keep the compare range in the same calendar type as the main range
        dater.addStateChangedListener(new ParentEventIF() {

            @Override
            public void doCalendar() {
                // Only while comparing is enabled; otherwise the hidden compare range is synced
                // when the checkbox is ticked, in cbxCompareActionPerformed.
                if (cbxCompare.isSelected()) {
                    daterCompare.doCalendar(dater.getCalendarType());
                }
            }
        });

        loadChart();
        // cbxCompare starts unselected, so the reverse button starts hidden, matching daterCompare
        // being hidden in initComponents.
        btnOKrevarse.setVisible(cbxCompare.isSelected());
        ToLog.note("constructor end");
    }

    /**
     * Rebuilds the chart and totals from scratch on every call. The main series and its total come
     * from ixtaViaEntries, so that table must already hold the current query's rows; the compare
     * series is queried directly here because it has no table of its own.
     */
    private void loadChart() {
        //clear
        pnlGraphicsContainer.removeAll();
        // Replaces the GridLayout set in initComponents so the single chart fills the container.
        pnlGraphicsContainer.setLayout(new BorderLayout());

        ChartBarTime chart = new ChartBarTime(bundle.getString( strEntriesReport),
                bundle.getString( strEntries));
        chart.setBarTime(dater);
        chart.addTimeSeries(bundle.getString( strEntries), new Color(0, 200, 0),
                dater.getDBStartTime(), ixtaViaEntries.getTableData());

        // Each inner list is one total: its label, its value and how PnlTotals should display it.
        List lstTolals = Arrays.asList(
                Arrays.asList(bundle.getString(total_cnt), ixtaViaEntries.getSum("entries"), PnlTotals.TotalView.Count));

        if (cbxCompare.isSelected()) {
            chart.setCompareTo(daterCompare.getFormattedDate());
            // The false arguments pick the table and date range of daterCompare. The date format
            // and time column still follow dater's calendar type, which the constructor's listener
            // and cbxCompareActionPerformed keep aligned.
            ArrayList paymentsCompare = DBConn.queryAsArray(buildEntriesPerTimeSQL(getTerms(false), false), false);

            chart.addTimeSeries( strEntries, new Color(0, 200, 200),
                    daterCompare.getDBStartTime(), paymentsCompare);

            List lstTolalsCompare = Arrays.asList(
                    Arrays.asList(bundle.getString( total_cnt), zArray.getSumFromArray(paymentsCompare, 1), PnlTotals.TotalView.Count));

            // Both total sets share the chart's sub-header text, each followed by its own
            // formatted range.
            String sub = chart.getSubHeader();
            pTotal.setLabels(sub + dater.getFormattedDate(), lstTolals,
                    sub + daterCompare.getFormattedDate(), lstTolalsCompare);
        } else {
            // The per-card total is added only once the per-card table has been built, since
            // ixtaViaCustomers has no data before that; in compare mode it is left out.
            if (isShowCustomerTab) {
                lstTolals = Arrays.asList(
                        Arrays.asList(bundle.getString( total_cnt), ixtaViaEntries.getSum("entries"), PnlTotals.TotalView.Count),
                        Arrays.asList(bundle.getString("Total_by_cards"), ixtaViaCustomers.getSum("entries_amount"), PnlTotals.TotalView.Count));
            }

            pTotal.setLabels(lstTolals);
        }
        pnlGraphicsContainer.add(chart.getChart());

        // Redrawn on every call so the per-machine pie follows the current main range.
        if (Locals.getInstance().getCustomProduct() == Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY) {
            loadLaundryChartUnit();
        }
    }

    /**
     * Returns one row per month, day or hour of the range, holding a formatted label, the entry
     * count and a numeric time key. isOrigin selects whether the table and range come from dater
     * or daterCompare, and terms must be empty or start with ' AND ', as getTerms produces.
     * Example: with dater DAILY the time key is HOUR(date_time), so 12 rows between 14:00 and
     * 15:00 yield entries 12 and time 14.
     */
    private String buildEntriesPerTimeSQL(String terms, boolean isOrigin) {
        // The table is chosen from the range start, so dater and daterCompare can read different
        // tables.
        String table = Locals.getIncomingTableName(isOrigin ? dater.getDBStartTime() : daterCompare.getDBStartTime());
        String rangeTerm = isOrigin ? dater.getDBRangeTerm("date_time") : daterCompare.getDBRangeTerm("date_time");

        // Both the grouping format and the time key follow dater, even when building the compare
        // query.
        String dateFormat = ChartBarTime.getDateFormat(dater);
        String time = getDBTime();

        String sql = "     SELECT DATE_FORMAT(date_time,'" + dateFormat + "') AS entry_datetime,  "
                + "  COUNT(id) AS `entries` "
                + " ," + time + " AS `time` "
                + "   FROM " + table + " "
                + "   WHERE is_selfcharging = 0 "
                + " AND " + rangeTerm + terms + "   GROUP BY DATE_FORMAT(date_time,'" + dateFormat + "')    ";

        System.out.println(sql);
        return sql;
    }

    /**
     * Binds the entries table to the main-range query and its columns, then creates it, so its
     * data is ready before loadChart first runs. It is called once, from the constructor; later
     * refreshes pass new SQL to createTable in doShow.
     */
    private void setIxtaVia() {
        ixtaViaEntries.setDataSource(DBConn.ObtainConnection(), 
                buildEntriesPerTimeSQL(getTerms(true), true));
        ixtaViaEntries.setTableColumn("entry_datetime", bundle.getString("Datetime"), tableDisplay.RendererType.UniText, null);
        ixtaViaEntries.setTableColumn("entries", bundle.getString( strEntries), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        // Hidden but kept, because the EDIT handler reads this numeric key to drill into one
        // month, day or hour.
        ixtaViaEntries.setTableColumn("time", "", tableDisplay.RendererType.Hide, null);

        ixtaViaEntries.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaViaEntries.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaViaEntries.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Statistic_entries");

        ixtaViaEntries.addEventsListener(new eventsIF() {

            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case EDIT: {
                        // Drill-down on the clicked period: in DAILY mode, time 14 adds ' AND
                        // HOUR(date_time)  = 14' to the terms, and getStart gives the range start
                        // followed by ' 14:00'.
                        String time = "" + row.get("time");
                        String terms = getTerms(true) + " AND " + getDBTime()
                                + " = " + time;

                        // The popup always uses the main range, never the compare range.
                        dlgGridPopup = new dlgGridPopup();
                        dlgGridPopup.popEntriesPerDateDayAndTerminalID(dater.getDBRangeTerm("date_time"),
                                getStart(time), terms);

                        break;
                    }
                    default:
                        break;
                }
            }
        });

        ixtaViaEntries.createTable();
    }

    /**
     * Builds the per-card count query for the main range. The inner query counts entries per card
     * number, excluding self-charging rows, card 0 and one payment source that depends on the
     * table. The outer query left-joins it onto every card, so cards without entries appear with 0
     * through IFNULL.
     */
    private String getCustomersSQL(String terms) {
        String tableName = Locals.getIncomingTableName(dater.getDBStartTime()),
                customer = "", joinOn = "", paySource = "";

        // The customer expression and the excluded payment source differ between the two log
        // tables; for any other table name all three parts stay empty.
        if (tableName.equalsIgnoreCase("log_incoming")) {
            customer = "CONCAT(lname,' ',fname)";
            // The ORDER BY rides on the join condition string, so the outer query lists cards by
            // count, highest first.
            joinOn = "c.card_number=t.card_number ORDER by t.entries_amount DESC";
            paySource = " card_type != 0";

        } else if (tableName.equalsIgnoreCase("log_incoming_mem")) {
            customer = "customer";
            joinOn = "c.card_number=t.card_number ORDER by t.entries_amount DESC";
            paySource = " payment_source !='Credit card' ";
        }

        // user_id is selected only for the special system, matching the extra column set up in
        // setIxtaViaCustomer.
        String
                internalSQL = "SELECT  card_number,  " + customer + " AS customer ,"
                + " COUNT(card_number) AS entries_amount " + (Is5219 ? ",user_id " : "")
                + "FROM " + tableName
                + " WHERE " + dater.getDBRangeTerm("date_time") + " AND is_selfcharging = 0 AND card_number != 0 AND " 
                + paySource + terms +  " GROUP BY card_number",
                sql = "SELECT c.card_number,  t.customer,  IFNULL(t.entries_amount,0) AS entries_amount" + (Is5219 ? ",t.user_id " : "")
                        + " FROM cards c LEFT JOIN (" + internalSQL + ") t ON " + joinOn;

        ToLog.note("internalSQL = " + internalSQL);
        ToLog.note("sql = " + sql);

        // A ticked cbxShowAllCards returns just the inner query, so only cards that had entries
        // are listed. For example, with 3 cards of which one had 4 entries, ticked gives 1 row,
        // while unticked gives 3 rows with 4, 0 and 0.
        return cbxShowAllCards.isSelected() ? (internalSQL + " ORDER BY entries_amount DESC") : sql;
    }

    /**
     * Its body runs only once isShowCustomerTab is true. jTabbedPane1StateChanged sets that flag
     * and calls this the first time tab 2 is selected; after that, doShow refreshes the table
     * through createTable.
     */
    private void setIxtaViaCustomer() {
        if (isShowCustomerTab) {
            ixtaViaCustomers.setDataSource(DBConn.ObtainConnection(), getCustomersSQL(getTerms(true)));
            ixtaViaCustomers.setTableColumn("card_number", bundle.getString("Card_number"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
            ixtaViaCustomers.setTableColumn("customer", bundle.getString("Customer"), tableDisplay.RendererType.UniText, null);
            ixtaViaCustomers.setTableColumn("entries_amount", bundle.getString( strEntriesAmount), tableDisplay.RendererType.UniText, null);
            // The extra column maps user ids to display text through a lookup map from
            // ArrayHolder.
            if (Is5219) {
                ixtaViaCustomers.setTableColumn("user_id", "מספר עובד", tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().gethashUserToNote2());
            }

            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Statistic_entries_by_customer");
            // Puts the show-all-cards checkbox into this table's own toolbar; its state takes
            // effect on the next doShow.
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.addComponent, cbxShowAllCards);

            ixtaViaCustomers.addEventsListener(new eventsIF() {

                @Override
                public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                    switch (action_type) {
                        case EDIT: {
                            // Opens the card dialog for the clicked row's card number, which is
                            // parsed from its string form, so a non-numeric value throws
                            // NumberFormatException.
                            new dlgAddEditCard(1, Long.parseLong("" + row.get("card_number")));
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

            ixtaViaCustomers.createTable();
        }
    }

    /**
     * Turns the status, entry-source, terminal and group filters into a WHERE fragment in which
     * each part is empty or starts with ' AND ', so it can follow a range term directly. isOrigin
     * picks the table of dater or daterCompare, because log_incoming filters on status and
     * card_type while the other table filters on payment_status and payment_source text.
     */
    private String getTerms(boolean isOrigin) {
        String tableName = Locals.getIncomingTableName(isOrigin ? dater.getDBStartTime() : daterCompare.getDBStartTime());
        String term_status = "";
        if (tableName.equalsIgnoreCase("log_incoming")) {
            // Status id '0' keeps rows equal to the accepted value, and every other id selects the
            // complement.
            term_status = Cmb.getSelectedComboId(cmbStatus).equalsIgnoreCase("0") ? " AND status='0' " : " AND status<>'0' ";
        } else {
            term_status = Cmb.getSelectedComboId(cmbStatus).equalsIgnoreCase("0") ? " AND payment_status='OK' " : " AND payment_status<>'OK' ";
        }

        String term_paysource = "";
        if (tableName.equalsIgnoreCase("log_incoming")) {
            // Id 1, or any id outside 1 to 7, adds no condition; for example, id 5 yields ' AND
            // card_type=0 AND cash_delta>0 '.
            term_paysource = Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("1") ? ""
                    : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("2") ? " AND card_type<>4 "
                            : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("3") ? " AND card_type=3 "                    //memebr card
                                    : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("4") ? " AND card_type=5 "            //ISO
                                            : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("5") ? " AND card_type=0 AND cash_delta>0 " //Cash
                                                    : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("6") ? " AND card_type=0 AND cashless_delta>0 " //Cashless 
                                                            : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("7") ? " AND card_type=4 "  //Cach card VIP
                                                            : "";
        } else {
            // The same ids are mapped onto payment_source values, each matched against two stored
            // strings; id 2 excludes exactly the values that id 7 includes.
            term_paysource = Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("1") ? ""
                    : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("2") ? " AND payment_source NOT IN ('VIP','\u05d0\u05d7\"\u05de') "
                            : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("3") ? " AND payment_source IN ('Member card','\u05db\u05e8\u05d8\u05d9\u05e1 \u05de\u05e0\u05d5\u05d9') "         //memebr card
                                    : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("4") ? " AND payment_source IN ('Cash card','\u05db\u05e8\u05d8\u05d9\u05e1 \u05e2\u05e8\u05da') "             //Cach card
                                            : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("5") ? " AND payment_source IN ('Money','\u05de\u05d6\u05d5\u05de\u05df') "                     //Cash
                                                    : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("6") ? " AND payment_source IN ('Credit card','\u05db\u05e8\u05d8\u05d9\u05e1 \u05d0\u05e9\u05e8\u05d0\u05d9') "                 //Cashless
                                                            : Cmb.getSelectedComboId(cmbEntrySource).equalsIgnoreCase("7") ? " AND payment_source IN ('VIP','\u05d0\u05d7\"\u05de') "
                                                            : "";
        }

        // Terminal and group terms come from the two checkbox lists and are appended last.
        String term_terminal = pnlLists_2.getDBTerm(pnlLists.ChkList.First, "terminal_id");
        String term_groups = pnlLists_2.getDBGroupsTerm(pnlLists.ChkList.Second, "gid");
                
        return term_status + term_paysource + term_terminal + term_groups;
    }

    /**
     * Builds the start of a clicked period for the drill-down popup. YEARLY and MONTHLY append '-'
     * and the time key to the range start, and DAILY appends a space, the hour and ':00'; any
     * other calendar type gives an empty string.
     */
    private String getStart(String time) {
        switch (dater.getCalendarType()) {
            case YEARLY:
            case MONTHLY:
                return dater.getDBStartTime() + "-" + time;
            case DAILY:
                return dater.getDBStartTime() + " " + time+":00"; //hour
            default:
                return "";
        }
    }

    /**
     * SQL expression for the numeric period key, following dater's calendar type: the month for
     * YEARLY, the day of month for MONTHLY and the hour for DAILY. Other types give an empty
     * string.
     */
    private String getDBTime() {
        switch (dater.getCalendarType()) {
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
     * Counts rows per machine in the main range from log_incoming, skipping machine id 0 and
     * ignoring the other filters and the range-based table choice. Each machine becomes a pie
     * slice labelled with its id.
     */
    private void loadLaundryChartUnit() {
        ChartPiePnl chartIncome = new ChartPiePnl(200);
        chartIncome.setChartView(ChartPiePnl.ChartView.Count);

        String sqlPerMachine = "SELECT machine_id , COUNT(card_delta) AS payments FROM log_incoming WHERE "
                + dater.getDBRangeTerm("date_time") + " AND machine_id !=0 GROUP BY machine_id ;";
        ToLog.note(sqlPerMachine);
        zArray arrMachines = DBConn.queryAs_zArray(sqlPerMachine, false);
        for (int i = 1; i < arrMachines.ColumnsCount(); i++) {
            chartIncome.addRow("machine #" + arrMachines.getValue("machine_id", i),
                    Str.getNum(arrMachines.getValue("payments", i)));
        }

        chartIncome.setView(bundle.getString("Total_income_report"), bundle.getString("Income_chart"));
        // Places the pie in the per-machine tab, which exists only for the laundry product.
        Win.Contain(pnlByUnit, chartIncome);
    }

    /**
     * Refreshes everything for the current filters. With isRevarse the two ranges first swap their
     * data, so the old compare range becomes the main one. The tables are reloaded before
     * loadChart because it reads the entries table, and the per-card table is refreshed only if it
     * has already been built.
     */
    private void doShow(boolean isRevarse) {
        // The wait cursor spans all queries and is stopped only after the chart is redrawn.
        CursorToolkitOne.startWaitCursor(getRootPane());

        if (isRevarse) {
            dater.switchData(daterCompare);
        }

        ixtaViaEntries.createTable(buildEntriesPerTimeSQL(getTerms(true), true));
        if (isShowCustomerTab) {
            ixtaViaCustomers.createTable(getCustomersSQL(getTerms(true)));
        }
        loadChart();
        CursorToolkitOne.stopWaitCursor(getRootPane());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbxShowAllCards = new JCheckBox();
        pnlHeader = new JPanel();
        pnlTop = new JPanel();
        lblTitle = new JLabel();
        btnInfo = new JButton();
        pnlButtons = new JPanel();
        jButton1 = new JButton();
        cmbStatus = new JComboBox<>();
        cmbEntrySource = new JComboBox<>();
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        pnlLists_2 = new pnlLists();
        cbxCompare = new JCheckBox();
        daterCompare = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        btnOKrevarse = new JButton();
        jTabbedPane1 = new JTabbedPane();
        pnlGraphicsContainer = new JPanel();
        pnlEntries = new JPanel();
        ixtaViaEntries = new tableDisplay();
        pnlByCustomer = new JPanel();
        ixtaViaCustomers = new tableDisplay();
        pnlByUnit = new JPanel();

        // This local bundle, loaded by path, shadows the field of the same name inside this
        // method.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        cbxShowAllCards.setText(bundle.getString("Do_not_display_cards_without_entries"));

        setMinimumSize(new java.awt.Dimension(740, 127));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setPreferredSize(new java.awt.Dimension(740, 160));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        pnlTop.setPreferredSize(new java.awt.Dimension(0, 30));
        pnlTop.setLayout(new java.awt.BorderLayout());

        lblTitle.setBackground(new java.awt.Color(220, 220, 220));
        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitle.setText(bundle.getString("Entries_statistics")); // NOI18N
        pnlTop.add(lblTitle, BorderLayout.CENTER);

        btnInfo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnInfo.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/asterisk_orange.png"))); // NOI18N
        btnInfo.setText(bundle.getString("Info")); // NOI18N
        btnInfo.setPreferredSize(new java.awt.Dimension(110, 35));
        btnInfo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInfoActionPerformed(evt);
            }
        });
        pnlTop.add(btnInfo, BorderLayout.LINE_END);

        pnlHeader.add(pnlTop, BorderLayout.PAGE_START);

        pnlButtons.setPreferredSize(new java.awt.Dimension(842, 200));

        jButton1.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        jButton1.setMaximumSize(new java.awt.Dimension(50, 25));
        jButton1.setMinimumSize(new java.awt.Dimension(50, 25));
        jButton1.setPreferredSize(new java.awt.Dimension(50, 30));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        cmbStatus.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // These single-item models are replaced when the constructor fills both combos from
        // ArrayHolder.
        cmbStatus.setModel(new DefaultComboBoxModel<>(new String[] { "Approved" }));
        cmbStatus.setPreferredSize(new java.awt.Dimension(50, 30));

        cmbEntrySource.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmbEntrySource.setModel(new DefaultComboBoxModel<>(new String[] { "EntryStatus" }));
        cmbEntrySource.setPreferredSize(new java.awt.Dimension(50, 30));

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        pnlLists_2.setPreferredSize(new java.awt.Dimension(210, 130));

        cbxCompare.setBackground(new java.awt.Color(200, 200, 200));
        cbxCompare.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cbxCompare.setText(bundle.getString("Compare_to")); // NOI18N
        cbxCompare.setPreferredSize(new java.awt.Dimension(100, 30));
        cbxCompare.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxCompareActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        daterCompare.setMirrorView();
        // Hidden until the compare checkbox is ticked.
        daterCompare.setVisible(false);

        btnOKrevarse.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/reload_all_tabs.png"))); // NOI18N
        btnOKrevarse.setMaximumSize(new java.awt.Dimension(50, 25));
        btnOKrevarse.setMinimumSize(new java.awt.Dimension(50, 25));
        btnOKrevarse.setPreferredSize(new java.awt.Dimension(50, 30));
        btnOKrevarse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKrevarseActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addComponent(pnlLists_2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(28, 28, 28)
                .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(pnlButtonsLayout.createSequentialGroup()
                        .addComponent(cmbEntrySource, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbStatus, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addComponent(dater, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlButtonsLayout.createSequentialGroup()
                        .addComponent(cbxCompare, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(daterCompare, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnOKrevarse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(152, Short.MAX_VALUE))
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cmbEntrySource, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cmbStatus, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addComponent(dater, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(cbxCompare, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(daterCompare, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOKrevarse, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
            .addComponent(pnlLists_2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        );

        pnlHeader.add(pnlButtons, BorderLayout.CENTER);

        add(pnlHeader, BorderLayout.PAGE_START);

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // Replaced by a BorderLayout on each loadChart.
        pnlGraphicsContainer.setLayout(new GridLayout(1, 0));
        jTabbedPane1.addTab(bundle.getString("Entries_graph"), pnlGraphicsContainer); // NOI18N

        pnlEntries.setLayout(new BorderLayout());
        pnlEntries.add(ixtaViaEntries, BorderLayout.CENTER);

        jTabbedPane1.addTab(bundle.getString("Entries"), pnlEntries); // NOI18N

        pnlByCustomer.setLayout(new BorderLayout());
        pnlByCustomer.add(ixtaViaCustomers, BorderLayout.CENTER);

        jTabbedPane1.addTab(bundle.getString("Entries_by_customer"), pnlByCustomer); // NOI18N

        GroupLayout pnlByUnitLayout = new GroupLayout(pnlByUnit);
        pnlByUnit.setLayout(pnlByUnitLayout);
        pnlByUnitLayout.setHorizontalGroup(
            pnlByUnitLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 906, Short.MAX_VALUE)
        );
        pnlByUnitLayout.setVerticalGroup(
            pnlByUnitLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 385, Short.MAX_VALUE)
        );

        // This is tab index 3, which the constructor removes unless the product is LAUNDRY.
        jTabbedPane1.addTab("Usage per machine", pnlByUnit);

        add(jTabbedPane1, BorderLayout.CENTER);

        jTabbedPane1.getAccessibleContext().setAccessibleName(bundle.getString("Entries")); // NOI18N
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Search button: re-runs all queries for the current filters and main range.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        doShow(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void btnInfoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnInfoActionPerformed
        new dlgInfo(bundle.getString( strInfo));
    }//GEN-LAST:event_btnInfoActionPerformed

    /**
     * Builds the per-card table lazily the first time tab index 2 is selected; later selections do
     * nothing, and refreshes go through doShow.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged

        if (((JTabbedPane) evt.getSource()).getSelectedIndex() == 2 && !isShowCustomerTab) {//customers tab
            isShowCustomerTab = true;
            setIxtaViaCustomer();
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * Ticking syncs the compare range's calendar type to the main range before showing it.
     * Unticking only hides the compare range and the reverse button, and the next doShow draws a
     * single series.
     */
    private void cbxCompareActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbxCompareActionPerformed
        if (cbxCompare.isSelected()) {
            daterCompare.doCalendar(dater.getCalendarType());
        }
        daterCompare.setVisible(cbxCompare.isSelected());
        btnOKrevarse.setVisible(cbxCompare.isSelected());
    }//GEN-LAST:event_cbxCompareActionPerformed

    /**
     * Swaps the main and compare ranges, then refreshes.
     */
    private void btnOKrevarseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOKrevarseActionPerformed
        doShow(true);
    }//GEN-LAST:event_btnOKrevarseActionPerformed

    /**
     * Applies product-specific text and defaults. For LAUNDRY it swaps every str* key to its
     * dispense variant, retitles the first three tabs by index, and ticks cbxShowAllCards so the
     * per-card table lists only cards with entries. The special system also preselects the
     * entry-source item whose text is the VIP_only bundle string.
     */
    private void setCustomProduct() {
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
                cbxShowAllCards.setSelected(true);
                
                strInfo = "Info_entries_statistics_laundry";
                strEntriesReport = "Dispenses_report";
                strEntries = "Dispenses";
                strEntriesAmount = "Dispenses_amount";
                lblTitle.setText(bundle.getString("Dispenses_statistics"));
                total_cnt = "Total_dispenses";
                
                jTabbedPane1.setTitleAt(0,bundle.getString("Dispenses_graph"));
                jTabbedPane1.setTitleAt(1,bundle.getString("Dispenses"));
                jTabbedPane1.setTitleAt(2,bundle.getString( "Dispenses_by_customer"));
                break;
                
            default:
                break;
        }

        //special user
        if (Is5219) {
            // Matched by display text, so the combo must already be filled and one item must equal
            // the bundle text.
            Cmb.setComboSelectionByText(cmbEntrySource, bundle.getString("VIP_only"));
            cbxShowAllCards.setSelected(true);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnInfo;
    private JButton btnOKrevarse;
    private JCheckBox cbxCompare;
    private JCheckBox cbxShowAllCards;
    private JComboBox cmbEntrySource;
    private JComboBox cmbStatus;
    /**
     * Main date range; its calendar type drives the grouping, time keys and drill-down for both
     * queries.
     */
    private aParentChooseRange dater;
    /**
     * Compare range, visible only in compare mode; doShow(true) swaps its data with dater.
     */
    private aParentChooseRange daterCompare;
    private JButton jButton1;
    private JTabbedPane jTabbedPane1;
    private JLabel lblTitle;
    private JPanel pnlButtons;
    private JPanel pnlByCustomer;
    private JPanel pnlByUnit;
    private JPanel pnlEntries;
    private JPanel pnlGraphicsContainer;
    private JPanel pnlHeader;
    /**
     * The first list holds terminals and the second holds groups, as set in the constructor.
     */
    private pnlLists pnlLists_2;
    private JPanel pnlTop;
    /**
     * Per-card table, created only after its tab is first opened.
     */
    private tableDisplay ixtaViaCustomers;
    /**
     * Entries table; its loaded data and its sum of 'entries' feed the main chart series and
     * totals.
     */
    private tableDisplay ixtaViaEntries;
    // End of variables declaration//GEN-END:variables
}
