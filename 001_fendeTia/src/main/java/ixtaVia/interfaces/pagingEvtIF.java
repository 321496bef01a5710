package ixtaVia.interfaces;

import java.util.EventListener;

/**
 * Interface for action listener. This listener executes when user page the table.
 * 
 */
public interface pagingEvtIF extends EventListener {

	/**
	 * Called with no arguments, so implementers read any page state from their own table
	 * reference.
	 */
	void pagingPerformed();

}
