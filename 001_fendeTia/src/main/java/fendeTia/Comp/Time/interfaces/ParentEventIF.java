/*
 * Listener interface with one argument-free callback, named doCalendar.
 */
package fendeTia.Comp.Time.interfaces;

import java.util.EventListener;

public interface ParentEventIF extends EventListener {
	public void doCalendar();
}
