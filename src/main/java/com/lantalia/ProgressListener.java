package com.lantalia;

/**
 * Receives the conversion's progress, from 0 to 1, on the converter's thread.
 */
public interface ProgressListener {

	void onProgress(float progress);
}
