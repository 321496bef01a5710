// Stand-in for jjil.core.Rect of the JJIL image library (not served by any registry): a rectangle by its top-left corner and size.
package jjil.core;

public class Rect {

    private final int left, top, width, height;

    public Rect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Point getTopLeft() {
        return new Point(left, top);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
