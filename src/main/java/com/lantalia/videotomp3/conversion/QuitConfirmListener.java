/*
 * On the quit dialog's yes, cancels the conversion, makes one more call with the application
 * context, then finishes the activity.
 */
package com.lantalia.videotomp3.conversion;

import android.content.DialogInterface;

import com.appbrain.g_2;

class QuitConfirmListener implements DialogInterface.OnClickListener {

	final ConverterFragment fragment;
	
	QuitConfirmListener(ConverterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.converter.cancel();
		
		g_2.a().b(fragment.getActivity().getApplicationContext());
		
		fragment.getActivity().finish();
	}

}
