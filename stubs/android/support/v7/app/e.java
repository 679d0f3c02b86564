/*
 * Stand-in for the support library's action bar TabListener, under its short name: a selected,
 * b unselected, c reselected.
 */
package android.support.v7.app;

import android.support.v4.app.ap;

public interface e {

    void a(d tab, ap transaction);

    void b(d tab, ap transaction);

    void c(d tab, ap transaction);
}
