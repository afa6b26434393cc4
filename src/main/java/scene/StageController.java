/*
 * Moves one scene across the screen: it owns a SceneView and, until the washing water sweep ends,
 * a ShellsView over its bottom edge. It slides them in from the left, runs a downward water sweep
 * and slides them out to the right. advancePhase is the input-driven step and animate the
 * per-frame step. Both read the scene type from GameContext, so the same phase acts differently in
 * WASHING, PAINTING and FINISH. Strokes, tools and choices of colour, anchor and sticker are
 * forwarded to the views, and most ShellsView calls are guarded because the shells are detached
 * after washing.
 */
package scene;

import static carwash.engine.Dimens.scaleHeight;
import static carwash.engine.Dimens.scaleUniform;
import static carwash.engine.Dimens.scaleWidth;
import static carwash.engine.Dimens.screenHeight;
import static carwash.engine.Dimens.screenWidth;

import android.graphics.Path;
import android.view.View;

import game.GameContext;
import carwash.engine.SpriteGroup;
import game.WashTool.ToolType;
import app.face.FaceShape;
import app.face.FaceShapeTable;
import app.painting.AutoDryer;
import app.painting.AutoDryer.DryerState;
import app.washing.WashingScene;
import app.washing.AutoWashAnimation;
import app.scene.GameSceneManager.SceneType;

public class StageController extends SpriteGroup {
	/**
	 * Static, so every instance shares it, and it holds the index given to the most recently
	 * constructed controller.
	 */
	public static int currentSceneIndex;

	public enum StagePhase {
		IN_LEFT, IN_RIGHT, IN_CENTER, MOVE_FROM_LEFT_TO_CENTER, MOVE_FROM_CENTER_TO_RIGHT, WATER, WAIT
	}

	private SceneView sceneView;
	private ShellsView shellsView;
	private AutoDryer fader;

	private StagePhase phase;

	private final int leftX;
	private final int centerX;
	private final int rightX;
	/**
	 * Water moves down by waterStep per unit of df from one screen height above the top; on a
	 * 1000-pixel screen with unit scaling, washing stops at -80 after 920/120 ≈ 7.7 units of df
	 * and painting stops at 910 after 1910/120 ≈ 15.9.
	 */
	float waterStep = scaleUniform(120);
	float waterStartY = -1 * screenHeight;
	float waterTopY = -0.08f * screenHeight;
	float paintingStopY = 0.91f * screenHeight;
	/**
	 * Left edge that centres the 900-wide scene horizontally; 900 / 2 is the integer 450 before
	 * scaling.
	 */
	float waterX = screenWidth / 2 - scaleUniform(900 / 2);
	float waterY = waterStartY;

	private float moveStep;
	private AutoWashAnimation toolPanel;

	// 调整各个零件的布局
	private void layoutScene(int sceneIndex) {
		FaceShape sl = FaceShapeTable.getLayout(sceneIndex);
		sceneView.setCenterPos(scaleWidth(sl.getBrow().getX()), scaleHeight(sl.getBrow().getY()));
		// Resets the water so the next sweep starts above the screen.
		waterY = waterStartY;
		if (shellsView != null) {
			// Puts the strip's top 130 units above the scene's 600-unit bottom, so the strip
			// covers the scene's lower edge.
			shellsView.setCenterX(0);
			shellsView.setY(sceneView.getY() + scaleUniform(600)
					- scaleUniform(130));
		}
	}

	private void createScene(int sceneIndex) {
		sceneView = new SceneView(sceneIndex);
		addChild(sceneView);
	}

	private void createShells() {
		shellsView = new ShellsView(this.sceneView.getBackBitmap());
		addChild(shellsView);
	}

	public StageController(int sceneIndex) {
		currentSceneIndex = sceneIndex;
		createScene(sceneIndex);
		// The shells need the scene's back bitmap, so createScene must run first, and layoutScene
		// needs both views.
		createShells();
		// leftX and rightX park the group's centre half a scene width beyond each screen edge,
		// fully out of view; moveStep slides it 40% of the screen width per unit of df.
		leftX = -sceneView.spriteWidth() / 2;
		centerX = screenWidth / 2;
		rightX = sceneView.spriteWidth() / 2 + screenWidth;
		moveStep = screenWidth * 0.4f;
		setTool(ToolType.NO_TOOL);
		setPhase(StagePhase.IN_LEFT);
		layoutScene(sceneIndex);
		setCenterPos(leftX, 0.575f * screenHeight);
	}

