/*
 * Shows a list of FileNode images as PhotoView pages in a ViewPager and records, for each
 * position, whether the page shows nothing yet, a thumbnail or the full picture. instantiateItem
 * tags each new PhotoView with its position and starts a Glide thumbnail load. The Glide callbacks
 * write the outcome into isLoadSuccessMap and, only for the page the pager is showing, report it
 * to the state listener through showLoadImgInfo. Callers push a decoded full-size bitmap through
 * setCurrentViewOriginalPic, which swaps it into the current page and marks it LOAD_ORIGINAL,
 * while setCachePagerThumb and loadThumbWithPosition reload thumbnails on off-screen cached pages.
 * destroyItem resets a position to LOAD_DEFAULT, and the isLoadThumb flag, cleared when an
 * original is reported, makes the next successful local-file thumbnail load be dropped.
 */
package com.SelvoTro.photoPreview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SelvoTro.BImageLoad.NetCacheUtils;
import com.SelvoTro.BImageLoad.thread.VoidThread;
import com.SelvoTro.photoPreview.widget.OnScaleChangedListener;
import com.SelvoTro.photoPreview.widget.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages are plain PhotoView objects whose tag is their Integer position; every scan over the
 * pager's children relies on that tag to map a view back to its FileNode and its map entry.
 */
public class PictureViewPagerAdapter extends PagerAdapter {
    //default加载默认无,thumb加载缩略图,original加载原图

    public enum LoadType {LOAD_DEFAULT, LOAD_THUMB,LOAD_ORIGINAL}

    public static final int SCREEN_PAGE_LIMIT = 2;
    private final Context mContext;
    /**
     * Held by reference, not copied; getCount, instantiateItem and the thumbnail scans all index
     * into this list by adapter position.
     */
    private List<FileNode> mFileNodeList;
    /**
     * Read for its current item, which decides which page is "current", and for its children,
     * which are the live PhotoViews.
     */
    private ViewPager viewPager;
    /**
     * Bound to the main looper, so every runnable posted here touches views, the map and the
     * listeners on the UI thread.
     */
    private Handler mHandler;
    /**
     * Keyed by adapter position. A null entry means the position has not been seeded yet; callers
     * comparing against a LoadType then get false.
     */
    private Map<Integer, LoadType> isLoadSuccessMap = new HashMap<>(); //某个item是否加载缩略图和原图的记录
    private OnPhotoViewClickListener listener;
    private OnPhotoViewScaleChangeListener scaleChangeListener;
    private OnLoadPictureStateChangeListener loadPictureStateChangeListener;
    /**
     * Shared by all positions, not kept per page: cleared in showLoadImgInfo when an original is
     * reported, and checked and re-armed only in the local-file success path of
     * loadThumbWithGlide.
     */
    private boolean isLoadThumb = true;  //用来在加载原图的时候避免再次加载缩略图

    /**
     * Receives the position of the page that was tapped.
     */
    public interface OnPhotoViewClickListener{
        void onPhotoViewClick(int currentPosition);
    }

    /**
     * Forwards the PhotoView's scale factor and focus point unchanged, without the page position.
     */
    public interface OnPhotoViewScaleChangeListener{
        void onScaleChangeListener(float scaleFactor, float pivotX, float pivotY);
    }

    /**
     * Each method gets the position that was reported and the flag passed to showLoadImgInfo.
     */
    public interface OnLoadPictureStateChangeListener{
        void onLoadDefaultPicture(int currentPosition, boolean isSuccess);//加载默认图
        void onLoadThumb(int currentPosition, boolean isSuccess);//	加载缩略图
        void onLoadPicFinish(int currentPosition, boolean isSuccess);//加载原图
    }
    /**
     * Device address and port read once in the constructor and used to build remote thumbnail
     * URLs; a later change in the registered device is not seen by this adapter.
     */
    protected String mDeviceIp;
    protected int mDevicePort;

