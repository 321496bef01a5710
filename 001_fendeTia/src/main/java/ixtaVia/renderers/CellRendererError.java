/*
 * A table cell renderer turns an integer error code into centered text. Code 0 shows the localized
 * OK, a code found in errorArr shows that entry translated through zGlobals plus " #code", any
 * other code shows the localized Error plus " #code", and null shows nothing.
 */
package ixtaVia.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Error Renderer
 * 
 *
 */
public class CellRendererError extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 5478428657169136369L;
	/**
	 * Maps each error code to the key of its message text, which zGlobals then translates.
	 */
	private zArray errorArr;

	/**
	 * Constructor
	 * 
	 * @param error_arr - Error array
	 */
	public CellRendererError( zArray error_arr )
	{
		errorArr = error_arr;
	}

	@Override
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int rowIndex, int vColIndex	) {
			
		// The super call sets the colors and the default text for this cell first, and the lines
		// below then override the text.
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus, rowIndex, vColIndex );
		setBorder( BorderFactory.createEmptyBorder(2,2,2,2) );
		
		super.setHorizontalAlignment( JLabel.CENTER );
		
		try {
			if (value != null) {
				// The value is parsed through its string form. Non-numeric text is logged and
				// leaves whatever text the super call set.
				Integer key = Integer.parseInt("" + value);

				if (key == 0)
					setText( zGlobals.BundleLocal.getString("OK") );
				else
					setText( errorArr.getValue(key) != null ? zGlobals.getInstance().getString( "" + errorArr.getValue(key) ) + " #" + key : 
											zGlobals.BundleLocal.getString("Error") + " #" + key );
			}
			else
				setText("");
		} catch(NumberFormatException e){ ToLog.printStack( e ); }

		return this;
	}
}
