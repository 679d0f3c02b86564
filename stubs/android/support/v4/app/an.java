/*
 * Stand-in for the support library's fragment pager adapter, under its short name: b() is the page
 * count and a(int) the fragment of a page.
 */
package android.support.v4.app;

public abstract class an {

    public final FragmentManager fragmentManager;

    public an(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int b();

    public abstract Fragment a(int position);
}
