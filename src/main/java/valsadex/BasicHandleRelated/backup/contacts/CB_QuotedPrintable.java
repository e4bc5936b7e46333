/*
 * Scans the bytes once. An '=' followed by two hex digits becomes one byte, and other bytes pass
 * through unchanged. The collected bytes are then read in the given charset, or in the platform
 * default when that charset name is unsupported.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Decodes QUOTED-PRINTABLE values of vCard lines ("=E4=B8=AD" ...) into text of a charset.
 */
public class CB_QuotedPrintable {

	public static String decode(byte[] bytes, String charset) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i];
			if (b == '=') {
				if (i + 2 < bytes.length) {
					int hi = Character.digit((char) bytes[i + 1], 16);
					int lo = Character.digit((char) bytes[i + 2], 16);
					if (hi >= 0 && lo >= 0) {
						// For example, "=4A" gives hi 4 and lo 10, so (4 << 4) + 10 writes the
						// byte 74. The index then skips both digits.
						out.write((hi << 4) + lo);
						i += 2;
						continue;
					}
				}
				// a soft line break "=\r\n" or a stray '=' adds nothing
				if (i + 1 < bytes.length && (bytes[i + 1] == '\r' || bytes[i + 1] == '\n')) {
					i++;
					if (i + 1 < bytes.length && bytes[i] == '\r' && bytes[i + 1] == '\n') {
						i++;
					}
				}
				continue;
			}
			out.write(b);
		}
		try {
			return new String(out.toByteArray(), charset);
		} catch (UnsupportedEncodingException e) {
			return new String(out.toByteArray());
		}
	}
}
