/*
 * An ImageView that loads its src through the host's image loader once attached to a window,
 * showing an optional placeholder meanwhile and recording a load state that its ImageLoadReporter
 * reads. setSrc resets the state and starts loading at once if attached; otherwise
 * onAttachedToWindow starts it. Loader results are applied inside runnables posted through the
 * host, which show the drawable and then notify the reporter. hasImage, set when a real drawable
 * is shown, stops placeholder and error images from overwriting it.
 */
package com.dorrobex.image2;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.render.drawable.GravityDrawable;
import com.dorrobex.core.component.render.drawable.ScaledDrawable;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.image.ImageLoader;
import com.dorrobex.core.image.ImageTarget;

public class ImageWidget extends ImageView {
	/**
	 * Passed to the loader as options.thumbnail on each load.
	 */
	private boolean thumbnail = true;
	private boolean attached = false;
	private int gravity = 0;
	private String placeholder;
	/**
	 * True once showDrawable has displayed a non-null drawable; applyDrawable and loadUrl do
	 * nothing while it is set.
	 */
	private boolean hasImage;
	private String src;
	
	private RectF clipRect;
	private ImageLoadReporter loadListener;

	private String errorSrc;
	private int loadState = 0; // 0 not-loaded, 1 - loading, 2- loaded, 3- error
	/**
	 * The src last handed to the loader; startLoad skips a request for the same src, so
	 * re-attaching does not reload.
	 */
	private String loadedSrc;
	private int cacheMode = DEFAULT_CACHE_MODE;

	public static int CACHE_ELSE_NETWORK = 0;
	public static int NO_CACHE = 1;
	public static int CACHE_ONLY = 2;
	public static int DEFAULT_CACHE_MODE = CACHE_ELSE_NETWORK;

    private RefererContract host;
	
	public ImageWidget(RefererContract host) {
		super(host.getContext());
		this.host = host;
		setupDefaults();
	}

	
	private void notifyListener(boolean success, int width, int height) {
		if(loadListener != null) {
			if(success) {
				loadListener.reportLoad(width, height);
			} else {
				loadListener.reportError();
			}
		}
	}

	private void setLoadState(int state) {
		this.loadState = state;
	}
	
