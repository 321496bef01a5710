// Stand-in for the Futronic SDK class com.futronic.SDKHelper.FutronicException (the vendor SDK is not served by any registry).
package com.futronic.SDKHelper;

public class FutronicException extends Exception {

    public FutronicException(String message) {
        super(message);
    }
}
