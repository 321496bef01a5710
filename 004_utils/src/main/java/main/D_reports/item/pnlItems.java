/*
 * Builds a tabbed reporting panel over the log_items sales log with four views: a detailed
 * sold-items view, per-item totals, a per-terminal Jasper report and an editable grid of items.
 * The sales queries take their WHERE clause from getTerms, which joins three parts: the date range
 * chosen in dater (or an incoming_id match), the terminal and item choices of the filter dialog,
 * and the terminals the user may see. The constructor builds the filter dialog before anything
 * calls getTerms, then loads the detailed and totals views. The Show button reruns them with the
 * current filter. The by-terminal report loads each time its tab is selected, and the management
 * grid loads the first time its tab is selected.
 */
package main.D_reports.item;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.event.ChangeEvent;

import main.common.jasperReports.jasperItemsByTerminalReport;
import main.common.jasperReports.jasperUtils;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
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
import fendeTia.Comp.price.PnlTotals.TotalView;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Satisfies ContainerIF through getPnl, which hands back the panel itself, and an empty initial.
 */
public class pnlItems extends javax.swing.JPanel implements ContainerIF {

    /**
     * Supplies the localized labels used after construction; initComponents reads its own local
     * bundle by resource path instead.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Holds the edit dialog only while it is being constructed; the EDIT handler sets it back to
     * null right afterwards.
     */
    private dlgEditDonateItem dlgEditDonateItem;
    /**
     * Created lazily by showManageItemsGrid; null means the management tab has not been opened
     * yet.
     */
    private tableDisplay ixtaViaManageItems = null;
    /**
     * Tab positions in the order initComponents adds the tabs; setTabs also stores each value as
     * that tab's mnemonic, and tbPaneStateChanged switches on the mnemonic to identify the tab.
     */
    private final int tabIndex_ItemsSold = 0;
    private final int tabIndex_ItemsSoldTotal = 1;
    private final int tabIndex_ItemsByTerminal = 2;
    private final int tabIndex_ItemsManagment = 3;
    /**
     * Renderers for the max_to_buy and item_group columns of the management grid.
     */
    private RendererType RTMaxToBay = RendererType.UniText;
    private RendererType RTItemGroup = RendererType.CheckBox;
    private pnlItemsDetailed pnlItemsDetailed;
    /**
     * When empty, getTerms filters by the date range; otherwise it filters on incoming_id equal to
     * this value, concatenated into the SQL as it stands.
     */
    private String incoming_id = "";
    /**
     * Filter dialog with two lists, terminals and items, keyed by the terminal_id and item_id
     * columns; its getDBTerm text is appended to every sales query.
     */
    private dlgMultiLists dlgLists;
    /**
     * Totals strip added to this panel; calcTotals refreshes its labels from the totals table.
     */
    private PnlTotals pTotal = new PnlTotals();

    /**
     * The order matters: initComponents creates dater and the tables, dlgLists must exist before
     * getTerms is first called for pnlItemsDetailed and the totals SQL, and calcTotals reads sums
     * only after buildItemsTotals has loaded rows.
     */
    public pnlItems() {
        initComponents();
        pTotal.addTo(this);
        dlgLists = new dlgMultiLists(2);
        dlgLists.addList(bundle.getString("Terminal"), "terminal_id", ArrayHolder.getInst().getHashTerminals());
        dlgLists.addList(bundle.getString("Item_name"), "item_id", ArrayHolder.getInst().getHashItems());
        dlgLists.setInfo();

        setTabs();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlItemsDetailed = new pnlItemsDetailed(getTerms(false));
        Win.Contain(tbPnlItemsSold, pnlItemsDetailed);
        buildItemsTotals();
        calcTotals();
        // Runs last, so any tab removal happens after all four tabs have been built and tagged.
        setCustomProduct();
    }

