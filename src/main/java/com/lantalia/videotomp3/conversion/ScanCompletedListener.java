package com.lantalia.videotomp3.conversion;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Called when the media scanner has scanned the saved file.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

	final ConverterFragment fragment;

	ScanCompletedListener(ConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.d("ScanCompleted", path + " -> " + uri);
	}

}
