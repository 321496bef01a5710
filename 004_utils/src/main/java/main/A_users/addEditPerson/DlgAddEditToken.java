/*
 * Swing modal dialog that creates or deletes a stored payment-card token for one user. The
 * constructor takes the user id and the current token, and whether that token is empty decides the
 * mode for the dialog's lifetime. In create mode the card fields are sent to the credit client for
 * a token, and a good reply is written to the users table. In delete mode the column is cleared.
 * After the dialog closes, callers read the outcome through getResult.
 */
package main.A_users.addEditPerson;

import clients.credit.CreditRs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.clients.Credit;
import fendeTia.Utils.zGlobals;

/**
 * Modal dialog owned by the main frame; it holds the state shared by the constructor, changeStatus
 * and setToken.
 */
public class DlgAddEditToken extends javax.swing.JDialog  {

    String id;
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Set once in the constructor, and only to Exists or None; setToken reads it to choose between
     * creating and deleting.
     */
    Token token;

    enum Token {NA, DoSave, None, Exists}

    /**
     * Holds the token as known to this dialog: the constructor value, the new token after a good
     * create, or "" after a delete. If the window is closed with no action it keeps the
     * constructor value.
     */
    String result = "";

    private javax.swing.JLabel Month;
    private javax.swing.JLabel Year;
    private javax.swing.JButton btnGetToken;
    private javax.swing.JLabel cvv;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblCardNumber;
    private javax.swing.JLabel lblTokenExist;
    private javax.swing.JTextField txtCardCVV;
    private javax.swing.JTextField txtCardMonthExp;
    private javax.swing.JFormattedTextField txtCardNumber;
    private javax.swing.JTextField txtCardYearExp;

    /**
     * strToken must not be null, because isEmpty is called on it; an empty string means no token
     * exists yet.
     */
    public DlgAddEditToken(String idUser, String strToken) {
        super(zGlobals.frmMain, true);
        // Must run first: changeStatus below writes to components that initComponents creates, and
        // they are null before it.
        initComponents();
        id = idUser;
        result = strToken;
        token = !strToken.isEmpty() ? Token.Exists : Token.None;
        // Overwrites the button text set in initComponents with a literal caption for the chosen
        // mode.
        changeStatus(!strToken.isEmpty());

        final String title = "Set token";
        Win.popDlg(this, title, true);
    }


    /**
     * In create mode the card fields are enabled; in delete mode they are locked, so the button
     * alone acts.
     */
    protected void changeStatus(boolean isTokenExist) {
        lblTokenExist.setText(isTokenExist ? "Credit already set" : "Insert credit info");
        txtCardNumber.setEnabled(!isTokenExist);
        txtCardMonthExp.setEnabled(!isTokenExist);
        txtCardYearExp.setEnabled(!isTokenExist);
        txtCardCVV.setEnabled(!isTokenExist);
        btnGetToken.setText(isTokenExist ? "Token delete" : "Create token");
    }