    /**
     * Tags each tab with its own index as mnemonic, so tbPaneStateChanged can tell tabs apart by
     * that tag rather than by position.
     */
    private void setTabs() {
        tbPane.setMnemonicAt(tabIndex_ItemsSold, tabIndex_ItemsSold);
        tbPane.setMnemonicAt(tabIndex_ItemsSoldTotal, tabIndex_ItemsSoldTotal);
        tbPane.setMnemonicAt(tabIndex_ItemsByTerminal, tabIndex_ItemsByTerminal);
        tbPane.setMnemonicAt(tabIndex_ItemsManagment, tabIndex_ItemsManagment);
    }

    /**
     * Binds the totals table to the grouped SQL and maps item_id to names through the item map.
     * The price sum shows as currency with zeros hidden, buttons are display-only, and createTable
     * runs the query.
     */
    private void buildItemsTotals() {
        ixtaViaItemsTotal.setDataSource(DBConn.ObtainConnection(), getSQLItemsSoldTotal());
        ixtaViaItemsTotal.setTableColumn("item_id", bundle.getString("Item_name"), RendererType.Hashmap, ArrayHolder.getInst().getHashItems());
        ixtaViaItemsTotal.setTableColumn("total_sold", bundle.getString("Items_sold"), RendererType.UniText, RendererDisplay.Bold);
        ixtaViaItemsTotal.setTableColumn("total_price", bundle.getString("Total"), RendererType.Currency, RendererDisplay.hideZero);
        ixtaViaItemsTotal.setTableAttribute(TableAttribute.SetTitle, bundle.getString("Total_items_sold"));
        ixtaViaItemsTotal.setTableAttribute(TableAttribute.ButtonView, ButtonView.Display_only);
        ixtaViaItemsTotal.setTableAttribute(TableAttribute.PropertiesFile, "Items_sold_total");
        ixtaViaItemsTotal.createTable();
    }

    /**
     * Gives pTotal two rows, each a list of caption, column sum from the totals table and
     * TotalView kind: quantity as a count and price as a money sum. Call it after
     * ixtaViaItemsTotal reloads, or the figures are stale.
     */
    private void calcTotals() {
        java.util.List l = Arrays.asList(
                Arrays.asList(bundle.getString("Total_items_sold"), ixtaViaItemsTotal.getSum("total_sold"), TotalView.Count),
                Arrays.asList(bundle.getString("Total_paid"), ixtaViaItemsTotal.getSum("total_price"), TotalView.Sum)
        );
        pTotal.setLabels(l);
    }

    private String getSQLItemsSoldTotal() {
        // Sums quantity and price per item over the filtered log rows. The outer query drops
        // groups whose SUM(total_sold) is NULL, which happens when every total_sold in that group
        // is NULL; the derived table needs its alias m.
        String InnerSQL = " SELECT item_id , SUM(total_sold) AS total_sold , SUM(price_total) AS total_price "
                + " FROM log_items WHERE " + getTerms(false) + " GROUP BY item_id";
        return ((" SELECT * FROM ( " + InnerSQL + " ) m WHERE total_sold IS NOT NULL "));
    }

    private String getTerms(boolean isJoined) {
        // The date term from dater applies to the date_time column; a non-empty incoming_id
        // replaces it entirely.
        String term = (incoming_id.equals("")) ? dater.getDBRangeTerm(" date_time") : " incoming_id = " + incoming_id;
        // The filter dialog's term and the allowed-terminals clause, built with an AND separator,
        // follow the first term directly with no separator added here.
        String dlgTerm = dlgLists.getDBTerm() + Locals.getInstance().getTerminalsAllowed(" AND ") + " ";
        // With isJoined set, every terminal_id and item_id in the filter part gets the li. prefix,
        // so terminal_id becomes li.terminal_id. Without it, a join with items would see
        // terminal_id in both tables; the date term is left unprefixed.
        if (isJoined) {
            dlgTerm = dlgTerm.replace("terminal_id", "li.terminal_id").replace("item_id", "li.item_id");
        }
        return term + dlgTerm;
    }

