// Stand-in for the IronSource mediation SDK: no network. init and the lifecycle calls are only logged (tag
// "IronSource"), a banner is a plain empty View, and a rewarded video is never available.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class IronSource {
    public static final String TAG = "IronSource";

    private IronSource() {
    }

    public static void init(Activity activity, String appKey) {
        Log.i(TAG, "init " + appKey);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    /** A banner with no ad in it: an empty View the caller places on screen. */
    public static View createBanner(Activity activity) {
        return new View(activity);
    }

    /** Takes the banner off the screen. */
    public static void destroyBanner(View banner) {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo() {
        Log.i(TAG, "showRewardedVideo: no video available");
    }
}
