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

	public static void findParentGroup(ViewParent parent,ParentGroupMatcher m) {
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup p = (ViewGroup) parent;
		if (!m.matches(p)) {
			findParentGroup(p.getParent(), m);
		}
	}

	public boolean matches(ViewGroup item){
		return false;
	}

}
