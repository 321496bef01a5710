// Stand-in for jjil.core.Point of the JJIL image library (not served by any registry): an integer point.
package jjil.core;

public class Point {

    private final int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
