package fendeTia.Comp.Pane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import fendeTia.Utils.zGlobals;

/**
 * A vertical stack of task panes: each one a titled header (with icon) that shows or hides its content.
 */
public class taskPanel {

    private final JPanel pnlTasks = new JPanel();
    private final JPanel pnlHolder = new JPanel(new BorderLayout());
    private final JScrollPane scroll = new JScrollPane(pnlHolder);
    private final ImageIcon iconExpand = new ImageIcon(getClass().getResource("/resources/icons/toggle-small-expand.png"));
    private final ImageIcon iconCollapse = new ImageIcon(getClass().getResource("/resources/icons/toggle-small-collapse.png"));

    public taskPanel() {
        pnlTasks.setLayout(new BoxLayout(pnlTasks, BoxLayout.PAGE_AXIS));
        pnlTasks.setBackground(new Color(214, 223, 247));
        pnlTasks.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlHolder.setBackground(pnlTasks.getBackground());
        pnlHolder.add(pnlTasks, BorderLayout.PAGE_START);
        scroll.setBorder(null);
        scroll.getVerticalScrollBar().setUnitIncrement(16);
    }

    /**
     * @param content          the body of the task
     * @param title            header text
     * @param iconResourcePath header icon (resource path), may be null
     */
    public void addTaskPane(final JComponent content, String title, String iconResourcePath) {
        final JPanel pane = new JPanel(new BorderLayout());
        pane.setBorder(BorderFactory.createLineBorder(new Color(160, 180, 230)));
        pane.setAlignmentX(Component.LEFT_ALIGNMENT);

        final JButton header = new JButton(title);
        header.setFont(new Font("Tahoma", Font.BOLD, 14));
        header.setHorizontalAlignment(SwingConstants.LEADING);
        header.setBackground(new Color(240, 244, 255));
        header.setFocusPainted(false);
        if (iconResourcePath != null && getClass().getResource(iconResourcePath) != null) {
            header.setIcon(new ImageIcon(getClass().getResource(iconResourcePath)));
        }
        final JButton toggle = new JButton(iconCollapse);
        toggle.setContentAreaFilled(false);
        toggle.setBorderPainted(false);
        java.awt.event.ActionListener flip = e -> {
            content.setVisible(!content.isVisible());
            toggle.setIcon(content.isVisible() ? iconCollapse : iconExpand);
            pnlHolder.revalidate();
        };
        header.addActionListener(flip);
        toggle.addActionListener(flip);

        JPanel pnlHeader = new JPanel(new BorderLayout());
        pnlHeader.add(header, BorderLayout.CENTER);
        pnlHeader.add(toggle, BorderLayout.LINE_END);
        pane.add(pnlHeader, BorderLayout.PAGE_START);
        pane.add(content, BorderLayout.CENTER);
        pane.applyComponentOrientation(zGlobals.getInstance().getOrientation());

        if (pnlTasks.getComponentCount() > 0) {
            pnlTasks.add(Box.createVerticalStrut(10));
        }
        pnlTasks.add(pane);
    }

    public JComponent getPane() {
        return scroll;
    }
}
