/*
 * Model for sending phone data to the device. The constructor calls init, which starts the shared
 * MigrationHandlerInstance only when its work thread has not begun, so several instances of this
 * model share one handler. startMigrationPhoneData2Device replaces the handler's selection list
 * and then starts the transfer. The progress and summary methods read counters from the handler's
 * per-type parsers.
 */
package com.SelvoTro.dataMigration.mode;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dataMigration.contract.MigrationData2DeviceContract;
import com.SelvoTro.dataMigration.mode.bean.CurTransferInfo;
import com.SelvoTro.dataMigration.mode.bean.MigrationDetail;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.MigrationHandlerInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * funcitondescribe:向设备迁移数据model
 */
public class Migration2DeviceMode implements MigrationData2DeviceContract.Mode {

    /**
     * This list is reused: getFinishedMigrationData clears and refills it, so a reference returned
     * earlier is overwritten by the next call.
     */
    private ArrayList<MigrationDetail> migrationDetails = new ArrayList<>();

    public Migration2DeviceMode() {
        init();
    }

    @Override
    public void init() {
        // The guard skips re-initialization when the work thread is already running, for example
        // when a second model is created during a transfer.
        if(!MigrationHandlerInstance.getInstance().ismIsBeginWorkThread()){
            //初始化处理中心
            MigrationHandlerInstance.getInstance().initMigrationHandlerInstance(WDApplication.getInstance());
        }
    }

    @Override
    public void startMigrationPhoneData2Device(List<SelectContent> selectContentItems) {
        // Clearing before addAll keeps earlier selections from carrying over; unlike the
        // phone-side model, an empty selection is still passed on and the transfer is still
        // started.
        MigrationHandlerInstance.getInstance().getMigrationContentHandler().getTransferSelectContentList().clear();
        MigrationHandlerInstance.getInstance().getMigrationContentHandler().getTransferSelectContentList().addAll(selectContentItems);
        //执行备份处理
        MigrationHandlerInstance.getInstance().getMigrationContentHandler().startTransferFileHandler();
    }

    @Override
    public void stopMigrationPhoneData2Device() {
        //停止迁移数据到设备的业务处理程序
        MigrationHandlerInstance.getInstance().getMigrationContentHandler().endTransferFileHandler();
    }

    @Override
    public ArrayList<MigrationDetail> getFinishedMigrationData() {
        // The types are added in a fixed order: contacts, photos, music, videos, documents; a type
        // whose parser handler is null is skipped, so the list can hold fewer than five entries.
        migrationDetails.clear();
        //通讯录
        addMigrationDetail(MigrationHandlerInstance.getInstance().getMigrationContentHandler().getTransferParserContactHandler() , Strings.getString(R.string.FileMove_TypeContact_Message));
        //照片
        addMigrationDetail(MigrationHandlerInstance.getInstance().getMigrationContentHandler().getTransferParserPicturesHandler(), Strings.getString(R.string.App_Label_Photos));
        //音乐
        addMigrationDetail(MigrationHandlerInstance.getInstance().getMigrationContentHandler().getTransferParserMusicHandler(), Strings.getString(R.string.App_Label_Musics));
        //视频
        addMigrationDetail(MigrationHandlerInstance.getInstance().getMigrationContentHandler().getTransferParserVideosHandler(), Strings.getString(R.string.App_Label_Videos));
        //文档
        addMigrationDetail(MigrationHandlerInstance.getInstance().getMigrationContentHandler().getTransferParserDocumentsHandler(), Strings.getString(R.string.App_Label_Documents));
        return migrationDetails;
    }

    @Override
    public CurTransferInfo getCurTransferTaskInfo() {
        // Progress counts finished, failed and already-existing items together, so with max 20 and
        // 15 finished, 2 failed and 3 existing, progress equals 20.
        CurTransferInfo info = new CurTransferInfo();
        //获取当前传输的任务
        info.transferTaskInfo = MigrationHandlerInstance.getInstance().getMigrationContentHandler().getCurrBackupParserHandler().getCurBackupingTaskFile();
        //获取当前任务总数
        info.max = MigrationHandlerInstance.getInstance().getMigrationContentHandler().getCurrBackupParserHandler().getCurrBackupCount();
        //获取当前任务完成数
        info.progress = MigrationHandlerInstance.getInstance().getMigrationContentHandler().getCurrBackupParserHandler().getCurrFinishedCount() +
                MigrationHandlerInstance.getInstance().getMigrationContentHandler().getCurrBackupParserHandler().getCurrErrorCount() +
                MigrationHandlerInstance.getInstance().getMigrationContentHandler().getCurrBackupParserHandler().getCurrExistCount();
        return info;
    }

    //获取传输解析类的状态信息添加到迁移界面数据集中
    private void addMigrationDetail(TransferParserBasicHandler handler, String name){
        if (handler == null ) return;
        int totalCount = handler.getCurrBackupCount();
        int failedCount = handler.getCurrErrorCount();
        // Items that already existed are excluded from both the attempted and the successful
        // counts: with total 10, existing 3 and errors 2, backupCount is 7 and successCount is 5.
        int backupCount = totalCount - handler.getCurrExistCount();
        int successCount = backupCount - failedCount;
        migrationDetails.add(new MigrationDetail(name,
                backupCount,
                successCount,
                failedCount));
    }
}
