package fendeTia.Dlg;

import java.util.ResourceBundle;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

/**
 * Help / info popup for long (often HTML) text, shown in a scroll pane.
 * The constructor shows the dialog.
 */
public class dlgInfo extends javax.swing.JDialog {

    private javax.swing.JButton btnYes;
    private javax.swing.JPanel pnlCmd;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JEditorPane txtInfo;

    public dlgInfo(String text) {
        this(text, 16);
    }

    /**
     * @param text     text or html
     * @param fontSize size of the font of plain text
     */
    public dlgInfo(String text, int fontSize) {
        super(zGlobals.frmMain, false);
        initComponents();
        if (text.trim().toLowerCase().startsWith(zGlobals.HTML)) {
            txtInfo.setContentType("text/html");
        } else {
            txtInfo.setFont(new java.awt.Font("Tahoma", 0, fontSize)); // NOI18N
        }
        txtInfo.setText(text);
        txtInfo.setCaretPosition(0);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        Win.popDlg(this, zGlobals.BundleLocal.getString("Info_dialog"), false);
    }

    private void initComponents() {
        pnlCmd = new javax.swing.JPanel();
        btnYes = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtInfo = new javax.swing.JEditorPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());
        getContentPane().setBackground(new java.awt.Color(255, 255, 255));

        txtInfo.setEditable(false);
        txtInfo.putClientProperty(javax.swing.JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        jScrollPane1.setViewportView(txtInfo);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(600, 400));
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnYes.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnYes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/info.png"))); // NOI18N
        btnYes.setText(bundle.getString("OK"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        pnlCmd.setBackground(new java.awt.Color(255, 255, 255));
        pnlCmd.add(btnYes);
        getContentPane().add(pnlCmd, java.awt.BorderLayout.PAGE_END);

        pack();
    }
}
