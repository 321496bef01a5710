package fendeTia.Func.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A transparent panel that paints a rounded rectangle of its background colour, with a light shadow.
 */
public class RoundedPanel extends JPanel {

    private int arc = 20;
    private int shadowGap = 4;
    private int shadowAlpha = 60;
    private boolean shady = true;

    public RoundedPanel() {
        super();
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int w = getWidth(), h = getHeight();
        int gap = shady ? shadowGap : 0;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (shady) {
            g2.setColor(new Color(0, 0, 0, shadowAlpha));
            g2.fillRoundRect(gap, gap, w - gap - 1, h - gap - 1, arc, arc);
        }
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, w - gap - 1, h - gap - 1, arc, arc);
        g2.setColor(getForeground());
        g2.setStroke(new BasicStroke(1));
        g2.drawRoundRect(0, 0, w - gap - 1, h - gap - 1, arc, arc);
        g2.dispose();
    }
}
