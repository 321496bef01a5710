/*
 * Builds a permissions editor that loads the active nodes of the tree table with their per-group
 * permission flags. It shows one row panel per node, parents before children, and saves the
 * checkbox states back to tree_permissions. fillList runs the query from getQuery and turns the
 * pid/id pairs into a reference table. It then computes each node's depth through getLevelInTree
 * and getPID, reorders the rows with sortTree and getChildren, and disables checkboxes beneath
 * unchecked ones. The ordered list myTree is shared state: disableChildrenChk treats a node's
 * descendants as the consecutive following entries with a greater level, so that order must hold
 * before it is called. The save button writes every line's three flags inside one transaction.
 */
package main.reports.permissions;

import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/*
 *This panel shows the privilege tree and it's permission according to user types:Manager,User,secretary
 */
public class pnlSetPermissions extends javax.swing.JPanel {
    /**
     * Row panels in display order after sortTree; each panel's index here is also stored as its
     * location_in_tree, and disableChildrenChk walks this list by index.
     */
    private ArrayList<pnlPermissionLine> myTree = null;
    /**
     * Security group ids as stored in tree_permissions.security_group_id; they are spliced into
     * the SQL of getQuery and of the save updates, and passed to the row panels to pick a checkbox
     * column.
     */
    protected final static int USER = 10;
    protected final static int SECRETARY = 25;
    protected final static int MANAGER = 50;
    private ResourceBundle bundle = Locals.Bundle;

    /** Creates new form pnlSetPermissions */
    public pnlSetPermissions() {
        initComponents();
        // Orientation is applied here before fillList adds any rows, so each row panel gets its
        // own orientation call inside fillList.
        this.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        fillList();
    }

    private void fillList(){
        // Clearing first lets the list be rebuilt without duplicating rows.
        pnlContainer.removeAll();
        ArrayList rows = DBConn.queryAsArray(getQuery(),false);
        // The reference table is built from every returned row, index 0 included, while the loop
        // below starts at 1.
        Long[][] ref =  getRefrrenceTree(rows);
        myTree = new ArrayList<pnlPermissionLine>();
        for (int i = 1 ; i < rows.size();i++){ //start from one in order to ommit the first title
        ArrayList oneRow = new ArrayList();
        oneRow = (ArrayList)rows.get(i);
        // Columns are pid, id, val, icon and the m, s, u flags; a flag counts as granted only when
        // its text form is "1". The level is counted starting from the pid column, e.g. a row
        // whose pid is 1, where node 1 has pid 0, gets level 1.
        pnlPermissionLine permission_line = new pnlPermissionLine(this,getLevelInTree((Long)oneRow.get(0),ref),(Long)oneRow.get(0),(Long)oneRow.get(1),(String) oneRow.get(2),(String)oneRow.get(3),(""+oneRow.get(4)).equals("1"),(""+oneRow.get(5)).equals("1"),(""+oneRow.get(6)).equals("1"));
        permission_line.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        myTree.add(permission_line);
        }
        myTree = sortTree(myTree,ref);
        // Must run after sortTree, since the descendant walk depends on parents preceding their
        // children.
        disableRelaventChk(myTree);
        for (int i=0;i<myTree.size();i++){
        myTree.get(i).setLocation_in_tree(i);
        pnlContainer.add(myTree.get(i));
        }
    }

     /**
      * The inner select yields one row per tree/permission join, with 1 in a group's column only
      * when that row is for the group and is_permitted is 1. The outer GROUP BY id takes MAX per
      * column, so a node gets 1 for a group if any of its rows grants it. A node with no
      * permission rows gets 0 everywhere, because the null group id from the LEFT JOIN fails every
      * IF. The title column follows the current orientation: eng_val for left-to-right, heb_val
      * otherwise.
      */
     private String getQuery(){
        /*
          * This query performs the follow :
          * Pid , Id - used for tree structure,ord - order of the appearance
          * val - privilege title
          * icon - name and path of the privilege icon
          * manager - boolean, is the specific privilege allowed for manager users
          * secretary - boolean, is the specific privilege allowed for secretary users
          * user - boolean, is the specific privilege allowed for regular users
          */
         String innerSQL = " SELECT t.pid AS pid, t.id AS id, " +
                 (zGlobals.getInstance().isOrientationLeftToRight()?" t.eng_val ":" t.heb_val ")+" AS val, " +
                 " t.icon  AS icon, " +
         " IF(tp.security_group_id = " + MANAGER + "   AND  tp.is_permitted = 1 ,1, 0) AS manager, "+
         " IF(tp.security_group_id = " + SECRETARY + " AND  tp.is_permitted = 1 ,1, 0) AS secretary, "+
         " IF(tp.security_group_id = " + USER +
         "      AND  tp.is_permitted = 1 ,1, 0) AS `user`, " +
         " t.ord AS ord " +
         " FROM tree t LEFT JOIN tree_permissions tp ON t.id=tp.tree_id "+
         " WHERE t.is_active=1 ";



          String query = " SELECT pid , id , val,  icon,  MAX(manager) AS `m`, MAX(secretary) AS `s`, MAX(`user`) AS `u` FROM ( "
          + innerSQL
          + " ) g GROUP BY id ";

          String permissionsQuery = "SELECT * FROM ("+query +") t ;";
          return permissionsQuery;
    }


