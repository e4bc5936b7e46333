/*
 * Byte-array helpers for finding a pattern forward or backward, counting its occurrences and
 * copying a slice. Each search compares the pattern against every window of the source byte by
 * byte, copying the window into a scratch array first. The shorter overloads fill in end as the
 * source length.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

import valsadex.BasicHandleRelated.logmanage.LogWD;

public class ByteUtil {


    /**
     * Searches all of src, because the chain of overloads ends with end = src.length.
     */
    public static int indexOf(byte[] b, byte[] src){
        return indexOf(b, src,1);
    }

    public static int indexOf(byte[] b, byte[] src,int start){
        return indexOf(b, src, 1, src.length);
    }

    /**
     * 编写方法，搜索到第几个数
     * @param b 需要被搜索的字节码
     * @param source 需要被搜索的数组
     * @return 有查找结果，返回索引位置，否则返回-1
     */
    public static int indexOf(byte[] b, byte[] source, int start, int end){
        if (end>source.length){
            try {
                throw new Exception("");
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
        int length = b.length;
        byte[] bytes = new byte[length];
        // Windows start at 0 through end - length; for example, b={2,3}, source={1,2,3,2,3} and
        // end=5 try i=0..3 and return 1.
        for (int i=0;i<end-length+1;i++){
            for (int j=0;j<length;j++){
                bytes[j] = source[i+j];
            }
            for (int j=0;j<length;j++){
                if (bytes[j]!=b[j]){
                    break;
                }
                // A match is reported only on the pattern's last byte, so an empty pattern never
                // matches and the result is -1.
                if (j==length-1){
                    return i;
                }
            }
        }
        return -1;
    }

    public static int lastIndexOf(byte[] b, byte[] src){
        return lastIndexOf(b, src, 1);
    }

    public static int lastIndexOf(byte[] b,byte[] src,int start){
        return lastIndexOf(b, src, 1, src.length);
    }


    /**
     * 编写方法，搜索到第几个数
     * @param b 需要被搜索的数组
     * @param source 需要被搜索的数组
     * @return 有查找结果，返回索引位置，否则返回-1
     */
    public static int lastIndexOf(byte[] b, byte[] source, int start,int end){
        if (end>source.length){
            try {
                throw new Exception("");
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
        int length =b.length;
        byte[] bytes = new byte[length];
        // Starts at the last window that fits and walks down, so the same example returns 3; a
        // pattern longer than end skips the loop and gives -1.
        for (int i=end-length;i>=0;i--){
            for (int j=0;j<length;j++){
                bytes[j] = source[i+j];
            }
            for (int j=0;j<length;j++){
                if (bytes[j]!=b[j]){
                    break;
                }
                if (j==length-1){
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * 编写方法，查找到几组
     * @param b 需要被搜索的数组
     * @param source 需要被搜索的数组
     * @return 返回匹配数量
     */
    public static int size(byte[] b,byte[] source){
        int lb = b.length;
        int ls = source.length;
        byte[] bytes = new byte[lb];
        int index = 0;
        // Every start position is tried, so overlapping matches all count: b={1,1} in {1,1,1}
        // gives 2, and an empty b gives 0.
        for (int i=0;i<ls-lb+1;i++){
            for (int j=0;j<lb;j++){
                bytes[j] = source[i+j];
            }
            for (int j=0;j<lb;j++){
                if (bytes[j]!=b[j]){
                    break;
                }
                if (j==lb-1){
                    index++;
                }
            }
        }
        return index;
    }

    public static byte[] cutBytes(int start,int end,byte[] src){
        if (end<=start || start<0 || end >src.length){
            try {
                throw new Exception("");
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
        // Copies src[start] up to but not including src[end]; cutBytes(1,3,{a,b,c,d}) returns
        // {b,c}.
        int length = end-start;
        byte[] bytes = new byte[length];
        for (int i=0;i<length;i++){
            bytes[i] = src[i+start];
        }
        return bytes;
    }

    public static void main(String[] args) {
    }

}
