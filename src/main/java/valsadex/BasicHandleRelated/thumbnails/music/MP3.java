/*
 * Reads song metadata and embedded cover art for an audio file, either from the platform media
 * store or by parsing ID3 tag bytes. Each tag loader reads a 10-byte header through DataInfo and
 * checks its size. It then passes the tag body to ID3ByHeadList, which splits it into frames and
 * appends them to the shared frameInfoList; getBitmapData later searches that list for the APIC
 * frame. loadMP3New instead hands off to the ID3v1 or ID3v2 reader and records which one in mType,
 * which getBitmapDataNew checks. A load must run before the getters return anything, and
 * deleteObject ends use of the instance.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

import android.database.Cursor;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v1;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * MP3 基本的ID3V1 ID3V2解析，解析专辑图片
 */
public class MP3 {
    /**
     * Set only by loadMP3(String, boolean); deleteMp3File needs it, so on every other load path it
     * stays null.
     */
    private File            file        = null;
    /**
     * Size cap for tag bodies: 5 * 1024 * 1024 = 5,242,880 bytes. The file loader parses only
     * below it, and the stream loader allows up to ten times it, 52,428,800 bytes.
     */
    private static final long    HEND_SIZE        = 5 * 1024 * 1024;
    private DataInfo        dataInfo;
    /**
     * Frames from every ID3ByHeadList or getID3ByHeadList call are appended here and no load
     * clears them, so loading twice on one instance keeps both frame sets.
     */
    private List<FrameDataInfo>
                            frameInfoList    = new ArrayList<FrameDataInfo>();
    private SongInfo songInfo;

    private Mp3ReadId3v1    mp3Id3v1;
    private Mp3ReadId3v2    mp3Id3v2;
    /**
     * Records which tag reader loadMP3New used; it stays null on every other load path, and when
     * loadMP3New finds neither marker or fails.
     */
    private TypeEnum        mType;
    
    /**
     * def is not assigned anywhere in this class.
     */
    public enum TypeEnum {
        def, 
        Mp3ReadId3v1, 
        Mp3ReadId3v2,
       
    }

    public MP3() {

    }

    public MP3(String filePath) throws Exception {
        loadMP3(filePath);
    }

    /**
     * Does not throw, since loadMP3New catches and logs every exception.
     */
    public MP3(InputStream is, byte[] bytes) {
        loadMP3New(is, bytes);
    }
    
    public MP3(byte[] bytes) throws Exception {
        loadMP3(bytes);
    }

    public MP3(String filePath, boolean null1) throws Exception {
    	loadMP3(filePath,null1);
    }

    public MP3(InputStream is) throws Exception {
    	loadMP3(is);
    }

