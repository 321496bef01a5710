/*
 * Callback for the remote view: gotCommand receives short status text, and disconneced is called
 * when the device stops answering.
 */
package fendeTia.Comp.remote;

import java.util.EventListener;

public interface RemoteEventIF extends EventListener {
    public void gotCommand(String cmd);
    public void disconneced();
}
