package ixtaVia;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Sizes the columns of a table: the saved start widths when given, else the widest of the header
 * and the cells (of the first packSize rows, all rows when 0). Hidden columns get width 0.
 */
public class TablePacker {

    private static final int SPACING = 10;
    private final ArrayList<Integer> hiddenColumns;
    private final int packSize;

    public TablePacker(ArrayList<Integer> hiddenColumns, int packSize) {
        this.hiddenColumns = hiddenColumns == null ? new ArrayList<Integer>() : hiddenColumns;
        this.packSize = packSize;
    }

    public void pack(JTable table, int[] startWidths) {
        pack(table, startWidths, null);
    }

    public void pack(JTable table, int[] startWidths, ArrayList<Long> hiddenByCornerButton) {
        TableColumnModel columnModel = table.getColumnModel();
        for (int col = 0; col < columnModel.getColumnCount(); col++) {
            TableColumn column = columnModel.getColumn(col);
            if (hiddenColumns.contains(col) || (hiddenByCornerButton != null && hiddenByCornerButton.contains((long) col))) {
                column.setMinWidth(0);
                column.setMaxWidth(0);
                column.setPreferredWidth(0);
                continue;
            }
            column.setMaxWidth(Integer.MAX_VALUE);
            column.setMinWidth(15);
            int width = (startWidths != null && startWidths.length > col && startWidths[col] > 0)
                    ? startWidths[col] : getPreferredWidth(table, col);
            column.setPreferredWidth(width);
        }
        table.doLayout();
    }

    /** the widest of the header and the cells of the column (view index) */
    public int getPreferredWidth(JTable table, int col) {
        TableColumn column = table.getColumnModel().getColumn(col);
        int width = 0;
        TableCellRenderer headerRenderer = column.getHeaderRenderer();
        if (headerRenderer == null && table.getTableHeader() != null) {
            headerRenderer = table.getTableHeader().getDefaultRenderer();
        }
        if (headerRenderer != null) {
            Component c = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
            width = c.getPreferredSize().width;
        }
        int rows = packSize > 0 ? Math.min(packSize, table.getRowCount()) : table.getRowCount();
        for (int row = 0; row < rows; row++) {
            Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
            width = Math.max(width, c.getPreferredSize().width);
        }
        return width + SPACING;
    }
}
