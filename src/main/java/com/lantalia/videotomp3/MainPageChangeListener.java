/*
 * Keeps the action bar tab in step with swipes: each page selection selects the tab at the same
 * position and logs an event. Scroll callbacks are ignored.
 */
package com.lantalia.videotomp3;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.lantalia.EventLogger;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity mainActivity;
    final ActionBar actionBar;

    MainPageChangeListener(MainActivity mainActivity, ActionBar actionBar){
        this.mainActivity = mainActivity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // When swiping between different app sections, select the corresponding tab.
        if (actionBar != null) {
            // This triggers MainActivity.onTabSelected, which sets the pager to the page it is
            // already on and toggles the refresh item.
            actionBar.setSelectedNavigationItem(position);
        }
        EventLogger.logEvent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
