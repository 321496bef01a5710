package fendeTia.Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import fendeTia.Dlg.dlgPropertiesDisplay;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zNetwork;
import fendeTia.Utils.zSystem;

/**
 * Login form of the programs (with a change-password panel): checks the user against `users`,
 * sets zGlobals.uid / usg and writes the entry to `log_logins`.
 */
public class zDlgAuth extends JDialog {

    /**
     * Resource bundle of language
     */
    private ResourceBundle bundle = zGlobals.BundleLocal;
    /**
     * Is user passed authorisation
     */
    private boolean isQuth = false;
    private final Dimension dlgNormalSize = new Dimension(450, 190);
    private final Dimension dlgChangePassSize = new Dimension(450, 290);
    private JButton btnChange;
    private JButton btnChangePassword;
    private JButton btnClose;
    private JButton btnClose1;
    private JButton btnSubmit;
    private JButton cmdOptions;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JLabel lblError;
    private JLabel lblError1;
    private JPanel pnlChangePassword;
    private JPanel pnlLogin;
    private JTextField txtLogin;
    private JTextField txtLogin1;
    private JPasswordField txtPassword;
    private JPasswordField txtPassword1;
    private JPasswordField txtPassword2;
    private JPasswordField txtPassword3;

    public zDlgAuth(boolean input) {
        super(null, Dialog.ModalityType.TOOLKIT_MODAL);
        this.initComponents();
        this.getRootPane().applyComponentOrientation(ComponentOrientation.
                getOrientation(Locale.getDefault()));
        this.switchPanels(true);
        Win.popDlg(this, this.bundle.getString("Authorization_form"), input);
    }

    /**
     * perform authorisation
     */
    private void go() {
        if (txtLogin.getText().equals("") || new String(this.txtPassword.getPassword()).isEmpty()) {
            lblError.setText(bundle.getString("Fill_all_denoted_fields"));
            return;
        }
        ArrayList rs = new ArrayList();
        String sql = "SELECT  u.id , u.lname , u.fname , u.security_group_id "
                + "FROM `users_authorized` u "
                + "WHERE security_group_id>=10 AND "
                + "login= ?  AND password=PASSWORD( ? )";
        rs = DBConn.queryStatement(sql, Arrays.asList(txtLogin.getText(), new String(this.txtPassword.getPassword())),true, false);
        if (!rs.isEmpty()) {
            login(rs);
            this.isQuth = true;
            setVisible(false);
        } else {
            lblError.setText(bundle.getString("Wrong_login_or_password"));
            this.txtPassword.setText("");
        }
    }

    /**
     * Change user's password
     */
    private void changePass() {
        if (!new String(this.txtPassword2.getPassword()).equals(new String(this.txtPassword3.getPassword()))) {
            lblError1.setText(bundle.getString("New_passwords_must_be_same"));
            return;
        }
        if (txtLogin1.getText().equals("") || new String(this.txtPassword1.getPassword()).isEmpty()
                || new String(this.txtPassword2.getPassword()).isEmpty() || new String(this.txtPassword3.getPassword()).isEmpty()) {
            lblError1.setText(bundle.getString("Fill_all_denoted_fields"));
            return;
        }
        ArrayList rs = new ArrayList();
        String sql = "SELECT  u.id ,  u.lname , u.fname , u.security_group_id "
                + "FROM `users_authorized` u "
                + "WHERE security_group_id>=10 AND "
                + " login= ?"
                + " AND password=password( ? )";
        rs = DBConn.queryStatement(sql, Arrays.asList(txtLogin1.getText(), new String(txtPassword1.getPassword())), true);
        if (!rs.isEmpty()) {
            sql = "UPDATE users_authorized SET `password` = PASSWORD( ? ) WHERE id ="+ Str.getNumLong(rs.get(0));
            DBConn.executeStatement(sql, Arrays.asList(new String(this.txtPassword2.getPassword())));
            login(rs);
            this.isQuth = true;
            setVisible(false);
            dlgRemark.pop(bundle.getString("Password_has_been_changed"), dlgRemark.RemarkType.SUCCESS);          
        } else {
            lblError1.setText(bundle.getString("Wrong_login_or_password"));
            this.txtPassword1.setText("");
        }
    }

    /**
     * The user is in: keep the user and security group, and write the entry to log_logins
     *
     * @param rs [id, lname, fname, security_group_id, privileges html]
     */
    private void login(ArrayList rs) {
        zGlobals.uid = Str.getNumLong(rs.get(0));
        zGlobals.usg = Str.getNumLong(rs.get(3));
        String sql = "INSERT INTO log_logins SET user_id = " + zGlobals.uid + ","
                + " security_group_id = " + zGlobals.usg + ","
                + " date_time =             NOW()," + " fname = ?,"
                + " lname = ?," + " app_ver = ?,"
                + " ip_address = ?," + " MAC = ?,"
                + " cpuID = ?," + " SerialDiskNumber = ?";
        DBConn.executeStatement(sql, Arrays.asList(String.valueOf(rs.get(2)), String.valueOf(rs.get(1)),
                String.valueOf(zGlobals.ApplicationVersion), String.valueOf(zNetwork.getIP()),
                String.valueOf(zSystem.getMac()), String.valueOf(zSystem.getCPUSerial()),
                String.valueOf(zSystem.getHDSerial("c"))));
    }

