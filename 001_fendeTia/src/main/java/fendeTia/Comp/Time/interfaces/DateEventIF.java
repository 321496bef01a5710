/*
 * Listener callback that receives a chosen start date and end date as two strings.
 */
package fendeTia.Comp.Time.interfaces;

import java.util.EventListener;

public interface DateEventIF extends EventListener {
	public void getDate(String start_date, String end_date);
}
