package com.lantalia.promotion;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Drives the flow: load feed, choose a campaign, download its image, then let the caller show it.
 */
public class PromotionManager
{
  Activity activity;
  PromotionListener listener;
  boolean photoReady;
  Campaign campaign;
  CampaignLoader loader;
  PhotoDownloader downloader;
  String photoPath;
  CampaignStore store;

  public PromotionManager(Activity paramActivity)
  {
    this.activity = paramActivity;
    this.listener = null;
    this.photoReady = false;
    this.campaign = null;
    this.loader = null;
    this.downloader = null;
    this.photoPath = null;
  }

  /**
   * With no eligible campaign, onPromotionReady fires anyway with hasCampaign() false.
   */
  void chooseCampaign(CampaignStore paramCampaignStore)
  {
    this.store = paramCampaignStore;

    // Pick the first campaign still under its display limit whose app is not installed
    for (int i = 0; i < paramCampaignStore.getCampaigns().size(); i++) {
      Campaign localCampaign = ((Campaign)paramCampaignStore.getCampaigns().get(i));
      if ((localCampaign.getDisplayCount() < localCampaign.getDisplayLimit()) && (!PromotionUtils.isAppInstalled(this.activity, localCampaign.getPackageName()))) {
        this.campaign = localCampaign;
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

  /**
   * The first argument, the image URL, is not used.
   */
  final void onPhotoReady(String paramString1, String paramString2)
  {
    this.photoReady = true;
    this.photoPath = paramString2;
    if (this.listener != null)
      this.listener.onPromotionReady(this);
  }

  public void setListener(PromotionListener paramPromotionListener)
  {
    this.listener = paramPromotionListener;
  }

  public void loadCampaigns(String paramString)
  {
    this.loader = new CampaignLoader(this.activity, paramString, new CampaignLoadCallback(this));
    this.loader.startLoading();
  }

  public boolean hasCampaign() {
    return this.campaign != null;
  }

  /**
   * Does nothing until the image is ready; each real showing counts once toward the display limit.
   */
  public void show() {
    if ((this.photoReady) && (this.campaign != null)) {
      Log.d("Promotion", "Showing promotion - " + this.photoPath);

      this.store.incrementDisplayCount(this.activity, this.campaign);

      Intent localIntent = new Intent(this.activity.getApplicationContext(), PromotionActivity.class);
      localIntent.putExtra("com.lantalia.EXTRA_TMP_IMAGE_PATH", this.photoPath);
      localIntent.putExtra("com.lantalia.EXTRA_PACKAGE_NAME", this.campaign.getPackageName());
      this.activity.startActivity(localIntent);
      // Pairs with the fade_out used when the promotion activity closes.
      this.activity.overridePendingTransition(R.anim.fade_in, 0);
    }
  }
}
