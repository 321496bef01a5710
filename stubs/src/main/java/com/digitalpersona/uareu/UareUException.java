// Stand-in for the DigitalPersona U.are.U SDK class com.digitalpersona.uareu.UareUException (the vendor SDK is not served by any registry).
package com.digitalpersona.uareu;

public class UareUException extends Exception {

    public UareUException(String message) {
        super(message);
    }
}
