/*
 * Opening screen that shows the activity_start layout and wires its start button to
 * StartButtonListener, which moves on to MainActivity.
 */
package com.lantalia.videotomp3;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class StartActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		View startButton = findViewById(R.id.button_start);
		startButton.setOnClickListener(new StartButtonListener(this));
	}
}
