/*
 * Rebuilds a downloaded APK into a sibling ".opk" archive: rebuildApk unpacks the APK into a
 * scratch directory beside it, overwrites AndroidManifest.xml with a supplied file, writes a
 * Base64-decoded key to META-INF/key, and zips the tree back up. unzip, copyFile and zipDirectory
 * (through addToZip) run in that order inside one try block, so any failure leaves the result
 * null. The scratch directory is wiped both before and after. rebuildApk is synchronized on the
 * class, so two rebuilds never run over the scratch directory at the same time.
 */
package com.oppo.speechassist.helper.appsearch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Base64;

public final class ApkRepacker {
	/**
	 * Returns the absolute path of the .opk, or null when the source APK is missing or any step
	 * throws. Example: "/d/App.apk" uses scratch directory "/d/Appapk" and writes "/d/App.opk".
	 */
	public synchronized static String rebuildApk(String speechFileName,
			String oppoFileName, String key) {
		final File speechFile = new File(speechFileName);
		// Every dot is removed from the file name, so for "App.apk" the scratch directory is
		// "Appapk" in the same folder.
		File tempDir = new File(speechFile.getParentFile(), speechFile.getName().replace(".", ""));
		// Clears leftovers from an earlier run, so stale entries do not end up in the new archive.
		deleteRecursively(tempDir);
		tempDir.mkdirs();
		String ret = null;
		final File oppoFile = new File(oppoFileName);
		final File hipackFile = new File(speechFile.getParentFile(), speechFile.getName().replace(".apk", ".opk"));
		if (speechFile.exists()) {
			FileOutputStream fos = null;
			try {
				// An earlier output is removed first, so a failed rebuild leaves no old .opk at
				// this path.
				hipackFile.delete();
				unzip(speechFile.getAbsolutePath(), tempDir.getAbsolutePath());
				// metaDir is not created here, so writing the key relies on the unpacked APK
				// containing META-INF; without it createNewFile throws and the result stays null.
				File metaDir = new File(tempDir, "META-INF");

				File tempOppoFile = new File(tempDir, "AndroidManifest.xml");
				tempOppoFile.delete();
				tempOppoFile.createNewFile();
				copyFile(oppoFile, tempOppoFile);

				File keyFile = new File(metaDir, "key");
				keyFile.delete();
				keyFile.createNewFile();
				fos = new FileOutputStream(keyFile);
				// The key attribute text is Base64-decoded, so the file holds raw bytes rather
				// than the text.
				fos.write(Base64.decodeBase64(AppDownloadInfo
						.toUtf8Bytes(key)));
				fos.flush();
				fos.close();

				// The whole scratch tree is zipped, so the replaced manifest and the key file sit
				// alongside the original entries.
				zipDirectory(tempDir.getAbsolutePath(),
						hipackFile.getAbsolutePath());
				ret = hipackFile.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
				// Runs on success and on failure, so the unpacked copy never outlives the call.
				deleteRecursively(tempDir);
			}
		}
		return ret;
	}

