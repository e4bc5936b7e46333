/*
 * Base for the picture player's delete handlers. It holds the delete listener and the FileNode to
 * delete, and subclasses read both directly through the protected fields. It also clears the
 * favourite and top records for a deleted path on a background thread. Subclasses override
 * deleteFile and call super first.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer;

import com.SelvoTro.PhotoPlayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate.UpdateForDeleteFavAndTopRecord;

public class PicturePlayerDataHandler {
    public PicturePlayerDataHandler(IPicturePlayerDeleteFileFinished mDeleteFinish,FileNode currFileNode){
        mIPicturePlayerDeleteFileFinished = mDeleteFinish;
        mCurrDeleteFileNode = currFileNode;
    }
    
    /**
     * Empty hook; the subclasses do the actual deletion and report the outcome through
     * mIPicturePlayerDeleteFileFinished.
     */
    public void deleteFile(){
    }
    
    protected void updateDeleteFavAndTop(final String deletePath) {
        // Each call starts a new thread and returns at once, so a caller may report success before
        // the fav and top records are updated.
        new Thread() {
            @Override
            public void run() {
                // 更新新的top页 和fav
                UpdateForDeleteFavAndTopRecord updateForDeleteFavAndTopRecord = new UpdateForDeleteFavAndTopRecord();
                updateForDeleteFavAndTopRecord.deleteFav(deletePath);
                updateForDeleteFavAndTopRecord.deleteTop(deletePath);
            }
        }.start();
    }
    
    public FileNode getCurrDeleteFileNode() {
        return mCurrDeleteFileNode;
    }

    /**
     * Lets one handler be reused for another node; subclasses read mCurrDeleteFileNode when
     * deleteFile runs, so set it before that call.
     */
    public void setCurrDeleteFileNode(FileNode currDeleteFileNode) {
        this.mCurrDeleteFileNode = currDeleteFileNode;
    }


    protected IPicturePlayerDeleteFileFinished mIPicturePlayerDeleteFileFinished;
    protected FileNode mCurrDeleteFileNode;
    
}
