/*
 * Robolectric tests for the launcher screen and for the application class. launch resolves the
 * package's launch intent, checks that it points at Start_Activity, then starts the screen and
 * idles the looper. The tests cover the first layout, the storage permission request with code 6
 * and its result, and the two buttons that pass through the interstitial loader before opening the
 * next screen. They also cover the exit dialog and myApplication's network flag following
 * connectivity broadcasts.
 */
package com.fensabex.newliteforroposo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.fensabex.newliteforroposo.activities.MyDownload_Activity;
import com.fensabex.newliteforroposo.activities.SelectCategory_Activity;
import com.fensabex.newliteforroposo.activities.Start_Activity;
import com.fensabex.newliteforroposo.utils.myApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Start_Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Using the manifest's launcher entry also proves Start_Activity is the screen the
        // launcher opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Start_Activity.class.getName(), launch.getComponent().getClassName());
        Start_Activity activity = Robolectric.buildActivity(Start_Activity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsButtonsAndEmptyNativeSlotAndAsksForStorage() {
        Start_Activity activity = launch();
        assertTrue(activity.getApplication() instanceof myApplication);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videostatus).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mydownload).getVisibility());
        // After idling, the native slot has no child, so no ad view was added.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.admobNativeLarge)).getChildCount());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission result test answers with this same request code.
        assertEquals(6, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void refusedStoragePermissionClosesTheScreenAndGrantedKeepsIt() {
        Start_Activity granted = launch();
        // A grant leaves the screen open with no toast; the denial below shows a toast and
        // finishes the screen.
        granted.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        Start_Activity refused = launch();
        refused.onRequestPermissionsResult(6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant the Storage permission", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    /** Clicks a button, checks the loader shows while the interstitial loads, and returns the screen opened after. */
    private Intent throughInterstitial(int buttonId) {
        // Granting first keeps the permission request out of the way of the button flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Start_Activity activity = launch();
        activity.findViewById(buttonId).performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertTrue(((ViewGroup) loader.findViewById(android.R.id.content)).getChildAt(0) instanceof CardView);
        // The next screen starts only after the looper runs the interstitial callback, which also
        // hides the loader.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertFalse(loader.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void videoStatusOpensCategoriesAfterInterstitial() {
        assertEquals(SelectCategory_Activity.class.getName(), throughInterstitial(R.id.videostatus).getComponent().getClassName());
    }

    @Test
    public void myDownloadOpensDownloadsAfterInterstitial() {
        assertEquals(MyDownload_Activity.class.getName(), throughInterstitial(R.id.mydownload).getComponent().getClassName());
    }

    @Test
    public void backAsksToExitNoKeepsScreenYesCloses() {
        Start_Activity activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" dismisses the dialog and keeps the screen; "yes" finishes the screen and dismisses
        // the dialog.
        dialog.findViewById(R.id.txt_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_yes).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectivityIsSeededAtStartAndCopiedOnEachBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        myApplication.bNetworkStatus = false;
        // The flag is forced false, and re-running onCreate must set it again from the current
        // network, which is connected here.
        app.onCreate();
        assertTrue(myApplication.bNetworkStatus);

        // With no active network, a CONNECTIVITY_ACTION broadcast must turn the flag false, as
        // NetworkUtil returns false for a null network.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertFalse(myApplication.bNetworkStatus);

        // Restoring the network and broadcasting again must turn the flag back to true.
        shadowOf(cm).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertTrue(myApplication.bNetworkStatus);
    }
}
