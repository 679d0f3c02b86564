/*
 * Handles the converter page's buttons by view id. Abort cancels a running conversion and returns
 * to the idle panel. Convert checks the chosen file and starts a conversion. Any other view opens
 * a video picker, whose result returns to ConverterFragment.onActivityResult under request code 2.
 * The listener reads and writes ConverterFragment's package-visible fields directly.
 */
package com.lantalia.videotomp3.conversion;

import abdulqader.to.mp3.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

class ControlClickListener implements View.OnClickListener {

	final ConverterFragment fragment;
	
	ControlClickListener(ConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.abortButton) {
			// Only a live thread is cancelled; the listener then waits 150 ms on the calling
			// thread before dropping the thread reference.
			if (fragment.conversionThread != null && fragment.conversionThread.isAlive()) {
				fragment.converter.cancel();
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {}
				fragment.conversionThread = null;
			}
			// Sent even when nothing was running, so the processing panel is always swapped back
			// for the idle one.
			fragment.progressHandler.sendEmptyMessage(5);
		} else if (v.getId() == R.id.convertButton) {
			// simulate a click
			v.setPressed(true);
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			v.setPressed(false);
			
			// A null or empty path gives a toast, while a path whose file no longer exists is
			// ignored without a message.
			if (fragment.sourcePath == null || fragment.sourcePath.length() == 0) {
				Toast.makeText(fragment.getActivity(), "No file selected", Toast.LENGTH_LONG).show();
			} else if (!new File(fragment.sourcePath).exists()) {
				return;
			} else {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
				int extPos = fragment.sourcePath.lastIndexOf('.');
				int slashPos = fragment.sourcePath.lastIndexOf('/');
				String destinationPath = "";
				String _defDir = preferences.getString("savedirectory", new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).getPath());

				if (!new File(_defDir).exists())
					_defDir = Environment.getExternalStorageDirectory().getPath();
				
				// ensure legitimate path
				if (!_defDir.endsWith("/"))
					_defDir += "/";
				
				if (slashPos < extPos && extPos != -1 && slashPos != -1
					&& extPos < fragment.sourcePath.length() 
					&& slashPos + 1 < fragment.sourcePath.length()
					&& fragment.sourcePath.substring(slashPos + 1, extPos) != null 
					&& fragment.sourcePath.substring(slashPos + 1, extPos).length() > 0
					) {
					destinationPath += _defDir + fragment.sourcePath.substring(slashPos + 1, extPos);
					
				}
				
				// The panels and progress views are reset before startConversion, so the new run
				// shows 0% and an unknown time until progress arrives.
				fragment.idlePanel.setVisibility(View.GONE);
				fragment.processingPanel.setVisibility(View.VISIBLE);
				
				// reset some view state
				TextView timeRemainingTextView = (TextView) fragment.rootView.findViewById(R.id.timeremaining);
				timeRemainingTextView.setText(R.string.unknown);
				
				fragment.rootView.findViewById(R.id.timeremaining).getBackground().setAlpha(160);
				
				((ProgressBar)fragment.rootView.findViewById(R.id.progconv)).setProgress(0);
				fragment.rootView.findViewById(R.id.abortButton).setEnabled(true);
				((TextView)fragment.rootView.findViewById(R.id.percview)).setText("0%");
				((TextView)fragment.rootView.findViewById(R.id.percview)).setTextColor(Color.WHITE);

				// Cleared so that ProgressHandler darkens the percentage text again once this run
				// passes 50%.
				fragment.colorChanged = false;
				fragment.startConversion();
			}
		} else {
			// Reached by the browse button and the selected-file text, both of which are wired to
			// this listener.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("video/*");
			fragment.startActivityForResult(intent, 2);
		}
	}

}
