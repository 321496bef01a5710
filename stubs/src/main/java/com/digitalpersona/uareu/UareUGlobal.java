// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.UareUGlobal (the vendor SDK is not served by any registry).
package com.digitalpersona.uareu;

public class UareUGlobal {

    private static ReaderCollection collection;

    public static ReaderCollection GetReaderCollection() throws UareUException {
        if (collection == null) {
            collection = new ReaderCollection();
        }
        return collection;
    }

    public static void DestroyReaderCollection() throws UareUException {
        collection = null;
    }

    public static Engine GetEngine() {
        return new Engine();
    }

    public static Importer GetImporter() {
        return new Importer();
    }
}
