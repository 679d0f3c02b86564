/*
 * Holds a converted file's path, title and icon resource, set once in the constructor; the icon
 * has no getter.
 */
package com.lantalia.videotomp3.model;

/**
 * One converted mp3 file in the grid.
 */
public class Track {

	private String path;
	private String title;
	private int iconResId;

	public Track(String path, String title, int iconResId) {
		this.path = path;
		this.title = title;
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
