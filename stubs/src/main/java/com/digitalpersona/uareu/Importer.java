// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.Importer (the vendor SDK is not served by any registry).
package com.digitalpersona.uareu;

public class Importer {

    Importer() {
    }

    public Fmd ImportFmd(byte[] data, Fmd.Format from, Fmd.Format to) throws UareUException {
        if (data == null || data.length == 0) {
            throw new UareUException("empty template");
        }
        return new Fmd(data.clone());
    }
}
