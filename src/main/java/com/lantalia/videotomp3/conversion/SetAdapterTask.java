/*
 * Runs on the UI thread to attach the adapter that LoadTracksTask built to the fragment's grid.
 */
package com.lantalia.videotomp3.conversion;

class SetAdapterTask implements Runnable {

	final LoadTracksTask owner;
	
	SetAdapterTask(LoadTracksTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.gridView.setAdapter(owner.owner.adapter);
	}

}
