/*
 * Builds a Swing panel that splits its area between a tree and a content panel, placing the tree
 * on the left or right according to the global orientation flag. Tags sent by the tree are passed
 * on to SplitEventIF listeners, with this panel as the source, and a listener typically answers by
 * calling setView to replace the content. The divider helpers turn a percentage of the application
 * width into a pixel position, mirrored for right-to-left layouts. The constructor must run
 * initComponents before setTree or addTreeGate, because the split pane is created there.
 */
package fendeTia.Comp.Tree;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Tree.interfaces.SplitEventIF;
import fendeTia.Comp.Tree.interfaces.TreeEventIF;
import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

public class compSplitPnl extends javax.swing.JPanel {

    /**
     * Always sits on the side opposite the tree; setView changes what it holds.
     */
    private JPanel pnlView = new JPanel();
    /**
     * Only setTree stores a tree here; addTreeGate does not, so clearLastChoice acts only on a
     * tree given through setTree.
     */
    private zTree tree = null;
    private String imgLocation = "";

    /**
     * Creates new form compSplitPnl
     */
    public compSplitPnl() {
        initComponents();
    }

    /**
     * Each call registers another forwarding listener on the given tree, so passing the same tree
     * twice forwards each tag twice.
     */
    public void setTree(zTree tree) {
        this.tree = tree;

        // In left-to-right mode the tree takes the left side; otherwise the two sides are swapped
        // so the tree sits on the right.
        if (zGlobals.getInstance().isOrientationLeftToRight()) {
            pnlSplit.setLeftComponent(tree);
            pnlSplit.setRightComponent(pnlView);
        } else {
            pnlSplit.setRightComponent(tree);
            pnlSplit.setLeftComponent(pnlView);
        }

        tree.addStateChangedListener(new TreeEventIF() {
            @Override
            public void getTag(String tag) {
                fireSendTag(tag);
            }
        });
    }

    /**
     * Lays out and forwards tags the same way as setTree, but keeps no reference to the gate.
     */
    public void addTreeGate(zTreeGate tree) {

        if (zGlobals.getInstance().isOrientationLeftToRight()) {
            pnlSplit.setLeftComponent(tree);
            pnlSplit.setRightComponent(pnlView);
        } else {
            pnlSplit.setRightComponent(tree);
            pnlSplit.setLeftComponent(pnlView);
        }

        tree.addStateChangedListener(new TreeEventIF() {
            @Override
            public void getTag(String tag) {
                fireSendTag(tag);
            }
        });
    }

    public void setView(javax.swing.JComponent comp) {
        Win.Contain(pnlView, comp);
    }

    //Set tree width according to panel size
    public void setProportionalDividerLocationByPercent(Double AppWidth, int percent) {

        // Example: AppWidth 1000 and percent 25 give 250; left-to-right puts the divider at 250,
        // and right-to-left puts it at 750, so the tree is 250 wide on either side.
        Double preferredWidth = AppWidth * percent / 100;
        int devider;

        if (zGlobals.getInstance().isOrientationLeftToRight()) {
            devider = preferredWidth.intValue();
        } else {
            devider = AppWidth.intValue() - preferredWidth.intValue();
        }

        pnlSplit.setDividerLocation(devider);

    }

    /**
     * Returns the width of the side without the tree; the divider's own 10 pixels are not
     * subtracted.
     */
    public double getViewWidth(Double AppWidth) {
        if (zGlobals.getInstance().isOrientationLeftToRight()) {
            return AppWidth - pnlSplit.getDividerLocation();
        } else {
            return pnlSplit.getDividerLocation();
        }
    }

    /**
     * Sends the tag straight to the listeners, as if the tree had sent it, without changing the
     * tree.
     */
    public void doClick(String tag) {
        fireSendTag(tag);
    }

    public void clearLastChoice() {
        if (tree != null) {
            tree.lastTag = "";
        }
    }

    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    public void addStateChangedListener(SplitEventIF listener) {
        CustomEventsListenerList.add(SplitEventIF.class, listener);
    }

    /**
     * getListenerList returns class and listener pairs, so the loop steps by two, checks the class
     * at i and calls the listener at i + 1.
     */
    void fireSendTag(String Tag) {
        Object[] listeners = CustomEventsListenerList.getListenerList();

        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == SplitEventIF.class) {
                ((SplitEventIF) listeners[i + 1]).getTag(this, Tag);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlSplit = new javax.swing.JSplitPane();

        pnlSplit.setBorder(null);
        // A 10 pixel divider leaves room for the one-touch expand arrows.
        pnlSplit.setDividerSize(10);
        pnlSplit.setOneTouchExpandable(true);
        pnlSplit.setOpaque(false);

        // The split pane fills this panel in both directions, preferring 400 by 300 and growing up
        // to Short.MAX_VALUE.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlSplit, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlSplit, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());

        compSplitPnl c = new compSplitPnl();
        // Each demo row is a five-element list of two Long values, two strings and an icon path,
        // passed to zTree as built.
        ArrayList list1 = new ArrayList<>(Arrays.asList(new Serializable[]{Long.valueOf(0L), Long.valueOf(1L), "\u05db\u05db", "\u05db\u05db", "/resources/icons/ok.png"}));
        ArrayList list2 = new ArrayList<>(Arrays.asList(new Serializable[]{Long.valueOf(1L), Long.valueOf(2L), "\u05e2\u05e2\u05e2", "\u05e2\u05e2\u05e2", "/resources/icons/ok.png"}));
        ArrayList list3 = new ArrayList<>(Arrays.asList(new Serializable[]{Long.valueOf(1L), Long.valueOf(3L), "\u05d9\u05d9\u05d9", "\u05d9\u05d9\u05d9", "/resources/icons/ok.png"}));
        ArrayList list4 = new ArrayList<>(Arrays.asList(new Serializable[]{Long.valueOf(2L), Long.valueOf(4L), "\u05d2\u05d2\u05d2", "D", "/resources/icons/ok.png"}));

        ArrayList list = new ArrayList<>(Arrays.asList(new ArrayList[]{list1, list2, list3, list4}));

        zTree t = new zTree(list, false);

        c.setTree(t);
        // Each tag is printed and then shown as a label in the content panel.
        c.addStateChangedListener(new SplitEventIF() {
            @Override
            public void getTag(compSplitPnl c, String tag) {
                System.out.println(tag);

                c.setView(new javax.swing.JLabel(tag));
            }
        });

        frame.getContentPane().add(c);
        frame.pack();
        frame.setVisible(true);

    }

    /**
     * Stays null until initComponents runs in the constructor.
     */
    private javax.swing.JSplitPane pnlSplit;

}
