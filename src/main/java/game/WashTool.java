/*
 * Abstract sprite group that shows one tool sprite at a time, slides it between a hidden spot
 * above the screen and a visible spot, and turns touch strokes into a Path reported to a
 * StageController. The constructor runs the subclass's setup to fill tools, then rests the group
 * hidden with NO_TOOL. switchTool records the new type and slides out; when animate sees the hide
 * slide finish, it swaps in the new sprite and slides back, raising panel.ready on arrival.
 * Touches start only while resting visible; touchDown, touchMove and touchUp build the offset
 * path, and also start and pause the looping sound for the current tool.
 */
package game;

import android.graphics.Path;
import android.view.MotionEvent;

import java.util.EnumMap;

import carwash.engine.Dimens;
import carwash.engine.GameScene;
import carwash.engine.SoundBank;
import carwash.engine.Sprite;
import carwash.engine.SpriteGroup;
import carwash.engine.ToolSprite;

import scene.StageController;

public abstract class WashTool extends SpriteGroup {

	/**
	 * INVISIBLE and VISIBLE are resting states pinned to hiddenPos and visiblePos; the three
	 * MOVE_TO states are slides that animate advances.
	 */
	public enum State {
		INVISIBLE,
		MOVE_TO_INVISIBLE,
		VISIBLE,
		MOVE_TO_VISIBLE,
		MOVE_TO_CLOSE
	}

	public enum ToolType {
		NO_TOOL,
		WASHING_BRUSH,
		WASHING_SPRAYER,
		WASHING_WISP,
		WASHING_AUTO_SHOWER,
		PAINTING_AUTO_DRYING,
		PAINTING_BRUSH,
		PAINTING_STICKER,
	}
	/**
	 * Set only by touchDown while VISIBLE, and it gates touchMove and touchUp, so a stroke that
	 * began during a slide is ignored to its end.
	 */
	private boolean touching;
	/**
	 * Stroke in offset coordinates: started in touchDown, extended by each move, passed to the
	 * listener and replaced after touchUp.
	 */
	private Path path;
	protected State state;
	protected ToolType toolType;
	protected StageController listener;
	/**
	 * Computed from Dimens when the instance is built; on a 1280x720 screen this is (1139.2,
	 * -144), above the top edge.
	 */
	protected final Point hiddenPos = new Point(Dimens.screenWidth * 0.89f, Dimens.screenHeight * -0.2f);
	/**
	 * Same x as hiddenPos, so a slide between the two resting spots is vertical; (1139.2, 288) on
	 * a 1280x720 screen.
	 */
	protected final Point visiblePos = new Point(Dimens.screenWidth * 0.89f, Dimens.screenHeight * 0.4f);
	protected Point lastPos = new Point(0, 0);
	/**
	 * setState points this at hiddenPos or visiblePos itself, not a copy.
	 */
	protected Point targetPos = new Point(0, 0);
	/**
	 * Copied from the active sprite's offset at touchDown and added to every stroke point, so path
	 * points sit that far from the finger.
	 */
	protected Point handOffset = new Point(0, 0);
	protected EnumMap<ToolType, ToolSprite> tools;
	protected float toolWidth;
	protected float toolHeight;
	private GameScene panel;
	/**
	 * tools and path must exist before setup runs so the subclass can fill tools; setToolType also
	 * reports NO_TOOL to the listener.
	 */
	public WashTool(GameScene panel, StageController listener) {
		tools = new EnumMap<ToolType, ToolSprite>(ToolType.class);
		path = new Path();
		this.panel = panel;
		this.listener = listener;
		setup();
		setState(State.INVISIBLE);
		setToolType(ToolType.NO_TOOL);
	}
	
