/*
 * Drives one promotion: loadCampaigns fetches and parses the feed in the background,
 * chooseCampaign picks a campaign and downloads its image, and the listener hears readiness or
 * failure. Set the listener before loadCampaigns, because the callbacks check it when they arrive
 * on the worker threads. show then opens PromotionActivity and counts one display.
 */
package com.lantalia.promotion;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PromotionManager
{
  Activity activity;
  PromotionListener listener;
  /**
   * Set only once the chosen campaign's image is saved; show does nothing until then.
   */
  boolean photoReady;
  Campaign campaign;
  CampaignLoader loader;
  PhotoDownloader downloader;
  String photoPath;
  CampaignStore store;

  public PromotionManager(Activity activity)
  {
    this.activity = activity;
    this.listener = null;
    this.photoReady = false;
    this.campaign = null;
    this.loader = null;
    this.downloader = null;
    this.photoPath = null;
  }

  void chooseCampaign(CampaignStore store)
  {
    this.store = store;

    // Pick the first campaign still under its display limit whose app is not installed
    for (int i = 0; i < store.getCampaigns().size(); i++) {
      // Example: with count/limit 3/3 and then 1/5, the first campaign is used up and the second
      // is chosen unless its package is installed.
      Campaign candidate = store.getCampaigns().get(i);
      if ((candidate.getDisplayCount() < candidate.getDisplayLimit()) && (!PromotionUtils.isAppInstalled(this.activity, candidate.getPackageName()))) {
        this.campaign = candidate;
        break;
      }
    }
    if (this.campaign != null) {
      this.downloader = new PhotoDownloader(this.activity, this.campaign.getImageUrl(), new PhotoPromotionListener(this));
      this.downloader.startDownload();
    } else if (this.listener != null) {
      this.listener.onPromotionReady(this);
    }
  }

  final void onPhotoReady(String url, String path)
  {
    this.photoReady = true;
    this.photoPath = path;
    if (this.listener != null)
      this.listener.onPromotionReady(this);
  }

  public void setListener(PromotionListener listener)
  {
    this.listener = listener;
  }

  public void loadCampaigns(String url)
  {
    this.loader = new CampaignLoader(this.activity, url, new CampaignLoadCallback(this));
    this.loader.startLoading();
  }

  public boolean hasCampaign() {
    return this.campaign != null;
  }

  public void show() {
    // Calling show before readiness does nothing.
    if ((this.photoReady) && (this.campaign != null)) {
      Log.d("Promotion", "Showing promotion - " + this.photoPath);

      this.store.incrementDisplayCount(this.activity, this.campaign);

      Intent intent = new Intent(this.activity.getApplicationContext(), PromotionActivity.class);
      intent.putExtra("com.lantalia.EXTRA_TMP_IMAGE_PATH", this.photoPath);
      intent.putExtra("com.lantalia.EXTRA_PACKAGE_NAME", this.campaign.getPackageName());
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.fade_in, 0);
    }
  }
}
