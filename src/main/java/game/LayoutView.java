package game;

public abstract class LayoutView extends GameObject {
	public LayoutView(int x, int y) {
		super(x, y);
		// Adds itself to the shared layout only when no parent is set yet, so a view is never
		// added twice.
		if (getParent() == null) {
			GameContext.getLayout().addView(this, width, height);
		}
	}
	
	@Override
	public void update(float dt) {
		
	}
}
