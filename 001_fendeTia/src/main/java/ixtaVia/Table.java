/*
 * Turns a JTable into a styled grid that works with a tableDisplay. tableInit applies the look: no
 * grid lines, fixed row height and font, single-interval selection and a centred header. When
 * asked, it also wires the input listeners. Enter or a double-click fires RowClicked, and row
 * picking by mouse drag or arrow keys fires RowSelected, both through the rowClickListenerIF
 * listener list. The first resize packs column widths through TablePacker; later resizes report
 * widths back to tableDisplay. Colours and sizes come from setTableSchema, whose sizes only take
 * effect if it runs before tableInit.
 */
package ixtaVia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ixtaVia.interfaces.rowClickListenerIF;

import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;




@SuppressWarnings("PublicInnerClass")
public class Table extends JTable {

    /**
     * Row and header backgrounds read by prepareRenderer and setTableHeader; setColorSchema
     * replaces the three row colours, but the header colour is never changed.
     */
    private
        Color ColorOddRow =         new Color(204, 255, 204),
        ColorEvenRow =              Color.WHITE,
        ColorSelectedRow =          new Color(150, 190, 255),
        ColorHeaderBG =             new Color(213, 221, 225);

    /**
     * Font size used by tableInit and setTableHeader; setSizeSchema overwrites it together with
     * the inherited rowHeight.
     */
    private int fontSize = 12;

    /**
     * Rows follow TableStyle Classic, Modern, Mono; columns are the odd, even and selected row
     * colours passed to setColorSchema.
     */
    private Color [][]  arrColor = {
                                            {new Color(204, 255, 204), Color.WHITE,          new Color(150, 190, 255)},
                                            {new Color(204, 229, 229), new Color(204, 255, 255), new Color(204, 204, 0)},
                                            {new Color(204, 255, 204), new Color(204, 255, 204), new Color(150, 190, 255)}
                                      };

    /**
     * Each pair is {font size, row height}, with rows following FontSize Small, Medium, Large,
     * Huge; for example, Medium gives a 14 pt font and 20 px rows.
     */
    private int [][]      arrFontSize  =  {   {12, 18},
                                              {14, 20},
                                              {16, 22},
                                              {20,30}
                                      };

    private TablePacker packer = null;
    /**
     * Set after the first pack, so later resizes do not pack again.
     */
    private boolean isTablePacked = false;
    /**
     * True when tableDisplay has a non-zero packSize; from then on resizes only report column
     * widths.
     */
    private boolean isTablePackSizeFix = false;
    private tableDisplay tableDisplay_2;


    /**
     * Leaves tableDisplay_2 null, but pack, prepareRenderer and the resize listener all
     * dereference it.
     */
    public Table() {}

    public Table(tableDisplay zgrid) {
        tableDisplay_2 = zgrid;
    }

