// Stand-in for the Cast companion library's NoConnectionException, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: thrown when no Cast device is connected.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {

    public NoConnectionException(String message) {
        super(message);
    }
}
