/*
 * Lets callers read a settings panel's component, field name, parameter id and entered number.
 */
package main.F_hardware.terminal.pack;

import javax.swing.JPanel;

public interface PnlDataInf {
    
    public JPanel getPnl();
    
    public String getField();
    
    public int getParameter();
    
    public int getSum();

}
