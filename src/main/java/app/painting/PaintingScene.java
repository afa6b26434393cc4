/*
 * The painting stage. It builds the background, the stage controller, the auto dryer, and three
 * buttons that open the colour, sticker and anchor panels. It also adds the painting toolbox, a
 * next button and a garage button, then resets the controller. Touches reach the toolbox only when
 * ready (set once a colour or sticker is picked) and the static canInteract (set by the dryer
 * after it slides away) are both true. The garage button pauses sounds and switches to vehicle
 * choice on the UI thread.
 */
package app.painting;

import android.view.MotionEvent;

import carwash.engine.Dimens;
import carwash.engine.StaticSprite;
import carwash.engine.PressableSprite;
import game.GameContext;
import carwash.engine.GameScene;
import carwash.engine.SoundBank;
import game.WashTool;
import scene.StageController;
import app.scene.GameSceneManager;

public class PaintingScene extends GameScene {
    /**
     * Static so AutoDryer can set it without a reference to the scene. Each constructor resets it
     * to false.
     */
    public static boolean canInteract = false;
    private AutoDryer dryer;
    public StageController navigator;
    public WashTool toolbox;
    private ColorPanel colorPanel;
    private StickerPanel stickerPanel;
    private AnchorPanel anchorPanel;
    /**
     * Blocks a second scene switch while one is pending. It is cleared only after switchScene has
     * run.
     */
    private volatile boolean launching;

    public PaintingScene(StageController navigator) {
        super(Dimens.screenWidth, Dimens.screenHeight);
        this.navigator = navigator;
        ready = false;
        canInteract = false;

        buildScene();
    }

    private void launchGarage() {
        if (launching) return;
        launching = true;
        GameContext.activity.stopAds();
        // The worker thread only posts the switch back to the UI thread, so the switch runs later,
        // not inside this button handler.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                GameContext.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameContext.getStage().switchScene(GameSceneManager.SceneType.CHOOSE_VEHICLE, null);
                        launching = false;
                    }
                });
            }
        });
        // A daemon thread does not keep the JVM running on its own.
        t.setDaemon(true);
        t.start();
    }

    private void buildScene() {
        StaticSprite background = new StaticSprite("washing_back.png", false);
        addChild(background);
        background.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight / 2);

        addChild(navigator);
        addChild(dryer = new AutoDryer(navigator));
        dryer.setCenterX(centerX());
        // The dryer serves as the controller's fader, and AutoDryer in turn calls the controller's
        // setPhase.
        navigator.setFader(dryer);

        PressableSprite but = new PressableSprite("painting_but_brush.png") {
            @Override
            public void onReleased() {
                // The panel buttons do nothing until the dryer has finished and canInteract is
                // true.
                if (canInteract) colorPanel.setVisible(true);
            }
        };
        addChild(but);
        but.setY(Dimens.screenHeight * 0.0f);
        but.setCenterX(Dimens.screenWidth / 2 - Dimens.scaleUniform(190.0f));

        but = new PressableSprite("painting_but_sticker.png") {
            @Override
            public void onReleased() {
                if (canInteract) stickerPanel.setVisible(true);
            }
        };
        addChild(but);
        but.setY(Dimens.screenHeight * 0.0f);
        but.setCenterX(Dimens.screenWidth / 2);

        but = new PressableSprite("painting_but_anchor.png") {
            @Override
            public void onReleased() {
                if (canInteract) anchorPanel.setVisible(true);
            }
        };
        addChild(but);
        but.setY(Dimens.screenHeight * 0.0f);
        but.setCenterX(Dimens.screenWidth / 2 + Dimens.scaleUniform(190.0f));

        addChild(toolbox = new PaintingTools(this, navigator));

        but = new PressableSprite("but_next.png") {
            @Override
            public void onReleased() {
                if (canInteract) {
                    // Clearing canInteract first makes extra taps before the phase change do
                    // nothing. Clearing ready means a colour or sticker must be picked again.
                    canInteract = false;
                    toolbox.pauseSounds();
                    PaintingScene.this.ready = false;
                    toolbox.close();
                    navigator.advancePhase();
                }
            }
        };
        addChild(but);
        but.setY(Dimens.screenHeight * 0.02f);
        // Right-aligned. The margin from the right edge is 2% of the screen height, the same
        // margin used from the top.
        but.setX(Dimens.screenWidth - Dimens.screenHeight * 0.02f - but.spriteWidth());

        but = new PressableSprite("but_garage.png") {
            @Override
            public void onReleased() {
                // Unlike the other buttons, the garage button works whatever the value of
                // canInteract.
                if (SoundBank.autoDryingMusic != null && SoundBank.autoDryingMusic.isPlaying()) SoundBank.autoDryingMusic.pause();
                toolbox.pauseSounds();
                launchGarage();
            }
        };
        addChild(but);
        but.setLogicalPos(Dimens.screenHeight * 0.02f, Dimens.screenHeight * 0.02f);

        // The panels are added after the buttons and toolbox, and each starts hidden.
        addChild(colorPanel = new ColorPanel(this, navigator));
        addChild(stickerPanel = new StickerPanel(this, navigator));
        addChild(anchorPanel = new AnchorPanel(this, navigator));

        // Called only once every child, including the dryer fader, exists.
        navigator.resetStage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // ACTION_DOWN uses an 85% cutoff, while MOVE and UP use 90%. A stroke must start above
            // the bottom 15% but may continue into the band between them. On a 1000-pixel screen,
            // a down at y=870 is ignored, but a move at 870 is passed on.
            if (ready && canInteract && event.getY() < Dimens.screenHeight * 0.85f) {
                toolbox.touchDown(event.getX(), event.getY(), null);
            }
            break;
            case MotionEvent.ACTION_MOVE:
            if (ready && canInteract && event.getY() < Dimens.screenHeight * 0.9f) {
                toolbox.touchMove(event.getX(), event.getY(), null);
            }
            break;
            case MotionEvent.ACTION_UP:
            if (ready && canInteract && event.getY() < Dimens.screenHeight * 0.9f) toolbox.touchUp(event.getX(), event.getY(), null);
            break;
        }
        // Always reports the event as handled, even when the toolbox ignores it.
        return true;
    }
}
