/*
 * Orders FileItems by name, ignoring case, for sorting the browser's rows. compare casts both
 * arguments, so values that are not FileItems throw ClassCastException.
 */
package com.lantalia.videotomp3;

import java.util.Comparator;

class FileNameComparator implements Comparator {
	final FileBrowserActivity browserActivity;

	FileNameComparator(FileBrowserActivity browserActivity) {
		this.browserActivity = browserActivity;
	}

	public int compareNames(FileItem fileItem1, FileItem fileItem2) {
		// "b.mp3" sorts after "A.mp3" because both names are lowercased first.
		return fileItem1.name.toLowerCase().compareTo(fileItem2.name.toLowerCase());
	}

	@Override
	public int compare(Object fileItem1, Object fileItem2) {
		return compareNames((FileItem) fileItem1, (FileItem) fileItem2);
	}
}
