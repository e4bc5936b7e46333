package valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum;

/**
 * Selects which set of files a list query covers: all, newly added while running, or failed.
 */
public enum WhereFile {
	ALLFILE,//全部文件
	NEWFILE,//新增的文件，运行中的
	FAILEDFILE,//传输失败的文件
}
