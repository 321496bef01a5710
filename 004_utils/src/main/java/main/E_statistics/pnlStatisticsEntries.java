/*
 * Builds a Swing statistics panel that counts entries per time bucket for a chosen date range and
 * shows them as a bar chart, an entries table and, once opened, a per-customer table. The date
 * chooser and the filter dialog feed getTerms and buildEntriesPerTimeSQL. Their SQL drives the
 * tables through doShow, and loadChart then draws the chart and fills the totals from those
 * tables. When "compare" is checked, a second range with its own filter dialog is queried directly
 * and drawn as a second series beside the first. The customer tab is set up lazily: nothing about
 * it is queried until its tab is first selected, and after that every refresh includes it.
 */
package main.E_statistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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

public class pnlStatisticsEntries extends JPanel implements ContainerIF {

    /**
     * Localized strings for every label built outside initComponents; initComponents loads its own
     * bundle by resource name.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Stays false until the third tab is first selected. While false, the customer query, the
     * customer table setup and the second total line are all skipped.
     */
    private boolean isShowCustomerTab = false;
    /**
     * Two independent filter dialogs: one restricts the main range and the other restricts the
     * compared range, so each range can be filtered differently.
     */
    private dlgMultiLists dlgLists, dlgListsCompare;
    /**
     * Totals strip attached to this panel in the constructor. It is refilled by loadChart on each
     * refresh and by updateTotals when the customer tab is enabled.
     */
    private PnlTotals pTotal = new PnlTotals();

    public pnlStatisticsEntries() {
        ToLog.note("constructor start");
        // initComponents must run first because every widget field is null until it does. initial
        // must run before setIxtaVia because getTerms reads dlgLists.
        initComponents();
        initial();
        pTotal.addTo(this);

        // The comparison controls sit in the collapsible top area and the tabs in the base area.
        // The area starts collapsed, so the compare controls are hidden until the user expands
        // them.
        colPane.setTop(pnlCompareParent, 80);
        colPane.setBaseComponent(jTabbedPan);
        colPane.setTitle(bundle.getString("Compare_to"));
        colPane.setCollapsed(true);

        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlCompareParent.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        jTabbedPan.applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // The customer setup call does nothing at this point because isShowCustomerTab is still
        // false. It only takes effect later through the tab listener.
        setIxtaVia();
        setIxtaViaCustomer();

        // When the main chooser switches calendar type, a checked comparison chooser is switched
        // to the same type. This keeps both series bucketed alike: daily by hour, monthly by day,
        // yearly by month.
        dater.addStateChangedListener(
                new ParentEventIF() {
            @Override
            public void doCalendar() {
                if (cbxCompare.isSelected()) {
                    daterCompare.doCalendar(dater.getCalendarType());
                }
            }
        });
        // Initial load for the default range with no filters and no comparison.
        doShow(false);
        ToLog.note("constructor end");
    }

