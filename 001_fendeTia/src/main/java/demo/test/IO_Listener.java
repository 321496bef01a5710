/*
 * Callback receiving each text message a handler passes on.
 */
package demo.test;

public interface IO_Listener {

    public void msgReceived (String msgStr);

}
