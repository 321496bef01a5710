/*
 * A two-pane transfer widget that splits id/label rows into a source list of unticked boxes and a
 * destination list of ticked boxes. The split depends on whether each row's id, kept in the box
 * mnemonic, is in `arrDataSelected`. Ticking or unticking any box fires the list's callback into
 * `reDoList`, which updates `arrDataSelected` and calls `doList`. `doList` then builds two new
 * list components and refills them, so a box moves to the other side. The "select all" and "remove
 * all" buttons replace the selection and rebuild the same way. With the no-argument constructor,
 * `fill` must be called before the lists or getters that read `arrData` are used.
 */
package fendeTia.Comp.Checkbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import fendeTia.Comp.Checkbox.pack.JCheckBoxList2List;
import fendeTia.Comp.Checkbox.pack.checkBoxEventIF;
import fendeTia.Func.Str;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class compPnlList2List extends JPanel {

    /**
     * Both list fields are replaced with new instances on every `doList`, so references to an
     * earlier list go stale.
     */
    private JCheckBoxList2List lstCbx_source;
    private JCheckBoxList2List lstCbx_dest;
    private ArrayList<List> arrData;
    /**
     * Ids currently on the destination side. It is edited in place by `reDoList` and returned
     * directly by `getSelectedArray`.
     */
    private ArrayList<Integer> arrDataSelected;
    /**
     * Background colours that tell the two panes apart; `getList` applies them.
     */
    private Color color_source = new Color(255, 255, 225);
    private Color color_dest = new Color(211, 255, 211);
    private Font font = new Font("Tahoma", 0, 15);

    public compPnlList2List() {
        initComponents();
        setButtonOrientation();
    }

    /**
     * `setButtonOrientation` needs the buttons and labels that `initComponents` creates, and
     * `fill` needs the panels it lays out.
     */
    public compPnlList2List(ArrayList<List> arrData, ArrayList<Integer> arrDataSelected) {
        initComponents();
        setButtonOrientation();
        fill(arrData, arrDataSelected);
    }

    public void fill(ArrayList<List> arrData, ArrayList<Integer> arrDataSelected) {
        this.arrData = arrData;
        // The selection is passed through `zArray.convertArrayToArrayInt` before use, because
        // `fillList` and `reDoList` look ids up with `Integer` equality.
        this.arrDataSelected = zArray.convertArrayToArrayInt(arrDataSelected);
        doList();
    }

    public void fill(zArray arr, ArrayList<Integer> arrDataSelected) {
        this.arrData = (ArrayList<List>) arr.getList();
        this.arrDataSelected = zArray.convertArrayToArrayInt(arrDataSelected);

        doList();
    }

    /**
     * `isSelected` chooses the side: true keeps rows whose id is selected (destination), and false
     * keeps the rest (source).
     */
    private void fillList(JCheckBoxList2List lstCbx, ArrayList<List> arrData, ArrayList<Integer> arrDataSelected, boolean isSelected) {
        // Only the local variable is replaced, so a null selection is treated as empty here while
        // the field stays null.
        if (arrDataSelected == null) {
            arrDataSelected = new ArrayList<>();
        }

        // The array size assumes each selected id appears once in `arrData`. For example, three
        // rows with [1, 4] selected give two destination slots and one source slot.
        Object[] cbArray = new Object[isSelected ? arrDataSelected.size() : (arrData.size() - arrDataSelected.size())];
        int j = 0;

        for (int i = 0; i < arrData.size(); i++) {
            JCheckBox c = getCheckBox(arrData.get(i));

            if (isSelected ? arrDataSelected.contains(c.getMnemonic()) : !arrDataSelected.contains(c.getMnemonic())) {
                // Boxes match their side, unticked in the source and ticked in the destination, so
                // one click always means "move across".
                c.setSelected(isSelected);
                cbArray[j++] = c;
            }
        }

        lstCbx.setListData(cbArray);
    }

    /**
     * `chkId` is an `Integer`, so `remove` picks the `remove(Object)` overload and deletes that id
     * value. With [1, 4] selected and id 4 unticked, the 4 is removed, not the element at index 4.
     */
    private void reDoList(final Integer chkId, final boolean isSelected) {
        if (isSelected) {
            arrDataSelected.add(chkId);
        } else {
            arrDataSelected.remove(chkId);
        }

        doList();
    }

    /**
     * New list components are built first so that `renewPanel` can place them and `fillList` can
     * fill them. Each new list also gets a new listener, and the old ones are dropped with the
     * panels' contents.
     */
    private void doList() {
        lstCbx_source = getList(lstCbx_source, true);
        lstCbx_dest = getList(lstCbx_dest, false);
        renewPanel(pnlChkBoxListSource, jScrollPaneSource, lstCbx_source);
        renewPanel(pnlChkBoxListDest, jScrollPaneDest, lstCbx_dest);

        fillList(lstCbx_source, arrData, arrDataSelected, false);
        fillList(lstCbx_dest, arrData, arrDataSelected, true);
        revalidate();
        // Orientation is reapplied because the new components were created with default
        // orientation.
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    /**
     * The incoming argument is discarded; the caller must store the returned list.
     */
    private JCheckBoxList2List getList(JCheckBoxList2List lstCbx, final boolean isSource) {
        lstCbx = new JCheckBoxList2List();
        lstCbx.setBackground(isSource ? color_source : color_dest);
        lstCbx.addStateChangedListener(new checkBoxEventIF() {
            @Override
            public void go(Integer chkId, boolean isSelected) {
                // The callback reports the box's id and its new state, which `reDoList` turns into
                // an add or remove.
                reDoList(chkId, isSelected);
            }
        });
        return lstCbx;
    }

    /**
     * The new scroll pane is held only by the panel; `jScrollPaneSource` and `jScrollPaneDest`
     * keep pointing at the panes that `removeAll` took out.
     */
    private void renewPanel(JPanel pnl, JScrollPane sPane, JCheckBoxList2List lstCbx) {
        pnl.removeAll();
        pnl.setLayout(new BorderLayout());
        sPane = new JScrollPane();
        sPane.setViewportView(lstCbx);
        pnl.add(sPane, BorderLayout.CENTER);
    }

    private JCheckBox getCheckBox(List arr) {
        JCheckBox cbx = new JCheckBox("" + arr.get(1));
        cbx.setFont(font);
        cbx.setMnemonic(Integer.parseInt("" + arr.get(0)));
        return cbx;
    }

    /**
     * In right-to-left layouts, the two buttons swap icons and text sides so each arrow still
     * points toward the other pane. Button and title texts are then taken from the localized
     * bundle.
     */
    private void setButtonOrientation() {
        if (!zGlobals.getInstance().isOrientationLeftToRight()) {
            btnSelectAll.setIcon(new ImageIcon(getClass().getResource("/resources/icons/control_rewind_blue.png")));
            btnSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
            btnRemoveAll.setIcon(new ImageIcon(getClass().getResource("/resources/icons/control_fastforward_blue.png")));
            btnRemoveAll.setHorizontalTextPosition(SwingConstants.LEFT);
        }

        btnSelectAll.setText(zGlobals.BundleLocal.getString("zSelect_all"));
        lblSourceTitle.setText(zGlobals.BundleLocal.getString("zSource"));
        lblDestTitle.setText(zGlobals.BundleLocal.getString("zDestination"));
        btnRemoveAll.setText(zGlobals.BundleLocal.getString("zRemove_all"));
    }

    /**
     * Returns the ids of every row, on both sides, in data order. It throws `NullPointerException`
     * before `fill` has set `arrData`.
     */
    public ArrayList<Integer> getSourceArray() {
        ArrayList<Integer> arr = new ArrayList<>();

        for (int i = 0; i < arrData.size(); i++) {
            arr.add(Integer.parseInt("" + arrData.get(i).get(0)));
        }

        return arr;
    }

    public ArrayList<Integer> getSelectedArray() {
        return arrDataSelected;
    }

    /**
     * With [1, 4] selected and "d" passed in, the result is " d IN (1,4)". An empty selection
     * gives " d IN (-1)" instead of an empty `IN` list.
     */
    public String getDBRangeTerm(String date_itentifier) {
        if (arrDataSelected.size() <= 0) {
            return " " + date_itentifier + " IN (-1)";
        } else {
            return " " + date_itentifier + " IN (" + Str.convertLstToString(arrDataSelected, ",") + ")";
        }
    }

    /**
     * Overrides the localized titles set by `setButtonOrientation`.
     */
    public void setLabels(String Source, String dest) {
        lblSourceTitle.setText(Source);
        lblDestTitle.setText(dest);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        pnlSource = new JPanel();
        pnlTopSource = new JPanel();
        btnSelectAll = new JButton();
        lblSourceTitle = new JLabel();
        pnlChkBoxListSource = new JPanel();
        jScrollPaneSource = new JScrollPane();
        pnlDestination = new JPanel();
        pnlTopDest = new JPanel();
        lblDestTitle = new JLabel();
        btnRemoveAll = new JButton();
        pnlChkBoxListDest = new JPanel();
        jScrollPaneDest = new JScrollPane();

        setOpaque(false);
        // One row with any number of columns, so the source and destination halves sit side by
        // side at equal width.
        setLayout(new GridLayout(1, 0));

        pnlSource.setOpaque(false);
        pnlSource.setLayout(new BorderLayout());

        pnlTopSource.setOpaque(false);
        pnlTopSource.setPreferredSize(new Dimension(279, 30));
        pnlTopSource.setLayout(new BorderLayout());

        btnSelectAll.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnSelectAll.setIcon(new ImageIcon(getClass().getResource("/resources/icons/control_fastforward_blue.png"))); // NOI18N
        btnSelectAll.setText("Select all");
        btnSelectAll.setHorizontalTextPosition(SwingConstants.LEFT);
        btnSelectAll.setMargin(new Insets(4, 4, 4, 4));
        btnSelectAll.setMaximumSize(new Dimension(20, 20));
        btnSelectAll.setMinimumSize(new Dimension(20, 20));
        btnSelectAll.setOpaque(false);
        btnSelectAll.setPreferredSize(new Dimension(110, 24));
        btnSelectAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSelectAllActionPerformed(evt);
            }
        });
        pnlTopSource.add(btnSelectAll, BorderLayout.LINE_END);

        lblSourceTitle.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lblSourceTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblSourceTitle.setText("Source");
        lblSourceTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        pnlTopSource.add(lblSourceTitle, BorderLayout.CENTER);

        pnlSource.add(pnlTopSource, BorderLayout.NORTH);

        pnlChkBoxListSource.setLayout(new BorderLayout());

        jScrollPaneSource.setBackground(new Color(255, 255, 255));
        jScrollPaneSource.setOpaque(false);
        pnlChkBoxListSource.add(jScrollPaneSource, BorderLayout.CENTER);

        pnlSource.add(pnlChkBoxListSource, BorderLayout.CENTER);

        add(pnlSource);

        pnlDestination.setOpaque(false);
        pnlDestination.setLayout(new BorderLayout());

        pnlTopDest.setOpaque(false);
        pnlTopDest.setPreferredSize(new Dimension(299, 30));
        pnlTopDest.setLayout(new BorderLayout());

        lblDestTitle.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lblDestTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblDestTitle.setText("Destination");
        lblDestTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        pnlTopDest.add(lblDestTitle, BorderLayout.CENTER);

        btnRemoveAll.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnRemoveAll.setIcon(new ImageIcon(getClass().getResource("/resources/icons/control_rewind_blue.png"))); // NOI18N
        btnRemoveAll.setText("Remove all");
        btnRemoveAll.setMargin(new Insets(4, 4, 4, 4));
        btnRemoveAll.setMaximumSize(new Dimension(20, 20));
        btnRemoveAll.setMinimumSize(new Dimension(20, 20));
        btnRemoveAll.setOpaque(false);
        btnRemoveAll.setPreferredSize(new Dimension(110, 24));
        btnRemoveAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRemoveAllActionPerformed(evt);
            }
        });
        pnlTopDest.add(btnRemoveAll, BorderLayout.LINE_START);

        pnlDestination.add(pnlTopDest, BorderLayout.NORTH);

        pnlChkBoxListDest.setLayout(new BorderLayout());

        jScrollPaneDest.setBackground(new Color(255, 255, 255));
        pnlChkBoxListDest.add(jScrollPaneDest, BorderLayout.CENTER);

        pnlDestination.add(pnlChkBoxListDest, BorderLayout.CENTER);

        add(pnlDestination);
    }

    private void btnSelectAllActionPerformed(ActionEvent evt) {
        // Every id becomes selected, so the source pane empties once `doList` rebuilds.
        arrDataSelected = getSourceArray();
        doList();
    }

    private void btnRemoveAllActionPerformed(ActionEvent evt) {
        // A new empty list rather than `clear`, so a list previously returned by
        // `getSelectedArray` keeps its old contents.
        arrDataSelected = new ArrayList<>();
        doList();
    }

    /**
     * Demo with rows 1, 2 and 4 and ids 1 and 4 selected, so "A" and "C" start in the destination
     * and "B" in the source.
     */
    public static void main(final String[] args) {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.getContentPane().setLayout(new BorderLayout());

        ArrayList list1 = new ArrayList(Arrays.asList(new Serializable[]{1, "A"}));
        ArrayList list2 = new ArrayList(Arrays.asList(new Serializable[]{2, "B"}));
        ArrayList list3 = new ArrayList(Arrays.asList(new Serializable[]{4, "C"}));

        ArrayList list = new ArrayList(Arrays.asList(list1, list2, list3));
        ArrayList listint = new ArrayList(Arrays.asList(1, 4));

        final compPnlList2List t = new compPnlList2List(list, listint);

        f.getContentPane().add(t);
        f.pack();
        f.setVisible(true);
    }

    private JButton btnRemoveAll;
    private JButton btnSelectAll;
    private JScrollPane jScrollPaneDest;
    private JScrollPane jScrollPaneSource;
    private JLabel lblDestTitle;
    private JLabel lblSourceTitle;
    private JPanel pnlChkBoxListDest;
    private JPanel pnlChkBoxListSource;
    private JPanel pnlDestination;
    private JPanel pnlSource;
    private JPanel pnlTopDest;
    private JPanel pnlTopSource;
}
