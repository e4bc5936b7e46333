package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 读取mp3文件开头的ID3v2标签：歌曲名(TIT2)、歌手(TPE1)、专辑(TALB)和封面图片(APIC)；
 * 也读ID3v2.2的三字母帧(TT2、TP1、TAL、PIC)
 */
public class Mp3ReadId3v2 {

    private static final int HEADER_LENGTH = 10;

    private InputStream mIn;
    private String name = "";
    private String author = "";
    private String album = "";
    private byte[] img;

    public Mp3ReadId3v2(InputStream in) {
        mIn = in;
    }

    /**
     * Reads up to length bytes from the start of the stream and parses the tag found there.
     */
    public void readId3v2(int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            int n = mIn.read(data, read, length - read);
            if (n == -1) {
                break;
            }
            read += n;
        }
        if (read < HEADER_LENGTH || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return;
        }
        int version = data[3];
        int tagEnd = Math.min(read, HEADER_LENGTH + syncSafe(data, 6));
        boolean v22 = version == 2;
        int idLength = v22 ? 3 : 4;
        int frameHeader = v22 ? 6 : 10;
        int pos = HEADER_LENGTH;
        while (pos + frameHeader <= tagEnd && data[pos] != 0) {
            String id = new String(data, pos, idLength, "ISO-8859-1");
            int size;
            if (v22) {
                size = ((data[pos + 3] & 0xFF) << 16) | ((data[pos + 4] & 0xFF) << 8) | (data[pos + 5] & 0xFF);
            } else if (version >= 4) {
                size = syncSafe(data, pos + 4);
            } else {
                size = ((data[pos + 4] & 0xFF) << 24) | ((data[pos + 5] & 0xFF) << 16)
                        | ((data[pos + 6] & 0xFF) << 8) | (data[pos + 7] & 0xFF);
            }
            int start = pos + frameHeader;
            if (size <= 0 || start + size > tagEnd) {
                break;
            }
            if ("TIT2".equals(id) || "TT2".equals(id)) {
                name = decodeFrameText(data, start, size);
            } else if ("TPE1".equals(id) || "TP1".equals(id)) {
                author = decodeFrameText(data, start, size);
            } else if ("TALB".equals(id) || "TAL".equals(id)) {
                album = decodeFrameText(data, start, size);
            } else if (("APIC".equals(id) || "PIC".equals(id)) && img == null) {
                img = readPicture(data, start, size, v22);
            }
            pos = start + size;
        }
    }

    private static int syncSafe(byte[] b, int offset) {
        return ((b[offset] & 0x7F) << 21) | ((b[offset + 1] & 0x7F) << 14)
                | ((b[offset + 2] & 0x7F) << 7) | (b[offset + 3] & 0x7F);
    }

    /**
     * A text frame: one encoding byte (0 ISO-8859-1, 1 UTF-16 with BOM, 2 UTF-16BE, 3 UTF-8),
     * then the text. ISO-8859-1 text is read the ID3v1 way, so GBK tags come out right.
     */
    public static String decodeFrameText(byte[] data, int offset, int length) {
        if (length < 1) {
            return "";
        }
        int encoding = data[offset];
        if (encoding == 0) {
            return Mp3ReadId3v1.decodeText(data, offset + 1, length - 1);
        }
        String charset = encoding == 1 ? "UTF-16" : encoding == 2 ? "UTF-16BE" : "UTF-8";
        try {
            String text = new String(data, offset + 1, length - 1, charset);
            int zero = text.indexOf('\u0000');
            return zero > -1 ? text.substring(0, zero) : text;
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * APIC: encoding, MIME type ending in 0, picture type, description ending in 0 (two zero
     * bytes for UTF-16), then the image. PIC (v2.2) has a three-letter format instead of the
     * MIME type.
     */
    private static byte[] readPicture(byte[] data, int offset, int length, boolean v22) {
        int end = offset + length;
        int encoding = data[offset];
        int pos = offset + 1;
        if (v22) {
            pos += 3;
        } else {
            while (pos < end && data[pos] != 0) {
                pos++;
            }
            pos++;
        }
        pos++; // picture type
        boolean wide = encoding == 1 || encoding == 2;
        while (pos < end) {
            if (wide) {
                if (pos + 1 < end && data[pos] == 0 && data[pos + 1] == 0) {
                    pos += 2;
                    break;
                }
                pos += 2;
            } else {
                if (data[pos++] == 0) {
                    break;
                }
            }
        }
        if (pos >= end) {
            return null;
        }
        byte[] picture = new byte[end - pos];
        System.arraycopy(data, pos, picture, 0, picture.length);
        return picture;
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

    public byte[] getImg() {
        return img;
    }
}
