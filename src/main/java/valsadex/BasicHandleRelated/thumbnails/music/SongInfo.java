/*
 * Holds the tags of one song, filled either through setters, as from the media store, or from raw
 * tag data. The parsing constructor reads the fixed ID3v1 block first and then walks the ID3v2
 * frames, so any frame found replaces the value taken from the block. Text is decoded by the
 * Mp3ReadId3v1 and Mp3ReadId3v2 helpers, which handle GBK bytes and the frame encoding byte.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v1;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v2;

import java.util.List;

/**
 * 歌曲信息：来自媒体库，或来自ID3v1的128字节标签与ID3v2的文本帧（帧优先）
 */
public class SongInfo implements PublicInfo {
    private String title;
    private String artist;
    private String album;
    private String year;
    private String comment;
    private String genre;
    private String albumId;
    private String fileName;
    private String duration;
    private String fileType;
    private String fileSize;

    public SongInfo() {
    }

    /**
     * @param buf    the last 128 bytes of the file (the ID3v1 block, when it starts with "TAG")
     * @param frames the ID3v2 frames read from the head of the file
     */
    public SongInfo(byte[] buf, List<FrameDataInfo> frames) {
        // The block is used only if it is at least 128 bytes long and starts with TAG; otherwise
        // those fields stay null. Both buf and frames must be non-null.
        if (buf.length >= 128 && "TAG".equals(Mp3ReadId3v1.decodeText(buf, 0, 3))) {
            // Fixed offsets: the title is bytes 3 to 32, the artist 33 to 62, the album 63 to 92,
            // the year 93 to 96 and the comment 97 to 126, and each field stops early at a zero
            // byte.
            title = Mp3ReadId3v1.decodeText(buf, 3, 30);
            artist = Mp3ReadId3v1.decodeText(buf, 33, 30);
            album = Mp3ReadId3v1.decodeText(buf, 63, 30);
            year = Mp3ReadId3v1.decodeText(buf, 93, 4);
            comment = Mp3ReadId3v1.decodeText(buf, 97, 30);
            // The last byte is read as unsigned and kept as its number, so byte 0xFF becomes
            // "255"; a later TCON frame replaces it with text.
            genre = String.valueOf(buf[127] & 0xFF);
        }
        for (FrameDataInfo frame : frames) {
            byte[] data = frame.getFrameData();
            // Frames without data are skipped and leave the earlier value in place.
            if (data == null) {
                continue;
            }
            String head = frame.getFrameHead();
            if ("TIT2".equals(head)) {
                title = Mp3ReadId3v2.decodeFrameText(data, 0, data.length);
            } else if ("TPE1".equals(head)) {
                artist = Mp3ReadId3v2.decodeFrameText(data, 0, data.length);
            } else if ("TALB".equals(head)) {
                album = Mp3ReadId3v2.decodeFrameText(data, 0, data.length);
            } else if ("TYER".equals(head) || "TDRC".equals(head)) {
                year = Mp3ReadId3v2.decodeFrameText(data, 0, data.length);
            } else if ("TCON".equals(head)) {
                genre = Mp3ReadId3v2.decodeFrameText(data, 0, data.length);
            }
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    @Override
    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    @Override
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Only the ID3v1 block sets this; no setter and no frame does.
     */
    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public String getGenre() {
        return genre;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
