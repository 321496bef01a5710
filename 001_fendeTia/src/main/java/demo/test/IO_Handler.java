/*
 * Abstract I/O channel holding one public listener; setListener replaces any earlier listener that
 * subclasses report messages to.
 */
package demo.test;

public abstract class IO_Handler {

  public IO_Listener listener;
  abstract void connect();
  abstract void write(String txtData);
  abstract void write(byte[] dataArr);
  abstract void close();

  void setListener ( IO_Listener listener )
  {
      this.listener = listener;
  }

}
