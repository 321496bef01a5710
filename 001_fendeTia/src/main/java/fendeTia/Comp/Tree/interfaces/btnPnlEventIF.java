/*
 * Listener callback that receives an integer tag from its event source.
 */
package fendeTia.Comp.Tree.interfaces;

import java.util.EventListener;

public interface btnPnlEventIF extends EventListener {
   
    public void getTag(int tag);


}
