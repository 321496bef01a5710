/*
 * A table cell renderer parses date, time or datetime cell values and shows them in the configured
 * display format, or as a Hebrew date string when zGlobals.isHebDate is set. The constructor picks
 * the source and destination patterns once for its renderer type, and each paint parses the value
 * with the source pattern and formats it. Strings and UTF-8 byte arrays are parsed, while SQL
 * Timestamp, Date and Time values and Calendar values are converted directly. Empty, unparsable or
 * unsupported values show as blank.
 */
package ixtaVia.renderers;

import func.hebrewCal.HebrewCal;

import java.awt.Component;
import java.awt.Font;
import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixtaVia.tableDisplay;

import fendeTia.Func.Dt;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * Date, Time or datetime Renderer
 *
 * converts the value to the configured display format
 * for its renderer type, or to a Hebrew date string
 *
 */
public class CellRendererTimeType extends DefaultTableCellRenderer {
	/**
	 * The defaults stay in force for any renderer type other than DateTime, Date or Time.
	 */
	private String sourceFormat = "yyyy-MM-dd HH:mm:ss";
	private String destFormat = "dd/MM/yyyy HH:mm:ss";
	/**
	 * When true, each painted value is set to bold Tahoma at the current font size.
	 */
	private boolean isBold = false;

	/**
	 * Constructor - build according to renderer type
	 * @param R_Type - RendererType
	 */
	public CellRendererTimeType(tableDisplay.RendererType R_Type)
	{
		{
			// destFormat is replaced only for Gregorian display, because the Hebrew branch never
			// uses it.
			switch (R_Type) {
				case DateTime:
					sourceFormat = "yyyy-MM-dd HH:mm:ss";
					if (!zGlobals.isHebDate) destFormat = zGlobals.getJavaDMYHIs_DateFormat();
					break;
				case Date:
					sourceFormat = "yyyy-MM-dd";
					if (!zGlobals.isHebDate) destFormat = zGlobals.getJavaDMY_DateFormat();
					break;
				case Time:
					sourceFormat = "HH:mm:ss";
					if (!zGlobals.isHebDate) destFormat = zGlobals.getJavaHi_DateFormat();
					break;
	
				default:
					break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
	 * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(	JTable table,
													Object value,
													boolean isSelected,
													boolean hasFocus,
													int rowIndex, int vColIndex )
	{
		// The super call resets the font and colors from the table on every paint, so a bold font
		// set below does not carry over to the next cell.
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus, rowIndex, vColIndex );
		super.setHorizontalAlignment( JLabel.CENTER );
		setBorder( BorderFactory.createEmptyBorder(2,2,2,2) );

		if (value != null)
		{
			Date d1 = null; 
			
			try {
				// Create a date formatter to handle input
				DateFormat df = new SimpleDateFormat( sourceFormat );
				
				// Byte arrays are decoded as UTF-8 and then parsed like strings, and an empty
				// array leaves d1 null.
				if (value instanceof byte[])
				{
					if (((byte[])value).length != 0)
					{
						try {
							d1 = df.parse( new String((byte[])value, "UTF-8") );
						} catch (UnsupportedEncodingException ex) { ToLog.printStack( ex ); }
					}
				}
				else if (value instanceof String) {
					// An empty string is skipped rather than parsed, which avoids a ParseException
					// and leaves the cell blank.
					if (!((String)value).equals(""))	
						d1 = df.parse( "" + value );
				}
				else if (value instanceof Timestamp)
					d1 = new Date( ((Timestamp)value).getTime() );
				else if (value instanceof java.sql.Date)
					d1 = new Date( ((java.sql.Date)value).getTime() );
				else if (value instanceof Time)
					d1 = new Date( ((Time)value).getTime() );
				else if (value instanceof Calendar)
					d1 = ((Calendar)value).getTime();
			} catch (ParseException ex) { ToLog.printStack( ex ); }

            // d1 stays null for text that failed to parse, for empty input and for value types not
            // listed above, and all of these show as blank.
            if (d1 != null)
            {
				if (!zGlobals.isHebDate) {
					// Create a date formatter to handle output
					DateFormat formatter = new SimpleDateFormat( destFormat );
					setText( formatter.format( d1 ).trim() );

					// Only text exactly equal to one of these three strings is blanked, so this
					// check works only when destFormat produces that same layout.
					if (getText().equals("00:00:00 01/01/2000") ||
						getText().equals("01/01/2000 00:00:00") ||
						getText().equals("01/01/2000"))
						setText("");
				}
				else {
					// The date is converted with Dt.convertToGC before HebrewCal formats it.
					setText( HebrewCal.getHebDateString( Dt.convertToGC( d1 ) ) );					
				}
            }
            else
            	setText("");
			
			if (isBold)
				setFont( new Font("Tahoma", Font.BOLD, getFont().getSize()) );
		}
		return this;
	}
	
	/**
	 * These empty overrides skip layout and property-change work that a renderer only used for
	 * painting does not need on every cell.
	 */
	@Override
	public void validate() {}
	@Override
	public void revalidate() {}
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {}
	@Override
	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {}
}
