/*
 * Walks up from a view's parent to the first ancestor whose TouchDispatcher holds a TouchOverlay,
 * and hands that overlay the touch event.
 */
package com.dorrobex.event;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorrobex.image.RuntimeContext;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.a.h.a.layout.TouchDispatcher;

public class ParentTouchDispatcher {
	
	private final RuntimeContext page;

	public ParentTouchDispatcher(RuntimeContext page) {
		this.page = page;
	}
	
	/**
	 * The ancestor's registered id fetches its TouchDispatcher from the object store; an
	 * unregistered parent gives null.
	 */
	private TouchDispatcher findTouchHandler(ViewParent parent) {
		JsObjectProxy handler = page.getTypeRegistry().getHandlerByObject(parent);
		if (handler == null) {
			return null;
		}
		
		return page.getObjectStore().peek(handler.getId(), TouchDispatcher.class);
	}
	
	/**
	 * The walk stops at the first parent that is not a ViewGroup, and also at any ancestor without
	 * a TouchDispatcher, even if a higher one has one.
	 */
	public void dispatchToParent(ViewParent parent, MotionEvent event) {
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		
		TouchDispatcher parentDispatcher = findTouchHandler(parent);
		if (parentDispatcher != null) {
			View.OnTouchListener parentTouchListener = parentDispatcher.findListener(TouchOverlay.class);
			if (parentTouchListener == null) {
				// Recursion continues only through ancestors whose dispatcher holds no overlay.
				dispatchToParent(parent.getParent(), event);
			} else {
				parentTouchListener.onTouch((ViewGroup) parent, event);
			}
		}
	}

}
