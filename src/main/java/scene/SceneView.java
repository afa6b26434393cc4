/*
 * Renders one scene as a stack of bitmaps and lets touch strokes and a moving water stamp edit
 * those bitmaps through Porter-Duff paints. During WASHING, strokes either lay foam onto the
 * sprayer layer or erase it. When a foam stroke ends, its foam area is cut out of the wisp layer,
 * and the water stamp erases the wisp layer directly after onToolSelected(WASHING_AUTO_SHOWER) has
 * baked the sprayer layer into it. onGameEvent(PAINTING) floods the wisp bitmap with a per-scene
 * colour, and from then on it is the background that brush and sticker strokes draw into. WASHING
 * and PAINTING frames end with a DST_IN pass of backBitmap, which trims the frame to the back
 * image's opaque shape.
 */
package scene;

import static game.BitmapCache.frameName;
import static carwash.engine.Dimens.scaleHeight;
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

import carwash.engine.Sprite;
import game.GameContext;
import carwash.engine.WaterSpray;
import game.WashTool.ToolType;
import app.face.FaceShape;
import app.face.FaceShapeTable;
import app.scene.GameSceneManager.SceneType;

public class SceneView extends Sprite {
	/**
	 * Reused stroke holder in view-local coordinates: onStrokeMove overwrites it from the
	 * screen-space path on every move, and onStrokeEnd swaps in a new one.
	 */
	private Path path = new Path();

	private int sceneIndex;
	private Bitmap stickerBitmap;
	private Bitmap anchorBitmap;
	private Bitmap backgroundBitmap;
	private Bitmap backBitmap;
	private Bitmap frontBitmap;
	private Bitmap wispBitmap;
	private Bitmap sprayerBitmap;
	private Bitmap foamBitmap;

	/**
	 * paintLayer and stickerLayer exist only after createPaintLayers runs; foamLayer is created
	 * blank with the other washing layers.
	 */
	private Bitmap paintLayer;
	private Bitmap stickerLayer;
	private Bitmap foamLayer;

	private Canvas backgroundCanvas;
	private Canvas wispCanvas;
	private Canvas sprayerCanvas;
	private Canvas foamCanvas;
	private Canvas paintCanvas;
	private Canvas stickerCanvas;

	private Paint brushPaint;
	private Paint basePaint;
	private Paint maskPaint;
	private Paint eraserPaint;
	private Paint srcInPaint;
	private Paint srcAtopPaint;
	private Paint dstAtopPaint;
	/**
	 * Water stamp: created by WASHING_AUTO_SHOWER and dropped by PAINTING_AUTO_DRYING or FINISH;
	 * the PAINTING branch of onDraw skips it when it is null.
	 */
	private WaterSpray waterWave;

	/**
	 * Computed once in the constructor, so anchors loaded later are drawn at the same top-left
	 * point.
	 */
	private float anchorX;
	private float anchorY;

	private ToolType currentTool;

	public SceneView(int sceneIndex) {
		super(scaleUniform(900), scaleUniform(600));
		// An offscreen software layer lets the DST_IN mask in onDraw composite against this view's
		// own pixels instead of whatever lies behind the view.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		this.sceneIndex = sceneIndex;
		// The anchor must be loaded before anchorX/anchorY are set, because they subtract half its
		// size to centre it on the left-ear point.
		loadAnchor(0);
		FaceShape sl = FaceShapeTable.getLayout(sceneIndex);
		// Worked example with unit scaling: a 900-wide view, an ear x of 100 and a 60-wide anchor
		// give anchorX = 450 + 100 - 30 = 520.
		anchorX = scaleUniform(900) / 2 + scaleHeight(sl.getLeftEar().getX())
				- anchorBitmap.getWidth() / 2;
		anchorY = scaleUniform(600) / 2 + scaleHeight(sl.getLeftEar().getY())
				- anchorBitmap.getHeight() / 2;
		setTool(ToolType.NO_TOOL);
		// Order matters: loadBackImage draws with basePaint and composites frontBitmap, so both
		// must exist first, and selectBackground aliases the wisp bitmap and canvas that
		// loadWispLayer creates.
		createPaints();
		loadFrontImage();
		loadBackImage(sceneIndex);
		loadWispLayer();
		loadSprayerLayers();
		selectBackground(sceneIndex);
		invalidate();
	}

