/*
 * Renders each CustomTreeNode of a JTree as either a check box or a plain label, reusing this one
 * panel for every row. For ordinary nodes, the checked state comes from the
 * CheckTreeSelectionModel rather than from the tree's own selection flag. A checked row gets the
 * highlight text colour and a grey background. Sub-text nodes are drawn as a label in the
 * look-and-feel tree colours, with no check box.
 */
package fendeTia.Comp.Tree.pack;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import fendeTia.Utils.zGlobals;

public class CellRendererCheckBox extends JPanel implements TreeCellRenderer {

    Color selectedLeafColor = new Color(15, 103, 255);
    Color selectedBgColor = new Color(200, 200, 200);
    JCheckBox checkBox = new JCheckBox();
    JLabel lbl = new JLabel();

    private CheckTreeSelectionModel selectionModel;

    public CellRendererCheckBox(CheckTreeSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
        checkBox.setOpaque(false);
        checkBox.setFont(new Font("Tahoma", Font.BOLD, 14));
        checkBox.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        checkBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        lbl.setFont(new java.awt.Font("Tahoma", 0, 11));
        lbl.setOpaque(false);
        setOpaque(true);
    }

    public Component getTreeCellRendererComponent(
            JTree tree, Object value, boolean Selected, boolean bExpanded,
            boolean bLeaf, int row, boolean bHasFocus) {

        // The same panel is returned for every row, so the child added for the previous row must
        // be removed before this row's child is added.
        this.removeAll();

        // Every value handed to this renderer must be a CustomTreeNode; any other type throws
        // ClassCastException.
        CustomTreeNode node = (CustomTreeNode) value;

        if (!node.isSubText()) {

            TreePath path = tree.getPathForRow(row);

            // The Selected argument is overwritten. A path counts as checked when it is fully
            // selected, or failing that when it is partially selected, so a partial state is drawn
            // the same as a full one.
            Selected = selectionModel.isPathSelected(path, true) ? true : selectionModel.isPartiallySelected(path);
            checkBox.setText(node.getLabel());
            // The text colour comes from the node's own colour, which only CheckBox-type nodes
            // set.
            checkBox.setForeground(node.getColor());

            checkBox.setSelected(Selected);

            setForeground(Selected ? selectedLeafColor
                    : (Color) UIManager.get("Tree.textForeground"));

            setBackground(Selected ? selectedBgColor
                    : (Color) UIManager.get("Tree.textBackground"));
            this.add(checkBox, BorderLayout.CENTER);
        } else {
            lbl.setText(node.getLabel());
            setForeground((Color) UIManager.get("Tree.textForeground"));
            setBackground((Color) UIManager.get("Tree.textBackground"));
            this.add(lbl, BorderLayout.CENTER);
        }

        return this;
    }
}
