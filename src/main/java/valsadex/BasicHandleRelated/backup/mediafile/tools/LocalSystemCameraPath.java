/*
 * Finds the DCIM roots that hold the device's images and videos by reading every MediaStore file
 * path. get fills one list from the image table and then from the video table, so roots keep
 * first-seen order with no duplicates. The query helpers wrap ContentResolver.query and return
 * null when the resolver is null or the provider throws UnsupportedOperationException.
 */
package valsadex.BasicHandleRelated.backup.mediafile.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.application.WDApplication;

import java.util.ArrayList;
import java.util.List;

public class LocalSystemCameraPath {

	private static final String TAG="LocalSystemCameraPath";
	public static final int MEDIASTOTE_IMAGE = 0;
	public static final int MEDIASTOTE_VIDEO = 1;

	public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
	    // A limit of 0 adds no "limit" parameter, so every row is returned.
	    return query(context, uri, projection, selection, selectionArgs, sortOrder, 0);
	}

	public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, int limit) {
	    try {
	        ContentResolver resolver = context.getContentResolver();
	        if (resolver == null) {
	            return null;
	        }
	        // A positive limit is sent as a URI query parameter, so a limit of 5 adds limit=5.
	        if (limit > 0) {
	            uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
	        }
	        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
	    } catch (UnsupportedOperationException ex) {
	        return null;
	    }
	}

	
	public static void addCameraPathFromMediaStore(int type,List<String> mList) {
		Uri mediaStoteUri=null;
		String dataKey=null;
		if (type == MEDIASTOTE_IMAGE) {
			dataKey=MediaStore.MediaColumns.DATA;
			mediaStoteUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}else if (type == MEDIASTOTE_VIDEO) {
			dataKey=MediaStore.MediaColumns.DATA;
			mediaStoteUri=MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}
		Cursor cursor=query(WDApplication.getInstance(), mediaStoteUri, null, null, null, null);
		if (cursor==null) {	return;	}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String dataPath=cursor.getString(cursor.getColumnIndex(dataKey));
			String cameraPath= null;
			// Keeps the prefix up to and including the first "/DCIM/", so
			// /storage/emulated/0/DCIM/Camera/a.jpg gives /storage/emulated/0/DCIM/. A path that
			// starts with "/DCIM/" fails the > 0 test and is skipped.
			if (dataPath.indexOf("/DCIM/")>0) {
				cameraPath=dataPath.substring(0,dataPath.indexOf("/DCIM/"))+"/DCIM/";
				boolean isNewCameraPath=true;
				// This linear scan for an equal entry keeps the list free of duplicates across
				// both calls made by get.
				for (int i = 0; i < mList.size(); i++) {
					String path=mList.get(i);
					if (cameraPath.equals(path)) {
						isNewCameraPath=false;
					}
				}
				if (isNewCameraPath) {
					mList.add(cameraPath);
				}
			}
			cursor.moveToNext();
		}
		cursor.close();
	}
	
	public static List<String> get(){
		List<String> ret=new ArrayList<String>();
		
		addCameraPathFromMediaStore(MEDIASTOTE_IMAGE,ret);
		addCameraPathFromMediaStore(MEDIASTOTE_VIDEO,ret);
		
		for (int i = 0; i < ret.size(); i++) {
		}

		return ret;
	}
	
}
