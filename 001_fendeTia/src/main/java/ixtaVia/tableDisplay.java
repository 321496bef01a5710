package ixtaVia;

import func.ArrayCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import ixtaVia.editors.CellEditorCheckbox;
import ixtaVia.editors.CellEditorCurrency;
import ixtaVia.editors.CellEditorRadio;
import ixtaVia.editors.CellEditorString;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.interfaces.pagingEvtIF;
import ixtaVia.interfaces.rowClickListenerIF;
import ixtaVia.pack.TableProperties;
import ixtaVia.pack.TouchScreenScrollPane;
import ixtaVia.pack.zPager;
import ixtaVia.renderers.CellEditorComboHash;
import ixtaVia.renderers.CellRendererAlign;
import ixtaVia.renderers.CellRendererCheckBox;
import ixtaVia.renderers.CellRendererComboHash;
import ixtaVia.renderers.CellRendererCurrency;
import ixtaVia.renderers.CellRendererCurrencyColor;
import ixtaVia.renderers.CellRendererRadio;
import ixtaVia.renderers.CellRendererTimeType;
import ixtaVia.renderers.CellRendererUniText;

import fendeTia.Dlg.dlgInfo;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Str;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zSystem;

/**
 * The Step methods share the table, dbm, sorter and flag fields, so their order inside createTable
 * matters: the model must exist before attributes are resolved by column name, and the columns
 * must exist before renderers and widths are set on them.
 */
public class tableDisplay extends JPanel {

    /**
     * Locale given to setLocale; each popup menu, legend panel and menu offset derives its
     * left-to-right or right-to-left orientation from it.
     */
    private Locale local;
    /**
     * One model object is kept for the panel's whole life; Step2 refills it instead of replacing
     * it, so the sorter and the table can keep pointing at it across reloads.
     */
    private zModel dbm = new zModel();
    /**
     * The query is wrapped as a subquery for the paging row count and handed to the pager for page
     * queries, so it has to be valid SQL in a FROM clause when the pager is on.
     */
    private String sql = "";
    private Connection DB_conn;
    /**
     * A single sorter is reused: every rebuild points it at the current model again and restores
     * the sort keys saved in sortedData, so the user's sort survives a refresh.
     */
    private TableRowSorter<TableModel> sorter = new TableRowSorter<>();
    private zGlobals globals = zGlobals.getInstance();
    /**
     * Resource bundle for menu item captions and dialog texts; initComponents loads its own bundle
     * for the toolbar labels.
     */
    private ResourceBundle bundle = zGlobals.BundleLocal;
    // Bit numbers for display
    private int Dsp_add = 1,
            Dsp_edit = 2,
            Dsp_delete = 4,
            Dsp_refresh = 8,
            Dsp_export = 16,
            Dsp_print = 32;
    /**
     * -1 means no ButtonView has been applied yet, which Step7 takes as a request for All. Once
     * set it is a sum of the Dsp bit values, e.g. Display_edit gives 8 + 16 + 32 + 2 = 58.
     */
    private int maskBtnDisplay = -1;
    /**
     * Turned on only by the ShowPager attribute; it switches row counting, data loading and text
     * filtering to their page-based paths.
     */
    private boolean showPager = false;
    // Tables menu
    private JPopupMenu popupmenu = new JPopupMenu();
    /**
     * Null until buildTableMenus runs in Step7; the corner button handlers call show on these
     * menus, so they rely on createTable having run first.
     */
    private JPopupMenu menuFontSize = null;
    private JPopupMenu menuTableStyle = null;
    private JPopupMenu menuSelectRows = null;

    /**
     * Passed to Table.setTableSchema on every build and saved to the general properties store when
     * picked from the style menu.
     */
    public enum TableStyle {
        Classic, Modern, Mono
    }

    /**
     * Passed with the style to Table.setTableSchema; picking one from the font menu saves it and
     * reloads the table.
     */
    public enum FontSize {
        Small, Medium, Large, Huge
    }

    // Table Fields
    private TableStyle tableStyle = TableStyle.Classic;
    /**
     * Starts as Small but is replaced by the stored general setting when a PropertiesFile
     * attribute is given.
     */
    private FontSize fontSize = FontSize.Small;
    /**
     * Model row of the first selected view row, refreshed by the RowSelected callback; fireDelete
     * sends it to the DELETE listeners.
     */
    private zArray rowSelected = null;
    /**
     * View indexes of the first and last selected rows; both stay -1 until a selection is reported
     * or setSelectedRow finds a row.
     */
    private int rowFirstPicked = -1;
    private int rowLastPicked = -1; // Relvant Only when multiplay selection is apllied
    /**
     * In paging mode the number of rows across all pages (from COUNT(*) or from the list size);
     * without the pager it is the number of rows left visible after a reload.
     */
    private int TotalRowCount;
    // Form data sources
    private ArrayList<List> rowsData;
    /**
     * In list paging mode the rows of rowsData that pass the text filter, from which each page is
     * cut. It stays null until Step2 first fills it, and Step1 then falls back to rowsData.
     */
    private ArrayList<List> currentData;
    /**
     * Page size given with ShowPager; used both to size the pager and to compute each page's slice
     * of the list.
     */
    private int pagerRowsPerPage;
    protected int packSize = 0;
    // Table Properties
    private TableProperties tableProperties = new TableProperties();
    /**
     * Store shared by name across tables for style and font size, whereas tableProperties is per
     * table and replaced by the PropertiesFile attribute.
     */
    private TableProperties tableGeneralProperties = new TableProperties("IxtaVia_general");
    // Columns name,headerlist and etc.
    private ArrayList<ColumnDesign> arrColumnDesign = new ArrayList<>();
    // Table Attributes Access lists
    private ArrayList<ColoredRows> arrColoredRows = new ArrayList<>();
    /**
     * Fixed colours for whole columns; getRowColor consults them only after no conditional row
     * rule has matched.
     */
    private ArrayList<ColoredColumns> colArrColorSelectedColumns = new ArrayList<>();
    /**
     * List-form attributes wait here because they name columns, and the names can only be turned
     * into indexes after Step2 has built the model.
     */
    private ArrayList<AttributesHolder> colArrAttributesHolder = new ArrayList<>();
    /**
     * Model column indexes left out of the sorter's regex filter; hidden renderer columns and
     * ExcludeFromFilter attributes add to it.
     */
    private ArrayList<Integer> colArrExcludeFromFilter = new ArrayList<>();
    /**
     * Each editor column is added by setTableColumn; an ExcludeFromRenderer attribute replaces the
     * whole list in Step4 rather than adding to it.
     */
    private ArrayList<Integer> colArrExcludeFromRenderer = new ArrayList<>();
    /**
     * Hidden column indexes from Hide declarations, HideColumns attributes and surplus model
     * columns; entries can repeat because several paths add to it.
     */
    private ArrayList<Integer> colArrHideColumns = new ArrayList<>();
    /**
     * Holds Long values as stored by TableProperties, so lookups box the index as long:
     * contains(3) with an int would box to Integer and not match Long 3.
     */
    private ArrayList<Long> colArrHideColumnsByCornerButton = new ArrayList<>();
    /**
     * Legend panels, one per ColorConditionedRows rule, placed side by side by initPnlIndex.
     */
    private ArrayList<JPanel> arrPnlIndex = new ArrayList<>();
    /**
     * Columns whose values the model converts for display, each with its renderer type and option;
     * handed to dbm.updateConvertedColumns before the model is attached.
     */
    private ArrayList<columnConverted> colArrConvertedColumns = new ArrayList<>();
    /**
     * Rows of [column index, EditorType] for every non-hidden editor column; Step3 passes it to
     * the model to decide which cells are editable.
     */
    private zArray arrEditable = new zArray();
    /**
     * Widths loaded from the properties file, indexed like arrColumnDesign; Step5 applies them
     * only to columns that have a saved entry.
     */
    private int[] colArrStartWidth = null;
    // Table renderers
    private CellRendererCheckBox CellRendererCheckBox = new CellRendererCheckBox();
    /**
     * Shared renderer instances reused by every column of their type; types that need a per-column
     * option get new instances in getOneColumnRenderer.
     */
    private CellRendererUniText CellRendererUniText = new CellRendererUniText(null);
    private CellRendererAlign CellRendererAlign = new CellRendererAlign();
    private CellRendererTimeType CellRendererDateTime = new CellRendererTimeType(RendererType.DateTime);
    private CellRendererTimeType CellRendererDate = new CellRendererTimeType(RendererType.Date);
    private CellRendererTimeType CellRendererDateHeb = new CellRendererTimeType(RendererType.Date);
    private CellRendererTimeType CellRendererTime = new CellRendererTimeType(RendererType.Time);
    // Auto Refresh
    private Timer autoRefresh;
    /**
     * Sort keys captured from the table before a model or table change and fed back to the sorter
     * afterwards.
     */
    private ArrayList sortedData;
    // Flags
    private boolean isCreated = false;
    /**
     * Cleared by the addComponent attribute; Step7 hides the added-components panel while it is
     * still true.
     */
    private boolean isHideAddedComponentPanel = true;
    /**
     * When false, a reload skips refilling the model and remapping columns and only reattaches the
     * sorter and restyles; createTableNoConnection sets it false for one call.
     */
    private boolean isContactDataSource = true;
    protected boolean isColorSelected = true;

    /**
     * Vector and Array are loaded the same way by Step2; setDataSource with a list picks Array.
     */
    public enum DataSource {
        DB_query, Vector, Array
    }

    /**
     * Null until setDataSource is called; while null, createTable only toggles the wait cursor.
     */
    DataSource dataSource;

    /**
     * Actions offered by the popup menu; createMenuItem maps each one to its fire method.
     */
    public enum FireAction {
        Add, Edit, Delete, Refresh, Export, Print
    }

    // Renderers Types
    public enum RendererDisplay {
        /**
         * Display option handed to the text and currency renderers and recorded with converted
         * columns.
         */
        None, Bold, hideZero, BoldHideZero, Color
    }

    /**
     * Picks the renderer in getOneColumnRenderer; most values also mark the column for value
     * conversion by the model.
     */
    public enum RendererType {
        UniText, Hashmap, CheckBox, Currency, CurrencyColor, DateTime, Date, Time, Error, LeftPad, Align,  Hide, Range, PadAccording, Queue
    }

    // Edit Types
    public enum EditorType {
        /**
         * Picks renderer and editor in setColumnRendererAndEditor; Hide also hides the column.
         */
        Hide, String, Currency, Combo, CheckBox, Radio
    }

    // Display buttons in the toolbar
    public enum ButtonView {
        /**
         * Each value maps to a bit mask in setButtonView; refresh, export and print are in every
         * mask.
         */
        All, Display_only, Display_edit, Display_add, Display_delete, No_delete, No_edit, No_add
    }

    // Drop Panels Tab And down
    public enum PanelView {
        /**
         * DropHeader and DropFooter hide the title or bottom panel, DropBoth hides both,
         * DisplayAll changes nothing.
         */
        DisplayAll, DropHeader, DropFooter, DropBoth
    }

