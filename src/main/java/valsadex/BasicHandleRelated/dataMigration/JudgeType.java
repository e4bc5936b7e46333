/*
 * Six check kinds, three for the source and three for the destination: operation permitted, file
 * exists, capacity enough.
 */
package valsadex.BasicHandleRelated.dataMigration;

//判断类型
public enum JudgeType {
    //源文件
    JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit,
    JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST,
    JUDGE_TYPE_ORIGIN_Capacity_Is_Enough,
    //目的文件
    JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,
    JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,
    JUDGE_TYPE_DEST_Capacity_Is_Enough
}
