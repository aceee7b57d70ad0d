/*
 * String, stream and URL helpers: reading a stream fully into bytes or text, opening a path as a
 * file, asset or content stream, and resolving links against a base URL. readString sits on
 * readBytes, which fills a GrowableBuffer in 8 KB chunks; openStream picks the source from the URI
 * scheme; resolveUrl relies on buildUrl to join and tidy the path.
 */
package com.dorrobex.util;

import android.net.Uri;

import com.dorrobex.deepengine.AppContext;
import com.dorrobex.referer.task.Logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class StringUtils {
    public static int absHash(Object key) {
        // If hashCode() is Integer.MIN_VALUE the result stays negative, since its absolute value
        // does not fit in an int.
        return Math.abs(key.hashCode());
    }

    // true when both the first and the last character are digits
    public static boolean isNumeric(String str) {
        if (str == null || str.length() <= 0) {
            return false;
        }
        char first = str.charAt(0);
        char last = str.charAt(str.length() - 1);
        if (isDigit(first) && isDigit(last)) {
            return true;
        }
        return false;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

	public static InputStream openAsset(String name) {
		InputStream is = null;
		try{
			is = AppContext.getContext().getAssets().open(name);
		} catch (Exception e) {
			// A missing asset is logged and reported as a null stream.
			Logger.warn("can not open assets: " + name);
		}
		return is;
	}

	public static String readString(InputStream is, String encoding) {
		byte[] result = null;
		try {
			result = readBytes(is);
		} catch (IOException e) {
			Logger.warn("can not read string, input=" + is + ", charset="
					+ encoding);
		}

		// A failed read yields ""; with no encoding the platform default charset is used, and an
		// unsupported one falls back to it.
		if (encoding == null || encoding.length() == 0) {
			return result != null ? new String(result) : "";
		}
		try {
			return result != null ? new String(result, encoding) : "";
		} catch (UnsupportedEncodingException e) {
			return result != null ? new String(result) : "";
		}
	}

	public static String hexHash(Object str) {
		String result = "";
		try {
			// A null argument throws here and leaves ""; e.g. "a" hashes to 97 and gives "61".
			result = Integer.toHexString(str.hashCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String resolveUrl(String baseUrl, String href) {
		return resolveUrl(baseUrl, href, false);
	}

	public static String resolveUrl(String baseUrl, String href,
			boolean noCutOff) {
		// A null or empty href resolves to "", and any failure while building the URL returns href
		// unchanged.
		if (href != null && !("".equals(href))) {
			try {
				URL link = buildUrl(baseUrl, href, noCutOff);
				String protocol = link.getProtocol();
				if (protocol.contains("http")) {
					return link.toExternalForm();
				}
				String file =link.getFile();
				return protocol + "://" + file;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return "";
		}
		return href;

	}

	public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 ;
    }
	
	public static boolean isEmpty(Object[] array){
        return array == null || array.length == 0 ;
	}
	
	public static byte[] readBytes(InputStream input) throws IOException {
		return readBytes(input,1024*8);
	}

	public static byte[] readBytes(InputStream input, int initSize)
			throws IOException {
		if (input == null) {
			throw new IOException("InputStream can not be null");
		} else {
			GrowableBuffer buffer = new GrowableBuffer(initSize);
			byte[] temp = new byte[1024*8];
			while (true) {
				int read = input.read(temp);
				if (-1 != read) {
					buffer.write(temp, 0, read);
				} else {
					return buffer.toByteArray();
				}
			}
		}
	}

	public static InputStream openStream(String path) throws IOException {
		if(StringUtils.isEmpty(path)){
			return null;
		}
		
		Uri uri = Uri.parse(path);
		String scheme = uri.getScheme();
		
		if("file".equals(scheme)){
			String p = uri.getPath();
			int pos = p.indexOf("/android_asset/");
			if (pos >= 0) {
				String name = p.substring(pos+"/android_asset/".length());
				return openAsset(name);
			}else{
				return openFile(p);
			}
		}else if("content".equals(scheme)){
			return AppContext.getContext().getContentResolver().openInputStream(uri);
		}
		else{
			// Any other or absent scheme treats the whole string as a filesystem path, e.g.
			// /sdcard/a.txt.
			return openFile(path);
		}
	}

	private static URL buildUrl(String baseUrl, String href, boolean noCutOff)
			throws Exception {
		URL link = null;
		boolean isModify = false;
		String path;
		if (noCutOff || ('?' != href.charAt(0)))
			link = new URL(new URL(baseUrl), href);
		else {
			int cutOff = baseUrl.lastIndexOf('?');
			if (-1 != cutOff)
				baseUrl = baseUrl.substring(0, cutOff);
			link = new URL(baseUrl + href);
		}
		path = link.getFile();

		// drop leading "/../" and "/./" segments of relative links
		if (!href.startsWith("/")) {
			while (path.startsWith("/.")) {
				if (path.startsWith("/../")) {
					path = path.substring(3);
					isModify = true;
				} else if (path.startsWith("/./") || path.startsWith("/.")) {
					// Both forms drop two characters, so /./a becomes /a.
					path = path.substring(2);
					isModify = true;
				} else
					break;
			}
		}

		// turn "/\" into "/"
		int pos = 0;
		while (-1 != (pos = path.indexOf("/\\"))) {
			// Keeps the slash and removes the backslash, e.g. a/\b becomes a/b.
			path = path.substring(0, pos + 1) + path.substring(pos + 2);
			isModify = true;
		}

		if (isModify) {
			link = new URL(link, path);
		}

		return link;
	}

	private static InputStream openFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
		} catch (Exception e) {
			Logger.warn("Utils.openFile: " + path + " not found!");
		}
		return in;
	}
}
