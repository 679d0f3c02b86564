package com.lantalia.videotomp3;

import android.support.v4.view.dl;
import android.support.v7.app.a;

import com.lantalia.EventLogger;

class MainPageChangeListener implements dl {

    final MainActivity mainActivity;
    final a actionBar;

    MainPageChangeListener(MainActivity mainActivity, a actionBar){
        this.mainActivity = mainActivity;
        this.actionBar = actionBar;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void a(int position) {
        // When swiping between different app sections, select the corresponding tab.
        if (actionBar != null) {
            // Keeps the selected tab in step with the swiped page, so tab indexes must equal page
            // indexes.
            actionBar.a(position);
        }
        // Logged on every page change, even when there is no action bar.
        EventLogger.logEvent();
    }

    @Override
    public void b(int state) {}
}
