/*
 * Listener callback that reports how a date choice ended: confirmed, cancelled or with no
 * selection.
 */
package fendeTia.Comp.Time.interfaces;

import java.util.EventListener;

public interface DateChooserEventIF extends EventListener {
	public enum StatusSelected {
		OK, Cancel, None
	}

	public void getDate(DateChooserEventIF.StatusSelected status);
}
