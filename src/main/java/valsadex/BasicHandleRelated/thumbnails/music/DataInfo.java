package valsadex.BasicHandleRelated.thumbnails.music;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.InputStream;

public class DataInfo implements PrivateInfo {
	private int total = 0;

	/**
	 * get size from byte
	 * @param bb
	 * @return
	 */
	private int getSizeByByte(byte[] bb) //128进制byte转换成128进制int
    {
        // Each byte contributes only its low 7 bits, giving at most 2^28-1; bytes 00 00 02 01 give
        // (2<<7)|1 = 257.
        return total = ((bb[0] & 0x7F) << 21) | ((bb[1] & 0x7F) << 14) |
                ((bb[2] & 0x7F) << 7) | (bb[3] & 0x7f);
    };

    /**
     * The construction function of DataInfo
     * @param is
     */
	public DataInfo(InputStream is) throws Exception {
		// The 3-byte id, version, revision, flag and 4-byte size are read; the stream is left just past them.
		byte[] id = new byte[3];
		is.read(id);
		byte[] verRevFlag = new byte[3];
		is.read(verRevFlag);
		byte[] size = new byte[4];
		is.read(size);
		this.total = getSizeByByte(size);
	}

	/**
	 * The construction function of DataInfo
	 * @param id3infor
	 */
	public DataInfo(byte[] id3infor) throws Exception {
		// The header must be exactly 10 bytes: id at 0..2, version at 3, revision at 4, flag at 5,
		// size at 6..9.
		if (id3infor.length != 10) {
			LogWD.writeMsg(this,LogManagerWD.MODE_MUSIC,"数据不足10字节或者大于10字节!");
			throw new Exception();
		}
		byte[] id = new byte[3];
		byte[] version = new byte[1];
		byte[] revision = new byte[1];
		byte[] flag = new byte[1];
		System.arraycopy(id3infor, 0, id, 0, 3);
		System.arraycopy(id3infor, 3,version , 0, 1);
		System.arraycopy(id3infor, 4,revision , 0, 1);
		System.arraycopy(id3infor, 5,flag , 0, 1);
		byte[] size = new byte[4];
		System.arraycopy(id3infor, 6, size, 0, 4);
		this.total = getSizeByByte(size);
	}

	@Override
	public int getSize() {
		return total;
	}

}
