package ixtaVia.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Table renderer of a Boolean / 0-1 value as a centred check box.
 */
public class CellRendererCheckBox extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public CellRendererCheckBox() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
    }

    /** true for Boolean.TRUE, "true", "1" (any number but 0) */
    public static boolean isChecked(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = ("" + value).trim();
        if (s.equalsIgnoreCase("true")) {
            return true;
        }
        try {
            return Double.parseDouble(s) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setSelected(isChecked(value));
        setEnabled(table.isCellEditable(row, column) || table.isEnabled());
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        } else {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        return this;
    }
}
