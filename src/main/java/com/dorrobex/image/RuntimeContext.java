/*
 * Declares the services a running page offers to its components: the Android context and root
 * view, task posting, image loading, script config, the object and operator registries, the script
 * runtime and styles. It also defines the entry points through which touch, key, tab, visibility,
 * activity-result, lifecycle and permission events are forwarded into the page.
 */
package com.dorrobex.image;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dorrobex.bridge.ApiBridge;
import com.dorrobex.deepengine.apiadapt.TabItem;
import com.dorrobex.operator.ObjectRegistry;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.operator.OperatorMap;
import com.dorrobex.referer.script.JsConsole;
import com.dorrobex.referer.script.ScriptRuntime;
import com.dorrobex.referer.script.ScriptSource;
import com.dorrobex.style.StyleSheet;
import com.dorrobex.event.InputFocusHandler;

public interface RuntimeContext {

	Context getContext();

	ViewGroup getRootView();

	public boolean isDebug();

	void post(Runnable command);

	void postDelayed(Runnable command, long delayMillis);

	InputFocusHandler getInputFocusHandler();

	WindowFrame getWindowFrame();

	ImageLoader getImageLoader();

	PageCallback getLogger();

	ScriptSource getConfig();

	/**
	 * Returns the ObjectRegistry that maps object ids to live objects, their type strings and
	 * their script proxies.
	 */
	ObjectRegistry getTypeRegistry();

	/**
	 * The operator table keyed by type string. OperatorRegistrar fills it and OperatorRouter reads
	 * from it.
	 */
	OperatorMap getOperators();

	/**
	 * Holds loose objects grouped by a target id, which can be looked up later by their exact
	 * class.
	 */
	ObjectStore getObjectStore();

	ApiBridge getFrameAdapter();

	ScriptRuntime getScriptRuntime();

	StyleSheet getStyleSheet();

	JsConsole.LogListener getLogListener();

	int getOverScrollMode();

	boolean isScriptReady();

	boolean isDestroyed();

	void destroy();

	void dispatchTouch(MotionEvent event);

	boolean dispatchKeyEvent(KeyEvent event);

	boolean broadcastKeyEvent(KeyEvent event);

	void dispatchTabItemTap(TabItem item);

	void dispatchVisibility(int visibility);

	void dispatchActivityResult(int requestCode, int resultCode, Intent data);

	void dispatchLifecycleEvent(int code, Intent data);

	void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults);

	void addLifecycleListener(LifecycleListener listener);

	void removeLifecycleListener(LifecycleListener listener);
}
