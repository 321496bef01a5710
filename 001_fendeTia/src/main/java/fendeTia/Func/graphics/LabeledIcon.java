package fendeTia.Func.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * An icon with a short text drawn in its centre (e.g. terminal id on a led).
 */
public class LabeledIcon {

    private final ImageIcon icon;
    private final String text;
    private final Color textColor;
    private final Font font;

    public LabeledIcon(String iconResourcePath, String text, Color textColor, Font font) {
        this.icon = new ImageIcon(LabeledIcon.class.getResource(iconResourcePath));
        this.text = text;
        this.textColor = textColor;
        this.font = font;
    }

    public Image ToImage() {
        int w = Math.max(icon.getIconWidth(), 1), h = Math.max(icon.getIconHeight(), 1);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.drawImage(icon.getImage(), 0, 0, null);
        g.setFont(font);
        g.setColor(textColor);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        g.dispose();
        return img;
    }
}
