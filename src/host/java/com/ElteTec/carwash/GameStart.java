package com.ElteTec.carwash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.scene.GameSceneManager.SceneType;

/**
 * The game's start under Robolectric as its host: a landscape 1280x720 screen, media lengths for
 * Robolectric's MediaPlayer, and the main looper run while the game's frame thread posts frames.
 * Run: mvn -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    /**
     * Creates GameActivityY, with the media lengths Robolectric's MediaPlayer needs (long ones: a
     * short looping track floods the main looper); no frame runs yet. The frame thread of a game
     * started before in this JVM is stopped first.
     */
    public static ActivityController<GameActivityY> create() {
        // GameActivityY.instance is static and outlives one test in this JVM, so an earlier game's
        // frame thread would otherwise go on posting frames into this one.
        if (GameActivityY.instance != null) {
            GameActivityY.getSceneManager().joinThread();
        }
        // Ten minutes (600000 ms) with no preparation delay for every source, so a looping track
        // seldom completes while frames run.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Only created, not started or resumed, so no frame runs until the caller moves the
        // lifecycle on.
        return Robolectric.buildActivity(GameActivityY.class).create();
    }

    /** Launches GameActivityY as a device would and runs its frames until the scene is reached. */
    public static GameActivityY start(SceneType until) {
        // Same order as a device; visible() attaches the window so views get real sizes.
        GameActivityY activity = create().start().postCreate(null).resume().visible().get();
        // Gives up after five seconds; the activity is returned whether or not the scene was
        // reached.
        runUntil(until, 5000);
        return activity;
    }

    /** Runs the game's frames for the given time. */
    public static void runFrames(long millis) {
        // Wall-clock time, because frames come from a real thread and only pass as real time
        // passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the game's frames until the scene manager reaches the scene, or the time is up. */
    public static boolean runUntil(SceneType scene, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The scene is checked first, so a scene reached already costs no step; a limit of 0 runs
        // none.
        while (GameActivityY.getSceneManager().getSceneType() != scene && System.currentTimeMillis() < end) {
            step();
        }
        return GameActivityY.getSceneManager().getSceneType() == scene;
    }

    private static void step() {
        // Runs whatever the frame thread has posted so far; the short sleep lets it post more.
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag; each later sleep then throws at once, so the loop runs on
            // without pausing until its time is up.
            Thread.currentThread().interrupt();
        }
    }

    /** Draws the activity's window into a PNG, after one layout pass of the views added since. */
    public static void screenshot(Activity activity, File file) throws Exception {
        // About one frame at 60 Hz of looper time, enough for the pending layout pass.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so the window must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void run() throws Exception {
        // At mdpi the density is 1, so the 1280dp by 720dp qualifiers mean 1280 by 720 pixels.
        GameActivityY activity = start(SceneType.MENU);
        // A further second lets the menu settle before the screenshot.
        runFrames(1000);
        System.out.println("Scene reached: " + GameActivityY.getSceneManager().getSceneType());
        File shot = new File("target/game-start.png");
        screenshot(activity, shot);
        System.out.println("Screenshot: " + shot.getPath());
    }
}
