/*
 * Holds a row's title view, kept in the row tag for reuse.
 */
package com.lantalia.videotomp3.adapter;

import android.widget.TextView;

class TrackViewHolder {
	TextView titleView;
}
