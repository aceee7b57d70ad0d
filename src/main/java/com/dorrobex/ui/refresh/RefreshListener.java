/*
 * Callbacks for the stages of a refresh: start, normal, pulling with a distance, dragging with a
 * state, and refreshing.
 */
package com.dorrobex.ui.refresh;

public interface RefreshListener
{
	public void onStart();

	public void onNormal();

	public void onPulling(int distance);

	public void onDragging(int state);

	public void onRefreshing();
}
