/*
 * Updates the app-wide myApplication.bNetworkStatus flag from NetworkUtil each time this receiver
 * gets a broadcast, whatever the intent's action.
 */
package com.fensabex.newliteforroposo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusIndicator extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        myApplication.bNetworkStatus = NetworkUtil.getConnectivityStatusString(context);
    }
}
