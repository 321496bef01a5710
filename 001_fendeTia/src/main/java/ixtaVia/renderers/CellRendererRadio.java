package ixtaVia.renderers;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Table renderer of a Boolean / 0-1 value as a centred radio button.
 */
public class CellRendererRadio extends JRadioButton implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public CellRendererRadio() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setSelected(CellRendererCheckBox.isChecked(value));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
