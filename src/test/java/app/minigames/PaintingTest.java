/*
 * Robolectric tests for the painting scene, reached by washing a car with WashingTest's helpers
 * and tapping next. Each test starts once the dryer has gone and tools are enabled. body is the
 * car's WashView, and (left, y) gives a line across it. The tests check that strokes change pixels
 * only after a tool has slid in, and only within the stroked x range. They also check that a disk
 * choice changes only the rear disks, that a sticker picked mid-stroke shows when the finger
 * lifts, and that next counts painted cars in preferences and logs analytics milestones.
 */
package app.minigames;

import static app.washing.WashingTest.assertChangedWithin;
import static app.washing.WashingTest.button;
import static app.washing.WashingTest.find;
import static app.washing.WashingTest.pixels;
import static app.washing.WashingTest.stroke;
import static app.washing.WashingTest.tap;
import static app.washing.WashingTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ElteTec.carwash.GameActivityY;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.carwash.select.ScenesTest;
import app.carwash.select.VehicleSelectScene;
import app.scene.GameSceneManager.SceneType;
import app.washing.WashingTest;
import carwash.engine.Dimens;
import carwash.engine.StaticSprite;
import carwash.render.WashView;
import carwash.render.WheelDisk;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingTest {
    /**
     * Preference key holding how many painted cars have been counted; each press of next raises it
     * by one.
     */
    private static final String COUNT = "select_content_unique_car_count";

    private WashView body;
    private float left, y;

    /** Washes the car with the auto wash and waits until the dryer has left the painted car. */
    @Before
    public void setUp() {
        WashingTest.resetStatics();
        WashingTest.washing();
        tap(Dimens.screenWidth, 0);
        assertTrue(waitFor(SceneType.PAINTING, 90000));
        assertTrue("dryer left", waitFor(() -> PaintingScene.toolsEnabled, 90000));
        body = find(WashView.class, 0);
        // left is the body's screen x; stroke x values are offsets from it, and the changed-pixel
        // checks use the same offsets inside the body's own pixels.
        left = body.getTranslationX();
        // y lies 90 scaled units below the body's vertical middle, the line every stroke follows.
        y = body.getTranslationY() + body.getHeight() / 2f + Dimens.scaleUniform(90);
    }

    /** Opens a board with its top button and, once grown, presses the board's button in the column. */
    private static void choose(float boardButtonX, int column) {
        tap(boardButtonX, 0);
        // Board cells sit at 10%, 30%, 50% and so on of screen width and at 35% of its height;
        // e.g. column 3 is at 0.7 times the width.
        View cell = button(Dimens.screenWidth * (0.1f + 0.2f * column), Dimens.screenHeight * 0.35f);
        // Waits until the cell's scale reaches exactly 1 before tapping it.
        assertTrue("board shown", waitFor(() -> cell.getScaleX() == 1f, 20000));
        tap(cell);
    }

    /** Waits until the chosen tool has slid in to its rest point. */
    private static void awaitTool() {
        View bar = find(PaintingToolBar.class, 0);
        // The bar rests at 40% of screen height, and exact equality means the slide has finished.
        assertTrue("tool slid in", waitFor(() -> bar.getTranslationY() == Dimens.screenHeight * 0.4f, 20000));
    }

    @Test
    public void aColourPaintsWhereTheBrushStrokesOnceItHasSlidIn() {
        int[] before = pixels(body);
        // Left board button, 190 scaled units left of centre, column 0.
        choose(Dimens.screenWidth / 2f - Dimens.scaleUniform(190), 0);
        stroke(left + 150, left + 350, y);
        // The same stroke is made twice: before awaitTool it must not change a pixel, and after it
        // the pixels change only within x 150 to 350.
        assertArrayEquals("stroke before the brush slid in", before, pixels(body));
        awaitTool();
        stroke(left + 150, left + 350, y);
        assertChangedWithin(before, pixels(body), body.getWidth(), 150, 350);
    }

    @Test
    public void aStickerPaintsWhereItStrokes() {
        // Middle board button, column 1.
        choose(Dimens.screenWidth / 2f, 1);
        awaitTool();
        int[] before = pixels(body);
        stroke(left + 450, left + 650, y);
        assertChangedWithin(before, pixels(body), body.getWidth(), 450, 650);
    }

    @Test
    public void aDiskChangesOnlyTheRearDisks() {
        Bitmap further = GameActivityY.getBitmapLoader().loadBitmap("vehicle_disk_further.png", false);
        Bitmap chosen = GameActivityY.getBitmapLoader().loadBitmap("vehicle_disk_3.png", false);
        List<WheelDisk> disks = new ArrayList<>();
        ViewGroup layout = GameActivityY.getGameLayout();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof WheelDisk) disks.add((WheelDisk) layout.getChildAt(i));
        }
        List<Boolean> front = new ArrayList<>();
        // Disks are taken in layout order; the first two show the further image and must keep it,
        // and the last two must take the chosen disk.
        for (WheelDisk disk : disks) front.add(image(disk).sameAs(further));
        assertEquals(Arrays.asList(true, true, false, false), front);
        // Right board button, 190 scaled units right of centre, column 3, checked against
        // vehicle_disk_3.
        choose(Dimens.screenWidth / 2f + Dimens.scaleUniform(190), 3);
        for (int i = 0; i < disks.size(); i++) {
            assertTrue("disk " + i, image(disks.get(i)).sameAs(front.get(i) ? further : chosen));
        }
    }

    private static Bitmap image(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void aStickerPickedWhileAFingerStrokesSlidesInWhenTheFingerLifts() {
        choose(Dimens.screenWidth / 2f - Dimens.scaleUniform(190), 0);
        awaitTool();
        View scene = GameActivityY.getSceneManager().getScene();
        long t = SystemClock.uptimeMillis();
        // The down event starts a stroke with the colour brush, and the sticker is then chosen
        // while that finger is still down.
        scene.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + 150, y, 0));
        choose(Dimens.screenWidth / 2f, 1); // a second finger picks a sticker
        scene.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + 150, y, 0));
        // Only after the up event is the sticker tool awaited at its rest point.
        awaitTool();
        Bitmap sticker = GameActivityY.getBitmapLoader().loadBitmap("painting_sticker.png", false);
        for (StaticSprite s : ScenesTest.views(StaticSprite.class)) {
            // Every sprite that shows the sticker image must be visible.
            if (s.getDrawable() instanceof BitmapDrawable && image(s).sameAs(sticker)) assertEquals(View.VISIBLE, s.getVisibility());
        }
    }

    @Test
    public void nextCountsThePaintedCarAndReachesFinish() {
        ShadowLog.clear();
        // Next is the top-right tap; it stores a count of 1 and logs a painted_car content event
        // first.
        tap(Dimens.screenWidth, 0);
        assertEquals(1, prefs().getInt(COUNT, 0));
        assertTrue(logs().get(0).contains("content_type=painted_car"));
        assertTrue(waitFor(SceneType.FINISH, 60000));
    }

    @Test
    public void milestonesFireAtOneToFiveTenFifteenTwentyAndTheSessionsFifth() {
        // Each stored value is the count before a press, and the press makes it count + 1.
        // milestone[i] is the suffix expected for that new count: e.g. stored 9 gives 10 and
        // select_content_unique_10, while stored 8 gives 9 and no milestone.
        int[] stored = {0, 1, 2, 3, 4, 5, 8, 9, 10, 14, 19, 20, 24};
        String[] milestone = {"one", "two", "three", "four", "five", null, null, "10", null, "15", "20", null, null};
        // With carsFinished starting at 2, the expected list also gets select_content_five on the
        // third press (i == 2).
        VehicleSelectScene.carsFinished = 2;
        for (int i = 0; i < stored.length; i++) {
            prefs().edit().putInt(COUNT, stored[i]).commit();
            ShadowLog.clear();
            // each press of next stands for one more painted car
            PaintingScene.toolsEnabled = true;
            tap(Dimens.screenWidth, 0);
            List<String> want = new ArrayList<>(Collections.singletonList("select_content"));
            if (milestone[i] != null) want.add("select_content_unique_" + milestone[i]);
            if (i == 2) want.add("select_content_five");
            assertEquals("stored count " + stored[i], want, events());
            assertEquals(stored[i] + 1, prefs().getInt(COUNT, 0));
        }
    }

    @Test
    public void garageReturnsToTheChooser() {
        // The top-left tap is expected to lead back to the vehicle chooser.
        tap(0, 0);
        assertTrue(waitFor(SceneType.CHOOSE_VEHICLE, 20000));
    }

    private static SharedPreferences prefs() {
        return GameActivityY.instance.getSharedPreferences("default", 0);
    }

    private static List<String> logs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only entries tagged FirebaseAnalytics are kept.
            if (item.tag.equals("FirebaseAnalytics")) out.add(item.msg);
        }
        return out;
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        // The event name is taken as the second space-separated word of each message.
        for (String msg : logs()) out.add(msg.split(" ")[1]);
        return out;
    }
}
