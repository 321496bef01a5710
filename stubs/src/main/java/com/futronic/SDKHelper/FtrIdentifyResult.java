// Stand-in for the Futronic SDK class com.futronic.SDKHelper.FtrIdentifyResult (the vendor SDK is not served by any registry).
// m_Index: index of the matching record, -1 when none matches.
package com.futronic.SDKHelper;

public class FtrIdentifyResult {

    public int m_Index = -1;
}
