/*
 * An abstract root sprite group that adds itself to the game layout at its own size when it has no
 * parent yet; animate does nothing.
 */
package carwash.engine;

import game.GameContext;

public abstract class Scene extends SpriteGroup {
	public Scene(int width, int height) {
		super(width, height);
		if (getParent() == null) {
			GameContext.getLayout().addView(this, width, height);
		}
	}
	
	@Override
	public void animate(float dt) {
		
	}
}
