/*
 * Stand-in for the ad service's request builder: a() builds the request, which here is the
 * builder itself, since the stand-in ad view asks no service.
 */
package com.google.android.gms.ads;

public class f_2 {

    public f_2 a() {
        return this;
    }
}
