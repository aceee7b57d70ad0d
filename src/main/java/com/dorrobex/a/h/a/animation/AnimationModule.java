/*
 * Turns script-supplied JSON options into a ViewAnimator and drives it by command name. Both
 * create and set lead into parseOptions, which sends each top-level key to one setter and descends
 * into "properties" and then "transform". On the way it converts radians to degrees and dp to
 * pixels. Unknown keys at any level are skipped. call then starts or cancels the animator.
 */
package com.dorrobex.a.h.a.animation;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.AbstractOperator;
import com.dorrobex.referer.script.FunctionRef;
import com.dorrobex.referer.task.ScreenUtils;

public class AnimationModule extends AbstractOperator<ViewAnimator> {

    private final RefererContract context;

    public AnimationModule(RefererContract context) {
        this.context = context;
    }

    private float toPixels(float value) {
        return ScreenUtils.dpToPx(value);
    }

    /**
     * Converts radians to degrees, as the View rotation properties expect: 1.5708 gives 180 ×
     * 1.5708 / π ≈ 90.0. The arithmetic runs in double because Math.PI is double, and the result
     * is then narrowed to float.
     */
    private float toDegrees(float value) {
        return (float) (180.0F * value / Math.PI);
    }

    public ViewAnimator createAnimation(String type, JsonParams options) {
        ViewAnimator animation = new ViewAnimator(context);
        parseOptions(animation, options);
        return animation;
    }

    /**
     * Keys are handled in the order JsonParams.keys() yields them, and each recognized key calls
     * one setter on the animator. A later call therefore replaces duration, delay, repeat, easing,
     * reverse or target, but adds property holders to the ones already queued.
     */
    private void parseOptions(ViewAnimator animator, JsonParams options) {
        for (String key : options.keys()) {
            switch (key) {
                case "properties":
                    parseProperties(animator, options.getObject(key));
                    break;
                case "target":
                    animator.setTarget(options.optString(key));
                    break;
                case "duration":
                    animator.setDuration(options.getLong(key));
                    break;
                case "repeat":
                    animator.setRepeatCount(options.getInteger(key));
                    break;
                case "delay":
                    animator.setStartDelay(options.getLong(key));
                    break;
                case "easing":
                    animator.setEasing(options.optString(key));
                    break;
                case "reverse":
                    animator.setReverse(options.getBoolean(key));
                    break;
            }
        }
    }

    /**
     * Only "opacity" and "transform" are read here; opacity goes straight to alpha with no
     * scaling, so 0.5 means half transparent.
     */
    private void parseProperties(ViewAnimator animator, JsonParams properties) {
        for (String key : properties.keys()) {
            switch (key) {
                case "opacity":
                    animator.addAlpha(properties.getFloat(key));
                    break;
                case "transform":
                    parseTransform(animator, properties.getObject(key));
                    break;
            }
        }
    }

    /**
     * Rotations arrive in radians and leave in degrees, translations arrive in dp and leave in
     * pixels, and scales pass through unchanged. For example, {"scaleX": 2, "rotate": 3.1416}
     * queues a scale of 2 and a rotation of about 180 degrees.
     */
    private void parseTransform(ViewAnimator animator, JsonParams transform) {
        for (String key : transform.keys()) {
            switch (key) {
                case "rotateX":
                    animator.addRotationX(toDegrees(transform.getFloat(key)));
                    break;
                case "rotateY":
                    animator.addRotationY(toDegrees(transform.getFloat(key)));
                    break;
                case "scaleX":
                    animator.addScaleX(transform.getFloat(key));
                    break;
                case "scaleY":
                    animator.addScaleY(transform.getFloat(key));
                    break;
                case "rotate":
                    animator.addRotation(toDegrees(transform.getFloat(key)));
                    break;
                case "translateX":
                    animator.addTranslationX(toPixels(transform.getFloat(key)));
                    break;
                case "translateY":
                    animator.addTranslationY(toPixels(transform.getFloat(key)));
                    break;
                case "translateZ":
                    animator.addTranslationZ(toPixels(transform.getFloat(key)));
                    break;
            }
        }
    }

    @Override
    public String getType() {
        return "animation";
    }

    @Override
    public ViewAnimator create(String type, JsonParams options) {
        return createAnimation(type, options);
    }

    /**
     * Commands other than "start" and "cancel" fall through with no effect; the result is null in
     * every case.
     */
    @Override
    public Object call(ViewAnimator animation, String command, JsonParams options, FunctionRef function) {
        switch (command) {
            case "start":
                animation.start();
                break;
            case "cancel":
                animation.cancel();
                break;
        }
        return null;
    }

    @Override
    public void set(ViewAnimator animation, JsonParams options) {
        applyOptions(animation, options);
    }

    public void applyOptions(ViewAnimator animation, JsonParams options) {
        parseOptions(animation, options);
    }
}