    /**
     * The viewPager passed here must be the one this adapter is set on, because current-page
     * checks and child scans go through it.
     */
    public PictureViewPagerAdapter(Context context, final List<FileNode> fileNodeList, ViewPager viewPager) {
        this.mContext = context;
        this.mFileNodeList = fileNodeList;
        this.viewPager = viewPager;
        mHandler = new Handler(Looper.getMainLooper());
        isLoadSuccessMap = new HashMap<Integer, LoadType>();
        // Both values come from the same registered device info chain, read synchronously during
        // construction.
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

        // The map is filled on the main looper, the same thread as instantiateItem and the Glide
        // callbacks, and positions already recorded keep their state; a position can briefly
        // read as null until this loop passes it.
        new VoidThread(){
            @Override
            public void doInBackground() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the list's size at the time the runnable runs on the main thread;
                        // for a list of 5, keys 0 to 4 get LOAD_DEFAULT unless already present.
                        for (int i = 0; i < fileNodeList.size(); i++) {
                            if (!isLoadSuccessMap.containsKey(i)) {
                                isLoadSuccessMap.put(i,LoadType.LOAD_DEFAULT);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return (mFileNodeList == null) ? 0 : mFileNodeList.size();
    }


    /**
     * 删除页卡，并重置该位置的加载状态
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so it can be removed directly.
        container.removeView((View)object);
        // Resetting here means a page that is recreated later starts its state again from the
        // fresh thumbnail load.
        isLoadSuccessMap.put(position, LoadType.LOAD_DEFAULT);
        System.gc();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key object, so identity comparison is
        // enough.
        return view == object;
    }

    /*
    * 我们创建这个辅助方法用来获取图片的加载状态
    * 当ViewPager切换的时候，我们就能知道如何显示图片
    * */
    public Map<Integer, LoadType> getIsLoadSuccessMap(){
        // Returns the live map, so callers see later updates and their writes change this
        // adapter's state.
        return isLoadSuccessMap;
    }

    /**
     * 判断当前页面是否只加载了默认图
     */
    public boolean isCurrentViewLoadDefaultPic() {
        try {
            // A position not yet seeded reads as false rather than as "default".
            if (isLoadSuccessMap.get(getCurrentPageIndex()) == null) {
                return false;
            }
            return isLoadSuccessMap.get(getCurrentPageIndex()) == LoadType.LOAD_DEFAULT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回指定位置页面加载的图片状态
     */
    public LoadType getLoadTypeByIndex(int position){
        // Returns null for a position that has no entry yet.
        return isLoadSuccessMap.get(position);
    }

    /**
     * 判断当前页面是否加载了缩略图
     */
    public boolean isCurrentViewLoadThumbPic(){
        // A missing entry compares unequal, giving false.
        return isLoadSuccessMap.get(getCurrentPageIndex()) == LoadType.LOAD_THUMB;
    }

    /**
     * 判断当前页面是否加载了原图
     */
    public synchronized boolean isCurrentViewLoadOriginalPic() {
        // Guards against a missing map; otherwise the current item's entry decides, with a missing
        // entry giving false.
        if (isLoadSuccessMap == null) {
            return false;
        }
        return isLoadSuccessMap.get(getCurrentPageIndex()) == LoadType.LOAD_ORIGINAL;
    }

    /**
     * 设置当前页面的加载状态
     */
    public void setCurrentViewLoadStatus(LoadType loadType) {
        // Writes under the pager's current item, or under key -1 when there is no pager.
        isLoadSuccessMap.put(getCurrentPageIndex(), loadType);
    }

    /**
     * 获取当前页面的加载状态
     */
    public LoadType getCurrentViewLoadStatus() {
        return isLoadSuccessMap.get(getCurrentPageIndex());
    }

    /**
     * Runs on the main thread and frees the image of a page that is no longer current: a
     * BitmapDrawable's bitmap is recycled, a TransitionDrawable is cleared from the view.
     */
    private void recycleBitmapFromPhotoView(final PhotoView photoView) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //当以下情况潜在发生时，就不应该回收该图
                if (photoView == null){
                    return;
                }
                // The visible page is left alone because recycling the bitmap it is drawing would
                // break its display; the tag must be the Integer set in instantiateItem or the
                // cast fails.
                if (((Integer)photoView.getTag()).intValue() == getCurrentPageIndex()){
                    return;
                }

                if (photoView.getDrawable() instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)photoView.getDrawable();
                    if (bitmapDrawable != null) {
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (bitmap != null) {
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            System.gc();
                        }
                    }
                }
                if (photoView.getDrawable() instanceof TransitionDrawable) {
                    photoView.setImageBitmap(null);
                    System.gc();
                }
            }
        });
    }

