/*
 * Shows a checkbox tree inside a panel, with a button above it that expands or collapses every
 * row. Load builds a root node with one checkbox node per input row and plain sub-text children
 * under each, and puts the JTree in the scroll pane. It then hands the tree to a CheckTreeManager
 * that owns the check state, preselects rows, applies the expand state and sets the global
 * orientation. Mouse clicks toggle paths in the manager's CheckTreeSelectionModel, and
 * getSelectedNodesNumbers reads back the ids of the root's checked direct children. Load must run
 * before the selection can be read.
 */
package fendeTia.Comp.Tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import fendeTia.Comp.Tree.pack.CellRendererCheckBox;
import fendeTia.Comp.Tree.pack.CheckTreeSelectionModel;
import fendeTia.Comp.Tree.pack.CustomTreeNode;
import fendeTia.Comp.Tree.pack.CustomTreeNode.TreeType;
import fendeTia.Comp.Tree.pack.TreeCommon;
import fendeTia.Utils.zGlobals;

public class zTreeCheckBox extends javax.swing.JPanel implements TreeSelectionListener {

    /**
     * Replaced on every Load; expandAll and valueChanged act on whichever tree was built last.
     */
    private JTree tree;
    /**
     * Null until Load runs, which is why getSelectedNodesNumbers checks it before use.
     */
    private CheckTreeManager checkTreeManager = null;
    /**
     * Current expand state; the switch button flips it, and expandAll keeps it in step with the
     * button label.
     */
    private boolean isExpand = true;

    public zTreeCheckBox() {
        initComponents();
        // A row height of 0 makes trees created after this take each row's height from the cell
        // renderer instead of a fixed size; the tree is built later, in Load, so it picks this up.
        UIManager.put("Tree.rowHeight", 0);
    }

    

