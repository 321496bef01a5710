package fendeTia.Common.settings;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import func.FuncCommon;

import fendeTia.Common.settings.pack.InfSettings;
import fendeTia.Common.settings.pack.SingleUpdate;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zPic;

/**
 * The logo page of the system settings: the picture chosen is stored in settings.logo (compressed, as
 * Locals.doSendPic stores it) and the terminals are told to take it (update 154 "IMG").
 */
public class PnlLogoSettings extends javax.swing.JPanel implements InfSettings
{

    private java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle");
    //Columns
    private final String COLUMN_NAME = "logo";
    private final int MASK = MASK_LOGO;
    private final int PIC_SIZE = 500;
    private byte[] logo;
    private Object stored;

    @Override
    public void doCreate(zArray data)
    {
        initComponents();
        stored = data.get(COLUMN_NAME);
        if (stored instanceof byte[])
            lblLogo.setIcon(new ImageIcon(FuncCommon.BytesDecompress((byte[]) stored)));
    }

    @Override
    public boolean isInputValid()
    {
        return true;
    }

    @Override
    public List getUpdateInfo()
    {
        // no new picture: the stored one stays
        return Arrays.asList(logo != null ? FuncCommon.BytesCompress(logo) : stored);
    }

    @Override
    public String getColumns()
    {
        return COLUMN_NAME;
    }

    @Override
    public String getColumnsForUpdate()
    {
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
        return zGlobals.BundleLocal.getString("Logo");
    }

    @Override
    public javax.swing.JPanel getPanel()
    {
        return this;
    }

    @Override
    public List<SingleUpdate> getTerminalUpdate()
    {
        return logo != null ? Arrays.asList(new SingleUpdate(154, "IMG")) : null;
    }

    private void btnBrowseActionPerformed(ActionEvent evt)
    {
        FileDialog fileDialog = new FileDialog(zGlobals.frmMain, bundle.getString("Browse"));
        fileDialog.setVisible(true);
        if (fileDialog.getFile() != null) {
            logo = zPic.createThumbnail(new java.io.File(fileDialog.getDirectory(), fileDialog.getFile()).getPath(), PIC_SIZE);
            lblLogo.setIcon(new ImageIcon(logo));
        }
    }

    private void initComponents()
    {
        lblLogo = new JLabel();
        btnBrowse = new JButton();

        setLayout(new BorderLayout());
        lblLogo.setHorizontalAlignment(SwingConstants.CENTER);
        lblLogo.setPreferredSize(new java.awt.Dimension(PIC_SIZE, 300));
        add(lblLogo, BorderLayout.CENTER);

        btnBrowse.setText(bundle.getString("Browse"));
        btnBrowse.addActionListener(this::btnBrowseActionPerformed);
        add(btnBrowse, BorderLayout.SOUTH);
    }

    private JLabel lblLogo;
    private JButton btnBrowse;
}
