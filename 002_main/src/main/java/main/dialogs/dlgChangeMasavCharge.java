/*
 * Modal dialog that lets an operator pick groups and set a masav charge amount, optionally with an
 * added charge and an end date, then writes those values to the matching user rows. Pressing OK
 * runs changeMasav. Inside one DBConn transaction it collects the ids of users flagged
 * is_export_masav who belong to the checked groups. It then asks for confirmation through a list
 * of those customers' names and issues a single UPDATE over that id list. The added-charge
 * checkbox toggles its related inputs through setComp, and the checkbox's selection, not whether
 * those inputs are enabled, decides whether the extra columns are written.
 */
package main.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Checkbox.compChkBoxList;
import fendeTia.Comp.Time.pnlDateChooserPopUp;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNoList;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class dlgChangeMasavCharge extends JDialog
{

    /**
     * Localized strings used by the constructor for the dialog title; initComponents declares its
     * own local bundle loaded from main/resources/bundle, which shadows this field inside that
     * method.
     */
    private ResourceBundle bundle = Locals.Bundle;

    public dlgChangeMasavCharge()
    {
        // Modal and owned by zGlobals.frmMain, so input to the main frame is blocked while this
        // dialog is open.
        super(zGlobals.frmMain, true);
        initComponents();


        // Called only after initComponents has built and packed the components, so Win.popDlg
        // receives a fully laid-out dialog together with the localized title.
        Win.popDlg(this, bundle.getString("Update_masav_by_group"), true);
    }

    private void changeMasav()
    {
        // The transaction is opened before the SELECT and is closed by transactionEnd in both
        // branches below, whether the operator confirms or declines.
        DBConn.transactionStart();

        //Collect the users exported to masav in the selected groups
        String SQL = " SELECT u.id FROM users u "
                + " LEFT JOIN users2groups u2g  ON u.id = u2g.user_id "
                + " WHERE is_export_masav =1 "
                + pnlGroupsList.getDBTerm("group_id") + " GROUP BY u.id";
        // The fragment from getDBTerm is appended straight after the is_export_masav condition, so
        // it must read as a continuation of that WHERE clause. GROUP BY u.id collapses the join: a
        // user in groups 2 and 5, both checked, yields two joined rows but one id.
        ToLog.note(SQL);

        // Each entry is a user id from the query above; the same list feeds both the confirmation
        // display and the IN clause of the update, so the users shown are the users changed.
        ArrayList list = DBConn.queryAsArray(SQL, false);


        // ArrayHolder maps the collected ids to customer names for dlgYesNoList; the update runs
        // only when getResult returns true.
        if (new dlgYesNoList(bundle.getString("Remark_update_users"), ArrayHolder.getInst().getHashCustomerName().getSingleColumnListFilterByIdList(1, list)).getResult())
        {
            // One UPDATE covers all collected ids. With the checkbox clear and ids 3, 7 and 9
            // joined by convertLstToString with commas, it sets only masav_charge and ends with
            // WHERE id IN (3,7,9). With it checked, masav_added_charge and the quoted
            // getDBStartTime date for masav_added_until join the SET list. Amount texts pass
            // through Str.getSum before being placed in the SQL.
            SQL = " UPDATE users SET masav_charge = " + Str.getSum(txtMasavCharge.getText())
                      + (cbxChargeAdded.isSelected()
                                 ? ",masav_added_charge = " + Str.getSum(txtChargeAddedSum.getText()) + " , "
                                    + " masav_added_until = '" + pnlDateChooserPopUp_2.getDBStartTime() + "' " : "")
                      + " WHERE id IN (" + Str.convertLstToString(list, ",") + ")";
            ToLog.note(SQL);
            // Executed while the transaction opened at the top of the method is still open.
            DBConn.execute(SQL);

            // The success message and hiding happen only when transactionEnd returns true;
            // otherwise the dialog stays open with its inputs as entered.
            if (DBConn.transactionEnd())
            {
                dlgRemark.pop(bundle.getString("Operation_complete_successfully"), dlgRemark.RemarkType.SUCCESS);
                setVisible(false);
            }
        }
        else
        {
            // Declining still closes the transaction that was started before the SELECT, and the
            // dialog stays open.
            DBConn.transactionEnd();
        }
    }

    /**
     * Enables or disables the added-charge inputs and their labels as one set; initComponents
     * starts them all disabled to match the unchecked checkbox.
     */
    private void setComp(boolean f)
    {
        lblChargeAddSum.setEnabled(f);
        txtChargeAddedSum.setEnabled(f);
        lblCur2.setEnabled(f);
        lblChargeTo.setEnabled(f);
        pnlDateChooserPopUp_2.setEnabled(f);
    }

    private void initComponents()
    {
        lblHeader = new JLabel();
        pnlNote = new JPanel();
        // Filled from ArrayHolder's group-name map; its checked entries are what getDBTerm turns
        // into the group filter in changeMasav.
        pnlGroupsList = new compChkBoxList(ArrayHolder.getInst().getHashGroupNames());
        jPanel3 = new JPanel();
        // Both amount fields use the same Regex.getFormatter(5, 2) formatter and start at 0.
        txtMasavCharge = new JFormattedTextField(Regex.getFormatter(5, 2));
        lblCur = new JLabel();
        jPanel1 = new JPanel();
        lblCur2 = new JLabel();
        lblChargeAddSum = new JLabel();
        txtChargeAddedSum = new JFormattedTextField(Regex.getFormatter(5, 2));
        lblChargeTo = new JLabel();
        // Single-date chooser whose getDBStartTime value becomes masav_added_until when the added
        // charge is selected.
        pnlDateChooserPopUp_2 = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Single, true);
        cbxChargeAdded = new JCheckBox();
        jLabel5 = new JLabel();
        jPanel2 = new JPanel();
        cmdOK = new JButton();
        cmdCancel = new JButton();

        // Closing from the window frame disposes the dialog, whereas Cancel and a successful
        // update only hide it with setVisible(false).
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        lblHeader.setBackground(new Color(220, 220, 220));
        lblHeader.setFont(new Font("Tahoma", 1, 20));
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
        // From here on, bundle means this local, so every label built in this method reads from
        // main/resources/bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblHeader.setText(bundle.getString("Update_masav_by_group")); // NOI18N
        lblHeader.setOpaque(true);
        lblHeader.setPreferredSize(new Dimension(198, 30));
        this.getContentPane().add(lblHeader, BorderLayout.NORTH);

        pnlNote.setOpaque(false);
        pnlNote.setLayout(new BorderLayout());

        pnlGroupsList.setPreferredSize(new Dimension(250, 170));
        pnlNote.add(pnlGroupsList, BorderLayout.LINE_START);

        txtMasavCharge.setFont(new Font("Tahoma", 0, 18));
        txtMasavCharge.setText("0");
        txtMasavCharge.setToolTipText("");
        txtMasavCharge.setPreferredSize(new Dimension(100, 30));

        lblCur.setFont(new Font("Tahoma", 0, 18));
        lblCur.setText(zGlobals.CurrencySign);
        lblCur.setPreferredSize(new Dimension(140, 30));

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Set_added_amount_to_charge"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14))); // NOI18N
        jPanel1.setOpaque(false);

        lblCur2.setFont(new Font("Tahoma", 0, 16));
        lblCur2.setText(zGlobals.CurrencySign);
        // lblCur2, lblChargeAddSum, txtChargeAddedSum, lblChargeTo and the date chooser all start
        // disabled, the same state setComp(false) produces.
        lblCur2.setEnabled(false);

        lblChargeAddSum.setFont(new Font("Tahoma", 0, 16));
        lblChargeAddSum.setText(bundle.getString("Charge_sum")); // NOI18N
        lblChargeAddSum.setEnabled(false);
        lblChargeAddSum.setPreferredSize(new Dimension(85, 25));

        txtChargeAddedSum.setText("0");
        txtChargeAddedSum.setEnabled(false);
        txtChargeAddedSum.setFont(new Font("Tahoma", 0, 16));
        txtChargeAddedSum.setPreferredSize(new Dimension(100, 25));

        lblChargeTo.setFont(new Font("Tahoma", 0, 16));
        lblChargeTo.setText(bundle.getString("To")); // NOI18N
        lblChargeTo.setEnabled(false);

        pnlDateChooserPopUp_2.setEnabled(false);

        cbxChargeAdded.setFont(new Font("Tahoma", 0, 14));
        cbxChargeAdded.setText(bundle.getString("Charge_additional_sum")); // NOI18N
        cbxChargeAdded.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Each click re-syncs the added-charge inputs to the checkbox's new selection
                // state.
                cbxChargeAddedActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(cbxChargeAdded, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(lblChargeAddSum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(txtChargeAddedSum, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblCur2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(lblChargeTo, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlDateChooserPopUp_2, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))))).addContainerGap(31, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(cbxChargeAdded).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtChargeAddedSum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblChargeAddSum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblCur2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(pnlDateChooserPopUp_2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lblChargeTo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        jLabel5.setFont(new Font("Tahoma", 0, 18));
        jLabel5.setText(bundle.getString("Set_charged_sum")); // NOI18N
        jLabel5.setPreferredSize(new Dimension(140, 30));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(10, 10, 10).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(jPanel3Layout.createSequentialGroup().addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(txtMasavCharge, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblCur, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(txtMasavCharge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(32, Short.MAX_VALUE)));

        pnlNote.add(jPanel3, BorderLayout.CENTER);

        this.getContentPane().add(pnlNote, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(212, 45));

        cmdOK.setFont(new Font("Tahoma", 0, 18));
        cmdOK.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png")));
        cmdOK.setText(bundle.getString("OK")); // NOI18N
        cmdOK.setPreferredSize(new Dimension(180, 40));
        cmdOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cmdOKActionPerformed(evt);
            }
        });

        cmdCancel.setFont(new Font("Tahoma", 0, 18));
        cmdCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png")));
        cmdCancel.setText(bundle.getString("Cancel")); // NOI18N
        cmdCancel.setPreferredSize(new Dimension(140, 40));
        cmdCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cmdCancelActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The leading container gap, at least 212 pixels and free to grow, pushes Cancel and OK to
        // the trailing edge.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap(212, Short.MAX_VALUE).addComponent(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cmdOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addGap(0, 5, Short.MAX_VALUE).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(cmdOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // Sizes the dialog from the preferred sizes set above, so it has to run after every panel
        // has been added to the content pane.
        pack();
    }

    private void cmdOKActionPerformed(ActionEvent evt)
    {
        // OK does not close the dialog itself; changeMasav hides it only after a confirmed update
        // whose transactionEnd returns true.
        changeMasav();
    }

    private void cmdCancelActionPerformed(ActionEvent evt)
    {
        setVisible(false);
    }

    private void cbxChargeAddedActionPerformed(ActionEvent evt)
    {
        setComp(cbxChargeAdded.isSelected());
    }

    private JCheckBox cbxChargeAdded;
    private JButton cmdCancel;
    private JButton cmdOK;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lblChargeAddSum;
    private JLabel lblChargeTo;
    private JLabel lblCur;
    private JLabel lblCur2;
    private JLabel lblHeader;
    private pnlDateChooserPopUp pnlDateChooserPopUp_2;
    private compChkBoxList pnlGroupsList;
    private JPanel pnlNote;
    private JFormattedTextField txtChargeAddedSum;
    /**
     * Declared as JTextField though built as a JFormattedTextField; only methods the declared type
     * provides, such as getText and setText, are used on it.
     */
    private JTextField txtMasavCharge;
}
