/*
 * Supplies property handlers for one view type with shortcuts into the scope passed at
 * construction. Those shortcuts cover its context, the type registry that maps JS ids to objects
 * and proxies, the object store that holds listeners per id, delayed posting, and conversion of
 * CSS lengths to pixels. The get and set here do nothing, and both are marked CallSuper so that
 * subclass overrides keep calling them.
 */
package com.dorrobex.a.component;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.DefaultPropertyHandler;
import com.dorrobex.operator.ObjectRegistry;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.layout.flex.FlexUtils;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.layout.flex.FlexNode;

import java.util.Iterator;

public class BaseComponent<T extends View> extends
		DefaultPropertyHandler<T> {

	private final RefererContract mScope;

	public BaseComponent(RefererContract scope) {
		mScope = scope;
	}

	public static FlexNode castToFlexNode(View view) {
		return FlexUtils.getFlexNode(view);
	}

	public View findView(String jsId) {
		return getObjectManager().getObject(jsId, View.class);
	}

	@Override
	@CallSuper
	public Object get(T target, String key) {
		return null;
	}

	public final Context getContext() {
		return mScope.getContext();
	}

	public final int getDimension(JsonParams info, String attr) {
		return resolveValue(info.optString(attr));
	}

	public final JsObjectProxy getJsHolder(String id) {
		return getObjectManager().getHandlerById(id);
	}

	public final JsObjectProxy getJsHolderOfObject(Object object) {
		return getObjectManager().getHandlerByObject(object);
	}

	public final ObjectStore getListenerManager() {
		return mScope.getObjectStore();
	}

	public final ObjectRegistry getObjectManager() {
		return mScope.getTypeRegistry();
	}

	public final RefererContract getScope() {
		return mScope;
	}

	/**
	 * Returns true while the scope is not destroyed, so callers can skip work after teardown.
	 */
	public final boolean invalidateIfNeeded() {
		return !mScope.isDestroyed();
	}

	public void post(Runnable runnable) {
		mScope.postDelayed(runnable, 0L);
	}

	public void postDelay(Runnable runnable, long delay) {
		mScope.postDelayed(runnable, delay);
	}

	/**
	 * Scans every registered View and returns the first whose ViewState id equals the given one.
	 * It returns null for a null or empty id or when nothing matches.
	 */
	public View queryViewById(String id) {
		if (!TextUtils.isEmpty(id)) {
			Iterator iterator = getObjectManager().getObjectsOfType(View.class).iterator();
			while (iterator.hasNext()) {
				View view = (View) iterator.next();
				if (ComponentUtils.matchesId(view, id)) {
					return view;
				}
			}

		}
		return null;
	}

	/**
	 * A parsed value whose number is 16 becomes ScreenUtils.dpToPx(16f); input the parser rejects
	 * gives 0.
	 */
	public final int resolveValue(String rawValue) {
		CssValue value = CssParser.parseSingleValue(rawValue);
		return value == null ? 0 : ScreenUtils.dpToPx(value.floatValue());
	}

	@Override
	@CallSuper
	public void set(T target, JsonParams params) {
	}

}
