package fendeTia.Common.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import fendeTia.Common.settings.pack.InfSettings;
import fendeTia.Common.settings.pack.SingleUpdate;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * System settings: one tab per settings panel chosen by the mask (InfSettings.MASK_*).
 * Save writes the tabs to the `settings` row and collects the updates for the terminals (getUpdates()).
 */
public class zDlgMainSettings extends javax.swing.JDialog {

    private final ArrayList<InfSettings> tabs = new ArrayList<>();
    private final ArrayList<SingleUpdate> updates = new ArrayList<>();

    public zDlgMainSettings() {
        this(InfSettings.MASK_ALL);
    }

    /** @param infSettingsMask the InfSettings.MASK_* of the tabs to show */
    public zDlgMainSettings(int infSettingsMask) {
        super(zGlobals.frmMain, true);
        initComponents();
        for (InfSettings panel : getPanels()) {
            if ((panel.getMask() & infSettingsMask) != 0) {
                tabs.add(panel);
            }
        }
        if (tabs.isEmpty()) {
            return;
        }
        zArray data = DBConn.queryAs_zArray("SELECT " + getColumns(tabs) + " FROM settings WHERE id = 1", true);
        for (InfSettings tab : tabs) {
            tab.doCreate(data);
            tabPane.addTab(tab.getTabName(), tab.getPanel());
        }
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pack();
        Win.popDlg(this, zGlobals.BundleLocal.getString("System_settings"), true);
    }

    /** The settings panels of the library */
    private static List<InfSettings> getPanels() {
        List<InfSettings> panels = new ArrayList<>();
        panels.add(new PnlCreditSettings());
        panels.add(new PnlEmailSettings());
        panels.add(new PnlLogoSettings());
        return panels;
    }

    /** "col1,col2" */
    static String getColumns(List<InfSettings> tabs) {
        StringBuilder columns = new StringBuilder();
        for (InfSettings tab : tabs) {
            columns.append(columns.length() == 0 ? "" : ",").append(tab.getColumns());
        }
        return columns.toString();
    }

    /** "UPDATE settings SET col1 = ? ,col2 = ? WHERE id = 1" */
    static String getUpdateSql(List<InfSettings> tabs) {
        StringBuilder set = new StringBuilder();
        for (InfSettings tab : tabs) {
            set.append(tab.getColumnsForUpdate());
        }
        String s = set.toString().trim();
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return "UPDATE settings SET " + s + " WHERE id = 1";
    }

    /** @return the updates to send to the terminals (empty when nothing was saved) */
    public ArrayList<SingleUpdate> getUpdates() {
        return updates;
    }

    private void save() {
        for (int i = 0; i < tabs.size(); i++) {
            if (!tabs.get(i).isInputValid()) {
                tabPane.setSelectedIndex(i);
                lblError.setText(zGlobals.BundleLocal.getString("Fill_all_denoted_fields"));
                return;
            }
        }
        List<Object> params = new ArrayList<>();
        for (InfSettings tab : tabs) {
            params.addAll(tab.getUpdateInfo());
        }
        if (!DBConn.executeStatement(getUpdateSql(tabs), params)) {
            lblError.setText(zGlobals.BundleLocal.getString("Error_occur"));
            return;
        }
        updates.clear();
        for (InfSettings tab : tabs) {
            List<SingleUpdate> tabUpdates = tab.getTerminalUpdate();
            if (tabUpdates != null) {
                updates.addAll(tabUpdates);
            }
        }
        dlgRemark.pop(zGlobals.BundleLocal.getString("Saved_successfully"), dlgRemark.RemarkType.SUCCESS);
        dispose();
    }

    private void initComponents() {
        tabPane = new javax.swing.JTabbedPane();
        pnlCmd = new javax.swing.JPanel();
        lblError = new javax.swing.JLabel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_WARNING);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(zGlobals.getInstance().getLogoIcon());

        tabPane.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        tabPane.setPreferredSize(new java.awt.Dimension(600, 420));
        getContentPane().add(tabPane, java.awt.BorderLayout.CENTER);

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        lblError.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblError.setForeground(zGlobals.COLOR_RED);
        lblError.setText(" ");

        btnSave.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/save_icon.png"))); // NOI18N
        btnSave.setText(bundle.getString("Save"));
        btnSave.setPreferredSize(new java.awt.Dimension(120, 40));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                save();
            }
        });

        btnCancel.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/cancel.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel"));
        btnCancel.setPreferredSize(new java.awt.Dimension(120, 40));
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
    private javax.swing.JLabel lblError;
    private javax.swing.JPanel pnlCmd;
    private javax.swing.JTabbedPane tabPane;
}
