/*
 * Shows an existing view fullscreen by moving it out of its parent into a black container that
 * becomes the dialog's content, and later puts it back. attachView saves the parent, child index,
 * layout params and the activity's requested orientation, then sets window flags for immersive,
 * edge-to-edge display. restoreView undoes these steps. The Back key is consumed on down and
 * reported to an optional BackListener on up, so the owner decides when to leave fullscreen.
 * attachView must run before restoreView, which relies on the view it stored.
 */
package com.dorrobex.ui.mediacontrol;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorrobex.a.h.a.layout.ContainerLayout;

public class FullscreenDialog extends Dialog {

    private final ContainerLayout container;

    private View hostedView;
    private ViewGroup.LayoutParams originalLayoutParams;
    private ViewGroup originalParent;

    /**
     * A value of -1 means no parent index has been recorded. restoreView resets it to -1.
     */
    private int originalIndex = -1;
    private BackListener listener;
    private Activity activity;

    /**
     * Stays -1 until lockOrientation saves the activity's earlier request, so restoreOrientation
     * can hand it back.
     */
    private int originalOrientation = -1;

    public FullscreenDialog(Activity context) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        this.activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        container = new ContainerLayout(context);
        container.setBackgroundColor(Color.BLACK);
    }

    public final void attachView(final View view, int reqOrientation) {
        lockOrientation(reqOrientation);
        // A view can have only one parent, so it must be removed before container.addView. Adding
        // it while still attached would throw IllegalStateException. The index is read before
        // removal so the view can return to the same slot; for example, child 2 goes back in at
        // position 2.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            originalIndex = parent.indexOfChild(view);
            parent.removeView(view);
            originalParent = parent;
        }

        // The original params are saved before they are replaced with match_parent ones, so
        // restoreView can bring back the view's old size and any parent-specific params.
        originalLayoutParams = view.getLayoutParams();

        hostedView = view;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
        setContentView(container);
        applyFullscreenWindow();
    }

    private void lockOrientation(int orientation) {
        if (activity != null) {
            originalOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(orientation);
        }
    }

    private void applyFullscreenWindow() {
        Window window = getWindow();
        if (window != null) {
            View decor = getWindow().getDecorView(); // must get System Background View
            decor.setPadding(0, 0, 0, 0);

            // IMMERSIVE_STICKY with HIDE_NAVIGATION and FULLSCREEN hides both system bars. A swipe
            // shows them briefly, and they hide again on their own.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.FILL;

            // With no dimming and a transparent window background, the black container is the only
            // visible backdrop.
            attrs.dimAmount = 0;
            attrs.format = PixelFormat.TRANSLUCENT;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            applyCutoutMode(attrs);
            window.setAttributes(attrs);

            window.setBackgroundDrawableResource(android.R.color.transparent );
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void applyCutoutMode(final WindowManager.LayoutParams attribute) {
        // The layoutInDisplayCutoutMode field exists only from API 28 (P). The version check keeps
        // older devices from touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    private void restoreOrientation() {
        if (activity != null) {
            activity.setRequestedOrientation(originalOrientation);
        }
    }

    /**
     * Consuming Back on key down stops the default Dialog handling, which would cancel the dialog.
     * The real action happens in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here even when no listener is set, so the Back key alone never closes
        // this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onBack();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public interface BackListener {
        void onBack();
    }

    /**
     * attachView must have run first, because a null hostedView makes the getParent call throw
     * NullPointerException. If the view had no parent when it was attached, it is only removed
     * from the container and stays detached. All saved fields are cleared so a later attachView
     * starts fresh.
     */
    public final void restoreView() {
        restoreOrientation();
        ViewGroup parent = (ViewGroup) hostedView.getParent();
        if (parent != null) {
            parent.removeView(hostedView);
        }
        if (originalLayoutParams != null) {
            hostedView.setLayoutParams(originalLayoutParams);
        }
        if (originalParent != null) {
            // The view is re-added at its saved index, which places it among the parent's current
            // children by that position.
            originalParent.addView(hostedView, originalIndex);
        }
        hostedView = null;
        originalIndex = -1;
        originalParent = null;
        originalLayoutParams = null;
    }

}