    /**
     * 通过媒体库查询歌曲信息
     */
    public void loadMP3(String filePath) throws Exception {
        // Projection of the media-store columns that are copied into SongInfo below.
        final String[] str = new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.YEAR };
        Cursor mcursor;
        mcursor = WDApplication.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                str, MediaStore.Audio.Media.DATA + "=?", new String[] { filePath }, null);
        // Each matching row replaces songInfo, so with several rows the last one wins and with
        // none songInfo keeps its previous value; no tag bytes are parsed on this path.
        while (mcursor.moveToNext()) {

            String title = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));// 音乐标题
            String artist = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));// 艺术家
            String fileName = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)); // 文件名称
            String album = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)); // 专辑
            String album_id = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)); // 专辑ID
            String duration = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)); // 时长
            String fileType = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)); // mime 类型
            String fileSize = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));// 大小
            String year = mcursor.getString(mcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));// 年份
            songInfo = new SongInfo();
            songInfo.setTitle(title);
            songInfo.setArtist(artist);
            songInfo.setAlbum(album);
            songInfo.setAlbumId(album_id);
            songInfo.setFileName(fileName);
            songInfo.setDuration(duration);
            songInfo.setFileType(fileType);
            songInfo.setFileSize(fileSize);
            songInfo.setYear(year);

        }
        mcursor.close();
    }
    
    /**
     * 从文件读取ID3V2标签头及帧信息
     */
    public void loadMP3(String filePath, boolean null1) throws Exception {
        FileInputStream in = null;
        try {
            file = new File(filePath);
            in = new FileInputStream(file);
            // The first 10 bytes form the tag header, from which DataInfo derives the size of the
            // tag body.
            byte[] buf = new byte[10];
            in.read(buf, 0, buf.length);
            dataInfo = new DataInfo(buf);
            // A negative size, or one larger than the whole file, marks the header as unusable, so
            // nothing is parsed.
            if (dataInfo.getSize() < 0 || dataInfo.getSize() > file.length()) {

                return;
            }

            // Bodies of HEND_SIZE bytes or more are skipped entirely, leaving frameInfoList
            // unchanged.
            if (dataInfo.getSize() < HEND_SIZE) {// 以免整个文件全部读入内存
                buf = new byte[dataInfo.getSize()];
                in.read(buf, 0, buf.length);
                ID3ByHeadList(buf);
            }

        } catch (FileNotFoundException e) {

            LogWD.writeMsg(this, LogManagerWD.MODE_MUSIC, "文件路径：" + file.getAbsolutePath() + " 不存在");
        } catch (IOException e) {

            LogWD.writeMsg(this, LogManagerWD.MODE_MUSIC, "文件读取错误：" + file.getAbsolutePath() + " 文件长度不足128");
            LogWD.writeMsg(e);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        } finally {
            // The stream is opened in this method, so it is closed here whether or not parsing
            // succeeded.
            if (in != null) {
                in.close();
                in = null;
            }
            System.gc();
        }

    }

    /**
     * 直接通过传入文件流
     */
    public void loadMP3(InputStream in) throws Exception {

        byte[] buf = new byte[10];
        try {
            in.read(buf, 0, buf.length);
            dataInfo = new DataInfo(buf);
            // With no file length to check against, the declared size is bounded by HEND_SIZE * 10
            // instead.
            if (dataInfo.getSize() < 0 || dataInfo.getSize() > HEND_SIZE*10) {

                return;
            }
            // readUpTo stops at end of stream, so a truncated tag yields a shorter buffer and
            // ID3ByHeadList parses whatever frames fit.
            buf = readUpTo(in, dataInfo.getSize());
            ID3ByHeadList(buf);
        } catch (FileNotFoundException e) {
            LogWD.writeMsg(this, LogManagerWD.MODE_MUSIC, "文件路径：" + file.getAbsolutePath() + " 不存在");
        } catch (IOException e) {
            LogWD.writeMsg(this, LogManagerWD.MODE_MUSIC, "文件读取错误：" + file.getAbsolutePath() + " 文件长度不足128");
            LogWD.writeMsg(e);
        } finally {
            // The caller's stream is closed here even though this method did not open it.
            in.close();
            buf = null;
            System.gc();
        }

    }

    /**
     * 通过传入字节数组来给MP3赋值
     */
    public void loadMP3(byte[] bytes) throws Exception {
        try {
            byte[] buf = new byte[10];
            System.arraycopy(bytes, 0, buf, 0, buf.length);
            dataInfo = new DataInfo(buf);
            // The body must fit in the bytes after the 10-byte header; for example, a 1,000-byte
            // array accepts sizes up to 990.
            if (dataInfo.getSize() < 0 || dataInfo.getSize() > bytes.length - 10) {

                return;
            }

            buf = new byte[dataInfo.getSize()];
            // The body starts right after the header, at offset 10.
            System.arraycopy(bytes, 10, buf, 0, buf.length);
            ID3ByHeadList(buf);
            buf = null;
            buf = new byte[128];
            // SongInfo is given a fresh 128-byte buffer together with the frames just parsed.
            songInfo = new SongInfo(buf, frameInfoList);
        } catch (FileNotFoundException e) {

            LogWD.writeMsg(this, LogManagerWD.MODE_MUSIC, "文件路径：" + file.getAbsolutePath() + " 不存在");
        } catch (IOException e) {

            LogWD.writeMsg(this, LogManagerWD.MODE_MUSIC, "文件读取错误：" + file.getAbsolutePath() + " 文件长度不足128");
            LogWD.writeMsg(e);
        } finally {
            System.gc();
        }

    }

    /**
     * 加载MP3 ID3v1 ID3v2
     */
    public void loadMP3New(InputStream in, byte[] bytes) {
        try {
            byte[] buf = new byte[10];
            // The 10-byte head is copied only to test its first three bytes for the ID3v2 marker.
            System.arraycopy(bytes, 0, buf, 0, buf.length);
            byte[] imbuf = new byte[3];
            System.arraycopy(buf, 0, imbuf, 0, imbuf.length);
            String imStr = new String(imbuf);
            // ID3 V1
            buf = new byte[128];
            // The last 128 bytes are the candidate ID3v1 block. An array shorter than 128 makes
            // this copy throw, which the catch logs, leaving mType null.
            System.arraycopy(bytes, bytes.length - 128, buf, 0, buf.length);
            byte[] tagbuf = new byte[3];
            System.arraycopy(buf, 0, tagbuf, 0, tagbuf.length);
            String tagStr = new String(tagbuf);
            songInfo = new SongInfo(buf, frameInfoList); // 解析buffer,获取歌曲的各种信息

            // An ID3v2 marker takes precedence over an ID3v1 one, and both readers consume the
            // stream in rather than bytes.
            if (imStr.equals("ID3")) {
                mType = TypeEnum.Mp3ReadId3v2;
                // The number of bytes still available on the stream is passed as the length the
                // ID3v2 reader works with.
                int length = in.available();
       
                mp3Id3v2 = new Mp3ReadId3v2(in);
                mp3Id3v2.readId3v2(length);
               
            } else if (tagStr.equals("TAG")) {
                mType = TypeEnum.Mp3ReadId3v1;
                mp3Id3v1 = new Mp3ReadId3v1(in);
                mp3Id3v1.readId3v1();
            }
        } catch (Exception e) {

            LogWD.writeMsg(e);
        }
    }

    /**
     * Reads at most size bytes in 8192-byte chunks until end of stream; for size 20,000 on a full
     * stream, the reads return 8192, 8192 and 3616 bytes.
     */
    private static byte[] readUpTo(InputStream in, int size) throws IOException {
        byte[] chunk = new byte[8192];
        // Initial capacity is capped at one chunk, so a large declared size does not allocate
        // memory before any data arrives.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunk.length));
        int remaining = size;
        int n;
        while (remaining > 0 && (n = in.read(chunk, 0, Math.min(chunk.length, remaining))) != -1) {
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Combines the first four bytes into a big-endian int; for example, 00 00 01 02 gives 258. The
     * masks remove the sign extension of negative bytes, and a first byte of 0x80 or more yields a
     * negative result.
     */
    public int getDataSize(byte[] buf) {
        int b3 = (buf[0] << 24) & 0xff000000;
        int b2 = (buf[1] << 16) & 0xff0000;
        int b1 = (buf[2] << 8) & 0xff00;
        int b0 = buf[3] & 0xff;
        return b3 | b2 | b1 | b0;
    }

    /**
     * Walks a tag body as a sequence of frames and appends each to frameInfoList. Each frame is a
     * 10-byte header (4-byte id, 4-byte size, 2 flag bytes) followed by size bytes of data.
     */
    private List<FrameDataInfo> ID3ByHeadList(byte[] bufs) {
        FrameDataInfo fi;
        int psize = 0;
        int frameHeadLenght = 10;
        try {
            while (psize < bufs.length) {
                // Ten or fewer remaining bytes cannot hold another header plus data, so the walk
                // stops.
                if (bufs.length - psize <= frameHeadLenght) {
                    break;
                }
                byte[] frameHead = new byte[4];// 帧头
                System.arraycopy(bufs, psize, frameHead, 0, frameHead.length);
                psize += frameHead.length;

                byte[] frameDataSize = new byte[4];// 该帧大小
                System.arraycopy(bufs, psize, frameDataSize, 0, frameDataSize.length);
                psize += frameDataSize.length;

                byte[] frameFlag = new byte[2];// 标志，通常两个个字节都是00，所以有的时候我们读取数据之后
                // 需要对自己的数据缓冲区进行去零处理。
                System.arraycopy(bufs, psize, frameFlag, 0, frameFlag.length);
                psize += frameFlag.length;

                int frameDataSizes = MP3.this.getDataSize(frameDataSize);
                // A negative size ends the walk. A zero size, or one larger than the whole buffer,
                // skips just the 10 header bytes and resumes reading at the next offset.
                if (frameDataSizes < 0) {
                    break;
                }
                if (frameDataSizes == 0) {
                    continue;
                }
                if (frameDataSizes > bufs.length) {
                    continue;
                }
                byte[] datas = new byte[frameDataSizes];// 该帧长度
                // A size that is within the buffer length but runs past its end makes this copy
                // throw; the empty catch then ends the walk, keeping the frames already added.
                System.arraycopy(bufs, psize, datas, 0, datas.length);
                psize += datas.length;

                String frameStr = new String(frameHead);
                fi = new FrameDataInfo();
                fi.setFrameHead(frameStr);
                fi.setFrameData(datas, frameStr);
                frameInfoList.add(fi);

            }

        } catch (Exception e) {

        } finally {
            System.gc();
        }
        return frameInfoList;
    }

    /**
     * Parses a single frame with a 6-byte header (3-byte id, two skipped bytes, 1-byte size) and
     * returns the offset after it so the caller can loop. For example, psize 0 with a size byte of
     * 20 at offset 5 reads data at 6..25 and returns 26. When nothing is added, the returned
     * offset is where parsing stopped.
     */
    public int getID3ByHeadList(int psize, byte[] bufs) {
        FrameDataInfo fi;
        int frameHeadLenght = 10;
        // The same ten-byte remaining check as in ID3ByHeadList applies here, even though this
        // header is six bytes.
        if (bufs.length - psize <= frameHeadLenght) {
            return psize;
        }
        byte[] frameHead = new byte[3];// 帧头
        System.arraycopy(bufs, psize, frameHead, 0, frameHead.length);
        psize += frameHead.length;

        psize += 2;
        byte[] frameDataSize = new byte[1];// 该帧大小
        System.arraycopy(bufs, psize, frameDataSize, 0, frameDataSize.length);
        psize += frameDataSize.length;
        // Masking makes the size an unsigned value from 0 to 255.
        int frameDataSizes = frameDataSize[0] & 0xff;
        if (frameDataSizes < 0) {
            return psize;
        } else if (frameDataSizes == 0) {
            return psize;
        } else if (frameDataSizes > bufs.length) {
            return psize;
        }

        byte[] datas = new byte[frameDataSizes];// 该帧长度
        System.arraycopy(bufs, psize, datas, 0, datas.length);
        psize += datas.length;
        String frameStr = new String(frameHead);
        fi = new FrameDataInfo();
        fi.setFrameHead(frameStr);
        fi.setFrameData(datas, frameStr);
        frameInfoList.add(fi);

        return psize;
    }

    public byte[] getBitmapData() {

        // Returns the data of the first APIC frame, or null when no load has added one to
        // frameInfoList.
        for (int i = 0; i < frameInfoList.size(); i++) {
            if (frameInfoList.get(i).getFrameHead().equals("APIC")) {
                return frameInfoList.get(i).getFrameData();

            }
        }

        return null;
    }

    public byte[] getBitmapDataNew() {
        // Only an ID3v2 result from loadMP3New has an image to return.
        if(mType!=null && mType.equals(TypeEnum.Mp3ReadId3v2))
        return mp3Id3v2.getImg();
        return null;
    }
    public void deleteObject() {
        for (int i = 0; i < frameInfoList.size(); i++) {
            frameInfoList.get(i).clearFrameData();
        }
        // After this the list is null, so getBitmapData and any load that adds frames cannot be
        // used on this instance again.
        frameInfoList = null;
        songInfo = null;
        dataInfo = null;
        System.gc();
    }

    public void deleteMp3File() {
        // file is set only by loadMP3(String, boolean), so that load must run first.
        file.delete();
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public Mp3ReadId3v1 getMp3Id3v1() {
        return mp3Id3v1;
    }

    /**
     * @param imm
     *            要设置的 imm
     */
    public void setMp3Id3v1(Mp3ReadId3v1 imm) {
        this.mp3Id3v1 = imm;
    }

    public Mp3ReadId3v2 getMp3Id3v2() {
        return mp3Id3v2;
    }
    
    
    /**
     * @param immm
     *            要设置的 immm
     */
    public void setMp3Id3v2(Mp3ReadId3v2 immm) {
        this.mp3Id3v2 = immm;
    }

public TypeEnum getType() {
    return mType;
}
/**
 * @param type 要设置的 type
 */
public void setType(TypeEnum type) {
    this.mType = type;
}

}
