package ixtaVia.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import fendeTia.Utils.zGlobals;

/**
 * Aligns by the value: numbers to the reading end of the cell, text in the centre.
 */
public class CellRendererAlign extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    /** SwingConstants alignment of a value */
    public static int getAlignment(Object value, boolean isLeftToRight) {
        if (value instanceof Number || (value != null && ("" + value).trim().matches("-?[\\d,]+(\\.\\d+)?"))) {
            return isLeftToRight ? SwingConstants.RIGHT : SwingConstants.LEFT;
        }
        return SwingConstants.CENTER;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        setText(value == null ? "" : "" + value);
        setHorizontalAlignment(getAlignment(value, zGlobals.getInstance().isOrientationLeftToRight()));
        return this;
    }
}
