package app.ads;

/**
 * Marks the object a rewarded video is shown for (see AdManager.showRewarded); it has no callbacks.
 */
public interface RewardListener {
}
