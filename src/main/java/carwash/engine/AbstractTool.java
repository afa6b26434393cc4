/*
 * Drives a tool sprite that slides between a hidden spot above the screen and a shown spot,
 * follows the finger during a stroke and reports the stroke to a Vehicle listener. switchTool and
 * close set a moving state, and animate steps toward targetPos each frame until the state settles;
 * a switch slides out, swaps sprites via selectCurrentTool, slides back in and then sets
 * scene.ready. Strokes must run startUse, moveUse, endUse in that order: startUse is ignored
 * unless VISIBLE, and the touching flag gates the other two.
 */
package carwash.engine;

import android.graphics.Path;
import android.view.MotionEvent;

import carwash.render.Vehicle;
import game.BitmapCache;

import java.util.EnumMap;

public abstract class AbstractTool extends SpriteGroup {
	protected ToolState state;
	
	protected ToolType toolType;
	
	protected float toolWidth;
	
	protected float toolHeight;
	
	/**
	 * Both rest spots sit at 89% of screen width, hidden 20% of the height above the top edge and
	 * shown 40% down, so a slide between them is purely vertical.
	 */
	protected final Vector2 invisiblePos = new Vector2(Dimens.screenWidth * 0.89f, Dimens.screenHeight * -0.2f);
	
	protected final Vector2 visiblePos = new Vector2(Dimens.screenWidth * 0.89f, Dimens.screenHeight * 0.4f);
	
	protected Vector2 anchorPos = new Vector2(0,0);
	
	protected Vector2 targetPos = new Vector2(0,0);
	
	/**
	 * Copied from the current sprite's offset at stroke start and added to every stroke point, so
	 * the path follows the tool tip rather than the finger.
	 */
	protected Vector2 tipOffset = new Vector2(0,0);
	
	protected EnumMap<ToolType, ToolSprite> toolSprites = new EnumMap<>(ToolType.class);
	
	private boolean touching;
	
	private Path strokePath = new Path();
	
	private GameScene scene;
	
	protected Vehicle listener;
	
	/**
	 * MOVE_TO_INVISIBLE is the outbound half of a switch and leads back to MOVE_TO_VISIBLE;
	 * MOVE_TO_CLOSE ends at INVISIBLE.
	 */
	public enum ToolState {
		INVISIBLE, MOVE_TO_INVISIBLE, VISIBLE, MOVE_TO_VISIBLE, MOVE_TO_CLOSE
	}
	
	public enum ToolType {
		NO_TOOL,
		WASHING_BRUSH,
		WASHING_SPRAYER,
		WASHING_WISP,
		WASHING_AUTO_SHOWER,
		PAINTING_AUTO_DRYING,
		PAINTING_BRUSH,
		PAINTING_STICKER
	}
	
	/**
	 * initialize runs inside this constructor, before any subclass field initializers, so it can
	 * rely only on state set up here. The implicit super call gives width and height 0, so centerX
	 * equals the logical position.
	 */
	public AbstractTool(GameScene scene, Vehicle listener) {
		this.scene = scene;
		this.listener = listener;
		
		// initialize the tool(s)
		this.initialize();
		
		// set tool state
		this.setState(ToolState.INVISIBLE);
		
		// set current tool type
		this.setToolType(ToolType.NO_TOOL);
	}
	
	protected abstract void initialize();
	
	@Override
	public void animate(float delta) {
		switch (state) {
			case MOVE_TO_INVISIBLE:
				// Single & makes both axes step every frame; with && a false slideX would freeze
				// y.
				if (this.slideX(targetPos.getX(), velocityX * delta) & this.slideY(targetPos.getY(), velocityY * delta)) {
					this.selectCurrentTool();
					this.setState(ToolState.MOVE_TO_VISIBLE);
				}
				break;
			case MOVE_TO_VISIBLE:
				if (this.slideX(targetPos.getX(), velocityX * delta) & this.slideY(targetPos.getY(), velocityY * delta)) {
					this.setState(ToolState.VISIBLE);
					scene.ready = true;
				}
				break;
			case MOVE_TO_CLOSE:
				if (this.slideX(targetPos.getX(), velocityX * delta) & this.slideY(targetPos.getY(), velocityY * delta)) {
					this.setState(ToolState.INVISIBLE);
				}
				break;
			default:
				break;
		}
	}
	
