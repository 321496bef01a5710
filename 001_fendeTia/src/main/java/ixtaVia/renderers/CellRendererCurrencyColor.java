package ixtaVia.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixtaVia.tableDisplay.RendererDisplay;

import fendeTia.Func.Str;

/**
 * Currency renderer that paints the non-zero sums bold in the given colour (debts, discounts).
 */
public class CellRendererCurrencyColor extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final Color color;

    public CellRendererCurrencyColor(Color color) {
        this.color = color;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
        setHorizontalAlignment(JLabel.CENTER);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setText(CellRendererCurrency.format(value, RendererDisplay.None));
        boolean isColored = value != null && Str.getDouble(value) != 0 && color != null;
        setFont(getFont().deriveFont(isColored ? Font.BOLD : Font.PLAIN));
        setForeground(isColored ? color : (isSelected ? table.getSelectionForeground() : table.getForeground()));
        return this;
    }

    @Override public void validate() {}
    @Override public void revalidate() {}
    @Override protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
    @Override public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
}
