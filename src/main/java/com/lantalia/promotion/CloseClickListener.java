/*
 * Close button handler: finishes the promotion screen with a fade-out instead of opening the
 * store.
 */
package com.lantalia.promotion;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final PromotionActivity activity;

  CloseClickListener(PromotionActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finishWithFade();
  }
}
