/*
 * Listener interface with one argument-free callback, doChanged, for change notifications.
 */
package fendeTia.Comp.Time.interfaces;

import java.util.EventListener;

public interface DaterCompEventIF extends EventListener {
	public void doChanged();
}