    /**
     * Builds the management grid on the first call only; later calls leave the existing grid as it
     * is.
     */
    public void showManageItemsGrid() {
        if (ixtaViaManageItems == null) {
            ixtaViaManageItems = new tableDisplay();
            // Loads items whose terminal_id is -1. IF(item_group,1,0) turns the group flag into 0
            // or 1 for the checkbox and the row-colour rule. product_type is selected twice, so
            // the hidden pt copy is compared raw while the visible copy maps to a status name.
            String sql = " SELECT id, item_name,  price,  max_to_buy, product_type, "
                    + "item_desc , IF(item_group,1,0) AS item_group,  image IS NOT NULL AS has_image , product_type AS pt "
                    + " FROM items WHERE terminal_id = -1";
            ToLog.note(sql);
            ixtaViaManageItems.setDataSource(DBConn.ObtainConnection(), sql);
            ixtaViaManageItems.setTableColumn("id", bundle.getString("ID"), RendererType.UniText, null);
            ixtaViaManageItems.setTableColumn("item_name", bundle.getString("Item_name"), RendererType.UniText, null);
            ixtaViaManageItems.setTableColumn("price", bundle.getString("Price"), RendererType.Currency, RendererDisplay.hideZero);
            ixtaViaManageItems.setTableColumn("max_to_buy", bundle.getString("Max_allowed"), RTMaxToBay, null);
            ixtaViaManageItems.setTableColumn("product_type", bundle.getString("Status"), RendererType.Hashmap, ArrayHolder.getInst().getHashItemTypes());
            ixtaViaManageItems.setTableColumn("item_desc", bundle.getString("Description"), RendererType.UniText, null);
            ixtaViaManageItems.setTableColumn("item_group", bundle.getString("Ritual_immersion"), RTItemGroup, null);
            ixtaViaManageItems.setTableColumn("has_image", bundle.getString("Icon"), RendererType.CheckBox, null);
            ixtaViaManageItems.setTableColumn("pt", "", RendererType.Hide, null);
            ixtaViaManageItems.setTableAttribute(TableAttribute.SetTitle, bundle.getString("Items_managment"));
            ixtaViaManageItems.setTableAttribute(TableAttribute.ButtonView, ButtonView.Display_edit);
            ixtaViaManageItems.setTableAttribute(TableAttribute.PropertiesFile, "Items_managment");
            // Rows whose hidden pt equals 1 are painted gray under the Disabled legend; rows with
            // item_group 1 are painted cyan.
            ixtaViaManageItems.setTableAttribute(TableAttribute.ColorConditionedRows,
                    Arrays.asList("pt", "1", true, Color.GRAY, bundle.getString("Disabled")));
            ixtaViaManageItems.setTableAttribute(TableAttribute.ColorConditionedRows,
                    Arrays.asList("item_group", "1", true, Color.CYAN, bundle.getString("Ritual_immersion")));
            ixtaViaManageItems.addEventsListener(new eventsIF() {

                // Only EDIT is handled. The dialog is built with the chosen row, then the field is
                // cleared so the next edit builds a fresh one, and the grid is reloaded so changes
                // show up.
                public void action(actionType action_type, Table table, zArray row, int first, int last) {
                    switch (action_type) {
                        case EDIT:
                            if (dlgEditDonateItem == null) {
                                dlgEditDonateItem = new dlgEditDonateItem(row);
                                dlgEditDonateItem = null;
                            }
                            ixtaViaManageItems.createTable();
                            break;

                        default:
                            break;
                    }
                }
            });
            ixtaViaManageItems.createTable();
            tbPnlManageItems.add(ixtaViaManageItems, BorderLayout.CENTER);
        }
    }

    /**
     * Sums total_sold of items with item_group = 1 within the filter, calling getTerms with
     * isJoined because of the join. SUM over no rows gives NULL, which is returned as 0.
     */
    private String getTotalImmersions() {
        String sql = "SELECT SUM(li.total_sold) FROM log_items li LEFT JOIN items i "
                + "ON li.item_id = i.id WHERE i.item_group = 1 AND " + getTerms(true);
        ArrayList rs = DBConn.queryAsArray(sql, true);
        return rs.get(0) == null ? "0" : "" + rs.get(0);
    }

