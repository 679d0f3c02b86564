/*
 * Downloads one banner image, on its own single-thread executor, to the file that
 * PromotionUtils.photoFile names for its URL. startDownload queues one PhotoDownloadTask and shuts
 * the executor down, so each downloader serves a single download; the activity is held weakly.
 */
package com.lantalia.promotion;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoDownloader
{
  ExecutorService executor;
  String url;
  WeakReference<Activity> activityRef;
  PhotoDownloadListener listener;

  public PhotoDownloader(Activity activity, String url, PhotoDownloadListener listener)
  {
    this.activityRef = new WeakReference<Activity>(activity);
    this.url = url;
    this.listener = listener;
    this.executor = Executors.newFixedThreadPool(1);
  }

  /**
   * Returns true once the whole body has been copied to the file; any exception, including a
   * failed connection before the file is opened, gives false.
   */
  final boolean downloadPhoto(String address) {
      try {
          File photoFile = PromotionUtils.photoFile(this.activityRef.get(), address);
          URL url = new URL(address);
          HttpURLConnection connection = (HttpURLConnection)url.openConnection();
          // Connect and read timeouts of 30000 ms bound how long the worker can hang.
          connection.setConnectTimeout(30000);
          connection.setReadTimeout(30000);
          connection.setInstanceFollowRedirects(true);
          InputStream is = connection.getInputStream();
          FileOutputStream fos = new FileOutputStream(photoFile);
          try {
            PromotionUtils.copyStream(is, fos);
          } catch (IOException e) {
            // A broken copy leaves no partial image behind.
            photoFile.delete();
            throw e;
          } finally {
            // Both streams close whether the copy worked or not.
            fos.close();
            is.close();
          }
          return true;
      }catch (Exception e){ e.printStackTrace();}
    return false;
  }

  void startDownload() {
    this.executor.submit(new PhotoDownloadTask(this));
    // One task a downloader: the thread ends once it has run.
    this.executor.shutdown();
  }
}
