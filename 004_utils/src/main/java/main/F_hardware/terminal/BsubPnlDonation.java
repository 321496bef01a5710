/*
 * Builds and runs one terminal's settings tab: a list of cash sources that can be added to and
 * deleted, plus the terminal's remark, description and option checkboxes. doShow must run first,
 * because it creates every widget, fills the cash-source table from z_pos_cashsource and loads the
 * terminal row from terminals. The mask from that row is split by setMask into four checkboxes and
 * three int fields, and calcMask packs them back, so those fields carry state between the two
 * calls. The protected getters let the tab's owner read back the edited remark, name, mask and a
 * serialized string of all cash-source rows.
 */
package main.F_hardware.terminal;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;

import main.F_hardware.terminal.pack.DlgChargeValues;

import lanlaFen.struct.StructCredit;

import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Str;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Plugs into a tabbed container through tbPaneIF, whose doShow hook does all the building and
 * loading work.
 */
public final class BsubPnlDonation extends JPanel implements tbPaneIF
{
    private pnlRowItemInfo[] arrItems = new pnlRowItemInfo[30];

    private String terminalID;

    /**
     * Name of the cash-source table used by the select, insert and delete statements; inside the
     * event listener the bare name Table in an expression resolves to this String field, not to
     * the imported Table type.
     */
    private String Table = "z_pos_cashsource";

    private boolean isChanged = false;

    /**
     * Pairs of company id and label; the same zArray fills the combo, drives the company column
     * renderer and maps cells back to ids in setCreditCompanies.
     */
    private zArray companies;
    /**
     * These three hold the masked bit values 16, 32 and 64 (or 0), not 0 or 1 flags, so calcMask
     * can add them back unchanged.
     */
    private int is_recycler      = 0;
    private int is_credit_direct = 0;
    private int is_keep_cash      = 0;

    private javax.swing.JButton btnGetLastLogs;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnSendPic;
    private javax.swing.JComboBox cmbCompany;
    private javax.swing.JCheckBox cmbUseDelta;
    private javax.swing.JCheckBox cmbUseGpc;
    private javax.swing.JCheckBox cmbUseNFC;
    private javax.swing.JCheckBox cmbUseOVal;

    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    
    private javax.swing.JScrollPane jScrollPane1;
    
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblNote;

    private javax.swing.JPanel pnlCashSources;
    private javax.swing.JPanel pnlMsg;
    private javax.swing.JPanel pnlNorth;
    private javax.swing.JPanel pnlTop;
    
    private javax.swing.JTextArea tAreaNote;
    private javax.swing.JTextField txtCashsource;
    private javax.swing.JTextField txtName;
    private tableDisplay ixtaVia_2;

    /**
     * Only the id is stored here; every widget field stays null until doShow calls initComponents,
     * so no other method may run before doShow.
     */
    public BsubPnlDonation(String terminal_id)
    {
        terminalID = terminal_id;
    }

    @Override
    public void doShow()
    {
        // Must come first: all components used by the following calls are created inside
        // initComponents.
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        // The note area's document is replaced before updateView fills it; setting a new document
        // after setText would drop the loaded remark, since the text lives in the document.
        tAreaNote.setDocument(new JTextFieldLimit(255));

        setCreditData();

        updateView(terminalID);
    }

    protected void updateView(String terminal_id)
    {
        // The id is placed unquoted into the statement, so it must be numeric text.
        zArray rs = DBConn.queryAs_zArray("SELECT pos_remark , pos_mask ,description FROM terminals  WHERE terminal_id = "+ terminal_id, false);
        
        // Line breaks are stored as "|" and turned back into newlines here; setRemark does the
        // reverse. A missing value becomes the text "null" through the "" + concatenation.
        tAreaNote.setText( (""+ rs.get("pos_remark")).replace("|", "\n") );
        // Str.getNum turns the stored mask into an int before setMask unpacks its bits.
        setMask( Str.getNum(rs.get("pos_mask")) );
        txtName.setText(""+ rs.get("description"));
        
        // For any zGlobals.usg other than 100 the cash-source section is hidden, three of the four
        // checkboxes are locked (Pic Oval stays editable) and the lower panels grow to fill the
        // space; for 100 the charge options button is hidden instead.
        if (zGlobals.usg != 100)
        {
            pnlNorth.setVisible(false);
            
            cmbUseGpc.setEnabled(false);
            cmbUseDelta.setEnabled(false);
            cmbUseNFC.setEnabled(false);
            jPanel2.setPreferredSize( new Dimension(985, 200));
            jPanel4.setPreferredSize( new Dimension(985, 100));
        }
        else
        {
            btnGetLastLogs.setVisible(false);
        }
    }

