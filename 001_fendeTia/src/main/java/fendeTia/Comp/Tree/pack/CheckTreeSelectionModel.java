package fendeTia.Comp.Tree.pack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Selection model of a check box tree (tri-state):
 * a selected path means the node and all its descendants are checked.
 * The selection is kept normalized: no selected path lies under another selected path,
 * and a parent whose children are all selected is selected in their place.
 */
public class CheckTreeSelectionModel extends DefaultTreeSelectionModel {

    private final TreeModel model;

    public CheckTreeSelectionModel(TreeModel model) {
        this.model = model;
        setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    /**
     * @param dig true - the path counts as selected if an ancestor is selected too
     */
    public boolean isPathSelected(TreePath path, boolean dig) {
        if (!dig) {
            return super.isPathSelected(path);
        }
        while (path != null && !super.isPathSelected(path)) {
            path = path.getParentPath();
        }
        return path != null;
    }

    /**
     * @return true when the path is not selected but some of its descendants are
     */
    public boolean isPartiallySelected(TreePath path) {
        if (isPathSelected(path, true)) {
            return false;
        }
        TreePath[] selectionPaths = getSelectionPaths();
        if (selectionPaths == null) {
            return false;
        }
        for (TreePath selected : selectionPaths) {
            if (path.isDescendant(selected)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addSelectionPaths(TreePath[] paths) {
        // drop the selected descendants of the added paths
        for (TreePath path : paths) {
            TreePath[] selectionPaths = getSelectionPaths();
            if (selectionPaths == null) {
                break;
            }
            ArrayList<TreePath> toBeRemoved = new ArrayList<>();
            for (TreePath selected : selectionPaths) {
                if (path.isDescendant(selected)) {
                    toBeRemoved.add(selected);
                }
            }
            super.removeSelectionPaths(toBeRemoved.toArray(new TreePath[0]));
        }

        // when all the siblings are selected, select the parent instead
        for (TreePath path : paths) {
            TreePath topFullySelected = null;
            while (areSiblingsSelected(path)) {
                topFullySelected = path;
                if (path.getParentPath() == null) {
                    break;
                }
                path = path.getParentPath();
            }
            if (topFullySelected != null) {
                if (topFullySelected.getParentPath() != null) {
                    addSelectionPath(topFullySelected.getParentPath());
                } else {
                    if (!isSelectionEmpty()) {
                        super.removeSelectionPaths(getSelectionPaths());
                    }
                    super.addSelectionPaths(new TreePath[]{topFullySelected});
                }
            } else {
                super.addSelectionPaths(new TreePath[]{path});
            }
        }
    }

    /** true when every sibling of the path (not the path itself) is selected */
    private boolean areSiblingsSelected(TreePath path) {
        TreePath parent = path.getParentPath();
        if (parent == null) {
            return true;
        }
        Object node = path.getLastPathComponent();
        Object parentNode = parent.getLastPathComponent();
        int childCount = model.getChildCount(parentNode);
        for (int i = 0; i < childCount; i++) {
            Object childNode = model.getChild(parentNode, i);
            if (childNode == node) {
                continue;
            }
            if (!isPathSelected(parent.pathByAddingChild(childNode))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void removeSelectionPaths(TreePath[] paths) {
        for (TreePath path : paths) {
            if (path.getPathCount() == 1) {
                super.removeSelectionPaths(new TreePath[]{path});
            } else {
                toggleRemoveSelection(path);
            }
        }
    }

    /**
     * Unselect a path: if an ancestor is selected, the ancestor is replaced
     * by its children (down to the path) except the ones on the way to the path.
     */
    private void toggleRemoveSelection(TreePath path) {
        Deque<TreePath> stack = new ArrayDeque<>();
        TreePath parent = path.getParentPath();
        while (parent != null && !isPathSelected(parent)) {
            stack.push(parent);
            parent = parent.getParentPath();
        }
        if (parent != null) {
            stack.push(parent);
        } else {
            super.removeSelectionPaths(new TreePath[]{path});
            return;
        }

        while (!stack.isEmpty()) {
            TreePath ancestor = stack.pop();
            TreePath peekPath = stack.isEmpty() ? path : stack.peek();
            Object node = ancestor.getLastPathComponent();
            Object peekNode = peekPath.getLastPathComponent();
            int childCount = model.getChildCount(node);
            for (int i = 0; i < childCount; i++) {
                Object childNode = model.getChild(node, i);
                if (childNode != peekNode) {
                    super.addSelectionPaths(new TreePath[]{ancestor.pathByAddingChild(childNode)});
                }
            }
        }
        super.removeSelectionPaths(new TreePath[]{parent});
    }
}