	public void startUse(float eventX, float eventY, Path p) {		
		if (state != ToolState.VISIBLE) {
			return;
		}
		
		this.touching = true;
		
		ToolSprite currentTool = toolSprites.get(toolType);
		
		
		tipOffset.setX(currentTool.getOffset().getX());
		tipOffset.setY(currentTool.getOffset().getY());
		
		currentTool.touchDown(eventX, eventY, p);
		
		strokePath.moveTo(eventX + tipOffset.getX(), eventY + tipOffset.getY());
		
		// the sprayer is drawn away from the touch point
		if (toolType == ToolType.WASHING_SPRAYER) {
			// Keeps the sprayer 100 scaled units right of and 170 above the finger, while the
			// stroke path still uses touch point plus tipOffset.
			this.setLogicalPos(eventX + Dimens.scaleUniform(100), eventY - Dimens.scaleUniform(170));
		} else {
			this.setLogicalPos(eventX, eventY);
		}
		
		// A clip starts only if loaded, not already playing and sound is enabled; the last three
		// types have none.
		switch (toolType) {
		case WASHING_BRUSH:
			if (SoundBank.brushWashMusic != null && !SoundBank.brushWashMusic.isPlaying() && SoundBank.soundEnabled) {
				SoundBank.brushWashMusic.start();
			}
			break;
		case WASHING_WISP:
			if (SoundBank.wispWashMusic != null && !SoundBank.wispWashMusic.isPlaying() && SoundBank.soundEnabled) {
				SoundBank.wispWashMusic.start();
			}
			break;
		case WASHING_SPRAYER:
			if (SoundBank.autoDryingMusic != null && !SoundBank.autoDryingMusic.isPlaying() && SoundBank.soundEnabled) {
				SoundBank.autoDryingMusic.start();
			}
			break;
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
		case NO_TOOL:
		case WASHING_AUTO_SHOWER:
		case PAINTING_AUTO_DRYING:
			break;
		}
	}
	
	public void moveUse(float eventX, float eventY, Path p) {
		if (!touching) {
			return;
		}
		
		if (toolType == ToolType.WASHING_SPRAYER) {
			this.setLogicalPos(eventX + Dimens.scaleUniform(100), eventY - Dimens.scaleUniform(170));
		} else {
			this.setLogicalPos(eventX, eventY);
		}
		
		strokePath.lineTo(eventX + tipOffset.getX(), eventY + tipOffset.getY());
		
		// The listener gets the tip point and the whole path accumulated since startUse, not just
		// the last segment.
		listener.cutPath(eventX + tipOffset.getX(), eventY + tipOffset.getY(), strokePath);
	}
	
	public void endUse(float eventX, float eventY, Path p) {
		if (touching) {
			this.touching = false;
			// Switching to MOVE_TO_VISIBLE resets velocity toward visiblePos. animate then slides
			// the tool from the last touch point back to its rest spot and sets it VISIBLE again.
			// A close or switch made during the stroke keeps its own slide.
			if (state == ToolState.VISIBLE) {
				this.setState(ToolState.MOVE_TO_VISIBLE);
			}
			
			toolSprites.get(toolType).touchUp(eventX, eventY, p);
			
			strokePath.lineTo(eventX + tipOffset.getX(), eventY + tipOffset.getY());
			
			listener.resetPath(eventX + tipOffset.getX(), eventY + tipOffset.getY(), strokePath);
			
			// A new Path instead of a reset leaves the object handed to resetPath untouched by
			// this class.
			strokePath = new Path();
		}
		
		this.pauseSounds();
	}
	
