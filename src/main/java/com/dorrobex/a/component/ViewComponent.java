/*
 * Serves as a base operator that creates, configures, wires events for and tears down one kind of
 * native view. After create, postCreate installs a TouchDispatcher in the scope's object store
 * under the view's id, then applies defaults plus stylesheet attributes through set. set passes
 * attributes through the shared StyleHandler before the property handler, listen relies on that
 * dispatcher for touch events, and destroy undoes registration and listener state recursively.
 */
package com.dorrobex.a.component;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.event.BoundsChangeListener;
import com.dorrobex.event.EventTypes;
import com.dorrobex.event.GestureTouchListener;
import com.dorrobex.event.InputFocusHandler;
import com.dorrobex.event.OnClickBinder;
import com.dorrobex.style.handler.StyleHandler;
import com.dorrobex.a.h.a.layout.TouchDispatcher;
import com.dorrobex.core.gesture.TouchEventTester;
import com.dorrobex.operator.AbstractOperator;
import com.dorrobex.operator.ObjectRegistry;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.operator.Operator;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.style.LayoutInfo;

import java.util.Iterator;

public abstract class ViewComponent<T extends View> extends
		AbstractOperator<T> {
	/**
	 * The TouchEventTester treats these names as touch events; all of them share one
	 * GestureTouchListener on the view's dispatcher.
	 */
	private static final String[] TOUCH_EVENTS = { "touchstart",
			"touchmove", "touchend", "touchcancel", "longpress" };

	private final RefererContract mScope;

	private StyleHandler mGenericHandler;

	private final TouchEventTester mTouchEventTester;

	public ViewComponent(RefererContract scope) {
		super();
		mScope = scope;
		mGenericHandler = StyleHandler.create(scope);
		mTouchEventTester = new TouchEventTester(TOUCH_EVENTS);
	}

	/**
	 * Kept in the object store under jsId so removeLayoutChangeListener can take the same instance
	 * back.
	 */
	private void attachLayoutChangeListener(String jsId) {
		BoundsChangeListener listener = new BoundsChangeListener(mScope);
		findView(jsId).addOnLayoutChangeListener(listener);
		getListenerManager().put(jsId, listener);
	}

	/**
	 * Adds at most one GestureTouchListener per dispatcher, so attaching several touch events does
	 * not stack listeners. The dispatcher must already have been stored by
	 * registerDefaultListeners.
	 */
	private void attachTouchListener(String jsId) {
		TouchDispatcher dispatcher = getListenerManager().peek(jsId,
				TouchDispatcher.class);
		if (!dispatcher.hasListener(GestureTouchListener.class)) {
			dispatcher.addListener(new GestureTouchListener(mScope,
					findView(jsId)));
		}
	}

	/**
	 * Walks from the last child down, because a child's destroy may remove it from this group, as
	 * ViewComponent.destroy does, and a forward loop would then skip children. Children without a
	 * JS proxy are left in place.
	 */
	private void destroyChildren(ViewGroup viewGroup) {
		for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
			View view = viewGroup.getChildAt(i);
			JsObjectProxy holder = getJsHolderOfObject(view);
			if (holder != null) {
				String id = holder.getId();
				String type = getObjectManager().getTypeById(id);
				Operator operator = mScope.getOperators().get(type);
				operator.destroy(view);
				getObjectManager().removeObject(id);
			}
		}
	}

	private void removeLayoutChangeListener(String jsId) {
		findView(jsId).removeOnLayoutChangeListener(
				getListenerManager().take(jsId, BoundsChangeListener.class));
	}

	private void removeTouchListener(String id) {
		getListenerManager().peek(id, TouchDispatcher.class)
				.removeListenersOf(GestureTouchListener.class);
	}

	/**
	 * Tags the created view with this operator's type; subclasses supply the view through
	 * createView.
	 */
	@Override
	public final T create(String id, JsonParams info) {
		T view = createView(info);
		view.setTag(2130968596, getType());
		return view;
	}

	public T createView(JsonParams info) {
		return null;
	}

	/**
	 * Children are torn down first, then the view leaves its parent, then its registry entry and
	 * every stored listener for its id are dropped. A view without a proxy is only detached.
	 */
	@Override
	@CallSuper
	public void destroy(T target) {
		if (target == null) {
			return;
		}
		if (target instanceof ViewGroup) {
			destroyChildren((ViewGroup) target);
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			parent.removeView(target);
		}

		JsObjectProxy holder = getJsHolderOfObject(target);
		if (holder != null) {
			String jsId = holder.getId();
			getObjectManager().removeObject(jsId);
			getListenerManager().removeAll(jsId);
		}

	}

	protected View findView(String jsId) {
		return getObjectManager().getObject(jsId, View.class);
	}

	@Override
	public Object get(T target, String key) {
		// The key "bridge-object" is answered before any property handler; other keys give null
		// when there is no handler.
		if ("bridge-object".equals(key)) {
			return getBridgeObject();
		}
		Object value = null;
		PropertyHandler<T> propertyHandler = getProHandler(target);
		if (propertyHandler != null) {
			value = propertyHandler.get(target, key);
		}
		return value;
	}

	protected final Context getContext() {
		return mScope.getContext();
	}

	public JsonParams getDefault() {
		return null;
	}

	protected final JsObjectProxy getJsHolder(String id) {
		return getObjectManager().getHandlerById(id);
	}

	protected final JsObjectProxy getJsHolderOfObject(Object object) {
		return getObjectManager().getHandlerByObject(object);
	}

	protected final ObjectStore getListenerManager() {
		return mScope.getObjectStore();
	}

	protected final ObjectRegistry getObjectManager() {
		return mScope.getTypeRegistry();
	}

	protected final RefererContract getScope() {
		return mScope;
	}

	@Override
	@CallSuper
	public void listen(String id, View target, String type, boolean isAttach) {
		// For a view whose assigned id is "row_t_3", clicks are bound to the proxy of the view
		// registered under "row" when one exists, and otherwise to the target's own proxy.
		if (EventTypes.isClickEvent(type)) {
			String tempId = ComponentUtils.getAssignedId(target);
			View findView = null;
			if (tempId != null
					&& (findView = findView(ComponentUtils.typeFromId(tempId))) != null) {
				// do nothing
			} else {
				findView = target;
			}
			OnClickBinder.bindClickListener(target, type, isAttach,
					getJsHolderOfObject(findView));
		} else {
			// Attaching makes the view clickable so it receives touches. Detaching removes the
			// gesture listeners only when the tester allows it for the view's proxy.
			if (mTouchEventTester.isTouchEvent(type)) {
				if (mTouchEventTester.shouldAttach(type, isAttach)) {
					attachTouchListener(id);
					target.setClickable(true);
				} else if (mTouchEventTester.shouldDetach(type, isAttach,
						getJsHolder(id))) {
					removeTouchListener(id);
				}

			}

			if (type.equals("resize")) {
				if (isAttach) {
					attachLayoutChangeListener(id);
				} else {
					removeLayoutChangeListener(id);
				}
			}
		}
	}

	@Override
	public void postCreate(String id, T view) {
		// A null default becomes an empty JsonParams so that stylesheet base attributes still
		// merge in. Everything is then applied in one set call.
		if (view != null) {
			registerDefaultListeners(id, view);
			JsonParams vals = getDefault();
			if (vals == null) {
				vals = new JsonParams();
			}
			LayoutInfo layout = mScope.getStyleSheet().getViewStyle(view);
			if (layout != null) {
				vals.merge(layout.getBaseAttributes());
			}
			set(view, vals);
		}
	}

	protected View queryViewById(String id) {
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
	 * Must run before listen handles touch events, because attachTouchListener peeks this
	 * dispatcher. The scope's input focus handler gets touch events through the dispatcher and
	 * focus changes directly.
	 */
	protected void registerDefaultListeners(String id, View view) {
		TouchDispatcher dispatcher = new TouchDispatcher();
		getListenerManager().put(id, dispatcher);

		InputFocusHandler inputFocusHandler = mScope.getInputFocusHandler();

		dispatcher.addListener(inputFocusHandler);
		view.setOnTouchListener(dispatcher);
		view.setOnFocusChangeListener(inputFocusHandler);
	}

	/**
	 * Only what remains non-empty after the StyleHandler has processed the attributes reaches the
	 * property handler.
	 */
	@Override
	public void set(T target, JsonParams attributes) {
		attributes = mGenericHandler.process(target, attributes);
		if (attributes != null && !attributes.isEmpty()) {
			PropertyHandler<T> propertyHandler = getProHandler(target);
			if (propertyHandler != null) {
				propertyHandler.set(target, attributes);
			}
		}
	}

}
