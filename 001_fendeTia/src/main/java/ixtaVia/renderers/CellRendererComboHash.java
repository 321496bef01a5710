/*
 * A table cell renderer shows the zArray value for the first key of a dash-separated key list as a
 * one-item combo box, or "---" when the cell is null or a bare "-". A new combo is built for each
 * cell painted.
 */
package ixtaVia.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import fendeTia.Func.Str;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class CellRendererComboHash extends JComboBox implements TableCellRenderer {
	zArray hashMap;
	
	public CellRendererComboHash(zArray hash_map)
	{
		this.hashMap = hash_map;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A fresh combo is returned rather than this object, so one cell's item never carries over
		// to the next.
		JComboBox combo = new JComboBox();
		
		if (value != null && !value.equals("-"))
		{
			// Index 1 is the first key, since the leading dash makes index 0 empty: "-3-7" shows
			// the value for key 3 only.
			combo.addItem( hashMap.getValue( Integer.parseInt( Str.getStr(value).split("-")[1] ) ) );
		}
		else {
			combo.addItem( "---" );
		}

		combo.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
		combo.applyComponentOrientation( zGlobals.getInstance().getOrientation() );

		((JLabel)combo.getRenderer()).setHorizontalAlignment( JLabel.CENTER );

		return combo;
	}

}
