/*
 * Opens a file node picked from a file list, either in the app's own music, picture or video
 * player or by handing an Intent to another app. The constructors fill a FileOpenSetOpenProperty
 * from the node. openFile then sends media files to startOpenMediaFile and other files to
 * selectIntentModeOpen; both paths build a Uri and pass through openFileHandler and openHandle. A
 * zip or rar file that would go to another app instead shows a confirm dialog, and on OK it is
 * extracted on a background thread beside the archive and the list is refreshed. The copy-task
 * callbacks clear the progress dialog and report extraction results the same way.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import TorveTo.TorveTo_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Language.StringsExplorer;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileOpenHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打开文件操作
 */
public class FileOpenHandler implements ICopyTaskTransferDelegate {

    /**
     * Supplies the Context for broadcasts, player activities and analytics; when it is a
     * FileListShowView it is also the list that updataFileList re-queries after extraction.
     */
    protected View mParentView;
    /**
     * Node being opened; its local save path becomes the Uri given to players and apps, and it is
     * also the archive path used by unCompressHandler.
     */
    protected FileNode mCurrOpenFileNode = null;
    /**
     * Holds the MIME type, the intent, the internal/external flag and the play type derived from
     * the node; openHandle reads it and the click handlers change its internal flag.
     */
    protected FileOpenSetOpenProperty mFileOpenSetOpenProperty = null;
    /**
     * Set only by the second constructor; ownerAppMediaPlay builds playlists from it whenever
     * dataSource is null.
     */
    private FileNodeArrayManage mFileNodeArrayManage;
    /**
     * Set only by the first constructor; when non-null it takes precedence over
     * mFileNodeArrayManage as the playlist source.
     */
    private FileListDataSourceOptHandle dataSource;
    private OpenFileUseWPS_Operation mWps_Operation;
    /**
     * Created lazily by the first showConfirmDialog call and reused afterwards, so the listener is
     * attached only once.
     */
    private CenterDialog confirmUnZipDialog;

    /**
     * Assigned only by openFile(boolean) and never reset here, so later openFile() calls on the
     * same instance keep the last value passed.
     */
    private boolean mIsOnLongClickOpen = false;

    private final String SendSaveBroad = "SendSaveBroad";

    private final String SEND_CLOSE_BROAD = "SendCloseBroad";

    /**
     * Fills the open property from the node before any open call, so openFile can read
     * isMediaFile() with no further setup; it also registers the data source with the
     * RegistDeviceUserInfoInStance singleton.
     */
    public FileOpenHandler(FileNode mCurrOpenFileNode, View parentView, FileListDataSourceOptHandle dataSource) {
        this.mCurrOpenFileNode = mCurrOpenFileNode;
        this.dataSource = dataSource;
        this.mParentView = parentView;
        mFileOpenSetOpenProperty = new FileOpenSetOpenProperty();
        mFileOpenSetOpenProperty.setOpenProperty(mCurrOpenFileNode);
        mFileOpenSetOpenProperty.isMediaFile(mCurrOpenFileNode);

        RegistDeviceUserInfoInStance.getInstance().setFileListDataSource(dataSource);
    }

    /**
     * Leaves dataSource null, so playlists come from the given node array, and registers nothing
     * with RegistDeviceUserInfoInStance.
     */
    public FileOpenHandler(FileNode mCurrOpenFileNode, View parentView, FileNodeArrayManage mFileNodeArrayManage) {
        this.mCurrOpenFileNode = mCurrOpenFileNode;
        this.mFileNodeArrayManage = mFileNodeArrayManage;
        this.mParentView = parentView;
        mFileOpenSetOpenProperty = new FileOpenSetOpenProperty();
        mFileOpenSetOpenProperty.setOpenProperty(mCurrOpenFileNode);
        mFileOpenSetOpenProperty.isMediaFile(mCurrOpenFileNode);
    }

