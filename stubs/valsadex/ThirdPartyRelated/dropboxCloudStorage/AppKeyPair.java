// Stand-in for the Dropbox SDK's AppKeyPair, kept under valsadex.ThirdPartyRelated.
// dropboxCloudStorage: the app key and secret a sign-in uses.
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

public class AppKeyPair {

    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