    public void setCreditData()
    {
        // Column order is id first, then label, which is how the company column renderer and
        // getKey read it.
        companies = new zArray(new Object[][]
            {
                {5, "Cardnox"},
                {4, "USAEPAY"}
                });

        Cmb.fill(companies, cmbCompany);

        String sql = "SELECT  id,number,company,cashsource FROM "+ Table;

        // The table gets its own connection from DBConn and loads every row of the cash-source
        // table.
        ixtaVia_2.setDataSource( DBConn.ObtainConnection(), sql);

        // The id column is hidden but still loaded, since delete and addCashSource read it.
        ixtaVia_2.setTableColumn("id", "id", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("number", "number", tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        // Company cells are shown through the Hashmap renderer, looked up in companies.
        ixtaVia_2.setTableColumn("company", "company" , tableDisplay.RendererType.Hashmap, companies);
        ixtaVia_2.setTableColumn("cashsource", "cashsource", tableDisplay.RendererType.UniText, null);

        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "Cash Source List");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "BsubPnlDonation");
        // Display_delete turns on the delete button whose events are handled by the listener
        // below.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_delete);

        ixtaVia_2.addEventsListener
        (
                new eventsIF()
                {
                    @Override
                    public void action(actionType action_type, Table table, zArray row, int first, int last)
                    {
                        switch (action_type)
                        {
                            case DELETE :
                                // Deletes every row whose id getRowsString collects from the id
                                // column between first and last.
                                DBConn.execute
                                (
                                    "DELETE FROM "+ Table +" WHERE id IN "+ ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last)
                                );

                                // Reloads from the database so the view matches the rows left
                                // after the delete.
                                ixtaVia_2.createTable();

                                break;
                        }
                    }
                }
        );

