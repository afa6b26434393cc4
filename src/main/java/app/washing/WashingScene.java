/*
 * Washing screen: background, the vehicle, the auto-wash animation, three tool buttons, a finish
 * button and a garage button, with touches passed to WashingTools. The finish button turns input
 * off and starts the auto-wash slide, which in turn advances the vehicle. The garage button leaves
 * for vehicle selection through returnToMenu. The static inputEnabled flag and the inherited ready
 * flag together gate the tool buttons and touch handling, and the constructor clears both.
 */
package app.washing;

import android.view.MotionEvent;

import com.ElteTec.carwash.GameActivityY;

import app.carwash.select.VehicleSelectScene;
import app.scene.GameSceneManager;

import carwash.engine.AbstractTool;
import carwash.engine.PressableSprite;
import carwash.engine.Dimens;
import carwash.engine.GameScene;
import carwash.engine.CarNames;
import carwash.engine.SoundBank;
import carwash.engine.Sprite;
import carwash.engine.StaticSprite;
import carwash.render.Vehicle;

public class WashingScene extends GameScene {

	/**
	 * Static, so it outlives a scene; the constructor resets it so that each new scene starts with
	 * input off.
	 */
	public static boolean inputEnabled = false;
	private AbstractTool toolController;
	private AutoWashAnimation autoWash;
	public Vehicle carArea;
	/**
	 * Guards returnToMenu against running twice before the scene switch happens.
	 */
	private volatile boolean returning;

	public WashingScene() {
		super(Dimens.screenWidth, Dimens.screenHeight);
		ready = false;
		inputEnabled = false;
		buildUi();
	}

	private void returnToMenu() {
		if (returning) return;
		returning = true;

		GameActivityY.instance.stopAds();

		// The switch is posted back to the UI thread after a 20 ms pause, so it runs after the
		// current touch callback instead of inside it.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(20);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				GameActivityY.instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameActivityY.getSceneManager().switchScene(GameSceneManager.SceneType.CHOOSE_VEHICLE, null);
						returning = false;
					}
				});
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private void buildUi() {

		StaticSprite back = new StaticSprite("washing_back.png", false);
		addChild(back);
		back.setCenterPos(Dimens.screenWidth / 2, Dimens.screenHeight / 2);

		// Example: screenWidth 1920 with scaleUniform(1280) at 1440 gives sx of about 1.33, so the
		// background is stretched to about 1.34 to cover the width. Screens no wider than the
		// scaled 1280 keep it unstretched.
		float sx = (float) Dimens.screenWidth / Dimens.scaleUniform(1280);
		if (sx > 1) back.setScaleX(sx + 0.01f);

		addChild(carArea = new Vehicle(VehicleSelectScene.selectedCar));

		addChild(autoWash = new AutoWashAnimation(carArea));
		autoWash.setCenterX(centerX());
		carArea.setWashController(autoWash);

		Sprite buttB = new PressableSprite("washing_but_brush_down.png") {
			@Override
			public void onReleased() {
				if (inputEnabled) {
					// Clearing ready makes onTouchEvent ignore touches while the tool changes.
					WashingScene.this.ready = false;
					toolController.switchTool(AbstractTool.ToolType.WASHING_BRUSH);
				}
			}
		};
		addChild(buttB);
		buttB.setLogicalY(Dimens.screenHeight * 0.0f);
		// Tool buttons sit on the top edge, 190 scaled units apart: wisp on the left, sprayer in
		// the centre, brush on the right.
		buttB.setCenterX(Dimens.screenWidth / 2 + Dimens.scaleUniform(190));

		Sprite buttSp = new PressableSprite("washing_but_sprayer_down.png") {
			@Override
			public void onReleased() {
				if (inputEnabled) {
					WashingScene.this.ready = false;
					toolController.switchTool(AbstractTool.ToolType.WASHING_SPRAYER);
				}
			}
		};
		addChild(buttSp);
		buttSp.setLogicalY(Dimens.screenHeight * 0.0f);
		buttSp.setCenterX(Dimens.screenWidth / 2);

		Sprite buttW = new PressableSprite("washing_but_wisp_down.png") {
			@Override
			public void onReleased() {
				if (inputEnabled) {
					WashingScene.this.ready = false;
					toolController.switchTool(AbstractTool.ToolType.WASHING_WISP);
				}
			}
		};
		addChild(buttW);
		buttW.setLogicalY(Dimens.screenHeight * 0.0f);
		buttW.setCenterX(Dimens.screenWidth / 2 - Dimens.scaleUniform(190));

		addChild(toolController = new WashingTools(this, carArea));

		PressableSprite buttBack = new PressableSprite("but_back.png") {
			@Override
			public void onReleased() {
				if (inputEnabled) {
					GameActivityY.instance.stopAds();
					// Input stays off after this press, so a second tap cannot finish the wash
					// twice. The auto-wash slide then calls advanceStage on the vehicle once it
					// reaches shownY.
					inputEnabled = false;
					toolController.pauseSounds();
					toolController.close();
					autoWash.setState(AutoWashAnimation.AutoWashState.MOVE_TO_VISIBLE);
					String carType = String.valueOf(VehicleSelectScene.selectedCar);
					String carName = CarNames.nameOf(VehicleSelectScene.selectedCar);
					GameActivityY.instance.logWashedCar(carType, carName);
				}
			}
		};
		addChild(buttBack);
		buttBack.setLogicalY(Dimens.screenHeight * 0.02f);
		// Right-aligned with a margin of 2% of the screen height.
		buttBack.setLogicalX(Dimens.screenWidth - Dimens.screenHeight * 0.02f - buttBack.spriteWidth());
		buttBack.setFlipped(true);

		Sprite buttMenu = new PressableSprite("but_garage.png") {
			@Override
			public void onReleased() {
				// Not gated by inputEnabled, so the garage button also works during the auto-wash.
				// Both machine tracks and the tool sounds are paused before leaving.
				if (SoundBank.autoWashMusic != null) {
					if (SoundBank.autoWashMusic.isPlaying()) {
						SoundBank.autoWashMusic.pause();
					}
				}
				if (SoundBank.autoDryingMusic != null) {
					if (SoundBank.autoDryingMusic.isPlaying()) {
						SoundBank.autoDryingMusic.pause();
					}
				}
				toolController.pauseSounds();
				returnToMenu();
			}
		};
		addChild(buttMenu);
		buttMenu.setLogicalPos(Dimens.screenHeight * 0.02f, Dimens.screenHeight * 0.02f);

		carArea.reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Moves and presses in the bottom 15% of the screen are ignored; with a 1000-pixel
				// height, any y of 850 or more does nothing.
				if (ready && inputEnabled && e.getY() < Dimens.screenHeight * 0.85f) {
					toolController.moveUse(e.getX(), e.getY(), null);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				if (ready && inputEnabled && e.getY() < Dimens.screenHeight * 0.85f) {
					toolController.startUse(e.getX(), e.getY(), null);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Release has no height limit, so a stroke that ends in the bottom strip still
				// ends the tool use.
				if (ready && inputEnabled) {
					toolController.endUse(e.getX(), e.getY(), null);
				}
				break;
		}
		// Every event is reported as consumed, whether or not a tool used it.
		return true;
	}
}
