/*
 * GZIP compression of UTF-8 text and its reverse for cache payloads. The two methods are inverses,
 * so uncompress(compress(s)) gives back s, and both report stream failures as IOException.
 */
package com.tools.cache.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 缓存接口数据的压缩与解压（GZIP，文本按UTF-8编码）
 */
public class ZipUtils {

	/**
	 * 压缩文本
	 */
	public static byte[] compress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		try {
			gzip.write(str.getBytes("UTF-8"));
		} finally {
			// Closing the GZIP stream writes its trailer into out, so the byte array is read only
			// after close.
			gzip.close();
		}
		return out.toByteArray();
	}

	/**
	 * 解压为文本
	 */
	public static String uncompress(byte[] bytes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
		try {
			byte[] buffer = new byte[1024];
			int n;
			// read returns -1 at end of stream, so this loop copies the whole inflated payload in
			// chunks of at most 1024 bytes.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			gunzip.close();
		}
		return out.toString("UTF-8");
	}
}