	@Override
	public void animate(float df) {
		switch (phase) {
		case MOVE_FROM_LEFT_TO_CENTER:
			// slideX returning true ends the slide; in PAINTING the stage goes straight into the
			// water sweep without waiting for input.
			if (slideX(centerX, moveStep * df)) {
				setPhase(StagePhase.IN_CENTER);
				// 中间点，不同的游戏阶段，需要不同处理
				if (GameContext.getStage().getSceneType() == SceneType.WASHING) {
					// 洗图阶段，
					WashingScene.inputEnabled=true;
				} else if (GameContext.getStage().getSceneType() == SceneType.PAINTING) {
					// 绘画阶段，自动进入海水淹没阶段...
					fader.setMusicPlaying(true);
					setPhase(StagePhase.WATER);
				}
			}
			break;
		case MOVE_FROM_CENTER_TO_RIGHT:
			// The phase is not changed here; the scene view receives the event before switchScene,
			// so its background is updated for the next scene.
			if (slideX(rightX, moveStep * df)) {
				// 游戏事件传递到 SceneView
				if (GameContext.getStage().getSceneType() == SceneType.WASHING) {
					sceneView.onGameEvent(SceneType.PAINTING);
					GameContext.getStage().switchScene(SceneType.PAINTING,this);
				} else if (GameContext.getStage().getSceneType() == SceneType.PAINTING) {
					sceneView.onGameEvent(SceneType.FINISH);
					GameContext.getStage().switchScene(SceneType.FINISH,this);
				}
			}
			break;
		case WATER:
			if (GameContext.getStage().getSceneType() == SceneType.WASHING) {
				waterY += waterStep * df;
				// Below the limit the water keeps moving; at the limit it is clamped to waterTopY,
				// the shells are detached and the stage slides out.
				if (waterY < waterTopY) {
					sceneView.moveWater(waterX, waterY);
					shellsView.moveWater(waterX, waterY);
				} else {
					// 污渍洗干净，进入下阶段
					sceneView.moveWater(waterX, waterTopY);
					shellsView.moveWater(waterX, waterTopY);
					setPhase(StagePhase.MOVE_FROM_CENTER_TO_RIGHT);
					// 停止工具面板播放音乐
					toolPanel.setSpritesVisible(false);
					shellsView.detach();
					// From here on the guarded forwarding methods skip the shells.
					shellsView = null;
				}
			} else if (GameContext.getStage().getSceneType() == SceneType.PAINTING) {
				// 海水上涨，淹没画好的画...
				waterY += waterStep * df;
				if (waterY < paintingStopY) {
					sceneView.moveWater(waterX, waterY);
				} else {
					// 画好的画被海水淹没了～
					setPhase(StagePhase.WAIT);
					// 停止音乐，开始烘干...
					sceneView.onStepChanged(ToolType.PAINTING_AUTO_DRYING);
					sceneView.onToolSelected(ToolType.WASHING_BRUSH);
					fader.setMusicPlaying(false);
					fader.setDryerState(DryerState.MOVE_TO_UNVISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	public void onStrokeMove(float x, float y, Path sp) {
		sceneView.onStrokeMove(x, y, sp);
		if(shellsView!=null)
			shellsView.onStrokeMove(x, y, sp);
	}

	public void onStrokeEnd(float x, float y, Path sp) {
		sceneView.onStrokeEnd(x, y, sp);
		if(shellsView!=null)
			shellsView.onStrokeEnd(x, y, sp);
	}

	public void advancePhase() {
		switch (GameContext.getStage().getSceneType()) {
		case WASHING:{
			switch (phase) {
			case IN_LEFT:setPhase(StagePhase.MOVE_FROM_LEFT_TO_CENTER);break;
			case IN_CENTER: {
				// Both views load their water stamp before setTool selects the shower draw branch
				// that uses it, and WATER then starts the sweep.
				WashingScene.inputEnabled=false;
				sceneView.onToolSelected(ToolType.WASHING_AUTO_SHOWER);
				shellsView.onToolSelected(ToolType.WASHING_AUTO_SHOWER);
				setTool(ToolType.WASHING_AUTO_SHOWER);
				setPhase(StagePhase.WATER);
				break;
			}
			default: break;
			}
		}break;
		case PAINTING:
			switch (phase) {
			case IN_LEFT:
				// Requires setFader to have been called before the PAINTING stage is advanced.
				fader.setDryerState(DryerState.MOVE_TO_VISIBLE);
				setPhase(StagePhase.MOVE_FROM_LEFT_TO_CENTER);
				break;
			case IN_CENTER:
				setPhase(StagePhase.MOVE_FROM_CENTER_TO_RIGHT);
				break;
			default: break;
			}
			break;
		case FINISH:
			switch (phase) {
			case IN_LEFT:setPhase(StagePhase.MOVE_FROM_LEFT_TO_CENTER);break;
			default: break;
			}
			break;
		default:
			break;
		}
	}

	public void resetStage() {
		// Parks the stage off-screen to the left and advances at once, so in each scene type it
		// starts sliding back in.
		setCenterPos(leftX, 0.575f * screenHeight);
		setPhase(StagePhase.IN_LEFT);
		advancePhase();
	}

	public void setFader(AutoDryer fader) {
		this.fader = fader;
	}

	public void setToolPanel(AutoWashAnimation panel) {
		toolPanel = panel;
	}

	public void setPaintColor(int color) {
		sceneView.setBrushColor(color);
	}

	public void enableHardwareLayer(){
		// Both views start with software layers; this switches them to hardware layers, skipping
		// the shells once they are detached.
		sceneView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		if(shellsView!=null)
			shellsView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
	
	public void setAnchor(int index) {
		// The new anchor is drawn at the position computed for the first anchor.
		sceneView.loadAnchor(index);
		sceneView.invalidate();
	}

	public void setPhase(StagePhase phase) {
		this.phase = phase;
	}

	public void setSticker(int index) {
		sceneView.loadSticker(index);
	}

	public void setTool(ToolType tool) {
		sceneView.setTool(tool);
		if(shellsView!=null)
			shellsView.setTool(tool);
	}

}
