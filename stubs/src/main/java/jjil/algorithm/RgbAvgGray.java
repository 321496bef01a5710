// Stand-in for jjil.algorithm.RgbAvgGray of the JJIL image library (not served by any registry):
// turns an RgbImage into a Gray8Image, each pixel the average of its red, green and blue (less 128).
package jjil.algorithm;

import jjil.core.Error;
import jjil.core.Gray8Image;
import jjil.core.Image;
import jjil.core.RgbImage;

public class RgbAvgGray {

    private Gray8Image front;

    public void push(Image image) throws Error {
        if (!(image instanceof RgbImage)) {
            throw new Error("RgbAvgGray: an RgbImage is expected");
        }
        RgbImage rgb = (RgbImage) image;
        Gray8Image gray = new Gray8Image(rgb.getWidth(), rgb.getHeight());
        int[] in = rgb.getData();
        byte[] out = gray.getData();
        for (int i = 0; i < in.length; i++) {
            int p = in[i];
            out[i] = (byte) ((((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3 - 128);
        }
        front = gray;
    }

    public Image getFront() throws Error {
        if (front == null) {
            throw new Error("RgbAvgGray: no image");
        }
        Image f = front;
        front = null;
        return f;
    }
}
