package com.lantalia.videotomp3.conversion;

/**
 * Carries one progress value, from 0 to 1, to the handler in message 3.
 */
class ProgressHolder {

	final ConverterFragment fragment;
	float progress;

	ProgressHolder(ConverterFragment fragment) {
		this.fragment = fragment;
	}

}
