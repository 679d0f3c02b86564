/*
 * Stand-in for the support library's Fragment, shrunk as the app calls it: a framework Fragment
 * whose context-item and destroy callbacks go by their short names b(MenuItem) and q().
 */
package android.support.v4.app;

import android.view.MenuItem;

public class Fragment extends android.app.Fragment {

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return b(item);
    }

    /** Context item selected. */
    public boolean b(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        q();
    }

    /** Destroy. */
    public void q() {
        super.onDestroy();
    }
}
