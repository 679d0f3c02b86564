/*
 * Row model for the file browser list: a display name and icon resource, with toString returning
 * the name.
 */
package com.lantalia.videotomp3;

class FileItem {
	final FileBrowserActivity browserActivity;
	public String name;
	public int iconResId;
	
	public FileItem(FileBrowserActivity browserActivity, String name, Integer iconResId, boolean isEnabled) {
		this.browserActivity = browserActivity;
		this.name = name;
		this.iconResId = iconResId;
	}

	@Override
	public String toString() {
		return name;
	}
}
