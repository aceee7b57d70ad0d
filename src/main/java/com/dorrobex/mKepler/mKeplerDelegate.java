/*
 * Bridges a script module to the Kepler SDK. initSDK reads appKey and appSecret from the module
 * call and rejects an empty one at once; otherwise it starts the SDK's asynchronous init, which
 * answers the script later through the same call context from its success or failure callback.
 * Every reply is a JSON object with a message and a code, "0" for success and "1" for either
 * error.
 */
package com.dorrobex.mKepler;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class mKeplerDelegate {
    static KelperTask mKelperTask;

    // 打开京东App的状态: 结束后清掉当前任务
    static OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int status, String url) {
            if (status != OpenAppAction_start) {
                mKelperTask = null;
            }
        }
    };

    //初始化
    static void initSDK(mKepler module, final UZModuleContext moduleContext) {
        String appKey = moduleContext.optString("appKey", "");
        String appSecret = moduleContext.optString("appSecret", "");
        // optString defaults to "", so a missing key is rejected just like an empty one.
        if (appKey.equals("") || appSecret.equals("")) {
            moduleContext.error(null, result("AppKey或AppSecret为空", "1"), true);
            return;
        }
        KeplerApiManager.asyncInitSdk(module.getContext().getApplication(), appKey, appSecret, new AsyncInitListener() {
            @Override
            public void onSuccess() {
                moduleContext.success(result("success", "0"), true);
            }

            @Override
            public void onFailure() {
                moduleContext.error(null, result("初始化失败", "1"), true);
            }
        });
    }

    private static JSONObject result(String message, String code) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("message", message);
            ret.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