    /**
     * Each value is accepted only by the setTableAttribute overload that takes its kind of
     * argument; the others log an error. List-form values are resolved in Step4.
     */
    public enum TableAttribute {
        ExcludeFromFilter,
        ExcludeFromRenderer,
        ColorConditionedRows,
        ColorSelectedColumns,
        AutoRefresh,
        ShowPager,
        PackSize,
        SetTitle,
        addComponent,
        SetBundle,
        ButtonView,PanelView,
        PropertiesFile,
        Info,
        HideColumns,
        Display_edit
    }
    // Column design: name, header, renderer and editor
    class ColumnDesign {

        /**
         * Has to equal the model's column name at the same position, because Step5 compares the
         * table header against it before applying the design.
         */
        String columnName;
        /**
         * May carry an "<html><b>" prefix when tables use bold headers, so it is not always plain
         * text.
         */
        String columnHeader;
        int columnWidth;
        TableCellRenderer cellRenderer;
        TableCellEditor cellEditor;

    }

    /**
     * One conditional colour rule: a row gets color when the text of its ColumnName value equals
     * comperator (isEqual true) or differs from it (isEqual false).
     */
    class ColoredRows {

        String ColumnName;
        String comperator;
        boolean isEqual;
        Color color;

    }

    /**
     * Column index, resolved from a name in Step4, and the colour for every cell of that column.
     */
    class ColoredColumns {

        int ColumnNum;
        Color color;

    }

    // Generic Class For Different Table Attributes
    class AttributesHolder {

        /**
         * The raw list given by the caller; its layout depends on attrib, as Step4 reads it.
         */
        TableAttribute attrib;
        List strArr;
    }

    /**
     * setLocale runs after initComponents because it sets the orientation of the pager and the
     * other components built there.
     */
    public tableDisplay() {
        initComponents();
        setLocale(globals.getLocale());
    }

    /**
     * Only stores the connection and query; nothing is executed until createTable.
     */
    public void setDataSource(Connection conn, String query) {

        dataSource = DataSource.DB_query;
        DB_conn = conn;
        sql = query;

    }

    /**
     * Each row is copied into a new list (cell objects are shared), so later changes to the
     * caller's lists do not reach the table.
     */
    public void setDataSource(ArrayList<List> data) {

        dataSource = DataSource.Array;
        rowsData = duplicateArray(data);

    }

    /**
     * Used for columns that are not part of the database<br>
     * This is for rendering only, no editing available
     *
     */
    public void setTableColumn(String strKey, String strValue, RendererType Renderer_Type, Object obj) {

        // Column order is declaration order: the design is appended, so its index is the list size
        // before the add, which is also the index getOneColumnRenderer records for converted
        // columns.
        ColumnDesign ColumnDesign = new ColumnDesign();
        ColumnDesign.columnName = strKey;
        ColumnDesign.columnHeader = (globals.tableHeaderBold ? "<html><b>" : "") + strValue;
        ColumnDesign.cellRenderer = getOneColumnRenderer(Renderer_Type, obj);
        arrColumnDesign.add(ColumnDesign);
        // A hidden column is also kept out of the text filter, so rows cannot match on values the
        // user cannot see.
        if (Renderer_Type == RendererType.Hide) {
            colArrHideColumns.add(arrColumnDesign.size() - 1);
            colArrExcludeFromFilter.add(arrColumnDesign.size()- 1);
        }
    }

    /**
     * Used for columns that are part of the database <br>
     * This is for editing only, no regular rendering is available
     *
     */
    public void setTableColumn(String strKey, String strValue, EditorType Editor_Type, Object obj) {

        // The column index is the current list size because the design is appended only after the
        // renderer, editor and index lists are filled.
        ColumnDesign ColumnDesign = new ColumnDesign();
        ColumnDesign.columnName = strKey;
        ColumnDesign.columnHeader = (globals.tableHeaderBold ? "<html><b>" : "") + strValue;
        setColumnRendererAndEditor(Editor_Type, ColumnDesign, obj);
        // Hide columns are hidden but still searchable and not editable; every other editor type
        // is registered as editable with its index.
        if (Editor_Type == EditorType.Hide) {
            colArrHideColumns.add(arrColumnDesign.size());
        }else{
            arrEditable.addRow(Arrays.asList(arrColumnDesign.size(),Editor_Type));
        }
        arrColumnDesign.add(ColumnDesign);
        // Every editor column, Hide included, is excluded from the default rendering.
        colArrExcludeFromRenderer.add(arrColumnDesign.size() - 1);
    }

    /**
     * Packs after pending UI work; pager and auto-refresh reloads call createTable(false) instead.
     */
    public void createTable() {
        createTable(true);
    }

