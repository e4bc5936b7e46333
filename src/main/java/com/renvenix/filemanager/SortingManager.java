/*
 * Sorts lists of FileInfo by modification time, size, name or extension, each in ascending or
 * descending order. The working path is the static doSortFile, which reorders the caller's list in
 * place with Collections.sort and a comparator chosen by the sort-type constant. The eight
 * instance methods instead map each ordering to its constant and pass the list to a private helper
 * that derives one string key per file.
 */
package com.renvenix.filemanager;

import com.renvenix.bean.FileInfo;
import com.renvenix.utils.Constants;
import com.renvenix.utils.UtilTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SortingManager {

    /**
     * The eight wrappers differ only in the constant they pass. The helper reads the ascending and
     * descending constants of each pair the same way, so both members of a pair yield identical
     * keys.
     */
    public List<FileInfo> sortAllFileListwithTimeAscending(ArrayList<FileInfo> arrayList){
        return quickSortdataSour(arrayList, Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType());
    }

    public List<FileInfo> sortAllFileListwithTimeDescending(ArrayList<FileInfo> databaseArray){
        return quickSortdataSour(databaseArray, Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType());
    }

    public List<FileInfo> sortAllFileListwithSizeAscending(ArrayList<FileInfo> databaseArray){
        return quickSortdataSour(databaseArray, Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType());
    }

    public List<FileInfo> sortAllFileListwithSizeDescending(ArrayList<FileInfo> databaseArray){
        return quickSortdataSour(databaseArray, Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType());
    }

    public List<FileInfo> sortAllFileListwithTypeAscending(ArrayList<FileInfo> databaseArray){
        return quickSortdataSour(databaseArray, Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType());
    }

    public List<FileInfo> sortAllFileListwithTypeDescending(ArrayList<FileInfo> databaseArray){
        return quickSortdataSour(databaseArray, Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType());
    }

    public List<FileInfo> sortAllFileListwithNameAscending(ArrayList<FileInfo> databaseArray){
        return quickSortdataSour(databaseArray, Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType());
    }

    public List<FileInfo> sortAllFileListwithNameDescending(ArrayList<FileInfo> databaseArray){
        return quickSortdataSour(databaseArray, Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType());
    }

    // Collects the sort keys only; no sorted list is produced.
    private List quickSortdataSour(ArrayList<FileInfo> databaseArray, int vSortType){
        ArrayList arrayList = new ArrayList();
        String retementString = "";
        for (int i = 0; i < databaseArray.size(); i++) {
            FileInfo database = databaseArray.get(i);
            // The branches test the sort type in pairs. If the type matches no pair,
            // retementString is not reassigned, so the previous file's key, or the initial empty
            // string for the first file, is added again.
            if (vSortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()|| vSortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType() ){
                retementString = Long.toString(database.getFileMotifyTime());
            }else if(vSortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType() || vSortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType() ){
                retementString = Long.toString(database.getFileSize());
            }else if(vSortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType() || vSortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType() ){
                retementString = database.getFileName();
            }else if(vSortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType() || vSortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType() ){
                // split takes a regex, so the dot is escaped. For "a.tar.gz" the key is "GZ". A
                // name with no dot is upper-cased whole, so "readme" becomes "README".
                String []tmpBuffer = database.getFileName().split("\\.");
                String tmpExtendName = tmpBuffer[tmpBuffer.length - 1];
                tmpExtendName = tmpExtendName.toUpperCase();
                retementString = tmpExtendName;
            }
            arrayList.add(retementString);
        }

        for (int i=0; i<arrayList.size(); i++){
            String temStr0 = (String)arrayList.get(i);
        }

        return null;
    }


    /**
     * Collections.sort is stable, so files that compare equal, such as two with the same size or
     * extension, keep their input order. An unrecognized sortType makes every comparison return 0
     * and leaves the list unchanged. The list must be modifiable, since the sort writes into it.
     */
    public static void doSortFile(List<FileInfo> dataList, final int sortType){
        Collections.sort(dataList, new Comparator<FileInfo>() {
            public int compare(FileInfo lhs, FileInfo rhs) {
                // Ascending puts the older file first and descending the newer one; the size
                // branches work the same way with the smaller and the larger file.
                if (sortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()){
                    if (lhs.getFileMotifyTime() < rhs.getFileMotifyTime()){
                        return -1;
                    }else if (lhs.getFileMotifyTime() == rhs.getFileMotifyTime()){
                        return 0;
                    }else{
                        return 1;
                    }
                }else if (sortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()){
                    // Worked through: with time 100 as lhs and 200 as rhs, this returns 1, so the
                    // file at 200 is placed first.
                    if (rhs.getFileMotifyTime() < lhs.getFileMotifyTime()){
                        return -1;
                    }else if (rhs.getFileMotifyTime() == lhs.getFileMotifyTime()){
                        return 0;
                    }else{
                        return 1;
                    }
                }else if (sortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()){
                    if (lhs.getFileSize() < rhs.getFileSize()){
                        return -1;
                    }else if (lhs.getFileSize() == rhs.getFileSize()){
                        return 0;
                    }else{
                        return 1;
                    }
                }else if (sortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()){
                    if (rhs.getFileSize() < lhs.getFileSize()){
                        return -1;
                    }else if (rhs.getFileSize() == lhs.getFileSize()){
                        return 0;
                    }else{
                        return 1;
                    }
                }else if (sortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType()){
                    // Names are lower-cased with the default locale before the UtilTools
                    // conversion, so "B.txt" and "b.txt" reach it as the same string. compareTo
                    // then orders the results by UTF-16 code units.
                    String a = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    String b = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));
                    return a.compareTo(b);
                }else if (sortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()){
                    String a = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    String b = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));
                    // compareTo returns a char difference or a length difference, never
                    // Integer.MIN_VALUE, so negating it cannot overflow and exactly reverses the
                    // ascending order.
                    return  0 - a.compareTo(b);
                }else if (sortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()){
                    String a = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    String b = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));

                    // lastIndexOf gives -1 when there is no dot, so the substring starts at 0 and
                    // the whole converted name becomes the key. "readme" sorts as "readme",
                    // "a.tar.gz" as "gz", and "file." as the empty string, which comes before any
                    // extension.
                    String aExt = a.substring(a.lastIndexOf(".") + 1).toLowerCase();
                    String bExt = b.substring(b.lastIndexOf(".") + 1).toLowerCase();
                    return aExt.compareTo(bExt);
                }else if (sortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()){
                    String a = UtilTools.getURLCodeInfoFromUTF8(lhs.getFileName().toLowerCase(Locale.getDefault()));
                    String b = UtilTools.getURLCodeInfoFromUTF8(rhs.getFileName().toLowerCase(Locale.getDefault()));

                    String aExt = a.substring(a.lastIndexOf(".") + 1).toLowerCase();
                    String bExt = b.substring(b.lastIndexOf(".") + 1).toLowerCase();
                    // Negation reverses only the order between extensions. Files with the same
                    // extension return 0 and keep their input order rather than being reversed.
                    return 0 - aExt.compareTo(bExt);
                }
                // Reached only when sortType matches none of the eight constants.
                return 0;
            }
        });
    }


}
