/*
 * Fetches promotion campaigns through PromotionManager and, when they are ready, shows one on the
 * activity passed to attach. load reads the feed address from resources and registers this object
 * as the listener. onPromotionReady posts show only if a campaign exists and attach has already
 * supplied an activity, so an activity attached later shows nothing.
 */
package com.lantalia;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.plus.PlusOneButton;
import com.lantalia.promotion.PromotionListener;
import com.lantalia.promotion.PromotionManager;
import com.lantalia.promotion.PromotionUtils;

/**
 * Loads the house promotion from the feed address and shows it on the attached activity.
 */
public class AdManager implements PromotionListener {

	private final Context context;
	private Activity activity;
	private boolean loaded;

	AdManager(Context context) {
		this.context = context;
	}

	public void attach(Activity activity) {
		this.activity = activity;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void load(Activity activity) {
		PromotionManager manager = new PromotionManager(activity);
		manager.setListener(this);
		manager.loadCampaigns(activity.getString(R.string.promotion_feed_url));
	}

	public void attachPlusOneButton(PlusOneButton button) {
		// The +1 target is the store page of this app's own package; the second argument is 0.
		button.initialize(PromotionUtils.STORE_PAGE + context.getPackageName(), 0);
	}

	@Override
	public void onPromotionReady(final PromotionManager manager) {
		// Set before the campaign and activity checks, so isLoaded means only that the feed
		// finished, not that anything was shown.
		loaded = true;
		if (manager.hasCampaign() && activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					manager.show();
				}
			});
		}
	}

	@Override
	public void onPromotionFailed(PromotionManager manager, int code) {
		// A failure is only logged, and loaded stays false.
		Log.w("AdManager", "promotion failed to load, code " + code);
	}
}
