/*
 * Shows card charges read from the queue and log_updates tables in a tabbed report: a detail grid,
 * a per-admin totals grid, a web top-up tab built on demand, and a footer of summed totals. Both
 * constructors build the Swing form and then bind the detail grid to SQL. getInnerSql builds that
 * SQL, getChargesListSQL groups it, and getChargesListTotalByUserSQL sums it per admin. Each query
 * reads the date range from dater, the card number from txtCardNumber and the mode field, so these
 * must hold their values before any query string is built. The search button rebuilds both grids
 * and the footer from the current filters, and the export buttons run their own range-filtered
 * queries. Only the general-log constructor configures the totals grid, the footer and the
 * product-specific layout.
 */
package main.reports;

import java.awt.ComponentOrientation;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import main.cards.dlgAddEditCard;

import utils.ArrayHolder;
import utils.ERPExporter;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Dlg.dlgSetName;
import fendeTia.Func.Doc.FileFilter;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Represents a panel with charges section.
 * This class may be in two modes - all cards (general log) or single card log.
 */
public final class pnlCharges extends javax.swing.JPanel {

    /**
     * Panel mode.
     */
    static enum Mode {
        /**
         * All_cards filters rows by the date range chosen in dater; Single_card drops that range
         * filter and relies on the card number alone, as the last clause of getInnerSql shows.
         */
        All_cards, Single_card
    };
    /**
     * Localized strings used both for column titles and for the card type names written into the
     * SQL text by getInnerSql.
     */
    private ResourceBundle bundle = Locals.Bundle;
    private Locals locals = Locals.getInstance();
    /**
     * Card dialog opened from a grid row's EDIT action; the handler only builds one while this is
     * null.
     */
    private dlgAddEditCard dlgAddEditCard = null;
    /**
     * Stays null until the third tab is first selected; the search button only refreshes it once
     * it exists.
     */
    private pnlWebTopup pnlWebTopup; // The web top up panel, created on demand
    /**
     * Read by getInnerSql to decide whether the date-range WHERE clause is appended; each
     * constructor sets it before the first query is built.
     */
    Mode mode;

    /**
     * Creates new panel - An instance of general charges log
     */
    public pnlCharges() {
        ToLog.note("constructor start");
        mode = Mode.All_cards; // Define the panel mode
        // Must run first, because every later step uses components that initComponents creates.
        common();
        // Builds and loads the detail grid; the footer totals read from it, so this comes before
        // setTotals.
        setIxtaVia();
        // Builds the per-admin totals grid over the same filters as the detail grid.
        setIxtaViaTotal();
        // The footer sums come from rows already loaded by setIxtaVia, so this call must follow
        // it.
        setTotals();
        // Runs last so that it can remove or hide components that initComponents has already
        // created.
        setCustomProduct();
        ToLog.note("constructor end");
    }

    /**
     * Creates new panel - An instance of single card charges log.
     * @param card_number The card number.
     */
    public pnlCharges(String card_number) {
        ToLog.note("constructor start");
        mode = Mode.Single_card;
        common();
        // This must happen before setIxtaVia, because getInnerSql reads this field to add the card
        // filter; without it the Single_card query would have neither a card nor a date filter.
        txtCardNumber.setText(card_number); // Set the card number.
        // Only the detail grid is set up here: the totals grid, footer totals and setCustomProduct
        // are skipped, so the web top-up tab and both export buttons keep their initComponents
        // state.
        setIxtaVia();
        ToLog.note("constructor end");
    }

    /**
     * Common tasks between general and single log.
     */
    private void common() {
        // Creates every child component; the orientation call below walks the finished component
        // tree, so it must come after this.
        initComponents();
        // Lays out this panel and all its children left-to-right or right-to-left according to the
        // JVM default locale, so a right-to-left locale mirrors the whole form.
        this.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
    }

