package com.lantalia.promotion;

/**
 * Plain data for one promoted app, filled by the parser; displayCount is restored from
 * preferences, not from the feed.
 */
public class Campaign
{
  private String id;
  private int displayLimit;
  private String imageUrl;
  private int displayCount;
  private String packageName;
  final CampaignStore store;

  public Campaign(CampaignStore paramCampaignStore)
  {
    this.store = paramCampaignStore;
  }

  public int getDisplayCount() {
    return this.displayCount; }

  public void setDisplayCount(int paramInt) {
    this.displayCount = paramInt;
  }

  public void setId(String paramString) {
    this.id = paramString;
  }

  public int getDisplayLimit() {
    return this.displayLimit; }

  public void setDisplayLimit(int paramInt) {
    this.displayLimit = paramInt;
  }

  public void setImageUrl(String paramString) {
    this.imageUrl = paramString;
  }

  public String getId() {
    return this.id; }

  public void setPackageName(String paramString) {
    this.packageName = paramString;
  }

  public String getImageUrl() {
    return this.imageUrl; }

  public String getPackageName() {
    return this.packageName;
  }
}
