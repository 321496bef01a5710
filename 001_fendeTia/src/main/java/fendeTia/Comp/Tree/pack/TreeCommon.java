package fendeTia.Comp.Tree.pack;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeCommon {

    /**
     * Expand (or collapse) every node of the tree.
     */
    public static void expandAll(JTree tree, boolean expand) {
        Object root = tree.getModel().getRoot();
        if (root instanceof TreeNode) {
            expandAll(tree, new TreePath(root), expand);
        }
    }

    private static void expandAll(JTree tree, TreePath parent, boolean expand) {
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() > 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                expandAll(tree, parent.pathByAddingChild(e.nextElement()), expand);
            }
        }
        if (expand) {
            tree.expandPath(parent);
        } else if (parent.getParentPath() != null || tree.isRootVisible()) {
            tree.collapsePath(parent);
        }
    }
}
