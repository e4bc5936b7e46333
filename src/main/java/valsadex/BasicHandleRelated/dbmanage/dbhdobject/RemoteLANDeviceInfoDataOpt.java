/*
 * Pairs a local device record (through DeviceInfoDataOpt) with a remote device record (through
 * RemoteDeviceInfoDataOpt) that share one device ID, and returns or stores them together as
 * RemoteLANDeviceInfoBean objects. Lookups, listings and deletes lock this instance, while the
 * save locks the application's SQLite helper object instead. Saving writes the local record first,
 * then copies its device ID into the remote record before writing that one, so the two rows end up
 * keyed by the same ID. acceptAllSqlData dumps every row of both tables to the SQLite log channel.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

public class RemoteLANDeviceInfoDataOpt {

    /**
     * Source of the remote half of each pair; every method here reads and writes remote rows
     * through this helper.
     */
    private RemoteDeviceInfoDataOpt remDevInfoDataOpt;
    /**
     * Source of the local half of each pair; its device ID is the key that joins the two tables.
     */
    private DeviceInfoDataOpt devInfoDataopt;

    /**
     * Each instance builds its own pair of helpers; the setters below can replace them later.
     */
    public RemoteLANDeviceInfoDataOpt(){

        this.remDevInfoDataOpt = new RemoteDeviceInfoDataOpt();
        this.devInfoDataopt = new DeviceInfoDataOpt();
    }

    /**
     * 根据DevID查询对应的所有数据， 并生成RemoteLANDeviceInfoBean， 返回查询的结果
     */
    public RemoteLANDeviceInfoBean acceptRemoteLANDevInfofromDevId(int deviceID){

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "acceptRemoteLANDevInfofromDevId() devId = " + deviceID);

        // Holding the instance lock makes the two lookups below run as one step with respect to
        // other calls on this object.
        synchronized (this){

            RemoteLANDeviceInfoBean remLanDeviceInfoBean = new RemoteLANDeviceInfoBean();
            // Both halves are fetched by the same ID, and whatever each lookup returns is stored
            // as is, so either half may be empty if only one table holds the ID.
            remLanDeviceInfoBean.setDeviceInfoBean(devInfoDataopt.acceptDeviceInfoFromDevID(deviceID));
            remLanDeviceInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(deviceID));

            return remLanDeviceInfoBean;
        }
    }

    /**
     * Resolves the serial number to a local record first and then uses that record's ID for the
     * remote lookup; when no local record matches, an empty bean with neither half set is returned
     * rather than null.
     */
    public RemoteLANDeviceInfoBean acceptRemoteLANDevInfoFromDevSN(String deviceSN) {

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "acceptRemoteLANDevInfoFromDevSN() deviceSN = " + deviceSN);
        synchronized (this) {

            RemoteLANDeviceInfoBean remLanDeviceInfoBean = new RemoteLANDeviceInfoBean();
            DeviceInfoBean deviceInfoBeanR = new DeviceInfoBean();

            deviceInfoBeanR = devInfoDataopt.acceptDeviceInfoFromDeviseSN(deviceSN);
            if(deviceInfoBeanR != null){
                remLanDeviceInfoBean.setDeviceInfoBean(deviceInfoBeanR);
                // The ID is taken from the local record just found, since the remote table is
                // looked up by device ID and not by serial number.
                int devID = remLanDeviceInfoBean.getDeviceInfoBean().getDevID();
                remLanDeviceInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devID));
            }
            return remLanDeviceInfoBean;
        }
    }

    /*读取全部的数据*/
    public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(){

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "acceptAllRecordRemoteLANDevInfo()");
        synchronized (this){

            List<RemoteLANDeviceInfoBean> remLanDevInfoBeanList = new ArrayList<RemoteLANDeviceInfoBean>();
            // The remote table drives this listing: one pair is built per remote record returned
            // for argument 0, and its local half is looked up by that record's device ID.
            List<RemoteDeviceInfoBean> remDevInfoBeanList = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);

            for(RemoteDeviceInfoBean remDevInfoBean : remDevInfoBeanList){

                int devId = remDevInfoBean.getDevId();

                DeviceInfoBean devInfoBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);

                RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean(devInfoBean, remDevInfoBean);

                remLanDevInfoBeanList.add(remLanDevInfoBean);
            }

            return remLanDevInfoBeanList;
        }
    }

    /**
     * Same listing as above, but it fills and returns the caller's own list object, so the caller
     * sees its previous contents replaced.
     */
    public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(List<RemoteLANDeviceInfoBean> remoteDeviceCount){

        // The list is dereferenced here before any check, so a null argument fails with an
        // exception at this line.
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "acceptAllRecordRemoteLANDevInfo()" + " remoteDeviceCount = " + remoteDeviceCount.size());
        synchronized (this){

            if(remoteDeviceCount.size() != 0){

                // Old entries are dropped so the result holds only the current rows and nothing
                // twice.
                remoteDeviceCount.clear();
            }

            List<RemoteLANDeviceInfoBean> remLanDevInfoBeanList = remoteDeviceCount;
            List<RemoteDeviceInfoBean> remDevInfoBeanList = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
            for(RemoteDeviceInfoBean remDevInfoBean : remDevInfoBeanList){

                int devId = remDevInfoBean.getDevId();

                DeviceInfoBean devInfoBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);

                RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean(devInfoBean, remDevInfoBean);

                remLanDevInfoBeanList.add(remLanDevInfoBean);
            }

            return remLanDevInfoBeanList;
        }
    }


    /**
     * Writes the local record, stamps its device ID onto the remote record, then writes the remote
     * record; true only when both writes report success.
     */
    public boolean saveRemLanDeviceInfo(RemoteLANDeviceInfoBean remLanDeviceInfoBean){

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "saveRemLanDeviceInfo()");
        // Locks the shared SQLite helper, the same object the row-level helpers of this package
        // lock, so the two writes are not interleaved with those calls.
        synchronized (WDApplication.getInstance().getWdSQLite()){

            boolean isDevInfoSuccess = devInfoDataopt.saveDeviceInfo(remLanDeviceInfoBean.getDeviceInfoBean());
            boolean isSuccess = false;

            if(isDevInfoSuccess){

                // A local save that succeeded with no remote half returns false at once, leaving
                // the local row written.
                if(null == remLanDeviceInfoBean.getRemDevInfoBean()){

                    return false;
                } else {

                    // Copies the ID held by the local bean after its save into the remote bean, so
                    // the remote row is written under the same device ID.
                    remLanDeviceInfoBean.getRemDevInfoBean().setDevId(remLanDeviceInfoBean.getDeviceInfoBean().getDevID());
                }
            }
            // This step runs whether or not the local save succeeded; when it failed, the remote
            // bean keeps whatever device ID it already had.
            boolean isRemDevInfoSuccess = remDevInfoDataOpt.saveRemoteDeviceInfo(remLanDeviceInfoBean.getRemDevInfoBean());

            // Example: local save true, remote save false gives false, even though the local row
            // is now stored.
            if(isDevInfoSuccess && isRemDevInfoSuccess){

                isSuccess = true;
            } else {

                isSuccess = false;
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "saveRemLanDeviceInfo() isSuccess = " + isSuccess);
            return isSuccess;
        }
    }

    public boolean deleteRemoteLANDevInfoByDevId(int deviceID){

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "deleteRemoteLANDevInfoByDevId() devId = " + deviceID);
        synchronized (this){

            boolean isDelSuccess = false;

            // Both deletes run regardless of each other's result, so one table can lose its row
            // while the method still returns false.
            boolean isDelDevInfoSuccess = devInfoDataopt.deleteDeviceInfoRecordFromdevId(deviceID);
            boolean isDelRemDevInfoSuccess = remDevInfoDataOpt.deleteRemoteDeviceInfoRecord(deviceID);

            // Example: a device with a local row but no remote row has its local row removed, yet
            // the call returns false because the remote delete reports failure.
            if(isDelDevInfoSuccess && isDelRemDevInfoSuccess){

                isDelSuccess = true;
            } else {

                isDelSuccess = false;
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "deleteRemoteLANDevInfoByDevId() isDelSuccess = " + isDelSuccess);
            return isDelSuccess;
        }
    }
    
    //读出数据库的所有数据
    public void acceptAllSqlData(){

        // Runs without taking either lock, so concurrent writes can change the tables between the
        // two reads below.
        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData()");

        int i = 0;
        // Every remote row is read here, not only those returned for argument 0 in the listing
        // methods above.
        List<RemoteDeviceInfoBean> remoteDeviceInfoBeanList = remDevInfoDataOpt.acceptAllRemoteDeviceInfo();

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData() remoteDataSize = " + remoteDeviceInfoBeanList.size());

        // Each row is logged on one line with its position in the list, starting from 0.
        for(i = 0; i < remoteDeviceInfoBeanList.size(); i++){

            RemoteDeviceInfoBean remoteDeviceInfoBean = remoteDeviceInfoBeanList.get(i);

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData() 第_"
                                                + i 
                                                + "_个远程设备数据"
                                                + " DeviceIP = " + remoteDeviceInfoBean.getRemoteIp()
                                                + " DeviceSN = " + remoteDeviceInfoBean.getDeviceSN()
                                                + " ServerDevId = " + remoteDeviceInfoBean.getServerDevId()
                                                + " ServerLicense = " + remoteDeviceInfoBean.getServerLicense()
                                                + " ServerUID = " + remoteDeviceInfoBean.getServerUID()
                                                + " DevId = " + remoteDeviceInfoBean.getDevId()
                                                + " IsFail = " + remoteDeviceInfoBean.getIsFail()
                                                + " IsUnBinding = " + remoteDeviceInfoBean.getIsUnBinding()
                                                + " LoginTime = " + remoteDeviceInfoBean.getLoginTime()
                                                + " RemoteDevId = " + remoteDeviceInfoBean.getRemoteDevId()
                                                + " RemotePort = " + remoteDeviceInfoBean.getRemotePort());
        }

        // The local table is read separately, so rows are not matched up by device ID in this
        // dump.
        List<DeviceInfoBean> deviceInfoBeanList = devInfoDataopt.getAllData();

        LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData() localDataSize = " + deviceInfoBeanList.size());

        for(i = 0; i < deviceInfoBeanList.size(); i++){

            DeviceInfoBean deviceInfoBean = deviceInfoBeanList.get(i);

            LogWD.writeMsg(this, LogManagerWD.MODE_SQLITE, "acceptAllSqlData() 第_"
                                                + i
                                                + "_个本地设备数据"
                                                + " DeviceIP = " + deviceInfoBean.getDeviceIP()
                                                + " DeviceSN = " + deviceInfoBean.getDeviceSN()
                                                + " DeviceCompatibility = " + deviceInfoBean.getDeviceCompatibility()
                                                + " DeviceGLID = " + deviceInfoBean.getDeviceGLID()
                                                + " DeviceIMEI = " + deviceInfoBean.getDeviceIMEI()
                                                + " DeviceMac0 = " + deviceInfoBean.getDeviceMac0()
                                                + " DeviceMac1 = " + deviceInfoBean.getDeviceMac1()
                                                + " DeviceModules = " + deviceInfoBean.getDeviceModules()
                                                + " DeviceName = " + deviceInfoBean.getDeviceName()
                                                + " DevicePin = " + deviceInfoBean.getDevicePin()
                                                + " DeviceSSID = " + deviceInfoBean.getDeviceSSID()
                                                + " DeviceTypeLine = " + deviceInfoBean.getDeviceTypeLine()
                                                + " DeviceVendor = " + deviceInfoBean.getDeviceVendor()
                                                + " DeviceVersion = " + deviceInfoBean.getDeviceVersion()
                                                + " DeviceXLSN = " + deviceInfoBean.getDeviceXLSN()
                                                + " DevServerUID = " + deviceInfoBean.getServerUID()
                                                + " DevCurOpt = " + deviceInfoBean.getCurOpt()
                                                + " DevicePort = " + deviceInfoBean.getDevicePort()
                                                + " DevID = " + deviceInfoBean.getDevID()
                                                + " DevPort = " + deviceInfoBean.getPort());
        }
    }

    public RemoteDeviceInfoDataOpt getRemDevInfoDataOpt() {
        return remDevInfoDataOpt;
    }

    /**
     * Replacing a helper changes the data source for every later call on this instance.
     */
    public void setRemDevInfoDataOpt(RemoteDeviceInfoDataOpt remDevInfoDataOpt) {
        this.remDevInfoDataOpt = remDevInfoDataOpt;
    }

    public DeviceInfoDataOpt getDevInfoDataopt() {
        return devInfoDataopt;
    }

    public void setDevInfoDataopt(DeviceInfoDataOpt devInfoDataopt) {
        this.devInfoDataopt = devInfoDataopt;
    }
}