    /**
     * Any token state other than None leads to the delete branch; only None gathers card data and
     * calls the credit client.
     */
    private void setToken() {
        if (token == Token.None) {
            int m = Str.getNum(txtCardMonthExp.getText());
            int y = Str.getNum(txtCardYearExp.getText());
            // Card number, month and year are checked, but the CVV is not. For example, a year
            // field for which Str.getNum returns 0 or less stops the call and shows the
            // fill-all-fields error.
            if (Str.getSum(txtCardNumber.getText()).intValue() == 0 || (m <= 0) || (y <= 0)) {
                dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.ERROR);
            } else {
                // The card number is passed through Str.pad with "0" and 13 before it is sent; the
                // month, year and CVV are sent as raw field text.
                String cardNum = Str.pad(txtCardNumber.getText(), "0", 13);
                // The wait cursor covers the blocking get_Token call, which runs on the event
                // thread from the button handler.
                CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
                CreditRs creditRs = Credit.getIns().get_Token(cardNum, txtCardMonthExp.getText(), txtCardYearExp.getText(), txtCardCVV.getText());
                CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);

                // A reply is refused if it is "ERR", empty, "ERROR NOT TOKEN", or 6 characters or
                // fewer. For example, a 6-character token fails and a 7-character one is accepted.
                // creditRs.token must not be null, because equals is called on it first.
                if (creditRs.token.equals("ERR") || creditRs.token.isEmpty() || creditRs.token.equals("ERROR NOT TOKEN") || creditRs.token.length() <= 6) {
                    dlgRemark.pop(bundle.getString("Error_try_again") + "<br>" + creditRs.getRemark(), dlgRemark.RemarkType.ERROR);
                } else {
                    result = creditRs.token;
                    // Single quotes in the token are doubled to fit the SQL string literal. id is
                    // put into the SQL unquoted, so it must be numeric text.
                    DBConn.execute("UPDATE users SET token = '" + result.replace("'", "''") + "' WHERE id = " + id);
                    dlgRemark.pop("Token set successfully", dlgRemark.RemarkType.SUCCESS);
                    // The dialog closes only on success; after an error it stays open so the user
                    // can correct the fields.
                    dispose();
                }
            }
        } else {
            // The stored token is cleared and the dialog closes with no confirmation message.
            DBConn.execute("UPDATE users SET token = '' WHERE id = " + id);
            result = "";
            dispose();
        }
    }

    /**
     * Called by the opener after the dialog closes to learn the token that now applies, or ""
     * after a delete.
     */
    String getResult() {
        return result;
    }


    /**
     * Builds the header label and the input panel, wires the button, and sizes the dialog. The
     * constructor calls it before any state is set.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblTokenExist = new JLabel();
        jPanel1 = new JPanel();
        // The numbers given to Regex.getFormatter set each field's format (19 for the card, 4 for
        // the CVV, 2 for the year); the month field uses its own formatter.
        txtCardNumber = new JFormattedTextField(Regex.getFormatter(19));
        txtCardCVV = new JFormattedTextField(Regex.getFormatter(4));
        txtCardMonthExp = new JFormattedTextField(Regex.getFormatterMonth());
        txtCardYearExp = new JFormattedTextField(Regex.getFormatter(2));
        lblCardNumber = new JLabel();
        cvv = new JLabel();
        Year = new JLabel();
        Month = new JLabel();
        btnGetToken = new OtotButton(OtotButton.COLOR_SUCCESS);

        // Closing the window only disposes it and leaves result unchanged, so a caller then sees
        // the token it passed in.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setBackground(new Color(214, 223, 247));

        lblTokenExist.setBackground(new Color(102, 198, 214));
        lblTokenExist.setFont(new Font("Arial", 1, 24)); // NOI18N
        lblTokenExist.setForeground(new Color(0, 100, 0));
        lblTokenExist.setHorizontalAlignment(SwingConstants.CENTER);
        lblTokenExist.setText("Insert credit info");
        lblTokenExist.setOpaque(true);
        lblTokenExist.setPreferredSize(new Dimension(209, 39));
        getContentPane().add(lblTokenExist, BorderLayout.PAGE_START);

        jPanel1.setBackground(new Color(200, 220, 220));

        txtCardNumber.setToolTipText("");
        txtCardNumber.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        txtCardNumber.setPreferredSize(new Dimension(50, 20));
        txtCardCVV.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14)); // NOI18N

        // This local bundle shadows the field of the same name, so the labels and tooltips here
        // come from "main/resources/bundle", while setToken's messages use the field.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        txtCardCVV.setToolTipText(bundle.getString("Hint_3_digits_on_back_of_card"));
        txtCardMonthExp.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        txtCardYearExp.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        txtCardYearExp.setToolTipText(bundle.getString("Hint_two_digits"));

        lblCardNumber.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        lblCardNumber.setText(bundle.getString("Credit_number"));

        cvv.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        cvv.setText(bundle.getString("Cvv"));

        Year.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        Year.setText(bundle.getString("Year"));

        Month.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        Month.setText(bundle.getString("Month"));

        btnGetToken.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        // Only the initial caption; changeStatus replaces it with a literal create or delete
        // caption.
        btnGetToken.setText(bundle.getString("Create_token"));
        btnGetToken.setOpaque(false);
        btnGetToken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetTokenActionPerformed(evt);
            }
        });



        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns, labels then fields, with an 18-pixel gap. The card number field stretches
        // from a preferred width of 161, the other three fields share a width of at least 67, and
        // the button spans the full row.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnGetToken, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblCardNumber)
                                                        .addComponent(Month)
                                                        .addComponent(Year)
                                                        .addComponent(cvv))
                                                .addGap(18, 18, 18)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(txtCardNumber, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                                        .addComponent(txtCardCVV, GroupLayout.Alignment.LEADING)
                                                                        .addComponent(txtCardYearExp, GroupLayout.Alignment.LEADING)
                                                                        .addComponent(txtCardMonthExp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE))
                                                                .addGap(0, 0, Short.MAX_VALUE)))))
                                .addContainerGap())
        );
        // The four label-and-field rows are aligned on their baselines, and the button is fixed at
        // 43 pixels high under the last row.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(txtCardNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblCardNumber))
                                .addGap(11, 11, 11)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(Month)
                                        .addComponent(txtCardMonthExp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(txtCardYearExp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(Year))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(txtCardCVV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cvv))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnGetToken, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel1, BorderLayout.CENTER);
        


        // Sizes the dialog to its components' preferred sizes before the constructor calls
        // Win.popDlg.
        pack();
    }


    /**
     * Every button press goes to setToken, which branches on the mode fixed at construction.
     */
    private void btnGetTokenActionPerformed(java.awt.event.ActionEvent evt) {
        setToken();
    }

}
