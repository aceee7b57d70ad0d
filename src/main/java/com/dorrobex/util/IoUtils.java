/*
 * Static I/O helpers that open a path or URI through StringUtils.openStream and read it as a
 * bitmap, text or bytes, closing the stream on every path. Errors are printed and reported as a
 * null result instead of being thrown.
 */
package com.dorrobex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils{
	public static final Bitmap loadBitmap(String url) {
		
		if (!TextUtils.isEmpty(url)) {
			InputStream in = null;
			try {
				in = openStream(url);
				if(in!=null){
					// decodeStream returns null for data it cannot decode, and that null is passed
					// to the caller.
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					return bitmap;
			    }
			} catch (Exception e) {				
				e.printStackTrace();
			}
			finally {
				closeQuietly(in);
			}
		}

		return null;
	}
	
	public static String readString(InputStream is) {
		return IoUtils.readString(is, null);
	}
	
	public static String readString(InputStream is, String encoding) {
		return StringUtils.readString(is, encoding);
	}
	
	public static String resolveUrl(String baseUrl, String href) {		
		return StringUtils.resolveUrl(baseUrl, href);
	}

	public static String readText(String path) {
		InputStream is = null;
		try {
			is = openStream(path);
			// A null stream means the path was empty or could not be opened, so the method returns
			// null.
			if(is!=null){
				return readString(is);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}

		return null;
	}
	
	private static void closeQuietly(Closeable c){
		if (c!=null) {
			try {
				c.close();
			} catch (Exception e) { }
		}
	}
	

	public static byte[] readBytes(InputStream input, int capacity)
			throws IOException {
		return StringUtils.readBytes(input, capacity);
	}

	public static InputStream openStream(String path) throws IOException {
		return StringUtils.openStream(path);
	}

	public static byte[] readFileBytes(String path) {
		InputStream is = null;
		try {
			is = openStream(path);
			// A null stream makes readBytes throw IOException, which is caught, so an unopenable
			// path yields null.
			return readBytes(is, 1024 * 8);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		return null;
	}
}
