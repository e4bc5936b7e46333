/*
 * Backs a grid in which each cell shows one camera's photo list: its name, a thumbnail and, while
 * a backup runs, the upload progress of the camera being sent. The constructor and setCameraList
 * build an ordered list of camera keys from a map of camera node to photo nodes. getView takes the
 * key at a position from that list and looks up its photos in the map, so the two must stay in
 * step. Upload state is read from the BackupTransferManager singleton on every bind rather than
 * kept here. Rename and delete dialogs opened from cells get the shared Handler and the cell
 * position.
 */
package com.SelvoTro.newphonebackup.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.dialog.CancelBackupDialog;
import com.SelvoTro.newphonebackup.dialog.DeleteCameraListDialog;
import com.SelvoTro.newphonebackup.dialog.RenameCameraListDialog;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.newphonebackup.view.MCircleSeekBar;
import com.SelvoTro.newphonebackup.view.NoRecycledimageView;
import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TransferPicCameraGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Supplies both the cell count and each camera's photo list; its own key order is never used
     * for display.
     */
    private HashMap<FileNode, List<FileNode>> cameraListDatas;
    private Handler mHandler;
    /**
     * Read once at construction from the registered device info; used to build thumbnail URLs for
     * type 6 photo nodes.
     */
    protected String mDeviceIp;
    protected int mDevicePort;
    /**
     * Display order of the map's keys; the position passed to getView indexes this list, not the
     * map.
     */
    private LinkedList<FileNode> cameras = new LinkedList<FileNode>();

    public TransferPicCameraGridAdapter(Context context, HashMap<FileNode, List<FileNode>> cameraListDatas, Handler mHandler) {
        super();
        this.mContext = context;
        this.cameraListDatas = cameraListDatas;
        this.mHandler = mHandler;
        setFileNodes();

        // Device address and port are captured only here, so a later change in the registered
        // device is not seen by an existing adapter.
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * Appends every map key to cameras, but puts the "Default" camera, and during an upload the
     * camera whose name matches the upload path, at the front. Because both use addFirst,
     * whichever of the two the iteration meets later ends up first: keys met as Default then A
     * (uploading) give [A, Default, ...]. It never clears cameras, so a rebuild must clear first,
     * as setCameraList does.
     */
    private void setFileNodes() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "setFileNodes()");
        Set<FileNode> set = cameraListDatas.keySet();
        FileNode currentNode = BackupTransferManager.getInstance().getUploadFilePath();
        boolean isUploading = BackupTransferManager.getInstance().isUploading();
        Iterator<FileNode> iter = set.iterator();
        while (iter.hasNext()) {
            FileNode node = iter.next();
            if ("Default".equals(node.getFileName())) {
                cameras.addFirst(node);
                continue;
            }
            // Matches by file name rather than by node identity, and only counts while an upload
            // is actually running.
            if (currentNode != null && currentNode.getFileName().equals(node.getFileName()) && isUploading) {
                cameras.addFirst(node);
                continue;
            }
            cameras.addLast(node);
        }
    }

    @Override
    public int getCount() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getCount()");
        // Counts map entries, not the ordered list; getView guards positions beyond the list
        // separately.
        int count = 0;
        if (cameraListDatas != null && cameraListDatas.size() != 0) {
            count = cameraListDatas.size();
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getCount() count = "+count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return cameraListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.pic_camera_gridlist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Covers the count from the map exceeding the ordered list, for example after
        // removeFileNode drops a key from cameras only; such a cell is returned without being
        // bound.
        if (position >= cameras.size()) {
            return convertView;
        }
        final FileNode fileNode = cameras.get(position);
        final List<FileNode> lists = cameraListDatas.get(fileNode);
        holder.name.setText(fileNode.getFileName());
        holder.size.setVisibility(View.GONE);

        // Resets the circle to a fixed, non-interactive, empty state on every bind because
        // recycled views may still carry another cell's progress; isBackup2ShowItem shows it again
        // only for the uploading camera.
        holder.cricle.setRingMode(false);
        holder.cricle.setCanMove(false);
        holder.cricle.setShowProgressBar(false);
        holder.cricle.setProgress(0);
        // Only the first photo of a camera serves as its thumbnail, and loading is skipped when
        // the list is empty or that photo is marked local.
        if (lists.size() != 0 && !lists.get(0).isFileIsLocal()) {
            FileNode node = lists.get(0);
            String url;
            // type 6 nodes load their thumbnail from the device
            if (node.getFileTypeMarked() == 6) {
                url = node.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
            } else {
                url = node.getFilePath();
            }
            Glide.with(mContext).load(url).placeholder(R.drawable.ic_backup_default).error(R.drawable.ic_backup_default).into(holder.pic);
        }
        // Hides every overlay first, then the two checks re-show what applies. Order matters:
        // isBackup2ShowItem runs last and, when no upload is running, hides the cancel and
        // progress views that isExistUploadTask may have just shown.
        holder.edit.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.cancelBg.setVisibility(View.GONE);
        holder.process.setVisibility(View.GONE);
        isExistUploadTask(holder, fileNode);
        isBackup2ShowItem(holder, fileNode, position);
        // Listeners are set again on each bind so they capture this cell's node and position
        // rather than those of the view's previous use.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCameraList(fileNode, position);
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameCameraName(fileNode, position, lists);
            }
        });

        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel dialog receives no node or position, so what it cancels is decided
                // inside the dialog.
                CancelBackupDialog cancelBackupDialog = new CancelBackupDialog(mContext, R.style.wdDialog);
                cancelBackupDialog.show();
                cancelBackupDialog.setCanceledOnTouchOutside(false);
            }
        });

        holder.copying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, Strings.getString(R.string.PhotoBackup_Backuping_Hold,mContext), Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    /**
     * Passes the Handler and position so the dialog can report its outcome back to the screen that
     * owns the Handler.
     */
    private void deleteCameraList(FileNode file, int position) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "deleteCameraList()");
        DeleteCameraListDialog dialog = new DeleteCameraListDialog(mContext, R.style.wdDialog, file, mHandler, position);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Passes the camera's photo list along with the node, so the rename dialog has the photos
     * belonging to this camera.
     */
    private void renameCameraName(FileNode file, int position, List<FileNode> nodes) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "renameCameraName()");
        RenameCameraListDialog dialog = new RenameCameraListDialog(mContext, R.style.wdDialog, file, mHandler, position,nodes);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Marks a camera queued in the manager as waiting: shows cancel and progress, and sets the
     * waiting text on the copying label while leaving that label hidden.
     */
    private void isExistUploadTask(ViewHolder holder, FileNode file) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isExistUploadTask()");
        boolean exist2Task = BackupTransferManager.getInstance().isExist2Task(file);
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isExistUploadTask() exist2Task = "+exist2Task);

        if (exist2Task) {
            holder.copying.setText(Strings.getString(R.string.PhotoBackup_Waiting_Camera_List,mContext));
            holder.cancel.setVisibility(View.VISIBLE);
            holder.cancelBg.setVisibility(View.VISIBLE);
            holder.process.setVisibility(View.VISIBLE);
            holder.copying.setVisibility(View.GONE);
        } else {
            holder.cancel.setVisibility(View.GONE);
            holder.cancelBg.setVisibility(View.GONE);
            holder.process.setVisibility(View.GONE);
            holder.copying.setVisibility(View.GONE);
        }

    }

    /**
     * Fills in live progress only when an upload is running and this camera's name equals the
     * upload path's. It records the cell position as the current upload camera and shows the file
     * being sent as the picture. Done counts successes plus errors: 7 succeeded and 1 failed out
     * of 20 shows "8/20" and sets the bar to 40.
     */
    private void isBackup2ShowItem(ViewHolder holder, FileNode file, int position) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isBackup2ShowItem()");
        boolean isUploading = BackupTransferManager.getInstance().isUploading();
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isBackup2ShowItem() uploading = "+isUploading);
        if (isUploading) {
            boolean isShowCamera = false;
            FileNode uploadFile = BackupTransferManager.getInstance().getUploadFilePath();
            if (uploadFile.getFileName() != null && uploadFile.getFileName().equals(file.getFileName())) {
                isShowCamera = true;
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isBackup2ShowItem() isShowCamera = "+isShowCamera);
            if (isShowCamera) {
                BackupTransferManager.getInstance().setCurUploadCamera(position);
                FileNode uploadFile2 = BackupTransferManager.getInstance().getCurrUploadFile();
                LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isBackup2ShowItem() uploadFile = "+uploadFile2);
                if (uploadFile2 != null) {
                    String url = uploadFile2.getFilePath();
                    try {
                        // Skipping the memory cache makes each bind fetch the current file's image
                        // instead of reusing an earlier cached image for the same path.
                        Glide.with(mContext).load(url).placeholder(R.color.appgray).skipMemoryCache(true).into(holder.pic);
                    } catch (Exception e) {
                        LogWD.writeMsg(e);
                    }
                    holder.cancel.setVisibility(View.VISIBLE);
                    holder.cancelBg.setVisibility(View.VISIBLE);
                    holder.process.setVisibility(View.VISIBLE);
                    int allNum = BackupTransferManager.getInstance().getAllNum();
                    int errNum = BackupTransferManager.getInstance().getErrNum();
                    int culNum = BackupTransferManager.getInstance().getSuccNum();
                    holder.size.setText((culNum + errNum) + "/" + allNum);
                    int process = getProcess(culNum + errNum, allNum);
                    holder.process.setProgress(process);

                    int progress = BackupTransferManager.getInstance().getProcess();
                    holder.cricle.setProgress(progress);
                    holder.cricle.setVisibility(View.VISIBLE);
                    BackupTransferManager.getInstance().updataProcess(mContext,holder.cricle);
                }
            }
        } else {
            // With no upload running, the circle is hidden along with the other progress views.
            holder.cancel.setVisibility(View.GONE);
            holder.cancelBg.setVisibility(View.GONE);
            holder.process.setVisibility(View.GONE);
            holder.copying.setVisibility(View.GONE);
            holder.cricle.setVisibility(View.GONE);
        }
    }

    /**
     * Integer percentage truncated toward zero, for example 8 * 100 / 20 = 40 and 1 * 100 / 3 =
     * 33. Multiplying before dividing keeps small fractions from collapsing to 0.
     */
    private int getProcess(int culNum, int allNum) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getProcess() culNum = "+culNum + " allNum = "+allNum);
        return culNum * 100 / allNum;
    }

    /**
     * Toggles the edit and delete buttons on a cell and plays the shake animation only when
     * showing them. The check reads the displayed name, so the "Default" camera never gets these
     * buttons from here.
     */
    public void upDataItemView(View view) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "upDataItemView()");
        ViewHolder holder = (ViewHolder) view.getTag();
        if ("Default".equals(holder.name.getText().toString())) {
            return;
        }
        if (holder.edit.getVisibility() == View.VISIBLE) {
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.edit.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            setAnimator(view);
        }
    }

    /**
     * Refreshes a cell for a newly uploaded file. The circle appears only for files over 5 * 1024
     * * 1024 = 5,242,880 bytes. A size that does not parse as a long throws, and the catch then
     * skips the rest of the refresh.
     */
    public void upDataItemImage(View view, FileNode file) {
        try {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "upDataItemView()");
            ViewHolder holder = (ViewHolder) view.getTag();
            if (Long.parseLong(file.getFileSize()) > 5 * 1024 * 1024) {
                int progress = BackupTransferManager.getInstance().getProcess();
                holder.cricle.setProgress(progress);
                holder.cricle.setVisibility(View.VISIBLE);
                BackupTransferManager.getInstance().updataProcess(mContext,holder.cricle);
            } else {
                holder.cricle.setVisibility(View.GONE);
            }
            // The current image is used as placeholder and error image so the cell keeps showing
            // it while the new one loads; with no current image, nothing is reloaded.
            Drawable bitmapDrawable =holder.pic.getDrawable();
            if (bitmapDrawable != null) {
                Glide.with(mContext).load(file.getFilePath()).placeholder(bitmapDrawable).error(bitmapDrawable).into(holder.pic);
            }

            // Recomputes the same successes-plus-errors over total as isBackup2ShowItem and makes
            // the size label visible.
            int allNum = BackupTransferManager.getInstance().getAllNum();
            int errNum = BackupTransferManager.getInstance().getErrNum();
            int culNum = BackupTransferManager.getInstance().getSuccNum();
            holder.size.setText((culNum + errNum) + " / " + allNum);
            holder.size.setVisibility(View.VISIBLE);
            int process = getProcess(culNum + errNum, allNum);
            holder.process.setProgress(process);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates the cell through 0, 0.8, 0, -0.8 and 0 degrees in 80 ms. A repeat count of 5 means
     * six plays in all, a wiggle of about 480 ms.
     */
    private void setAnimator(View view) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "setAnimator()");
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 0.8F, 0.0F, -0.8F, 0.0F});
        oa.setDuration(80);
        oa.setRepeatCount(5);
        oa.start();
    }

    /**
     * Reports whether edit mode was showing and, if so, hides it in the same call, so a caller can
     * test for edit mode and dismiss it at once.
     */
    public boolean isVisibility(View convertView) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isVisibility()");
        ViewHolder holder = (ViewHolder) convertView.getTag();
        boolean isDelete = (holder.edit.getVisibility() == View.VISIBLE) ? true : false;
        if (isDelete) {
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        }
        return isDelete;
    }

    /**
     * The view argument is not read; the answer comes from the transfer manager alone.
     */
    public boolean isUploading(View convertView) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "isUploading()");
        return BackupTransferManager.getInstance().isUploading();
    }

    /**
     * Returns the name as last bound into the cell's text, not from a node.
     */
    public String getVameraName(View convertView) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getVameraName()");
        ViewHolder holder = (ViewHolder) convertView.getTag();
        return holder.name.getText().toString();
    }

    /**
     * Removes the key from the display order only; the map, and therefore getCount, still include
     * it.
     */
    public void removeFileNode(FileNode node) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "removeFileNode()");
        cameras.remove(node);
    }

    /**
     * Replaces the map and rebuilds the display order. The clear is needed because setFileNodes
     * only appends. It does not notify the grid of the change itself.
     */
    public void setCameraList(HashMap<FileNode, List<FileNode>> cameras) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "setCameraList() listSize = "+cameras.size());
        this.cameraListDatas = cameras;
        this.cameras.clear();
        setFileNodes();
    }

    /**
     * Caches one inflated cell's child views and is stored as the view's tag; every method that
     * takes a cell View relies on getView having set that tag.
     */
    private class ViewHolder {
        NoRecycledimageView pic;
        TextView name, size;

        ImageView usbIcon, delete, edit, cancel, cancelBg;
        TextView copying;
        ProgressBar process;
        MCircleSeekBar cricle;

        public ViewHolder(View view) {
            pic = (NoRecycledimageView) view.findViewById(R.id.camera_item_image);
            name = (TextView) view.findViewById(R.id.pic_camera_list_name);
            size = (TextView) view.findViewById(R.id.pic_camera_list_size);
            copying = (TextView) view.findViewById(R.id.camera_item_bg);
            usbIcon = (ImageView) view.findViewById(R.id.pic_camera_usb_icon);
            delete = (ImageView) view.findViewById(R.id.delete_cameralist);
            cancel = (ImageView) view.findViewById(R.id.upload_cancel);
            // Raises the cancel icon above its siblings in the same parent, such as the cancel
            // background, so it draws on top of them.
            cancel.bringToFront();
            cancelBg = (ImageView) view.findViewById(R.id.upload_cancel_bg);
            edit = (ImageView) view.findViewById(R.id.camera_list_edit);
            process = (ProgressBar) view.findViewById(R.id.upload_process);
            cricle= (MCircleSeekBar) view.findViewById(R.id.upload_process_cricle);
        }
    }

}
