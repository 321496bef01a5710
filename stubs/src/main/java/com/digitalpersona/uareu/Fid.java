// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.Fid (the vendor SDK is not served by any registry).
// A captured finger image: here the bytes of the scan file (see Reader).
package com.digitalpersona.uareu;

public class Fid {

    public static enum Format {
        ANSI_381_2004
    }

    final byte[] data;

    Fid(byte[] data) {
        this.data = data;
    }
}
