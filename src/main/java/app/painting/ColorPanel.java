/*
 * An overlay with ten colour swatches in a two-row, five-column grid. Picking one sets the
 * controller's paint colour and hides the panel. It also switches the scene's toolbox to the
 * painting brush and marks the scene ready, so screen touches start to paint. The backdrop and
 * close button work as in the other panels.
 */
package app.painting;

import android.graphics.Color;
import android.view.MotionEvent;

import game.BitmapCache;
import carwash.engine.PressableSprite;
import carwash.engine.StaticSprite;
import carwash.engine.StaticGroup;
import carwash.engine.Dimens;
import game.WashTool;
import scene.StageController;

public class ColorPanel extends StaticGroup {
    private PaintingScene scene;

    public ColorPanel(PaintingScene scene, final StageController navigator) {
        this.scene = scene;
        buildBoard(navigator);
        setVisible(false);
    }

    private void buildColorPalette(final StageController navigator) {
        // Ten colours in the same row-major order as the swatch images, so swatch n paints
        // colors[n].
        final int[] colors = { Color.rgb(255, 74, 0), Color.rgb(90, 133, 0), Color.rgb(255, 204, 0), Color.rgb(255, 51, 153), Color.rgb(0, 49, 210), Color.rgb(249, 0, 0), Color.rgb(156, 40, 255), Color.rgb(0, 197, 229), Color.rgb(145, 233, 0), Color.rgb(201, 84, 0) };
        // Same grid as the other panels: centres at 10–90% of the width in 20% steps, with rows at
        // 35% and 65% of the height.
        float x = Dimens.screenWidth * 0.1f, y = Dimens.screenHeight * 0.35f, xoffset = Dimens.screenWidth * 0.2f, yoffset = Dimens.screenHeight * 0.3f;

        for (int i = 0; i < 2; i ++) {
            for (int j = 0; j < 5; j ++) {
                // Index 0 to 9. It is final so the handler below captures each swatch's own value.
                final int colorIndex = (i * 5) + j;
                PressableSprite but = new ScaleButton("painting_color_" + BitmapCache.frameName(colorIndex)) {
                    @Override
                    public void onReleased() {
                        navigator.setPaintColor(colors[colorIndex]);
                        ColorPanel.this.setVisible(false);
                        scene.toolbox.switchTool(WashTool.ToolType.PAINTING_BRUSH);
                        // ready gates PaintingScene.onTouchEvent, so painting starts only after a
                        // colour has been picked.
                        scene.ready = true;
                    }
                };
                but.setCenterPos(x, y);
                addChild(but);

                x += xoffset;
            }

            y += yoffset;
            // Moves x back to the first column for the next row.
            x -= xoffset * 5;
        }
    }

    private void buildBoard(final StageController navigator) {
        StaticSprite board = new StaticSprite("painting_board_back.png", false) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Takes every touch so nothing under the open panel reacts.
                return true;
            }
        };
        // A top-left pivot lets the scaling below fill exactly the screen.
        board.setPivotX(0.0f);
        board.setPivotY(0.0f);
        board.setScaleX((float) Dimens.screenWidth / board.spriteWidth());
        board.setScaleY((float) Dimens.screenHeight / board.spriteHeight());
        addChild(board);

        PressableSprite but = new ScaleButton("painting_close_board.png") {
            @Override
            public void onReleased() {
                ColorPanel.this.setVisible(false);
            }
        };
        but.setCenterPos(Dimens.screenWidth * 0.5f, Dimens.screenHeight * 0.1f);
        addChild(but);

        buildColorPalette(navigator);
    }
}
