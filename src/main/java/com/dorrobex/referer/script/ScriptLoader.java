package com.dorrobex.referer.script;

import android.content.Context;

import com.dorrobex.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class ScriptLoader {
    private Context context;
    private ScriptSource source;

    public ScriptLoader(Context context, ScriptSource source) {
        this.context = context;
        this.source = source;
    }

    private String readFileUri(String workspacePath) {
        try {
            URI uri = new URI(workspacePath);
            File file = new File(uri);
            InputStream is = new FileInputStream(file);
            String content = IoUtils.readString(is);
            is.close();
            return content;
        } catch (Exception e) {
            // Wrapped in a RuntimeException so that the catch in load handles it and returns null.
            throw new RuntimeException(e);
        }
    }

    private String resolvePath(String path) {
        return this.source.resolve(path);
    }

    private String readAsset(String root) throws IOException {
        root = root.replaceFirst("file:///android_asset/", "");
        InputStream is = this.context.getAssets().open(URI.create(root).normalize().toString());
        String content = IoUtils.readString(is);
        is.close();
        return content;
    }

    public String load(String path) {
        String root = this.resolvePath(path).toString();
        String content = null;
        try {
            // The asset prefix is checked first, because it also begins with file:.
            if (root.startsWith("file:///android_asset/")) {
                content = this.readAsset(root);
            } else if (root.startsWith("file:")) {
                content = this.readFileUri(root);
            }
        } catch (Exception e) {
            // ignore
        }
        return content;
    }

}
