/*
 * Keeps the parsed campaigns in feed order and mirrors their data into the app's private
 * preferences file, named after its package plus ".promotion". syncCampaigns has to run after
 * parsing so that display counts carry over between loads; incrementDisplayCount records each
 * showing.
 */
package com.lantalia.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Vector;

public class CampaignStore {
	Vector<Campaign> campaigns;
	/**
	 * Start of every preference key; with "default" and campaign id 42 the count key is
	 * "default-42-displayCount".
	 */
	String keyPrefix;

	public CampaignStore() {
		this.campaigns = new Vector<Campaign>();
		this.keyPrefix = "default";
	}

	Vector<Campaign> getCampaigns() {
		return this.campaigns;
	}

	public void syncCampaigns(Activity activity) {
		SharedPreferences preferences = activity
				.getSharedPreferences(activity.getPackageName()
						+ ".promotion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		Iterator<Campaign> iterator = this.campaigns.iterator();
		while (iterator.hasNext()) {
			Campaign campaign = iterator.next();
			// A campaign never shown before has no count key and starts at 0.
			campaign.setDisplayCount(preferences.getInt(this.keyPrefix
					+ "-" + campaign.getId() + "-displayCount", 0));
			editor.putString(this.keyPrefix + "-" + campaign.getId()
					+ "-id", campaign.getId());
			editor.putString(this.keyPrefix + "-" + campaign.getId()
					+ "-package", campaign.getPackageName());
			editor.putInt(this.keyPrefix + "-" + campaign.getId()
					+ "-displayLimit", campaign.getDisplayLimit());
		}
		// commit writes synchronously on the calling thread, here the loader's worker.
		editor.commit();
	}

	public void incrementDisplayCount(Activity activity,
			Campaign campaign) {
		SharedPreferences preferences = activity
				.getSharedPreferences(activity.getPackageName()
						+ ".promotion", Context.MODE_PRIVATE);
		// Raises the in-memory count and persists the same value, so the next load reads it back
		// in syncCampaigns.
		campaign.setDisplayCount(1 + campaign.getDisplayCount());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(this.keyPrefix + "-" + campaign.getId()
				+ "-displayCount", campaign.getDisplayCount());
		editor.commit();
	}

	public void addCampaign(Campaign campaign) {
		this.campaigns.add(campaign);
	}
}
