/*
 * A modal dialog for reporting an error: it collects a subject, a free-text body and company,
 * phone and email fields. On Send, sendEmail() joins the body and contact fields into one text
 * separated by "<br>" tags and passes it, with a subject prefixed by the system id, to
 * UtilDB.write. When write returns true, a success remark is shown and the dialog is hidden. When
 * it returns false, an error remark is shown and Send is enabled again. Both constructors go
 * through common(), which builds the components before calling Win.popDlg.
 */
package fendeTia.Common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.UtilDB;
import fendeTia.Utils.zGlobals;

/**
 * <p>
 * דיווח על שגיאה
 * </p>
 *
 * <pre>Code:<b>
 * new zDlgReportError();
 * </b></pre>
 *
 *
 */
public class zDlgReportError extends javax.swing.JDialog {

    /**
     * Used for the dialog title passed to popDlg and for the success message; initComponents()
     * declares a local bundle from resources/Bundle that hides this field, so the labels come from
     * that other bundle.
     */
    private ResourceBundle bundle = zGlobals.BundleLocal;// NOI18N

    boolean isSent = true;
    String added = "";

    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlBody;
    private javax.swing.JPanel pnlButton;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlPersonalData;
    private javax.swing.JTextArea txtBody;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtHeader;
    private javax.swing.JTextField txtName;
    private javax.swing.JTextField txtPel;

    /**
     * The main frame is the owner, and true makes the dialog modal.
     */
    public zDlgReportError() {
        super(zGlobals.frmMain, true);
        common();
    }

    /**
     * Same setup as the no-argument constructor, after the given text is kept in added.
     */
    public zDlgReportError(String Added) {
        super(zGlobals.frmMain, true);
        added = Added;
        common();
    }

    /**
     * Components are built first, so popDlg receives a fully laid-out dialog.
     */
    private void common() {
        initComponents();
        Win.popDlg(this,bundle.getString("Report_error_form"), true);
    }

    /**
     * שולח את גוף המיל
     *
     */
    public void sendEmail() {
        // Send is disabled for the duration of the write. It stays disabled after a successful
        // send and is enabled again only when write returns false.
        CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
        lblTitle.setBackground(new Color(220, 220, 220));
        lblTitle.setForeground(new Color(0, 100, 0));
        btnSave.setEnabled(false);

        // With a SystemID of 42 the subject becomes "System 42 Send: " followed by the typed
        // subject.
        String pre = "System " + zGlobals.SystemID + " Send: ";
        String br = " <br> ";
        // The result is the body text, two breaks, then "Company : name", "Tel : phone" and "Email
        // : address", each separated by one break; the labels are taken from zGlobals.BundleLocal.
        String bodyTxt = txtBody.getText() + br + br
                + zGlobals.BundleLocal.getString("Company") + " : " + txtName.getText() + br + zGlobals.BundleLocal.getString("Tel") + " : " + txtPel.getText() + br
                + zGlobals.BundleLocal.getString("Email") + " : " + txtEmail.getText();

        // UtilDB.write returns a boolean that decides which remark is shown and whether the dialog
        // closes.
        if (UtilDB.write(pre + txtHeader.getText(), bodyTxt)) {
            dlgRemark.pop(bundle.getString("Send_successfully_l"), dlgRemark.RemarkType.SUCCESS);
            this.setVisible(false);
        } else {
            dlgRemark.pop("Error_occur", dlgRemark.RemarkType.ERROR);
            // The typed text is left in place, so the user can edit it and send again.
            btnSave.setEnabled(true);
        }
        // The cursor is reset on both the success and failure paths.
        CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
    }


    /**
     * Lays out the title at the top, then the subject field, the scrolling body and the
     * personal-info panel in the centre, then the Close and Send buttons at the bottom. The
     * buttons are OtotButton instances created with error and success colours.
     */
    private void initComponents() {

        lblTitle = new javax.swing.JLabel();
        pnlCenter = new javax.swing.JPanel();
        pnlBody = new javax.swing.JPanel();
        txtHeader = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtBody = new javax.swing.JTextArea();
        pnlPersonalData = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        txtName = new javax.swing.JTextField();
        txtPel = new javax.swing.JTextField();
        txtEmail = new javax.swing.JTextField();
        pnlButton = new javax.swing.JPanel();
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(200, 220, 220));

