// Part of the stand-in for the Futronic SDK (com.futronic.SDKHelper, not served by any registry); not an SDK class:
// No scanner is attached here: a "scan" is the content of the file named by the system property
// fingerprint.scan (set by a test, or with -Dfingerprint.scan=FILE in a try). A finger touches the reader
// when that file appears; its bytes are the finger's template; reading it removes the file (finger lifted).
package com.futronic.SDKHelper;

import java.io.File;
import java.nio.file.Files;

public abstract class StandInReader {

    protected volatile boolean disposed = false;
    protected Thread worker;

    /**
     * Waits until a finger is on the reader and returns its scan, or null once disposed.
     */
    protected byte[] waitScan() {
        while (!disposed) {
            String path = System.getProperty("fingerprint.scan");
            try {
                // a file still being written (changed in the last 200 ms) is not read yet
                if (path != null && new File(path).isFile() && System.currentTimeMillis() - new File(path).lastModified() > 200) {
                    byte[] scan = Files.readAllBytes(new File(path).toPath());
                    new File(path).delete();
                    if (scan.length > 0) {
                        return scan;
                    }
                }
                Thread.sleep(100);
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Quality 0-10 of a scan: scans that carry little data rate low.
     */
    protected static int quality(byte[] scan) {
        return Math.min(10, scan.length / 16);
    }

    protected void start(Runnable job) {
        worker = new Thread(job, getClass().getSimpleName());
        worker.setDaemon(true);
        worker.start();
    }

    public void Dispose() {
        disposed = true;
        if (worker != null && worker != Thread.currentThread()) {
            worker.interrupt();
        }
    }
}
