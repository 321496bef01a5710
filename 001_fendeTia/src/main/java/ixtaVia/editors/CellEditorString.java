package ixtaVia.editors;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class CellEditorString extends DefaultCellEditor {

	public CellEditorString() {
		super(new JTextField());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
		JTextField editor = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);
		editor.setText(value == null ? "" : value + "");
		editor.setHorizontalAlignment(SwingConstants.CENTER);
		editor.setFont(table.getFont());
		return editor;
	}
}
