/*
 * Owns the current scene and drives it from a background timing thread that posts one update at a
 * time onto the UI thread. switchScene stops that thread, clears bitmaps and views, builds the new
 * scene and restarts the thread. The constructor starts at the preload scene. The running and
 * updatePending flags are shared between threads only through synchronized accessors.
 */
package app.scene;

import android.app.Activity;

import com.ElteTec.carwash.GameActivityY;

import app.carwash.select.VehicleSelectScene;

import app.finish.FinishScene;

import app.menu.MenuScene;

import app.minigames.PaintingScene;

import app.preload.PreloadScene;

import app.washing.WashingScene;

import carwash.engine.Scene;

import carwash.engine.SpriteGroup;

import carwash.render.Vehicle;

public class GameSceneManager {

	public SceneType sceneType = SceneType.NO_SCENE;
	public Scene scene;

	/**
	 * Seconds since the previous posted update; the timing thread writes it and frameTask reads it
	 * on the UI thread.
	 */
	private volatile float frameTime;
	private Thread thread = null;
	private final Activity activity;
	private final Runnable frameTask;

	public GameSceneManager(Activity activity) {
		super();

		this.activity = activity;
		frameTask = new Runnable() {
			@Override
			public void run() {
				// A task queued before joinThread cleared running does nothing.
				if (!isRunning()) return;
				if (scene != null) scene.update(frameTime);
				// Re-arming the flag only after the update lets the timing thread post the next
				// frame, so updates never overlap.
				setUpdatePending(true);
			}
		};

		switchScene(SceneType.PRELOAD, null);
	}

	private synchronized boolean isUpdatePending() {
		return updatePending;
	}

	private synchronized boolean isRunning() {
		return running;
	}

	private synchronized void setUpdatePending(boolean v) {
		updatePending = v;
	}

	private synchronized void setRunning(boolean v) {
		running = v;
	}

	private void createScene(SceneType type, SpriteGroup vehicle) {
		switch (type) {
			case CHOOSE_VEHICLE:
				GameActivityY.getSceneManager().scene = new VehicleSelectScene();
				break;
			case FINISH:
				GameActivityY.getSceneManager().scene = new FinishScene((Vehicle) vehicle);
				break;
			case MENU:
				GameActivityY.getSceneManager().scene = new MenuScene();
				break;
			case PAINTING:
				GameActivityY.getSceneManager().scene = new PaintingScene((Vehicle) vehicle);
				break;
			case PRELOAD:
				scene = new PreloadScene();
				break;
			case WASHING:
				GameActivityY.getSceneManager().scene = new WashingScene();
				break;
			default:
				break;
		}
	}

	public SceneType getSceneType() {
		return sceneType;
	}

	public Scene getScene() {
		return scene;
	}

	private boolean running, updatePending;

	/**
	 * Requires startThread to have run. Interrupts are swallowed and the join is retried, so this
	 * returns only after the timing loop has exited.
	 */
	public void joinThread() {
		setRunning(false);
		setUpdatePending(false);
		while (true) {
			try {
				thread.join();
				break;
			}
			catch (InterruptedException e) {
			}
		}
	}

	public void startThread() {
		setRunning(true);
		setUpdatePending(true);

		// Measures the frame time and posts one update at a time to the UI thread
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				long time = System.nanoTime();
				while (isRunning()) {
					if (isUpdatePending()) {
						setUpdatePending(false);
						// Example: 16,666,667 ns since the last post gives about 0.0167 s. The
						// first value counts from thread start.
						frameTime = (System.nanoTime() - time) / 1000000000f;
						time = System.nanoTime();

						activity.runOnUiThread(frameTask);

						try {
							Thread.sleep(3);
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		thread.setDaemon(true);
		thread.start();
	}

	public void switchScene(SceneType type, SpriteGroup vehicle) {

		// Stopping the thread first keeps updates off the old scene while it is dropped.
		if (thread != null) joinThread();

		scene = null;

		sceneType = type;

		// Bitmaps and views are cleared before createScene, so the new scene builds into an empty
		// layout.
		GameActivityY.getBitmapLoader().clear();
		GameActivityY.getGameLayout().removeAllViews();
		createScene(type, vehicle);

		startThread();
	}

	public enum SceneType {
		NO_SCENE, PRELOAD, MENU, CHOOSE_VEHICLE, WASHING, PAINTING, FINISH
	}
}
