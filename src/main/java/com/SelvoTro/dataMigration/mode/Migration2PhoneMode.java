/*
 * Model for receiving data from the device onto the phone. As in the device-side model, the
 * constructor initializes the shared MigToPhoneHandlerInstance only when its work thread has not
 * started; starting replaces the selection list and begins the transfer, and summaries come from
 * per-type parser counters. This model also maps folder names reported by the delete-file SDK to
 * display labels through two parallel arrays. It caches the migration folder name after the first
 * non-null lookup.
 */
package com.SelvoTro.dataMigration.mode;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.contract.MigrationData2PhoneContract;
import com.SelvoTro.dataMigration.mode.bean.CurTransferInfo;
import com.SelvoTro.dataMigration.mode.bean.MigrationDetail;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.DeleteFileInstance;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.MigToPhoneHandlerInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * funcitondescribe:接收从设备过来的数据数据 model
 */
public class Migration2PhoneMode implements MigrationData2PhoneContract.Mode {
    /**
     * These folder names are matched against the names the SDK reports in
     * getMigrationFileFolderItems.
     */
    private static final String TF_CONTACTS = "Contacts";    // 联系人文件夹名称
    private static final String TF_PICTURES = "Photos";      // 照片文件夹名称
    private static final String TF_MUSIC = "Musics";         // 音频文件夹名称
    private static final String TF_VIDEOS = "Videos";        // 视频文件夹名称
    private static final String TF_DOCUMENTS = "Documents";  // 文档文件夹名称
    /**
     * MigrationItems and MigrationItemsStrings are parallel arrays: the label at index i belongs
     * to the folder at index i, so reordering one without the other attaches the wrong labels.
     */
    public static final String[] MigrationItems = new String[]{TF_CONTACTS, TF_PICTURES, TF_MUSIC, TF_VIDEOS, TF_DOCUMENTS};
    /**
     * These labels are computed once, when the class is initialized; later results of
     * Strings.getString are not picked up unless the array is reassigned.
     */
    public static String[] MigrationItemsStrings = new String[]{Strings.getString(R.string.FileMove_TypeContact_Message),
            Strings.getString(R.string.App_Label_Photos),
            Strings.getString(R.string.App_Label_Musics),
            Strings.getString(R.string.App_Label_Videos),
            Strings.getString(R.string.App_Label_Documents)
    };
    /**
     * Filled by getMigrationFileFolderItems, which clears it first on each call.
     */
    private ArrayList<String> supportMigrationItem = new ArrayList<>();
    /**
     * Stays null until getMigrationFileFolder first gets a non-null answer.
     */
    private String fileFolderName;//文件夹名称

    private ArrayList<MigrationDetail> migrationDetails = new ArrayList<>();

    public Migration2PhoneMode() {
        init();
    }

    @Override
    public void init() {
        if (!MigToPhoneHandlerInstance.getInstance().ismIsBeginWorkThread()) {
            //初始化处理中心
            MigToPhoneHandlerInstance.getInstance().initMigToPhoneHandlerInstance(WDApplication.getInstance());
        }
    }

    @Override
    public String getMigrationFileFolder() {
        // The SDK is asked only while the cache is null: a null answer is requested again on the
        // next call, but a non-null one is kept for the life of this instance.
        if (fileFolderName == null) {
            fileFolderName = DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().isExistFileInMigrationDir();
        }
        return fileFolderName;
    }

    @Override
    public void startMigrationData2Phone(List<SelectContent> selectContentItems) {
        // A null or empty selection returns without touching the handler, so its previous
        // selection list stays in place.
        if (selectContentItems == null || selectContentItems.size() == 0) return;
        MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getTransferSelectContentList().clear();
        MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getTransferSelectContentList().addAll(selectContentItems);
        //执行备份处理
        MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().startTransferFileHandlerToPhone();
    }

    @Override
    public void stopMigrationDeviceData2Phone() {
        //停止迁移数据到设备的业务处理程序
        MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().endTransferFileHandler();
    }