	protected abstract void setup();
	@Override
	public void animate(float timeDelta) {
		// VISIBLE and INVISIBLE have no case, so resting states do nothing here. The
		// non-short-circuit & calls slideY even when slideX returns false, so both axes advance
		// every frame.
		switch (state) {
		case MOVE_TO_INVISIBLE:
			if (slideX(targetPos.getX(), velocityX * timeDelta) &
					slideY(targetPos.getY(), velocityY * timeDelta)) {
				// Arrival here is the midpoint of a switch: the new sprite is swapped in while off
				// screen, then slides back.
				selectTool();			
				setState(State.MOVE_TO_VISIBLE);
			}
			break;
		case MOVE_TO_VISIBLE:
			if (slideX(targetPos.getX(), velocityX * timeDelta) &
					slideY(targetPos.getY(), velocityY * timeDelta)) {
				setState(State.VISIBLE);
				panel.ready = true;
			}
			break;
		case MOVE_TO_CLOSE:
			if (slideX(targetPos.getX(), velocityX * timeDelta) &
					slideY(targetPos.getY(), velocityY * timeDelta)) {
				// Unlike MOVE_TO_INVISIBLE, this ends hidden without swapping the sprite.
				setState(State.INVISIBLE);			
			}
			break;
		}	
	}
	
	public void touchDown(float localX, float localY, Path path) {
		if (state == State.VISIBLE) {
			touching = true;
			ToolSprite tool = tools.get(toolType);
			// Values are copied, so later changes to the sprite's offset do not shift a stroke in
			// progress.
			handOffset.setX(tool.getOffset().getX());
			handOffset.setY(tool.getOffset().getY());
			// The sprite gets the caller's path, while this.path gets the offset point.
			tool.touchDown(localX, localY, path);
			this.path.moveTo(handOffset.getX() + localX,
					handOffset.getY() + localY);
			// The sprayer is placed 100 scaled units right and 170 up from the finger; other tools
			// sit on the finger.
			if (toolType == ToolType.WASHING_SPRAYER) {
				setLogicalPos(localX + Dimens.scaleUniform(100), localY - Dimens.scaleUniform(170));
			} else {
				setLogicalPos(localX, localY);
			}
			// A sound starts only if it is loaded, not already playing and sound is enabled;
			// NO_TOOL and the two auto tools play nothing.
			switch (toolType) {
			case PAINTING_BRUSH:
				if (SoundBank.brushPaintMusic != null && !SoundBank.brushPaintMusic.isPlaying() && SoundBank.soundEnabled) {
					SoundBank.brushPaintMusic.start();
				}
				break;
			case PAINTING_STICKER:
				if (SoundBank.stickerPaintMusic != null && !SoundBank.stickerPaintMusic.isPlaying() && SoundBank.soundEnabled) {
					SoundBank.stickerPaintMusic.start();				
				}
				break;
			case WASHING_BRUSH:
				if (SoundBank.brushWashMusic != null && !SoundBank.brushWashMusic.isPlaying() && SoundBank.soundEnabled) {
					SoundBank.brushWashMusic.start();
				}
				break;
			case WASHING_SPRAYER:
				if (SoundBank.autoDryingMusic != null && !SoundBank.autoDryingMusic.isPlaying() && SoundBank.soundEnabled) {
					SoundBank.autoDryingMusic.start();
				}
				break;
			case WASHING_WISP:
				if (SoundBank.wispWashMusic != null && !SoundBank.wispWashMusic.isPlaying() && SoundBank.soundEnabled) {
					SoundBank.wispWashMusic.start();
				}				break;
			}
			
		}
	}
	
