/*
 * Dialog button handler used by the fallback exit prompt; any click finishes the held
 * MainActivity, whatever button triggered it.
 */
package com.lantalia.videotomp3;

import android.content.DialogInterface;

class ExitFallbackListener implements DialogInterface.OnClickListener  {

    final MainActivity mainActivity;

    ExitFallbackListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.finish();
    }

}
