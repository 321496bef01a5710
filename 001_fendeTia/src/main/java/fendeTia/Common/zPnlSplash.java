/*
 * Splash panel that paints a main image centred over a solid grey background and lays out a logo
 * at the top right, a liability notice near the bottom, and an optional remark under it. Both
 * constructors go through common(), which builds the components, loads whichever image paths are
 * non-empty, takes the notice text from zGlobals.BundleLocal, and hides the remark label when no
 * remark is given. paintComponent does the image drawing on each repaint.
 */
package fendeTia.Common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import fendeTia.Utils.zGlobals;

public class zPnlSplash extends JPanel {

    /**
     * Stays null when no main image path is given; paintComponent then paints only the background.
     */
    ImageIcon imageMain;
    String remark = "";

    /**
     * Same as the three-argument form with no remark, so the remark label is hidden.
     */
    public zPnlSplash(String image_main, String image_logo) {
        common(image_main, image_logo, "");
    }

    public zPnlSplash(String image_main, String image_logo, String remark) {
        common(image_main, image_logo, remark);
    }

    /**
     * initComponents must run first, because the labels set below are created there. Each path is
     * resolved as a class-path resource, and an empty path skips loading.
     */
    private void common(String image_main, String image_logo, String remark) {
        initComponents();

        if (!image_main.isEmpty()) {
            imageMain = new ImageIcon(getClass().getResource(image_main));
        }
        if (!image_logo.isEmpty()) {
            lilImageLogo.setIcon(new ImageIcon(getClass().getResource(image_logo)));
        }

        // Replaces the placeholder text set in initComponents with the localised notice.
        lblTxt.setText(zGlobals.BundleLocal.getString("Limitation_of_liability"));
        // An empty remark hides the label, and the layout then gives its space to the gap above
        // the notice.
        if (remark.isEmpty()) {
            lblRemark.setVisible(false);
        } else {
            lblRemark.setText(remark);
        }
    }

    /**
     * Fills the whole panel with the background colour, then centres the image.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        int width = getWidth();
        int height = getHeight();

        // Paint the background image
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);

        if (imageMain != null) {
            // Centring offsets are half the leftover space. For a 800x600 panel and a 400x300
            // image, the image is drawn at (200, 150); an image larger than the panel gets
            // negative offsets and is cropped equally on both sides.
            g.drawImage(imageMain.getImage(), (width - imageMain.getIconWidth()) / 2, (height - imageMain.getIconHeight()) / 2, this);
        }
    }

    /**
     * The stretchable gap of 267 below the logo pushes the notice and the remark to the bottom.
     * The 716 leading gap pushes the logo to the right edge.
     */
    private void initComponents() {
        lilImageLogo = new JLabel();
        lblTxt = new JLabel();
        lblRemark = new JLabel();

        setBackground(new Color(102, 102, 102));

        lilImageLogo.setFont(new Font("Tahoma", 1, 24));
        lilImageLogo.setForeground(new Color(102, 204, 255));
        lilImageLogo.setHorizontalAlignment(SwingConstants.LEFT);

        lblTxt.setBackground(new Color(204, 204, 204));
        lblTxt.setFont(new Font("Tahoma", 0, 12));
        lblTxt.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder only; common() sets the notice text, and sets the remark text or hides the
        // label.
        lblTxt.setText("Limitation_of_liability");
        lblTxt.setVerticalAlignment(SwingConstants.TOP);
        lblTxt.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        lblTxt.setOpaque(true);
        lblTxt.setPreferredSize(new Dimension(700, 200));

        lblRemark.setBackground(new Color(204, 204, 204));
        lblRemark.setFont(new Font("Tahoma", 1, 12));
        lblRemark.setForeground(new Color(100, 0, 0));
        lblRemark.setHorizontalAlignment(SwingConstants.CENTER);
        lblRemark.setText("Limitation_of_liability");
        lblRemark.setVerticalAlignment(SwingConstants.TOP);
        lblRemark.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        lblRemark.setOpaque(true);
        lblRemark.setPreferredSize(new Dimension(700, 200));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(716, Short.MAX_VALUE)
                                .addComponent(lilImageLogo)
                                .addContainerGap())
                        .addComponent(lblTxt, GroupLayout.DEFAULT_SIZE, 726, Short.MAX_VALUE)
                        .addComponent(lblRemark, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lilImageLogo)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 267, Short.MAX_VALUE)
                                .addComponent(lblTxt, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblRemark, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
    }

    /**
     * Declared after use; Java fields can be used anywhere in the class regardless of where they
     * are declared.
     */
    private JLabel lilImageLogo;
    private JLabel lblTxt;
    private JLabel lblRemark;

}
