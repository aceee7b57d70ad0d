/*
 * Builds native view trees from JSON node descriptions and later pushes row data into them.
 * createViewTree recurses through "children", while createSingleView finds the operator for each
 * node's type, creates and registers the view, applies plain attributes and records "$bind"
 * attributes in a BindingMap. bindCellData later applies those bindings or a container's binding
 * script to data. View state, binding maps, assigned ids and positions all live in view tags.
 */
package com.dorrobex.a.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.view2.ViewContainer;
import com.dorrobex.operator.ObjectRegistry;
import com.dorrobex.operator.Operator;

import java.util.List;

public class ComponentUtils {

	/**
	 * Equals 5; used to strip the prefix plus one separator character from binding values.
	 */
	final static int BIND_PREFIX_LENGTH = "$bind".length();

	/**
	 * Static and incremented on every assignId call, so each generated id gets a new suffix.
	 */
	static int idCounter = 0;

	/**
	 * Returns null for a missing node, a "#text" node, an unknown type or a failed create.
	 * Otherwise the view gets a generated id, is registered unless its JS id is already taken,
	 * receives defaults through postCreate, and then has its attributes and events applied, in
	 * that order.
	 */
	private static View createSingleView(RefererContract scope, JsonParams node) {
		if (node == null) {
			return null;
		}
		String type = node.optString("type");
		if (isTextNode(type)) {
			return null;
		}
		Operator operator = getFactory(scope, type);
		if (operator == null) {
			scope.getLogger().error(
					"ComponentUtils create a not suport type: " + type, null);
			return null;
		}
		String id = node.optString("id");
		View view = (View) operator.create(id, node);
		if (view == null) {
			scope.getLogger().error("ComponentUtils create failed: " + type,
					null);
			return null;
		}
		assignId(view, id);
		ObjectRegistry registry = scope.getTypeRegistry();
		if (!registry.containsId(id)) {
			registry.addObject(id, view, type);
		}
		operator.postCreate(id, view);
		JsonParams attributes = getAttributes(node);
		if (attributes != null && !attributes.isEmpty()) {
			JsonParams viewAttr = new JsonParams();
			for (String key : attributes.keys()) {
				Object attr = attributes.getValue(key);
				if (attr == null) {
					continue;
				}
				String strAttr = attr.toString();
				if (isBindKey(strAttr)) {
					BindingMap bindingMap = getBindingMap(view);
					if (bindingMap == null) {
						bindingMap = new BindingMap(type);
						setBindingMap(view, bindingMap);
					}
					// skip "$bind" and the character following it
					int prefix = BIND_PREFIX_LENGTH < strAttr.length() ? BIND_PREFIX_LENGTH + 1
							: strAttr.length();
					bindingMap.putBinding(key, strAttr.substring(prefix));
				} else {
					viewAttr.put(key, attr);
				}
			}
			// Called even when every attribute was a binding, in which case an empty set is
			// passed.
			operator.set(view, viewAttr);
		}
		List<String> events = node.getList("events", String.class);
		if (events != null && events.size() > 0) {
			for (String eventType : events) {
				// Records the event on the JS proxy once, then asks the operator to attach the
				// native listener. This relies on the id having a registered proxy.
				if (!registry.getHandlerById(id).hasListener(eventType)) {
					registry.getHandlerById(id).addListener(eventType);
				}
				operator.listen(id, view, eventType, true);
			}
		}
		return view;
	}

	/**
	 * A null container is allowed only for the root, which must itself be a ViewContainer and then
	 * serves as the container for the whole subtree. Each descendant is added both to its parent
	 * ViewGroup and to that root container, and children that yield no view, such as text nodes,
	 * are skipped.
	 */
	public static View createViewTree(RefererContract scope,
			ViewContainer container, JsonParams node) {
		if (node == null) {
			return null;
		}
		View view = createSingleView(scope, node);
		if (view == null) {
			return null;
		}
		if (container == null) {
			if (view instanceof ViewContainer) {
				container = (ViewContainer) view;
			} else {
				return null;
			}
		}
		List<JsonParams> children = node.getList("children", JsonParams.class);
		if (children != null) {
			for (JsonParams child : children) {
				View subview = createViewTree(scope, container, child);
				if (subview != null) {
					((ViewGroup) view).addView(subview);
					container.addChild(subview);
				}
			}
		}
		return view;
	}

	public static JsonParams getAttributes(JsonParams params) {
		return params != null ? params.getObject("attributes") : null;
	}

	public static Operator getFactory(RefererContract scope, String type) {
		return scope.getOperators().get(type);
	}

	public static String getJsId(View view) {
		return getState(view).getJsId();
	}

