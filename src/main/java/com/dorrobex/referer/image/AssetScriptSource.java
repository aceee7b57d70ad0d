package com.dorrobex.referer.image;

import android.content.res.AssetManager;
import android.net.Uri;

import com.dorrobex.referer.script.ScriptSource;
import com.dorrobex.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;

/**
 * Where a page's files are: the page's own URL, the app's assets (module folders) and the installed patches.
 */
public class AssetScriptSource implements ScriptSource {

    private static final String ASSETS = "file:///android_asset/";

    private final AssetManager assets;
    private final String name;
    private final List<Uri> uris;
    private final List<Uri> patches;
    private int scopes;

    public AssetScriptSource(AssetManager assets, String name, List<Uri> uris, List<Uri> patches) {
        this.assets = assets;
        this.name = name;
        this.uris = uris;
        this.patches = patches;
    }

    @Override
    public String getRoot() {
        return name;
    }

    // a URL stays as it is; a name found in a module folder is taken from there, any other path is read against
    // the page's folder; an asset that a patch (newest first) holds under the same path is taken from the patch
    @Override
    public String resolve(String ref) {
        if (UrlUtils.hasScheme(ref)) {
            return ref;
        }
        String url = null;
        for (int i = 0; i < uris.size() && url == null && !ref.startsWith("."); i++) {
            String path = uris.get(i).getPath() + "/" + ref;
            url = hasAsset(path) ? ASSETS + path : null;
        }
        if (url == null) {
            url = resolve(getOwnerId(), ref);
        }
        for (int i = 0; i < patches.size() && url.startsWith(ASSETS); i++) {
            File patched = new File(patches.get(i).getPath(), url.substring(ASSETS.length()));
            if (patched.exists()) {
                return Uri.fromFile(patched).toString();
            }
        }
        return url;
    }

    // base: a URL, or an id of this source (the page's, a scope's), which is the page's URL
    @Override
    public String resolve(String base, String url) {
        // URI drops the empty authority of file:///
        return url == null || UrlUtils.hasScheme(url) ? url : URI.create(base).resolve(url).toString().replaceFirst("^file:/+", "file:///");
    }

    @Override
    public String getOwnerId() {
        return UrlUtils.hasScheme(name) ? name : ASSETS + name;
    }

    // an id for the rules of one style tag, unique in the page
    @Override
    public String newScopeId() {
        return getOwnerId() + "#" + (++scopes);
    }

    private boolean hasAsset(String path) {
        try {
            assets.open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String resolveScript(String ref, String scriptContent) {
        return scriptContent;
    }
}
