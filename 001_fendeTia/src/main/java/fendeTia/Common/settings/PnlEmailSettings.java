/*
 * Builds a Swing settings tab for the outgoing email account and converts between its form fields
 * and one stored column value, email_settings. doCreate creates the widgets and reads that
 * column's entry from the given zArray through StructEmail to fill the form. It must run before
 * isInputValid or getUpdateInfo, which read widgets that only exist after it. A "use default
 * account" checkbox switches the SMTP fields on or off through setView, called both from doCreate
 * and from the checkbox's action handler. isInputValid, getUpdateInfo and getColumnsForUpdate
 * serve the write-back, which sends one value through a single ? placeholder.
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
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import lanlaFen.struct.StructEmail;

import fendeTia.Common.settings.pack.InfSettings;
import fendeTia.Common.settings.pack.SingleUpdate;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class PnlEmailSettings extends javax.swing.JPanel implements InfSettings
{

    private java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
    //Columns
    private final String COLUMN_NAME = "email_settings";
    /**
     * Constant handed out unchanged by getMask; nothing else in this class reads it.
     */
    private final int MASK = 4;
    
    @Override
    public void doCreate(zArray data)
    {
        // The widgets must exist before anything below touches them, since every field used later
        // is created only inside initComponents.
        initComponents();
        //Set limits
        txtSendAs.setDocument(new JTextFieldLimit(100));
        txtLogin.setDocument(new JTextFieldLimit(100));
        txtPass.setDocument(new JTextFieldLimit(100));
        txtEmail.setDocument(new JTextFieldLimit(100));
        txtHost.setDocument(new JTextFieldLimit(100));
        txtPort.setDocument(new JTextFieldLimit(100));
        
        // The string concatenation turns a missing (null) entry into the text "null" instead of
        // passing null on, so StructEmail always receives a String.
        StructEmail structEmail = new StructEmail(""+data.get(COLUMN_NAME));
        //set info
        txtSendAs.setText(structEmail.sendAs);
        // When isMailInit is set, the stored SMTP values fill the form and cbxUseDefault keeps its
        // initial unselected state, so the fields end up enabled.
        if (structEmail.isMailInit)
        {
            txtEmail.setText(structEmail.smtpEmail);
            txtLogin.setText(structEmail.username);
            txtPass.setText(structEmail.password);
            txtHost.setText(structEmail.smtpHost);
            txtPort.setText(structEmail.smtpPort);
            cbxAuth.setSelected(structEmail.smtpAuth);
            cbxTLS.setSelected(structEmail.smtpStarttlsEnable);
        }
        else
        {
            // setSelected fires no ActionEvent, so the checkbox listener does not run here and the
            // enabled state has to be applied by hand.
            cbxUseDefault.setSelected(true);
            setView(false);
        }
        // Applies the final enabled state for both branches: fields enabled after a stored custom
        // account, disabled when the default account is in use.
        setView(!cbxUseDefault.isSelected());
        // Asks Swing to lay the panel out again now that it has been built and filled.
        revalidate();
    }
    
    /**
     * Toggles each SMTP field together with its label, plus the Auth and TLS boxes. txtSendAs,
     * lblSendAs and cbxUseDefault are left alone, so the sender name stays editable and the
     * checkbox can be turned back.
     */
    private void setView(boolean enabled)
    {
        txtEmail.setEnabled(enabled);
        txtHost.setEnabled(enabled);
        txtPass.setEnabled(enabled);
        txtPort.setEnabled(enabled);
        txtLogin.setEnabled(enabled);
        lblEmail.setEnabled(enabled);
        lblHost.setEnabled(enabled);
        lblLogin.setEnabled(enabled);
        lblPass.setEnabled(enabled);
        lblPort.setEnabled(enabled);
        cbxAuth.setEnabled(enabled);
        cbxTLS.setEnabled(enabled);
    }

    @Override
    public boolean isInputValid()
    {
        // With the default account chosen, any content passes. Otherwise email, login, password,
        // host and port must each be non-empty, while send-as may be blank and the two checkboxes
        // are not looked at. Only emptiness is tested, so a port of "abc" or a field of spaces
        // passes.
        if (!cbxUseDefault.isSelected() && ( txtEmail.getText().isEmpty() || txtLogin.getText().isEmpty() ||
                                             txtPass.getText().isEmpty() || txtHost.getText().isEmpty() ||
                                             txtPort.getText().isEmpty() ))
            return false;
        return true;
    }

    @Override
    public List getUpdateInfo()
    {
        String Info = "";
        if (!cbxUseDefault.isSelected())
            Info = txtSendAs.getText() + "@@@" + txtEmail.getText() +
                   "@@@" + txtLogin.getText() + "@@@" + txtPass.getText() + "@@@" + txtHost.getText() + "@@@" +
                   txtPort.getText() + "@@@" + (cbxAuth.isSelected() ? "1" : "0") + "@@@" + (cbxTLS.isSelected() ? "1" : "0");
        else
            Info = txtSendAs.getText();
        
        // The list always holds exactly one element, matching the single ? in getColumnsForUpdate.
        // In default mode that element may be an empty string if send-as is blank.
        return Arrays.asList(Info);
    }
    
    @Override
    public String getColumns()
    {
        return COLUMN_NAME;
    }

    @Override
    public String getColumnsForUpdate()
    {
        // Returns text such as "email_settings = ? ," with a trailing comma included, so whatever
        // assembles the statement has to account for it.
        return COLUMN_NAME + " = ? ,";
    }

    @Override
    public int getMask()
    {
        return MASK;
    }

    @Override
    public String getTabName()
    {
        // Reads the title key through zGlobals.BundleLocal, whereas the heading in initComponents
        // reads the same key from resources/Bundle directly.
        return zGlobals.BundleLocal.getString("Email_settings"); 
    }

    @Override
    public javax.swing.JPanel getPanel()
    {
        // Returns this instance itself, so the host displays the very panel whose fields the other
        // methods read.
        return this;
    }

    @Override
    public List<SingleUpdate> getTerminalUpdate()
    {
        // Returns null, not an empty list, so a caller that iterates the result has to check for
        // null first.
        return null;
    }
    
    
    /**
     * Runs only on user clicks (or doClick) of cbxUseDefault; the initial state after loading is
     * set by doCreate itself.
     */
    private void cbxUseDefaultActionPerformed(ActionEvent evt)
    {
        setView(!cbxUseDefault.isSelected());
    }

    /**
     * Builds the widget tree: a bordered title strip at NORTH and the form panel pnlInfo at
     * CENTER, laid out with GroupLayout. Every label text comes from resources/Bundle.
     */
    private void initComponents()
    {
        pnlFirst = new JPanel();
        lblTitle = new JLabel();
        pnlInfo = new JPanel();
        lblSendAs = new JLabel();
        txtSendAs = new JTextField();
        txtEmail = new JTextField();
        lblEmail = new JLabel();
        lblLogin = new JLabel();
        txtLogin = new JTextField();
        lblPass = new JLabel();
        txtPort = new JTextField();
        txtHost = new JTextField();
        lblHost = new JLabel();
        lblPort = new JLabel();
        txtPass = new JPasswordField();
        cbxUseDefault = new JCheckBox();
        cbxAuth = new JCheckBox();
        cbxTLS = new JCheckBox();

        setBackground(new Color(200, 220, 220));
        setMinimumSize(new Dimension(650, 370));
        setPreferredSize(new Dimension(650, 370));
        setLayout(new BorderLayout());

        pnlFirst.setBackground(new Color(102, 198, 214));
        pnlFirst.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlFirst.setLayout(new BorderLayout());

        lblTitle.setBackground(new Color(102, 198, 214));
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN, here and in the font calls below.
        lblTitle.setFont(new Font("Arial", 1, 24)); 
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // A missing key in resources/Bundle makes getString throw MissingResourceException, which
        // would abort building the panel.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); 
        lblTitle.setText(bundle.getString("Email_settings"));
        lblTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlFirst.add(lblTitle, BorderLayout.CENTER);

        add(pnlFirst, BorderLayout.NORTH);

        pnlInfo.setBackground(new Color(200, 220, 220));
        // Non-opaque, so the colour set just above is not painted and the outer panel's identical
        // background shows through.
        pnlInfo.setOpaque(false);

        lblSendAs.setFont(new Font("Tahoma", 1, 18)); 
        lblSendAs.setText(bundle.getString("Send_as"));
        lblSendAs.setPreferredSize(new Dimension(130, 22));

        txtSendAs.setFont(new Font("Tahoma", 0, 18)); 
        txtSendAs.setMinimumSize(new Dimension(6, 25));
        txtSendAs.setPreferredSize(new Dimension(6, 25));

        txtEmail.setFont(new Font("Tahoma", 0, 18)); 
        txtEmail.setMinimumSize(new Dimension(6, 25));
        txtEmail.setPreferredSize(new Dimension(6, 25));

        lblEmail.setFont(new Font("Tahoma", 1, 18)); 
        lblEmail.setText(bundle.getString("Email"));
        lblEmail.setPreferredSize(new Dimension(130, 22));

        lblLogin.setFont(new Font("Tahoma", 1, 18)); 
        lblLogin.setText(bundle.getString("Login"));
        lblLogin.setPreferredSize(new Dimension(130, 22));

        txtLogin.setFont(new Font("Tahoma", 0, 18)); 
        txtLogin.setMinimumSize(new Dimension(6, 25));
        txtLogin.setPreferredSize(new Dimension(6, 25));

        lblPass.setFont(new Font("Tahoma", 1, 18)); 
        lblPass.setText(bundle.getString("Password"));
        lblPass.setPreferredSize(new Dimension(130, 22));

        txtPort.setFont(new Font("Tahoma", 0, 18)); 
        txtPort.setMinimumSize(new Dimension(6, 25));
        txtPort.setPreferredSize(new Dimension(6, 25));

        txtHost.setFont(new Font("Tahoma", 0, 18)); 
        txtHost.setMinimumSize(new Dimension(6, 25));
        txtHost.setName("");
        txtHost.setPreferredSize(new Dimension(6, 25));

        lblHost.setFont(new Font("Tahoma", 1, 18)); 
        lblHost.setText(bundle.getString("Host"));
        lblHost.setPreferredSize(new Dimension(130, 22));

        lblPort.setFont(new Font("Tahoma", 1, 18)); 
        lblPort.setText(bundle.getString("Port"));
        lblPort.setPreferredSize(new Dimension(130, 22));

        txtPass.setFont(new Font("Tahoma", 0, 18)); 
        txtPass.setMinimumSize(new Dimension(6, 25));
        txtPass.setPreferredSize(new Dimension(6, 25));

        cbxUseDefault.setFont(new Font("Tahoma", 0, 20)); 
        cbxUseDefault.setText(bundle.getString("Use_default_email_account"));
        cbxUseDefault.setOpaque(false);
        cbxUseDefault.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbxUseDefaultActionPerformed(evt);
            }
        });

        cbxAuth.setFont(new Font("Tahoma", 1, 14)); 
        cbxAuth.setText(bundle.getString("Authorize"));
        cbxAuth.setOpaque(false);
        cbxAuth.setPreferredSize(new Dimension(150, 25));

        cbxTLS.setFont(new Font("Tahoma", 1, 14)); 
        // The TLS caption is fixed text, not read from the bundle like the other captions.
        cbxTLS.setText("TLS");
        cbxTLS.setOpaque(false);

        GroupLayout pnlInfoLayout = new GroupLayout(pnlInfo);
        pnlInfo.setLayout(pnlInfoLayout);
        // Horizontal layout: labels sit in a left column and their text fields stretch with the
        // panel width. Email and Login form their own sub-group indented by 27 pixels. The
        // use-default box and the Auth/TLS pair share the bottom group, with 18 pixels between
        // Auth and TLS.
        pnlInfoLayout.setHorizontalGroup(
            pnlInfoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlInfoLayout.createSequentialGroup()
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlInfoLayout.createSequentialGroup()
                            .addGroup(pnlInfoLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(pnlInfoLayout.createSequentialGroup()
                                    .addGap(28, 28, 28)
                                    .addComponent(lblSendAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(lblPort, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(Alignment.TRAILING, pnlInfoLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(lblPass, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(lblHost, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(pnlInfoLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(txtPass, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtHost, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtSendAs, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtPort, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)))
                        .addGroup(Alignment.TRAILING, pnlInfoLayout.createSequentialGroup()
                            .addGap(27, 27, 27)
                            .addGroup(pnlInfoLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(lblEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblLogin, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(pnlInfoLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(txtEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(txtLogin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(pnlInfoLayout.createSequentialGroup()
                            .addGroup(pnlInfoLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(pnlInfoLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(cbxUseDefault))
                                .addGroup(pnlInfoLayout.createSequentialGroup()
                                    .addGap(28, 28, 28)
                                    .addComponent(cbxAuth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(cbxTLS)))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // Vertical order from the top: the use-default checkbox, then the send-as, email, login,
        // password, host and port rows, each label aligned to its field's text baseline, then Auth
        // and TLS side by side. The last gap of at least 82 pixels takes up any extra height.
        pnlInfoLayout.setVerticalGroup(
            pnlInfoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlInfoLayout.createSequentialGroup()
                    .addComponent(cbxUseDefault)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtSendAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblSendAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txtPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(pnlInfoLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cbxTLS)
                        .addComponent(cbxAuth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(82, Short.MAX_VALUE))
        );

        add(pnlInfo, BorderLayout.CENTER);
    }
    // Variables declaration
    private JCheckBox cbxAuth;
    private JCheckBox cbxTLS;
    private JCheckBox cbxUseDefault;
    private JLabel lblEmail;
    private JLabel lblHost;
    private JLabel lblLogin;
    private JLabel lblPass;
    private JLabel lblPort;
    private JLabel lblSendAs;
    private JLabel lblTitle;
    private JPanel pnlFirst;
    private JPanel pnlInfo;
    private JTextField txtEmail;
    private JTextField txtHost;
    private JTextField txtLogin;
    /**
     * Holds the JPasswordField created in initComponents; typed as JTextField, so the password is
     * read and written through the plain getText and setText calls.
     */
    private JTextField txtPass;
    private JTextField txtPort;
    private JTextField txtSendAs;
    // End of variables declaration
}
