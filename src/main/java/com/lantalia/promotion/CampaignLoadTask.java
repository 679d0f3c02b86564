/*
 * Worker-thread job for CampaignLoader: downloads the feed, parses it, merges saved counters into
 * the store, then reports to the listener on this same thread.
 */
package com.lantalia.promotion;

class CampaignLoadTask implements Runnable
{
  final CampaignLoader loader;

  CampaignLoadTask(CampaignLoader loader)
  {
    this.loader = loader;
  }

  public void run()
  {
    String text = this.loader.downloadText(this.loader.url);
    if (text == null) {
      this.loader.listener.onLoadFailed(1);
    } else {
      CampaignStore store = new CampaignParser(text).parse();
      if (store != null) {
    	store.syncCampaigns(this.loader.activityRef.get());
    	this.loader.listener.onCampaignLoaded(store);
      } else {
    	// Code 2 means the text arrived but would not parse.
    	this.loader.listener.onLoadFailed(2);
      }
    }
  }
}
