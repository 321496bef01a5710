package main.F_hardware.terminal;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * Firmware tab of a single terminal: shows what the terminal reported
 * (firmware_current_info) and keeps the firmware file / APK location the
 * terminal downloads (terminals.update_blob, update_blob_size, apk_location).
 */
public class BsubPnlFirmware extends javax.swing.JPanel implements tbPaneIF {

    private ResourceBundle bundle = Locals.Bundle;
    private AParentPnl.terminalEntity terminal;

    BsubPnlFirmware(AParentPnl.terminalEntity terminal) {
        this.terminal = terminal;
    }

    @Override
    public void doShow() {
        removeAll();
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        lblVersion.setText(terminal.FirmwareSystemName + " " + terminal.Version);
        lblBoard.setText(terminal.Board + " " + terminal.BoardNum);
        lblAndroid.setText(terminal.AndroidName + " " + terminal.AndroidVer);
        txtApkLocation.setText("" + DBConn.querySingleValue("SELECT IFNULL(apk_location,'') FROM terminals" + getWhere()));
        showFileSize();
    }

    private String getWhere() {
        return " WHERE system_id = " + Long.parseLong(terminal.System_id) + " AND terminal_id = " + Long.parseLong(terminal.Terminal_id);
    }

    private void showFileSize() {
        lblFileSize.setText("" + DBConn.querySingleValue("SELECT IFNULL(update_blob_size,0) FROM terminals" + getWhere()));
    }

    /**
     * stores a firmware file for the terminal to download
     */
    boolean setFirmwareFile(File file) {
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            boolean ok = DBConn.executeStatement("UPDATE terminals SET update_blob = ?, update_blob_size = ?" + getWhere(), Arrays.asList(data, data.length));
            showFileSize();
            return ok;
        } catch (Exception ex) {
            ToLog.printStack(ex);
            return false;
        }
    }

    boolean setApkLocation(String location) {
        return DBConn.executeStatement("UPDATE terminals SET apk_location = ?" + getWhere(), Arrays.asList(location.trim()));
    }

    private void pop(boolean ok) {
        if (ok) {
            dlgRemark.pop(bundle.getString("Data_saved_successfully"), dlgRemark.RemarkType.SUCCESS);
        } else {
            dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlInfo = new javax.swing.JPanel();
        lVersion = new javax.swing.JLabel();
        lblVersion = new javax.swing.JLabel();
        lBoard = new javax.swing.JLabel();
        lblBoard = new javax.swing.JLabel();
        lAndroid = new javax.swing.JLabel();
        lblAndroid = new javax.swing.JLabel();
        lFileSize = new javax.swing.JLabel();
        lblFileSize = new javax.swing.JLabel();
        btnUpload = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_SUCCESS);
        lApk = new javax.swing.JLabel();
        txtApkLocation = new javax.swing.JTextField();
        btnSaveApk = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_SUCCESS);

        setBackground(new java.awt.Color(200, 220, 220));
        setLayout(new java.awt.BorderLayout());

        pnlInfo.setOpaque(false);
        pnlInfo.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        pnlInfo.setLayout(new java.awt.GridLayout(6, 2, 10, 10));

        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        java.awt.Font bold = new java.awt.Font("Tahoma", 1, 14);
        lVersion.setFont(bold);
        lVersion.setText(bundle.getString("Version"));
        pnlInfo.add(lVersion);
        pnlInfo.add(lblVersion);
        lBoard.setFont(bold);
        lBoard.setText(bundle.getString("Board"));
        pnlInfo.add(lBoard);
        pnlInfo.add(lblBoard);
        lAndroid.setFont(bold);
        lAndroid.setText("Android");
        pnlInfo.add(lAndroid);
        pnlInfo.add(lblAndroid);
        lFileSize.setFont(bold);
        lFileSize.setText("Firmware file (bytes)");
        pnlInfo.add(lFileSize);
        pnlInfo.add(lblFileSize);

        btnUpload.setFont(bold);
        btnUpload.setText(bundle.getString("Firmware") + " ...");
        btnUpload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUploadActionPerformed(evt);
            }
        });
        pnlInfo.add(new javax.swing.JLabel());
        pnlInfo.add(btnUpload);

        lApk.setFont(bold);
        lApk.setText("APK location");
        pnlInfo.add(lApk);
        javax.swing.JPanel pnlApk = new javax.swing.JPanel(new java.awt.BorderLayout(5, 0));
        pnlApk.setOpaque(false);
        pnlApk.add(txtApkLocation, java.awt.BorderLayout.CENTER);
        btnSaveApk.setText(bundle.getString("Save"));
        btnSaveApk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveApkActionPerformed(evt);
            }
        });
        pnlApk.add(btnSaveApk, java.awt.BorderLayout.LINE_END);
        pnlInfo.add(pnlApk);

        add(pnlInfo, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    private void btnUploadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUploadActionPerformed
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            pop(setFirmwareFile(chooser.getSelectedFile()));
        }
    }//GEN-LAST:event_btnUploadActionPerformed

    private void btnSaveApkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveApkActionPerformed
        pop(setApkLocation(txtApkLocation.getText()));
    }//GEN-LAST:event_btnSaveApkActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSaveApk;
    private javax.swing.JButton btnUpload;
    private javax.swing.JLabel lAndroid;
    private javax.swing.JLabel lApk;
    private javax.swing.JLabel lBoard;
    private javax.swing.JLabel lFileSize;
    private javax.swing.JLabel lVersion;
    javax.swing.JLabel lblAndroid;
    javax.swing.JLabel lblBoard;
    javax.swing.JLabel lblFileSize;
    javax.swing.JLabel lblVersion;
    private javax.swing.JPanel pnlInfo;
    javax.swing.JTextField txtApkLocation;
    // End of variables declaration//GEN-END:variables
}
