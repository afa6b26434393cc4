/*
 * An overlay with ten sticker choices in a two-row, five-column grid. Picking one passes its index
 * to the controller and hides the panel. It also switches the toolbox to the sticker tool and
 * marks the scene ready, so taps place stickers. The backdrop absorbs touches, and the close
 * button hides the panel without choosing.
 */
package app.painting;

import android.view.MotionEvent;

import game.BitmapCache;
import carwash.engine.PressableSprite;
import carwash.engine.StaticSprite;
import carwash.engine.StaticGroup;
import carwash.engine.Dimens;
import game.WashTool;
import scene.StageController;

public class StickerPanel extends StaticGroup {
    private PaintingScene scene;

    public StickerPanel(PaintingScene scene, final StageController navigator) {
        this.scene = scene;
        buildBoard(navigator);
        setVisible(false);
    }

    private void buildStickerPalette(final StageController navigator) {
        // Centres at 10–90% of the width in steps of 20%, with rows at 35% and 65% of the height.
        float x = Dimens.screenWidth * 0.1f, y = Dimens.screenHeight * 0.35f, xoffset = Dimens.screenWidth * 0.2f, yoffset = Dimens.screenHeight * 0.3f;

        for (int i = 0; i < 2; i ++) {
            for (int j = 0; j < 5; j ++) {
                // Row-major index 0 to 9; it picks both the image frame and the sticker sent to
                // the controller.
                final int index = (i * 5) + j;
                PressableSprite sticker = new ScaleButton("painting_stick_board_" + BitmapCache.frameName(index)) {
                    @Override
                    public void onReleased() {
                        navigator.setSticker(index);
                        StickerPanel.this.setVisible(false);
                        scene.toolbox.switchTool(WashTool.ToolType.PAINTING_STICKER);
                        // Setting ready lets PaintingScene pass touches to the sticker tool.
                        scene.ready = true;
                    }
                };
                sticker.setCenterPos(x, y);
                addChild(sticker);

                x += xoffset;
            }

            // Moves x back to the first column before the next row.
            x -= xoffset * 5;
            y += yoffset;
        }
    }

    private void buildBoard(final StageController navigator) {
        StaticSprite board = new StaticSprite("painting_board_back.png", false) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Absorbs every touch while the panel is open.
                return true;
            }
        };
        // A top-left pivot lets the scaling below stretch the backdrop over the whole screen.
        board.setPivotX(0.0f);
        board.setPivotY(0.0f);
        board.setScaleX((float) Dimens.screenWidth / board.spriteWidth());
        board.setScaleY((float) Dimens.screenHeight / board.spriteHeight());
        addChild(board);

        PressableSprite but = new ScaleButton("painting_close_board.png") {
            @Override
            public void onReleased() {
                StickerPanel.this.setVisible(false);
            }
        };
        but.setCenterPos(Dimens.screenWidth * 0.5f, Dimens.screenHeight * 0.1f);
        addChild(but);

        buildStickerPalette(navigator);
    }
}
