/*
 * Fetches the campaign feed over HTTP on its own single-thread executor and hands the work to a
 * CampaignLoadTask. startLoading queues the task and shuts the executor down, so each loader runs
 * one load. The activity is held weakly, for the later preference sync.
 */
package com.lantalia.promotion;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CampaignLoader
{
  ExecutorService executor;
  String url;
  WeakReference<Activity> activityRef;
  CampaignLoadListener listener;

  public CampaignLoader(Activity activity, String url, CampaignLoadListener listener)
  {
    this.activityRef = new WeakReference<Activity>(activity);
    this.url = url;
    this.listener = listener;
    this.executor = Executors.newFixedThreadPool(1);
  }

  /**
   * Returns the whole body with every line re-ended by a newline, since readLine strips
   * terminators, so a body "a\r\nb" comes back as "a\nb\n"; any exception yields null.
   */
  final String downloadText(String url) {
    DefaultHttpClient client = new DefaultHttpClient();
    try {
      HttpGet request = new HttpGet(url);
      InputStream content = client.execute(request).getEntity().getContent();
      BufferedReader reader = new BufferedReader(new InputStreamReader(content, "utf-8"), 8);
      StringBuilder strBuilder = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null){
        strBuilder.append(line + "\n");
      }
      content.close();
      return strBuilder.toString();
    }
    catch (Exception exception){
      exception.printStackTrace();
    }
    finally {
      // Closes the connection and its stream, also after a failed read.
      client.getConnectionManager().shutdown();
    }
    // Reached only after a caught exception.
    return null;
  }

  public void startLoading() {
    this.executor.submit(new CampaignLoadTask(this));
    // One task a loader: the thread ends once it has run.
    this.executor.shutdown();
  }
}
