/*
 * Wraps one ObjectAnimator and a growing list of PropertyValuesHolders, each add method appending
 * one holder that targets a View property. Target, duration, delay, repeat and easing go onto the
 * animator directly as they are set. The holders reach the animator only when start runs. start
 * also swaps in a fresh completion listener bound to the script handler that the type registry
 * holds for this object.
 */
package com.dorrobex.a.h.a.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.script.JsObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    /**
     * The same animator instance is reused for every start, so its settings persist until they are
     * overwritten.
     */
    private final ObjectAnimator animator = new ObjectAnimator();
    private final List<PropertyValuesHolder> propertyValues = new ArrayList<>();
    private final RefererContract context;

    public ViewAnimator(RefererContract context) {
        this.context = context;
   }

    /**
     * Maps CSS-style easing names to Android interpolators. Any other name yields null, which
     * ObjectAnimator treats as linear interpolation, and a null name throws from the string
     * switch.
     */
    private Interpolator toInterpolator(String value) {
        switch (value) {
            case "linear":
                return new LinearInterpolator();
            case "ease-in":
                return new AccelerateInterpolator();
            case "ease-out":
                return new DecelerateInterpolator();
            case "ease-in-out":
                return new AccelerateDecelerateInterpolator();
            default:
                return null;
        }
    }

    /**
     * A holder with a single value animates from the view's current property value to that value.
     * For example, addAlpha(0) fades out from whatever alpha the view has when start runs.
     */
    PropertyValuesHolder createHolder(Property<View, Float> property, float value) {
        return PropertyValuesHolder.ofFloat(property, value);
    }

    /**
     * The handler is looked up on every start. removeAllListeners runs before the add, so starting
     * the same animation repeatedly leaves exactly one CompletionListener attached instead of
     * stacking them.
     */
    public void start() {
        JsObjectProxy listener = context.getTypeRegistry().getHandlerByObject(this);
        animator.setValues(propertyValues.toArray(new PropertyValuesHolder[propertyValues.size()]));
        animator.removeAllListeners();
        animator.addListener(new CompletionListener(listener));
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public void addScaleX(float scaleX) {
        propertyValues.add(createHolder(View.SCALE_X, scaleX));
    }

    public void addTranslationX(float translationX) {
        propertyValues.add(createHolder(View.TRANSLATION_X, translationX));
    }

    public void addRotationX(float rotationX) {
        propertyValues.add(createHolder(View.ROTATION_X, rotationX));
    }

    public void addRotationY(float rotationY) {
        propertyValues.add(createHolder(View.ROTATION_Y, rotationY));
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void addTranslationY(float translationY) {
        propertyValues.add(createHolder(View.TRANSLATION_Y, translationY));
    }

    /**
     * Below API 21 the call does nothing, so translateZ is silently dropped there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void addTranslationZ(float translationZ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            propertyValues.add(createHolder(View.TRANSLATION_Z, translationZ));
        }
    }

    public void addAlpha(float alpha) {
        propertyValues.add(createHolder(View.ALPHA, alpha));
    }

    public void addScaleY(float scaleY) {
        propertyValues.add(createHolder(View.SCALE_Y, scaleY));
    }

    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    public void addRotation(float rotation) {
        propertyValues.add(createHolder(View.ROTATION, rotation));
    }

    public void setRepeatCount(Integer repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    /**
     * The target string is resolved through the type registry to a View, which the animator keeps
     * until setTarget is called again.
     */
    public void setTarget(String target) {
        animator.setTarget(context.getTypeRegistry().getObject(target, View.class));
    }

    /**
     * Repeat mode matters only once the repeat count is above zero; with REVERSE, alternate runs
     * play backwards.
     */
    public void setReverse(boolean value) {
        if (value) {
            animator.setRepeatMode(ObjectAnimator.REVERSE);
        } else {
            animator.setRepeatMode(ObjectAnimator.RESTART);
        }
    }

    public void setEasing(String easing) {
        animator.setInterpolator(toInterpolator(easing));
    }

    private static class CompletionListener extends AnimatorListenerAdapter {
        private final JsObjectProxy listener;

        public CompletionListener(JsObjectProxy listener) {
            this.listener = listener;
        }

        /**
         * ObjectAnimator also calls onAnimationEnd after a cancel, so the handler's "completed"
         * method runs for cancelled animations too.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            listener.callWithoutArgs("completed");
        }
    }

}
