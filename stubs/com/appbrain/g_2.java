/*
 * Stand-in for the interstitial ad service: a() gives the one instance, b(Context) would show an
 * interstitial; here it only logs. The ad service is not rebuilt here.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class g_2 {

    private static final g_2 INSTANCE = new g_2();

    public static g_2 a() {
        return INSTANCE;
    }

    public void b(Context context) {
        Log.d("Interstitial", "interstitial asked for by " + context.getPackageName());
    }
}
