/*
 * Supplies images to the engine through FetcherIntercept. requestImage sends non-web URLs to
 * loadLocal, which checks the shared BitmapCache and otherwise decodes synchronously through
 * IoUtils. Web URLs go to loadRemote, which answers from the cache at once or loads on a
 * background task and caches the result. Both paths report through deliver, which moves the
 * callback onto the main thread. The font, scheme-conversion and code-interception hooks return
 * null or the URL unchanged.
 */
package com.dorrobex.referer.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrobex.deepengine.apiadapt.CodeRequest;
import com.dorrobex.deepengine.apiadapt.CodeRespon;
import com.dorrobex.deepengine.apiadapt.FetcherIntercept;
import com.dorrobex.deepengine.apiadapt.ImageRequest;
import com.dorrobex.deepengine.apiadapt.ImageRespon;
import com.dorrobex.util.IoUtils;
import com.dorrobex.util.UrlUtils;

import java.util.Map;

public class ImageFetcher implements FetcherIntercept {
  private static ImageFetcher instance;
  /**
   * This is the process-wide BitmapCache, so every ImageFetcher shares its entries.
   */
  private BitmapCache cache;

  public ImageFetcher(Context context) {
    initCache(context);
  }

  private Bitmap loadLocal(String url) {
    Bitmap bitmap = getCached(url);
    if (bitmap == null) {
      // Only successful decodes are cached, so a failed local load is tried again on the next
      // request.
      bitmap = IoUtils.loadBitmap(url);
      if (bitmap != null) {
        putCache(url, bitmap);
      }
    }
    return bitmap;
  }

  public static ImageFetcher getInstance(Context context) {
    if (instance == null) {
      instance = new ImageFetcher(context);
    }
    return instance;
  }

  private void putCache(String url, Bitmap bitmap) {
    cache.putBitmap(url, bitmap);
  }

  private void loadRemote(final String url, final LoadCallback callback) {
    Bitmap bitmap = getCached(url);
    if (bitmap != null) {
      // cached=true marks a memory hit; when the caller is on the main thread, the callback runs
      // before loadRemote returns.
      deliver(callback, bitmap, true);
    } else {
      HttpHelper.runAsync(new HttpHelper.BackgroundTask() {
        public Bitmap loadBitmap() {
          try {
            Bitmap loaded;
            // File-scheme URLs skip HTTP. loadLocal already caches them, so the putCache below
            // stores the same bitmap again under the same key.
            if (url.startsWith("file")) {
              loaded = ImageFetcher.this.loadLocal(url);
            } else {
              // openStream gives null for a non-200 status, and decodeStream returns null for a
              // null stream, so the load ends as a failure.
              loaded = BitmapFactory.decodeStream(HttpHelper.openStream(url));
            }
            if (loaded != null) {
              ImageFetcher.this.putCache(url, loaded);
              return loaded;
            }
          } catch (Exception e) {
            // Any exception, network errors included, ends in a null result and so in onFailed.
            e.printStackTrace();
          }
          return null;
        }

        public void handleBitmap(Bitmap loaded) {
          if (loaded != null) {
            ImageFetcher.this.deliver(callback, loaded, false);
          } else {
            ImageFetcher.this.deliver(callback, null, false);
          }
        }

        @Override
        public void onResult(Object result) {
          // This runs on the main thread after compute, so deliver calls the callback directly
          // instead of posting it.
          handleBitmap((Bitmap) result);
        }

        @Override
        public Object compute() {
          return loadBitmap();
        }
      });
    }
  }

  private Bitmap getCached(String url) {
    return cache.getBitmap(url);
  }

  private void initCache(Context context) {
    if (cache == null) {
      cache = BitmapCache.getInstance();
    }
  }

  // Callbacks are always delivered on the main thread.
  public void deliver(final LoadCallback callback, final Bitmap bitmap, final boolean cached) {
    // On the main thread the callback runs synchronously. From any other thread it is posted to
    // the main looper with a 5 ms delay.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      if (callback != null) {
        if (bitmap != null) {
          callback.onLoaded(bitmap, cached);
        } else {
          // Both branches report failure with code 0; no other code is produced here.
          callback.onFailed(0);
        }
      }
    } else {
      new Message().obj = bitmap;
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            if (bitmap != null) {
              callback.onLoaded(bitmap, cached);
            } else {
              callback.onFailed(0);
            }
          }
        }
      }, 5L);
    }
  }

  @Override
  public Map<String, Typeface> extFont() {
    return null;
  }

  @Override
  public void requestImage(ImageRequest request, final ImageRespon respon) {
    // The request's toString() is used as its URL.
    final String url = request.toString();
    if (!UrlUtils.isWebUrl(url)) {
      // Non-web URLs are decoded on the calling thread, and respon is answered before requestImage
      // returns.
      Bitmap bitmap = loadLocal(url);
      if (bitmap != null) {
        respon.onSuccess(bitmap);
      } else {
        respon.onFailed(null);
      }
    } else {
      loadRemote(url, new LoadCallback() {
        @Override
        public void onFailed(int code) {
          // The LoadCallback code is dropped; respon.onFailed always receives null.
          respon.onFailed(null);
          Logger.warn("app3c", "load image failed: " + url);
        }

        @Override
        public void onLoaded(Bitmap bitmap, boolean cached) {
          respon.onSuccess(bitmap);
          Logger.info("app3c", "load image suc: " + url + ", cached=" + cached);
        }
      });
    }
  }

  @Override
  public String schemeConvert(String url) {
    return url;
  }

  @Override
  public CodeRespon shouldInterceptCode(CodeRequest request) {
    return null;
  }

  interface LoadCallback {
    void onFailed(int code);

    void onLoaded(Bitmap bitmap, boolean cached);
  }
}
