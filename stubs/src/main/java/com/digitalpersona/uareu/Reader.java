// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.Reader (the vendor SDK is not served by any registry).
// No scanner is attached here: a "scan" is the content of the file named by the system property
// fingerprint.scan (set by a test, or with -Dfingerprint.scan=FILE in a try); Capture waits until that
// file appears, and reading it removes the file (finger lifted), so each touch is one scan.
package com.digitalpersona.uareu;

import java.io.File;
import java.nio.file.Files;

public class Reader {

    public static enum Priority {
        EXCLUSIVE
    }

    public static enum ReaderStatus {
        READY, BUSY, NEED_CALIBRATION, UNAVAILABLE
    }

    public static enum CaptureQuality {
        GOOD, CANCELED, TIMED_OUT
    }

    public static enum ImageProcessing {
        IMG_PROC_DEFAULT
    }

    public static class Status {

        public ReaderStatus status;

        public String toString() {
            return "" + status;
        }
    }

    public static class Capabilities {

        public int[] resolutions = {500};
    }

    public static class CaptureResult {

        public Fid image;
        public CaptureQuality quality;

        public CaptureResult() {
        }

        public String toString() {
            return "" + quality;
        }
    }

    private boolean open = false;
    private volatile boolean cancel = false;

    Reader() {
    }

    public void Open(Priority priority) throws UareUException {
        open = true;
        cancel = false;
    }

    public void Close() throws UareUException {
        open = false;
    }

    public void CancelCapture() throws UareUException {
        cancel = true;
    }

    public Status GetStatus() throws UareUException {
        Status s = new Status();
        s.status = open ? ReaderStatus.READY : ReaderStatus.UNAVAILABLE;
        return s;
    }

    public Capabilities GetCapabilities() {
        return new Capabilities();
    }

    /**
     * @param timeout milliseconds, -1 = until a finger comes or the capture is cancelled
     */
    public CaptureResult Capture(Fid.Format format, ImageProcessing proc, int dpi, int timeout) throws UareUException {
        if (!open) {
            throw new UareUException("reader not open");
        }
        cancel = false;
        CaptureResult result = new CaptureResult();
        long end = timeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeout;
        while (!cancel && open && System.currentTimeMillis() < end) {
            byte[] scan = read();
            if (scan != null) {
                result.image = new Fid(scan);
                result.quality = CaptureQuality.GOOD;
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                break;
            }
        }
        result.quality = cancel || !open ? CaptureQuality.CANCELED : CaptureQuality.TIMED_OUT;
        return result;
    }

    private static byte[] read() {
        String path = System.getProperty("fingerprint.scan");
        try {
            // a file still being written (changed in the last 200 ms) is not read yet
            if (path != null && new File(path).isFile() && System.currentTimeMillis() - new File(path).lastModified() > 200) {
                byte[] scan = Files.readAllBytes(new File(path).toPath());
                new File(path).delete();
                return scan.length > 0 ? scan : null;
            }
        } catch (Exception ex) {
            // file being replaced: no finger this round
        }
        return null;
    }
}
