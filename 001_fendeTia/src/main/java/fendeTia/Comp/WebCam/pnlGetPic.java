/*
 * Swing panel that shows a photo area and buttons around a pnlImageCap, which does the actual
 * camera and image work. setCamera must be called first: until then imageCap is null, so every
 * delegating method and every button handler would throw a NullPointerException. The four buttons
 * lead to Capture(true), Capture(false), clearPhoto and a file-based setPhoto. Photo bytes move in
 * and out through setPhoto and getPhotoImage, and the default setPhoto overload treats incoming
 * bytes as the Archive form.
 */
package fendeTia.Comp.WebCam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFrame;

import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zPic;

public class pnlGetPic extends javax.swing.JPanel {

    pnlImageCap imageCap;
    public static enum Camera{
        Auto, Manual
    }
    public pnlGetPic(){
        initComponents();
    }
    /**
     * Resumes the preview before embedding it, so the panel is shown live; resumeCapture only logs
     * an error if the camera worker has not yet created its CapturePanel.
     */
    public void setCamera(pnlImageCap cap){
        this.imageCap = cap;
        imageCap.resumeCapture();
        // The capture component is placed inside pnlBody, the 340-pixel-high area between the
        // header buttons and the capture buttons.
        fendeTia.Func.Win.Contain(pnlBody, imageCap);
        pnlBody.setBackground(Color.red);
        pnlBody.setOpaque(true);
    }
    /**
     * Uses the Archive state, so pnlImageCap runs the bytes through FuncCommon.BytesDecompress.
     * This matches getPhotoImage, whose result passes through BytesCompress, so its bytes can be
     * fed straight back here.
     */
    public void setPhoto(byte[] data){
        imageCap.setPhoto(data, pnlImageCap.ImageState.Archive);
    }
    public void setPhoto(byte[] data, pnlImageCap.ImageState imageState){
        imageCap.setPhoto(data, imageState);
    }
    /**
     * Returns null when no photo is held, for example after Delete or a null setPhoto.
     */
    public byte[] getPhotoImage(){
        return imageCap.getPhotoImage();
    }
    public BufferedImage getBufferedImage(){
        return imageCap.getBufferedImage();
    }
    /**
     * Closes only the Webcam, and only if one was found; the preview panel stays in place.
     */
    public void closeCamera(){
        imageCap.close();
    }
    public boolean isCameraExists(){
        return imageCap.isCameraExists();
    }
    public void pauseCapture(){
        imageCap.pauseCapture();
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTop = new javax.swing.JPanel();
        pnlHead = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        cmdBrowse = new fendeTia.Func.graphics.OtotButton(OtotButton.COLOR_PRIMARY);
        cmdDelete = new fendeTia.Func.graphics.OtotButton(OtotButton.COLOR_ERROR);
        pnlBody = new javax.swing.JPanel();
        pnlButton = new javax.swing.JPanel();
        cmdCapture = new fendeTia.Func.graphics.OtotButton(OtotButton.COLOR_DEFAULT);
        cmdCaptureFull = new fendeTia.Func.graphics.OtotButton(OtotButton.COLOR_INFO);

        // The outer BorderLayout puts 10 pixels of vertical gap between pnlTop (header and photo
        // area) in NORTH and the capture buttons in CENTER.
        setLayout(new java.awt.BorderLayout(0, 10));

        pnlTop.setLayout(new java.awt.BorderLayout());

        pnlHead.setOpaque(false);
        pnlHead.setLayout(new java.awt.BorderLayout());

        jPanel2.setOpaque(false);
        // One row with any number of columns, so Browse and Delete share the header width equally
        // with a 5-pixel gap.
        jPanel2.setLayout(new java.awt.GridLayout(1, 0, 5, 0));

        cmdBrowse.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        cmdBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/search_picture_icon_24x24.png"))); // NOI18N
        // The Browse and Delete labels come from this bundle; the two capture buttons get only an
        // icon and no text.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        cmdBrowse.setText(bundle.getString("Browse")); // NOI18N
        cmdBrowse.setIconTextGap(8);
        cmdBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdBrowseActionPerformed(evt);
            }
        });
        jPanel2.add(cmdBrowse);

        cmdDelete.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        cmdDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/deleteWhite.png"))); // NOI18N
        cmdDelete.setText(bundle.getString("Delete")); // NOI18N
        cmdDelete.setIconTextGap(8);
        cmdDelete.setPreferredSize(new java.awt.Dimension(88, 40));
        cmdDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDeleteActionPerformed(evt);
            }
        });
        jPanel2.add(cmdDelete);

        pnlHead.add(jPanel2, java.awt.BorderLayout.CENTER);

        pnlTop.add(pnlHead, java.awt.BorderLayout.NORTH);

        pnlBody.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Width 0 leaves the width to BorderLayout, which stretches CENTER components, while the
        // height stays at 340.
        pnlBody.setPreferredSize(new java.awt.Dimension(0, 340));
        pnlBody.setLayout(new java.awt.BorderLayout());
        pnlTop.add(pnlBody, java.awt.BorderLayout.CENTER);

        add(pnlTop, java.awt.BorderLayout.NORTH);

        pnlButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlButton.setOpaque(false);
        pnlButton.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        cmdCapture.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        cmdCapture.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/camera_icon_48x48.png"))); // NOI18N
        cmdCapture.setIconTextGap(8);
        cmdCapture.setPreferredSize(new java.awt.Dimension(120, 75));
        cmdCapture.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCaptureActionPerformed(evt);
            }
        });
        pnlButton.add(cmdCapture);

        cmdCaptureFull.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        cmdCaptureFull.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/camera_icon_48x48.png"))); // NOI18N
        cmdCaptureFull.setIconTextGap(8);
        cmdCaptureFull.setPreferredSize(new java.awt.Dimension(120, 75));
        cmdCaptureFull.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCaptureFullActionPerformed(evt);
            }
        });
        pnlButton.add(cmdCaptureFull);

        add(pnlButton, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdCaptureActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCaptureActionPerformed
        // true is passed as autoDetectFace to CapturePanel.getCapturedImage; the Full button below
        // passes false.
        imageCap.Capture(true);
    }//GEN-LAST:event_cmdCaptureActionPerformed

    private void cmdDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdDeleteActionPerformed
        imageCap.clearPhoto();
    }//GEN-LAST:event_cmdDeleteActionPerformed

    private void cmdBrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdBrowseActionPerformed
        // FileDialog is modal by default, so setVisible(true) blocks until the user picks a file
        // or cancels, and getFile then returns null on cancel.
        FileDialog fileDialog=new FileDialog(zGlobals.frmMain,"Open/Save");
        fileDialog.setVisible(true);
        if(fileDialog.getFile()!=null){
            String filePath=fileDialog.getDirectory();
            // The directory may or may not end with a separator, so one is added only when
            // missing: "/tmp" plus "a.jpg" gives "/tmp/a.jpg", and "/tmp/" gives the same.
            if(!filePath.endsWith(File.separator)){
                filePath+=File.separator;
            }
            filePath+=fileDialog.getFile();
            // The file is reduced through zPic.createThumbnail with 300 and passed as Normal, so
            // pnlImageCap does not try to decompress it.
            imageCap.setPhoto(
                    zPic.createThumbnail(filePath, 300), 
                    pnlImageCap.ImageState.Normal);
        }
    }//GEN-LAST:event_cmdBrowseActionPerformed

    private void cmdCaptureFullActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCaptureFullActionPerformed
        imageCap.Capture(false);
    }//GEN-LAST:event_cmdCaptureFullActionPerformed
    
    /**
     * Stand-alone launcher that shows the panel in its own frame, which exits the program when
     * closed.
     */
    public static void main(String[] args) throws InterruptedException {
        
        JFrame frm=new JFrame();
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frm.getContentPane().setLayout(new BorderLayout());
        
        pnlGetPic panel=new pnlGetPic();
        pnlImageCap imageCap=new pnlImageCap();
        // doConnect starts the background worker only when a default camera is found; without one
        // the panel still opens, and setCamera logs that the camera is not responding.
        if(imageCap.isCameraExists())
            imageCap.doConnect();
        // The 10-second wait gives the background worker time to open the camera and create its
        // CapturePanel before setCamera calls resumeCapture; if the wait ends first, the panel is
        // still null, nothing resumes and an error is logged.
        Thread.sleep(10000);
        panel.setCamera(imageCap);
        frm.getContentPane().add(panel);
        frm.pack();
        frm.setVisible(true);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdBrowse;
    private javax.swing.JButton cmdCapture;
    private javax.swing.JButton cmdCaptureFull;
    private javax.swing.JButton cmdDelete;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel pnlBody;
    private javax.swing.JPanel pnlButton;
    private javax.swing.JPanel pnlHead;
    private javax.swing.JPanel pnlTop;
    // End of variables declaration//GEN-END:variables
}
