package carwash.engine;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ElteTec.carwash.GameActivityY;

/**
 * ImageView that keeps a logical position separate from its drawn position. The drawn position is
 * the logical one plus an offset inherited from its parent group.
 */
public abstract class Sprite extends ImageView {
	/**
	 * Shown only when both its own flag and every ancestor's flag are true.
	 */
	protected boolean visible = true;
	protected boolean inheritedVisible = true;
	
	protected float offsetX;
	protected float offsetY;
	
	protected float logicalX;
	protected float logicalY;
	
	/**
	 * The velocity for X-axis translation of this object
	 */
	protected float velocityX;
	
	/**
	 * The velocity for Y-axis translation of this object
	 */
	protected float velocityY;
	
	/**
	 * The height, in pixels, of this Sprite
	 */
	protected int height;
	
	/**
	 * The width, in pixels, of this Sprite
	 */
	protected int width;
	
	/**
	 * Creates a {@link Sprite} given its filename.<br>
	 * The image will be loaded as an Android Bitmap and stored as the image
	 * for this object.
	 * @param filename the name of the file to load
	 */
	public Sprite(String filename, boolean mutable) {
		super(GameActivityY.instance);
		Bitmap bitmap = GameActivityY.getBitmapLoader().loadBitmap(filename, mutable);
		
		this.height = bitmap.getHeight();
		this.width = bitmap.getWidth();
		setImageBitmap(bitmap);
	}
	
	/**
	 * Creates a sprite without setting an image to be displayed.
	 * This constructor is meant only for classes that do the work of
	 * setting up an image to be displayed on their own.
	 * @param width - the width of this sprite
	 * @param height - the height of this sprite
	 */
	public Sprite(int width, int height) {
		super(GameActivityY.instance);
		
		this.height = height;
		this.width = width;
	}
	
	/**
	 * Creates a sprite without setting an image to be displayed,
	 * with width and height set to 0.
	 */
	public Sprite() {
		this(0, 0);
	}
	
	/**
	 * Creates a {@link Sprite} given an Android {@link Bitmap} object
	 * @param bitmap
	 */
	public Sprite(Bitmap bitmap) {
		super(GameActivityY.instance);
		
		this.height = bitmap.getHeight();
		this.width = bitmap.getWidth();
		setImageBitmap(bitmap);
	}
	
	/**
	 * Sets each velocity's sign toward (x, y) measured from the sprite's center. It then shrinks
	 * the slower axis so both reach the point together. Example: with speed 10 on both axes, a
	 * target 300 across and 100 down gives vx=10, vy=3.33.
	 */
	public void reflectVelocity(float x, float y) {
		float xResult = x - centerX();
		
		float yResult = y - centerY();
		
		// If the difference is 0, the result is the negated velocity. That is harmless because the
		// slide stops at once.
		velocityX = xResult * velocityX > 0 ? velocityX : -velocityX;
		
		velocityY = yResult * velocityY > 0 ? velocityY : -velocityY;
		
		if (Math.abs(xResult) > Math.abs(yResult)) {
			if (xResult != 0) {
				velocityY *= Math.abs(yResult) / Math.abs(xResult);
			}
		} else {
			if (yResult != 0) {
				velocityX *= Math.abs(xResult) / Math.abs(yResult);
			}
		}
	}
	
	public float centerX() {
		// Integer division: a width of 5 gives 2.
		return this.getX() + width / 2;
	}
	
	public float centerY() {
		return this.getY() + height / 2;
	}
	
	/**
	 * Returns the X coordinate where this sprite will be drawn in the View
	 */
	public float drawX() {
		return this.getX() + this.offsetX;
	}
	
	/**
	 * Returns the Y coordinate where this sprite will be drawn in the View
	 */
	public float drawY() {
		return this.getY() + this.offsetY;
	}
	
	/**
	 * Returns the height of this Sprite, in device pixels
	 */
	public int spriteHeight() {
		return height;
	}
	
	/**
	 * Returns the width of this Sprite, in device pixels
	 */
	public int spriteWidth() {
		return width;
	}
	
	/**
	 * Gets the logical x-component of this Sprite's position
	 */
	@Override
	public float getX() {
		return this.logicalX;
	}
	
	/**
	 * Gets the logical y-component of this Sprite's position
	 */
	@Override
	public float getY() {
		return this.logicalY;
	}
	
	public float getLogicalX() {
		return getX();
	}
	
	public float getLogicalY() {
		return getY();
	}

