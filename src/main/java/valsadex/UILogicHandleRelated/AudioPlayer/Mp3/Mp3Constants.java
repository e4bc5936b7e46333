package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

/** 
* 一些mp3文件的常量 
*/
public interface Mp3Constants {
    /** 
     * 末尾标签长度 
     */  
    public static int ENDTAG = 128;  
    /** 
     * Tag的长度 
     */  
    public static int TAG = 3;  
    /** 
     * 歌曲名长度 
     */  
    public static int NAME = 30;  
    /** 
     * 歌手名长度 
     */  
    public static int SPECIAL = 30;  
    /** 
     * 专辑名长度 
     */  
    public static int AUTHOR = 30;  
    /** 
     * 年份长度 
     */  
    public static int YEAR = 4;  
    /** 
     * 评论长度 
     */  
    public static int MARK = 30;  
    /** 
     * 风格长度 
     */  
    public static int STYLE = 1;    
}
