package main.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.clients.zMail;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Topup -> Create topup user: gives the customer of a card a login for the web
 * top-up site of this system (settings.web_identifier): the login (users.login_)
 * is the card number, the password a new 6 digit code (kept as PASSWORD() like
 * the other logins). The code to hand on is identifier / login / password; it
 * can be e-mailed to the customer.
 */
public class dlgSendTopupWebUser extends javax.swing.JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    private zArray user = null;

    public dlgSendTopupWebUser() {
        super(zGlobals.frmMain, true);
        initComponents();
        Win.popDlg(this, bundle.getString("Create_topup_user"), false);
    }

    /**
     * @return true when a customer owns a card of that number
     */
    boolean doFind(String card) {
        user = null;
        lblCustomer.setText("");
        txtCode.setText("");
        long num = Str.getNum(card.trim());
        if (num > 0) {
            zArray arr = DBConn.queryAs_zArray("SELECT u.id, u.fname, u.lname, u.email, c.card_number FROM users u"
                    + " JOIN users2cards u2c ON u2c.user_id = u.id JOIN cards c ON c.id = u2c.card_id"
                    + " WHERE u.security_group_id < 10 AND c.card_number = " + num, true);
            if (!arr.isEmpty()) {
                user = arr;
                lblCustomer.setText(user.get("fname") + " " + user.get("lname") + "  " + user.get("email"));
            }
        }
        btnIssue.setEnabled(user != null);
        btnSend.setEnabled(false);
        return user != null;
    }

    /**
     * @return the code issued (identifier / login / password), "" on failure
     */
    String doIssue() {
        if (user == null) {
            return "";
        }
        String login = "" + user.get("card_number");
        String password = String.format("%06d", new SecureRandom().nextInt(1000000));
        if (!DBConn.executeStatement("UPDATE users SET login_ = ?, `password` = PASSWORD(?) WHERE id = ?", Arrays.asList(login, password, "" + user.get("id")))) {
            return "";
        }
        String code = DBConn.querySingleValue("SELECT web_identifier FROM settings") + " / " + login + " / " + password;
        txtCode.setText(code);
        btnSend.setEnabled(!("" + user.get("email")).trim().isEmpty());
        return code;
    }

    private void btnSendActionPerformed(java.awt.event.ActionEvent evt) {
        boolean sent = new zMail("" + DBConn.querySingleValue("SELECT email_settings FROM settings"))
                .setSendToEmail("" + user.get("email"))
                .setSubject(bundle.getString("Topup"))
                .setBody(bundle.getString("Create_topup_user") + ": " + txtCode.getText())
                .doSend();
        dlgRemark.pop(bundle.getString(sent ? "Operation_complete_successfully" : "Error_try_again"),
                sent ? dlgRemark.RemarkType.SUCCESS : dlgRemark.RemarkType.ERROR);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        txtCard = new JTextField();
        btnFind = new JButton();
        lblCustomer = new JLabel();
        btnIssue = new JButton();
        txtCode = new JTextField();
        btnSend = new JButton();
        JButton btnClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JPanel pnlContent = new JPanel(new GridLayout(3, 2, 10, 10));
        pnlContent.setBackground(new Color(200, 220, 220));
        pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        Font font = new Font("Tahoma", 1, 16);

        txtCard.setFont(font);
        txtCard.setBorder(BorderFactory.createTitledBorder(bundle.getString("Card_number")));
        pnlContent.add(txtCard);
        btnFind.setFont(font);
        btnFind.setText(bundle.getString("Check"));
        btnFind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (!doFind(txtCard.getText())) {
                    dlgRemark.pop(bundle.getString("No_such_customer_in_list"), dlgRemark.RemarkType.INFO);
                }
            }
        });
        pnlContent.add(btnFind);

        lblCustomer.setFont(font);
        lblCustomer.setBorder(BorderFactory.createTitledBorder(bundle.getString("Customer")));
        pnlContent.add(lblCustomer);
        btnIssue.setFont(font);
        btnIssue.setText(bundle.getString("Create_topup_user"));
        btnIssue.setEnabled(false);
        btnIssue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (doIssue().isEmpty()) {
                    dlgRemark.pop(bundle.getString("Error_try_again"), dlgRemark.RemarkType.ERROR);
                }
            }
        });
        pnlContent.add(btnIssue);

        txtCode.setFont(font);
        txtCode.setEditable(false);
        txtCode.setBorder(BorderFactory.createTitledBorder(bundle.getString("Web_user")));
        pnlContent.add(txtCode);
        btnSend.setFont(font);
        btnSend.setText(bundle.getString("Email"));
        btnSend.setEnabled(false);
        btnSend.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSendActionPerformed(evt);
            }
        });
        pnlContent.add(btnSend);
        getContentPane().add(pnlContent, BorderLayout.CENTER);

        btnClose.setText(bundle.getString("Cancel"));
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });
        JPanel pnlButtons = new JPanel();
        pnlButtons.add(btnClose);
        getContentPane().add(pnlButtons, BorderLayout.PAGE_END);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    JButton btnFind;
    JButton btnIssue;
    JButton btnSend;
    JLabel lblCustomer;
    JTextField txtCard;
    JTextField txtCode;
    // End of variables declaration//GEN-END:variables
}
