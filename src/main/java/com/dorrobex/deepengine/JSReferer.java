/*
 * Declares what a host calls on a page: start it with a URL, run script, destroy it, forward key
 * and touch input, Activity results, configuration, memory, intent, lifecycle and back-button
 * events, permission results, tab taps and visibility changes, and set the API bridge and console
 * listener. The dispatch and key-down methods report a boolean back.
 */
package com.dorrobex.deepengine;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorrobex.bridge.ApiBridge;
import com.dorrobex.deepengine.apiadapt.TabItem;
import com.dorrobex.referer.script.JsConsole;

/**
 * An AVM page as its host sees it: started with a URL, told of the app's life and input.
 */
public interface JSReferer {

    void start(String startUri);

    void executeScriptSafe(String script);

    String getStartUrl();

    void destroy();

    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAppConfigurationChanged(Configuration newConfig);

    void onAppLowMemory();

    void onAppNewIntent(Intent intent);

    void onAppPause();

    void onAppResume();

    void onAppStart();

    void onAppStop();

    void onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onTabItemTap(TabItem item);

    void onVisibilityChanged(int visibility);

    void setApiMethodCaller(ApiBridge caller);

    void setConsoleListener(JsConsole.LogListener consoleListener);
}
