/*
 * Shows a short message, with the icon and text colour chosen by RemarkType, in one of four dialog
 * forms. These are modal over the main frame, non-modal and hidden after a delay, non-modal and
 * owned by another dialog, or modal with a link opened in the desktop browser when the label is
 * clicked. Every constructor calls common, which builds the widgets, styles the label by type, and
 * sizes and centres the window from the label's preferred size. The static helpers create and show
 * the modal form, and since a modal setVisible(true) blocks, popGet maps the type to a Boolean
 * only after the dialog is hidden.
 */
package fendeTia.Dlg;

import func.CipherCommon;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zSystem;

public class dlgRemark extends javax.swing.JDialog {

    /**
     * Picks the icon and colour in common and the return value of popGet; only ERROR also changes
     * the title.
     */
    public static enum RemarkType {

        SUCCESS, ERROR, INFO
    };
    /**
     * A fixed number of pixels that common adds on top of the label and button heights.
     */
    private int heightDelta = 100;
    private JButton btnGoToSite;
    private JButton btnOK;
    private JPanel jPanel1;
    private JLabel lblQ;
    private JPanel pnl;
    /**
     * Empty by default, so label clicks do nothing; only the link constructor sets it.
     */
    private String uri = "";

    public dlgRemark(String remark, RemarkType type) {
        super(zGlobals.frmMain, true);
        common(remark, type);
    }

    //auto hide after milliseconds
    public dlgRemark(String remark, RemarkType type, int miliSecond) {
        // The dialog is non-modal so that this constructor returns at once, letting the worker
        // show the dialog and later hide it.
        super(zGlobals.frmMain, false);
        common(remark, type);
        //Thread auto stopping
        new GuiWorker(this, miliSecond).execute();
    }

    //non-modal, owned by the given dialog
    public dlgRemark(javax.swing.JDialog dialog, String remark, RemarkType type) {
        super(dialog, false);
        common(remark, type);
    }

    //clickable link
    public dlgRemark(String remark, String uri, String btnText) {
        // The remark uses INFO styling. The uri is set after common, which works because the click
        // handler reads the field only when a click happens.
        super(zGlobals.frmMain, true);
        common(remark, RemarkType.INFO);
        this.uri = uri;
    }

    /**
     * For example, a label preferring 250x80 with a 35-pixel-high OK button gives 300x215, since
     * the width is raised to at least 300 and the height is 80+35+100.
     */
    private void common(String remark, RemarkType type) {
        initComponents();
        // The HTML prefix makes the JLabel render the remark as HTML, so <br> and other markup
        // inside the remark take effect.
        lblQ.setText("<HTML><FONT SIZE=5><P ALIGN = 'CENTER'>" + remark);
        switch (type) {
            case SUCCESS:
                lblQ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/Success.png"))); // NOI18N
                lblQ.setForeground(zGlobals.COLOR_GREEN);
                break;
            case INFO:
                lblQ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/exclamation_sign.png"))); // NOI18N
                lblQ.setForeground(zGlobals.COLOR_BLUE);
                break;
            case ERROR:
                setTitle(zGlobals.BundleLocal.getString("Error_message"));
                lblQ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/Error.png"))); // NOI18N
                lblQ.setForeground(zGlobals.COLOR_RED);
                break;
        }
        lblQ.setComponentOrientation(zGlobals.getInstance().getOrientation());
        pnl.setComponentOrientation(zGlobals.getInstance().getOrientation());
        btnOK.setComponentOrientation(zGlobals.getInstance().getOrientation());
        // The preferred sizes are read after the text and icon are set, so the window fits this
        // message.
        int width = lblQ.getPreferredSize().width;
        setSize(width < 300 ? 300 : width, lblQ.getPreferredSize().height + btnOK.getPreferredSize().height + heightDelta);
        Win.setToCenter(this);
    }

    /**
     * Blocks until the user hides the dialog, because the two-argument constructor is modal.
     */
    public static void popSuccess() {
        new dlgRemark(zGlobals.BundleLocal.getString("Saved_successfully"), RemarkType.SUCCESS).setVisible(true);
    }

    public static void pop(String remark, RemarkType type) {
        new dlgRemark(remark, type).setVisible(true);
    }

