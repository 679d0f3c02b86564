package com.lantalia.promotion;

import android.view.View;

/**
 * Closes the promotion without opening the store.
 */
class CloseClickListener
  implements View.OnClickListener
{
  final PromotionActivity activity;

  CloseClickListener(PromotionActivity paramPromotionActivity)
  {
    this.activity = paramPromotionActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finishWithFade();
  }
}
