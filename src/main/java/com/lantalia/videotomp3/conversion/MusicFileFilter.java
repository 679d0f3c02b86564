/*
 * Accepts file names ending in .mp3 in any letter case, e.g. SONG.MP3; the directory argument is
 * not looked at.
 */
package com.lantalia.videotomp3.conversion;

import java.io.File;
import java.io.FilenameFilter;

class MusicFileFilter implements FilenameFilter {

	final TracksFragment fragment;
	
	MusicFileFilter(TracksFragment fragment) {
		this.fragment = fragment;
	}
		
		@Override
		public boolean accept(File dir, String filename) {
			return (filename.toLowerCase().endsWith(".mp3"));
		}
	
}