	public void close() {
		this.setState(ToolState.MOVE_TO_CLOSE);
	}
	
	public void pauseSounds() {
		switch (toolType) {
		case WASHING_BRUSH:
			if (SoundBank.brushWashMusic != null && SoundBank.brushWashMusic.isPlaying()) {
				SoundBank.brushWashMusic.pause();
			}
			break;
		case WASHING_WISP:
			if (SoundBank.wispWashMusic != null && SoundBank.wispWashMusic.isPlaying()) {
				SoundBank.wispWashMusic.pause();
			}
			break;
		case WASHING_SPRAYER:
			if (SoundBank.autoDryingMusic != null && SoundBank.autoDryingMusic.isPlaying()) {
				SoundBank.autoDryingMusic.pause();
			}
			break;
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
		case NO_TOOL:
		case WASHING_AUTO_SHOWER:
		case PAINTING_AUTO_DRYING:
			break;
		}
	}
	
	/**
	 * With numFrames 3 the array holds prefix plus frameName(0), (1) and (2); 0 gives an empty
	 * array.
	 */
	protected String[] buildFrameNames(String prefix, int numFrames) {
		String[] frameNames = new String[numFrames];
		for (int i = 0; i < numFrames; i++) {
			frameNames[i] = prefix + BitmapCache.frameName(i);
		}
		
		return frameNames;
	}
	
	/**
	 * Hides every registered sprite, shows the one for toolType and caches its size; toolSprites
	 * must hold an entry for toolType or these lookups fail.
	 */
	protected void selectCurrentTool() {
		for (Sprite m : toolSprites.values()) {
			m.setVisible(false);
		}
		
		toolSprites.get(toolType).setVisible(true);
		toolWidth = toolSprites.get(toolType).spriteWidth();
		toolHeight = toolSprites.get(toolType).spriteHeight();
	}
	
	/**
	 * Move states set speed 5.1 screen heights per unit of delta and reflectVelocity aims it at
	 * the target: from visiblePos to invisiblePos the x gap is 0, so velocityX becomes 0 and y
	 * covers 0.6 heights in about 0.12 units of delta. Rest states snap into place.
	 */
	protected void setState(ToolState state) {
		switch (state) {
			case MOVE_TO_INVISIBLE:
				this.setVelocity(Dimens.screenHeight * 5.1f, Dimens.screenHeight * 5.1f);
				this.reflectVelocity(invisiblePos.getX(), invisiblePos.getY());
				targetPos = invisiblePos;
				break;
			case MOVE_TO_VISIBLE:
				this.setVelocity(Dimens.screenHeight * 5.1f, Dimens.screenHeight * 5.1f);
				this.reflectVelocity(visiblePos.getX(), visiblePos.getY());
				targetPos = visiblePos;
				break;
			case MOVE_TO_CLOSE:
				this.setVelocity(Dimens.screenHeight * 5.1f, Dimens.screenHeight * 5.1f);
				this.reflectVelocity(invisiblePos.getX(), invisiblePos.getY());
				targetPos = invisiblePos;
				break;
			case INVISIBLE:
				this.setLogicalPos(invisiblePos.getX(), invisiblePos.getY());
				break;
			case VISIBLE:
				this.setLogicalPos(visiblePos.getX(), visiblePos.getY());
				break;
			default:
				break;
		}
		
		this.state = state;
	}
	
	protected void setToolType(ToolType type) {
		this.toolType = type;
		if (listener != null) {
			this.listener.setTool(toolType);
		}
	}
	
	/**
	 * Type changes first so the listener and the later selectCurrentTool see the new type; the
	 * slide out starts from wherever the tool is.
	 */
	public void switchTool(ToolType toolType) {
		this.setToolType(toolType);
		this.setState(ToolState.MOVE_TO_INVISIBLE);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Returns false so the view never consumes touches itself; strokes arrive through
		// startUse, moveUse and endUse.
		return false;
	}
}
