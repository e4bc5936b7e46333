/*
 * Orders three kinds of file lists in place and keeps per-category view and sort choices in
 * SharedPreferences. The three sort methods share one set of sort codes: values compare in their
 * natural order for the UP codes and in negated order for the DOWN codes, and an unrecognised code
 * makes every comparison 0, which leaves the list in its original order because Collections.sort
 * is stable. The preference methods map a category flag to a key and read or write
 * WDApplication.showStyleRecord, which getShowStyleRecord must fill before any getter is called;
 * the setters simply do nothing while it is null.
 */
package valsadex.BasicHandleRelated.showstyle;

import android.content.Context;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ShowSortStyle {
	/**
	 * Sort codes matched by the comparators and persisted under the *_SORT keys; each DOWN variant
	 * reverses the ordering of its UP counterpart.
	 */
	public final static int SSS_SORT_TIME_DOWN = 0x000000c9;
	public final static int SSS_SORT_TIME_UP = 0x000000ca;
	public final static int SSS_SORT_NAME_DOWN = 0x000000cb;
	public final static int SSS_SORT_NAME_UP = 0x000000cc;
	public final static int SSS_SORT_TYPE_DOWN = 0x000000ce;
	public final static int SSS_SORT_TYPE_UP = 0x000000cd;
	
	/**
	 * View codes stored under the *_VIEW keys; getShowStyleView falls back to SSS_SHOW_LIST, or
	 * SSS_SHOW_GRID for pictures, when nothing is saved.
	 */
	public final static int SSS_SHOW_LIST = 0x00000065;
    public final static int SSS_SHOW_GRID = 0x00000066;
    public final static int SSS_SHOW_TIME_GRID = 0x00000070;
    public final static int SHOW_STYLE_SCROLL_IMAGE_SHOW = 0x00000067;
    public final static int SHOW_STYLE_SCROLL_IMGANDTXT_SHOW = 0x00000068;
	
    /**
     * Preference keys, one view key and one sort key per category, all kept in the preference file
     * named by SET_SHOW_STYLE.
     */
    private final static String MUSIC_SHOW_STYLE_VIEW = "music_show_style_view";
    private final static String MUSIC_SHOW_STYLE_SORT = "music_show_style_sort";
    private final static String VIDEO_SHOW_STYLE_VIEW = "video_show_style_view";
    private final static String VIDEO_SHOW_STYLE_SORT = "video_show_style_sort";
    private final static String PICTURE_SHOW_STYLE_VIEW = "picture_show_style_view";
    private final static String PICTURE_SHOW_STYLE_SORT = "picture_show_style_sort";
    private final static String EXPLORER_SHOW_STYLE_VIEW = "explorer_show_style_view";
    private final static String EXPLORER_SHOW_STYLE_SORT = "explorer_show_style_sort";
    private final static String SET_SHOW_STYLE = "set_current_show_style";
    
	public static int SHOW_SORT_TYPE;
	public static int SHOW_Style;

	public static void doSortForFileNode(List<FileNode> mListFileNode,final int sortType){
		
		 // Names compare case-insensitively under the default locale: for "apple" and "Banana",
		 // NAME_UP yields a negative result so "apple" comes first, and NAME_DOWN negates it so
		 // "Banana" comes first.
		 Collections.sort(mListFileNode, new Comparator<FileNode>() {
       	  public int compare(FileNode first, FileNode second) {
       		int flag = 0; 
       		//名称向下排序
       		if(sortType==SSS_SORT_NAME_DOWN) { 
       			flag = -first.getFileName().toLowerCase(Locale.getDefault()).compareTo(second.getFileName().toLowerCase(Locale.getDefault()));
       		} 
       		//直接向上排
       		else if(sortType==SSS_SORT_NAME_UP){
       			return first.getFileName().toLowerCase(Locale.getDefault()).compareTo(second.getFileName().toLowerCase(Locale.getDefault()));
       		}
       		//时间向下排序
       		else if(sortType==SSS_SORT_TIME_DOWN) { 
       			// Creation times compare through their own compareTo, so the sort needs
       			// getFileCreateTime to return a non-null value for every node.
       			flag = -first.getFileCreateTime().compareTo(second.getFileCreateTime());
       		}else if(sortType==SSS_SORT_TIME_UP){
       			return first.getFileCreateTime().compareTo(second.getFileCreateTime());
       		}
       		//类型向下排序
       		else if(sortType == SSS_SORT_TYPE_DOWN){
       			 flag = -first.getFileType().compareTo(second.getFileType());
       		}
       		else if(sortType == SSS_SORT_TYPE_UP){
       			flag = first.getFileType().compareTo(second.getFileType());
       		}
       		return flag; 
       	} ;
  });    
		
	}
	
	public static void doSortForFile(List<File> listFiles,final int sortType){
		Collections.sort(listFiles, new Comparator<File>() {
       	  public int compare(File first, File second) {
       		int flag = 0; 
       		//名称向下排序
       		if(sortType==SSS_SORT_NAME_DOWN) { 
       			// File names pass through UtilTools.getURLCodeInfoFromUTF8 before lowercasing, so
       			// the order follows the converted names rather than the raw ones.
       			flag = -UtilTools.getURLCodeInfoFromUTF8(first.getName()).toLowerCase(Locale.getDefault())
       					.compareTo(UtilTools.getURLCodeInfoFromUTF8(second.getName()).toLowerCase(Locale.getDefault()));
       		} 
       		//直接向上排
       		else if(sortType==SSS_SORT_NAME_UP){
       			return UtilTools.getURLCodeInfoFromUTF8(first.getName()).toLowerCase(Locale.getDefault())
       					.compareTo(UtilTools.getURLCodeInfoFromUTF8(second.getName()).toLowerCase(Locale.getDefault()));
       		}
       		//时间向下排序
       		else if(sortType==SSS_SORT_TIME_DOWN) { 
       			// Time order here uses UtilTools.getFileLastModifiedTime, not a creation time as
       			// the FileNode sort does.
       			flag = -UtilTools.getFileLastModifiedTime(first).compareTo(UtilTools.getFileLastModifiedTime(second));
       		}else if(sortType==SSS_SORT_TIME_UP){
       			return UtilTools.getFileLastModifiedTime(first).compareTo(UtilTools.getFileLastModifiedTime(second));
       		}
       		//类型向下排序
       		else if(sortType == SSS_SORT_TYPE_DOWN){
       			// The type key is derived from the converted, lowercased name, so two files whose
       			// names map to the same type keep their original relative order.
       			String aString = UtilTools.getURLCodeInfoFromUTF8(first.getName()).toLowerCase(Locale.getDefault());
       			String bString = UtilTools.getURLCodeInfoFromUTF8(second.getName()).toLowerCase(Locale.getDefault());
       			flag = -UtilTools.getFileTypeFromName(aString).compareTo(UtilTools.getFileTypeFromName(bString));
       		}
       		else if(sortType == SSS_SORT_TYPE_UP){
       			String aString = UtilTools.getURLCodeInfoFromUTF8(first.getName()).toLowerCase(Locale.getDefault());
       			String bString = UtilTools.getURLCodeInfoFromUTF8(second.getName()).toLowerCase(Locale.getDefault());
           		flag = UtilTools.getFileTypeFromName(aString).compareTo(UtilTools.getFileTypeFromName(bString));
       		}
       		return flag; 
       	} ;
  });  
		
	}
	public static void doDlnaSorts(List<DlnaFileInfoBean> mDadas,final int sortType){
		 Collections.sort(mDadas, new Comparator<DlnaFileInfoBean>() {    
       	  public int compare(DlnaFileInfoBean first, DlnaFileInfoBean second) {
       		int flag = 0;
       		// Every branch returns directly, and an unknown code falls through to 0.
       		if(sortType==SSS_SORT_NAME_DOWN)//名称向下排序 
       		{ 
       			flag = 0-first.getFileName().toLowerCase(Locale.getDefault()).compareTo(second.getFileName().toLowerCase(Locale.getDefault()));
       			return flag;
       		} 
       		else if(sortType==SSS_SORT_NAME_UP)//直接向上排序  
       		{
       			return first.getFileName().toLowerCase(Locale.getDefault()).compareTo(second.getFileName().toLowerCase(Locale.getDefault()));
       		}
       		else if(sortType==SSS_SORT_TIME_DOWN)//时间向下排序 
       		{

       			flag = 0-first.getFileTime().compareTo(second.getFileTime());
       			return flag;
       		}
       		else if(sortType==SSS_SORT_TIME_UP)//时间向上排序 
       		{

       			return first.getFileTime().compareTo(second.getFileTime());
       		}
       		else if(sortType==SSS_SORT_TYPE_DOWN)//类型向下排序 
       		{

       			// File types are ints compared by hand into -1, 0 or 1: for types 2 and 5,
       			// TYPE_DOWN gives 1 so type 5 sorts first, while TYPE_UP gives -1 so type 2 sorts
       			// first.
       			if(first.getFileType()<second.getFileType()){
       				flag =1;
       			}else if(first.getFileType()>second.getFileType()){
       				flag = -1 ;
       			}
       			return flag;
       		}
       		else if(sortType==SSS_SORT_TYPE_UP)//类型向上排序 
       		{

       			if(first.getFileType()<second.getFileType()){
       				flag =  -1;
       			}else if(first.getFileType()>second.getFileType()){
       				flag = 1 ;
       			}
       			return flag;
       		}
       		return 0; 
       	}   
  });
	}
	// flag: 1 music, 2 video, 3 picture, 4 explorer
	public static int getShowStyleView(int flag){
		// Any flag outside 1 to 4 reads the explorer key, so an unknown category shares the
		// explorer setting.
		if(flag == 1){
			return WDApplication.showStyleRecord.getInt(MUSIC_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}else if(flag == 3){
			return WDApplication.showStyleRecord.getInt(PICTURE_SHOW_STYLE_VIEW, SSS_SHOW_GRID);
		}else if(flag == 2){
			return WDApplication.showStyleRecord.getInt(VIDEO_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}else if(flag == 4){
			return WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}else{
			return WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}
	}
	public static void getShowStyleRecord(Context context){
		// MODE_PRIVATE keeps the file readable only by this app; every later getter and setter
		// goes through the object stored here.
		WDApplication.showStyleRecord = context.getSharedPreferences(SET_SHOW_STYLE,   
        		Context.MODE_PRIVATE);  
	}
	public static void setShowStyleView(int flag,int value){
		// Without the preference object the choice is dropped silently rather than saved.
		if(WDApplication.showStyleRecord == null)	return ;
		
		if(flag == 1){
			// commit() writes synchronously on the calling thread before returning.
			WDApplication.showStyleRecord.edit().putInt(MUSIC_SHOW_STYLE_VIEW, value).commit();
		}else if(flag == 3){
			WDApplication.showStyleRecord.edit().putInt(PICTURE_SHOW_STYLE_VIEW, value).commit();
		}else if(flag == 2){
			WDApplication.showStyleRecord.edit().putInt(VIDEO_SHOW_STYLE_VIEW, value).commit();
		}else if(flag == 4){
			WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_VIEW, value).commit();
		}else{
			WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_VIEW, value).commit();
		}
	}
	public static int getShowStyleSort(int flag){
		if(flag == 1){
			// Every category defaults to ascending name order when no sort choice has been saved.
			return WDApplication.showStyleRecord.getInt(MUSIC_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else if(flag == 3){
			return WDApplication.showStyleRecord.getInt(PICTURE_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else if(flag == 2){
			return WDApplication.showStyleRecord.getInt(VIDEO_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else if(flag == 4){
			return WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else{
			return WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}
	}
	public static void setShowStyleSort(int flag,int value){
		// As with setShowStyleView, a missing preference object discards the value, and flags
		// outside 1 to 4 write the explorer key.
		if(WDApplication.showStyleRecord == null)	return ;
		
		if(flag == 1){
			WDApplication.showStyleRecord.edit().putInt(MUSIC_SHOW_STYLE_SORT, value).commit();
		}else if(flag == 3){
			WDApplication.showStyleRecord.edit().putInt(PICTURE_SHOW_STYLE_SORT, value).commit();
		}else if(flag == 2){
			WDApplication.showStyleRecord.edit().putInt(VIDEO_SHOW_STYLE_SORT, value).commit();
		}else if(flag == 4){
			WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_SORT, value).commit();
		}else{
			WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_SORT, value).commit();
		}
	}
}
