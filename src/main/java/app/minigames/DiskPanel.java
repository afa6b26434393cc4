/*
 * Shows a full-screen board where the player picks one of ten wheel disks. The board also has a
 * close button. A disk button plays the disk sound, passes its index to the vehicle's
 * updateRearWheels and hides the board. The board starts hidden, and other code opens it by
 * calling setVisible(true).
 */
package app.minigames;

import android.view.MotionEvent;

import carwash.engine.Dimens;
import game.BitmapCache;
import carwash.engine.SoundBank;
import carwash.engine.Sprite;
import carwash.engine.StaticGroup;
import carwash.engine.StaticSprite;
import carwash.render.Vehicle;

public class DiskPanel extends StaticGroup {
	private PaintingScene scene;

	public DiskPanel(PaintingScene scene, final Vehicle screen) {
		this.scene = scene;
		
		buildBoard(screen);
		setVisible(false);
	}

	private void buildDiskButtons(final Vehicle screen) {
		// Column centers fall at 10, 30, 50, 70 and 90 percent of the width, and the two rows at
		// 35 and 65 percent of the height.
		float x = Dimens.screenWidth*0.1f;
		float y = Dimens.screenHeight*0.35f;

		float xStep = Dimens.screenWidth*0.2f;
		float yStep = Dimens.screenHeight*0.3f;

		for(int j=0; j<2;j++) {
			for(int i=0; i<5;i++) {
				// index runs 0 to 9, row by row. The same value selects the disk image frame and
				// is passed to updateRearWheels, so image order must match wheel order.
				final int index = j*5 + i;
				AnimatedButton button = new AnimatedButton("vehicle_disk_"+ BitmapCache.frameName(index)) {
					@Override
					public void onReleased() {
						SoundBank.playSound(SoundBank.diskSoundId);
						screen.updateRearWheels(index);
						DiskPanel.this.setVisible(false);
					}
				};
				button.setCenterPos(x, y);
				addChild(button);
				x += xStep;
			}
			// Moves x back five steps to the first column before the next row starts.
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
		// With pivot at the origin, these scales stretch the image to exactly the screen size.
		back.setScaleX( ((float)Dimens.screenWidth)/back.spriteWidth() );
		back.setScaleY( ((float)Dimens.screenHeight)/back.spriteHeight() );
		
		addChild(back);
		
		Sprite closeButton = new AnimatedButton("painting_close_board.png") {
			@Override
			public void onReleased() {
				DiskPanel.this.setVisible(false);
			}
		};
		closeButton.setCenterPos(Dimens.screenWidth*0.5f, Dimens.screenHeight*0.1f);
		addChild(closeButton);

		buildDiskButtons(screen);
	}
}
