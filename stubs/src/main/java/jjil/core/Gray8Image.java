// Stand-in for jjil.core.Gray8Image of the JJIL image library (not served by any registry): one signed byte per pixel (gray - 128).
package jjil.core;

public class Gray8Image extends Image {

    private final byte[] data;

    public Gray8Image(int width, int height) {
        super(width, height);
        this.data = new byte[width * height];
    }

    public byte[] getData() {
        return data;
    }
}
