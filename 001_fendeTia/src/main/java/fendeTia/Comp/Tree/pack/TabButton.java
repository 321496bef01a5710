/*
 * Draws a label as a trapezoid tab with a gradient fill and a thick outline, brightening it while
 * the mouse is over it. paint clips to the shape from buildTrapeze, fills it, strokes the path
 * from buildTrapezeBorder, and then lets the label draw its text and icon inside the clip. Both
 * builders work out the same slanted edges, pulling a corner inward when the slant would reach
 * past the parent's on-screen bounds. setBackground stores the base and hover colours that the
 * mouse handlers swap between, and each colour change asks the parent to repaint.
 */
package fendeTia.Comp.Tree.pack;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TabButton extends JLabel {

    /**
     * Both stay null until setBackground is first called; the mouse handlers pass them to
     * super.setBackground.
     */
    Color hoveredColor;
    Color background;

    /**
     * Horizontal inset of the top corners from each side, in pixels.
     */
    int margin = 10;
    /**
     * Slant of each side edge away from vertical, in degrees.
     */
    int trapezeAngle = 18;

    /**
     * A counter shared by all instances, advanced only by the trace prints for mnemonic 16.
     */
    public static int i = 1;

    public TabButton() {
        initComponents();
    }

    public TabButton(String text, Icon icon, int horizontalAlignment) {
        // The text is shown upper-cased, so a null text throws NullPointerException.
        super(text.toUpperCase(), icon, horizontalAlignment);
        initComponents();
    }

    Shape buildTrapeze() {
        int width = (int) this.getSize().getWidth();
        int height = (int) this.getSize().getHeight();
        // Horizontal run of each slanted edge. With the default 18 degrees and a 30 px high tab,
        // 30 * tan(18°) ≈ 9.75, which is truncated to 9.
        int edgesWidth = (int) (height * Math.tan(Math.toRadians(trapezeAngle)));

        Point topLeft = new Point(0, 0);
        Point topRight = new Point(width, 0);
        Point buttomLeft = new Point(0, height);
        Point buttomRight = new Point(width, height);

        Polygon trapeze = new Polygon();
        // getLocationOnScreen needs a showing component, which is why paint and paintParent check
        // isShowing first. If the bottom-left corner at margin - edgesWidth would still lie at or
        // right of the parent's left edge on screen, the bottom flares outward. Otherwise the top
        // corner moves in by edgesWidth and the bottom stays at margin.
        double desiredLeftXBottomPosition = this.getLocationOnScreen().getX() - edgesWidth + margin;
        if (desiredLeftXBottomPosition >= this.getParent().getLocationOnScreen().getX()) {
            trapeze.addPoint((int) (margin + topLeft.getX()), (int) topLeft.getY());
            trapeze.addPoint((int) (margin + buttomLeft.getX() - edgesWidth), (int) buttomLeft.getY());
        } else {
            trapeze.addPoint((int) (margin + topLeft.getX()) + edgesWidth, (int) topLeft.getY());
            trapeze.addPoint((int) (margin + buttomLeft.getX()), (int) buttomLeft.getY());
        }

        // The right side mirrors the left. Example with width 100, edgesWidth 9 and margin 10:
        // when the parent has room, bottom-right is 99 and top-right is 90; when it doesn't,
        // bottom-right is 100 and top-right is 91.
        double desiredRightXBottomPosition = this.getLocationOnScreen().getX() + width + edgesWidth;
        if (desiredRightXBottomPosition <= this.getParent().getLocationOnScreen().getX() + this.getParent().getWidth()) {
            trapeze.addPoint((int) buttomRight.getX() + edgesWidth - margin, (int) buttomRight.getY());
            trapeze.addPoint((int) topRight.getX() - margin, (int) topRight.getY());
        } else {
            trapeze.addPoint((int) buttomRight.getX(), (int) buttomRight.getY());
            trapeze.addPoint((int) topRight.getX() - edgesWidth, (int) topRight.getY());
        }

        return trapeze;
    }

    /**
     * Makes the same corner choices as buildTrapeze, but as an open path running from bottom-left,
     * over the top and down to bottom-right, so the bottom edge gets no outline.
     */
    Path2D buildTrapezeBorder() {
        int width = (int) this.getSize().getWidth();
        int height = (int) this.getSize().getHeight();
        int edgesWidth = (int) (height * Math.tan(Math.toRadians(trapezeAngle)));

        Point topLeft = new Point(0, 0);
        Point topRight = new Point(width, 0);
        Point buttomLeft = new Point(0, height);
        Point buttomRight = new Point(width, height);

        Path2D trapezeBorder = new GeneralPath();
        double desiredLeftXBottomPosition = this.getLocationOnScreen().getX() - edgesWidth + margin;
        if (desiredLeftXBottomPosition >= this.getParent().getLocationOnScreen().getX()) {
            trapezeBorder.moveTo((int) (margin + buttomLeft.getX() - edgesWidth), (int) buttomLeft.getY());
            trapezeBorder.lineTo((int) (margin + topLeft.getX()), (int) topLeft.getY());
        } else {
            trapezeBorder.moveTo((int) (margin + buttomLeft.getX()), (int) buttomLeft.getY());
            trapezeBorder.lineTo((int) (margin + topLeft.getX()) + edgesWidth, (int) topLeft.getY());
        }

        double desiredRightXBottomPosition = this.getLocationOnScreen().getX() + width + edgesWidth;
        if (desiredRightXBottomPosition <= this.getParent().getLocationOnScreen().getX() + this.getParent().getWidth()) {
            trapezeBorder.lineTo((int) topRight.getX() - margin, (int) topRight.getY());
            trapezeBorder.lineTo((int) buttomRight.getX() + edgesWidth - margin, (int) buttomRight.getY());
        } else {
            trapezeBorder.lineTo((int) topRight.getX() - edgesWidth, (int) topRight.getY());
            trapezeBorder.lineTo((int) buttomRight.getX(), (int) buttomRight.getY());
        }

        return trapezeBorder;
    }

    @Override
    public void paint(Graphics g) {
        // The trapeze cannot be built off screen, so only the label content is painted, with no
        // clip.
        if (!isShowing()) {
            super.paintComponent(g);
            return;
        }

        Graphics2D g2d = (Graphics2D) g;

        Shape trapeze = buildTrapeze();
        // The clip stays in force for the rest of paint, so the gradient, the 3 px outline and the
        // label text are all cut to the trapezoid.
        g2d.setClip(trapeze);

        // The gradient spans only the bottom 10 px. GradientPaint is acyclic by default, so
        // everything above height - 10 is the brighter colour.
        g2d.setPaint(new GradientPaint(
                new Point(0, this.getHeight() - 10),
                super.getBackground().brighter(),
                new Point(0, this.getHeight()),
                super.getBackground().darker()));
        g2d.fill(trapeze);

        g2d.setStroke(new BasicStroke(3f));
        g2d.draw(buildTrapezeBorder());

        // Calling paintComponent rather than super.paint means the label's border and children are
        // not painted.
        super.paintComponent(g);
    }

    @Override
    public void setBackground(Color bg) {
        // Prints a trace line and advances the shared counter only for a tab whose displayed
        // mnemonic is 16.
        if (this.getDisplayedMnemonic() == 16) {
            System.out.println((i++) + " got to 3 " + this.getDisplayedMnemonic() + " " + bg);
        }

        super.setBackground(bg);
        // Keeps the base colour for mouse exit and computes the hover colour ahead of time. A null
        // bg throws NullPointerException at brighter().
        background = bg;
        hoveredColor = bg.brighter();
        paintParent();
    }

    private void initComponents() {
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
        });
    }

    private void formMouseEntered(MouseEvent evt) {
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        if (this.getDisplayedMnemonic() == 16) {
            System.out.println((i++) + " got to 4 " + this.getDisplayedMnemonic() + " " + hoveredColor);
        }
        // Going through super bypasses this class's override, so the stored base colour is not
        // replaced by the hover colour.
        super.setBackground(hoveredColor);
        paintParent();
    }

    private void formMouseExited(MouseEvent evt) {
        if (this.getDisplayedMnemonic() == 16) {
            System.out.println((i++) + " got to 5 " + this.getDisplayedMnemonic() + " " + background);
        }
        // Restores the colour last given to setBackground, again through super, so the hover
        // colour is not recomputed.
        super.setBackground(background);
        paintParent();
    }

    private void paintParent() {
        // Acts only when the tab has a Graphics and is showing, because buildTrapeze reads
        // on-screen positions. The whole parent is then repainted, not just this label.
        if (getGraphics() != null && isShowing()) {
            this.getParent().getGraphics().setClip(buildTrapeze());
            this.getParent().repaint();
        }
    }

    public int getMargin() {
        return margin;
    }

    /**
     * Neither setter triggers a repaint; a new margin or angle takes effect on the next paint.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getTrapezeAngle() {
        return trapezeAngle;
    }

    public void setTrapezeAngle(int trapezeAngle) {
        this.trapezeAngle = trapezeAngle;
    }

}
