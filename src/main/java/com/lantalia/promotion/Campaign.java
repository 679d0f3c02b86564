/*
 * Holds one promoted app read from the campaign feed, plus how often it has been shown;
 * CampaignParser fills it and CampaignStore persists its counters.
 */
package com.lantalia.promotion;

public class Campaign
{
  private String id;
  /**
   * Maximum number of showings, taken from the feed's repeat element.
   */
  private int displayLimit;
  private String imageUrl;
  /**
   * Showings so far; it is not in the feed, and CampaignStore loads it from and saves it to
   * preferences.
   */
  private int displayCount;
  private String packageName;
  final CampaignStore store;

  public Campaign(CampaignStore store)
  {
    this.store = store;
  }

  public int getDisplayCount() {
    return this.displayCount; }

  public void setDisplayCount(int displayCount) {
    this.displayCount = displayCount;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getDisplayLimit() {
    return this.displayLimit; }

  public void setDisplayLimit(int displayLimit) {
    this.displayLimit = displayLimit;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getId() {
    return this.id; }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getImageUrl() {
    return this.imageUrl; }

  public String getPackageName() {
    return this.packageName;
  }
}
