/*
 * Creates the engine with its console, script bridge, threaded invoker and object registry, then
 * starts the module by running the bundle's scripts. createEngine must run before startModule,
 * because it sets the console, bridge and engine that startModule uses. startModule binds the
 * engine's log listener, registers operators and cleans old cached versions. It then prepares the
 * bridge, runs each startup script in bundle order and finally posts the start notification.
 */
package com.dorrobex.referer.script;

import com.dorrobex.core.BaseReferer;
import com.dorrobex.core.RefererContract;
import com.dorrobex.image.ImageLoader;
import com.dorrobex.operator.ObjectRegistry;
import com.dorrobex.operator.OperatorRegistrar;
import com.dorrobex.referer.task.PageController;
import com.dorrobex.referer.task.PatchStore;
import com.dorrobex.referer.task.StartupTimer;

import java.util.Map;

public class ModuleLauncher {

    private final ScriptBundle bundle;
    private final PatchStore cache;
    private final ScriptSource source;
    private JsConsole console;
    private ScriptBridge bridge;
    private RefererContract engine;

    public ModuleLauncher(ScriptBundle bundle, PatchStore cache, ScriptSource source) {
        this.bundle = bundle;
        this.cache = cache;
        this.source = source;
    }

    private void bindConsole() {
        this.console.addListener(this.engine.getLogListener());
    }

    private void onInit() {

    }

    private void registerEngine() {
        OperatorRegistrar.create(this.engine);
    }

    private void runStartupScripts() {
        try {
            Map<String, String> resolved = this.bundle.toMap();
            for (Map.Entry<String, String> pair : resolved.entrySet()) {
                String ref = pair.getKey();
                String script = pair.getValue();
                // Scripts run in the LinkedHashMap order of the bundle, each named by its key,
                // with a timer mark after each one.
                this.bridge.executeScript(script, ref, 0);
                StartupTimer.getInstance().mark(ref);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.console.error("at startup execute script failed.\nat " + e.getMessage(), e);
            // The first failing script stops the loop and is reported through the console.
            // notifyStart is then skipped, and later scripts are not run.
            return;
        }
        this.notifyStart();
    }

    private void notifyStart() {
        // Posted through the engine with zero delay. A failure inside the notification is logged,
        // not thrown.
        this.engine.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    bridge.notifyStarted();
                    StartupTimer.getInstance().mark("notify start");
                } catch (Exception e) {
                    e.printStackTrace();
                    console.error("at notify start error.\nat " + e.getMessage(), e);
                }
            }
        }, 0L);
    }

    public RefererContract createEngine(BaseReferer host) {
        // Repeated calls return the first engine, and the host passed to later calls is ignored.
        if (this.engine != null) {
            return this.engine;
        }
        RefererContract engine = new PageController(host, this.source);
        JsConsole console = new JsConsole(engine);
        ScriptBridge bridge = new ScriptBridge(engine, console);
        ThreadedInvoker invoker = new ThreadedInvoker(bridge);
        // Registry handlers are JsObjectProxy instances that send their calls through the invoker,
        // which uses the script thread for asynchronous calls.
        ObjectRegistry registry = new ObjectRegistry(new ProxyFactory(invoker));
        ((PageController) engine).setup(invoker, new ImageLoader(engine), registry, bridge, console);
        this.console = console;
        this.bridge = bridge;
        this.engine = engine;
        return engine;
    }

    public final void startModule() {
        this.bindConsole();
        this.onInit();
        this.registerEngine();
        // Old cached versions are removed before any startup script runs.
        this.cache.cleanOldVersions();
        StartupTimer.getInstance().mark("module inited");
        this.bridge.prepare();
        this.runStartupScripts();
    }

    private static class ProxyFactory implements ObjectRegistry.HandlerFactory {

        private final ThreadedInvoker invoker;

        public ProxyFactory(ThreadedInvoker invoker) {
            this.invoker = invoker;
        }

        @Override
        public JsObjectProxy createHandler(String key) {
            return new JsObjectProxy(key, this.invoker);
        }
    }

}
