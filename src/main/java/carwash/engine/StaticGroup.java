/*
 * A group that never animates itself; its final update only passes frames to children while
 * visible.
 */
package carwash.engine;

public class StaticGroup extends SpriteGroup {
	@Override
	public final void update(float delta) {
		super.update(delta);
	}
	
	@Override
	protected void setInheritedVisible(boolean isVisible) {
		super.setInheritedVisible(isVisible);
	}
	
	@Override
	public void animate(float delta) {
		
	}
}
