/*
 * Provides the file transfer handlers with one shared rule for giving a copy a new save name by
 * adding or raising a "(n)" counter before the extension. The renamed entry is what the later copy
 * steps read.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.filetransferhandle;

import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.dataMigration.StringUtils;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.CopyTaskTransferHandle;

public class FileCopyTaskTransferHandle extends CopyTaskTransferHandle {

    @Override
    public void updateCopyTaskInfoName() {
        String saveName = "";
        // With no current entry the method returns and nothing is renamed.
        if (mCurTransferFile == null) {
            return;
        }

        // The name is split at the last dot, so "a.tar.gz" keeps ".gz" as its extension.
        int position = mCurTransferFile.getSaveName().lastIndexOf(".");
        if (position == -1) {
            // 没有扩展名时整个名字作为主名
            position = mCurTransferFile.getSaveName().length();
        }
        String saveNameNoExtension = mCurTransferFile.getSaveName().substring(0, position);
        String countText = "", prevName = "";
        int count = 1;
        int pos = saveNameNoExtension.lastIndexOf(")");
        int pos2 = saveNameNoExtension.lastIndexOf("(");
        // This branch runs when the base name ends with ")". It also runs for ".bashrc", where
        // position is 0 and pos is -1, and that name becomes "(1).bashrc".
        if (pos + 1 == position) {
            if (pos == -1 || pos2 == -1) {
                // A ")" with no "(" gets a fresh counter, so "a).txt" becomes "a)(1).txt".
                saveName = saveNameNoExtension
                        + PathTransTool.getURLCodeInfoFromUTF8("(" + count + ")")
                        + mCurTransferFile.getSaveName().substring(position);
            } else {
                prevName = saveNameNoExtension.substring(pos2 + 1, pos);
                if (StringUtils.isNumeric(prevName)) {
                    // A numeric counter is raised. For "a(9).txt", pos2 is 1 and pos is 3, so "9"
                    // becomes 10 and the result is "a(10).txt".
                    count = Integer.valueOf(prevName);
                    count++;
                    countText = count + "";
                    saveName = mCurTransferFile.getSaveName().substring(0, pos2)
                            + PathTransTool.getURLCodeInfoFromUTF8("(" + countText + ")")
                            + mCurTransferFile.getSaveName().substring(position);
                } else {
                    // Non-numeric text in the brackets is kept, so "a(x).txt" becomes
                    // "a(x)(1).txt".
                    saveName = saveNameNoExtension + PathTransTool.getURLCodeInfoFromUTF8("(1)")
                            + mCurTransferFile.getSaveName().substring(position);
                }
            }
        } else {

            // Any other name gets a first counter, so "a.txt" becomes "a(1).txt".
            saveName = saveNameNoExtension + PathTransTool.getURLCodeInfoFromUTF8("(1)")+ mCurTransferFile.getSaveName().substring(position);
        }
        mCurTransferFile.setSaveName(saveName);
    }
}
