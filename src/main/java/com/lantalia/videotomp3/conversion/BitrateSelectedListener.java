/*
 * Writes the chosen bitrate to the kbits preference as soon as a spinner entry is picked.
 */
package com.lantalia.videotomp3.conversion;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class BitrateSelectedListener implements AdapterView.OnItemSelectedListener {

	final ConverterFragment fragment;
	final SharedPreferences preferences;
	
	BitrateSelectedListener(ConverterFragment fragment, SharedPreferences preferences) {
		this.fragment = fragment;
		this.preferences = preferences;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Positions 1 to 4 store 0, 64, 128 and 256; position 0 or any other position leaves the
		// saved value unchanged. commit writes synchronously.
		if (pos == 1) {
			preferences.edit().putString("kbits", "0").commit();
		} else if (pos == 2) {
			preferences.edit().putString("kbits", "64").commit();
		} else if (pos == 3) {
			preferences.edit().putString("kbits", "128").commit();
		} else if (pos == 4) {
			preferences.edit().putString("kbits", "256").commit();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
