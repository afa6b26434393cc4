/*
 * Keeps an erasable dirt layer for one wheel and draws it clipped to the tire's shape. The dirt is
 * copied into a private mutable bitmap, and brush paths and the water spray cut holes in it with
 * DST_OUT, but only in the WASHING scene; in PAINTING the spray is only drawn. onDraw lays down
 * the dirt, then the spray if there is one, then the tire bitmap with DST_IN, so anything outside
 * the tire's opaque pixels is dropped. The spray exists from startShower until clearSpray.
 */
package carwash.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.ElteTec.carwash.GameActivityY;

import app.scene.GameSceneManager.SceneType;
import carwash.engine.AbstractTool.ToolType;
import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.StaticSprite;
import carwash.engine.WaterSpray;

public class WashOverlay extends StaticSprite
{
	private Bitmap dirtBitmap;
	private Canvas dirtCanvas;
	  
	private Paint bodyPaint;
	private Paint dirtPaint;
	private Paint tirePaint;
	private Paint erasePaint;
	private Paint fillPaint;

	private Bitmap tireBitmap;
	 
	private Path brushPath = new Path();
	
	private WaterSpray waterSpray;
	  
    private ToolType tool;  
    
	 public WashOverlay(int type)
	{
		// Same box as Tire, so the dirt and the tire mask line up.
		super(Dimens.scaleUniform(type == 7 ? 585 : 230), Dimens.scaleUniform(194));
		
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		  
		// The paints must be created first, because loadDirtBitmap copies through dirtPaint.
		createPaints();
		setTool(ToolType.NO_TOOL);
		loadTireBitmap(type);
		loadDirtBitmap(type);
		 
		invalidate();
	}
	
 	
	private void loadDirtBitmap(int type)
	{
		Bitmap data = null;
		
		 if (type == 7) data = GameActivityY.getBitmapLoader().loadBitmap("washing_dirt_brush.png", true);
		 else data = GameActivityY.getBitmapLoader().loadBitmap("washing_dirt_brush_def.png", true);
		 
		// Canvas needs a mutable bitmap, so the loaded dirt is copied into a new ARGB_8888 bitmap,
		// and the loaded one is left unchanged.
		dirtBitmap = Bitmap.createBitmap(data.getWidth(), data.getHeight(), Bitmap.Config.ARGB_8888);
		dirtCanvas= new Canvas(dirtBitmap);
		   
		// DST_ATOP onto a fully transparent target gives alpha Sa and colour Sc, so this is a
		// plain copy.
		dirtCanvas.drawBitmap(data, 0, 0, dirtPaint);
	}
	
	/**
	 * Every mask paint shares this round, antialiased 120-unit stroke with corners rounded at
	 * radius 100; through the xfermodes, only the paint's alpha matters.
	 */
	private Paint createStrokePaint(int color)
	{
		Paint ret = new Paint();
		
		ret.setAntiAlias(true);
		ret.setColor(color);
		ret.setPathEffect(new CornerPathEffect(100));
		ret.setStyle(Style.STROKE);
		ret.setStrokeJoin(Join.ROUND);
		ret.setStrokeCap(Cap.ROUND);
		ret.setStrokeWidth(Dimens.scaleUniform(120));
		
		return ret;
	}
	
	private Paint createMaskPaint(int color, PorterDuff.Mode mode)
	{
		Paint ret = createStrokePaint(color);
		ret.setXfermode(new PorterDuffXfermode(mode));
		
		return ret;
	}
	
	private void createPaints()
	{
		bodyPaint = new Paint();
		dirtPaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.DST_ATOP);
		// DST_IN keeps what is already drawn only where the tire is opaque, and DST_OUT clears the
		// dirt wherever the stroke or spray is opaque.
		tirePaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.DST_IN);
		erasePaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.DST_OUT);
		fillPaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.SRC_IN);
	}

	private void createWaterSpray()
	{
		Bitmap data = GameActivityY.getBitmapLoader().loadBitmap("washing_water.png", false);
		waterSpray = new WaterSpray(data);
		waterSpray.setPosition(0,-Dimens.screenHeight); 
	} 
    

	private void loadTireBitmap(int type)
	{
		String fileName = "vehicle_tire_" + BitmapCache.frameName(type);
		tireBitmap = GameActivityY.getBitmapLoader().loadBitmap(fileName, true);
	}
  
	public void erasePath(float x, float y, Path path)
	{
		  
		// Shifts the screen-space path into this view's coordinates, writing the result into
		// brushPath and leaving the caller's path unchanged.
		path.offset(-drawX(), -drawY(), brushPath);
		  
		switch(GameActivityY.getSceneManager().getSceneType())
		{ 
		// Only the washing brush erases dirt.
		case WASHING: {if (tool == ToolType.WASHING_BRUSH) 
			dirtCanvas.drawPath(brushPath, erasePaint);  
		    
		}break;
		
		default:break;
		} 
		
		invalidate();
	}
	  
	public void resetPath(float x, float y, Path path)
	{
		brushPath = null;
		brushPath = new Path();
	}
	
	/**
	 * startShower must have run first, since the spray is used without a null check. For example,
	 * x 640 with drawX 500 puts the spray at local x 140.
	 */
	public void washAt(float x, float y)
	{
		waterSpray.setPosition(x - drawX(), y - drawY());
		if (GameActivityY.getSceneManager().getSceneType() == SceneType.WASHING)
           dirtCanvas.drawBitmap(waterSpray.getBitmap(), x - drawX(), y - drawY(), erasePaint);
		invalidate();
	}
	
	public void clearSpray(ToolType requester)
	{
		switch(requester)
		{
		case PAINTING_AUTO_DRYING:
			
			// After this, PAINTING draws no spray, and washAt would need startShower again.
			waterSpray = null;
			
			break;
			
	 
		default:break;
		}
	}
	
	public void startShower(ToolType requester)
	{
		
		switch(requester)
		{
		case WASHING_AUTO_SHOWER:
			
			createWaterSpray();
			
			break;
			
	 
		default:break;
		}
	}
	
	public void setTool(ToolType tool)
	{
		this.tool = tool;
	}
	  
	@Override
	protected void onDraw(Canvas canvas)
	{
			switch(GameActivityY.getSceneManager().getSceneType())
		 {
		   	case WASHING: {
          // This branch draws the spray without a null check, so the tool may be
          // WASHING_AUTO_SHOWER only after startShower.
          if (tool == ToolType.WASHING_AUTO_SHOWER)
          {
          canvas.drawBitmap(dirtBitmap, 0, 0, bodyPaint);
          waterSpray.draw(canvas,bodyPaint);
        canvas.drawBitmap(tireBitmap, 0, 0, tirePaint);

      } else { 
        canvas.drawBitmap(dirtBitmap, 0, 0, bodyPaint);
        canvas.drawBitmap(tireBitmap, 0, 0, tirePaint);
      }
       
   	     	}break;
   	     	
   	     	case PAINTING: {
   	      canvas.drawBitmap(dirtBitmap, 0, 0, bodyPaint);
   	        
   	     	 
   	      if (waterSpray != null) waterSpray.draw(canvas, bodyPaint);
   	   
   	      canvas.drawBitmap(tireBitmap, 0, 0, tirePaint);
   	     	}
   	     	
   	     	default:break;
	    }

}
}
