/*
 * A lazily created singleton that rebuilds its root list on every acceptMountDir. It reads volumes
 * through MountStorageManage and scans directories when that finds none. It makes sure the primary
 * external storage is present, then converts each volume into a MountFileBean.
 * getExtandSdcardtorage then looks roots up by storage type.
 */
package valsadex.BasicHandleRelated.filesourcemanage.localfilemanage;

import android.os.Environment;

import com.SelvoTro.Explorer.newfilerwapi.MountStorageBean;
import com.SelvoTro.Explorer.newfilerwapi.MountStorageManage;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage roots of the phone (internal storage, external SD card) that the local file list
 * shows at its top level. acceptMountDir reads the mounted volumes through MountStorageManage
 * (USB volumes skipped: the drive has its own list) and keeps them as MountFileBean entries.
 */
public class GetFinalStorageForLocal {
    private static GetFinalStorageForLocal mInstance = null;

    private final ArrayList<MountFileBean> mStorageDirList = new ArrayList<MountFileBean>();

    private GetFinalStorageForLocal() {
    }

    /**
     * Synchronized so two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized GetFinalStorageForLocal getInstance() {
        if (mInstance == null) {
            mInstance = new GetFinalStorageForLocal();
        }
        return mInstance;
    }

    public void acceptMountDir() {
        MountStorageManage storageManage = MountStorageManage.getInstance();
        storageManage.acceptMountStorageVolume(true);
        if (storageManage.getStorageDirList().isEmpty()) {
            storageManage.acceptMountStorageDir(true);
        }
        // The primary storage is always there, even where the volume list cannot be read.
        String sdcardPath = Environment.getExternalStorageDirectory().toString();
        // Inserted at index 0, so the primary storage is the first root whenever it had to be
        // added.
        if (!storageManage.isExistMountDir(sdcardPath)) {
            MountStorageBean primary = new MountStorageBean();
            primary.setMSBValue(new File(sdcardPath), sdcardPath);
            storageManage.getStorageDirList().add(0, primary);
        }

        // Clear and refill happen under the list's lock, the same one getExtandSdcardtorage takes,
        // so a lookup never sees a half-built list. getStorageDirList hands out this same object
        // uncopied, so its contents change whenever acceptMountDir runs again.
        synchronized (mStorageDirList) {
            mStorageDirList.clear();
            for (MountStorageBean storageBean : storageManage.getStorageDirList()) {
                mStorageDirList.add(toMountFileBean(storageBean));
            }
        }
    }

    public ArrayList<MountFileBean> getStorageDirList() {
        return mStorageDirList;
    }

    /**
     * The first root of the given type (MountStorageBean.MSB_*), or null.
     */
    public MountFileBean getExtandSdcardtorage(int storageType) {
        // The first matching entry wins; null comes back for an unknown type or before
        // acceptMountDir has run.
        synchronized (mStorageDirList) {
            for (MountFileBean bean : mStorageDirList) {
                if (bean.getMStorageType() == storageType) {
                    return bean;
                }
            }
        }
        return null;
    }

    private MountFileBean toMountFileBean(MountStorageBean storageBean) {
        File dir = new File(storageBean.getMSBPath());
        MountFileBean bean = new MountFileBean();
        bean.setMFBName(storageBean.getMSBName());
        bean.setMFBPath(storageBean.getMSBPath());
        bean.setMFBSize("" + storageBean.getMSBTotalSize());
        bean.setMFBTime(UtilTools.getFileLastModifiedTime(dir));
        bean.setMFBLimit(storageBean.getMSBLimit());
        bean.setMFBType("DIR");
        bean.setMStorageType(storageBean.getMSBType());
        return bean;
    }
}
