package fendeTia.Common.usersAuthorized;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zArrayHolder;
import fendeTia.Utils.zGlobals;

/**
 * Adds (row == null) or edits a row of `users_authorized` (the workers who may log in).
 * The constructor shows the dialog (modal). An empty password on edit keeps the old one.
 */
public class dlgAddEditPerson extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
    private final String id;
    private boolean isSaved = false;

    public dlgAddEditPerson(zArray row) {
        super(zGlobals.frmMain, true);
        id = (row == null || row.get("id") == null) ? null : "" + row.get("id");
        initComponents();
        Cmb.fill(zArrayHolder.getInst().getHashSecurityId(), cmbGroup);
        if (id != null) {
            txtFname.setText(str(row.get("fname")));
            txtLname.setText(str(row.get("lname")));
            txtPassport.setText(str(row.get("passport")));
            txtTel.setText(str(row.get("tel")));
            txtPel.setText(str(row.get("pel")));
            txtEmail.setText(str(row.get("email")));
            txtCity.setText(str(row.get("city")));
            txtAddress.setText(str(row.get("address")));
            txtLogin.setText(str(row.get("login")));
            // the view shows the group by its name: its id is the key of that name
            Cmb.setComboSelectionByID(cmbGroup, str(zArrayHolder.getInst().getHashSecurityId().getKey(row.get("security_group_id"))));
        }
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pack();
        Win.popDlg(this, bundle.getString(id == null ? "Add_record" : "Edit_record"), true);
    }

    private static String str(Object o) {
        return o == null ? "" : "" + o;
    }

    public boolean isSaved() {
        return isSaved;
    }

    private void save() {
        String password = new String(txtPassword.getPassword());
        if (txtFname.getText().trim().isEmpty() || txtLname.getText().trim().isEmpty() || txtLogin.getText().trim().isEmpty()
                || (id == null && password.isEmpty())) {
            lblError.setText(bundle.getString("Fill_all_denoted_fields"));
            return;
        }
        List<Object> params = new ArrayList<>(Arrays.asList(
                Cmb.getSelectedComboIdAsNumber(cmbGroup), txtLogin.getText().trim(), txtFname.getText().trim(), txtLname.getText().trim(),
                txtPassport.getText().trim(), txtTel.getText().trim(), txtPel.getText().trim(), txtEmail.getText().trim(),
                txtCity.getText().trim(), txtAddress.getText().trim()));
        String sql = (id == null ? "INSERT INTO users_authorized" : "UPDATE users_authorized")
                + " SET security_group_id = ?, login = ?, fname = ?, lname = ?, passport = ?, tel = ?, pel = ?, email = ?, city = ?, address = ?";
        if (!password.isEmpty()) {
            sql += ", password = PASSWORD(?)";
            params.add(password);
        }
        if (id != null) {
            sql += " WHERE id = ?";
            params.add(Long.parseLong(id));
        }
        if (DBConn.executeStatement(sql, params)) {
            isSaved = true;
            dispose();
        } else {
            lblError.setText(bundle.getString("Error_occur"));
        }
    }

    private javax.swing.JTextField field(int limit) {
        javax.swing.JTextField txt = new javax.swing.JTextField();
        txt.setDocument(new JTextFieldLimit(limit));
        txt.setColumns(20);
        txt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        return txt;
    }

    private void addRow(int y, String key, javax.swing.JComponent comp, boolean isMust) {
        javax.swing.JLabel lbl = new javax.swing.JLabel((isMust ? "* " : "") + bundle.getString(key));
        lbl.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
        c.gridx = 0;
        c.gridy = y;
        c.anchor = java.awt.GridBagConstraints.LINE_START;
        c.insets = new java.awt.Insets(3, 5, 3, 10);
        pnlFields.add(lbl, c);
        c.gridx = 1;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        pnlFields.add(comp, c);
    }

    private void initComponents() {
        pnlFields = new javax.swing.JPanel();
        pnlCmd = new javax.swing.JPanel();
        lblError = new javax.swing.JLabel();
        txtFname = field(64);
        txtLname = field(64);
        txtPassport = field(64);
        txtTel = field(32);
        txtPel = field(32);
        txtEmail = field(128);
        txtCity = field(64);
        txtAddress = field(255);
        txtLogin = field(64);
        txtPassword = new javax.swing.JPasswordField();
        cmbGroup = new javax.swing.JComboBox<>();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_WARNING);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());

        txtPassword.setDocument(new JTextFieldLimit(64));
        txtPassword.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmbGroup.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        pnlFields.setBackground(new java.awt.Color(255, 255, 255));
        pnlFields.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlFields.setLayout(new java.awt.GridBagLayout());
        addRow(0, "First_name", txtFname, true);
        addRow(1, "Last_name", txtLname, true);
        addRow(2, "Passport", txtPassport, false);
        addRow(3, "Tel", txtTel, false);
        addRow(4, "Pel", txtPel, false);
        addRow(5, "Email", txtEmail, false);
        addRow(6, "City", txtCity, false);
        addRow(7, "Address", txtAddress, false);
        addRow(8, "Security_group_id", cmbGroup, true);
        addRow(9, "Login", txtLogin, true);
        addRow(10, "Password", txtPassword, true);
        getContentPane().add(pnlFields, java.awt.BorderLayout.CENTER);

        lblError.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblError.setForeground(zGlobals.COLOR_RED);
        lblError.setText(" ");

        btnSave.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/save_icon.png"))); // NOI18N
        btnSave.setText(bundle.getString("Save"));
        btnSave.setPreferredSize(new java.awt.Dimension(110, 40));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                save();
            }
        });

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel"));
        btnCancel.setPreferredSize(new java.awt.Dimension(110, 40));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        pnlCmd.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.TRAILING));
        pnlCmd.add(lblError);
        pnlCmd.add(btnCancel);
        pnlCmd.add(btnSave);
        getContentPane().add(pnlCmd, java.awt.BorderLayout.PAGE_END);
        pack();
    }

    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JComboBox<Object> cmbGroup;
    private javax.swing.JLabel lblError;
    private javax.swing.JPanel pnlCmd;
    private javax.swing.JPanel pnlFields;
    private javax.swing.JTextField txtAddress;
    private javax.swing.JTextField txtCity;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtFname;
    private javax.swing.JTextField txtLname;
    private javax.swing.JTextField txtLogin;
    private javax.swing.JPasswordField txtPassword;
    private javax.swing.JTextField txtPassport;
    private javax.swing.JTextField txtPel;
    private javax.swing.JTextField txtTel;
}
