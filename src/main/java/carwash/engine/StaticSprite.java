/*
 * A sprite with an empty animate, for images that never move on their own; update is final, so
 * subclasses such as PressableSprite keep the visibility check before animate.
 */
package carwash.engine;

import android.graphics.Bitmap;

public class StaticSprite extends Sprite {
	public StaticSprite(String filename, boolean mutable) {
		super(filename, mutable);
	}

	public StaticSprite(Bitmap b) {
		super(b);
	}
	
	public StaticSprite(int width, int height) {
		super(width, height);
	}
	
	@Override
	protected final void update(float delta) {
		super.update(delta);
	}
	
	@Override
	protected void setInheritedVisible(boolean isVisible) {
		super.setInheritedVisible(isVisible);
	}
	
	@Override
	public void animate(float delta) {
		
	}
	
}
