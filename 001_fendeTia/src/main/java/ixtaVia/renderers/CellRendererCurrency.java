package ixtaVia.renderers;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixtaVia.tableDisplay.RendererDisplay;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

/**
 * Currency renderer: the model holds the sum in units (zModel divides the cents by 100);
 * shows it with the currency sign, optional bold, zero hiding and sign colouring.
 */
public class CellRendererCurrency extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private RendererDisplay rendererDisplay = RendererDisplay.None;

    public CellRendererCurrency(RendererDisplay rendererDisplay) {
        if (rendererDisplay != null) {
            this.rendererDisplay = rendererDisplay;
        }
    }

    /**
     * @return the text of a sum; "" for an empty value or a hidden zero
     */
    public static String format(Object value, RendererDisplay display) {
        if (value == null || Str.getStr(value).trim().isEmpty()) {
            return "";
        }
        double sum = Str.getDouble(value);
        if (sum == 0 && (display == RendererDisplay.hideZero || display == RendererDisplay.BoldHideZero)) {
            return "";
        }
        return Str.SumFormat(sum, zGlobals.CurrencySign);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
        setHorizontalAlignment(JLabel.CENTER);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setText(format(value, rendererDisplay));

        if (rendererDisplay == RendererDisplay.Bold || rendererDisplay == RendererDisplay.BoldHideZero || rendererDisplay == RendererDisplay.Color) {
            setFont(new Font("Tahoma", Font.BOLD, getFont().getSize()));
        }
        if (rendererDisplay == RendererDisplay.Color && value != null) {
            setForeground(Str.getDouble(value) < 0 ? zGlobals.COLOR_GREEN : zGlobals.COLOR_RED);
        } else if (!isSelected) {
            setForeground(table.getForeground());
        }
        return this;
    }

    @Override public void validate() {}
    @Override public void revalidate() {}
    @Override protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
    @Override public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
}