    /**
     * Font size and row height are read here, so setTableSchema must run first for its sizes to
     * apply; listeners are added only once per call with true.
     */
    public void tableInit( boolean isAddListeners ) {

        setNoGrid( );
        setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        setRowHeight( rowHeight );
        setFont( new Font( "Tahoma", Font.PLAIN, fontSize ) );
        setSelectionMode ( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
        setTableHeader();

        if ( isAddListeners )   addTableListeners( );
    }

    private void setTableHeader () {
        JTableHeader header = getTableHeader();
        header.setBackground( ColorHeaderBG );
        header.setUpdateTableInRealTime( true );
        header.setFont( new Font( "Tahoma", Font.PLAIN, fontSize ) );
        ( ( DefaultTableCellRenderer ) header.getDefaultRenderer() ).setHorizontalAlignment( SwingConstants.CENTER );

    // remember the current sort so it can be restored later
    header.addMouseListener(new MouseAdapter() {
         // Keeps only the first sort key (the primary one), storing its column and order for
         // getSorterData.
         @Override
    public void mouseClicked(final MouseEvent e) {
            sortColumn = (getRowSorter().getSortKeys().get(0)).getColumn();
            sortOrder = (getRowSorter().getSortKeys().get(0)).getSortOrder();

    }
});


    }

    /**
     * -1 and UNSORTED mean no header click has been recorded yet.
     */
    private int sortColumn = -1;
    private javax.swing.SortOrder sortOrder = javax.swing.SortOrder.UNSORTED;


    /**
     * Returns null when there is no sorter or nothing recorded; otherwise a one-element key list
     * that can be handed back to a RowSorter to restore the sort.
     */
    protected java.util.ArrayList getSorterData() {
        ArrayList list = null;

        if( getRowSorter() != null && sortOrder != javax.swing.SortOrder.UNSORTED) {
            list = new java.util.ArrayList();
            list.add( new javax.swing.RowSorter.SortKey(sortColumn,  sortOrder));
        }
        return list;
    }

    private void addTableListeners (  ) {
        // Enter is bound only while the table itself has focus, so the same key elsewhere is
        // unaffected.
        getInputMap( javax.swing.JComponent.WHEN_FOCUSED ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), "ROW_CLICKED" );

        AbstractAction actions = new AbstractAction()   {
            @Override
            public void actionPerformed( ActionEvent e ) {

                int rowIndex = getSelectedRow();
                if (rowIndex != -1) {
                    // The view row is converted to a model row so the column-0 value matches the
                    // clicked row even when the table is sorted; the listener still gets the view
                    // index.
                    Object firstColumnValue =  getModel().getValueAt( convertRowIndexToModel( rowIndex ), 0 );
                    fireRowClicked( new EventObject( this ), rowIndex, firstColumnValue );
                }
            }
        };
        getActionMap().put( "ROW_CLICKED", actions );

        addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked( MouseEvent e )   {
                // Only double-clicks count, and the row used is the current selection rather than
                // the clicked point.
                if ( e.getClickCount() == 2 )  {
                    ToLog.note("mouse clicked");
                    int rowIndex = getSelectedRow();
                    if (rowIndex != -1) {
                        Object firstColumnValue = getModel().getValueAt( convertRowIndexToModel( rowIndex ), 0 );
                        fireRowClicked( new EventObject( this ), rowIndex, firstColumnValue );
                    }
                }
            }
        });

        getSelectionModel( ).addListSelectionListener( new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if ( e.getSource() == getSelectionModel() && getRowSelectionAllowed() ) {
                    // Only adjusting events, as during a mouse drag, trigger pickLines; the final
                    // non-adjusting event is ignored, and arrow keys are handled by the key
                    // listener below.
                    if (e.getValueIsAdjusting()) {
                        ToLog.note("row picked " + getSelectedRow());
                        pickLines();
                    }
                }
            }
        } );



        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                int key = evt.getKeyCode();
                if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN) {
                    pickLines();
                }
            }
        });

        // pack once on the first resize; afterwards track column widths if the pack size is fixed
        addComponentListener( new ComponentAdapter( ) {
            @Override
            public void componentResized(ComponentEvent evt) {
                // Once the pack size is fixed, each resize pushes the current column widths to
                // tableDisplay instead of repacking.
                if ( isTablePackSizeFix )   calcWidth();
                else {
                    if ( isTablePacked == false ) {
                        pack();
                        isTablePacked = true;
                        // Read only after the first pack, so a zero packSize keeps the table in
                        // the no-op branch on every later resize.
                        isTablePackSizeFix = tableDisplay_2.packSize != 0;
                    }
                }
            }
        });
    }

    public void pack() {
        pack(null);
    }

    /**
     * Builds a packer from tableDisplay's hidden columns and pack size, then sizes the columns
     * from the stored start widths; the list names columns hidden through the corner button.
     */
    public void pack(ArrayList<Long> colArrHideColumnsByCornerButton) {
        try {
            packer = new TablePacker( tableDisplay_2.getColArrHideColumns(), tableDisplay_2.packSize);
            packer.pack( this, tableDisplay_2.getColArrStartWidth() , colArrHideColumnsByCornerButton);
            // Cleared only on success; if packing throws, the packer stays set and addNotify
            // retries it.
            packer = null;

            if (!zGlobals.getInstance().isOrientationLeftToRight()) {
                tableDisplay_2.scrollHorizontallyToRight();
            }
        }
        catch( Exception e ) {
            // Any failure while packing resets tableDisplay's stored table properties.
            tableDisplay_2.resetTablePropertiesFiles( );
        }
    }

    @Override
    public void addNotify() {
        super.addNotify( );
        // Non-null only when an earlier pack threw after creating its packer, so adding the table
        // to a displayed hierarchy gives it a second try.
        if ( packer != null ) {
            try {
                packer.pack( this, tableDisplay_2.getColArrStartWidth() );
                packer = null;
            }
            catch( Exception e ) {
                tableDisplay_2.resetTablePropertiesFiles( );
            }
        }
    }

    @Override
    public Component prepareRenderer( TableCellRenderer renderer, int rowIndex, int vColIndex ) {

        Component c;
        c = super.prepareRenderer( renderer, rowIndex, vColIndex );
        // Selected rows always get ColorSelectedRow; unselected cells in excluded columns stay
        // white.
        if ( ! isRowSelected( rowIndex ) ) {
            Color color = Color.WHITE;
            if ( ! tableDisplay_2.isExcludedFromRendering( vColIndex ) ) {
                Color colorSelected = tableDisplay_2.getRowColor( rowIndex, vColIndex );
                // A per-cell colour from tableDisplay wins; otherwise striping uses the view
                // index, so row 0 gets ColorOddRow and row 1 gets ColorEvenRow.
                if ( colorSelected != null )
                            color = colorSelected;
                else color = rowIndex % 2 == 0 ? ColorOddRow : ColorEvenRow;
            }
            c.setBackground( color );
        }
        else c.setBackground( ColorSelectedRow );
        
        return c;
    }

    /**
     * Colours apply on the next repaint, but font size and row height are only stored, so they
     * need a later tableInit.
     */
    public void setTableSchema ( tableDisplay.TableStyle tableStyle, tableDisplay.FontSize fontSize ) {

        switch ( tableStyle ){
            case Classic:   setColorSchema( arrColor[0][0] , arrColor[0][1], arrColor[0][2] ); break;
            case Modern:    setColorSchema( arrColor[1][0] , arrColor[1][1], arrColor[1][2] );  break;
            case Mono:      setColorSchema( arrColor[2][0] , arrColor[2][1], arrColor[2][2] );    break;
        }
        switch ( fontSize ) {
            case Small:     setSizeSchema( arrFontSize[0][0] , arrFontSize[0][1] );        break;
            case Medium:    setSizeSchema( arrFontSize[1][0] , arrFontSize[1][1] );       break;
            case Large:     setSizeSchema( arrFontSize[2][0] , arrFontSize[2][1]);        break;
            case Huge:      setSizeSchema( arrFontSize[3][0] , arrFontSize[3][1] );         break;
        }

    }

    private void setColorSchema ( Color odd, Color even, Color selected ) {
        ColorOddRow =       odd;
        ColorEvenRow =      even;
        ColorSelectedRow =  selected;
    }

    /**
     * Writes the inherited rowHeight field directly rather than calling setRowHeight, so row
     * layout does not change until tableInit.
     */
    private void setSizeSchema ( int font_size,  int row_height) {
        fontSize =          font_size;
        rowHeight =         row_height;
    }

    private void pickLines() {
        int rowStart = getSelectedRow();
        // getSelectedRow gives the lowest selected view index and this gives the highest, so the
        // pair spans the single selected interval.
        int rowEnd = getSelectionModel().getMaxSelectionIndex();
        if (rowStart != -1 && rowEnd != -1) {
            // Only the first selected row's model data is passed, with the model assumed to be a
            // zModel.
            zArray rows = ((zModel) getModel()).getRow(convertRowIndexToModel(rowStart));
        fireRowSelected(rowStart, rowEnd, rows);
        }

    }

    /**
     * Widths are collected in current view column order, so a column moved by dragging is reported
     * at its new position.
     */
    private void calcWidth( ) {
          TableColumnModel columnModel = getColumnModel();
          int[] width = new int[getColumnCount()];
          for (int col = 0; col < width.length; col++) {
              TableColumn tableColumn = columnModel.getColumn(col);
              width[col] = tableColumn.getWidth();
          }
          setArrColWidth( width );
    }

    protected void setArrColWidth ( int [] arrWidth ){
        tableDisplay_2.setArrColWidth( arrWidth );
    }

    public Color getBgTableColor() {
        return ColorHeaderBG;
    }

    private void setNoGrid( ) {
            setShowHorizontalLines( false );
            setShowVerticalLines( false );
            setIntercellSpacing( new Dimension( 0, 0 ) );
    }

    public void setRTLEnabled( boolean RTLEnabled ) {
    }

    /**
     * Holds the rowClickListenerIF listeners used by both fire methods.
     */
    protected EventListenerList CustomEventsListenerList = new EventListenerList();
    public void addRowClickListener(rowClickListenerIF listener) {
        CustomEventsListenerList.add(rowClickListenerIF.class, listener);
    }

    void fireRowClicked( EventObject event, int rowIndex, Object firstColumnValue ) {

        Object[] listeners = CustomEventsListenerList.getListenerList();
        // The list stores class and listener in pairs, so a match at i means the listener sits at
        // i+1.
        for (int i=0; i<listeners.length; i++) {
            if (listeners[i] == rowClickListenerIF.class) {
                ((rowClickListenerIF)listeners[i+1]).RowClicked( event, rowIndex, firstColumnValue );
            }
        }
    }
    /**
     * Goes to the same listeners as fireRowClicked, with view indices first and last of the
     * selected range.
     */
    void fireRowSelected( int first, int last, zArray selectedRange ) {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i=0; i<listeners.length; i++) {
            if (listeners[i] == rowClickListenerIF.class) {
                ((rowClickListenerIF)listeners[i+1]).RowSelected( first, last, selectedRange);
            }
        }
    }



}
