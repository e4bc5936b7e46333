/*
 * Singleton that holds the SD card tree Uri the user granted, stored as a string in private
 * preferences, and the Handler of the screen that asks for the grant. Every read or write first
 * resolves a Context through getContext, using the one given to initApplySdcardPermission or else
 * the application's; with neither, reads give null and writes do nothing. getRootDocumentFile
 * turns the saved Uri into the DocumentFile root from which writes to the card start.
 */
package com.SelvoTro.Explorer.newfilerwapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.provider.DocumentFile;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Keeps the tree Uri of the external SD card that the user granted through
 * ACTION_OPEN_DOCUMENT_TREE (saved in the preferences, so it survives a restart), and the handler
 * of the screen that asks for the grant (message 100).
 */
public class ApplySdcardPermission {
    private static final String PREFERENCE_NAME = "ApplySdcardPermission";
    private static final String SAVE_URI_KEY = "SdcardTreeUri";

    private static ApplySdcardPermission mInstance = null;

    private Context mContext;
    private Handler mPermissionHandler;

    private ApplySdcardPermission() {
    }

    public static synchronized ApplySdcardPermission getInstance() {
        if (mInstance == null) {
            mInstance = new ApplySdcardPermission();
        }
        return mInstance;
    }

    public void initApplySdcardPermission(Context context) {
        // Only the application context is kept, so the singleton holds no reference to a screen.
        mContext = context.getApplicationContext();
    }

    public Handler getmPermissionHandler() {
        return mPermissionHandler;
    }

    public void setmPermissionHandler(Handler handler) {
        mPermissionHandler = handler;
    }

    /**
     * The granted tree Uri, or null while none was granted (or before init).
     */
    public Uri getSaveUriPreference() {
        if (getContext() == null) {
            return null;
        }
        // Null when no grant has been saved.
        String uri = getPreferences().getString(SAVE_URI_KEY, null);
        return uri == null ? null : Uri.parse(uri);
    }

    public void setSaveUriPreference(Uri uri) {
        if (getContext() == null) {
            return;
        }
        // A null Uri stores null, which SharedPreferences treats as removing the key, so later
        // reads give null again; commit writes synchronously before returning.
        getPreferences().edit().putString(SAVE_URI_KEY, uri == null ? null : uri.toString()).commit();
    }

    /**
     * The root of the granted SD card tree, or null when no grant was saved.
     */
    public DocumentFile getRootDocumentFile() {
        Uri uri = getSaveUriPreference();
        if (uri == null) {
            return null;
        }
        // getSaveUriPreference has just resolved mContext, so it is not null here.
        return DocumentFile.fromTreeUri(mContext, uri);
    }

    // Transfers may ask before any screen called init; the application context serves then.
    private Context getContext() {
        if (mContext == null && WDApplication.getInstance() != null) {
            mContext = WDApplication.getInstance().getApplicationContext();
        }
        return mContext;
    }

    private SharedPreferences getPreferences() {
        // Callers check getContext first, because mContext can stay null until that call.
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
