/*
 * Marks a task's direction, stored by TransferParserBasicHandler as its TransType.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum;

/**
 * 备份任务分为备份和迁移两种任务
 */
public enum TransType {
	BackupFile,//从盒子备份出来
	MegrationFile,//迁移到盒子
}
