// Stand-in for the Haar-cascade face detector that CapturePanel uses (JJIL's Gray8DetectHaarMultiScale with its
// trained cascade): neither the library nor the cascade data is served by any registry. The detector engine is not
// rebuilt: it finds no face, so CapturePanel takes its centre crop of the camera picture.
package fendeTia.Comp.WebCam.pack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jjil.core.Error;
import jjil.core.Image;
import jjil.core.Rect;

public class Gray8DetectHaarMultiScale {

    public List<Rect> pushAndReturn(Image image) throws Error, IOException {
        if (image == null) {
            throw new Error("Gray8DetectHaarMultiScale: no image");
        }
        return new ArrayList<Rect>();
    }
}
