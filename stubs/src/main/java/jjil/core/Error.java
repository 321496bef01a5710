// Stand-in for jjil.core.Error of the JJIL image library (not served by any registry): the checked error of its pipeline stages.
package jjil.core;

public class Error extends Exception {

    public Error(String message) {
        super(message);
    }
}
