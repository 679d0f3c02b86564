/*
 * Start button handler that launches MainActivity and then finishes the start screen.
 */
package com.lantalia.videotomp3;

import android.content.Intent;
import android.view.View;

class StartButtonListener implements View.OnClickListener {
	final StartActivity startActivity;
	
	StartButtonListener(StartActivity startActivity) {
		this.startActivity = startActivity;
	}
	
	@Override
	public void onClick(View view) {
		Intent startMainActivityIntent = new Intent(startActivity, MainActivity.class);
		startActivity.startActivity(startMainActivityIntent);
		// Finishing here takes the start screen off the back stack, so pressing back in
		// MainActivity does not return to it.
		startActivity.finish();
	}
}
