/*
 * Click handler that moves the file browser one directory up, refreshes its list and path label,
 * then logs the click.
 */
package com.lantalia.videotomp3;

import android.util.Log;
import android.view.View;

import com.lantalia.EventLogger;

class UpDirButtonListener implements View.OnClickListener {
	final FileBrowserActivity browserActivity;
	
	UpDirButtonListener(FileBrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}
	
	@Override
	public void onClick(View view) {
		Log.d("F_PATH", "onclick for upDirButton");
		browserActivity.moveUpOneDirectory();
		browserActivity.loadFileList();
		// This comes after loadFileList so that the list view redraws from the reloaded entries.
		browserActivity.adapter.notifyDataSetChanged();
		browserActivity.updateCurrentDirectoryTextView();
		EventLogger.logClick();
	}
}
