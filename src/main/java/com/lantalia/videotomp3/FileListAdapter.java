/*
 * Feeds a list of FileItem rows to an Android list view and draws each one as the file_row layout
 * with its icon and name. A null item list counts as empty: getCount returns 0 and getFileItem
 * returns null. Item ids are just the row positions.
 */
package com.lantalia.videotomp3;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class FileListAdapter extends BaseAdapter {
	Activity context;
	List<FileItem> items;
	final FileBrowserActivity browserActivity;

	/**
	 * The list is raw-typed and kept as given, so callers must pass FileItems, and changes to it
	 * show only after notifyDataSetChanged.
	 */
	public FileListAdapter(FileBrowserActivity browserActivity, List items, Activity context) {
		super();
		this.browserActivity = browserActivity;
		this.items = items;
		this.context = context;
	}

	public FileItem getFileItem(int position) {
		if (items != null)
			return items.get(position);
		else
			return null;
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int pos) {
		return getFileItem(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		// Only a null convertView inflates file_row. Recycled rows are reused, and both icon and
		// name are rewritten either way, so no stale values remain.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.file_row, p, false);
		}
		ImageView ivFileIcon = (ImageView) v.findViewById(R.id.fileIcon_imageView);
		ivFileIcon.setImageResource(getFileItem(position).iconResId);
		TextView tvFileName = (TextView) v.findViewById(R.id.fileName_textView);
		tvFileName.setText(getFileItem(position).name);
		return v;
	}
}
