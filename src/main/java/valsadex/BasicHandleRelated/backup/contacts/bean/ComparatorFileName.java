/*
 * Orders file-info entries by their file names using String.compareTo, so the order is
 * case-sensitive and by character code.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import java.util.Comparator;

/**
 * 按照文件名称进行排序
 *
 */
public class ComparatorFileName implements Comparator<ReceiveWebdavProfindFileInfo> {
    public ComparatorFileName() {
    }

    @Override
    public int compare(ReceiveWebdavProfindFileInfo f1, ReceiveWebdavProfindFileInfo f2) {
        // If either getFileName() returns null this throws NullPointerException; "B" sorts before
        // "a".
        return f1.getFileName().compareTo(f2.getFileName());
    }
}
