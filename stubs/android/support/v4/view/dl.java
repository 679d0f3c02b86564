/*
 * Stand-in for the support library's page change listener, under its short name: a(int, float,
 * int) scrolled, a(int) selected, b(int) scroll state.
 */
package android.support.v4.view;

public interface dl {

    void a(int position, float positionOffset, int positionOffsetPixels);

    void a(int position);

    void b(int state);
}
