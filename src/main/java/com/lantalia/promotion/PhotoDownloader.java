package com.lantalia.promotion;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one image to a local file on a single background thread.
 */
public class PhotoDownloader
{
  ExecutorService executor;
  String url;
  WeakReference<Activity> activityRef;
  PhotoDownloadListener listener;

  public PhotoDownloader(Activity paramActivity, String paramString, PhotoDownloadListener paramPhotoDownloadListener)
  {
    this.activityRef = new WeakReference<Activity>(paramActivity);
    this.url = paramString;
    this.listener = paramPhotoDownloadListener;
    this.executor = Executors.newFixedThreadPool(1);
  }

  /**
   * Saves into the file chosen by PromotionUtils.photoFile for this URL; true only after the copy
   * completes and the file is closed.
   */
  final boolean downloadPhoto(String paramString) {
      try {
          File photoFile = PromotionUtils.photoFile((Context)this.activityRef.get(), paramString);
          URL url = new URL(paramString);
          HttpURLConnection connection = (HttpURLConnection)url.openConnection();
          // 30 s connect and read timeouts keep the worker from hanging indefinitely.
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
