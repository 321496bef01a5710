package fendeTia.Comp.Time.interfaces;

import java.util.EventListener;

/**
 * Single no-argument callback, so listeners query the source for the new state.
 */
public interface TimeEventIF extends EventListener {
	/**
	 * This is called when the state was changed somehow. 
	 */
	public void action();
}
