package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad network's SDK, which is a service and is not rebuilt here. It answers every
 * request, on the main thread after the caller returns, as the real network does when it has no
 * ad to fill the slot: it never has an ad.
 */
public final class AdNetwork {

    public static final String BANNER = "banner";
    public static final String NATIVE = "native";
    public static final String INTERSTITIAL = "interstitial";

    public interface LoadCallback {
        void onAdLoaded(View ad);

        void onAdFailedToLoad(String reason);
    }

    private AdNetwork() {
    }

    public static void loadAd(Context context, String format, final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad("no fill");
            }
        });
    }
}
