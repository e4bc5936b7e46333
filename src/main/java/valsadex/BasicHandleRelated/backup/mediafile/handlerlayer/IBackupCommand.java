/*
 * Declares a single no-argument method, checkFirstBakcup, with no result.
 */
package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

public interface IBackupCommand
{
    void checkFirstBakcup();
}
