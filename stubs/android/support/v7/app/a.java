/*
 * Stand-in for the support library's ActionBar, under its short name, handing on to the framework
 * action bar: a(String) title, b(int) navigation mode, b() new tab, a(d) add tab, a(int) select tab.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(String title) {
        actionBar.setTitle(title);
    }

    public void b(int navigationMode) {
        actionBar.setNavigationMode(navigationMode);
    }

    public d b() {
        return new d(actionBar.newTab());
    }

    public void a(d tab) {
        actionBar.addTab(tab.tab);
    }

    public void a(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
