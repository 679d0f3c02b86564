package com.lantalia.promotion;

/**
 * Callbacks may arrive on a background thread, not the UI thread.
 */
public abstract interface PromotionListener
{
  public abstract void onPromotionReady(PromotionManager paramPromotionManager);

  public abstract void onPromotionFailed(PromotionManager paramPromotionManager, int paramInt);
}
