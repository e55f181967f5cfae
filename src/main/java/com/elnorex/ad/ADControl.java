package com.elnorex.ad;

import android.app.Activity;
import android.content.Context;

import com.elnorex.ad.constant.Constant;
import com.elnorex.ad.dialog.GDTTuiPingDialog;

public class ADControl {

    /**
     * Loads a batch of native ads into GDTTuiPingDialog's pool.
     */
    public static void InitGDTTP(Context context) {
        // Static and shared: ads loaded here join the pool any later dialog draws from.
        GDTTuiPingDialog.Init(context, Constant.GDTAppID, Constant.GDTTuiPingPosID);
    }

    /**
     * Shows the exit dialog on the activity.
     */
    public void showTPAD(Activity activity) {
        new GDTTuiPingDialog(activity).show();
    }
}
