/*
 * Walks a view tree depth-first, calling onVisitGroup on each ViewGroup before its children and
 * onVisitView on each other non-null view. The base callbacks do nothing; TypedViewVisitor
 * overrides both to pass only views of a given class or its subclasses to visit.
 */
package com.dorrobex.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewVisitor {

	public abstract static class TypedViewVisitor<T extends View> extends
			ViewVisitor {
		private final Class<T> viewClass;

		public TypedViewVisitor(Class<T> viewClass) {
			this.viewClass = viewClass;
		}

		@Override
		public void onVisitView(View v) {
			// isAssignableFrom also accepts subclasses, e.g. a visitor for TextView receives
			// Button instances.
			if (viewClass.isAssignableFrom(v.getClass())) {
				@SuppressWarnings("unchecked")
				T view = (T) v;
				visit(view);
			}
		}

		@Override
		public void onVisitGroup(ViewGroup group) {
			if (viewClass.isAssignableFrom(group.getClass())) {

				@SuppressWarnings("unchecked")
				T view = (T) group;
				visit(view);
			}
		}

		public abstract void visit(T view);
	}

	public static void visitTree(View view, ViewVisitor visitor) {

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			visitor.onVisitGroup(group);	
			visitChildren(group, visitor);
		} else if (view != null) {
			visitor.onVisitView(view);
		}

	}

	private static void visitChildren(ViewGroup group, ViewVisitor visitor) {

		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = group.getChildAt(i);
			visitTree(child, visitor);
		}
	}

	public void onVisitView(View v) {
		
	}

	public void onVisitGroup(ViewGroup group) {
		
	}
}
