/*
 * Modal dialog that changes a card's stored cash and queues matching update_card_data records. The
 * user enters a card number, an amount, an optional month count and a mode from the combo box,
 * filled from ArrayHolder. On save, the queue inserts and the cards update run inside one DBConn
 * transaction. Only if the transaction ends well does the dialog log the change, optionally open
 * the debt dialog and show a success message. The debt checkbox is shown only when debt is enabled
 * in Locals.
 */
package main.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import main.reports.debt.dlgAddDebt;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class dlgAddAmountToCard extends JDialog {

    /**
     * Bundle used for the messages and the dialog title. initComponents loads its own copy of
     * main/resources/bundle for the labels.
     */
    private ResourceBundle bundle = Locals.Bundle;
	private final Locals globals = Locals.getInstance();

    public dlgAddAmountToCard() {
        super(zGlobals.frmMain, true);
        initComponents();
        Cmb.fill(ArrayHolder.getInst().getHashAddSetAmount(), cmbAddSetAmount);
		// Hiding the checkbox leaves it unselected, so with debt disabled the save path never
		// opens dlgAddDebt.
		if(!globals.getIsDebtEnabled()){
			chkBoxOwe.setVisible(false);

		}

        // Passes false to popDlg, while DlgSeeUsage passes true.
        Win.popDlg(this,bundle.getString("Add_amount"), false);
    }

    private void initComponents() {

        pnlMain = new JPanel();
        pnlBlank = new JPanel();
        jPanel1 = new JPanel();
        // The formatters restrict what each field takes: 3 and 2 for the amount, 5 for the card
        // number and 2 for the month count.
        txtCashLeft = new JFormattedTextField(Regex.getFormatter(3,2));
        jLabel1 = new JLabel();
        lblCardNumber = new JLabel();
        txtCardNumber = new JFormattedTextField(Regex.getFormatter(5));
        lblCash1 = new JLabel();
        txtAddMonth = new JFormattedTextField(Regex.getFormatter(2));
        jLabel2 = new JLabel();
        cmbAddSetAmount = new JComboBox<String>();
        chkBoxOwe = new JCheckBox();
        jPanel2 = new JPanel();
        lblTitle = new JLabel();
        jPanel3 = new JPanel();
        jButton1 = new JButton();
        btnUpdate = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setResizable(false);

        pnlMain.setPreferredSize(new Dimension(460, 275));
        pnlMain.setLayout(new BorderLayout());
        // This local bundle shadows the field, so the labels in this method come straight from
        // main/resources/bundle and not from Locals.Bundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle");
        pnlBlank.setBorder(BorderFactory.createTitledBorder(null,bundle.getString("Add_amount_form"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12)));

        jPanel1.setBackground(new Color(159, 182, 205));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        txtCashLeft.setText("0");
        txtCashLeft.setFont(new Font("Tahoma", 1, 18));

        jLabel1.setFont(new Font("Tahoma", 0, 18));
        jLabel1.setText(zGlobals.CurrencySign);

        lblCardNumber.setFont(new Font("Tahoma", 0, 18));
        lblCardNumber.setText(bundle.getString("Card_number"));

        txtCardNumber.setFont(new Font("Tahoma", 0, 18));

        lblCash1.setFont(new Font("Tahoma", 0, 18));
        lblCash1.setText(bundle.getString("Add_month"));

        txtAddMonth.setFont(new Font("Tahoma", 1, 18));

        // The hint shows the range the month field is meant for. Nothing on the save path checks
        // it, and an empty field counts as 0.
        jLabel2.setText("[1-99]");

        cmbAddSetAmount.setFont(new Font("Tahoma", 0, 18));
        // Placeholder items only; the constructor calls Cmb.fill after initComponents and replaces
        // them with the add and set options.
        cmbAddSetAmount.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblCash1)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(cmbAddSetAmount, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblCardNumber, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(txtAddMonth)
                    .addComponent(txtCashLeft, GroupLayout.Alignment.LEADING)
                    .addComponent(txtCardNumber, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                .addGap(86, 86, 86))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCardNumber)
                    .addComponent(txtCardNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(jLabel2))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtCashLeft)
                                .addComponent(jLabel1))
                            .addComponent(cmbAddSetAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblCash1)
                            .addComponent(txtAddMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        chkBoxOwe.setText(bundle.getString("Payment_by_debt"));
        chkBoxOwe.setOpaque(false);

        GroupLayout pnlBlankLayout = new GroupLayout(pnlBlank);
        pnlBlank.setLayout(pnlBlankLayout);
        pnlBlankLayout.setHorizontalGroup(
            pnlBlankLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlBlankLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlBlankLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(chkBoxOwe)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlBlankLayout.setVerticalGroup(
            pnlBlankLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlBlankLayout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkBoxOwe))
        );

        pnlMain.add(pnlBlank, BorderLayout.CENTER);

        lblTitle.setFont(new Font("Tahoma", 1, 14));
        lblTitle.setText(bundle.getString("Add_amount_form"));

        jPanel2.add(lblTitle);

        pnlMain.add(jPanel2, BorderLayout.PAGE_START);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png")));
        jButton1.setText(bundle.getString("Cancel_changes"));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        btnUpdate.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png")));
        btnUpdate.setText(bundle.getString("Apply_changes_and_save_to_queue"));
        btnUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpdateActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnUpdate, GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
                    .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnUpdate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap())
        );

        pnlMain.add(jPanel3, BorderLayout.PAGE_END);

        getContentPane().add(pnlMain, BorderLayout.CENTER);

        pack();
    }

    /**
     * Only hides the dialog. It is not disposed here, and nothing is saved.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
       setVisible(false);
    }

    /**
     * Checks first the global update block, then that a card number is given. The cash change and
     * the month change are written inside one transaction, and the dialog is hidden whether or not
     * the transaction succeeds.
     */
    private void btnUpdateActionPerformed(ActionEvent evt) {
		if(Locals.getInstance().isBlockUpdates()){
			dlgRemark.pop(bundle.getString("Can not update"), dlgRemark.RemarkType.ERROR);
			return;
		}
        // Only emptiness is checked here. The card number is pasted into the SQL unquoted, so it
        // must be digits for the statements to be valid.
        if (!txtCardNumber.getText().isEmpty()){
            boolean ERRFlag = false;
            String sql = "";
            String CardNumber = txtCardNumber.getText();
            DBConn.transactionStart();
            // The cash text is reduced to an Integer by Str.getSum and used both in the queue
            // record and in the cards update.
            Integer cl = Str.getSum(txtCashLeft.getText());

            // Mode id 0 adds the amount and mode id 1 sets it. Any other id changes no cash. For
            // example, an amount of 15 in mode 0 queues value_int '15' with parameter 4 and runs
            // cash_left = cash_left + 15. In mode 1 it queues parameter 2 and sets cash_left = 15.
            if (Cmb.getSelectedComboIdAsNumber(cmbAddSetAmount) == 0) {
                // In add mode a zero amount would change nothing, so no queue record or update is
                // written for it.
                if (cl != 0){
                    sql =   "INSERT INTO queue" +
                            " SET " +
                            "record_type=       'update_card_data' , " +
                            "cards_number=" + CardNumber + " , " +
                            "system_id=" + zGlobals.SystemID + " , " +
                            "user_id=" + Locals.getInstance().getUid() + " , " +
                            "parameter_id = 4 , " +
                            "value_int='" + cl + "'";
                    DBConn.execute(sql);
                    DBConn.execute("UPDATE cards SET cash_left= cash_left + " + cl + " WHERE card_number=" + CardNumber + " AND system_id=" + zGlobals.SystemID);
                }
            }
            else if( Integer.parseInt(Cmb.getSelectedComboId(cmbAddSetAmount))  == 1)
            {
                sql =  "INSERT INTO queue" +
                            " SET " +
                            "record_type=       'update_card_data' , " +
                            "cards_number=" + CardNumber + " , " +
                            "system_id=" + zGlobals.SystemID + " , " +
                            "user_id=" + Locals.getInstance().getUid() + " , " +
                            "parameter_id=2 , " +
                            "value_int='" + cl + "'";

                DBConn.execute(sql);
                DBConn.execute("UPDATE cards SET cash_left= " + cl + " WHERE card_number=" + CardNumber + " AND system_id=" + zGlobals.SystemID);
            }


            // Empty means no month change. Any other text must parse as an integer, or parseInt
            // throws after the transaction has started.
            Integer am = txtAddMonth.getText().isEmpty()  ?  0  : Integer.parseInt(txtAddMonth.getText()) ;
            // A month record is queued with parameter 79 only for a nonzero count, and no table
            // other than queue is updated for it.
            if (!ERRFlag && am != 0){
                sql =  "INSERT INTO queue" +
                        " SET  " +
                        "record_type='update_card_data' ,  " +
                        "cards_number=" + CardNumber + " , " +
                        " system_id=" + zGlobals.SystemID + " , " +
                        " user_id=" + Locals.getInstance().getUid() + " , " +
                        " parameter_id=79 , " +
                        " value_int='" + am + "'";
                DBConn.execute(sql);
            }
            // The success steps run only when transactionEnd reports success. On failure this
            // method shows no message and still hides the dialog.
            if (DBConn.transactionEnd()){
              ToLog.note("CARD UPDATED");
		if(chkBoxOwe.isSelected()){
			// The debt dialog gets the raw card number and amount text as typed, not the parsed
			// values.
			new dlgAddDebt(txtCardNumber.getText(), txtCashLeft.getText());
		}
                dlgRemark.pop(bundle.getString("Operation_complete_successfully"), dlgRemark.RemarkType.SUCCESS);
            }
            setVisible(false);
        } else {
            dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.ERROR);
        }
    }


    // Variables declaration - do not modify
    private JButton btnUpdate;
    private JCheckBox chkBoxOwe;
    /**
     * Holds the add and set options filled by Cmb.fill. Its selected id picks the cash branch in
     * btnUpdateActionPerformed.
     */
    private JComboBox cmbAddSetAmount;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lblCardNumber;
    private JLabel lblCash1;
    private JLabel lblTitle;
    private JPanel pnlBlank;
    private JPanel pnlMain;
    private JFormattedTextField txtAddMonth;
    private JFormattedTextField txtCardNumber;
    private JFormattedTextField txtCashLeft;
    // End of variables declaration
}
