// Stand-in for jjil.core.RgbImage of the JJIL image library (not served by any registry): packed 0xRRGGBB pixels, row by row.
package jjil.core;

public class RgbImage extends Image {

    private final int[] data;

    public RgbImage(int width, int height, int[] data) {
        super(width, height);
        this.data = data;
    }

    public int[] getData() {
        return data;
    }
}