	private void loadWispLayer() {
		wispBitmap = GameContext.getBitmapCache().loadBitmap(
				"washing_dirt_" + "wisp.png", true);
		wispCanvas = new Canvas(wispBitmap);
	}

	private void loadSprayerLayers() {
		sprayerBitmap = GameContext.getBitmapCache().loadBitmap(
				"washing_dirt_" + "sprayer.png", true);
		sprayerCanvas = new Canvas(sprayerBitmap);

		foamBitmap = GameContext.getBitmapCache().loadBitmap("washing_foam.png",
				true);
		// A blank view-sized layer rather than the cached foam texture, so the foam mask starts
		// fully transparent.
		foamLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		foamCanvas = new Canvas(foamLayer);
	}

	private void loadFrontImage() {
		frontBitmap = GameContext.getBitmapCache().loadBitmap(
				"v_front_" + frameName(sceneIndex), false);
	}

	private void selectBackground(int sceneIndex) {
		// The painting background is the wisp bitmap itself, so paint lands on the same pixels
		// that washing erased and that onGameEvent(PAINTING) floods.
		backgroundBitmap = wispBitmap;
		backgroundCanvas = wispCanvas;
	}

	private void loadBackImage(int sceneIndex) {
		backBitmap = GameContext.getBitmapCache().loadBitmap(
				"v_back_" + frameName(sceneIndex), true);
		// Merges the front image into backBitmap, which then serves as the alpha mask for every
		// DST_IN pass and is handed to ShellsView through getBackBitmap.
		Canvas canvas = new Canvas(backBitmap);
		canvas.drawBitmap(frontBitmap, 0, 0, basePaint);
	}

	/**
	 * Shared stroke geometry: round, anti-aliased, 120 units wide after scaling, with corners
	 * rounded by a 100-radius CornerPathEffect, so erasing follows the same footprint as drawing.
	 */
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

