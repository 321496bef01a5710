/*
 * A modal dialog that exports user pictures from the database as .jpg files into a folder the user
 * picks, either for all groups or for the groups ticked in a checkbox list. Every constructor ends
 * in the TYPE constructor, which builds the components and then calls common(), which adds the
 * checkbox list and passes the dialog to Win.popDlg. The two radio buttons only switch the list
 * between enabled and disabled. The export button runs exportPic(), which builds its group filter
 * from the list, queries the pictures, asks for a target directory and writes one file per
 * returned row.
 */
package fendeTia.Common;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

import fendeTia.Comp.Checkbox.compChkBoxList;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zPic;

/**
 *
 * יצוא תמונות מהמערכת
 *
 */
public class zDlgExportPic extends javax.swing.JDialog {

    /**
     * Picks the table that users are joined to when filtering by group in exportPic(): Mikve and
     * Club each have their own case, and MikveV3 falls to the default case.
     */
    public static enum TYPE {

        Mikve, MikveV3, Club
    };

    /**
     * Supplies the localized dialog title and the button and radio labels.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
    /**
     * Built from the array given to the constructor; its getDBTerm("ag.group_id") output is
     * appended to the export query as the group filter.
     */
    private compChkBoxList compChkBoxLst;
    /**
     * Holds the TYPE chosen by the constructors despite its boolean-sounding name; exportPic()
     * switches on it.
     */
    TYPE useAccount;
    final JFileChooser fc = new JFileChooser();
    private javax.swing.ButtonGroup bgPic;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSend;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlButton;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlComp;
    private javax.swing.JRadioButton rbSelectAll;
    private javax.swing.JRadioButton rbUserSelect;

    /**
     * Same as passing false, so the join follows the Club case.
     */
    public zDlgExportPic(zArray arr) {
        this(arr, false);
    }

    /**
     * true maps to Mikve and false to Club; MikveV3 can only be reached through the TYPE
     * constructor.
     */
    public zDlgExportPic(zArray arr, boolean use_account) {
        this(arr, use_account ? TYPE.Mikve : TYPE.Club);
    }

    /**
     * initComponents() must run before common(), because common() adds the checkbox list to
     * pnlComp, which initComponents() creates.
     */
    public zDlgExportPic(zArray arr, TYPE type) {
        super(zGlobals.frmMain, true);
        initComponents();
        common(arr, type);
    }

    /**
     * The list starts disabled to match rbSelectAll, which initComponents() preselects; the type
     * is set before popDlg is called, so it is in place for any later export.
     */
    private void common(zArray arr, TYPE type) {
        compChkBoxLst = new compChkBoxList(arr);
        compChkBoxLst.setEnabled(false);
        pnlComp.add(compChkBoxLst, BorderLayout.CENTER);
        useAccount = type;
        Win.popDlg(this,bundle.getString("Export_pictures_form"), true);
    }

    /**
     * שומר את תמונות המשתמשים כקבצי jpg בתיקייה שנבחרה
     */
    private void exportPic() {
        // The wait cursor is restored at the end on both paths, whether the folder chooser is
        // approved or cancelled.
        CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
        String term = "";

        // Each join is aliased ag, so the same ag.group_id filter works for all three cases: Mikve
        // matches u.account_id to z_club_users_account, Club matches u.id to users2groups.user_id,
        // and any other type matches u.restrict_id to restrict_groups.
        switch (useAccount) {
            case Mikve:
                term = " z_club_users_account ag ON u.account_id = ag.id ";
                break;
            case Club:
                term = " users2groups ag ON u.id = ag.user_id";
                break;
            default:
                term = " restrict_groups ag ON u.restrict_id =ag.id ";
                break;
        }

        // The columns come in the order id, "lname fname", picture, and the loop below reads them
        // by index 0, 1 and 2. Only rows with a non-null picture are returned, and the list's term
        // is appended after the WHERE clause.
        String sql = " SELECT u.id ,  CONCAT(u.`lname`,' ',u.`fname`) , u.picture  FROM users u LEFT JOIN " + term + " WHERE picture IS NOT NULL " + compChkBoxLst.getDBTerm("ag.group_id");

        ToLog.note(sql);
        // Each element of the result is itself an ArrayList holding one row's columns.
        ArrayList rs = DBConn.queryAsArray(sql, false);

        // The query runs before the directory is chosen, so a cancelled chooser discards its
        // result.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Images", "jpg", "png", "gif", "bmp"));
        // Files are written and the dialog hidden only when the user approves a directory; on
        // cancel the dialog stays open for another try.
        if ((fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)) {

            String path = fileChooser.getSelectedFile().getAbsolutePath();
            for (int i = 0; i < rs.size(); i++) {
                ArrayList row = (ArrayList) rs.get(i);
                // The user id is placed before the name, so for id 17 with name text "X Y" the raw
                // name is "17# X Y" before Str.removeSpecial. The id keeps users who share a name
                // apart as long as removeSpecial leaves the digits.
                String picName = Str.removeSpecial(row.get(0) + "# " + row.get(1));
                try {
                    // FileOutputStream replaces any existing file at the same path.
                    FileOutputStream fos = new FileOutputStream(path + "/" + picName + ".jpg");
                    // The stored bytes are decoded by zPic.getImage and re-encoded by
                    // zPic.convToByteArr, and the file is given a .jpg extension whatever bytes
                    // that call returns.
                    fos.write(zPic.convToByteArr(zPic.getImage((byte[]) row.get(2) )));
                    fos.close();
                } catch (FileNotFoundException ex) {
                    ToLog.printStack(ex);
                } catch (IOException ex) {
                    ToLog.printStack(ex);
                }
            }

            // The dialog is hidden rather than disposed once every row has been tried.
            this.setVisible(false);
        }

        CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
    }


