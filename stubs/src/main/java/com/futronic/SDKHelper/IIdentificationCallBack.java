// Stand-in for the Futronic SDK interface com.futronic.SDKHelper.IIdentificationCallBack (the vendor SDK is not served by any registry).
package com.futronic.SDKHelper;

import java.awt.image.BufferedImage;

public interface IIdentificationCallBack {

    void UpdateScreenImage(BufferedImage bitmap);

    void OnGetBaseTemplateComplete(boolean bSuccess, int result);

    boolean OnFakeSource(FTR_PROGRESS progress);

    void OnPutOn(FTR_PROGRESS progress);

    void OnTakeOff(FTR_PROGRESS progress);
}
