/*
 * Asks the user for a password in a modal dialog and reports whether the typed text equals the
 * string given to the constructor. A caller constructs the dialog with the expected password and
 * then calls getResult, which passes the dialog to Win.popDlg and returns the result field
 * afterwards. Both the OK button and pressing Enter in the field run go, which either hides the
 * dialog on a match or shows a modal error remark and leaves the dialog open for another try.
 * Cancel and the window close set nothing.
 */
package fendeTia.Dlg;

import java.util.ResourceBundle;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

public class dlgPassword extends javax.swing.JDialog {
    
    /**
     * Starts false and is written only by go. It can turn true only on the same call that hides
     * the dialog.
     */
    private boolean result = false;
    /**
     * The expected password. If it is null, equals never matches, so result stays false.
     */
    private String Password;
    
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnYes;
    private javax.swing.JPasswordField jPasswordField;
    private javax.swing.JLabel lblQ;
    private javax.swing.JPanel pnl;
    
    /**
     * Orientation is set after initComponents because the widgets do not exist before that call.
     */
    public dlgPassword(String pass) {
        super(zGlobals.frmMain, true);
        initComponents();
        this.Password = pass;
        lblQ.setComponentOrientation(zGlobals.getInstance().getOrientation());
        pnl.setComponentOrientation(zGlobals.getInstance().getOrientation());
        btnCancel.setComponentOrientation(zGlobals.getInstance().getOrientation());
        btnYes.setComponentOrientation(zGlobals.getInstance().getOrientation());
    }
    
    /**
     * Each call hands the dialog to Win.popDlg again with the flag true and then returns the field
     * as it stands. The result is false unless a match occurred.
     */
    public boolean getResult() {
        Win.popDlg(this, zGlobals.BundleLocal.getString("Confirmation_dialog"), true);
        return result;
    }
    
    /**
     * getPassword returns a char array, which is turned into a String so the comparison is exact
     * and case-sensitive. For example, with expected "abc", typing "ABC" sets false and shows the
     * remark, while an empty field matches only an empty expected string.
     */
    private void go() {
        result = new String(jPasswordField.getPassword()).equals(Password);
        if (result) {
            this.setVisible(false);
        } else {
            // dlgRemark.pop shows a modal remark, so the user must close it before retrying in the
            // still-open password dialog.
            dlgRemark.pop(zGlobals.BundleLocal.getString("Wrong_password"), dlgRemark.RemarkType.INFO);
        }
    }
    
    private void initComponents() {
        pnl = new javax.swing.JPanel();
        btnYes = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        lblQ = new javax.swing.JLabel();
        jPasswordField = new javax.swing.JPasswordField();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());

        pnl.setBackground(new java.awt.Color(255, 255, 255));

        btnYes.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnYes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnYes.setText(bundle.getString("OK"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnYesActionPerformed(evt);
            }
        });

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel"));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        lblQ.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lblQ.setText(bundle.getString("Enter_password"));
        lblQ.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jPasswordField.setPreferredSize(new java.awt.Dimension(250, 30));
        // A JPasswordField fires its action on Enter, which lets Enter submit the same way as OK.
        jPasswordField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPasswordFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlLayout = new javax.swing.GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        // The buttons align to the trailing edge, and the field keeps its 250x30 preferred size,
        // indented 10 pixels under the question label.
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlLayout.createSequentialGroup()
                        .addComponent(btnCancel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnYes))
                    .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(lblQ, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(jPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblQ)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnYes)
                    .addComponent(btnCancel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnl, java.awt.BorderLayout.CENTER);

        pack();
    }    
    
    /**
     * Only hides the dialog, so getResult returns the unchanged result, which is false here.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }
    
    private void btnYesActionPerformed(java.awt.event.ActionEvent evt) {
        go();
    }
    
    private void jPasswordFieldActionPerformed(java.awt.event.ActionEvent evt) {
        go();
    }
}
