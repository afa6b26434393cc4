/*
 * Gives the painting scene two tool sprites, a brush and a sticker. Each is registered in
 * toolSprites under its ToolType, the key the boards pass to switchTool. The logical offsets place
 * each image relative to the tool position, and the tip offset sets the point that touches the
 * car.
 */
package app.minigames;

import carwash.engine.AbstractTool;
import carwash.engine.GameScene;
import carwash.engine.ToolSprite;
import carwash.engine.Vector2;
import carwash.render.Vehicle;

public class PaintingToolBar extends AbstractTool {
	
	public PaintingToolBar(GameScene parent, Vehicle screen) {
		super(parent, screen);
	}

	@Override
	protected void initialize() {
		ToolSprite brush = new ToolSprite("painting_brush.png", null);
		addChild(brush);
		toolSprites.put(ToolType.PAINTING_BRUSH, brush);
		// The brush is shifted left by a quarter of its width and up by 1.1 heights, so the image
		// sits above the touch point.
		brush.setLogicalX(brush.spriteWidth() * (-0.25f));
		brush.setLogicalY(brush.spriteHeight() * (-1.1f));
		// The tip is 0.4 heights above the tool position and horizontally aligned with it.
		brush.setTipOffset(new Vector2(brush.spriteWidth() * 0f, brush.spriteHeight() * (-0.4f)));

		ToolSprite sticker = new ToolSprite("painting_sticker.png", null);
		addChild(sticker);
		toolSprites.put(ToolType.PAINTING_STICKER, sticker);
		// The sticker image is shifted further left, by 0.6 widths, and its tip is offset 0.1
		// widths left to match.
		sticker.setLogicalX(sticker.spriteWidth() * (-0.6f));
		sticker.setLogicalY(sticker.spriteHeight() * (-1.0f));
		sticker.setTipOffset(new Vector2(sticker.spriteWidth() * (-0.1f), sticker.spriteHeight() * (-0.4f)));
	}
}
