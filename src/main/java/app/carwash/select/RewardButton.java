/*
 * A tappable sprite tied to one car slot. A tap plays the button sound and press effect. On the
 * promo slot it reports a Crossp video click; on an owned car it switches to the washing scene.
 * Otherwise, when AdManager has a rewarded ad ready and is online, it shows that ad with a
 * RewardCallback and marks itself busy.
 */
package app.carwash.select;

import android.view.MotionEvent;

import com.ElteTec.carwash.GameActivityY;
import com.crossp.client.Crossp;

import app.ads.AdManager;
import app.scene.GameSceneManager;
import carwash.engine.PressableSprite;
import carwash.engine.SoundBank;

public class RewardButton extends PressableSprite {
    /**
     * Once set, further taps on this button return at once.
     */
    private boolean busy = false;

    private int washId;

    public RewardButton(String img, int washId) {
        super(img);
        this.washId = washId;
        setOnTouchListener(new TapListener(GameActivityY.instance) {
            @Override
            public void onTap() {
                onReleased();
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onReleased() {
        if(busy) return;
        SoundBank.playSound(SoundBank.buttonSoundId);
        pressScale();
        if (washId == VehicleSelectScene.PROMO_SLOT) {
            Crossp.getInstance().onUserClickedVideoAd();
            return;
        }
        if(GameActivityY.instance.hasMachine(washId)) {
            GameActivityY.getSceneManager().switchScene(GameSceneManager.SceneType.WASHING, null);
            return;
        }
        // Without a ready rewarded ad or a connection, a tap does nothing beyond the sound and
        // press effect.
        if(AdManager.getInstance().isRewardedReady() && AdManager.getInstance().isOnline()) {
            busy = true;
            AdManager.getInstance().showRewarded(new RewardCallback(this));
        }
    }
}
