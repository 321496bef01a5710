/*
 * Modal dialog that sends a message to the users of the groups ticked in a check box list, as one
 * batch e-mail, as one e-mail per address, or as an SMS when the SMS client reports that it
 * exists. The constructor fills the send-type combo and adds the group list. The Send button runs
 * send(), which checks the fields, queries the recipients through getSendList, asks for
 * confirmation with their names, and then goes to the branch for the selected combo id. The isSent
 * flag is written by each branch or by the background worker and read by sendEnd to paint the
 * status label. Combo id "2" also switches the editor between the SMS text area and the
 * subject/body panel.
 */
package fendeTia.Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import fendeTia.Comp.Checkbox.compChkBoxList;
import fendeTia.Dlg.dlgYesNoList;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.UtilDB;
import fendeTia.Utils.clients.zSMS;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class zDlgSendMessage extends javax.swing.JDialog {

    /**
     * Localized texts for the combo options, confirmations and status messages shown in lblTitle.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");

    /**
     * Group picker built from the groups passed to the constructor; its getDBTerm output limits
     * the recipient query to the ticked groups.
     */
    private compChkBoxList compChkBoxLst;

    /**
     * Outcome of the latest send; set by the batch and SMS branches or by GuiWorker, and read by
     * sendEnd to choose the success or error look.
     */
    boolean isSent = true;

    private JButton btnCancel;
    private JButton btnSend;
    private JComboBox cmbSendType;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneSms;
    private JLabel lblTitle;
    private JPanel pnlBody;
    private JPanel pnlButton;
    private JPanel pnlCenter;
    private JPanel pnlComp;
    private JPanel pnlData;
    private JTextArea txtBody;
    private JTextArea txtBodySms;
    private JTextField txtHeader;

    /**
     * initComponents must run first because it creates cmbSendType and pnlComp, which the lines
     * below fill. Option ids 0, 1 and 2 are the values that send() switches on and that the "2"
     * checks test.
     */
    public zDlgSendMessage(zArray arrGroups) {
        super(zGlobals.frmMain, true);
        initComponents();

        if (zSMS.getIns().isExists) {
            Cmb.fill(new String[][] {{"0", bundle.getString("Send_email_as_batch")},
                                     {"1", bundle.getString("Send_email_personally")},
                                     {"2", bundle.getString("Send_sms")}}, cmbSendType);
            // When SMS is available it becomes the default selection.
            Cmb.setComboSelectionByID(cmbSendType, "2");
        } else {
            Cmb.fill(new String[][] {{"0", bundle.getString("Send_email_as_batch")},
                                     {"1", bundle.getString("Send_email_personally")}}, cmbSendType);
        }

        compChkBoxLst = new compChkBoxList(arrGroups);
        pnlComp.add(compChkBoxLst, BorderLayout.CENTER);

        // The same orientation from zGlobals is applied to every text input and to the body scroll
        // pane.
        txtHeader.setComponentOrientation(zGlobals.getInstance().getOrientation());
        txtBody.setComponentOrientation(zGlobals.getInstance().getOrientation());
        jScrollPane1.setComponentOrientation(zGlobals.getInstance().getOrientation());
        txtBodySms.setComponentOrientation(zGlobals.getInstance().getOrientation());

        Win.popDlg(this, bundle.getString("Send_message_form"), true);
    }

    /**
     * Shows the wait cursor, resets the label to grey on black and disables Send while a send is
     * in progress. Every early exit goes through dropSend, which turns the button back on. In the
     * per-address branch the method returns while the worker is still running, and sendEnd turns
     * the button back on later.
     */
    public void send() {
        CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
        lblTitle.setBackground(new Color(220, 220, 220));
        lblTitle.setForeground(Color.BLACK);
        btnSend.setEnabled(false);

        // The recipient query runs before the field check and uses the send type selected at that
        // moment.
        final ArrayList sendLst = getSendList();
        if (isFill()) {
            if (!sendLst.isEmpty()) {
                // The confirmation lists column 0 (display names). Column 1 holds the addresses or
                // numbers that are actually used.
                if (new dlgYesNoList(bundle.getString("zRemark_message_send"), getColumnLst(sendLst, 0)).getResult()) {
                    // Id 0 makes one sender call with all addresses joined by commas, so addresses
                    // e1 and e2 become "e1,e2". Id 1 hands the list to GuiWorker. Id 2 passes the
                    // numbers to zSMS and takes isAccepted as the result.
                    switch (Cmb.getSelectedComboIdAsNumber(cmbSendType)) {
                        case 0:
                            isSent = UtilDB.connectToSender(txtHeader.getText(), txtBody.getText(), Str.convertLstToString(getColumnLst(sendLst, 1), ","), zGlobals.getInstance().isOrientationLeftToRight());
                            sendEnd();
                            break;
                        case 1:
                            // execute() returns at once. The worker schedules sendEnd itself after
                            // its last address.
                            final GuiWorker w = new GuiWorker(lblTitle, getColumnLst(sendLst, 1));
                            w.execute();
                            break;
                        case 2:
                            isSent = zSMS.getIns().sendSms(txtBodySms.getText(), getColumnLst(sendLst, 1)).isAccepted;
                            sendEnd();
                            break;
                    }
                } else {
                    dropSend(bundle.getString("Send_canceled"));
                }
            } else {
                dropSend(bundle.getString("No_user_met_criteria"));
            }
        } else {
            dropSend(bundle.getString("Fill_all_denoted_fields"));
        }
        CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
    }

    /**
     * A success shows dark green on white and a failure dark red on grey. In both cases Send is
     * re-enabled for another attempt.
     */
    public void sendEnd() {
        if (isSent) {
            lblTitle.setBackground(Color.WHITE);
            lblTitle.setForeground(new Color(0, 100, 0));
            lblTitle.setText(bundle.getString("Send_successfully"));
        } else {
            lblTitle.setBackground(new Color(220, 220, 220));
            lblTitle.setForeground(new Color(100, 0, 0));
            lblTitle.setText(bundle.getString("Error_occur"));
        }
        btnSend.setEnabled(true);
    }

    // Rows of (display name, phone or e-mail) for users in the selected groups
    private ArrayList getSendList() {
        // The column is " pel " for SMS and " email " otherwise. The spaces let the same text be
        // spliced into both the inner and the outer select.
        final String src = Cmb.getSelectedComboId(cmbSendType).equals("2") ? " pel " : " email ";
        // The inner select builds each name as "lname fname address". The outer select drops rows
        // with an empty address. "WHERE 1" is a constant true base that the check box list's group
        // term is appended to. Each matching users2groups row yields its own result row.
        final String sql = "SELECT name , " + src + " FROM (" +
                           "SELECT CONCAT(u.lname,' ',u.fname,' ', " + src + ") AS name , " + src + " FROM users u " +
                           "LEFT JOIN users2groups u2g ON u.id = u2g.user_id " +
                           " WHERE 1 " + compChkBoxLst.getDBTerm("u2g.group_id") +
                           ") m WHERE " + src + " != ''";
        // The generated SQL is logged before it runs.
        ToLog.note(sql);
        // Each returned row is read as a List with the name at index 0 and the address at index 1,
        // as getColumnLst expects.
        return DBConn.queryAsArray(sql, false);
    }

    /**
     * Collects element num of every row. For rows [[n1, e1], [n2, e2]] and num 1 the result is
     * [e1, e2]. An empty input gives an empty list.
     */
    private ArrayList getColumnLst(final ArrayList l, int num) {
        ArrayList rs = new ArrayList<>();
        for (Object ls : l) {
            rs.add(((List) ls).get(num));
        }
        return rs;
    }

    /**
     * Leaves the label colours as send() reset them and only replaces the text with the reason.
     */
    private void dropSend(String remark) {
        lblTitle.setText(remark);
        btnSend.setEnabled(true);
    }

    /**
     * SMS needs only its text, while e-mail needs both subject and body. Text made only of spaces
     * counts as filled because only isEmpty is tested.
     */
    private boolean isFill() {
        if (Cmb.getSelectedComboId(cmbSendType).equals("2")) {
            return !txtBodySms.getText().isEmpty();
        } else {
            return !txtHeader.getText().isEmpty() && !txtBody.getText().isEmpty();
        }
    }

    // Sends the message to each address separately, showing progress in the label
    class GuiWorker extends SwingWorker < Integer, Integer> {
        List Emails;
        JLabel lbl;
        /**
         * The subject and body are read when the worker is created in send(), on the event thread,
         * so the background loop never touches the text components.
         */
        String header = txtHeader.getText(), body = txtBody.getText();

        /**
         * Resets isSent so that a failure from an earlier send does not carry over into this run.
         */
        public GuiWorker(javax.swing.JLabel lbl, List Emails) {
            this.Emails = Emails;
            this.lbl = lbl;
            isSent = true;
        }

        @Override
        protected Integer doInBackground() throws Exception {
            // cnt only advances on success, so after the third successful address out of five the
            // label reads "3 / 5". A failed address sets isSent to false and the loop goes on with
            // the rest.
            int cnt = 1;
            int total = Emails.size();
            for (Object email : Emails) {
                if (UtilDB.connectToSender(header, body, email + "", zGlobals.getInstance().isOrientationLeftToRight())) {
                    String progress = (cnt++) + " / " + total;
                    // Label updates are posted to the event thread because this loop runs on a
                    // worker thread.
                    SwingUtilities.invokeLater(() -> lbl.setText(progress));
                } else {
                    isSent = false;
                }
            }
            // sendEnd runs once, on the event thread, after every address has been tried.
            SwingUtilities.invokeLater(zDlgSendMessage.this::sendEnd);
            return 0;
        }
    }

    /**
     * Builds the widgets. The subject/body panel sits in pnlData from the start, while the SMS
     * pane is created here but only placed by the combo listener.
     */
    private void initComponents() {

        jScrollPaneSms = new JScrollPane();
        txtBodySms = new JTextArea();
        lblTitle = new JLabel();
        pnlCenter = new JPanel();
        pnlComp = new JPanel();
        cmbSendType = new JComboBox < > ();
        pnlData = new JPanel();
        pnlBody = new JPanel();
        txtHeader = new JTextField();
        jScrollPane1 = new JScrollPane();
        txtBody = new JTextArea();
        pnlButton = new JPanel();
        btnCancel = new JButton();
        btnSend = new JButton();

        final ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        // The SMS pane gets the same titled border as the e-mail body.
        jScrollPaneSms.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Place_text_here"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 18)));

        txtBodySms.setColumns(20);
        txtBodySms.setFont(new Font("Courier New", 0, 14)); // NOI18N
        txtBodySms.setRows(5);
        jScrollPaneSms.setViewportView(txtBodySms);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        lblTitle.setBackground(new Color(220, 220, 220));
        lblTitle.setFont(new Font("Tahoma", 1, 24));
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitle.setText(bundle.getString("Send_message_form"));
        // The label must be opaque for the grey or white backgrounds set in send and sendEnd to be
        // painted.
        lblTitle.setOpaque(true);
        lblTitle.setPreferredSize(new Dimension(700, 30));
        getContentPane().add(lblTitle, BorderLayout.NORTH);

        pnlCenter.setPreferredSize(new Dimension(700, 400));
        pnlCenter.setLayout(new BorderLayout());

        pnlComp.setPreferredSize(new Dimension(250, 45));
        pnlComp.setLayout(new BorderLayout());

        cmbSendType.setFont(new Font("Tahoma", 0, 18));
        // This single placeholder entry is replaced by Cmb.fill in the constructor.
        cmbSendType.setModel(new DefaultComboBoxModel < > (new String[] {"Send as"}));
        cmbSendType.setPreferredSize(new Dimension(56, 40));
        // Each change of selection swaps the editor shown in pnlData.
        cmbSendType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSendTypeActionPerformed(evt);
            }
        });
        pnlComp.add(cmbSendType, BorderLayout.PAGE_START);

        pnlCenter.add(pnlComp, BorderLayout.LINE_START);

        pnlData.setLayout(new BorderLayout());

        pnlBody.setLayout(new BorderLayout());

        txtHeader.setFont(new Font("Tahoma", 0, 14));
        txtHeader.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Subject"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14)));
        txtHeader.setPreferredSize(new Dimension(6, 50));
        pnlBody.add(txtHeader, BorderLayout.PAGE_START);

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Place_text_here"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 18)));

        txtBody.setColumns(20);
        txtBody.setFont(new Font("Courier New", 0, 14)); // NOI18N
        txtBody.setRows(5);
        jScrollPane1.setViewportView(txtBody);

        pnlBody.add(jScrollPane1, BorderLayout.CENTER);

        pnlData.add(pnlBody, BorderLayout.CENTER);

        pnlCenter.add(pnlData, BorderLayout.CENTER);

        getContentPane().add(pnlCenter, BorderLayout.CENTER);

        pnlButton.setBackground(new Color(220, 220, 220));
        pnlButton.setPreferredSize(new Dimension(500, 60));

        btnCancel.setFont(new Font("Tahoma", 0, 18));
        btnCancel.setIcon(new ImageIcon(getClass().getResource("/resources/icons/cancel.png")));
        btnCancel.setText(bundle.getString("Close"));
        btnCancel.setPreferredSize(new Dimension(220, 40));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnSend.setFont(new Font("Tahoma", 0, 18));
        btnSend.setIcon(new ImageIcon(getClass().getResource("/resources/icons/ok.png")));
        btnSend.setText(bundle.getString("Send"));
        btnSend.setPreferredSize(new Dimension(280, 40));
        btnSend.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSendActionPerformed(evt);
            }
        });

        // The buttons are right-aligned at their preferred sizes behind a stretchable gap of at
        // least 257 pixels, with Cancel placed before Send.
        GroupLayout pnlButtonLayout = new GroupLayout(pnlButton);
        pnlButton.setLayout(pnlButtonLayout);
        pnlButtonLayout.setHorizontalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(257, Short.MAX_VALUE)
                .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSend, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The buttons share a baseline row with a container gap above, and the extra height goes
        // below them.
        pnlButtonLayout.setVerticalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSend, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        getContentPane().add(pnlButton, BorderLayout.SOUTH);

        // Sizes the dialog from the preferred sizes set above, such as the 700 by 400 centre
        // panel.
        pack();
    }

    /**
     * Close only hides the dialog. The window's own close button disposes it because of
     * DISPOSE_ON_CLOSE.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    private void btnSendActionPerformed(ActionEvent evt) {
        send();
    }

    /**
     * Id "2" puts the SMS text area into pnlData, and any other id puts back the subject/body
     * panel.
     */
    private void cmbSendTypeActionPerformed(ActionEvent evt) {
        if (Cmb.getSelectedComboId(cmbSendType).equals("2")) {
            Win.Contain(pnlData, jScrollPaneSms);
        } else {
            Win.Contain(pnlData, pnlBody);
        }
    }

}
