package fendeTia.Func.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * A rounded line border.
 */
public class roundBorder extends AbstractBorder {

    private final Color color;
    private final int thickness;
    private final int radius;
    private final int insets;

    public roundBorder(Color color, int thickness, int radius, int insets) {
        this.color = color;
        this.thickness = thickness;
        this.radius = radius;
        this.insets = insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        g2.setStroke(new BasicStroke(thickness));
        int half = thickness / 2;
        g2.drawRoundRect(x + half, y + half, width - thickness, height - thickness, radius, radius);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        int i = thickness + insets + radius / 4;
        return new Insets(i, i, i, i);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets in) {
        Insets i = getBorderInsets(c);
        in.set(i.top, i.left, i.bottom, i.right);
        return in;
    }
}
