/*
 * Names the six checks whose results reach copy-task judgement callbacks: whether the file can be
 * operated on, whether it exists and whether disk capacity is enough, each for the source and for
 * the destination.
 */
package valsadex.BasicHandleRelated.transfer.judgeenum;

public enum JudgeType {

	/**
	 * 源文件对象是否可操作
	 */
	JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit,
	/**
	 * 源文件是否存在
	 */
	JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST,
	/**
	 * 源文件的磁盘容量是否足够
	 */
	JUDGE_TYPE_ORIGIN_Capacity_Is_Enough,
	/**
	 * 目标文件夹是否可操作
	 */
	JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,
	/**
	 * 目标文件夹是否存在
	 */
	JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,
	/**
	 * 目标设备的磁盘容量是否足够
	 */
	JUDGE_TYPE_DEST_Capacity_Is_Enough;
}
