/*
 * Assembles a ModuleLauncher for a ScriptBundle and drives its two start phases. start creates a
 * PatchStore in the context's patch directory and a script source over the app assets, the bundle
 * URIs and the stored patches, then creates the engine. startModule must follow start, because it
 * uses the launcher that start stores.
 */
package com.dorrobex.referer.script;

import android.content.Context;
import android.net.Uri;

import com.dorrobex.core.BaseReferer;
import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.image.AssetScriptSource;
import com.dorrobex.referer.task.PatchStore;
import com.dorrobex.referer.task.StartupTimer;

import java.io.File;
import java.util.List;

public class LauncherFactory {

    private BaseReferer host;
    private ModuleLauncher launcher;
    private ScriptSource source;

    public LauncherFactory(BaseReferer host) {
        this.host = host;
    }

    private ScriptSource createSource(Context context, ScriptBundle bundle, PatchStore cache) {
        String name = bundle.getName();
        List<Uri> uris = bundle.getUris();
        // Patches stored for this bundle are handed to the source together with the bundle's own
        // URIs.
        List<Uri> patches = cache.listPatches(bundle);
        return new AssetScriptSource(context.getAssets(), name, uris, patches);
    }

    private ModuleLauncher createLauncher(ScriptBundle bundle) {
        File cacheRoot = PatchStore.getPatchDir(host.getContext());
        PatchStore cache = new PatchStore(host.getContext(), cacheRoot);
        // The source is also kept in a field, so it stays reachable after the launcher is built.
        source = this.createSource(host.getContext(), bundle, cache);
        return new ModuleLauncher(bundle, cache, source);
    }

    public RefererContract start(ScriptBundle bundle) {
        ModuleLauncher launcher = this.createLauncher(bundle);
        StartupTimer.getInstance().mark("create launcher");
        RefererContract engine = launcher.createEngine(this.host);
        // The launcher is stored only after createEngine returns, so if that call throws, any
        // earlier launcher stays in place.
        this.launcher = launcher;
        StartupTimer.getInstance().mark("launcher inited");
        return engine;
    }

    public void startModule() {
        this.launcher.startModule();
    }

}
