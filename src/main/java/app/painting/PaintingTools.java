/*
 * A toolbox with two tools, the brush and the sticker. setup registers each one in the inherited
 * tools map under its ToolType, which switchTool in the panels selects by.
 */
package app.painting;

import carwash.engine.ToolSprite;
import carwash.engine.GameScene;
import carwash.engine.Vector2;
import game.WashTool;
import scene.StageController;

public class PaintingTools extends WashTool {
    public PaintingTools(GameScene scene, StageController navigator) {
        super(scene, navigator);
    }

    @Override
    protected void setup() {
        ToolSprite tool;

        addChild(tool = new ToolSprite("painting_brush.png", null));
        tools.put(ToolType.PAINTING_BRUSH, tool);
        // Offsets are fractions of the sprite's own size, so placement follows the image
        // dimensions.
        tool.setLogicalX(tool.spriteWidth() * -0.35f);
        tool.setLogicalY(tool.spriteHeight() * -1.1f);
        // The tip sits 40% of the sprite height above the tool's origin.
        tool.setTipOffset(new Vector2(tool.spriteWidth() * 0.0f, tool.spriteHeight() * -0.4f));

        addChild(tool = new ToolSprite("painting_sticker.png", null));
        tools.put(ToolType.PAINTING_STICKER, tool);
        tool.setLogicalX(tool.spriteWidth() * -0.6f);
        tool.setLogicalY(tool.spriteHeight() * -1.0f);
        tool.setTipOffset(new Vector2(tool.spriteWidth() * -0.1f, tool.spriteHeight() * -0.4f));
    }
}
