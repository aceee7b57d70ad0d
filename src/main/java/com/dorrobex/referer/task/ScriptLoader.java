/*
 * Builds the ordered scripts a page runs. The avm.min.js runtime comes first; it is read once from
 * the app assets and kept in a static for the process. The page's own script from the given path
 * follows. loadScripts returns them keyed by name in insertion order, and throws when the runtime
 * cannot be read.
 */
package com.dorrobex.referer.task;

import com.dorrobex.image.ImageLoader;
import com.dorrobex.util.IoUtils;
import com.dorrobex.util.UrlUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScriptLoader {
  private static String avmScript = null;
  private boolean useLocal = true;
  private String path;

  public ScriptLoader(String path) {
    this.path = path;
    // Only the first "contents:" becomes "file:". replaceFirst takes a regex, and this pattern has
    // no special characters.
    this.path = this.path.replaceFirst("contents:", "file:");
  }

  private static String loadScript(String uri) {
    String content = null;
    try {
      // Web URLs are fetched over HTTP, and anything else goes through ImageLoader.fetchCode.
      content = UrlUtils.isWebUrl(uri) ? fetchRemote(uri) : ImageLoader.fetchCode(uri);
    } catch (Exception e) {
      // a script that cannot be read is skipped
    }
    return content;
  }

  private static String readFile(String uri) {
    return IoUtils.readText(uri);
  }

  private static String fetchRemote(String url) {
    String content;
    try {
      content = HttpHelper.fetchString(url);
    } catch (Exception e) {
      e.printStackTrace();
      content = null;
    }
    return content;
  }

  private static void ensureAvmLoaded() {
    if (avmScript == null) {
      avmScript = readFile(resolveUri("dist/avm.min.js"));
    }
  }

  // Paths without a scheme are resolved against the app assets.
  private static String resolveUri(String path) {
    String uri;
    try {
      String full = !UrlUtils.hasScheme(path) ? "file:///android_asset/" + path : path;
      uri = new URI(full).normalize().toString();
    } catch (URISyntaxException e) {
      e.printStackTrace();
      uri = null;
    }
    return uri;
  }

  // Keeps only the last two path segments as the script name.
  private String shortName(String path) {
    try {
      String[] parts = path.split(File.separator);
      if (parts != null && parts.length != 0) {
        if (parts.length <= 2) {
          path = String.valueOf(parts[0])
              + (2 == parts.length ? String.valueOf(File.separator) + parts[1] : "");
        } else {
          path = String.valueOf(parts[parts.length - 2]) + File.separator + parts[parts.length - 1];
        }
      }
    } catch (Exception e) {
      // the original path is kept
    }
    return path;
  }

  public final Map<String, String> loadScripts() {
    LinkedHashMap<String, String> scripts = new LinkedHashMap<>();
    ensureAvmLoaded();
    if (avmScript != null) {
      scripts.put("avm.js", avmScript);
    }
    if (scripts.isEmpty()) {
      // Without the runtime no page script is attempted; the caller gets this unchecked exception
      // instead.
      throw new RuntimeException("Could not load avm.js file from local!");
    }
    if (path != null) {
      String uri = resolveUri(path);
      String content = loadScript(uri);
      if (content != null) {
        scripts.put(shortName(uri), content);
      }
    }
    if (scripts.size() < 2) {
      useLocal = true;
    }
    return scripts;
  }

  public String getPath() {
    return path;
  }
}
