/*
 * Builds the three washing tool sprites and registers each one in the inherited toolSprites map
 * under its ToolType. Each sprite's position and tip offset are fractions of its own bitmap size,
 * so they scale with the art.
 */
package app.washing;

import carwash.engine.AbstractTool;
import carwash.engine.GameScene;
import carwash.engine.StaticSprite;
import carwash.engine.ToolSprite;
import carwash.engine.Vector2;
import carwash.render.Vehicle;

/**
 * Washing tools: sprayer, wisp and brush, each with its
 * sprite offsets and tip position.
 */
public class WashingTools extends AbstractTool {

	public WashingTools(GameScene screen, Vehicle area) {
		super(screen, area);
	}

	@Override
	protected void initialize() {

		ToolSprite sprayer = new ToolSprite("washing_sprayer.png", buildFrameNames("washing_sprayer_water_", 1));
		addChild(sprayer);
		// Example: a 200 by 300 sprayer sits at (-20, -276), so it hangs above the origin and
		// slightly to its left.
		sprayer.setLogicalX(sprayer.spriteWidth() * -0.10f);
		sprayer.setLogicalY(sprayer.spriteHeight() * -0.92f);
		toolSprites.put(ToolType.WASHING_SPRAYER, sprayer);
		// For the same 200 by 300 sprayer, the tip offset is about (-6.6, -24.9).
		sprayer.setTipOffset(new Vector2(sprayer.spriteWidth() * -0.033f, sprayer.spriteHeight() * -0.083f));
		StaticSprite[] sx = sprayer.getFrames();
		for (int i = 0; i < sx.length; i++) {
			// Water frames are offset by 94.5% of the sprayer's height and -41.3% of its width.
			sx[ i ].setLogicalY(sprayer.getFirstSprite().spriteHeight() * 0.945f);
			sx[ i ].setLogicalX(sprayer.getFirstSprite().spriteWidth() * -0.413f);

		}

		// The wisp and the brush pass null frames, so they have no water frames.
		ToolSprite wisp = new ToolSprite("washing_wisp.png", null);
		addChild(wisp);
		wisp.setLogicalX(wisp.spriteWidth() * -0.50f);
		wisp.setLogicalY(wisp.spriteHeight() * -1.00f);
		toolSprites.put(ToolType.WASHING_WISP, wisp);
		wisp.setTipOffset(new Vector2(wisp.spriteWidth() * 0.000f, wisp.spriteHeight() * -0.50f));

		ToolSprite brush = new ToolSprite("washing_brush.png", null);
		addChild(brush);
		brush.setLogicalX(brush.spriteWidth() * -0.40f);
		brush.setLogicalY(brush.spriteHeight() * -1.00f);
		toolSprites.put(ToolType.WASHING_BRUSH, brush);
		// For a 200 by 300 brush, the tip offset is (-20, -105).
		brush.setTipOffset(new Vector2(brush.spriteWidth() * -0.100f, brush.spriteHeight() * -0.350f));

	}
}
