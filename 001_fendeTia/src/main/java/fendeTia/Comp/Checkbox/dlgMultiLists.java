/*
 * A modal dialog that shows several checkbox lists side by side and turns their selections into an
 * SQL WHERE fragment. Callers register lists with addList, call setInfo once to lay them out and
 * load templates, then pop the dialog and read the result through getDBTerm or the per-list
 * accessors. Each list adds its condition in one of three ways: an IN-style term on a column, a
 * group term, or OR-joined conditions from a lookup table. Templates are semicolon-joined
 * selections stored per reportListId in the fix_multilist table; they can be saved, deleted and
 * applied from the combo box, and each one's term is computed ahead of time for getWhereTerm.
 */
package fendeTia.Comp.Checkbox;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

import fendeTia.Dlg.dlgSetName;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class dlgMultiLists extends javax.swing.JDialog {

    /**
     * One row per registered list: [id, compChkBoxList, db column, TermBy]. The loops read rows 1
     * to size, which matches the ids handed out by cnt.
     */
    private zArray listsArray = new zArray();
    /**
     * Next list id, starting at 1; it doubles as the row index into listsArray and the key into
     * termList.
     */
    Integer cnt = 1;
    /**
     * Value of the list_id column used in every template query, insert and delete, so templates
     * are kept apart per caller.
     */
    Integer reportListId;
    /**
     * Null until setInfo runs, so getDBTerm and getIndex need setInfo to have been called first.
     */
    Integer numOfLists;
    /**
     * Template id to the WHERE fragment that template produces; filled only by
     * generateWhereTermsFromTemplates.
     */
    private Map<Integer, String> sqlWhereTermsMap = new HashMap<Integer, String>();

    public enum TermBy {

        Is_In, Group, Term_List
    }
    /**
     * Condition tables for Term_List lists, keyed by the same id the list got from cnt, so
     * getDBTerm can fetch them with its loop index.
     */
    private Map<Integer, zArray> termList = new HashMap<Integer, zArray>();
    private final int LIST_ARRAY_DB_COLUMN_NAME_INDEX = 2;
    private final int LIST_ARRAY_TERM_BY_INDEX = 3;
    private String table = "fix_multilist";

    /**
     * Creates new form dlgMultiLists
     */
    public dlgMultiLists(Integer reportListIndex) {
        initComponents();

        this.reportListId = reportListIndex;
    }

    /**
     * Registers a list whose selection becomes an IN-style term on db_column.
     */
    public void addList(String title, String db_column, zArray arrData) {
        listsArray.addRow(Arrays.asList(cnt++, new compChkBoxList(arrData, title), db_column, TermBy.Is_In));
    }

    public void addList(String title, String db_column, zArray arrData, TermBy termBy) {
        listsArray.addRow(Arrays.asList(cnt++, new compChkBoxList(arrData, title), db_column, termBy));
    }

    /**
     * A list with no column: its items are condition rows, and the selected rows' conditions are
     * OR-joined in getDBTerm. The termList key is taken before cnt is incremented so it equals
     * this list's id.
     */
    public void addList(String title, zArray arrData) {
        termList.put(cnt, arrData);
        listsArray.addRow(Arrays.asList(cnt++, new compChkBoxList(arrData, title), "", TermBy.Term_List));
    }

    /**
     * Must follow every addList call. It replaces the designer's placeholder layout of pnlComp
     * with one row of equal columns, one per list, in the order they were added.
     */
    public void setInfo() {
        numOfLists = listsArray.size();
        pnlComp.setLayout(new GridLayout(1, numOfLists));
        for (int i = 1; i <= numOfLists; i++) {

            ((compChkBoxList) listsArray.getValue(i)).setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 1));
            pnlComp.add(((compChkBoxList) listsArray.getValue(i)));

        }

        fillCmb(cmb);
        // Runs after the lists are on the panel, since building each template's term applies the
        // template to these lists.
        generateWhereTermsFromTemplates();

    }

    /**
     * Concatenates each list's fragment in list order. Every fragment is expected to carry its own
     * leading connector, so an empty result means no list restricts anything.
     */
    public String getDBTerm() {

        String term = "";
        for (int listIndex = 1; listIndex <= numOfLists; listIndex++) {

            switch ((TermBy) listsArray.getValue(listIndex, LIST_ARRAY_TERM_BY_INDEX)) {
                case Is_In:
                    term += getDBTerm(listIndex, "" + listsArray.getValue(listIndex, LIST_ARRAY_DB_COLUMN_NAME_INDEX));
                    break;
                case Group:
                    term += getDBGroupsTerm(listIndex, "" + listsArray.getValue(listIndex, LIST_ARRAY_DB_COLUMN_NAME_INDEX));
                    break;
                case Term_List:

                    // Example: with the condition rows from main, selecting ids 1 and 3 appends "
                    // AND (cash > 0 OR value > 0 ) ".
                    List<Integer> lstSelected = ((compChkBoxList) listsArray.getValue(listIndex)).getSelectedArray();
                    zArray arrCondition = termList.get(listIndex);

                    boolean isFirst = true;
                    for (Integer selected : lstSelected) {
                        // Looks up the condition row by the selected id as a string and takes its
                        // column 2, the SQL condition.
                        term += (isFirst ? " AND (" : " OR ") + arrCondition.getValue("" + selected, 2);
                        isFirst = false;
                    }

                    // isFirst is still true only when nothing is selected; in that case no
                    // parenthesis was opened and none is closed.
                    if (!isFirst) {
                        term += " ) ";
                    }
                    break;
            }

        }
        return term;
    }

    public void pop() {
        // Uses 90 instead of 70 for Win.popDlg's last argument when zGlobals.isSmallScreen is set.
        Win.popDlg(this, "", false, zGlobals.isSmallScreen ? 90 : 70);
    }

    /**
     * Shows the dialog, then returns a thick dark-red border if the selections produce any term,
     * or null if they don't, so the caller can mark a control as filtered.
     */
    public javax.swing.border.Border popGet() {

        pop();

        return !getDBTerm().isEmpty() ? BorderFactory.createLineBorder(new java.awt.Color(100, 0, 0), 8) : null;

    }

    public String getDBTerm(int listId, String tid) {

        return ((compChkBoxList) listsArray.getValue(listId)).getDBTerm(tid);
    }

    public String getDBGroupsTerm(int listId, String gid) {

        return ((compChkBoxList) listsArray.getValue(listId)).getDBGroupsTerm(gid);
    }

    public String getSelectedString(int listId) {

        return ((compChkBoxList) listsArray.getValue(listId)).getSelectedString();
    }

    public ArrayList<Integer> getSelectedArray(int listId) {
        return ((compChkBoxList) listsArray.getValue(listId)).getSelectedArray();
    }

    public void setSelectedArray(int listId, List marr) {

        ((compChkBoxList) listsArray.getValue(listId)).setSelectedArray(marr);
    }

    /**
     * Returns whether id obj is currently selected in list listId; an empty selection gives false.
     */
    public Boolean containsVal(int listId, Integer obj) {
        ArrayList<Integer> arr1 = ((compChkBoxList) listsArray.getValue(listId)).getSelectedArray();

        if (arr1.isEmpty()) {
            return false;

        } else {
            return arr1.contains(obj);
        }

    }

    /**
     * gidMask is a '-' separated list of ids; returns true as soon as any of them matches a
     * selected id in list listId. Example: mask "3-7" with selection [7] gives true; an empty
     * selection gives false without splitting.
     */
    public boolean containsMask(int listId, String gidMask) {


        ArrayList<Integer> arr1 = ((compChkBoxList) listsArray.getValue(listId)).getSelectedArray();

        if (!arr1.isEmpty()) {

            String gid[] = gidMask.split("-");

            for (int i = 0; i < gid.length; i++) {
                for (Integer grouplID : arr1) {

                    if (gid[i].equals("" + grouplID)) {
                        return true;
                    }
                }

            }

        }

        return false;
    }

    /**
     * Sets the template combo to the Blank entry, the "None" item that fillCmb always adds.
     */
    public void clear() {
        Cmb.setComboSelectionByID(cmb, "" + zGlobals.Blank);
    }

    /**
     * Finds a list's id by its title; returns zGlobals.Blank when no title matches.
     */
    public int getIndex(String title) {
        for (int listIndex = 1; listIndex <= numOfLists; listIndex++) {
            if (((compChkBoxList) listsArray.getValue(listIndex)).getTitle().equals(title)) {
                return listIndex;
            }
        }
        return zGlobals.Blank;
    }

    /**
     * Loads a stored template by id, or for Blank builds numOfLists-1 semicolons, e.g. ";;" for
     * three lists, which setFilters splits into one empty field per list.
     */
    private void setTemplate(int templateId) {

        String template = "";

        if (templateId != zGlobals.Blank) {
            String sql = "SELECT template FROM " + table + " WHERE list_id = " + reportListId + " "
                    + "  AND template_id = " + templateId;

            template = "" + DBConn.querySingleValue(sql);

        } else {
            for (int i = 1; i < numOfLists; i++) {
                template = template + ";";
            }
        }

        System.out.println(template);

        setFilters(template);

    }

    /**
     * Joins each list's selected string with ';' and drops the final separator; three lists give
     * "a;b;c", with a from list 1. This is the format saved as a template and read back by
     * setFilters.
     */
    private String getFilters() {

        String s = "";
        for (int i = 1; i <= listsArray.size(); i++) {
            s = s + ((compChkBoxList) listsArray.getValue(i)).getSelectedString() + ";";
        }

        return s.substring(0, s.length() - 1);
    }

    private void setFilters(String strLst) {

        // A positive split limit keeps trailing empty fields that a plain split would drop, so
        // ";;" still yields three fields.
        String arrStr[] = strLst.split(";", Str.Count(strLst, ";") + 1);

        // Field i-1 goes to list i, since list ids start at 1 and the array at 0.
        for (int i = 1; i <= arrStr.length; i++) {
            ((compChkBoxList) listsArray.getValue(i)).setSelectedString(arrStr[i - 1]);
        }

    }

    /**
     * Fills the combo with each stored template as (id, title), plus a Blank "None" entry passed
     * to Cmb.fill.
     */
    public void fillCmb(JComboBox comboBoxToFill) {

        ArrayList<List> templatesNames = new ArrayList();

        for (Template template : getTemplates()) {
            templatesNames.add(Arrays.asList(template.getId(), template.getTitle()));
        }

        Cmb.fill(templatesNames, comboBoxToFill, new zElement("" + zGlobals.Blank, zGlobals.BundleLocal.getString("None")));
    }

    private ArrayList<Template> getTemplates() {

        ArrayList<Template> templatesList = new ArrayList<Template>();

        ArrayList<List> resultSet = getTemplatesFromDb();

        // create templates from result
        for (List row : resultSet) {
            // Row columns 0, 1 and 2 are template_id, title and template, in the order of the
            // SELECT in getTemplatesFromDb.
            Template template = new Template(row);
            templatesList.add(template);
        }

        return templatesList;
    }

    private ArrayList<List> getTemplatesFromDb() {

        return DBConn.queryAsArray("SELECT template_id, title, template FROM " + table + " WHERE list_id = " + reportListId, false);
    }

    /**
     * Runs only from setInfo, so templates saved later are not in sqlWhereTermsMap until setInfo
     * runs again.
     */
    public void generateWhereTermsFromTemplates() {

        for (Template template : getTemplates()) {

            String templateContent = template.getTemplateContent();

            String whereTerm = getWhereTermFromTemplate(templateContent);
            sqlWhereTermsMap.put(template.getId(), whereTerm);
        }

    }

    private String getWhereTermFromTemplate(String templateContent) {

        // apply the template to the lists, build the term the same way as getDBTerm, then restore the current selection
        String currentFilters = getFilters();
        setFilters(templateContent);
        String whereTerm = getDBTerm();
        setFilters(currentFilters);

        return whereTerm;
    }

    /**
     * Returns null for an id that was never computed.
     */
    public String getWhereTerm(int templateId) {

        return sqlWhereTermsMap.get(templateId);
    }

    /**
     * Saves the current selections under a name typed by the user; a blank name saves nothing.
     */
    private void doSave() {

        // set template's name
        String template_name = new dlgSetName(this, zGlobals.BundleLocal.getString("Enter_template_name")).getResult();

        if (!template_name.trim().isEmpty()) {

            // Next id within this list_id: the highest existing template_id plus one, or 1 when
            // the list has no templates yet.
            String template_id = "" + DBConn.querySingleValue("SELECT IFNULL(MAX(template_id),0) + 1 FROM " + table + " WHERE list_id = " + reportListId);

            String sql = "INSERT INTO " + table + " SET   list_id       = " + reportListId + " ,"
                    + " template_id   = " + template_id + " ,"
                    + " title         = ? ,"
                    + " template      = ? ";

            // Title and selections are passed as statement parameters for the two ? placeholders.
            DBConn.executeStatement(sql, Arrays.asList(template_name, getFilters()));

            // Reloads the combo so the new template can be chosen; its where term is not added to
            // sqlWhereTermsMap here.
            fillCmb(cmb);
        }
    }

    @Override
    public void revalidate() {
        super.revalidate();

        // listsArray is null while the superclass constructor runs, before field initializers; the
        // check makes any call at that point skip the loop.
        if (listsArray != null) {

            for (int i = 1; i <= listsArray.size(); i++) {

                ((compChkBoxList) listsArray.getValue(i)).revalidate();
            }
        }
    }

    /**
     * Propagates enabling to every list, not just the dialog window.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 1; i <= listsArray.size(); i++) {

            ((compChkBoxList) listsArray.getValue(i)).setEnabled(enabled);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlMain = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        pnlCenter = new javax.swing.JPanel();
        pnlHead = new javax.swing.JPanel();
        cmb = new javax.swing.JComboBox<>();
        pnlBtn = new javax.swing.JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnDelete = new OtotButton(OtotButton.COLOR_ERROR);
        pnlComp = new javax.swing.JPanel();
        pnlButtom = new javax.swing.JPanel();
        btnOK = new OtotButton(OtotButton.COLOR_SUCCESS);

        // Modal and disposed on close, so pop blocks the caller until the dialog is closed or
        // hidden.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(153, 153, 255));
        setModal(true);

        pnlMain.setBackground(new java.awt.Color(200, 220, 220));
        pnlMain.setLayout(new java.awt.BorderLayout(0, 10));

        jPanel1.setBackground(new java.awt.Color(102, 198, 214));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
        jLabel1.setText(bundle.getString("Reports_generator")); // NOI18N
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        pnlMain.add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel1.getAccessibleContext().setAccessibleName("");

        pnlCenter.setOpaque(false);
        pnlCenter.setLayout(new java.awt.BorderLayout(0, 10));

        pnlHead.setBackground(new java.awt.Color(102, 198, 214));
        pnlHead.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))), bundle.getString("Report_template_management"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 16))); // NOI18N
        pnlHead.setOpaque(false);
        pnlHead.setLayout(new java.awt.GridBagLayout());

        cmb.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        cmb.setForeground(new java.awt.Color(0, 100, 0));
        // Placeholder model; setInfo calls fillCmb to replace it with the stored templates.
        cmb.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "item" }));
        cmb.setPreferredSize(new java.awt.Dimension(56, 30));
        cmb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 40);
        pnlHead.add(cmb, gridBagConstraints);

        pnlBtn.setOpaque(false);
        pnlBtn.setLayout(new java.awt.GridLayout(1, 2, 10, 10));

        btnSave.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/save_icon.png"))); // NOI18N
        btnSave.setText(bundle.getString("Save_as")); // NOI18N
        btnSave.setIconTextGap(6);
        btnSave.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnSave.setMaximumSize(new java.awt.Dimension(150, 35));
        btnSave.setMinimumSize(new java.awt.Dimension(150, 35));
        btnSave.setPreferredSize(new java.awt.Dimension(150, 35));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        pnlBtn.add(btnSave);

        btnDelete.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/deleteWhite.png"))); // NOI18N
        btnDelete.setText(bundle.getString("Delete")); // NOI18N
        // Starts disabled; cmbActionPerformed enables it only while a real template is selected.
        btnDelete.setEnabled(false);
        btnDelete.setIconTextGap(6);
        btnDelete.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnDelete.setMaximumSize(new java.awt.Dimension(150, 35));
        btnDelete.setMinimumSize(new java.awt.Dimension(150, 35));
        btnDelete.setPreferredSize(new java.awt.Dimension(150, 35));
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        pnlBtn.add(btnDelete);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 7;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 10);
        pnlHead.add(pnlBtn, gridBagConstraints);

        pnlCenter.add(pnlHead, java.awt.BorderLayout.NORTH);

        pnlComp.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        pnlComp.setOpaque(false);
        pnlComp.setPreferredSize(new java.awt.Dimension(190, 130));

        // This layout is replaced in setInfo by a one-row GridLayout holding the lists.
        javax.swing.GroupLayout pnlCompLayout = new javax.swing.GroupLayout(pnlComp);
        pnlComp.setLayout(pnlCompLayout);
        pnlCompLayout.setHorizontalGroup(
            pnlCompLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 805, Short.MAX_VALUE)
        );
        pnlCompLayout.setVerticalGroup(
            pnlCompLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 155, Short.MAX_VALUE)
        );

        pnlCenter.add(pnlComp, java.awt.BorderLayout.CENTER);

        pnlMain.add(pnlCenter, java.awt.BorderLayout.CENTER);

        pnlButtom.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 10, 10, 10));
        pnlButtom.setOpaque(false);
        pnlButtom.setLayout(new java.awt.GridBagLayout());

        btnOK.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok_1.png"))); // NOI18N
        btnOK.setText(bundle.getString("OK")); // NOI18N
        btnOK.setIconTextGap(6);
        btnOK.setMaximumSize(new java.awt.Dimension(150, 35));
        btnOK.setMinimumSize(new java.awt.Dimension(150, 35));
        btnOK.setPreferredSize(new java.awt.Dimension(120, 35));
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        pnlButtom.add(btnOK, gridBagConstraints);

        pnlMain.add(pnlButtom, java.awt.BorderLayout.SOUTH);

        getContentPane().add(pnlMain, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handler for the save button; delegates to doSave.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed

        doSave();

    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * After confirmation, deletes the template selected in the combo for this list_id and reloads
     * the combo.
     */
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed


        if (new dlgYesNo(zGlobals.BundleLocal.getString("Selected_rows_will_be_deleted_Are_you_sure")).getResult()) {
            DBConn.execute("DELETE FROM " + table + " WHERE list_id = " + reportListId + " "
                    + " AND template_id = " + Cmb.getSelectedComboId(cmb));

            fillCmb(cmb);
        }

    }//GEN-LAST:event_btnDeleteActionPerformed

    /**
     * Applies the chosen template to the lists, or clears them for the None entry, and keeps the
     * Delete button in step with the choice.
     */
    private void cmbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbActionPerformed

        int selected = Cmb.getSelectedComboIdAsNumber(cmb);

        setTemplate(selected);
        btnDelete.setEnabled(selected != zGlobals.Blank);
    }//GEN-LAST:event_cmbActionPerformed

    /**
     * Hides instead of disposing, so the selections stay readable through getDBTerm and the other
     * accessors after the modal call returns.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_btnOKActionPerformed

    /**
     * Holds one row of the template table: its id, display title and semicolon-joined selection
     * content.
     */
    private class Template {

        private Integer id;
        private String title;
        private String templateContent;

        /**
         * Expects a row in SELECT order: template_id, title, template; the id is turned into a
         * number through Str.getNum.
         */
        public Template(List resultSet) {
            this.id = Str.getNum("" + resultSet.get(0));
            this.title = "" + resultSet.get(1);
            this.templateContent = "" + resultSet.get(2);
        }

        public Template(Integer id, String title, String templateContent) {
            this.id = id;
            this.title = title;
            this.templateContent = templateContent;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnOK;
    private javax.swing.JButton btnSave;
    private javax.swing.JComboBox cmb;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel pnlBtn;
    private javax.swing.JPanel pnlButtom;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlComp;
    private javax.swing.JPanel pnlHead;
    private javax.swing.JPanel pnlMain;
    // End of variables declaration//GEN-END:variables

    public static void main(String args[]) {

        // Sets up DBConn before any dialog code runs, because setInfo queries the template table.
        DBConn.getInstance().setConnectionInfo("com.mysql.jdbc.Driver", "jdbc:mysql://localhost:3306/jpayment3?useUnicode=true&autoReconnect=true&characterEncoding=UTF-8", "root", "<DB_PASSWORD>");

        // Demo data: each row pairs an item id with its label.
        zArray hash1 = new zArray(new Object[][]{{0, "Cash"}, {2, "Credit"}, {3, "Check"}});
        zArray hash2 = new zArray(new Object[][]{{1, "Cash1"}, {2, "Credit1"}, {3, "Check1"}});
        zArray hash3 = new zArray(new Object[][]{{1, "Cash2"}, {2, "Credit2"}, {3, "Check2"}});
        zArray hash4 = new zArray(new Object[][]{{1, "Cash3"}, {2, "Credit3"}, {3, "Check3"}});
        // Condition rows for a Term_List list: id, label and the SQL condition that getDBTerm
        // reads from column 2.
        zArray hashCondition = new zArray(new Object[][]{{1, "paid cash", "cash > 0"}, {2, "paid credit", "credit > 0"}, {3, "paid value ", "value > 0"}});

        dlgMultiLists dlgLists = new dlgMultiLists(1);

        dlgLists.addList("terminals", "t.terminals", hash1);
        dlgLists.addList("groups", "t.groups", hash2);
        dlgLists.addList("more", "t.more", hash3);
        // The fourth list builds a group term; the first three use the default IN-style term.
        dlgLists.addList("lessi", "t.less", hash4, TermBy.Group);
        dlgLists.addList("go", hashCondition);

        // Called after all addList calls, as setInfo requires.
        dlgLists.setInfo();

        dlgLists.pop();

    }
}
