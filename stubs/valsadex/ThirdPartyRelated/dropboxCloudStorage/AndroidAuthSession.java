// Stand-in for the Dropbox SDK's AndroidAuthSession, kept under valsadex.ThirdPartyRelated.
// dropboxCloudStorage. Dropbox sign-in is a service that is not rebuilt: the session is never
// signed in, and an authentication ends at once with the "DropboxAuthFail" broadcast that the
// settings view listens for.
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

import android.content.Context;
import android.content.Intent;

public class AndroidAuthSession {

    private final AppKeyPair mAppKeyPair;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        mAppKeyPair = appKeyPair;
    }

    public void startAuthentication(Context context) {
        context.sendBroadcast(new Intent("DropboxAuthFail"));
    }
}
