package fendeTia.Dlg;

import java.util.ResourceBundle;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

/**
 * Yes/No dialog with an editable note (multi-line), prefilled by the caller.
 */
public class dlgYesNoAddNote extends javax.swing.JDialog {

    private boolean result = false;
    private final String title;

    private javax.swing.JButton btnNo;
    private javax.swing.JButton btnYes;
    private javax.swing.JPanel pnlCmd;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea txtNote;

    public dlgYesNoAddNote(String title, String initialText) {
        super(zGlobals.frmMain, true);
        this.title = title;
        initComponents();
        txtNote.setText(initialText);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    /** Shows the dialog and waits: true when the user answered Yes */
    public boolean getResult() {
        Win.popDlg(this, title, true);
        return result;
    }

    /** @return the (edited) note */
    public String getText() {
        return txtNote.getText();
    }

    private void initComponents() {
        pnlCmd = new javax.swing.JPanel();
        btnYes = new javax.swing.JButton();
        btnNo = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtNote = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());
        getContentPane().setBackground(new java.awt.Color(255, 255, 255));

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

        txtNote.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        txtNote.setLineWrap(true);
        txtNote.setWrapStyleWord(true);
        txtNote.setRows(8);
        txtNote.setColumns(30);
        jScrollPane1.setViewportView(txtNote);
        jScrollPane1.setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createEmptyBorder(10, 10, 5, 10), jScrollPane1.getBorder()));
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pnlCmd.setOpaque(false);
        pnlCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.TRAILING));
        pnlCmd.add(btnNo);
        pnlCmd.add(btnYes);
        getContentPane().add(pnlCmd, java.awt.BorderLayout.PAGE_END);

        pack();
    }
}