    /**
     * Builds the entries chart and the totals, adding the compared range when
     * comparison is selected.
     */
    private void loadChart() {

        // Drops the previous chart so repeated refreshes replace it instead of stacking charts in
        // the container.
        pnlGraphicsContainer.removeAll();
        ChartBarTime chart;

        chart = new ChartBarTime(bundle.getString("Entries_report"), bundle.getString("Entries"));

        chart.setBarTime(dater);
        // The main series comes straight from the rows already loaded into the entries table,
        // anchored at the main range's start time.
        chart.addTimeSeries(bundle.getString("Entries"), new Color(0, 200, 0), dater.getDBStartTime(), ixtaViaEntries.getTableData());

        // Each totals entry is a triple of label, sum and display mode. A second line summing the
        // customer table's entries_amount column is added only after the customer tab has been
        // opened.
        List lstTolals = isShowCustomerTab ? Arrays.asList(
                Arrays.asList(bundle.getString("Total_entries"), ixtaViaEntries.getSum("entries"), PnlTotals.TotalView.Count),
                Arrays.asList(bundle.getString("Total_by_cards"), ixtaViaCustomers.getSum("entries_amount"), PnlTotals.TotalView.Count)
        ) : Arrays.asList(
                Arrays.asList(bundle.getString("Total_entries"), ixtaViaEntries.getSum("entries"), PnlTotals.TotalView.Count)
        );

        if (cbxCompare.isSelected()) {
            chart.setCompareTo(daterCompare.getFormattedDate());

            // Unlike the main range, the compared range is not held in a table. It is queried here
            // on every refresh, with isOrigin false so the table name and range come from
            // daterCompare, using the compare dialog's filters.
            ArrayList paymentsCompare = DBConn.queryAsArray(buildEntriesPerTimeSQL(dlgListsCompare.getDBTerm() + Locals.getInstance().getTerminalsAllowed(" AND ") + " AND status = 0 ", false), false);

            chart.addTimeSeries("Entries", new Color(0, 200, 200), daterCompare.getDBStartTime(), paymentsCompare);

            // Column index 1 is the `entries` count, because the SELECT order is entry_datetime,
            // entries, time. For example, rows with counts 3, 5 and 2 give a compare total of 10.
            List lstTolalsCompare = Arrays.asList(Arrays.asList(bundle.getString("Total_entries"), zArray.getSumFromArray(paymentsCompare, 1), PnlTotals.TotalView.Count));

            String sub = chart.getSubHeader();

            // Both totals groups are captioned with the chart's sub-header followed by their own
            // formatted range.
            pTotal.setLabels(sub + dater.getFormattedDate(), lstTolals, sub + daterCompare.getFormattedDate(), lstTolalsCompare);
        } else {            
            pTotal.setLabels(lstTolals);
        }

        // Puts the new chart into the graph tab's container; the container uses a one-row grid, so
        // the chart fills it.
        Win.Contain(pnlGraphicsContainer, chart.getChart());

    }

    /**
     * Refreshes everything under a wait cursor. With isRevarse true, switchData is first called on
     * dater with daterCompare, so the queries that follow run on the chooser state left by that
     * call.
     */
    private void doShow(boolean isRevarse) {
        CursorToolkitOne.startWaitCursor(this);
        if (isRevarse) dater.switchData(daterCompare);
        // Rebuilds the entries table from fresh SQL so the current range and filters apply.
        // loadChart then reads this table, so the table must be refreshed before the chart.
        ixtaViaEntries.createTable(buildEntriesPerTimeSQL(getTerms(), true));
        if (isShowCustomerTab) ixtaViaCustomers.createTable(getCustomersSQL(getTerms()));
        loadChart();
        CursorToolkitOne.stopWaitCursor(this);
    }

    /**
     * Builds the per-bucket count query. isOrigin selects whether the table name and range term
     * come from dater or daterCompare.
     */
    private String buildEntriesPerTimeSQL(String terms, boolean isOrigin) {
        // The table name is derived from the range's start time, so each range may read a
        // different table.
        String table = Locals.getIncomingTableName(isOrigin ? dater.getDBStartTime() : daterCompare.getDBStartTime());
        String rangeTerm = isOrigin ? dater.getDBRangeTerm("date_time") : daterCompare.getDBRangeTerm("date_time");
        // The date format and the bucket expression always come from the main chooser, even for
        // the compared range. Both series therefore group the same way, relying on the constructor
        // listener and the compare checkbox to keep calendar types equal.
        String dateFormat = ChartBarTime.getDateFormat(dater);
        String time = getDBTime();
        // The terms text is appended directly after the range term, so it must be empty or start
        // with its own " AND ". With daily buckets, each row is one hour: a formatted label, its
        // COUNT of ids, and HOUR(date_time) as the hidden `time` value.
        return "     SELECT DATE_FORMAT(date_time,'" + dateFormat + "') AS entry_datetime,  "
                + "          COUNT(id) AS `entries`" + " ," + time + " AS `time` "
                + "   FROM " + table + " "
                + "   WHERE is_selfcharging = 0 "
                + " AND " + rangeTerm + terms
                + "   GROUP BY DATE_FORMAT(date_time,'" + dateFormat + "')    ";
    }