    /**
     * Initialize the ixtaVia, define columns.
     */
    private void setIxtaVia() {

        // table columns
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getChargesListSQL());// set details
        // Each column key must match an alias returned by getChargesListSQL; update_datetime is
        // the added_date or execution_date that the SQL picks per row.
        ixtaVia_2.setTableColumn("update_datetime", bundle.getString("Added_date_br"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("cards_number", bundle.getString("Card_number_br"), tableDisplay.RendererType.LeftPad, 4);
        ixtaVia_2.setTableColumn("name", bundle.getString("Customer"), tableDisplay.RendererType.UniText, null);
        // Money columns hold the MAX of string values from the grouped query; a row where this
        // parameter did not apply contributes an empty string.
        ixtaVia_2.setTableColumn("money_added", bundle.getString("Add_amount_br"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("month_added", bundle.getString("Add_month_br"), tableDisplay.RendererType.UniText, null);
        // add_month_credit_equivalent is empty for queue rows and for logged rows whose value is
        // 0, as getInnerSql turns 0 into ''.
        ixtaVia_2.setTableColumn("add_month_credit_equivalent", bundle.getString("Added_month_fee_br"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("money_set", bundle.getString("Cash_set_br"), tableDisplay.RendererType.Currency, null);
        // Dates equal to 2000-01-01 were already blanked by the SQL before reaching this renderer.
        ixtaVia_2.setTableColumn("end_date_set", bundle.getString("End_date_set_br"), tableDisplay.RendererType.Date, null);
        // card_type arrives as text already translated by the bundle at query time: Member_card,
        // Value_card or VIP for value_int 3, 5 or 4, and NULL for any other value.
        ixtaVia_2.setTableColumn("card_type", bundle.getString("Card_type"), tableDisplay.RendererType.UniText, null);
        // The admin column holds the raw user_id from the queue or log row, and the Hashmap
        // renderer shows it through the admin map taken from ArrayHolder.
        ixtaVia_2.setTableColumn("admin", bundle.getString("Admin"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
        // sent_date and execution_date come straight from the row; queue rows carry an empty
        // execution_date.
        ixtaVia_2.setTableColumn("sent_date", bundle.getString("Sent_date_br"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("execution_date", bundle.getString("Execution_date_br"), tableDisplay.RendererType.DateTime, null);
        
        // set table
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Charges");
        // Runs the query given to setDataSource and fills the grid; the columns and attributes
        // above must already be defined.
        ixtaVia_2.createTable();
        // Only EDIT actions are handled; every other action type falls through the switch with no
        // effect.
        ixtaVia_2.addEventsListener(new eventsIF() {
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case EDIT:
                        //open card dlg
                        if (dlgAddEditCard == null) {
                            // The clicked row's cards_number is turned into a string and parsed as
                            // a long; a value that is not a whole number makes parseLong throw
                            // NumberFormatException.
                            dlgAddEditCard = new dlgAddEditCard(1, Long.parseLong(row.get("cards_number") + ""));
                            dlgAddEditCard = null;
                        }
                        // refresh table
                        ixtaVia_2.createTable();
                        break;
                }
            }
        });
    }

    /**
     * Initialize the ixtaVia, define columns.
     */
    private void setIxtaViaTotal() {
        // table columns
        zTblTotal.setDataSource(DBConn.ObtainConnection(), getChargesListTotalByUserSQL());// set details
        // Column keys follow the aliases of getChargesListTotalByUserSQL; admin is again the
        // user_id, shown through the same admin map as the detail grid.
        zTblTotal.setTableColumn("admin", bundle.getString("Admin_br"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
        // The summed money values arrive already formatted as text by SQL FORMAT with two
        // decimals, e.g. 1234.5 becomes "1,234.50", before the currency renderer sees them.
        zTblTotal.setTableColumn("total_money_added", bundle.getString("Total_add_amount_br"), tableDisplay.RendererType.Currency, null);
        zTblTotal.setTableColumn("total_month_added", bundle.getString("Total_add_month_br"), tableDisplay.RendererType.UniText, null);
        zTblTotal.setTableColumn("add_month_credit_equivalent", bundle.getString("Total_added_month_fee_br"), tableDisplay.RendererType.Currency, null);
        zTblTotal.setTableColumn("total_money_set", bundle.getString("Total_cash_left_br"), tableDisplay.RendererType.Currency, null);
        zTblTotal.setTableColumn("total_dates_set", bundle.getString("Total_dates_set_br"), tableDisplay.RendererType.UniText, null);
        
        // set table
        zTblTotal.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        zTblTotal.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        zTblTotal.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Charges_total");
        // Runs the totals query once at construction; afterwards the search button refreshes this
        // grid by passing it freshly built SQL.
        zTblTotal.createTable();
    }

    /**
     * Get the inner SQL for the list data.
     * @return the inner SQL
     */
    private String getInnerSql() {
        // Shared filter for both halves of the UNION: only update_card_data records of this system
        // with parameter_id 79, 4, 2, 3 or 10, plus a card condition when the card field is not
        // empty. Non-empty text is trimmed and passed to Long.parseLong, which throws
        // NumberFormatException if the text is not a whole number.
        String Terms = " WHERE record_type='update_card_data' AND system_id=" + zGlobals.SystemID
                + " AND (parameter_id=79 or parameter_id=4 or parameter_id=2 or parameter_id=3 or parameter_id=10) "
                + (!txtCardNumber.getText().equals("") ? " AND cards_number = " + Long.parseLong(txtCardNumber.getText().trim()) + " " : "");
        // Stacks pending rows from queue on top of logged rows from log_updates with identical
        // column lists, because UNION ALL needs matching columns. Queue rows are tagged 'computer'
        // as update_source and get empty execution_date, name and add_month_credit_equivalent.
        // UNION ALL keeps duplicate rows rather than merging them.
        String InnerSQL = " SELECT id , record_type , system_id , terminal_id , cards_number , user_id , parameter_id, value_int, value_date_time, value_string, added_date, sent_date, 'computer' as update_source, '' as execution_date , '' as name,                    '' as add_month_credit_equivalent FROM queue" + Terms
                + "UNION ALL "
                + "SELECT id , record_type , system_id , terminal_id , cards_number , user_id , parameter_id, value_int, value_date_time, value_string, added_date, sent_date,  update_source,                execution_date,         concat(lname,' ',fname) as name, add_month_credit_equivalent FROM log_updates" + Terms;
        // Spreads each row's value into the column chosen by parameter_id: 4 to money_added, 79 to
        // month_added, 2 to money_set, and 3 or 79 to end_date_set unless the date is 2000-01-01.
        // Columns that do not apply get '', and card_type gets NULL. update_datetime is added_date
        // for 'computer' rows and execution_date otherwise, and in All_cards mode the same choice
        // decides which date the dater range tests. Example: a parameter 79 row with value_int 2
        // yields month_added 2 and its value_date_time as end_date_set.
        return
                " SELECT     "
                + "IF (m.update_source='computer',m.added_date,m.execution_date) as update_datetime, "
                + "m.cards_number, "
                + " m.name, "
                + " IF (m.parameter_id=4, m.value_int,'') AS money_added, "
                + " IF (m.parameter_id=79,m.value_int,'') AS month_added, "
                + " IF (m.parameter_id=2, m.value_int,'') AS money_set, "
                + " IF ((m.parameter_id=3 OR m.parameter_id=79) AND m.value_date_time <> '2000-01-01' , m.value_date_time,'') AS end_date_set,"
                + " IF (m.parameter_id=10,"
                + "(case m.value_int "
                + "WHEN " + 3 + " then _utf8'" + bundle.getString("Member_card") + "' "
                + "WHEN " + 5 + " then _utf8'" + bundle.getString("Value_card") + "' "
                + "WHEN " + 4 + " then _utf8'" + bundle.getString("VIP") + "' "
                + "end) "
                + ", NULL) as card_type,"
                + " m.user_id AS admin, "
                + " m.sent_date, "
                + " m.execution_date, "
                + " IF(m.add_month_credit_equivalent=0,'', "
                + "   m.add_month_credit_equivalent "
                + "            )"
                + "    AS add_month_credit_equivalent"
                + " FROM ( " + InnerSQL + ") m  "
                + (mode == Mode.Single_card ? " " : " WHERE IF(m.update_source='computer', " + dater.getDBRangeTerm("m.added_date") + "," + dater.getDBRangeTerm("m.execution_date") + " ) ");
    }

    /**
     * Returns the charges list query.
     *
     * Group by is done since it's possible that more than one row will be populated due to the combination of parameter_id.
     * These are summarized in a single row, the result will be one row per update_datetime, admin, cards_number.
     *
     * @return the query
     */
    private String getChargesListSQL() {
        // Collapses the one-row-per-parameter output of getInnerSql into one row per
        // update_datetime, admin and cards_number, taking MAX of each spread column. An unrelated
        // parameter leaves '', which sorts below any non-empty string, so the filled value wins,
        // and MAX ignores card_type's NULLs. Example: a parameter 4 row with 500 and a parameter 3
        // row with a date, sharing time, admin and card, merge into one row with money_added 500
        // and that end_date_set. Rows come newest first.
        return
                 "SELECT"
                + " update_datetime, "
                + " cards_number, "
                + " name, "
                + " MAX(money_added) AS money_added, "
                + " MAX(month_added) AS month_added, "
                + " MAX(add_month_credit_equivalent) AS add_month_credit_equivalent, "
                + " MAX(money_set) AS money_set, "
                + " MAX(end_date_set) AS end_date_set, "
                + " MAX(card_type) AS card_type, "
                + " admin, "
                + " sent_date, "
                + " execution_date "
                + " FROM ( " + getInnerSql() + ") f "
                + " GROUP BY update_datetime, admin, cards_number ORDER BY update_datetime DESC";
    }

    /**
     * Returns the charges totals grouped by admin
     */
    private String getChargesListTotalByUserSQL() {
        // Wraps the grouped charges query and sums it again per admin, so the totals tab follows
        // the same filters as the detail tab. In MySQL arithmetic the '' placeholders count as 0
        // in SUM, and FORMAT returns the money sums as text with two decimals.
        return " SELECT "
                + "admin, "
                + "   FORMAT(sum(money_added),2) AS total_money_added, "
                + " SUM(month_added) as total_month_added, "
                + " FORMAT(sum(add_month_credit_equivalent),2) AS add_month_credit_equivalent, "
                + " FORMAT(sum(money_set),2) AS   total_money_set, "
                + " COUNT(end_date_set) AS total_dates_set "
                + " FROM("
                + getChargesListSQL()
                + ") s "
                + "group by admin";
    }

    /**
     * Set charges list totals
     */
    private void setTotals() {
        // Footer figures are computed by the grid from the rows it currently holds, so this must
        // run after the grid has loaded, as both the constructor and the search button ensure.
        lblTotalMoneyChargeAmount.setText(ixtaVia_2.getFormattedSum("money_added"));
        // The month sum is printed with "%.0f", so a sum of 3.0 shows as "3" with no decimal part.
        lblTotalMonthAddedAmount.setText(String.format("%.0f", ixtaVia_2.getSum("month_added")));
        lblTotalMoneySetAmount.setText(ixtaVia_2.getFormattedSum("money_set"));
        lblTotalDateSetAmont.setText(ixtaVia_2.getCount("end_date_set") + "");
        lblTotalMonthFeeAmount.setText(ixtaVia_2.getFormattedSum("add_month_credit_equivalent"));
    }

    /**
     * ixtaVia getter
     */
    public tableDisplay getIxtaViaChargesList() {
        // Returns the live detail grid object, so callers see later refreshes made by the search
        // button.
        return ixtaVia_2;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Components are created first and laid out below; dater, txtCardNumber and the two
        // tableDisplay grids built here are the ones the SQL and export methods read later.
        pnlTop = new javax.swing.JPanel();
        pnlHeader = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlCmd = new javax.swing.JPanel();
        dater = new aParentChooseRange();
        jButton1 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        // The card filter field uses the formatter from Regex.getFormatter(5); getInnerSql reads
        // its text each time a query is built.
        txtCardNumber = new javax.swing.JFormattedTextField(Regex.getFormatter(5));
        jLabel4 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        btnERPExport = new javax.swing.JButton();
        btnERPExport1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnlChargesreport = new javax.swing.JPanel();
        ixtaVia_2 = new tableDisplay();
        pnlSumChargesByUser = new javax.swing.JPanel();
        zTblTotal = new tableDisplay();
        pnlWebTopupCon = new javax.swing.JPanel();
        pnlFooter = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        lblTotalMoneyCharge = new javax.swing.JLabel();
        lblTotalMoneyChargeAmount = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        lblTotalMonthAdded = new javax.swing.JLabel();
        lblTotalMonthAddedAmount = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        lblTotalMoneySet = new javax.swing.JLabel();
        lblTotalMoneySetAmount = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        lblTotalDateSet = new javax.swing.JLabel();
        lblTotalDateSetAmont = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        lblTotalMonthFee = new javax.swing.JLabel();
        lblTotalMonthFeeAmount = new javax.swing.JLabel();
        jPanelTopup = new javax.swing.JPanel();
        lblTotalMonthFee1 = new javax.swing.JLabel();
        lblTotalWebTopup = new javax.swing.JLabel();

        // The panel uses BorderLayout: header and command area at the top, tabs in the center and
        // the totals footer at the bottom.
        setMinimumSize(new java.awt.Dimension(740, 127));
        setLayout(new java.awt.BorderLayout());

        pnlTop.setMinimumSize(new java.awt.Dimension(180, 20));
        pnlTop.setPreferredSize(new java.awt.Dimension(740, 113));
        pnlTop.setLayout(new java.awt.BorderLayout());

        pnlHeader.setBackground(new java.awt.Color(220, 220, 220));
        pnlHeader.setPreferredSize(new java.awt.Dimension(0, 30));

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14));
        // This local bundle shadows the bundle field for the rest of this method and is loaded
        // directly from main/resources/bundle.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle");
        lblTitle.setText(bundle.getString("Charges")); // NOI18N
        pnlHeader.add(lblTitle);

        pnlTop.add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        pnlCmd.setPreferredSize(new java.awt.Dimension(842, 200));

        dater.setFont(new java.awt.Font("Tahoma", 0, 14));
        dater.setPreferredSize(new java.awt.Dimension(650, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        // The search button calls jButton1ActionPerformed, which rebuilds both grids, the footer
        // and, if it was ever opened, the web top-up panel.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel3.setText(bundle.getString("Card_number")); // NOI18N

        jLabel4.setText(bundle.getString("Filter_by_card_or_leave_empty")); // NOI18N

        jLabel33.setBackground(new java.awt.Color(255, 255, 255));
        jLabel33.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel33.setForeground(new java.awt.Color(153, 0, 0));
        jLabel33.setText(bundle.getString("Remark_charge_report")); // NOI18N
        jLabel33.setOpaque(true);

        btnERPExport.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnERPExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/back.png"))); // NOI18N
        btnERPExport.setText(bundle.getString("Export_to_erp")); // NOI18N
        btnERPExport.setPreferredSize(new java.awt.Dimension(180, 30));
        // ERP export button; setCustomProduct keeps it only for the ISRAEL product.
        btnERPExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnERPExportActionPerformed(evt);
            }
        });

        btnERPExport1.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnERPExport1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/page_white_excel.png"))); // NOI18N
        btnERPExport1.setText(bundle.getString("Export_per_user")); // NOI18N
        btnERPExport1.setPreferredSize(new java.awt.Dimension(180, 30));
        // Per-card Excel export button; setCustomProduct also keeps this one only for ISRAEL.
        btnERPExport1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnERPExport1ActionPerformed(evt);
            }
        });

        // The top row holds the range picker, the search button and, pushed right by a stretchable
        // gap, the ERP export button. Below it sit the card label, field and hint, the remark
        // label, and the per-user export on the right.
        javax.swing.GroupLayout pnlCmdLayout = new javax.swing.GroupLayout(pnlCmd);
        pnlCmd.setLayout(pnlCmdLayout);
        pnlCmdLayout.setHorizontalGroup(
                pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 150, Short.MAX_VALUE)
                .addComponent(btnERPExport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel33, javax.swing.GroupLayout.PREFERRED_SIZE, 858, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnERPExport1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        // Vertically the two export buttons stack in their own column 5 pixels from the top,
        // beside the range row, the filter row and the remark label.
        pnlCmdLayout.setVerticalGroup(
                pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jButton1)
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(jLabel4)
                .addComponent(txtCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel33)
                .addContainerGap())
                .addGroup(pnlCmdLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(btnERPExport, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnERPExport1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        pnlTop.add(pnlCmd, java.awt.BorderLayout.CENTER);

        add(pnlTop, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 1, 14));
        jTabbedPane1.setMaximumSize(null);
        // Tab changes go to jTabbedPane1StateChanged, which builds the web top-up panel the first
        // time the third tab is shown.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        pnlChargesreport.setFont(new java.awt.Font("Tahoma", 1, 11));
        pnlChargesreport.setLayout(new java.awt.BorderLayout());
        pnlChargesreport.add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        // Tab order matters: the detail grid is index 0, the per-admin grid index 1 and the web
        // top-up container index 2, the index that jTabbedPane1StateChanged checks.
        jTabbedPane1.addTab(bundle.getString("Charges_total_report"), pnlChargesreport); // NOI18N

        pnlSumChargesByUser.setFont(new java.awt.Font("Tahoma", 1, 11));
        pnlSumChargesByUser.setLayout(new java.awt.BorderLayout());
        pnlSumChargesByUser.add(zTblTotal, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab(bundle.getString("Charges_grouped_by_user"), pnlSumChargesByUser); // NOI18N

        pnlWebTopupCon.setFont(new java.awt.Font("Tahoma", 1, 11));

        // The web container starts empty, sized by two gaps with a preferred 1091 by 429;
        // Win.Contain later places the web top-up panel inside it.
        javax.swing.GroupLayout pnlWebTopupConLayout = new javax.swing.GroupLayout(pnlWebTopupCon);
        pnlWebTopupCon.setLayout(pnlWebTopupConLayout);
        pnlWebTopupConLayout.setHorizontalGroup(
                pnlWebTopupConLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 1091, Short.MAX_VALUE)
                );
        pnlWebTopupConLayout.setVerticalGroup(
                pnlWebTopupConLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 429, Short.MAX_VALUE)
                );

        jTabbedPane1.addTab(bundle.getString("Web_selfcharge"), pnlWebTopupCon); // NOI18N

        add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        jTabbedPane1.getAccessibleContext().setAccessibleName(bundle.getString("Entries")); // NOI18N

        pnlFooter.setPreferredSize(new java.awt.Dimension(952, 65));

        // Each footer box pairs a caption label with an amount label that starts at "0"; setTotals
        // writes the detail grid sums into five of them.
        jPanel1.setBackground(new java.awt.Color(204, 255, 204));

        lblTotalMoneyCharge.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblTotalMoneyCharge.setText(bundle.getString("Total_add_amount_br")); // NOI18N

        lblTotalMoneyChargeAmount.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblTotalMoneyChargeAmount.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalMoneyChargeAmount.setText("0");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblTotalMoneyCharge, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTotalMoneyChargeAmount))
                .addContainerGap(13, Short.MAX_VALUE))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(lblTotalMoneyCharge, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTotalMoneyChargeAmount)
                .addContainerGap())
                );

        jPanel5.setBackground(new java.awt.Color(204, 255, 204));

        lblTotalMonthAdded.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblTotalMonthAdded.setText(bundle.getString("Total_add_month_br")); // NOI18N

        lblTotalMonthAddedAmount.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblTotalMonthAddedAmount.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalMonthAddedAmount.setText("0");

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblTotalMonthAdded, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTotalMonthAddedAmount))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(lblTotalMonthAdded, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTotalMonthAddedAmount)
                .addContainerGap())
                );

        jPanel7.setBackground(new java.awt.Color(204, 255, 204));

        lblTotalMoneySet.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblTotalMoneySet.setText(bundle.getString("Total_cash_left_br")); // NOI18N

        lblTotalMoneySetAmount.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblTotalMoneySetAmount.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalMoneySetAmount.setText("0");

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblTotalMoneySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTotalMoneySetAmount))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(lblTotalMoneySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTotalMoneySetAmount)
                .addContainerGap())
                );

        jPanel8.setBackground(new java.awt.Color(204, 255, 204));

        lblTotalDateSet.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblTotalDateSet.setText(bundle.getString("Total_dates_set_br")); // NOI18N

        lblTotalDateSetAmont.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblTotalDateSetAmont.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalDateSetAmont.setText("0");

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblTotalDateSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTotalDateSetAmont))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(lblTotalDateSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTotalDateSetAmont)
                .addContainerGap())
                );

        jPanel9.setBackground(new java.awt.Color(204, 255, 204));

        lblTotalMonthFee.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblTotalMonthFee.setText(bundle.getString("Total_added_month_fee_br")); // NOI18N

        lblTotalMonthFeeAmount.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblTotalMonthFeeAmount.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalMonthFeeAmount.setText("0");

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblTotalMonthFee, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTotalMonthFeeAmount))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(lblTotalMonthFee, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTotalMonthFeeAmount)
                .addContainerGap())
                );

        // The web top-up box is hidden by setCustomProduct for ISRAEL, together with its tab.
        jPanelTopup.setBackground(new java.awt.Color(204, 255, 204));

        lblTotalMonthFee1.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblTotalMonthFee1.setText(bundle.getString("Total_web_topup_br")); // NOI18N

        lblTotalWebTopup.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblTotalWebTopup.setForeground(new java.awt.Color(0, 102, 0));
        lblTotalWebTopup.setText("0");

        javax.swing.GroupLayout jPanelTopupLayout = new javax.swing.GroupLayout(jPanelTopup);
        jPanelTopup.setLayout(jPanelTopupLayout);
        jPanelTopupLayout.setHorizontalGroup(
                jPanelTopupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelTopupLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTopupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblTotalMonthFee1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTotalWebTopup))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanelTopupLayout.setVerticalGroup(
                jPanelTopupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelTopupLayout.createSequentialGroup()
                .addComponent(lblTotalMonthFee1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblTotalWebTopup)
                .addContainerGap())
                );

        javax.swing.GroupLayout pnlFooterLayout = new javax.swing.GroupLayout(pnlFooter);
        pnlFooter.setLayout(pnlFooterLayout);
        // All six footer boxes sit in one horizontal row followed by a stretchable trailing gap of
        // at least 467.
        pnlFooterLayout.setHorizontalGroup(
                pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlFooterLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelTopup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(467, Short.MAX_VALUE))
                );
        // The parallel group is not resizable as a whole, and each box may grow, so all six boxes
        // take the same height.
        pnlFooterLayout.setVerticalGroup(
                pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlFooterLayout.createSequentialGroup()
                .addGroup(pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(jPanel9, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel7, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel5, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel8, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanelTopup, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        add(pnlFooter, java.awt.BorderLayout.PAGE_END);
    }

    /**
     * Refreshes the reports for the selected range.
     * @param evt the event object.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The wait cursor covers the whole refresh; if a query throws, the stopWaitCursor call at
        // the end is not reached.
        CursorToolkitOne.startWaitCursor(this);
        // The SQL is rebuilt here so that it picks up the current dater range and card field,
        // instead of the string built at construction with the old filters.
        ixtaVia_2.createTable(getChargesListSQL());
        // The per-admin grid gets a rebuilt query for the same reason, so both tabs agree on the
        // filters.
        zTblTotal.createTable(getChargesListTotalByUserSQL());
        // The footer totals are read only after the detail grid has reloaded, so they match its
        // new rows.
        setTotals();
        if (pnlWebTopup != null) // Make sure pnlWebTopup is initialized
        {
            // The web panel filters on a column named date_time, so its range term is built for
            // that name rather than for added_date or execution_date.
            pnlWebTopup.updateTable(dater.getDBRangeTerm("date_time"));
        }
        CursorToolkitOne.stopWaitCursor(this);
    }

    /**
     * Builds the web top-up panel lazily on the first visit to tab index 2; later visits find
     * pnlWebTopup set and do nothing.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        if (((JTabbedPane) evt.getSource()).getSelectedIndex() ==2 && pnlWebTopup==null) // Here we load the web topup panel on demand
        {
            // Uses the range in effect when the tab is first opened; a later change to dater only
            // reaches this panel after a search.
            pnlWebTopup = new pnlWebTopup(dater.getDBRangeTerm("date_time")); //create panel according to the range term
            Win.Contain(pnlWebTopupCon, pnlWebTopup); // put panel inside the charges panel
        }
    }

    /**
     * Asks for an account number through dlgSetName and runs ERPExporter for CHARGES over the
     * execution_date range only when the answer is non-empty and passes Str.isNumeric. Otherwise
     * nothing happens and no message is shown.
     */
    private void btnERPExportActionPerformed(java.awt.event.ActionEvent evt) {
        String hesbon = new dlgSetName("הכנס חשבון זכות").getResult();
        if (!hesbon.isEmpty() && Str.isNumeric(hesbon)) {
            new ERPExporter(dater.getDBRangeTerm("execution_date"), ERPExporter.ERP_TYPE.CHARGES).doProcess(hesbon);
        }
    }

    /**
     * Exporting the card charges per user.
     * @param evt The event object
     */
    private void btnERPExport1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Sums log_updates rows with parameter_id 4, the same parameter shown as money_added, per
        // card within the execution_date range and divides the total by 100. Joins through cards
        // and users2cards to users add name, note1 and passport. The LEFT JOINs keep cards with no
        // linked user, leaving those fields NULL. Example: values 500 and 250 for one card give
        // 7.5.
        String sql =
                "SELECT   "
                + " lu.cards_number , "
                + " SUM(value_int)/100 AS SUM, u.fname , u.lname, u.note1, "
                + " u.passport "
                + " FROM log_updates lu "
                + " LEFT JOIN cards c ON lu.cards_number = c.card_number  "
                + " LEFT JOIN users2cards u2c ON u2c.card_id = c.id  "
                + " LEFT JOIN users u ON u.id = u2c.user_id  "
                + " WHERE lu.parameter_id = 4 AND "
                + dater.getDBRangeTerm("execution_date") + " GROUP BY c.card_number ";

        // Only an approved save dialog leads to the query and the file write; cancelling or
        // closing the dialog exports nothing.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileFilter("xls"));
        int result = fileChooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // The whole result is loaded through queryAs_zArray and handed to ExportTableToExcel
            // along with the file chosen in the dialog.
            new ExportTableToExcel().setFile(fileChooser.getSelectedFile())
                    .exportToFile(DBConn.queryAs_zArray(sql, false));
        }
    }

    /**
     * Alter the form according to the custom product
     */
    private void setCustomProduct() {
        // ISRAEL keeps the export buttons but drops the web top-up tab and footer box; every other
        // product keeps the web parts and hides both export buttons. With the tab removed only two
        // tabs remain, so index 2 in jTabbedPane1StateChanged cannot be selected.
        switch (Locals.getInstance().getCustomProduct()) {
            case ISRAEL:
                jTabbedPane1.remove(pnlWebTopupCon);
                jPanelTopup.setVisible(false);
                break;
            default:
                btnERPExport.setVisible(false);
                btnERPExport1.setVisible(false);
                break;
        }
    }
    private javax.swing.JButton btnERPExport;
    private javax.swing.JButton btnERPExport1;
    /**
     * Date range picker; getDBRangeTerm(column) gives the SQL condition used by getInnerSql, the
     * exports and the web panel, each with its own column name.
     */
    private fendeTia.Comp.Time.aParentChooseRange dater;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Footer box for the web top-up total, hidden for ISRAEL.
     */
    private javax.swing.JPanel jPanelTopup;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JLabel lblTotalDateSet;
    private javax.swing.JLabel lblTotalDateSetAmont;
    private javax.swing.JLabel lblTotalMoneyCharge;
    private javax.swing.JLabel lblTotalMoneyChargeAmount;
    private javax.swing.JLabel lblTotalMoneySet;
    private javax.swing.JLabel lblTotalMoneySetAmount;
    private javax.swing.JLabel lblTotalMonthAdded;
    private javax.swing.JLabel lblTotalMonthAddedAmount;
    private javax.swing.JLabel lblTotalMonthFee;
    private javax.swing.JLabel lblTotalMonthFee1;
    private javax.swing.JLabel lblTotalMonthFeeAmount;
    private javax.swing.JLabel lblTotalWebTopup;
    private javax.swing.JPanel pnlChargesreport;
    private javax.swing.JPanel pnlCmd;
    private javax.swing.JPanel pnlFooter;
    private javax.swing.JPanel pnlHeader;
    private javax.swing.JPanel pnlSumChargesByUser;
    private javax.swing.JPanel pnlTop;
    /**
     * Tab container into which the lazily created web top-up panel is placed.
     */
    private javax.swing.JPanel pnlWebTopupCon;
    /**
     * Card filter field read by getInnerSql; empty text means no card condition.
     */
    private javax.swing.JFormattedTextField txtCardNumber;
    /**
     * Detail grid with one row per grouped charge; setTotals takes the footer sums from it.
     */
    private tableDisplay ixtaVia_2;
    /**
     * Per-admin totals grid; only the general-log constructor configures it.
     */
    private tableDisplay zTblTotal;
}
