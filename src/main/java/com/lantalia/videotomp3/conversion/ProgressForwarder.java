/*
 * Turns each converter progress callback into a what-3 message carrying a ProgressHolder, so
 * ProgressHandler updates the views on the handler's thread rather than the caller's.
 */
package com.lantalia.videotomp3.conversion;

import android.os.Message;

import com.lantalia.ProgressListener;

class ProgressForwarder implements ProgressListener {

	final ConverterFragment fragment;
	
	ProgressForwarder(ConverterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgress(float progress) {
		Message msg = Message.obtain(fragment.progressHandler, 3);
		ProgressHolder holder = new ProgressHolder(fragment);
		holder.progress = progress;
		msg.obj = holder;
		fragment.progressHandler.sendMessage(msg);
	}
	
}
