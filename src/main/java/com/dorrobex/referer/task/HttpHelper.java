/*
 * Runs HTTP GET requests and background work. fetchString reads a whole response body as text
 * through openStream and returns null for any status other than 200. runAsync wraps a
 * BackgroundTask in an AsyncTask: compute runs on a worker thread, and onResult then receives its
 * value on the main thread.
 */
package com.dorrobex.referer.task;

import android.os.AsyncTask;

import com.dorrobex.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
  public static String fetchString(String url) throws IOException {
    InputStream stream = openStream(url);
    String content;
    if (stream != null) {
      content = IoUtils.readString(stream);
      stream.close();
    } else {
      content = null;
    }
    return content;
  }

  public static void runAsync(BackgroundTask task) {
    // execute() uses AsyncTask's default serial executor, so tasks started here run one at a time.
    TaskRunner.create(task).execute();
  }

  // Returns null unless the server answers with HTTP 200.
  public static InputStream openStream(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setRequestMethod("GET");
    return connection.getResponseCode() == 200 ? connection.getInputStream() : null;
  }

  private static class TaskRunner<T> extends AsyncTask<T, T, T> {
    private BackgroundTask task;

    TaskRunner(BackgroundTask task) {
      this.task = task;
    }

    static TaskRunner create(BackgroundTask task) {
      return new TaskRunner<>(task);
    }

    @Override
    protected T doInBackground(T... params) {
      // The raw result is cast to T, so whatever compute returns reaches onResult unchanged.
      return task != null ? (T) task.compute() : null;
    }

    @Override
    protected void onCancelled() {}

    @Override
    protected void onPostExecute(T result) {
      if (task != null) {
        task.onResult(result);
      }
    }
  }

  public interface BackgroundTask<T> {
    void onResult(T result);

    T compute();
  }
}
