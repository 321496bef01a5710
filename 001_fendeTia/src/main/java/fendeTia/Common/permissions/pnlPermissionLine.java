/*
 * Shows one permission row: its depth number, an indented label with icon and text, and one
 * checkbox each for manager, secretary and user. The owning zPnlSetPermissions builds each row
 * from a database record, then stores the row's list index in it through setLocation_in_tree.
 * Clicking a checkbox sends that index, the row's level and the new checked state back to the
 * owner's disableChildrenChk, which enables or disables the same column in the rows nested below.
 * The owner also reads the checkboxes through the getters and isSelected when it saves.
 */
package fendeTia.Common.permissions;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

import fendeTia.Utils.zGlobals;

/**
 * Line of checking system permission Component implemented as a single line of 3 options (manager, secretary, user)
 * for a single option (leaf in tree).
 *
 */
@SuppressWarnings("serial")
public class pnlPermissionLine extends javax.swing.JPanel {

    /**
     * Value of the record's pid column; the owner passes column 0 of the query here.
     */
    private Long PID;
    /**
     * Value of the record's id column; the save step uses it as the key in the UPDATE's WHERE
     * clause.
     */
    private Long ID;
    private int level;
    /**
     * Index of this row in the owner's list. It stays 0 until the owner sets it after building the
     * list, so clicks before that would act on row 0.
     */
    private int location_in_tree;
    /**
     * Each enabled column has its own background; color_disabaled replaces whichever column is
     * locked.
     */
    private Color color_manager = new Color(159, 182, 205);
    private String permissionName;
    private Color color_secretary = new Color(159, 195, 205);
    private Color color_user = new Color(170, 205, 205);
    private Color color_disabaled = new Color(200, 205, 205);
    private zPnlSetPermissions pnlSetPermission;

    public pnlPermissionLine(zPnlSetPermissions ps, int level, Long PID, Long ID, String permissionName, String icon, Boolean isManagerAllowed, Boolean isSecretaryAllowed, Boolean isUserAllowed) {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlSetPermission = ps;
        // Indents by depth: 40 px per level beyond the first plus 30, so level 1 is 30 px wide and
        // level 3 is 110 px.
        jLabel1.setPreferredSize(new Dimension(((level - 1) * 40) + 30, 30));
        jLabel1.setText(level + ".");
        this.PID = PID;
        this.ID = ID;
        this.level = level;
        this.permissionName = permissionName;
        lblPrivilegeDesc.setText(permissionName);
        lblPrivilegeDesc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/" + icon)));
        // The Boolean arguments are unboxed here, so they must not be null.
        chkManager.setSelected(isManagerAllowed);
        chkSecretary.setSelected(isSecretaryAllowed);
        chkUser.setSelected(isUserAllowed);
    }

    /**
     * Lock an option for the permission of a specifc user type.
     *
     * @param user_type the user type to set - (USER,SECRETARY,MANSGER)
     * @param isPermitted if the user allowed to use the option (true / false)
     */
    public void setEnabled(int user_type, boolean isPermitted) {
        // Overloads JComponent.setEnabled(boolean) and does not override it; only the column named
        // by user_type changes. Values other than the three constants fall through and change
        // nothing.
        switch (user_type) {
            case zPnlSetPermissions.USER:
                // The panel and the checkbox are both recoloured so the whole cell looks locked,
                // not just the box.
                pnlUser.setBackground(isPermitted == true ? color_user : color_disabaled);
                chkUser.setBackground(isPermitted == true ? color_user : color_disabaled);
                chkUser.setEnabled(isPermitted);
                break;
            case zPnlSetPermissions.SECRETARY:
                pnlSecretary.setBackground(isPermitted == true ? color_secretary : color_disabaled);
                chkSecretary.setBackground(isPermitted == true ? color_secretary : color_disabaled);
                chkSecretary.setEnabled(isPermitted);
                break;
            case zPnlSetPermissions.MANAGER:
                pnlManager.setBackground(isPermitted == true ? color_manager : color_disabaled);
                chkManager.setBackground(isPermitted == true ? color_manager : color_disabaled);
                chkManager.setEnabled(isPermitted);
                break;
        }
    }

    /**
     * Returns false for any user_type that is not one of the three constants.
     */
    public boolean isSelected(int user_type) {
        boolean f = false;
        switch (user_type) {
            case zPnlSetPermissions.USER:
                f = chkUser.isSelected();
                break;
            case zPnlSetPermissions.SECRETARY:
                f = chkSecretary.isSelected();
                break;
            case zPnlSetPermissions.MANAGER:
                f = chkManager.isSelected();
                break;
        }
        return f;
    }

    /**
     * The owner uses these getters to test checked and enabled state during its initial pass and
     * to read values on save.
     */
    public JCheckBox getChkManager() {
        return chkManager;
    }

    public JCheckBox getChkSecretary() {
        return chkSecretary;
    }

    public JCheckBox getChkUser() {
        return chkUser;
    }

    public Long getPID() {
        return PID;
    }

    public Long getID() {
        return ID;
    }

    public int getLevel() {
        return level;
    }

    public int getLocation_in_tree() {
        return location_in_tree;
    }

    /**
     * Must be called before the row can be clicked, because the action handlers pass this index to
     * the owner.
     */
    public void setLocation_in_tree(int location_in_tree) {
        this.location_in_tree = location_in_tree;
    }

