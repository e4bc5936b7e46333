/*
 * Base for file transfer handlers: extends TransferHandler and gives each subclass its own
 * WifiDiskWebDavJNIDaoImpl for WebDAV commands, with currentPath starting at -1.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferHandler;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;

public class FileTransferHandle extends TransferHandler {

    /**
     * 备份模块操作AO
     */
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

    protected int currentPath;



    public FileTransferHandle(){
        super();
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        currentPath = -1;
    }


}
