/*
 * Renders CustomTreeNode cells as one reused label whose look depends on the node's connection
 * state and pid. Nodes without a connection get wider padding. Connected nodes are green,
 * disconnected nodes are red, and the rest use the selection colour. Selection highlighting is
 * skipped for nodes whose pid is 1. A pid of 0 picks a larger bold default font when the node
 * carries no font of its own.
 */
package fendeTia.Comp.Tree.pack;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import fendeTia.Utils.ToLog;

public class CellRendererCustom extends JLabel implements TreeCellRenderer 
{
    Color selectedLeafColor = new Color(15,103,255);
    Color selectedBgColor = new Color(200,200,200);
    
   
    @Override
    public Component getTreeCellRendererComponent(
        JTree tree, Object value, boolean Selected, boolean bExpanded,
        boolean bLeaf, int iRow, boolean bHasFocus) 
    {
       
        CustomTreeNode node = (CustomTreeNode)value;
        

        // When the user object is null, nothing is restyled: the error is logged and the label
        // keeps whatever the previous cell set.
        if(node.getUserObject()!=null)
        {
        // border 
         if(node.getConn() == CustomTreeNode.Connection.None)
           setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
         else
             setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
         setOpaque(true);
            
        // font - colour
      
        switch(node.getConn())
        {
            case None:
                    // Gate nodes are built with pid 1, so they never take the selection colour.
                    setForeground(Selected && node.getPid()!=1 ? selectedLeafColor : (Color)UIManager.get("Tree.textForeground"));
                    break;
            case Connected:
                    setForeground(new Color(55,175, 0));
                    break;
            case Disconnected:
                    setForeground(Color.RED);
                    break;    
        }
        
        setBackground(Selected && node.getPid()!=1 ? selectedBgColor : (Color)UIManager.get("Tree.textBackground"));
        
        
        if(node.getFont()!=null)
            setFont(node.getFont());
        else
            setFont(node.getPid()==0 ? new Font("Tahoma",Font.BOLD,17) : new Font("Tahoma",0,14));
      
        setIcon(node.getIconImage());
        setEnabled(node.isEnabled());
        setText(node.getLabel());
      }
        else
        {
            ToLog.err(" Error - node is null ");
        }
        return this;
    }
    
    
   
  
}