    /**
     * Order matters here: the manager must wrap the new tree before preselection, and expandAll
     * needs the tree field already set. selectedNodes holds row ids, and null checks the root
     * instead.
     */
    public void Load(String root, List<ArrayList> treeArr,ArrayList<Integer> selectedNodes, boolean expand){
        tree = getTree(root, treeArr);
        scrollPane.setViewportView(tree);
        checkTreeManager = new CheckTreeManager(tree);  
        //may use it to select nodes in the jtree
        checkTreeManager.selectTreeCmbPreChoice(selectedNodes);
        isExpand = expand;
        expandAll(expand);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());        
    }
    

    /**
     * Function to build the tree under a root node
     *
     * @param root - the root node text
     * @param treeArr - the rows of the tree, each with its sub text list at index 3
     * @return the tree
     */
    private JTree getTree(String root, List<ArrayList> treeArr) {

        // The root row uses the same column layout as the input rows: id 0, text, colour, and no
        // sub-text list at index 3.
        CustomTreeNode rootNode = new CustomTreeNode(Arrays.asList(0L, root, Color.BLACK,null), TreeType.CheckBox);
        for (int i = 0; i < treeArr.size(); i++) {
            CustomTreeNode node = new CustomTreeNode(treeArr.get(i), TreeType.CheckBox);
            // Column 3 is cast to a raw List; a row whose column 3 is null gets no sub-text
            // children, and a row shorter than four columns throws IndexOutOfBoundsException.
            addSubText(node, (List)treeArr.get(i).get(3));
            rootNode.add(node);
        }
        
        return new JTree(rootNode);
    }  

    /**
     * Returns null, not an empty list, when Load has not run yet.
     */
    public ArrayList<Integer> getSelectedNodesNumbers() {
        return checkTreeManager != null ? checkTreeManager.getSelectedNodesNumbers() : null;
    }

    /**
     * Each value becomes a SubText node holding its string form, so a list of three "hello" values
     * gives three rows that all read hello; these nodes get no children here.
     */
    private void addSubText(CustomTreeNode node, List l) {
        if (l == null){
            return;
        }
        for (int i = 0; i < l.size(); i++) {
            node.add(new CustomTreeNode(new ArrayList<>(Arrays.asList("" + l.get(i))), TreeType.SubText));
        }
    }
    
    /**
     * The button always offers the opposite action: after expanding it reads Collapse with the
     * collapse icon, and after collapsing it reads Expand. The icon name is built from the state,
     * so both toggle-small-collapse.png and toggle-small-expand.png must exist under
     * /resources/icons.
     */
    private void expandAll(boolean isExp) {
        isExpand = isExp;
        TreeCommon.expandAll(tree, isExp);
        btnSwitch.setText(zGlobals.BundleLocal.getString(isExp ? "Collapse":"Expand"));
        btnSwitch.setIcon(new ImageIcon(getClass().getResource("/resources/icons/toggle-small-" + (isExp ? "collapse":"expand") + ".png")));
    }    

    /**
     * Asks the tree to recompute its layout and repaint, so the checkbox images follow the
     * selection change.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        tree.treeDidChange();
    }

    /**
     * Keeps the check state for one tree. It builds a CheckTreeSelectionModel over the tree's
     * model, repaints the tree when that model changes, and toggles a path whenever a row is
     * clicked.
     */
    public final class CheckTreeManager extends MouseAdapter implements TreeSelectionListener {

        private JTree tree;
        CheckTreeSelectionModel selectionModel;

        /**
         * The same selection model object is given to the cell renderer and changed by clicks; it
         * is not installed as the JTree's own selection model.
         */
        public CheckTreeManager(JTree tree) {
            this.tree = tree;
            selectionModel = new CheckTreeSelectionModel(tree.getModel());
            selectionModel.addTreeSelectionListener(this);
            tree.setCellRenderer(new CellRendererCheckBox(selectionModel));
            tree.addMouseListener(this);
        }

        /**
         * Select tree nodes that pre choose by the user after the tree is
         * loaded
         *
         * @param selectedNodesNumbers - the ids of the nodes to select, or null to select the root
         */
        public void selectTreeCmbPreChoice(ArrayList<Integer> selectedNodesNumbers) {
            try {
                // Detaches this manager first, so the additions below do not trigger its
                // valueChanged repaint for each path.
                selectionModel.removeTreeSelectionListener(this);
                if(selectedNodesNumbers != null){
                    for (int i = 0; i < selectedNodesNumbers.size(); i++) {
                        TreeNode node = (TreeNode) tree.getModel().getRoot();
                        if (node.getChildCount() >= 0) {
                            Enumeration e = node.children();
                            while (e.hasMoreElements()) {
                                CustomTreeNode ne = (CustomTreeNode) e.nextElement();
                                // Ids are compared through their string form, so a Long id of 2
                                // becomes the Integer 2 and matches an entry of 2. Only the root's
                                // direct children are tested, never sub-text rows. With the list
                                // (1, 2) and rows 1, 2 and 3, the paths of rows 1 and 2 are added.
                                if (selectedNodesNumbers.contains(Integer.parseInt(ne.getId() + ""))) {
                                    selectionModel.addSelectionPath(new TreePath(ne.getPath()));
                                }
                            }
                        }
                    }
                }else{
                    // With no list, the root path itself is added.
                    selectionModel.addSelectionPath(new TreePath(((DefaultMutableTreeNode) tree.getModel().getRoot()).getPath()));
                }
                
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }

        /**
         * Get the user selected choices
         *
         * @return ArrayList of integers - with the user choices
         */
        public ArrayList<Integer> getSelectedNodesNumbers() {
            // Collects, in child order, the ids of the root's children whose path the model
            // reports as selected; sub-text rows are never reported.
            ArrayList<Integer> selected = new ArrayList<>();
            int l = 0;
            DefaultMutableTreeNode m_rootNode;
            m_rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
            Enumeration e = m_rootNode.children();
            while (e.hasMoreElements()) {
                CustomTreeNode node = (CustomTreeNode) e.nextElement();
                TreePath path = new TreePath(node.getPath());
                if (true == selectionModel.isPathSelected(path, true)) {
                    selected.add(node.getId().intValue());
                }
                l++;
            }
            return selected;
        }

        /**
         * A click on any row, including the root and sub-text rows, flips that path between
         * selected and unselected; a click outside every row does nothing.
         */
        @Override
        public void mouseClicked(MouseEvent me) {
            TreePath path = tree.getPathForLocation(me.getX(), me.getY());
            if (path != null) {
                boolean selected = selectionModel.isPathSelected(path, true);
                // The listener is removed around the change, so valueChanged does not fire here;
                // the repaint is done once below instead.
                selectionModel.removeTreeSelectionListener(this);
                if (selected) {
                    selectionModel.removeSelectionPath(path);
                } else {
                    selectionModel.addSelectionPath(path);
                }
                selectionModel.addTreeSelectionListener(this);
                tree.treeDidChange();
                // The old value 0 and new value 1 always differ, so property change listeners on
                // the tree are notified on every toggle and can then read the selection.
                tree.firePropertyChange("TIME_TO_GET_SELECTION_PATHS",0,1);
            }
        }

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            tree.treeDidChange();
        }
    }

    /**
     * A function used to test the object
     *
     * @param args
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        // Each demo row holds an id, text, colour and an optional sub-text list at index 3; the
        // third row has none.
        ArrayList qer1 = new ArrayList<>(Arrays.asList(1L, "עעע", Color.RED , Arrays.asList("hello","hello","hello")));
        ArrayList qer2 = new ArrayList<>(Arrays.asList(2L, "ייי", Color.YELLOW , Arrays.asList("hello","hello","hello")));
        ArrayList qer3 = new ArrayList<>(Arrays.asList(3L, "גגג", Color.BLUE ,null));
        List treeArr = Arrays.asList(qer1, qer2, qer3);
        zTreeCheckBox c = new zTreeCheckBox();
        // Rows 1 and 2 start checked, and the tree starts expanded.
        c.Load("ALL", treeArr, new ArrayList<>(Arrays.asList(1, 2)), true );
        frame.getContentPane().add(c);
        frame.pack();
        frame.setVisible(true);
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        btnSwitch = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());
        add(scrollPane, java.awt.BorderLayout.CENTER);

        btnSwitch.setFont(new java.awt.Font("Tahoma", 0, 14));
        // The initial label and icon match the default isExpand of true; Load then resets them
        // through expandAll.
        btnSwitch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/toggle-small-collapse.png"))); // NOI18N
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
        btnSwitch.setText(bundle.getString("Collapse")); // NOI18N
        btnSwitch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSwitchActionPerformed(evt);
            }
        });
        add(btnSwitch, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Flips the current expand state and updates the button to match.
     */
    private void btnSwitchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSwitchActionPerformed
        expandAll(!isExpand);
    }//GEN-LAST:event_btnSwitchActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSwitch;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables
}
