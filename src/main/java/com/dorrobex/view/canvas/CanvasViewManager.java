/*
 * Registers the "canvas" view component, which creates ClearCanvasView instances. The base class
 * calls the Object-typed methods call, getProHandler, createView and destroy. Each of these casts
 * its argument to ClearCanvasView and passes it to the matching typed method. One BaseComponent,
 * built in the constructor, is the property handler for every canvas view this manager creates.
 */
package com.dorrobex.view.canvas;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;

public class CanvasViewManager extends ViewComponent {

    /**
     * One instance serves all views; getHandler returns it and ignores its view argument.
     */
    private final BaseComponent<ClearCanvasView> handler;

    public CanvasViewManager(RefererContract context) {
        super(context);
        handler = new BaseComponent<>(context);
    }

    private Object draw(JsonParams params){
        return null;
    }

    @Override
    public String getType() {
        return "canvas";
    }

    public PropertyHandler<ClearCanvasView> getHandler(ClearCanvasView view) {
        return handler;
    }

    public ClearCanvasView createCanvasView(JsonParams json){
        // The JSON parameters are not read; each call builds a new view bound to the manager's
        // scope.
        return new ClearCanvasView(getScope());
    }

    /**
     * Commands match by exact string. Any other command is ignored, and "draw" also returns null;
     * the callback is never invoked here.
     */
    public Object callMethod(ClearCanvasView foundView, String command, JsonParams params, FunctionRef callback) {

        switch (command){
            case "draw":{
                draw(params);
                break;
            }
        }

        return null;
    }

    public void destroyCanvasView(ClearCanvasView view){
        // The view's bitmap is freed first, then the view goes to the base class's destroy.
        view.release();
        super.destroy(view);
    }

    @Override
    public Object call(Object foundView, String command, JsonParams params, FunctionRef callback) {
        return callMethod((ClearCanvasView) foundView, command, params, callback);
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getHandler((ClearCanvasView) view);
    }

    @Override
    public View createView(JsonParams json) {
        return createCanvasView(json);
    }

    @Override
    public void destroy(View foundView) {
        // The cast throws ClassCastException if the base class hands over a view of another type.
        destroyCanvasView((ClearCanvasView)foundView);
    }

}
