/*
 * Fetches ads through AdNetwork and puts them on screen. The banner and native methods share
 * loadInto, which swaps a loaded ad view into the given container. The interstitial path shows
 * AdLoaderUtils's loader first. It then either opens the ad in a full-screen dialog and calls back
 * when that dialog is dismissed, or calls back straight away on failure. One instance is shared
 * through getInstance and holds no other state.
 */
package com.fensabex.newliteforroposo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdNetwork;

/**
 * Asks the ad network for the banner, native and interstitial slots. A slot with no ad stays
 * empty; the interstitial's callback runs once its ad is closed, or at once when none came.
 */
public class AdmobGeneral {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdmobGeneral mInstance;

    /**
     * displayAdmobInterstitial calls this on every outcome: after the ad dialog is dismissed, or
     * at once if loading fails.
     */
    public interface AdmobCallback {
        void callbackCall();
    }

    public static AdmobGeneral getInstance() {
        if (mInstance == null) {
            mInstance = new AdmobGeneral();
        }
        return mInstance;
    }

    public void loadAdmobNativeWithLoader(Activity activity, FrameLayout frameLayout) {
        loadInto(activity, frameLayout, AdNetwork.NATIVE);
    }

    public void loadAdmobbannerWithLoader(Activity activity, LinearLayout linearLayout) {
        loadInto(activity, linearLayout, AdNetwork.BANNER);
    }

    private void loadInto(Activity activity, final ViewGroup slot, String format) {
        AdNetwork.loadAd(activity, format, new AdNetwork.LoadCallback() {
            @Override
            public void onAdLoaded(View ad) {
                // Removing the old views first means a repeated load replaces the ad instead of
                // stacking a second one; a failed load leaves the slot as it was.
                slot.removeAllViews();
                slot.addView(ad);
            }

            @Override
            public void onAdFailedToLoad(String reason) {
            }
        });
    }

    /**
     * Shows AdLoaderUtils's loader while the interstitial loads, then hands over to the callback.
     */
    public void displayAdmobInterstitial(final Activity activity, final AdmobCallback callback) {
        // The loader appears before the request starts, and both load callbacks dismiss it before
        // doing anything else.
        AdLoaderUtils.getInstance().showLoader(activity);
        AdNetwork.loadAd(activity, AdNetwork.INTERSTITIAL, new AdNetwork.LoadCallback() {
            @Override
            public void onAdLoaded(View ad) {
                AdLoaderUtils.getInstance().dismissLoader();
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(ad);
                // The callback is tied to dismissal, so the caller's next step runs only after the
                // ad is closed, however it is closed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        callback.callbackCall();
                    }
                });
                dialog.show();
            }

            @Override
            public void onAdFailedToLoad(String reason) {
                AdLoaderUtils.getInstance().dismissLoader();
                // With no ad, the caller's flow carries on immediately rather than waiting.
                callback.callbackCall();
            }
        });
    }
}
