/*
 * Loads every active record from the tree table in ord order and turns each into a
 * pnlPermissionLine. The rows are stacked in one scrollable column. The row list is indexed in the
 * same order, and the tree shape is held only as each row's depth, so a node's descendants are the
 * contiguous rows after it with a greater level. A column left unchecked on a parent locks that
 * column in its descendants, first on load and then whenever a row's checkbox is clicked. The save
 * button writes all three columns of every row back in one transaction.
 */
package fendeTia.Common.permissions;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/**
 * Panel for setting the permissions of each user type (manager, secretary, user) over the options tree.
 *
 */
@SuppressWarnings("serial")
public class zPnlSetPermissions extends javax.swing.JPanel implements ContainerIF {

    /**
     * Rows in display order; a row's index here equals its location_in_tree, which
     * disableChildrenChk relies on.
     */
    private ArrayList<pnlPermissionLine> myTree = new ArrayList<pnlPermissionLine>();
    /**
     * Ids of every record read so far, including rows that were skipped.
     */
    private ArrayList<Long> parentArr = new ArrayList<Long>();

    /**
     * These values are switch keys in pnlPermissionLine and also the column suffixes p10, p25 and
     * p50 in the SQL, so changing one renames a column.
     */
    protected static final int USER = 10;
    protected static final int SECRETARY = 25;
    protected static final int MANAGER = 50;

    private ResourceBundle bundle;

    /**
     * Creates new form zPnlSetPermissions
     */
    public zPnlSetPermissions() {
        bundle = ResourceBundle.getBundle("resources/Bundle");
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        fillList();
    }

    /**
     * Must run before any click, because it fills myTree and sets each row's index.
     */
    private void fillList() {
        pnlContainer.removeAll();
        ArrayList rows = DBConn.queryAsArray(getQuery(), false);
        Long[][] ref = getRefrrenceTree(rows);
        for (int i = 0; i < rows.size(); i++) {
            ArrayList oneRow = (ArrayList) rows.get(i);
            parentArr.add((Long) oneRow.get(1));
            // A record is shown only if its pid equals the id of itself or of an earlier record in
            // ord order; records whose parent comes later, or never appears, are left out.
            if (parentArr.contains((Long) oneRow.get(0))) {
                // identify level in tree
                pnlPermissionLine permission_line = new pnlPermissionLine(this, getLevelInTree((Long) oneRow.get(0), ref),
                        (Long) oneRow.get(0), (Long) oneRow.get(1), zGlobals.getInstance().getString("Tree_" + oneRow.get(2)), (String) oneRow.get(3),
                        (oneRow.get(4) + "").equals("1"),
                        (oneRow.get(5) + "").equals("1"),
                        (oneRow.get(6) + "").equals("1"));
                // Columns 4 to 6 become checked only when their text is exactly "1", so 0 and null
                // stay unchecked.
                myTree.add(permission_line);
            } else {
                System.out.println("");
            }

        }
        // Uses plain loop indexes, which match the location_in_tree values assigned just below.
        disableRelaventChk(myTree);
        for (int i = 0; i < myTree.size(); i++) {
            myTree.get(i).setLocation_in_tree(i);
            pnlContainer.add(myTree.get(i));
        }
        // Height grows by 45 px per row, e.g. 20 rows give 900 px, so the scroll pane can reach
        // the last row.
        pnlContainer.setPreferredSize(new Dimension(900, 45 * myTree.size()));
    }

    /*
     * Each user type has its own permission column (p + user type), holding 1 when permitted.
     */
    private String getQuery() {
        // Column order matters: the loader reads pid, id, tag and icon at 0 to 3, then manager,
        // secretary and user at 4, 5 and 6.
        String permissionsQuery = " SELECT  pid , id , tag,  icon,  p" + MANAGER + " AS `m`, p" + SECRETARY + " AS `s`, p" + USER + " AS `u` "
                + "FROM tree "
                + " WHERE is_active = 1"
                + " ORDER BY ord ";

        return permissionsQuery;
    }

    private Long[][] getRefrrenceTree(ArrayList rows) {
        Long[][] ref = new Long[rows.size()][2];
        for (int i = 0; i < rows.size(); i++) {

            ArrayList oneRow = (ArrayList) rows.get(i);
            ref[i][0] = (Long) oneRow.get(0);
            ref[i][1] = (Long) oneRow.get(1);
        }
        return ref;
    }

    /**
     * Counts steps up the pid chain until it reaches 0, with a cap of one step per record. For
     * example, a row whose pid is 7, where record 7 has pid 0, gets level 1. The do-while always
     * takes one step, so levels start at 1.
     */
    private int getLevelInTree(long ID, Long[][] ref) {
        int i = 0;

        do {
            ID = (long) getPID(ID, ref);
            i++;
        } while (ID != 0 && i < ref.length);

        return i;
    }

