/*
 * Stub handler: connect, write and close do nothing; setData forwards its string to the listener
 * set beforehand.
 */
package demo.test;

public class comunication extends IO_Handler {

  public void connect () {
  }

  public void write ( String txtData ) {
  }

  public void write (byte [] dataArr) {
  }

  public void setData (String data) {
       listener.msgReceived( data );
  }
   public void close() {
   }

}
