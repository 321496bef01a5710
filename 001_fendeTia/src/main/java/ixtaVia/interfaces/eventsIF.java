package ixtaVia.interfaces;

import java.util.EventListener;

import ixtaVia.Table;

import fendeTia.Utils.zArray;

/**
 * Interface for action listener. This listener executes when user press 'add', 'edit' and 'delete'
 * table rows.
 * 
 */
public interface eventsIF extends EventListener {

	/**
	 * action for 'add', 'edit' and 'delete' table rows listener. The return values depands on the
	 * event types:
	 * <ul>
	 * <li>ROW_SELECTED - {@code data} contains selected row data.</li>
	 * <li>EDIT - {@code data} contains selected row data.</li>
	 * <li>ADD - {@code data} NOT contains row data (empty zArray).</li>
	 * <li>DELETE - {@code data} contains selected row data.</li>
	 * </ul>
	 */
	public void action(actionType type, Table tableSrc, zArray data, int firstIndex, int lastIndex);

	/**
	 * Event kinds passed to action; the list above gives data contents for all but ROWS_SELECTED.
	 */
	public static enum actionType {
		ADD, EDIT, DELETE, ROW_SELECTED, ROWS_SELECTED;
	}
}
