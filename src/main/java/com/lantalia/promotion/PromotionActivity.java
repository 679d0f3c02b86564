/*
 * Full-screen promotion screen that PromotionManager.show starts, passing the temporary image path
 * and the target package as intent extras. It scales the banner to fit 90% of the display, centres
 * it with margins, and places close and validate buttons at its bottom corners. The banner and
 * validate both open the store; close only fades out.
 */
package com.lantalia.promotion;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class PromotionActivity extends Activity
{
  private String imagePath;
  private String packageName;

  /**
   * No enter animation for the screen beneath; this screen fades out.
   */
  final void finishWithFade() {
    finish();
    overridePendingTransition(0, R.anim.fade_out);
  }

  /**
   * Leaves through finish, which also deletes the banner file.
   */
  final void openStoreAndFinish() {
    PromotionUtils.openStore(this, this.packageName);
    finish();
  }

  @Override
  public void finish()
  {
    // The banner image is a temporary download; remove it when leaving
    new File(this.imagePath).delete();
    super.finish();
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // Matches the fade-out used by the close button.
    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.promotion);

    this.imagePath = getIntent().getStringExtra("com.lantalia.EXTRA_TMP_IMAGE_PATH");
    this.packageName = getIntent().getStringExtra("com.lantalia.EXTRA_PACKAGE_NAME");
    assert ((this.imagePath != null) && (this.packageName != null));

    ImageView bannerView = (ImageView)findViewById(R.id.banner_image);

    getWindowManager().getDefaultDisplay();

    int deviceWidth;
    int deviceHeight;

    // Before HONEYCOMB_MR2 the display's width and height come from the older getters; later
    // versions fill a Point through getSize.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
      Display display = getWindowManager().getDefaultDisplay();
      deviceWidth = display.getWidth();
      deviceHeight = display.getHeight();
    } else {
      Display display = getWindowManager().getDefaultDisplay();
      Point point = new Point();
      display.getSize(point);
      deviceWidth = point.x;deviceHeight = point.y;
    }

    // Example: a 1000x2000 screen gives a 900x1800 box.
    int imageWidth = (int)(deviceWidth * 0.9D);
    int imageHeight = (int)(deviceHeight * 0.9D);

    Bitmap bitmap = PromotionUtils.loadBitmap(this.imagePath);
    if (bitmap != null) {
      bannerView.setImageBitmap(bitmap);
      // Fit the bitmap into 90% of the screen, keeping its aspect ratio
      if (bitmap.getHeight() * imageWidth / bitmap.getWidth() < imageHeight)
        imageHeight = bitmap.getHeight() * imageWidth / bitmap.getWidth();
      else {
        // A tall 300x900 bitmap in the 900x1800 box would need a height of 2700, so the width
        // shrinks to 300*1800/900 = 600.
        imageWidth = bitmap.getWidth() * imageHeight / bitmap.getHeight();
      }
      // A 600x300 bitmap in that box becomes 900x450, so on a 1000x2000 screen the margins below
      // come to 50 left and 775 top.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);

      // Left and top margins then centre the image manually.
      params.gravity = Gravity.TOP;
      params.leftMargin = ((deviceWidth - imageWidth) / 2);
      params.topMargin = ((deviceHeight - imageHeight) / 2);
      bannerView.setLayoutParams(params);
    }

    bannerView.setOnClickListener(new BannerClickListener(this));

    ImageView closeButton = (ImageView)findViewById(R.id.closeBtn);
    // Buttons are square, an eighth of the banner width, such as 112 px for a 900 px banner;
    // without a bitmap, the unscaled 90% box sets their size and position.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth / 8, imageWidth / 8);
    // The close button sits at the banner's bottom-left corner.
    params.gravity = Gravity.BOTTOM;
    params.leftMargin = ((deviceWidth - imageWidth) / 2);
    params.bottomMargin = ((deviceHeight - imageHeight) / 2);
    closeButton.setLayoutParams(params);
    closeButton.setOnClickListener(new CloseClickListener(this));

    ImageView validateButton = (ImageView)findViewById(R.id.validateBtn);
    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(imageWidth / 8, imageWidth / 8);
    // Validate sits at the banner's bottom-right corner.
    params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    params2.rightMargin = ((deviceWidth - imageWidth) / 2);
    params2.bottomMargin = ((deviceHeight - imageHeight) / 2);
    validateButton.setLayoutParams(params2);
    validateButton.setOnClickListener(new ValidateClickListener(this));
  }
}