    /**
     * 使用Glide加载缩略图，本地有缩略图时加载本地缩略图
     * @param photoView PhotoView实例
     * @param fileNode 文件实体类
     * @param position 页面位置
     */
    public void loadThumbWithGlide(final PhotoView photoView, final FileNode fileNode, final int position) {
        // Drawable resource for the file's type, shown by Glide when the load fails.
        final int loadingPicId =AdapterType.getPicID(fileNode.getFileTypeMarked());

        // Stays empty when the file type needs no thumbnail, so the remote branch then asks Glide
        // to load an empty string.
        String visitUrlType = "";
        //根据情况，构造缩略图访问地址
        if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())) {
            if (fileNode.isFileIsLocal()) {
                // Local files are loaded from their decoded device path instead of a network URL.
                visitUrlType = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()).replace("20%"," ");
            } else {
                // Remote thumbnails are addressed through the device IP and port captured in the
                // constructor.
                visitUrlType = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
            }
        }

        //本地缩略图存在时加载本地缩略图
        File f = new File(fileNode.acceptFileThumbLocalSavePath());

        // A thumbnail already saved locally is preferred over the URL built above.
        if (f.exists()) {
            String filePath = fileNode.acceptFileThumbLocalSavePath();


            LogWD.writeMsg(this,LogManagerWD.MODE_SHOWTHUMB,"abc--加载缩略图 viewpager--加载图片路径 ===>filePath="+filePath + "-------------" + fileNode.getFileName());

            // Using the application context keeps the request from being tied to an activity's
            // lifecycle.
            Glide.with(WDApplication.getInstance().getApplicationContext())
                    .load(filePath)
                    .error(loadingPicId)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed load leaves the page on its placeholder, so its state falls
                            // back to LOAD_DEFAULT.
                            isLoadSuccessMap.put(position, LoadType.LOAD_DEFAULT);
                            // Listeners hear only about the page being viewed; off-screen pages
                            // just update the map.
                            if (getCurrentPageIndex() == position){
                                showLoadImgInfo(LoadType.LOAD_DEFAULT,position,true);
                            }

                            //加载失败时，JPG图片重新获取缩略图
                            new VoidThread() {

                                @Override
                                public void doInBackground() {
                                    // Only names ending in .jpg or .jpeg, in any case, get a
                                    // second thumbnail attempt, and it runs on a background thread
                                    // so it does not block the Glide callback.
                                    if (fileNode.getFileName().toLowerCase().endsWith(".jpg") ||
                                            fileNode.getFileName().toLowerCase().endsWith(".jpeg")){
                                        NetCacheUtils mUtils = new NetCacheUtils();
                                        mUtils.setmFileNode(fileNode,photoView);
                                        mUtils.getThumbForJPG();
                                    }
                                }
                            }.start();
                            // Returning false lets Glide go on and put the error drawable into the
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            // After an original was reported, isLoadThumb is false; this result is
                            // dropped so the thumbnail does not replace the full picture, and the
                            // flag is re-armed for later loads.
                            if (!isLoadThumb) {
                                //缩略图加载完本地大图后再次加载缩略图的闪烁情况忽略
                                isLoadThumb = true;
                                // Returning true tells Glide the resource was handled, so it is
                                // not set on the PhotoView.
                                return true;
                            }

                            isLoadSuccessMap.put(position, LoadType.LOAD_THUMB);

                            if (getCurrentPageIndex() == position){
                                showLoadImgInfo(LoadType.LOAD_THUMB,position,true);
                            }
                            return false;
                        }
                    })
                    .into(photoView);
        } else {
            LogWD.writeMsg(this,LogManagerWD.MODE_SHOWTHUMB,"abc--加载缩略图 viewpager--加载图片路径 ===>filePath="+visitUrlType);

            // Remote loads add thumbnail(0.2f), which first shows the same image decoded at a
            // fifth of the target size; for a 1000 by 800 view that preview is 200 by 160.
            Glide.with(WDApplication.getInstance().getApplicationContext())
                    .load(visitUrlType)
                    .thumbnail(0.2f)
                    .error(loadingPicId)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            isLoadSuccessMap.put(position, LoadType.LOAD_DEFAULT);
                            if (getCurrentPageIndex() == position){
                                showLoadImgInfo(LoadType.LOAD_DEFAULT,position,true);
                            }

                            //加载失败时，JPG图片重新获取缩略图
                            new VoidThread() {

                                @Override
                                public void doInBackground() {
                                    if (fileNode.getFileName().toLowerCase().endsWith(".jpg") ||
                                            fileNode.getFileName().toLowerCase().endsWith(".jpeg")){
                                        NetCacheUtils mUtils = new NetCacheUtils();
                                        mUtils.setmFileNode(fileNode,photoView);
                                        mUtils.getThumbForJPG();
                                    }
                                }
                            }.start();

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {


                            // This branch has no isLoadThumb check, so a remote thumbnail that
                            // arrives after an original has been shown is still applied.
                            isLoadSuccessMap.put(position, LoadType.LOAD_THUMB);
                            if (getCurrentPageIndex() == position){
                                showLoadImgInfo(LoadType.LOAD_THUMB,position,true);
                            }
                            return false;
                        }
                    })
                    .into(photoView);
        }

    }


    /**
     * 为指定位置的缓存页面（非当前页）加载缩略图
     */
    public void loadThumbWithPosition(int position) {
        //遍历添加在ui上的view然后找到当前正在处理position，并加载缩略图
        int count = viewPager.getChildCount();
        // Only pages currently attached as children can be reloaded; with an off-screen limit of
        // one, count is usually at most three.
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"loadThumbWithPosition---->count=" + count);
        for (int k = 0; k < count; k++) {
            View child = viewPager.getChildAt(k);
            // Non-PhotoView children are skipped so the Integer tag cast below is never tried on
            // them.
            if (!(child instanceof PhotoView)) continue;
            final PhotoView photoView = (PhotoView)child;
            int pTag = (Integer)photoView.getTag();
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"loadThumbWithPosition---->pTag=" + pTag);
            // Only the cached page tagged with this position is handled, and never the page being
            // viewed, whose image may already be the original.
            if (pTag != position || position == viewPager.getCurrentItem()) {
                continue;
            }

            //如果当前图片没有加载缩略图,进行缩略图加载
            if (isLoadSuccessMap.get(position) == LoadType.LOAD_THUMB) {
                // A page already holding a thumbnail is only logged, not reloaded.
                LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "abcdefg setCachePagerThumb loadThumbWithPosition 当前加载的是缩略图 position=" + position + "-loadType = " + isLoadSuccessMap.get(position)  + "--currentPosition = " + viewPager.getCurrentItem());

            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "abcdefg setCachePagerThumb loadThumbWithPosition 当前加载的不是缩略图 position=" + position + "-loadType = " + isLoadSuccessMap.get(position)  + "--currentPosition = " + viewPager.getCurrentItem());
                LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"上-->加载缩略图-->更新缓存页面的图片 position=" + position);
                // Any other state, including null or LOAD_ORIGINAL on a now off-screen page, gets
                // a fresh thumbnail load through the same path as a new page.
                loadThumbWithGlide(photoView, mFileNodeList.get(position), position);
            }

        }
    }

    /**
     * 将原图设置到当前页面的PhotoView上，pos与position不一致或pos不是当前页时不处理
     */
    public synchronized void setCurrentViewOriginalPic(int pos, final int position, final SoftReference<Bitmap> bitmapReference) {
        // Nothing changes unless pos equals position and that page is both attached and current.
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"刷新图片+++++++++++++++++++ 加载原图 ----》 position  = " + pos +
                " position = " + position + " --viewPager.getCurrentItem() = " + viewPager.getCurrentItem());
        // A mismatch between the two indices means the bitmap was decoded for a different request,
        // so it is ignored.
        if (pos != position) {
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"刷新图片+++++++++++++++++++ 加载原图 ----》 return");
            return;
        }
        int count = viewPager.getChildCount();
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"刷新图片+++++++++++++++++++ 加载原图 ----》 count = " + count);
        for (int k = 0; k < count; k++) {
            View child = viewPager.getChildAt(k);
            if (!(child instanceof PhotoView)) continue;
            final PhotoView photoView = (PhotoView) child;
            final int pTag = (Integer) photoView.getTag();
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"刷新图片+++++++++++++++++++ 加载原图 ----》 pTag  = " + pTag + " pos = " + pos + "-->" +  viewPager.getCurrentItem());

            // For example, with pos 4 and the pager on page 5, the loop finds no match and nothing
            // is set.
            if (pTag != pos || pos != viewPager.getCurrentItem()){   // 判断当前固定是否是外部加载原图的pos
                continue;
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"刷新图片+++++++++++++(((((((((((((((( 加载原图 ----》 pTag  = " + pTag + " pos = " + pos + " ");


            // Posting moves the view update to the main thread; the soft reference is read again
            // there because the bitmap may have been collected or recycled in the meantime.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (bitmapReference == null || bitmapReference.get() == null || bitmapReference.get().isRecycled()) {
                        return;
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"刷新图片+++++++++++++++++++ 加载原图 ----》 position  = " + pos + " --viewPager.getCurrentItem() = " + viewPager.getCurrentItem());
                    // Setting the original directly replaces whatever Glide put into the view.
                    photoView.setImageBitmap(bitmapReference.get());

                    //缩略图替换为原图

                    isLoadSuccessMap.put(pos, LoadType.LOAD_ORIGINAL);
                    // Reporting LOAD_ORIGINAL also clears isLoadThumb, so a late local thumbnail
                    // for this view is dropped.
                    showLoadImgInfo(LoadType.LOAD_ORIGINAL,pos,true);
                }
            });
            // At most one view is updated per call.
            break;
        }
    }

    /**
     * 设置缓存中的缩略图
     */
    public void setCachePagerThumb() {
        // Runs on the main thread, reloading thumbnails for every attached page other than the
        // current one unless it already holds one.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //加载缩略图
                int count = viewPager.getChildCount();
                for (int k = 0; k < count; k++) {
                    if (!(viewPager.getChildAt(k) instanceof PhotoView)) continue;
                    final PhotoView photoView = (PhotoView)viewPager.getChildAt(k);
                    // The tag is unboxed directly, so a PhotoView without an Integer tag would
                    // throw here.
                    final int position = (int)photoView.getTag();

                    //当前要选择页面不加载缩略图
                    if (position == viewPager.getCurrentItem()) {

                    } else {
                        //已加载缩略图的页面不再加载
                        if (isLoadSuccessMap.get(position) == LoadType.LOAD_THUMB) {
                            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"abcdefg setCachePagerThumb 当前加载的是缩略图 position=" + position + "-loadType = "  + isLoadSuccessMap.get(position));

                        } else {
                            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,"abcdefg setCachePagerThumb 当前加载的不是缩略图 position=" + position + "-loadType = "  + isLoadSuccessMap.get(position));

                            // An out-of-range tag, as when the list shrank, ends the whole scan
                            // and not just this child.
                            if (position >= mFileNodeList.size()) return;
                            final FileNode fileNode = mFileNodeList.get(position);

                            String url = "";
                            // Same URL rules as loadThumbWithGlide; the URL stays empty for types
                            // that need no thumbnail.
                            if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())) {
                                if (fileNode.isFileIsLocal()) {
                                    url = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()).replace("20%", " ");
                                } else {
                                    url = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
                                }
                            }

                            final int loadingPicId = AdapterType.getPicID(fileNode.getFileTypeMarked());
                            String filePath = "";
                            //判断本地缩略图是否存在
                            if (new File(fileNode.acceptFileThumbLocalSavePath()).exists()){
                                filePath = fileNode.acceptFileThumbLocalSavePath();
                                LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "setCachePagerThumb 上-->加载缩略图-->本地有缩略图+++++++++++++++++++直接加载本地缩略图 filePath=" + filePath);
                            }else {
                                filePath = url;
                                LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "setCachePagerThumb 上-->加载缩略图-->本地无缩略图+++++++++++++++++++直接加载网络缩略图 filePath=" + filePath);
                            }


                            final String fp = filePath;
                            // Unlike loadThumbWithGlide, this request has no reduced-size preview
                            // and does not consult isLoadThumb.
                            Glide.with(WDApplication.getInstance().getApplicationContext())
                                    .load(filePath)
                                    .error(loadingPicId)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            // Failure and success handling match
                                            // loadThumbWithGlide: record the state, notify only
                                            // for the current page, retry JPEGs in the background.
                                            isLoadSuccessMap.put(position, LoadType.LOAD_DEFAULT);
                                            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "setCachePagerThumb 上-->加载缩略图-->失败 filePath=" + fp);
                                            if (getCurrentPageIndex() == position){
                                                showLoadImgInfo(LoadType.LOAD_DEFAULT,position,true);
                                            }

                                            //加载失败时，JPG图片重新获取缩略图
                                            new VoidThread() {

                                                @Override
                                                public void doInBackground() {
                                                    if (fileNode.getFileName().toLowerCase().endsWith(".jpg") ||
                                                            fileNode.getFileName().toLowerCase().endsWith(".jpeg")){
                                                        NetCacheUtils mUtils = new NetCacheUtils();
                                                        mUtils.setmFileNode(fileNode,photoView);
                                                        mUtils.getThumbForJPG();
                                                    }
                                                }
                                            }.start();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                                            isLoadSuccessMap.put(position, LoadType.LOAD_THUMB);
                                            if (getCurrentPageIndex() == position){
                                                showLoadImgInfo(LoadType.LOAD_THUMB,position,true);
                                            }
                                            return false;
                                        }
                                    })
                                    .into(photoView);
                        }

                    }

                }
            }
        });
    }

    /**
     * Returns -1 when there is no pager, a key that never matches a real page.
     */
    public int getCurrentPageIndex(){
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }else {
            return -1;
        }
    }

    /**
     * Called by ViewPager for each page it keeps; the view returned here is also the key object
     * used by isViewFromObject and destroyItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        //Store PhotoView in ViewPager
        PhotoView photoView = new PhotoView(mContext);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tag is set before loading starts because later scans and recycleBitmapFromPhotoView
        // read it to find the page's position.
        photoView.setTag(position);
        // The thumbnail request starts before the view is attached; Glide fills it in once the
        // view is laid out.
        loadThumbWithGlide(photoView, mFileNodeList.get(position), position);
        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener fields are read when the event fires, so a listener set after the page
                // was created still receives it.
                if (listener != null){
                    listener.onPhotoViewClick(position);
                }
            }
        });

        photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                if (scaleChangeListener != null){
                    scaleChangeListener.onScaleChangeListener(scaleFactor, focusX, focusY);
                }
            }
        });

        //Return PhotoView to show in ViewPager
        return photoView;

    }

    /**
     * Replaces any earlier click listener; null turns click reporting off.
     */
    public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener){
        this.listener = listener;
    }

    /**
     * Replaces any earlier scale listener; null turns scale reporting off.
     */
    public void setOnPhotoViewScaleChangeListener(OnPhotoViewScaleChangeListener scaleChangeListener){
        this.scaleChangeListener = scaleChangeListener;
    }

    /**
     * 通知外部图片的加载状态
     * @param type 加载状态
     */
    public void showLoadImgInfo(final LoadType type, final int position, final boolean isCurrentPager){
        // Posted to the main thread so listeners always run there; the listener is checked when
        // the runnable runs, not when it is posted. Every call in this class passes true, and that
        // value reaches the listener as its isSuccess argument.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadPictureStateChangeListener == null){
                    return;
                }
                switch (type){
                    case LOAD_DEFAULT:
                        loadPictureStateChangeListener.onLoadDefaultPicture(position,isCurrentPager);
                        break;

                    case LOAD_THUMB:
                        loadPictureStateChangeListener.onLoadThumb(position,isCurrentPager);
                        break;

                    case LOAD_ORIGINAL:

                        // Clearing the flag here makes the next local-file thumbnail success in
                        // loadThumbWithGlide be ignored, so it cannot overwrite the original just
                        // shown.
                        isLoadThumb = false;
                        loadPictureStateChangeListener.onLoadPicFinish(position,isCurrentPager);
                        break;
                }
            }
        });
    }

    /**
     * Replaces any earlier state listener; null silences all load reports.
     */
    public void setOnLoadPictureStateChangeListener(OnLoadPictureStateChangeListener loadPictureStateChangeListener){
        this.loadPictureStateChangeListener = loadPictureStateChangeListener;
    }

    /**
     * Lets callers re-arm or clear the thumbnail guard themselves, for example before loading a
     * new page after an original was shown.
     */
    public void setLoadThumb(boolean is){

        isLoadThumb = is;
    }

}
