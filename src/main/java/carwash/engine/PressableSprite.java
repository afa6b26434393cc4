/*
 * A static sprite that grows slightly while a finger is down on it and calls onReleased when the
 * finger lifts without the press being cancelled. onTouchEvent tracks the pressed flag, and
 * pressScale, cancelPress and releaseScale share a base scale captured on first use plus the
 * horizontal flip sign.
 */
package carwash.engine;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public abstract class PressableSprite extends StaticSprite {
	private float flipScale = 1.0f;
	private float scaleYFactor = 1.0f;

	/**
	 * Creates a PressableSprite using the Bitmap given
	 */
	public PressableSprite(Bitmap b) {
		super(b);
	}

	/**
	 * Creates a pressable sprite of the filename
	 */
	public PressableSprite(String filename) {
		super(filename, false);
	}

	public abstract void onReleased();
	
	private boolean pressed;
	/**
	 * -1 marks not yet captured; the base is the absolute current scale, taken once, so a flipped
	 * sprite still gets a positive base.
	 */
	private float baseScaleX = -1;
	private float baseScaleY = -1;
	
	protected void pressScale() {
		SoundBank.playSound(SoundBank.buttonSoundId);
		if (baseScaleX < 0) {
			baseScaleX = Math.abs(this.getScaleX());
		}
		if (baseScaleY < 0) {
			baseScaleY = Math.abs(this.getScaleY());
		}
		
		// scale up by 0.05
		setScaleX((baseScaleX + 0.05f) * flipScale);
		setScaleY((baseScaleY + 0.05f) * scaleYFactor);
	}
	
	protected void cancelPress() {
		if (baseScaleX < 0) {
			baseScaleX = Math.abs(this.getScaleX());
		}
		if (baseScaleY < 0) {
			baseScaleY = Math.abs(this.getScaleY());
		}
		
		setScaleX(baseScaleX * flipScale);
		setScaleY(baseScaleY * scaleYFactor);
	}
	
	protected void releaseScale() {
		if (baseScaleX < 0) {
			baseScaleX = Math.abs(this.getScaleX());
		}
		if (baseScaleY < 0) {
			baseScaleY = Math.abs(this.getScaleY());
		}
		
		// restore the base scale
		setScaleX(baseScaleX * flipScale);
		setScaleY(baseScaleY * scaleYFactor);
		
		onReleased();
	}
	
	public void setFlipped(boolean flipped) {
		this.flipScale = flipped ? -1.0f : 1.0f;
		setScaleX(Math.abs(getScaleX()) * flipScale);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motion) {
		int action = motion.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.pressed = true;
			pressScale();
			break;
		case MotionEvent.ACTION_UP:
			if (this.pressed) {
				this.pressed = false;
				releaseScale();
				
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (this.pressed) {
				this.pressed = false;
				cancelPress();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging outside 0..width or 0..height cancels without onReleased, so a later
			// ACTION_UP does nothing.
			if (motion.getX() > getWidth() || motion.getX() < 0 || motion.getY() > getHeight() || motion.getY() < 0) {
				if (this.pressed) {
					this.pressed = false;
					cancelPress();
				}
			}
		}
		// Always true, so the view keeps receiving the rest of each gesture after ACTION_DOWN.
		return true;
	}

}
