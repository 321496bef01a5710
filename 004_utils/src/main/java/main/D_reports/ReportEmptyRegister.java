/*
 * Shows register emptying records from the log_emptying table in a Swing panel with two tabs: a
 * detailed grid and a Jasper summary. The constructor first builds the widgets, then the terminal
 * filter dialog, and only then asks getSQL for a query, because the query reads the date range,
 * the refill checkbox and the filter dialog. The Show button rebuilds the query and the grid, and
 * refreshes the two cash totals from the grid. If the summary tab is selected, Show also fills the
 * summary again. Switching to the summary tab fills it again from the grid component and the
 * selected terminals.
 */
package main.D_reports;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.D_reports.dialog.dlgCheckCoinValidator;
import main.common.DlgGridPopup;
import main.common.DlgGridPopup.popView;
import main.common.jasperReports.jasperUtils;
import main.common.jasperReports.jasperUtils.Report;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;
import ixtaVia.tableDisplay.ButtonView;
import ixtaVia.tableDisplay.RendererDisplay;
import ixtaVia.tableDisplay.RendererType;
import ixtaVia.tableDisplay.TableAttribute;

import fendeTia.Comp.Checkbox.dlgMultiLists;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Comp.price.PnlTotals;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class ReportEmptyRegister extends JPanel implements ContainerIF {

    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Company name that setCustomProduct sets and showPDFreport passes to the Jasper report as its
     * "title" parameter.
     */
    private String title;
    /**
     * Terminal filter dialog, created in initial(). getSQL and showPDFreport both read it, so it
     * must exist before either runs.
     */
    private dlgMultiLists dlgLists;
    /**
     * Totals panel that updateTotals refills from sums over the grid's cash_total and cash_picked
     * columns.
     */
    private PnlTotals pTotal = new PnlTotals();
    private JButton btnReportFilter; // Begin variables declaration
    private JButton btnSreach;
    private JButton btnViewTubesStatus;
    /**
     * Checked by default. When checked, getSQL subtracts sum_refilled from cash_picked.
     */
    private JCheckBox cmbCalcRefill;
    /**
     * Date and time range picker. It supplies the WHERE condition on end_on and the From/To
     * parameters of the PDF report.
     */
    public aParentChooseRange dater;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel lblHeadline;
    private JPanel pnlCmd;
    private JTabbedPane tbPane;
    private JPanel tbPnlCenter;
    /**
     * Summary tab panel. showPDFreport empties it and puts a new viewer in it on each fill.
     */
    private JPanel tbPnlPDF;
    private tableDisplay ixtaVia_2; // End variables declaration                   

    /**
     * Build order matters: the widgets from initComponents and the dialog from initial() must
     * exist before getSQL is called for the data source. The listener and column setup come before
     * the final createTable.
     */
    public ReportEmptyRegister() {
        ToLog.note("constructor start");

        initComponents();
        setCustomProduct();
        initial();
        // Adds the totals panel before orientation is applied, so the totals panel is flipped
        // together with the rest of the panel.
        pTotal.addTo(this);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());  //Fix orientation
        //Начальное заполнение таблицы данными
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSQL());
        //Установка свойств колонок
        ixtaVia_2.setTableColumn("terminal_id", "<html>" + bundle.getString("Terminal") + " <br><br> ", RendererType.Hashmap, ArrayHolder.getInst().getHashTerminals());
        // end_on is the column the date filter and the ORDER BY use, so this column decides which
        // rows appear and in what order.
        ixtaVia_2.setTableColumn("end_on", bundle.getString("Current_emptying_datetime"), RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("start_on", bundle.getString("Last_emptying_datetime_br"), RendererType.DateTime, null);
        // cash_total is computed in getSQL as sum_cash + sum_cash_sc. It is one of the two columns
        // summed into the totals panel.
        ixtaVia_2.setTableColumn("cash_total", bundle.getString("Total_cash_paid_br"), RendererType.Currency, RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("sum_cash_sc", bundle.getString("Cash_erasable_cnt_sf_br"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("sum_cash", bundle.getString("Cash_erasable_cnt_br"), RendererType.Currency, RendererDisplay.hideZero);
        // cash_picked is computed in getSQL and depends on the refill checkbox. It is the second
        // column summed into the totals panel.
        ixtaVia_2.setTableColumn("cash_picked", bundle.getString("Cash_collected_br"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("sum_refilled", bundle.getString("Refilled_change_br"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("sum_bills", bundle.getString("Bills_in_bill_validator_br"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("sum_coins_in_box", bundle.getString("Coin_changer_in_cashbox_br"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("sum_credit", bundle.getString("Cashless_erasable_cnt_br"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("cnt_member", bundle.getString("Mifare_monthly_card_cnt_br"), RendererType.UniText, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("cnt_value", bundle.getString("Mifare_credit_card_cnt_br"), RendererType.UniText, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("cnt_vip", bundle.getString("Mifare_vip_card_cnt_br"), RendererType.UniText, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("cnt_cash", bundle.getString("Entry_by_cash_cnt_br"), RendererType.UniText, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("cnt_credit", bundle.getString("Entry_by_cashless_erasable_cnt_br"), RendererType.UniText, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("sum_coins_in_tubes", bundle.getString("Coin_changer_in_tubes_br"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("tubes_delta", bundle.getString("Coin_gap"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("server_time", bundle.getString("Transaction_datetime_br"), RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("register_empty_id", bundle.getString("Depletion_number"), RendererType.UniText, null);
        // The uuid and tid columns are hidden. They stay in each row so the EDIT handler can pass
        // them to the detail popup.
        ixtaVia_2.setTableColumn("register_empty_uuid", "", RendererType.Hide, null);
        // tid is a second copy of terminal_id. terminal_id is shown through the terminals hash
        // renderer, while tid keeps the plain value for the detail popup.
        ixtaVia_2.setTableColumn("tid", "", RendererType.Hide, null);
        //Visual parameters
        ixtaVia_2.setTableAttribute(TableAttribute.SetTitle, "");
        // Shows the edit button on each row. Pressing it raises the EDIT action that the listener
        // below handles.
        ixtaVia_2.setTableAttribute(TableAttribute.ButtonView, ButtonView.Display_edit);
        ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile, "Depletion");
        // Each ColorSelectedColumns call passes one column name and its colour, so two calls
        // colour two different columns.
        ixtaVia_2.setTableAttribute(TableAttribute.ColorSelectedColumns, (Arrays.asList("end_on", java.awt.Color.GREEN)));
        ixtaVia_2.setTableAttribute(TableAttribute.ColorSelectedColumns, (Arrays.asList("cash_picked", java.awt.Color.CYAN)));
        // Redefinition of events
        ixtaVia_2.addEventsListener(new eventsIF() {
            @Override
            public void action(actionType ActionType, Table table, zArray row, int first, int last) {
                switch (ActionType) {
                    case EDIT:
                        // Opens the detailed emptying view for the clicked row. The argument list
                        // is positional: tid, register_empty_id, register_empty_uuid, cash_total.
                        // Reordering it changes what the popup receives.
                        DlgGridPopup.pop(popView.Deplition_detailed, Arrays.asList(row.get("tid"),row.get("register_empty_id"),row.get("register_empty_uuid"),row.get("cash_total")));
                        break;
                    default:
                        break;
                }
            }
        });
        // Built after all columns, attributes and the listener are set, so the table uses that
        // configuration.
        ixtaVia_2.createTable();

        // Must follow createTable, because getSum reads the grid's loaded data.
        updateTotals();
        ToLog.note("constructor end");
    }

    /**
     * Builds the report query from the current UI state, so calling it again after filter changes
     * gives a different query. cash_total adds the two cash counters. Example for cash_picked:
     * sum_bills 500 and sum_coins_in_box 120 with sum_refilled 100 give 520 when the checkbox is
     * checked and 620 when it is not. The WHERE clause joins the end_on range, the dialog's
     * terminal condition and the allowed terminals prefixed with " AND ". Rows are ordered newest
     * end_on first.
     */
    private String getSQL() {

        return " SELECT   terminal_id,  end_on, start_on, sum_cash + sum_cash_sc AS cash_total, sum_cash_sc , sum_cash , sum_bills + sum_coins_in_box  "
                + (cmbCalcRefill.isSelected() ? "- sum_refilled" : "")
                + "   AS cash_picked ,"
                + " sum_refilled,"
                + " sum_bills,"
                + " sum_coins_in_box,"
                + " sum_credit,"
                + " cnt_member,"
                + " cnt_value,"
                + " cnt_vip,"
                + " cnt_cash,"
                + " cnt_credit,"
                + " sum_coins_in_tubes,"
                + " tubes_delta,"
                + " server_time,"
                + " register_empty_id,"
                + " register_empty_uuid,"
                + " terminal_id AS tid "
                + " FROM log_emptying "
                + " WHERE "
                + dater.getDBRangeTerm("end_on")
                + dlgLists.getDBTerm()
                + Locals.getInstance().getTerminalsAllowed(" AND ")
                + " "
                + " ORDER BY end_on DESC ;";
    }

    /**
     * Sets two total rows, each a label, a grid column sum and the Sum view. Call it after every
     * table reload, or the totals show the previous data.
     */
    private void updateTotals() {
        pTotal.setLabels(Arrays.asList(Arrays.asList(bundle.getString("Total_cash_paid"), ixtaVia_2.getSum("cash_total"), PnlTotals.TotalView.Sum),
                Arrays.asList(bundle.getString("Total_cash_collected"), ixtaVia_2.getSum("cash_picked"), PnlTotals.TotalView.Sum)));
    }

    /**
     * Генерация PDF
     *
     * @param tabNum индекс выбранной вкладки
     */
    private void showPDFreport(int tabNum) {
        // Only index 1, the Summary tab (the second tab added in initComponents), builds a report.
        // Any other index does nothing.
        if (tabNum == 1) {

            // The root pane is null while the panel is not yet in a window, so the wait cursor is
            // started only when there is one.
            if (this.getRootPane() != null) {
                CursorToolkitOne.startWaitCursor(this.getRootPane());
            }
            JRViewer viewer = null;
            try {
                // Report parameters: the formatted start and end of the chosen range, the currency
                // sign and the title from setCustomProduct.
                HashMap parameterMap = new HashMap();
                parameterMap.put("From_dateTime", dater.getFormattedDateStart());
                parameterMap.put("To_dateTime", dater.getFormattedDateEnd());
                parameterMap.put("sign", zGlobals.CurrencySign);
                parameterMap.put("title", title);
                net.sf.jasperreports.engine.JasperPrint jp = new JasperPrint();
                // Fills the compiled template reports/Depletion_report.jasper. The data source
                // comes from jasperUtils, built from the grid component and the dialog's
                // getSelectedArray(1).
                jp = JasperFillManager.fillReport("reports/Depletion_report.jasper", parameterMap, jasperUtils.getDataSource(Report.Depletion_report, ixtaVia_2, dlgLists.getSelectedArray(1)));
                viewer = new JRViewer(jasperUtils.fixOrientation(jp));
            } catch (Exception ex) {
                // On any failure the stack is logged and viewer stays null, so the summary tab is
                // left empty rather than showing an old report.
                ToLog.printStack(ex);
            }
            // The old viewer is always removed. The empty GroupLayout from initComponents is
            // replaced with BorderLayout so the new viewer can fill the panel centre.
            tbPnlPDF.removeAll();
            tbPnlPDF.setLayout(new BorderLayout());
            if (viewer != null) {
                tbPnlPDF.add(viewer, BorderLayout.CENTER);
            }
            if (this.getRootPane() != null) {
                CursorToolkitOne.stopWaitCursor(this);
            }
        }
    }

    /**
     * Gives the ContainerIF host this panel itself as the component to display.
     */
    @Override
    public JPanel getPnl() {
        return this;
    }

    /**
     * Creates the filter dialog with one list: terminals keyed by terminal_id, labelled from the
     * bundle and filled from the terminals hash. getSQL's getDBTerm builds its condition from this
     * dialog.
     */
    public void initial() {
        dlgLists = new dlgMultiLists(2);
        dlgLists.addList(bundle.getString("Terminal"), "terminal_id",
                ArrayHolder.getInst().getHashTerminals());
        dlgLists.setInfo();
        ixtaVia_2.createTable();
    }

    /**
     * Builds the header panel (headline, date range, refill checkbox, filter and Show buttons,
     * tubes button, two remark labels) and the two-tab pane. Only widget creation and layout
     * happen here; no data is loaded.
     */
    private void initComponents() {

        pnlCmd = new JPanel();
        btnReportFilter = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.TimeRange);
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        lblHeadline = new JLabel();
        cmbCalcRefill = new JCheckBox();
        btnViewTubesStatus = new JButton();
        tbPane = new JTabbedPane();
        tbPnlCenter = new JPanel();
        ixtaVia_2 = new tableDisplay();
        tbPnlPDF = new JPanel();

        setBackground(new java.awt.Color(200, 220, 220));
        setMinimumSize(new java.awt.Dimension(740, 127));
        setLayout(new BorderLayout());

        pnlCmd.setOpaque(false);
        pnlCmd.setPreferredSize(new java.awt.Dimension(842, 200));

        btnReportFilter.setFont(new java.awt.Font("Arial", 1, 16));
        btnReportFilter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        // This local bundle shadows the bundle field. Texts set in this method come from
        // main/resources/bundle, while the constructor's column headers and totals use
        // Locals.Bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        btnReportFilter.setText(bundle.getString("Create_filter_by"));
        btnReportFilter.setToolTipText("");
        btnReportFilter.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnReportFilter.setMaximumSize(new java.awt.Dimension(185, 35));
        btnReportFilter.setMinimumSize(new java.awt.Dimension(185, 35));
        btnReportFilter.setPreferredSize(new java.awt.Dimension(185, 35));
        btnReportFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReportFilterActionPerformed(evt);
            }
        });

        btnSreach.setFont(new java.awt.Font("Arial", 1, 16));
        btnSreach.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnSreach.setText(bundle.getString("Show"));
        btnSreach.setToolTipText("");
        btnSreach.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnSreach.setMaximumSize(new java.awt.Dimension(185, 35));
        btnSreach.setMinimumSize(new java.awt.Dimension(185, 35));
        btnSreach.setPreferredSize(new java.awt.Dimension(300, 35));
        btnSreach.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSreachActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 15));
        dater.setBackground(new java.awt.Color(200, 200, 220));
        dater.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        dater.setOpaque(true);
        dater.setPreferredSize(new java.awt.Dimension(750, 50));

        jLabel35.setBackground(new java.awt.Color(255, 255, 255));
        jLabel35.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel35.setForeground(new java.awt.Color(153, 0, 0));
        jLabel35.setText(bundle.getString("Remark_total_cash_paid"));
        jLabel35.setOpaque(true);

        jLabel36.setBackground(new java.awt.Color(255, 255, 255));
        jLabel36.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel36.setForeground(new java.awt.Color(153, 0, 0));
        jLabel36.setText(bundle.getString("Remark_total_cash_collected"));
        jLabel36.setOpaque(true);

        lblHeadline.setBackground(new java.awt.Color(102, 198, 214));
        lblHeadline.setFont(new java.awt.Font("Arial", 1, 18));
        lblHeadline.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeadline.setText(bundle.getString("Tree_emptying_report"));
        lblHeadline.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lblHeadline.setOpaque(true);

        cmbCalcRefill.setBackground(new java.awt.Color(255, 255, 255));
        cmbCalcRefill.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14)); // NOI18N
        // Selected by default, so the first query subtracts refills from cash_picked.
        cmbCalcRefill.setSelected(true);
        cmbCalcRefill.setText(bundle.getString("Regard_with_fill_data"));
        cmbCalcRefill.setMaximumSize(new java.awt.Dimension(400, 25));
        cmbCalcRefill.setMinimumSize(new java.awt.Dimension(163, 25));
        cmbCalcRefill.setPreferredSize(new java.awt.Dimension(340, 25));

        btnViewTubesStatus.setPreferredSize(new java.awt.Dimension(30, 30));
        btnViewTubesStatus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnViewTubesStatusActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlCmdLayout = new javax.swing.GroupLayout(pnlCmd);
        pnlCmd.setLayout(pnlCmdLayout);
        pnlCmdLayout.setHorizontalGroup(
                pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel35, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel36, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(cmbCalcRefill, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(btnReportFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnSreach, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 198, Short.MAX_VALUE)
                .addComponent(btnViewTubesStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                .addComponent(lblHeadline, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlCmdLayout.setVerticalGroup(
                pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCmdLayout.createSequentialGroup()
                .addComponent(lblHeadline)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(btnViewTubesStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(btnReportFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnSreach, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(cmbCalcRefill, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel35)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel36)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        add(pnlCmd, BorderLayout.PAGE_START);

        tbPane.setToolTipText("");
        tbPane.setFont(new java.awt.Font("Tahoma", 1, 14));
        // Every tab switch calls showPDFreport. Only selecting the Summary tab rebuilds the
        // report, so returning to it after a filter change shows new output.
        tbPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tbPaneStateChanged(evt);
            }
        });

        tbPnlCenter.setFont(new java.awt.Font("Tahoma", 0, 14));
        tbPnlCenter.setLayout(new BorderLayout());

        tbPnlCenter.add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        // Added first, so the detailed grid is tab index 0.
        tbPane.addTab(bundle.getString("Detailed_report"), tbPnlCenter);

        tbPnlPDF.setFont(new java.awt.Font("Tahoma", 0, 14));

        javax.swing.GroupLayout tbPnlPDFLayout = new javax.swing.GroupLayout(tbPnlPDF);
        tbPnlPDF.setLayout(tbPnlPDFLayout);
        tbPnlPDFLayout.setHorizontalGroup(
                tbPnlPDFLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        tbPnlPDFLayout.setVerticalGroup(
                tbPnlPDFLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        // Added second, so the summary is tab index 1, the index showPDFreport checks.
        tbPane.addTab(bundle.getString("Summary"), tbPnlPDF);

        add(tbPane, java.awt.BorderLayout.CENTER);
    }                        

    /**
     * Passes the newly selected index. showPDFreport decides whether a report is needed.
     */
    private void tbPaneStateChanged(ChangeEvent evt) {                                    

        showPDFreport(tbPane.getSelectedIndex());

    }                                   

    /**
     * Opens the filter dialog through popGet and puts the Border it returns on the filter button.
     * The grid's query uses the new selection only after Show calls getSQL again.
     */
    private void btnReportFilterActionPerformed(ActionEvent evt) {                                                

        btnReportFilter.setBorder(dlgLists.popGet());

    } 
    
    /**
     * Reloads the grid with a query built from the current range, checkbox and filter, then
     * refreshes the totals. It refills the summary only when the Summary tab is selected. The
     * order matters because both the totals and the summary read the reloaded grid.
     */
    private void btnSreachActionPerformed(ActionEvent evt) {                                          
        CursorToolkitOne.startWaitCursor(this.getRootPane());
        ixtaVia_2.createTable(getSQL());
        updateTotals();
        showPDFreport(tbPane.getSelectedIndex());
        CursorToolkitOne.stopWaitCursor(this);
    }                              

    /**
     * Creates a new dlgCheckCoinValidator each time the button is pressed. No reference to it is
     * kept here.
     */
    private void btnViewTubesStatusActionPerformed(ActionEvent evt) {                                                   

        new dlgCheckCoinValidator();

    }                                         

    /**
     * The switch has only a default branch, so title is always the Jasper_Company_name bundle
     * text, whatever custom product Locals reports.
     */
    private void setCustomProduct() {
        switch (Locals.getInstance().getCustomProduct()) {
            default:
                title = bundle.getString("Jasper_Company_name");
                break;
        }
    }
}
