// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.ReaderCollection (the vendor SDK is not served by any registry).
// Holds the stand-in Reader while a scan source is configured (system property fingerprint.scan, see Reader).
package com.digitalpersona.uareu;

import java.util.ArrayList;

public class ReaderCollection extends ArrayList<Reader> {

    ReaderCollection() {
    }

    public void GetReaders() throws UareUException {
        clear();
        if (System.getProperty("fingerprint.scan") != null) {
            add(new Reader());
        }
    }
}
