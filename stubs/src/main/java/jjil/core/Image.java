// Stand-in for jjil.core.Image of the JJIL image library (not served by any registry): an image of width x height pixels.
package jjil.core;

public abstract class Image {

    private final int width, height;

    protected Image(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
