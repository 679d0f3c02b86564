/*
 * Banner tap handler: a tap opens the store page for the promoted package and closes the promotion
 * screen.
 */
package com.lantalia.promotion;

import android.view.View;

class BannerClickListener
  implements View.OnClickListener
{
  final PromotionActivity activity;

  BannerClickListener(PromotionActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.openStoreAndFinish();
  }
}
