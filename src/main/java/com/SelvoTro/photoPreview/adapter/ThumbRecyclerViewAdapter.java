/*
 * Binds a list of FileNode entries to thumbnail cells that each hold a small image, a large image
 * and a border, showing the large image and border only at currentPosition. Each bind loads both
 * images through loadMediaThumb, which tries the in-memory bitmap cache first, then picks a saved
 * local thumbnail, a decoded device path or a URL built from the registered device IP and port,
 * and hands it to Glide or Universal Image Loader. Focus and click callbacks move currentPosition
 * and notify OnItemSelectListener. Remote loads record per-position success in isLoadSuccessMap
 * and, for JPG names, start a NetCacheUtils fetch when Glide fails.
 */
package com.SelvoTro.photoPreview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SelvoTro.BImageLoad.MemoryCacheUtils;
import com.SelvoTro.BImageLoad.NetCacheUtils;
import com.SelvoTro.BImageLoad.thread.VoidThread;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter itself is the click listener of every inflated item view.
 */
public class ThumbRecyclerViewAdapter extends RecyclerView.Adapter<ThumbViewHolder> implements View.OnClickListener {
    private Context context;
    private List<FileNode> fileNodeList;
    /**
     * Index of the cell drawn with the big image and border; written by the focus handlers and
     * setCurrentPosition, and read only when a cell is bound.
     */
    private int currentPosition;

    private LayoutInflater inflater;
    /**
     * Holds just the most recently inflated item view; each onCreateViewHolder overwrites it.
     */
    private View view;
    /**
     * Keyed by list position; true only after a remote Glide load for that position reaches
     * onResourceReady, false after a failure or the constructor's reset.
     */
    public Map<Integer, Boolean> isLoadSuccessMap=new HashMap<>();

    private OnItemSelectListener mSelectListener;
    /**
     * Device address and port are read once at construction and used to build remote thumbnail
     * URLs.
     */
    protected String mDeviceIp;
    protected int mDevicePort;

    public ThumbRecyclerViewAdapter(Context context, final List<FileNode> fileNodeList, int currentPosition) {
        this.context = context;
        this.fileNodeList = fileNodeList;
        this.currentPosition = currentPosition;
        inflater = LayoutInflater.from(context);
        // Needs the registration singleton to already hold device info when the adapter is
        // created.
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        // Marks every position as not loaded on a separate thread, so the constructor returns
        // before the map is filled.
        new VoidThread() {
            @Override
            public void doInBackground() {
                for (int i = 0; i < fileNodeList.size(); i++) {
                    isLoadSuccessMap.put(i,false);
                }
            }
        }.start();
    }

