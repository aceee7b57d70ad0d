/*
 * Converts between WebView console message levels and android.util.Log priorities, and writes
 * messages to Logcat under fixed or given tags.
 */
package com.uzmap.pkg.log;

import android.util.Log;
import android.webkit.ConsoleMessage.MessageLevel;

/**
 * 优先级的map映射
 */
public class Logger
{
	public static int toPriority(MessageLevel level) {
		switch(level) {
		// TIP has no Log counterpart and shares DEBUG; LOG and any other level map to INFO.
		case TIP:
		case DEBUG:
			return Log.DEBUG;
		
		case WARNING:
			return Log.WARN;
			
		case ERROR:
			return Log.ERROR;
			
		case LOG:
		default:
			return Log.INFO;
		}
	}
	
	public static MessageLevel toMessageLevel(int priority) {
		// The reverse map is lossy: a TIP message comes back as DEBUG, and VERBOSE or ASSERT
		// priorities fall to LOG.
		switch(priority) {
		case Log.DEBUG:
			return MessageLevel.DEBUG;
		case Log.WARN:
			return MessageLevel.WARNING;
		case Log.ERROR:
			return MessageLevel.ERROR;
		case Log.INFO:
		default:
			return MessageLevel.LOG;
		}
	}
	/**
	 * Routes by priority to the tagged helpers below, always under the app3c tag, with unknown
	 * levels logged as info.
	 */
	public static void logAt(int level,String message){
		final String tag = "app3c";
		switch(level){
		case Log.DEBUG:
			debug(tag,message);
			break;
		case Log.WARN:
			warn(tag,message);
			break;
		case Log.ERROR:
			error(tag,message);
			break;
		case Log.INFO:
		default:
			info(tag,message);
			break;
		}
	
	}
	public static void warnDefault(String message) {
		warn("acw",message);
	}
	
	public static void info(String tag,String message) {
		Log.i(tag, message);
	}
	
	public static void debug(String tag,String message) {
		Log.d(tag, message);
	}
	
	public static void warn(String tag,String message) {
		Log.w(tag, message);
	}
	public static void error(String tag,String message) {
		Log.e(tag, message);
	}
}
