// Stand-in for the Cast companion library's CastException, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: thrown when an action on the Cast device failed.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions;

public class CastException extends Exception {

    public CastException(String message) {
        super(message);
    }
}
