/*
 * Builds one Volley RequestQueue lazily and adds requests to it. getInstance is synchronized but
 * addToRequestQueue is not.
 */
package com.fensabex.newliteforroposo.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue, made on first use from myApplication's context.
 */
public class App {

    private static App mInstance;
    private RequestQueue mRequestQueue;

    public static synchronized App getInstance() {
        if (mInstance == null) {
            mInstance = new App();
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (mRequestQueue == null) {
            // The queue is built on the first request from myApplication.getContext(), so that
            // context must exist before anything is queued.
            mRequestQueue = Volley.newRequestQueue(myApplication.getContext());
        }
        mRequestQueue.add(request);
    }
}
