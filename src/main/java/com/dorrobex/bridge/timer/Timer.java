/*
 * Runs the script-side "run" handler for this object after a delay, once or repeatedly, by posting
 * a runnable on the scope's root view. start cancels any pending run and posts a new TimerRunnable
 * that copies delay and repeat, so later setter calls apply only from the next start.
 */
package com.dorrobex.bridge.timer;

import android.view.View;

import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.script.JsObjectProxy;

public class Timer {

    private final RefererContract scope;
    private long delay;
    private TimerRunnable task;

    public boolean repeat;

    public Timer(RefererContract scope) {
        this.scope = scope;
    }

    private void cancelTask(Runnable task) {
        View v = scope.getRootView();
        if (v != null) {
            v.removeCallbacks(task);
        }
    }

    // Tasks run on the scope's view; without a view nothing is scheduled.
    private void postTask(Runnable task, long delay) {
        View v = scope.getRootView();
        if (v != null) {
            v.postOnAnimationDelayed(task, delay);
        }
    }

    public void start() {
        stop();
        // Copies the current settings; neither the public repeat field nor the setters reach a
        // runnable that is already posted.
        task = new TimerRunnable(delay, repeat);
        postTask(task, delay);
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void stop() {
        if (task != null) {
            cancelTask(task);
        }
    }

    private class TimerRunnable implements Runnable {

        private final long delay;
        private final boolean repeat;

        TimerRunnable(long delay, boolean repeat) {
            this.delay = delay;
            this.repeat = repeat;
        }

        // Calls the script-side "run" handler and reschedules itself when repeating.
        @Override
        public void run() {
            JsObjectProxy proxy = scope.getTypeRegistry().getHandlerByObject(Timer.this);
            // With no registered handler the run ends without rescheduling, which also ends a
            // repeating timer.
            if (proxy != null) {
                // Rescheduling before the call lets a stop() made from inside the handler cancel
                // the next run, since task is this same runnable.
                if (repeat) {
                    postTask(this, delay);
                }
                proxy.callWithoutArgs("run");
            }
        }
    }
}
