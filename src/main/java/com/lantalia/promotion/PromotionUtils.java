package com.lantalia.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File, stream and store helpers of the promotion.
 */
public class PromotionUtils
{
  public static final String STORE_PAGE = "market://details?id=";

  /**
   * The same address always maps to the same file in the app's cache.
   */
  static File photoFile(Context paramContext, String paramString) {
    return new File(paramContext.getCacheDir(), "promotion-" + Integer.toHexString(paramString.hashCode()));
  }

  static void copyStream(InputStream paramInputStream, OutputStream paramOutputStream) throws IOException {
    byte[] buffer = new byte[8192];
    int count;
    while ((count = paramInputStream.read(buffer)) != -1) {
      paramOutputStream.write(buffer, 0, count);
    }
  }

  static Bitmap loadBitmap(String paramString) {
    return BitmapFactory.decodeFile(paramString);
  }

  static boolean isAppInstalled(Context paramContext, String paramString) {
    try {
      paramContext.getPackageManager().getPackageInfo(paramString, 0);
      return true;
    } catch (PackageManager.NameNotFoundException exception) {
      return false;
    }
  }

  static void openStore(Activity paramActivity, String paramString) {
    paramActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + paramString)));
  }
}
