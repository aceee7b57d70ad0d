/*
 * Keeps decoded bitmaps and raw byte arrays under string keys in one process-wide LRU cache. Each
 * value is wrapped in an Entry tagged with its kind, so a typed getter returns null when the key
 * holds the other kind. With LruCache's default sizeOf, which is not overridden here, the limit
 * counts entries, not bytes.
 */
package com.dorrobex.referer.task;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, BitmapCache.Entry> {
  private static BitmapCache instance;
  public static int TYPE_BITMAP = 0;
  public static int TYPE_BYTES = 1;

  private BitmapCache(int maxSize) {
    super(maxSize);
  }

  public static BitmapCache getInstance() {
    if (instance == null) {
      // 30 is an entry count, so putting a thirty-first key evicts the least recently used entry.
      instance = new BitmapCache(30);
    }
    return instance;
  }

  public Bitmap getBitmap(String key) {
    Entry entry = get(key);
    return entry != null ? entry.getBitmap() : null;
  }

  public void putBitmap(String key, Bitmap bitmap) {
    put(key, new Entry(bitmap));
  }

  public void putBytes(String key, byte[] bytes) {
    put(key, new Entry(bytes));
  }

  public byte[] getBytes(String key) {
    Entry entry = get(key);
    return entry != null ? entry.getBytes() : null;
  }

  public static class Entry {
    public int type;
    public Object value;

    public Entry(Bitmap value) {
      type = BitmapCache.TYPE_BITMAP;
      this.value = value;
    }

    public Entry(byte[] value) {
      type = BitmapCache.TYPE_BYTES;
      this.value = value;
    }

    public Bitmap getBitmap() {
      // A key that holds bytes yields null here instead of failing on the cast.
      return type == BitmapCache.TYPE_BITMAP ? (Bitmap) value : null;
    }

    public byte[] getBytes() {
      return type == BitmapCache.TYPE_BYTES ? (byte[]) value : null;
    }
  }
}
