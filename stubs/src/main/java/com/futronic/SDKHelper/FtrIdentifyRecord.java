// Stand-in for the Futronic SDK class com.futronic.SDKHelper.FtrIdentifyRecord (the vendor SDK is not served by any registry).
// One stored template and the key (user id) it belongs to.
package com.futronic.SDKHelper;

public class FtrIdentifyRecord {

    public byte[] m_KeyValue;
    public byte[] m_Template;

    public FtrIdentifyRecord() {
    }
}
