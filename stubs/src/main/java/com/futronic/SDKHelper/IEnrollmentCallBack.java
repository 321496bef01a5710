// Stand-in for the Futronic SDK interface com.futronic.SDKHelper.IEnrollmentCallBack (the vendor SDK is not served by any registry).
package com.futronic.SDKHelper;

import java.awt.image.BufferedImage;

public interface IEnrollmentCallBack {

    void UpdateScreenImage(BufferedImage bitmap);

    void OnEnrollmentComplete(boolean bSuccess, int status);

    boolean OnFakeSource(FTR_PROGRESS progress);

    void OnPutOn(FTR_PROGRESS progress);

    void OnTakeOff(FTR_PROGRESS progress);
}
