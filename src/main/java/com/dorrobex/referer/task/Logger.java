package com.dorrobex.referer.task;

/**
 * Logging entry points with overloads that fill in a default tag. Each method either forwards to
 * another overload or has an empty body, so no call produces output. The one-argument warn
 * forwards to error.
 */
public class Logger {
  public static void info(int level, String msg) {}

  public static void info(String msg) {
    info("ldx", msg);
  }

  public static void info(String tag, String msg) {}

  public static void info(String tag, Throwable e) {}

  public static void error(String msg) {
    error("ldx", msg);
  }

  public static void error(String tag, String msg) {}

  public static void error(String tag, Throwable e) {}

  public static void warn(String msg) {
    error("acw", msg);
  }

  public static void warn(String tag, String msg) {}
}
