/*
 * Application class that records the connection status at startup and keeps itself in a static
 * field for getContext.
 */
package com.fensabex.newliteforroposo.utils;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

public class myApplication extends Application {

    public static boolean bNetworkStatus;
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        bNetworkStatus = NetworkUtil.getConnectivityStatusString(getApplicationContext());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A VmPolicy built with no detections or penalties replaces any VM policy set before it.
        StrictMode.setVmPolicy(builder.build());
        instance = this;
    }
    public static Context getContext() {
        // instance is set at the end of onCreate, so calling this any earlier throws
        // NullPointerException.
        return instance.getApplicationContext();
    }
}
