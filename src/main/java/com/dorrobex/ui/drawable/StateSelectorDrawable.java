/*
 * Keeps a per-state record of the drawables added to a StateListDrawable, so one state's drawable
 * can be looked up or swapped. addState files each state of a set under its own key, and an empty
 * or null set under -1 as the default.
 */
package com.dorrobex.ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

public class StateSelectorDrawable extends StateListDrawable {

	private SparseArray<Drawable> stateDrawables = new SparseArray<Drawable>();

	public Drawable getStateDrawable(int state) {
		return stateDrawables.get(state);
	}

	/**
	 * Returns a new selector and leaves this one unchanged; entries are re-added one state each in
	 * ascending key order, and a state with no existing entry is not added.
	 */
	public StateSelectorDrawable withStateDrawable(int state, Drawable drawable) {
		SparseArray<Drawable> hash = stateDrawables;
		int count = hash.size();
		StateSelectorDrawable selector = new StateSelectorDrawable();
		for (int i = 0; i < count; i++) {
			int key = hash.keyAt(i);
			Drawable d = hash.valueAt(i);
			d = key == state ? drawable : d;
			if (key != -1) {
				selector.addState(new int[]{key}, d);
			}
		}
		// the default last: an empty state set matches every state
		if (hash.get(-1) != null) {
			selector.addState(new int[0], state == -1 ? drawable : hash.get(-1));
		}
		return selector;
	}

	@Override
	public void addState(int[] stateSet, Drawable drawable) {
		super.addState(stateSet, drawable);
		if (stateSet != null && stateSet.length != 0) {
			for (int state : stateSet) {
				stateDrawables.put(state, drawable);
			}
		} else {
			// the default drawable, for the states no other set matches
			stateDrawables.put(-1, drawable);
		}
	}
}
