/*
 * Builds the painting scene. It holds a background, the vehicle, the dryer, three buttons that
 * open the paint, sticker and disk boards, the tool bar, a finish button and a garage button. The
 * static toolsEnabled starts false, and DryerPanel sets it true once it has slid away. ready
 * becomes true once a board choice is made. Touches reach the tool bar only while both flags are
 * set. Finishing disables the tools again, advances the vehicle stage and logs progress counters.
 */
package app.minigames;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.ElteTec.carwash.GameActivityY;

import app.carwash.select.VehicleSelectScene;
import app.scene.GameSceneManager;
import carwash.engine.CarNames;
import carwash.engine.AbstractTool;
import carwash.engine.Dimens;
import carwash.engine.GameScene;
import carwash.engine.PressableSprite;
import carwash.engine.SoundBank;
import carwash.engine.Sprite;
import carwash.engine.StaticSprite;
import carwash.render.Vehicle;

public class PaintingScene extends GameScene {
	public static boolean toolsEnabled = false;
	
	private DryerPanel dryer;
	private PaintPanel paintPanel;
	private StickerPanel stickerPanel;
	private DiskPanel diskPanel;
	/**
	 * volatile because the UI-thread runnable clears this flag after the background thread has
	 * started.
	 */
	private volatile boolean returningToMenu;

	public Vehicle screen;
	public AbstractTool toolBar;

	public PaintingScene(Vehicle screen) {
		super(Dimens.screenWidth,Dimens.screenHeight);
		this.screen = screen;
		ready = false;
		toolsEnabled = false;
		buildScene();
	}
	
