/*
 * Shows a full-screen board of ten paint color buttons plus a close button. A color button sets
 * the vehicle's paint color, hides the board, switches the scene's tool bar to the brush and marks
 * the scene ready. After that, touches on the scene paint. The board starts hidden.
 */
package app.minigames;

import android.graphics.Color;
import android.view.MotionEvent;

import carwash.engine.AbstractTool;
import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.Sprite;
import carwash.engine.StaticGroup;
import carwash.engine.StaticSprite;
import carwash.render.Vehicle;

public class PaintPanel extends StaticGroup {
	private PaintingScene scene;

	public PaintPanel(final PaintingScene scene, final Vehicle screen) {
		this.scene = scene;
		
		buildBoard(screen);
		setVisible(false);
	}

	private void buildColorButtons(final Vehicle screen) {
		// The order of this array must match the order of the painting_color frames, because one
		// index selects both the button image and its color.
		final int [] colors = new int[] {
				Color.rgb(215, 82, 36),
				Color.rgb(31, 123, 88),
				Color.rgb(235, 204, 56),
				Color.rgb(195, 39, 149),
				Color.rgb(20, 63, 193),
				Color.rgb(167, 17, 17),
				Color.rgb(129, 53, 254),
				Color.rgb(56, 210, 218),
				Color.rgb(0, 224, 14),
				Color.rgb(168, 98, 44),
		};

		// Uses the same 2-by-5 grid as the other boards: columns at 10 to 90 percent of the width,
		// rows at 35 and 65 percent of the height.
		float x = Dimens.screenWidth*0.1f;
		float y = Dimens.screenHeight*0.35f;

		float xStep = Dimens.screenWidth*0.2f;
		float yStep = Dimens.screenHeight*0.3f;

		for(int j=0; j<2;j++) {
			for(int i=0; i<5;i++) {
				final int index = j*5 + i;
				AnimatedButton button = new AnimatedButton("painting_color_"+BitmapCache.frameName(index)) {
					@Override
					public void onReleased() {
						screen.setPaintColor(colors[index]);
						PaintPanel.this.setVisible(false);
						scene.toolBar.switchTool(AbstractTool.ToolType.PAINTING_BRUSH);
						// Setting ready is what lets PaintingScene.onTouchEvent pass touches to
						// the tool bar.
						scene.ready = true;
					}
				};
				button.setCenterPos(x, y);
				addChild(button);
				x += xStep;
			}
			x -= 5*xStep;
			y += yStep;
		}
	}
	
	private void buildBoard(final Vehicle screen) {
		StaticSprite back = new StaticSprite("painting_board_back.png",false) {
			@Override
			public boolean onTouchEvent(MotionEvent e) {
				return true;
			}
		};
		
		back.setPivotX(0);
		back.setPivotY(0);
		back.setScaleX( ((float)Dimens.screenWidth)/back.spriteWidth() );
		back.setScaleY( ((float)Dimens.screenHeight)/back.spriteHeight() );
		
		addChild(back);
		
		Sprite closeButton = new AnimatedButton("painting_close_board.png") {
			@Override
			public void onReleased() {
				PaintPanel.this.setVisible(false);
			}
		};
		closeButton.setCenterPos(Dimens.screenWidth*0.5f, Dimens.screenHeight*0.1f);
		addChild(closeButton);

		buildColorButtons(screen);
	}
}
