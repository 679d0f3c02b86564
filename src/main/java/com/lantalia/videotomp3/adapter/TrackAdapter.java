/*
 * Binds a list of Track objects to grid rows, each showing a shortened title. getView inflates a
 * row only when no recycled row is offered, and keeps that row's title view in a TrackViewHolder
 * tag so it can be reused.
 */
package com.lantalia.videotomp3.adapter;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantalia.videotomp3.model.Track;

import java.util.ArrayList;

public class TrackAdapter extends ArrayAdapter {

	private ArrayList<Track> tracks = new ArrayList<>();
	private int layoutResId;
	private Context context;

	/**
	 * The context must be an Activity, because getView casts it to get a layout inflater.
	 */
	public TrackAdapter(Context context, int layoutResId, ArrayList<Track> tracks) {
		super(context, layoutResId, tracks);
		this.layoutResId = layoutResId;
        this.context = context;
        
        this.tracks = tracks;
    }
	
	public Track getTrack(int position) {
		return tracks.get(position);
	}
	
	/**
	 * Removes the entry from the backing list only; the caller must then call
	 * notifyDataSetChanged, as TracksFragment does after a delete.
	 */
	public void removeTrack(int position) {
		tracks.remove(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getTrack(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TrackViewHolder holder = null;
       
       if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            
            holder = new TrackViewHolder();
            holder.titleView = (TextView) row.findViewById(R.id.text);
            row.setTag(holder);
        }
        else
        {
            holder = (TrackViewHolder)row.getTag();
        }
        
        Track currentTrack = tracks.get(position);
        
        // Titles longer than 11 characters are cut to 11 plus two dots, e.g. Summer_Holiday.mp3
        // becomes Summer_Holi..; shorter titles show whole.
        holder.titleView.setText(currentTrack.getTitle().length() > 11 ? currentTrack.getTitle().substring(0, 11) + ".." : currentTrack.getTitle());
       
        return row;
    }
}
