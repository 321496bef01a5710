package fendeTia.Comp.Pane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

import fendeTia.Utils.zGlobals;

/**
 * A panel whose base component fills it, under a header area ("top") that
 * opens and closes (sliding) by clicking the title bar.
 */
public class collasiblePane extends javax.swing.JPanel {

    private static final int STEPS = 8;

    private int topHeight = 100;
    private boolean collapsed = false;
    private boolean isInstante = false;
    private Component base;
    private Timer timer;

    private final ImageIcon iconExpand = new ImageIcon(getClass().getResource("/resources/icons/toggle-small-expand.png"));
    private final ImageIcon iconCollapse = new ImageIcon(getClass().getResource("/resources/icons/toggle-small-collapse.png"));

    public collasiblePane() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    public void setTitle(String title) {
        btnTitle.setText(title);
    }

    /**
     * @param top    the collapsible header
     * @param height its height when open
     */
    public void setTop(JPanel top, int height) {
        this.topHeight = height;
        pnlTop.removeAll();
        pnlTop.add(top, BorderLayout.CENTER);
        setTopHeight(collapsed ? 0 : height);
    }

    public void setBaseComponent(Component base) {
        if (this.base != null) {
            remove(this.base);
        }
        this.base = base;
        add(base, BorderLayout.CENTER);
        revalidate();
    }

    /** true - no sliding animation (for heavy bases) */
    public void setIsInstante(boolean isInstante) {
        this.isInstante = isInstante;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapse) {
        this.collapsed = collapse;
        btnTitle.setIcon(collapse ? iconExpand : iconCollapse);
        if (timer != null) {
            timer.stop();
        }
        if (isInstante || !isShowing()) {
            setTopHeight(collapse ? 0 : topHeight);
            return;
        }
        final int target = collapse ? 0 : topHeight;
        final int step = Math.max(1, topHeight / STEPS);
        timer = new Timer(20, e -> {
            int h = pnlTop.getPreferredSize().height;
            h = (h < target) ? Math.min(target, h + step) : Math.max(target, h - step);
            setTopHeight(h);
            if (h == target) {
                ((Timer) e.getSource()).stop();
            }
        });
        timer.start();
    }

    private void setTopHeight(int h) {
        pnlTop.setPreferredSize(new Dimension(pnlTop.getPreferredSize().width, h));
        pnlTop.setVisible(h > 0);
        revalidate();
        repaint();
    }

    private void initComponents() {
        pnlHeader = new javax.swing.JPanel();
        btnTitle = new javax.swing.JButton();
        pnlTop = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        pnlHeader.setOpaque(false);
        pnlHeader.setLayout(new java.awt.BorderLayout());

        btnTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btnTitle.setIcon(iconCollapse);
        btnTitle.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        btnTitle.setFocusPainted(false);
        btnTitle.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnTitle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCollapsed(!collapsed);
            }
        });
        pnlHeader.add(btnTitle, java.awt.BorderLayout.PAGE_START);

        pnlTop.setOpaque(false);
        pnlTop.setLayout(new java.awt.BorderLayout());
        pnlHeader.add(pnlTop, java.awt.BorderLayout.CENTER);

        add(pnlHeader, java.awt.BorderLayout.PAGE_START);
    }

    private javax.swing.JButton btnTitle;
    private javax.swing.JPanel pnlHeader;
    private javax.swing.JPanel pnlTop;
}
