/*
 * A Swing panel that shows a scrollable list of check boxes built from rows of an id and a label,
 * headed by one extra entry and an optional title. Row ids are kept in each box's mnemonic.
 * `getSelectedArray` reads them back and `setSelectedArray` writes them. The string and
 * SQL-fragment helpers all go through `getSelectedArray`. Ticking the leading entry makes every
 * getter report no ids.
 */
package fendeTia.Comp.Checkbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingConstants;

import fendeTia.Comp.Checkbox.pack.JCheckBoxList;
import fendeTia.Func.Str;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class compChkBoxList extends JPanel {

    /**
     * List component whose model holds the `JCheckBox` objects themselves; slot 0 is the leading
     * entry and the rest follow `arrData` order.
     */
    private JCheckBoxList lstCbx = new JCheckBoxList();
    /**
     * Each row is a `List` with the id at index 0 and the display text at index 1.
     */
    private ArrayList<List> arrData = new ArrayList<>();
    private String firstComboText = zGlobals.BundleLocal.getString("All");
    private boolean isFirstSelected = true;
    private Font font = new Font("Tahoma", 0, 15);
    private String title = "";

    public compChkBoxList() {
        init();
    }

    public compChkBoxList(zArray myArr) {
        this.arrData = (ArrayList<List>) myArr.getList();
        init();
    }

    public compChkBoxList(zArray myArr, String title) {
        this.arrData = (ArrayList<List>) myArr.getList();
        this.title = title;
        init();
    }

    /**
     * `initComponents` must run first because it creates `lblTitle` and `pnlScroll`, which the
     * following steps use.
     */
    private void init() {
        initComponents();

        if (title.isEmpty()) {
            remove(lblTitle);
        } else {
            lblTitle.setText(title);
        }

        // Because this runs on every layout pass, the scroll pane is left right-to-left after each
        // layout, even if `applyComponentOrientation` below set something else.
        pnlScroll.setLayout(new ScrollPaneLayout() {
            @Override
            public void layoutContainer(Container parent) {
                // lay out left-to-right, then switch the scroll pane back to right-to-left
                JScrollPane scrollPane = (JScrollPane) parent;
                scrollPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                super.layoutContainer(parent);
                scrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
        });

        pnlScroll.setViewportView(lstCbx);
        fillList(arrData, firstComboText, isFirstSelected);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    /**
     * The array is one longer than the data: row i-1 goes to slot i after the leading box. For
     * example, eight rows give nine boxes.
     */
    private void fillList(ArrayList<List> arrData, String firstElementText, boolean isFirstSelected) {
        Object[] cbArray = new Object[arrData.size() + 1];
        cbArray[0] = getCheckBox(firstElementText, isFirstSelected);

        for (int i = 1; i < arrData.size() + 1; i++) {
            cbArray[i] = getCheckBox(arrData.get(i - 1));
        }

        lstCbx.setListData(cbArray);
    }

    private JCheckBox getCheckBox(String str, boolean isSelected) {
        JCheckBox cbx = new JCheckBox(str);
        // The leading box's id is `zGlobals.Blank`, so it is ticked by `setSelectedArray` only
        // when that value is in the given list.
        cbx.setMnemonic(zGlobals.Blank);
        cbx.setFont(font);
        cbx.setSelected(isSelected);
        return cbx;
    }

    /**
     * The id is parsed from the text of element 0, so a non-integer there throws
     * `NumberFormatException`.
     */
    private JCheckBox getCheckBox(List arr) {
        JCheckBox cbx = new JCheckBox("" + arr.get(1));
        cbx.setFont(font);
        cbx.setMnemonic(Integer.parseInt("" + arr.get(0)));
        return cbx;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Walks the model in order and collects the ids of ticked boxes. If slot 0 is ticked, it
     * returns the empty list immediately. For example, with ids 2 and 6 ticked and the leading box
     * clear, the result is [2, 6].
     */
    public ArrayList<Integer> getSelectedArray() {
        ArrayList<Integer> arr = new ArrayList<>();
        int size = lstCbx.getModel().getSize();

        for (int i = 0; i < size; i++) {
            JCheckBox ch = (JCheckBox) lstCbx.getModel().getElementAt(i);

            if (ch.isSelected()) {
                if (i == 0) {
                    return arr;
                }

                arr.add(ch.getMnemonic());
            }
        }

        return arr;
    }

    /**
     * Each box ends up ticked exactly when its id is contained in `arr`. `contains` compares the
     * boxed mnemonic with `equals`, so `arr` must hold `Integer` values for any box to match.
     */
    public void setSelectedArray(List arr) {
        int size = lstCbx.getModel().getSize();

        for (int i = 0; i < size; i++) {
            JCheckBox ch = (JCheckBox) lstCbx.getModel().getElementAt(i);
            ch.setSelected(arr.contains(ch.getMnemonic()));
        }

        this.revalidate();
    }

    /**
     * Joins the ids from `getSelectedArray` with commas.
     */
    public String getSelectedString() {
        return Str.convertLstToString(this.getSelectedArray(), ",");
    }

    public void setSelectedString(String strLst) {
        // The text is split on commas before conversion, so "2,3" becomes the pieces "2" and "3".
        // `zArray.convertArrayToArrayInt` receives `zGlobals.Blank` as its second argument.
        this.setSelectedArray(zArray.convertArrayToArrayInt(Arrays.asList(strLst.split(",")), zGlobals.Blank));
    }

    /**
     * With ids 2 and 6 and `tid` "t", this gives " AND t IN (2,6) ". It gives "" when the joined
     * text is empty, so callers can append the result unconditionally.
     */
    public String getDBTerm(String tid) {
        String id_list = getSelectedString();

        if (id_list.equals("")) {
            return "";
        }

        return " AND " + tid + " IN (" + id_list + ") ";
    }

    /**
     * Builds one `LOCATE` test per id, wrapping the id in dashes so that "-2-" does not match
     * inside "-12-". For ids [2, 6] and `gid` "g", the result is " AND ((LOCATE ('-2-',g)) OR
     * (LOCATE ('-6-',g))) ".
     */
    public String getDBGroupsTerm(String gid) {
        ArrayList<Integer> term = getSelectedArray();

        if (term.isEmpty()) {
            return "";
        }

        String groupsTerms = " AND (";

        for (int i = 0; i < term.size(); i++) {
            groupsTerms += "(LOCATE ('-" + term.get(i) + "-'," + gid + ")) OR ";
        }

        // Cuts the trailing " OR " (4 characters) left by the loop before closing the parenthesis.
        return groupsTerms.substring(0, groupsTerms.length() - 4) + ") ";
    }

    public String getSelectedCbxName() {
        return lstCbx.getSelectedNameList();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded because disabling the panel alone does not disable the list component inside
        // it.
        lstCbx.setEnabled(enabled);
    }

    @Override
    public void revalidate() {
        super.revalidate();

        // `revalidate` can be called from the `JComponent` constructor, before the field
        // initializer has assigned `lstCbx`.
        if (lstCbx != null) {
            lstCbx.revalidate();
        }
    }

    /**
     * Demo with eight rows whose ids skip some numbers, showing that selection works by id and not
     * by position.
     */
    public static void main(final String[] args) {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.getContentPane().setLayout(new BorderLayout());

        ArrayList list0 = new ArrayList(Arrays.asList(new Serializable[]{0, "A"}));
        ArrayList list1 = new ArrayList(Arrays.asList(new Serializable[]{2, "B"}));
        ArrayList list2 = new ArrayList(Arrays.asList(new Serializable[]{3, "C"}));
        ArrayList list3 = new ArrayList(Arrays.asList(new Serializable[]{4, "D"}));
        ArrayList list4 = new ArrayList(Arrays.asList(new Serializable[]{5, "E"}));
        ArrayList list5 = new ArrayList(Arrays.asList(new Serializable[]{6, "F"}));
        ArrayList list6 = new ArrayList(Arrays.asList(new Serializable[]{8, "G"}));
        ArrayList list7 = new ArrayList(Arrays.asList(new Serializable[]{9, "H"}));

        ArrayList list = new ArrayList(Arrays.asList(list0, list1, list2, list3, list4, list5, list6, list7));
        final compChkBoxList t = new compChkBoxList(new zArray(list));
        t.setSelectedArray(Arrays.asList(0, 2, 6));

        JButton btn = new JButton("dd");
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                t.setSelectedString("2,3");
            }
        });

        JButton btn1 = new JButton("ddd");
        btn1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                t.setSelectedString("");
            }
        });

        JPanel p = new JPanel();
        p.add(t);
        p.add(btn);
        p.add(btn1);

        f.getContentPane().add(p);
        f.pack();
        f.setVisible(true);
    }

    private JLabel lblTitle;
    private JScrollPane pnlScroll;

    /**
     * Builds the title label at the top and the scroll pane in the centre; `init` later removes
     * the label when no title was given.
     */
    private void initComponents() {
        lblTitle = new JLabel();
        pnlScroll = new JScrollPane();

        setLayout(new BorderLayout());

        lblTitle.setBackground(new Color(204, 204, 155));
        lblTitle.setFont(new Font("Tahoma", 1, 18));
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitle.setText("jLabel1");
        lblTitle.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        lblTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        lblTitle.setOpaque(true);
        lblTitle.setPreferredSize(new Dimension(34, 25));
        add(lblTitle, BorderLayout.PAGE_START);

        add(pnlScroll, BorderLayout.CENTER);
    }
}
