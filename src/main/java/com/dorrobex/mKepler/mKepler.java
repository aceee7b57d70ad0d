/*
 * Exposes the SDK's web view service to script as jsmethod_ calls: login check, authorization,
 * logout, and opening item, URL, order, navigation, search and cart pages. Each page method first
 * runs dealParam, which copies the optional arguments that are present into the global parameter
 * singleton and into the mKeplerAttachParameter field, and then opens either an in-app H5 page or,
 * with isOpenByH5 false, the open-page path with timeOut. The login methods answer through
 * checkLoginState callbacks with JSON carrying "message" and a string "code". Initialization is
 * handed off to mKeplerDelegate, whose task and open-app action fields the page methods share.
 */
package com.dorrobex.mKepler;

import android.app.Activity;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class mKepler extends UZModule {
    /**
     * Field initializers run after super(webView) returns, so getContext() is read once when the
     * module is built; jsmethod_showLogin opens the login page on this activity.
     */
    private Activity activity = this.getContext();
    /**
     * One instance is reused for every page call, and dealParam sets only the values supplied, so
     * a position or custom info from an earlier call stays in effect for later calls that omit it.
     */
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    /**
     * Passed to every non-H5 open call; its unit is whatever the SDK expects.
     */
    Integer timeOut = 15;


    public mKepler(UZWebView webView) {
        super(webView);
    }

    //初始化
    public void jsmethod_initSDK(final UZModuleContext moduleContext) {
        mKeplerDelegate.initSDK(this, moduleContext);
    }


    //授权登陆
    public void jsmethod_showLogin(final UZModuleContext moduleContext) {
        // checkLoginState answers through one of two callbacks: onDateCall when already logged in,
        // onErrCall when not.
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int code, String msg) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("message", "success");
                    ret.put("code", Integer.toString(1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Already logged in, so success with code "1" comes back at once and no page is
                // shown.
                moduleContext.success(ret, true);
                return false;
            }

            @Override
            public boolean onErrCall(int code, String msg) {
                // 未登录时打开授权登录页面
                LoginListener mLoginListener = new LoginListener() {
                    @Override
                    public void authSuccess() {
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("message", "success");
                            ret.put("code", Integer.toString(1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same reply as the already-logged-in branch, so script sees code "1"
                        // whichever way the user ended up logged in.
                        moduleContext.success(ret, true);
                    }

                    @Override
                    public void authFailed(int errorCode) {
                        String message;
                        // Maps known SDK error codes to fixed messages; for example 2 gives the
                        // user-cancel text, and an unlisted code such as -5 takes the default
                        // message while -5 is still sent as "code".
                        switch (errorCode) {
                            case -3004:
                                message = "打开授权页面失败";
                                break;
                            case -3003:
                                message = "跳转url";
                                break;
                            case -3002:
                                message = "初始化没有完成";
                                break;
                            case -3001:
                                message = "初始化失败";
                                break;
                            case -1:
                                message = "获取失败(OAuth授权之后，获取cookie过程出错)";
                                break;
                            case 2:
                                message = "用户取消";
                                break;
                            default:
                                message = "授权失败";
                                break;
                        }
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("message", message);
                            ret.put("code", Integer.toString(errorCode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Failure goes back through error with a null first argument and the JSON
                        // as the error body.
                        moduleContext.error(null, ret, true);
                    }
                };
                // Opens the authorization page on the activity captured at construction; its
                // result arrives in mLoginListener above.
                KeplerApiManager.getWebViewService().login(activity, mLoginListener);
                return false;
            }
        });
    }

    //判断是否已登录
    public void jsmethod_isLogin(final UZModuleContext moduleContext) {
        // Reports state only and never opens a page: logged in gives success with code "1", not
        // logged in gives error with code "0".
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int code, String msg) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("message", "success");
                    ret.put("code", Integer.toString(1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret, true);
                return false;
            }

            @Override
            public boolean onErrCall(int code, String msg) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("message", "not login");
                    ret.put("code", Integer.toString(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.error(null, ret, true);
                return false;
            }
        });
    }

    //退出登录
    public void jsmethod_logout(final UZModuleContext moduleContext) {
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int code, String msg) {
                // Logged in: authorization is revoked using the module context's Context, then
                // success is sent with code "0".
                KeplerApiManager.getWebViewService().cancelAuth(moduleContext.getContext());
                JSONObject ret = new JSONObject();
                try {
                    ret.put("message", "取消授权成功");
                    ret.put("code", Integer.toString(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret, true);
                return false;
            }

            @Override
            public boolean onErrCall(int code, String msg) {
                // Not logged in, so nothing is revoked; an error with code "90000" is sent
                // instead.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("message", "未授权");
                    ret.put("code", Integer.toString(90000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.error(null, ret, true);
                return false;
            }
        });
    }

    //展示商品详情（通过商品ID）
    public void jsmethod_showItemById(UZModuleContext moduleContext) {
        // itemID falls back to a fixed default when script omits it, and isOpenByH5 defaults to
        // true, so the in-app web page is the default path.
        String itemID = moduleContext.optString("itemID", "4675712");
        Boolean isOpenByH5 = moduleContext.optBoolean("isOpenByH5", true);
        // Must run before the open call, so the global parameters and mKeplerAttachParameter
        // already hold this call's values.
        dealParam(moduleContext);
        if (isOpenByH5) {
            KeplerApiManager.getWebViewService().openItemDetailsWebViewPage(itemID, mKeplerAttachParameter);
        } else {
            try {
                // The result is stored in mKeplerDelegate.mKelperTask, replacing any task from an
                // earlier call; a JSONException is only printed, and this method sends nothing
                // back to script on either path.
                mKeplerDelegate.mKelperTask = KeplerApiManager.getWebViewService().openItemDetailsPage(itemID, mKeplerAttachParameter, getContext(), mKeplerDelegate.mOpenAppAction, timeOut);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //展示商品详情（通过URL）
    public void jsmethod_showItemByUrl(UZModuleContext moduleContext) {
        // Same two-path pattern as jsmethod_showItemById, keyed by a URL that falls back to a
        // fixed item page.
        String url = moduleContext.optString("url", "https://item.jd.com/4675712.html");
        Boolean isOpenByH5 = moduleContext.optBoolean("isOpenByH5", true);
        dealParam(moduleContext);
        if (isOpenByH5) {
            KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url, mKeplerAttachParameter);
        } else {
            try {
                mKeplerDelegate.mKelperTask = KeplerApiManager.getWebViewService().openJDUrlPage(url, mKeplerAttachParameter, getContext(), mKeplerDelegate.mOpenAppAction, timeOut);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //展示我的订单列表
    public void jsmethod_openOrderList(UZModuleContext moduleContext) {
        // Takes no target argument; only isOpenByH5 and the shared dealParam options apply.
        Boolean isOpenByH5 = moduleContext.optBoolean("isOpenByH5", true);
        dealParam(moduleContext);
        if (isOpenByH5) {
            KeplerApiManager.getWebViewService().openOrderListWebViewPage(mKeplerAttachParameter);
        } else {
            try {
                mKeplerDelegate.mKelperTask = KeplerApiManager.getWebViewService().openOrderListPage(mKeplerAttachParameter, getContext(), mKeplerDelegate.mOpenAppAction, timeOut);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //展示导航页
    public void jsmethod_openNavigationPage(UZModuleContext moduleContext) {
        Boolean isOpenByH5 = moduleContext.optBoolean("isOpenByH5", true);
        dealParam(moduleContext);
        if (isOpenByH5) {
            KeplerApiManager.getWebViewService().openNavigationWebViewPage(mKeplerAttachParameter);
        } else {
            try {
                mKeplerDelegate.mKelperTask = KeplerApiManager.getWebViewService().openNavigationPage(mKeplerAttachParameter, getContext(), mKeplerDelegate.mOpenAppAction, timeOut);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //展示搜索结果
    public void jsmethod_openSearchResult(UZModuleContext moduleContext) {
        // searchKey falls back to a fixed keyword when script omits it.
        String searchKey = moduleContext.optString("searchKey", "ipad");
        Boolean isOpenByH5 = moduleContext.optBoolean("isOpenByH5", true);
        dealParam(moduleContext);
        if (isOpenByH5) {
            KeplerApiManager.getWebViewService().openSearchWebViewPage(searchKey, mKeplerAttachParameter);
        } else {
            try {
                mKeplerDelegate.mKelperTask = KeplerApiManager.getWebViewService().openSearchPage(searchKey, mKeplerAttachParameter, getContext(), mKeplerDelegate.mOpenAppAction, timeOut);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //展示购物车
    public void jsmethod_openShoppingCart(UZModuleContext moduleContext) {
        Boolean isOpenByH5 = moduleContext.optBoolean("isOpenByH5", true);
        dealParam(moduleContext);
        if (isOpenByH5) {
            KeplerApiManager.getWebViewService().openCartWebViewPage(mKeplerAttachParameter);
        } else {
            try {
                // The cart open call can also throw KeplerBufferOverflowException, which is
                // printed like the JSONException.
                mKeplerDelegate.mKelperTask = KeplerApiManager.getWebViewService().openCartPage(mKeplerAttachParameter, getContext(), mKeplerDelegate.mOpenAppAction, timeOut);
            } catch (KeplerBufferOverflowException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //把转进来的参数处理一下
    private void dealParam(UZModuleContext moduleContext) {

        // Each string option uses "" as "not supplied": an empty or missing value leaves the
        // singleton's earlier setting in place instead of clearing it.
        String backTagID = moduleContext.optString("backTagID", "");
        if (!backTagID.equals("")) {
            KeplerGlobalParameter.getSingleton().setJDappBackTagID(backTagID);
        }
        String actId = moduleContext.optString("actId", "");
        if (!actId.equals("")) {
            KeplerGlobalParameter.getSingleton().setActId(actId);
        }
        String ext = moduleContext.optString("ext", "");
        if (!ext.equals("")) {
            KeplerGlobalParameter.getSingleton().setExt(ext);
        }
        String virtualAppkey = moduleContext.optString("virtualAppkey", "");
        if (!virtualAppkey.equals("")) {
            KeplerGlobalParameter.getSingleton().setVirtualAppkey(virtualAppkey);
        }
        String position = moduleContext.optString("position", "");
        if (!position.equals("")) {
            try {
                // position must be a decimal integer string; for example "12" becomes position 12.
                mKeplerAttachParameter.setPositionId(Integer.parseInt(position));
            } catch (KeplerBufferOverflowException e) {
                e.printStackTrace();
            }
        }
        // The customParams object is stored as its JSON text; when it is absent, custom info set
        // by an earlier call is kept.
        JSONObject customParams = moduleContext.optJSONObject("customParams");
        if (customParams != null) {
            try {
                mKeplerAttachParameter.setCustomerInfo(customParams.toString());
            } catch (KeplerBufferOverflowException e) {
                e.printStackTrace();
            }
        }
    }
}
