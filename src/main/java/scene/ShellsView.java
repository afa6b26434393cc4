/*
 * Draws a strip of shells over the bottom of a scene and lets washing remove it: brush strokes
 * with WASHING_BRUSH and the passing water stamp both erase the shells bitmap through a DST_OUT
 * paint. The scene's back bitmap, passed to the constructor, is drawn with DST_IN and its bottom
 * edge aligned to the strip's, so the shells are cut to the scene outline. The water stamp serves
 * only as an eraser and onDraw never draws it.
 */
package scene;

import static carwash.engine.Dimens.scaleUniform;
import static carwash.engine.Dimens.screenHeight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import game.GameContext;
import carwash.engine.StaticSprite;
import carwash.engine.WaterSpray;
import game.WashTool.ToolType;
import app.scene.GameSceneManager.SceneType;

public class ShellsView extends StaticSprite {
	/**
	 * Reused stroke holder in view-local coordinates, overwritten on each move and replaced when a
	 * stroke ends.
	 */
	private Path path = new Path();
	private Bitmap shellsBitmap;
	private Paint brushPaint;
	private Paint basePaint;
	private Paint maskPaint;
	private Paint eraserPaint;
	private Paint srcInPaint;
	private Canvas shellsCanvas;
	private WaterSpray waterWave;
	private Bitmap backBitmap;

	private ToolType currentTool;

	public ShellsView(Bitmap backBitmap) {
		super(scaleUniform(900), scaleUniform(130));
		this.backBitmap = backBitmap;
		// A software layer lets the DST_IN mask composite against this view's own pixels.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		createPaints();
		setTool(ToolType.NO_TOOL);
		loadShellsLayer();
		invalidate();
	}

	private void loadShellsLayer() {
		shellsBitmap = GameContext.getBitmapCache().loadBitmap("seashells.png",
				true);
		// Erasing works directly on the bitmap that loadBitmap returned through this canvas.
		shellsCanvas = new Canvas(shellsBitmap);
	}

	private Paint createStrokePaint(int paintColor) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(paintColor);
		paint.setPathEffect(new CornerPathEffect(100));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(scaleUniform(120));
		return paint;
	}

	private Paint createModePaint(int color, PorterDuff.Mode mode) {
		Paint paint = createStrokePaint(color);
		paint.setXfermode(new PorterDuffXfermode(mode));
		return paint;
	}

	private void createPaints() {
		basePaint = new Paint();
		brushPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_ATOP);
		maskPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_IN);
		eraserPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_OUT);
		srcInPaint = createModePaint(Color.BLACK, PorterDuff.Mode.SRC_IN);
	}

	private void loadWaterSurface() {
		Bitmap bitmap = GameContext.getBitmapCache().loadBitmap("washing_water.png",false);
		waterWave = new WaterSpray(bitmap);
		waterWave.setPosition(0, -screenHeight);
	}

	public void onStrokeMove(float x, float y, Path sp) {
		// Converts the screen-space stroke to view-local coordinates by subtracting the draw
		// position.
		sp.offset(-drawX(), -drawY(), path);
		switch (GameContext.getStage().getSceneType()) {
		case WASHING:
			switch (currentTool) {
			case WASHING_BRUSH:
				// Only the brush in the WASHING scene touches the shells; every other case just
				// redraws.
				shellsCanvas.drawPath(path, eraserPaint);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		invalidate();
	}

	public void onStrokeEnd(float x, float y, Path sp) {
		path = null;
		path = new Path();
	}

	public void moveWater(float x, float y) {
		// The stamp is only positioned here for its use as an eraser, since onDraw never draws it.
		waterWave.setPosition(x - drawX(), y - drawY());
		// 根据局部位图擦擦擦！
		if (GameContext.getStage().getSceneType() == SceneType.WASHING) {
			// 直接擦除污渍图
			shellsCanvas.drawBitmap(waterWave.getBitmap(), x - drawX(), y - drawY(),
					eraserPaint);
		}
		invalidate();
	}

	public void onToolSelected(ToolType toolType) {
		switch (toolType) {
		case WASHING_AUTO_SHOWER:
			loadWaterSurface();
			break;
		default:
			break;
		}
	}

	public void setTool(ToolType tool) {
		currentTool = tool;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Aligns the bottoms of the mask and the strip: with a 130-high shells bitmap and a
		// 600-high back bitmap, brokenTop is -470, so only the back image's last 130 rows overlap
		// the strip.
		float brokenTop=shellsBitmap.getHeight()-backBitmap.getHeight();
		switch (GameContext.getStage().getSceneType()) {
		case WASHING:
			if (currentTool != ToolType.WASHING_AUTO_SHOWER) {
				// 污渍画面
				canvas.drawBitmap(shellsBitmap, 0, 0, basePaint);
				canvas.drawBitmap(backBitmap, 0, brokenTop, maskPaint);
			} else {
				// 水画面
				canvas.drawBitmap(shellsBitmap, 0, 0, basePaint);
				canvas.drawBitmap(backBitmap, 0, brokenTop, maskPaint);
			}
			break;
		case PAINTING:
			canvas.drawBitmap(shellsBitmap, 0, 0, basePaint);
			canvas.drawBitmap(backBitmap, 0, brokenTop, maskPaint);
			break;
		// FINISH and any other scene type draw nothing, leaving the strip blank.
		default:
			break;
		}
	}
}