    /**
     * item选中回调接口
     */
    public interface OnItemSelectListener {
        /**
         * 当item选中是时触发
         *
         * @param v
         * @param position 当前位置
         */
        void onItemSelect(View v, int position);
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.mSelectListener = selectListener;
    }


    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.item_pic_thumb, null);
        view.setOnClickListener(this);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, int position) {

        // onClick reads this tag back as the clicked position.
        holder.itemView.setTag(position);

        final FileNode node = fileNodeList.get(position);
        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Focus handlers read the tag at event time, so a recycled holder reports the position of
        // its latest bind.
        holder.iv.setTag(position);
        holder.iv_big.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.iv_big.setTag(position);

        // Focus on either image makes its position current and notifies mSelectListener, which is
        // called without a null check and so must be set first.
        holder.iv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    currentPosition = (int) holder.iv.getTag();

                    mSelectListener.onItemSelect(holder.iv, currentPosition);
                }
            }
        });

        holder.iv_big.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    currentPosition = (int) holder.iv_big.getTag();

                    mSelectListener.onItemSelect(holder.iv_big, currentPosition);
                }
            }
        });

        //第一个图标 小的
        loadMediaThumb(node, holder.iv, position,0);
        //第二个图标 大的
        loadMediaThumb(node, holder.iv_big, position,1);

        // For example, with currentPosition 3, binding position 3 shows the big image and border
        // and hides the small one; INVISIBLE rather than GONE keeps the layout size the same
        // across cells.
        if (currentPosition == position) {
            holder.iv_big.setVisibility(View.VISIBLE);
            holder.iv_border.setVisibility(View.VISIBLE);
            holder.iv.setVisibility(View.INVISIBLE);

        } else {
            holder.iv_big.setVisibility(View.INVISIBLE);
            holder.iv_border.setVisibility(View.INVISIBLE);
            holder.iv.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 加载滑动多媒体列表的缩略图
     *
     * */
    private void loadMediaThumb(final FileNode fileNode, final ImageView mThumbImage,final  int position,final int imageType) {
        //缩略图-如果内存中有，直接返回
        if(MemoryCacheUtils.getInstance().getBitmapFromMemory(fileNode.getFilePath())!=null)
        {
            // A cached bitmap for the file path wins for both image types and returns early, so no
            // placeholder or Glide request is set up.
            mThumbImage.setImageBitmap( MemoryCacheUtils.getInstance().getBitmapFromMemory(fileNode.getFilePath()));
            return;
        }
        //缩略图
        String filePath = "";
        // Only types AdapterType marks as needing a thumbnail get a path; otherwise filePath stays
        // empty and the method loads nothing.
        if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())) {
            if (fileNode.isFileIsLocal()) {
                // Local files use their device path decoded by getUTF8CodeInfoFromURL, with the
                // literal "20%" then turned into a space.
                filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()).replace("20%", " ");
            } else {
                // Remote files use a thumbnail URL built from the stored device IP and port.
                filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
            }
        }
        // Type icon used as placeholder and error image for the small view; loadThumb compares
        // against the same icon.
        int picID = AdapterType.getPicID(fileNode.getFileTypeMarked());
        // An empty path means no loader is started for this view.
        if (!filePath.equals("")) {
            if (fileNode.isFileIsLocal()) {
                //本地文件
                if(fileNode.getFileTypeMarked()==4||fileNode.getFileTypeMarked()==5)
                {
                    //类型4、5使用universalimageloader加载
                    ImageLoader.getInstance().displayImage(filePath,mThumbImage, WDApplication.getInstance().getOptions());
                }else {
                    //本地有缩略图则加载本地缩略图，无则加载原路径
                    if(new File(fileNode.acceptFileThumbLocalSavePath()).exists()){
                        // A thumbnail already saved on disk replaces the original path, avoiding
                        // decoding the full file.
                        filePath=fileNode.acceptFileThumbLocalSavePath();
                        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "下-->加载缩略图-->本地有缩略图+++++++++++++++++++直接加载本地缩略图 filePath=" + filePath);
                    }else{
                        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "下-->加载缩略图-->本地无缩略图+++++++++++++++++++直接加载网络缩略图 filePath=" + filePath);
                    }
                    //使用Glide
                    if(imageType==0)
                    {
                        // The small image shows the type icon while loading and on error; the big
                        // image below gets no placeholder.
                        Glide.with(WDApplication.getInstance().getApplicationContext()).load(filePath).placeholder(picID).error(picID).centerCrop().into(mThumbImage);
                    }else
                    {
                        Glide.with(WDApplication.getInstance().getApplicationContext()).load(filePath).
                                centerCrop().
                                into(mThumbImage);
                    }
                }
            } else {
                //网络文件,使用Glide加载
                if(new File(fileNode.acceptFileThumbLocalSavePath()).exists())
                {
                    // Even for remote files, a thumbnail already saved locally is loaded from disk
                    // instead of the device URL.
                    filePath=fileNode.acceptFileThumbLocalSavePath();
                    LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "下-->加载缩略图-->本地有缩略图+++++++++++++++++++直接加载本地缩略图 filePath=" + filePath);

                }else{
                    LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "下-->加载缩略图-->本地无缩略图+++++++++++++++++++直接加载网络缩略图 filePath=" + filePath);
                }
                // Final copy so the anonymous listeners can log the path actually requested.
                final String fp = filePath;
                if(imageType==0)
                {
                    // Small remote image: icon placeholder and error, plus a listener that records
                    // the outcome for this position.
                    Glide.with(WDApplication.getInstance().getApplicationContext()).load(fp)
                            .placeholder(picID).error(picID)
                            .centerCrop()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // position is the one captured at bind time, not a later
                                    // position of the recycled holder.
                                    isLoadSuccessMap.put(position,false);
                                    LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "【刷新下面缩略图】下-->加载缩略图-->失败 filePath=" + fp);
                                    // Only names ending in .jpg or .jpeg get a second attempt, run
                                    // off the main thread, where NetCacheUtils fetches a thumbnail
                                    // for the same node and ImageView.
                                    new VoidThread(){
                                        @Override
                                        public void doInBackground() {
                                    if (fileNode.getFileName().toLowerCase().endsWith(".jpg")||fileNode.getFileName().toLowerCase().endsWith(".jpeg")) {
                                        // JPG 文件类型获取图片"缩略图"

                                        NetCacheUtils utils = new NetCacheUtils();
                                        utils.setmFileNode(fileNode, mThumbImage);
                                        utils.getThumbForJPG();

                                    }
                                        }
                                    }.start();
                                    // Returning false lets Glide go on to its normal failure
                                    // handling, which shows the error icon.
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    isLoadSuccessMap.put(position,true);
                                    LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "【刷新下面缩略图】 下-->加载缩略图-->成功 filePath=" + fp);
                                    // Returning false lets Glide set the loaded drawable on the
                                    // view as usual.
                                    return false;
                                }
                            }).into(mThumbImage);


                }else{
                    // Big remote image: same listener logic, but no placeholder or error icon, so
                    // the view stays empty until a load succeeds.
                    Glide.with(WDApplication.getInstance().getApplicationContext()).load(fp)
                            .
                                    centerCrop()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    isLoadSuccessMap.put(position,false);
                                    LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "【刷新下面缩略图】下-->加载缩略图-->失败 filePath=" + fp);
                                    new VoidThread(){
                                        @Override
                                        public void doInBackground() {
                                            if (fileNode.getFileName().toLowerCase().endsWith(".jpg")||fileNode.getFileName().toLowerCase().endsWith(".jpeg")) {
                                                // JPG 文件类型获取图片"缩略图"

                                                NetCacheUtils utils = new NetCacheUtils();
                                                utils.setmFileNode(fileNode, mThumbImage);
                                                utils.getThumbForJPG();

                                            }
                                        }
                                    }.start();
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    isLoadSuccessMap.put(position,true);
                                    LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "【刷新下面缩略图】 下-->加载缩略图-->成功 filePath=" + fp);
                                    return false;
                                }
                            }).into(mThumbImage);



                }
            }
        }
    }

    /**
     * Only stores the index; visibility changes when cells are next bound.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public int getItemCount() {
        return fileNodeList.size();
    }


    private OnThumbOnClickListener listener;

    /**
     * Both callbacks fire only when a thumb click listener is set, and mSelectListener must then
     * be non-null as well.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onThumbClick(v, (int) v.getTag());
            mSelectListener.onItemSelect(v, (int) v.getTag());
        }
    }

    public void setOnThumbOnClickListener(final OnThumbOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds dp times density to the nearest pixel; for example 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public interface OnThumbOnClickListener {
        void onThumbClick(View v, int position);
    }

    /**
     * Reloads both images of one cell only while the small view's current drawable shares its
     * constant state with the type icon, meaning it still shows the placeholder or error image; a
     * null view or missing drawable skips the reload.
     */
    public void loadThumb(final ImageView thumbImage, final ImageView bigThumbImage, final FileNode fileNode, final int index) {
        final int picID = AdapterType.getPicID(fileNode.getFileTypeMarked());
        // 仍显示类型图标时才重新加载缩略图
        if (thumbImage != null && thumbImage.getDrawable() != null && thumbImage.getDrawable().getCurrent().getConstantState()
                .equals(context.getResources().getDrawable(picID).getConstantState())) {
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "【刷新下面缩略图】-->loadThumb 刷新+++++++" + "index=" + index + "---fileNode=" + fileNode.getFileDevPath());
            //第一个图标 小的
            loadMediaThumb(fileNode, thumbImage, index,0);

            //第二个图标 大的
            loadMediaThumb(fileNode, bigThumbImage, index,1);
        }
    }

    /**
     * Scales width and height independently, so aspect ratio is not kept: 200x100 to 100x100 gives
     * factors 0.5 and 1.0. When a new bitmap is returned the source is recycled and must not be
     * used again.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        try {
            // Null or already recycled input yields null rather than an exception.
            if (bitmap == null) {
                return null;
            }
            if (bitmap.isRecycled()) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidht, scaleHeight);
            // createBitmap may return the source itself when the matrix is identity. Then the
            // source is not recycled, since it is also the result.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            if (bitmap2 != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return bitmap2;
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the result is null and the source bitmap is left unrecycled.
            return null;
        }
    }
}