    /**
     * Lays out the title at the top, a centre panel with the radio-button row above pnlComp (which
     * receives the checkbox list later in common()), and the Close and Export buttons at the
     * bottom. Both radios belong to bgPic, so exactly one is selected, starting with rbSelectAll.
     */
    private void initComponents() {

        bgPic = new javax.swing.ButtonGroup();
        lblTitle = new javax.swing.JLabel();
        pnlCenter = new javax.swing.JPanel();
        javax.swing.JPanel pnlRadioButton = new javax.swing.JPanel();
        rbUserSelect = new javax.swing.JRadioButton();
        rbSelectAll = new javax.swing.JRadioButton();
        pnlComp = new javax.swing.JPanel();
        pnlButton = new javax.swing.JPanel();
        btnSend = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblTitle.setBackground(new java.awt.Color(220, 220, 220));
        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitle.setText(bundle.getString("Export_pictures_form")); // NOI18N
        lblTitle.setOpaque(true);
        lblTitle.setPreferredSize(new java.awt.Dimension(500, 30));

        getContentPane().add(lblTitle, java.awt.BorderLayout.NORTH);

        pnlCenter.setPreferredSize(new java.awt.Dimension(600, 300));
        pnlCenter.setLayout(new java.awt.BorderLayout());

        pnlRadioButton.setPreferredSize(new java.awt.Dimension(330, 45));

        bgPic.add(rbUserSelect);
        rbUserSelect.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        rbUserSelect.setText(bundle.getString("Select_group")); // NOI18N
        rbUserSelect.setOpaque(false);
        rbUserSelect.setPreferredSize(new java.awt.Dimension(150, 31));
        rbUserSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbUserSelectActionPerformed(evt);
            }
        });

        bgPic.add(rbSelectAll);
        rbSelectAll.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        rbSelectAll.setSelected(true);
        rbSelectAll.setText(bundle.getString("All_groups")); // NOI18N
        rbSelectAll.setOpaque(false);
        rbSelectAll.setPreferredSize(new java.awt.Dimension(150, 31));
        rbSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSelectAllActionPerformed(evt);
            }
        });

        GroupLayout pnlRadioButtonLayout = new GroupLayout(pnlRadioButton);
        pnlRadioButton.setLayout(pnlRadioButtonLayout);
        pnlRadioButtonLayout.setHorizontalGroup(
            pnlRadioButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRadioButtonLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbSelectAll, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(rbUserSelect, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlRadioButtonLayout.setVerticalGroup(
            pnlRadioButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRadioButtonLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlRadioButtonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rbSelectAll, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rbUserSelect, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGap(38, 38, 38))
        );

        pnlCenter.add(pnlRadioButton, java.awt.BorderLayout.NORTH);

        pnlComp.setEnabled(false);
        pnlComp.setPreferredSize(new java.awt.Dimension(450, 370));
        pnlComp.setLayout(new java.awt.BorderLayout());
        pnlCenter.add(pnlComp, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlCenter, java.awt.BorderLayout.CENTER);

        pnlButton.setBackground(new java.awt.Color(220, 220, 220));
        pnlButton.setPreferredSize(new java.awt.Dimension(500, 60));

        btnSend.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnSend.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/door_in.png"))); // NOI18N
        btnSend.setText(bundle.getString("Export")); // NOI18N
        btnSend.setPreferredSize(new java.awt.Dimension(200, 40));
        btnSend.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSendActionPerformed(evt);
            }
        });

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Close")); // NOI18N
        btnCancel.setPreferredSize(new java.awt.Dimension(200, 40));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout pnlButtonLayout = new GroupLayout(pnlButton);
        pnlButton.setLayout(pnlButtonLayout);
        pnlButtonLayout.setHorizontalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonLayout.createSequentialGroup()
                .addContainerGap(30, Short.MAX_VALUE)
                .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSend, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlButtonLayout.setVerticalGroup(
            pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSend, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        getContentPane().add(pnlButton, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * מייצאת את התמונות
     *
     * @param evt
     */
    private void btnSendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSendActionPerformed
        // The whole export, including the folder prompt, runs inside this button handler.
        exportPic();
    }//GEN-LAST:event_btnSendActionPerformed


    /**
     * Hides the dialog; DISPOSE_ON_CLOSE applies only when the window itself is closed.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * With "all groups" chosen, the checkbox list is disabled.
     */
    private void rbSelectAllActionPerformed(ActionEvent evt) {
        compChkBoxLst.setEnabled(false);
    }

    /**
     * Enables the checkbox list so that groups can be ticked.
     */
    private void rbUserSelectActionPerformed(ActionEvent evt) {
        compChkBoxLst.setEnabled(true);
    }

}
