package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ElteTec.carwash.GameActivityY;
import com.ironsource.mediationsdk.IronSource;

/**
 * The game's single ad manager: starts IronSource, keeps one banner at the bottom of the activity's
 * content, and reports whether the device is online and whether a rewarded video can be shown.
 */
public final class AdManager {
    private static final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private static AdManager instance;

    private Activity activity;
    private View banner;
    private boolean showing;

    private AdManager() {
    }

    /**
     * Synchronized so two threads asking first still get one instance; the other methods are not
     * synchronized.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Starts IronSource for the activity and shows the banner: a hidden banner of the same activity
     * is shown again, otherwise a new one is created (a banner of another activity is destroyed first).
     */
    public void init(Activity activity) {
        // A banner belongs to its activity's views, so one from another activity is dropped first.
        if (this.activity != activity) {
            destroy();
            this.activity = activity;
        }
        // Runs on every init, even for the same activity.
        IronSource.init(activity, APP_KEY);
        if (banner == null) {
            banner = IronSource.createBanner(activity);
            View content = activity.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                // 320 by 50 dp in pixels: at density 2 that is 640 by 100.
                float density = activity.getResources().getDisplayMetrics().density;
                ((ViewGroup) content).addView(banner, new FrameLayout.LayoutParams(
                        Math.round(320 * density), Math.round(50 * density),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }
        }
        // Also shows again a banner that hide made GONE.
        banner.setVisibility(View.VISIBLE);
        // False when content was not a ViewGroup, since the banner then has no parent.
        showing = banner.getParent() != null;
    }

    /** True only while a banner is on screen and visible. */
    public boolean isShowing() {
        // After destroy, banner is null and this is false.
        return showing && banner != null;
    }

    /** Hides the banner but keeps it, so the next init shows it again. */
    public void hide() {
        if (banner != null) {
            // GONE, so the hidden banner takes no layout space.
            banner.setVisibility(View.GONE);
        }
        showing = false;
    }

    /** Removes the banner from the screen and drops it. */
    public void destroy() {
        if (banner != null) {
            IronSource.destroyBanner(banner);
            // Dropped so the next init creates a new banner.
            banner = null;
        }
        showing = false;
    }

    /**
     * Whether the active network is connected, asked of the activity given to init, or of
     * GameActivityY.instance before init; false when there is no context.
     */
    @SuppressWarnings("deprecation")
    public boolean isOnline() {
        // The activity stays set after destroy, so it is still the one asked.
        Context context = activity != null ? activity : GameActivityY.instance;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline.
        return info != null && info.isConnected();
    }

    public boolean isRewardedReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    /**
     * Shows IronSource's rewarded video when one is available; otherwise nothing happens. The
     * listener has no callbacks, so nothing is called on it.
     */
    public void showRewarded(RewardListener listener) {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        }
    }
}