    /**
     * Returns one {pid, id} pair per row, in query order, as the lookup table for the parent and
     * child searches.
     */
    private Long[][] getRefrrenceTree(ArrayList rows){
        Long [][] ref = new Long[rows.size()][2];

        for (int i=0;i<rows.size();i++){
            ArrayList oneRow = (ArrayList)rows.get(i);
            ref[i][0]= (Long)oneRow.get(0);//pid
            ref[i][1]= (Long)oneRow.get(1);//id
        }
        return ref;
    }


    /**
     * Follows parent links until a pid of 0 and counts the steps; e.g. with pairs
     * {0,1},{1,5},{5,9}, starting at 9 goes 9→5→1→0 and returns 3. Because of the do-while, a
     * returned level is never below 1.
     */
    private int getLevelInTree(long ID,Long[][] ref){
        int i = 0;
        do {
            ID = getPID(ID,ref);
            i=i+1;
        } while (ID != 0);
        return i;
    }

    /**
     * Linear search on the id column; when the id is absent the index runs off the end and is
     * stepped back, so the last row's pid is returned instead.
     */
    private Long  getPID(Long ID, Long [][]ref){
      int i = 0;
      for (i= 0;i<ref.length;i++){
         if (ID.equals(ref[i][1])){
             break;
         }
      }
      if (i >= ref.length){ //not found - fall back to the last row
          i--;
      }
      return ref[i][0]; // return pid (parent id)
    }

    
    /**
     * Produces a depth-first order rooted at the children of node 1: each first-level node is
     * followed by its children, and each of those by its own children. Only three levels below
     * node 1 are visited, so deeper nodes, node 1 itself and nodes outside its subtree do not
     * appear in the result. Siblings keep their query order from getChildren.
     */
    private ArrayList<pnlPermissionLine> sortTree(ArrayList<pnlPermissionLine> arrRows,Long[][] ref){
     
        long id = 0;
        ArrayList<pnlPermissionLine> arrPermissionLine = new ArrayList<pnlPermissionLine>();
        ArrayList<Long> arrLevelOne = getChildren(1L,ref);
        for (int i =0;i<arrLevelOne.size();i++){
        id = arrLevelOne.get(i);
        arrPermissionLine.add(getLineFromArray(id,arrRows)); //get the row that will be added as a first level

        ArrayList<Long> arrLevelTwo = getChildren(id,ref);

        for (int j=0;j<arrLevelTwo.size();j++){
            id = arrLevelTwo.get(j);
            arrPermissionLine.add(getLineFromArray(id,arrRows)); //get the row that will be added as a second level
            ArrayList<Long> arrLevelThree = getChildren(id,ref);
            for (int z=0;z<arrLevelThree.size();z++){
                id = arrLevelThree.get(z);
                arrPermissionLine.add(getLineFromArray(id,arrRows)); //get the row that will be added as a third level
            }
        }
        
        }
        return arrPermissionLine;
    }

    /**
     * Collects the ids whose pid equals ID, in reference-table order; an id with no children gives
     * an empty list.
     */
    private ArrayList<Long> getChildren (Long ID,Long[][] ref){
       ArrayList<Long> myArr = new ArrayList<Long>();
       for (int i =0; i<ref.length;i++){
           if (ID.equals(ref[i][0])){
               myArr.add(ref[i][1]);
           }
       }
       return myArr;
    }

    /**
     * Returns the first panel whose id matches, or null when none does.
     */
    private pnlPermissionLine getLineFromArray(Long id,ArrayList<pnlPermissionLine>  arrRows){
        for (int i=0;i<arrRows.size();i++){
            if (id.equals(arrRows.get(i).getID())){
                return arrRows.get(i);
            }
        }
        return null;
    }

    /**
     * Visits lines top-down, and for each group whose box is unchecked and still enabled, disables
     * that group's box on all descendants. A parent is handled before its children, so descendants
     * already disabled by an ancestor fail the isEnabled test and are not walked again.
     */
    private void disableRelaventChk(ArrayList<pnlPermissionLine> arrRows){
        for (int i=0;i<arrRows.size();i++){
            if (!arrRows.get(i).getChkUser().isSelected() && arrRows.get(i).getChkUser().isEnabled()){
                disableChildrenChk(USER,i,arrRows.get(i).getLevel(),false);
            }
            if (!arrRows.get(i).getChkSecretary().isSelected() && arrRows.get(i).getChkSecretary().isEnabled()){
                disableChildrenChk(SECRETARY,i,arrRows.get(i).getLevel(),false);
            }
            if (!arrRows.get(i).getChkManager().isSelected() && arrRows.get(i).getChkManager().isEnabled()){
                disableChildrenChk(MANAGER,i,arrRows.get(i).getLevel(),false);
            }
        }
    }

