package fendeTia.Dlg;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

/**
 * About / licence dialog: logo, product, version, vendor, home page and the licence expiration.
 * The constructor shows the dialog.
 */
public class dlgAbout extends javax.swing.JDialog {

    private javax.swing.JButton btnYes;
    private javax.swing.JLabel lblExp;
    private javax.swing.JLabel lblHome;
    private javax.swing.JLabel lblLogo;
    private javax.swing.JLabel lblProduct;
    private javax.swing.JLabel lblVendor;
    private javax.swing.JLabel lblVersion;
    private javax.swing.JPanel pnl;

    public dlgAbout(ImageIcon logo, String productName, String vendorName, String homePage, String expirationDate) {
        super(zGlobals.frmMain, true);
        initComponents();
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        lblLogo.setIcon(logo);
        lblProduct.setText(productName);
        lblVersion.setText(bundle.getString("Version") + " " + zGlobals.ApplicationVersion);
        lblVendor.setText(vendorName);
        lblHome.setText(homePage);
        lblExp.setText(bundle.getString("License_expiration") + " " + expirationDate);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pack();
        Win.popDlg(this, bundle.getString("About"), true);
    }

    private void initComponents() {
        pnl = new javax.swing.JPanel();
        lblLogo = new javax.swing.JLabel();
        lblProduct = new javax.swing.JLabel();
        lblVersion = new javax.swing.JLabel();
        lblVendor = new javax.swing.JLabel();
        lblHome = new javax.swing.JLabel();
        lblExp = new javax.swing.JLabel();
        btnYes = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());

        pnl.setBackground(new java.awt.Color(255, 255, 255));
        pnl.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 25, 15, 25));
        pnl.setLayout(new javax.swing.BoxLayout(pnl, javax.swing.BoxLayout.PAGE_AXIS));

        lblProduct.setFont(new java.awt.Font("Tahoma", 1, 22)); // NOI18N
        lblVersion.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblVendor.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        lblHome.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblHome.setForeground(zGlobals.COLOR_BLUE);
        lblExp.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblExp.setForeground(zGlobals.COLOR_RED);

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnYes.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnYes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png"))); // NOI18N
        btnYes.setText(bundle.getString("OK"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        for (javax.swing.JComponent c : new javax.swing.JComponent[]{lblLogo, lblProduct, lblVersion, lblVendor, lblHome, lblExp, btnYes}) {
            c.setAlignmentX(java.awt.Component.CENTER_ALIGNMENT);
            pnl.add(c);
            pnl.add(javax.swing.Box.createVerticalStrut(8));
        }
        getContentPane().add(pnl, java.awt.BorderLayout.CENTER);
        pack();
    }
}
