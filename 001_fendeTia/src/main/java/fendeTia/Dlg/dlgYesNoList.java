package fendeTia.Dlg;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

/**
 * Yes/No question with the list of the affected rows (users, terminals...).
 */
public class dlgYesNoList extends javax.swing.JDialog {

    private boolean result = false;

    private javax.swing.JButton btnCopy;
    private javax.swing.JButton btnNo;
    private javax.swing.JButton btnYes;
    private javax.swing.JList<Object> jList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlMain;

    public dlgYesNoList(String question, List items) {
        super(zGlobals.frmMain, true);
        initComponents();
        lblTitle.setText("<html><p align='center'><font size = 5>" + question);
        jList.setListData(items.toArray());
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    public dlgYesNoList(String question, String[] items) {
        this(question, Arrays.asList(items));
    }

    /** Shows the dialog and waits: true when the user answered Yes */
    public boolean getResult() {
        Win.popDlg(this, zGlobals.BundleLocal.getString("Confirmation_dialog"), true);
        return result;
    }

    private void initComponents() {
        pnlMain = new javax.swing.JPanel();
        btnYes = new javax.swing.JButton();
        btnNo = new javax.swing.JButton();
        btnCopy = new javax.swing.JButton();
        lblTitle = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList = new javax.swing.JList<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());

        pnlMain.setBackground(new java.awt.Color(255, 255, 255));
        pnlMain.setPreferredSize(new java.awt.Dimension(550, 350));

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

        btnCopy.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/brush-xxl.png"))); // NOI18N
        btnCopy.setText(bundle.getString("Copy"));
        btnCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < jList.getModel().getSize(); i++) {
                    s.append(jList.getModel().getElementAt(i)).append("\r\n");
                }
                Str.copyToClipboard(s.toString());
            }
        });

        lblTitle.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        lblTitle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/exclamation_sign.png"))); // NOI18N
        lblTitle.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jScrollPane1.setViewportView(jList);

        javax.swing.GroupLayout pnlMainLayout = new javax.swing.GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        pnlMainLayout.setHorizontalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                    .addGroup(pnlMainLayout.createSequentialGroup()
                        .addComponent(btnCopy)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnNo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnYes)))
                .addContainerGap())
        );
        pnlMainLayout.setVerticalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnYes)
                    .addComponent(btnNo)
                    .addComponent(btnCopy))
                .addContainerGap())
        );

        getContentPane().add(pnlMain, java.awt.BorderLayout.CENTER);
        pack();
    }
}
