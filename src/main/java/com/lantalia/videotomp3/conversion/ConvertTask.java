package com.lantalia.videotomp3.conversion;

import android.preference.PreferenceManager;

/**
 * Runs one conversion on the worker thread, keeping the screen on meanwhile, then brings back the
 * idle panel and has the saved files scanned.
 */
class ConvertTask implements Runnable {

	final ConverterFragment fragment;
	final String destinationPath;

	ConvertTask(ConverterFragment fragment, String destinationPath) {
		this.fragment = fragment;
		this.destinationPath = destinationPath;
	}

	@Override
	public void run() {
		fragment.progressHandler.sendEmptyMessage(15);
		String kbits = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("kbits", "0");
		fragment.converter.convert(fragment.sourcePath, destinationPath, kbits);
		fragment.progressHandler.sendEmptyMessage(10);
		fragment.progressHandler.sendEmptyMessage(5);
		fragment.scanSavedFiles(destinationPath + ".mp3");
	}

}
