/*
 * Shows a cursor over a whole window by setting it on the root pane's glass pane, which is made
 * visible only while the wait cursor is on.
 */
package fendeTia.Utils;

import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

public class CursorToolkitOne {
	public static void startWaitCursor(JComponent component) {
		RootPaneContainer root = (RootPaneContainer) component.getTopLevelAncestor();
		// A component that is not yet in a window has no top-level ancestor, so nothing happens.
		if(root!=null){
			root.getGlassPane().setCursor(Cursor.getPredefinedCursor(
					Cursor.WAIT_CURSOR));
			root.getGlassPane().setVisible(true);
		}
	}

	public static void stopWaitCursor(JComponent component) {
		RootPaneContainer root = (RootPaneContainer) component.getTopLevelAncestor();
		if(root!=null){
			root.getGlassPane().setCursor(Cursor.getPredefinedCursor(
					Cursor.DEFAULT_CURSOR));
			root.getGlassPane().setVisible(false);
		}
	}

	public static void setCursor(int cursor) {
		// Acts only once zGlobals.frmMain is set.
		if(zGlobals.frmMain!=null){
			RootPaneContainer root = (RootPaneContainer) zGlobals.frmMain.getRootPane().getTopLevelAncestor();
			if(root!=null){
				root.getGlassPane().setCursor(Cursor.getPredefinedCursor(cursor));
				root.getGlassPane().setVisible(cursor==Cursor.WAIT_CURSOR);
			}
		}
	}
}