	/**
	 * The DST modes use only the source's alpha, so their black colour never shows; brushPaint's
	 * colour is the one that setBrushColor changes.
	 */
	private void createPaints() {
		basePaint = new Paint();
		brushPaint = createStrokePaint(Color.BLACK);
		maskPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_IN);
		eraserPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_OUT);
		srcInPaint = createModePaint(Color.BLACK, PorterDuff.Mode.SRC_IN);
		srcAtopPaint = createModePaint(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		dstAtopPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_ATOP);
	}

	/**
	 * Must run before any PAINTING_STICKER stroke or loadSticker call, since both draw into
	 * paintCanvas and stickerCanvas; StageController triggers it through
	 * onToolSelected(WASHING_BRUSH).
	 */
	private void createPaintLayers() {
		paintLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		paintCanvas = new Canvas(paintLayer);

		stickerLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		stickerCanvas = new Canvas(stickerLayer);
	}

	/**
	 * Parks the stamp one screen height up, out of view, until moveWater positions it.
	 */
	private void loadWaterSurface() {
		Bitmap bitmap = GameContext.getBitmapCache().loadBitmap("washing_water.png",false);
		waterWave = new WaterSpray(bitmap);
		waterWave.setPosition(0, -screenHeight);
	}

	/**
	 * Flood colour for onGameEvent(PAINTING); the table has ten entries, so a sceneIndex outside 0
	 * to 9 throws ArrayIndexOutOfBoundsException.
	 */
	private int paletteColor(int sceneIndex) {
		final int[] palette = {
		Color.rgb(0xff, 0x24, 0x24),Color.rgb(0xff,0xde,0x06),
		Color.rgb(0, 0x42,0x71),Color.rgb(0x5d,0xc0,0xe9),
		Color.rgb(0,0x59,0xa5),Color.rgb(0xff,0xfa,0x55),
		Color.rgb(0x95,0x42,0x0c),Color.rgb(0,0x53,0x90),
		Color.rgb(0x5a,0x7a,0x8f),Color.rgb(0xa1,0x42,0x00)};
		return palette[sceneIndex];
	}

	public void onStrokeMove(float x, float y, Path sp) {
		// Subtracts the view's draw position from the screen-space stroke, writing the result into
		// the reused path so that everything below works in view-local coordinates.
		sp.offset(-drawX(), -drawY(), path);
		switch (GameContext.getStage().getSceneType()) {
		case WASHING:
			switch (currentTool) {
			case WASHING_WISP:
				// Foam pass: the stroke is stamped opaquely into foamLayer, SRC_IN fills only
				// those pixels with the foam texture, and the accumulated foam is laid over the
				// sprayer layer.
				foamCanvas.drawPath(path, brushPaint);
				foamCanvas.drawBitmap(foamBitmap, 0, 0, srcInPaint);
				sprayerCanvas.drawBitmap(foamLayer, 0, 0, brushPaint);
				break;
			case WASHING_SPRAYER:
				// Erasing foamLayer as well means a later foam-stroke end no longer cuts this area
				// out of the wisp layer.
				sprayerCanvas.drawPath(path, eraserPaint);
				foamCanvas.drawPath(path, eraserPaint);
				break;
			default:
				break;
			}
			break;
		case PAINTING:
			switch (currentTool) {
			case PAINTING_BRUSH:
				backgroundCanvas.drawPath(path, brushPaint);
				break;
			case PAINTING_STICKER:
				// Sticker pass: the stroke mask grows in stickerLayer and is copied into
				// paintLayer, SRC_IN keeps only the sticker pixels inside it, and the result is
				// composited onto the background; stickerBitmap must already be set by
				// loadSticker.
				stickerCanvas.drawPath(path, brushPaint);
				paintCanvas.drawBitmap(stickerLayer, 0, 0, brushPaint);
				paintCanvas.drawBitmap(stickerBitmap, 0, 0, srcInPaint);
				backgroundCanvas.drawBitmap(paintLayer, 0, 0, basePaint);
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
		switch (GameContext.getStage().getSceneType()) {
		case WASHING:
			switch (currentTool) {
			case WASHING_WISP:
				// Removes the wisp dirt wherever foam has accumulated in foamLayer.
				wispCanvas.drawBitmap(foamLayer, 0, 0, eraserPaint);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		path = null;
		path = new Path();
	}

	public void moveWater(float x, float y) {
		// Water coordinates arrive in screen space and are made view-local, both for the stamp
		// position and for the erase.
		waterWave.setPosition(x - drawX(), y - drawY());
		// 根据局部位图擦擦擦！
		if (GameContext.getStage().getSceneType() == SceneType.WASHING) {
			// 直接擦除污渍图
			wispCanvas.drawBitmap(waterWave.getBitmap(), x - drawX(), y - drawY(),
					eraserPaint);
		}
		invalidate();
	}

	@Override
	public void animate(float df) {

	}

	public Bitmap getBackBitmap() {
		return backBitmap;
	}

	public void onStepChanged(ToolType step) {
		switch (step) {
		case PAINTING_AUTO_DRYING:
			// With the stamp gone, the PAINTING branch of onDraw stops drawing water.
			waterWave = null;
			break;
		default:
			break;
		}
	}

	public void onGameEvent(SceneType sceneType) {
		switch (sceneType) {
		case PAINTING:
			// 污渍擦干净了～，设置缺省背景
			backgroundCanvas.drawColor(paletteColor(sceneIndex));
			break;
		case FINISH:
			// 画画结束，叠上图案前景
			backgroundCanvas.drawBitmap(frontBitmap, 0, 0, basePaint);
			// Once the front image is merged, the FINISH branch of onDraw reads only
			// backgroundBitmap, backBitmap and anchorBitmap, so the other layers and the path are
			// released.
			frontBitmap = null;
			wispBitmap = null;
			wispCanvas = null;
			sprayerBitmap = null;
			sprayerCanvas = null;
			foamBitmap = null;
			foamLayer = null;
			foamCanvas = null;
			waterWave = null;
			paintLayer = null;
			paintCanvas = null;
			stickerBitmap = null;
			stickerLayer = null;
			stickerCanvas = null;
			path = null;
			break;
		default:
			break;
		}
		invalidate();
	}

	public void onToolSelected(ToolType toolType) {
		switch (toolType) {
		case WASHING_BRUSH:
			createPaintLayers();
			break;
		case WASHING_AUTO_SHOWER:
			// Bakes the remaining foam into the wisp layer before the sprayer and foam layers are
			// released; setTool(WASHING_AUTO_SHOWER) must follow before the next draw, because
			// only that draw branch skips sprayerBitmap.
			wispCanvas.drawBitmap(sprayerBitmap, 0, 0, basePaint);
			sprayerBitmap = null;
			sprayerCanvas = null;
			foamBitmap = null;
			foamLayer = null;
			foamCanvas = null;
			loadWaterSurface();
			break;
		default:
			break;
		}
	}

	public void setBrushColor(int color) {
		brushPaint.setColor(color);
	}

	public void loadAnchor(int index) {
		anchorBitmap = GameContext.getBitmapCache().loadBitmap("painting_anchor_" + index + ".png",
				true);
	}

	public void loadSticker(int index) {
		stickerBitmap = GameContext.getBitmapCache().loadBitmap(
				"painting_sticker_" + frameName(index), true);
		// DST_ATOP with a transparent source leaves zero alpha everywhere, which clears both
		// layers so the new sticker starts from an empty mask; createPaintLayers must have run
		// first.
		paintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST_ATOP);
		stickerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST_ATOP);
	}

	public void setTool(ToolType tool) {
		currentTool = tool;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		switch (GameContext.getStage().getSceneType()) {
		case WASHING:
			// Stacks the back image, the anchor, the remaining dirt and the foam, then the DST_IN
			// pass with backBitmap trims everything to the back image's shape.
			if (currentTool != ToolType.WASHING_AUTO_SHOWER) {
				// 污渍画面
				canvas.drawBitmap(backBitmap, 0, 0, basePaint);
				canvas.drawBitmap(anchorBitmap, anchorX, anchorY, basePaint);
				canvas.drawBitmap(wispBitmap, 0, 0, basePaint);
				canvas.drawBitmap(sprayerBitmap, 0, 0, basePaint);
				canvas.drawBitmap(backBitmap, 0, 0, maskPaint);
			} else {
				// 水画面
				canvas.drawBitmap(backBitmap, 0, 0, basePaint);
				canvas.drawBitmap(anchorBitmap, anchorX, anchorY, basePaint);
				canvas.drawBitmap(wispBitmap, 0, 0, basePaint);
				// SRC_ATOP lets the water show only over pixels that are already drawn.
				waterWave.draw(canvas, srcAtopPaint);
				canvas.drawBitmap(backBitmap, 0, 0, maskPaint);
			}
			break;
		case PAINTING:
			canvas.drawBitmap(backgroundBitmap, 0, 0, basePaint);
			// Skipped once onGameEvent(FINISH) has released the front image.
			if (frontBitmap != null) {
				canvas.drawBitmap(frontBitmap, 0, 0, basePaint);
			}
			canvas.drawBitmap(anchorBitmap, anchorX, anchorY, basePaint);
			// 水画面
			if (waterWave != null) {
				waterWave.draw(canvas, srcAtopPaint);
			}
			canvas.drawBitmap(backBitmap, 0, 0, maskPaint);

			break;
		case FINISH:
			canvas.drawBitmap(backgroundBitmap, 0, 0, basePaint);
			canvas.drawBitmap(backBitmap, 0, 0, maskPaint);
			// The anchor is drawn after the mask here, so unlike in the other branches it is not
			// clipped to the back image.
			canvas.drawBitmap(anchorBitmap, anchorX, anchorY, basePaint);
			break;
		default:
			break;
		}
	}

}