    @Override
    public ArrayList<MigrationDetail> getFinishedMigrationData() {
        // The field is reused: it is cleared and refilled in the fixed type order, and any type
        // whose handler is null is skipped.
        migrationDetails.clear();
        //通讯录
        addMigrationDetail(MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getTransferParserContactHandler(), Strings.getString(R.string.FileMove_TypeContact_Message));
        //照片
        addMigrationDetail(MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getTransferParserPicturesHandler(), Strings.getString(R.string.App_Label_Photos));
        //音乐
        addMigrationDetail(MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getTransferParserMusicHandler(), Strings.getString(R.string.App_Label_Musics));
        //视频
        addMigrationDetail(MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getTransferParserVideosHandler(), Strings.getString(R.string.App_Label_Videos));
        //文档
        addMigrationDetail(MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getTransferParserDocumentsHandler(), Strings.getString(R.string.App_Label_Documents));

        return migrationDetails;
    }

    @Override
    public CurTransferInfo getCurTransferTaskInfo() {
        // Progress adds finished, failed and already-existing items, so it reaches max once every
        // item of the current task is accounted for.
        CurTransferInfo info = new CurTransferInfo();
        //获取当前传输的任务
        info.transferTaskInfo = MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getCurrBackupParserHandler().getCurBackupingTaskFile();
        //获取当前任务总数
        info.max = MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getCurrBackupParserHandler().getCurrBackupCount();
        //获取当前任务完成数
        info.progress = MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getCurrBackupParserHandler().getCurrFinishedCount() +
                MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getCurrBackupParserHandler().getCurrErrorCount() +
                MigToPhoneHandlerInstance.getInstance().getMigToPhoneContentHandler().getCurrBackupParserHandler().getCurrExistCount();
        return info;
    }

    @Override
    public ArrayList<String> getMigrationFileFolderItems() {
        ArrayList<String> items = DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().getMigrationItems();
        // An empty SDK result returns null instead of a list and leaves supportMigrationItem as
        // the previous call left it, so callers must check for null.
        if (items.size() == 0) return null;
        supportMigrationItem.clear();
        // No scheduler is set, so the chain runs on the calling thread and the list is filled
        // before the return below.
        Observable.fromArray(items.toArray(new String[items.size()]))
                //只获取支持的迁移列表
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Unknown folder names are dropped: ["Photos", "Apps", "Videos"] passes
                        // only "Photos" and "Videos" through.
                        return Arrays.asList(MigrationItems).contains(s);
                    }
                })
                //返回对应的名称
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        String migrationName = null;
                        // The filter guarantees a match, so the loop always finds a label and
                        // never returns null; the loop has no break, but the entries differ, so at
                        // most one index matches.
                        for (int i = 0; i < MigrationItems.length; i++) {
                            if (s.equals(MigrationItems[i])) {
                                migrationName = MigrationItemsStrings[i];
                            }
                        }
                        return migrationName;
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Labels come out in the SDK's order, not in MigrationItems order, and a
                        // name the SDK reports twice is added twice.
                        supportMigrationItem.add(s);
                    }
                });
        // This returns the field itself, so the next call clears the list the caller is holding.
        return supportMigrationItem;
    }

    @Override
    public void getMigrationFileFolderItemsForWiFi(IRecallHandle migrationRecallHandle, String password) {
        // The password is passed through unchanged, and the item list reaches the caller through
        // the handle.
        DeleteFileInstance.getInstance().getDeleteMigrationFileSDK().getMigrationItemsForWiFi(migrationRecallHandle, password);
    }

    //获取传输解析类的状态信息添加到迁移界面数据集中
    private void addMigrationDetail(TransferParserBasicHandler handler, String name) {
        if (handler == null) return;
        int totalCount = handler.getCurrBackupCount();
        int failedCount = handler.getCurrErrorCount();
        // This is the same arithmetic as the device-side model: with total 8, existing 2 and
        // errors 1, backupCount is 6 and successCount is 5.
        int backupCount = totalCount - handler.getCurrExistCount();
        int successCount = backupCount - failedCount;
        migrationDetails.add(new MigrationDetail(name, backupCount, successCount, failedCount));
    }
}
