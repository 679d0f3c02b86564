package com.lantalia.videotomp3;

import java.io.File;
import java.io.FilenameFilter;

class VisibleFileFilter implements FilenameFilter {
	final FileBrowserActivity browserActivity;
	
	VisibleFileFilter(FileBrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		File sel = new File(dir, filename);

		// True when unreadable entries are allowed or this entry is readable.
		boolean readableOrAllowed = (browserActivity.showCannotRead || sel.canRead());

		// mode 1: directories only, mode 2: readable entries only
		if (FileBrowserActivity.browseMode == 1)
			return sel.isDirectory() && readableOrAllowed;
		else {
			// Any mode other than 1 or 2 accepts every entry.
			if (FileBrowserActivity.browseMode == 2)
				return readableOrAllowed;
			else
				return true;
		}
	}
}
