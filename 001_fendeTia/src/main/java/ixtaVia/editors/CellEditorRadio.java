/*
 * Table cell editor built around a checkbox, whose editing component is a new radio button
 * labelled "hello" on every call, whatever the cell value.
 */
package ixtaVia.editors;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class CellEditorRadio extends DefaultCellEditor {

	public CellEditorRadio() {
		super(new JCheckBox());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
		return new JRadioButton("hello");
	}
}
