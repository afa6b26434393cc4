// Stand-in for the Crossp cross-promotion client: initialization completes at once, no promo video is ever
// loaded (readyToShow is false), showRandomAd shows nothing and a click on the video ad is only logged.
package com.crossp.client;

import android.content.Context;
import android.util.Log;
import android.widget.VideoView;

public final class Crossp {
    public static final String TAG = "Crossp";
    private static Crossp instance;

    private Crossp() {
    }

    public static synchronized Crossp getInstance() {
        if (instance == null) {
            instance = new Crossp();
        }
        return instance;
    }

    public void initialize(Context context, OnInitializationCompletedListener completed,
                           OnInitializationFailedListener failed) {
        completed.onInitializationCompleted();
    }

    public boolean readyToShow() {
        return false;
    }

    public void showRandomAd(VideoView videoView) {
    }

    public void onUserClickedVideoAd() {
        Log.i(TAG, "onUserClickedVideoAd");
    }
}
