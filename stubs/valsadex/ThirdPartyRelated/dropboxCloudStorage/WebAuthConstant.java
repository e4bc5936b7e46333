// Stand-in for the Dropbox sign-in settings holder, kept under valsadex.ThirdPartyRelated.
// dropboxCloudStorage: one shared place for the app key and secret of the current account.
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

public class WebAuthConstant {

    private static final WebAuthConstant sInstance = new WebAuthConstant();

    private String app_key;
    private String app_secret;

    public static WebAuthConstant getIntance() {
        return sInstance;
    }

    public void setApp_key(String appKey) {
        app_key = appKey;
    }

    public void setApp_secret(String appSecret) {
        app_secret = appSecret;
    }
}
