/*
 * Connects a host Activity's view tree and callbacks to the script runtime. It holds the root
 * ViewGroup that scripts render into and passes key, touch, activity-result, permission, tab,
 * visibility and lifecycle callbacks to the delegate that BaseReferer creates when a start script
 * runs. Each forwarding method checks the delegate first, so a callback that arrives before start
 * or after destroy is dropped, and the key handlers then return false. The host builds an instance
 * with fromActivity or fromRoot, calls start, relays its callbacks, and finally calls destroy.
 */
package com.dorrobex.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dorrobex.referer.task.Logger;
import com.dorrobex.deepengine.JSReferer;
import com.dorrobex.bridge.ApiBridge;
import com.dorrobex.referer.script.JsConsole;
import com.dorrobex.deepengine.apiadapt.TabItem;

public class ActivityReferer extends BaseReferer implements JSReferer {

    /**
     * Returned by getRootView and cleared by destroy, so getRootView returns null after teardown.
     */
    private ViewGroup root;

    public ActivityReferer(ViewGroup root) {
        super(root.getContext());
        this.root = root;
    }

    /**
     * Uses the window's decor view as the root; the cast throws ClassCastException if that view is
     * not a ViewGroup.
     */
    public static final ActivityReferer fromActivity(Activity activity) {
        return fromRoot(
                (ViewGroup) activity.getWindow().getDecorView()
        );
    }

    /**
     * Rejects null with an explicit message before the constructor would fail on
     * root.getContext().
     */
    public static final ActivityReferer fromRoot(ViewGroup root) {
        if(root == null) {
            throw new NullPointerException("root view can not be null");
        }
        return new ActivityReferer( root );
    }

    @Override
    public final ViewGroup getRootView() {
        return root;
    }

    /**
     * The base destroy runs first, so the delegate gets lifecycle code 4 and is torn down before
     * the root's child views are removed.
     */
    @Override
    public final void destroy() {
        super.destroy();
        if(root != null) {
            root.removeAllViews();
        }
        root = null;
    }

    /**
     * Uses the delegate's broadcastKeyEvent, while onKeyDown goes through its dispatchKeyEvent;
     * the two key paths reach different delegate methods.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Logger.info("ActivityReferer dispatchKeyEvent ... ");
        if(delegate == null) {
            return false;
        }
        return delegate.broadcastKeyEvent(event);
    }

    /**
     * Returns false in every case, whether or not a delegate saw the event.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Logger.info("ActivityReferer dispatchTouchEvent ... ");
        if(delegate != null) {
            delegate.dispatchTouch(event);
        }
        return false;
    }

    /**
     * Needs a start script to have run: before that, and after destroy, getStartScript is null and
     * this call throws NullPointerException.
     */
    @Override
    public String getStartUrl() {
        return getStartScript().getName();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("ActivityReferer onActivityResult ... ");
        if(delegate != null) {
            delegate.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lifecycle codes sent across the forwarders are start 0, resume 1, pause 2, stop 3,
     * configuration change 5, low memory 6 and new intent 7, with 4 sent by destroy; only the
     * new-intent code carries a payload.
     */
    @Override
    public final void onAppConfigurationChanged(Configuration newConfig) {
        Logger.info("ActivityReferer onConfigurationChanged ... ");
        if(delegate != null) {
            delegate.dispatchLifecycleEvent(5, null);
        }
    }

    @Override
    public final void onAppLowMemory() {
        Logger.info("ActivityReferer onLowMemory ... ");
        if(delegate != null) {
            delegate.dispatchLifecycleEvent(6, null);
        }
    }

    @Override
    public final void onAppNewIntent(Intent intent) {
        Logger.info("ActivityReferer onNewIntent ... ");
        if(delegate != null) {
            delegate.dispatchLifecycleEvent(7, intent);
        }
    }

    @Override
    public final void onAppPause() {
        Logger.info("ActivityReferer onPause ... ");
        if(null != delegate){
            delegate.dispatchLifecycleEvent(2, null);
        }
    }

    @Override
    public final void onAppResume() {
        Logger.info("ActivityReferer onResume ... ");
        if(null != delegate){
            delegate.dispatchLifecycleEvent(1, null);
        }
    }

    @Override
    public final void onAppStart() {
        Logger.info("ActivityReferer onStart ... ");
        if(null != delegate){
            delegate.dispatchLifecycleEvent(0, null);
        }
    }

    @Override
    public final void onAppStop() {
        Logger.info("ActivityReferer onStop ... ");
        if(null != delegate){
            delegate.dispatchLifecycleEvent(3, null);
        }
    }

    /**
     * Only logs; back presses are not passed to the delegate.
     */
    @Override
    public final void onBackPressed() {
        Logger.info("ActivityReferer onBackPressed ... ");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info("ActivityReferer onKeyDown ... ");
        if(delegate == null) {
            return false;
        }
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info("ActivityReferer onRequestPermissionsResult ... ");
        if (delegate != null) {
            delegate.dispatchPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * item.index is read before the delegate check, so item must be non-null even when no delegate
     * exists.
     */
    @Override
    public void onTabItemTap(TabItem item) {
        Logger.info("ActivityReferer onTabItemTap ... " + item.index);
        if (delegate != null) {
            delegate.dispatchTabItemTap(item);
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        Logger.info("ActivityReferer onVisibilityChanged ... ");
        if (delegate != null){
            delegate.dispatchVisibility(visibility);
        }
    }

    /**
     * Stores the bridge in the base class field, from which getApiBridge returns it.
     */
    @Override
    public void setApiMethodCaller(ApiBridge caller) {
        setApiBridge(caller);
    }

    /**
     * Stores the listener that runStartScript uses to report a start script that was not found.
     */
    @Override
    public void setConsoleListener(JsConsole.LogListener listener) {
        setLogger(listener);
    }


}
