/*
 * Listener callback that receives a single day as an int.
 */
package fendeTia.Comp.Time.interfaces;

import java.util.EventListener;

public interface DayGridEventIF extends EventListener {
	public void getDay(int day);
}
