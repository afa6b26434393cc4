/*
 * A full-screen overlay that lets the player pick one of ten anchor images. Picking one plays a
 * sound, passes its index to the stage controller and hides the panel. The constructor builds a
 * backdrop that takes touches, a close button and a two-row, five-column grid of growing buttons.
 * It then hides itself, so the panel shows only when other code makes it visible.
 */
package app.painting;

import android.view.MotionEvent;

import carwash.engine.PressableSprite;
import carwash.engine.StaticSprite;
import carwash.engine.StaticGroup;
import carwash.engine.Dimens;
import carwash.engine.SoundBank;
import game.BitmapCache;
import scene.StageController;

public class AnchorPanel extends StaticGroup {
    private PaintingScene scene;

    public AnchorPanel(PaintingScene scene, final StageController navigator) {
        this.scene = scene;
        buildBoard(navigator);
        setVisible(false);
    }

    private void buildAnchors(final StageController navigator) {
        // The grid starts at 10% of the width and 35% of the height. Columns step 20% of the
        // width, so the centres fall at 10, 30, 50, 70 and 90%. The second row sits 30% lower, at
        // 65% of the height.
        float x = Dimens.screenWidth * 0.1f, y = Dimens.screenHeight * 0.35f, xoffset = Dimens.screenWidth * 0.2f, yoffset = Dimens.screenHeight * 0.3f;

        for (int i = 0; i < 2; i ++) {
            for (int j = 0; j < 5; j ++) {
                // Row-major index from 0 to 9; for example i=1, j=2 gives 7. It picks both the
                // image frame and the anchor sent to the controller.
                final int anchorIndex = (i * 5) + j;
                PressableSprite anchor = new ScaleButton("painting_anchor_board_" + BitmapCache.frameName(anchorIndex)) {
                    @Override
                    public void onReleased() {
                        SoundBank.playSound(SoundBank.diskSoundId);
                        navigator.setAnchor(anchorIndex);
                        AnchorPanel.this.setVisible(false);
                    }
                };
                anchor.setCenterPos(x, y);
                addChild(anchor);

                x += xoffset;
            }

            // Moves x back by the five steps taken in the row, so the next row starts again in the
            // first column.
            x -= xoffset * 5;
            y += yoffset;
        }
    }

    private void buildBoard(final StageController navigator) {
        StaticSprite board = new StaticSprite("painting_board_back.png", false) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Reports every touch on the backdrop as handled, so it absorbs taps across the
                // screen while the panel is open.
                return true;
            }
        };
        // With the pivot at the top-left corner, the scaling below stretches the backdrop from the
        // origin to exactly the screen width and height.
        board.setPivotX(0.0f);
        board.setPivotY(0.0f);
        board.setScaleX((float) Dimens.screenWidth / board.spriteWidth());
        board.setScaleY((float) Dimens.screenHeight / board.spriteHeight());
        addChild(board);

        PressableSprite but = new ScaleButton("painting_close_board.png") {
            @Override
            public void onReleased() {
                AnchorPanel.this.setVisible(false);
            }
        };
        but.setCenterPos(Dimens.screenWidth * 0.5f, Dimens.screenHeight * 0.1f);
        addChild(but);

        buildAnchors(navigator);
    }
}
