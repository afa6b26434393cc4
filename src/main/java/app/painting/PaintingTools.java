package app.painting;

import game.AnimatedTool;
import game.PanelView;
import game.Point;
import game.WashTool;
import scene.StageController;

/**
 * Toolbox holding the paint brush and sticker tools for the painting scene.
 */
public class PaintingTools extends WashTool {
    public PaintingTools(PanelView scene, StageController navigator) {
        super(scene, navigator);
    }

    @Override
    protected void setup() {
        AnimatedTool tool;

        addChild(tool = new AnimatedTool("painting_brush.png", null));
        tools.put(ToolType.PAINTING_BRUSH, tool);
        // Negative x and y shift each tool up-left of the touch so the finger does not hide its
        // tip.
        tool.setX(tool.getWidth() * -0.35f);
        tool.setY(tool.getHeight() * -1.1f);
        // Offset sets where the tool acts relative to the touch point, here 40% of its height
        // above it.
        tool.setOffset(new Point(tool.getWidth() * 0.0f, tool.getHeight() * -0.4f));

        addChild(tool = new AnimatedTool("painting_sticker.png", null));
        tools.put(ToolType.PAINTING_STICKER, tool);
        tool.setX(tool.getWidth() * -0.6f);
        tool.setY(tool.getHeight() * -1.0f);
        tool.setOffset(new Point(tool.getWidth() * -0.1f, tool.getHeight() * -0.4f));
    }
}
