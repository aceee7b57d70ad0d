/*
 * Walks up a view's ancestors until a matcher accepts one. findParentGroup tests each ViewGroup
 * parent in turn and stops at the first match or at the first parent that is not a ViewGroup; the
 * base matches rejects everything, so subclasses override it.
 */
package com.dorrobex.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ParentGroupMatcher<T> {

	public abstract static class ViewClassMatcher<T extends View> extends ParentGroupMatcher {
		private final Class<T> viewClass;

		public ViewClassMatcher(Class<T> viewClass) {
			this.viewClass = viewClass;
		}

	}

	public static void findParentGroup(ViewParent parent,ParentGroupMatcher matcher) {
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		if (!matcher.matches(group)) {
			findParentGroup(group.getParent(), matcher);
		}
	}

	public boolean matches(ViewGroup item){
		return false;
	}

}