    /**
     * Configures the entries table once: its data source, three columns, its attributes and an
     * EDIT listener. It then loads it. Later refreshes only call createTable with new SQL.
     */
    private void setIxtaVia() {
        ixtaViaEntries.setDataSource(DBConn.ObtainConnection(),
                buildEntriesPerTimeSQL(getTerms(), true));

        ixtaViaEntries.setTableColumn("entry_datetime", bundle.getString("Payment_datetime"),
                tableDisplay.RendererType.UniText, null);

        ixtaViaEntries.setTableColumn("entries", bundle.getString("Entries"),
                tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);

        // The bucket number is kept as a hidden column so the EDIT handler can rebuild the exact
        // bucket filter for the clicked row.
        ixtaViaEntries.setTableColumn("time", "",
                tableDisplay.RendererType.Hide, null);

        ixtaViaEntries.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");

        ixtaViaEntries.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
        ixtaViaEntries.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Statistic_entries");

        ixtaViaEntries.addEventsListener(new eventsIF() {
            @Override
            public void action(actionType action_type, Table table, final zArray row, int first, int last) {
                switch (action_type) {
                    case EDIT:
                        // Drill-down for one row: the current range, the current filters and the
                        // bucket match. For example, on a daily view, clicking the 14:00 row adds
                        // " AND HOUR(date_time) = 14". The popup also receives the range start
                        // time.
                        String terms = dater.getDBRangeTerm("date_time") + getTerms() + " AND " + getDBTime() + " = " + row.get("time");
                        DlgGridPopup.pop(DlgGridPopup.popView.Entries_by_term, Arrays.asList(terms, dater.getDBStartTime()));
                        break;
                }
            }
        });

        ixtaViaEntries.createTable();
    }

    /**
     * Counts entries per user with a nonzero card number within the main range and filters. When
     * "display all users" is checked, the counts are LEFT JOINed from the users table instead.
     * Users with a card but no entries then appear with entries_amount 0 via IFNULL. Both variants
     * list the highest counts first.
     */
    private String getCustomersSQL(String terms) {
        // user_id is selected twice, so one copy can be rendered as a customer name while the
        // other stays a raw id for display and for the EDIT filter.
        String internalSQL = "SELECT  card_number,   user_id , user_id  AS user_id1 , COUNT(id) AS entries_amount FROM " + Locals.getIncomingTableName(dater.getDBStartTime()) + " WHERE " + dater.getDBRangeTerm("date_time") + " AND is_selfcharging = 0 AND card_number != 0 " + terms + " GROUP BY user_id";
        String sql = "SELECT t.card_number,  u.id  AS user_id,  u.id  AS user_id1 , IFNULL(t.entries_amount,0) AS entries_amount FROM users u LEFT JOIN (" + internalSQL + ") t ON u.id = t.user_id" + " WHERE u.card_number != 0  " + " ORDER by entries_amount DESC";
        return cbxShowAllCards.isSelected() ? sql : internalSQL + " ORDER BY entries_amount DESC";
    }

