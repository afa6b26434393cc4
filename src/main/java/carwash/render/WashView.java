/*
 * Renders a car being washed, then painted, as stacked bitmaps clipped to the car's outline. The
 * constructor loads the car images and a dirt layer; touch strokes from `drawPathStroke`,
 * `endStroke` and `sprayAt` then change the working bitmaps through PorterDuff blends, and
 * `onDraw` stacks them per scene. Scene callbacks set up or drop layers as phases change.
 * `onWashingToolSelected` with WASHING_BRUSH must run before sticker work, and WASHING_AUTO_SHOWER
 * before `sprayAt`, since each creates the objects those calls use.
 */
package carwash.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.ElteTec.carwash.GameActivityY;

import app.scene.GameSceneManager;
import carwash.engine.AbstractTool.ToolType;
import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.Sprite;
import carwash.engine.WaterSpray;

public class WashView extends Sprite
{
    private int level;
    private ToolType tool;
    /**
     * Each bitmap here has a Canvas of the same prefix in the next line. `base` is not its own
     * bitmap but the same object as `wisp`, so brush and sticker strokes land on the dirt layer.
     */
    private Bitmap front, back, base, wisp, sprayer, foam, foamLayer, sticker, paintLayer, stickerLayer;
    private Canvas baseCanvas, wispCanvas, sprayerCanvas, foamLayerCanvas, paintLayerCanvas, stickerLayerCanvas;
    private WaterSpray spray;
    private Paint layerPaint, strokePaint, maskPaint, eraserPaint, sourcePaint, overlayPaint, dstAtopPaint;
    /**
     * Reused as the destination of each stroke's offset; `endStroke` replaces it after every
     * stroke.
     */
    private Path path = new Path();

    public WashView(final int level)
    {
        super(Dimens.scaleUniform(800), Dimens.scaleUniform(390));
        // Software rendering so the xfermode paints blend against this view's own drawn pixels
        // when the stacks are composited in onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.level = level;
        setTool(ToolType.NO_TOOL);
        // Order matters: `loadBack` needs `layerPaint` and `front`, and `initBase` aliases the
        // bitmap made by `initWisp`.
        initPaints();
        loadFront();
        loadBack(level);
        initWisp();
        initSprayerAndFoam();
        initBase(level);
        invalidate();
    }

    private void initWisp()
    {
        wisp = GameActivityY.getBitmapLoader().loadBitmap("washing_dirt_wisp.png", true);
        wispCanvas = new Canvas(wisp);
    }

    private void initSprayerAndFoam()
    {
        sprayer = GameActivityY.getBitmapLoader().loadBitmap("washing_dirt_sprayer.png", true);
        sprayerCanvas = new Canvas(sprayer);
        foam = GameActivityY.getBitmapLoader().loadBitmap("washing_foam.png", true);
        foamLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foamLayerCanvas = new Canvas(foamLayer);
    }

    private void loadFront()
    {
        front = GameActivityY.getBitmapLoader().loadBitmap("v_front_" + BitmapCache.frameName(level), false);
    }

    private void initBase(final int level)
    {
        base = wisp;
        baseCanvas = wispCanvas;
    }

    private void loadBack(final int level)
    {
        // Loaded mutable so `front` can be baked onto it; the result serves as the DST_IN mask in
        // `onDraw`, keeping only pixels where it is opaque.
        back = GameActivityY.getBitmapLoader().loadBitmap("v_back_" + BitmapCache.frameName(level), true);
        Canvas canvas = new Canvas(back);
        canvas.drawBitmap(front, 0, 0, layerPaint);
    }

