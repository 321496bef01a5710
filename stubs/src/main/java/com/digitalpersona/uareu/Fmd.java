// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.Fmd (the vendor SDK is not served by any registry).
// A finger template (minutiae data); here the features the stand-in Engine draws from a scan.
package com.digitalpersona.uareu;

public class Fmd {

    public static enum Format {
        ANSI_378_2004
    }

    private final byte[] data;

    Fmd(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
