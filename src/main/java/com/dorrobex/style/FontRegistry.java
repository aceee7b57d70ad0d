/*
 * Both tables are static Hashtables, so every page in the process shares one set of families.
 */
package com.dorrobex.style;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import java.util.Hashtable;

// the @font-face families of the page's style sheets: family -> font url, loaded on first use
public final class FontRegistry {
	private static final String ASSET_PREFIX = "file:///android_asset/";
	private static final Hashtable<String, String> urls = new Hashtable<>();
	private static final Hashtable<String, Typeface> typefaces = new Hashtable<>();

	public static void register(String url, String family) {
		urls.put(family, url);
		// Dropping the cached Typeface makes a re-registered family load its new URL on the next
		// apply.
		typefaces.remove(family);
	}

	public static boolean contains(String family) {
		return urls.containsKey(family);
	}

	public static void apply(TextView t, String family) {
		Typeface typeface = typefaces.get(family);
		if (typeface == null) {
			try {
				// An unregistered family gives a null url, so load throws a NullPointerException;
				// the catch leaves the view's typeface unchanged and caches nothing.
				typeface = load(t.getContext(), urls.get(family));
			} catch (RuntimeException e) {
				e.printStackTrace();
				return;
			}
			typefaces.put(family, typeface);
		}
		t.setTypeface(typeface);
	}

	private static Typeface load(Context context, String url) {
		// An asset URL loads by its path under the asset root; any other URL is parsed and its
		// path read as a file.
		if (url.startsWith(ASSET_PREFIX)) {
			return Typeface.createFromAsset(context.getAssets(), url.substring(ASSET_PREFIX.length()));
		}
		return Typeface.createFromFile(Uri.parse(url).getPath());
	}
}