    /**
     * The first call builds everything; later calls reuse the table, refill the model and restore
     * sort keys. getFilterFocus and the right-to-left scroll run on both paths.
     */
    public void createTable(boolean doPack) {
        CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
        if (dataSource != null) {
            if (!isCreated) {
                Step1_SetPager(true);
                Step2_setDBModule();
                Step3_SetTable(true);
                // With the pager on this is the total over all pages; otherwise the rows just
                // loaded into the model.
                lblTotalRows.setText(showPager ? TotalRowCount + "" : dbm.getRowCount() + "");
                Step4_DeployTableAttribute();
                Step5_SetColumns();
                Step6_TableInit(true);
                Step7_OnFirstCreationIssues();
                isCreated = true;
            } else {
                // Sort keys are read before the model is reattached, because setting a model on
                // the table or the sorter drops them.
                sortedData = table.getSorterData() != null ? table.getSorterData() : sortedData;
                // The model is refilled and columns remapped only for a normal reload;
                // createTableNoConnection skips both and reuses the rows already loaded.
                if (isContactDataSource){
                    Step2_setDBModule();
                    dbm.updateConvertedColumns(colArrConvertedColumns);
                    Step5_SetColumns();
                }
                // Model and sorter are attached again and the saved sort keys restored, so a
                // reload keeps the user's column sort.
                table.setModel(dbm);
                sorter.setModel(table.getModel());
                sorter.setSortKeys(sortedData);
                table.setRowSorter(sorter);
                // Runs after the model is reloaded so that, in list paging mode, the pager counts
                // the freshly filtered rows and, without the pager, the visible row count is
                // current.
                Step1_SetPager(false);
                lblTotalRows.setText(TotalRowCount + "");
                Step6_TableInit(false);
                // Packing with invokeLater lets pending layout finish first so widths fit the new
                // data; the synchronous branch is used by paging and auto refresh.
                if (doPack) {
                    // Pack after pending UI updates
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            pack();
                        }
                    });
                } else {
                     pack();
                }
            } 
            // Focus goes to the filter field after each build so the user can type a filter at
            // once.
            getFilterFocus();
            scrollHorizontallyToRight();
        }
        CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
    }

    /**
     * Right-to-left tables start at the right edge, so the view is moved to an x equal to the
     * table's preferred width; left-to-right layouts are left alone.
     */
    public void scrollHorizontallyToRight() {
        if (!zGlobals.getInstance().isOrientationLeftToRight()) {
            JViewport viewport = scrollTable.getViewport();
            Point pt = viewport.getViewPosition();
            pt.x = table.getPreferredSize().width;
            viewport.setViewPosition(pt);
        }
    }

    /**
     * Reapplies hiding and styling after a column menu change without running the query or copying
     * the rows again; the flag is restored so later reloads fetch data.
     */
    private void createTableNoConnection() {
        isContactDataSource = false;
        createTable();
        isContactDataSource = true;
    }

    /**
     * Replaces the rows but not the source type, so it is meant for a panel already set to a list
     * source.
     */
    public void createTable(ArrayList<List> Data) {
        rowsData = duplicateArray(Data);
        createTable();
    }

    /**
     * Replaces the query and reloads; the source must already be DB_query for the new text to be
     * used.
     */
    public void createTable(String newSql) {
        sql = newSql;
        createTable();
    }

    public void createTable(String newSql, boolean doPack) {
        sql = newSql;
        createTable(doPack);
    }

    // Step 1 
    private void Step1_SetPager(boolean isOnFirstCreation) {
        // Pager
        if (showPager) {
            // The total is counted by wrapping the query, e.g. "SELECT a FROM t" becomes "SELECT
            // COUNT(*) FROM (SELECT a FROM t) m". On SQLException the previous total is kept and
            // the stack trace logged.
            if (dataSource == DataSource.DB_query) {
                try (Statement statment = DB_conn.createStatement()) {
                    try (ResultSet resultSet = statment.executeQuery(" SELECT COUNT(*) FROM (" + sql + ") m");) {
                        if (resultSet.next()) {
                            TotalRowCount = resultSet.getInt(1);
                        }
                    }

                } catch (SQLException ex) {
                    ToLog.printStack(ex);
                }
                // The pager is reinitialised on every build so its page count follows the current
                // total.
                pager.init(pagerRowsPerPage, TotalRowCount);
                // The paging listener is added only on the first build; each page change then
                // reloads without packing.
                if (isOnFirstCreation) {
                    pager.addPagingListener(new pagingEvtIF() {
                        @Override
                        public void pagingPerformed() {
                            createTable(false); // pager Enabled,no packing
                        }
                    });
                }
            } else {
                // On the first build Step1 runs before Step2, so currentData is still null and the
                // full list size is used; later it counts only the filtered rows.
                TotalRowCount = (currentData == null) ? rowsData.size() : currentData.size();
                pager.init(pagerRowsPerPage, TotalRowCount);
                if (isOnFirstCreation) {
                    pager.addPagingListener(new pagingEvtIF() {
                        @Override
                        public void pagingPerformed() {
                            createTable(false); // pager Enabled,no packing
                        }
                    });
                }
            }
        } else {
            // Without paging, the pager is taken off the bottom panel once, on the first build.
            if (isOnFirstCreation) {
                if (pager.isVisible()) {
                    pnlBottom.remove(pager);
                }
            } else {
                // On reloads the count comes from the view, so it reflects the sorter's row
                // filter.
                TotalRowCount = table.getRowCount();
            }
        }
    }

    /**
     * Refills the shared model from the current source: a query result set, a page of the filtered
     * list, or a copy of the whole list. A model with zero columns is logged with the query text.
     */
    private void Step2_setDBModule() {

        switch (dataSource) {
            case DB_query:
                try (Statement statment = DB_conn.createStatement()) {
                    // With the pager on, the pager turns the query into the query for its current
                    // page.
                    try (ResultSet resultSet = statment.executeQuery((showPager) ? pager.getPagerQuery(sql) : sql)) {
                        dbm.createModel(resultSet);
                    }
                } catch (SQLException ex) {
                    ToLog.printStack(ex);
                }
                break;
            case Vector:
            case Array:
                // When the list is paged, only one page is in the model, so the sorter's filter
                // could only search that page; filtering is therefore done on the whole list
                // first.
                if (showPager) {
                    /*
                     * with TableRowSorter, we need to move the filter occurance from the main textbox to method "filter".
                     */
                    currentData = txtFilter.getText().length() > 2 ? filter(rowsData, txtFilter.getText()) : rowsData;
                    // Slice bounds of the current page, e.g. page 3 with 20 rows per page gives
                    // start 40 and end 60, clipped to 52 if only 52 rows pass the filter.
                    int start = (pager.getCurrentPage() - 1) * pagerRowsPerPage, end = start + pagerRowsPerPage;
                    dbm.loadModelFromTable(getColumnsNames(),
                            duplicateArray(currentData, start, end > currentData.size() ? currentData.size() : end));
                } else {
                    dbm.loadModelFromTable(getColumnsNames(), duplicateArray(rowsData));
                }
                break;
            default:
                break;
        }
        if (dbm.getColumnCount() == 0) {
            ToLog.err("The following sql returned 0 columns: " + sql);
        }
    }

    private void Step3_SetTable(boolean isConvertFields) {
        // Sort keys of the old table are saved before it is replaced by a new Table.
        sortedData = table.getSorterData() != null ? table.getSorterData() : sortedData;
        // A new Table wired to this panel replaces the placeholder built in initComponents and
        // becomes the viewport view.
        table = new Table(this);
        scrollTable.setViewportView(table);
        // Touch dragging is installed on the scroll pane only when the global touch screen flag is
        // set.
        if (zGlobals.getInstance().allowTouchScreen) {
            new TouchScreenScrollPane();
            TouchScreenScrollPane.install(scrollTable);
        }
        pnlT.applyComponentOrientation(ComponentOrientation.getOrientation(local));
        revalidate();
        table.getParent().setBackground(table.getBgTableColor());
        // Converted columns must reach the model before it is attached, so values are transformed
        // before the table first reads them.
        if (isConvertFields) {
            dbm.updateConvertedColumns(colArrConvertedColumns);
        }
        // Editable column indexes are given to the model so editors only open on declared editor
        // columns.
        dbm.setEditableColumns(arrEditable);
        table.setModel(dbm);
        sorter.setModel(table.getModel());
        sorter.setSortKeys(sortedData);
        table.setRowSorter(sorter);
        // Add Mouse Listener
        table.addRowClickListener(new rowClickListenerIF() {

            @Override
            public void RowClicked(EventObject event, int rowIndex, Object firstColumnValue) {
                try {
                    fireEdit();
                } catch (IndexOutOfBoundsException ex) {
                    ToLog.printStack(ex);
                }
            }
            @Override
            public void RowSelected(int first, int last, zArray selectedRowsRange) {
                // Selection callbacks with first at -1 are ignored; otherwise the first row
                // becomes rowSelected and the pick range is stored for later actions.
                if (first>-1){
                    rowSelected = dbm.getRow(table.convertRowIndexToModel(first));
                    rowFirstPicked = first;
                    rowLastPicked = last;
                    // A single row sends ROW_SELECTED with the model row; a range sends
                    // ROWS_SELECTED with the range data from the table.
                    if (first == last) {
                        fireAction(eventsIF.actionType.ROW_SELECTED, table,
                                dbm.getRow(table.convertRowIndexToModel(table.getSelectedRow())),
                                first,last);
                    }else{
                        fireAction(eventsIF.actionType.ROWS_SELECTED, table,
                                selectedRowsRange,
                                first,last);
                    }
                }
            }
        });
        // Only mouseReleased is checked, so the popup opens on platforms that report the popup
        // trigger on release.
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent Me) {
                if (Me.isPopupTrigger()) {
                    popupmenu.show(Me.getComponent(), Me.getX(), Me.getY());
                }
            }
        });
    }

    /**
     * Turns the queued list attributes into indexes, colours and legend panels. It runs only on
     * the first build, so attributes queued afterwards are stored but not applied.
     */
    private void Step4_DeployTableAttribute() {
        for (int i = 0; i < colArrAttributesHolder.size(); i++) {
            AttributesHolder att = colArrAttributesHolder.get(i);
            switch (att.attrib) {
                case ExcludeFromFilter:
                    // Filter exclusions add to those already recorded for hidden columns.
                    addToArrInt(colArrExcludeFromFilter, convertArrStringToArrInt(att.strArr));
                    break;
                case ExcludeFromRenderer:
                    // Replaces the list, dropping the editor column indexes that setTableColumn
                    // recorded.
                    colArrExcludeFromRenderer = convertArrStringToArrInt(att.strArr);
                    break;
                case HideColumns:
                    addToArrInt(colArrHideColumns, convertArrStringToArrInt(att.strArr));
                    break;
                case ColorSelectedColumns:
                    ColoredColumns cc = new ColoredColumns();
                    // List layout: [column name, Color].
                    cc.ColumnNum = convertColumnNameToInt((String) att.strArr.get(0));
                    cc.color = (Color) att.strArr.get(1);
                    colArrColorSelectedColumns.add(cc);
                    break;
                case ColorConditionedRows:
                    // List layout: [column name, comparison text, Boolean isEqual, Color, legend
                    // text]; each rule also gets a legend panel.
                    ColoredRows sr = new ColoredRows();
                    sr.ColumnName = att.strArr.get(0) + "";
                    sr.comperator = att.strArr.get(1) + "";
                    sr.isEqual = (Boolean) att.strArr.get(2);
                    sr.color = (Color) att.strArr.get(3);
                    arrPnlIndex.add(getPnlIndex(sr.color, att.strArr.get(4) + ""));
                    arrColoredRows.add(sr);
                    break;
                default:
                    ToLog.err("Error - Specified Attribute does not match list ");
            }
        }
        initPnlIndex();
    }

    /**
     * Applies each design to the table column at the same position: header text, renderer, editor,
     * saved width and hiding. Model columns beyond the designs are hidden.
     */
    private void Step5_SetColumns() {

        for (int i = 0; i < arrColumnDesign.size(); i++) {
            // The column model must have at least as many columns as designs, or getColumn throws.
            TableColumn column = table.getColumnModel().getColumn(i);
            // The header is expected to still be the model's column name; on a mismatch the design
            // is not applied and an error is logged.
            if (column.getHeaderValue().equals(arrColumnDesign.get(i).columnName)) {
                column.setHeaderValue(arrColumnDesign.get(i).columnHeader);
                column.setCellRenderer(arrColumnDesign.get(i).cellRenderer);
                if (arrColumnDesign.get(i).cellEditor != null) {
                    column.setCellEditor(arrColumnDesign.get(i).cellEditor);
                }
                // Saved widths are used only while the table is not on screen, so a visible table
                // keeps widths the user has dragged.
                if (!table.isShowing() && (colArrStartWidth != null && colArrStartWidth.length > i)) {
                    column.setPreferredWidth(colArrStartWidth[i]);// Saved width, only while the table is not shown
                }
                // A column is hidden if declared hidden or unchecked in the corner menu; -1 keeps
                // it from being added to the hidden list again.
                if (colArrHideColumns.contains(i) || colArrHideColumnsByCornerButton.contains((long) i)) {
                    hideColumn(table.getColumnModel().getColumn(i), -1);
                }
            } else {
                // The column keeps its model name and default rendering.
                ToLog.err("ixtaVia : Column name miss match , please check code again ("
                + column.getHeaderValue() + "!=" + arrColumnDesign.get(i).columnName);
            }

        }
        // Hide All columns that were left after updating table 
        for (int i = arrColumnDesign.size(); i < table.getColumnModel().getColumnCount(); i++) {
            // Surplus columns are hidden and recorded, so each reload adds their indexes to the
            // hidden list again.
            hideColumn(table.getColumnModel().getColumn(i), i);
        }
    }

    private void Step6_TableInit(boolean isAddListeners) {
        // The style and font are applied on every build so menu changes take effect on refresh.
        table.setTableSchema(tableStyle, fontSize);
        if (isAddListeners) {
            // Table listeners are set up only on the first build, so they are not added twice.
            table.tableInit(isAddListeners);
        }
    }

    private void Step7_OnFirstCreationIssues() {
        // Menus are built once, so the column list in the hide menu is the column set of the first
        // build.
        buildTableMenus(); //corner menu
        setLabels();
        // The added-components panel stays visible only when addComponent was used before this
        // first build; afterwards, with no ButtonView set (mask still -1), all buttons are shown.
        if (isHideAddedComponentPanel) {
            pnlAddedComponents.setVisible(false);
        }
        /*
         * Allready updated with setTableAttribute(btnView)
         */
        if (maskBtnDisplay == -1) {
            /*
             * By default after creation all btns are displayed
             */
            setTableAttribute(TableAttribute.ButtonView, ButtonView.All);
        }
    }

    /**
     * These names become the model's column names for list sources, so every row must hold its
     * values in declaration order.
     */
    private String[] getColumnsNames() {
        String[] Columns = new String[arrColumnDesign.size()];
        for (int i = 0; i < arrColumnDesign.size(); i++) {
            Columns[i] = arrColumnDesign.get(i).columnName;
        }
        return Columns;
    }

    /**
     * Case-insensitive substring match on String, Integer, Double, BigDecimal and Long cells;
     * other cell types are skipped. A row is added once, at its first matching cell, e.g. "ab"
     * keeps a row whose name is "CAB".
     */
    private ArrayList<List> filter(ArrayList<List> source, String filter) {
        ArrayList<List> data = new ArrayList<>();
        for (List row : source) {
            for (Object cell : row) {
                if (cell != null) { //  can be ByteArray causing "toLowerCase" to throw exception,only searching on string,double or integer
                    if ((cell instanceof String)
                            || (cell instanceof Integer)
                            || (cell instanceof Double)
                            || (cell instanceof BigDecimal)
                            || (cell instanceof Long)) {
                        // The filter is lowercased again for each cell compared.
                        if ((Str.getStr(cell).toLowerCase().contains(filter.toLowerCase()))) {
                            data.add(row);
                            break;
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * The function will check that user want the specified attributes and if so
     * will add them to "colArrAttributesHolder" list
     *
     */
    public void setTableAttribute(TableAttribute tableAttribute, List strArr) {
        // Only queued here; Step4 resolves the list when the table is first created.
        AttributesHolder att = new AttributesHolder();
        att.attrib = tableAttribute;
        att.strArr = strArr;
        colArrAttributesHolder.add(att);
    }

    /**
     * ShowPager must be set before the first createTable, since that build removes the pager when
     * paging is off. AutoRefresh takes milliseconds.
     */
    public void setTableAttribute(TableAttribute tableAttribute, Integer value) {
        switch (tableAttribute) {
            case ShowPager:
                pagerRowsPerPage = value;
                showPager = true;
                break;
            case PackSize:
                packSize = value;
                break;
            case AutoRefresh:
                // A positive period starts a Swing Timer whose ticks run on the event thread; zero
                // or less stops the current timer.
                if (value > 0) {
                    autoRefresh = new Timer(value, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Ticks are skipped while the application is inactive or the table is
                            // off screen, and reloads run without packing.
                            if (zSystem.isAppActive() && table.isShowing()) {
                                createTable(false);
                                ToLog.note("autorefrash done");
                            }
                        }
                    });
                    autoRefresh.start();
                } else {
                    if (autoRefresh != null) {
                        autoRefresh.stop();
                    }
                }
                break;
            default:
                ToLog.err("Error - Specified Attribute does not match Integer value ");
        }
    }

    /**
     * Only the ButtonView attribute is accepted; other values log an error.
     */
    public void setTableAttribute(TableAttribute tableAttribute, ButtonView btnView) {
        if (checkAttribure(tableAttribute == TableAttribute.ButtonView, "Error - Specified Attribute does not match ButtonView value ")) {
            setButtonView(btnView);
        }
    }

    /**
     * Only hides panels; no value here shows a hidden panel again.
     */
    public void setTableAttribute(TableAttribute tableAttribute, PanelView pnlView) {
        if (checkAttribure(tableAttribute == TableAttribute.PanelView, "Error - Specified Attribute does not match PanelView value ")) {
            switch (pnlView) {
                case DropBoth:
                    this.pnlTitle.setVisible(false);
                    this.pnlBottom.setVisible(false);
                    break;
                case DropHeader:
                    this.pnlTitle.setVisible(false);
                    break;
                case DropFooter:
                    this.pnlBottom.setVisible(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * SetTitle sets the title label, PropertiesFile loads stored settings and Info adds a help
     * button; other values log an error.
     */
    public void setTableAttribute(TableAttribute tableAttribute, String value) {
        switch (tableAttribute) {
            case SetTitle:
                lblTitle.setText(value);
                break;
            case PropertiesFile:
                // Stored hidden columns and widths come from the named file; style and font come
                // from the shared general store. Menus and start widths use them only if this is
                // set before the first build.
                tableProperties = new TableProperties(value);
                colArrHideColumnsByCornerButton = tableProperties.getHideColumns();
                colArrStartWidth = tableProperties.getColumnsWidth();
                tableStyle = tableGeneralProperties.getStyle();
                fontSize = tableGeneralProperties.getFont();
                break;
            case Info:
                // The button opens a dlgInfo with the given text each time it is pressed.
                JButton btnInfo = new JButton(new ImageIcon(getClass().getResource("/resources/icons/info.png")));
                btnInfo.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        new dlgInfo(value);
                    }
                });
                // The choice panel widens from 105 to 150 to make room for the extra button.
                pnlChoiceBtn.setPreferredSize(new java.awt.Dimension(150, 0)); // wider
                pnlChoiceBtn.add(btnInfo);
                break;
            default:
                ToLog.err("Error - Specified Attribute does not match String value ");
        }
    }

    /**
     * The component goes into the panel above the table, and the cleared flag keeps Step7 from
     * hiding that panel.
     */
    public void setTableAttribute(TableAttribute tableAttribute, JComponent comp) {
        if (checkAttribure(tableAttribute == TableAttribute.addComponent, "Error - Specified Attribute does not match JComponent ")) {
            pnlAddedComponents.add(comp);
            isHideAddedComponentPanel = false;
        }
    }

    /**
     * Convert a string , for example "MyCol" to an Integer with the column
     * number on the current table model
     *
     */
    public Integer convertColumnNameToInt(String Col_name) {
        // Lookups use the model's column names, so they only resolve after the model has been
        // built.
        return dbm.convertColumnNameToInt(Col_name);
    }

    /**
     * Delegates to the model using the column index found by name.
     */
    public int getCount(String Col_name) {
        return dbm.getCount(convertColumnNameToInt(Col_name));
    }

    /**
     * Get a float sum of column on current table model
     *
     */
    public Float getSum(String Col_name) {
        // Sums over the model's rows, not only the rows visible after filtering.
        return dbm.getSum(convertColumnNameToInt(Col_name));
    }

    /**
     * Get a formatted sum of column on current table model
     *
     */
    public String getFormattedSum(String Col_name) {
        // Formats the sum with the global currency sign.
        return Str.SumFormat(getSum(Col_name),zGlobals.CurrencySign);
    }

    /**
     * Get a formatted sum of 2 requested columns fromcurrent table model
     *
     */
    public String getFormattedSum(String Col_name1, String Col_name2) {
        // Adds the two column sums before formatting, e.g. 10.5 and 4.5 give one figure for 15.
        return Str.SumFormat(getSum(Col_name1) + getSum(Col_name2),zGlobals.CurrencySign);
    }

    /**
     * Get all data from current table without any packing
     *
     */
    public ArrayList<List> getTableData() {
        // Rows come straight from the model, so in paging mode only the current page is returned.
        return dbm.getTableData();
    }

    /**
     * Indexes are view indexes; use convertRowIndexToModel before reading model rows.
     */
    public int[] getSelectedRowsIndexArray() {
        return table.getSelectedRows();
    }
    /**
     * Get a selected or indeed filtered column from the current table model
     *
     */
    public ArrayList getColumnAsArray(int column) {
        // The table is passed so the model can follow the view's filter and sort order.
        return dbm.getColumnAsArray(table, column, true);
    }
    /**
     * Get a selected or indeed filtered column from the current table model
     *
     */
    public ArrayList getColumnAsArray(int column, int first, int last) {
        // first and last are view row indexes bounding the rows read.
        return dbm.getColumnAsArray(table, column, first,last, true);
    }
    /**
     * Get only the selected column array from the current table model
     *
     */
    public ArrayList getColumnSelectedAsArray(int column) {
        // Uses the range from the last selection; both bounds are -1 before any selection.
        return dbm.getColumnAsArray(table, column, rowFirstPicked,rowLastPicked, true);
    }
    /**
     * Get from current table model a given column comma delimeted as a String
     *
     */
    public String getRowsString(int column) {
        // In SQL paging mode getRowCount is the total over all pages, so the upper bound can be
        // past the loaded page.
        return getRowsString(column, 0, getRowCount() - 1);
    }
        /**
     * Get from current table model a given column comma delimeted as a String
     *
     */
    public String getRowsString(int column,int first, int last) {
        // Delegates to the model with the table so view indexes can be mapped.
        return dbm.getRowsString(table, column, first, last);
        
    }
    //Recieves array of column name that we want to it's data
    public ArrayList<List> getSelectedColumnsNameArray(List<String> columns) {
        // Names become indexes in model order, so the order of the given names is not kept and
        // unknown names are dropped.
        return dbm.getSelectedColumnsArray(convertArrStringToArrInt(columns));
    }
    //Recieves array of column index that we want to it's data
    public ArrayList<List> getSelectedColumnsArray(List<Integer> columns) {
        // Indexes are model column indexes passed as given.
        return dbm.getSelectedColumnsArray(columns);
    }

    
    /**
     * The view index is mapped to the model row first, so it works with sorting and filtering.
     */
    public zArray getRow(int Index) {
        return dbm.getRow(table.convertRowIndexToModel(Index));
    }

    /**
     * Returns -1 mapping rules of JTable for rows outside the view range throw, so callers pass
     * valid view indexes.
     */
    public int convertRowIndexToModel(int Index) {
        return table.convertRowIndexToModel(Index);
    }

    /**
     * Collects the model indexes of view rows first..last and sorts them descending, e.g. view
     * 2..4 mapping to model 7, 1, 5 gives [7, 5, 1], so deleting in that order does not shift
     * indexes still to be deleted.
     */
    public ArrayList<Integer> getDeleteList(int first, int last) {
        ArrayList<Integer> arrDelete = new ArrayList<>();
        for (int i = last; i >= first; i--) {
            arrDelete.add(table.convertRowIndexToModel(i));
        }
        Object[] arr = arrDelete.toArray();
        Arrays.sort(arr, Collections.reverseOrder());
        return ArrayCommon.convertArrayToArrayInt(arr);
    }

    /**
     * Pairs each model column name with the value at the same position; null in gives null out.
     */
    public zArray convertRowTozArray(List<Object> row) {
        if (row != null) {
            zArray hash = new zArray();
            for (int i = 0; i < row.size(); i++) {
                hash.addRow(Arrays.asList(dbm.getColumnName(i), row.get(i)));
            }
            return hash;
        }
        return null;
    }

    /**
     * In SQL paging mode returns the total over all pages, otherwise the rows in the model.
     */
    public int getRowCount() {
        return (dataSource == DataSource.DB_query && showPager) ? TotalRowCount : dbm.getRowCount();
    }
    
    /**
     * Selects the first row whose column "col" holds the given value
     */
   public void setSelectedRow(String col,Object value) {
       // The model is searched with the value turned into text; the match is mapped to a view
       // index, which is -1 when the row is filtered out, and then only an error is logged.
       int index = dbm.getIndex(col, value + "");
       if (index != -1) {
           index = table.convertRowIndexToView(index);
       }
       // The row is selected and both pick fields set to it, so later actions see a single-row
       // range.
       if (index != -1) {
           table.setRowSelectionInterval(index, index);
           rowLastPicked = index;
           rowFirstPicked = index;
       } else {
             ToLog.err("no value " + value +" on col " + col);
       }
   }
   
      /**
     * Selects the row at the given index
     */
   public void setSelectedRow(int index) {
           // Selects by view index and does not update the pick fields.
           table.setRowSelectionInterval(index, index);
   }

    /**
     * This method usually will be under JCheckBoxActionListener. <br>
     * It is used for retrieving all rows that are checked to true in the row
     * <br>
     * The passed on column should be of boolean type (JCheckbox) in the
     * database.
     *
     */
    public zArray getCbxSelected(String name) {
        // Reads the named column through the view and keeps rows whose value is true; each value
        // must be a non-null Boolean, since it is unboxed.
        ArrayList arr = getColumnAsArray(convertColumnNameToInt(name));
        zArray rs = new zArray();
        for (int i = 0; i < arr.size(); i++) {
            if ((boolean) arr.get(i)) {
                rs.addRow(getRow(i));
            }
        }
        return rs;
    }

    /**
     * Use this function to get a comma delimeted string of column data where
     * the flag in second column (base is cbx in database) is true
     *
     */
    public String getCbxSelectedString(String col_to_list, String col_pick, Str.strType type) {
        // The model lists values of the first column for rows where the second, checkbox column is
        // true, and Str joins them in the requested format.
        ArrayList arr = dbm.getCbxPickedColumnAsArray(table, convertColumnNameToInt(col_to_list), convertColumnNameToInt(col_pick));
        return Str.convertLstToString(arr, type);
    }

    /**
     * Use this function to get a Sum of column where the flag col column is
     * true (base is cbx in database)
     *
     */
    public Float getCbxPickedSum(String Col_to_sum, String Col_picked) {
        // Sums the first column only over rows whose checkbox column is true.
        return dbm.getSum(convertColumnNameToInt(Col_to_sum), convertColumnNameToInt(Col_picked));
    }

    /**
     * Same lookup as getColumnAsArray but with the model's flag set to false.
     */
    public ArrayList getEditorColumnAsArray(String column) {
        return dbm.getColumnAsArray(table, convertColumnNameToInt(column), false);
    }

    /**
     *
     * @param groupByColumn
     * @param arr
     * @param columnsToGroup
     * @param displayResults
     * @return array of results <br>
     * fields are as follow:<br>
     * [row index][column]<br>
     * [i]:<br>
     * 0-groupedby<br>
     * 1-amount instances <br>
     * 2 and above-sum results for columns defined on "columnsToGroup" <br>
     */
    public Object[][] getSumGroupBy(String groupByColumn, zArray arr, List<String> columnsToGroup, ArrayList<Integer> displayResults) {
        // Names are turned into indexes in the given order before the model groups and sums.
        ArrayList<Integer> columnsNmToGroup = new ArrayList<>();
        for (String column_name : columnsToGroup) {
            columnsNmToGroup.add(convertColumnNameToInt(column_name));
        }
        return dbm.getSumGroupBy(convertColumnNameToInt(groupByColumn), arr, columnsNmToGroup, displayResults);
    }

    /**
     * Used after each createTable so typing goes straight to the filter.
     */
    public void getFilterFocus(){
        txtFilter.requestFocus();
    }
    /**
     * Returns the color for the given cell, or null when no rule matches.
     *
     */
    protected Color getRowColor(int Row_num, int Column_num) {
        // Row rules are tried in the order added and the first match wins; column colours apply
        // only when no rule matched. Values are compared as text, with byte arrays decoded in the
        // platform charset, e.g. rule (Status, "1", equal, red) colours every row whose Status is
        // 1.
        for (int i = 0; i < arrColoredRows.size(); i++) {
            ColoredRows sr = arrColoredRows.get(i);
            // The view row is mapped to the model row before reading the rule's column by name.
            Object comp = dbm.getRow(table.convertRowIndexToModel(Row_num)).get(sr.ColumnName);
            String compare;
            if (comp instanceof byte[]) {
                compare = new String((byte[]) comp);
            } else {
                compare = comp + "";
            }
            if (sr.isEqual) {
                if (compare.equals(sr.comperator)) {
                    return sr.color;
                }
            } else {
                if (!compare.equals(sr.comperator)) {
                    return sr.color;
                }
            }
        } // Only if color columns are set
        for (int i = 0; i < colArrColorSelectedColumns.size(); i++) {
            ColoredColumns cc = colArrColorSelectedColumns.get(i);
            if (cc.ColumnNum == Column_num) {
                return cc.color;
            }
        }
        return null;
    }

    /**
     * Whether the column is excluded from the default rendering
     *
     */
    protected boolean isExcludedFromRendering(Integer index) {
        // True for indexes in the renderer-exclude list, which holds editor columns unless an
        // attribute replaced it.
        return colArrExcludeFromRenderer.contains(index);
    }

    /**
     * Delegates to the Table's own pack.
     */
    protected void pack() {
        table.pack();
    }

    /*
     * Attributes
     */
    protected ArrayList<Integer> getColArrHideColumns() {
        // Returns the live list, so changes by the caller affect hiding and export.
        return colArrHideColumns;
    }

    /**
     * Reads the widths now stored in the properties file, not the widths loaded at setup.
     */
    protected int[] getColArrStartWidth() {
        return tableProperties.getColumnsWidth();
    }

    /**
     * Returns the live list of Long indexes used by the corner menu.
     */
    protected ArrayList<Long> getColArrHideColumnsByCornerButton() { 
        return colArrHideColumnsByCornerButton;
    }

    /**
     * Delegates the reset to the per-table properties store.
     */
    protected void resetTablePropertiesFiles() {
        tableProperties.resetFiles();
    }

    /**
     * Saves widths to the per-table store; they are read back as start widths only when a
     * PropertiesFile is loaded.
     */
    protected void setArrColWidth(int[] arrWidth) {
        tableProperties.setColumnsWidth(arrWidth);
    }

    /**
     * Same list as getColArrHideColumns.
     */
    protected ArrayList<Integer> getHiddenColumns() {
        return colArrHideColumns;
    }

    /**
     * Hide a given table column and "if" Add the Column to list<br>
     *
     */
    protected void hideColumn(TableColumn column, int col) {
        // Setting both limits to zero collapses the column; a col of -1 hides it without recording
        // its index.
        column.setMinWidth(0);
        column.setMaxWidth(0);
        if (col > -1) {
            colArrHideColumns.add(col);// if a column number is given ,save it
        }
    }

    /**
     * Sets the mask, hides toolbar labels whose bits are clear and adds popup items for the bits
     * that are set.
     */
    private void setButtonView(ButtonView buttonView) {
        /*
     * Toolbar Buttons
         */
        maskBtnDisplay = Dsp_refresh + Dsp_export + Dsp_print;

        // The base mask is 8 + 16 + 32 = 56, so refresh, export and print are in every view;
        // Display_only falls to default and keeps 56, No_delete gives 56 + 1 + 2 = 59.
        switch (buttonView) {
            case Display_edit:
                maskBtnDisplay += Dsp_edit;
                break;
            case Display_add:
                maskBtnDisplay += Dsp_add;
                break;
            case Display_delete:
                maskBtnDisplay += Dsp_delete;
                break;
            case No_delete:
                maskBtnDisplay += Dsp_add + Dsp_edit;
                break;
            case No_edit:
                maskBtnDisplay += Dsp_add + Dsp_delete;
                break;
            case No_add:
                maskBtnDisplay += Dsp_edit + Dsp_delete;
                break;
            case All:
                maskBtnDisplay += Dsp_add + Dsp_edit + Dsp_delete;
                break;
            default:
                break;
        }

        // A label is hidden when its bit is clear, e.g. mask 59 has bit 4 clear, so Delete is
        // hidden.
        if ((maskBtnDisplay & Dsp_add) == 0) {
            lblAdd.setVisible(false);
        }
        if ((maskBtnDisplay & Dsp_edit) == 0) {
            this.lblEdit.setVisible(false);
        }
        if ((maskBtnDisplay & Dsp_delete) == 0) {
            this.lblDelete.setVisible(false);
        }

        // These three bits are in the base mask, so these checks do not hide their labels.
        if ((maskBtnDisplay & Dsp_refresh) == 0) {
            this.lblRefresh.setVisible(false);
        }

        if ((maskBtnDisplay & Dsp_export) == 0) {
            this.lblExport.setVisible(false);
        }

        if ((maskBtnDisplay & Dsp_print) == 0) {
            this.lblPrint.setVisible(false);
        }
        /*
     * Popup menu
         */
        if ((maskBtnDisplay & Dsp_add) > 0) {
            // Popup items are appended for each set bit, in the same order as the toolbar.
            popupmenu.add(createMenuItem("Add_record", "/resources/icons/db_add.png", FireAction.Add));
        }

        if ((maskBtnDisplay & Dsp_edit) > 0) {
            popupmenu.add(createMenuItem("Edit_record", "/resources/icons/db_update.png", FireAction.Edit));
        }

        if ((maskBtnDisplay & Dsp_delete) > 0) {
            popupmenu.add(createMenuItem("Delete_record", "/resources/icons/db_remove.png", FireAction.Delete));
        }

        if ((maskBtnDisplay & Dsp_refresh) > 0) {
            popupmenu.add(createMenuItem("Refresh", "/resources/icons/arrow_refresh_.png", FireAction.Refresh));
        }

        if ((maskBtnDisplay & Dsp_export) > 0) {
            popupmenu.add(createMenuItem("Export_to_excel", "/resources/icons/page_white_excel.png", FireAction.Export));
        }

        if ((maskBtnDisplay & Dsp_print) > 0) {
            popupmenu.add(createMenuItem("Print", "/resources/icons/printer.png", FireAction.Print));
        }

    }

    /**
     * Caption comes from the bundle by key; each action is dispatched to the same method the
     * toolbar uses.
     */
    private JMenuItem createMenuItem(String name, String icoPath, FireAction action) {
        JMenuItem menuItem = new JMenuItem(bundle.getString(name), new ImageIcon(getClass().getResource(icoPath)));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                switch (action) {
                    case Add:
                        // Add carries no row, only the last pick range.
                        fireAction(eventsIF.actionType.ADD, table, null,rowFirstPicked,rowLastPicked);
                        break;
                    case Edit:
                        fireEdit();
                        break;
                    case Delete:
                        fireDelete();
                        break;
                    case Refresh:
                        fireRefresh();
                        break;
                    case Export:
                        fireExportExcel();
                        break;
                    case Print:
                        firePrint();
                        break;
                    default:
                        break;
                }
            }
        });
        return menuItem;
    }

    /**
     * Items share a button group so one size is checked; picking one stores it in the general
     * store and reloads.
     */
    private JMenuItem createMenuItemFontSize(String name, boolean isSelected, FontSize fSize) {
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(name);
        menuItem.setSelected(isSelected);
        btnGrpFontSize.add(menuItem);
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The field changes before the refresh so Step6 applies the new font.
                fontSize = fSize;
                tableGeneralProperties.setFont(fSize);
                fireRefresh();
            }
        });
        return menuItem;
    }

    /**
     * Same pattern as the font menu, for the table style.
     */
    private JMenuItem createMenuItemTableStyle(String name, boolean isSelected, TableStyle tStyle) {
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(name);
        menuItem.setSelected(isSelected);
        btnGrpTableStyle.add(menuItem);
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tableStyle = tStyle;
                tableGeneralProperties.setStyle(tStyle);
                fireRefresh();
            }
        });
        return menuItem;
    }

    /**
     * Returns the renderer for a render-only column and records columns the model must convert,
     * using the current list size as the index the column is about to get. Unlisted types return
     * null.
     */
    private TableCellRenderer getOneColumnRenderer(RendererType RendererType, Object obj) {

        switch (RendererType) {
            case CheckBox:
                return CellRendererCheckBox;
            case DateTime:
                return CellRendererDateTime;
            case Time:
                return CellRendererTime;
            case Align:
                return CellRendererAlign;
            case Hide:
                return CellRendererUniText;
            case UniText:
                // UniText, Currency, CurrencyColor, LeftPad, Error, Range, Hashmap, Queue and
                // PadAccording columns are converted; the option object is kept with them.
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                return new CellRendererUniText((RendererDisplay) obj);
            case Date:
                // Date values are converted only when the global isHebDate flag is set; the shared
                // date renderer is used either way.
                if (globals.isHebDate) {
                    colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                }
                return CellRendererDate;
            case Currency:
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                return new CellRendererCurrency((RendererDisplay) obj);
            case CurrencyColor:
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                return new CellRendererCurrencyColor((Color) obj);
            case LeftPad:
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                return new CellRendererUniText(RendererDisplay.BoldHideZero);
            case Error:
            case Range:
            case Hashmap:
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                return CellRendererUniText;
            case Queue:
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                return new CellRendererUniText(RendererDisplay.Bold);
            case PadAccording:
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType, obj));
                return new CellRendererUniText(RendererDisplay.Bold);
            default:
                return null;
        }
    }

    private void setColumnRendererAndEditor(EditorType Editor_Type, ColumnDesign Column_design, Object obj) {

        switch (Editor_Type) {
            case Hide:
            // Hide and String columns both get the shared text renderer and a string editor.
            case String:
                Column_design.cellRenderer = CellRendererUniText;
                Column_design.cellEditor = new CellEditorString();
                break;
            case Currency:
                Column_design.cellRenderer = new CellRendererCurrency((RendererDisplay) obj); // Need to insert type for display
                Column_design.cellEditor = new CellEditorCurrency();
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType.Currency, obj));
                break;
            case CheckBox:
                Column_design.cellRenderer = CellRendererCheckBox;
                Column_design.cellEditor = new CellEditorCheckbox();
                colArrConvertedColumns.add(new columnConverted(arrColumnDesign.size(), RendererType.CheckBox, null));
                break;
            case Radio:
                Column_design.cellRenderer = new CellRendererRadio();
                Column_design.cellEditor = new CellEditorRadio();
                break;
            case Combo:
                // The option object must be a zArray; renderer and editor each receive it.
                Column_design.cellRenderer = new CellRendererComboHash((zArray) obj);
                Column_design.cellEditor = new CellEditorComboHash((zArray) obj);
                break;

            default:
        }
    }

    /**
     * Hover colour listeners on the six toolbar labels.
     */
    private void setLabels() {
        addChangeColorListenters(this.lblAdd);
        addChangeColorListenters(this.lblEdit);
        addChangeColorListenters(this.lblDelete);
        addChangeColorListenters(this.lblRefresh);
        addChangeColorListenters(this.lblExport);
        addChangeColorListenters(this.lblPrint);
    }

    /**
     * Applies a case-insensitive regex filter across the columns not excluded from filtering and
     * updates the row count label.
     */
    private void filterRows() {

        String text = Str.getStr(txtFilter.getValue());
        // Exactly one character is skipped; empty text builds ".*.*", which matches every row and
        // clears the filter.
        if (text.length() != 1) {// Skip single-character filters
            int totalColumnsCount = dbm.getColumnCount();
            int[] d = new int[totalColumnsCount];
            int j = 0;
            for (int i = 0; i < totalColumnsCount; i++) {
                // Non-excluded column indexes are packed at the front of d; j is how many there
                // are.
                if (!colArrExcludeFromFilter.contains(i)) {
                    d[j++] = i;
                }
            }
            String m1 = text.trim();
            StringBuilder sb = new StringBuilder();
            // Each letter or digit becomes a class of its two cases and other characters are
            // escaped, e.g. "a-1" gives "[aA]\-[11]", so regex symbols in user text match
            // literally.
            for (int i = 0; i < m1.length(); i++) {
                char c = m1.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    sb.append('[').append(Character.toLowerCase(c)).append(Character.toUpperCase(c)).append(']');
                } else {
                    sb.append('\\').append(c);
                }
            }
            // Arrays.copyOf trims d to the j used entries; if every column is excluded the array
            // is empty, and RowFilter then checks all columns.
            sorter.setRowFilter(RowFilter.regexFilter(".*" + sb + ".*", Arrays.copyOf(d, j)));
            // The label shows rows left in the view after filtering.
            lblTotalRows.setText(table.getRowCount() + "");
        }
    }

    /**
     * Builds the font size, style and column visibility menus from the current settings and
     * columns.
     */
    private void buildTableMenus() {
        /*
     * Font Size
     */
        menuFontSize = new JPopupMenu();
        menuFontSize.add(createMenuItemFontSize(bundle.getString("Small_font"), fontSize == FontSize.Small, FontSize.Small));
        menuFontSize.add(createMenuItemFontSize(bundle.getString("Medium_font"), fontSize == FontSize.Medium, FontSize.Medium));
        menuFontSize.add(createMenuItemFontSize(bundle.getString("Large_font"), fontSize == FontSize.Large, FontSize.Large));
        menuFontSize.add(createMenuItemFontSize(bundle.getString("Huge_font"), fontSize == FontSize.Huge, FontSize.Huge));
        menuFontSize.applyComponentOrientation(ComponentOrientation.getOrientation(local));
        /*
         * Table theme - style
         */
        menuTableStyle = new JPopupMenu();
        menuTableStyle.add(createMenuItemTableStyle(bundle.getString("Classic"), tableStyle == TableStyle.Classic, TableStyle.Classic));
        menuTableStyle.add(createMenuItemTableStyle(bundle.getString("Modern"), tableStyle == TableStyle.Modern, TableStyle.Modern));
        menuTableStyle.add(createMenuItemTableStyle(bundle.getString("Mono"), tableStyle == TableStyle.Mono, TableStyle.Mono));
        menuTableStyle.applyComponentOrientation(ComponentOrientation.getOrientation(local));
        /*
     * Hide cols
     */
        menuSelectRows = new JPopupMenu();
        DefaultTableColumnModel model = (DefaultTableColumnModel) table.getColumnModel();
        // Columns hidden by declaration or attribute get no menu entry; the others are checked
        // unless the corner menu hid them.
        for (Integer j = 0; j < model.getColumnCount(); j++) {
            if (colArrHideColumns.contains(j)) {
                continue;
            }
            String txt = (String) model.getColumn(j).getHeaderValue();
            final JCheckBoxMenuItem menu_item = new JCheckBoxMenuItem(txt);
            if (!colArrHideColumnsByCornerButton.contains(j.longValue())) {
                menu_item.setSelected(true);
            }
            // The column index is stored as the item's mnemonic so the shared listener can find
            // the column.
            menu_item.setMnemonic(j.intValue());
            menu_item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final JCheckBoxMenuItem menu_item = (JCheckBoxMenuItem) e.getSource();
                    TableColumn col = model.getColumn(menu_item.getMnemonic()); //getMnemonic() = number of the column
                    // Checking restores the width limits and removes the index; unchecking hides
                    // the column and records the index as Long.
                    if (menu_item.isSelected()) {
                        col.setMaxWidth(999);
                        col.setMinWidth(-1);
                        colArrHideColumnsByCornerButton.remove(Long.valueOf(menu_item.getMnemonic()));
                    } else {
                        colArrHideColumnsByCornerButton.add(Long.valueOf(menu_item.getMnemonic()));
                        hideColumn(col, -1);
                    }
                    // The table is rebuilt from loaded data so hiding is reapplied, then the
                    // hidden list is saved.
                    createTableNoConnection();
                    tableProperties.setHideColumns(colArrHideColumnsByCornerButton);
                }

            });
            menuSelectRows.add(menu_item);
        }
        menuSelectRows.addSeparator();

        final JCheckBoxMenuItem menu_item_restore_all = new JCheckBoxMenuItem(bundle.getString("Restore_all"));
        menu_item_restore_all.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JCheckBoxMenuItem) e.getSource()).setSelected(false);
                // Every item except the last two, the separator and this item, is checked again.
                for (int i = 0; i < menuSelectRows.getComponentCount() - 2; i++) {
                    ((JCheckBoxMenuItem) menuSelectRows.getComponent(i)).setSelected(true);
                }
                colArrHideColumnsByCornerButton = new ArrayList<>();
                tableProperties.setHideColumns(colArrHideColumnsByCornerButton);
                // A full createTable reloads data and reapplies the cleared hiding.
                createTable();
            }
        });
        menuSelectRows.add(menu_item_restore_all);
        menuSelectRows.applyComponentOrientation(ComponentOrientation.getOrientation(local));
    }

    /**
     * Logs the message when the check fails and returns the check so callers can skip the action.
     */
    private boolean checkAttribure(boolean f, String error) {
        if (!f) {
            ToLog.err(error);
        }
        return f;
    }

    /**
     * Get an array of string , presented by their names and convert them to
     * array of their int number (the column you refer to)
     *
     */
    private ArrayList<Integer> convertArrStringToArrInt(List strArr) {
        // Goes over model columns in order and keeps those whose names are listed, so unknown
        // names are dropped and the result follows model order. Empty when the model has no
        // columns yet.
        ArrayList<Integer> intArr = new ArrayList<>();
        if (dbm.getColumnCount() > 0) {
            for (int i = 0; i < dbm.getColumnCount(); i++) {
                if (strArr.contains(dbm.getColumnName(i))) {
                    intArr.add(i);
                }
            }
        } else {
            ToLog.err("Error - List decration should take place after setTableData func");
        }
        return intArr;
    }

    /**
     * Appends every element of arrAdd to arr, keeping repeats.
     */
    private void addToArrInt(ArrayList<Integer> arr, ArrayList<Integer> arrAdd) {
        for (int i = 0; i < arrAdd.size(); i++) {
            arr.add(arrAdd.get(i));
        }
    }

    /**
     * A 15 by 15 opaque swatch in the rule colour followed by the rule's text, oriented by the
     * locale.
     */
    private JPanel getPnlIndex(Color color, String desc) {
        JPanel p = new JPanel();
        JLabel lbl = new JLabel();
        lbl.setBackground(color);
        lbl.setOpaque(true);
        lbl.setPreferredSize(new Dimension(15, 15));
        p.add(lbl);
        p.add(new JLabel(desc));
        p.setOpaque(false);
        p.applyComponentOrientation(ComponentOrientation.getOrientation(local));
        return p;
    }

    /**
     * Only when rules exist, the legend panel is cleared and laid out with one grid cell per rule.
     */
    private void initPnlIndex() {
        if (arrPnlIndex.size() > 0) {
            pnlConditionedRowsIndex.removeAll();
            pnlConditionedRowsIndex.setLayout(new GridLayout(1, arrPnlIndex.size()));
            for (int i = 0; i < arrPnlIndex.size(); i++) {
                pnlConditionedRowsIndex.add(arrPnlIndex.get(i));
            }
            pnlConditionedRowsIndex.setBackground(new Color(213, 221, 225));
            pnlBottom.repaint();
        }
    }

    /**
     * Labels turn magenta under the mouse and black on exit.
     */
    private void addChangeColorListenters(JLabel lbl) {
        lbl.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                ((JLabel) evt.getSource()).setForeground(Color.MAGENTA);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                ((JLabel) evt.getSource()).setForeground(Color.BLACK);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup btnGrpFontSize;
    private ButtonGroup btnGrpTableStyle;
    private JButton btnSelectRows;
    private JButton btnSelectSize;
    private JButton btnSelectStyle;
    private JLabel lblAdd;
    private JLabel lblDelete;
    private JLabel lblEdit;
    private JLabel lblExport;
    private JLabel lblFilter;
    private JLabel lblPrint;
    private JLabel lblRefresh;
    private JLabel lblTitle;
    private JLabel lblTotalRecords;
    private JLabel lblTotalRows;
    private zPager pager;
    private JPanel pnlAddedComponents;
    private JPanel pnlBottom;
    private JPanel pnlCenter;
    private JPanel pnlChoiceBtn;
    private JPanel pnlConditionedRowsIndex;
    private JPanel pnlFilterLbl;
    private JPanel pnlFilterTxt;
    private JPanel pnlT;
    private JPanel pnlTitle;
    private JPanel pnlTotalRow;
    private JPanel pnlTxtFilter;
    private JScrollPane scrollTable;
    private Table table;
    private JToolBar toolbarTools;
    private JFormattedTextField txtFilter;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the three panels (title with toolbar and choice buttons, centre with the scroll
        // pane, bottom with filter, count and pager) and wires their listeners.
        btnGrpFontSize = new ButtonGroup();
        btnGrpTableStyle = new ButtonGroup();
        pnlTitle = new JPanel();
        toolbarTools = new JToolBar();
        lblAdd = new JLabel();
        lblEdit = new JLabel();
        lblDelete = new JLabel();
        lblRefresh = new JLabel();
        lblExport = new JLabel();
        lblPrint = new JLabel();
        lblTitle = new JLabel();
        pnlChoiceBtn = new JPanel();
        btnSelectSize = new JButton();
        btnSelectStyle = new JButton();
        btnSelectRows = new JButton();
        pnlCenter = new JPanel();
        pnlT = new JPanel();
        pnlAddedComponents = new JPanel();
        scrollTable = new JScrollPane();
        table = new Table();
        pnlBottom = new JPanel();
        pnlTxtFilter = new JPanel();
        pnlFilterLbl = new JPanel();
        lblFilter = new JLabel();
        pnlFilterTxt = new JPanel();
        DefaultFormatter formatter = new DefaultFormatter() {
            public Object stringToValue(String text) throws ParseException {
                // Text is accepted if it has only letters of any script, blanks, digits or ASCII
                // punctuation; the "|" inside the class is a literal character too.
                Pattern pattern = Pattern.compile("[\\p{L}|\\p{Blank}|\\p{Digit}|\\p{Punct}]{0,}");
                Matcher matcher = pattern.matcher(text);
                if (matcher.matches()) {
                    return super.stringToValue(text);
                } else {
                    throw new ParseException("Pattern did not match", 0);
                }
            }

        };
        // Each valid keystroke commits the value, firing a "value" change that drives
        // txtFilterPropertyChange while typing.
        formatter.setCommitsOnValidEdit(true);
        // Keystrokes that would make the text fail the pattern are refused instead of being held
        // as invalid text.
        formatter.setAllowsInvalid(false);
        txtFilter = new JFormattedTextField();
        pnlTotalRow = new JPanel();
        lblTotalRecords = new JLabel();
        lblTotalRows = new JLabel();
        pnlConditionedRowsIndex = new JPanel();
        pager = new zPager();

        setBackground(new Color(200, 220, 220));
        setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        setMinimumSize(new Dimension(720, 287));
        setPreferredSize(new Dimension(720, 324));
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                formPropertyChange(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlTitle.setOpaque(false);
        pnlTitle.setPreferredSize(new Dimension(760, 30));
        pnlTitle.setLayout(new BorderLayout());

        toolbarTools.setFloatable(false);
        toolbarTools.setOpaque(false);
        toolbarTools.setPreferredSize(new Dimension(420, 18));

        lblAdd.setIcon(new ImageIcon(getClass().getResource("/resources/icons/db_add.png"))); // NOI18N
        // This local bundle, loaded from resources/Bundle, labels the toolbar and hides the bundle
        // field inside this method.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        lblAdd.setText(bundle.getString("Add")); // NOI18N
        lblAdd.setToolTipText(bundle.getString("Add_record")); // NOI18N
        lblAdd.setAlignmentX(0.5F);
        lblAdd.setMaximumSize(new Dimension(58, 16));
        lblAdd.setMinimumSize(new Dimension(58, 16));
        lblAdd.setPreferredSize(new Dimension(58, 16));
        lblAdd.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAddMouseClicked(evt);
            }
        });
        toolbarTools.add(lblAdd);

        lblEdit.setIcon(new ImageIcon(getClass().getResource("/resources/icons/db_update.png"))); // NOI18N
        lblEdit.setText(bundle.getString("Edit")); // NOI18N
        lblEdit.setToolTipText(bundle.getString("Edit_record")); // NOI18N
        lblEdit.setAlignmentX(0.5F);
        lblEdit.setMaximumSize(new Dimension(58, 16));
        lblEdit.setMinimumSize(new Dimension(58, 16));
        lblEdit.setPreferredSize(new Dimension(58, 16));
        lblEdit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblEditMouseClicked(evt);
            }
        });
        toolbarTools.add(lblEdit);

        lblDelete.setIcon(new ImageIcon(getClass().getResource("/resources/icons/db_remove.png"))); // NOI18N
        lblDelete.setText(bundle.getString("Delete")); // NOI18N
        lblDelete.setToolTipText(bundle.getString("Delete_record")); // NOI18N
        lblDelete.setAlignmentX(0.5F);
        lblDelete.setMaximumSize(new Dimension(58, 16));
        lblDelete.setMinimumSize(new Dimension(58, 16));
        lblDelete.setPreferredSize(new Dimension(58, 16));
        lblDelete.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblDeleteMouseClicked(evt);
            }
        });
        toolbarTools.add(lblDelete);

        lblRefresh.setIcon(new ImageIcon(getClass().getResource("/resources/icons/arrow_refresh_.png"))); // NOI18N
        lblRefresh.setText(bundle.getString("Refresh")); // NOI18N
        lblRefresh.setToolTipText(bundle.getString("Refresh")); // NOI18N
        lblRefresh.setAlignmentX(0.5F);
        lblRefresh.setMaximumSize(new Dimension(68, 16));
        lblRefresh.setMinimumSize(new Dimension(68, 16));
        lblRefresh.setPreferredSize(new Dimension(68, 16));
        lblRefresh.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRefreshMouseClicked(evt);
            }
        });
        toolbarTools.add(lblRefresh);

        lblExport.setIcon(new ImageIcon(getClass().getResource("/resources/icons/page_white_excel.png"))); // NOI18N
        lblExport.setText(bundle.getString("Export")); // NOI18N
        lblExport.setToolTipText(bundle.getString("Export_to_excel")); // NOI18N
        lblExport.setAlignmentX(0.5F);
        lblExport.setMaximumSize(new Dimension(65, 16));
        lblExport.setMinimumSize(new Dimension(65, 16));
        lblExport.setPreferredSize(new Dimension(65, 16));
        lblExport.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblExportMouseClicked(evt);
            }
        });
        toolbarTools.add(lblExport);

        lblPrint.setIcon(new ImageIcon(getClass().getResource("/resources/icons/printer.png"))); // NOI18N
        lblPrint.setText(bundle.getString("Print")); // NOI18N
        lblPrint.setToolTipText(bundle.getString("Print")); // NOI18N
        lblPrint.setAlignmentX(0.5F);
        lblPrint.setMaximumSize(new Dimension(80, 16));
        lblPrint.setMinimumSize(new Dimension(80, 16));
        lblPrint.setPreferredSize(new Dimension(80, 16));
        lblPrint.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblPrintMouseClicked(evt);
            }
        });
        toolbarTools.add(lblPrint);

        pnlTitle.add(toolbarTools, BorderLayout.LINE_START);

        lblTitle.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        lblTitle.setText(bundle.getString("Title")); // NOI18N
        pnlTitle.add(lblTitle, BorderLayout.CENTER);

        pnlChoiceBtn.setPreferredSize(new Dimension(105, 0));
        pnlChoiceBtn.setLayout(new GridLayout(1, 0));

        btnSelectSize.setIcon(new ImageIcon(getClass().getResource("/resources/icons/Font.png"))); // NOI18N
        btnSelectSize.setToolTipText(bundle.getString("Hint_table_font_size")); // NOI18N
        btnSelectSize.setOpaque(false);
        btnSelectSize.setPreferredSize(new Dimension(35, 30));
        btnSelectSize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelectSizeActionPerformed(evt);
            }
        });
        pnlChoiceBtn.add(btnSelectSize);

        btnSelectStyle.setIcon(new ImageIcon(getClass().getResource("/resources/icons/brush-xxl.png"))); // NOI18N
        btnSelectStyle.setToolTipText(bundle.getString("Hint_table_style")); // NOI18N
        btnSelectStyle.setOpaque(false);
        btnSelectStyle.setPreferredSize(new Dimension(35, 30));
        btnSelectStyle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelectStyleActionPerformed(evt);
            }
        });
        pnlChoiceBtn.add(btnSelectStyle);

        btnSelectRows.setIcon(new ImageIcon(getClass().getResource("/resources/icons/cornerButton.png"))); // NOI18N
        btnSelectRows.setToolTipText(bundle.getString("Hint_table_hide_rows")); // NOI18N
        btnSelectRows.setOpaque(false);
        btnSelectRows.setPreferredSize(new Dimension(35, 30));
        btnSelectRows.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelectRowsActionPerformed(evt);
            }
        });
        pnlChoiceBtn.add(btnSelectRows);

        pnlTitle.add(pnlChoiceBtn, BorderLayout.LINE_END);

        add(pnlTitle, BorderLayout.PAGE_START);

        pnlCenter.setPreferredSize(new Dimension(760, 280));
        pnlCenter.setLayout(new BorderLayout());

        pnlT.setLayout(new BorderLayout());

        pnlAddedComponents.setPreferredSize(new Dimension(825, 38));
        pnlT.add(pnlAddedComponents, BorderLayout.PAGE_START);

        // The vertical scroll bar stays visible so the table width does not change when rows are
        // added.
        scrollTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollTable.setMinimumSize(new Dimension(454, 300));

        // An empty placeholder model; Step3 replaces this table on the first build.
        table.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{}));
        table.setRTLEnabled(false);
        table.setMinimumSize(new Dimension(690, 0));
        table.getTableHeader().setReorderingAllowed(false);
        scrollTable.setViewportView(table);

        pnlT.add(scrollTable, BorderLayout.CENTER);

        pnlCenter.add(pnlT, BorderLayout.CENTER);

        add(pnlCenter, BorderLayout.CENTER);

        pnlBottom.setOpaque(false);
        pnlBottom.setPreferredSize(new Dimension(723, 32));
        pnlBottom.setLayout(new BorderLayout());

        pnlTxtFilter.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pnlTxtFilter.setMinimumSize(new Dimension(103, 27));
        pnlTxtFilter.setOpaque(false);
        pnlTxtFilter.setPreferredSize(new Dimension(350, 27));

        pnlFilterLbl.setOpaque(false);
        pnlFilterLbl.setPreferredSize(new Dimension(48, 27));

        lblFilter.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lblFilter.setHorizontalAlignment(SwingConstants.CENTER);
        lblFilter.setText(bundle.getString("Filter")); // NOI18N
        lblFilter.setMaximumSize(null);
        lblFilter.setMinimumSize(null);
        lblFilter.setPreferredSize(null);

        GroupLayout pnlFilterLblLayout = new GroupLayout(pnlFilterLbl);
        pnlFilterLbl.setLayout(pnlFilterLblLayout);
        pnlFilterLblLayout.setHorizontalGroup(
                pnlFilterLblLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        pnlFilterLblLayout.setVerticalGroup(
                pnlFilterLblLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlFilterLblLayout.createSequentialGroup()
                .addComponent(lblFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        pnlFilterTxt.setOpaque(false);
        pnlFilterTxt.setPreferredSize(new Dimension(203, 27));

        txtFilter.setFormatterFactory(new DefaultFormatterFactory(formatter));
        txtFilter.setBackground(new Color(255, 255, 204));
        txtFilter.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFilter.setToolTipText(bundle.getString("Hint_filter")); // NOI18N
        txtFilter.setMinimumSize(new Dimension(4, 20));
        txtFilter.setPreferredSize(new Dimension(120, 22));
        txtFilter.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                txtFilterPropertyChange(evt);
            }
        });

        GroupLayout pnlFilterTxtLayout = new GroupLayout(pnlFilterTxt);
        pnlFilterTxt.setLayout(pnlFilterTxtLayout);
        pnlFilterTxtLayout.setHorizontalGroup(
                pnlFilterTxtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                );
        pnlFilterTxtLayout.setVerticalGroup(
                pnlFilterTxtLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlFilterTxtLayout.createSequentialGroup()
                .addComponent(txtFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        pnlTotalRow.setOpaque(false);
        pnlTotalRow.setPreferredSize(new Dimension(173, 27));

        lblTotalRecords.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lblTotalRecords.setHorizontalAlignment(SwingConstants.CENTER);
        lblTotalRecords.setText(bundle.getString("TotalRows")); // NOI18N
        lblTotalRecords.setMaximumSize(null);
        lblTotalRecords.setMinimumSize(null);
        lblTotalRecords.setPreferredSize(null);

        lblTotalRows.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lblTotalRows.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text that createTable replaces with the row count.
        lblTotalRows.setText("99999");
        lblTotalRows.setMaximumSize(null);
        lblTotalRows.setMinimumSize(null);
        lblTotalRows.setPreferredSize(null);

        GroupLayout pnlTotalRowLayout = new GroupLayout(pnlTotalRow);
        pnlTotalRow.setLayout(pnlTotalRowLayout);
        pnlTotalRowLayout.setHorizontalGroup(
                pnlTotalRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTotalRowLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotalRecords, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(lblTotalRows, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(25, Short.MAX_VALUE))
                );
        pnlTotalRowLayout.setVerticalGroup(
                pnlTotalRowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTotalRowLayout.createSequentialGroup()
                .addGroup(pnlTotalRowLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblTotalRows, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblTotalRecords, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        GroupLayout pnlTxtFilterLayout = new GroupLayout(pnlTxtFilter);
        pnlTxtFilter.setLayout(pnlTxtFilterLayout);
        pnlTxtFilterLayout.setHorizontalGroup(
                pnlTxtFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlTxtFilterLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlFilterLbl, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlFilterTxt, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTotalRow, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        pnlTxtFilterLayout.setVerticalGroup(
                pnlTxtFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTxtFilterLayout.createSequentialGroup()
                .addGroup(pnlTxtFilterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(pnlFilterLbl, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addComponent(pnlFilterTxt, GroupLayout.Alignment.LEADING, 0, 28, Short.MAX_VALUE)
                .addComponent(pnlTotalRow, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                .addContainerGap())
                );

        pnlBottom.add(pnlTxtFilter, BorderLayout.LINE_START);

        pnlConditionedRowsIndex.setOpaque(false);
        pnlBottom.add(pnlConditionedRowsIndex, BorderLayout.LINE_END);

        pager.setOpaque(false);
        // The pager sits in the middle of the bottom panel and is removed by Step1 when paging is
        // off.
        pnlBottom.add(pager, BorderLayout.CENTER);

        add(pnlBottom, BorderLayout.PAGE_END);
    }//GEN-END:initComponents

    private void txtFilterPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_txtFilterPropertyChange
        if (evt.getPropertyName().equals("value")) {
            // With list paging, the list is refiltered and reloaded only when the text is empty or
            // longer than two characters, and non-empty text resets the pager to its first page;
            // other modes use the sorter filter.
            if (showPager && dataSource == DataSource.Array) {
                if((txtFilter.getText().length() == 0)||(txtFilter.getText().length()>2)){ 
                if (txtFilter.getText().length() != 0) {pager.resetCurrentPage();}
                    createTable();
                }
            } else {
                filterRows();
            }
        }
    }//GEN-LAST:event_txtFilterPropertyChange

    private void formPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_formPropertyChange
        // Fires when the panel is added to or removed from a container, so the filter field starts
        // empty each time.
        if (evt.getPropertyName().equalsIgnoreCase("ancestor")) {
            txtFilter.setText("");
        }
    }//GEN-LAST:event_formPropertyChange

    private void lblAddMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAddMouseClicked
        fireAction(eventsIF.actionType.ADD, table, null,rowFirstPicked,rowLastPicked);
    }//GEN-LAST:event_lblAddMouseClicked

    private void lblEditMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblEditMouseClicked
        fireEdit();
    }//GEN-LAST:event_lblEditMouseClicked

    private void lblDeleteMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDeleteMouseClicked
        fireDelete();
    }//GEN-LAST:event_lblDeleteMouseClicked

    private void lblRefreshMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblRefreshMouseClicked
        // Reloads without the delayed pack used by fireRefresh.
        createTable(false);
    }//GEN-LAST:event_lblRefreshMouseClicked

    private void lblExportMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblExportMouseClicked
        fireExportExcel();
    }//GEN-LAST:event_lblExportMouseClicked

    private void lblPrintMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblPrintMouseClicked
        firePrint();
    }//GEN-LAST:event_lblPrintMouseClicked

    private void btnSelectSizeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectSizeActionPerformed
        // The menu opens 40 pixels to the left of the button in left-to-right layouts and 40 to
        // the right otherwise.
        int location_x = ComponentOrientation.getOrientation(local).isLeftToRight() ? -40 : 40;
        menuFontSize.show((Component) evt.getSource(), location_x, 0);
    }//GEN-LAST:event_btnSelectSizeActionPerformed

    private void btnSelectStyleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectStyleActionPerformed
        int location_x = ComponentOrientation.getOrientation(local).isLeftToRight() ? -40 : 40;
        menuTableStyle.show((Component) evt.getSource(), location_x, 0);
    }//GEN-LAST:event_btnSelectStyleActionPerformed

    private void btnSelectRowsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectRowsActionPerformed
        int location_x = ComponentOrientation.getOrientation(local).isLeftToRight() ? -40 : 40;
        menuSelectRows.show((Component) evt.getSource(), location_x, 0);
    }//GEN-LAST:event_btnSelectRowsActionPerformed

