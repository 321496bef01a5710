/*
 * Shows a two-level tree under a header node, with gates under the root and each gate's terminals
 * under the gate. Pressing the mouse on the tree sends the selected node's tag to the registered
 * TreeEventIF listeners. setHeader must run before loadTree, which builds a new JTree and
 * DefaultTreeModel on every call and records each terminal node in arrNode. updateNodes then
 * refreshes those terminal nodes in place from new rows, matched by position, and notifies the
 * model so the rows are redrawn.
 */
package fendeTia.Comp.Tree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultTreeModel;

import fendeTia.Comp.Tree.interfaces.TreeEventIF;
import fendeTia.Comp.Tree.pack.CellRendererCustom;
import fendeTia.Comp.Tree.pack.CustomTreeNode;
import fendeTia.Comp.Tree.pack.CustomTreeNode.TreeType;
import fendeTia.Comp.Tree.pack.TreeCommon;
import fendeTia.Utils.zGlobals;

public class zTreeGate extends javax.swing.JPanel {

   /**
    * Read only when loadTree builds the root, so a change takes effect on the next load.
    */
   String header = ""; 
   String iconHeader = ""; 
   /**
    * Both set by getTree on each load; updateNodes needs them, so it must not be called before
    * loadTree.
    */
   DefaultTreeModel treeModel;
   /**
    * Terminal nodes in creation order: in gate order first, then in input order within each gate.
    */
   ArrayList<CustomTreeNode> arrNode;
    
    public zTreeGate() {
        initComponents();
        // A row height of 0 lets trees created after this take each row's height from the cell
        // renderer.
        UIManager.put("Tree.rowHeight", 0);
    }
    
    public void setHeader(String header, String iconHeader){
        this.header = header;
        this.iconHeader = iconHeader;        
    }
    
    public void loadTree(ArrayList<ArrayList> arrGates, ArrayList<ArrayList> arrTerminals) {
        scrollPane.setViewportView(getTree(header, iconHeader, arrGates, arrTerminals));
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }


