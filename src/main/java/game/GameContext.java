package game;

import android.widget.FrameLayout;

import com.ElteTec.carwash.GameActivityY;

import stage.Stage;

/**
 * Static access point to the running activity; every getter fails until activity is set.
 */
public class GameContext {
	public static GameActivityY activity;
	
	public static BitmapCache getBitmapCache() {
		return activity.bitmapCache;
	}
	
	public static FrameLayout getLayout() {
		return activity.layout;
	}
	
	public static Stage getStage() {
		return activity.stage;
	}
}
