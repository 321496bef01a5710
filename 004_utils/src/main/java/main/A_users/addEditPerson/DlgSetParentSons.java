/*
 * Modal dialog that links a chosen parent customer to a list of son customers and saves the link
 * by writing the parent's id into each son's users row. Clicking the parent field opens the shared
 * user-choice popup and stores the result in parent_id. The grid's ADD and DELETE events edit
 * arrSons and then rebuild the grid query from it. arrSons is the single source for both the SQL
 * and the row order, so grid row indices and list indices stay aligned. Save is accepted only when
 * a parent has been chosen and at least one son is listed.
 */
package main.A_users.addEditPerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class DlgSetParentSons extends javax.swing.JDialog
{

    private ResourceBundle bundle;

    /**
     * initComponents must run before setIxtaVia, because it creates ixtaVia_2. The title is read
     * again from Locals.Bundle after layout, and Win.popDlg is called last, once the grid and
     * title are ready.
     */
    public DlgSetParentSons()
    {
        super(zGlobals.frmMain, true);
        bundle = Locals.Bundle;
        initComponents();

        setIxtaVia();
        String title = bundle.getString("Set_parent_sons");
        lblTitle.setText(title);
        Win.popDlg(this, title, false); // <--   Pop dlg
    }

    /**
     * Binds the grid to the son query and to one listener that handles both adding and removing
     * sons. The column keys must match the aliases and column names selected in getSql.
     */
    public void setIxtaVia()
    {
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql());
        ixtaVia_2.setTableColumn("uName", bundle.getString("Customer"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        // card_media is selected and hidden, but it is named here as the parameter of the
        // card_number renderer, so it must stay in the query.
        ixtaVia_2.setTableColumn("card_number", bundle.getString("Card_number"), tableDisplay.RendererType.PadAccording, "card_media");
        ixtaVia_2.setTableColumn("restrict_id", bundle.getString("Group"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashRestrictGroups());
        ixtaVia_2.setTableColumn("date_end", bundle.getString("Expired"), tableDisplay.RendererType.Date, null);
        ixtaVia_2.setTableColumn("is_finger", bundle.getString("Finger"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("is_active", bundle.getString("Active"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("card_value", bundle.getString("Value"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("id", bundle.getString("Customer_id"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("card_media", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("List_of_sons"));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "pnlSons");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.No_edit);
        ixtaVia_2.addEventsListener(new eventsIF()
        {
            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last)
            {
                // Other action types fall through the switch and are ignored.
                switch(action_type)
                {
                    case ADD:
                        // The popup blocks until a user is chosen, and getSelected returns -100
                        // when none is chosen.
                        DlgGridPopup.pop(DlgGridPopup.popView.Users_choice, null);
                        int son_id = DlgGridPopup.getSelected();
                        // This check rejects an empty choice and the current parent. A son that is
                        // already listed is silently skipped, so arrSons never holds duplicates.
                        if(son_id != -100 && son_id != parent_id)
                        {
                            if(arrSons.contains(son_id)){}
                            else
                            {
                                arrSons.add(son_id);
                                // The grid is refilled from the whole list, and ORDER BY FIELD in
                                // the query places the new son last.
                                ixtaVia_2.createTable(getSql());
                            }
                        }
                        break;
                    case DELETE:
                        // The returned values are grid row indices. Because rows follow arrSons
                        // order, each index also points at the same son in arrSons.
                        ArrayList<Integer> listToDeleteIndex = ixtaVia_2.getDeleteList(first, last);
                        if(!listToDeleteIndex.isEmpty())
                        {
                            // Removing from the highest index down keeps the lower indices valid.
                            // For example, with rows [0, 2] removing 0 first would shift the old
                            // index 2 to 1.
                            Collections.sort(listToDeleteIndex, Collections.reverseOrder());
                            for(int sonDelete : listToDeleteIndex)
                            {
                                // sonDelete is an int, so this calls remove(int index) and not
                                // remove(Object). It drops a position in the list, not a user id.
                                arrSons.remove(sonDelete);
                            }
                            ixtaVia_2.createTable(getSql());
                        }
                        break;
                }
            }
        });
        // The first load uses the SQL given to setDataSource. At that point arrSons is empty, so
        // the query holds the -100 placeholder.
        ixtaVia_2.createTable();
    }

    /**
     * Builds the grid query from arrSons, joined with a comma separator. uName is the alias the
     * first grid column expects.
     */
    private String getSql()
    {
        String sons = Str.convertLstToString(arrSons, ",");
        String sql =
                "SELECT "
                + " CONCAT(`fname`,' ',`lname`) AS `uName`, "
                + " card_number,"
                + " restrict_id,"
                + " date_end,"
                + " is_finger,"
                + " is_active,"
                + " card_value,"
                + "`id` , card_media "
                + "FROM `users` "
                + " WHERE id IN (" + (!sons.isEmpty() ? sons : -100) + ")"
                + " ORDER BY FIELD(`id`, " + (!sons.isEmpty() ? sons : -100) + ")";
        ToLog.note(sql);
        return sql;
    }

    /**
     * Writes the link in one statement. For parent 5 with sons [12,7], it runs UPDATE users SET
     * parent_id = 5 WHERE id IN (12,7). The dialog hides only on success, and on a failed update
     * it stays open with the same selections so the user can retry.
     */
    private void doSave()
    {
        if(parent_id != -100 && !arrSons.isEmpty())
        {
            String sql = " UPDATE users SET parent_id = " + parent_id + " WHERE id IN (" + Str.convertLstToString(arrSons, ",") + ")";
            ToLog.note(sql);
            if(DBConn.execute(sql))
            {
                dlgRemark.pop(bundle.getString("Data_saved_successfully"), dlgRemark.RemarkType.SUCCESS);
                setVisible(false);
            }
            else
            {
                dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
            }
        }
        else
        {
            // This branch is reached when no parent was chosen (-100) or the son list is empty,
            // and it shows the same generic error as a failed update.
            dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
        }
    }

    /**
     * -100 means no parent is chosen. It is the same value DlgGridPopup.getSelected returns for an
     * empty choice.
     */
    private int parent_id = -100;
    /**
     * Holds the ordered son ids. Its order defines the grid row order through ORDER BY FIELD, and
     * DELETE removes entries by that row index.
     */
    private ArrayList<Integer> arrSons = new ArrayList<>();
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JLabel lblAscribed;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlContent;
    private javax.swing.JPanel pnlParent;
    private javax.swing.JPanel pnlTitle;
    private javax.swing.JTextField txtParent;
    private ixtaVia.tableDisplay ixtaVia_2;

    /**
     * Builds the Swing layout: a title bar at the north, the parent field above the son grid in
     * the center, and the Save and Cancel buttons at the south.
     */
    private void initComponents()
    {

        pnlTitle = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlContent = new javax.swing.JPanel();
        pnlParent = new javax.swing.JPanel();
        lblAscribed = new javax.swing.JLabel();
        txtParent = new javax.swing.JTextField();
        ixtaVia_2 = new ixtaVia.tableDisplay();
        pnlButtons = new javax.swing.JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(350, 190));
        setPreferredSize(new java.awt.Dimension(650, 650));

        pnlTitle.setBackground(new java.awt.Color(102, 198, 214));
        pnlTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitle.setMinimumSize(new java.awt.Dimension(200, 41));
        pnlTitle.setPreferredSize(new java.awt.Dimension(200, 41));
        pnlTitle.setLayout(new java.awt.BorderLayout());

        lblTitle.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This local bundle hides the field of the same name. It loads main/resources/bundle
        // directly, while the constructor later sets the title from Locals.Bundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTitle.setText(bundle.getString("Set_parent_sons")); // NOI18N
        lblTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTitle.add(lblTitle, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitle, java.awt.BorderLayout.NORTH);

        pnlContent.setBackground(new java.awt.Color(200, 220, 220));
        pnlContent.setPreferredSize(new java.awt.Dimension(200, 227));
        pnlContent.setLayout(new java.awt.BorderLayout());

        pnlParent.setOpaque(false);
        pnlParent.setPreferredSize(new java.awt.Dimension(487, 40));

        lblAscribed.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
        lblAscribed.setText(bundle.getString("Ascribed_to")); // NOI18N
        lblAscribed.setPreferredSize(new java.awt.Dimension(150, 35));
        
        // The field cannot be typed into and acts as a button: a mouse click opens the customer
        // chooser through txtParentMouseClicked.
        txtParent.setEditable(false);
        txtParent.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
        txtParent.setText(bundle.getString("Click_to_look_for_existing_clients")); // NOI18N
        txtParent.setPreferredSize(new java.awt.Dimension(250, 30));
        txtParent.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                txtParentMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout pnlParentLayout = new javax.swing.GroupLayout(pnlParent);
        pnlParent.setLayout(pnlParentLayout);
        // The label keeps its preferred width, and the text field takes the remaining width and
        // can grow without limit.
        pnlParentLayout.setHorizontalGroup(
            pnlParentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlParentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblAscribed, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtParent, javax.swing.GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlParentLayout.setVerticalGroup(
            pnlParentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlParentLayout.createSequentialGroup().addGap(5, 5, 5)
                .addGroup(pnlParentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtParent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblAscribed, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        pnlContent.add(pnlParent, java.awt.BorderLayout.NORTH);

        pnlContent.add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);

        pnlButtons.setBackground(new java.awt.Color(200, 220, 220));
        pnlButtons.setMinimumSize(new java.awt.Dimension(200, 57));
        pnlButtons.setPreferredSize(new java.awt.Dimension(200, 57));
        pnlButtons.setLayout(new java.awt.GridBagLayout());

        btnSave.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSave.setText(bundle.getString("Save")); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSaveActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 35;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        pnlButtons.add(btnSave, gridBagConstraints);

        btnCancel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnCancel.setForeground(new java.awt.Color(255, 255, 255));
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel")); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelActionPerformed(evt);
            }
        });
        // A fresh constraints object with the same padding is used, so Cancel sits beside Save in
        // the next GridBag cell.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 35;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        pnlButtons.add(btnCancel, gridBagConstraints);

        getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt)
    {
        doSave();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Hides the dialog without saving. Selections stay in arrSons and parent_id for as long as
        // this instance is kept.
        setVisible(false);
    }

    /**
     * Re-choosing replaces the parent. An empty choice resets parent_id to -100 and restores the
     * prompt text, which makes doSave refuse to run.
     */
    private void txtParentMouseClicked(java.awt.event.MouseEvent evt)
    {
        DlgGridPopup.pop(DlgGridPopup.popView.Users_choice, null);
        parent_id = DlgGridPopup.getSelected();
        if(parent_id == -100)
        {
            txtParent.setText(bundle.getString("Click_to_look_for_existing_clients"));
        }
        else
        {
            // The name is looked up by id in the shared customer map, and concatenating with ""
            // turns the looked-up value into a String.
            txtParent.setText(ArrayHolder.getInst().getHashCustomerName().get(parent_id) + "");
        }
    }

}
