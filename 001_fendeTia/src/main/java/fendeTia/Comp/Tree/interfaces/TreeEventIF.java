/*
 * Listener callback that receives a single string tag from its event source.
 */
package fendeTia.Comp.Tree.interfaces;

import java.util.EventListener;

public interface TreeEventIF  extends EventListener {
   
    public void getTag(String tag);


}
