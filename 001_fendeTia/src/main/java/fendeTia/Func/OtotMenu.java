package fendeTia.Func;

import java.awt.Color;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import fendeTia.Utils.zGlobals;

public class OtotMenu extends JMenu {

	protected zGlobals.PermissionLevel minimumPermission = zGlobals.PermissionLevel.CLERK;
	
	public zGlobals.PermissionLevel getMinimumPermission() {
		return minimumPermission;
	}
	public void setMinimumPermission(zGlobals.PermissionLevel minimumPermission) {
		this.minimumPermission = minimumPermission;
		
		// Re-runs setEnabled with the current state so the new minimum is checked at once.
		setEnabled(isEnabled());
	}
	
	/**
	 * The effective state is the requested state AND the permission check. Grey colors are applied
	 * later on the event thread.
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		// check with permission level & enabled
		boolean permissionGranted = isEnabled && isPermissionLevelValid();
		// determine if the control is enabled based on the passed in state
		// and the permission level of the user
		super.setEnabled(permissionGranted);   // call base implementation
		// set the color of the control based on permission
		SwingUtilities.invokeLater(new Runnable() {
			// Copies the computed state for the deferred runnable.
			boolean enabled = permissionGranted;
			public void run() {
				if (!enabled) {
					setBackground(Color.LIGHT_GRAY);
					setForeground(Color.WHITE.darker());
				}
			}
		});
	}

	protected boolean isPermissionLevelValid() {
		// Compares the global zGlobals.usg against this menu's required level.
		return zGlobals.usg >= minimumPermission.getPermissionLevel();
	}
}
