/*
 * Table cell editor for amounts: a centered formatted text field in the table's font, using the
 * formatter from Regex.getFormatter, which opens on the cell's text or on 0 for an empty cell.
 */
package ixtaVia.editors;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import fendeTia.Func.Regex;

@SuppressWarnings("serial")
public class CellEditorCurrency extends DefaultCellEditor {

	public CellEditorCurrency() {
		super(new JFormattedTextField());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
		JFormattedTextField editor = (JFormattedTextField) super.getTableCellEditorComponent(table, value, isSelected,
				rowIndex, vColIndex);
		// The factory is installed again on every edit, with the arguments 5 and 2 passed as they
		// are.
		editor.setFormatterFactory(Regex.getFormatter(5, 2));

		// A null or empty value, as in a new row, opens as "0" rather than blank.
		if (value != null && !value.toString().isEmpty()) {
			editor.setText(value + "");
		} else
			editor.setText(0 + "");

		editor.setHorizontalAlignment(SwingConstants.CENTER);
		editor.setFont(table.getFont());
		return editor;
	}

}
