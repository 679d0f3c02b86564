/*
 * Worker-thread job for PhotoDownloader: downloads the image and reports, on that same thread,
 * either the saved file's absolute path or failure code 1.
 */
package com.lantalia.promotion;


class PhotoDownloadTask implements Runnable
{
  final PhotoDownloader downloader;

  PhotoDownloadTask(PhotoDownloader downloader)
  {
    this.downloader = downloader;
  }

  public void run()
  {
    if ((this.downloader.downloadPhoto(this.downloader.url)))
      this.downloader.listener.onPhotoLoaded(this.downloader.url, PromotionUtils.photoFile(this.downloader.activityRef.get(), this.downloader.url).getAbsolutePath());
    else
      this.downloader.listener.onPhotoFailed(this.downloader.url, 1);
  }
}
