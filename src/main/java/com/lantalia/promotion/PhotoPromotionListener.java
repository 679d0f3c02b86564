/*
 * Routes image download results back to PromotionManager: success stores the path and signals
 * readiness, while failure reports code 2 to the promotion listener; both clear the manager's
 * downloader.
 */
package com.lantalia.promotion;

import android.util.Log;

class PhotoPromotionListener implements PhotoDownloadListener
{
  final PromotionManager manager;

  PhotoPromotionListener(PromotionManager manager)
  {
    this.manager = manager;
  }

  public void onPhotoFailed(String url, int code)
  {
    Log.d("Promotion", "onPhotoLoaded");
    if (this.manager.listener != null)
      this.manager.listener.onPromotionFailed(this.manager, 2);
    this.manager.downloader = null;
  }

  public void onPhotoLoaded(String url, String path)
  {
    Log.d("Promotion", "onPhotoLoaded - " + path);
    this.manager.onPhotoReady(url, path);
    this.manager.downloader = null;
  }
}
