package fendeTia.Dlg;

import java.util.ResourceBundle;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

/**
 * Modal question dialog: Yes (OK) / No (Cancel).
 * Usage: if (new dlgYesNo(question).getResult()) ...
 */
public class dlgYesNo extends javax.swing.JDialog {

    private boolean result = false;

    private javax.swing.JButton btnNo;
    private javax.swing.JButton btnYes;
    private javax.swing.JLabel lblQ;
    private javax.swing.JPanel pnl;

    public dlgYesNo(String question) {
        super(zGlobals.frmMain, true);
        initComponents();
        lblQ.setText("<html><p align='center'>" + question.replace("\n", "<br>"));
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pack();
    }

    /** Shows the dialog and waits: true when the user answered Yes */
    public boolean getResult() {
        Win.popDlg(this, zGlobals.BundleLocal.getString("Confirmation_dialog"), true);
        return result;
    }

    private void initComponents() {
        pnl = new javax.swing.JPanel();
        btnYes = new javax.swing.JButton();
        btnNo = new javax.swing.JButton();
        lblQ = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());

        pnl.setBackground(new java.awt.Color(255, 255, 255));

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnYes.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnYes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        btnYes.setText(bundle.getString("OK"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                result = true;
                setVisible(false);
            }
        });

        btnNo.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnNo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnNo.setText(bundle.getString("Cancel"));
        btnNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                result = false;
                setVisible(false);
            }
        });

        lblQ.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lblQ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/exclamation_sign.png"))); // NOI18N
        lblQ.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout pnlLayout = new javax.swing.GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lblQ, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(pnlLayout.createSequentialGroup()
                        .addComponent(btnNo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnYes)))
                .addContainerGap())
        );
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblQ, javax.swing.GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnYes)
                    .addComponent(btnNo))
                .addContainerGap())
        );

        getContentPane().add(pnl, java.awt.BorderLayout.CENTER);
        getRootPane().setDefaultButton(btnYes);
        pack();
    }
}
