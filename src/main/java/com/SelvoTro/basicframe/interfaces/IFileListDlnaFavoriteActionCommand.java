package com.SelvoTro.basicframe.interfaces;

//收藏列表
public interface IFileListDlnaFavoriteActionCommand
{
    //添加某源文件到收藏
    public void addFileNodeToDataBase(int index);
    //从收藏列表删除某源文件
    public void deleteFileNodeFromDataBase(int index);
    //删除Top25的数据
    public void deleteFileNodeFromTop25DataBase(int index);
}
