/*
 * Records elapsed-realtime timestamps with optional tags in two parallel lists, one timer per
 * name. setName and reset clear both lists and add an untagged mark, so index 0 is the starting
 * point. getInstance creates a shared "startup" timer on its first call.
 */
package com.dorrobex.referer.task;

import android.os.SystemClock;

import java.util.ArrayList;

public class StartupTimer {
  static StartupTimer instance;
  protected String name;
  ArrayList<Long> timestamps;
  ArrayList<Object> marks;

  public StartupTimer(String name) {
    setName(name);
  }

  public static StartupTimer getInstance() {
    StartupTimer timer;
    if (StartupTimer.instance != null) {
      timer = StartupTimer.instance;
    } else {
      timer = new StartupTimer("startup");
      StartupTimer.instance = timer;
    }
    return timer;
  }

  public void reset() {
    if (timestamps == null) {
      timestamps = new ArrayList<>();
      marks = new ArrayList<>();
    } else {
      timestamps.clear();
      marks.clear();
    }
    mark(null);
  }

  public void mark(Object tag) {
    // Elapsed realtime counts from boot, deep sleep included, so wall-clock changes do not shift
    // the marks.
    long elapsedRealtime = SystemClock.elapsedRealtime();
    timestamps.add(Long.valueOf(elapsedRealtime));
    marks.add(tag);
  }

  public void setName(String name) {
    this.name = name;
    reset();
  }

  public void dump() {}
}
