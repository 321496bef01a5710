// Stand-in for the Futronic SDK class com.futronic.SDKHelper.FutronicEnrollment (the vendor SDK is not served by any registry).
// Enrolls a finger from SAMPLES scans (see StandInReader for where a scan comes from); the samples must agree.
package com.futronic.SDKHelper;

import java.util.Arrays;

public class FutronicEnrollment extends StandInReader {

    static final int SAMPLES = 3;
    private byte[] template;
    private int quality = 0;

    public FutronicEnrollment() throws FutronicException {
    }

    public void Enrollment(final IEnrollmentCallBack callBack) throws FutronicException {
        if (callBack == null) {
            throw new FutronicException("no callback");
        }
        start(new Runnable() {
            public void run() {
                byte[] first = null;
                boolean same = true;
                FTR_PROGRESS progress = new FTR_PROGRESS();
                for (int i = 0; i < SAMPLES; i++) {
                    callBack.OnPutOn(progress);
                    byte[] scan = waitScan();
                    if (scan == null) {
                        return; // disposed
                    }
                    if (first == null) {
                        first = scan;
                    } else {
                        same &= Arrays.equals(first, scan);
                    }
                    callBack.OnTakeOff(progress);
                }
                if (same) {
                    template = first;
                    quality = quality(first);
                }
                if (!disposed) {
                    callBack.OnEnrollmentComplete(same, same ? 0 : 1);
                }
            }
        });
    }

    public int getQuality() {
        return quality;
    }

    public byte[] getTemplate() {
        return template;
    }
}
