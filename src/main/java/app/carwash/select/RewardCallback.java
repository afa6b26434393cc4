/*
 * Carries the RewardButton that requested a rewarded ad and is passed to AdManager.showRewarded as
 * that ad's listener.
 */
package app.carwash.select;

import app.ads.RewardListener;

public final class RewardCallback implements RewardListener {
    public final RewardButton button;
    public RewardCallback(RewardButton button) {
        this.button = button;
    }
}