    /**
     * 打开文件操作
     */
    public void openFile() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "openFile()");
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "mCurrOpenFileNode.getFileTypeMarked: " + mCurrOpenFileNode.getFileTypeMarked());
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "mCurrOpenFileNode.isFileIsLocal: " + mCurrOpenFileNode.isFileIsLocal());
        // Media files skip the installed-app check in selectIntentModeOpen and go straight to Uri
        // building.
        if (this.mFileOpenSetOpenProperty.isMediaFile()) {
            startOpenMediaFile();
            // Runs after startOpenMediaFile returns, even when that method swallowed an exception
            // and opened nothing.
            MiniPlayerUtils.changePlayNotification(mParentView.getContext());
        } else {
            selectIntentModeOpen();
        }
    }

    /**
     * 支持长按按钮调用本地打开
     *
     * @param isOnLongClickOpen true：长按
     */
    public void openFile(boolean isOnLongClickOpen) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "openFile() isOnLongClickOpen = " + isOnLongClickOpen);
        // Stored on the instance before delegating, because openFileHandler and
        // selectIntentModeOpen read the flag further down the call chain.
        mIsOnLongClickOpen = isOnLongClickOpen;
        openFile();
    }

    /**
     * 打开(影像/音频文件)
     */
    protected void startOpenMediaFile() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "startOpenMediaFile()");
        Uri fileUri = null;
        try {
            if (Build.VERSION.SDK_INT >= 24)
                fileUri = FileProvider.getUriForFile(WDApplication.getInstance(), FunctionSwitch.authorities,
                        new File(mCurrOpenFileNode.acceptFileLocalSavePath()));
            else
                fileUri = Uri.fromFile(new File(mCurrOpenFileNode.acceptFileLocalSavePath()));
            openFileHandler(fileUri);
        } catch (Exception ex) {
            // Failures such as getUriForFile rejecting a path outside the provider's roots are
            // only printed; nothing opens and no toast appears.
            ex.printStackTrace();
        }
    }

    /**
     * 打开非媒体文件
     */
    protected void startOpenFile() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "startOpenFile()");
        Uri fileUri = null;
        // Unlike the media path there is no try/catch here, so a Uri-building exception propagates
        // to the caller of openFile.
        if (Build.VERSION.SDK_INT >= 24)
            fileUri = FileProvider.getUriForFile(WDApplication.getInstance(), FunctionSwitch.authorities,
                    new File(mCurrOpenFileNode.acceptFileLocalSavePath()));
        else
            fileUri = Uri.fromFile(new File(mCurrOpenFileNode.acceptFileLocalSavePath()));
        openFileHandler(fileUri);
    }

    /**
     * 打开其他文件
     */
    public void selectIntentModeOpen() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "selectIntentModeOpen()");
        // An empty MIME type means the file type is unknown, so the error toast appears without
        // querying installed apps.
        if (mFileOpenSetOpenProperty.getMimeType().equals("")) {
            showError();
        } else if (isHaveOpenApp(mFileOpenSetOpenProperty.getMimeType())) {
            startOpenFile();
        } else {
            // Example: a tap on a file whose type no app accepts shows the long-click hint, while
            // a long press on the same file shows the no-app error.
            if (mIsOnLongClickOpen) {
                showError();
            } else {
                showClickHint();
            }
        }
    }

    protected void openFileHandler(Uri fileUri) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "openFileHandler() uri = " + fileUri);
        // The long-press route always forces an external app; the tap route may keep the internal
        // player for media files.
        if (mIsOnLongClickOpen) {
            onLongClickHandler(fileUri);
        } else {
            onClickHandler(fileUri);
        }
        // Files opened from the Top25 or favorites lists are not re-added; every other origin is
        // recorded after the open attempt, including when only the extraction dialog was shown.
        if (mCurrOpenFileNode.getfileOriginType() != FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25
                && mCurrOpenFileNode.getfileOriginType() != FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE) {
            addFileNodeToTop25();
        }
    }

    /**
     * 长按按钮本地打开的处理
     *
     * @param fileUri uri
     */
    protected void onLongClickHandler(Uri fileUri) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "onLongClickHandler() uri = " + fileUri);
        // Forces an external app even for media types that would otherwise play in the app's own
        // player.
        this.mFileOpenSetOpenProperty.setInternalAppOpen(false);
        openHandle(fileUri);
    }

    /**
     * 打开的处理
     *
     * @param fileUri uri
     */
    protected void onClickHandler(Uri fileUri) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "onClickHandler() uri = " + fileUri);
        // Media taps keep whatever internal flag the property chose, while non-media taps always
        // go to an external app; both branches then call openHandle.
        if (mFileOpenSetOpenProperty.isMediaFile()) {
            //打开媒体文件
            openHandle(fileUri);
        } else {
            this.mFileOpenSetOpenProperty.setInternalAppOpen(false);
            openHandle(fileUri);
        }

    }

    protected void openHandle(Uri fileUri) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "openHandle() uri = " + fileUri);
        // Uri and MIME type are set on the shared intent before branching, so both the internal
        // player path and the external intent path see them.
        mFileOpenSetOpenProperty.getIntent().setDataAndType(fileUri, mFileOpenSetOpenProperty.getMimeType());
        if (this.mFileOpenSetOpenProperty.isInternalAppOpen()) {
            // setIntent() is called on the property before the player is picked by getPlayType().
            this.mFileOpenSetOpenProperty.setIntent();
            this.ownerAppMediaPlay(this.mFileOpenSetOpenProperty.getPlayType());
        } else {
            // Only these two exact MIME strings trigger the extraction prompt; such archives are
            // not handed to another app on this path.
            if (mFileOpenSetOpenProperty.getMimeType().equals("application/x-rar-compressed") || mFileOpenSetOpenProperty.getMimeType().equals("application/zip")) {
                showConfirmDialog();
            } else {
                this.openFileAsIntent(mFileOpenSetOpenProperty.getIntent());
            }
        }
    }

    protected void showConfirmDialog() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "showConfirmDialog()");
        if (confirmUnZipDialog == null) {
            // The dialog uses the main frame's current context rather than mParentView's context.
            confirmUnZipDialog = new CenterDialog(MainFrameHandleInstance.getInstance().getCurrentContext(),
                    Strings.getString(R.string.ExplorerView_Msg_UnZipTip,
                            MainFrameHandleInstance.getInstance().getCurrentContext()));
            confirmUnZipDialog.setBtnClickListener(confirmDialogListener);
            confirmUnZipDialog.show();
        } else {
            confirmUnZipDialog.show();
        }
    }

    // 解压确定回调函数
    private IBtnClickListenerRecall confirmDialogListener = new IBtnClickListenerRecall() {

        // Dismisses the dialog and shows the progress dialog, then extracts on a new thread so the
        // UI thread is not blocked; showUnCompressResultToast hides the progress dialog
        // afterwards.
        @Override
        public void okBtnClickListener() {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "confirmDialogListener okBtnClickListener()");
            if (confirmUnZipDialog.isShowing()) {
                confirmUnZipDialog.dismiss();
            }
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    unCompressHandler();
                }
            }).start();
        }

        // Cancel only logs; the archive is left unextracted and no progress dialog was shown.
        @Override
        public void cancelBtnClickListener() {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "confirmDialogListener cancelBtnClickListener()");
        }
    };

    /**
     * Builds a playlist of the same media kind from the current list, replaces the matching media
     * table with it, opens the matching player with the start index and sends an analytics event.
     * Example: "MusicOpen" uses getMp3ToPlayer and table "mediamusic".
     */
    private void ownerAppMediaPlay(String playType) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "ownerAppMediaPlay() playType = " + playType);
        boolean pausePlayer = false;
        String tableName = null;
        String eventData = null;
        Map<String, String> eventMap = new HashMap<String, String>();
        List<FileNode> playFileList = null;
        Bundle extras = new Bundle();
        FileOpenHandle playHandle = new FileOpenHandle();
        // Any play type other than the music and image values takes the video branch and table;
        // only "VideoOpen" later launches a player, so other values rewrite the table but open
        // nothing.
        if (playType.equals("MusicOpen")) {
            if (this.dataSource == null)
                playFileList = playHandle.getMp3ToPlayer(this.mFileNodeArrayManage, this.mCurrOpenFileNode);
            else
                playFileList = playHandle.getMp3ToPlayer(this.dataSource.getFileNodeArrayManage(), this.mCurrOpenFileNode);
            tableName = "mediamusic";
        } else if (playType.equals("ImageOpen")) {
            if (this.dataSource == null)
                playFileList = playHandle.getPicToPlayer(this.mFileNodeArrayManage, this.mCurrOpenFileNode);
            else
                playFileList = playHandle.getPicToPlayer(dataSource.getFileNodeArrayManage(), this.mCurrOpenFileNode);
            tableName = "mediaphoto";
        } else {
            if (this.dataSource == null)
                playFileList = playHandle.getVideoToPlayer(this.mFileNodeArrayManage, this.mCurrOpenFileNode);
            else
                playFileList = playHandle.getVideoToPlayer(this.dataSource.getFileNodeArrayManage(), this.mCurrOpenFileNode);
            tableName = "mediavideo";
        }
        MediaDataOpt mediaOpt = new MediaDataOpt(tableName);
        // The table is cleared before inserting so it holds only the playlist just built.
        mediaOpt.deleteAllRecord();
        mediaOpt.insertMultiRecord(playFileList);

        // The index is read after the getXxxToPlayer call on the same playHandle, which is where
        // it is computed; "isNotDevice" carries the node's isFileIsLocal value.
        extras.putInt("currentindex", playHandle.getCurrOpenFileIdx());
        extras.putBoolean("isNotDevice", mCurrOpenFileNode.isFileIsLocal());
        if (playType.equals("MusicOpen")) {
            Intent intent = new Intent();
            // Asks other music players listening for the standard pause command to stop before the
            // app's own player opens.
            intent.setAction("com.android.music.musicservicecommand.pause");
            intent.putExtra("command", "pause");
            mParentView.getContext().sendBroadcast(intent);
            MainFrameHandleInstance.getInstance().showMusicPlayerActivity(mParentView.getContext(), extras,
                    MusicPlayerInstance.getInstance().getCurFileNode(), mCurrOpenFileNode);

            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                    "toAct-----------------打开音频播放界面--" + UtilTools.getUTF8CodeInfoFromURL(mCurrOpenFileNode.getFileName()));
            // Analytics type defaults to the local label and switches to the device label when the
            // node is not local.
            eventData = "本地";
            eventMap.clear();
            eventMap.put("歌曲名", UtilTools.getUTF8CodeInfoFromURL(mCurrOpenFileNode.getFileName()));
            if (!mCurrOpenFileNode.isFileIsLocal()) eventData = "设备";
            eventMap.put("歌曲类型", eventData);
            UMengEventUtil.onMusicModulEvent(mParentView.getContext(), eventMap);
        } else if (playType.equals("ImageOpen")) {
            MainFrameHandleInstance.getInstance().showPicturePlayerActivity(mParentView.getContext(), extras);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                    "toAct-----------------打开图片播放界面--" + UtilTools.getUTF8CodeInfoFromURL(mCurrOpenFileNode.getFileName()));
            eventData = "本地";
            eventMap.clear();
            if (!mCurrOpenFileNode.isFileIsLocal()) eventData = "设备";
            eventMap.put("图片类型", eventData);
            UMengEventUtil.onPictureModulEvent(mParentView.getContext(), eventMap);
        } else if ("VideoOpen".equals(playType)) {
            // With the video switch off, only the long-click hint is shown, although the video
            // table was already rewritten above.
            if (FunctionSwitch.video_function_switch) {
                pausePlayer = true;
                // Pauses both external players and the app's own music before the video player
                // starts.
                closeMusicPlayer(mParentView.getContext(), pausePlayer);
                MainFrameHandleInstance.getInstance().showVideoPlayerActivity(mParentView.getContext(), extras);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                        "toAct-----------------开视频播放界面--" + UtilTools.getUTF8CodeInfoFromURL(mCurrOpenFileNode.getFileName()));
                eventData = "本地";
                eventMap.clear();
                if (!mCurrOpenFileNode.isFileIsLocal()) eventData = "设备";
                eventMap.put("视频名称", UtilTools.getUTF8CodeInfoFromURL(mCurrOpenFileNode.getFileName()));
                eventMap.put("视频类型", eventData);
                UMengEventUtil.onMovieModulEvent(mParentView.getContext(), eventMap);
            } else {
                showClickHint();
            }
        }
    }

    private void openFileAsIntent(Intent intent) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "openFileAsIntent()");
        // Movie and music types, including their unsupported variants, pause music first; other
        // types launch directly.
        try {
            boolean pausePlayer = false;
            if (mCurrOpenFileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MOVIE
                    || mCurrOpenFileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT) {
                pausePlayer = true;
                closeMusicPlayer(mParentView.getContext(), pausePlayer);
            } else if (mCurrOpenFileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC
                    || mCurrOpenFileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT) {
                pausePlayer = true;
                closeMusicPlayer(mParentView.getContext(), pausePlayer);
            }
            MainFrameHandleInstance.getInstance().showDocumentAsIntentActivity(intent);
        } catch (Exception ex) {
            this.showError();
            LogWD.writeMsg(ex);
        }
    }

    /**
     * The pause broadcast is sent only when pausePlayer is true; the app's own player is paused
     * only if it was already initialized.
     */
    private void closeMusicPlayer(Context content, boolean pausePlayer) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "closeMusicPlayer()");
        if (pausePlayer) {
            Intent intent = new Intent();
            intent.setAction("com.android.music.musicservicecommand.pause");
            intent.putExtra("command", "pause");
            content.sendBroadcast(intent);
        }
        if (MusicPlayerInstance.getInstance().isInitPlayer()) MusicPlayerInstance.getInstance().pauseMusic();
    }

    /**
     * 添加到TOP25
     */
    private void addFileNodeToTop25() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "addFileNodeToTop25()");
        // Records the node with the DLNA type held by the open property.
        FileOpenAddToTop25 fileOpen = new FileOpenAddToTop25(mParentView.getContext());
        fileOpen.addFileNodeToTop25(mCurrOpenFileNode, mFileOpenSetOpenProperty.getFileDlnaType());
    }

    /**
     * 是否有可处理该类型文件的应用
     */
    private boolean isHaveOpenApp(final String MimeType) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "isHaveOpenApp() mimeType = " + MimeType);
        // Checks for apps that accept shared content of this MIME type; the result is true when at
        // least one activity resolves.
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.setType(MimeType);
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> infoList = WDApplication.getInstance().getPackageManager().queryIntentActivities(mIntent, 0);
        if (0 != infoList.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the application context, so the toast needs no live activity.
     */
    private void showError() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "showError()");
        Toast
                .makeText(WDApplication.getInstance(),
                        StringsExplorer.getExplorerNoApplicationOpenFile(WDApplication.getInstance()),
                        Toast.LENGTH_SHORT)
                .show();
    }

    private void showClickHint() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "showClickHint()");
        Toast.makeText(WDApplication.getInstance(),
                StringsExplorer.getExplorerLongClick(WDApplication.getInstance()), Toast.LENGTH_SHORT).show();
    }

    /**
     * 解压处理方法
     */
    protected void unCompressHandler() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "unCompressHandler()");
        try {
            String zipFilePath = mCurrOpenFileNode.acceptFileLocalSavePath();
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "unCompressHandler() unZipFilepath = " + zipFilePath);
            // Extracts into a folder named by the path minus its last extension, e.g.
            // "/sdcard/a/b.zip" to "/sdcard/a/b"; a path with no dot makes substring throw, which
            // ends in the failure toast.
            TorveTo_2.uncompress(zipFilePath, zipFilePath.substring(0, zipFilePath.lastIndexOf(".")));
            updataFileList();
            showUnCompressResultToast(true);
        } catch (Exception | OutOfMemoryError ex) {
            showUnCompressResultToast(false);
            LogWD.writeMsg(ex);
        }
    }

    // 弹出解压结果的toast提示
    protected void showUnCompressResultToast(boolean IsSuccess) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "showUnCompressResultToast() isSuccess = " + IsSuccess);
        // Hides the progress dialog first so it never stays open behind the result toast.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        // Toasts need a Looper on the calling thread, and the extraction worker has none, so one
        // is prepared here; Looper.prepare throws if the thread already has one.
        Looper.prepare();
        if (IsSuccess) {
            UtilTools.showToast(MainFrameHandleInstance.getInstance().getCurrentContext(),
                    Strings.getString(R.string.IStorage_Zip_unzipSuccess,
                            MainFrameHandleInstance.getInstance().getCurrentContext()));
        } else {
            UtilTools.showToast(MainFrameHandleInstance.getInstance().getCurrentContext(),
                    Strings.getString(R.string.IStorage_Zip_unFailure,
                            MainFrameHandleInstance.getInstance().getCurrentContext()));
        }
        // Runs the thread's message queue so the toast is shown; this call does not return until
        // that looper quits.
        Looper.loop();
    }

    @Override
    public void checkCopyTaskCommandHandle(JudgeType type, int results) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "checkCopyTaskCommandHandle() resultStatus = " + results);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        // Result codes 11 and 12 are reported as extraction errors; any other value only hides the
        // progress dialog.
        if (results == 11 || results == 12) {
            // 解压出错
            showUnCompressResultToast(false);
        }
    }

    @Override
    public void finishCopyTaskCommandHandle(int results) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "FileOpenHandler finishCopyTaskCommandHandle() result = " + results);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        // Zero is success: refresh the folder, run the temp-file hook, then show the success
        // toast; any nonzero result shows the failure toast.
        if (results == 0) {
            updataFileList();
            deleteTempFile();
            showUnCompressResultToast(true);
        } else {
            showUnCompressResultToast(false);
        }
    }

    private void updataFileList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "updataFileList()");
        boolean isSuccess = false;
        // 检测fileList的正确性
        if (null != mParentView && mParentView instanceof FileListShowView
                && null != ((FileListShowView) mParentView).getFilelistDataSourceOptHandle()
                .getFileListDataSourceAcceptHandle())
            isSuccess = true;

        if (isSuccess) {
            // 在指定的路径下查看文件列表
            ((FileListShowView) mParentView).getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle()
                    .queryFileListForFolderPath(UtilTools.getFilePath(mCurrOpenFileNode.getFileDevPath()));
        }
    }

    /**
     * Empty here and protected, so nothing is deleted unless a subclass overrides it.
     */
    protected void deleteTempFile() {
    }

    /**
     * Only logs; no replace choice changes state in this class.
     */
    @Override
    public void finishChooiceReplaceResult(int result) {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "finishChooiceReplaceResult() result = " + result);
    }

}
