package com.lantalia.promotion;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds parsed campaigns and persists their counters in the "<package>.promotion" preferences
 * under keys "<keyPrefix>-<id>-<field>".
 */
public class CampaignStore {
	Vector<Campaign> campaigns;
	String keyPrefix;

	public CampaignStore() {
		this.campaigns = new Vector<Campaign>();
		this.keyPrefix = "default";
	}

	Vector<Campaign> getCampaigns() {
		return this.campaigns;
	}

	/**
	 * Restores each campaign's display count from preferences (0 if never shown), then writes its
	 * id, package and limit; all writes land in one commit.
	 */
	public void syncCampaigns(Activity paramActivity) {
		SharedPreferences localSharedPreferences = paramActivity
				.getSharedPreferences(paramActivity.getPackageName()
						+ ".promotion", 0);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		Iterator<Campaign> localIterator = this.campaigns.iterator();
		while (localIterator.hasNext()) {
			Campaign localCampaign = localIterator.next();
			localCampaign.setDisplayCount(localSharedPreferences.getInt(this.keyPrefix
					+ "-" + localCampaign.getId() + "-displayCount", 0));
			localEditor.putString(this.keyPrefix + "-" + localCampaign.getId()
					+ "-id", localCampaign.getId());
			localEditor.putString(this.keyPrefix + "-" + localCampaign.getId()
					+ "-package", localCampaign.getPackageName());
			localEditor.putInt(this.keyPrefix + "-" + localCampaign.getId()
					+ "-displayLimit", localCampaign.getDisplayLimit());
		}
		localEditor.commit();
	}

	/**
	 * Updates the in-memory count and persists it right away so the limit holds across restarts.
	 */
	public void incrementDisplayCount(Activity paramActivity,
			Campaign paramCampaign) {
		SharedPreferences localSharedPreferences = paramActivity
				.getSharedPreferences(paramActivity.getPackageName()
						+ ".promotion", 0);
		paramCampaign.setDisplayCount(1 + paramCampaign.getDisplayCount());
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		localEditor.putInt(this.keyPrefix + "-" + paramCampaign.getId()
				+ "-displayCount", paramCampaign.getDisplayCount());
		localEditor.commit();
	}

	public void addCampaign(Campaign paramCampaign) {
		this.campaigns.add(paramCampaign);
	}
}
