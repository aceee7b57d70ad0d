/*
 * Drives autoplay: a Handler that posts itself as a Runnable, calls the host's scrollNext on each
 * run and reposts, so pages advance every delayMillis until the callback is removed. running
 * records whether autoplay is wanted, while cancel only drops the pending callback, so resume can
 * restart it later.
 */
package com.dorrobex.ui.swiper;

import android.os.Handler;

import com.dorrobex.core.component.ui.swiper.pager.AutoScrollHost;

class AutoScroller extends Handler implements Runnable {

    private int delayMillis = 5000;
    private final AutoScrollHost host;
    private boolean running;

    public AutoScroller(AutoScrollHost host) {
        this.host = host;
    }

    private void tick() {
        host.scrollNext();
    }

    void schedule() {
        // Dropping any pending post first keeps at most one tick queued.
        removeCallbacks(this);
        postDelayed(this, delayMillis);
    }

    final void setDelay(int delayMillis) {
        // A new delay applies from the next posting; a tick already queued keeps its old time.
        if (this.delayMillis != delayMillis) {
            this.delayMillis = delayMillis;
        }
    }

    final void setRunning(boolean runnable) {
        if (running != runnable) {
            running = runnable;
            if (running) {
                schedule();
            } else {
                cancel();
            }
        }
    }

    void cancel() {
        removeCallbacks(this);
    }

    void resume() {
        if (running) {
            schedule();
        }
    }

    @Override
    public void run() {
        tick();
        postDelayed(this, delayMillis);
    }
}
