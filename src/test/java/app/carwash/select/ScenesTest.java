/*
 * Robolectric tests that drive the real activity through its scenes with synthetic touches, then
 * check the scene manager and the views in the game layout. The static helpers views, press, drag
 * and settle are also used by other tests. The tests move between preload, menu, vehicle chooser,
 * washing and finish. They check swipe wrap-around, locking by a shared preference, the finish
 * button and the no-ads button. selectedCar is reset before each test because it is static and
 * tests set it before opening the chooser.
 */
package app.carwash.select;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuScene;
import app.preload.PreloadScene;
import app.scene.GameSceneManager.SceneType;
import carwash.engine.Dimens;
import carwash.engine.PressableSprite;
import carwash.engine.StaticSprite;
import carwash.render.Vehicle;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScenesTest {

    @Before
    public void reset() {
        VehicleSelectScene.selectedCar = 0;
    }

    /**
     * Collects the game layout's direct children that are instances of type, in child order;
     * nested views are not searched.
     */
    public static <T> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        ViewGroup layout = GameActivityY.getGameLayout();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (type.isInstance(layout.getChildAt(i))) found.add(type.cast(layout.getChildAt(i)));
        }
        return found;
    }

    /**
     * Down and up at the same instant and at local point (1,1), so the view sees a tap at its own
     * top-left corner.
     */
    public static void press(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A finger from fromX to toX on the chooser (equal x is a tap). */
    public static void drag(float fromX, float toX) {
        // Both events go straight to the current scene's onTouchEvent at y = 360, the vertical
        // middle of the 720-high screen, with the up event 80 ms after the down.
        long t = SystemClock.uptimeMillis();
        View scene = GameActivityY.getSceneManager().getScene();
        scene.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 360, 0));
        scene.onTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, 360, 0));
    }

    /** Runs frames until the carousel shows one car again, i.e. the slide is over. */
    public static void settle() {
        // Polls in batches of 20 frames for at most 15 s of wall time, then asserts that the slide
        // really ended rather than timing out.
        long end = System.currentTimeMillis() + 15000;
        while (views(CarView.class).size() != 1 && System.currentTimeMillis() < end) GameStart.runFrames(20);
        assertEquals(1, views(CarView.class).size());
    }

    static void openChooser() {
        // Starts at the menu and asks the activity to open the chooser directly, waiting up to 10
        // s for the scene switch.
        GameStart.start(SceneType.MENU);
        GameActivityY.instance.openChooseVehicle();
        assertTrue(GameStart.runUntil(SceneType.CHOOSE_VEHICLE, 10000));
    }

    @Test
    public void startsOnPreloadReachesMenuAndPlayOpensChooser() {
        ActivityController<GameActivityY> c = GameStart.create();
        assertEquals(SceneType.PRELOAD, GameActivityY.getSceneManager().getSceneType());
        assertTrue(GameActivityY.getSceneManager().getScene() instanceof PreloadScene);
        // Preload is checked before the lifecycle advances; afterwards frames run until the menu
        // appears.
        c.start().resume().visible();
        assertTrue(GameStart.runUntil(SceneType.MENU, 10000));
        MenuScene menu = (MenuScene) GameActivityY.getSceneManager().getScene();
        // Presses every menu button except no-ads; the chooser must open from one of them.
        for (PressableSprite b : views(PressableSprite.class)) {
            if (b != menu.getMenuNoAds()) press(b);
        }
        assertTrue(GameStart.runUntil(SceneType.CHOOSE_VEHICLE, 10000));
        assertTrue(GameActivityY.getSceneManager().getScene() instanceof VehicleSelectScene);
    }

    @Test
    public void swipesMoveBothWaysAndWrapAtTheEnds() {
        // Starts on the last of the 20 cars (indices 0 to 19), so the first swipe crosses the
        // wrap.
        VehicleSelectScene.selectedCar = 19;
        openChooser();
        drag(300, 900); // finger right: MOVE_TO_RIGHT, the next car, 19 wraps to 0
        assertEquals(0, VehicleSelectScene.selectedCar);
        // Each swipe is followed by settle, so the next one starts with a single car shown.
        settle();
        drag(900, 300); // finger left: MOVE_TO_LEFT, the previous car, 0 wraps to 19
        assertEquals(19, VehicleSelectScene.selectedCar);
        settle();
        drag(900, 300);
        assertEquals(18, VehicleSelectScene.selectedCar);
        settle();
        drag(300, 900);
        assertEquals(19, VehicleSelectScene.selectedCar);
        settle();
    }

    @Test
    public void tapOnUnlockedCarWashesThatCarAndLockedCarStays() {
        VehicleSelectScene.selectedCar = 7;
        openChooser();
        // Disks are counted by bitmap content with sameAs, not by object identity.
        Bitmap disk = GameActivityY.getBitmapLoader().loadBitmap("vehicle_disk_3.png", false);
        int disks = 0; // car 7's rear set: five of its own disks along the tire
        for (StaticSprite s : views(StaticSprite.class)) {
            if (s.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) s.getDrawable()).getBitmap().sameAs(disk)) disks++;
        }
        assertEquals(5, disks);
        // With machines_7 set to false, a tap at the centre leaves the chooser in place.
        GameActivityY.instance.getSharedPreferences("default", 0).edit().putBoolean("machines_7", false).commit();
        // Equal x makes this a tap at the screen centre (640, 360).
        drag(640, 640);
        assertEquals(SceneType.CHOOSE_VEHICLE, GameActivityY.getSceneManager().getSceneType());

        GameActivityY.instance.unlockMachines();
        // vehicleType is set to -1 first, so a 7 afterwards can only come from this tap.
        Vehicle.vehicleType = -1;
        drag(640, 640);
        assertEquals(SceneType.WASHING, GameActivityY.getSceneManager().getSceneType());
        assertEquals(7, Vehicle.vehicleType);
    }

    @Test
    public void finishNextButtonDrivesCarOffRightAndBackToChooser() {
        GameStart.start(SceneType.MENU);
        Vehicle car = new Vehicle(3);
        // The finish scene gets the car directly, and frames then run until it reaches the
        // horizontal centre.
        GameActivityY.getSceneManager().switchScene(SceneType.FINISH, car);
        float centre = Dimens.screenWidth / 2;
        long end = System.currentTimeMillis() + 15000;
        while (car.getX() != centre && System.currentTimeMillis() < end) GameStart.runFrames(20);
        assertEquals(centre, car.getX(), 0f);
        GameStart.runFrames(300); // it waits at the centre for the button
        assertEquals(SceneType.FINISH, GameActivityY.getSceneManager().getSceneType());
        assertEquals(centre, car.getX(), 0f);

        // The finish scene's only pressable sprite is the next button.
        List<PressableSprite> buttons = views(PressableSprite.class);
        assertEquals(1, buttons.size());
        press(buttons.get(0));
        assertTrue(GameStart.runUntil(SceneType.CHOOSE_VEHICLE, 15000));
        // By the time the chooser opens, the car has moved to or past the right edge.
        assertTrue(car.getX() >= Dimens.screenWidth);
    }

    @Test
    public void noAdsButtonHiddenOnceNoadsIsSet() {
        GameStart.start(SceneType.MENU);
        MenuScene menu = (MenuScene) GameActivityY.getSceneManager().getScene();
        assertEquals(View.VISIBLE, menu.getMenuNoAds().getVisibility());
        // The menu is opened again after noads is set, and the new scene is fetched, because the
        // old MenuScene reference is not rechecked.
        GameActivityY.instance.getSharedPreferences("default", 0).edit().putBoolean("noads", true).commit();
        GameActivityY.instance.openMenu();
        menu = (MenuScene) GameActivityY.getSceneManager().getScene();
        assertNotEquals(View.VISIBLE, menu.getMenuNoAds().getVisibility());
    }
}
