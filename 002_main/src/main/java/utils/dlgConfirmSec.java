/*
 * Shows a modal login dialog owned by zGlobals.frmMain. isManager becomes true only when the login
 * and password match a row in the configured table with security_group_id 25. The constructors
 * build the components and then pass the dialog to Win.popDlg with a bundle title. Submit and
 * Enter in the password field both run the same database check, and the caller reads the outcome
 * through getResult.
 */
package utils;

import java.util.Arrays;

import javax.swing.JDialog;

import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

public class dlgConfirmSec extends JDialog {
    /**
     * Set to true only by a successful check and never set back to false.
     */
    private boolean isManager = false;
    /**
     * Concatenated straight into the SQL text, so the value is used as a table name exactly as
     * given. The login and password are passed as bound parameters.
     */
    private String table = "users_authorized";
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnSubmit;
    private javax.swing.JLabel lblError;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblLogin;
    private javax.swing.JLabel lblPass;
    private javax.swing.JPanel pnlLogin;
    private javax.swing.JTextField txtLogin;
    private javax.swing.JPasswordField txtPassword;

    public dlgConfirmSec() {
        super(zGlobals.frmMain, true);
        common();
    }

    /**
     * Lets the caller check credentials against a different table with the same columns.
     */
    public dlgConfirmSec(String table) {
        super(zGlobals.frmMain, true);
        this.table = table;
        common();
    }

    /**
     * initComponents must run first so that the fields and buttons exist before the dialog is
     * handed to Win.popDlg.
     */
    private void common() {
        initComponents();
        Win.popDlg(this, zGlobals.BundleLocal.getString("Authorization_form"), true);
    }

    public boolean getResult() {
        return isManager;
    }

    /**
     * The password is compared after PASSWORD() is applied to it inside the database, so the table
     * stores the hashed form.
     */
    private void checkIfSec() {
        String sql = "SELECT id FROM " + table + " WHERE login_ = ? "
                + " AND password = PASSWORD(?)"
                + " AND security_group_id = 25 ";

        // On a match the dialog is hidden and the result stays true. On no match the error label
        // is filled in and the dialog stays open, so the user can try again.
        if (!DBConn.queryStatement(sql, Arrays.asList(txtLogin.getText(),
                new String(txtPassword.getPassword())
        ), true).isEmpty()) {
            isManager = true;
            setVisible(false);
        } else {
            lblError.setText(zGlobals.BundleLocal.getString("Please_insert_a_valid_manager_account"));
        }
    }

    /**
     * Builds the fields, buttons and layout and wires up their listeners. Labels come from two
     * bundles, main/resources/bundle and resources/Bundle. A missing key throws
     * MissingResourceException.
     */
    private void initComponents() {

        pnlLogin = new javax.swing.JPanel();
        lblHeader = new javax.swing.JLabel();
        lblLogin = new javax.swing.JLabel();
        txtLogin = new javax.swing.JTextField();
        lblPass = new javax.swing.JLabel();
        txtPassword = new javax.swing.JPasswordField();
        btnSubmit = new javax.swing.JButton();
        btnClose = new javax.swing.JButton();
        lblError = new javax.swing.JLabel();

        // Closing from the title bar disposes the window, while Cancel and a successful login only
        // hide it. In every case isManager keeps its last value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        setTitle(bundle.getString("Authorization_form")); // NOI18N

        pnlLogin.setPreferredSize(new java.awt.Dimension(290, 160));

        lblHeader.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        // This header text is fixed in English and not read from a bundle.
        lblHeader.setText("For official use only");

        lblLogin.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        lblLogin.setText(bundle1.getString("Login")); // NOI18N

        txtLogin.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        lblPass.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblPass.setText(bundle1.getString("Password")); // NOI18N

        txtPassword.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Pressing Enter in the password field starts the same check as the Submit button.
        txtPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPasswordActionPerformed(evt);
            }
        });

        btnSubmit.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // If an icon is missing from the classpath, getResource returns null and the ImageIcon
        // constructor fails, which stops the dialog from being built.
        btnSubmit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        btnSubmit.setText(bundle1.getString("Entry")); // NOI18N
        btnSubmit.setMaximumSize(new java.awt.Dimension(80, 40));
        btnSubmit.setMinimumSize(new java.awt.Dimension(80, 40));
        btnSubmit.setPreferredSize(new java.awt.Dimension(80, 40));
        btnSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSubmitActionPerformed(evt);
            }
        });

        btnClose.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnClose.setText(bundle1.getString("Cancel")); // NOI18N
        btnClose.setPreferredSize(new java.awt.Dimension(80, 40));
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        lblError.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblError.setForeground(new java.awt.Color(153, 0, 0));
        // Set to a single space so the label keeps its line height in the layout before any error
        // is shown.
        lblError.setText(" ");

        // Horizontally: the error label at 255 wide, then Close (95) and Submit (135) aligned to
        // the right, then the label column next to fields 166 wide, and the header at 272.
        javax.swing.GroupLayout pnlLoginLayout = new javax.swing.GroupLayout(pnlLogin);
        pnlLogin.setLayout(pnlLoginLayout);
        pnlLoginLayout.setHorizontalGroup(
            pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLoginLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblError, javax.swing.GroupLayout.PREFERRED_SIZE, 255, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlLoginLayout.createSequentialGroup()
                        .addComponent(btnClose, javax.swing.GroupLayout.PREFERRED_SIZE, 95, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSubmit, javax.swing.GroupLayout.PREFERRED_SIZE, 135, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlLoginLayout.createSequentialGroup()
                        .addGroup(pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblLogin, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblPass, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtLogin, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtPassword, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lblHeader, javax.swing.GroupLayout.PREFERRED_SIZE, 272, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: the error label starts 28 pixels down, in the same band as the header,
        // followed by the login row, the password row and the button row.
        pnlLoginLayout.setVerticalGroup(
            pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLoginLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlLoginLayout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(lblError))
                    .addComponent(lblHeader))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtLogin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLogin))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblPass)
                    .addComponent(txtPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlLoginLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSubmit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnClose, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnlLogin, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the panel's preferred 290 by 160 layout.
        pack();
    }

    private void txtPasswordActionPerformed(java.awt.event.ActionEvent evt) {
        checkIfSec();
    }

    private void btnSubmitActionPerformed(java.awt.event.ActionEvent evt) {
        checkIfSec();
    }

    /**
     * Hides the dialog without changing isManager, so a cancelled login leaves getResult false.
     */
    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }
}
