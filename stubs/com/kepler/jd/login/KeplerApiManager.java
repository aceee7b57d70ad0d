// Stand-in for the JD Kepler SDK (a sign-in and commerce service, not rebuilt): there is never a signed-in account.
// Initialising needs a non-empty key and secret; login always fails; the JD app is never installed.
// What a page asks to open is written to the log (tag "Kepler").
package com.kepler.jd.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

import org.json.JSONException;

public class KeplerApiManager {
    private static final KeplerApiManager SERVICE = new KeplerApiManager();
    private static boolean initialized;

    public static void asyncInitSdk(Application app, String appKey, String appSecret, AsyncInitListener listener) {
        // Unlike the real SDK, which checks the key and secret with its server in the background,
        // this stub decides only by whether both are non-empty and calls the listener at once,
        // before asyncInitSdk returns.
        initialized = appKey != null && !appKey.isEmpty() && appSecret != null && !appSecret.isEmpty();
        if (initialized) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    public static KeplerApiManager getWebViewService() {
        return SERVICE;
    }

    public void checkLoginState(ActionCallBck callBack) {
        callBack.onErrCall(-1, "not login");
    }

    public void login(Activity activity, LoginListener listener) {
        listener.authFailed(initialized ? -3004 : -3002);
    }

    public void cancelAuth(Context context) {
    }

    private void openWebView(String page, KeplerAttachParameter param) {
        Log.i("Kepler", "open H5 " + page + " (" + param + " " + KeplerGlobalParameter.getSingleton() + ")");
    }

    private KelperTask openApp(String page, KeplerAttachParameter param, final OpenAppAction action) {
        Log.i("Kepler", "open JD app " + page + " (" + param + " " + KeplerGlobalParameter.getSingleton() + ")");
        action.onStatus(OpenAppAction.OpenAppAction_start, page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP, null);
            }
        });
        return new KelperTask();
    }

    public void openItemDetailsWebViewPage(String itemId, KeplerAttachParameter param) {
        openWebView("item " + itemId, param);
    }

    public void openJDUrlWebViewPage(String url, KeplerAttachParameter param) {
        openWebView("url " + url, param);
    }

    public void openOrderListWebViewPage(KeplerAttachParameter param) {
        openWebView("order list", param);
    }

    public void openNavigationWebViewPage(KeplerAttachParameter param) {
        openWebView("navigation", param);
    }

    public void openSearchWebViewPage(String key, KeplerAttachParameter param) {
        openWebView("search " + key, param);
    }

    public void openCartWebViewPage(KeplerAttachParameter param) {
        openWebView("cart", param);
    }

    /**
     * The context and timeout are ignored here; openApp reports the start status at once and
     * NoJDAPP only later from the main looper, so that result arrives after this method returns.
     */
    public KelperTask openItemDetailsPage(String itemId, KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) throws JSONException {
        return openApp("item " + itemId, param, action);
    }

    public KelperTask openJDUrlPage(String url, KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) throws JSONException {
        return openApp("url " + url, param, action);
    }

    public KelperTask openOrderListPage(KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) throws JSONException {
        return openApp("order list", param, action);
    }

    public KelperTask openNavigationPage(KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) throws JSONException {
        return openApp("navigation", param, action);
    }

    public KelperTask openSearchPage(String key, KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) throws JSONException {
        return openApp("search " + key, param, action);
    }

    public KelperTask openCartPage(KeplerAttachParameter param, Context context, OpenAppAction action, int timeout) throws KeplerBufferOverflowException, JSONException {
        return openApp("cart", param, action);
    }
}
