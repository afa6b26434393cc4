package app.preload;

import com.ElteTec.carwash.GameActivityY;

import carwash.engine.Dimens;
import carwash.engine.Scene;
import carwash.engine.StaticSprite;

/**
 * First scene: a plain background that hands over to the menu on its first frame.
 */
public class PreloadScene extends Scene {
	private boolean menuOpened;

	public PreloadScene() {
		super(Dimens.screenWidth, Dimens.screenHeight);
		StaticSprite back = new StaticSprite("washing_back.png", false);
		addChild(back);
		back.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight / 2);
	}

	@Override
	public void animate(float dt) {
		if (!menuOpened) {
			// Set before openMenu, so a later frame never opens the menu a second time.
			menuOpened = true;
			GameActivityY.instance.openMenu();
		}
	}
}
