/*
 * Stand-in for the support library's ViewPager: a frame that puts the adapter's page fragments
 * into itself, shows the current page alone and tells its listener when the page changes.
 */
package android.support.v4.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.an;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private an adapter;
    private dl listener;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(an adapter) {
        this.adapter = adapter;
        FragmentTransaction transaction = adapter.fragmentManager.manager.beginTransaction();
        for (int i = 0; i < adapter.b(); i++) {
            transaction.add(getId(), adapter.a(i));
            if (i != currentItem) {
                transaction.hide(adapter.a(i));
            }
        }
        transaction.commit();
    }

    public void setCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        adapter.fragmentManager.manager.beginTransaction()
                .hide(adapter.a(currentItem)).show(adapter.a(item)).commit();
        currentItem = item;
        if (listener != null) {
            listener.a(item);
        }
    }

    public void setOnPageChangeListener(dl listener) {
        this.listener = listener;
    }
}
