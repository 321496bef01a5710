/*
 * A table cell renderer shows a value's string form centered, styled by one RendererDisplay mode.
 * hideZero and BoldHideZero blank a value that is exactly "0". Bold, BoldHideZero and Color use a
 * bold font, and Color also paints text containing a dash green and all other text red.
 */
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
 * Text Renderer with optional bold, zero hiding and sign coloring
 * 
 *
 */
public class CellRendererUniText extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 4309601276770554432L;
	
	/**
	 * None applies when the constructor gets null, so plain text is shown.
	 */
	private RendererDisplay rendererDisplay = RendererDisplay.None;
	
	/**
	 * Constructor
	 * @param rendererDisplay
	 */
	public CellRendererUniText(RendererDisplay rendererDisplay)
	{
		if (rendererDisplay != null)
			this.rendererDisplay = rendererDisplay;
	}
	
	@Override
	public Component getTableCellRendererComponent(	JTable table,
													Object value,
													boolean isSelected,
													boolean hasFocus,
													int rowIndex, int vColIndex )
	{
		// The super call resets the font and foreground from the table for each cell, so bold and
		// color from one cell don't carry over to the next.
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus, rowIndex, vColIndex );

		super.setHorizontalAlignment( JLabel.CENTER );
		
		setBorder( BorderFactory.createEmptyBorder(2,2,2,2) );
		
		if (value != null)
		{
			String val = Str.getStr( value );
			
			// Only the exact text "0" is hidden, so values such as "0.00" or "00" still show.
			if (val.equals("0"))
				setText( rendererDisplay == RendererDisplay.BoldHideZero || rendererDisplay == RendererDisplay.hideZero ? "" : val );
			else
				setText( val );

			if (rendererDisplay == RendererDisplay.Bold || rendererDisplay == RendererDisplay.BoldHideZero	|| rendererDisplay == RendererDisplay.Color)
				setFont( new Font("Tahoma", Font.BOLD, getFont().getSize()) );
		
			// The check only looks for a dash anywhere: "-5" is green, "5" is red, and any other
			// text containing a dash is also green.
			if (rendererDisplay == RendererDisplay.Color)
				setForeground( val.contains("-") ? zGlobals.COLOR_GREEN : zGlobals.COLOR_RED );
		} else
			setText("");

		return this;
	}

	/**
	 * These empty overrides skip layout and property-change work that painting does not need.
	 */
	@Override public void validate() {}
	@Override public void revalidate() {}
	@Override protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
	@Override public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
}
