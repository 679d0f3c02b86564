/*
 * Loads the track list on a background thread and builds the adapter. It then posts SetAdapterTask
 * to the UI thread, which attaches the adapter to the grid.
 */
package com.lantalia.videotomp3.conversion;

import abdulqader.to.mp3.R;

import android.app.Activity;

import com.lantalia.videotomp3.adapter.TrackAdapter;

class LoadTracksTask implements Runnable {

	final TracksFragment owner;
	
	LoadTracksTask(TracksFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Taken once: the fragment may be detached, and getActivity() null, while this runs.
		Activity activity = owner.getActivity();
		if (activity == null)
			return;
		// A null result, when the folder can't be listed, leaves the grid without an adapter.
		owner.tracks = owner.loadTracks();
    	
        if (owner.tracks == null)
            return;
       
        owner.adapter = new TrackAdapter(activity, R.layout.grid_item_layout, owner.tracks);
        
        activity.runOnUiThread(new SetAdapterTask(this));
        
	}

}
