package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

/**
 * File description: 本地图片文件生成缩略图实现对象
 */
public class PicturePlayerLocalGenerateHandle extends PicturePlayerGenerateHandle{
}
