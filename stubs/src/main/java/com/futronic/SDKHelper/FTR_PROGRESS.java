// Stand-in for the Futronic SDK class com.futronic.SDKHelper.FTR_PROGRESS (the vendor SDK is not served by any registry).
// Handed to the put-on / take-off callbacks; the program reads none of its members.
package com.futronic.SDKHelper;

public class FTR_PROGRESS {
}
