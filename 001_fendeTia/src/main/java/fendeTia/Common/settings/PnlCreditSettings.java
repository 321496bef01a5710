/*
 * Swing settings tab for card-payment credentials, loaded from and saved to one stored text value.
 * doCreate builds the components, fills the company combo with fixed numeric ids, parses the
 * stored value through StructCredit and restores the fields. setView and setLabels run on every
 * combo action and enable, clear and rename the fields for the selected id. isInputValid,
 * getUpdateInfo and getTerminalUpdate read the same widgets back, so doCreate must run before any
 * InfSettings method touches the fields.
 */
package fendeTia.Common.settings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lanlaFen.struct.StructCredit;
import lanlaFen.struct.StructExp;

import fendeTia.Common.settings.pack.InfSettings;
import fendeTia.Common.settings.pack.SingleUpdate;
import fendeTia.Func.Cmb;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class PnlCreditSettings extends JPanel implements InfSettings {
    /**
     * Key used to read this tab's value from the data passed to doCreate; getColumns returns the
     * same literal.
     */
    private final String COLUMN_NAME = "credit_settings";
    /**
     * Returned unchanged by getMask.
     */
    private final int MASK = 2;

    private JCheckBox cbxActive;
    private JCheckBox cbxViaServer;
    private JComboBox cmbCompany;
    private JLabel lblChashier;
    private JLabel lblCompany;
    private JLabel lblLogin;
    private JLabel lblMerachant;
    private JLabel lblPassword;
    private JLabel lblTitle;
    private JPanel pnlFirst;
    private JPanel pnlInfo;
    private JTextField txtChashier;
    private JTextField txtLogin;
    private JTextField txtMerachant;
    private JTextField txtPassword;

    /**
     * Builds the panel and restores saved state; initComponents must come first because every
     * widget field is null until it runs.
     */
    @Override
    public void doCreate(zArray data) {
        initComponents();
        // Rows are id and display text; the id is what setView, setLabels, isFilled and the saved
        // StructCredit use, so changing an id here changes which fields each entry enables and
        // requires.
        zArray arr = new zArray(
                new Object[][] {
                        {1, "EasyCard"},
                        {3, "Pelecard"},
                        {6, "Nedarim"},
                        {4, "Usaepay"},
                        {5, "CardKnox"},
                        {11, "CardKnox_EMV"}});
        Cmb.fill(arr, cmbCompany);

        // String concatenation turns whatever the data holds, including null, into a string before
        // StructCredit parses it.
        StructCredit credit = new StructCredit("" + data.get(COLUMN_NAME));
        // A company of 0 means no credit setup is stored, so the tab starts inactive with its
        // inputs disabled.
        if (credit.company != 0) {
            cbxActive.setSelected(true);
            Cmb.setComboSelectionByID(cmbCompany, "" + credit.company);
            txtLogin.setText(credit.login);
            txtPassword.setText(credit.pass);
            txtChashier.setText(credit.cashier);
            txtMerachant.setText(credit.marchant);
            // Runs after the texts are set, so any stored value in a field the chosen id disables
            // is wiped; e.g. company 5 clears the restored login.
            setView();
        } else {
            setComp(false);
        }
    }

    /**
     * Derives which inputs apply to the selected id. Example id 3: cashier and merchant enabled,
     * login and password enabled. Id 5: login disabled and cleared, cashier and merchant cleared.
     * Id 6: password disabled and cleared. Id 11 is not treated as 5, so it behaves like 1 and 4.
     */
    private void setView() {
        boolean isCardNox = Cmb.getSelectedComboIdAsNumber(cmbCompany).intValue() == 5;
        boolean isPelecard = Cmb.getSelectedComboIdAsNumber(cmbCompany).intValue() == 3;
        boolean isNeddarim = Cmb.getSelectedComboIdAsNumber(cmbCompany).intValue() == 6;

        set(txtChashier, isPelecard);
        set(txtMerachant, isPelecard);
        lblChashier.setEnabled(isPelecard);
        lblMerachant.setEnabled(isPelecard);

        set(txtLogin, !isCardNox);
        lblLogin.setEnabled(!isCardNox);

        set(txtPassword, !isNeddarim);
        lblPassword.setEnabled(!isNeddarim);

        // Labels are renamed after the enabled state is set so they match the same selection.
        setLabels();
    }

    /**
     * Disabling also empties the field, so text in a field that does not apply to the company is
     * never saved by getUpdateInfo.
     */
    private void set(JTextField txt, boolean enable) {
        txt.setEnabled(enable);
        if (!enable)
            txt.setText("");
    }

    /**
     * Picks captions by company id. Ids 3, 4 and 5 rename fields: 3 uses termNo and shopNo for
     * merchant and cashier, 4 uses sourceKey and sourcePin, 5 uses xName and xKey. Every other id
     * keeps the localized login and password captions and the plain English cashier and merchant
     * captions.
     */
    private void setLabels() {
        String login = zGlobals.BundleLocal.getString("Login");
        String pass = zGlobals.BundleLocal.getString("Password");
        String cashier = "Cashier";
        String merachant = "Merchant";
        // The selected id is unboxed for the switch, so a combo with no selection would fail here
        // if that call returned null.
        switch (Cmb.getSelectedComboIdAsNumber(cmbCompany)) {
            case 3:
                merachant = "termNo";
                cashier = "shopNo";
                break;
            case 4:
                login = "sourceKey";
                pass = "sourcePin";
                break;
            case 5:
                login = "xName";
                pass = "xKey";
                break;
        }
        lblLogin.setText(login);
        lblPassword.setText(pass);
        lblMerachant.setText(merachant);
        lblChashier.setText(cashier);
    }

    /**
     * Required fields per company id, checked after trimming so whitespace-only input counts as
     * empty. Id 3 needs all four fields, 5 only the password, 6 only the login, and all others
     * including 11 need login and password.
     */
    private boolean isFilled() {
        switch (Cmb.getSelectedComboIdAsNumber(cmbCompany)) {
            case 3:
                return !txtLogin.getText().trim().isEmpty() &&
                        !txtPassword.getText().trim().isEmpty() &&
                        !txtMerachant.getText().trim().isEmpty() &&
                        !txtChashier.getText().trim().isEmpty();
            case 5:
                return !txtPassword.getText().trim().isEmpty();
            case 6:
                return !txtLogin.getText().trim().isEmpty();
            default:
                return !txtLogin.getText().trim().isEmpty() &&
                        !txtPassword.getText().trim().isEmpty();
        }
    }

    /**
     * Toggles every company input together, then setView re-applies the per-company enabled state
     * and labels for the current selection.
     */
    private void setComp(boolean enable) {
        cmbCompany.setEnabled(enable);
        txtLogin.setEnabled(enable);
        txtPassword.setEnabled(enable);
        lblLogin.setEnabled(enable);
        lblPassword.setEnabled(enable);
        lblCompany.setEnabled(enable);
        txtChashier.setEnabled(enable);
        txtMerachant.setEnabled(enable);
        lblChashier.setEnabled(enable);
        lblMerachant.setEnabled(enable);
        setView();
    }

    //---=== InfSettings ===--------------------------------------------------------------------------

    @Override
    public boolean isInputValid() {
        if (cbxActive.isSelected()) {
            return isFilled();
        } else {
            return true;
        }
    }

    @Override
    public List getUpdateInfo() {
        String Info = "";
        if (cbxActive.isSelected())
            Info = "" + new StructCredit()
                    .setCompany(Cmb.getSelectedComboIdAsNumber(cmbCompany))
                    .setLogin(txtLogin.getText().trim())
                    .setPass(txtPassword.getText().trim())
                    .setMarchant(txtMerachant.getText().trim())
                    .setCashier(txtChashier.getText().trim());
        return Arrays.asList(Info);
    }

    @Override
    public String getColumns() {
        return "credit_settings";
    }

    @Override
    public String getColumnsForUpdate() {
        // The fragment ends with a comma and carries one placeholder, filled from the single entry
        // of getUpdateInfo.
        return "credit_settings = ? ,";
    }

    @Override
    public int getMask() {
        return MASK;
    }

    @Override
    public String getTabName() {
        return zGlobals.BundleLocal.getString("Credit_Settings");
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    /**
     * Builds two terminal entries with ids 152 and 153. Entry 152 reuses the credit string from
     * getUpdateInfo, or sends an empty string when the via-server box is checked. Entry 153 is
     * empty when inactive; otherwise it wraps the settings expiry date, read from the database on
     * every call and formatted as two-digit year, month and day, in a StructExp.
     */
    @Override
    public List<SingleUpdate> getTerminalUpdate() {
        return Arrays.asList(
                new SingleUpdate(152, !cbxViaServer.isSelected() ? "" + getUpdateInfo().get(0) : ""),
                new SingleUpdate(153, cbxActive.isSelected() ? "" + new StructExp(
                        "" + DBConn.querySingleValue("SELECT DATE_FORMAT(exp, '%y%m%d') FROM settings"))
                        : ""));
    }
    //---=== InfSettings ===--------------------------------------------------------------------------







    //---=== Auto generated code ===------------------------------------------------------------------
    private void initComponents() {

        pnlFirst = new JPanel();
        lblTitle = new JLabel();
        pnlInfo = new JPanel();
        txtLogin = new JTextField();
        lblLogin = new JLabel();
        lblChashier = new JLabel();
        txtChashier = new JTextField();
        lblMerachant = new JLabel();
        txtMerachant = new JTextField();
        txtPassword = new JTextField();
        lblPassword = new JLabel();
        cmbCompany = new JComboBox<>();
        lblCompany = new JLabel();
        cbxActive = new JCheckBox();
        cbxViaServer = new JCheckBox();

        setBackground(new Color(200, 220, 220));
        setMinimumSize(new Dimension(650, 370));
        setPreferredSize(new Dimension(650, 370));
        setLayout(new BorderLayout());

        pnlFirst.setBackground(new Color(102, 198, 214));
        pnlFirst.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlFirst.setLayout(new BorderLayout());

        lblTitle.setBackground(new Color(102, 198, 214));
        lblTitle.setFont(new Font("Arial", Font.BOLD, 24)); 
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // The title and initial captions come from this bundle, while setLabels later reads
        // captions from zGlobals.BundleLocal.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        lblTitle.setText(bundle.getString("Credit_Settings"));
        lblTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlFirst.add(lblTitle, BorderLayout.CENTER);

        add(pnlFirst, BorderLayout.NORTH);

        pnlInfo.setOpaque(false);

        txtLogin.setFont(new Font("Tahoma", Font.PLAIN, 18)); 
        txtLogin.setMinimumSize(new Dimension(6, 25));
        txtLogin.setPreferredSize(new Dimension(6, 25));

        lblLogin.setFont(new Font("Tahoma", Font.BOLD, 18));  
        lblLogin.setText(bundle.getString("Login"));
        lblLogin.setPreferredSize(new Dimension(130, 22));

        lblChashier.setFont(new Font("Tahoma", Font.BOLD, 18));  
        lblChashier.setText("Cashier");
        lblChashier.setPreferredSize(new Dimension(130, 22));

        txtChashier.setFont(new Font("Tahoma", Font.PLAIN, 18)); 
        txtChashier.setMinimumSize(new Dimension(6, 25));
        txtChashier.setPreferredSize(new Dimension(6, 25));

        lblMerachant.setFont(new Font("Tahoma", Font.BOLD, 18)); 
        lblMerachant.setText("Merchant");
        lblMerachant.setPreferredSize(new Dimension(130, 22));

        txtMerachant.setFont(new Font("Tahoma", Font.PLAIN, 18)); 
        txtMerachant.setMinimumSize(new Dimension(6, 25));
        txtMerachant.setPreferredSize(new Dimension(6, 25));

        txtPassword.setFont(new Font("Tahoma", Font.PLAIN, 18)); 
        txtPassword.setMinimumSize(new Dimension(6, 25));
        txtPassword.setPreferredSize(new Dimension(6, 25));

        lblPassword.setFont(new Font("Tahoma", Font.BOLD, 18));  
        lblPassword.setText(bundle.getString("Password"));
        lblPassword.setPreferredSize(new Dimension(130, 22));

        cmbCompany.setFont(new Font("Tahoma", Font.BOLD, 18)); 
        cmbCompany.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCompany.setMinimumSize(new Dimension(6, 25));
        cmbCompany.setPreferredSize(new Dimension(6, 25));
        // Every action event from the combo re-runs setView, so a change of company immediately
        // clears and disables the fields that no longer apply.
        cmbCompany.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbCompanyActionPerformed(evt);
            }
        });

        lblCompany.setFont(new Font("Tahoma", Font.BOLD, 18));  
        lblCompany.setText(bundle.getString("Company"));
        lblCompany.setPreferredSize(new Dimension(130, 22));

        cbxActive.setFont(new Font("Tahoma", Font.PLAIN, 20));  
        cbxActive.setText(bundle.getString("Active"));
        cbxActive.setOpaque(false);
        // Checking or unchecking Active enables or disables the whole input group through setComp.
        cbxActive.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbxActiveActionPerformed(evt);
            }
        });

        cbxViaServer.setFont(new Font("Tahoma", Font.PLAIN, 20));  
        cbxViaServer.setText(bundle.getString("Terminal_should_charge_via_server"));
        cbxViaServer.setOpaque(false);
        cbxViaServer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbxViaServerActionPerformed(evt);
            }
        });        GroupLayout pnlInfoLayout = new GroupLayout(pnlInfo);

        pnlInfo.setLayout(pnlInfoLayout);
        // Horizontally, labels share one trailing-aligned column and the inputs share a second
        // column that stretches with the panel; the two check boxes sit above and below, with the
        // via-server box indented.
        pnlInfoLayout.setHorizontalGroup(
            pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)            .addGroup(pnlInfoLayout.createSequentialGroup()
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlInfoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cbxActive)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(pnlInfoLayout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlInfoLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(cbxViaServer)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(pnlInfoLayout.createSequentialGroup()
                                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(lblChashier, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblMerachant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtMerachant, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                                    .addComponent(txtChashier, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                                    .addComponent(txtLogin, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                                    .addComponent(txtPassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cmbCompany, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
                .addContainerGap())
        );
        // Vertically, rows run Active, company, login, password, merchant, cashier, then
        // via-server, with the trailing container gap absorbing any extra height.
        pnlInfoLayout.setVerticalGroup(
            pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)            .addGroup(pnlInfoLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(cbxActive, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cmbCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPassword, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtMerachant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblMerachant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblChashier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtChashier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbxViaServer, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(95, Short.MAX_VALUE))
        );

        add(pnlInfo, BorderLayout.CENTER);
    }                            

    /**
     * Keeps fields and captions in step with the selected company id.
     */
    private void cmbCompanyActionPerformed(ActionEvent evt) {                                           
        setView();
    }                                          

    /**
     * The check box state is passed straight through, so the inputs follow it whenever it is
     * clicked.
     */
    private void cbxActiveActionPerformed(ActionEvent evt) {                                          
        setComp(cbxActive.isSelected());
    }                                         

    private void cbxViaServerActionPerformed(ActionEvent evt) {
    }
    //---=== Auto generated code ===------------------------------------------------------------------


}
