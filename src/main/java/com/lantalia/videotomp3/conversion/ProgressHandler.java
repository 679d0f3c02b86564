/*
 * Updates the converter page from messages. Message 3 carries a progress fraction and refreshes
 * the bar, the percentage and the time-remaining estimate. Message 5 swaps back to the idle panel,
 * and 15 and 10 turn keep-screen-on on and off. Each estimate needs two progress messages, and
 * sixteen estimates are averaged before a time is shown.
 */
package com.lantalia.videotomp3.conversion;

import abdulqader.to.mp3.R;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressHandler extends Handler {

	final ConverterFragment fragment;
	
		ProgressHandler(ConverterFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				ProgressHolder holder = (ProgressHolder) msg.obj;
				TextView percView = (TextView) fragment.rootView.findViewById(R.id.percview);
				ProgressBar progBar = (ProgressBar) fragment.rootView.findViewById(R.id.progconv);
				
				TextView timeRemainingTextView = (TextView) fragment.rootView.findViewById(R.id.timeremaining);
				
				// Messages alternate: one with no stored time only stamps the clock, and the next
				// computes an estimate from the elapsed time and then clears the stamp.
				if (fragment.lastTimeMillis == 0) 
					fragment.lastTimeMillis = System.currentTimeMillis();
				else {
					// time remaining (in seconds)
					int timeRemaining = Math.round((1.0f - holder.progress) / ((1000.0f / (int)(System.currentTimeMillis() - fragment.lastTimeMillis)) * (holder.progress - fragment.lastProgress)));
					
					// The remaining fraction is divided by the rate per second, e.g. progress 0.20
					// then 0.25 one second apart is 0.05 per second, so 0.75 left gives 15
					// seconds, split here into 0 minutes and 15 seconds.
					int secondsRemaining = timeRemaining % 60;
					int minutesRemaining = timeRemaining / 60;
					
					fragment.secondsAccumulated += secondsRemaining;
					fragment.minutesAccumulated += minutesRemaining;
					
					// every 16th update show the averaged estimate
					if (fragment.updateCount == 15) {
						// a few strings for remaining time
						if (!fragment.timeFormatsReady) {
							fragment.timeFormatsReady = true;
							
							fragment.timeFormats[0] = fragment.getString(R.string.formatminssecs);
							fragment.timeFormats[1] = fragment.getString(R.string.formatminsecs);
							fragment.timeFormats[2] = fragment.getString(R.string.formatminssec);
							fragment.timeFormats[3] = fragment.getString(R.string.formatminsec);
							fragment.timeFormats[4] = fragment.getString(R.string.formatsecs);
							fragment.timeFormats[5] = fragment.getString(R.string.formatsec);
						}
						
						
						// Averaged in seconds, so samples either side of a minute don't lose it.
						long avgRemaining = (fragment.minutesAccumulated * 60 + fragment.secondsAccumulated) / 16;
						// The 16 summed estimates are averaged in seconds, e.g. a total of 1600 s
						// gives 100 s, shown as 1 min 40 s.
						int avgSecondsRemaining = (int) (avgRemaining % 60);
						int avgMinutesRemaining = (int) (avgRemaining / 60);
						// A value is shown only if its minutes don't exceed the last shown
						// minutes, so the minute count never rises; lastMinutes starts at 0 each
						// run.
						if (avgMinutesRemaining <= fragment.lastMinutes) {
							fragment.lastMinutes = avgMinutesRemaining;
							// Format indices pick singular or plural by whether each count exceeds
							// one: 0 to 3 cover minutes with seconds, 4 and 5 cover seconds only.
							if (avgMinutesRemaining == 0) {
								// seconds only
								timeRemainingTextView.setText(String.format(fragment.timeFormats[avgSecondsRemaining > 1 ? 4 : 5], avgSecondsRemaining));
							} else {
								// bit of grammar.
								timeRemainingTextView.setText(String.format(fragment.timeFormats[avgMinutesRemaining > 1 ? (avgSecondsRemaining > 1 ? 0 : 2) : (avgSecondsRemaining > 1 ? 1 : 3)], avgMinutesRemaining, avgSecondsRemaining));
							}
						} else if (!fragment.minutesKnown && fragment.lastMinutes == 0)  {
							// The first average above zero minutes is not shown; it only seeds
							// lastMinutes so that later averages can be displayed.
							fragment.lastMinutes = avgMinutesRemaining;
							fragment.minutesKnown  = true; 
						}
						
						
						fragment.updateCount = 0;
						fragment.secondsAccumulated = fragment.minutesAccumulated = 0;
					} else 
						++fragment.updateCount;
					fragment.lastTimeMillis = 0;

				}
				
				fragment.lastProgress = holder.progress;

				// Once per run, the percentage text turns dark at 50%; ControlClickListener clears
				// the flag at the next start.
				if ((int)(holder.progress * 100) >= 50 && !fragment.colorChanged) {
					TextView textView = (TextView) fragment.rootView.findViewById(R.id.percview);
					textView.setTextColor(Color.rgb(20, 20, 20));
					fragment.colorChanged = true;
				}
				progBar.setProgress((int)(holder.progress * 100));
				percView.setText(String.format("%d%%", (int)(holder.progress * 100)));
			
			// message 5: hide the processing panel and
			// show the idling panel again.
			} else if (msg.what == 5) {
				fragment.processingPanel.setVisibility(View.GONE);
				fragment.idlePanel.setVisibility(View.VISIBLE);
			} else if (fragment.getActivity() == null) {
				// Destroyed while converting: there is no window left to keep on.
			} else if (msg.what == 15) {
				fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else if (msg.what == 10) {
				fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
		}
	}
