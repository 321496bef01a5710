/*
 * Listener callback that reports a state change or focus loss with an int value.
 */
package fendeTia.Comp.Spinner.pack;

import java.util.EventListener;

public interface spnRangeEventIF extends EventListener {

    public static enum Act {

        StateChange, FocusLost
    };

    public void go(Act action, int min);
}
