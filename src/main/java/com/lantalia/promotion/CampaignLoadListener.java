/*
 * Callbacks for a campaign download: the parsed store, or a failure code.
 */
package com.lantalia.promotion;

public interface CampaignLoadListener
{
  public void onCampaignLoaded(CampaignStore store);

  public void onLoadFailed(int code);
}
