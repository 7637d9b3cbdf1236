/*
 * Holds per-app download metadata fetched from a server and derives from it what the download flow
 * needs. loadManifest queries a NodeList for an app id and caches it in a static map keyed by
 * appKey. getFileUrl, isCompleted and decryptApk2 read attributes from the first cached node, so
 * loadManifest must succeed first for that key. decryptApk2 downloads a replacement manifest from
 * the decrypted sub_url and passes it, with the node's key, to ApkRepacker.rebuildApk.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.XteaCipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class AppDownloadInfo {

	/**
	 * Maps appKey to NodeList. A reload replaces the entry and nothing here removes it. It is
	 * static and unsynchronized, shared by every caller.
	 */
	private static Map nodeMap = new HashMap();

	/**
	 * Returns 0 on success, -1 when the query gave null and -2 when it gave an empty list. Only
	 * successes are cached, so a failure keeps any earlier entry for appKey.
	 */
	public static int loadManifest(String appKey, String appId, Context c) {
		int ret = 0;
		NodeList nodeList = AppDownloadQuery.queryDownloadInfo(appId, c);
		if (nodeList == null) {
			ret = -1;
		} else if (nodeList.getLength() == 0) {
			ret = -2;
		} else {
			nodeMap.put(appKey, nodeList);
		}
		return ret;
	}

	/**
	 * Null when nothing is cached for appKey; otherwise the decrypted file_url of the first node.
	 */
	public static String getFileUrl(String appKey) {
		String ret = null;
		NodeList nodeList = (NodeList) nodeMap.get(appKey);
		if (nodeList != null && nodeList.getLength() != 0) {
			Element element = (Element) nodeList.item(0);
			String addrStr = element.getAttribute("file_url");
			ret = decodeUrl(addrStr);
		}
		return ret;
	}

	// Addresses arrive Base64-encoded and encrypted with an MD5-derived key
	private static String decodeUrl(String addrStr) {
		// A null or empty attribute gives null, while a decryption that returns null gives "", so
		// callers test for both.
		String ret = null;
		if (addrStr != null && addrStr.length() != 0) {
			// The cipher key is the 16-byte MD5 digest of a fixed seed string, recomputed on each
			// call.
			byte[] keyBytes = DigestUtils.md5("<URL_KEY_SEED>");
			byte[] encrypted = Base64.decodeBase64(toUtf8Bytes(addrStr));
			XteaCipher cryptor = new XteaCipher();
			byte[] fileAddr = cryptor.decrypt(encrypted, keyBytes);
			if (fileAddr == null) {
				ret = "";
			} else {
				ret = bytesToUtf8(fileAddr, fileAddr.length);
			}
		}
		return ret;
	}

	/**
	 * True only when the first cached node's pstatus is exactly "2"; false when nothing is cached.
	 */
	public static boolean isCompleted(String appKey) {
		String pstatus = null;
		NodeList nodeList = (NodeList) nodeMap.get(appKey);
		if (nodeList != null && nodeList.getLength() != 0) {
			Element element = (Element) nodeList.item(0);
			pstatus = element.getAttribute("pstatus");
		}
		if (pstatus != null && pstatus.equals("2")) {
			return true;
		}
		return false;
	}

	/**
	 * Expects the APK at <appName>.apk in the app's external Downloads folder. Returns the .opk
	 * path from rebuildApk, or null when sub_url is missing, the download or rename fails, or the
	 * rebuild fails.
	 */
	public static String decryptApk2(String appKey, String appName, Context c) {
		Logger.info("jdoe AppDownloadInfo", "decryptApk()");
		String ret = null;
		File dir = c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		File speechFile = new File(dir, appName + ".apk");
		File oppoFile = new File(dir, appName + "_AndroidManifest.xml");

		// The manifest is written to a .tmp file and renamed only after the whole body is saved,
		// so a partial download is never used.
		File tempFile = new File(dir, appName + "_AndroidManifest.tmp");
		String subUrlStr = null;
		NodeList nodeList = (NodeList) nodeMap.get(appKey);
		if (nodeList != null && nodeList.getLength() != 0) {
			Element element = (Element) nodeList.item(0);
			String subUrlStrTemp = element.getAttribute("sub_url");
			subUrlStr = decodeUrl(subUrlStrTemp);
		}
		Logger.debug("jdoe AppDownloadInfo", "sub_url: " + subUrlStr);

		if (subUrlStr == null || subUrlStr.length() == 0) {
			Logger.error("jdoe AppDownloadInfo",
					"error: AppDownloader decryptApk sub_url == null");
		} else {
			boolean downloadSuccess = false;
			// Download the replacement manifest into a temp file
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				tempFile.delete();
				tempFile.createNewFile();

				URL url = new URL(subUrlStr);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();

				BufferedInputStream bis = new BufferedInputStream(is);
				fos = new FileOutputStream(tempFile);
				int len = 0;
				byte[] buffer = new byte[1024];
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.close();
				bis.close();

				// downloadSuccess is set only when the rename succeeds, so the rebuild always sees
				// a complete manifest.
				boolean renameResult = tempFile.renameTo(oppoFile);
				Logger.debug("jdoe AppDownloadInfo", "renameResult: "
						+ renameResult);
				if (renameResult) {
					downloadSuccess = true;
				} else {
					Logger.error("jdoe AppDownloadInfo",
							"error: AppDownloader decryptApk rename fail");
				}
			} catch (Exception e) {
				Logger.error("jdoe AppDownloadInfo",
						"error: AppDownloader decryptApk download manifest Exception");
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					is.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (downloadSuccess) {
				String key = null;
				// The key is read from the cache again. If the entry is gone it stays null, and
				// toUtf8Bytes turns null into an empty array before decoding.
				nodeList = (NodeList) nodeMap.get(appKey);
				if (nodeList != null && nodeList.getLength() != 0) {
					Element element = (Element) nodeList.item(0);
					key = element.getAttribute("key");
				}
				ret = ApkRepacker.rebuildApk(speechFile.getAbsolutePath(),
						oppoFile.getAbsolutePath(), key);
				// The manifest copy is deleted after the rebuild, whether or not it succeeded.
				oppoFile.delete();
			}
		}
		return ret;
	}

	/**
	 * Null input gives an empty array. If UTF-8 is reported as unsupported, it falls back to
	 * DataOutputStream.writeUTF and drops its 2-byte length prefix: "ab" is written as 00 02 61 62
	 * and becomes 61 62.
	 */
	public static byte[] toUtf8Bytes(String data) {
		byte[] ret = null;
		try {
			if (data == null) {
				ret = new byte[0];
			} else {
				ret = data.getBytes("UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			 try {
             ByteArrayOutputStream baos = new ByteArrayOutputStream();
             DataOutputStream dos = new DataOutputStream(baos);

             dos.writeUTF(data);

             byte[] jdata = baos.toByteArray();

             baos.close();
             dos.close();

             // We need to strip off the length prefix.
             ret = new byte[jdata.length - 2];
             System.arraycopy(jdata, 2, ret, 0, ret.length);
         } catch (IOException ioe) {
             ret = new byte[0];
         }
		}
		return ret;
	}

	/**
	 * Decodes the first datalen bytes as UTF-8. Null data or an unsupported charset gives "".
	 */
	private static String bytesToUtf8(byte[] data, int datalen) {
		String ret = "";
		try {
			if (data == null) {
				ret = "";
			} else {
				ret = new String(data, 0, datalen, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
		}
		return ret;
	}

}
