/*
 * Turns image paths into drawables, bitmaps or raw bytes. Relative paths are first resolved
 * against the host's script config, and each request is then routed by kind: web URLs go to the
 * app-wide fetcher, while file, widget-directory, asset and all other paths are read directly.
 * Decoded bitmaps and raw bytes are kept in the shared BitmapCache, and GIF paths are always
 * loaded as raw bytes rather than decoded. Every request gets a LoadTarget that is added to the
 * callbacks list before loading starts. The class also reads script text, first through the
 * fetcher's code interception and then from the file, and copies asset or data-directory files.
 */
package com.dorrobex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dorrobex.core.RefererContract;
import com.dorrobex.util.IoUtils;
import com.dorrobex.referer.util.LoadException;
import com.dorrobex.util.StringUtils;
import com.dorrobex.util.UrlUtils;
import com.dorrobex.referer.script.ScriptSource;
import com.dorrobex.referer.task.BitmapCache;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.referer.style.FileUtils;
import com.dorrobex.deepengine.AppContext;
import com.dorrobex.deepengine.apiadapt.CodeRequest;
import com.dorrobex.deepengine.apiadapt.CodeRespon;
import com.dorrobex.deepengine.apiadapt.FetcherIntercept;
import com.dorrobex.deepengine.apiadapt.ImageRequest;
import com.dorrobex.deepengine.apiadapt.ImageRespon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

	RefererContract host;
	private ScriptSource settings;

	private BitmapCache cache;
	private Context context;

	/**
	 * The same list is handed to each LoadTarget through its constructor; this class only ever
	 * adds to it.
	 */
	private List<ImageTarget> callbacks; // memory hold hard reference

	private FetcherIntercept fetcher;

	/**
	 * Resolves to the app data directory plus "widget/". Any path containing it counts as a local
	 * resource in isLocalResource.
	 */
	private String widgetDir;

	/**
	 * Always ends with a separator, so a match in indexOfDataDir covers the whole directory name
	 * rather than just a prefix of a longer one.
	 */
	private String appDataDir;

	private String sdcardDir;

	public ImageLoader(RefererContract host) {
		this.host = host;
		this.settings = host.getConfig();
		this.context = host.getContext().getApplicationContext();

		init();
	}

	private void init() {
		callbacks = new ArrayList<ImageTarget>();
		// The fetcher is read only once, here. If it is null at construction, every web image
		// request later only logs a warning.
		fetcher = AppContext.get().getFetcher();
		cache = BitmapCache.getInstance();

		appDataDir = context.getApplicationInfo().dataDir + File.separator;
		sdcardDir = getStorageRoot();
		widgetDir = appDataDir + "widget" + File.separator;
	}

	/**
	 * Converts a size in dp to rounded pixels. Zero and negative sizes become 0, so -5 stays 0 and
	 * is never handed to ScreenUtils.
	 */
	private int normalizeSize(int size) {
		return size > 0 ? ScreenUtils.dpToPxRounded(size) : 0;
	}

	/**
	 * Every load registers its target here before any data is read, including loads that finish
	 * synchronously.
	 */
	private LoadTarget newTarget(String imgPath, DrawableListener listener) {
		LoadTarget target = new LoadTarget(context.getResources(), callbacks,
				imgPath, listener);
		callbacks.add(target);
		return target;
	}

	public static ImageOptions request(String path) {
		return new ImageOptions(path);
	}

	private static void checkRequest(ImageOptions options) {
		if (StringUtils.isEmpty(options.path)) {
			throw new IllegalArgumentException("The image path is empty.");
		}
	}

	private void cacheBitmap(String path, Bitmap bitmap) {
		cache.putBitmap(path, bitmap);
	}

	private void cacheBuffer(String path, byte[] buffer) {
		cache.putBytes(path, buffer);
	}

	/**
	 * Checks the cache first and stores only successful decodes. A path that fails to load is
	 * therefore read from disk again on the next call.
	 */
	private Bitmap loadBitmap(String path) {
		Bitmap bitmap = getCachedBitmap(path);
		if (bitmap != null) {
			return bitmap;
		}
		bitmap = IoUtils.loadBitmap(path);
		if (bitmap != null) {
			cacheBitmap(path, bitmap);
		}
		return bitmap;
	}

	private byte[] loadBytes(String path) {
		byte[] data = getCachedBytes(path);
		if (data != null) {
			return data;
		}
		data = IoUtils.readFileBytes(path);
		if (data != null) {
			cacheBuffer(path, data);
		}
		return data;
	}

	public final void copyFile(String src, String target) {
		String assetsPrefix = "file:///android_asset/";
		if (src.startsWith(assetsPrefix)) {
			src = src.substring(assetsPrefix.length());
			FileUtils.copyAsset(context, src, target);
		} else if (isInDataDir(src)) {
			src = Uri.parse(src).getPath();
			FileUtils.copyFile(src, target);
		}
	}

	/**
	 * Relative paths are resolved through the config first. Web URLs are rejected with a
	 * LoadException, so only local or intercepted code is ever read.
	 */
	public final String loadCode(String path) {
		String realPath = resolvePath(path);
		if (isHttpUrl(realPath)) {
			throw new LoadException(
					"loadCode Do not support http res for " + realPath);
		}
		return fetchCode(realPath);
	}

	public final boolean isInDataDir(String path) {
		return indexOfDataDir(path) >= 0;
	}

	/**
	 * Checks, in order, the external storage root, then the app data directory, then the literal
	 * "/storage/". It returns the position of the first match, which need not be 0, or -1 when the
	 * path is empty or nothing matches.
	 */
	public final int indexOfDataDir(String realPath) {
		if (StringUtils.isEmpty(realPath)) {
			return -1;
		}
		int loc = -1;
		if (!StringUtils.isEmpty(sdcardDir)) {
			loc = realPath.indexOf(sdcardDir);
			if (loc >= 0) {
				return loc;
			}
		}
		loc = realPath.indexOf(appDataDir);
		if (loc < 0) {
			loc = realPath.indexOf("/storage/");
		}
		return loc;
	}

	private static String getStorageRoot() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			return Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
	}

	/**
	 * The fetcher's code interception is tried first, and only a non-null, successful response is
	 * used. Otherwise the text is read straight from the path. Being static, it reads the fetcher
	 * from AppContext rather than from the instance field.
	 */
	public static String fetchCode(String path) {
		CodeRequest request = new CodeRequest(path);
		CodeRespon respon = AppContext.get().getFetcher()
				.shouldInterceptCode(request);
		if (respon != null && respon.isSuccess()) {
			return respon.getData();
		}
		return IoUtils.readText(path);
	}

	public interface DrawableListener {

		public void onDrawable(Drawable drawable);

		public default void onDrawableError(Drawable errorDrawable) {}
	}

	/**
	 * Callers give width and height in dp, and loadImage overwrites them in place with pixels.
	 * Passing the same object to loadImage twice converts the already-converted values a second
	 * time.
	 */
	public static class ImageOptions {
		public final String path;
		public int width = 0;
		public int height = 0;
		public boolean thumbnail = true;

		public int scaleFactor;
		public int scaleMethod;

		public ImageOptions(String path) {
			super();
			this.path = path;
		}

	}

	public void release() {
	}

	/**
	 * Paths that already carry a scheme are kept as they are. All other paths are resolved by the
	 * script config.
	 */
	private String resolvePath(String path) {
		return UrlUtils.hasScheme(path) ? path : settings.resolve(path);
	}

	public static boolean isHttpUrl(String url) {
		return UrlUtils.isWebUrl(url);
	}

	public static boolean isAssetPath(String url) {
		return UrlUtils.isAndroidAssetUrl(url);
	}

	public static boolean isGif(String url) {
		return UrlUtils.isGif(url);
	}

	/**
	 * True for file URLs, or for any path that contains the widget directory anywhere inside it.
	 */
	private boolean isLocalResource(String realPath) {
		return UrlUtils.isFileUrl(realPath)
				|| isInWidgetDir(realPath);
	}

	private boolean isInWidgetDir(String realPath) {
		if(realPath!=null){
			return realPath.indexOf(widgetDir) >= 0;
		}
		return false;
	}

	private Bitmap getCachedBitmap(String path) {
		return cache.getBitmap(path);
	}

	private byte[] getCachedBytes(String path) {
		return cache.getBytes(path);
	}

	public void loadImage(ImageOptions options, DrawableListener listener) {
		checkRequest(options);
		options.width = normalizeSize(options.width);
		options.height = normalizeSize(options.height);
		load(options.path, options, listener);
	}

	/**
	 * GIF detection runs on the resolved path. The order of checks matters: a web URL is always
	 * sent to the fetcher, even if it also contains the widget directory.
	 */
	private void load(String path, ImageOptions options, DrawableListener listener) {
	    String imgPath = resolvePath(path);
	    boolean justBuffer = isGif(imgPath);
	    LoadTarget wrapTarget = newTarget(imgPath, listener);

	    if(isHttpUrl(imgPath)) {
	        loadRemote(imgPath, options, wrapTarget, justBuffer);
	    } else if (isLocalResource(imgPath)) {
	        loadLocal(imgPath, wrapTarget, justBuffer);
	    } else if(isAssetPath(imgPath)) {
	        loadLocal(imgPath, wrapTarget, justBuffer);
        } else {
            loadOther(imgPath, options, wrapTarget, justBuffer);
        }
	}

    /**
     * When reading fails, a missing byte buffer reports onLoading and a missing bitmap reports
     * onDrawable(null).
     */
    private void loadOther(String path, ImageOptions options, LoadTarget target, boolean justBuffer) {
        if (justBuffer) {
            byte[] pdata = loadBytes(path);
            if (pdata != null) {
                target.onBuffer(pdata);
            } else {
                target.onLoading();
            }
        } else {
            Bitmap data = loadBitmap(path);
            if(data!=null){
                target.onBitmap(data);
            }else{
                target.onDrawable(null);
            }
        }
    }

    private void loadLocal(String path, LoadTarget target, boolean justBuffer) {
        if(justBuffer){
            byte[] pdata = loadBytes(path);
            if (pdata != null) {
                target.onBuffer(pdata);
            } else {
                target.onLoading();
            }
        }else{
            Bitmap data = loadBitmap(path);
            if(data!=null){
                target.onBitmap(data);
            }else{
                target.onDrawable(null);
            }
        }
    }

    /**
     * Only GIF requests check the byte cache before fetching; bitmaps are never looked up in the
     * cache here. The request copies the option sizes, which are already in pixels, and the
     * fetcher reports back through an ImageRespon that wraps the target.
     */
    private void loadRemote(String path, ImageOptions options, LoadTarget target, boolean justBuffer) {
        if(fetcher!=null){
            // 尝试从本地缓存获取
            if(justBuffer){
                byte[] pdata = getCachedBytes(path);
                if (pdata != null) {
                    target.onBuffer(pdata);
                    return;
                }
            }
            // 通过插件逻辑加载
            ImageRespon response = new ImageRespon(target);
            ImageRequest request = new ImageRequest(path);
            request.width = options.width;
            request.height = options.height;
            request.scaleFactor = options.scaleFactor;
            request.thumbnail = options.thumbnail;
            request.justBuffer = justBuffer;
            request.scaleMethod = options.scaleMethod;
            fetcher.requestImage(request,response);
            return;
        }else{
            // With no fetcher, only this warning is written and the target receives no callback.
            Log.w("acw", "loadr remote image failed, no BitmapFetcher found！");
        }
    }

}
