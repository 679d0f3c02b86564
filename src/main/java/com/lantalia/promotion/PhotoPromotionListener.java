package com.lantalia.promotion;

import android.util.Log;

/**
 * Forwards image download results to the manager and releases the downloader.
 */
class PhotoPromotionListener implements PhotoDownloadListener
{
  final PromotionManager manager;

  PhotoPromotionListener(PromotionManager paramPromotionManager)
  {
    this.manager = paramPromotionManager;
  }

  public void onPhotoFailed(String paramString, int paramInt)
  {
    Log.d("Promotion", "onPhotoLoaded");
    if (this.manager.listener != null)
      this.manager.listener.onPromotionFailed(this.manager, 2);
    this.manager.downloader = null;
  }

  public void onPhotoLoaded(String paramString1, String paramString2)
  {
    Log.d("Promotion", "onPhotoLoaded - " + paramString2);
    this.manager.onPhotoReady(paramString1, paramString2);
    this.manager.downloader = null;
  }
}