	private void openVehicleChooser() {
        // Ignores repeated garage taps until the first scene switch has run.
        if(returningToMenu) return;
        returningToMenu = true;
		GameActivityY.instance.stopAds();
		// Waits 20 ms off the UI thread before switching, giving stopAds a chance to
		// take effect; the flag is cleared only after the switch runs.
		Thread background = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				GameActivityY.instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameActivityY.getSceneManager().switchScene(GameSceneManager.SceneType.CHOOSE_VEHICLE, null);
						returningToMenu = false;
					}
				});
			}
		});
		// A daemon thread does not keep the JVM alive at shutdown.
		background.setDaemon(true);
		background.start();
	}

	private void buildScene() {
		StaticSprite back = new StaticSprite("washing_back.png",false);
		addChild(back);
		back.setCenterPos(Dimens.screenWidth/2, Dimens.screenHeight/2);

		// s is greater than 1 on screens wider than 1280 scaled units. For example, s = 1.2 gives
		// the background a scaleX of 1.21, so the edges are covered with a small margin.
		float s = Dimens.screenWidth/Dimens.scaleUniform(1280f);
		if(s>1f) {
			back.setScaleX(s+0.01f);
		}
		
		addChild(screen);
		
		addChild(dryer = new DryerPanel(screen));
		dryer.setCenterX(centerX());
		// The dryer is handed to the vehicle as its paint controller, which is how the vehicle can
		// drive the dryer's state.
		screen.setPaintController(dryer);		

		Sprite brush = new PressableSprite("painting_but_brush.png") {
			@Override
			public void onReleased() {
				if(toolsEnabled) paintPanel.setVisible(true);
			}
		};
		addChild(brush);
		brush.setLogicalY(Dimens.screenHeight*0.0f);
		// The brush, sticker and disk buttons sit at the top, centered and spaced 190 scaled units
		// apart.
		brush.setCenterX(Dimens.screenWidth/2-Dimens.scaleUniform(190f));
		
		Sprite sticker = new PressableSprite("painting_but_sticker.png") {
			@Override
			public void onReleased() {
				if(toolsEnabled) stickerPanel.setVisible(true);
			}
		};
		addChild(sticker);
		sticker.setLogicalY(Dimens.screenHeight*0.0f);
		sticker.setCenterX(Dimens.screenWidth/2);

		Sprite disk = new PressableSprite("painting_but_disk.png") {
			@Override
			public void onReleased() {
				if(toolsEnabled) diskPanel.setVisible(true);
			}
		};
		addChild(disk);
		disk.setLogicalY(Dimens.screenHeight*0.0f);
		disk.setCenterX(Dimens.screenWidth/2+Dimens.scaleUniform(190f));

		addChild(toolBar = new PaintingToolBar(this, screen));

		PressableSprite nextButton = new PressableSprite("but_back.png") {
			@Override
			public void onReleased() {
				if(toolsEnabled) {
					GameActivityY.instance.stopAds();
					// Turning the tools off first makes a second tap do nothing until the dryer
					// enables them again.
					toolsEnabled = false;
					toolBar.pauseSounds();
					ready=false;
					toolBar.close();
					screen.advanceStage();
					final String carType = String.valueOf(VehicleSelectScene.selectedCar);
					String carName = CarNames.nameOf(VehicleSelectScene.selectedCar);
					GameActivityY.instance.logPaintedCar(carType, carName);
					// persistent count of finished cars, reported at fixed milestones
					SharedPreferences preferences = GameActivityY.instance.getApplicationContext().getSharedPreferences("default", Context.MODE_PRIVATE);
					// The count goes up on every finish, whichever car was painted. It is stored
					// with apply, which writes in the background.
					int exist = preferences.getInt("select_content_unique_car_count", 0) + 1;
					if (exist == 1) {
						GameActivityY.instance.logContentUniqueOne(carName);
					}
					else if (exist == 2) {
						GameActivityY.instance.logContentUniqueTwo(carName);
					}
					else if (exist == 3) {
						GameActivityY.instance.logContentUniqueThree(carName);
					}
					else if (exist == 4) {
						GameActivityY.instance.logContentUniqueFour(carName);
					}
					else if (exist == 5) {
						GameActivityY.instance.logContentUniqueFive(carName);
					}
					else if (exist == 10) {
						GameActivityY.instance.logContentUnique10(carName);
					}
					else if (exist == 15) {
						GameActivityY.instance.logContentUnique15(carName);
					}
					else if (exist == 20) {
						GameActivityY.instance.logContentUnique20(carName);
					}
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("select_content_unique_car_count", exist);
					editor.apply();
					// This counter is static and in memory, so it fires its single log only when
					// it reaches exactly 5 within one process.
					VehicleSelectScene.carsFinished++;
					if (VehicleSelectScene.carsFinished == 5) {
						GameActivityY.instance.logContentFive(carName);
					}
				}
			}
		};
		addChild(nextButton);
		nextButton.setLogicalY(Dimens.screenHeight*0.02f);
		// Places the button at the top right, keeping a margin of 2% of the screen height from the
		// edges.
		nextButton.setLogicalX(Dimens.screenWidth-Dimens.screenHeight*0.02f-nextButton.spriteWidth());
		nextButton.setFlipped(true);

		Sprite garage = new PressableSprite("but_garage.png") {
			@Override
			public void onReleased() {
				// The garage button works even while the tools are disabled, so it pauses all
				// sounds itself before leaving.
				if(SoundBank.autoDryingMusic!=null && SoundBank.autoDryingMusic.isPlaying()){
					SoundBank.autoDryingMusic.pause();
				}
				toolBar.pauseSounds();
				openVehicleChooser();
			}
		};
		addChild(garage);
		garage.setLogicalPos(Dimens.screenHeight*0.02f, Dimens.screenHeight*0.02f);
		
		addChild(paintPanel = new PaintPanel(this, screen));
		addChild(stickerPanel = new StickerPanel(this, screen));
		addChild(diskPanel = new DiskPanel(this, screen));
		// reset runs only after every child, including the dryer link, has been set up.
		screen.reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(ready && toolsEnabled) {
				// Touches in the bottom 15% of the screen do not start or move a tool. Lifting a
				// finger still ends the current use anywhere on screen.
				if(e.getY()<Dimens.screenHeight*0.85f) {
    		    	toolBar.startUse(x,y, null);
				}
    		}
			break;
		case MotionEvent.ACTION_MOVE:
    		if(ready && toolsEnabled) {
    			if(e.getY()<Dimens.screenHeight*0.85f) {
    				toolBar.moveUse(x,y, null);
    			}
    		}
			break;
		case MotionEvent.ACTION_UP:
            if(ready && toolsEnabled) {
            	toolBar.endUse(x,y, null);
            }
			break;
		}
		// Always reports the touch as handled, whether or not a tool used it.
		return true;
	}
}
