/*
 * Holds the services one page needs and passes host events out to registered listeners and script
 * handlers. The constructor creates its own stores, operators, style sheet and listener lists.
 * setup must then supply the window frame, image loader, view registry, script bridge and
 * callback, which stay null until it is called. Work is posted to a Handler on the constructing
 * thread. destroy tears down the loader, the body view and the registered views, then stops
 * accepting posts.
 */
package com.dorrobex.referer.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.deepengine.apiadapt.TabItem;
import com.dorrobex.bridge.ApiBridge;
import com.dorrobex.core.BaseReferer;
import com.dorrobex.core.RefererContract;
import com.dorrobex.image.LifecycleListener;
import com.dorrobex.image.ImageLoader;
import com.dorrobex.image.IntentResultListener;
import com.dorrobex.image.KeyListener;
import com.dorrobex.image.PageCallback;
import com.dorrobex.image.PermissionListener;
import com.dorrobex.image.TouchListener;
import com.dorrobex.image.WindowFrame;
import com.dorrobex.operator.ObjectRegistry;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.operator.OperatorMap;
import com.dorrobex.referer.script.JsConsole;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.referer.script.ScriptBridge;
import com.dorrobex.referer.script.ScriptRuntime;
import com.dorrobex.referer.script.ScriptSource;
import com.dorrobex.style.StyleSheet;
import com.dorrobex.event.InputFocusHandler;
import com.dorrobex.a.h.a.layout.ContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class PageController implements RefererContract {
  private final BaseReferer host;
  private final InputFocusHandler inputFocusHandler;
  private final List<LifecycleListener> resultListeners;
  private final List<IntentResultListener> intentResultListeners;
  private final List<PermissionListener> permissionListeners;
  private final List<KeyListener> keyListeners;
  private final List<KeyListener> keyDispatchers;
  private final List<TouchListener> touchListeners;
  private final ObjectStore objectStore;
  private final OperatorMap operators;
  private WindowFrame windowFrame;
  private ImageLoader imageLoader;
  private ObjectRegistry viewRegistry;
  private ScriptBridge scriptBridge;
  private PageCallback callback;
  private ScriptSource config;
  private StyleSheet styleSheet;
  private boolean destroyed;
  private Handler handler;

  public PageController(BaseReferer host,ScriptSource config) {
    this.host = host;
    this.config = config;
    this.objectStore = new ObjectStore();
    this.operators = new OperatorMap();
    this.inputFocusHandler = new InputFocusHandler(this);
    this.resultListeners = new ArrayList<>();
    this.intentResultListeners = new ArrayList<>();
    this.permissionListeners = new ArrayList<>();
    this.keyListeners = new ArrayList<>();
    this.keyDispatchers = new ArrayList<>();
    this.touchListeners = new ArrayList<>();
    this.styleSheet = new StyleSheet();
    // new Handler() binds to the current thread's Looper, so the constructor needs a thread with a
    // Looper. post only runs work inline on the main thread, so it queues through this handler
    // from anywhere else.
    this.handler = new Handler();
  }

  @Override
  public void post(Runnable runnable) {
    if (!isDestroyed()) {
      // On the main thread the runnable runs immediately, inside the caller's stack; otherwise it
      // is queued. After destroy it is silently dropped.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        runnable.run();
      } else {
        handler.post(runnable);
      }
    }
  }

  @Override
  public void postDelayed(Runnable runnable, long delayed) {
    if (!isDestroyed()) {
      // Unlike post, this is queued even on the main thread. The destroyed check also keeps the
      // nulled handler from being used after destroy.
      handler.postDelayed(runnable, delayed);
    }
  }

  @Override
  public void dispatchTouch(MotionEvent ev) {
    // Touch listeners cannot consume an event; each one sees it, in registration order.
    for (int i = 0; i < touchListeners.size(); i++) {
      touchListeners.get(i).onTouchEvent(ev);
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean consume = false;
    // The first listener that returns true ends the loop, so later listeners never see the event.
    for (int i = 0; i < keyListeners.size(); i++) {
      if (keyListeners.get(i).onKeyEvent(event)) {
        consume = true;
        break;
      }
    }
    return consume;
  }

  // Unlike dispatchKeyEvent, every dispatcher receives the event.
  @Override
  public boolean broadcastKeyEvent(KeyEvent event) {
    boolean consume = false;
    for (int i = 0; i < keyDispatchers.size(); i++) {
      // The non-short-circuit |= still calls the later dispatchers after one has consumed the
      // event.
      consume |= keyDispatchers.get(i).onKeyEvent(event);
    }
    return consume;
  }

  /**
   * Call this before dispatchTabItemTap, dispatchVisibility, getScriptRuntime, isScriptReady or
   * destroy. Those use the bridge, registry or frame without a null check.
   */
  public void setup(WindowFrame frame, ImageLoader loader,
                    ObjectRegistry registry, ScriptBridge bridge, PageCallback callback) {
    windowFrame = frame;
    this.imageLoader = loader;
    this.viewRegistry = registry;
    this.scriptBridge = bridge;
    this.callback = callback;
  }

  @Override
  public void dispatchTabItemTap(TabItem tabItem) {
    // Each event goes out under a camel-case name and an all-lower-case name, so a script handling
    // both spellings receives it twice.
    scriptBridge.dispatchEvent("onTabItemTap", tabItem.toJSParams());
    scriptBridge.dispatchEvent("ontabitemtap", tabItem.toJSParams());
  }

  @Override
  public void dispatchVisibility(int visibility) {
    // Any value other than VISIBLE, including INVISIBLE and GONE, counts as hidden.
    if (visibility != View.VISIBLE) {
      scriptBridge.dispatchEvent("onHide", null);
      scriptBridge.dispatchEvent("onhide", null);
    } else {
      scriptBridge.dispatchEvent("onShow", null);
      scriptBridge.dispatchEvent("onshow", null);
    }
  }

  @Override
  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    // Every listener is called with the same arguments; nothing filters by request code or stops
    // delivery early.
    for (int i = 0; i < intentResultListeners.size(); i++) {
      intentResultListeners.get(i).onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void dispatchLifecycleEvent(int resultCode, Intent data) {
    for (int i = 0; i < resultListeners.size(); i++) {
      resultListeners.get(i).onLifecycleEvent(resultCode, data);
    }
  }

  @Override
  public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    for (int i = 0; i < permissionListeners.size(); i++) {
      permissionListeners.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void addLifecycleListener(LifecycleListener listener) {
    // There is no duplicate check. A listener added twice gets each event twice, and one remove
    // call takes out only its first occurrence.
    resultListeners.add(listener);
  }

  @Override
  public void removeLifecycleListener(LifecycleListener listener) {
    resultListeners.remove(listener);
  }

  @Override
  public WindowFrame getWindowFrame() {
    return windowFrame;
  }

  @Override
  public ObjectRegistry getTypeRegistry() {
    return viewRegistry;
  }

  @Override
  public OperatorMap getOperators() {
    return operators;
  }

  @Override
  public ObjectStore getObjectStore() {
    return objectStore;
  }

  @Override
  public InputFocusHandler getInputFocusHandler() {
    return inputFocusHandler;
  }

  @Override
  public ImageLoader getImageLoader() {
    return imageLoader;
  }

  @Override
  public StyleSheet getStyleSheet() {
    return styleSheet;
  }

  @Override
  public PageCallback getLogger() {
    return callback;
  }

  @Override
  public ScriptRuntime getScriptRuntime() {
    return scriptBridge.getScriptRuntime();
  }

  @Override
  public final boolean isScriptReady() {
    return scriptBridge.isReady();
  }

  @Override
  public Context getContext() {
    return host.getContext();
  }

  @Override
  public ViewGroup getRootView() {
    return host.getRootView();
  }

  @Override
  public int getOverScrollMode() {
    // With no root view, the default OVER_SCROLL_IF_CONTENT_SCROLLS is reported.
    return getRootView() != null ? getRootView().getOverScrollMode() : View.OVER_SCROLL_IF_CONTENT_SCROLLS;
  }

  @Override
  public boolean isDebug() {
    return host.isDebuggable();
  }

  @Override
  public ScriptSource getConfig() {
    return config;
  }

  @Override
  public ApiBridge getFrameAdapter() {
    return host.getApiBridge();
  }

  @Override
  public JsConsole.LogListener getLogListener() {
    return host.getLogger();
  }

  @Override
  public void destroy() {
    // The loader and views are torn down while the controller still counts as live, before the
    // queue is cleared and the flag is set.
    releaseLoader();
    destroyBody();
    destroyViews();
    // Runnables queued earlier are dropped here, so the shutdown posted below is the only pending
    // work.
    handler.removeCallbacksAndMessages(null);
    destroyed = true;
    // The frame shutdown is deferred to the next loop turn instead of running inside destroy.
    handler.post(new Runnable() {
      @Override
      public void run() {
        PageController.this.windowFrame.shutdown();
      }
    });
    // The shutdown runnable is already in the Looper's queue, so nulling the field does not cancel
    // it.
    handler = null;
  }

  @Override
  public boolean isDestroyed() {
    // A destroyed host also counts, so posts stop even if destroy was never called on this
    // controller.
    return destroyed || host.isDestroyed();
  }

  private void releaseLoader() {
    if (imageLoader != null) {
      imageLoader.release();
    }
  }

  private void destroyBody() {
    // Only the root's first child is treated as the page body. The body operator destroys it only
    // when it is a ContainerLayout that the registry knows.
    View view = getRootView().getChildAt(0);
    if (view != null) {
      JsObjectProxy proxy = viewRegistry.getHandlerByObject(view);
      if (view instanceof ContainerLayout && proxy != null) {
        operators.get("body").destroy(view);
      }
    }
  }

  private void destroyViews() {
    for (ObjectRegistry.ObjectEntry entry : viewRegistry.getAllEntries()) {
      // The id check skips entries the registry no longer holds. The operator is picked by the
      // entry's type name.
      if (viewRegistry.containsId(entry.getId())) {
        operators.get(entry.getType()).destroy(entry.getObject());
      }
    }
  }
}
