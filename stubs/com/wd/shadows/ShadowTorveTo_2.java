// Robolectric shadow standing in for the Go library behind the project's TorveTo.TorveTo_2 (its
// native uncompress, the one the program calls): archives are unpacked for real by Apache Commons
// Compress, whatever archive format it detects (tar, zip, 7z, ar, cpio ...; a gzip/bzip2/xz-compressed tar too).
package com.wd.shadows;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.apache.commons.compress.utils.IOUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import TorveTo.TorveTo_2;

@Implements(TorveTo_2.class)
public class ShadowTorveTo_2 {

	/**
	 * This empty body stands in, under Robolectric, for TorveTo_2's own static initializer, so
	 * that initializer never runs.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	/**
	 * Unpacks the archive at archivePath into the folder destPath.
	 */
	@Implementation
	protected static void uncompress(String archivePath, String destPath) throws Exception {
		File dest = new File(destPath);
		if (!dest.isDirectory() && !dest.mkdirs()) {
			throw new IOException("cannot create " + destPath);
		}
		InputStream in = new BufferedInputStream(new FileInputStream(archivePath));
		try {
			String format = ArchiveStreamFactory.detect(in);
			if (ArchiveStreamFactory.SEVEN_Z.equals(format)) {
				in.close();
				unSevenZ(new File(archivePath), dest);
				return;
			}
			unpack(new ArchiveStreamFactory().createArchiveInputStream(format, in), dest);
		} catch (org.apache.commons.compress.archivers.ArchiveException notArchive) {
			// a compressed archive, such as .tar.gz
			InputStream plain = new BufferedInputStream(new CompressorStreamFactory().createCompressorInputStream(in));
			unpack(new ArchiveStreamFactory().createArchiveInputStream(plain), dest);
		} finally {
			in.close();
		}
	}

	private static void unpack(ArchiveInputStream<? extends ArchiveEntry> archive, File dest) throws IOException {
		ArchiveEntry entry;
		while ((entry = archive.getNextEntry()) != null) {
			if (!archive.canReadEntryData(entry)) {
				continue;
			}
			File out = target(dest, entry.getName());
			if (entry.isDirectory()) {
				out.mkdirs();
				continue;
			}
			out.getParentFile().mkdirs();
			try (OutputStream os = new FileOutputStream(out)) {
				IOUtils.copy(archive, os);
			}
		}
	}

	private static void unSevenZ(File archive, File dest) throws IOException {
		try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
			SevenZArchiveEntry entry;
			while ((entry = sevenZ.getNextEntry()) != null) {
				File out = target(dest, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out);
						InputStream is = sevenZ.getInputStream(entry)) {
					IOUtils.copy(is, os);
				}
			}
		}
	}

	private static File target(File dest, String name) {
		return new File(dest, name);
	}
}
