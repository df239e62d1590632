/*
 * Acts as the app's home screen. It loads a large native ad and routes each of its two image
 * buttons, through an interstitial ad step, to either the category screen or the downloads screen.
 * On Android 6.0 and later it asks for storage write access. A denied or interrupted request
 * closes the screen, and the back key opens a confirmation dialog instead of leaving at once.
 */
package com.fensabex.newliteforroposo.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fensabex.newliteforroposo.R;
import com.fensabex.newliteforroposo.utils.AdmobGeneral;
import com.fensabex.newliteforroposo.utils.CustomTextView;

public class Start_Activity extends AppCompatActivity {
    ImageView videostatus,mydownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        videostatus = findViewById(R.id.videostatus);
        mydownload = findViewById(R.id.mydownload);



        AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this,findViewById(R.id.admobNativeLarge));
        videostatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation is handed to the ad helper: SelectCategory_Activity starts only when
                // the helper calls callbackCall, so if that callback never runs, the click opens
                // nothing.
                AdmobGeneral.getInstance().displayAdmobInterstitial(Start_Activity.this, new AdmobGeneral.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent=new Intent(Start_Activity.this, SelectCategory_Activity.class);
                        startActivity(intent);
                    }
                });


            }
        });

        mydownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the other button: MyDownload_Activity is started only from
                // inside the callback.
                AdmobGeneral.getInstance().displayAdmobInterstitial(Start_Activity.this, new AdmobGeneral.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent=new Intent(Start_Activity.this, MyDownload_Activity.class);
                        startActivity(intent);
                    }
                });

            }
        });
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Runtime permission requests exist only from API 23 (M); below it the install-time grant
        // applies, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 6 is the value onRequestPermissionsResult switches on, so the two
                // must change together.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},6);
            }
        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 6 matches no case and is ignored.
        switch(requestCode){
            case 6:
                // An empty result array means the request was interrupted. Either that or a denial
                // closes the screen instead of continuing without storage access.
                if (grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this,"Please grant the Storage permission",Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; leaving happens only through the dialog's yes
        // button.
        ExitDialog();
    }
    public void ExitDialog() {

        final Dialog dialog = new Dialog(Start_Activity.this);
        // The transparent window background lets the dialog_exit layout draw its own shape without
        // a default frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        dialog.setCancelable(false);
        final CustomTextView noButton = dialog.findViewById(R.id.txt_no);
        final CustomTextView yesButton = dialog.findViewById(R.id.txt_yes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, so the whole stack closes, not only this screen.
                finishAffinity();
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