    /**
     * Configures and loads the customer table, but only when the customer tab is enabled. Calling
     * it earlier is a no-op, so it is safe during construction.
     */
    private void setIxtaViaCustomer() {
        if (isShowCustomerTab) {
            ixtaViaCustomers.setDataSource(DBConn.ObtainConnection(), getCustomersSQL(getTerms()));
            ixtaViaCustomers.setTableColumn("card_number", bundle.getString("Card_number"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
            // Maps each user id to a customer name through the lookup map held by ArrayHolder.
            ixtaViaCustomers.setTableColumn("user_id", bundle.getString("Customer"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCustomerName());
            ixtaViaCustomers.setTableColumn("user_id1", bundle.getString("Customer_id"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
            ixtaViaCustomers.setTableColumn("entries_amount", bundle.getString("Entries_amount"), tableDisplay.RendererType.UniText, null);
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Statistic_entries_by_customer");
            // Places the "display all users" checkbox inside the customer table. Its state is only
            // read by getCustomersSQL on the next refresh.
            ixtaViaCustomers.setTableAttribute(tableDisplay.TableAttribute.addComponent, cbxShowAllCards);

            ixtaViaCustomers.addEventsListener(new eventsIF() {
                @Override
                public void action(actionType action_type, Table table, final zArray row, int first, int last) {
                    switch (action_type) {
                        case EDIT:
                            // Drill-down for one customer uses the raw id column user_id1, because
                            // user_id is displayed as a name.
                            String terms = dater.getDBRangeTerm("date_time") + getTerms() + " AND user_id = " + row.get("user_id1");
                            DlgGridPopup.pop(DlgGridPopup.popView.Entries_by_term, Arrays.asList(terms, dater.getDBStartTime()));
                            break;
                    }
                }
            });
            ixtaViaCustomers.createTable();
        }
    }

    /**
     * Shared filter suffix for the main range: the dialog's term, then the allowed-terminal term
     * joined with " AND ", then the status = 0 condition. The compare query builds the same shape
     * from dlgListsCompare.
     */
    private String getTerms() {
        return dlgLists.getDBTerm() + Locals.getInstance().getTerminalsAllowed(" AND ") + " AND status = 0 ";
    }

    /**
     * Maps the main chooser's calendar type to the SQL bucket expression. YEARLY becomes month,
     * MONTHLY becomes day of month and DAILY becomes hour. Any other type yields an empty string.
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

    @Override
    public JPanel getPnl() {
        return this;
    }

    /**
     * Creates the two filter dialogs; it must run before any call to getTerms or the compare
     * query.
     */
    public void initial() {
        dlgLists = setDlgList();
        dlgListsCompare = setDlgList();
    }

    /**
     * Each call builds a new dialog with the same filter lists. Each list is tied to its database
     * column, except the action-type list, which is added without one.
     */
    private dlgMultiLists setDlgList() {
        dlgMultiLists dlgLists = new dlgMultiLists(5);
        dlgLists.addList(bundle.getString("Terminal"), "terminal_id", ArrayHolder.getInst().getHashTerminals());
        dlgLists.addList(bundle.getString("Media"), "card_media", ArrayHolder.getInst().getHashCardMedia());
        dlgLists.addList(bundle.getString("Card_type"), "card_type", ArrayHolder.getInst().getHashCardTypes());
        dlgLists.addList(bundle.getString("Direction"), "direction", ArrayHolder.getInst().getHashDirection());
        dlgLists.addList(bundle.getString("Restrict_group"), "restrict_id", ArrayHolder.getInst().getHashRestrictGroups());
        dlgLists.addList(bundle.getString("Action_type"), ArrayHolder.getInst().getHashActionType());
        dlgLists.setInfo();
        return dlgLists;
    }

    /**
     * Refreshes only the totals from the already loaded tables, without rebuilding the chart. It
     * is used right after the customer tab is first opened, so the second total appears at once.
     */
    private void updateTotals() {
        if (isShowCustomerTab) {
            pTotal.setLabels(Arrays.asList(
                    Arrays.asList(bundle.getString("Total_entries"), ixtaViaEntries.getSum("entries"), PnlTotals.TotalView.Count),
                    Arrays.asList(bundle.getString("Total_by_registered_users"), ixtaViaCustomers.getSum("entries_amount"), PnlTotals.TotalView.Count)
            ));
        } else {
            pTotal.setLabels(Arrays.asList(
                    Arrays.asList(bundle.getString("Total_entries"), ixtaViaEntries.getSum("entries"), PnlTotals.TotalView.Count)
            ));

        }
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
        jTabbedPan = new JTabbedPane();
        pnlGraphicsContainer = new JPanel();
        pnlEntries = new JPanel();
        ixtaViaEntries = new tableDisplay();
        pnlByCustomer = new JPanel();
        ixtaViaCustomers = new tableDisplay();
        pnlCompareParent = new JPanel();
        btnReportFilterCompare = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnClearCompare = new OtotButton(OtotButton.COLOR_WARNING);
        pnlCompare = new JPanel();
        cbxCompare = new JCheckBox();
        daterCompare = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        btnFlipCal = new OtotButton(OtotButton.COLOR_DEFAULT_SUCCESS);
        pnlHeader = new JPanel();
        lblHeadline = new JLabel();
        pnlButtons = new JPanel();
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeHide);
        btnReportFilter = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnClear = new OtotButton(OtotButton.COLOR_WARNING);
        // Collapsible container that the constructor later fills with the compare controls and the
        // tab pane.
        colPane = new collasiblePane();

        cbxShowAllCards.setBackground(new Color(204, 204, 255));
        cbxShowAllCards.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Loaded by resource name for the generated labels, separately from the bundle field used
        // elsewhere.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        cbxShowAllCards.setText(bundle.getString("Display_all_users")); // NOI18N
        cbxShowAllCards.setOpaque(false);

        jTabbedPan.setBackground(new Color(200, 220, 220));
        jTabbedPan.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jTabbedPan.setOpaque(true);
        jTabbedPan.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPanStateChanged(evt);
            }
        });

        pnlGraphicsContainer.setLayout(new GridLayout(1, 0));
        // Tab order matters: the customer tab is added third, at index 2, which is the index
        // jTabbedPanStateChanged checks.
        jTabbedPan.addTab(bundle.getString("Entries_graph"), pnlGraphicsContainer);

        pnlEntries.setLayout(new BorderLayout());
        pnlEntries.add(ixtaViaEntries, BorderLayout.CENTER);

        jTabbedPan.addTab(bundle.getString("Entries"), pnlEntries);

        pnlByCustomer.setLayout(new BorderLayout());
        pnlByCustomer.add(ixtaViaCustomers, BorderLayout.CENTER);

        jTabbedPan.addTab(bundle.getString("Entries_by_customer"), pnlByCustomer);

        jTabbedPan.getAccessibleContext().setAccessibleName(bundle.getString("Entries")); // NOI18N

        pnlCompareParent.setBackground(new Color(200, 220, 220));
        pnlCompareParent.setPreferredSize(new Dimension(842, 200));

        btnReportFilterCompare.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnReportFilterCompare.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        btnReportFilterCompare.setText(bundle.getString("Create_filter_by")); // NOI18N
        btnReportFilterCompare.setToolTipText("");
        btnReportFilterCompare.setMargin(new Insets(20, 20, 20, 20));
        btnReportFilterCompare.setMaximumSize(new Dimension(185, 49));
        btnReportFilterCompare.setMinimumSize(new Dimension(185, 49));
        btnReportFilterCompare.setPreferredSize(new Dimension(185, 49));
        btnReportFilterCompare.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReportFilterCompareActionPerformed(evt);
            }
        });

        btnClearCompare.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnClearCompare.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/filter_clear.png"))); // NOI18N
        btnClearCompare.setText(bundle.getString("Clear_filters")); // NOI18N
        btnClearCompare.setToolTipText("");
        // Disabled until a compare filter has been chosen; the compare filter button enables it.
        btnClearCompare.setEnabled(false);
        btnClearCompare.setMargin(new Insets(20, 20, 20, 20));
        btnClearCompare.setMaximumSize(new Dimension(185, 49));
        btnClearCompare.setMinimumSize(new Dimension(185, 49));
        btnClearCompare.setPreferredSize(new Dimension(185, 49));
        btnClearCompare.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearCompareActionPerformed(evt);
            }
        });

        pnlCompare.setBackground(new Color(0, 200, 200));
        pnlCompare.setMaximumSize(new Dimension(500, 50));
        pnlCompare.setMinimumSize(new Dimension(500, 50));
        pnlCompare.setPreferredSize(new Dimension(500, 49));

        cbxCompare.setBackground(new Color(200, 200, 200));
        cbxCompare.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        cbxCompare.setText(bundle.getString("Compare_to")); // NOI18N
        cbxCompare.setOpaque(false);
        cbxCompare.setPreferredSize(new Dimension(100, 30));
        cbxCompare.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxCompareActionPerformed(evt);
            }
        });

        dater.setFont(new Font("Tahoma", 0, 14)); // NOI18N

        daterCompare.setMirrorView();
        // Hidden until the compare checkbox is checked.
        daterCompare.setVisible(false);
        daterCompare.setBorder(BorderFactory.createEmptyBorder(7, 3, 7, 3));
        daterCompare.setPreferredSize(new Dimension(450, 49));

        GroupLayout pnlCompareLayout = new GroupLayout(pnlCompare);
        pnlCompare.setLayout(pnlCompareLayout);
        pnlCompareLayout.setHorizontalGroup(
                pnlCompareLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCompareLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbxCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(daterCompare, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlCompareLayout.setVerticalGroup(
                pnlCompareLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCompareLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbxCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(pnlCompareLayout.createSequentialGroup()
                .addComponent(daterCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 1, Short.MAX_VALUE))
        );

        btnFlipCal.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnFlipCal.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/25_update.png"))); // NOI18N
        btnFlipCal.setToolTipText("");
        // Enabled only while comparison is checked.
        btnFlipCal.setEnabled(false);
        btnFlipCal.setMargin(new Insets(20, 20, 20, 20));
        btnFlipCal.setMaximumSize(new Dimension(185, 49));
        btnFlipCal.setMinimumSize(new Dimension(185, 49));
        btnFlipCal.setPreferredSize(new Dimension(185, 49));
        btnFlipCal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFlipCalActionPerformed(evt);
            }
        });

        GroupLayout pnlCompareParentLayout = new GroupLayout(pnlCompareParent);
        pnlCompareParent.setLayout(pnlCompareParentLayout);
        pnlCompareParentLayout.setHorizontalGroup(
                pnlCompareParentLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCompareParentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(btnClearCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnReportFilterCompare, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnFlipCal, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(59, Short.MAX_VALUE))
        );
        pnlCompareParentLayout.setVerticalGroup(
                pnlCompareParentLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCompareParentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCompareParentLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(pnlCompare, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGroup(Alignment.TRAILING, pnlCompareParentLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(btnClearCompare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnReportFilterCompare, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnFlipCal, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(139, Short.MAX_VALUE))
        );

        setBackground(new Color(200, 220, 220));
        setMinimumSize(new Dimension(740, 127));
        setLayout(new BorderLayout());

        pnlHeader.setMaximumSize(new Dimension(740, 100));
        pnlHeader.setMinimumSize(new Dimension(740, 100));
        pnlHeader.setOpaque(false);
        pnlHeader.setPreferredSize(new Dimension(740, 100));
        pnlHeader.setLayout(new BorderLayout());

        lblHeadline.setBackground(new Color(102, 198, 214));
        lblHeadline.setFont(new Font("Arial", 1, 18));
        lblHeadline.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeadline.setText(bundle.getString("Entries_statistics")); // NOI18N
        lblHeadline.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lblHeadline.setOpaque(true);
        pnlHeader.add(lblHeadline, BorderLayout.PAGE_START);

        pnlButtons.setBackground(new Color(200, 220, 220));
        pnlButtons.setPreferredSize(new Dimension(842, 200));

        dater.setFont(new Font("Tahoma", 0, 15));
        dater.setBackground(new Color(0, 200, 0));
        dater.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        dater.setMaximumSize(new Dimension(500, 50));
        dater.setMinimumSize(new Dimension(500, 50));
        dater.setOpaque(true);
        dater.setPreferredSize(new Dimension(500, 50));

        btnReportFilter.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnReportFilter.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        btnReportFilter.setText(bundle.getString("Create_filter_by")); // NOI18N
        btnReportFilter.setToolTipText("");
        btnReportFilter.setMargin(new Insets(20, 20, 20, 20));
        btnReportFilter.setMaximumSize(new Dimension(185, 49));
        btnReportFilter.setMinimumSize(new Dimension(185, 49));
        btnReportFilter.setPreferredSize(new Dimension(185, 49));
        btnReportFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReportFilterActionPerformed(evt);
            }
        });

        btnSreach.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnSreach.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnSreach.setText(bundle.getString("Show")); // NOI18N
        btnSreach.setToolTipText("");
        btnSreach.setMargin(new Insets(20, 20, 20, 20));
        btnSreach.setMaximumSize(new Dimension(185, 49));
        btnSreach.setMinimumSize(new Dimension(185, 49));
        btnSreach.setPreferredSize(new Dimension(185, 49));
        btnSreach.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSreachActionPerformed(evt);
            }
        });

        btnClear.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnClear.setIcon(new ImageIcon(this.getClass().getResource("/main/resources/img/filter_clear.png"))); // NOI18N
        btnClear.setText(bundle.getString("Clear_filters")); // NOI18N
        btnClear.setToolTipText("");
        // Disabled until a main filter has been chosen.
        btnClear.setEnabled(false);
        btnClear.setMargin(new Insets(20, 20, 20, 20));
        btnClear.setMaximumSize(new Dimension(185, 49));
        btnClear.setMinimumSize(new Dimension(185, 49));
        btnClear.setPreferredSize(new Dimension(185, 49));
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
                pnlButtonsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlButtonsLayout.setVerticalGroup(
                pnlButtonsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(Alignment.TRAILING)
                .addGroup(pnlButtonsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlButtonsLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(dater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlHeader.add(pnlButtons, BorderLayout.CENTER);

        add(pnlHeader, BorderLayout.PAGE_START);

        colPane.setOpaque(false);
        add(colPane, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void jTabbedPanStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPanStateChanged
        // Selecting index 2, the customer tab, turns the customer view on once. Later selections
        // skip the setup because the flag stays true.
        if (((JTabbedPane) evt.getSource()).getSelectedIndex() == 2) {
            if (!isShowCustomerTab) {
                isShowCustomerTab = true;
                setIxtaViaCustomer();
                updateTotals();
            }
        }
    }//GEN-LAST:event_jTabbedPanStateChanged

    private void btnReportFilterActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnReportFilterActionPerformed
        // Whatever popGet returns is set as the button's border, and the Clear button undoes it.
        // The Clear button is enabled so the filter can be reset.
        btnClear.setEnabled(true);
        btnReportFilter.setBorder(dlgLists.popGet());
    }// GEN-LAST:event_btnReportFilterActionPerformed

    private void btnSreachActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnSreachActionPerformed
        // Applies the current range, filters and comparison state.
        doShow(false);
    }// GEN-LAST:event_btnSreachActionPerformed

    private void btnReportFilterCompareActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnReportFilterCompareActionPerformed
        btnClearCompare.setEnabled(true);
        // Same behaviour as the main filter button, but for the compared range's own dialog.
        btnReportFilterCompare.setBorder(dlgListsCompare.popGet());
    }// GEN-LAST:event_btnReportFilterCompareActionPerformed

    private void btnClearActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnClearActionPerformed
        // Clears the main filter selections and removes the button border. The tables keep old
        // data until the next Show.
        btnClear.setEnabled(false);
        dlgLists.clear();
        btnReportFilter.setBorder(null);
    }// GEN-LAST:event_btnClearActionPerformed

    private void btnClearCompareActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnClearCompareActionPerformed
        // Clears only the compare filters; the main filters are untouched.
        btnClearCompare.setEnabled(false);
        dlgListsCompare.clear();
        btnReportFilterCompare.setBorder(null);
    }// GEN-LAST:event_btnClearCompareActionPerformed

    private void cbxCompareActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbxCompareActionPerformed
        // On checking, the compare chooser adopts the main calendar type before it is shown. The
        // chart changes only on the next Show or flip.
        if (cbxCompare.isSelected()) daterCompare.doCalendar(dater.getCalendarType());
        daterCompare.setVisible(cbxCompare.isSelected());
        btnFlipCal.setEnabled(cbxCompare.isSelected());
    }// GEN-LAST:event_cbxCompareActionPerformed

    private void btnFlipCalActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnFlipCalActionPerformed
        // Refreshes after calling switchData on dater with daterCompare.
        doShow(true);
    }// GEN-LAST:event_btnFlipCalActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnClear;
    private JButton btnClearCompare;
    private JButton btnFlipCal;
    private JButton btnReportFilter;
    private JButton btnReportFilterCompare;
    private JButton btnSreach;
    private JCheckBox cbxCompare;
    private JCheckBox cbxShowAllCards;
    private collasiblePane colPane;
    /**
     * Main range chooser. Its calendar type drives both the bucketing expression and the date
     * format for every query here, including the compare query.
     */
    public aParentChooseRange dater;
    private aParentChooseRange daterCompare;
    private JTabbedPane jTabbedPan;
    private JLabel lblHeadline;
    private JPanel pnlButtons;
    private JPanel pnlByCustomer;
    private JPanel pnlCompare;
    private JPanel pnlCompareParent;
    private JPanel pnlEntries;
    private JPanel pnlGraphicsContainer;
    private JPanel pnlHeader;
    /**
     * Per-customer table. It is only configured and refreshed after the customer tab has been
     * opened.
     */
    private tableDisplay ixtaViaCustomers;
    /**
     * Main per-bucket table. Its rows feed the main chart series and the main total.
     */
    private tableDisplay ixtaViaEntries;
    // End of variables declaration//GEN-END:variables
}
