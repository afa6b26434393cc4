package app.carwash.select;

import android.view.MotionEvent;

import com.ElteTec.carwash.GameActivityY;

import app.scene.GameSceneManager;
import carwash.engine.Dimens;
import carwash.engine.PressableSprite;
import carwash.engine.Scene;
import carwash.engine.StaticSprite;

/**
 * Vehicle chooser: swipes move the carousel, a tap washes the shown car when it is unlocked.
 */
public class VehicleSelectScene extends Scene {
    /**
     * The car shown in the chooser; washing, painting and finishing all work on this one.
     */
    public static int selectedCar;
    /**
     * Cars finished in this session.
     */
    public static int carsFinished;
    /**
     * A tap on this slot never starts washing, whatever hasMachine reports.
     */
    static final int PROMO_SLOT = 20;

    private final CarCarousel carousel;
    private final PressableSprite backButton;
    private float downX;

    public VehicleSelectScene() {
        super(Dimens.screenWidth, Dimens.screenHeight);

        StaticSprite back = new StaticSprite("washing_back.png", false);
        addChild(back);
        back.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight / 2);

        // Added before the back button so the button is drawn over it.
        addChild(carousel = new CarCarousel(this));

        backButton = new PressableSprite("but_back.png") {
            @Override
            public void onReleased() {
                GameActivityY.instance.openMenu();
            }
        };
        addChild(backButton);
        // Same margin on both axes: 2% of a 720-high screen is 14.4.
        backButton.setLogicalPos(Dimens.screenHeight * 0.02f, Dimens.screenHeight * 0.02f);
    }

    /**
     * Called by the carousel when its views change, so the back button stays on top.
     */
    public void notifyChanged() {
        backButton.bringToFront();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only down and up count; a move or a cancel changes nothing.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
                // On a 1280-wide screen the swipe threshold is 64 px either way.
                float dx = e.getX() - downX;
                // A move of a twentieth of the screen width counts as a swipe, anything less as a tap.
                if (dx < -Dimens.screenWidth * 0.05f) {
                    // A finger moved left gives MOVE_TO_LEFT.
                    carousel.startTransition(CarCarousel.Phase.MOVE_TO_LEFT);
                } else if (dx > Dimens.screenWidth * 0.05f) {
                    carousel.startTransition(CarCarousel.Phase.MOVE_TO_RIGHT);
                } else if (selectedCar != PROMO_SLOT && GameActivityY.instance.hasMachine(selectedCar)) {
                    GameActivityY.getSceneManager().switchScene(GameSceneManager.SceneType.WASHING, null);
                }
                break;
        }
        // Always true, so the scene consumes every touch.
        return true;
    }
}
