/*
 * Runs a page's script through a JSReferer instead of a web view, presenting it to the framework
 * as a BasePage. Calls the script makes to APIs, modules, require and the console come back
 * through ApiHandler and ConsoleBridge. These forward them to the ApiBridge host registered with
 * addJsInterface; until such a host is set, those calls return null or are dropped. Loading a url
 * starts the referer, loading data or evaluating runs script text, and destroy releases the
 * referer, after which the null-checked methods do nothing.
 */
package com.uzmap.pkg.frame;

import android.content.Context;
import android.webkit.ConsoleMessage;

import com.dorrobex.deepengine.JSReferer;
import com.dorrobex.deepengine.JSRefererFactory;
import com.dorrobex.core.JsonParams;
import com.dorrobex.frame.FrameAttributes;
import com.dorrobex.frame.FrameGroupAttributes;
import com.dorrobex.referer.script.JsConsole;
import com.uzmap.pkg.base.log.LoadParams;
import com.uzmap.pkg.log.Logger;
import com.uzmap.pkg.uzcore.JsInterface;
import com.uzmap.pkg.uzcore.ScriptCallback;
import com.uzmap.pkg.uzcore.UrlHelper;
import com.uzmap.pkg.uzcore.container.PageWindow;

/**
 * mixin script for page
 */
public class ScriptPage extends BasePage {
    private final PageWindow pageConfig;

    private JSReferer referer;
    private ApiBridge host;

    public ScriptPage(int id, Context context, PageWindow pageConfig) {
        super(id, context, pageConfig);
        this.pageConfig = pageConfig;
        // The referer must exist before the two setters below run, because both skip their work
        // when referer is null.
        this.referer = JSRefererFactory.newReferer(this);

        setApiCallHandler(new ApiHandler());
        setConsoleListener(new ConsoleBridge());
    }

    /**
     * Unlike the lifecycle methods, this has no null check, so it must be called before destroy.
     * The referer receives the raw url while the page url is stored normalized.
     */
    public final void startUrl(String url) {
        referer.start(url);
        setPageUrl(UrlHelper.normalize(url));
    }

    public final void setApiCallHandler(com.dorrobex.bridge.ApiBridge handler) {
        if (referer != null) {
            referer.setApiMethodCaller(handler);
        }
    }

    public final void setConsoleListener(JsConsole.LogListener consoleListener) {
        if (referer != null) {
            referer.setConsoleListener(consoleListener);
        }
    }

    @Override
    public String getPageUrl() {
        // Reports the url the referer was started with, not the normalized value passed to
        // setPageUrl; like startUrl, it needs a referer that has not been destroyed.
        return referer.getStartUrl();
    }

    @Override
    public void onAppPause() {
        if (referer != null) {
            referer.onAppPause();
        }
    }

    @Override
    public void onAppResume() {
        if (referer != null) {
            referer.onAppResume();
        }
    }

    @Override
    public void destroy() {
        if (referer != null) {
            referer.destroy();
            referer = null;
        }
    }

    @Override
    public void onPageVisibilityChanged(int visibility) {
        if (referer != null) {
            referer.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void addJsInterface(JsInterface host, String name) {
        // Only ApiBridge hosts are kept and the name is not used, so a later ApiBridge replaces an
        // earlier one.
        if (host instanceof ApiBridge) {
            this.host = (ApiBridge) host;
        }
    }

    @Override
    public void removeJsInterface(String name) {
        // Any name clears the stored host.
        if (host != null) {
            this.host = null;
        }
    }

    @Override
    public void loadUrl(String url, LoadParams options) {
        startUrl(url);
    }

    @Override
    public void loadData(String func, String params) {
        evaluateScript(params);
    }

    @Override
    public void evaluateScript(String script) {
        executeScript(script, null);
    }

    @Override
    public void executeScript(String script, ScriptCallback callback) {
        if (referer != null) {
            referer.executeScriptSafe(script);
        }
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public boolean isScriptPage() {
        return true;
    }

    private class ApiHandler implements com.dorrobex.bridge.ApiBridge {

        @Override
        public Object callApiMethod(int type, JsonParams params) {
            // Each handler method forwards to the host with any JSON params stringified, and
            // returns null while no host is registered.
            if (host != null) {
                return host.G(type, params.stringify());
            }
            return null;
        }

        @Override
        public Object callModuleMethod(String module, String method, JsonParams params) {
            if (host != null) {
                return host.E(module, method, params.stringify());
            }
            return null;
        }

        @Override
        public Object callModuleAttr(String module, String attr) {
            if (host != null) {
                return host.ES(module, attr);
            }
            return null;
        }

        @Override
        public Object callApiAttr(int type) {
            if (host != null) {
                return host.A(type);
            }
            return null;
        }

        @Override
        public Object callRequire(String module) {
            if (host != null) {
                return host.require(module);
            } else {
                // Without a host, require reports an error with an empty message through
                // ConsoleBridge and returns null.
                callModuleError(module, "");
                return null;
            }
        }

        @Override
        public void callModuleError(String module, String msg) {
            new ConsoleBridge().log(JsConsole.LogLevel.ERROR, msg, getPageUrl(), 0);
        }

        @Override
        public FrameAttributes callCreateFrame(JsonParams params) {
            // The params are not read; the returned view is configured afterwards through its
            // setters and builds itself on its first attach.
            return new FrameView(getContext(), pageConfig);
        }

        @Override
        public FrameGroupAttributes callCreateFrameGroup(JsonParams params) {
            return new FrameGroupView(getContext(), pageConfig);
        }
    }

    /**
     * bridge for console calls
     */
    private class ConsoleBridge implements JsConsole.LogListener {
        private ConsoleMessage.MessageLevel toLevel(int
                                                            jsLevel) {
            // Converts an android.util.Log priority to a MessageLevel through Logger, so
            // unrecognised priorities become LOG.
            return Logger.toMessageLevel(jsLevel);
        }

        @Override
        public void log(JsConsole.LogLevel consoleLevel, String message, String sourceId, int lineNumber) {
            // Messages are dropped while no host is registered.
            if (host != null) {
                host.onConsoleMessage(new ConsoleMessage(message, sourceId, lineNumber, toLevel(consoleLevel.priority)));
            }
        }
    }
}
