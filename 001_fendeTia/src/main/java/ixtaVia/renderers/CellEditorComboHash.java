/*
 * A table cell editor turns a dash-separated list of integer keys into a combo box of the values
 * that zArray holds for those keys. A new combo is built on every edit from the current cell
 * value.
 */
package ixtaVia.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import fendeTia.Func.Str;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Create a JComboBox as table cell editor
 *
 */
public class CellEditorComboHash extends DefaultCellEditor {
	zArray hashMap;

	public CellEditorComboHash(zArray hash_map) {
		// The combo passed to DefaultCellEditor is not the one getTableCellEditorComponent
		// returns.
		super( new JComboBox() );
		this.hashMap = hash_map;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
		JComboBox combo = new JComboBox();

		String[] s;
		// A null value or a bare "-" gives an empty combo.
		if (value != null && !value.equals("-") ) {
			s = Str.getStr( value ).split("-");
			// Starts at 1 because the value begins with a dash: "-3-7" splits into "", "3" and
			// "7", so keys 3 and 7 are looked up.
			for (int i = 1; i < s.length ; i++)
				combo.addItem( hashMap.getValue( Integer.parseInt(s[i]) ) );
		}

		combo.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
		combo.applyComponentOrientation( zGlobals.getInstance().getOrientation() );

		((JLabel)combo.getRenderer()).setHorizontalAlignment( JLabel.CENTER );

		return combo;
	}

}
