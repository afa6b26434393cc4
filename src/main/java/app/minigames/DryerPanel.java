/*
 * Runs the car dryer. Two mirrored dryer sprites, each with two air frames, slide down from above
 * the screen and back up. animate moves the panel towards visibleY or hiddenY, depending on the
 * state that setState sets. When the slide out finishes, animate turns the painting tools on and
 * puts the vehicle in the IN_CENTER stage. setBlowing switches the air frames and the drying music
 * on or off together.
 */
package app.minigames;

import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.SoundBank;
import carwash.engine.StaticGroup;
import carwash.engine.StaticSprite;
import carwash.engine.ToolSprite;
import carwash.render.Vehicle;

public class DryerPanel extends StaticGroup {
	private DryerState state;
	/**
	 * Speed is in pixels per second. On a 720-pixel-tall screen it is 216 px/s, so the 0.9-height
	 * slide between hiddenY and visibleY takes about 3 seconds.
	 */
	private float slideSpeed = 0.3f*Dimens.screenHeight;
	private float hiddenY;
	private float visibleY;
    private Vehicle screen;

	//components
	private ToolSprite dryerTop;
	private ToolSprite dryerBottom;
	
	public DryerPanel(Vehicle screen) {
		this.screen = screen;
		buildSprites();
		// This runs after buildSprites because it needs both dryer sprites. Starting in
		// MOVE_TO_VISIBLE with y at hiddenY makes the panel slide in as soon as it is created.
		setBlowing(false);
		state = DryerState.MOVE_TO_VISIBLE;
		setLogicalY(hiddenY);
	}
	
	private void buildSprites() {
		String [] frames = new String[2];
		for(int i=0; i<frames.length; i++) {
			frames[i] = "autodrying_air_"+BitmapCache.frameName(i);
		}
		dryerTop = new ToolSprite("autodrying.png", frames);
		addChild(dryerTop);
		
		StaticSprite [] air = dryerTop.getFrames();
		for(int i=0; i<air.length; i++) {
			// Places the air frames near the lower right of the dryer image: 90% across and 88%
			// down.
			air[i].setLogicalX(dryerTop.getFirstSprite().spriteWidth()*0.9f);
			air[i].setLogicalY(dryerTop.getFirstSprite().spriteHeight()*0.88f);
		}
		dryerTop.setCenterX(centerX()-Dimens.scaleUniform(420f));
		
		dryerBottom = new ToolSprite("autodrying.png", frames);
		addChild(dryerBottom);
		// A scaleX of -1 mirrors the second dryer. Its air frames are flipped as well, and they
		// use a negative x offset of -1.23 widths so the air comes out on the mirrored side.
		dryerBottom.getFirstSprite().setScaleX(-1);
		air = dryerBottom.getFrames();
		for(int i=0; i<air.length; i++) {
			air[i].setScaleX(-1);
			air[i].setLogicalX(dryerBottom.getFirstSprite().spriteWidth()*(-1.23f));
			air[i].setLogicalY(dryerBottom.getFirstSprite().spriteHeight()*0.88f);
		}
		dryerBottom.setLogicalX(Dimens.screenWidth*0.5f);
		
		dryerBottom.setCenterX(centerX()+Dimens.scaleUniform(420f));
		
		// hiddenY is one sprite height above the top, which is fully off screen. visibleY leaves
		// only 10% of the height above the top edge.
		hiddenY = -dryerBottom.getFirstSprite().spriteHeight();
		visibleY = -dryerBottom.getFirstSprite().spriteHeight()*0.1f;
	}
	
	public enum DryerState {
		UNVISIBLE,
		VISIBLE,
		MOVE_TO_VISIBLE,
		MOVE_TO_UNVISIBLE,
	}

    @Override
    public void animate(float dt) {
        super.animate(dt);
        switch (state) {
            case MOVE_TO_VISIBLE:
                if (slideY(visibleY, slideSpeed * dt)) {
                    state = DryerState.VISIBLE;
                }
                break;
            case MOVE_TO_UNVISIBLE:
                // The step is negative because the panel moves up towards hiddenY.
                if (slideY(hiddenY, -slideSpeed * dt)) {
                    state = DryerState.UNVISIBLE;
                    // The painting tools stay disabled until the dryer has fully left the screen.
                    PaintingScene.toolsEnabled = true;
                    this.screen.setStage(Vehicle.Stage.IN_CENTER);
                }
                break;
        }
    }

	public void setState(DryerState state) {
		this.state = state;
	}
	
	public void setBlowing(boolean blowing) {
		dryerTop.setActive(blowing);
		dryerBottom.setActive(blowing);
		
		if(blowing) {
			// Music starts only if it exists, is not already playing and sound is enabled.
			// Otherwise a repeated setBlowing(true) would restart it.
			if(SoundBank.autoDryingMusic!=null && !SoundBank.autoDryingMusic.isPlaying() && SoundBank.soundEnabled) {
				SoundBank.autoDryingMusic.start();
			}
		} else {
			if(SoundBank.autoDryingMusic!=null && SoundBank.autoDryingMusic.isPlaying()) {
				SoundBank.autoDryingMusic.pause();
			}
		}
	}
}
