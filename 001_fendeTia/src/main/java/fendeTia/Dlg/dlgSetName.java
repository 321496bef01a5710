package fendeTia.Dlg;

import java.util.ResourceBundle;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

/**
 * Modal text input (template name, account number, user label...).
 * getResult() returns the typed text, or null when cancelled.
 */
public class dlgSetName extends javax.swing.JDialog {

    private String result = null;

    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnYes;
    private javax.swing.JLabel lblQ;
    private javax.swing.JPanel pnl;
    private javax.swing.JTextField txtName;

    public dlgSetName(String prompt) {
        super(zGlobals.frmMain, true);
        init(prompt);
    }

    public dlgSetName(java.awt.Window owner, String prompt) {
        super(owner, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        init(prompt);
    }

    private void init(String prompt) {
        initComponents();
        lblQ.setText(prompt);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pack();
    }

    /** Shows the dialog and waits: the typed text (trimmed), null if cancelled */
    public String getResult() {
        Win.popDlg(this, zGlobals.BundleLocal.getString("Confirmation_dialog"), true);
        return result;
    }

    private void go() {
        result = txtName.getText().trim();
        setVisible(false);
    }

    private void initComponents() {
        pnl = new javax.swing.JPanel();
        btnYes = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        lblQ = new javax.swing.JLabel();
        txtName = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());

        pnl.setBackground(new java.awt.Color(255, 255, 255));

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnYes.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnYes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        btnYes.setText(bundle.getString("OK"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                go();
            }
        });

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel"));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                result = null;
                setVisible(false);
            }
        });

        lblQ.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lblQ.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        txtName.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtName.setPreferredSize(new java.awt.Dimension(250, 30));
        txtName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                go();
            }
        });

        javax.swing.GroupLayout pnlLayout = new javax.swing.GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lblQ, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtName, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(pnlLayout.createSequentialGroup()
                        .addComponent(btnCancel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnYes)))
                .addContainerGap())
        );
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblQ)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnYes)
                    .addComponent(btnCancel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnl, java.awt.BorderLayout.CENTER);
        pack();
    }
}
