/*
 * Shows a finished vehicle over the wash background, with a mirrored back-arrow button at the top
 * right. Pressing it calls advanceStage on the vehicle.
 */
package app.finish;

import carwash.engine.Dimens;
import carwash.engine.PressableSprite;
import carwash.engine.Scene;
import carwash.engine.StaticSprite;
import carwash.render.Vehicle;

/**
 * Shows the finished vehicle; the next button drives it off, back to the vehicle chooser.
 */
public class FinishScene extends Scene {

	public FinishScene(final Vehicle vehicle) {
		super(Dimens.screenWidth, Dimens.screenHeight);

		StaticSprite back = new StaticSprite("washing_back.png", false);
		addChild(back);
		back.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight / 2);

		addChild(vehicle);

		PressableSprite next = new PressableSprite("but_back.png") {
			@Override
			public void onReleased() {
				vehicle.advanceStage();
			}
		};
		addChild(next);
		next.setLogicalY(Dimens.screenHeight * 0.02f);
		// Keeps a margin on the right equal to 2% of the height. For example, at 1280x720 with a
		// 100 px sprite, x = 1280 − 14.4 − 100 = 1165.6.
		next.setLogicalX(Dimens.screenWidth - Dimens.screenHeight * 0.02f - next.spriteWidth());
		next.setFlipped(true);

		// Runs after the vehicle has been added to this scene.
		vehicle.reset();
	}
}
