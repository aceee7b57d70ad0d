/*
 * Decodes data URIs into bitmaps or raw GIF bytes and memoises the results in a process-wide LRU
 * cache keyed by a hash of the base64 payload. decodeDataUri splits the URI at its first comma,
 * looks up the payload's key, and on a miss decodes and stores the entry; failures return null and
 * store nothing. Each entry weighs one unit, so the shared instance holds at most twenty entries.
 */
package com.dorrobex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;

public class DataUriCache extends LruCache<String, DataUriCache.CacheEntry>{
	public static int TYPE_BITMAP = 0;
	public static int TYPE_DATA = 1;
	private static DataUriCache instance;

	private DataUriCache(int max){
		super(max);
	}

	@Override
	protected final int sizeOf(String key, CacheEntry value) {
		// Every entry counts as one unit, so the max passed to the constructor is an entry count,
		// not a byte size.
		return  value==null ? 0 : value.size();
	}
	
	public static DataUriCache getInstance(){
		if (instance==null) {
			instance = new DataUriCache(20);
		}
		return instance;
	}
	
	public final CacheEntry getEntry(String key){
		return get(key);
	}

	public final void putEntry(String key, CacheEntry entry) {
		put(key, entry);
	}
	
	private static String hashKey(String uri) {		
		return StringUtils.hexHash(uri);
	}
	
	private static boolean isGifMime(String mime){
		// data type : data:image/gif;charset=utf-8;base64,base64data			
		if (!StringUtils.isEmpty(mime)) {
			String[] parts =  mime.split(";");
			// A header without parameters, e.g. data:image/gif before the comma, splits into one
			// part and is not treated as GIF.
			if (parts.length>=2) {
				String[] typeParts = parts[0].split(":");
				if (typeParts.length>=2) {
					String type = typeParts[1];
					return type!=null?type.contains("gif") : false;
				}
			}
		}

		return false;
	}
	
	
	public static CacheEntry decodeDataUri(String uri){
		// data type : data:image/gif;charset=utf-8;base64,base64data	
		if (StringUtils.isEmpty(uri)) {
			return null;
		}
		
		CacheEntry entry = null;
		try{
			int pos = uri.indexOf(',');
			if (pos >= 0) {
			
				String mime = uri.substring(0, pos);
				String base64 = uri.substring(pos + 1).trim();
				String originKey = hashKey(base64);
				entry  = getInstance().getEntry(originKey);
				if(entry==null){
					byte[] data = Base64.decode(base64, Base64.DEFAULT);
					if(isGifMime(mime) && data != null) {
						entry  = new CacheEntry(data);
						getInstance().putEntry(originKey, entry);
					} else {
						// Non-GIF payloads are decoded as images; a null bitmap from undecodable
						// data is not cached and the method returns null.
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						if (bitmap != null) {
							entry  = new CacheEntry(bitmap);
							getInstance().putEntry(originKey, entry);
						}
					}
				}
			}	
		}catch(Exception e){
			// Base64 errors and decoding exceptions end here, so callers get null instead of an
			// exception.
			e.printStackTrace();
			entry = null;
		}
		return entry;
	}
	
	public static class CacheEntry{
		public int kind = TYPE_BITMAP;
		public Object value;
		
		public CacheEntry(Bitmap bitmap){
			kind = TYPE_BITMAP;
			value = bitmap;
		}
		
		public CacheEntry(byte[] data){
			kind = TYPE_DATA;
			value = data;
		}

		public Bitmap asBitmap(){
			return kind == TYPE_BITMAP ? (Bitmap) value : null;
		}

		public byte[] asBytes(){
			return kind == TYPE_DATA ? (byte[]) value : null;
		}
		
		public int size(){
			return 1;
		}

		@Override
		public String toString() {
			return kind == TYPE_BITMAP ? "bitmap" : "data";
		}
	}
}