	public void touchMove(float localX, float localY, Path path) {
		if (touching) {
			if (toolType == ToolType.WASHING_SPRAYER) {
				setLogicalPos(localX + Dimens.scaleUniform(100), localY - Dimens.scaleUniform(170));
			} else {
				setLogicalPos(localX, localY);
			}
			this.path.lineTo(handOffset.getX() + localX,
					handOffset.getY() + localY);
			// The listener gets the offset point and the whole path accumulated since touchDown.
			listener.onStrokeMove(
					localX + handOffset.getX(), 
					localY + handOffset.getY(),
					this.path);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		return false;
	}
	
	public void touchUp(float localX, float localY, Path path) {
		if (touching) {
			touching = false;
			// Sends the tool back toward its resting place after the finger lifts, unless a close
			// or switch made during the stroke is sliding it away.
			if (state == State.VISIBLE) {
				setState(State.MOVE_TO_VISIBLE);
			}
			// The sprite's touchUp runs even if a switch or close has started sliding the group
			// away.
			tools.get(toolType).touchUp(localX, localY, path);
			this.path.lineTo(handOffset.getX() + localX,
					handOffset.getY() + localY);
			listener.onStrokeEnd(
					localX + handOffset.getX(), 
					localY + handOffset.getY(),
					this.path);
			// A new Path keeps the next stroke from continuing this one; the listener keeps the
			// old object.
			this.path = new Path();
			
		}
		
		// Runs even when no stroke was active.
		pauseSounds();
	}

	public void close() {
		setState(State.MOVE_TO_CLOSE);
	}
	
	/**
	 * Uses the same type-to-sound mapping as touchDown and pauses only the sound for the current
	 * toolType.
	 */
	public void pauseSounds() {
		switch (toolType) {
		case PAINTING_BRUSH:
			if (SoundBank.brushPaintMusic != null && SoundBank.brushPaintMusic.isPlaying()) {
				SoundBank.brushPaintMusic.pause();
			}
			break;
		case PAINTING_STICKER:
			if (SoundBank.stickerPaintMusic != null && SoundBank.stickerPaintMusic.isPlaying()) {
				SoundBank.stickerPaintMusic.pause();
			}
			break;
		case WASHING_BRUSH:
			if (SoundBank.brushWashMusic != null && SoundBank.brushWashMusic.isPlaying()) {
				SoundBank.brushWashMusic.pause();
			}
			break;
		case WASHING_SPRAYER:
			if (SoundBank.autoDryingMusic != null && SoundBank.autoDryingMusic.isPlaying()) {
				SoundBank.autoDryingMusic.pause();
			}
			break;
		case WASHING_WISP:
			if (SoundBank.wispWashMusic != null && SoundBank.wispWashMusic.isPlaying()) {
				SoundBank.wispWashMusic.pause();
			}
			break;
		}
		
		}
	
	/**
	 * For example, prefix "brush/" with count 3 gives "brush/0.png", "brush/1.png" and
	 * "brush/2.png"; count 0 gives an empty array.
	 */
	protected String[] buildFrameNames(String prefix, int count) {
		String[] fileNames = new String[count];
		for (int i = 0; i < count; i++) {
			fileNames[i] = prefix + BitmapCache.frameName(i);
		}
		return fileNames;
	}
	
	/**
	 * tools must hold a sprite for toolType; the others are hidden, and its size is kept for
	 * subclasses.
	 */
	protected void selectTool() {
		for (Sprite t : tools.values()) {
			t.setVisible(false);
		}
		tools.get(toolType).setVisible(true);
		toolWidth = tools.get(toolType).spriteWidth();
		toolHeight = tools.get(toolType).spriteHeight();
	}
	/**
	 * Resting states snap the position at once; moving states set a speed of 5.1 screen heights
	 * per unit of timeDelta (3672 at 720 high) and call reflectVelocity with the destination.
	 */
	protected void setState(State state) {
		switch (state) {
		case VISIBLE:
			setLogicalPos(visiblePos.getX(), visiblePos.getY());
			break;
		case INVISIBLE:
			setLogicalPos(hiddenPos.getX(), hiddenPos.getY());
			break;
		case MOVE_TO_INVISIBLE:
			setVelocity(Dimens.screenHeight * 5.1f,Dimens.screenHeight * 5.1f);
			reflectVelocity(hiddenPos.getX(), hiddenPos.getY());
			targetPos = hiddenPos;
			break;
		case MOVE_TO_VISIBLE:
			setVelocity(Dimens.screenHeight * 5.1f, Dimens.screenHeight * 5.1f);
			reflectVelocity(visiblePos.getX(), visiblePos.getY());
			targetPos = visiblePos;
			break;
		case MOVE_TO_CLOSE:
			setVelocity(Dimens.screenHeight * 5.1f,Dimens.screenHeight * 5.1f);
			reflectVelocity(hiddenPos.getX(), hiddenPos.getY());
			targetPos = hiddenPos;
			break;
		}
		this.state = state;
	}
	
	protected void setToolType(ToolType toolType) {
		this.toolType = toolType;
		// The listener is checked for null because the constructor may receive none.
		if (listener != null) {
			listener.setTool(toolType);
		}
	}
	
	/**
	 * The type and the listener change at once, but the shown sprite changes only when the hide
	 * slide ends in animate.
	 */
	public void switchTool(ToolType toolType) {
		setToolType(toolType);
		setState(State.MOVE_TO_INVISIBLE);
	}
}
