/*
 * A modal dialog that builds a list of TimeSegment entries, each made from the day mask in
 * pnlDaysInWeek and the from/to times in txtTimeRange, and shows them as rows in a tableDisplay.
 * Callers open it with pop or popGet and then read getDBTerm for an SQL fragment that ANDs an
 * OR-chain of the segments' conditions, or read getTimeSegmentArray for the list itself. With
 * isUseDB true, a template panel loads, saves and deletes segment lists in the fix_time_segments
 * table, and loading reads a stored text back by splitting it on commas. Without it, that panel is
 * removed and no query runs. The field arrTimeSegment is the shared state. Add, delete, reset and
 * template loading each change or replace it and then rebuild the table from it through
 * getTableList.
 */
package fendeTia.Comp.Time;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Time.pack.TimeSegment;
import fendeTia.Dlg.dlgSetName;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Func.Cmb;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class DlgFilterTimeSegments extends javax.swing.JDialog {
    /**
     * Strings used outside initComponents, which declares its own local bundle loaded from
     * resources/Bundle that hides this field.
     */
    private ResourceBundle bundle =  zGlobals.BundleLocal;
    private boolean isSent = true;
    private String added = "";

    /**
     * Table name that is concatenated into every SQL statement in this class.
     */
    private String Table = "fix_time_segments";
    
    /**
     * Source of truth for the table rows. The clear, reset and template-load paths replace the
     * list rather than emptying it, so a reference taken earlier from getTimeSegmentArray keeps
     * the old contents.
     */
    ArrayList <TimeSegment> arrTimeSegment = new ArrayList <> ();

    /**
     * Modal over zGlobals.frmMain, with no template panel and no database query.
     */
    public DlgFilterTimeSegments() {
        super(zGlobals.frmMain, true);
        common(false) ;        
    }

    /**
     * Passing true keeps the template panel and fills its combo from the database.
     */
    public DlgFilterTimeSegments(boolean isUseDB) {
        super(zGlobals.frmMain, true);
        common(isUseDB) ;     
    }
    
    /**
     * initComponents must run first because every later step uses the components it creates.
     * setIxtavia comes last so the table columns are set on a built component.
     */
    private void common(boolean isUseDB) {
        initComponents() ;        
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlDaysInWeek.setFont(new java.awt.Font("Tahoma", Font.BOLD, 16)) ;
        txtTimeRange.setFont(new java.awt.Font("Tahoma", Font.BOLD, 16)) ;        
        // Removing pnlHead before anything calls fillCmb means the no-database dialog never
        // queries fix_time_segments.
        if (! isUseDB){
            pnlCenter.remove(pnlHead) ;
        }else{
            fillCmb () ;
        }        
        setIxtavia () ;
    }
    
    /**
     * Shows the dialog through Win.popDlg, using the Select_times string as title.
     */
    public void pop (){
        Win.popDlg(this, bundle.getString("Select_times"), true) ;  
    }
    
    /**
     * Returns an 8-pixel border in colour (100,0,0) when at least one segment exists, else null.
     * getDBTerm("") is empty only for an empty list, because the first segment always adds the "
     * AND ( " prefix.
     */
    public Border popGet (){
        pop () ;
        return ! getDBTerm ("").isEmpty() ? BorderFactory.createLineBorder(new java.awt.Color(100, 0, 0), 8) : null ; 
    }
    
    /**
     * Loads id/title rows from the template table into the combo, plus an extra entry with id "0"
     * labelled by the None string.
     */
    public void fillCmb (){
        Cmb.fill(DBConn.queryAsArray("SELECT id, title FROM " + Table, false), cmbTamplate,
            new zElement("0", zGlobals.BundleLocal.getString("None")) );
    }
    
    /**
     * Only the list is replaced; the table is not rebuilt, so it keeps showing the old rows until
     * the next add, delete, reset or template load.
     */
    public void clear (){
        arrTimeSegment = new ArrayList <> () ;
    }
    
    /**
     * Binds the column keys day1 to day7, from, to and mask to the row lists from getTableList.
     * The seventh day column takes the Sat string as its header, and mask is hidden.
     */
    private void setIxtavia() {
        ixtaVia_2.setDataSource(getTableList());
            ixtaVia_2.setTableColumn("day1", bundle.getString("Day1"), tableDisplay.RendererType.CheckBox, null);
            ixtaVia_2.setTableColumn("day2", bundle.getString("Day2"), tableDisplay.RendererType.CheckBox, null);
            ixtaVia_2.setTableColumn("day3", bundle.getString("Day3"), tableDisplay.RendererType.CheckBox, null);
            ixtaVia_2.setTableColumn("day4", bundle.getString("Day4"), tableDisplay.RendererType.CheckBox, null);
            ixtaVia_2.setTableColumn("day5", bundle.getString("Day5"), tableDisplay.RendererType.CheckBox, null);
            ixtaVia_2.setTableColumn("day6", bundle.getString("Day6"), tableDisplay.RendererType.CheckBox, null);
            ixtaVia_2.setTableColumn("day7", bundle.getString("Sat"), tableDisplay.RendererType.CheckBox, null);

            ixtaVia_2.setTableColumn("from", bundle.getString("From"), tableDisplay.RendererType.UniText, null);
            ixtaVia_2.setTableColumn("to", bundle.getString("To"), tableDisplay.RendererType.UniText, null);
            ixtaVia_2.setTableColumn("mask", "", tableDisplay.RendererType.Hide, null);

            // Gives the table its display and delete buttons, title, and the properties name
            // DlgSetTimeTanges.
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_delete);
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Select_times"));
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "DlgSetTimeTanges");
            ixtaVia_2.addEventsListener(new eventsIF() {
                @Override
                public void action(actionType action_type, Table table, zArray row, int first, int last) {
                    // Only DELETE is handled; other action types are ignored.
                    switch (action_type) {
                        case DELETE:{
                            // Removes from the highest index down so earlier indices stay valid.
                            // For first=1 and last=3 it removes 3, 2, then 1, whereas removing
                            // upward would shift rows and drop the wrong ones. This relies on row
                            // i matching list index i, which getTableList guarantees.
                            for (int i = last; i >= first; i--) {
                                arrTimeSegment.remove(i);
                            }
                            // Rebuilds the table from the shortened list so row indices match the
                            // list again.
                            ixtaVia_2.createTable(getTableList ());
                            break ;
                        }
                    }
                }
            });
            // Initial draw from the data source set above, which is empty at construction.
            ixtaVia_2.createTable();
    }

    /**
     * Produces one row per segment in list order, so table row i is always arrTimeSegment.get(i).
     */
    private ArrayList<List> getTableList() {
        ArrayList<List> arrLst = new ArrayList<>();
        for (TimeSegment ts : arrTimeSegment) {
            arrLst.add(ts.getTableList ());
        }                
        return arrLst;
    }
    
    private void addTimeSegment(){
        // Reads the current day mask and time range at click time.
        TimeSegment ts = new TimeSegment(pnlDaysInWeek.getMask(), txtTimeRange.getTimeFrom(), txtTimeRange.getTimeTo()) ;        
        // Invalid segments are dropped silently, and duplicates are not checked, so the same
        // segment can be added twice.
        if (ts.isValid ())                
            arrTimeSegment.add(ts) ;
        // The table is rebuilt even when nothing was added.
        ixtaVia_2.createTable(getTableList ());
    }

    /**
     * Each segment writes its own condition for time_identifier. With conditions A and B the
     * result is " AND ( A  OR B )", and with no segments it is "". The leading AND means the
     * fragment must follow an existing WHERE condition.
     */
    public String getDBTerm(String time_identifier) {
        String term = "";
        for (TimeSegment ts : arrTimeSegment) {
            term += (term.isEmpty() ? " AND ( " : "  OR ") + ts.getDBTerm(time_identifier);
        }
        return ! term.isEmpty() ? term + " )" : "" ;
    }
    
    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<TimeSegment> getTimeSegmentArray (){
        return arrTimeSegment ;
    }
    
    //<editor-fold defaultstate="collapsed" desc="save and template functions">
    //<editor-fold defaultstate="collapsed" desc="doSave">
    private void doSave() {
        // With no segments the method does nothing, and no name is asked for.
        if (! arrTimeSegment.isEmpty()) {
            String template = "";
            for (TimeSegment ts : arrTimeSegment) {
                // Pieces are joined with no separator here. setTemplate splits the stored text on
                // commas, so TimeSegment's save string and that split must stay in step.
                template += ts.getSaveString();
            }
            String template_name = new dlgSetName(this,
                    zGlobals.BundleLocal.getString("Enter_template_name")).getResult();

            // A blank or all-space name cancels the save.
            if (! template_name.trim().isEmpty()) {
                // Uses the INSERT ... SET form, with the title and template bound as parameters.
                String sql = "INSERT INTO " + Table + " SET title     = ? ,"
                        + " template  = ?";

                DBConn.executeStatement(sql, Arrays.asList(template_name, template));
                // Refills the combo so the new template can be selected.
                fillCmb () ;
            }
        }
    }
    //</editor-fold>

    private void setTemplate(int templateId) {
        // templateId is concatenated into the query as a number taken from the combo.
        String templates = "" + DBConn.querySingleValue("SELECT template FROM " + Table + " WHERE id = "+ templateId) ;
        // Loading a template always discards the segments currently in the dialog.
        arrTimeSegment = new ArrayList <> () ;
        if (! templates.isEmpty()) {
            for (String template : templates.split(",")){
                // Each comma-separated piece is parsed by the TimeSegment(String) constructor.
                arrTimeSegment.add(new TimeSegment (template)) ;
            }
        }        
        ixtaVia_2.createTable(getTableList ());
    }
    //</editor-fold>
    
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Layout: header at north. The centre holds the template panel at north, a body with the
        // day panel, time range, Add button and table, and the Close, Reset and OK row at south.
        pnlHeader = new javax.swing.JPanel();
        lblHeader = new javax.swing.JLabel();
        pnlCenter = new javax.swing.JPanel();
        pnlHead = new javax.swing.JPanel();
        cmbTamplate = new javax.swing.JComboBox<String>();
        pnlBtn = new javax.swing.JPanel();
        // OtotButton colour variants: success for save and OK, error for delete and close, warning
        // for reset.
        btnSave1 = new OtotButton (OtotButton.COLOR_SUCCESS);
        btnDelete = new OtotButton (OtotButton.COLOR_ERROR);
        pnlBody = new javax.swing.JPanel();
        pnlCmd = new javax.swing.JPanel();
        txtTimeRange = new fendeTia.Comp.Time.txtTimeRange();
        btnAdd = new javax.swing.JButton();
        pnlDaysInWeek = new fendeTia.Comp.Time.pnlDaysInWeek();
        ixtaVia_2 = new ixtaVia.tableDisplay();
        pnlButton = new javax.swing.JPanel();
        btnCancel = new OtotButton (OtotButton.COLOR_ERROR);
        btnSave = new OtotButton (OtotButton.COLOR_SUCCESS);
        btnCancel1 = new OtotButton (OtotButton.COLOR_WARNING);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(102, 198, 214));

        pnlHeader.setBackground(new java.awt.Color(102, 198, 214));
        pnlHeader.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        lblHeader.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        lblHeader.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This local bundle hides the field for the rest of initComponents.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        lblHeader.setText(bundle.getString("Select_times")); // NOI18N
        lblHeader.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlHeader.add(lblHeader, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlHeader, java.awt.BorderLayout.NORTH);

        pnlCenter.setBackground(new java.awt.Color(200, 220, 220));
        pnlCenter.setLayout(new java.awt.BorderLayout());

        // The template panel; common removes it when the dialog runs without the database.
        pnlHead.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))), bundle.getString("Report_template_management"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 16))); // NOI18N
        pnlHead.setOpaque(false);
        pnlHead.setLayout(new java.awt.GridBagLayout());

        cmbTamplate.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        cmbTamplate.setForeground(new java.awt.Color(0, 100, 0));
        // Placeholder model; fillCmb replaces it when the database is used.
        cmbTamplate.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "item" }));
        cmbTamplate.setPreferredSize(new java.awt.Dimension(56, 28));
        // Every combo action loads the selected template and replaces the current segments.
        cmbTamplate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTamplateActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 40);
        pnlHead.add(cmbTamplate, gridBagConstraints);

        pnlBtn.setOpaque(false);
        pnlBtn.setLayout(new java.awt.GridLayout(1, 2, 10, 10));

        btnSave1.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnSave1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/save_icon.png"))); // NOI18N
        btnSave1.setText(bundle.getString("Save_as")); // NOI18N
        btnSave1.setIconTextGap(6);
        btnSave1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnSave1.setMaximumSize(new java.awt.Dimension(150, 35));
        btnSave1.setMinimumSize(new java.awt.Dimension(150, 35));
        btnSave1.setPreferredSize(new java.awt.Dimension(150, 35));
        btnSave1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSave1ActionPerformed(evt);
            }
        });
        pnlBtn.add(btnSave1);

        btnDelete.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/deleteWhite.png"))); // NOI18N
        btnDelete.setText(bundle.getString("Delete")); // NOI18N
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

        // pnlBtn sits in the same GridBag row as the combo, to its right.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 7;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 10);
        pnlHead.add(pnlBtn, gridBagConstraints);

        pnlCenter.add(pnlHead, java.awt.BorderLayout.NORTH);

        pnlBody.setOpaque(false);
        pnlBody.setLayout(new java.awt.BorderLayout());

        pnlCmd.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))), bundle.getString("Create_time_segment"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 16))); // NOI18N
        pnlCmd.setAlignmentX(22.0F);
        pnlCmd.setOpaque(false);
        pnlCmd.setLayout(new java.awt.BorderLayout());
        // The time range fills the centre, with the day panel above it and the Add button at its
        // line end.
        pnlCmd.add(txtTimeRange, java.awt.BorderLayout.CENTER);

        btnAdd.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/Add_icon.png"))); // NOI18N
        btnAdd.setText(bundle.getString("Add")); // NOI18N
        btnAdd.setPreferredSize(new java.awt.Dimension(280, 40));
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });
        pnlCmd.add(btnAdd, java.awt.BorderLayout.LINE_END);
        pnlCmd.add(pnlDaysInWeek, java.awt.BorderLayout.PAGE_START);

        pnlBody.add(pnlCmd, java.awt.BorderLayout.PAGE_START);
        pnlBody.add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        pnlCenter.add(pnlBody, java.awt.BorderLayout.CENTER);

        pnlButton.setBackground(new java.awt.Color(220, 220, 220));
        pnlButton.setOpaque(false);
        pnlButton.setPreferredSize(new java.awt.Dimension(450, 60));

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Close")); // NOI18N
        btnCancel.setPreferredSize(new java.awt.Dimension(220, 40));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnSave.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        btnSave.setText(bundle.getString("OK")); // NOI18N
        btnSave.setPreferredSize(new java.awt.Dimension(280, 40));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCancel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/deleteWhite.png"))); // NOI18N
        btnCancel1.setText(bundle.getString("Reset")); // NOI18N
        btnCancel1.setPreferredSize(new java.awt.Dimension(220, 40));
        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlButtonLayout = new javax.swing.GroupLayout(pnlButton);
        pnlButton.setLayout(pnlButtonLayout);
        // Buttons are pushed to the trailing edge by a stretchable 218-pixel gap, with widths 150,
        // 150 and 200.
        pnlButtonLayout.setHorizontalGroup(
            pnlButtonLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(218, Short.MAX_VALUE)
                .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCancel1, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlButtonLayout.setVerticalGroup(
            pnlButtonLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlButtonLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pnlCenter.add(pnlButton, java.awt.BorderLayout.SOUTH);

        getContentPane().add(pnlCenter, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Close only hides the dialog and keeps the segments, so getDBTerm afterwards gives the same
     * result as after OK.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        setVisible(false);
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * OK behaves exactly like Close; both only hide the dialog.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        setVisible(false);
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed
        addTimeSegment();
    }//GEN-LAST:event_btnAddActionPerformed

    private void cmbTamplateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbTamplateActionPerformed
        // Passes the selected combo id as a number to setTemplate.
        setTemplate(Cmb.getSelectedComboIdAsNumber(cmbTamplate));
    }//GEN-LAST:event_cmbTamplateActionPerformed

    private void btnSave1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSave1ActionPerformed
        doSave();
    }//GEN-LAST:event_btnSave1ActionPerformed

    private void btnDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        // Deletes only after the user confirms.
        if (new dlgYesNo(bundle.getString("Selected_rows_will_be_deleted_Are_you_sure")).getResult()) {
            // Deletes the stored template whose id is selected, then refills the combo. The
            // segments on screen are not touched.
            DBConn.execute("DELETE FROM " + Table + " WHERE id = " + Cmb.getSelectedComboId(cmbTamplate));
            fillCmb () ;
        }
    }//GEN-LAST:event_btnDeleteActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // Reset empties the working list and redraws the table; stored templates are unchanged.
        arrTimeSegment = new ArrayList<>() ;
        ixtaVia_2.createTable(getTableList());
    }//GEN-LAST:event_btnCancel1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnCancel1;
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnSave1;
    /**
     * Declared as a raw JComboBox, while initComponents creates a JComboBox<String>.
     */
    private javax.swing.JComboBox cmbTamplate;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JPanel pnlBody;
    private javax.swing.JPanel pnlBtn;
    private javax.swing.JPanel pnlButton;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlCmd;
    /**
     * Supplies the day mask read by addTimeSegment.
     */
    private pnlDaysInWeek pnlDaysInWeek;
    private javax.swing.JPanel pnlHead;
    private javax.swing.JPanel pnlHeader;
    /**
     * Supplies the from and to times read by addTimeSegment.
     */
    private fendeTia.Comp.Time.txtTimeRange txtTimeRange;
    /**
     * Table that shows one row per segment and raises the DELETE events handled in setIxtavia.
     */
    private ixtaVia.tableDisplay ixtaVia_2;
    // End of variables declaration//GEN-END:variables

    public static void main (String[] s){
        // Manual run without the database, so the template panel is removed.
        DlgFilterTimeSegments t = new DlgFilterTimeSegments () ;
        t.pop () ;
        // Prints the fragment built for the identifier "hello", or an empty line when no segments
        // were added.
        System.out.println(t.getDBTerm("hello"));
    }
}
