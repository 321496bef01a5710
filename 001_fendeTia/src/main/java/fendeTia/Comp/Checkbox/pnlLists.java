package fendeTia.Comp.Checkbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import fendeTia.Utils.zArray;

/**
 * Shows one of two checkbox lists at a time. The top button switches between them, and its text
 * names both lists with the visible one in bold green.
 */
public class pnlLists extends JPanel {

    public enum ChkList {

        First, Second
    };
    private compChkBoxList compChkBoxList1,  compChkBoxList2;
    private boolean comp1InFront = true;
    private String title1, title2;
    private JButton btnChoice;
    private JPanel jPanel1;

    public pnlLists() {
        initComponents();
    }

    public void setInfo(String title1, zArray myArr1, String title2, zArray myArr2) {
        // The lists are created only here, so every list accessor and setEnabled need setInfo to
        // have run first. Until then both list fields are null.
        initComponents();
        this.title1 = title1;
        this.title2 = title2;
        compChkBoxList1 = new compChkBoxList(myArr1);
        compChkBoxList2 = new compChkBoxList(myArr2);
        // Uses the current flag rather than true, so calling setInfo again keeps whichever list
        // was in front.
        changeView(comp1InFront);
    }

    /**
     * Changes the view of the panel according to the given flag.
     * @param f boolean flag
     */
    private void changeView(boolean f) {
        // Only one list is a child of the panel at a time. The hidden one is removed before the
        // visible one goes into the CENTER slot.
        if (f) {
            remove(compChkBoxList2);
            add(compChkBoxList1, BorderLayout.CENTER);
            // The "<html>" prefix makes the button render the markup, which is how the visible
            // list's title is highlighted.
            btnChoice.setText("<html><font color='GREEN'><b>" + title1 + "  </b></font> / " + title2);
        } else {
            remove(compChkBoxList1);
            add(compChkBoxList2, BorderLayout.CENTER);
            btnChoice.setText("<html> " + title1 + " / <font color='GREEN'><b>" + title2 + "</b></font>");
        }
        repaint();
    }

    /**
     * Returns the value of the given item id from the given list.
     * @param list the type of list.
     * @param tid the id item
     * @return String sql IN clause
     */
    public String getDBTerm(ChkList list, String tid) {
        return getCompList(list).getDBTerm(tid);
    }

    /**
     * Returns the value of the given group id from the given list.
     * @param list the type of list.
     * @param gid group id
     * @return String db term
     */
    public String getDBGroupsTerm(ChkList list, String gid) {
        return getCompList(list).getDBGroupsTerm(gid);
    }

    /**
     * Returns a String contains all the selected items in the list.
     * @param list the type of list.
     * @return The list string
     */
    public String getSelectedString(ChkList list) {
        return getCompList(list).getSelectedString();
    }

    /**
     * Returns an ArrayList contains all the selected items in the list.
     * @param list the type of list
     * @return The list array
     */
    public ArrayList<Integer> getSelectedArray(ChkList list) {
        return getCompList(list).getSelectedArray();
    }

    /**
     * Sets the selections to the list.
     * @param list The type of list
     * @param arr The given selections array
     */
    public void setSelectedArray(ChkList list, List arr) {
        getCompList(list).setSelectedArray(arr);
    }

    /**
     * Returns if the given list contains the given item.
     * @param list the type of list
     * @param obj the item id
     * @return boolean contains (true / false).
     */
    public Boolean contains(ChkList list, Integer obj) {
        ArrayList<Integer> arr = getCompList(list).getSelectedArray();
        // An empty selection means no filter, so every id counts as contained.
        return (arr.isEmpty()) ? true : arr.contains(obj);
    }

    /**
     * Returns if item ids of the given mask is in the list.
     * @param list list type
     * @param gidMask the mask (for example 1-5-9)
     * @return boolean designate if one of the mask id's is in the list selections
     */
    public boolean containsMask(ChkList list, String gidMask) {
        ArrayList<Integer> arr = getCompList(list).getSelectedArray();
        // As in contains, an empty selection matches any mask.
        if (arr.isEmpty()) {
            return true;
        }
        // The mask ids are split on '-' and compared as text with each selected id. For "1-5-9"
        // with selection [5], the result is true. "05" would not match 5.
        String gid[] = gidMask.split("-");
        for (int i = 0; i < gid.length; i++) {
            for (Integer grouplID : arr) {
                if (gid[i].equals("" + grouplID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setEnabled(ChkList list, boolean enabled) {
        switch (list) {
            case First:
                compChkBoxList1.setEnabled(enabled);
                break;
            case Second:
                compChkBoxList2.setEnabled(enabled);
                break;
            default:
                break;
        }
    }

    /**
     * This toggles the view rather than forcing list 2, so two calls bring list 1 back to the
     * front.
     */
    public void setComp2InFront() {
        comp1InFront = !comp1InFront;
        changeView(comp1InFront);
    }

    /**
     * Returns the list speciffic to the given list type.
     * @param list the list type.
     * @return the list.
     */
    private compChkBoxList getCompList(ChkList list) {
        switch (list) {
            case First:
                return compChkBoxList1;
            case Second:
                return compChkBoxList2;
            default:
                return null;
        }
    }

    /** override base class function for setting all chk components updated according to the property.
     * @param enabled a flag designate if the controls will be enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both lists must already exist, so this override is only usable after setInfo.
        compChkBoxList1.setEnabled(enabled);
        compChkBoxList2.setEnabled(enabled);
    }

    /**
     * Builds the form components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnChoice = new JButton();
        jPanel1 = new JPanel();

        setOpaque(false);
        setPreferredSize(new Dimension(190, 130));
        setLayout(new BorderLayout());

        btnChoice.setText("jButton");
        btnChoice.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnChoiceActionPerformed(evt);
            }
        });
        add(btnChoice, BorderLayout.NORTH);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new BorderLayout());
        add(jPanel1, BorderLayout.CENTER);

    }

    private void btnChoiceActionPerformed(ActionEvent evt) {
        comp1InFront = !comp1InFront;
        changeView(comp1InFront);
    }

    /** Main unit test for this class.
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());

        ArrayList list1 = new ArrayList(Arrays.asList(1, "A"));
        ArrayList list2 = new ArrayList(Arrays.asList(2, "B"));
        ArrayList list3 = new ArrayList(Arrays.asList(4, "C"));
        ArrayList list11 = new ArrayList(Arrays.asList(1, "g"));
        ArrayList list22 = new ArrayList(Arrays.asList(2, "e"));
        ArrayList list33 = new ArrayList(Arrays.asList(4, "f"));
        ArrayList list = new ArrayList(Arrays.asList(list1, list2, list3));
        ArrayList listlost = new ArrayList(Arrays.asList(list11, list22, list33));

        pnlLists pnlLists1 = new pnlLists();
        pnlLists1.setInfo("Terminal", new zArray(list), "Group", new zArray(listlost));
        // Preselects id 4 ("C") in the first list.
        pnlLists1.setSelectedArray(ChkList.First, Arrays.asList(4));
        frame.getContentPane().add(pnlLists1);

        frame.pack();
        frame.setVisible(true);

    }
}
