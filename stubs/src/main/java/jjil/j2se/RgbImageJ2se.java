// Stand-in for jjil.j2se.RgbImageJ2se of the JJIL image library (not served by any registry): BufferedImage to RgbImage.
package jjil.j2se;

import java.awt.image.BufferedImage;

import jjil.core.RgbImage;

public class RgbImageJ2se {

    public static RgbImage toRgbImage(BufferedImage bi) {
        int w = bi.getWidth(), h = bi.getHeight();
        int[] data = bi.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < data.length; i++) {
            data[i] &= 0xffffff;
        }
        return new RgbImage(w, h, data);
    }
}
