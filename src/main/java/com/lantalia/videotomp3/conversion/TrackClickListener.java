package com.lantalia.videotomp3.conversion;

import android.view.View;
import android.widget.AdapterView;

/**
 * A single tap records the position and opens the same context menu as a long press.
 */
class TrackClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	final TracksFragment fragment;
	
	TrackClickListener(TracksFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedPosition = position;
		fragment.getActivity().openContextMenu(parent);
	}

	/**
	 * A long press records the position too; returning false lets the grid open the menu.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedPosition = position;
		return false;
	}

}
