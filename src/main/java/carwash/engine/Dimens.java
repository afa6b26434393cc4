/*
 * Holds the screen size in pixels and a scale relative to a 720-pixel height. readDisplayMetrics
 * must run first, with GameActivityY.instance set; before that every scale method returns 0.
 */
package carwash.engine;

import android.util.DisplayMetrics;

import com.ElteTec.carwash.GameActivityY;

import java.util.Random;

public class Dimens {
	public static int screenWidth;
	public static int screenHeight;
	public static float scale;
	
	
	public static int scaleWidth(float w) {
		// The cast truncates. For example, 0.5 × 1281 gives 640.
		return (int)(w * screenWidth);
	}
	
	public static int scaleHeight(float h) {
		return (int)(h * screenHeight);
	}
	
	public static int scaleUniform(float size) {
		return (int) (size * scale);
	}
	
	public static void readDisplayMetrics() {
		DisplayMetrics met = new DisplayMetrics();
		GameActivityY.instance.getWindowManager().getDefaultDisplay().getMetrics(met);
		screenWidth = met.widthPixels;
		screenHeight = met.heightPixels;
		// For example, a height of 1080 gives a scale of 1.5, so scaleUniform(100) returns 150.
		scale = screenHeight /720F;
	}
	
	private static Random random = new Random();
}
