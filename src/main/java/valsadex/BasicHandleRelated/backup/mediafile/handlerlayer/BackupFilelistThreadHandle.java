package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

import java.lang.ref.WeakReference;

/**
 * Runs one data-layer step off the calling thread; the logic layer is held weakly, and run does
 * nothing once it or its data layer is gone.
 */
public class BackupFilelistThreadHandle implements Runnable {

    public static final int CHECK_AND_CREAT_PATH =1;
    public static final int ADD_BACKUP_DATA =2;
    protected WeakReference<BackupLogicLayer> mLogicLayer;

    protected int mWorkType;

    /**
     * worktype must be CHECK_AND_CREAT_PATH or ADD_BACKUP_DATA; any other value makes run do
     * nothing.
     */
    public BackupFilelistThreadHandle( BackupLogicLayer logicLayer,int worktype)
    {
        mLogicLayer = new WeakReference<BackupLogicLayer>(logicLayer);
        mWorkType=worktype;
    }

    @Override
    public void run()
    {
        BackupLogicLayer logicLayer = mLogicLayer.get();
        BackupDataLayer dataLayer = logicLayer == null ? null : logicLayer.getBackupDataLayer();
        if( dataLayer == null )
        {
            return;
        }
        if( mWorkType == CHECK_AND_CREAT_PATH )
        {
            dataLayer.startCheckAndCreatPaths();
        }else if( mWorkType == ADD_BACKUP_DATA )
        {
            dataLayer.addFileNodeList();
        }
    }
}
