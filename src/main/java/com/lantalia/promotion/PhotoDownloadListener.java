/*
 * Callbacks for a banner image download: the local file path, or a failure code.
 */
package com.lantalia.promotion;

public interface PhotoDownloadListener
{
  public void onPhotoLoaded(String url, String path);

  public void onPhotoFailed(String url, int code);
}