    /**
     * Fills the compiled Items_by_terminal report with the date range, currency sign and
     * per-terminal data source, then puts its viewer in the tab. On any exception the trace is
     * logged and viewer stays null.
     */
    private void doJasperReport() {
        CursorToolkitOne.startWaitCursor(getRootPane()); // set cursor
        JRViewer viewer = null;
        try {
            HashMap parameterMap = new HashMap();
            parameterMap.put("From_dateTime", dater.getFormattedDateStart());
            parameterMap.put("To_dateTime", dater.getFormattedDateEnd());
            parameterMap.put("sign", zGlobals.CurrencySign);
            JasperPrint jp = new JasperPrint();
            jp = JasperFillManager.fillReport("reports/Items_by_terminal_report.jasper", parameterMap, getItemsByTerminal());
            viewer = new JRViewer(jasperUtils.fixOrientation(jp));
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
        // The tab is emptied on every call, so after a failed fill it is left blank rather than
        // showing the previous report.
        tbPnlJasper.removeAll();
        tbPnlJasper.setLayout(new BorderLayout());
        if (viewer != null) {
            tbPnlJasper.add(viewer, BorderLayout.CENTER);
        }
        // clear cursor
        CursorToolkitOne.stopWaitCursor(this);
    }

    /**
     * Turns the grouped rows into one report bean per terminal, each carrying parallel lists of
     * item names, quantities and price strings.
     */
    private JRDataSource getItemsByTerminal() {
        // 0         1    2                        3                      4                    
        // terminal, item, SUM(li.total_sold) , SUM(li.price_total) , i.item_group
        // grouped by terminal & item
        String sql = " SELECT li.terminal_id ,li.item_id ,SUM(li.total_sold) , SUM(li.price_total),i.item_group "
                + "  FROM log_items li LEFT JOIN items i ON li.item_id = i.id "
                + " WHERE " + getTerms(true) + " GROUP BY li.terminal_id, li.item_id ";
        ArrayList rs = DBConn.queryAsArray(sql, false);
        Collection<jasperItemsByTerminalReport> coll = new ArrayList();
        int i = 0;
        // Walks runs of consecutive rows that share a terminal_id. The inner loop always consumes
        // at least row i, since that row matches its own terminal_id, so the outer loop always
        // advances.
        while (i < rs.size()) {
            Integer terminal_id = (Integer) ((ArrayList) rs.get(i)).get(0);
            ArrayList arr_item = new ArrayList();
            ArrayList arr_item_sold = new ArrayList();
            ArrayList arr_sum = new ArrayList();
            Integer sumImmersion = 0;
            for (; i < rs.size() && Objects.equals(terminal_id, (Integer) ((ArrayList) rs.get(i)).get(0)); i++) {
                // The SUM arrives as a database number and is read back through its text form.
                int items_sold = Integer.parseInt("" + ((ArrayList) rs.get(i)).get(2));
                arr_item.add(ArrayHolder.getInst().getHashItems().getValue(Integer.parseInt("" + ((ArrayList) rs.get(i)).get(1))));
                arr_item_sold.add(items_sold);
                // price_total is kept in hundredths: a sum of 12345 becomes the currency sign
                // followed by 123.45.
                arr_sum.add(zGlobals.CurrencySign + String.format("%.2f", Float.parseFloat("" + ((ArrayList) rs.get(i)).get(3)) / 100));
                // Quantities of items whose item_group reads as true also add to this terminal's
                // immersion total.
                if (Str.getBool(((ArrayList) rs.get(i)).get(4))) {
                    sumImmersion += items_sold;
                }
            }
            // Each terminal's lists end with a Total_immersions line carrying that sum and an
            // empty price, keeping the three lists the same length.
            arr_item.add(bundle.getString("Total_immersions"));
            arr_item_sold.add(sumImmersion);
            arr_sum.add("");
            // The terminal id is mapped to its display value and turned into a string for the
            // bean.
            coll.add(new jasperItemsByTerminalReport(ArrayHolder.getInst().getHashTerminals().getValue(terminal_id)
                    + "", arr_item, arr_item_sold, arr_sum));
        }
        // With no rows at all, one empty bean is supplied so the report still gets a record.
        if (coll.isEmpty()) {
            coll.add(new jasperItemsByTerminalReport("", new ArrayList(), new ArrayList(), new ArrayList()));
        }
        return new JRBeanCollectionDataSource(coll);
    }

    /**
     * The panel is its own content for ContainerIF.
     */
    public javax.swing.JPanel getPnl() {
        return this;
    }

    /**
     * No work is needed when the container initializes the panel.
     */
    public void initial() {
    }

    /**
     * Builds the layout: a headline, the filter and Show buttons below the date range chooser,
     * then the four tabs. The order of the addTab calls fixes the positions the tabIndex constants
     * rely on.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTop = new javax.swing.JPanel();
        lblHeadline = new javax.swing.JLabel();
        pnlCmd = new javax.swing.JPanel();
        btnReportFilter = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.TimeRange);
        tbPane = new javax.swing.JTabbedPane();
        tbPnlItemsSold = new javax.swing.JPanel();
        tbPnlItemsTotal = new javax.swing.JPanel();
        ixtaViaItemsTotal = new tableDisplay();
        tbPnlJasper = new javax.swing.JPanel();
        tbPnlManageItems = new javax.swing.JPanel();

        setBackground(new java.awt.Color(200, 220, 220));
        setMinimumSize(new java.awt.Dimension(740, 127));
        setLayout(new java.awt.BorderLayout());

        pnlTop.setMinimumSize(new java.awt.Dimension(180, 20));
        pnlTop.setOpaque(false);
        pnlTop.setPreferredSize(new java.awt.Dimension(740, 160));
        pnlTop.setLayout(new java.awt.BorderLayout());

        lblHeadline.setBackground(new java.awt.Color(102, 198, 214));
        lblHeadline.setFont(new java.awt.Font("Arial", 1, 18));
        lblHeadline.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This local bundle shadows the field for the rest of the method.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblHeadline.setText(bundle.getString("Tree_items"));
        lblHeadline.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lblHeadline.setOpaque(true);
        pnlTop.add(lblHeadline, java.awt.BorderLayout.PAGE_START);

        pnlCmd.setOpaque(false);
        pnlCmd.setPreferredSize(new java.awt.Dimension(842, 200));

        btnReportFilter.setFont(new java.awt.Font("Arial", 1, 16));
        btnReportFilter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/filter.png"))); // NOI18N
        btnReportFilter.setText(bundle.getString("Create_filter_by"));
        btnReportFilter.setToolTipText("");
        btnReportFilter.setMargin(new java.awt.Insets(20, 20, 20, 20));
        btnReportFilter.setMaximumSize(new java.awt.Dimension(185, 35));
        btnReportFilter.setMinimumSize(new java.awt.Dimension(185, 35));
        btnReportFilter.setPreferredSize(new java.awt.Dimension(185, 35));
        btnReportFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
        btnSreach.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSreachActionPerformed(evt);
            }
        });

        dater.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        dater.setBackground(new java.awt.Color(200, 200, 220));
        dater.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        dater.setOpaque(true);
        dater.setPreferredSize(new java.awt.Dimension(750, 50));

        javax.swing.GroupLayout pnlCmdLayout = new javax.swing.GroupLayout(pnlCmd);
        pnlCmd.setLayout(pnlCmdLayout);
        pnlCmdLayout.setHorizontalGroup(
            pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCmdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlCmdLayout.createSequentialGroup()
                        .addComponent(btnReportFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnSreach, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCmdLayout.setVerticalGroup(
            pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCmdLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCmdLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnReportFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSreach, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        pnlTop.add(pnlCmd, java.awt.BorderLayout.CENTER);

        add(pnlTop, java.awt.BorderLayout.PAGE_START);

        tbPane.setFont(new java.awt.Font("Tahoma", 1, 16));
        // The listener is attached before any tab exists, so adding the first tab can already fire
        // it, before setTabs assigns mnemonics; such an event falls to the default case.
        tbPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tbPaneStateChanged(evt);
            }
        });

        tbPnlItemsSold.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        tbPnlItemsSold.setLayout(new java.awt.BorderLayout());
        tbPane.addTab(bundle.getString("Items_sold"), tbPnlItemsSold);

        // The totals table is placed here but configured and queried later in buildItemsTotals.
        tbPnlItemsTotal.setFont(new java.awt.Font("Tahoma", 1, 11));
        tbPnlItemsTotal.setLayout(new java.awt.BorderLayout());
        tbPnlItemsTotal.add(ixtaViaItemsTotal, java.awt.BorderLayout.CENTER);

        tbPane.addTab(bundle.getString("Total_items_sold"), tbPnlItemsTotal);

        tbPnlJasper.setLayout(new java.awt.BorderLayout());
        tbPane.addTab(bundle.getString("Items_by_terminal"), tbPnlJasper);

        tbPnlManageItems.setFont(new java.awt.Font("Tahoma", 1, 11));
        tbPnlManageItems.setLayout(new java.awt.BorderLayout());
        tbPane.addTab(bundle.getString("Items_managment"), tbPnlManageItems);

        add(tbPane, java.awt.BorderLayout.CENTER);
        tbPane.getAccessibleContext().setAccessibleName(bundle.getString("Entries"));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reads the selected tab's mnemonic, the tag set by setTabs, to decide what to load. The
     * Jasper report is rebuilt on every visit; the management grid is built on the first visit
     * only.
     */
    private void tbPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_tbPaneStateChanged
        switch (tbPane.getMnemonicAt(tbPane.getSelectedIndex())) {
            case tabIndex_ItemsByTerminal:
                doJasperReport();
                break;
            case tabIndex_ItemsManagment:
                showManageItemsGrid();
                break;
            default:
                break;
        }
    }//GEN-LAST:event_tbPaneStateChanged

