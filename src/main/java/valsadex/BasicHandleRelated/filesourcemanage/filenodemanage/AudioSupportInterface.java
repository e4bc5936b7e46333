/*
 * Declares the lookup that turns a format string into a type mark.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

public interface AudioSupportInterface {
    public int getSupportFormatMarked(int iFileType, String sFormatType);
}