    public String getPermissionName() {
        return permissionName;
    }

    /**
     * Lays out two equal halves: the numbered label on the left and the three checkbox cells on
     * the right.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        lblPrivilegeDesc = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        pnlManager = new javax.swing.JPanel();
        chkManager = new javax.swing.JCheckBox();
        pnlSecretary = new javax.swing.JPanel();
        chkSecretary = new javax.swing.JCheckBox();
        pnlUser = new javax.swing.JPanel();
        chkUser = new javax.swing.JCheckBox();

        setBackground(new java.awt.Color(102, 102, 255));
        setBorder(new javax.swing.border.MatteBorder(null));
        setPreferredSize(new java.awt.Dimension(700, 25));
        // GridLayout(1, 0) gives each added child, jPanel1 and jPanel5, an equal share of the
        // width.
        setLayout(new java.awt.GridLayout(1, 0));

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 100));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        jPanel6.setOpaque(false);
        jPanel6.setLayout(new java.awt.BorderLayout());

        lblPrivilegeDesc.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblPrivilegeDesc.setForeground(new java.awt.Color(255, 255, 255));
        lblPrivilegeDesc.setText("jLabel");
        lblPrivilegeDesc.setPreferredSize(new java.awt.Dimension(100, 14));
        jPanel6.add(lblPrivilegeDesc, java.awt.BorderLayout.CENTER);

        jPanel7.setOpaque(false);
        jPanel7.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("1.");
        jLabel1.setPreferredSize(new java.awt.Dimension(30, 14));
        // The number sits at the EAST edge of its panel, so the extra width set in the constructor
        // appears as left indent.
        jPanel7.add(jLabel1, java.awt.BorderLayout.EAST);

        jPanel6.add(jPanel7, java.awt.BorderLayout.LINE_START);

        jPanel1.add(jPanel6);

        add(jPanel1);

        jPanel5.setOpaque(false);
        // One row, three equal cells, in the order manager, secretary, user.
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        // These starting colours match color_manager, color_secretary and color_user, so a row
        // looks the same before and after setEnabled(type, true).
        pnlManager.setBackground(new java.awt.Color(159, 182, 205));

        chkManager.setBackground(new java.awt.Color(159, 182, 205));
        chkManager.setFont(new java.awt.Font("Tahoma", 0, 14));
        // Checkbox captions come from the keys Manager, Secretary and User in resources/Bundle.
        java.util.ResourceBundle resourceBundle = java.util.ResourceBundle.getBundle("resources/Bundle");
        chkManager.setText(resourceBundle.getString("Manager")); // NOI18N
        chkManager.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkManagerActionPerformed(evt);
            }
        });
        pnlManager.add(chkManager);

        jPanel5.add(pnlManager);

        pnlSecretary.setBackground(new java.awt.Color(159, 195, 205));

        chkSecretary.setBackground(new java.awt.Color(159, 195, 205));
        chkSecretary.setFont(new java.awt.Font("Tahoma", 0, 14));
        chkSecretary.setText(resourceBundle.getString("Secretary")); // NOI18N
        chkSecretary.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkSecretaryActionPerformed(evt);
            }
        });
        pnlSecretary.add(chkSecretary);

        jPanel5.add(pnlSecretary);

        pnlUser.setBackground(new java.awt.Color(170, 205, 205));

        chkUser.setBackground(new java.awt.Color(170, 205, 205));
        chkUser.setFont(new java.awt.Font("Tahoma", 0, 14));
        chkUser.setText(resourceBundle.getString("User")); // NOI18N
        chkUser.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkUserActionPerformed(evt);
            }
        });
        pnlUser.add(chkUser);

        jPanel5.add(pnlUser);

        add(jPanel5);
    }

    /**
     * Sends the new state down to nested rows: checking re-enables their manager boxes, unchecking
     * locks them. The repaint is on the owner because many rows may change colour at once.
     */
    private void chkManagerActionPerformed(java.awt.event.ActionEvent evt) {
        pnlSetPermission.disableChildrenChk(zPnlSetPermissions.MANAGER, location_in_tree, getLevel(), chkManager.isSelected());
        pnlSetPermission.repaint();
    }

    /**
     * Same as the manager handler, for the secretary column.
     */
    private void chkSecretaryActionPerformed(java.awt.event.ActionEvent evt) {
        pnlSetPermission.disableChildrenChk(zPnlSetPermissions.SECRETARY, location_in_tree, getLevel(), chkSecretary.isSelected());
        pnlSetPermission.repaint();
    }

    /**
     * Same as the manager handler, for the user column.
     */
    private void chkUserActionPerformed(java.awt.event.ActionEvent evt) {
        pnlSetPermission.disableChildrenChk(zPnlSetPermissions.USER, location_in_tree, getLevel(), chkUser.isSelected());
        pnlSetPermission.repaint();
    }

    /**
     * The three checkboxes hold the row's only editable state; their checked values are what the
     * owner saves.
     */
    private javax.swing.JCheckBox chkManager;
    private javax.swing.JCheckBox chkSecretary;
    private javax.swing.JCheckBox chkUser;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JLabel lblPrivilegeDesc;
    private javax.swing.JPanel pnlManager;
    private javax.swing.JPanel pnlSecretary;
    private javax.swing.JPanel pnlUser;

}
