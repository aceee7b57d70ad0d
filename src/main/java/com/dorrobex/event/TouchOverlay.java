/*
 * Shows a pressed-state snapshot over a touched view and decides how the touch is routed. On touch
 * down inside a ContainerLayout, it draws the view into a bitmap and wraps it with the color
 * filter in an ImageView copying the view's layout and transforms. That ImageView is added on top.
 * Up, cancel and cancel() detach it and recycle the bitmap. Every touch is reported consumed; when
 * the view has neither a script touch listener nor a registered GestureListener, the event is
 * first dispatched to ancestor groups.
 */
package com.dorrobex.event;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.dorrobex.util.ParentGroupMatcher;
import com.dorrobex.image.RuntimeContext;
import com.dorrobex.operator.ObjectRegistry.ObjectEntry;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.gesture.GestureListener;
import com.dorrobex.a.h.a.layout.ContainerLayout;

import java.util.List;

public class TouchOverlay extends NoOpTouchListener {
	
	/**
	 * A handler listening for any of these names keeps the touch on the view instead of forwarding
	 * it.
	 */
	private static final String[] overlayEvents = new String[] {"touchstart", "touchcancel", "touchend", "touchmove", "longpress"};

	private ColorFilter overlayFilter;
	private Bitmap overlayBitmap;
	private RuntimeContext page;
	private ImageView overlayView;

	/**
	 * One canvas is reused, pointed at each new bitmap before drawing.
	 */
	private Canvas overlayCanvas;

	public TouchOverlay(RuntimeContext page) {
		this.page = page;
		this.overlayView = new ImageView(page.getContext());
		this.overlayCanvas = new Canvas();
	}
	
	private static BitmapDrawable createDrawable(View view, Bitmap bitmap, ColorFilter filter) {
		BitmapDrawable drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
		drawable.setColorFilter(filter);
		
		return drawable;
	}

	/**
	 * The matcher's test itself performs dispatchTouchEvent on each group it checks, so checking a
	 * group delivers the event to it.
	 */
	private void forwardToParent(View view, final MotionEvent event) {
		ViewParent parent = view.getParent();
		ParentGroupMatcher.findParentGroup(parent, new ParentGroupMatcher.ViewClassMatcher<View>(View.class) {
			@Override
			public boolean matches(ViewGroup v) {
				return v.dispatchTouchEvent(event);
			}
		});
	}

	private boolean hasTouchHandler(View view) {
		JsObjectProxy handler = page.getTypeRegistry().getHandlerByObject(view);
		if (handler != null) {
			for (String event : overlayEvents) {
				if (handler.hasListener(event)) {
					return true;
				}
			}
			
			return false;
		} else {
			return false;
		}
	}

	private void resetOverlay() {
		releaseOverlay();
	}

	/**
	 * Linear scan of every registered object for a GestureListener bound to this exact view
	 * instance.
	 */
	private boolean hasOverlayTarget(View view) {
		boolean found = false;
		List<ObjectEntry> entries = page.getTypeRegistry().getAllEntries();
		for (int i = 0; i < entries.size(); i++) {
			ObjectEntry entry = entries.get(i);
			Object target = entry.getObject();
			if (target instanceof GestureListener) {
				GestureListener listener = (GestureListener) target;
				View targetView = listener.getView();
				if (targetView == view) {
					found = true;
					break;
				}
			}
		}
		
		return found;
	}

	private void removeOverlayView() {
		ViewParent overlayViewParent = overlayView.getParent();
		if (overlayViewParent instanceof ViewGroup) {
			((ViewGroup)overlayViewParent).removeView(overlayView);
		}
	}

	private void showOverlay(View view) {
		// Any earlier placement is detached first, so the single ImageView is re-added rather than
		// duplicated.
		removeOverlayView();
		overlayBitmap = captureBitmap(view);
		overlayView.setImageDrawable(createDrawable(view, overlayBitmap, overlayFilter));
		
		copyLayout(view);
		
		attachOverlay(view);
	}

	/**
	 * Detaches the overlay and recycles the captured bitmap, freeing its pixels.
	 */
	private void releaseOverlay() {
		removeOverlayView();
		if (overlayBitmap != null) {
			overlayBitmap.recycle();
		}
	}

	/**
	 * Sharing the view's layout params and transforms makes the overlay cover the same box;
	 * elevation and outline settings exist from API 21 on.
	 */
	private void copyLayout(View view) {
		overlayView.setLayoutParams(view.getLayoutParams());
		overlayView.setRotation(view.getRotation());
		overlayView.setRotationX(view.getRotationX());
		overlayView.setRotationY(view.getRotationY());
		overlayView.setScaleX(view.getScaleX());
		overlayView.setScaleY(view.getScaleY());
		overlayView.setTranslationX(view.getTranslationX());
		overlayView.setTranslationY(view.getTranslationY());
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			overlayView.setTranslationZ(view.getTranslationZ());
			overlayView.setElevation(view.getElevation());
			overlayView.setClipToOutline(view.getClipToOutline());
			overlayView.setOutlineProvider(view.getOutlineProvider());
		}
	}

	private Bitmap captureBitmap(View view) {
		// Sized from the current width and height; a view with zero size makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		overlayCanvas.setBitmap(bitmap);
		view.draw(overlayCanvas);
		return bitmap;
	}

	private void attachOverlay(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// Adding at the child count puts the overlay last, so it draws above its siblings.
		if (parent instanceof ContainerLayout) {
			parent.addView(overlayView, parent.getChildCount());
		} else {
			overlayView.bringToFront();
		}
	}

	@Override
	public void cancel() {
		releaseOverlay();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Unmasked action, so a second finger's pointer-down matches none of the cases below.
		int action = event.getAction();
		
		// The overlay appears only over children of a ContainerLayout, while up and cancel always
		// release, even when none was shown.
		if (action == MotionEvent.ACTION_DOWN && view.getParent() instanceof ContainerLayout) {
			showOverlay(view);
		}else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
			resetOverlay();
		}
		
		// Both branches return true, so the view always consumes the touch; only the forwarding
		// differs.
		if (hasTouchHandler(view) || hasOverlayTarget(view)) {
			return true;
		} else {
			forwardToParent(view, event);
			return true;
		}
	}

}
