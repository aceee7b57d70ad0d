package com.uzmap.pkg.frame;

import android.content.Context;
import android.webkit.ConsoleMessage;

import com.dorrobex.deepengine.JSReferer;
import com.dorrobex.deepengine.JSRefererFactory;
import com.dorrobex.deepengine.apiadapt.APICallHandler;
import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.ConsoleListener;
import com.dorrobex.deepengine.apiadapt.Frame;
import com.dorrobex.deepengine.apiadapt.FrameGroup;
import com.dorrobex.deepengine.apiadapt.JsMessage;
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
        this.referer = JSRefererFactory.newReferer(this);

        setApiCallHandler(new ApiHandler());
        setConsoleListener(new ConsoleBridge());
    }

    public final void startUrl(String url) {
        referer.start(url);
        setPageUrl(UrlHelper.normalize(url));
    }

    public final void setApiCallHandler(APICallHandler handler) {
        if (referer != null) {
            referer.setApiMethodCaller(handler);
        }
    }

    public final void setConsoleListener(ConsoleListener consoleListener) {
        if (referer != null) {
            referer.setConsoleListener(consoleListener);
        }
    }

    @Override
    public String getPageUrl() {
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
        if (host instanceof ApiBridge) {
            this.host = (ApiBridge) host;
        }
    }

    @Override
    public void removeJsInterface(String name) {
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
        executeScript(script, (ScriptCallback) null);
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

    private class ApiHandler extends APICallHandler {

        @Override
        public Object onApiMethodCall(int type, APIParams params) {
            if (host != null) {
                String p = params.stringify();
                Object result = host.G(type, p);
                return result;
            }
            return null;
        }

        @Override
        public Object onModuleMethodCall(String module, String method, APIParams params) {
            if (host != null) {
                String p = params.stringify();
                Object result = host.E(module, method, p);
                return result;
            }
            return null;
        }

        @Override
        public Object onModuleAttrCall(String module, String attr) {
            if (host != null) {
                Object result = host.ES(module, attr);
                return result;
            }
            return null;
        }

        @Override
        public Object onApiAttrCall(int type) {
            if (host != null) {
                Object result = host.A(type);
                return result;
            }
            return null;
        }

        @Override
        public Object requireModule(String module) {
            if (host != null) {
                Object result = host.require(module);
                return result;
            } else {
                onModuleError(module, "");
                return null;
            }
        }

        @Override
        public void onModuleError(String module, String msg) {

        }

        @Override
        public Frame onCreateFrame(APIParams params) {
            return new FrameView(getContext(), pageConfig);
        }

        @Override
        public FrameGroup onCreateFrameGroup(APIParams p) {
            return new FrameGroupView(getContext(), pageConfig);
        }

        @Override
        public void destroy() {
        }
    }

    /**
     * bridge for console calls
     */
    private class ConsoleBridge extends ConsoleListener {
        private ConsoleMessage.MessageLevel toLevel(int
                                                            jsLevel) {
            return Logger.toMessageLevel(jsLevel);
        }

        @Override
        public void onConsoleMessage(JsMessage consoleMessage) {
            if (host != null) {
                String message = consoleMessage.message();
                String sourceId = consoleMessage.sourceId();
                String msg = message;
                int lineNumber = consoleMessage.lineNumber();
                int level = consoleMessage.messageLevel();
                ConsoleMessage m = new ConsoleMessage(msg, sourceId, lineNumber, toLevel(level));
                host.onConsoleMessage(m);
            }
        }
    }
}
