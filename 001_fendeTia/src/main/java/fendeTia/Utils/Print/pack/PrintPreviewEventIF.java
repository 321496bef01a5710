package fendeTia.Utils.Print.pack;

import java.util.EventListener;

/**
 * Told whether the previewed document was printed when the preview closes.
 */
public interface PrintPreviewEventIF extends EventListener {

    void getResult(boolean rs);
}