    /**
     * Returns true for SUCCESS, false for ERROR and null for INFO. Unboxing the INFO result into a
     * boolean throws NullPointerException.
     */
    public static Boolean popGet(String remark, RemarkType type) {
        new dlgRemark(remark, type).setVisible(true);
        switch (type) {
            case SUCCESS:
                return true;
            case ERROR:
                return false;
            case INFO:
            default:
                return null;
        }
    }

    private void initComponents() {

        btnGoToSite = new OtotButton(OtotButton.COLOR_PRIMARY);
        pnl = new javax.swing.JPanel();
        lblQ = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        btnOK = new OtotButton(OtotButton.COLOR_SUCCESS);

        btnGoToSite.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnGoToSite.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/vcard_arrow.png"))); // NOI18N
        btnGoToSite.setText("Go to site");
        btnGoToSite.setPreferredSize(new java.awt.Dimension(180, 31));
        btnGoToSite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGoToSiteActionPerformed(evt);
            }
        });

        // This default title stays for SUCCESS and INFO; common replaces it only for ERROR.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(zGlobals.BundleLocal.getString("Confirmation_dialog"));
        setIconImage(zGlobals.getInstance().getLogoIcon());

        pnl.setBackground(new java.awt.Color(255, 255, 255));

        lblQ.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        lblQ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/Success.png"))); // NOI18N
        lblQ.setText("jLabel1");
        lblQ.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // This listener makes the link form clickable; for the other forms lblQMouseClicked finds
        // uri empty and does nothing.
        lblQ.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblQMouseClicked(evt);
            }
        });

        jPanel1.setPreferredSize(new java.awt.Dimension(97, 35));
        jPanel1.setLayout(new java.awt.BorderLayout(10, 0));

        btnOK.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok_1.png"))); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnOK.setText(bundle.getString("OK"));
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout pnlLayout = new javax.swing.GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblQ, javax.swing.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblQ, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        getContentPane().add(pnl, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Hides the dialog without disposing it; the window close uses DISPOSE_ON_CLOSE.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    private void btnGoToSiteActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // A malformed uri raises URISyntaxException and a browse failure raises IOException;
            // both are only logged and the dialog stays open.
            Desktop.getDesktop().browse(new URI(uri));
        } catch (IOException | URISyntaxException e) {
            ToLog.printStack(e);
        }
    }

    private void lblQMouseClicked(java.awt.event.MouseEvent evt) {
        // The isEmpty check is what keeps clicks on plain, non-link remarks from doing anything.
        if (!uri.isEmpty()) {
            try {
                Desktop.getDesktop().browse(new URI(uri));
            } catch (IOException | URISyntaxException e) {
                ToLog.printStack(e);
            }
        }
    }

    /**
     * Holds the dialog and the delay for the timed constructor.
     */
    class GuiWorker extends SwingWorker<Integer, Integer> {

        dlgRemark dlgRemark;
        int miliSecond;

        public GuiWorker(dlgRemark dialog, int miliSecond) {
            this.dlgRemark = dialog;
            this.miliSecond = miliSecond;
        }

        @Override
        protected Integer doInBackground() throws Exception {
            dlgRemark.setVisible(true);
            zSystem.sleep(miliSecond);
            dlgRemark.setVisible(false);
            return 0;
        }
    }

    /**
     * A standalone run that prints a string built from id through Str.getNum and CipherCommon,
     * prints a sample remark, and then opens the link form of the dialog. The printed string is
     * not passed to the dialog.
     */
    public static void main(String[] args) {
        long id = 3017;
        int sys = Str.getNum(id);
        String uri = "https://portal.example:8443/systemhandler/#/system_fee/" + id + "/" + CipherCommon.doXTEAEncryption(sys, sys, 5);
        System.out.println(uri);
        String remarkText = "Caution! <br> It is highly recommended to do card initialization solely <br> through your kiosk! Doing so through your cloud app will <br> overload the kiosk with repetitive data and hinder its operation.<br><br>To initialize cards through your kiosk,  a local server is required.<br> <a href=\"ynet.com\">ynet</a>";
        System.out.println(remarkText);
        new dlgRemark(remarkText, "http://ynet.co.il", "go to site").setVisible(true);
    }
}
