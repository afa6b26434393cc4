/*
 * A fixed-size sprite that loads one tire bitmap, chosen from the vehicle type, and draws it
 * unscaled at its top-left corner.
 */
package carwash.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ElteTec.carwash.GameActivityY;

import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.StaticSprite;

public class Tire extends StaticSprite
{
 
	private Bitmap tireBitmap;
	private Paint tirePaint;

	public Tire(int type)
	{
		// Type 7 is 585 units wide and every other type 230, all 194 tall; WashOverlay uses the
		// same box, so its drawing lines up with this one.
		super(Dimens.scaleUniform(type == 7 ? 585 : 230), Dimens.scaleUniform(194));
		
		setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
		
		tirePaint = new Paint();
		
		String res = "vehicle_tire_" + BitmapCache.frameName(type);
		tireBitmap = GameActivityY.getBitmapLoader().loadBitmap(res, true);
		  
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(tireBitmap, 0f, 0f, tirePaint);
	}
}
