/*
 * A tool drawn as a base image with an optional set of overlay frames that loop only while the
 * tool is active. touchDown or setActive(true) marks it active, animate then steps to the next
 * frame every 0.07 s, and touchUp or setActive(false) hides the frames so only the base image
 * shows. setTipOffset stores a point that getOffset hands back.
 */
package carwash.engine;

import android.graphics.Path;

import com.ElteTec.carwash.GameActivityY;

public class ToolSprite extends SpriteGroup {
	private String imageName;
	private String[] frameNames;
	private StaticSprite baseSprite;
	private StaticSprite[] frames;
	private boolean active;
	private Vector2 offset;
	private float frameTimer;
	private int frameIndex;
	
	public ToolSprite(String imageName, String[] frameNames) {
		// Width and height come from the base image only, not from the frames.
		height = GameActivityY.getBitmapLoader().loadBitmap(imageName,false).getHeight();
		width = GameActivityY.getBitmapLoader().loadBitmap(imageName,false).getWidth();
		this.imageName = imageName;
		this.frameNames = frameNames;
		baseSprite = new StaticSprite(imageName,false);
		addChild(baseSprite);
		if (frameNames != null) {
			frames = new StaticSprite[frameNames.length];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = new StaticSprite(frameNames[i],false);
				addChild(frames[i]);
			}
		}
		// Frames start hidden, so only the base image shows until the tool is active.
		hideFrames();
	}
	
	private void hideFrames() {
		if (frames == null) {
			return;
		}
		for (int i = 0; i < frames.length; i++) {
			frames[i].setVisible(false);
		}
	}
	
	private void advanceFrame(float dt) {
		if (frames == null) {
			return;
		}
		// Countdown that starts at 0, so the first active tick advances at once; after that it
		// resets to 0.07 s, which at dt = 1/60 s is about every fifth call.
		frameTimer -= dt;
		if (frameTimer < 0) {
			frameTimer = 0.07f;
			// frameIndex wraps back to 0 after the last frame, and exactly one frame is visible
			// afterwards.
			if (++frameIndex >= frames.length) {		
				frameIndex = 0;
			}
			for (int i = 0; i < frames.length; i++) {
				frames[i].setVisible(i == frameIndex);
			}
		}
	}
	
	@Override
	public void animate(float dt) {
		if (active) {
			advanceFrame(dt);
		}
	}
	
	/**
	 * Shows the first frame at once, before animate ticks; frameIndex and frameTimer are not
	 * reset, so the loop resumes where it stopped.
	 */
	public void touchDown(float x, float y, Path path) {
		active = true;
		if (frames != null) {
			frames[0].setVisible(true);
		}
	}
	
	/**
	 * Lifting the finger stops the animation and hides the frames, leaving only the base image.
	 */
	public void touchUp(float x, float y, Path path) {
		active = false;
		hideFrames();
	}
	
	public StaticSprite[] getFrames() {
		return frames;
	}
	
	public StaticSprite getFirstSprite() {
		return baseSprite;
	}
	
	public Vector2 getOffset() {
		return offset;
	}

	/**
	 * Deactivating hides every frame as touchUp does; activating shows nothing until animate
	 * advances a frame.
	 */
	public void setActive(boolean active) {
		this.active = active;
		if (!active&&frames!=null) {
			for (int i = 0; i < frames.length; i++) {
				frames[i].setVisible(active);
			}
		}
	}
	
	public void setTipOffset(Vector2 p) {
		this.offset = p;
	}
}
