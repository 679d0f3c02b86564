/*
 * Results that PromotionManager reports to the app, with failure code 1 for the feed and 2 for the
 * image.
 */
package com.lantalia.promotion;

public interface PromotionListener
{
  public void onPromotionReady(PromotionManager manager);

  public void onPromotionFailed(PromotionManager manager, int code);
}
