/*
 * Robolectric tests that play the washing scene through the real game activity. The static helpers
 * start the game and jump from the chooser to WASHING. They run frames and also step the scene by
 * extra time, and they send touches in game-layout coordinates. They also find child views of the
 * game layout and take pixel snapshots of a view. Each test first resets the game's statics and
 * gets a car already parked in the centre. It then checks what tool strokes, the auto wash and the
 * garage button do.
 */
package app.washing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.GameStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.carwash.select.VehicleSelectScene;
import app.minigames.PaintingScene;
import app.scene.GameSceneManager.SceneType;
import carwash.engine.Dimens;
import carwash.engine.PressableSprite;
import carwash.engine.SoundBank;
import carwash.render.WashOverlay;
import carwash.render.WashView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WashingTest {

    /** Resets the statics the game keeps between tests in one JVM. */
    public static void resetStatics() {
        VehicleSelectScene.selectedCar = 0;
        VehicleSelectScene.carsFinished = 0;
        // Cleared here so the wait at the end of washing() cannot pass at once on a value left
        // true by an earlier test.
        WashingScene.inputEnabled = false;
        PaintingScene.toolsEnabled = false;
        SoundBank.soundEnabled = true;
    }

    /** Starts the game, goes from the chooser to WASHING and waits until the car is in the centre. */
    public static WashingScene washing() {
        GameStart.start(SceneType.MENU);
        assertTrue(GameStart.runUntil(SceneType.MENU, 60000));
        // The scene manager is switched directly, without taps, first to the chooser and then to
        // washing.
        GameActivityY.getSceneManager().switchScene(SceneType.CHOOSE_VEHICLE, null);
        GameActivityY.getSceneManager().switchScene(SceneType.WASHING, null);
        assertTrue("car drove in", waitFor(() -> WashingScene.inputEnabled, 60000));
        return (WashingScene) GameActivityY.getSceneManager().getScene();
    }

    /** Runs frames, each also stepping the scene by a further 50 ms so the game runs faster than real time. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass adds a 0.05 s scene update on top of five real frames, so animations
            // finish in fewer passes. The loop still stops after millis of wall-clock time.
            GameActivityY.getSceneManager().getScene().update(0.05f);
            GameStart.runFrames(5);
        }
        // The condition is checked once more after the loop, so it still counts if it came true on
        // the last pass.
        return done.getAsBoolean();
    }

    public static boolean waitFor(SceneType scene, long millis) {
        return waitFor(() -> GameActivityY.getSceneManager().getSceneType() == scene, millis);
    }

    /** Sends one touch to the activity's window at a point of the game layout. */
    public static void touch(int action, float x, float y) {
        int[] at = new int[2];
        GameActivityY.getGameLayout().getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Callers give coordinates inside the game layout, so its offset in the window is added
        // before the event goes to the decor view.
        MotionEvent e = MotionEvent.obtain(now, now, action, x + at[0], y + at[1], 0);
        GameActivityY.instance.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** The shown button whose centre is nearest to (x, y). */
    public static View button(float x, float y) {
        ViewGroup layout = GameActivityY.getGameLayout();
        View best = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            // Only visible PressableSprite children count, and the comparison is strict, so on a
            // tie the earlier child wins. If none is visible the result is null, and tap(x, y)
            // then fails in cx.
            if (v instanceof PressableSprite && v.getVisibility() == View.VISIBLE
                    && (best == null || Math.hypot(cx(v) - x, cy(v) - y) < Math.hypot(cx(best) - x, cy(best) - y))) {
                best = v;
            }
        }
        return best;
    }

    public static void tap(float x, float y) {
        tap(button(x, y));
    }

    /** Taps a button at its on-screen centre. */
    public static void tap(View button) {
        touch(MotionEvent.ACTION_DOWN, cx(button), cy(button));
        touch(MotionEvent.ACTION_UP, cx(button), cy(button));
    }

    /**
     * Uses the position relative to the parent plus the translation, which is where the view is
     * drawn after sliding. For example, left 100, translation 20 and width 60 give 150.
     */
    private static float cx(View v) { return v.getLeft() + v.getTranslationX() + v.getWidth() / 2f; }

    private static float cy(View v) { return v.getTop() + v.getTranslationY() + v.getHeight() / 2f; }

    /** A finger stroke from (x1, y) to (x2, y). */
    public static void stroke(float x1, float x2, float y) {
        touch(MotionEvent.ACTION_DOWN, x1, y);
        // Ten evenly spaced moves; for 200 to 500 they fall at 230, 260 and so on up to 500, then
        // the finger lifts at x2.
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y);
        touch(MotionEvent.ACTION_UP, x2, y);
    }

    public static <T extends View> T find(Class<T> type, int index) {
        ViewGroup layout = GameActivityY.getGameLayout();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The post-decrement counts down only on matching children, so index n returns the
            // (n+1)-th view of that type in child order.
            if (type.isInstance(layout.getChildAt(i)) && index-- == 0) return type.cast(layout.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static int[] pixels(View v) {
        // ARGB_8888 keeps alpha, which the brush test compares. createBitmap throws if the view
        // has no width or height yet.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** Asserts that many pixels changed, all between view columns from and to (with the stroke's width). */
    public static void assertChangedWithin(int[] before, int[] after, int width, float from, float to) {
        int changed = 0;
        for (int i = 0; i < before.length; i++) {
            if (before[i] != after[i]) {
                changed++;
                // Pixels are in row-major order, so the column is the index modulo the width. Each
                // side has a 100-pixel margin for the stroke's width, so 200 to 500 accepts
                // columns 101 to 599.
                float x = i % width;
                assertTrue("changed pixel at x=" + x + " outside the stroke", x > from - 100 && x < to + 100);
            }
        }
        assertTrue("only " + changed + " pixels changed", changed > 2000);
    }

    private WashingScene scene;

    @Before
    public void setUp() {
        resetStatics();
        scene = washing();
    }

    /** Picks a tool with its button and waits until it has slid in. */
    private void pick(float buttonX) {
        // Using y 0 picks the visible button nearest the top edge at that x. The buttons are told
        // apart only by their horizontal position.
        tap(buttonX, 0);
        assertTrue("tool slid in", waitFor(() -> scene.ready, 20000));
    }

    @Test
    public void wispThenSprayerChangeTheBodyDirt() {
        WashView body = find(WashView.class, 0);
        // The stroke's x offsets from the view's translation are the same as the view columns
        // checked below, as long as the view's left edge is 0.
        float left = body.getTranslationX(), y = body.getTranslationY() + body.getHeight() / 2f;
        int[] dirty = pixels(body);
        pick(Dimens.screenWidth / 2f - Dimens.scaleUniform(190));
        stroke(left + 200, left + 500, y + 110);
        int[] foamed = pixels(body);
        assertChangedWithin(dirty, foamed, body.getWidth(), 200, 500);

        // Compared with the foamed snapshot, so only the second tool's changes are counted.
        pick(Dimens.screenWidth / 2f);
        stroke(left + 200, left + 500, y + 20);
        assertChangedWithin(foamed, pixels(body), body.getWidth(), 200, 500);
    }

    @Test
    public void brushCleansAWheel() {
        WashOverlay dirt = find(WashOverlay.class, 0);
        float x = dirt.getTranslationX(), y = dirt.getTranslationY() + dirt.getHeight() / 2f;
        int[] before = pixels(dirt);
        pick(Dimens.screenWidth / 2f + Dimens.scaleUniform(190));
        stroke(x + 40, x + dirt.getWidth() - 40, y + 80);
        int[] after = pixels(dirt);
        int cleaned = 0;
        // The unsigned shift takes the alpha byte, so a pixel counts as cleaned when its alpha
        // went down.
        for (int i = 0; i < before.length; i++) if (after[i] >>> 24 < before[i] >>> 24) cleaned++;
        assertTrue("only " + cleaned + " wheel pixels cleaned", cleaned > 2000);
    }

    /** The pixels of a view's private layer that still hold dirt (alpha above 0). */
    private static int dirtLeft(View view, String layer) throws Exception {
        // getDeclaredField only sees fields declared on the view's own runtime class, and it
        // throws NoSuchFieldException if the name is absent.
        Field field = view.getClass().getDeclaredField(layer);
        field.setAccessible(true);
        Bitmap b = (Bitmap) field.get(view);
        int dirt = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) >>> 24 > 0) dirt++;
        }
        return dirt;
    }

    @Test
    public void nextRunsTheAutoWashAndTheCarReachesPainting() throws Exception {
        // Picks the visible button nearest the top-right corner.
        tap(Dimens.screenWidth, 0);
        // once the sweep is over the car drives off to the right, still in washing
        float centre = scene.carArea.getX();
        // The car's position is read before the wait, so only movement past the centre ends it.
        assertTrue(waitFor(() -> scene.carArea.getX() > centre, 90000));
        // Still WASHING here, so the dirt layers below are read before the scene is left.
        assertEquals(SceneType.WASHING, GameActivityY.getSceneManager().getSceneType());
        assertEquals(0, dirtLeft(find(WashView.class, 0), "wisp"));
        // The four wheel overlays are taken in child order.
        for (int i = 0; i < 4; i++) assertEquals("wheel " + i, 0, dirtLeft(find(WashOverlay.class, i), "dirtBitmap"));
        assertTrue(waitFor(SceneType.PAINTING, 90000));
    }

    @Test
    public void garageReturnsToTheChooserWithTheMusicPlaying() {
        // Picks the visible button nearest the top-left corner.
        tap(0, 0);
        assertTrue(waitFor(SceneType.CHOOSE_VEHICLE, 20000));
        assertTrue(SoundBank.backgroundMusic.isPlaying());
    }

    @Test
    public void strokesAreRefusedUntilTheToolHasSlidIn() {
        WashView body = find(WashView.class, 0);
        float left = body.getTranslationX(), y = body.getTranslationY() + body.getHeight() / 2f + 110;
        int[] dirty = pixels(body);
        // No wait for scene.ready here, so the stroke arrives while the tool is still sliding in.
        // The snapshot must then be unchanged pixel for pixel.
        tap(Dimens.screenWidth / 2f - Dimens.scaleUniform(190), 0);
        stroke(left + 200, left + 500, y);
        assertArrayEquals("stroke before the wisp slid in", dirty, pixels(body));
    }
}
