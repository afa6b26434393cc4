/*
 * Builds the main menu over the wash background. Play logs the car-mode event through the activity
 * and then opens the vehicle chooser. The no-ads button starts the remove-ads purchase. Its
 * visibility is read once here from the saved "noads" flag, and getMenuNoAds lets other code
 * change it later.
 */
package app.menu;

import android.content.Context;

import com.ElteTec.carwash.GameActivityY;

import carwash.engine.Dimens;
import carwash.engine.PressableSprite;
import carwash.engine.Scene;
import carwash.engine.StaticSprite;

/**
 * Main menu: the play button opens the vehicle chooser; the no-ads button, shown until ads are
 * removed, starts that purchase.
 */
public class MenuScene extends Scene {
	private PressableSprite menuNoAds;

	public MenuScene() {
		super(Dimens.screenWidth, Dimens.screenHeight);

		StaticSprite back = new StaticSprite("washing_back.png", false);
		addChild(back);
		back.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight / 2);

		PressableSprite play = new PressableSprite("menu_but_play.png") {
			@Override
			public void onReleased() {
				GameActivityY.instance.logOpenCarMode();
				GameActivityY.instance.openChooseVehicle();
			}
		};
		addChild(play);
		play.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight * 0.45f);

		menuNoAds = new PressableSprite("buy_no_ads.png") {
			@Override
			public void onReleased() {
				GameActivityY.instance.purchaseRemoveAds();
			}
		};
		addChild(menuNoAds);
		menuNoAds.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight * 0.8f);
		// Reads the "noads" flag from the private "default" preferences. A missing flag counts as
		// false, so the button is shown until that flag is stored as true.
		menuNoAds.setVisible(!GameActivityY.instance.getSharedPreferences("default", Context.MODE_PRIVATE).getBoolean("noads", false));
	}

	public PressableSprite getMenuNoAds() {
		return menuNoAds;
	}
}
