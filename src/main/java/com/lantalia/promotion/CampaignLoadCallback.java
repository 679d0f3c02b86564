/*
 * Bridges the campaign loader back to PromotionManager: a loaded store goes to campaign selection
 * and a failure goes to the promotion listener; either way the manager drops its loader.
 */
package com.lantalia.promotion;

import android.util.Log;

class CampaignLoadCallback implements CampaignLoadListener
{
  final PromotionManager manager;

  CampaignLoadCallback(PromotionManager manager)
  {
    this.manager = manager;
  }

  public void onLoadFailed(int code)
  {
    Log.d("Promotion", "onCampaignFailedToLoad");
    if (this.manager.listener != null)
      this.manager.listener.onPromotionFailed(this.manager, 1);
    this.manager.loader = null;
  }

  public void onCampaignLoaded(CampaignStore store)
  {
    Log.d("Promotion", "onCampaignLoaded");
    this.manager.chooseCampaign(store);
    this.manager.loader = null;
  }
}