	private void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}
	
	/**
	 * A null or unknown policy yields DEFAULT_CACHE_MODE; for example "cache_only" gives 2, while
	 * "disk" or null gives 0.
	 */
	public static int parseCacheMode(String policy) {
		if(policy != null) {
			switch (policy) {
			case "default":
				return DEFAULT_CACHE_MODE;
			case "no_cache":
				return NO_CACHE;
			case "cache_else_network":
				return CACHE_ELSE_NETWORK;
			case "cache_only":
				return CACHE_ONLY;
			}
		}
		return DEFAULT_CACHE_MODE;
		
	}
	
	private void loadUrl(String url) {
		// Placeholder and error images are skipped once a real image is showing, so they never
		// replace it.
		if(isImageLoaded() || host == null || TextUtils.isEmpty(url)) {
			return;
		}
		applyDrawable(null);
		ImageLoader.ImageOptions options = ImageLoader.request(url);
		host.getImageLoader().loadImage(options, new ImageTarget<ImageWidget>(this, null){

			@Override
			protected void onDrawable(ImageWidget target, Drawable drawable) {
				target.applyDrawable(drawable);
			}

			@Override
			public void onLoadFailed(Drawable drawable) {
				
			}
			
		});
	}
	private void setupDefaults() {
		// These defaults match the "scaleToFill" mode, so a widget with no mode looks the same as
		// applyMode's null case.
		setAdjustViewBounds(true);
		setScaleType(ScaleType.FIT_XY);
		setCropToPadding(true);
	}
	
	private void applyGravity() {
		// Gravity 0 means none was set, and only GravityDrawable instances can apply it.
		if(gravity != 0 && getDrawable() != null && getDrawable() instanceof GravityDrawable ) {
			((GravityDrawable) getDrawable()).setGravity(gravity);
		}
	}
	
	private void applyClipRect() {
		if(clipRect == null) {
			return;
		}
		Drawable drawable = getDrawable();
		if(drawable != null && drawable instanceof GravityDrawable) {
			GravityDrawable gravityDrawable = (GravityDrawable) drawable;
			gravityDrawable.setClipRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
		}
	}
   
  public ImageLoadReporter getLoadListener() {
		return loadListener;
	}

	public void setClipRect(float left, float top, float right, float bottom) {
		if(clipRect == null ) {
			clipRect = new RectF();
		}
		clipRect.set(left, top, right, bottom);
		applyClipRect();
	}
	
	  public void setGravity(int gravity) {
	     this.gravity = gravity;
	     applyGravity();
	 }

	/**
	 * Unlike applyDrawable, this always replaces the picture and updates hasImage, which then
	 * decides whether later placeholder loads may show.
	 */
	public void showDrawable(Drawable drawable) {
		setImageDrawable(drawable);
		if(drawable == null) {
			setHasImage(false);
		} else {
			setHasImage(true);
			applyGravity();
		}
		
	}

	public void setLoadListener(ImageLoadReporter loadListener) {
		this.loadListener = loadListener;
	}
	
	public void setSrc(String src) {
		this.src = src;
		setLoadState(0);
		if(attached) {
			startLoad();
		}
	}
	
	public void setThumbnail(boolean thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public String getSrc() {
		return src;
	}
	
    public void applyDrawable(Drawable drawable) {
		// Placeholder and error drawables come through here, so they cannot replace a loaded
		// image.
		if(isImageLoaded()) {
    		return;
    	}
    	setImageDrawable(drawable);
    }
    public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
		loadPlaceholder();
	}
    public void setCacheMode(String policy) {
		this.cacheMode = parseCacheMode(policy);
	}
	public boolean isThumbnail() {
		return thumbnail;
	}
	
	public boolean isImageLoaded() {
		return hasImage;
	}
	
	void startLoad() {
		// For example, after src "a.png" is loaded, a second attach or setSrc("a.png") returns
		// here because loadedSrc already matches.
		if(host == null || TextUtils.isEmpty(src) || src.equals(loadedSrc)) {
			return;
		}
		loadedSrc = src;
		// Clearing hasImage first lets the placeholder show during the new load.
		showDrawable(null);
		loadPlaceholder();
		final String url = this.loadedSrc;
		ImageLoader.ImageOptions options = ImageLoader.request(url);
		options.width = 0;
		options.height = 0;
		options.thumbnail = isThumbnail();
		
		setLoadState(1);
        host.getImageLoader().loadImage(options, new ImageTarget<ImageWidget>(this, url) {
        	
			@Override
			protected void onDrawable(final ImageWidget target, final Drawable drawable) {
				
				// The result is applied in a runnable posted through the host, not directly inside
				// the loader callback.
				host.post(new Runnable() {
					
					@Override
					public void run() {
						setLoadState(2);
						target.showDrawable(drawable);
                        notifyListener(true, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					}
				});
				
			}

			@Override
			protected void onDrawableError(final ImageWidget target, final Drawable drawable) {
				host.post(new Runnable() {
					
					@Override
					public void run() {
						setLoadState(3);
						// A fallback drawable from the loader is applied only if no image is
						// showing; otherwise the errorSrc URL is tried instead.
						if(drawable != null) {
							target.applyDrawable(drawable);
						} else {
							target.loadError();
						}
						 notifyListener(false, 0, 0);
					}
				});
			}

		});
	}
    void loadPlaceholder() {
        if(placeholder != null) {
        	loadUrl(placeholder);
        }
    }
    void loadError() {
    	if(errorSrc != null) {
    		loadUrl(errorSrc);
    	}
    }
    
    int getLoadState() {
    	return loadState;
    }
    
    @Override
    protected void onAttachedToWindow() {
    	attached = true;
    	super.onAttachedToWindow();
    	// attached is already true at this point, so a src set before attaching starts loading
    	// now.
    	startLoad();
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	attached = false;
    	super.onDetachedFromWindow();
    }
    
    @Override
    public void requestLayout() {
    	// The parent must be a ContainerLayout; it is told about the child before the normal
    	// layout request goes up.
    	if(getParent() != null) {
    		((ContainerLayout)getParent()).onChildRequestLayout(this);
    	}
    	super.requestLayout();
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
    	// A ScaledDrawable forces FIT_XY over any mode set earlier, so reading mode then returns
    	// "scaleToFill".
    	if(drawable instanceof ScaledDrawable && getScaleType() != ScaleType.FIT_XY) {
    		setScaleType(ScaleType.FIT_XY);
    	}
    	super.setImageDrawable(drawable);
    	// The clip is reapplied after every drawable change so that a new GravityDrawable also
    	// gets it.
    	applyClipRect();
    }
    
    @Override
    public String toString() {
    	return "[image]";
    }
    
    
    
}
