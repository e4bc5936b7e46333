// Stand-in for the Dropbox SDK's DropboxAPI, kept under valsadex.ThirdPartyRelated.
// dropboxCloudStorage: it only holds the (never signed-in) session.
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

public class DropboxAPI<SESS_T extends AndroidAuthSession> {

    private final SESS_T mSession;

    public DropboxAPI(SESS_T session) {
        mSession = session;
    }

    public SESS_T getSession() {
        return mSession;
    }
}
