/*
 * Static helpers for the promotion code: a cache file per image address, a stream copy, bitmap
 * decoding from a path, an installed-package check and opening a store page.
 */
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
  static File photoFile(Context context, String url) {
    // The file name comes from the address's hashCode in hex, so two addresses with equal hashes
    // share one file.
    return new File(context.getCacheDir(), "promotion-" + Integer.toHexString(url.hashCode()));
  }

  static void copyStream(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    int count;
    // read returns -1 only at the end of the stream, and each pass writes just the count bytes it
    // read; neither stream is closed here.
    while ((count = in.read(buffer)) != -1) {
      out.write(buffer, 0, count);
    }
  }

  static Bitmap loadBitmap(String path) {
    return BitmapFactory.decodeFile(path);
  }

  static boolean isAppInstalled(Context context, String packageName) {
    try {
      // getPackageInfo throws NameNotFoundException for a package that is not installed, and that
      // case maps to false.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException exception) {
      return false;
    }
  }

  static void openStore(Activity activity, String packageName) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
  }
}
