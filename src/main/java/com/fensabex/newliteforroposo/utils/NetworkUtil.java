/*
 * A single static helper that asks the ConnectivityManager for the active network each time it is
 * called.
 */
package com.fensabex.newliteforroposo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network gives false instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