        // First load; the listener is registered before it so deletes on the loaded rows are
        // handled.
        ixtaVia_2.createTable();
    }

    private void addCashSource()
    {
        // Only an empty field is skipped; text made only of spaces is still inserted.
        if( !txtCashsource.getText().isEmpty())
        {
            // The new number is one more than the largest value in the id column, not the number
            // column; ids 3 and 7 give number 8.
            int maxNum = zArray.getMax( ixtaVia_2.getColumnAsArray( ixtaVia_2.convertColumnNameToInt("id")));

            // escape the typed text so it stays inside the SQL string literal
            String cashsource = txtCashsource.getText().replace("\\", "\\\\").replace("'", "''");

            // Company is the id of the combo's selected entry, 5 or 4 from companies.
            String sql = "INSERT INTO "+ Table +" SET "+
                         " number = "+ (maxNum + 1) +","+
                         " company = "+ Cmb.getSelectedComboId(cmbCompany) +","+
                         " cashsource = '"+ cashsource +"'";

            // After the insert the table reloads so the new row and its generated id are shown,
            // then the field is cleared for the next entry.
            DBConn.execute(sql);

            ixtaVia_2.createTable();

            txtCashsource.setText("");
        }
    }

    protected String setRemark()
    {
        // Reverses updateView's conversion: "a\nb" becomes "a|b", then the text passes through
        // Str.getStrLmt with 100.
        return Str.getStrLmt( tAreaNote.getText().replace("\n", "|"), 100);
    }

    protected String setName()
    {
        // Returns the description text as typed, with no trimming.
        return txtName.getText();
    }

    protected String setCreditCompanies()
    {
        // Every table row adds one StructCredit string followed by "%%%", so two rows give
        // "X%%%Y%%%" with a trailing separator, and an empty table gives "".
        String comp    = "";

        int    number_col  = ixtaVia_2.convertColumnNameToInt("number");
        int    company_col = ixtaVia_2.convertColumnNameToInt("company");
        int    cashsource_col = ixtaVia_2.convertColumnNameToInt("cashsource");

        for( List lst : ixtaVia_2.getTableData() )
        {
            // The company cell is mapped back through companies.getKey and Str.getNum to get the
            // int id.
            int company = Str.getNum( companies.getKey(lst.get(company_col)) );

            // The cash-source text is stored as login, the password is always empty and the row
            // number is stored as cashier.
            comp += new StructCredit()
                        .setCompany(company)
                        .setLogin(""+lst.get(cashsource_col))
                        .setPass("")
                        .setCashier(""+lst.get(number_col)) +"%%%";
        }

        return comp;
    }

    private void setMask(int mask)
    {
        // Bits 1, 2, 4 and 8 select Delta, GPC, NFC and Pic Oval in that order, which differs from
        // their order on screen.
        cmbUseDelta.setSelected((mask & 1) >0);
        cmbUseGpc.setSelected((mask & 2) >0);
        cmbUseNFC.setSelected((mask & 4) >0);
        cmbUseOVal.setSelected((mask & 8) >0);
        
        // Bits 16, 32 and 64 have no widget and are kept only in these fields; bits from 128 up
        // are not stored anywhere.
        is_recycler = (mask & 16);
        is_credit_direct = (mask & 32);
        is_keep_cash = (mask & 64);
    }

    protected int calcMask()
    {
        // Example: a loaded mask of 83 (64+16+2+1) checks Delta and GPC and sets is_recycler to 16
        // and is_keep_cash to 64; with the boxes untouched this returns 1+2+16+64 = 83 again.
        int mask = 0;
        
        mask += cmbUseDelta.isSelected() ? 1 : 0;
        mask += cmbUseGpc.isSelected() ? 2 : 0;
        mask += cmbUseNFC.isSelected() ? 4 : 0;
        mask += cmbUseOVal.isSelected() ? 8 : 0;
        
        // These values come from the last setMask call; before updateView has run they are all 0.
        mask += is_recycler +
                    is_credit_direct +
                    is_keep_cash;

        return mask;
    }

    private void initComponents() {

        // Every component is created here, which is why doShow must call this before any method
        // that touches a widget.
        jPanel1 = new javax.swing.JPanel();
        pnlNorth = new javax.swing.JPanel();
        pnlCashSources = new javax.swing.JPanel();
        pnlTop = new javax.swing.JPanel();
        cmbCompany = new javax.swing.JComboBox<>();
        txtCashsource = new javax.swing.JTextField();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        ixtaVia_2 = new tableDisplay();
        jPanel2 = new javax.swing.JPanel();
        pnlMsg = new javax.swing.JPanel();
        lblName = new javax.swing.JLabel();
        lblNote = new javax.swing.JLabel();
        txtName = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tAreaNote = new javax.swing.JTextArea();
        jPanel3 = new javax.swing.JPanel();
        btnSendPic = new OtotButton(OtotButton.COLOR_PRIMARY);
        jPanel4 = new javax.swing.JPanel();
        cmbUseGpc = new javax.swing.JCheckBox();
        cmbUseDelta = new javax.swing.JCheckBox();
        cmbUseNFC = new javax.swing.JCheckBox();
        cmbUseOVal = new javax.swing.JCheckBox();
        btnGetLastLogs = new OtotButton(OtotButton.COLOR_DEFAULT_SUCCESS);

        setBackground(new java.awt.Color(200, 220, 220));

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlNorth.setOpaque(false);
        pnlNorth.setLayout(new java.awt.BorderLayout());

        pnlCashSources.setLayout(new java.awt.BorderLayout());

        pnlTop.setPreferredSize(new java.awt.Dimension(720, 50));

        cmbCompany.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        cmbCompany.setMinimumSize(new java.awt.Dimension(200, 320));
        cmbCompany.setPreferredSize(new java.awt.Dimension(180, 40));
        pnlTop.add(cmbCompany);

        txtCashsource.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
        txtCashsource.setPreferredSize(new java.awt.Dimension(300, 40));
        pnlTop.add(txtCashsource);

        btnSave.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        // Labels for Save, Name, Note, Send_logo and Charge_options come from this bundle; a
        // missing key throws MissingResourceException.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        btnSave.setText(bundle.getString("Save")); // NOI18N
        btnSave.setPreferredSize(new java.awt.Dimension(200, 40));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        pnlTop.add(btnSave);

        // The input row sits above the table in pnlCashSources, so hiding pnlNorth in updateView
        // removes both together.
        pnlCashSources.add(pnlTop, java.awt.BorderLayout.NORTH);

        pnlCashSources.add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        pnlNorth.add(pnlCashSources, java.awt.BorderLayout.CENTER);

        jPanel1.add(pnlNorth, java.awt.BorderLayout.NORTH);

        jPanel2.setOpaque(false);
        // 130 is the default height; updateView raises it to 200 when zGlobals.usg is not 100.
        jPanel2.setPreferredSize(new java.awt.Dimension(985, 130));
        jPanel2.setLayout(new java.awt.BorderLayout());

        pnlMsg.setBackground(new java.awt.Color(153, 187, 255));
        pnlMsg.setMinimumSize(new java.awt.Dimension(211, 0));
        pnlMsg.setOpaque(false);
        pnlMsg.setPreferredSize(new java.awt.Dimension(122, 0));

        lblName.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        lblName.setText(bundle.getString("Name")); // NOI18N

        lblNote.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        lblNote.setText(bundle.getString("Note")); // NOI18N

        txtName.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N

        tAreaNote.setColumns(20);
        tAreaNote.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
        tAreaNote.setRows(3);
        tAreaNote.setTabSize(3);
        jScrollPane1.setViewportView(tAreaNote);

        javax.swing.GroupLayout pnlMsgLayout = new javax.swing.GroupLayout(pnlMsg);
        pnlMsg.setLayout(pnlMsgLayout);
        pnlMsgLayout.setHorizontalGroup(
            pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMsgLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(lblNote, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblName, javax.swing.GroupLayout.Alignment.LEADING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtName, javax.swing.GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        pnlMsgLayout.setVerticalGroup(
            pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMsgLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(txtName, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlMsgLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblNote)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.add(pnlMsg, java.awt.BorderLayout.CENTER);

        // The titled border reuses the Send_logo bundle text that also labels the button inside
        // it.
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Send_logo"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14))); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(250, 100));

        btnSendPic.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSendPic.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/vcard.png"))); // NOI18N
        btnSendPic.setText(bundle.getString("Send_logo")); // NOI18N
        btnSendPic.setPreferredSize(new java.awt.Dimension(200, 40));
        btnSendPic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSendPicActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnSendPic, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap(56, Short.MAX_VALUE)
                .addComponent(btnSendPic, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel2.add(jPanel3, java.awt.BorderLayout.LINE_END);

        jPanel4.setOpaque(false);
        // 30 is the default height; updateView raises it to 100 when zGlobals.usg is not 100.
        jPanel4.setPreferredSize(new java.awt.Dimension(985, 30));
        // Centers the checkboxes and the charge options button with 60-pixel horizontal gaps.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 60, 5));

        cmbUseGpc.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        cmbUseGpc.setText("Use GPC");
        cmbUseGpc.setOpaque(false);
        jPanel4.add(cmbUseGpc);

        cmbUseDelta.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        cmbUseDelta.setText("Use Delta");
        cmbUseDelta.setOpaque(false);
        jPanel4.add(cmbUseDelta);

        cmbUseNFC.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        cmbUseNFC.setText("Use NFC");
        cmbUseNFC.setOpaque(false);
        jPanel4.add(cmbUseNFC);

        cmbUseOVal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        cmbUseOVal.setText("Pic Oval");
        cmbUseOVal.setOpaque(false);
        jPanel4.add(cmbUseOVal);

        btnGetLastLogs.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        btnGetLastLogs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/money.png"))); // NOI18N
        btnGetLastLogs.setText(bundle.getString("Charge_options")); // NOI18N
        btnGetLastLogs.setMaximumSize(new java.awt.Dimension(250, 65));
        btnGetLastLogs.setMinimumSize(new java.awt.Dimension(250, 65));
        btnGetLastLogs.setPreferredSize(new java.awt.Dimension(270, 65));
        btnGetLastLogs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetLastLogsActionPerformed(evt);
            }
        });
        // This button's handler opens the charge options dialog, whatever its field name suggests.
        jPanel4.add(btnGetLastLogs);

        jPanel2.add(jPanel4, java.awt.BorderLayout.SOUTH);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The outer layout fixes jPanel1 at 985 pixels wide, matching the widths given to jPanel2
        // and jPanel4.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 985, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(220, Short.MAX_VALUE))
        );
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // Save only adds a cash source; the remark, name and mask are not written here and are
        // read through the protected getters.
        addCashSource();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnSendPicActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSendPicActionPerformed
        
        // Hands the terminal id and 500 to Locals.doSendPic.
        Locals.getInstance().doSendPic(terminalID, 500);
        
    }//GEN-LAST:event_btnSendPicActionPerformed

    private void btnGetLastLogsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetLastLogsActionPerformed
        
        // Opens DlgChargeValues and takes its result string.
        String rs = new DlgChargeValues().getResult();
        
        // An empty result skips the update; otherwise the result is passed with the terminal id
        // and 167 to AtbPnlTerminal.setUpdate.
        if(!rs.isEmpty()){
            AtbPnlTerminal.setUpdate(terminalID, 167, rs );
        }
        
    }//GEN-LAST:event_btnGetLastLogsActionPerformed

}
