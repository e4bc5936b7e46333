/*
 * Turns a media URL into a Google Cast MediaInfo for a buffered stream. buildMediaInfoFromPath
 * passes the URL through UtilTools.getUTF8CodeInfoFromURL, takes the text after the last '/' as
 * the title, and hands both to buildMediaInfo. buildMediaInfo fills movie metadata and asks
 * getMediaType for a content type chosen from the file extension.
 */
package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.Locale;

public class ChromeCastPushLogicLayer {

	/**1.构建 mediainfo
	 * @param url 文件链接
	 * @return mInfo
	 * */
	public static MediaInfo buildMediaInfoFromPath(String url) {
		LogWD.writeMsg(WDApplication.getInstance(), LogManagerWD.MODE_GET_DATA, "__buildMediaInfoFromPath__");

		// The converted string, not the raw url, is used both for the title and as the content id
		// of the MediaInfo.
		String newPath = UtilTools.getUTF8CodeInfoFromURL(url);
		// With no '/' lastIndexOf gives -1, so substring(0) makes the whole string the file name;
		// for ".../movies/a.mp4" the name is "a.mp4".
		int lastPos = newPath.lastIndexOf('/');
		String fileName = newPath.substring(lastPos + 1);
		// Subtitle, studio and both image URLs are passed as empty strings, so only the title
		// carries real metadata.
		return buildMediaInfo(fileName, "", "", newPath, "", "");
	}

/**2.构建 mediainfo
 * @param fileName,subTitile,studio等等,url
 * @return mInfo
 * */
	private static MediaInfo buildMediaInfo(String fileName, String subTitile,
			String studio, String url, String imageUrl1, String imageUrl2) {
		LogWD.writeMsg(WDApplication.getInstance(), LogManagerWD.MODE_GET_DATA, "__buildMediaInfo__");

		MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
		movieMetadata.putString(MediaMetadata.KEY_TITLE, fileName);
		movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitile);
		movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
		// Two WebImage entries are always added, whatever the image strings hold.
		movieMetadata.addImage(new WebImage(Uri.parse(imageUrl1)));
		movieMetadata.addImage(new WebImage(Uri.parse(imageUrl2)));
		// The content type comes from the url's extension; an unlisted extension yields "".
		String mMediaType = getMediaType(url);

		// If the builder rejects its arguments, the IllegalArgumentException is logged and null is
		// returned, so callers must handle a null MediaInfo.
		try {
			MediaInfo mInfo = new MediaInfo.Builder(url)
			        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
			        .setContentType(mMediaType)
			        .setMetadata(movieMetadata).build();

			return mInfo;
		} catch (IllegalArgumentException e) {
			LogWD.writeMsg(e);
			return null;
		}
	}

	/**3.get MediaType
	  * @param url
	  * @return mediaType
	  * */
	public static String getMediaType(String url) {
		LogWD.writeMsg(WDApplication.getInstance(), LogManagerWD.MODE_GET_DATA, "__getMediaType__");

		String mediaType = "";
		// Without a '.' lastIndexOf is -1 and the whole url is lowercased as the "extension",
		// which matches no case; "Movie.MP4" gives "mp4" and then "video/mp4".
		String extension = url.substring(url.lastIndexOf('.') + 1)
				.toLowerCase(Locale.US);
		if ("mp4".equals(extension)) {
			mediaType = "video/mp4";
		} else if ("webm".equals(extension)) {
			mediaType = "video/webm";
		} else if ("m4v".equals(extension)) {
			mediaType = "video/m4v";
		} else if ("mp3".equals(extension)) {
			mediaType = "audio/mp3";
		} else if ("bmp".equals(extension)) {
			mediaType = "image/bmp";
		} else if ("gif".equals(extension)) {
			mediaType = "image/gif";
		} else if ("jpg".equals(extension))
		{
			mediaType = "image/jpeg";
		} else if ("png".equals(extension)) {
			mediaType = "image/png";
		} else if ("webp".equals(extension)) {
			mediaType = "image/webp";
		} else if ("mkv".equals(extension)) {
			mediaType = "video/x-matroska";
		}else{
			mediaType = "";
		}
		return mediaType;
	}

	

}