	/**
	 * Streams src into des in 1 KB chunks, truncating des first. Both streams close even if a read
	 * or write throws.
	 */
	private static void copyFile(File src, File des) throws IOException {
		FileInputStream fis = new FileInputStream(src);
		try {
			FileOutputStream fos = new FileOutputStream(des);
			try {
				int len = 0;
				byte[] buffer = new byte[1024];
				while ((len = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			} finally {
				fos.close();
			}
		} finally {
			fis.close();
		}
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete fails on a
	 * non-empty directory. For a missing path listFiles returns null and only the final delete is
	 * tried.
	 */
	private static void deleteRecursively(File dir) {
		File[] fs = dir.listFiles();
		if (fs != null) {
			for (File f : fs) {
				if (f.isDirectory()) {
					deleteRecursively(f);
				} else {
					f.delete();
				}
			}
		}
		dir.delete();
	}

	/**
	 * Extracts every entry under decompressPath and creates parent folders as needed. Each target
	 * path passes checkInsideDir before anything is written.
	 */
	private static void unzip(String zipFileName, String decompressPath)
			throws IOException {
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(
				zipFileName));
		try {
			ZipEntry zipEntry;
			String szName = "";

			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();

				if (zipEntry.isDirectory()) {

					// strip the trailing separator to get the folder name
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(decompressPath + File.separator
							+ szName);
					checkInsideDir(folder, decompressPath);
					folder.mkdirs();

				} else {
					File file = new File(decompressPath + File.separator
							+ szName);
					checkInsideDir(file, decompressPath);
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
					// get the output stream of the file
					FileOutputStream out = new FileOutputStream(file);
					try {
						int len;
						byte[] buffer = new byte[1024];
						// read (len) bytes into buffer
						while ((len = inZip.read(buffer)) != -1) {
							// write (len) byte from buffer at the position 0
							out.write(buffer, 0, len);
							out.flush();
						}
					} finally {
						out.close();
					}
				}
			}
		} finally {
			inZip.close();
		}
	}

	/**
	 * Canonical paths resolve ".." and symlinks, so an entry such as "../x" lands outside base and
	 * throws, which aborts the extraction. The separator suffix stops "/tmp/ab" from passing as
	 * inside "/tmp/a".
	 */
	private static void checkInsideDir(File file, String basePath)
			throws IOException {
		String base = new File(basePath).getCanonicalPath();
		String target = file.getCanonicalPath();
		if (!target.equals(base)
				&& !target.startsWith(base + File.separator)) {
			throw new IOException("Zip entry outside target directory: "
					+ file.getPath());
		}
	}

	/**
	 * Adds the file or directory at path+fileName under the entry name fileName, recursing into
	 * directories so entry names stay relative to path.
	 */
	private static void addToZip(String path, String fileName,
			ZipOutputStream zos) throws IOException {
		File tempFile = null;
		if (zos != null) {
			tempFile = new File(path + fileName);
			if (tempFile.isFile()) {
				FileInputStream in = new FileInputStream(tempFile);
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				in.close();
				ZipEntry e = new ZipEntry(fileName);
				// Resource tables, assets, native libs and raw resources are stored uncompressed.
				// STORED entries need their size and CRC set before putNextEntry, which is why
				// both are computed from the buffer here.
				if (tempFile.getName().endsWith(".arsc")
						|| fileName.startsWith("assets/")
						|| fileName.startsWith("lib/")
						|| fileName.startsWith("res/raw")) {

					zos.setMethod(ZipOutputStream.STORED);
					e.setMethod(ZipOutputStream.STORED);
					e.setSize(buffer.length);
					final CRC32 crc = new CRC32();
					crc.update(buffer);
					e.setCrc(crc.getValue());
					zos.putNextEntry(e);
				} else {
					// The method is reset for each entry because setMethod on the stream carries
					// over to later entries.
					zos.setMethod(ZipOutputStream.DEFLATED);
					zos.putNextEntry(e);
				}
				zos.write(buffer);
				zos.closeEntry();
			} else {
				String fileList[] = tempFile.list();
				// 如果是空目录则新建一个ZipEntry，并关闭，否则不生成条目
				if (fileList.length <= 0) {
					ZipEntry e = new ZipEntry(fileName + File.separator);
					zos.putNextEntry(e);
					zos.closeEntry();
				}

				for (int i = 0; i < fileList.length; i++) {
					// Child names are joined with File.separator; with "/" this gives entry names
					// such as "res/raw/a.ogg", which match the prefixes tested above.
					addToZip(path, fileName + File.separator + fileList[i], zos);
				}
			}
		}
	}

	/**
	 * Zips each top-level item of dirName with names relative to it, so the archive has no
	 * wrapping folder. finish writes the central directory before close.
	 */
	private static void zipDirectory(String dirName, String zipName)
			throws IOException {
		File tempFile = null;
		ZipOutputStream zos = new ZipOutputStream(
				new FileOutputStream(zipName));
		try {
			tempFile = new File(dirName);
			File[] files = tempFile.listFiles();
			for (File file : files) {
				addToZip(dirName + File.separator, file.getName(), zos);
			}
			zos.finish();
		} finally {
			zos.close();
		}
	}
}
