/*
 * A tree node whose fields are filled by position from a raw list, with the TreeType deciding
 * which index holds which value. The constructor stores an empty string as the Swing user object
 * and hands the list to common. The renderers read the label, colour, font, connection state and
 * pid through the getters. getIconImage loads the icon path as a classpath resource.
 */
package fendeTia.Comp.Tree.pack;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import fendeTia.Utils.zGlobals;

public class CustomTreeNode extends DefaultMutableTreeNode
{
    /*
        - constructor with TreeType enum parameter and List of node data
        - the TreeType decides how the list is read
        - Standart - pid, id, tag, label, icon
        - useBundle - the same as Standart, but the tag is the translation key instead of the label
        - Gate - id, label, icon
        - Terminal - id, tag, label, icon and connection state
    */
    
    
   public  enum TreeType {Standart,useBundle,CheckBox,SubText,Gate,Terminal};
   /**
    * None is the default, and only the Terminal case replaces it, with Connected or Disconnected.
    */
   public  enum Connection {Connected,Disconnected,None};
    
    private Connection conn = Connection.None;
    
    /**
     * These stay null for types that don't set them: pid for CheckBox, and both pid and id for
     * SubText.
     */
    private Long pid, id;  
    /**
     * tag starts empty, and CheckBox and SubText nodes leave it so. label and icon stay null when
     * a type doesn't set them.
     */
    private String tag = "", label, icon;     
    private boolean isEnabled = true;
    
    private Color color;
    private boolean isSubtext = false;
    private Font font = null;
    
    
       
    
    public CustomTreeNode(List data, TreeType type) {  
        super("");                    
        common(data, type);
          
    }
    
       
    /**
     * Fields that the chosen case does not touch keep their earlier values. Reading a position
     * past the end of the list throws IndexOutOfBoundsException.
     */
    public void common(List nodes, TreeType type)
    {
        switch(type)
        {
            case Standart:
                // Positions 0 and 1 must already be Long objects; an Integer there throws
                // ClassCastException.
                pid =  (Long) nodes.get(0);
                id =  (Long) nodes.get(1);
                tag = fendeTia.Func.Str.getStr(nodes.get(2));
                label =  fendeTia.Func.Str.getStr(nodes.get(3));
                icon =  fendeTia.Func.Str.getStr(nodes.get(4));
               
                break;
             
             case Gate:
                // Gate nodes get a fixed pid of 1 and tag "0", and read only three positions: id,
                // label and icon.
                pid = Long.valueOf(1);
                id = (Long) nodes.get(0);
                tag = "0";
                label =  fendeTia.Func.Str.getStr(nodes.get(1));
                icon =  fendeTia.Func.Str.getStr(nodes.get(2));
                font = new Font("Tahoma",Font.BOLD,17);
                
                break;
             case Terminal:
                 
                pid = Long.valueOf(2);
               
                // Index 0 is never read. The id comes from index 1 turned into text and passed to
                // Str.getLong, so its original type does not matter.
                id = fendeTia.Func.Str.getLong("" +(nodes.get(1)));
                
                tag = fendeTia.Func.Str.getStr(nodes.get(2));
                label =  fendeTia.Func.Str.getStr(nodes.get(3));
                icon =  fendeTia.Func.Str.getStr(nodes.get(4));
                // Only a value whose getStr text equals "1" marks the terminal as Connected; any
                // other text gives Disconnected.
                conn = fendeTia.Func.Str.getStr(nodes.get(5)).equals("1") ?  Connection.Connected : Connection.Disconnected;
                font = new Font("Tahoma",Font.BOLD,14);
                
                break;  
            case useBundle:
                pid =  (Long) nodes.get(0);
                id =  (Long) nodes.get(1);
                tag = fendeTia.Func.Str.getStr(nodes.get(2));
                // The tag text doubles as the resource key, and the label is looked up through
                // zGlobals. The icon moves to index 3 because no label column is read.
                label =   zGlobals.getInstance().getString(fendeTia.Func.Str.getStr(nodes.get(2)));
                icon =  fendeTia.Func.Str.getStr(nodes.get(3));
                
                break;
            case CheckBox:
                // id is parsed from the value's text, so an Integer, a Long or a numeric String
                // all work, while non-numeric text throws NumberFormatException. Index 2 must hold
                // a Color.
                id = Long.parseLong("" + nodes.get(0));
                label = fendeTia.Func.Str.getStr(nodes.get(1));
                color = (Color)nodes.get(2);
                break;
            case SubText:
                label = fendeTia.Func.Str.getStr(nodes.get(0));
                isSubtext = true;
                break;    
            
        }
        
       
    }
    
    public ImageIcon getIconImage()
    {
        // A new ImageIcon is created on each call. The path is resolved relative to this class's
        // package unless it starts with a slash. A null or unresolvable path throws
        // NullPointerException.
        return new ImageIcon(getClass().getResource(icon));
    }

    /**
     * @return the isEnabled
     */
    public boolean isEnabled() {
        // Delegates to isIsEnabled. Nothing in this class changes the flag, so it stays true.
        return isIsEnabled();
    }

   
    public Long getPid() {
        return pid;
    }

    public Long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }
    
    public boolean isSubText()
    {
        return isSubtext;
    }
    
    public Color getColor() {
        return color;
    }
    
    public Connection getConn() {
        return conn;
    }
    
    public Font getFont() {
        return font;
    }
    
   
    

    
}
