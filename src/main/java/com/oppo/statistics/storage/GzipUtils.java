/*
 * Converts strings to and from GZIP-compressed byte arrays entirely in memory. Both directions use
 * the platform default charset, so text round-trips only when the compressing and decompressing
 * sides share it.
 */
package com.oppo.statistics.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 功能：压缩和解压内容<br>
 */
public class GzipUtils
{

	// 在内存中解压字符串
	public static String decompress(byte[] data) throws IOException
	{
		if (data == null || data.length == 0)
			return "";

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		GZIPInputStream ginzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int offset = -1;

		// read returns -1 at end of stream, which ends the loop. Each non-negative count is
		// appended, so the whole output is gathered 256 bytes at a time.
		while ((offset = ginzip.read(buffer)) >= 0)
		{
			out.write(buffer, 0, offset);
		}
		return out.toString();

	}

	// 在内存中压缩字符串
	public static byte[] compress(String original)
	{

		// Null or empty input gives null, not an empty GZIP stream.
		if (original == null || original.length() == 0)
			return null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream out = null;
		try
		{
			out = new GZIPOutputStream(baos);
			out.write(original.getBytes());
			// Closing writes the GZIP trailer, so baos must be read only after this step or its
			// bytes would be incomplete.
			out.close();

			return baos.toByteArray();
		}
		catch (IOException e)
		{
			throw GzipUtils.<RuntimeException>sneakyThrow(e);
		}
	}

	// 不声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so the original checked exception is thrown as is.
		// The declared return type only lets callers write throw in front of the call.
		throw (T) thrown;
	}
}
