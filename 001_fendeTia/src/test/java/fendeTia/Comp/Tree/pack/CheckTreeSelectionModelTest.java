package fendeTia.Comp.Tree.pack;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tri-state selection: a parent is checked when all its children are, partial when some are. */
class CheckTreeSelectionModelTest {

    DefaultMutableTreeNode root, a, a1, a2, b;
    CheckTreeSelectionModel model;

    @BeforeEach
    void tree() {
        root = new DefaultMutableTreeNode("root");
        a = new DefaultMutableTreeNode("a");
        a1 = new DefaultMutableTreeNode("a1");
        a2 = new DefaultMutableTreeNode("a2");
        b = new DefaultMutableTreeNode("b");
        a.add(a1);
        a.add(a2);
        root.add(a);
        root.add(b);
        model = new CheckTreeSelectionModel(new DefaultTreeModel(root));
    }

    TreePath path(DefaultMutableTreeNode n) {
        return new TreePath(n.getPath());
    }

    @Test
    void childrenAllSelectedSelectTheParent() {
        model.addSelectionPath(path(a1));
        assertTrue(model.isPartiallySelected(path(a)));
        assertTrue(model.isPartiallySelected(path(root)));
        assertFalse(model.isPathSelected(path(a2), true));

        model.addSelectionPath(path(a2));
        assertArrayEquals(new TreePath[]{path(a)}, model.getSelectionPaths());
        assertTrue(model.isPathSelected(path(a1), true));
        assertFalse(model.isPathSelected(path(a1), false));

        model.addSelectionPath(path(b));
        assertArrayEquals(new TreePath[]{path(root)}, model.getSelectionPaths());
        assertFalse(model.isPartiallySelected(path(root)));
    }

    @Test
    void removingUnderASelectedAncestorKeepsTheSiblings() {
        model.addSelectionPath(path(root));
        model.removeSelectionPath(path(a1));

        assertTrue(model.isPathSelected(path(a2), true));
        assertTrue(model.isPathSelected(path(b), true));
        assertFalse(model.isPathSelected(path(a1), true));
        assertTrue(model.isPartiallySelected(path(a)));
        assertTrue(model.isPartiallySelected(path(root)));
        assertEquals(2, model.getSelectionCount());

        model.removeSelectionPath(path(root));                 // the root unchecks all
        model.removeSelectionPath(path(a2));
        model.removeSelectionPath(path(b));
        assertTrue(model.isSelectionEmpty());
    }
}