    private Long getPID(Long ID, Long[][] ref) {
        int i = 0;
        // Stops one short of the end, so an id found nowhere returns the last record's pid.
        for (i = 0; i < ref.length - 1; i++) {
            if (ID.equals(ref[i][1])) {
                break;
            }
        }

        return ref[i][0];
    }

    /**
     * Disable the option to edit permission lower in the tree if an option higher int he tree not authorized.
     */
    private void disableRelaventChk(ArrayList<pnlPermissionLine> arrRows) {

        // Works top-down so that a parent's lock is applied first; the isEnabled test then skips
        // descendants that are already locked.
        for (int i = 0; i < arrRows.size(); i++) {
            if (!arrRows.get(i).getChkUser().isSelected() && arrRows.get(i).getChkUser().isEnabled()) {
                disableChildrenChk(USER, i, arrRows.get(i).getLevel(), false);
            }
            if (!arrRows.get(i).getChkSecretary().isSelected() && arrRows.get(i).getChkSecretary().isEnabled()) {
                disableChildrenChk(SECRETARY, i, arrRows.get(i).getLevel(), false);
            }
            if (!arrRows.get(i).getChkManager().isSelected() && arrRows.get(i).getChkManager().isEnabled()) {
                disableChildrenChk(MANAGER, i, arrRows.get(i).getLevel(), false);

            }
        }

    }

    /**
     * Walks the rows after counter while they are deeper than level, setting the chosen column to
     * isPermitted. When re-enabling, a descendant left unchecked keeps its own subtree locked. For
     * example, with levels [1,2,3,2] and row 0 rechecked while row 1 is unchecked, rows 1 and 3
     * are enabled and row 2 stays disabled.
     */
    public void disableChildrenChk(int user_type, int counter, int level, boolean isPermitted) {
        int priviousLevel = myTree.get(counter).getLevel();
        counter++;
        while (counter < myTree.size() && level < myTree.get(counter).getLevel()) {
            // priviousLevel below the current level means the previous row is the current row's
            // parent; if that parent is unchecked, its deeper rows are skipped.
            if (priviousLevel < myTree.get(counter).getLevel() && !myTree.get(counter - 1).isSelected(user_type) && isPermitted) {

                while (counter < myTree.size() && priviousLevel < myTree.get(counter).getLevel()) {
                    myTree.get(counter).setEnabled(user_type, false);
                    counter++;
                }
                // stop when the skipped sub-tree reached the end of the list or of this node's children
                if (counter >= myTree.size() || level >= myTree.get(counter).getLevel()) {
                    break;
                }
            }
            // Tracks the level of the last row handled, so the next iteration can tell whether it
            // is entering a child.
            priviousLevel = myTree.get(counter).getLevel();
            myTree.get(counter).setEnabled(user_type, isPermitted);
            counter++;
        }
    }

    /**
     * Not implemented.
     */
    @Override
    public void initial() {
    }

    @Override
    public JPanel getPnl() {
        return this;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        pnlContainer = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jButton1 = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_SUCCESS);

        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        pnlContainer.setBackground(new java.awt.Color(255, 255, 255));
        pnlContainer.setPreferredSize(new java.awt.Dimension(1000, 0));
        // One column with an unbounded number of rows and an 8 px vertical gap.
        pnlContainer.setLayout(new java.awt.GridLayout(0, 1, 2, 8));
        jScrollPane1.setViewportView(pnlContainer);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(10, 40));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png")));
        jButton1.setText(bundle.getString("Save_settings"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jButton1, javax.swing.GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel6, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Writes the checked state of every row, whether the row is enabled or locked, so a locked
     * child keeps its own saved value.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // save data
        CursorToolkitOne.startWaitCursor(pnlContainer.getRootPane());
        // Autocommit is switched off so that the whole set of updates can be committed or rolled
        // back as one.
        DBConn.execute("SET AUTOCOMMIT=0");
        DBConn.execute("START TRANSACTION;");
        boolean f = true;
        // Stops at the first update that returns false; the rollback then discards the rows
        // already written.
        for (int i = 0; i < myTree.size() && f; i++) {
            f = DBConn.execute(" UPDATE tree "
                    + " SET    p" + USER + " = " + (myTree.get(i).getChkUser().isSelected() ? 1 : 0)
                    + "," + " p" + SECRETARY + " = " + (myTree.get(i).getChkSecretary().isSelected() ? 1 : 0)
                    + "," + " p" + MANAGER + " = " + (myTree.get(i).getChkManager().isSelected() ? 1 : 0)
                    + " WHERE id = " + myTree.get(i).getID());
        }
        if (f) {
            DBConn.execute("COMMIT;");
            CursorToolkitOne.stopWaitCursor(pnlContainer);
            dlgRemark.pop(bundle.getString("Saved_successfully"), dlgRemark.RemarkType.SUCCESS);
        } else {
            DBConn.execute("ROLLBACK;");
            CursorToolkitOne.stopWaitCursor(pnlContainer);
            dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
        }
        // Autocommit is restored on both paths.
        DBConn.execute("SET AUTOCOMMIT=1");
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlContainer;

}
