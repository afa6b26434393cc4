/*
 * Robolectric tests of the services around the game activity. They cover the ad banner, the
 * in-memory billing store used by the remove-ads purchase and the offline vehicle chooser. They
 * also cover the banner hiding on scene changes, the music across pause and resume, and the timer
 * threads ending on destroy. The store, the sound flag and the selected car are static, so they
 * are reset before and after every test.
 */
package com.ElteTec.carwash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static app.carwash.select.ScenesTest.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.AdManager;
import app.carwash.select.RewardButton;
import app.carwash.select.ScenesTest;
import app.carwash.select.VehicleSelectScene;
import app.carwash.select.WashButton;
import app.menu.MenuScene;
import app.scene.GameSceneManager.SceneType;
import carwash.engine.SoundBank;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {

    @Before
    @After
    public void reset() {
        BillingClient.clearTestStore();
        SoundBank.soundEnabled = true;
        VehicleSelectScene.selectedCar = 0;
    }

    private static View noAds() {
        return ((MenuScene) GameActivityY.getSceneManager().getScene()).getMenuNoAds();
    }

    private static boolean noadsSet() {
        // Reads the "noads" flag from the "default" preferences in private mode, and gives false
        // when it was never written.
        return GameActivityY.instance.getSharedPreferences("default", 0).getBoolean("noads", false);
    }

    private static int transactions() {
        int n = 0;
        // Counts only log lines with the "Tenjin" tag whose message starts with "transaction".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tenjin")) {
            if (item.msg.startsWith("transaction")) n++;
        }
        return n;
    }

    @Test
    public void startWithEmptyStoreLoadsAds() {
        ActivityController<GameActivityY> c = GameStart.create();
        // The banner is already showing after create(), before the activity is started.
        assertTrue(AdManager.getInstance().isShowing());
        c.start().resume().visible();
        assertTrue(GameStart.runUntil(SceneType.MENU, 10000));
        assertFalse(noadsSet());
    }

    @Test
    public void removeAdsPurchase() {
        GameActivityY activity = GameStart.start(SceneType.MENU);
        activity.loadAds(); // the banner, as the store's later answer shows it on a device
        assertTrue(AdManager.getInstance().isShowing());

        // The billing stub ends every flow as USER_CANCELED, so no transaction may be logged and
        // the button stays visible.
        ScenesTest.press(noAds()); // the flow ends unpaid: nothing changes
        assertFalse(noadsSet());
        assertTrue(AdManager.getInstance().isShowing());
        assertEquals(View.VISIBLE, noAds().getVisibility());
        assertEquals(0, transactions());

        // The stub hands this purchase synchronously to the listener of the last client built. The
        // frames then let the game act on it, and its acknowledgement shows through
        // purchase.isAcknowledged().
        Purchase purchase = BillingClient.addTestPurchase("remove_ads");
        GameStart.runFrames(200);
        assertFalse(AdManager.getInstance().isShowing());
        assertNotEquals(View.VISIBLE, noAds().getVisibility());
        assertTrue(noadsSet());
        assertTrue(purchase.isAcknowledged());
        assertEquals(1, transactions());
    }

    @Test
    public void offlineChooserShowsNoConnectionAndNoWashButton() {
        GameActivityY activity = GameStart.start(SceneType.MENU);
        // The device is made to look offline after the menu is up, so the chooser opened next sees
        // no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity.openChooseVehicle();
        for (int dir : new int[] {-1, 1}) { // a swipe to the left, then one to the right
            // dir -1 drags from 900 to 300 (a swipe to the left) and dir 1 from 300 to 900. After
            // each one, exactly one reward button must show the no_connection image, compared
            // pixel by pixel.
            ScenesTest.drag(600 - 300 * dir, 600 + 300 * dir);
            ScenesTest.settle();
            List<RewardButton> rewards = views(RewardButton.class);
            assertEquals(1, rewards.size());
            Bitmap shown = ((BitmapDrawable) rewards.get(0).getDrawable()).getBitmap();
            assertTrue(shown.sameAs(GameActivityY.getBitmapLoader().loadBitmap("no_connection.png", false)));
            assertTrue(views(WashButton.class).isEmpty());
        }
    }

    @Test
    public void sceneChangeHidesShownBanner() {
        GameActivityY activity = GameStart.start(SceneType.MENU);
        activity.loadAds();
        activity.openChooseVehicle();
        assertFalse(AdManager.getInstance().isShowing());
        activity.loadAds();
        activity.openMenu();
        assertFalse(AdManager.getInstance().isShowing());
    }

    @Test
    public void pauseStopsLoopsAndResumeRestartsMusicWhileSoundIsOn() {
        ActivityController<GameActivityY> c = GameStart.create().start().resume().visible();
        SoundBank.autoWashMusic.start();
        // The first pause must stop both loops. The second round pauses first, so turning sound
        // off takes effect at the next resume.
        c.pause();
        assertFalse(SoundBank.autoWashMusic.isPlaying());
        assertFalse(SoundBank.backgroundMusic.isPlaying());
        c.resume();
        assertTrue(SoundBank.backgroundMusic.isPlaying());

        c.pause();
        SoundBank.soundEnabled = false;
        c.resume();
        assertFalse(SoundBank.backgroundMusic.isPlaying());
    }

    private static Set<Thread> timers() {
        Set<Thread> out = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number.
            if (t.getName().startsWith("Timer-")) out.add(t);
        }
        return out;
    }

    @Test
    public void destroyEndsTheSessionTimers() throws InterruptedException {
        Set<Thread> before = timers();
        ActivityController<GameActivityY> c = GameStart.create().start().resume().visible();
        Set<Thread> session = timers();
        // Removing the threads that existed before isolates the five timers this activity started.
        // Each one must end within 5 s of destroy().
        session.removeAll(before);
        assertEquals(5, session.size());
        c.pause().stop().destroy();
        for (Thread t : session) {
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }
}
