/*
 * Turns a plain filesystem path on the external sdcard into the matching DocumentFile by starting
 * at the tree Uri saved by ApplySdcardPermission and walking down with one findFile call per path
 * segment.
 */
package com.SelvoTro.Explorer.newfilerwapi;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import valsadex.BasicHandleRelated.application.WDApplication;

public class DocumentFileSDKUtil {


    public static DocumentFile FindFileInUsbdisk(String destfileurl) {

        DocumentFile documentFile = null;

        Uri uri = ApplySdcardPermission.getInstance().getSaveUriPreference();
        documentFile = DocumentFile.fromTreeUri(WDApplication.getInstance().getApplicationContext(), uri);


        MountStorageManage mMountStorageMP1 = MountStorageManage.getInstance();
        String usbPath = mMountStorageMP1.getSdcardStoragePath(101);

        // Stripping the root plus its trailing slash leaves a relative path; for root
        // "/storage/0123-4567" and "/storage/0123-4567/DCIM/a.mp4" the result is "DCIM/a.mp4",
        // split into "DCIM" and "a.mp4".
        int lengthUSBPath = usbPath.length();
        int lengthFileUrl = destfileurl.length();

        //   /storage/0123-4567/httpScreenrecordingvideo_2016-06-12_102826.mp4
        destfileurl = destfileurl.substring(lengthUSBPath+1, lengthFileUrl);

        String asSplit[] = destfileurl.split("/");

        if (documentFile == null){
            return null;
        }

        if(asSplit.length > 1){
            for(String asPath : asSplit){
                // Empty segments from doubled slashes are skipped, and once a lookup returns null
                // the walk stays null, so any missing segment yields null.
                if ( asPath.equals("") == false ){
                    if ( documentFile != null ){
                        documentFile = documentFile.findFile(asPath);
                    }
                }
            }
        }else{
            documentFile = documentFile.findFile(destfileurl);
        }

        return documentFile;
    }

}
