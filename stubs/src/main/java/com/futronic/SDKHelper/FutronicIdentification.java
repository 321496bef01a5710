// Stand-in for the Futronic SDK class com.futronic.SDKHelper.FutronicIdentification (the vendor SDK is not served by any registry).
// GetBaseTemplate takes one scan (see StandInReader); Identification looks that template up among the records.
package com.futronic.SDKHelper;

import java.util.Arrays;

public class FutronicIdentification extends StandInReader {

    private byte[] baseTemplate;
    private boolean fakeDetection, ffdControl, fastMode;
    private int farn;

    public FutronicIdentification() throws FutronicException {
    }

    public void setFakeDetection(boolean value) {
        fakeDetection = value;
    }

    public void setFFDControl(boolean value) {
        ffdControl = value;
    }

    public void setFastMode(boolean value) {
        fastMode = value;
    }

    public void setFARN(int value) {
        farn = value;
    }

    public void GetBaseTemplate(final IIdentificationCallBack callBack) throws FutronicException {
        if (callBack == null) {
            throw new FutronicException("no callback");
        }
        start(new Runnable() {
            public void run() {
                callBack.OnPutOn(new FTR_PROGRESS());
                byte[] scan = waitScan();
                if (scan == null) {
                    return; // disposed
                }
                baseTemplate = scan;
                callBack.OnTakeOff(new FTR_PROGRESS());
                callBack.OnGetBaseTemplateComplete(true, 0);
            }
        });
    }

    /**
     * @return 0 when the search ran (result.m_Index = matching record or -1), else an error code
     */
    public int Identification(FtrIdentifyRecord[] records, FtrIdentifyResult result) {
        if (baseTemplate == null || records == null || result == null) {
            return 1;
        }
        result.m_Index = -1;
        for (int i = 0; i < records.length; i++) {
            if (records[i] != null && Arrays.equals(baseTemplate, records[i].m_Template)) {
                result.m_Index = i;
                break;
            }
        }
        return 0;
    }
}
