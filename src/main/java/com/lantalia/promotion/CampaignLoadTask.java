package com.lantalia.promotion;

/**
 * Runs off the main thread, so listener callbacks also arrive on the worker thread.
 */
class CampaignLoadTask implements Runnable
{
  final CampaignLoader loader;

  CampaignLoadTask(CampaignLoader loader)
  {
    this.loader = loader;
  }

  public void run()
  {
    String str = this.loader.downloadText(this.loader.url);
    if (str == null) {
      // Code 1 is a download failure, code 2 a parse failure.
      this.loader.listener.onLoadFailed(1);
    } else {
      CampaignParser localCampaignParser = new CampaignParser(str);
      CampaignStore localCampaignStore = localCampaignParser.parse();
      if (localCampaignStore != null) {
    	// If the activity was collected, get() returns null and syncCampaigns will throw on it.
    	localCampaignStore.syncCampaigns(this.loader.activityRef.get());
    	this.loader.listener.onCampaignLoaded(localCampaignStore);
      } else {
    	this.loader.listener.onLoadFailed(2);
      }
    }
  }
}
