/*
 * A tappable sprite for one car slot that plays the button sound and press effect on each tap,
 * with no busy guard. On the promo slot it reports a Crossp video click. On an owned car it
 * switches to the washing scene; otherwise it starts the purchaseRemoveAds flow.
 */
package app.carwash.select;

import android.view.MotionEvent;

import com.ElteTec.carwash.GameActivityY;
import com.crossp.client.Crossp;

import app.scene.GameSceneManager;
import carwash.engine.PressableSprite;
import carwash.engine.SoundBank;

public class WashButton extends PressableSprite {
    /**
     * The slot index given at construction; it never changes afterwards.
     */
    int washId;

    public WashButton(String img, int washId) {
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
        SoundBank.playSound(SoundBank.buttonSoundId);
        pressScale();
        // The promo slot is the cross-promotion video.
        if (washId != VehicleSelectScene.PROMO_SLOT) {
            if (GameActivityY.instance.hasMachine(washId)) {
                GameActivityY.getSceneManager().switchScene(GameSceneManager.SceneType.WASHING, null);
            } else {
                // A car the player does not have sends the tap to the remove-ads purchase.
                GameActivityY.instance.purchaseRemoveAds();
            }
        } else {
            Crossp.getInstance().onUserClickedVideoAd();
        }
    }
}
