/*
 * A container view that acts as a header or footer component. Callbacks from the pull layout are
 * relayed to one optional RefreshListener. setState notifies the registered StateListeners, which
 * is how a script-set state reaches the pull layout. A type of 0 means header and any other value
 * footer; the type only picks the default height.
 */
package com.dorrobex.ui.refresh;

import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.core.RefererContract;

import java.util.ArrayList;
import java.util.List;

public class RefreshView2 extends ContainerLayout implements RefreshComponent
{
    private int type = 0;
    private List<StateListener> stateListeners;
    private int state;
    private int threshold;
    private RefreshListener listener;

    public RefreshView2(RefererContract app) {
        this(app, 0);
    }

    public RefreshView2(RefererContract app, int type) {
        super(app);
        setType(type);
        stateListeners = new ArrayList<StateListener>();
    }

    @Override
    public void onNormal()
    {
        if (listener != null) {
            listener.onNormal();
        }
    }

    @Override
    public void addStateListener(StateListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void onDragging(int state)
    {
        if (listener != null) {
            listener.onDragging(state);
        }
    }

    public void setListener(RefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onRefreshing()
    {
        if (listener != null) {
            listener.onRefreshing();
        }
    }

    @Override
    public void onPulling(int distance)
    {
        if (listener != null) {
            listener.onPulling(distance);
        }
    }

    @Override
    public void onStart()
    {
        if (listener != null) {
            listener.onStart();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    public int getThreshold()
    {
        return threshold;
    }

    public RefreshListener getListener()
    {
        return listener;
    }

    /**
     * Notifies only on an actual change. The pull layout's listener finishes a refresh on 0 and
     * starts one on 2; 1 causes nothing there.
     */
    public void setState(int state) {
        if(this.state == state){
            return;
        }
        this.state = state;
        for (StateListener stateListener : stateListeners) {
            stateListener.onStateChanged(state);
        }
    }

    @Override
    public int getContentHeight()
    {
        // Tries the measured height first, then the layout params height, then the default for the
        // type. Before measuring, a MATCH_PARENT or WRAP_CONTENT params height is negative, so it
        // also falls to the default.
        int height = getMeasuredHeight();
        if(height <= 0 && getLayoutParams() != null){
            height = getLayoutParams().height;
        }
        if (height <= 0) {
            height = type == 0 ? DEFAULT_HEADER_HEIGHT : DEFAULT_FOOTER_HEIGHT;
        }
        return height;
    }

    @Override
    public int getTriggerHeight()
    {
        // In pixels and 0 until set, in which case the pull layout uses its default height.
        return getThreshold();
    }

    @Override
    public String toString() {
        return "[refresh]";
    }
}