        lblTitle.setBackground(new java.awt.Color(102, 198, 214));
        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This local variable hides the bundle field for the rest of this method, so every label
        // below is read from resources/Bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        lblTitle.setText(bundle.getString("Report_error_form")); // NOI18N
        lblTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lblTitle.setOpaque(true);
        lblTitle.setPreferredSize(new java.awt.Dimension(450, 35));
        getContentPane().add(lblTitle, java.awt.BorderLayout.NORTH);

        pnlCenter.setBackground(new java.awt.Color(200, 220, 220));
        pnlCenter.setPreferredSize(new java.awt.Dimension(450, 300));
        pnlCenter.setLayout(new java.awt.BorderLayout());

        pnlBody.setOpaque(false);
        pnlBody.setLayout(new java.awt.BorderLayout());

        txtHeader.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtHeader.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Subject"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtHeader.setPreferredSize(new java.awt.Dimension(6, 50));
        pnlBody.add(txtHeader, java.awt.BorderLayout.PAGE_START);

        jScrollPane1.setBackground(new java.awt.Color(200, 220, 220));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Place_text_here"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 18))); // NOI18N

        txtBody.setColumns(20);
        txtBody.setFont(new java.awt.Font("Courier New", 0, 14)); // NOI18N
        txtBody.setRows(5);
        jScrollPane1.setViewportView(txtBody);

        pnlBody.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pnlPersonalData.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Personal_info"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        pnlPersonalData.setOpaque(false);
        pnlPersonalData.setPreferredSize(new java.awt.Dimension(466, 150));
        // Two rows with as many columns as needed: the first row holds jPanel1 (company and
        // phone), the second holds the email field.
        pnlPersonalData.setLayout(new java.awt.GridLayout(2, 0));

        // The default GridLayout puts company and phone side by side in one row of equal cells.
        jPanel1.setLayout(new java.awt.GridLayout());

        txtName.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtName.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Company"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtName.setPreferredSize(new java.awt.Dimension(6, 50));
        jPanel1.add(txtName);

        txtPel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Tel"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtPel.setPreferredSize(new java.awt.Dimension(6, 50));
        jPanel1.add(txtPel);

        pnlPersonalData.add(jPanel1);

        txtEmail.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtEmail.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Email"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        txtEmail.setPreferredSize(new java.awt.Dimension(6, 50));
        pnlPersonalData.add(txtEmail);

        pnlBody.add(pnlPersonalData, java.awt.BorderLayout.PAGE_END);

        pnlCenter.add(pnlBody, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlCenter, java.awt.BorderLayout.CENTER);

        pnlButton.setBackground(new java.awt.Color(200, 220, 220));
        pnlButton.setPreferredSize(new java.awt.Dimension(450, 60));

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Close")); // NOI18N
        btnCancel.setPreferredSize(new java.awt.Dimension(220, 40));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnSave.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        btnSave.setText(bundle.getString("Send")); // NOI18N
        btnSave.setPreferredSize(new java.awt.Dimension(280, 40));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonLayout = new GroupLayout(pnlButton);
        pnlButton.setLayout(pnlButtonLayout);
        // The leading gap of at least 129 stretches, which pushes both buttons to the right edge;
        // the layout fixes Close at 150 and Send at 200 wide, whatever their preferred sizes say.
        pnlButtonLayout.setHorizontalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(129, Short.MAX_VALUE)
                .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlButtonLayout.setVerticalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addGroup(pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        getContentPane().add(pnlButton, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * Hides the dialog without sending anything.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * Sending runs directly inside the button handler.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        sendEmail();
    }


    /**
     * Opens the dialog with zGlobals.frmMain as its owner.
     */
    public static void main(String[] args) {
        new zDlgReportError();
    }

}
