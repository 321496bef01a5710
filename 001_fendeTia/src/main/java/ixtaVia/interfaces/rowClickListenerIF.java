package ixtaVia.interfaces;

import java.util.EventListener;
import java.util.EventObject;

import fendeTia.Utils.zArray;

/**
 * Interface for selecting table rows by mouse. This listener executes when user click on a table
 * rows.
 * 
 */
public interface rowClickListenerIF extends EventListener {

	/**
	 * This method executes after the mouse click. after user clicks table row this method returns
	 * the row data. notice the row data values are an object.
	 * 
	 * @param e EventObject that came from the clicked JTable.
	 * @param rowIndex the row int-index.
	 * @param rowData an Object that contains row data.
	 */
	public void RowClicked(EventObject e, int rowIndex, Object rowData);

	/**
	 * This method executes after using selecting by mouse or by touch. In touchscreen we use
	 * simulate mouse click/dragged method to get rows area. after user select multiple rows by
	 * pressing mouse button and dragging. This method returns the first and last int-index and
	 * {@link zArray rowsData} that contains all selected rows.
	 * 
	 */
	public void RowSelected(int firstRow, int lastRow, zArray rowsData);
}
