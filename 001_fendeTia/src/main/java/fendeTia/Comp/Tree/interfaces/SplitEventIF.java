/*
 * Listener callback that receives a string tag together with the compSplitPnl instance it came
 * from.
 */
package fendeTia.Comp.Tree.interfaces;

import java.util.EventListener;

import fendeTia.Comp.Tree.compSplitPnl;

public interface SplitEventIF extends EventListener {
   
    public void getTag(compSplitPnl eventAlias,String tag);


}
