/*
 * Listener interface whose single callback receives a row id as a String.
 */
package fendeTia.Comp.Chart.pack;

import java.util.EventListener;

public interface hogEventIF extends EventListener {

    public void doClicked(String rowId);
}
