package carwash.engine;

import android.graphics.Bitmap;

public class StaticSprite extends Sprite {
	/**
	 * isStatic is passed unchanged to the bitmap loader.
	 */
	public StaticSprite(String filename, boolean isStatic) {
		super(filename, isStatic);
	}

	public StaticSprite(Bitmap b) {
		super(b);
	}
	
	public StaticSprite(int h, int w) {
		super(h, w);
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
