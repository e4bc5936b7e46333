/*
 * Shared audio-player constants: the temporary music folder under the app package path, the MP3
 * extension, and player result codes.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.globalconst;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

public class GlobalConst {
	public static final String MUSIC_SAVE_PATH=AppPathInfo.app_package_name+"/tmp/music/";//音频的临时存放的目录
	public static final String isMp3=".mp3";
    //声音播放的返回码
    public static final int MUSICPLAYER_RESULTCODE=100;
    //图片播放的返回码
    public static final int PICPLAYER_RESULTCODE=101;
}
