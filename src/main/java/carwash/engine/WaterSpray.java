/*
 * A positioned bitmap that draws itself onto a canvas at its x and y unless it is hidden.
 */
package carwash.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class WaterSpray {
	protected Bitmap bitmap;
	protected float x;
	protected float y;
	protected boolean visible = true;
	
	public WaterSpray(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		// Hidden sprays are skipped; visible starts true and no method here changes it.
		if (!visible) {
			return;
		}
		canvas.drawBitmap(bitmap, x, y, paint);
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setPosition(float x, float y) {
		setX(x);
		setY(y);
	}
	
	public void setY(float y) {
		this.y = y;
	}
}
