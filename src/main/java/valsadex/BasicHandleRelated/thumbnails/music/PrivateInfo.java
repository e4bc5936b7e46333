/*
 * Contract for private info regions, each of which reports its size.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

/**
 * 私有信息区域 继承该接口的对象都是私有信息区域
 */
public interface PrivateInfo {
    public int getSize();
}
