/*
 * Stand-in for the ad service's banner view: a plain empty view that takes a request and loads no
 * ad. The ad service is not rebuilt here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request: the stand-in shows none. */
    public void a(f_2 request) {
    }
}
