package com.lantalia.promotion;

import android.view.View;

/**
 * Same action as tapping the banner.
 */
class ValidateClickListener
  implements View.OnClickListener
{
  final PromotionActivity activity;

  ValidateClickListener(PromotionActivity paramPromotionActivity)
  {
    this.activity = paramPromotionActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.openStoreAndFinish();
  }
}
