/*
 * Stand-in for the support library's action bar activity, under its short name: a framework
 * Activity whose f() gives the fragment manager and g() the action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class v extends Activity {

    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    public a g() {
        return new a(getActionBar());
    }
}
