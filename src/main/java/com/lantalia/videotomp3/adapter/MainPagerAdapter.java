/*
 * Supplies a two-page pager: position 0 is the converter page and every other position is the
 * track list.
 */
package com.lantalia.videotomp3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lantalia.videotomp3.conversion.ConverterFragment;
import com.lantalia.videotomp3.conversion.TracksFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Both pages are built once, together with the adapter, so getItem and getFragment hand back
	 * the same instances each time.
	 */
	Fragment converterFragment = new ConverterFragment();
	Fragment tracksFragment = new TracksFragment();
	
	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int pos) {
		switch(pos) {
			case 0: return converterFragment;
			default: return tracksFragment;
		}
	}

	public Fragment getFragment(int pos) {
		return getItem(pos);
	}

}
