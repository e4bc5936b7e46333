// Stand-in for the Cast companion library's TransientNetworkDisconnectionException, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: thrown when the connection to the Cast device is lost for a while.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
}