    /**
     * Calls the dialog's popGet and sets the border it returns on the button; the chosen filters
     * take effect at the next Show.
     */
    private void btnReportFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReportFilterActionPerformed
        btnReportFilter.setBorder(dlgLists.popGet());
    }//GEN-LAST:event_btnReportFilterActionPerformed

    /**
     * Reruns the filtered views with the current terms. The detailed and totals views always
     * rerun, and the Jasper report reruns only when its tab is showing, since selecting that tab
     * rebuilds it anyway.
     */
    private void btnSreachActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSreachActionPerformed
        CursorToolkitOne.startWaitCursor(getRootPane()); // set cursor
        pnlItemsDetailed.createTable(getTerms(false));
        ixtaViaItemsTotal.createTable(getSQLItemsSoldTotal());
        if (tbPane.getSelectedIndex() == tabIndex_ItemsByTerminal) {
            doJasperReport();
        }
        // Must follow the totals reload because it reads that table's sums; the management grid
        // does not use the filter and is left alone.
        calcTotals();
        CursorToolkitOne.stopWaitCursor(this);
    }//GEN-LAST:event_btnSreachActionPerformed
    /**
     * specify component exposure by Custom Product
     */
    private void setCustomProduct() {
        // For the one custom product handled here, the management tab is removed unless
        // zGlobals.usg is 100. Being the last tab, its removal leaves the other three at their
        // positions.
        switch (Locals.getInstance().getCustomProduct()) {
            case MIKVE_JACOB:
                if (zGlobals.usg != 100) {
                    tbPane.remove(tbPnlManageItems);
                }
                break;
            default:
                break;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnReportFilter;
    private javax.swing.JButton btnSreach;
    /**
     * Date range chooser that supplies both the SQL date term and the report's From and To
     * parameters.
     */
    public aParentChooseRange dater;
    private javax.swing.JLabel lblHeadline;
    private javax.swing.JPanel pnlCmd;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JTabbedPane tbPane;
    private javax.swing.JPanel tbPnlItemsSold;
    private javax.swing.JPanel tbPnlItemsTotal;
    private javax.swing.JPanel tbPnlJasper;
    private javax.swing.JPanel tbPnlManageItems;
    private ixtaVia.tableDisplay ixtaViaItemsTotal;
    // End of variables declaration//GEN-END:variables
}
