package fendeTia.Comp.Checkbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import fendeTia.Dlg.dlgList;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Holds any number of checkbox lists. The combo picks which list is shown, and the info button
 * lists every list's selections.
 */
public class pnlMultiLists extends JPanel {

    /**
     * Each row is [id, list, title]. Ids start at 1 and grow by one per addList, so they run
     * 1..size(), and every loop below relies on that.
     */
    private zArray arr = new zArray();
    int cnt = 1;

    public pnlMultiLists() {
        initComponents();
    }

    /**
     * A list added after setInfo does not appear in the combo until setInfo is called again.
     */
    public void addList(String title, zArray arrData) {
        arr.addRow(Arrays.asList(cnt++, new compChkBoxList(arrData), title));
    }

    public void setInfo() {
        // Rebuilds the header and fills the combo from columns 0 and 2 (id and title), so combo
        // ids are the row ids used by changeView.
        initComponents();
        Cmb.fill(arr.getMultiColumnsList(Arrays.asList(0, 2)), cmbChoice);
        changeView();
    }

    private void changeView() {
        Win.Contain(pnlComp, (compChkBoxList) arr.getValue(Cmb.getSelectedComboIdAsNumber(cmbChoice)));
    }

    /**
     * Returns the value of the given item id from the given list.
     * @param listId the id of the list.
     * @param tid the id item
     * @return String sql IN clause
     */
    public String getDBTerm(int listId, String tid) {
        return ((compChkBoxList) arr.getValue(listId)).getDBTerm(tid);
    }

    /**
     * Returns the value of the given group id from the given list.
     * @param listId the id of the list.
     * @param gid group id
     * @return String db term
     */
    public String getDBGroupsTerm(int listId, String gid) {
        return ((compChkBoxList) arr.getValue(listId)).getDBGroupsTerm(gid);
    }

    /**
     * Returns a String contains all the selected items in the list.
     * @param listId the id of the list.
     * @return The list string
     */
    public String getSelectedString(int listId) {
        return ((compChkBoxList) arr.getValue(listId)).getSelectedString();
    }

    /**
     * Returns an ArrayList contains all the selected items in the list.
     * @param listId the id of the list
     * @return The list array
     */
    public ArrayList<Integer> getSelectedArray(int listId) {
        return ((compChkBoxList) arr.getValue(listId)).getSelectedArray();
    }

    /**
     * Sets the selections to the list.
     * @param listId the id of the list
     * @param marr The given selections array
     */
    public void setSelectedArray(int listId, List marr) {
        ((compChkBoxList) arr.getValue(listId)).setSelectedArray(marr);
    }

    /**
     * Returns if the given list contains the given item.
     * @param listId the id of the list
     * @param obj the item id
     * @return boolean contains (true / false).
     */
    public Boolean contains(int listId, Integer obj) {
        ArrayList<Integer> arr1 = ((compChkBoxList) arr.getValue(listId)).getSelectedArray();
        return (arr1.isEmpty()) ? true : arr1.contains(obj);
    }

