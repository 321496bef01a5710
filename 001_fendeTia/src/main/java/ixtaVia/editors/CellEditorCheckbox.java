/*
 * Table cell editor showing a centered checkbox in the table's font, flipped from the cell value
 * whenever editing starts.
 */
package ixtaVia.editors;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class CellEditorCheckbox extends DefaultCellEditor {

	public CellEditorCheckbox() {
		super(new JCheckBox());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
		JCheckBox editor = (JCheckBox) super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);
		// The superclass has already set the box from the value, so a true cell opens unchecked
		// and the click that starts editing acts as a toggle.
		editor.setSelected(!editor.isSelected());
		editor.setHorizontalAlignment(SwingConstants.CENTER);
		editor.setFont(table.getFont());
		return editor;
	}
}
