/*
 * Listener contract reporting an integer with a selected flag.
 */
package fendeTia.Comp.Checkbox.pack;

import java.util.EventListener;

public interface checkBoxEventIF extends EventListener
{

    public void go(Integer i, boolean secleted);
}
