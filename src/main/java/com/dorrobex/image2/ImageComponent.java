/*
 * View component for the "image" type: it builds ImageWidget views, serves one shared
 * ImageAttributeHandler for their properties, and wires load and error listening. A listen request
 * for "load" or "error" lazily creates an ImageLoadReporter on the widget and toggles the matching
 * flag; any other event goes to the base listen. The reporter is created once per widget and
 * reused after that.
 */
package com.dorrobex.image2;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;

public class ImageComponent extends ViewComponent {

	private final ImageAttributeHandler attributeHandler;

	public ImageComponent(RefererContract context) {
		super(context);
		attributeHandler = new ImageAttributeHandler(context);
	}
	private void applyLoadEnabled(ImageWidget image, boolean enabled) {
		getLoadReporter(image).setLoadEnabled(enabled);
	}
    /**
     * The reporter is cached on the widget, so the event target chosen on first use stays fixed
     * even if the assigned id changes later.
     */
    private ImageLoadReporter getLoadReporter(ImageWidget image) {
    	ImageLoadReporter loadReporter = image.getLoadListener();
    	if(loadReporter == null) {
    		// events go to the view found by the image's assigned id, else to the image itself
    		String refId = ComponentUtils.getAssignedId(image);
    		View refView = null;
    		if(refId != null) {
    			refView = findView(ComponentUtils.typeFromId(refId));
    		}
    		if(refView != null) {
    			loadReporter = new ImageLoadReporter(image, getJsHolderOfObject(refView));
    		} else {
    			loadReporter = new ImageLoadReporter(image, getJsHolderOfObject(image));
    		}
			image.setLoadListener(loadReporter);
    	}
    	return loadReporter;
		
	}

	private void applyErrorEnabled(ImageWidget image, boolean enabled) {
		getLoadReporter(image).setErrorEnabled(enabled);
	}

	/**
	 * Every widget shares the single handler built in the constructor.
	 */
	public PropertyHandler<ImageWidget> getAttributeHandler(ImageWidget view) {
		return attributeHandler;
	}

	/**
	 * Each widget is built with getScope() as its host.
	 */
	public ImageWidget newImageWidget(JsonParams config) {
		return new ImageWidget(getScope());
	}

	@Override
	public String getType() {
		return "image";
	}

	@Override
	public View createView(JsonParams config) {
		return newImageWidget(config);
	}
	
	public void handleListen(String name, ImageWidget view, String event, boolean enabled) {
		switch (event) {
          case "load":
				applyLoadEnabled(view, enabled);
				return;
          case "error":
				applyErrorEnabled(view, enabled);
				return;
		}
		// Only events other than load and error reach this call, since those cases return.
		super.listen(name, view, event, enabled);
	}
	
    @Override
	public void listen(String name, Object view, String event, boolean enabled) {
		handleListen(name, (ImageWidget) view, event, enabled);
	}
	
	@Override
    public PropertyHandler getProHandler(Object view) {
    	return getAttributeHandler((ImageWidget)view);
    }
    
    
	
}
