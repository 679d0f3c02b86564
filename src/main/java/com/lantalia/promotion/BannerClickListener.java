package com.lantalia.promotion;

import android.view.View;

/**
 * Tapping the banner opens the store for the promoted package.
 */
class BannerClickListener
  implements View.OnClickListener
{
  final PromotionActivity activity;

  BannerClickListener(PromotionActivity paramPromotionActivity)
  {
    this.activity = paramPromotionActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.openStoreAndFinish();
  }
}