    private Paint createStrokePaint(int color)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Wide rounded strokes at 120 scaled units, so touch paths read as broad swipes.
        paint.setPathEffect(new CornerPathEffect(100));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Dimens.scaleUniform(120));
        return paint;
    }

    private Paint createModePaint(int color, PorterDuff.Mode mode)
    {
        Paint paint = createStrokePaint(color);
        paint.setXfermode(new PorterDuffXfermode(mode));
        return paint;
    }

    private void initPaints()
    {
        layerPaint = new Paint();
        strokePaint = createStrokePaint(Color.BLACK);
        // DST_IN keeps the destination only where the source is opaque; DST_OUT erases where the
        // source is opaque; SRC_IN draws the source only over opaque destination; SRC_ATOP draws
        // the source over existing pixels without growing coverage.
        maskPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_IN);
        eraserPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_OUT);
        sourcePaint = createModePaint(Color.BLACK, PorterDuff.Mode.SRC_IN);
        overlayPaint = createModePaint(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        dstAtopPaint = createModePaint(Color.BLACK, PorterDuff.Mode.DST_ATOP);
    }

    private void initPaintLayers()
    {
        // Both layers are full view size; `paintLayer` collects the sticker texture and
        // `stickerLayer` the accumulated stroke mask.
        paintLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintLayerCanvas = new Canvas(paintLayer);
        stickerLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        stickerLayerCanvas = new Canvas(stickerLayer);
    }

    private void initWater()
    {
        Bitmap bitmap = GameActivityY.getBitmapLoader().loadBitmap("washing_water.png", false);
        spray = new WaterSpray(bitmap);
        // Starts one screen height above the view, out of sight until `sprayAt` moves it.
        spray.setPosition(0, -Dimens.screenHeight);
    }

    private int levelColor(final int level)
    {
        int colors[] = {
                Color.rgb(255, 0, 0),     //  1
                Color.rgb( 0, 123, 210),  //  2
                Color.rgb(255, 255, 255), //  3

                Color.rgb(255, 164, 0),   //  4
                Color.rgb(211, 79, 63),   //  5
                Color.rgb( 0, 181, 0),    //  6
                Color.rgb(255, 0, 0),     //  7
                Color.rgb(74, 122, 90),   //  8
                Color.rgb(205, 67, 165),  //  9
                Color.rgb(128, 79, 60),   // 10
                Color.rgb(212, 65, 16),   // 11
                Color.rgb(163, 25, 91),   // 12
                Color.rgb( 0, 128, 150),  // 13
                Color.rgb(255, 103, 53),  // 14
                Color.rgb(81, 154, 0),    // 15
                Color.rgb(243, 101,0),    // 16
                Color.rgb(255, 0, 0),     // 17
                Color.rgb( 0, 129, 246),  // 18
                Color.rgb(150,150,150),   // 19
                Color.rgb(255, 237, 0),   // 20
                Color.rgb(255, 255, 255)  // 21
        };
        // The level is used directly as the index, so valid values run from 0 to 20; level 4, for
        // example, returns rgb(211, 79, 63).
        return colors[level];
    }

    @Override
    public void animate(float delta)
    {
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        switch (GameActivityY.getSceneManager().getSceneType()) {
            case WASHING:
            {
                if (tool == ToolType.WASHING_AUTO_SHOWER) {
                    canvas.drawBitmap(back, 0, 0, layerPaint);
                    canvas.drawBitmap(wisp, 0, 0, layerPaint);
                    // SRC_ATOP keeps the water only where the car and dirt already cover the
                    // canvas.
                    spray.draw(canvas, overlayPaint);
                    // The final DST_IN pass trims everything drawn so far to the car's outline.
                    canvas.drawBitmap(back, 0, 0, maskPaint);
                } else {
                    canvas.drawBitmap(back, 0, 0, layerPaint);
                    canvas.drawBitmap(wisp, 0, 0, layerPaint);
                    canvas.drawBitmap(sprayer, 0, 0, layerPaint);
                    canvas.drawBitmap(back, 0, 0, maskPaint);
                }
            }  break;
            case PAINTING: {
                canvas.drawBitmap(base, 0, 0, layerPaint);
                // `front` and `spray` can be null here after phase and drying callbacks release
                // them.
                if (front != null) {
                    canvas.drawBitmap(front, 0, 0, layerPaint);
                }
                if (spray != null) {
                    spray.draw(canvas, overlayPaint);
                }
                canvas.drawBitmap(back, 0, 0, maskPaint);
            } break;
            case FINISH: {
                canvas.drawBitmap(base, 0, 0, layerPaint);
                canvas.drawBitmap(back, 0, 0, maskPaint);
            } break;
        }
    }

    public void drawPathStroke(final float x, final float y, Path stroke)
    {
        // Moves the screen-space stroke into view coordinates, writing the result into `path`.
        stroke.offset(-drawX(), -drawY(), path);

        switch (GameActivityY.getSceneManager().getSceneType()) {
            case WASHING: switch (tool) {
                case WASHING_WISP:
                    // The black stroke marks coverage; SRC_IN then fills only that coverage with
                    // the foam texture, and the whole accumulated foam layer is laid over the
                    // sprayer layer.
                    foamLayerCanvas.drawPath(path, strokePaint);
                    foamLayerCanvas.drawBitmap(foam, 0, 0, sourcePaint);
                    sprayerCanvas.drawBitmap(foamLayer, 0, 0, strokePaint);
                    break;
                case WASHING_SPRAYER:
                    // DST_OUT cuts the path out of both foam layers, so sprayed foam disappears
                    // and is not redrawn by later foam strokes.
                    sprayerCanvas.drawPath(path, eraserPaint);
                    foamLayerCanvas.drawPath(path, eraserPaint);
                    break;
            } break;
            case PAINTING: switch (tool) {
                case PAINTING_BRUSH:
                    // Paints in the current `setStrokeColor` colour straight onto the
                    // dirt-and-colour bitmap.
                    baseCanvas.drawPath(path, strokePaint);
                    break;
                case PAINTING_STICKER:
                    // Strokes build an alpha mask; SRC_IN shows the sticker only where the mask is
                    // opaque, so the stroke colour has no visible effect, and the masked sticker
                    // is copied onto the base.
                    stickerLayerCanvas.drawPath(path, strokePaint);
                    paintLayerCanvas.drawBitmap(stickerLayer, 0, 0, strokePaint);
                    paintLayerCanvas.drawBitmap(sticker, 0, 0, sourcePaint);
                    baseCanvas.drawBitmap(paintLayer, 0, 0, layerPaint);
                    break;
            } break;
        }
        invalidate();
    }

    public void endStroke(float x, float y, Path stroke)
    {
        switch (GameActivityY.getSceneManager().getSceneType()) {
            case WASHING: switch (tool) {
                case WASHING_WISP:
                    // On stroke end the foam area erases the dirt beneath it, so foamed dirt is
                    // gone once the foam is later sprayed off.
                    wispCanvas.drawBitmap(foamLayer, 0, 0, eraserPaint);
                    break;
            } break;
        }
        path = null;
        path = new Path();
    }

    public void sprayAt(final float x, final float y)
    {
        spray.setPosition(x - drawX(), y - drawY());
        if (GameActivityY.getSceneManager().getSceneType() == GameSceneManager.SceneType.WASHING) {
            // The spray bitmap's top-left lands at the touch point and erases dirt under it;
            // outside washing only the position moves.
            wispCanvas.drawBitmap(spray.getBitmap(), x - drawX(), y - drawY(), eraserPaint);
        }
        invalidate();
    }

    //================================================================================================
    // scene callbacks
    //================================================================================================

    public void onWashingToolSelected(ToolType tool)
    {
        switch (tool) {
            case WASHING_BRUSH:
                initPaintLayers();
                break;
            // Bakes the remaining foam into the dirt layer and releases the sprayer and foam
            // layers, after which `onDraw` draws water instead of the sprayer.
            case WASHING_AUTO_SHOWER: // merge sprayer to wisp
                wispCanvas.drawBitmap(sprayer, 0, 0, layerPaint);
                sprayer = null;
                sprayerCanvas = null;
                foam = null;
                foamLayer = null;
                foamLayerCanvas = null;
                initWater();
                break;
        }
    }

    public void onDryingToolSelected(ToolType tool)
    {
        switch (tool) {
            case PAINTING_AUTO_DRYING:
                // Dropping the spray hides it, since `onDraw` skips a null spray during painting.
                spray = null;
                break;
        }
    }

    public void onPhaseChanged(GameSceneManager.SceneType type)
    {
        switch (type) {
            case PAINTING:
                // Fills the dirt layer with the level's colour, covering any dirt left from
                // washing with an opaque colour.
                baseCanvas.drawColor(levelColor(level));
                break;
            case FINISH:
                // Bakes the front image into the base, so `onDraw` in FINISH needs only `base` and
                // `back`; every other working layer is released.
                baseCanvas.drawBitmap(front, 0, 0, layerPaint);
                front = null;
                wisp = null;
                wispCanvas = null;
                sprayer = null;
                sprayerCanvas = null;
                foam = null;
                foamLayer = null;
                foamLayerCanvas = null;
                spray = null;
                paintLayer = null;
                paintLayerCanvas = null;
                sticker = null;
                stickerLayer = null;
                stickerLayerCanvas = null;
                path = null;
                break;
        }
        invalidate();
    }

    public void setStrokeColor(final int color)
    {
        strokePaint.setColor(color);
    }

    public void loadSticker(final int index)
    {
        sticker = GameActivityY.getBitmapLoader().loadBitmap("painting_sticker_" + BitmapCache.frameName(index), true);
        // DST_ATOP with a fully transparent source leaves no pixels, clearing both layers so the
        // new sticker starts without an old mask; needs the layers from `initPaintLayers`.
        paintLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST_ATOP);
        stickerLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST_ATOP);
    }

    public void setTool(ToolType tool)
    {
        this.tool = tool;
    }
}
