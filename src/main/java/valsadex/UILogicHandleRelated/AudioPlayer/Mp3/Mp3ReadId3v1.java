/*
 * Reads an ID3v1 tag from the end of a stream. readId3v1 skips to the last ENDTAG bytes, reads
 * them in full and hands them to parseTag, which slices out name, author, album and year using the
 * field lengths from Mp3Constants. decodeText is also used by SongInfo and by the ID3v2 reader for
 * ISO-8859-1 frames.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

import valsadex.BasicHandleRelated.thumbnails.music.CnCharsetChecker;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 读取mp3文件末尾128字节的ID3v1标签：TAG、歌曲名、歌手、专辑、年份、评论、风格
 */
public class Mp3ReadId3v1 implements Mp3Constants {

    private InputStream mIn;
    private String name;
    private String author;
    private String album;
    private String year;

    public Mp3ReadId3v1(InputStream in) {
        mIn = in;
    }

    /**
     * Skips to the last 128 bytes of the stream and reads the tag from them; a stream without a
     * "TAG" block leaves every field null.
     */
    public void readId3v1() throws IOException {
        // available() is taken as the remaining length, which holds for streams that know their
        // size. The loop repeats because skip may move fewer bytes than asked, and it stops if
        // skip moves none.
        long skip = mIn.available() - ENDTAG;
        while (skip > 0) {
            long n = mIn.skip(skip);
            if (n <= 0) {
                break;
            }
            skip -= n;
        }
        byte[] tag = new byte[ENDTAG];
        int read = 0;
        while (read < ENDTAG) {
            int n = mIn.read(tag, read, ENDTAG - read);
            if (n == -1) {
                // A stream shorter than the tag ends here and leaves every field null.
                return;
            }
            read += n;
        }
        parseTag(tag);
    }

    void parseTag(byte[] tag) {
        // Without the TAG marker, nothing is set.
        if (!"TAG".equals(decodeText(tag, 0, TAG))) {
            return;
        }
        int offset = TAG;
        name = decodeText(tag, offset, NAME);
        offset += NAME;
        author = decodeText(tag, offset, SPECIAL);
        offset += SPECIAL;
        album = decodeText(tag, offset, AUTHOR);
        offset += AUTHOR;
        year = decodeText(tag, offset, YEAR);
    }

    /**
     * Text up to the first zero byte. ID3v1 has no charset; bytes that form GBK pairs are read as
     * GBK (Chinese tags), the rest as ISO-8859-1.
     */
    public static String decodeText(byte[] data, int offset, int length) {
        int end = offset;
        // Stops at the end of the field, the end of the array or the first zero, whichever comes
        // first.
        while (end < offset + length && end < data.length && data[end] != 0) {
            end++;
        }
        String charset = "ISO-8859-1";
        // Only the first byte with the high bit set decides the charset; plain ASCII never reaches
        // the check, and a high byte in the last position has no partner and is not checked.
        for (int i = offset; i + 1 < end; i++) {
            if ((data[i] & 0x80) != 0) {
                // If that byte and the next form a GBK pair, the whole text is decoded as GBK;
                // otherwise it stays ISO-8859-1.
                if (CnCharsetChecker.isGBK(data[i], data[i + 1])) {
                    charset = "GBK";
                }
                break;
            }
        }
        try {
            return new String(data, offset, end - offset, charset);
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset.
            return new String(data, offset, end - offset);
        }
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getAlbum() {
        return album;
    }

    public String getYear() {
        return year;
    }
}
