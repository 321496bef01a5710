/*
 * Builds a Swing panel for Masav export data: bank code, branch, account, reference, a charge sum,
 * and an added amount with an end date inside a titled sub-panel. initComponents creates every
 * component, fills label text from the main/resources/bundle resource bundle and lays everything
 * out with two GroupLayouts, so the getters, setters and enableFields all rely on the constructor
 * having run. Callers load values through the setters, read them back as strings through the
 * getters, and call checkMasavValidity before saving. The export checkbox drives enableFields
 * through its action listener, switching the input fields on and off together.
 */
package main.dialogs.dlgPerson;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;

import fendeTia.Comp.Time.pnlDateChooserPopUp;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

/**
 * Masav GUI
 */
public class subPnlMasab extends JPanel {
	
    /**
     * When selected, checkMasavValidity requires the three bank fields. Each user toggle also
     * enables or disables the inputs.
     */
    private JCheckBox chkExportToReport;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JLabel lblBankAccount;
    private JLabel lblBankBranch;
    private JLabel lblBankCode;
    private JLabel lblChargeSum;
    private JLabel lblChargeSum1;
    private JLabel lblChargeSum2;
    private JLabel lblReference;
    /**
     * Single-date chooser for the end date of the added amount. setAddedUntil sets it and
     * getAddedUntil reads it.
     */
    private pnlDateChooserPopUp pnlDateChooserPopUp_2;

    private JFormattedTextField txtBankAccount;
    private JFormattedTextField txtBankBranch;
    private JFormattedTextField txtBankCode;
    /**
     * Added amount typed in the titled sub-panel. getAddedUntil also uses its text to decide
     * whether to return a date.
     */
    private JFormattedTextField txtChargeAddedSum;
    private JFormattedTextField txtChargeSum;
    private JFormattedTextField txtReference;

    public subPnlMasab() {
        initComponents();
    }

    /**
     * Switches the six text fields and the date chooser together but leaves the checkbox alone, so
     * the user can always turn them back on. Construction does not call this, so the fields start
     * enabled whatever the checkbox shows, until the first toggle or an explicit call.
     */
    public void enableFields(boolean enabled){
        txtBankAccount.setEnabled(enabled);
        txtBankBranch.setEnabled(enabled);
        txtBankCode.setEnabled(enabled);
        txtChargeSum.setEnabled(enabled);
        txtReference.setEnabled(enabled);
        txtChargeAddedSum.setEnabled(enabled);
        pnlDateChooserPopUp_2.setEnabled(enabled);
    }

    /**
     * Returns the component itself, not its state. Setting it with setSelected fires no
     * ActionEvent, so enableFields is not run that way and a caller must call it too.
     */
    public JCheckBox getChkExportToReport() {
        return chkExportToReport;
    }

    public String getBankAccount() {
        return txtBankAccount.getText();
    }

    public String getBankBranch() {
        return txtBankBranch.getText();
    }

    public String getBankCode() {
        return txtBankCode.getText();
    }

    /**
     * Passes the raw text through Str.getSum and turns the result into a String by concatenation.
     * The returned value is what getSum produced, not the text as typed.
     */
    public String getChargeSum() {
        return "" + Str.getSum(txtChargeSum.getText());
    }

    public String getChargeAddedSum() {
        return "" + Str.getSum(txtChargeAddedSum.getText());
    }

    /**
     * Returns null only when the added-sum text is exactly "0.0". Any other text, such as the "0"
     * set in initComponents, returns the date chooser's getDBStartTime value.
     */
    public String getAddedUntil() {
        return (txtChargeAddedSum.getText().equals("0.0") ? null : (pnlDateChooserPopUp_2.getDBStartTime()));
    }

    public String getReference() {
        return txtReference.getText();
    }

    //setters
    public void setBankAccount(String value) {
        txtBankAccount.setText(value);
    }

    public void setBankBranch(String value) {
        txtBankBranch.setText(value);
    }
    
    public void setBankCode(String value) {
        txtBankCode.setText(value);
    }

    /**
     * Stores the value after Str.getCash, so the shown text can differ from the argument.
     * getChargeSum reads it back through Str.getSum.
     */
    public void setChargeSum(String value) {
        txtChargeSum.setText(Str.getCash(value) + "");
    }

    public void setReference(String value) {
        txtReference.setText(value);
    }

    /**
     * Same conversion as setChargeSum. The resulting text is also what getAddedUntil compares with
     * "0.0".
     */
    public void setChargeAddedSum(String value) {
        txtChargeAddedSum.setText(Str.getCash(value) + "");
    }

    /**
     * Only changes the date chooser. getAddedUntil ignores it while the added-sum text is "0.0".
     */
    public void setAddedUntil(GregorianCalendar calendar) {
        pnlDateChooserPopUp_2.setCalendarValue(calendar);
    }
    
    /**
     * Blocks saving only when export is requested: with the checkbox selected, bank code, branch
     * and account must each be non-empty, and the reference and sums are not checked. Example:
     * checked with code "12", branch "" and account "123" gives false, while unchecked gives true
     * even with every field empty.
     */
    public boolean checkMasavValidity() {
        if(chkExportToReport.isSelected()){
            return (
                    (!txtBankCode.getText().isEmpty()) &&
                    (!txtBankBranch.getText().isEmpty()) &&
                    (!txtBankAccount.getText().isEmpty())
                    );
        }
        else{
            return true;
        }
    }
    
