/*
 * Contract for panes that can be shown; setData is optional and ignored by default.
 */
package fendeTia.Func.interfaces;

public interface tbPaneIF {
	public void doShow();
	default void setData(String data) {}
}
