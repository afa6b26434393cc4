/*
 * Shows a full-screen board of ten sticker buttons plus a close button. A sticker button passes
 * its index to the vehicle's setSticker, hides the board, switches the scene's tool bar to the
 * sticker tool and marks the scene ready. After that, touches on the scene place stickers. The
 * board starts hidden.
 */
package app.minigames;

import android.view.MotionEvent;

import carwash.engine.AbstractTool;
import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.Sprite;
import carwash.engine.StaticGroup;
import carwash.engine.StaticSprite;
import carwash.render.Vehicle;

public class StickerPanel extends StaticGroup {
	private PaintingScene scene;

	public StickerPanel(final PaintingScene scene, final Vehicle screen) {
		this.scene = scene;
		
		buildBoard(screen);
		setVisible(false);
	}

	private void buildStickerButtons(final Vehicle screen) {
		// Uses the same grid as the paint and disk boards: five columns 20% of the width apart,
		// and two rows at 35 and 65 percent of the height.
		float x = Dimens.screenWidth*0.1f;
		float y = Dimens.screenHeight*0.35f;

		float xStep = Dimens.screenWidth*0.2f;
		float yStep = Dimens.screenHeight*0.3f;

		for(int j=0; j<2;j++) {
			for(int i=0; i<5;i++) {
				// The index runs 0 to 9 and picks both the board image frame and the sticker
				// passed to setSticker.
				final int index = j*5 + i;
				AnimatedButton button = new AnimatedButton("painting_stick_board_"+ BitmapCache.frameName(index)) {
					@Override
					public void onReleased() {
						screen.setSticker(index);
						StickerPanel.this.setVisible(false);
						scene.toolBar.switchTool(AbstractTool.ToolType.PAINTING_STICKER);
						// Marking the scene ready lets its touch handler send touches to the
						// sticker tool.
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
				// Closing without a choice leaves the current tool and the scene's ready flag
				// unchanged.
				StickerPanel.this.setVisible(false);
			}
		};
		closeButton.setCenterPos(Dimens.screenWidth*0.5f, Dimens.screenHeight*0.1f);
		addChild(closeButton);

		buildStickerButtons(screen);
	}
}