//Events listeners part
    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    /**
     * Listeners are stored under the eventsIF class key and receive every fireAction call.
     */
    public void addEventsListener(eventsIF listener) {
        CustomEventsListenerList.add(eventsIF.class, listener);
    }

    public void removeAllEventsListeners() {
        Object[] o = CustomEventsListenerList.getListenerList();
        for (Object obj : o) {
            // EventListenerList replaces its array on each remove, so the array taken before the
            // loop is not disturbed.
            if (obj instanceof eventsIF) {
                CustomEventsListenerList.remove(eventsIF.class, (eventsIF) obj);
            }
        }
    }

    /**
     * The listener array alternates class and listener, so the loop steps by two and calls each
     * eventsIF in turn while the wait cursor is shown.
     */
    void fireAction(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
        CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == eventsIF.class) {
                ((eventsIF) listeners[i + 1]).action(action_type, table, row, first, last);
            }
        }
        CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
    }

    public void fireExportExcel() {
        // The hidden column list is passed to the exporter with the table.
        ExportTableToExcel ex = new ExportTableToExcel(colArrHideColumns);
        ex.export(table, "Excel");
    }

    public void fireExportExcel(String file) {
        ExportTableToExcel ex = new ExportTableToExcel(colArrHideColumns);
        // Same export, written to the given file.
        ex.setFile(file).export(table, "Excel");
    }

    public void firePrint() {
        CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
        try {
            // Fewer than 10 estimated visible columns switches to a 22 point font, e.g. 12
            // declared, 2 hidden by menu and 1 hidden gives 9. More than 5 declared columns prints
            // landscape.
            int columns = arrColumnDesign.size();
            // Fewer than 10 visible columns: print with a larger font
            boolean isEnlargeFont = columns - colArrHideColumnsByCornerButton.size() - colArrHideColumns.size() < 10 ? true : false;
            MessageFormat headerFormat = new MessageFormat(""), footerFormat = new MessageFormat("- {0} -");
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add((columns > 5) ? OrientationRequested.LANDSCAPE : OrientationRequested.PORTRAIT);
            Font font = table.getFont();
            if (isEnlargeFont) {
                table.setFont(new Font("Tahoma", Font.PLAIN, 22));
            }
            // Right-to-left tables with menu-hidden columns are packed around those columns for
            // printing and packed back afterwards.
            if (!ComponentOrientation.getOrientation(local).isLeftToRight() && !colArrHideColumnsByCornerButton.isEmpty()) {
                table.pack(colArrHideColumnsByCornerButton);
                table.print(JTable.PrintMode.FIT_WIDTH, headerFormat, footerFormat, true, aset, false);
                pack();// Back to original situation
            } else {
                table.print(JTable.PrintMode.FIT_WIDTH, headerFormat, footerFormat, true, aset, false);
            }
            // The screen font saved before printing is put back.
            if (isEnlargeFont) {
                table.setFont(font);
            }
        } catch (PrinterException e) {
            ToLog.printStack(e);
        }
        CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
    }

    private void fireDelete() {
        if (table.getSelectedRow() != -1) {
            // Deleting needs a selection and a yes in the confirmation dialog; listeners then get
            // the first selected row and the pick range.
            boolean reply = (new dlgYesNo(bundle.getString("Selected_rows_will_be_deleted_Are_you_sure"))).getResult();
            if (reply) {
                CursorToolkitOne.startWaitCursor(this);
                fireAction(eventsIF.actionType.DELETE, table, rowSelected, rowFirstPicked,rowLastPicked);
                CursorToolkitOne.stopWaitCursor(this);
            }
        } else {
            dlgRemark.pop(bundle.getString("Must_select_at_least_one_row"), dlgRemark.RemarkType.ERROR);
        }
    }

    private void fireEdit() {
        if (table.getSelectedRow() != -1) {
            CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
            // Sends the model row of the first selected view row with the pick range.
            fireAction(eventsIF.actionType.EDIT, table, dbm.getRow(table.convertRowIndexToModel(table.getSelectedRow())), rowFirstPicked,rowLastPicked);
            CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
        } else {
            dlgRemark.pop(bundle.getString("Must_select_at_least_one_row"), dlgRemark.RemarkType.ERROR);
        }
    }

    /**
     * Reloads the table from its data source
     *
     */
    public void fireRefresh() {
        // Full reload with a delayed pack; used by the popup menu and the style and font menus.
        createTable();
    }

    private ArrayList<List> duplicateArray(ArrayList<List> Data) {
        // Copies the whole list.
        return duplicateArray(Data, 0, Data.size());
    }

    private ArrayList<List> duplicateArray(ArrayList<List> Data, int i, int max) {
        ArrayList<List> arr = new ArrayList<>();
        for (; i < max; i++) {
            // Copies rows i up to max (exclusive); each row becomes a new list holding the same
            // cell objects.
            arr.add(new ArrayList(Data.get(i)));
        }
        return arr;
    }

    /**
     * Stores the locale for later menus, then sets orientation on the panel, pager and popup menu.
     */
    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        local = locale;
        this.applyComponentOrientation(ComponentOrientation.getOrientation(locale));
        this.pager.setLocale(locale);
        this.popupmenu.applyComponentOrientation(ComponentOrientation.getOrientation(locale));
    }

    /**
     * Entry in colArrConvertedColumns: the column's position in arrColumnDesign, its renderer type
     * and option object.
     */
    class columnConverted {

        int ColumnNum;
        RendererType renderer;
        Object obj;

        /**
         * Stores the three values as given.
         */
        columnConverted(int c_Num, RendererType rend, Object o) {
            ColumnNum = c_Num;
            renderer = rend;
            obj = o;
        }
    }
}
