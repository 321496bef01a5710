/*
 * Declares a contract for components that set themselves up and expose a JPanel.
 */
package fendeTia.Comp.Tree.interfaces;

import javax.swing.JPanel;

public interface ContainerIF {

    public void initial();
    public JPanel getPnl();
    
}
