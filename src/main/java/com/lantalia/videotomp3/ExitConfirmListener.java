/*
 * Dialog button handler that closes the given MainActivity on any click, whatever dialog or button
 * fired it.
 */
package com.lantalia.videotomp3;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener  {

    final MainActivity mainActivity;

    ExitConfirmListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.finish();
    }

}