    /**
     * Every component is created here before any layout group adds it, and before any getter,
     * setter or enableFields can touch it.
     */
    private void initComponents() {
    	
        lblBankCode = new JLabel();
        lblBankBranch = new JLabel();
        lblBankAccount = new JLabel();
        lblChargeSum = new JLabel();
        lblReference = new JLabel();
        chkExportToReport = new JCheckBox();
        // The two money fields use the same two-argument formatter. The bank and reference fields
        // below use one-argument forms with a different value each.
        txtChargeSum = new JFormattedTextField(Regex.getFormatter(5, 2));
        jLabel1 = new JLabel();
        txtBankCode = new JFormattedTextField(Regex.getFormatter(2));
        txtBankBranch = new JFormattedTextField(Regex.getFormatter(3));
        txtBankAccount = new JFormattedTextField(Regex.getFormatter(9));
        txtReference = new JFormattedTextField(Regex.getFormatter(20));
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        lblChargeSum1 = new JLabel();
        txtChargeAddedSum = new JFormattedTextField(Regex.getFormatter(5, 2));
        lblChargeSum2 = new JLabel();
        // Date chooser in single-date mode, placed in the titled sub-panel beside the "To" label.
        pnlDateChooserPopUp_2 = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Single,true);

        setBackground(new Color(214, 223, 247));

        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent, so every key used below must exist in main/resources/bundle.
        ResourceBundle resLang = ResourceBundle.getBundle("main/resources/bundle");
        lblBankCode.setText(resLang.getString("Bank_code"));

        lblBankBranch.setText(resLang.getString("Bank_branch_number"));

        lblBankAccount.setText(resLang.getString("Bank_account"));

        lblChargeSum.setText(resLang.getString("Charge_sum"));

        lblReference.setText(resLang.getString("Reference"));

        chkExportToReport.setText(resLang.getString("Export_to_report"));
        chkExportToReport.setOpaque(false);
        // Delegates to chkExportToReportActionPerformed. It runs on user clicks and doClick but
        // not on setSelected.
        chkExportToReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkExportToReportActionPerformed(evt);
            }
        });

        // Both money fields start at "0", so neither is blank before its setter runs.
        txtChargeSum.setText("0");

        // Currency sign shown beside the charge sum, taken from zGlobals.
        jLabel1.setText(zGlobals.CurrencySign);

        // The titled border groups the added amount and its end date. The title text comes from
        // the bundle.
        jPanel1.setBorder(BorderFactory.createTitledBorder(resLang.getString("Set_added_amount_to_charge")));
        jPanel1.setOpaque(false);


        jLabel2.setText(zGlobals.CurrencySign);

        lblChargeSum1.setText(resLang.getString("Charge_sum"));

        txtChargeAddedSum.setText("0");

        lblChargeSum2.setText(resLang.getString("To"));

        // Inner layout: the labels form one column (charge sum, then "To"). Beside them sit the
        // added-sum field with its currency sign on the first row and, on the second, the date
        // chooser, which can stretch to any width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblChargeSum1)
                                        .addComponent(lblChargeSum2))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(7, 7, 7)
                                                .addComponent(txtChargeAddedSum, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pnlDateChooserPopUp_2, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically, the added-sum row is baseline-aligned at a fixed 20-pixel height. The "To"
        // label and the date chooser share a trailing-aligned second row.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(txtChargeAddedSum, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblChargeSum1)
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(lblChargeSum2)
                                                .addGap(12, 12, 12))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(pnlDateChooserPopUp_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap())))
        );

        // Outer layout: a label column, a 10-pixel gap, then a field column whose parallel group
        // is not resizable, so the bank fields keep their fixed 160-pixel width. The sub-panel and
        // the checkbox span the full width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(lblBankBranch)
                                                        .addComponent(lblBankCode)
                                                        .addComponent(lblBankAccount)
                                                        .addComponent(lblChargeSum)
                                                        .addComponent(lblReference))
                                                .addGap(10, 10, 10)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(txtChargeSum, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jLabel1, 0, 0, Short.MAX_VALUE))
                                                        .addComponent(txtBankAccount, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtBankBranch, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtBankCode, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtReference, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(chkExportToReport, Alignment.LEADING))
                                .addContainerGap())
        );
        // Top to bottom: checkbox, bank code, branch, account, reference, charge sum, then an
        // unrelated gap and the sub-panel. Each field row is baseline-aligned at 20 pixels, and
        // the final gap absorbs extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(chkExportToReport)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txtBankCode, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblBankCode))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txtBankBranch, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblBankBranch))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txtBankAccount, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblBankAccount))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txtReference, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblReference))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txtChargeSum, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblChargeSum)
                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
    }

    /**
     * Keeps the fields' enabled state equal to the checkbox after each user toggle.
     */
    private void chkExportToReportActionPerformed(java.awt.event.ActionEvent evt) {
        enableFields(getChkExportToReport().isSelected());
    }

}
