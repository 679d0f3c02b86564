/*
 * Stand-in for the support library's FragmentTransaction, as the action bar hands it to tab
 * callbacks: it holds the framework transaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class ap {

    public final FragmentTransaction transaction;

    public ap(FragmentTransaction transaction) {
        this.transaction = transaction;
    }
}