    /**
     * Each call discards the previous model and node list, so a later updateNodes affects only the
     * newest tree.
     */
    private JTree getTree( String Header, String HeadIcon,ArrayList<ArrayList> arrGates, ArrayList<ArrayList> arrTerminals){
        arrNode = new ArrayList<>();
        treeModel = new DefaultTreeModel(processTree(Header, HeadIcon, arrGates, arrTerminals));  
        JTree tree = new JTree(treeModel);        
        TreeCommon.expandAll(tree, true);
        tree.setCellRenderer(new CellRendererCustom());
        tree.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {              
                // Reads the tree's current selection, and with nothing selected no tag is sent.
                // Pressing on the header, a gate or a terminal sends that node's tag alike.
                CustomTreeNode node = (CustomTreeNode) ((JTree) e.getSource()).getLastSelectedPathComponent();
                if (node != null) {
                    fireSendTag(node.getTag());
                }
            }
        });
        return tree;
    }

    /**
     * Function to build the tree nodes: a header node with the gates under it
     * and each gate's terminals under the gate
     *
     * @param Header - the header text
     * @param HeadIcon - the header icon path
     * @param arrGates - the gates rows
     * @param arrTerminals - the terminals rows, matched to a gate by their first column
     * @return the root node of the tree
     */
    private CustomTreeNode processTree(String Header, String HeadIcon, ArrayList<ArrayList> arrGates, ArrayList<ArrayList> arrTerminals) {       
        
        
        // The root row has five columns, with the header text and icon in columns 3 and 4, where
        // terminal rows hold their name and icon.
        CustomTreeNode rootNode = new CustomTreeNode( new ArrayList
                (Arrays.asList(1L, 1L, "0", Header, HeadIcon)), TreeType.Standart);        
        
        for (int i = 0; i < arrGates.size(); i++) {
            CustomTreeNode node = new CustomTreeNode(arrGates.get(i), TreeType.Gate);
            for (int j = 0; j < arrTerminals.size(); j++) {
                // Gate and terminal are matched by the string form of column 0, so a Long 1, an
                // Integer 1 and the text "1" all match. The terminal list is scanned once per
                // gate, and a terminal whose gate id matches no gate is left out of both the tree
                // and arrNode.
                if (("" + arrGates.get(i).get(0)).equals("" + arrTerminals.get(j).get(0))) {
                    CustomTreeNode c = new CustomTreeNode(arrTerminals.get(j), TreeType.Terminal);
                    arrNode.add(c);
                    node.add(c);                    
                }
            }
            rootNode.add(node);
        }
        
        return rootNode;
    }

    /**
     * Updates by position, not by id: arrTerminals.get(i) goes to the i-th node in arrNode, so the
     * new rows must follow the same gate-then-input order. Extra rows are ignored, and nodes past
     * the end of a shorter list keep their old data. With the demo data, row 2 (TER3) updates the
     * third node, which is TER3 only because the demo terminals are already grouped by gate.
     */
    public void updateNodes(ArrayList<ArrayList> arrTerminals){
        for (int i=0; i< arrNode.size(); i++){
            if(arrTerminals.size() > i){
                arrNode.get(i).common(arrTerminals.get(i), TreeType.Terminal);
                // Makes the model notify the tree, so the changed row is redrawn and resized.
                treeModel.nodeChanged(arrNode.get(i));
            }
        }
    }
    
    
   /**
     * Create a custom swing event listener for a component
     */    
    protected EventListenerList CustomEventsListenerList = new EventListenerList();
    public void addStateChangedListener(TreeEventIF listener) {
        CustomEventsListenerList.add(TreeEventIF.class, listener);
    }

    /**
     * EventListenerList stores each class and its listener in alternating slots, so the loop steps
     * by two and reads the listener just after its class.
     */
    void fireSendTag(String Tag) {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == TreeEventIF.class) {
                ((TreeEventIF) listeners[i + 1]).getTag(Tag);
            }
        }
    }//--End of eventListener   
    
    /**
     * Demo: gate rows hold an id, name and icon, and terminal rows start with their gate's id and
     * then their own id. The button reloads the same data, building a fresh tree each time.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        ArrayList gate1 = new ArrayList<>(Arrays.asList(1L, "GATE1", "/resources/icons/ok.png"));
        ArrayList gate2 = new ArrayList<>(Arrays.asList(2L, "GATE2", "/resources/icons/ok.png"));
        ArrayList gate3 = new ArrayList<>(Arrays.asList(3L, "GATE3", "/resources/icons/ok.png"));
        ArrayList gates = new ArrayList<>(Arrays.asList(gate1, gate2, gate3));

        ArrayList ter1 = new ArrayList<>(Arrays.asList(1L, 1L, "1:2", "TER1", "/resources/icons/ok.png", 1));
        ArrayList ter2 = new ArrayList<>(Arrays.asList(1L, 2L, "1:2", "TER2", "/resources/icons/ok.png", 1));
        ArrayList ter3 = new ArrayList<>(Arrays.asList(2L, 3L, "2:3", "TER3", "/resources/icons/ok.png", 0));
        ArrayList ter4 = new ArrayList<>(Arrays.asList(2L, 4L, "2:4", "TER4", "/resources/icons/ok.png", 1));
        ArrayList ter5 = new ArrayList<>(Arrays.asList(3L, 5L, "3:5", "TER5", "/resources/icons/ok.png", 0));
        ArrayList ter6 = new ArrayList<>(Arrays.asList(3L, 6L, "3:6", "TER6", "/resources/icons/ok.png", 1));

        ArrayList terminals = new ArrayList<>(Arrays.asList(ter1, ter2, ter3, ter4, ter5, ter6));
        
        
        final zTreeGate c = new zTreeGate();
        c.setHeader("All", "/resources/icons/ok.png");        
        c.loadTree(gates, terminals);
        
        
        
        frame.getContentPane().add(c, BorderLayout.CENTER);
        
        JButton btn = new JButton("hello");
        btn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                c.loadTree(gates, terminals);
            }
        });
        frame.getContentPane().add(btn, BorderLayout.NORTH);
        
        frame.pack();
        frame.setVisible(true);
    }
    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        scrollPane = new javax.swing.JScrollPane();

        setLayout(new java.awt.BorderLayout());
        add(scrollPane, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables
}
