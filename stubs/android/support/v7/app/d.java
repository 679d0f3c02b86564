/*
 * Stand-in for the support library's action bar Tab, under its short name, handing on to the
 * framework tab: a(String) text, a(e) listener, a() position.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.support.v4.app.ap;

public class d {

    final ActionBar.Tab tab;

    d(ActionBar.Tab tab) {
        this.tab = tab;
    }

    public d a(String text) {
        tab.setText(text);
        return this;
    }

    public d a(final e listener) {
        tab.setTabListener(new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab selected, FragmentTransaction ft) {
                listener.a(d.this, new ap(ft));
            }

            @Override
            public void onTabUnselected(ActionBar.Tab unselected, FragmentTransaction ft) {
                listener.b(d.this, new ap(ft));
            }

            @Override
            public void onTabReselected(ActionBar.Tab reselected, FragmentTransaction ft) {
                listener.c(d.this, new ap(ft));
            }
        });
        return this;
    }

    public int a() {
        return tab.getPosition();
    }
}