    /**
     * Walks forward from the line after counter while lines are deeper than level, which in the
     * sorted list are exactly the descendants of the line at counter. With isPermitted false,
     * every descendant's box for user_type is disabled. With isPermitted true, descendants are
     * enabled, except that a deeper run under an unchecked line is disabled instead. Example with
     * levels 1,2,3,3,2, counter 0 and index 1 unchecked: index 1 is enabled, indexes 2 and 3 are
     * disabled, and index 4 is enabled.
     */
    public void disableChildrenChk(int user_type,int counter,int level,boolean isPermitted) {
    counter ++ ; //promote the counter to the next line in the tree
    if (counter< myTree.size()){
    int priviousLevel = myTree.get(counter).getLevel();
    while(counter<myTree.size() && level <  myTree.get(counter).getLevel())    {
        
        // priviousLevel is left unchanged after this inner loop, so the next line is compared
        // against the level held before the skipped run.
        if (priviousLevel < myTree.get(counter).getLevel() && !myTree.get(counter-1).isSelected(user_type) && isPermitted){ //skip chldren,informer was reset
              while (counter<myTree.size() && priviousLevel <  myTree.get(counter).getLevel()){
                  myTree.get(counter).setEnabled(user_type,false);
                  counter++;
                }
              continue;
         }

        priviousLevel = myTree.get(counter).getLevel();
        myTree.get(counter).setEnabled(user_type,isPermitted);
        counter++;
    }
    }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        pnlContainer = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        pnlContainer.setBackground(new java.awt.Color(255, 255, 255));
        // One column and as many rows as there are lines, with 8 pixels between rows.
        pnlContainer.setLayout(new java.awt.GridLayout(0, 1, 2, 8));
        jScrollPane1.setViewportView(pnlContainer);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(10, 40));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        jButton1.setText(bundle.getString("Save_settings"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(425, Short.MAX_VALUE)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel6, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        CursorToolkitOne.startWaitCursor(pnlContainer.getRootPane());
        int i=0;
        // Autocommit is switched off so the updates below are held until the COMMIT or ROLLBACK;
        // it is switched back on at the end whatever the outcome.
        DBConn.execute("SET AUTOCOMMIT=0");
        DBConn.execute("START TRANSACTION;");
        // Despite its name, errorFlag stays true while every update has succeeded
        // (DBConn.execute's result is taken as success). The loop stops at the first false, and
        // the ternaries skip that line's remaining updates.
        boolean errorFlag = true;//no error has (yet...) occured
        while ( i<myTree.size()&&errorFlag) {
            // UPDATE only changes rows that already exist for this node and group, so a node
            // without a tree_permissions row for a group stays without one.
            errorFlag = DBConn.execute("UPDATE tree_permissions SET is_permitted = " + (myTree.get(i).getChkUser().isSelected()?1:0) + " WHERE tree_id = "+ myTree.get(i).getID() + " AND security_group_id = " + USER);
            errorFlag = errorFlag? DBConn.execute("UPDATE tree_permissions SET is_permitted = " + (myTree.get(i).getChkSecretary().isSelected()?1:0)  + " WHERE tree_id = "+ myTree.get(i).getID() + " AND security_group_id = " + SECRETARY):false;
            errorFlag = errorFlag? DBConn.execute("UPDATE tree_permissions SET is_permitted = " + (myTree.get(i).getChkManager().isSelected()?1:0)  + " WHERE tree_id = "+ myTree.get(i).getID() + " AND security_group_id = " + MANAGER) : false;
            i++;
            }
        // On success the whole batch is committed; on any failure the rollback also discards the
        // updates already made for earlier lines.
        if (errorFlag){
            DBConn.execute("COMMIT;");
            CursorToolkitOne.stopWaitCursor(pnlContainer);
            dlgRemark.pop(bundle.getString("Operation_complete_successfully"), dlgRemark.RemarkType.SUCCESS);
        }
        else{
            DBConn.execute("ROLLBACK;");
            CursorToolkitOne.stopWaitCursor(pnlContainer);
           dlgRemark.pop(bundle.getString("Error_try_again"), dlgRemark.RemarkType.ERROR);
        }
        DBConn.execute("SET AUTOCOMMIT=1");
    }//GEN-LAST:event_jButton1ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlContainer;
    // End of variables declaration//GEN-END:variables

}
