/*
 * Validate button handler: like a banner tap, it opens the store page for the promoted package and
 * closes the screen.
 */
package com.lantalia.promotion;

import android.view.View;

class ValidateClickListener
  implements View.OnClickListener
{
  final PromotionActivity activity;

  ValidateClickListener(PromotionActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.openStoreAndFinish();
  }
}
