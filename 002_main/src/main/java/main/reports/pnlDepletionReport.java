/*
 * Builds a Swing panel that reports money-box emptying records from the log_depletion table,
 * filtered by a date range, a set of terminals and an error status. getStatus, the dater range
 * chooser and the terminal checkbox list each turn one filter into an SQL fragment. The same
 * fragments feed the detailed query, the monthly grouped query and the Excel export query. The
 * search button reloads the detailed grid, recomputes the footer totals and then refreshes the
 * summary report or the monthly tab, so the summary reads rows already loaded in the grid. The
 * monthly tab is configured lazily on its first visit and stays open only while the range chooser
 * is in yearly mode.
 */
package main.reports;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import main.dialogs.dlgGridPopup;
import main.reports.jasperReports.jasperUtils;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlDepletionReport extends javax.swing.JPanel {

    /**
     * Shared resource bundle used by the constructor and the helper methods for column headers and
     * labels; initComponents declares its own local bundle loaded by name instead of using this
     * field.
     */
    private java.util.ResourceBundle bundle = Locals.Bundle;
    Locals locals = Locals.getInstance();
    /**
     * Doubles as a guard for the edit action: it is non-null only while a popup call is in
     * progress, so an EDIT event that arrives while it is set is ignored instead of opening a
     * second popup.
     */
    private dlgGridPopup dlgGridPopup = null;
    /**
     * Report title handed to the Jasper summary as the "title" parameter; setCustomProduct fills
     * it in the constructor before any summary can be built.
     */
    private String title;
    /**
     * Set to true the first time the monthly tab is configured; showYearlyTab reloads the monthly
     * grid only once this is true, because that grid has no columns or data source before
     * setYearlyTab runs.
     */
    private boolean isShowYearly = false;

    /**
     * Creates new form pnlDepletionReport
     */
    public pnlDepletionReport() {
        ToLog.note("constructor start");
        initComponents();
        // set report title to match app... laundry/pos
        setCustomProduct();
        // Replaces the placeholder combo model set in initComponents, so it must run after
        // initComponents; the extra "-1" All entry matches neither case in getStatus and therefore
        // adds no status condition.
        Cmb.fill(ArrayHolder.getInst().getHashStatuses(), cmbStatus, new zElement("-1", bundle.getString("All")));
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        // A non-zero terminal ID locks the report to that single terminal: it is preselected and
        // the list is disabled, so every query fragment built from the list covers only that
        // terminal.
        if (Locals.terminalID != 0) {
            pnlTerminalsList.setSelectedArray(Arrays.asList(Locals.terminalID));
            pnlTerminalsList.setEnabled(false);
        }

        // The first query is built here from the chooser's default range and the initial
        // selections, so the filter components must already exist, which initComponents
        // guarantees.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSQL());

        // Terminal IDs are shown through a hashmap renderer that maps each ID to its entry in the
        // terminals hash; the raw ID is also selected again as the hidden TID column for the edit
        // handler.
        ixtaVia_2.setTableColumn("terminal_id", "<html>" + bundle.getString("Terminal") + " <br><br> ", tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashTerminals());
        ixtaVia_2.setTableColumn("last_emptying_datetime", bundle.getString("Last_emptying_datetime_br"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("current_emptying_datetime", bundle.getString("Current_emptying_datetime"), tableDisplay.RendererType.DateTime, null);

        // CASH_TOTAL, CASH_PICKED, CASH_PICKED_FIX and TUBES_DELTA are computed in getSQL rather
        // than stored, so their headers must stay in step with the aliases in that query.
        ixtaVia_2.setTableColumn("CASH_TOTAL", bundle.getString("Total_cash_paid_br"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("CASH_ERASABLE_CNT_SF", bundle.getString("Cash_erasable_cnt_sf_br"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("CASH_ERASABLE_CNT", bundle.getString("Cash_erasable_cnt_br"), tableDisplay.RendererType.Currency, null);

        ixtaVia_2.setTableColumn("CASH_PICKED", bundle.getString("Cash_collected_br"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("REFILLED_COINS_IN_TUBES", bundle.getString("Refilled_change_br"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("CASH_PICKED_FIX", bundle.getString("Cash_collected_less_filled_br"), tableDisplay.RendererType.Currency, null);

        ixtaVia_2.setTableColumn("TUBES_DELTA", bundle.getString("Coin_tubes_delta_br"), tableDisplay.RendererType.Currency, null);

        ixtaVia_2.setTableColumn("BILLS_IN_BILL_VALIDATOR", bundle.getString("Bills_in_bill_validator_br"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("COIN_CHANGER_IN_CASHBOX", bundle.getString("Coin_changer_in_cashbox_br"), tableDisplay.RendererType.Currency, null);

        ixtaVia_2.setTableColumn("CASHLESS_ERASABLE_CNT", bundle.getString("Cashless_erasable_cnt_br"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("MIFARE_MONTHLY_CARD_CNT", bundle.getString("Mifare_monthly_card_cnt_br"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("MIFARE_CREDIT_CARD_CNT", bundle.getString("Mifare_credit_card_cnt_br"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("MIFARE_VIP_CARD_CNT", bundle.getString("Mifare_vip_card_cnt_br"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("ENTRY_BY_CASH_CNT", bundle.getString("Entry_by_cash_cnt_br"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("ENTRY_BY_CASHLESS_ERASABLE_CNT", bundle.getString("Entry_by_cashless_erasable_cnt_br"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("UNKNOWN_ACCESS_CNT", bundle.getString("Unknown_access_cnt_br"), tableDisplay.RendererType.UniText, null);

        ixtaVia_2.setTableColumn("transaction_datetime", bundle.getString("Transaction_datetime_br"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("LOG_EMPTYING_CNT", bundle.getString("depletion_number"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("error", bundle.getString("Status"), tableDisplay.RendererType.UniText, null);

        // TID repeats terminal_id and is hidden; the EDIT handler reads it to identify the
        // terminal of the selected depletion.
        ixtaVia_2.setTableColumn("TID", "", tableDisplay.RendererType.Hide, null);

        ixtaVia_2.setTableColumn("COIN_CHANGER_IN_TUBES", bundle.getString("Coin_changer_in_tubes_br"), tableDisplay.RendererType.Currency, null);

        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Depletion");
        // The two ColorSelectedColumns calls highlight the emptying time in green and the
        // collected-less-refilled amount in cyan; each call names one column and its colour.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorSelectedColumns, java.util.Arrays.asList("current_emptying_datetime", Color.GREEN));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorSelectedColumns, java.util.Arrays.asList("CASH_PICKED_FIX", Color.CYAN));
        // Rows are coloured pink with the Error caption depending on the error column compared
        // against "0"; this is the same "0" value that getStatus treats as the no-error case.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, java.util.Arrays.asList("error", "0", false, Color.PINK, bundle.getString("Error")));

        // Only EDIT is handled. It opens the per-depletion popup with the selected row's terminal,
        // depletion counter, cash total and last emptying time, then rebuilds the grid and footer
        // totals so that changes made in the popup show up.
        ixtaVia_2.addEventsListener(new eventsIF() {
            public void action(actionType action_type, Table table, zArray row, int selectedRow, int columnIndex) {
                switch (action_type) {
                    case EDIT:
                        if (dlgGridPopup == null) {
                            dlgGridPopup = new dlgGridPopup();
                            dlgGridPopup.popEntriesPerDepletionID("" + row.get("TID"), "" + row.get("LOG_EMPTYING_CNT"), "" + row.get("CASH_TOTAL"), "" + row.get("last_emptying_datetime"));
                            dlgGridPopup = null;
                            // createTable is called here without a query argument, unlike the
                            // search button, which passes a freshly built getSQL.
                            ixtaVia_2.createTable();
                            updateTotals();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The initial load comes before updateTotals because the totals are sums over the rows the
        // grid currently holds; with no rows the labels show whatever the empty sum formats to.
        ixtaVia_2.createTable();
        updateTotals();
        ToLog.note("constructor end");
    }

    /**
     * Turns the status combo into a WHERE prefix. Id 0 keeps rows whose error is '0', id 1 keeps
     * all other rows, and any other id, such as -1 for All, yields an empty string. The trailing
     * AND means the next fragment appended after it must be a complete condition.
     */
    private String getStatus() {
        String s = "";
        switch (Cmb.getSelectedComboIdAsNumber(cmbStatus)) {
            case 0:
                s = " error =  '0'  AND ";
                break;
            case 1:
                s = " error <> '0'  AND ";
                break;
        }
        return s;
    }

    /**
     * Builds the detailed query. For example, CASH_ERASABLE_CNT_SF 500 and CASH_ERASABLE_CNT 300
     * give CASH_TOTAL 800. Bills 600 plus cashbox coins 150 give CASH_PICKED 750. Less refilled
     * tubes 100 gives CASH_PICKED_FIX 650, and TUBES_DELTA is 800 - 650 = 150. The SIGNED casts
     * let these differences go negative; refilled 900 against 750 picked gives -150.
     */
    private String getSQL() {
        // The WHERE clause is the status prefix, then the date-range term, then the terminal term.
        // The string is valid SQL only if the range term is a full condition and the terminal term
        // brings its own connector or is empty.
        final String SQL = " SELECT terminal_id,  last_emptying_datetime, current_emptying_datetime," + "CASH_ERASABLE_CNT_SF + CASH_ERASABLE_CNT   AS CASH_TOTAL, CASH_ERASABLE_CNT_SF , CASH_ERASABLE_CNT , CAST(BILLS_IN_BILL_VALIDATOR + COIN_CHANGER_IN_CASHBOX AS SIGNED) AS CASH_PICKED , REFILLED_COINS_IN_TUBES, CAST(BILLS_IN_BILL_VALIDATOR + COIN_CHANGER_IN_CASHBOX AS SIGNED) - CAST(REFILLED_COINS_IN_TUBES AS SIGNED)  AS CASH_PICKED_FIX , CAST(CASH_ERASABLE_CNT_SF + CASH_ERASABLE_CNT AS SIGNED) - (CAST(BILLS_IN_BILL_VALIDATOR + COIN_CHANGER_IN_CASHBOX AS SIGNED) - CAST(REFILLED_COINS_IN_TUBES AS SIGNED))  AS TUBES_DELTA ,"
                + " BILLS_IN_BILL_VALIDATOR, COIN_CHANGER_IN_CASHBOX, CASHLESS_ERASABLE_CNT, MIFARE_MONTHLY_CARD_CNT, MIFARE_CREDIT_CARD_CNT, MIFARE_VIP_CARD_CNT, ENTRY_BY_CASH_CNT, ENTRY_BY_CASHLESS_ERASABLE_CNT, UNKNOWN_ACCESS_CNT, transaction_datetime, LOG_EMPTYING_CNT, error,  terminal_id AS TID , COIN_CHANGER_IN_TUBES"
                + " FROM log_depletion "
                + " WHERE " + getStatus()
                + dater.getDBRangeTerm("current_emptying_datetime")
                + pnlTerminalsList.getDBTerm("terminal_id")
                + " ORDER BY current_emptying_datetime DESC ;";
        return SQL;
    }

    /**
     * The footer label names are crossed with their sums: lblTotalCashPaid shows the summed
     * CASH_TOTAL and lblTotalCashToPick shows the summed CASH_PICKED. Every path that reloads
     * ixtaVia_2 calls this afterwards so the footer matches the grid.
     */
    private void updateTotals() {
        lblTotalCashPaid.setText(ixtaVia_2.getFormattedSum("CASH_TOTAL"));
        lblTotalCashToPick.setText(ixtaVia_2.getFormattedSum("CASH_PICKED"));
    }

    /**
     * Builds the Jasper summary only when the given tab index is 1; for other indexes it only
     * re-enables the status combo.
     */
    private void showPDFreport(int tabNum) {
        if (tabNum == 1) {
            JRViewer viewer = null;
            // The root pane is null until the panel is placed in a window, so the wait cursor is
            // skipped in that case.
            if (this.getRootPane() != null) {
                CursorToolkitOne.startWaitCursor(this.getRootPane());
            }
            try {
                // The report parameters are the formatted range ends, the currency sign and the
                // product title; the data source is built from the rows already loaded in
                // ixtaVia_2 and the selected terminals, so the grid has to be refreshed first.
                HashMap parameterMap = new HashMap();
                parameterMap.put("From_dateTime", dater.getFormattedDateStart());
                parameterMap.put("To_dateTime", dater.getFormattedDateEnd());

                parameterMap.put("sign", zGlobals.CurrencySign);
                parameterMap.put("title", title);

                JasperPrint jp = new JasperPrint();
                jp = JasperFillManager.fillReport("reports/Depletion_report.jasper", parameterMap,
                        jasperUtils.getDataSource(jasperUtils.Report.Depletion_report, ixtaVia_2, pnlTerminalsList.getSelectedArray()));
                viewer = new JRViewer(jasperUtils.fixOrientation(jp));
            } catch (Exception ex) {
                ToLog.printStack(ex);
            }
            // The previous viewer is removed and the layout is reset to BorderLayout, replacing
            // the placeholder layout from initComponents, so each rebuild shows exactly one viewer
            // filling the tab.
            tbPnlPDF.removeAll();
            tbPnlPDF.setLayout(new BorderLayout());
            if (viewer != null) {
                tbPnlPDF.add(viewer, BorderLayout.CENTER);
            }
            if (this.getRootPane() != null) {
                CursorToolkitOne.stopWaitCursor(this);
            }
        }
        cmbStatus.setEnabled(tabNum != 1);   /// disable status combo on summary page
    }

    /**
     * Returns the terminal-list filter qualified with the alias t, for queries that join the
     * terminals table under that alias.
     */
    public String getTerminalsInList() {
        return this.pnlTerminalsList.getDBTerm(" t.terminal_id");
    }

    /**
     * Sums per month of the filtered rows. Ordering uses MAX of the real timestamp, not the
     * MM/YYYY text. As text, "12/2022" sorts above "01/2023" in descending order, but the
     * timestamp order puts January 2023 first. The constant column 1 is configured as hidden in
     * setYearlyTab.
     */
    private String getSQLYearly() {
        final String SQL = "SELECT  1,DATE_FORMAT(current_emptying_datetime,'%m/%Y') AS emptying_datetime,  SUM(CASH_ERASABLE_CNT_SF + CASH_ERASABLE_CNT)   AS CASH_TOTAL, SUM(CAST(BILLS_IN_BILL_VALIDATOR + COIN_CHANGER_IN_CASHBOX AS SIGNED) - CAST(REFILLED_COINS_IN_TUBES AS SIGNED))  AS CASH_PICKED_FIX  "
                + " FROM log_depletion "
                + " WHERE " + getStatus()
                + dater.getDBRangeTerm("current_emptying_datetime")
                + pnlTerminalsList.getDBTerm("terminal_id")
                + " GROUP BY DATE_FORMAT(current_emptying_datetime,'%m/%Y') "
                + "  ORDER BY MAX(current_emptying_datetime) DESC ;";
        ToLog.note(SQL);
        return SQL;
    }

    /**
     * One-time setup of the monthly grid: data source, columns, display-only buttons and its own
     * properties name. It is called only on the first visit to the monthly tab, guarded by
     * isShowYearly.
     */
    private void setYearlyTab() {
        ixtaViaYearly.setDataSource(DBConn.ObtainConnection(), getSQLYearly());

        // The constant column selected as 1 in getSQLYearly is hidden here, so only the month and
        // the two sums are visible.
        ixtaViaYearly.setTableColumn("1", "<html>k<br>k", tableDisplay.RendererType.Hide, null);
        ixtaViaYearly.setTableColumn("emptying_datetime", bundle.getString("Month"), tableDisplay.RendererType.UniText, null);
        ixtaViaYearly.setTableColumn("CASH_TOTAL", bundle.getString("Total_cash_paid_br"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        ixtaViaYearly.setTableColumn("CASH_PICKED_FIX", bundle.getString("Cash_collected_less_filled_br"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);

        ixtaViaYearly.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaViaYearly.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaViaYearly.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Depletion_yearly");
        ixtaViaYearly.createTable();
    }

    /**
     * Reloads the monthly grid with the current filters, but only after setYearlyTab has
     * configured it and while the chooser is in yearly mode; otherwise the grid keeps its last
     * contents.
     */
    private void showYearlyTab() {
        if (isShowYearly && dater.getCalendarType() == aParentChooseRange.calendarType.YEARLY) {
            ixtaViaYearly.createTable(getSQLYearly());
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
        pnlHeader = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        // The checkbox list is built from the same terminals hash that the grid's terminal column
        // renderer uses, and supplies the terminal SQL fragment for all queries.
        pnlTerminalsList = new fendeTia.Comp.Checkbox.compChkBoxList(ArrayHolder.getInst().getHashTerminals());
        jButton1 = new javax.swing.JButton();
        cmbStatus = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        // Range chooser that supplies the date-range SQL term, the formatted start and end for the
        // summary, and the calendar type that gates the monthly tab.
        dater = new fendeTia.Comp.Time.aParentChooseRange();
        btnERPExport = new javax.swing.JButton();
        tbPane = new javax.swing.JTabbedPane();
        tbPnlCenter = new javax.swing.JPanel();
        ixtaVia_2 = new ixtaVia.tableDisplay();
        tbPnlPDF = new javax.swing.JPanel();
        tbPnlYearly = new javax.swing.JPanel();
        ixtaViaYearly = new ixtaVia.tableDisplay();
        pnlFooter = new javax.swing.JPanel();
        pnlCashPaid = new javax.swing.JPanel();
        lblTotal = new javax.swing.JLabel();
        lblTotalCashToPick = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        pnlCashCollected = new javax.swing.JPanel();
        lblTotal1 = new javax.swing.JLabel();
        lblTotalCashPaid = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        lblRemark = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(740, 127));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setPreferredSize(new java.awt.Dimension(740, 170));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(new java.awt.Color(220, 220, 220));
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 30));

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTitle.setText(bundle.getString("Money_box_depletion")); // NOI18N
        jPanel2.add(lblTitle);

        pnlHeader.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(842, 200));

        pnlTerminalsList.setPreferredSize(new java.awt.Dimension(210, 210));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        jButton1.setPreferredSize(new java.awt.Dimension(150, 30));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        cmbStatus.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder items; the constructor fills the combo with the real statuses after
        // initComponents returns.
        cmbStatus.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbStatus.setPreferredSize(new java.awt.Dimension(150, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText(bundle.getString("Status_of_transaction")); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(150, 30));

        jLabel33.setBackground(new java.awt.Color(255, 255, 255));
        jLabel33.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel33.setForeground(new java.awt.Color(153, 0, 0));
        jLabel33.setText(bundle.getString("Remark_total_cash_paid")); // NOI18N
        jLabel33.setOpaque(true);

        jLabel34.setBackground(new java.awt.Color(255, 255, 255));
        jLabel34.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel34.setForeground(new java.awt.Color(153, 0, 0));
        jLabel34.setText(bundle.getString("Remark_total_cash_collected")); // NOI18N
        jLabel34.setOpaque(true);

        dater.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dater.setPreferredSize(new java.awt.Dimension(650, 30));

        btnERPExport.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnERPExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/back.png"))); // NOI18N
        btnERPExport.setText(bundle.getString("Export_to_erp")); // NOI18N
        btnERPExport.setPreferredSize(new java.awt.Dimension(180, 30));
        btnERPExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnERPExportActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(pnlTerminalsList, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel33, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel34, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(dater, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cmbStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                        .addComponent(btnERPExport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(cmbStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnERPExport, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel33)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel34)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(pnlTerminalsList, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        pnlHeader.add(jPanel3, java.awt.BorderLayout.CENTER);

        add(pnlHeader, java.awt.BorderLayout.NORTH);

        tbPane.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Tab changes go through tbPaneStateChanged, which builds the summary or gates and loads
        // the monthly grid.
        tbPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tbPaneStateChanged(evt);
            }
        });

        tbPnlCenter.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        tbPnlCenter.setLayout(new java.awt.BorderLayout());
        tbPnlCenter.add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        tbPane.addTab(bundle.getString("Detailed_report"), tbPnlCenter); // NOI18N

        tbPnlPDF.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        javax.swing.GroupLayout tbPnlPDFLayout = new javax.swing.GroupLayout(tbPnlPDF);
        tbPnlPDF.setLayout(tbPnlPDFLayout);
        tbPnlPDFLayout.setHorizontalGroup(
            tbPnlPDFLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1101, Short.MAX_VALUE)
        );
        tbPnlPDFLayout.setVerticalGroup(
            tbPnlPDFLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 600, Short.MAX_VALUE)
        );

        tbPane.addTab(bundle.getString("Summary"), tbPnlPDF); // NOI18N

        tbPnlYearly.setEnabled(false);
        tbPnlYearly.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        tbPnlYearly.setLayout(new java.awt.BorderLayout());
        tbPnlYearly.add(ixtaViaYearly, java.awt.BorderLayout.CENTER);

        // The monthly tab caption comes from a second bundle loaded by path, unlike the other
        // captions, which use main/resources/bundle.
        ResourceBundle RESbundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        tbPane.addTab(RESbundle.getString("Yearly"), tbPnlYearly); // NOI18N

        add(tbPane, java.awt.BorderLayout.CENTER);

        // Footer with the two summed totals written by updateTotals and a remark label; both total
        // labels start at "0" until the first updateTotals call.
        pnlFooter.setPreferredSize(new java.awt.Dimension(154, 35));

        pnlCashPaid.setBackground(new java.awt.Color(204, 255, 204));

        lblTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblTotal.setText(bundle.getString("Total_cash_collected")); // NOI18N

        lblTotalCashToPick.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        lblTotalCashToPick.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalCashToPick.setText("0");

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setText(":");

        javax.swing.GroupLayout pnlCashPaidLayout = new javax.swing.GroupLayout(pnlCashPaid);
        pnlCashPaid.setLayout(pnlCashPaidLayout);
        pnlCashPaidLayout.setHorizontalGroup(
            pnlCashPaidLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCashPaidLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTotalCashToPick, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlCashPaidLayout.setVerticalGroup(
            pnlCashPaidLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCashPaidLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblTotal)
                .addComponent(lblTotalCashToPick)
                .addComponent(jLabel3))
        );

        pnlCashCollected.setBackground(new java.awt.Color(204, 255, 204));

        lblTotal1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblTotal1.setText(bundle.getString("Total_cash_paid")); // NOI18N

        lblTotalCashPaid.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        lblTotalCashPaid.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalCashPaid.setText("0");

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setText(":");

        javax.swing.GroupLayout pnlCashCollectedLayout = new javax.swing.GroupLayout(pnlCashCollected);
        pnlCashCollected.setLayout(pnlCashCollectedLayout);
        pnlCashCollectedLayout.setHorizontalGroup(
            pnlCashCollectedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCashCollectedLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotal1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTotalCashPaid, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlCashCollectedLayout.setVerticalGroup(
            pnlCashCollectedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCashCollectedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblTotal1)
                .addComponent(lblTotalCashPaid)
                .addComponent(jLabel4))
        );

        lblRemark.setForeground(new java.awt.Color(153, 0, 0));
        lblRemark.setText(bundle.getString("Remark_cash_collected_br")); // NOI18N

        javax.swing.GroupLayout pnlFooterLayout = new javax.swing.GroupLayout(pnlFooter);
        pnlFooter.setLayout(pnlFooterLayout);
        pnlFooterLayout.setHorizontalGroup(
            pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlFooterLayout.createSequentialGroup()
                .addComponent(pnlCashCollected, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlCashPaid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblRemark, javax.swing.GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlFooterLayout.setVerticalGroup(
            pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlCashCollected, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(pnlCashPaid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(lblRemark, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        add(pnlFooter, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Search action. Order matters: the grid is reloaded first, then the totals and the summary,
     * which read the grid's rows, and finally the monthly grid, which runs its own grouped query.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        CursorToolkitOne.startWaitCursor(this.getRootPane());
        ixtaVia_2.createTable(getSQL());
        updateTotals();
        // The selected tab index is passed, so the summary is rebuilt only when it is the visible
        // tab; other tabs just get the status combo re-enabled.
        showPDFreport(tbPane.getSelectedIndex());
        showYearlyTab();
        CursorToolkitOne.stopWaitCursor(this);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Index 1 rebuilds the summary from the current grid. Index 2 is allowed only in yearly
     * calendar mode; otherwise the selection is forced back to the detailed tab and an error
     * remark is shown.
     */
    private void tbPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tbPaneStateChanged
        if (tbPane.getSelectedIndex() == 1) {
            showPDFreport(tbPane.getSelectedIndex());

        } else if (tbPane.getSelectedIndex() == 2) {
            if ((dater.getCalendarType() != aParentChooseRange.calendarType.YEARLY)) {
                // Switching back to index 0 fires this listener again; index 0 matches neither
                // branch, so that second call does nothing.
                tbPane.setSelectedIndex(0);
                dlgRemark.pop("אנא עבור קודם לסוג תאריכות שנתי", dlgRemark.RemarkType.ERROR);
            } else {
                // The first visit configures and loads the monthly grid; later visits only reload
                // it with the current filters.
                if (!isShowYearly) {
                    isShowYearly = true;
                    setYearlyTab();
                } else {
                    showYearlyTab();
                }
            }
        }
    }//GEN-LAST:event_tbPaneStateChanged

    /**
     * Exports the filtered depletions to an Excel file with a fixed set of aliased columns. The
     * amount is collected-less-refilled divided by 100 and formatted to two decimals, so 123456
     * becomes "1,234.56" under MySQL FORMAT. Empty-string columns and the constant 12 fill fields
     * that have no source in the table.
     */
    private void btnERPExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnERPExportActionPerformed
        // The terminal condition is qualified as ld.terminal_id because both joined tables have a
        // terminal_id column. The LEFT JOIN keeps depletions whose terminal has no terminals row;
        // their description comes back as NULL.
        String SQL = " SELECT     ld.id                                      AS mispar_Kabala,  ''                                         AS shem_meshalem,  DATE_FORMAT(current_emptying_datetime,'%d/%m/%Y')   AS asmacta,  FORMAT((CAST(BILLS_IN_BILL_VALIDATOR + COIN_CHANGER_IN_CASHBOX AS SIGNED) - CAST(REFILLED_COINS_IN_TUBES AS SIGNED)  )/100,2)   AS scum,  DATE_FORMAT(current_emptying_datetime,'%d/%m/%Y')   AS erech,  ''                                         AS bank,  ''                                         AS heshbon,  ''                                         AS snif,  ''                                         AS mispar_check,  t.description                              AS seif_taktziv,  12                                         AS CheckOrCash  FROM log_depletion ld  LEFT JOIN terminals t ON ld.terminal_id = t.terminal_id  WHERE "
                + getStatus()
                + dater.getDBRangeTerm("current_emptying_datetime")
                + pnlTerminalsList.getDBTerm("ld.terminal_id") + " ORDER BY current_emptying_datetime DESC ";
        ToLog.note(SQL);
        ExportTableToExcel ex = new ExportTableToExcel();
        // The query result is loaded into a zArray and handed to the exporter; this export does
        // not read the on-screen grid.
        ex.exportToFile(DBConn.queryAs_zArray(SQL, false));

    }//GEN-LAST:event_btnERPExportActionPerformed

    /**
     * Chooses the summary title: the laundry product gets a fixed title, and every other product
     * takes the company name from the bundle.
     */
    private void setCustomProduct() {
        switch (Locals.getInstance().getCustomProduct()) {
            case LAUNDRY:
                title = "The Laundry Pass";
                break;
            default:
                title = bundle.getString("Jasper_Company_name");
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnERPExport;
    /**
     * Status filter read by getStatus; it is disabled while the summary tab is shown.
     */
    private javax.swing.JComboBox cmbStatus;
    /**
     * Date-range chooser whose range term and calendar type drive every query and the monthly-tab
     * gate.
     */
    private fendeTia.Comp.Time.aParentChooseRange dater;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel lblRemark;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JLabel lblTotal1;
    private javax.swing.JLabel lblTotalCashPaid;
    private javax.swing.JLabel lblTotalCashToPick;
    private javax.swing.JPanel pnlCashCollected;
    private javax.swing.JPanel pnlCashPaid;
    private javax.swing.JPanel pnlFooter;
    private javax.swing.JPanel pnlHeader;
    /**
     * Terminal selection whose getDBTerm output is appended to every query built in this panel.
     */
    private fendeTia.Comp.Checkbox.compChkBoxList pnlTerminalsList;
    private javax.swing.JTabbedPane tbPane;
    private javax.swing.JPanel tbPnlCenter;
    /**
     * Container for the Jasper viewer; showPDFreport clears and refills it on each rebuild.
     */
    private javax.swing.JPanel tbPnlPDF;
    private javax.swing.JPanel tbPnlYearly;
    /**
     * Detailed grid; its loaded rows feed the footer sums and the Jasper summary data source.
     */
    private ixtaVia.tableDisplay ixtaVia_2;
    /**
     * Monthly grid, left unconfigured until the first visit to its tab.
     */
    private ixtaVia.tableDisplay ixtaViaYearly;
    // End of variables declaration//GEN-END:variables
}
