/*
 * Classifies URL strings by prefix or scheme, such as file, asset, resource, web, data or content
 * links, without parsing beyond the scheme. isLoadableUrl combines the checks and finally accepts
 * any string that Uri reports a scheme for.
 */
package com.dorrobex.util;

import android.net.Uri;

import java.util.regex.Pattern;

public final class UrlUtils {
    /**
     * Matches a header value like attachment; filename="a.txt" with the name in group 2; the
     * optional quote is back-referenced, so quotes must open and close together.
     */
    private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);

    public static boolean isGif(String url) {
        // Case-sensitive and end-anchored: a.GIF or a.gif?x=1 does not match.
        return url != null && url.endsWith(".gif");
    }

    public static boolean isFileUrl(String url) {
        return (url == null || !url.startsWith("file://") || url.startsWith("file:///android_asset/")) ? false : true;
    }

    public static boolean isAndroidAssetUrl(String url) {
        if (url == null || !url.startsWith("file:///android_asset/")) {
            return false;
        }
        return true;
    }

    public static boolean isAndroidResUrl(String url) {
        if (url == null || !url.startsWith("file:///android_res/")) {
            return false;
        }
        return true;
    }

    public static boolean isAboutUrl(String url) {
        if (url == null || !url.startsWith("about:")) {
            return false;
        }
        return true;
    }

    public static boolean isDataUrl(String url) {
        if (url == null || !url.startsWith("data:")) {
            return false;
        }
        return true;
    }

    public static boolean isJavascriptUrl(String url) {
        if (url == null || !url.startsWith("javascript:")) {
            return false;
        }
        return true;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://");
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://");
    }

    public static boolean isWebUrl(String url) {
        return url != null && url.length() != 0 && (isHttpUrl(url) || isHttpsUrl(url));
    }

    public static boolean isContentUrl(String url) {
        if (url == null || !url.startsWith("content:")) {
            return false;
        }
        return true;
    }

    public static boolean isLoadableUrl(String url) {
        // hasScheme makes this accept any URL with a scheme, e.g. mailto:x or data:..., after the
        // named checks.
        return url != null && url.length() != 0 && (isAndroidAssetUrl(url) || isFileUrl(url) || isHttpUrl(url) || isHttpsUrl(url) || isContentUrl(url) || isAndroidResUrl(url) || isJavascriptUrl(url) || isAboutUrl(url) || hasScheme(url));
    }

    public static boolean hasScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri == null || uri.getScheme() == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
