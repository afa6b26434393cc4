/*
 * Static lookups into the activity's bitmap cache, main frame and scene manager; each getter reads
 * activity, so activity must be assigned first.
 */
package game;

import android.widget.FrameLayout;

import com.ElteTec.carwash.GameActivityY;

import app.scene.GameSceneManager;

public class GameContext {
	public static GameActivityY activity;
	
	public static BitmapCache getBitmapCache() {
		return activity.bitmapCache;
	}
	
	public static FrameLayout getLayout() {
		return activity.mainFrame;
	}
	
	public static GameSceneManager getStage() {
		return activity.sceneManager;
	}
}
