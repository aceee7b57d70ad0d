package com.dorrobex.image;

import android.content.Context;
import android.view.ViewGroup;

import com.dorrobex.bridge.ApiBridge;
import com.dorrobex.operator.ObjectRegistry;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.operator.ViewCache;
import com.dorrobex.referer.script.ScriptRuntime;
import com.dorrobex.referer.script.ScriptSource;
import com.dorrobex.referer.script.LogListener;
import com.dorrobex.style.StyleSheet;
import com.dorrobex.event.InputFocusHandler;

public interface RuntimeContext {

	Context getContext();

	ViewGroup getRootView();

	boolean isPaused();

	boolean isRunning();

	public boolean isDebug();

	void post(Runnable command);

	void postDelayed(Runnable command, long delayMillis);

	InputFocusHandler getResolver();

	int getScreenDensity();

	WindowFrame getRegistry();

	ImageLoader getImageLoader();

	PageCallback getLogger();

	ScriptSource getConfig();

	ObjectRegistry getTypeRegistry();

	ViewCache getDispatcher();

	ObjectStore getOperatorStore();

	ApiBridge getCache();

	ScriptRuntime getBridge();

	StyleSheet getNetwork();

	LogListener getEventHandler();

	void reset();
}