    /**
     * Returns if item ids of the given mask is in the list.
     * @param listId the id of the list
     * @param gidMask the mask (for example 1-5-9)
     * @return boolean designate if one of the mask id's is in the list selections
     */
    public boolean containsMask(int listId, String gidMask) {
        ArrayList<Integer> arr1 = ((compChkBoxList) arr.getValue(listId)).getSelectedArray();
        if (arr1.isEmpty()) {
            return true;
        }
        String gid[] = gidMask.split("-");
        for (int i = 0; i < gid.length; i++) {
            for (Integer grouplID : arr1) {
                if (gid[i].equals("" + grouplID)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showFilters() {
        ArrayList<String> arrStr = new ArrayList<String>();
        // In right-to-left orientation each line is wrapped in a right-aligned HTML paragraph.
        String alg = (zGlobals.getInstance().isOrientationLeftToRight()) ? "" : "<p align='right'>";
        for (Object i : arr.getSingleColumnList(0)) {
            arrStr.add("<html>" + alg + "<font size = 5>" + arr.getValue(i, 2) + " : </font> " + ((compChkBoxList) arr.getValue(i)).getSelectedCbxName());
        }
        new dlgList(zGlobals.BundleLocal.getString("Selected_filter_list"), arrStr);
    }

    /** gets the current controls selections as a semicolon delimited string for saving purpose.
     * @return String list
     */
    protected String getFilters() {
        String s = "";
        // The lists are walked in id order, so entry positions match addList order. Three lists
        // with only the first holding 1, 2 and 3 give "1,2,3;;".
        for (int i = 1; i <= arr.size(); i++) {
            s += ((compChkBoxList) arr.getValue(i)).getSelectedString() + ";";
        }
        // Drops the separator added after the last list.
        return s.substring(0, s.length() - 1);
    }

    /** sets the control selected items according to the given list string.
     * @param strLst String list
     */
    protected void setFilters(String strLst) {
        // the limit keeps trailing empty entries
        String[] arrStr = strLst.split(";", (Str.Count(strLst, ";") + 1));
        // Entry i-1 restores list i, mirroring getFilters. "1,2,3;;" splits with limit 3 into
        // ["1,2,3", "", ""], so lists 2 and 3 get empty selections.
        for (int i = 1; i <= arrStr.length; i++) {
            ((compChkBoxList) arr.getValue(i)).setSelectedString(arrStr[i - 1]);
        }
    }

    @Override
    public void revalidate() {
        super.revalidate();
        // JPanel's constructor triggers revalidate before this class's field initializers run, so
        // arr can still be null here.
        if (arr != null) {
            for (int i = 1; i <= arr.size(); i++) {
                ((compChkBoxList) arr.getValue(i)).revalidate();
            }
        }
    }

    /** override base class function for setting all chk components updated according to the property.
     * @param enabled a flag designate if the controls will be enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        cmbChoice.setEnabled(enabled);
        btnInfo.setEnabled(enabled);
        // Row ids run 1..size(), so this reaches every list.
        for (int i = 1; i <= arr.size(); i++) {
            ((compChkBoxList) arr.getValue(i)).setEnabled(enabled);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlHead = new JPanel();
        btnInfo = new JButton();
        cmbChoice = new JComboBox();
        pnlComp = new JPanel();

        setOpaque(false);
        setPreferredSize(new Dimension(190, 130));
        setLayout(new BorderLayout());

        pnlHead.setPreferredSize(new Dimension(10, 30));
        pnlHead.setLayout(new BorderLayout());

        btnInfo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/info.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnInfo.setToolTipText(bundle.getString("View_lists_selections"));
        btnInfo.setPreferredSize(new Dimension(30, 23));
        btnInfo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnInfoActionPerformed(evt);
            }
        });
        pnlHead.add(btnInfo, BorderLayout.LINE_END);

        cmbChoice.setFont(new Font("Tahoma", 1, 14));
        cmbChoice.setForeground(new Color(0, 100, 0));
        cmbChoice.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbChoice.setPreferredSize(new Dimension(56, 30));
        cmbChoice.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cmbChoiceActionPerformed(evt);
            }
        });
        pnlHead.add(cmbChoice, BorderLayout.CENTER);

        add(pnlHead, BorderLayout.NORTH);

        pnlComp.setBackground(new Color(255, 255, 255));
        pnlComp.setLayout(new BorderLayout());
        add(pnlComp, BorderLayout.CENTER);
    }

    private void cmbChoiceActionPerformed(ActionEvent evt) {
        changeView();
    }

    private void btnInfoActionPerformed(ActionEvent evt) {
        showFilters();
    }

    /** Main unit test for this class.
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        zArray hash1 = new zArray(new Object[][]{
                    {1, "Cash"},
                    {2, "Credit"},
                    {3, "Check"}
                });
        zArray hash2 = new zArray(new Object[][]{
                    {4, "Cash1"},
                    {5, "Credit1"},
                    {6, "Check1"}
                });
        zArray hash3 = new zArray(new Object[][]{
                    {7, "Cash2"},
                    {8, "Credit2"},
                    {9, "Check2"}
                });
        pnlMultiLists pnlLists = new pnlMultiLists();
        pnlLists.addList("terminals", hash1);
        pnlLists.addList("groups", hash2);
        pnlLists.addList("more", hash3);
        pnlLists.setInfo();
        // Selects 1, 2 and 3 in the first list and clears the other two.
        pnlLists.setFilters("1,2,3;;");

        frame.getContentPane().add(pnlLists);

        frame.pack();
        frame.setVisible(true);
    }
    private JButton btnInfo;
    private JComboBox cmbChoice;
    private JPanel pnlComp;
    private JPanel pnlHead;
}
