/*
 * Two mirrored auto-wash sprites that slide down into view and back up, moved each frame by
 * animate. A caller sets MOVE_TO_VISIBLE. When that slide finishes, the water sprites show, the
 * music starts and the vehicle is told to advance its stage. The sprites' visibility is tied to
 * the auto-wash music, which plays while they show and pauses when they hide.
 */
package app.washing;

import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.SoundBank;
import carwash.engine.StaticGroup;
import carwash.engine.StaticSprite;
import carwash.engine.ToolSprite;
import carwash.render.Vehicle;

public class AutoWashAnimation extends StaticGroup {

	enum AutoWashState {
		UNVISIBLE, VISIBLE, MOVE_TO_VISIBLE, MOVE_TO_UNVISIBLE
	};

	/**
	 * Pixels per second, applied to dt in seconds; a 1080-pixel-high screen gives 324.
	 */
	private float slideSpeed = Dimens.screenHeight * 0.30f;
	private AutoWashState state;
	private Vehicle listener;
	private ToolSprite leftSprite, rightSprite;
	private float hiddenY, shownY;

	public AutoWashAnimation(Vehicle listener) {
		super();
		this.listener = listener;
		buildSprites();
		setSpritesVisible(false);
		state = AutoWashState.UNVISIBLE;
		// The group starts at hiddenY, so the first MOVE_TO_VISIBLE slides it in from above rather
		// than popping in.
		setLogicalY(hiddenY);
	}

	private void buildSprites() {

		// Two water frames, named through BitmapCache.frameName(0) and frameName(1).
		String frames[] = new String[ 2 ];
		for (int i = 0; i < frames.length; i++) {
			frames[ i ] = "autowashing_water_" + BitmapCache.frameName(i);
		}

		// left side
		addChild(leftSprite = new ToolSprite("autowashing.png", frames));
		StaticSprite[] sx = leftSprite.getFrames();
		for (int i = 0; i < sx.length; i++) {
			// Water frames sit at 92% of the housing's width and height from its origin.
			sx[ i ].setLogicalX(leftSprite.getFirstSprite().spriteWidth() * 0.92f);
			sx[ i ].setLogicalY(leftSprite.getFirstSprite().spriteHeight() * 0.92f);
		}
		leftSprite.setCenterX(centerX() - Dimens.scaleUniform(420));

		// right side, mirrored
		addChild(rightSprite = new ToolSprite("autowashing.png", frames));
		rightSprite.getFirstSprite().setScaleX(-1);
		sx = rightSprite.getFrames();
		for (int i = 0; i < sx.length; i++) {
			sx[ i ].setScaleX(-1);
			// The frames are mirrored as well, so their x offset is -1.72 widths instead of the
			// left sprite's 0.92.
			sx[ i ].setLogicalX(rightSprite.getFirstSprite().spriteWidth() * -1.72f);
			sx[ i ].setLogicalY(rightSprite.getFirstSprite().spriteHeight() * 0.92f);
		}
		rightSprite.setLogicalX(Dimens.screenWidth * 0.5f);
		// Each housing is placed 420 scaled units to either side of the group's centre.
		rightSprite.setCenterX(centerX() + Dimens.scaleUniform(420));

		// hiddenY is one full sprite height above the top edge, so the group is fully off screen.
		// shownY leaves 10% of that height still above the edge.
		hiddenY = -rightSprite.getFirstSprite().spriteHeight();
		shownY = -rightSprite.getFirstSprite().spriteHeight() * 0.10f;
	}

	@Override
	public void animate(float dt) {
		super.animate(dt);

		switch (state) {
			case MOVE_TO_UNVISIBLE:
				// The step is negative so the group moves up. State changes only when slideY
				// reports that hiddenY is reached, and the sprites are not hidden here.
				if (slideY(hiddenY, -dt * slideSpeed)) {
					state = AutoWashState.UNVISIBLE;
				}
				break;
			case MOVE_TO_VISIBLE:
				// advanceStage runs once, on the frame the slide reaches shownY, because the state
				// then leaves MOVE_TO_VISIBLE.
				if (slideY(shownY, dt * slideSpeed)) {
					state = AutoWashState.VISIBLE;
					setSpritesVisible(true);
					listener.advanceStage();
				}
			default:
				break;
		}
	}

	public void setState(AutoWashState s) {
		state = s;
	}

	public void setSpritesVisible(boolean v) {
		leftSprite.setVisible(v);
		rightSprite.setVisible(v);
		if (v) {
			if (SoundBank.autoWashMusic != null) {
				// Music starts only if sound is enabled and it is not already playing; a null
				// player is skipped.
				if (!SoundBank.autoWashMusic.isPlaying() && SoundBank.soundEnabled) {
					SoundBank.autoWashMusic.start();
				}
			}
		}
		else {
			// Hiding the sprites pauses the music if it is playing.
			if (SoundBank.autoWashMusic != null) {
				if (SoundBank.autoWashMusic.isPlaying()) {
					SoundBank.autoWashMusic.pause();
				}
			}
		}
	}

}
