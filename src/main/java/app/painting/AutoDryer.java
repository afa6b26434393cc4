/*
 * Two mirrored dryers slide down into view, run their air animation and music, and later slide
 * back up. animate runs a small state machine. MOVE_TO_VISIBLE moves the group toward
 * visibleOffset. MOVE_TO_UNVISIBLE moves it back to hiddenOffset, then turns PaintingScene
 * interaction back on and sets the controller phase to IN_CENTER. Other code drives it through
 * setDryerState and setMusicPlaying; PaintingScene hands it to the controller as its fader.
 */
package app.painting;

import carwash.engine.ToolSprite;
import game.BitmapCache;
import carwash.engine.StaticSprite;
import carwash.engine.StaticGroup;
import carwash.engine.Dimens;
import carwash.engine.SoundBank;
import scene.StageController;

public class AutoDryer extends StaticGroup {
    private ToolSprite leftDryer, rightDryer;
    private DryerState dryerState;
    private StageController navigator;
    /**
     * slideSpeed is 30% of the screen height per unit of deltaTime. animate multiplies it by
     * deltaTime to get each frame's step.
     */
    private float hiddenOffset, visibleOffset, slideSpeed = Dimens.screenHeight * 0.3f;

    public AutoDryer(StageController navigator) {
        this.navigator = navigator;
        // Dryers must be built first: the offsets it sets are read by setLogicalY below and by
        // setMusicPlaying.
        buildDryers();
        setMusicPlaying(false);
        // Starting in MOVE_TO_VISIBLE at hiddenOffset makes the dryers slide in from the first
        // animate call.
        dryerState = DryerState.MOVE_TO_VISIBLE;
        setLogicalY(hiddenOffset);
    }

    private void buildDryers() {
        String[] animationFrames = new String[2];
        // Two air frames, named by index 0 and 1, shared by both dryers.
        for (int frame = 0; frame < animationFrames.length; frame++) animationFrames[frame] = "autodrying_air_" + BitmapCache.frameName(frame);
        addChild(leftDryer = new ToolSprite("autodrying.png", animationFrames));

        StaticSprite[] frames = leftDryer.getFrames();
        for (int frame = 0; frame < frames.length; frame++) {
            // Places each air frame relative to the dryer body, at 90% of its width and 88% of its
            // height.
            frames[frame].setLogicalX(leftDryer.getFirstSprite().spriteWidth() * 0.9f);
            frames[frame].setLogicalY(leftDryer.getFirstSprite().spriteHeight() * 0.88f);
        }

        leftDryer.setCenterX(centerX() - Dimens.scaleUniform(420.0f));

        addChild(rightDryer = new ToolSprite("autodrying.png", animationFrames));
        // The right dryer and its air frames are flipped horizontally. The frames are shifted by
        // -1.23 body widths to sit beside the flipped body.
        rightDryer.getFirstSprite().setScaleX(-1.0f);

        frames = rightDryer.getFrames();
        for (int frame = 0; frame < frames.length; frame++) {
            frames[frame].setScaleX(-1.0f);
            frames[frame].setLogicalX(rightDryer.getFirstSprite().spriteWidth() * -1.23f);
            frames[frame].setLogicalY(rightDryer.getFirstSprite().spriteHeight() * 0.88f);
        }

        rightDryer.setLogicalX(Dimens.screenWidth * 0.5f);
        rightDryer.setCenterX(centerX() + Dimens.scaleUniform(420.0f));

        // When hidden, the group's y is minus one full dryer height. When shown, it is minus a
        // tenth of that height.
        hiddenOffset = -rightDryer.getFirstSprite().spriteHeight();
        visibleOffset = -rightDryer.getFirstSprite().spriteHeight() * 0.1f;
    }

    @Override
    public void animate(float deltaTime) {
        super.animate(deltaTime);
        switch (dryerState) {
            case MOVE_TO_VISIBLE:
            // Once slideY reports that the target is reached, the state changes and later frames
            // stop sliding.
            if (slideY(visibleOffset, slideSpeed * deltaTime)) dryerState = DryerState.VISIBLE;
            break;
            case MOVE_TO_UNVISIBLE:
            // The step is negative because hiddenOffset lies above visibleOffset.
            if (slideY(hiddenOffset, -slideSpeed * deltaTime)) {
                dryerState = DryerState.UNVISIBLE;
                // Interaction is turned back on only after the dryers have fully slid away.
                PaintingScene.canInteract = true;
                navigator.setPhase(StageController.StagePhase.IN_CENTER);
            }
            break;
        }
    }

    public void setDryerState(DryerState state) {
        dryerState = state;
    }

    /**
     * The air animation and the music are switched together. Music starts only if the player
     * exists, is not already playing and sound is enabled.
     */
    public void setMusicPlaying(boolean play) {
        leftDryer.setActive(play);
        rightDryer.setActive(play);
        if (play) {
            if (SoundBank.autoDryingMusic != null && !SoundBank.autoDryingMusic.isPlaying() && SoundBank.soundEnabled) SoundBank.autoDryingMusic.start();
        } else if (SoundBank.autoDryingMusic != null && SoundBank.autoDryingMusic.isPlaying()) SoundBank.autoDryingMusic.pause();
    }

    public enum DryerState {
        UNVISIBLE, VISIBLE, MOVE_TO_VISIBLE, MOVE_TO_UNVISIBLE
    }
}