    private void switchPanels(boolean regular) {
        if (regular) {
            this.pnlChangePassword.setVisible(false);
            this.pnlLogin.setVisible(true);
            this.setSize(this.dlgNormalSize);
            this.txtLogin.requestFocus();
        } else {
            this.pnlChangePassword.setVisible(true);
            this.pnlLogin.setVisible(false);
            this.setSize(this.dlgChangePassSize);
            this.txtLogin1.requestFocus();
        }
    }

    /**
     * Is user entered valid login and password
     */
    public boolean isQuth() {
        return isQuth;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jPanel1 = new JPanel();
        this.pnlLogin = new JPanel();
        this.jLabel2 = new JLabel();
        this.txtLogin = new JTextField();
        this.jLabel3 = new JLabel();
        this.txtPassword = new JPasswordField();
        this.btnSubmit = new OtotButton(OtotButton.COLOR_SUCCESS);

        this.btnClose = new OtotButton(OtotButton.COLOR_WARNING);
        this.btnChangePassword = new OtotButton(OtotButton.COLOR_INFO);
 
        this.jLabel1 = new JLabel();
        this.lblError = new JLabel();
        this.pnlChangePassword = new JPanel();
        this.jLabel4 = new JLabel();
        this.txtLogin1 = new JTextField();
        this.jLabel5 = new JLabel();
        this.txtPassword1 = new JPasswordField();
        this.jLabel6 = new JLabel();
        this.txtPassword2 = new JPasswordField();
        this.jLabel7 = new JLabel();
        this.btnChange = new OtotButton(OtotButton.COLOR_SUCCESS);

        this.btnClose1 = new OtotButton(OtotButton.COLOR_WARNING);
        this.jLabel8 = new JLabel();
        this.txtPassword3 = new JPasswordField();
        this.jLabel9 = new JLabel();
        this.jLabel10 = new JLabel();
        this.cmdOptions = new JButton();

        this.lblError1 = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        setTitle(bundle.getString("Authorization_form"));
        setBackground(new Color(102, 198, 214));
        setIconImage(zGlobals.getInstance().getLogoIcon());

        jPanel1.setBackground(new Color(102, 198, 214));

        this.pnlLogin.setBackground(new Color(200, 220, 220));
        this.pnlLogin.setPreferredSize(new Dimension(412, 147));

        this.jLabel2.setFont(new Font("Tahoma", 0, 12));
        this.jLabel2.setText(bundle.getString("Login"));

        this.txtLogin.setFont(new Font("Tahoma", 0, 12));

        this.jLabel3.setFont(new Font("Tahoma", 0, 12));
        this.jLabel3.setText(bundle.getString("Password"));

        this.txtPassword.setFont(new Font("Tahoma", 0, 12));
        this.txtPassword.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPasswordActionPerformed(evt);
            }
        });

        this.btnSubmit.setFont(new Font("Tahoma", 0, 12));
        this.btnSubmit.setIcon(new ImageIcon(getClass().getResource("/resources/icons/door_in.png"))); 
        this.btnSubmit.setText(bundle.getString("Entry"));
        this.btnSubmit.setMaximumSize(new Dimension(80, 40));
        this.btnSubmit.setMinimumSize(new Dimension(80, 40));
        this.btnSubmit.setPreferredSize(new Dimension(80, 40));
        this.btnSubmit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSubmitActionPerformed(evt);
            }
        });

        this.btnClose.setFont(new Font("Tahoma", 0, 12));
        this.btnClose.setIcon(new ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); 
        this.btnClose.setText(bundle.getString("Exit"));
        this.btnClose.setPreferredSize(new Dimension(80, 40));
        this.btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        this.btnChangePassword.setFont(new Font("Tahoma", 0, 12));
        this.btnChangePassword.setIcon(new ImageIcon(getClass().getResource("/resources/icons/arrow_refresh_.png"))); 
        this.btnChangePassword.setText(bundle.getString("Change_password"));
        this.btnChangePassword.setPreferredSize(new Dimension(139, 40));
        this.btnChangePassword.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangePasswordActionPerformed(evt);
            }
        });

        this.jLabel1.setFont(new Font("Tahoma", 1, 14));
        this.jLabel1.setText(bundle.getString("Entrance"));

        this.lblError.setFont(new Font("Tahoma", 1, 11));
        this.lblError.setForeground(new Color(153, 0, 0));
        this.lblError.setText(" ");

        GroupLayout pnlLoginLayout = new GroupLayout(this.pnlLogin);
        this.pnlLogin.setLayout(pnlLoginLayout);
        pnlLoginLayout.setHorizontalGroup(pnlLoginLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlLoginLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlLoginLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(pnlLoginLayout.createSequentialGroup()
                                        .addComponent(this.jLabel1)
                                        .addGap(18, 18, 18)
                                        .addComponent(this.lblError, -1, 349, Short.MAX_VALUE)) 
                                .addGroup(pnlLoginLayout.createSequentialGroup()
                                        .addGroup(pnlLoginLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(this.jLabel2)
                                                .addComponent(this.jLabel3)
                                                .addComponent(this.btnSubmit, -2, 135, -2)) 
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(pnlLoginLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(this.txtLogin, Alignment.TRAILING, -1, 269, Short.MAX_VALUE) 
                                                .addComponent(this.txtPassword, Alignment.TRAILING, -1, 269, Short.MAX_VALUE) 
                                                .addGroup(pnlLoginLayout.createSequentialGroup()
                                                        .addComponent(this.btnClose, -2, 90, -2) 
                                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                                        .addComponent(this.btnChangePassword, -1, 169, Short.MAX_VALUE)))))
                        .addContainerGap()));
        pnlLoginLayout.setVerticalGroup(pnlLoginLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlLoginLayout.createSequentialGroup()
                        .addGroup(pnlLoginLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.jLabel1)
                                .addComponent(this.lblError))
                        .addGap(15, 15, 15)
                        .addGroup(pnlLoginLayout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(Alignment.LEADING, pnlLoginLayout.createSequentialGroup()
                                        .addComponent(this.txtLogin, -2, -1, -2) 
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(pnlLoginLayout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(this.txtPassword, -2, -1, -2)
                                                .addComponent(this.jLabel3)) 
                                        .addGap(6, 6, 6))
                                .addGroup(pnlLoginLayout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(this.jLabel2)
                                        .addGap(38, 38, 38)))
                        .addGroup(pnlLoginLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(pnlLoginLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(this.btnSubmit, -2, -1, -2) 
                                        .addComponent(this.btnClose, -2, -1, -2)) 
                                .addComponent(this.btnChangePassword, -2, -1, -2)) 
                        .addContainerGap()));
        this.pnlChangePassword.setBackground(new Color(200, 220, 220));

        this.jLabel4.setFont(new Font("Tahoma", 0, 12));
        this.jLabel4.setText(bundle.getString("Login"));

        this.txtLogin1.setFont(new Font("Tahoma", 0, 12));

        this.jLabel5.setFont(new Font("Tahoma", 0, 12));
        this.jLabel5.setText(bundle.getString("Password"));

        this.txtPassword1.setFont(new Font("Tahoma", 0, 12));

        this.jLabel6.setFont(new Font("Tahoma", 0, 12));
        this.jLabel6.setText(bundle.getString("New_password"));

        this.txtPassword2.setFont(new Font("Tahoma", 0, 12));

        this.jLabel7.setFont(new Font("Tahoma", 1, 14));
        this.jLabel7.setText(bundle.getString("Change_password_form"));

        this.btnChange.setFont(new Font("Tahoma", 0, 12));
        this.btnChange.setIcon(new ImageIcon(getClass().getResource("/resources/icons/ok.png"))); 
        this.btnChange.setText(bundle.getString("OK"));
        this.btnChange.setMaximumSize(new Dimension(80, 40));
        this.btnChange.setMinimumSize(new Dimension(80, 40));
        this.btnChange.setPreferredSize(new Dimension(80, 40));
        this.btnChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });

        this.btnClose1.setFont(new Font("Tahoma", 0, 12));
        this.btnClose1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); 
        this.btnClose1.setText(bundle.getString("Exit"));
        this.btnClose1.setPreferredSize(new Dimension(71, 40));
        this.btnClose1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClose1ActionPerformed(evt);
            }
        });

        this.jLabel8.setFont(new Font("Tahoma", 0, 12));
        this.jLabel8.setText(bundle.getString("Confirm_password"));

        this.txtPassword3.setFont(new Font("Tahoma", 0, 12));

        this.jLabel9.setFont(new Font("Tahoma", 0, 12));
        this.jLabel9.setForeground(new Color(0, 102, 102));
        this.jLabel9.setText(bundle.getString("Auth1"));

        this.jLabel10.setFont(new Font("Tahoma", 0, 12));
        this.jLabel10.setForeground(new Color(0, 102, 102));
        this.jLabel10.setText(bundle.getString("Auth"));

        this.cmdOptions.setBorder(null);
        this.cmdOptions.setBorderPainted(false);
        this.cmdOptions.setFocusPainted(false);
        this.cmdOptions.setMargin(new Insets(0, 0, 0, 0));
        this.cmdOptions.setPreferredSize(new Dimension(0, 40));
        this.cmdOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOptionsActionPerformed(evt);
            }
        });
 


        this.lblError1.setFont(new Font("Tahoma", 1, 11));
        this.lblError1.setForeground(new Color(153, 0, 0));
        this.lblError1.setText(" ");

        GroupLayout pnlChangePasswordLayout = new GroupLayout(this.pnlChangePassword);
        this.pnlChangePassword.setLayout(pnlChangePasswordLayout);
        pnlChangePasswordLayout.setHorizontalGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlChangePasswordLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.jLabel10) 
                                .addComponent(this.jLabel7) 
                                .addGroup(pnlChangePasswordLayout.createSequentialGroup()
                                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(this.lblError1, -1, 410, Short.MAX_VALUE) 
                                                .addGroup(pnlChangePasswordLayout.createSequentialGroup()
                                                        .addComponent(this.btnChange, -2, 135, -2) 
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(this.btnClose1, -2, 87, -2) 
                                                        .addPreferredGap(ComponentPlacement.RELATED, 135, Short.MAX_VALUE)
                                                        .addComponent(this.cmdOptions, -2, 47, -2))
                                                .addGroup(Alignment.TRAILING, pnlChangePasswordLayout.createSequentialGroup()
                                                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(this.jLabel8, -1, 168, Short.MAX_VALUE)
                                                                .addComponent(this.jLabel6, -1, 168, Short.MAX_VALUE)
                                                                .addComponent(this.jLabel5, -1, 168, Short.MAX_VALUE)
                                                                .addComponent(this.jLabel4, Alignment.TRAILING, -1, 168, Short.MAX_VALUE)) 
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(this.txtPassword2, Alignment.TRAILING, -1, 238, Short.MAX_VALUE) 
                                                                .addComponent(this.txtPassword3, Alignment.TRAILING, -1, 238, Short.MAX_VALUE) 
                                                                .addComponent(this.txtPassword1, Alignment.TRAILING, -1, 238, Short.MAX_VALUE)
                                                                .addComponent(this.txtLogin1, Alignment.TRAILING, -1, 238, Short.MAX_VALUE))))) 
                                .addComponent(this.jLabel9))
                        .addContainerGap()));


        pnlChangePasswordLayout.setVerticalGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlChangePasswordLayout.createSequentialGroup()
                        .addComponent(this.jLabel7) 
                        .addGap(1, 1, 1)
                        .addComponent(this.lblError1) 
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.jLabel10) 
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.jLabel4) 
                                .addComponent(this.txtLogin1, -2, -1, -2)) 
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.jLabel5) 
                                .addComponent(this.txtPassword1, -2, -1, -2)) 
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.jLabel9) 
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.txtPassword2, -2, -1, -2) 
                                .addComponent(this.jLabel6)) 
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.txtPassword3, -2, -1, -2)
                                .addComponent(this.jLabel8)) 
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlChangePasswordLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.btnClose1, -1, -1, Short.MAX_VALUE) 
                                .addComponent(this.btnChange, -1, -1, Short.MAX_VALUE) 
                                .addComponent(this.cmdOptions, -2, -1, -2)) 
                        .addContainerGap(-1, Short.MAX_VALUE)));
 


        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(this.pnlChangePassword, Alignment.LEADING, -1, -1, Short.MAX_VALUE) 
                                .addComponent(this.pnlLogin, Alignment.LEADING, -1, 430, Short.MAX_VALUE)) 
                        .addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.pnlLogin, -2, 137, -2) 
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.pnlChangePassword, -2, -1, -2)
                        .addContainerGap()));
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    /**
     * Authorise user
     */
    private void btnSubmitActionPerformed(ActionEvent evt) {
        this.go();
    }

    /**
     * Exit from dialog.
     */
    private void btnCloseActionPerformed(ActionEvent evt) {
        this.setVisible(false);
    }

    /**
     * Switch panels
     */
    private void btnClose1ActionPerformed(ActionEvent evt) {
        this.switchPanels(true);
    }

    /**
     * Switch panels
     */
    private void btnChangePasswordActionPerformed(ActionEvent evt) {
        this.switchPanels(false);
    }

    /**
     * Initialise changing password.
     */
    private void btnChangeActionPerformed(ActionEvent evt) {
        this.changePass();
    }

    private void cmdOptionsActionPerformed(ActionEvent evt) {
 
        new dlgPropertiesDisplay();
    }

    private void txtPasswordActionPerformed(ActionEvent evt) {
        this.go();
    }
}
