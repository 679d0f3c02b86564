package com.lantalia.promotion;

/**
 * Callbacks are invoked from the loader's worker thread.
 */
public abstract interface CampaignLoadListener
{
  public abstract void onCampaignLoaded(CampaignStore paramCampaignStore);

  public abstract void onLoadFailed(int paramInt);
}