	/**
	 * For {"play","stop"} this gives ({play:function(){this.callMethod('play', arguments[0],
	 * arguments[1]);},stop:…}). Only two arguments are forwarded, and a null or empty array gives
	 * "{}" without parentheses.
	 */
	public static String toJsFunctionObject(String[] methods) {
		if (methods == null || methods.length == 0) {
			return "{}";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("({");
		int len = methods.length;
		for (int i = 0; i < len; i++) {
			String method = methods[i];
			buffer.append(method
					+ ":"
					+ "function(){this.callMethod('"
					+ method
					+ "', arguments[0], arguments[1]);"
					+ "}");
			if (i != len - 1) {
				buffer.append(",");
			}
		}
		buffer.append("})");
		return buffer.toString();
	}

	public static void setPosition(View view, int keyedIndex) {
		view.setTag(2130968595, keyedIndex);
	}

	public static void mergeViewAttributes(View view, JsonParams params) {
		JsonParams attrs = getAttributes(params);
		if (attrs != null) {
			ViewState viewTag = getState(view);
			viewTag.mergeAttributes(attrs);
		}
	}

	public static void setBindingMap(View view, BindingMap bindingMap) {
		view.setTag(2130968585, bindingMap);
	}

	public static void setViewType(View view, String type) {
		getState(view).setType(type);
	}

	public static void putViewData(View view, String key, Object value) {
		getState(view).putData(key, value);
	}

	/**
	 * A ViewContainer with a binding script handles the whole row itself and does not recurse. The
	 * script's result maps child names to attribute objects, each applied through the operator
	 * named by that child's BindingMap type. Other views apply their own BindingMap entries, then
	 * recurse into every child with the same data and index.
	 */
	public static void bindCellData(RefererContract scope, View view,
			Object data, int keyedIndex) {
		if (view instanceof ViewContainer) {
			ViewContainer container = (ViewContainer) view;

			String bindingScript = container.getBindingScript();

			if (bindingScript == null) {
				return;
			}

			if (data instanceof JsonParams) {
				data = JsonParams.toMap((JsonParams) data);
			}

			Object value = null;
			try {
				value = scope.getScriptRuntime().evaluate(bindingScript,
						data, keyedIndex);
			} catch (Exception e) {
				scope.getLogger().error("Bind cell data error.\nat ", e);
			}
			// A script error is logged and treated like a null result, leaving the views
			// unchanged.
			if (value == null) {
				return;
			}
			JsonParams attributes = JsonParams.wrap(value);
			for (String targetId : attributes.keys()) {
				View targetView = container.findViewByName(targetId);
				if (targetView != null) {
					BindingMap viewBinding = getBindingMap(targetView);
					applyAttributes(scope, targetView, viewBinding.getType(),
							attributes.getObject(targetId));
				}
			}
			return;
		}

		BindingMap bindingMap = getBindingMap(view);
		if (bindingMap != null) {

			for (String attr : bindingMap.keySet()) {
				String exp = bindingMap.get(attr);
				applyBinding(scope, view, bindingMap.getType(), attr, exp, data);
			}

		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int len = group.getChildCount();
			for (int i = 0; i < len; i++) {
				bindCellData(scope, group.getChildAt(i), data, keyedIndex);
			}
		}
	}

	private static void applyAttributes(RefererContract scope, View view,
			String type, JsonParams targetAttrs) {
		if (targetAttrs != null) {
			Operator factory = getFactory(scope, type);
			factory.set(view, targetAttrs);
		}
	}

	/**
	 * An empty expression binds the whole data object. Otherwise the expression is a path into
	 * JsonParams data, and any other kind of data yields null. A null value is not applied, so the
	 * attribute keeps its earlier value.
	 */
	private static void applyBinding(RefererContract scope, View view,
			String type, String attr, String exp, Object data) {
		Object value = data;
		if (!TextUtils.isEmpty(exp)) {
			if (data instanceof JsonParams) {
				value = ((JsonParams) data).getByPath(exp);
			} else {
				value = null;
			}
		}
		if (value != null) {
			Operator factory = getFactory(scope, type);
			factory.set(view, JsonParams.withEntry(attr, value));
		}
	}

	public static boolean isBindKey(String key) {
		return key != null && key.startsWith("$bind");
	}

	public static String getType(View view) {
		return getState(view).getType();
	}

	public static void setViewJsId(View view, String jsId) {
		getState(view).setJsId(jsId);
	}

	public static boolean isTextNode(String type) {
		return type != null && "#text".equals(type);
	}

	/**
	 * Creates and stores an empty ViewState on first access, so it never returns null; getViewData
	 * reads the same tag without creating one.
	 */
	public static ViewState getState(View view) {
		ViewState state = (ViewState) view.getTag(2130968592);
		if (state == null) {
			state = new ViewState();
			view.setTag(2130968592, state);
		}
		return state;
	}

	/**
	 * Returns the text before the last "_t_", so "item_t_12" gives back "item", the id that was
	 * passed to assignId. An id without "_t_" makes substring throw.
	 */
	public static String typeFromId(String id) {
		return id.substring(0, id.lastIndexOf("_t_"));
	}

	/**
	 * With id "row" and the counter at 2, the tag becomes "row_t_3", and the numeric view id is
	 * that string's hashCode.
	 */
	public static void assignId(View view, String id) {
		String tag = generateId(id);
		view.setTag(2130968594, tag);
		view.setId(tag.hashCode());
	}

	public static ValueMap getViewData(View view) {
		ViewState state = (ViewState) view.getTag(2130968592);
		return state != null ? state.getData() : null;
	}

	private static String generateId(String id) {
		idCounter++;
		return id + "_t_" + idCounter;
	}

	public static boolean matchesId(View view, String id) {
		ViewState state = getState(view);
		return state != null && state.matchesId(id);
	}

	public static BindingMap getBindingMap(View view) {
		return (BindingMap) view.getTag(2130968585);
	}

	public static String getAssignedId(View row) {
		return (String) row.getTag(2130968594);
	}

	public static Integer getPosition(View view) {
		return (Integer) view.getTag(2130968595);
	}

}
