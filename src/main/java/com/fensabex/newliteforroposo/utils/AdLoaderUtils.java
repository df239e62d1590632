/*
 * Shows and hides one non-cancelable loading dialog with a transparent window background, reached
 * through a lazily created singleton.
 */
package com.fensabex.newliteforroposo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.fensabex.newliteforroposo.R;

public class AdLoaderUtils {

    private static AdLoaderUtils mInstance;
    Dialog dialog;

    public static AdLoaderUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AdLoaderUtils();
        }
        return mInstance;
    }

    public void showLoader(Activity activity) {
        // Each call builds a new Dialog bound to the given activity and overwrites the field, so
        // dismissLoader closes only the most recent dialog, and calling dismissLoader before any
        // showLoader throws NullPointerException.
        dialog = new Dialog(activity);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.loader_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    public void dismissLoader() {
        dialog.dismiss();
    }
}
