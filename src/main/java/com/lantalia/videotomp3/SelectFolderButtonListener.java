/*
 * Click handler for the select-folder button: logs the click under the F_PATH tag and calls
 * selectCurrentFolder on the browser activity.
 */
package com.lantalia.videotomp3;

import android.util.Log;
import android.view.View;

class SelectFolderButtonListener implements View.OnClickListener {
	final FileBrowserActivity browserActivity;
	
	SelectFolderButtonListener(FileBrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	@Override
	public void onClick(View view) {
		Log.d("F_PATH", "onclick for selectFolderButton");
		browserActivity.selectCurrentFolder();
	}
}