	/**
	 * Slides the sprite horizontally so that the center lies on the point specified in x<br>
	 * @param x The position of the vertical line to be centered
	 * @param delta The distance offset to slide
	 * @return true if the sprite has reached the point
	 */
	public boolean slideCenterX(float x, float delta) {
		return slideX(x - getWidth() / 2, delta);
	}
	
	/**
	 * Slides the sprite horizontally toward the given position by the distance specified
	 * @param destX The x-coordinate to slide to
	 * @param delta The distance to slide.  if the x-coordinate of destX is
	 * closer than delta, then destX is used instead.
	 * @return true if the sprite has reached the given position
	 * once this operation completes.
	 */
	public boolean slideX(float destX, float delta) {
		// The sign of delta picks the direction. A step that would reach or pass the target snaps
		// to it, so the sprite never overshoots.
		float next = getX() + delta;
		if (delta < 0) {
			if (next > destX) {
				setLogicalX(next);
				return false;
			} else {
				setLogicalX(destX);
				return true;
			}
		} else {
			if (next < destX) {
				setLogicalX(next);
				return false;
			} else {
				setLogicalX(destX);
				return true;
			}
		}
	}
	
	/**
	 * Slides the sprite vertically toward the given y-position by the distance specified.
	 * @param destY The y-coordinate to slide to
	 * @param delta The distance to slide.  if the y-coordinate of destY is
	 * closer than delta, then destY is used instead.
	 * @return true if the sprite has reached the given position
	 * once this operation completes.
	 */
	public boolean slideY(float destY, float delta) {
		float next = getY() + delta;
		if (delta < 0) {
			if (next > destY) {
				setLogicalY(next);
				return false;
			} else {
				setLogicalY(destY);
				return true;
			}
		} else {
			if (next < destY) {
				setLogicalY(next);
				return false;
			} else {
				setLogicalY(destY);
				return true;
			}
		}
	}
	
	protected void update(float delta) {
		if (this.inheritedVisible && this.visible) {
			animate(delta);
		}
	}
	
	public abstract void animate(float delta);
	
	/**
	 * Attaches this Sprite to the hierarchy of visible components<br>
	 * This method has no effect if the Sprite is already attached to
	 * the game view.
	 */
	public void attach() {
		if (this.getParent() == null) {
			// The layout size is taken from the sprite's width and height fields, not from the
			// bitmap.
			GameActivityY.getGameLayout().addView(this, width, height);
		}
	}
	
	/**
	 * Detaches this object from the hierarchy of visible components<br>
	 * This method has no effect if the Sprite is not attached.
	 */
	public void detach() {
		if (this.getParent() != null) {
			GameActivityY.getGameLayout().removeView(this);
		}
	}
	
	/**
	 * This method must be overridden to actually react to touch events!
	 */
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}
	
	/**
	 * Sets the velocity of this sprite
	 * @param x
	 * @param y
	 */
	public void setVelocity(float x, float y) {
		this.velocityX = x;
		this.velocityY = y;
	}
	
	/**
	 * Sets whether this Sprite should be visible.
	 * @param isVisible (default=true)
	 */
	public void setVisible(boolean isVisible) {
		this.visible = isVisible;
		this.setVisibility(this.visible && this.inheritedVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	protected void setInheritedVisible(boolean isVisible) {
		this.inheritedVisible = isVisible;
		this.setVisibility(this.visible && this.inheritedVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void setLogicalX(float x) {
		setX(x);
	}
	
	@Override
	public void setX(float x) {
		logicalX = x;
		// The logical value is stored, while the view is drawn at that value plus the offset.
		super.setX(x + this.offsetX);
	}
	
	@Override
	public void setY(float y) {
		logicalY = y;
		super.setY(y + this.offsetY);
	}
	
	public void setCenterX(float x) {
		this.setLogicalX(x - width / 2);
	}
	
	protected void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
		// Reapplies the current logical x so the drawn position picks up the new offset.
		this.setX(getX());
	}
	
	public void setLogicalPos(float x, float y) {
		setLogicalX(x);
		setLogicalY(y);
	}
	
	public void setCenterPos(float x, float y) {
		setCenterX(x);
		setCenterY(y);
	}
	
	public void setLogicalY(float y) {
		setY(y);
	}
	
	public void setCenterY(float y) {
		setLogicalY(y - height / 2);
	}
	
	protected void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
		this.setY(getY());
	}
	
}
