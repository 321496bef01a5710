/*
 * A Swing panel that shows a photo in a fixed-size label and, once a webcam is found and opened,
 * overlays a small live preview on it. isCameraExists must run before doConnect, because it stores
 * the default webcam that the background worker opens. The worker then builds the CapturePanel on
 * the event thread and pauses it. Capture copies a frame from that preview into the label and the
 * image field; getPhotoImage compresses that image for storage, and setPhoto loads bytes back,
 * decompressing them when the state is Archive.
 */
package fendeTia.Comp.WebCam;

import com.github.sarxos.webcam.Webcam;

import func.FuncCommon;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import fendeTia.Comp.WebCam.pack.CapturePanel;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zPic;

public class pnlImageCap extends javax.swing.JPanel {

    /**
     * Stays null until the worker's event-thread task has run, which is why Capture, pauseCapture
     * and resumeCapture check it first.
     */
    CapturePanel panel;
    BufferedImage image = null;
    Webcam cam;
    boolean isCamOpened = false;
    /**
     * Shared placeholder icon shown whenever the panel holds no image.
     */
    public static ImageIcon noImage = new ImageIcon(pnlImageCap.class.getResource("/resources/icons/no_image.png"));

    public pnlImageCap() {
        initComponents();
    }
    public void doConnect(){
        (new GuiWorker()).execute();
    }
    
    /**
     * As a side effect, stores the default webcam in cam; doConnect later opens it.
     */
    public boolean isCameraExists() {
        cam = Webcam.getDefault();
        return cam != null;
    }
    
    /**
     * Does nothing until the preview panel exists; autoDetectFace is passed straight to
     * CapturePanel.
     */
    public void Capture(boolean autoDetectFace) {
        if (panel != null) {
            image = panel.getCapturedImage(autoDetectFace);
            lblPic.setIcon(new ImageIcon(image));
        }
    }

    public void clearPhoto() {
        image = null;
        lblPic.setIcon(noImage);
    }
    
    /**
     * Archive bytes are decompressed first, so both image and the label icon are built from plain
     * image bytes. Null data resets to the placeholder, as clearPhoto does.
     */
    public void setPhoto(byte[] data, ImageState state) {
        if (data != null) {
            if (state == ImageState.Archive)
                data = FuncCommon.BytesDecompress(data);
            image = fendeTia.Utils.zPic.convToBuffImage(data);
            lblPic.setIcon(new ImageIcon(data));
        }else{
            image = null;
            lblPic.setIcon(noImage);
        }
    }

    /**
     * Compresses the result, so it round-trips through setPhoto with ImageState.Archive; returns
     * null when no image is held.
     */
    public byte[] getPhotoImage() {
        return image != null ? FuncCommon.BytesCompress(zPic.convToByteArr(image)) : null;
    }

    public BufferedImage getBufferedImage() {
        return image;
    }

    void pauseCapture() {
        if (cam != null && panel != null) {
            panel.pause();
        }
    }

    /**
     * Logs an error instead of throwing when the camera or preview is missing.
     */
    void resumeCapture() {
        if (cam != null && panel != null) {
            panel.resume();
        } else {
            ToLog.err("camera not responding");
        }
    }

    /**
     * Closes only the webcam; the preview panel stays in the layout.
     */
    public void close() {
        if (cam != null) {
            cam.close();
        } else {
            ToLog.err("camera not responding");
        }
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        layeredPane = new javax.swing.JLayeredPane();
        lblPic = new javax.swing.JLabel();
        pnlSmallImage = new javax.swing.JPanel();

        setBackground(new java.awt.Color(200, 220, 220));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setLayout(new java.awt.BorderLayout());

        lblPic.setBackground(new java.awt.Color(100, 100, 100));
        lblPic.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblPic.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/no_image.png"))); // NOI18N
        lblPic.setMaximumSize(new java.awt.Dimension(287, 336));
        lblPic.setMinimumSize(new java.awt.Dimension(287, 336));
        lblPic.setOpaque(true);
        lblPic.setPreferredSize(new java.awt.Dimension(287, 336));

        pnlSmallImage.setOpaque(false);
        pnlSmallImage.setLayout(new java.awt.BorderLayout());

        // Both share the default layer, so the small preview panel overlaps the top-left corner of
        // the photo label.
        layeredPane.setLayer(lblPic, javax.swing.JLayeredPane.DEFAULT_LAYER);
        layeredPane.setLayer(pnlSmallImage, javax.swing.JLayeredPane.DEFAULT_LAYER);

        GroupLayout layeredPaneLayout = new GroupLayout(layeredPane);
        layeredPane.setLayout(layeredPaneLayout);
        layeredPaneLayout.setHorizontalGroup(
            layeredPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layeredPaneLayout.createSequentialGroup()
                .addGroup(layeredPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblPic, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlSmallImage, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 9, Short.MAX_VALUE))
        );
        layeredPaneLayout.setVerticalGroup(
            layeredPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layeredPaneLayout.createSequentialGroup()
                .addGroup(layeredPaneLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlSmallImage, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 178, Short.MAX_VALUE))
        );

        add(layeredPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    class GuiWorker extends SwingWorker<Integer, Integer> {

        public GuiWorker() {
        }

        @Override
        protected Integer doInBackground() {
            // Runs on the SwingWorker's background thread, so setting the view size and opening
            // the camera do not block the GUI.
            if (cam != null) {
                cam.setViewSize(new Dimension(640, 480));
                cam.open(true);
                // The preview is created and added on the event thread, and is paused at once, so
                // it stays still until resumeCapture is called.
                SwingUtilities.invokeLater(() -> {
                    panel = new CapturePanel(cam);
                    pnlSmallImage.add(panel, java.awt.BorderLayout.CENTER);
                    pnlImageCap.this.revalidate();
                    pauseCapture();
                });
            } else {
                ToLog.err("No web cam attached");
            }
            isCamOpened = true;
            return 0;
        }
    }
    /**
     * Tells setPhoto whether the incoming bytes are compressed (Archive) or plain (Normal).
     */
    public static enum ImageState{
        Normal, Archive
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLayeredPane layeredPane;
    private javax.swing.JLabel lblPic;
    private javax.swing.JPanel pnlSmallImage;
    // End of variables declaration//GEN-END:variables
}
