/*
 * Shows the MP3 files in the app's package-named folder as a grid, and offers play, share and
 * delete through a context menu. Loading runs on a separate thread through LoadTracksTask, which
 * fills tracks and adapter here. TrackClickListener stores the touched position in
 * selectedPosition, which onContextItemSelected reads and then resets.
 */
package com.lantalia.videotomp3.conversion;

import abdulqader.to.mp3.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lantalia.videotomp3.adapter.TrackAdapter;
import com.lantalia.videotomp3.model.Track;

import java.io.File;
import java.util.ArrayList;

public class TracksFragment extends Fragment {

	GridView gridView;
	TrackAdapter adapter;
	ArrayList<Track> tracks;
	
	/**
	 * -1 means no track is chosen; every menu item resets it to -1.
	 */
	int selectedPosition = -1;

	final ArrayList<Track> loadTracks() {
		// list the mp3 files in this application's save directory
        File saveFolder = new File(Environment.getExternalStorageDirectory(), getActivity().getPackageName());
    	// Created if missing; this is the package-named folder that ConverterFragment uses as its
    	// default, not a folder picked in preferences.
    	if (!saveFolder.exists()) {
    		saveFolder.mkdir();
    	}
    	
    	File[] files = saveFolder.listFiles(new MusicFileFilter(this));
    	// listFiles gives null when the folder can't be read, and LoadTracksTask then leaves the
    	// grid without an adapter.
    	if (files == null) {
    		return null;
    	}
    	
    	// A fresh list is built on each load, with one Track per file holding its absolute path,
    	// its file name and the same icon.
    	tracks = new ArrayList<Track>();
    	
    	for (File mp3File : files) {
    		tracks.add(new Track(mp3File.getAbsolutePath(), mp3File.getName(), R.drawable.sound_track));
    	}
    	return tracks;
	}

	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_grid, container, false);

		gridView = (GridView) rootView.findViewById(R.id.gridView);
		
		startLoading();
		
		gridView.setOnItemClickListener(new TrackClickListener(this));
		// One listener type handles both taps and long presses, and each only records the position
		// for the context menu.
		gridView.setOnItemLongClickListener(new TrackClickListener(this));
		
		registerForContextMenu(gridView);
		
		return rootView;
	}

	public void startLoading() {
		new Thread(new LoadTracksTask(this)).start();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		if(selectedPosition != -1)
		{
			switch (item.getItemId()) {
				case 0: {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + adapter.getTrack(selectedPosition).getPath()), "audio/*");
					startActivity(Intent.createChooser(intent, null));
	
					selectedPosition = -1;
					return true;
				}
				case 1: {
					// share
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + adapter.getTrack(selectedPosition).getPath()));
					share.setType("audio/*");
					startActivity(android.content.Intent.createChooser(share, "Share Mp3"));
	
					selectedPosition = -1;
					return true;
				}
				case 2: {
					// delete
					File file = new File(adapter.getTrack(selectedPosition).getPath());
					// The grid entry is removed only if the file was still there, and the grid is
					// then refreshed.
					if (file.exists()) {
						file.delete();
						adapter.removeTrack(selectedPosition);
						adapter.notifyDataSetChanged();
					}
					selectedPosition = -1;
					return true;
				}
				// cancel goes here
				default: {
					selectedPosition = -1;
					break;
				}
			}
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

    	menu.setHeaderTitle(getString(R.string.menu_title));
        // Item ids 0 to 3 match the cases in onContextItemSelected; cancel (3) falls to the
        // default case.
        menu.add(0, 0, 0, getString(R.string.play_track));
        menu.add(0, 1, 0, getString(R.string.share_track));
        menu.add(0, 2, 0, getString(R.string.delete_track));
        menu.add(0, 3, 0, getString(R.string.cancel));
	}
	
	
}
