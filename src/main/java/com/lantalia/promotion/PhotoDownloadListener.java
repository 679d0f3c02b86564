package com.lantalia.promotion;

/**
 * Called from the downloader's worker thread.
 */
public abstract interface PhotoDownloadListener
{
  public abstract void onPhotoLoaded(String paramString1, String paramString2);

  public abstract void onPhotoFailed(String paramString, int paramInt);
}
